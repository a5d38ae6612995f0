/*
 * Holds a setting made of two child setting values, a key and a value, whose concrete classes come
 * from the first two type parameters of the SettingType. assign reduces a KeyValuePair, collection
 * or array to its first two elements and passes each to the matching child's assign. convert
 * builds a KeyValuePair, array or list from the children's own convert results, picking the shape
 * from the target object or the requested types. The JSON form is a two-element array, key first,
 * and clone and equals recurse into both children.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.KeyValuePair;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SettingKeyValuePair extends AbstractSettingValue {
	private final static String TAG = "SettingKeyValuePair";
	
	private AbstractSettingValue mKey;
	private AbstractSettingValue mValue;
	
	public SettingKeyValuePair(SettingType type) {
		super(type);
		
		// The SettingType must carry at least two type parameters: index 0 builds a fresh child
		// for the key and index 1 one for the value.
		mKey = mType.getSettingTypeParameters()[0].getInstance();
		mValue = mType.getSettingTypeParameters()[1].getInstance();
	}

	public AbstractSettingValue getKey() {
		return mKey;
	}

	public AbstractSettingValue getValue() {
		return mValue;
	}
	
	/**
	 * Replaces the child object as given; nothing checks it against the type parameters of mType.
	 */
	public void setKey(AbstractSettingValue key) {
		mKey = key;
	}
	
	public void setValue(AbstractSettingValue value) {
		mValue = value;
	}
	
	@Override
	public void assign(Object value) throws IllegalArgumentException {
		Object[] array;
		
		// Every accepted input is first reduced to an Object[], so the length check and child
		// assignment below work the same for all of them.
		if (value instanceof KeyValuePair<?, ?>) {
			KeyValuePair<?, ?> kvp = (KeyValuePair<?, ?>) value;
			array = new Object[] {kvp.getKey(), kvp.getValue()};
		}
		else if (value instanceof List) {
			array = ((List<?>) value).toArray();
		}
		else if (value instanceof Collection) {
			array = ((Collection<?>) value).toArray();
		}
		else if (value.getClass().isArray()) {
			// Only arrays of reference types pass this cast; a primitive array such as int[]
			// passes isArray but fails here with ClassCastException.
			array = (Object[]) value;
		}
		else {
			String errMsg = ("Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".");
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
		
		if (array.length < 2) {
			String errMsg = "Not enough elements to assign to setting key value pair.";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		// The key is assigned before the value, so if the value's assign throws, the key has
		// already changed.
		mKey.assign(array[0]);
		mValue.assign(array[1]);
		
		// Extra elements are ignored apart from a warning; for example [k, v, x] assigns k and v
		// and drops x.
		if (array.length > 2) {
			String errMsg = "More than expected elements to assign to setting key value pair.";
			SettingsLog.w(TAG, errMsg);
		}
	}

	@Override
	public Object convert(Object obj, Type... types) {
		Object converted;
		
		// With no target object and no types, each child converts to its own default form.
		if (obj == null && (types == null || types.length == 0)) {
			converted = new KeyValuePair<Object, Object>(mKey.convert(null), mValue.convert(null));
		}
		else if (obj != null && obj.getClass().isArray()) {
			Type elemType = obj.getClass().getComponentType();
			converted = (Object[]) obj;
			if (((Object[]) converted).length < 2) {
				converted = (Object[]) Array.newInstance((Class<?>) elemType, 2);
			}
			
			Type[] tmp;
			if (types == null || types.length == 0) {
				tmp = new Type[] {elemType};
			}
			else {
				tmp = new Type[types.length + 1];
				tmp[0] = elemType;
				System.arraycopy(types, 0, tmp, 1, tmp.length - 1);
			}
			
			((Object[]) converted)[0] = mKey.convert(null, tmp);
			((Object[]) converted)[1] = mValue.convert(null, tmp);
			
			// Slots past index 1 of a reused array are set to null so it holds only the key and
			// value.
			for (int i = 2; i < ((Object[]) converted).length; ++i) {
				((Object[]) converted)[i] = null;
			}
		}
		else if (obj instanceof List) {
			// The caller's list is emptied and refilled with key then value, and the types pass to
			// the children unchanged.
			converted = obj;
			((List<Object>) converted).clear();
			((List<Object>) converted).add(mKey.convert(null, types));
			((List<Object>) converted).add(mValue.convert(null, types));
		}
		else if (types[0] instanceof Class && KeyValuePair.class.isAssignableFrom(((Class<?>) types[0]))) {
			if (types.length < 3) {
				converted = new KeyValuePair<Object, Object>(mKey.convert(null), mValue.convert(null));
			}
			else {
				converted = new KeyValuePair<Object, Object>(mKey.convert(null, types[1]), mValue.convert(null, types[2]));
			}
		}
		else if (types[0] instanceof GenericArrayType) {
			Type elemType = ((GenericArrayType) types[0]).getGenericComponentType();
			Type[] tmp = types.clone();
			tmp[0] = elemType;
			converted = (Object[]) Array.newInstance(rawClass(elemType), 2);
			
			((Object[]) converted)[0] = mKey.convert(null, tmp);
			((Object[]) converted)[1] = mValue.convert(null, tmp);
		}
		else if (types[0] instanceof Class && ((Class<?>) types[0]).isArray()) {
			Type elemType = ((Class<?>) types[0]).getComponentType();
			Type[] tmp = types.clone();
			tmp[0] = elemType;
			converted = (Object[]) Array.newInstance((Class<?>) elemType, 2);
			
			((Object[]) converted)[0] = mKey.convert(null, tmp);
			((Object[]) converted)[1] = mValue.convert(null, tmp);
		}
		else {
			// For List<String>, String replaces types[0]. For a raw List, the types after the
			// first go to the children; for example {List.class, String.class} passes
			// {String.class}. A raw List with no further types falls through to the error.
			if (List.class.isAssignableFrom(rawClass(types[0]))) {
				if (types[0] instanceof ParameterizedType) {
					Type elemType = (((ParameterizedType) types[0]).getActualTypeArguments())[0];
					Type[] tmp = types.clone();
					tmp[0] = elemType;
					
					converted = new ArrayList<Object>();
					
					((List<Object>) converted).add(mKey.convert(null, tmp));
					((List<Object>) converted).add(mValue.convert(null, tmp));
					
					return converted;
				}
				
				if (types.length > 1) {
					Type[] tmp = new Type[types.length - 1];
					System.arraycopy(types, 1, tmp, 0, types.length - 1);
					
					converted = new ArrayList<Object>();
						
					((List<Object>) converted).add(mKey.convert(null, tmp));
					((List<Object>) converted).add(mValue.convert(null, tmp));
							
					return converted;
				}
			}
			
			String errMsg = "Can not convert " + getClass().getName() + " to " + ((Class<?>) types[0]).getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		return converted;
	}

	@Override
	public void serialize(JsonWriter out) {
		try {
			// Writes [key, value], for example a string key and long value give ["name", 5];
			// deserialize reads the same order.
			out.beginArray();
			mKey.serialize(out);
			mValue.serialize(out);
			out.endArray();
		} catch (IOException e) {
			SettingsLog.e(TAG, "serialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void deserialize(JsonReader in) {
		try {
			in.beginArray();
			mKey.deserialize(in);
			mValue.deserialize(in);
			in.endArray();
		} catch (IOException e) {
			SettingsLog.e(TAG, "deserialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public AbstractSettingValue clone() {
		// The constructor makes fresh children from mType, which are then replaced by clones of
		// this pair's children, so the copy shares no child object with this one.
		SettingKeyValuePair result = new SettingKeyValuePair(mType);
		result.mKey = mKey.clone();
		result.mValue = mValue.clone();
		
		return result;
	}

	@Override
	public boolean equals(AbstractSettingValue value) {
		boolean found = false;
		
		if (value instanceof SettingKeyValuePair) {
			SettingKeyValuePair skvp = (SettingKeyValuePair) value;
			// Equal only when the SettingTypes match and both children are equal pairwise; a null
			// child matches only a null child.
			if (mType.equals(skvp.getType()) && 
				(mKey == null ? skvp.mKey == null : mKey.equals(skvp.mKey)) && 
				(mValue == null ? skvp.mValue == null : mValue.equals(skvp.mValue))) {
				found = true;
			}
		}
		
		return found;
	}

	@Override
	public String toString() {
		// Prints as "key=value", for example "name=5"; if either child is null the superclass form
		// is used.
		if (mKey != null && mValue != null) {
			return mKey.toString() + "=" + mValue.toString();
		}
		else {
			return super.toString();
		}
	}
}

/*
 * Mirrors the public fields of the class given as the SettingType's tag, but only fields annotated
 * with a simple SettingTypeId, keeping one SimpleSettingValue per field name. initialize builds
 * the field table and fresh values. assign reads the fields out of an object, and convert writes
 * them into a given or newly created instance. serialize packs everything into one
 * "name=value|name=value" string, escaping '=' and '|' inside values through SettingsStringEncoder
 * with the "%%" prefix. Because it is itself a simple value, serializeSimple and deserializeSimple
 * delegate to the one-element array forms, so it can be nested inside other settings.
 */
package com.lanvino.common.controller.settings_old.types;

import android.text.TextUtils;

import com.lanvino.common.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class SettingAnnotatedClass extends SimpleSettingValue {
	
	private static final String		TAG = SettingAnnotatedClass.class.getSimpleName();
	private Class<?> 						mClass;
	/**
	 * mFields and mFieldValues share the same keys (field names). Both are rebuilt only by
	 * initialize.
	 */
	private Map<String, Field> 				mFields;
	private Map<String, SimpleSettingValue> mFieldValues;
	
	private static final String sSeparator = "|";
	private static final String sFieldSeparator = "=";
	private static final String sReplacementPrefix = "%%";

	public SettingAnnotatedClass(SettingType aType) {
		super(aType);
		initialize();
	}

	private void initialize() {
		// The type's tag must be a Class or this cast throws.
		mClass = (Class<?>)mType.getTag();
		mFields = new HashMap<String, Field>();
		mFieldValues = new HashMap<String, SimpleSettingValue>();

		// getFields returns public fields only, including inherited ones.
		Field[] fields = mClass.getFields();
		SettingType elemSettingType = null;
		SettingTypeId typeId = null;
		for(Field field : fields) {
			typeId = field.getAnnotation(SettingTypeId.class);
			// Fields without the annotation are ignored. Unknown ids and non-simple types are
			// logged and skipped, so such fields are never read, written or serialized.
			if(typeId == null) continue;
			elemSettingType = SettingType.getType(typeId.value());
			if(elemSettingType == null) {
				Log.e(TAG, "initialize - unknown setting type id: " + typeId.value() + " ( class:" + mClass.getSimpleName() + " field:" + field.getName() + " )");
				continue;
			}
			if(!elemSettingType.isSimpleSetting()) {
				Log.e(TAG, "initialize - setting type must be simple type: " + typeId.value() + " ( class:" + mClass.getSimpleName() + " field:" + field.getName() + " )");
				continue;
			}
			
			field.setAccessible(true);
			mFields.put(field.getName(), field);
			mFieldValues.put(field.getName(), (SimpleSettingValue)elemSettingType.getInstance());
		}
	}

	@Override
	public String serializeSimple() {
		// serialize always returns exactly one element, so index 0 holds the whole encoded object.
		return serialize()[0];
	}

	@Override
	public void deserializeSimple(String value) {
		deserialize(new String[]{value});
	}

	@Override
	public void assign(Object value) {
		if(value == null) {
			// A null value resets every field to a fresh default instance of its setting type.
			initialize();
			return;
		}
		// An incompatible object is only logged. No exception is thrown and the current values are
		// kept.
		if(!mClass.isAssignableFrom(value.getClass())){
			Log.e(TAG, "assign - instance of class " + value.getClass().getSimpleName() + " can not be assigned to " + mClass.getName());
			return;
		}
		
		for(Entry<String, Field> entry : mFields.entrySet()) {
			try {
				Object fieldValue = entry.getValue().get(value);
				// Each field value is handed to its own setting value, whose assign decides which
				// types it accepts.
				mFieldValues.get(entry.getKey()).assign(fieldValue);
			} catch (IllegalAccessException e) {
				Log.e(TAG, "assign - IllegalAccessException: " + e);
			}
		}
	}

	@Override
	public Object convert(Object obj, Type... type) {
		Object result = null;
		
		// Given a compatible target, the fields are written into it. With no target, a new
		// instance is made through the no-argument constructor, and failure to create it returns
		// null.
		if(obj != null) {
			if(mClass.isAssignableFrom(obj.getClass()))
				result = obj;
			else {
				Log.e(TAG, "convert - instance of class " + mClass.getName() + " can not be assigned to " + obj.getClass().getSimpleName());
				return null;
			}
		}else {
			try {
				result = mClass.newInstance();
			} catch (InstantiationException e) {
				Log.e(TAG, "convert - InstantiationException: " + e);
				return null;
			} catch (IllegalAccessException e) {
				Log.e(TAG, "convert - IllegalAccessException: " + e);
				return null;
			}		
		}
		
		if(result != null) {
			for(Entry<String, Field> entry : mFields.entrySet()) {
				try {
					Object fieldValue = entry.getValue().get(result);
					// Each setting value converts using the field's current content as its target,
					// with no type hint, and the result is written back to the field.
					fieldValue = mFieldValues.get(entry.getKey()).convert(fieldValue);
					entry.getValue().set(result, fieldValue);
				} catch (IllegalAccessException e) {
					Log.e(TAG, "assign - IllegalAccessException: " + e);
				}
			}
		}
		
		return result;
	}

	@Override
	public String[] serialize() {
		StringBuilder sb = new StringBuilder();
		// Entries come in HashMap order, so field order in the string is unspecified. deserialize
		// looks fields up by name, so order does not matter.
		for(Entry<String, SimpleSettingValue> entry : mFieldValues.entrySet()) {
			if(sb.length() > 0) 
				sb.append(sSeparator);
			sb.append(entry.getKey());
			sb.append(sFieldSeparator);
			// '=' is encoded first and '|' second. deserialize undoes this in reverse: it decodes
			// '|' on each piece, then '=' on the value part.
			sb.append(SettingsStringEncoder.encodeSeparator(SettingsStringEncoder.encodeSeparator(entry.getValue().serializeSimple(), sFieldSeparator, sReplacementPrefix), sSeparator, sReplacementPrefix));
		}
		return new String[]{sb.toString()};
	}

	@Override
	public void deserialize(String[] value) {
		if (value == null || value.length == 0) {
			Log.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}
		
		String serialized = value[0];
		// An empty string resets all fields to defaults instead of parsing.
		if(TextUtils.isEmpty(serialized)) {
			initialize();
			return;
		}
		
		// A literal, non-regex split is used. Unlike String.split, it keeps trailing empty pieces,
		// so "a=1|" yields ["a=1", ""].
		String[] serializedFields = splitOnSeparator(serialized, sSeparator);
		
		for(String s : serializedFields) {
			String serializedField = SettingsStringEncoder.decodeSeparator(s, sSeparator, sReplacementPrefix);
			// '=' is escaped because split takes a regular expression. Escaped '=' inside values
			// is still encoded at this point, so it does not split here.
			String[] fieldElements = serializedField.split("\\" + sFieldSeparator);
			// "a=" splits to ["a"] because split drops the trailing empty piece. Padding the array
			// gives the field an empty value.
			if(fieldElements.length < 2) 
				fieldElements = new String[]{fieldElements[0], ""};
			
			if(fieldElements.length > 2) {
				fieldElements[1] = serializedField.substring(serializedField.indexOf(":") + 1);
				String errMsg = "More than 2 elements to deserialize annotated class field.";
				Log.w(TAG, errMsg);
			}
			
			// A name with no matching annotated field is logged and skipped. The empty name from a
			// trailing '|' ends up here too.
			SimpleSettingValue fieldValue = mFieldValues.get(fieldElements[0]);
			if(fieldValue != null)
				fieldValue.deserializeSimple(SettingsStringEncoder.decodeSeparator(fieldElements[1], sFieldSeparator, sReplacementPrefix));
			else 
				Log.e(TAG, "deserialize(String[] value) - can not find annotated field " + fieldElements[0] + " in class " + mClass.getSimpleName());
		}
		
		if(value.length > 1) 
			Log.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
	}

	/**
	 * Example: "a=1|b=2" with "|" gives ["a=1", "b=2"]. A string without the separator gives a
	 * single element holding the whole string.
	 */
	private String[] splitOnSeparator(String string, String separator) {
		ArrayList<String> elements = new ArrayList<String>();
		int elementStart = 0;
		int elementEnd = string.indexOf(separator, elementStart);
		while(elementEnd != -1) {
			elements.add(string.substring(elementStart, elementEnd));
			elementStart = elementEnd + separator.length();
			elementEnd = string.indexOf(separator, elementStart);
		}
		elements.add(string.substring(elementStart, string.length()));
		return elements.toArray(new String[elements.size()]);
	}

	@Override
	public SettingValue clone() {
		// The constructor rebuilds the field table from the type, and then its fresh default
		// values are replaced with clones of this object's values.
		SettingAnnotatedClass result = new SettingAnnotatedClass(mType);
		for(Entry<String, SimpleSettingValue> fieldValue : mFieldValues.entrySet()) 
			result.mFieldValues.put(fieldValue.getKey(), (SimpleSettingValue)fieldValue.getValue().clone());
		return result;
	}

	@Override
	public boolean equals(SettingValue value) {
		if(!(value instanceof SettingAnnotatedClass))
			return false;
		SettingAnnotatedClass sac = (SettingAnnotatedClass)value;
		
		// Matching types mean matching tag classes and field sets. Each value is then compared
		// with the same-named value of the other object.
		if(!mType.equals(sac.getType())) 
			return false;

		for(Entry<String, SimpleSettingValue> fieldValue : mFieldValues.entrySet()) {
			if(!fieldValue.getValue().equals(sac.mFieldValues.get(fieldValue.getKey())))
				return false;
		}

		return true;
	}
}

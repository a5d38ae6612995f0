/*
 * Holds a two-part setting value: a key element and a value element, each a SimpleSettingValue_v1
 * built from the first and second type parameters of mType. assign spreads a KeyValuePair, list,
 * collection or object array onto the two elements. convert goes the other way, producing a
 * KeyValuePair, array or list chosen by the target object or by the requested Type chain, and
 * delegates each half to the element's own convert. serialize joins the two elements' simple
 * strings with ":" and deserialize splits them back. newSettingValue rebuilds the pair as a
 * SettingKeyValuePair of the non-v1 type system.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.KeyValuePair;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingKeyValuePair;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SettingKeyValuePair_v1 extends SimpleSettingValue_v1 
{
	private static final String sReplacementPrefix = "##";
	public static final String sSeparator = ":";
	
	private static final String TAG = SettingKeyValuePair_v1.class.getSimpleName();
    /**
     * These initializers run after super(type), so mType must by then describe a type with at
     * least two type parameters: index 0 for the key and index 1 for the value.
     */
    private SimpleSettingValue_v1 mKey = (SimpleSettingValue_v1)mType.getTypeParameters()[0].getInstance();
    private SimpleSettingValue_v1 mValue = (SimpleSettingValue_v1)mType.getTypeParameters()[1].getInstance();

	public SettingKeyValuePair_v1(SettingType_v1 type){
        super(type);
    }
    
	
	public SimpleSettingValue_v1 getKey(){ 
		return mKey; 
	}
	
	public SimpleSettingValue_v1 getValue(){
		return mValue;
	}
	
	
	/**
	 * A KeyValuePair is checked first and flattened to {key, value}. Every other accepted input is
	 * turned into an Object[] whose first two entries are used. A null value reaches
	 * value.getClass() and throws NullPointerException.
	 */
	public void assign(Object value) throws IllegalArgumentException {
		Object[] array;
		if (value instanceof KeyValuePair<?, ?>)
		{
			KeyValuePair<?, ?> kvp = (KeyValuePair<?, ?>) value;
			array = new Object[2];
			array[0] = kvp.getKey();
			array[1] = kvp.getValue();
		}
		else if (value instanceof List<?>)
			array = ((List<?>) value).toArray();
		else if (value instanceof Collection<?>)
			array = ((Collection<?>) value).toArray();
		else if (value.getClass().isArray())
			array = (Object[]) value;
		else
		{
			String errMsg = "Can not assign " + value.getClass().getName() + 
					" to the " + this.getClass().getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
		
		// Fewer than two elements throws RuntimeException rather than IllegalArgumentException,
		// and it is thrown before either element is touched.
		if (array.length < 2)
		{
			String errMsg = "Not enough elements to assing to setting key value pair.";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		// The key is assigned before the value, so if the value's assign throws, the key already
		// holds the new data.
		mKey.assign(array[0]);
		mValue.assign(array[1]);
		// Extra elements, such as the third entry of {"a", 1, "x"}, are ignored; only a warning is
		// logged after both halves are assigned.
		if (array.length > 2)
		{
			String errMsg = "More than expected elements to assing to setting key value pair.";
			SettingsLog.w(TAG, errMsg);
		}
	}


	public Object convert(Object obj, Type... types)
	{
		// 1. if obj != null and obj is array - assign values directly to it and return obj
		// 2. if all params are null - create instance strictly as KeyValuePair<,>
		// 3. if obj != null and obj is list - assign values directly to it and return obj
		// 4. if first parameter is KeyValuePair or subclass - create KeyValuePair instance
		// 5. if first parameter is array - create array with constructed elements
		// 6. if first parameter is AbstractCollections (List or its subclass) create this collection with elements insinde
		
		Object converted;
		// With no target object and no types, the result is always a plain KeyValuePair holding
		// each half's default conversion.
		if (obj == null && (types == null || types.length == 0))
		{
			// case 2. if all params are null - create instance strictly as KeyValuePair<,>
			converted = new KeyValuePair<Object, Object>(mKey.convert(null), mValue.convert(null));
			return converted;
		}
		else if (obj != null)
		{
			Class<?> cls = obj.getClass();
			// If the given array has fewer than two slots, a new two-slot array of the same
			// component type is created and returned instead of obj. The caller must therefore use
			// the return value.
			if (cls.isArray())
			{
				// case 1. if obj != null and obj is array - assign values directly to it and return obj
				Type tp = cls.getComponentType();
				Object[] array = (Object[]) obj;
				if (array.length < 2)
					array = (Object[]) Array.newInstance((Class<?>)tp, 2);
				
				Type[] tmp;
				// The array's component type is put in front of any caller types. For example, a
				// String[] with types {Integer.class} gives {String.class, Integer.class}. Both
				// halves receive the same chain.
				if (types == null || types.length == 0)
					tmp = new Type[] {tp};
				else
				{
					tmp = new Type[types.length + 1];
					tmp[0] = tp;
					for (int i = 1; i < tmp.length; i++)
						tmp[i] = types[i - 1];
				}
				
				array[0] = mKey.convert(null, tmp);
				array[1] = mValue.convert(null, tmp);
				// Slots past index 1 are cleared so stale entries from the caller's array do not
				// remain.
				for (int i = 2; i < array.length; i++)
					array[i] = null;
				
				return array;
			}
			else if (obj instanceof List)
			{
				// 3. if obj != null and obj is list - assign values directly to it and return obj
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) obj;
				converted = list;
				// The caller's list is emptied and refilled with exactly two entries, key then
				// value. The types are passed through unchanged.
				list.clear();
				list.add(mKey.convert(null, types));
				list.add(mValue.convert(null, types));
				
				return list;
			}
			
		}
		
		// 4. if first parameter is KeyValuePair or subclass - create KeyValuePair instance
		if (KeyValuePair.class.isAssignableFrom(rawClass(types[0])))
		{
			// For {KeyValuePair.class, String.class, Integer.class}, the key is converted toward
			// String and the value toward Integer. With fewer than three entries, both halves fall
			// back to their default conversion.
			if (types.length >= 3)
			{
				converted = new KeyValuePair<Object, Object>(mKey.convert(null, types[1]), mValue.convert(null, types[2]));
			}
			else
			{
				converted = new KeyValuePair<Object, Object>(mKey.convert(null), mValue.convert(null));
			}
		}
		else if (types[0] instanceof GenericArrayType)
		{
			// For a generic array such as List<String>[], the component List<String> replaces the
			// head of the chain. A two-slot array of the raw List class is then created.
			Type tp = ((GenericArrayType)types[0]).getGenericComponentType();
			Type[] tmp = types.clone();
			tmp[0] = tp;
			Object result = Array.newInstance(rawClass(tp), 2);
			Object[] arr = (Object[]) result;
			arr[0] = mKey.convert(null, tmp);
			arr[1] = mValue.convert(null, tmp);
			converted = result;
		}
		else if (rawClass(types[0]).isArray())
		{
			Type tp = ((Class<?>)types[0]).getComponentType();
			Type[] tmp = types.clone();
			tmp[0] = tp;
			Object result = Array.newInstance((Class<?>)tp, 2);
			Object[] arr = (Object[]) result;
			arr[0] = mKey.convert(null, tmp);
			arr[1] = mValue.convert(null, tmp);
			converted = result;
		}
		else if (List.class.isAssignableFrom(rawClass(types[0])))
		{
			// For List<String>, the element type String becomes the head of the chain passed to
			// both halves.
			if (types[0] instanceof ParameterizedType)
			{
				Type tp = ((ParameterizedType)types[0]).getActualTypeArguments()[0];
				Type[] tmp = types.clone();
				tmp[0] = tp;
				
				List<Object> list = new ArrayList<Object>();
				converted = list;
				
				list.add(mKey.convert(null, tmp));
				list.add(mValue.convert(null, tmp));
			}
			else if (types.length > 1)
			{
				// A raw List with extra types drops the head. For example, {List.class,
				// String.class} becomes {String.class}.
				Type tp = types[1];
				Type[] tmp = new Type[types.length - 1];
				for (int i = 1; i < types.length; i++)
					tmp[i - 1] = types[i];
				
				List<Object> list = new ArrayList<Object>();
				converted = list;
				
				list.add(mKey.convert(null, tmp));
				list.add(mValue.convert(null, tmp));
			}
			else
			{
				String errMsg = "Can not convert " + this.getClass().getName() + 
						" to " + ((Class<?>)types[0]).getName() + ".";
				SettingsLog.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		else
		{
			String errMsg = "Can not convert " + this.getClass().getName() + 
					" to " + ((Class<?>)types[0]).getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		return converted;
	}


	/**
	 * Parameterized types give their raw class and plain classes give themselves. Wildcards, type
	 * variables and generic array types fall back to Object.class.
	 */
	private static Class<?> rawClass(Type t)
	{
		if (t instanceof ParameterizedType)
			return (Class<?>) ((ParameterizedType) t).getRawType();
		return t instanceof Class<?> ? (Class<?>) t : Object.class;
	}


	public String[] serialize(){
        // Each half is encoded with the ":" separator and the "##" prefix before joining. Key "a"
        // and value "b" give the single line "a:b".
        String key = SettingsStringEncoder_v1.encodeSeparator(mKey.serializeSimple(), sSeparator, sReplacementPrefix);
        String value = SettingsStringEncoder_v1.encodeSeparator(mValue.serializeSimple(), sSeparator, sReplacementPrefix);
        String serialized = key + sSeparator + value;
        return new String[]{serialized};
    }
    
    
    public void deserialize(String[] value){
    	if (value == null || value.length == 0)
    	{
            String errMsg = "deserialize(String[] value) - Value can not be null or empty.";
    		SettingsLog.e(TAG, errMsg);
    		throw new IllegalArgumentException("Value can not be null or empty");
    	}
    	
    	String elemStr = value[0];
        // String.split drops trailing empty strings. "a:" yields {"a"}, which is padded to {"a",
        // ""}, and "" becomes {"", ""}.
        String[] elemArr = elemStr.split("\\:");
        
        if (elemArr.length < 2)
        	elemArr = new String[]{ elemArr.length > 0 ? elemArr[0] : "", "" };
        if (elemArr.length > 2)
        {
        	// With "a:b:c", the value becomes "b:c": everything after the first colon is kept and
        	// only a warning is logged.
        	elemArr[1] = elemStr.substring(elemStr.indexOf(":") + 1);
        	String errMsg = "More than 2 elements to deserialize setting key-value-pair.";
        	SettingsLog.w(TAG, errMsg);
        }
        
        String key = SettingsStringEncoder_v1.decodeSeparator(elemArr[0], sSeparator, sReplacementPrefix);
        String val = SettingsStringEncoder_v1.decodeSeparator(elemArr[1], sSeparator, sReplacementPrefix);
        mKey.deserializeSimple(key);
        mValue.deserializeSimple(val);
        
        // Only value[0] is read; further lines are ignored apart from the warning.
        if (value.length > 1)
        {
            String errMsg = "deserialize(String[] value) - Not expected more than one line of text to deserialize.";
    		SettingsLog.w(TAG, errMsg);
        }
    }
    

	public String serializeSimple(){
    	return serialize()[0];
    }

	public void deserializeSimple(String value){
        deserialize(new String[]{value});
    }


	/**
	 * The new instance builds fresh halves from mType in its initializers; they are then replaced
	 * by clones of this pair's halves.
	 */
	public SettingValue_v1 clone(){
        SettingKeyValuePair_v1 result = new SettingKeyValuePair_v1(mType);
        result.mKey = (SimpleSettingValue_v1)mKey.clone();
        result.mValue = (SimpleSettingValue_v1)mValue.clone();
        return result;
    }


    /**
     * Overloads rather than overrides Object.equals. It requires the same setting type and equal
     * key and value elements, with null halves matching only null.
     */
    public boolean equals(SettingValue_v1 value){
        if(value instanceof SettingKeyValuePair_v1){
            SettingKeyValuePair_v1 sv = (SettingKeyValuePair_v1)value;
            
            boolean result = this.mType.equals(sv.getType());
            result = result && (mKey == null ? sv.mKey == null : mKey.equals(sv.mKey));
            result = result && (mValue == null ? sv.mValue == null : mValue.equals(sv.mValue));
            return result;
        }
        else
            return false;
    }

    /**
     * Each type parameter is mapped with SettingType_v1.newType, both to build the target pair
     * type and to convert the matching half, keeping key and value types aligned.
     */
    public AbstractSettingValue newSettingValue()
    {
    	// create KeyValuePair element
		@SuppressWarnings("rawtypes")
		SettingKeyValuePair newValue = (SettingKeyValuePair) SettingType.KeyValuePair(
				SettingType_v1.newType(mType.getTypeParameters()[0]), 
				SettingType_v1.newType(mType.getTypeParameters()[1])).getInstance();
    	newValue.setKey(mKey == null ? null : mKey.newSettingValue(SettingType_v1.newType(mType.getTypeParameters()[0])));
		newValue.setValue(mValue != null ? mValue.newSettingValue(SettingType_v1.newType(mType.getTypeParameters()[1])) : null);
		return newValue;
    }

	public AbstractSettingValue newSettingValue(SettingType expectedType)
    {
    	// Any expected type that is not KVP is logged, and the same result as newSettingValue() is
    	// still returned.
    	if (expectedType.getBaseType() == SettingType.EBaseType.KVP)
    	{
    		return newSettingValue();
    	}
    	else
    	{
            String errMsg = "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId(); 
    		SettingsLog.w(TAG, errMsg);
    		return newSettingValue();
    	}
    }
    
    @Override
    public String toString() {
    	// Prints "key=value", for example "a=1", when both halves exist.
    	if (mKey != null && mValue != null)
    		return mKey.toString() + "=" + mValue.toString();
    	else
    		return super.toString();
    }

}

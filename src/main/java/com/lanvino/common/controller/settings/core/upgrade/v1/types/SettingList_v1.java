/*
 * Holds a list setting whose elements are SimpleSettingValue_v1 instances of mType's first type
 * parameter. A null mElements means an absent list, while an empty array means an empty one.
 * assign fills the list from lists, collections, object arrays, or a Map when the elements are
 * key-value pairs. convert produces arrays, lists or maps, converting each element with an
 * adjusted Type chain. serialize writes one string per element, or NULL_STR for an absent list,
 * and deserialize reverses it while skipping blank lines. newSettingValue maps the list into a
 * SettingArray or, for enum-keyed pairs, a SettingEnumMap.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.KeyValuePair;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingArray;
import com.lanvino.common.controller.settings.core.types.SettingEnumMap;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingList_v1 extends SettingValue_v1
{
	private static final String TAG = SettingList_v1.class.getSimpleName();
    /**
     * Elements in list order. Null is distinct from a zero-length array and is kept that way
     * through serialize, deserialize, clone and equals.
     */
    private SimpleSettingValue_v1[] mElements;

	public SettingList_v1(SettingType_v1 type){
        super(type);
    }


	public void assign(Object value) throws IllegalArgumentException {
		// A null input makes the list absent rather than empty.
		if (value == null)
		{
			mElements = null;
			return;
		}
		
		Object[] array;
		if (value instanceof List<?>)
			array = ((List<?>) value).toArray();
		else if (value instanceof Collection<?>)
			array = ((Collection<?>) value).toArray();
		else if (value.getClass().isArray())
			array = (Object[]) value;
		else if (value instanceof Map<?, ?> && mType.getTypeParameters()[0].getBaseId().equals("KVP"))
		{
			Map<?, ?> map = (Map<?, ?>) value;
			Object[] keys = map.keySet().toArray(); 
			array = new Object[keys.length];
			for (int i = 0; i < keys.length; i++)
				array[i] = new KeyValuePair<Object, Object>(keys[i], map.get(keys[i]));
		}
		else
		{
			String errMsg = "Can not assign " + value.getClass().getName() + 
					" to the " + this.getClass().getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
		
		// Each slot gets a fresh element instance from the element type before assigning, so no
		// elements are shared between lists.
		mElements = new SimpleSettingValue_v1[array.length];
		for (int i = 0; i < array.length; i++)
		{
			mElements[i] = (SimpleSettingValue_v1)mType.getTypeParameters()[0].getInstance();
			mElements[i].assign(array[i]);
		}
	}
	
	
	public Object convert(Object obj, Type... types)
	{
		// 1. if element list is null - return null
		// 2. if all params are null - create array strictly as Object[]
		// 3. if obj != null and obj is array - assign values directly to it and return obj
		// 4. if obj != null and obj is list - assign values directly to it and return obj
		// 5. if obj != null and obj is map of key-value pairs - put pairs directly to it and return obj
		// 6. if first parameter is array - create array with constructed elements
		// 7. if first parameter is AbstractCollections (List or its subclass) create this collection with elements insinde
		// 8. if first parameter is AbstractMap - if key type is enum, add to EnumMap, otherwise to HashMap.
		
		Object converted;
		// An absent list converts to null whatever obj or types are given.
		if (mElements == null)
		{
			return null;
		}
		else if (obj == null && (types == null || types.length == 0))
		{
			// With no target and no types, the result is an Object[] of each element's default
			// conversion.
			Object[] array = new Object[mElements.length];
			for (int i = 0; i < mElements.length; i++)
				array[i] = mElements[i].convert(null);
			
			return array;
		}
		else if (obj != null)
		{
			Class<?> cls = obj.getClass();
			if (cls.isArray())
			{
				Type tp = cls.getComponentType();
				Object[] array = (Object[]) obj;
				// A target array shorter than the list is replaced by a new array of the same
				// component type and length, so the caller must use the returned array.
				if (array.length < mElements.length)
					array = (Object[]) Array.newInstance((Class<?>)tp, mElements.length);
				
				Type[] tmp;
				if (types == null || types.length == 0)
					tmp = new Type[] {tp};
				else
				{
					tmp = new Type[types.length + 1];
					tmp[0] = tp;
					// The component type leads and the caller's types follow. For example, an
					// Integer[] target with {String.class} gives {Integer.class, String.class}.
					System.arraycopy(types, 0, tmp, 1, tmp.length - 1);
				}
				
				for (int i = 0; i < mElements.length; i++)
					array[i] = mElements[i].convert(null, tmp);
				// Leftover slots in a longer target array are cleared to null.
				for (int i = mElements.length; i < array.length; i++)
					array[i] = null;
				
				return array;
			}
			else if (obj instanceof List)
			{
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) obj;
				converted = list;
				// The caller's list is emptied and refilled with one converted entry per element,
				// passing types unchanged.
				list.clear();
				
				for (SimpleSettingValue_v1 v : mElements)
				{
					list.add(v.convert(null, types));
				}
				
				return list;
			}
			else if (obj instanceof Map && mType.getTypeParameters()[0].getBaseId().equals("KVP"))
			{
				@SuppressWarnings({ "rawtypes", "unchecked" })
				Map<Object, Object> map = (Map) obj;
				converted = map;
				map.clear();
				
				// KeyValuePair.class is put at the head so each pair element converts to a
				// KeyValuePair. Caller types {String.class, Integer.class} give
				// {KeyValuePair.class, String.class, Integer.class}, so keys go toward String and
				// values toward Integer.
				Type[] tmp;
				if (types == null || types.length == 0)
					tmp = new Type[] {KeyValuePair.class};
				else
				{
					tmp = new Type[types.length + 1];
					tmp[0] = KeyValuePair.class;
					System.arraycopy(types, 0, tmp, 1, tmp.length - 1);
				}
				
				for (SimpleSettingValue_v1 v : mElements)
				{
					@SuppressWarnings("unchecked") KeyValuePair<Object, Object> kvp = (KeyValuePair<Object, Object>)v.convert(null, tmp);
					// Map.put keeps the last pair for a duplicate key.
					map.put(kvp.getKey(), kvp.getValue());
				}
				
				return map;
			}
		}
		
		// From here types must hold at least one entry. A non-null obj that is not an array, a
		// List or an accepted Map also falls through to this point.
		Type tp = types[0];
		
		if (tp instanceof GenericArrayType)
		{
			// For List<String>[], the component List<String> becomes the chain head and the array
			// is sized to the element count.
			tp = ((GenericArrayType)tp).getGenericComponentType();
			Type[] tmp = types.clone();
			tmp[0] = tp;
			Object result = Array.newInstance(rawClass(tp), mElements.length);
			Object[] arr = (Object[]) result;
			
			for (int i = 0; i < mElements.length; i++)
				arr[i] = mElements[i].convert(null, tmp);
			
			converted = result;
		}
		else if (tp instanceof Class && ((Class<?>)tp).isArray())
		{
			tp = ((Class<?>)tp).getComponentType();
			Type[] tmp = types.clone();
			tmp[0] = tp;
			Object result = Array.newInstance((Class<?>)tp, mElements.length);
			Object[] arr = (Object[]) result;
			
			for (int i = 0; i < mElements.length; i++)
				arr[i] = mElements[i].convert(null, tmp);
			
			converted = result;
		}
		else if (List.class.isAssignableFrom(rawClass(tp)))
		{
			if (tp instanceof ParameterizedType)
			{
				// The list's element type argument replaces the head. List<Integer> passes
				// {Integer.class, ...} to every element.
				tp = ((ParameterizedType)tp).getActualTypeArguments()[0];
				Type[] tmp = types.clone();
				tmp[0] = tp;
				
				List<Object> list = new ArrayList<Object>();
				converted = list;
				
				for (SimpleSettingValue_v1 v : mElements)
				{
					list.add(v.convert(null, tmp));
				}
			}
			else if (types.length > 1)
			{
				// A raw List with extra types drops its head. {ArrayList.class, String.class}
				// becomes {String.class}.
				Type[] tmp = new Type[types.length - 1];
				System.arraycopy(types, 1, tmp, 0, types.length - 1);
				
				List<Object> list = new ArrayList<Object>();
				converted = list;
				
				for (SimpleSettingValue_v1 v : mElements)
				{
					list.add(v.convert(null, tmp));
				}
			}
			else
			{
				String errMsg = "Can not convert " + this.getClass().getName() + 
						" to " + ((Class<?>)tp).getName() + ".";
				SettingsLog.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		else if (Map.class.isAssignableFrom((Class<?>)tp) && mType.getTypeParameters()[0].getBaseId().equals("KVP"))
		{
			Type[] tmp = types.clone();
			// The map class at the head is swapped for KeyValuePair.class and the remaining types
			// are kept, as in the in-place map case.
			tmp[0] = KeyValuePair.class;
			
			Map<Object, Object> map;
			// When the pair's key type id starts with "ENUM", an EnumMap keyed by the key type's
			// tag class is built; otherwise a HashMap is used.
			if(mType.getTypeParameters()[0].getTypeParameters()[0].getTypeId().startsWith("ENUM")){
				map = new EnumMap((Class)mType.getTypeParameters()[0].getTypeParameters()[0].getTag());
				converted = map;
			}else{
				map = new HashMap<Object, Object>();
				converted = map;
			}
				
			for (SimpleSettingValue_v1 v : mElements)
			{
				@SuppressWarnings("unchecked") KeyValuePair<Object, Object> kvp = 
							(KeyValuePair<Object, Object>)v.convert(null, tmp);
				map.put(kvp.getKey(), kvp.getValue());
			}
		}
		else
		{
			String errMsg = "Can not convert " + this.getClass().getName() + 
					" to " + ((Class<?>)tp).getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		return converted;
	}
    

	/**
	 * Parameterized types give their raw class, plain classes give themselves, and any other Type
	 * gives Object.class.
	 */
	private static Class<?> rawClass(Type tp)
	{
		if (tp instanceof ParameterizedType)
			return (Class<?>) ((ParameterizedType) tp).getRawType();
		return tp instanceof Class ? (Class<?>) tp : Object.class;
	}

	public String[] serialize(){
        String[] result;
        // An absent list serializes to the single line NULL_STR, and an empty list to a
        // zero-length array. deserialize restores both forms.
        if (mElements == null)
            result = new String[]{NULL_STR};
        else
        {
            result = new String[mElements.length];
            for (int i = 0; i < mElements.length; i++) {
                result[i] = mElements[i].serializeSimple();
            }
        }
        return result;
    }
    

	public void deserialize(String[] value){
    	if (value == null)
    	{
            String errMsg = "deserialize(String[] value) - Value can not be null.";
    		SettingsLog.e(TAG, errMsg);
    		throw new IllegalArgumentException("Value can not be null");
    	}
    	
		// Null and empty strings are skipped, so the element count is the number of non-blank
		// lines. For example, {"a", "", "b"} gives two elements.
		int arrLen = 0;
    	for(String arrElem : value)
    		if (arrElem != null && !arrElem.equals(""))
    			arrLen++;
        mElements = new SimpleSettingValue_v1[arrLen];
        
        // No non-blank lines leaves an empty, non-null list.
        if (arrLen == 0)
        	;
        else if (arrLen == 1 && value[0].equals(NULL_STR))
        	mElements = null;
        else
        {
        	int idx = 0;
        	for (String arrElem : value)
        	{
        		if (arrElem != null && !arrElem.equals(""))
        		{
        	        SimpleSettingValue_v1 setting = (SimpleSettingValue_v1)mType.getTypeParameters()[0].getInstance();
        			setting.deserializeSimple(arrElem);
        			mElements[idx] = setting;
        			idx++;
        		}
        	}
        }
    }


	public SettingValue_v1 clone(){
        SettingList_v1 result = new SettingList_v1(this.mType);

        // Each element is cloned, so the copy shares no element objects; an absent list stays
        // absent.
        if (mElements != null) {
            result.mElements = new SimpleSettingValue_v1[mElements.length];
            for(int i = 0; i < mElements.length; i++)
            {
                result.mElements[i] = (SimpleSettingValue_v1)mElements[i].clone();
            }
        }

        return result;
    }


    public boolean equals(SettingValue_v1 value)
    {
        if(value instanceof SettingList_v1)
        {
            SettingList_v1 sl = (SettingList_v1)value;
            boolean result = this.mType.equals(sl.getType());
            // When either side is null, the lists match only if both arrays are the same
            // reference, which in practice means both are null and the types are equal.
            if (mElements == null || sl.mElements == null)
            {
            	result = result && (mElements == sl.mElements);
            }
            else if (mElements.length != sl.mElements.length)
            {
            	result = false;
            }
            else
            {
	            for (int i = 0; i < mElements.length; i++)
	            {
	            	// Compares elements pairwise with their own equals and stops at the first
	            	// mismatch.
	            	result = result && (mElements[i] == null ? sl.mElements[i] == null : mElements[i].equals(sl.mElements[i]));
	            	if (!result)
	            		break;
	            }
            }
            
            return result;
        }
        return false;
    }

    public AbstractSettingValue newSettingValue()
    {
    	return newSettingValueEx(null);
    }

	private AbstractSettingValue newSettingValueEx(SettingType expectedElementType)
	{
		// Without an expected element type, the list's own element type, mapped through
		// SettingType_v1.newType, is used. Every element is converted to that type.
		if (expectedElementType == null)
			expectedElementType = SettingType_v1.newType(mType.getTypeParameters()[0]);
		SettingArray newValue = (SettingArray) SettingType.Array(expectedElementType).getInstance();
    	if(mElements == null)
    		newValue.setElements(null);
    	else{
    		AbstractSettingValue[] elements = new AbstractSettingValue[mElements.length];
			for(int i = 0; i < mElements.length; i++)
				elements[i] = mElements[i].newSettingValue(expectedElementType);
			newValue.setElements(elements);
    	}
		return newValue;
	}

	/**
	 * Expects every element to be a SettingKeyValuePair_v1 whose key is a SettingEnum_v1. Keys are
	 * matched to the target enum by constant name.
	 */
	private AbstractSettingValue newEnumMapValue(SettingType expectedType)
	{
		@SuppressWarnings("rawtypes")
		SettingEnumMap newValue = (SettingEnumMap) expectedType.getInstance();
		if (mElements == null)
		{
			newValue.assign(null);
		}
		else
		{
			for (SimpleSettingValue_v1 element : mElements)
			{
				SettingKeyValuePair_v1 kvpValue = (SettingKeyValuePair_v1) element;
				SettingEnum_v1 enumValue = (SettingEnum_v1) kvpValue.getKey();
				@SuppressWarnings("unchecked")
				Enum<?> newElementKey = (Enum<?>) newValue.getEnumConstants().get(enumValue.getValue().name());
				// Names missing from the target enum, and values that convert to null, are skipped
				// with a warning instead of failing the whole map.
				if (newElementKey != null)
				{
					@SuppressWarnings("unchecked")
					AbstractSettingValue newElementValue = kvpValue.getValue().newSettingValue(newValue.getValueType());
					if (newElementValue != null)
					{
						newValue.getMap().put(newElementKey, newElementValue);
					}
					else
					{
			            SettingsLog.w(TAG, 
			            		"newEnumMapValue - element value not defined for key: " + enumValue.getValue().name());
					}
				}
				else
				{
		            SettingsLog.w(TAG, 
		            		"newEnumMapValue - no enum value defined for '" + 
		            				enumValue.getValue().name() + "' in '" +
		            				newValue.getKeyType().getSimpleName() + "'");
				}
			}
		}
		return newValue;
	}

	public AbstractSettingValue newSettingValue(SettingType expectedType)
    {
    	AbstractSettingValue value;
    	// Checks run in order: an exact array of the own element type, then any other array,
    	// converting each element to its element type. Next comes an enum map when the elements
    	// are pairs with an enum key. Anything else logs a warning and falls back to the own array
    	// form.
    	if (SettingType.Array(SettingType_v1.newType(mType.getTypeParameters()[0])).equals(expectedType))
    	{
    		value = newSettingValue();
    	}
    	else if (expectedType.getBaseType() == SettingType.EBaseType.ARRAY)
    	{
    		value = newSettingValueEx(expectedType.getSettingTypeParameters()[0]);
    	}
		else if (expectedType.getBaseType() == SettingType.EBaseType.EMAP &&
				mType.getTypeParameters()[0].getBaseId().equals("KVP") &&
				mType.getTypeParameters()[0].getTypeParameters()[0].getBaseId().startsWith("ENUM"))
		{
			value = newEnumMapValue(expectedType);
		}
    	else
    	{
            String errMsg = "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId(); 
    		SettingsLog.w(TAG, errMsg);
    		value = newSettingValue();
    	}
    	return value;
    }
    
    @Override
    public String toString() {
    	StringBuilder retVal = new StringBuilder();
    	if (mElements != null && mElements.length != 0)
    	{
	    	for (SimpleSettingValue_v1 element : mElements)
	    		retVal.append(element.toString()).append(", ");
	    	// Removes the trailing ", " so elements "a" and "b" print as "a, b". A null or empty
	    	// list prints "".
	    	retVal = new StringBuilder(retVal.substring(0, retVal.length() - 2));
    	}
    	return retVal.toString();
    }
}

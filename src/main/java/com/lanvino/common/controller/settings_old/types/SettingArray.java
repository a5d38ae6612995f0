/*
 * Holds an ordered set of element values, each made from the array type's first type parameter,
 * and moves them between Java lists, collections, arrays, maps and a one-line text form. assign
 * turns the input into an Object[] and has a fresh element assign itself from each item. convert
 * asks each element to convert itself, passing down the target element type. It either refills a
 * caller-supplied array, list or map or builds a new result from the first type hint. serialize
 * joins each element's encoded simple text with "|", and deserialize splits on every "|" and
 * decodes each part before the element parses it. A null element array ("_null_" in text) is kept
 * distinct from an empty one (empty text); when the element base id is "KVP", maps are accepted
 * and produced and equality matches pairs by key.
 */
package com.lanvino.common.controller.settings_old.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings_old.KeyValuePair;
import com.lanvino.common.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SettingArray is a container for SimpleSettingValues.
 */
public class SettingArray
    extends SimpleSettingValue
{
    private static final String LOG_TAG = "SettingArray"; 
    /**
     * Joins serialized elements; each element's text passes through SettingsStringEncoder with
     * sReplacementPrefix before joining and after splitting, so the split can tell element
     * boundaries apart.
     */
    private static final String sSeparator = "|";
    private static final String sReplacementPrefix = "%%";

    /**
     * Null is the "no value" state, serialized as "_null_" and kept apart from a zero-length
     * array, which serializes as an empty string.
     */
    private SimpleSettingValue mElements[] = null;
    
    public SettingArray(SettingType type)
    {
        super(type);
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" }) // false positives: Object[] to Object[] is safe cast, Object to Object is safe cast
    @Override
	public void assign(Object value)
        throws IllegalArgumentException
    {
        if(value == null)
        {
            // A null argument gives the null state, not an empty array.
            mElements = null;
        } else 
        {
	        Object[] allEl = null;
	        // Every accepted input is flattened to an Object[] first, so the element-building loop
	        // below is shared by all input kinds.
	        if(value instanceof List<?>)
	        {
	            allEl = ((List<?>)value).toArray();
	        } else if(value instanceof Collection<?>)
	        {
	            allEl = ((Collection<?>)value).toArray();
	        } else if(value.getClass().isArray())
	        {
	            allEl = (Object[]) value;
	        } else if(value instanceof Map<?,?>
	                && mType.getTypeParameters()[0].getBaseId().equals("KVP"))
	        {
	            // For "KVP" elements each map entry becomes a KeyValuePair for one element to
	            // assign from; element order follows the map's key set iteration, e.g. a map {a=1,
	            // b=2} yields two elements.
	            Map<?,?> map = (Map<?, ?>) value;
	            Object[] keys = map.keySet().toArray();
	            allEl = new Object[keys.length];
	            for (int i = 0; i < keys.length; i++)
	            {
	                allEl[i] = new KeyValuePair(keys[i], map.get(keys[i]));
	            }
	        } else
	        {
	            String errMsg = "Can not assign " + value.getClass().getName() + " to the " 
                	+ this.getClass().getName() + ".";
	            Log.e(LOG_TAG, errMsg);
	            throw new IllegalArgumentException(errMsg);
	        }	        
	        // Each element is a new instance of the first type parameter, so no element objects
	        // are shared with a previous assignment.
	        mElements = new SimpleSettingValue[allEl.length];
	        for(int i=0; i < allEl.length; ++i)
	        {
	            mElements[i] = (SimpleSettingValue)mType.getTypeParameters()[0].getInstance();
	            mElements[i].assign(allEl[i]);
	        }
        }
    }

    @Override
	public Object convert(Object obj, Type... types)
    {
        // In the null state the result is null whatever target or hints are given, and a supplied
        // target is left untouched.
        if(mElements == null)
        {
            return null;
        } 
        if(obj == null && (types == null || types.length == 0))
        {
            // With no target and no hints the result is a plain Object[] holding each element's
            // default conversion.
            obj = new Object[mElements.length];
            for (int i = 0; i < mElements.length; i++)
            {
                ((Object[])obj)[i] = mElements[i].convert(null);
            }
        } else
        {
            if(obj != null)
            {
	            Class<?> objCls = obj.getClass();
	            if(objCls.isArray())
	            {
	                // The caller's array is reused when it is long enough; otherwise a new array
	                // of the same component type is sized to the element count, e.g. a String[2]
	                // target with three elements is replaced by a new String[3].
	                Class<?> elemType = objCls.getComponentType();
	                obj = (Object[]) obj;
	                if(((Object[])obj).length < mElements.length)
	                {
	                    obj = Array.newInstance(elemType, mElements.length);
	                }
	                Type tmp[];
	                // Elements receive the array's component type as their first hint, followed by
	                // any caller hints.
	                if(types == null || types.length == 0)
	                {
	                    tmp = new Type[]{elemType};
	                } else
	                {
	                    tmp = new Type[types.length + 1];
	                    tmp[0] = elemType;
	                    System.arraycopy(types, 0, tmp, 1, tmp.length-1);
	                }
	
	                int i = 0;
	                for(; i < mElements.length; ++i)
	                {
	                    ((Object[])obj)[i] = mElements[i].convert(null, tmp);
	                }
	                // Slots past the element count are set to null so entries from a longer target
	                // do not survive; e.g. a String[5] target with three elements ends with
	                // indices 3 and 4 null.
	                for(; i < ((Object[])obj).length; ++i)
	                {
	                    ((Object[])obj)[i] = null;
	                }
	                // The returned array may be a new one rather than the target, so callers must
	                // use the return value.
	                return obj;
	            } else if(obj instanceof List<?>)
	            {
	                List<Object> list = (List<Object>) obj;
	                // The caller's list is emptied and refilled in place, and the caller's hints
	                // go to each element unchanged, with no leading element type.
	                list.clear();
	                for (SimpleSettingValue element : mElements)
	                {
	                    list.add(element.convert(null, types));
	                }
	                return list;
	            } else if(obj instanceof Map<?,?>
	                    && mType.getTypeParameters()[0].getBaseId().equals("KVP"))
	            {
	                ((Map<?,?>)obj).clear();
	                
	                // The target map has been cleared above; the hints start with KeyValuePair so
	                // each element yields a pair, followed by the caller's hints or by Object for
	                // both key and value.
	                Type tmp[];
	                if(types == null || types.length == 0)
	                {
	                    tmp = new Type[]{KeyValuePair.class, Object.class, Object.class};
	                } else
	                {
	                    tmp = new Type[types.length + 1];
	                    tmp[0] = KeyValuePair.class;
	                    System.arraycopy(types, 0, tmp, 1, tmp.length-1);
	                }
	                
	                // Pairs are put in element order, so a later element with a key already
	                // present replaces the earlier value.
	                Map<Object, Object> map = (Map<Object, Object>)obj;
	                for (SimpleSettingValue element : mElements)
	                {
	                    KeyValuePair<?, ?> kvp = (KeyValuePair<?, ?>) element.convert(null, tmp);
	                    map.put(kvp.getKey(), kvp.getValue());
	                }
	                return map;
	            }
            }

            // From here a new result is built from the first hint alone; the remaining hints are
            // passed on to the elements.
            Type type = types[0];
            // A parameterized type resolves to its raw class; a generic array is handled just below.
            Class<?> cls = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                    : type instanceof GenericArrayType ? null : (Class<?>) type;
            // A generic array hint such as List<String>[] gives elements the hint List<String> and
            // creates the array with the raw class List.
            if(type instanceof GenericArrayType)
            {
                Type elemType = ((GenericArrayType)type).getGenericComponentType();
                Type tmp[] = types.clone();
                tmp[0] = elemType;
                Object arr[] = (Object[]) Array.newInstance(elemType instanceof ParameterizedType
                        ? (Class<?>)((ParameterizedType)elemType).getRawType() : (Class<?>)elemType, mElements.length);
                for(int i=0; i<mElements.length; ++i)
                {
                    arr[i] = mElements[i].convert(null, tmp);
                }
                return arr;
            }
            // A plain array class such as String[].class gives elements String.class as their
            // first hint and returns a new String[] of the element count.
            if(cls.isArray())
            {
                Type elemType = cls.getComponentType();
                Type tmp[] = types.clone();
                tmp[0] = elemType;
                Object arr[] = (Object[]) Array.newInstance((Class<?>)elemType, mElements.length);
                for(int i=0; i<mElements.length; ++i)
                {
                    arr[i] = mElements[i].convert(null, tmp);
                }
                return arr;
            } else if(List.class.isAssignableFrom(cls))
            {
                List<Object> list;
                // A parameterized list such as List<Integer> passes Integer to each element and
                // returns a new ArrayList.
                if(type instanceof ParameterizedType)
                {
                    Type elemType = ((ParameterizedType)type).getActualTypeArguments()[0];
                    Type tmp[] = types.clone();
                    tmp[0] = elemType;
                    list = new ArrayList<Object>();
                    for(int i=0; i<mElements.length; ++i)
                    {
                        list.add(mElements[i].convert(null, tmp));
                    }
                    return list;
                } else
                {
                    // A raw List.class takes the element hints from the remaining hints, e.g.
                    // (List.class, Integer.class) converts each element with Integer.class; with
                    // List.class alone it falls through to the exception below.
                    if(types.length > 1)
                    {
                        Type tmp[] = new Type[types.length-1];
                        System.arraycopy(types, 1, tmp, 0, types.length-1);
                        list = new ArrayList<Object>();
                        for (SimpleSettingValue element : mElements)
                        {
                            list.add(element.convert(null, tmp));
                        }                        
                        return list;
                    }
                }
            } else if(Map.class.isAssignableFrom(cls)
                    && mType.getTypeParameters()[0].getBaseId().equals("KVP"))
            {
                // A new HashMap is filled with one pair per element; the first hint is replaced by
                // KeyValuePair and the caller's later hints are kept.
                Type tmp[] = types.clone();
                tmp[0] = KeyValuePair.class;
                Map<Object, Object> map = new HashMap<Object, Object>();
                for (SimpleSettingValue element : mElements)
                {
                    // Null elements are skipped here, unlike the branch that refills a
                    // caller-supplied map.
                    if (element != null)
                    {
	                    KeyValuePair<?, ?> kvp = (KeyValuePair<?, ?>) element.convert(null, tmp);
	                    map.put(kvp.getKey(), kvp.getValue());
                    }
                }
                return map;
            }
            // Reached for any unsupported target class, and for a raw List with no element hint.
            String errMsg = "Can not convert " + this.getClass().getName() + " to " + cls.getName() + ".";
            Log.e(LOG_TAG, errMsg);
            throw new RuntimeException(errMsg);
        }
        // Only reached from the no-target, no-hint branch, and returns the Object[] built there.
        return obj;
    }

    @Override
	public String[] serialize()
    {
        String value[];
        if(mElements == null)
        {
            value = new String[]{"_null_"};
        } else
        {
            // The result is always a single line; three elements give three encoded parts joined
            // by two separators.
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for(SimpleSettingValue element:mElements)
            {
                if(!first)
                {
                    sb.append(sSeparator);
                }
                first = false;
                sb.append(SettingsStringEncoder.encodeSeparator(element.serializeSimple(), sSeparator, sReplacementPrefix));
            }
            value = new String[]{sb.toString()};
        }
        return value;
    }

    @Override
	public void deserialize(String[] value)
    {
        if(value == null || value.length == 0)
        {
            Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }
        // Only the first line is parsed; extra lines are logged and ignored.
        String valueStr = value[0];
        // The "_null_" marker is tested before emptiness, and empty text gives a zero-length
        // array, matching what serialize writes for each state.
        if(valueStr.equals("_null_"))
        {
            mElements = null;
        } else if(TextUtils.isEmpty(valueStr))
        {
            mElements = new SimpleSettingValue[0];
        } else 
        {
            // Empty parts are kept, so "a||b" gives three elements and the middle one parses an
            // empty string.
            String elements[] = splitOnSeparator(valueStr, sSeparator);
            mElements = new SimpleSettingValue[elements.length];
            for(int i=0; i<elements.length; ++i)
            {
                String tmp = SettingsStringEncoder.decodeSeparator(elements[i], sSeparator, sReplacementPrefix);
                // Each part is decoded, then parsed by a fresh instance of the first type
                // parameter.
                SimpleSettingValue element = (SimpleSettingValue) mType.getTypeParameters()[0].getInstance();
                element.deserializeSimple(tmp);
                mElements[i] = element;
            }
            if(value.length > 1)
            {
                Log.w(LOG_TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
            }
        }
    }
    
    // Splits on every occurrence of the separator, keeping empty parts.
    private String[] splitOnSeparator(String string, String separator)
    {
        // Scans with indexOf and not a regex, and keeps the trailing part even when empty: "a|b|"
        // gives ["a", "b", ""], and text with no separator gives one part holding all of it.
        ArrayList<String> elements = new ArrayList<String>();
        int start = 0;
        int end   = string.indexOf(separator, start);
        while(end != -1) 
        {
            elements.add(string.substring(start, end));
            start = end + separator.length();
            end   = string.indexOf(separator, start);
        }

        String lastElement = string.substring(start, string.length());
        elements.add(lastElement);

        return elements.toArray(new String[elements.size()]);
    }

    @Override
	public String serializeSimple()
    {
        // The array form is always one line, so the simple form is that line.
        return serialize()[0];
    }

    @Override
	public void deserializeSimple(String value)
    {
        deserialize(new String[]{value});
    }

    @Override
	public SettingValue clone()
    {
        // The clone is deep: each element is cloned, so changing the copy's elements leaves this
        // array unchanged.
        SettingArray result = new SettingArray(mType);
        if(mElements == null)
        {
            result.mElements = null;
        } else
        {
	        result.mElements = new SimpleSettingValue[mElements.length];
	        for(int i=0; i<mElements.length; ++i)
	        {
	            result.mElements[i] = (SimpleSettingValue)mElements[i].clone();
	        }
        }
        return result;
    }

    @Override
	public boolean equals(SettingValue value)
    {
        boolean equal = false;
        if(!(value instanceof SettingArray))
        {
            equal = false;
        } else
        {
            SettingArray sa = (SettingArray) value;
            // Setting types must match first; then the null state equals only the null state, and
            // lengths must agree.
            if(!mType.equals(sa.getType()))
            {
                equal = false;
            } else if(mElements == null || sa.mElements == null)
            {
                equal = mElements == sa.mElements;
            } else if(mElements.length != sa.mElements.length)
            {
                equal = false;
            } else 
            {
                equal = true;
                // "KVP" arrays are compared by key: this array's pairs are indexed by their
                // default-converted key, and every pair of the other array must find an equal
                // value there, so [(a,1),(b,2)] equals [(b,2),(a,1)].
                if(mType.getTypeParameters()[0].getBaseId().equals("KVP"))
                {
                    Map<Object, SimpleSettingValue> map = new HashMap<Object, SimpleSettingValue>();
                    for (SimpleSettingValue element : mElements)
                    {
                        SettingKeyValuePair skvp = (SettingKeyValuePair) element;
                        map.put(skvp.getKey().convert(null), skvp.getValue());
                    }
                    for (SimpleSettingValue element : sa.mElements)
                    {
                        SettingKeyValuePair skvp = (SettingKeyValuePair) element;
                        SimpleSettingValue val = map.get(skvp.getKey().convert(null));
                        if(val != null && val.equals(skvp.getValue()))
                        {
                            continue;
                        }
                        equal = false;
                        break;
                    }
                } else
                {
	                // Other element types compare position by position, and a null element matches
	                // only a null element.
	                for(int i=0; i<mElements.length; ++i)
	                {
	                    boolean eq;
	                    if(mElements[i] == null)
	                    {
	                        eq = sa.mElements[i] == null;
	                    } else
	                    {
	                        eq = mElements[i].equals(sa.mElements[i]);
	                    }
	                    if(!eq)
	                    {
	                        equal = false;
	                        break;
	                    }
	                }
                }
            }
        }
        return equal;
    }
    
    @Override
    public String toString()
    {
        // Elements are joined with ", "; the null state and an empty array both give an empty
        // string.
        String retVal = "";
        if (mElements != null && mElements.length != 0)
        {
            for (SimpleSettingValue value : mElements)
            {
                retVal += value.toString() + ", ";
            }
            // Drops the final ", " added after the last element.
            retVal = retVal.substring(0, retVal.length()-2);
        }
        return retVal;
    }

	public SimpleSettingValue[] getElements()
	{
		// Returns the internal array itself, so changes made through it change this setting.
		return mElements;
	}
	
} // class SettingArray

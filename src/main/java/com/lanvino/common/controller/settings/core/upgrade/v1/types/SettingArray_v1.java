/*
 * Holds a typed array of v1 setting values and moves it between plain Java objects, a one-line
 * text form and the newer setting value types. assign flattens a List, Collection, Object array
 * or, for KVP element types, a Map into items, and wraps each item in a new element built from the
 * first type parameter of mType. convert runs the other way: it fills a given array, List or Map,
 * or builds one from a reflective Type, passing element types down through the types argument.
 * serialize joins the escaped simple form of each element with "|", and deserialize splits on it
 * and rebuilds the elements. newSettingValue maps the elements onto a SettingArray or, for
 * enum-keyed pairs, a SettingEnumMap.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import android.text.TextUtils;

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

public class SettingArray_v1 extends SimpleSettingValue_v1
{
    /* This value may be null.
     * 
     */
    private SimpleSettingValue_v1[] mElements = null;

    public SettingArray_v1( SettingType_v1 type )
    {
        super(type);
    }

    public SimpleSettingValue_v1[] getElements()
    {
        // Returns the internal array itself, so changes made through it by the caller alter this
        // value.
        return mElements;
    }

    /* Value can be one of following: 
     * 1: null
     * 2: any class implementing java.util.Collection interface.
     * 3: array of any object. 
     * 4: any class implementing java.util.Map interface (if element type is KVP type).
     */

    public @Override
    void assign( Object value )
        throws IllegalArgumentException
    {
        if(value == null)
        {
            mElements = null;

        }
        else
        {
            // Each accepted input is first reduced to a plain Object array, and the shared loop
            // below then wraps every item.
            Object[] elements;
            if(value instanceof List<?>)
            {
                List<?> collection = (List<?>) value;
                elements = collection.toArray();

            }
            else if(value instanceof Collection<?>)
            {
                Collection<?> collection = (Collection<?>) value;
                elements = collection.toArray();

            }
            else if(value.getClass().isArray())
            {
                elements = ((Object[]) value);

            }
            else if(value instanceof Map<?,?> && mType.getTypeParameters()[0].getBaseId().equals("KVP"))
            {
                // Reached only when the element type has base id "KVP"; each map entry becomes a
                // KeyValuePair in the map's key set order, e.g. a map with two entries yields two
                // pair elements.
                @SuppressWarnings("unchecked")
                Map<Object, Object> inputValue = (Map<Object, Object>) value;

                Object[] keys = inputValue.keySet().toArray();
                elements = new Object[keys.length];

                for(int i = 0; i < keys.length; i++)
                {
                    elements[i] = new KeyValuePair<Object,Object>( keys[i], inputValue.get(keys[i]) );
                }
            }
            else
            {
                // Any other input, such as a single String or number, is rejected here.
                String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";

                SettingsLog.e(TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            }

            // The new element array replaces the old one only after the input type was accepted,
            // so a rejected type leaves the previous value untouched.
            mElements = new SimpleSettingValue_v1[elements.length];
            for(int i = 0; i < elements.length; i++)
            {
                // Each element is a new instance from the first type parameter, and that element
                // type's own assign converts the raw item, e.g. a List of two Booleans on a
                // boolean array gives two boolean elements.
                mElements[i] = (SimpleSettingValue_v1) mType.getTypeParameters()[0].getInstance();
                mElements[i].assign(elements[i]);
            }
        }
    }

    /* obj can be one of following:
     * 1: null
     * 2: any class implementing java.util.List<T> interface  - SettingArray will be copied into the given value.
     * 3: array of any object - SettingArray will be copied into the given array (a new array is created if it is too short). 
     * 4: any class implementing java.util.Map<Object, Object> interface (if element type is KVP type).
     * 
     * If obj is null then new type value for this SettingValue instance will be created and value will be copied to the 
     * newly created instance.
     * 
     * In that case types[0] describes the type to create and can be one of following:
     * 1: any java class
     * 2: java.lang.reflect.Type
     * 3: java.lang.reflect.GenericArrayType
     * 4: java.lang.reflect.ParameterizedType
     * 
     * Type will reflect argument of the type T of the java.util.List<T> interface.
     * 
     */

    public @Override
    Object convert( Object obj, Type... types )
    {
        // A null setting converts to null whatever target or types were given, and the given
        // target is left as it was.
        if(mElements == null)
        {
            return null;

        }
        else if(obj == null && (types == null || types.length == 0))
        {
            // With neither a target nor a type, each element converts without a type hint and the
            // results go into a plain Object array.
            Object[] elements = new Object[mElements.length];
            for(int i = 0; i < mElements.length; i++)
            {
                elements[i] = mElements[i].convert(null);
            }
            return elements;

        }
        else
        {
            if(obj != null)
            {
                Class<?> cls = obj.getClass();

                if(cls.isArray()) // Conversion to the array. 
                {
                    Type componentType = cls.getComponentType();

                    Object[] elements = ((Object[]) obj);
                    // A shorter target is replaced by a new array of the same component type, e.g.
                    // a String[1] for three elements becomes a new String[3]; a longer one keeps
                    // its length.
                    if(elements.length < mElements.length) // We need to create new array instance.
                    {
                        elements = (Object[]) Array.newInstance((Class<?>) componentType, mElements.length);
                    }

                    // The component type is placed in front of the caller's types so each element
                    // sees its own target at types[0], e.g. caller types {X} on a String[] become
                    // {String.class, X}.
                    Type[] newTypes;
                    if(types == null || types.length == 0)
                    {
                        newTypes = new Type[]{ componentType };

                    }
                    else
                    {
                        newTypes = new Type[types.length + 1];
                        newTypes[0] = componentType;
                        System.arraycopy(types, 0, newTypes, 1, newTypes.length - 1);
                    }

                    for(int i = 0; i < mElements.length; i++)
                    {
                        elements[i] = mElements[i].convert(null, newTypes);
                    }

                    // Slots past the element count are cleared, e.g. a String[5] holding three
                    // elements gets nulls at indexes 3 and 4.
                    for(int i = mElements.length; i < elements.length; i++)
                    {
                        elements[i] = null;
                    }

                    return elements;

                }
                else if(obj instanceof List<?>)
                {
                    @SuppressWarnings("unchecked")
                    List<Object> collection = (List<Object>) obj;
                    // The list is cleared and refilled, so its previous contents are lost; types
                    // are passed on unchanged, so here types[0] describes an element, not the
                    // list.
                    collection.clear();

                    for(SimpleSettingValue_v1 value: mElements)
                    {
                        collection.add(value.convert(null, types));
                    }

                    return collection;

                }
                else if(obj instanceof Map<?, ?> && mType.getTypeParameters()[0].getBaseId().equals("KVP"))
                {
                    @SuppressWarnings("unchecked")
                    Map<Object, Object> map = (Map<Object, Object>) obj;
                    map.clear();

                    Type[] newTypes;
                    if(types == null || types.length == 0)
                    {
                        // Without types, each pair is converted as a KeyValuePair with Object key
                        // and value; otherwise KeyValuePair is put before the caller's types,
                        // which follow as given.
                        newTypes = new Type[]{ KeyValuePair.class, Object.class, Object.class };

                    }
                    else
                    {
                        newTypes = new Type[types.length + 1];
                        newTypes[0] = KeyValuePair.class;
                        System.arraycopy(types, 0, newTypes, 1, newTypes.length - 1);
                    }

                    for(SimpleSettingValue_v1 value: mElements)
                    {
                        @SuppressWarnings("unchecked")
                        KeyValuePair<Object, Object> tmp = (KeyValuePair<Object, Object>) value.convert(null, newTypes);
                        // Pairs that share a key overwrite one another, so the last such pair
                        // wins.
                        map.put(tmp.getKey(), tmp.getValue());
                    }

                    return map;
                }
            }

            // Create a new instance of the supported type.

            Type type = types[0];
            // A ParameterizedType is resolved to its raw class; a GenericArrayType is handled by
            // the first branch below and needs no class here.
            Class<?> cls = (type instanceof ParameterizedType) ? (Class<?>) ((ParameterizedType) type).getRawType() : (type instanceof GenericArrayType) ? null : (Class<?>) type;

            // For a generic array such as List<String>[], the generic component type becomes
            // types[0] for each element and the new array's class is the component's raw class,
            // here List.
            if(type instanceof GenericArrayType) // Create array instance of the type component type.
            {
                Type componentType = ((GenericArrayType) type).getGenericComponentType();

                Type[] newTypes = types.clone();
                newTypes[0] = componentType;

                Object[] elements = (Object[]) Array.newInstance(componentType instanceof ParameterizedType
                        ? (Class<?>) ((ParameterizedType) componentType).getRawType() : (Class<?>) componentType, mElements.length);
                for(int i = 0; i < mElements.length; i++)
                {
                    elements[i] = mElements[i].convert(null, newTypes);
                }

                return elements;

            }
            else if(cls.isArray()) // Create new array instance with the same component type.
            {
                // A class target such as String[].class gives a new array of exactly the element
                // count, with the component class replacing types[0].
                Type componentType = cls.getComponentType();

                Type[] newTypes = types.clone();
                newTypes[0] = componentType;

                Object[] elements = (Object[]) Array.newInstance((Class<?>) componentType, mElements.length);
                for(int i = 0; i < mElements.length; i++)
                {
                    elements[i] = mElements[i].convert(null, newTypes);
                }

                return elements;
            }
            else if(List.class.isAssignableFrom(cls))
            {
                // For a parameterized List the result is always an ArrayList, and the type
                // argument becomes types[0] for each element, e.g. List<Integer> converts elements
                // with Integer first.
                if(type instanceof ParameterizedType) // Default List implementation is used.
                {
                    Type parameterType = ((ParameterizedType) type).getActualTypeArguments()[0];

                    Type[] newTypes = types.clone();
                    newTypes[0] = parameterType;

                    List<Object> array = new ArrayList<Object>();
                    for(int i = 0; i < mElements.length; i++)
                    {
                        array.add(mElements[i].convert(null, newTypes));
                    }
                    return array;

                }
                else if(types.length > 1) // Element types follow the List type.
                {
                    // With a raw List class the types after it describe the elements, e.g.
                    // {List.class, String.class} converts each element with {String.class}; a raw
                    // List with nothing after it reaches the error below.
                    Type[] newTypes = new Type[types.length - 1];
                    System.arraycopy(types, 1, newTypes, 0, types.length - 1);

                    List<Object> array = new ArrayList<Object>();

                    for(SimpleSettingValue_v1 value: mElements)
                    {
                        array.add(value.convert(null, newTypes));
                    }

                    return array;
                }
            }
            else if(Map.class.isAssignableFrom(cls) && mType.getTypeParameters()[0].getBaseId().equals("KVP"))
            {
                // A Map target always gives a new HashMap; null elements are skipped, and a
                // repeated key keeps the last value.
                Type[] newTypes = types.clone();
                newTypes[0] = KeyValuePair.class;

                Map<Object, Object> array = new HashMap<Object, Object>();
                for(SimpleSettingValue_v1 value: mElements)
                {
                    if(value != null)
                    {
                        @SuppressWarnings("unchecked")
                        KeyValuePair<Object, Object> tmp = (KeyValuePair<Object, Object>) value.convert(null, newTypes);
                        array.put(tmp.getKey(), tmp.getValue());
                    }
                }
                return array;
            }

            // Reached for any target none of the branches above accept.
            String errMsg = "Can not convert " + getClass().getName() + " to " + ((Class<?>) cls).getName() + ".";

            SettingsLog.e(TAG, errMsg);
            throw new RuntimeException(errMsg);
        }
    }

    /**
     * Element text passes through encodeSeparator with these two strings before joining, and
     * through decodeSeparator with the same two after splitting, so the split sees only the
     * joining separators.
     */
    private static final String sSeparator = "|";
    private static final String sReplacementPrefix = "%%";

    public @Override
    String[] serialize()
    {
        String[] retVal;

        // A null array and an empty array give different strings, NULL_STR and "", and deserialize
        // tells them apart again.
        if(mElements == null) // null value serialization.
        {
            retVal = new String[]{ NULL_STR };

        }
        else
        {
            // Three elements give their three encoded forms joined as x|y|z, with no separator
            // before the first.
            StringBuilder retStr = new StringBuilder();
            boolean first = true;

            for(SimpleSettingValue_v1 val: mElements)
            {
                if(!first)
                {
                    retStr.append(sSeparator);
                }
                first = false;

                retStr.append(SettingsStringEncoder_v1.encodeSeparator(val.serializeSimple(), sSeparator, sReplacementPrefix));
            }
            retVal = new String[]{ retStr.toString() };
        }

        return retVal;
    }

    public @Override
    void deserialize( String[] value )
    {
        if(value == null || value.length == 0)
        {
            String errMsg = "deserialize(String[] value) - Value can not be null or empty.";

            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException("Value can not be null or empty");
        }

        String valStr = value[0];

        // The null marker is checked before the empty case, and an empty string gives zero
        // elements rather than one empty element.
        if(valStr.equals(NULL_STR)) // De-serialization of the null value.
        {
            mElements = null;

        }
        else if(TextUtils.isEmpty(valStr))
        {
            mElements = new SimpleSettingValue_v1[0];

        }
        else
        {
            // Every separator splits, so "a|b|" gives the three pieces "a", "b" and an empty one;
            // each piece is decoded and then parsed by a new element of the parameter type.
            String[] elements = splitOnSeparator(valStr, sSeparator);

            mElements = new SimpleSettingValue_v1[elements.length];
            for(int i = 0; i < elements.length; i++)
            {
                String tmp = SettingsStringEncoder_v1.decodeSeparator(elements[i], sSeparator, sReplacementPrefix);

                SimpleSettingValue_v1 setting = (SimpleSettingValue_v1) mType.getTypeParameters()[0].getInstance();
                setting.deserializeSimple(tmp);
                mElements[i] = setting;
            }

            // Only the first line is read; any further lines only cause a warning.
            if(value.length > 1)
            {
                SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
            }

        }
    }

    /**
     * Unlike String.split, which would read "|" as a regex alternation, this takes the separator
     * literally and keeps empty pieces, trailing ones too, and always returns at least one piece,
     * e.g. "a||b" gives "a", "" and "b".
     */
    private String[] splitOnSeparator( String string, String separator )
    {
        ArrayList<String> array = new ArrayList<String>();

        int start = 0;
        int end = string.indexOf(separator, start);
        while(end != -1)
        {
            array.add(string.substring(start, end));
            start = end + separator.length();
            end = string.indexOf(separator, start);
        }

        array.add(string.substring(start, string.length()));

        return array.toArray(new String[array.size()]);
    }

    public @Override
    String serializeSimple()
    {
        // The single-line form lets this array be written inside an enclosing value's text.
        return serialize()[0];
    }

    public @Override
    void deserializeSimple( String value )
    {
        deserialize(new String[]{ value });
    }

    public @Override
    SettingValue_v1 clone()
    {
        // The copy shares mType but gets its own array, with each element copied through its own
        // clone.
        SettingArray_v1 newValue = new SettingArray_v1(mType);

        if(mElements == null) // Clone of the null value.
        {
            newValue.mElements = null;

        }
        else
        {
            newValue.mElements = new SimpleSettingValue_v1[mElements.length];

            for(int i = 0; i < mElements.length; i++)
            {
                newValue.mElements[i] = (SimpleSettingValue_v1) mElements[i].clone();
            }
        }

        return newValue;
    }

    public @Override
    boolean equals( SettingValue_v1 value )
    {
        boolean retVal;

        // Values of another class or another setting type are never equal; a null element array
        // equals only another null one.
        if(!(value instanceof SettingArray_v1))
        {
            retVal = false;

        }
        else
        {
            SettingArray_v1 tmp = (SettingArray_v1) value;

            if(!mType.equals(tmp.getType()))
            {
                retVal = false;

            }
            else
            {
                if(mElements == null || tmp.mElements == null)
                {
                    retVal = mElements == tmp.mElements;

                }
                else if(mElements.length != tmp.mElements.length)
                {
                    retVal = false;

                }
                else
                {
                    // Pair elements are compared as maps keyed by the plain converted key, so
                    // order is ignored, e.g. [a=1, b=2] equals [b=2, a=1]; a key in the other
                    // array that is missing here, or maps to an unequal value, makes them unequal.
                    if(mType.getTypeParameters()[0].getBaseId().equals("KVP"))
                    {
                        Map<Object, SimpleSettingValue_v1> elements = new HashMap<Object, SimpleSettingValue_v1>();
                        for(SimpleSettingValue_v1 element: mElements)
                        {
                            SettingKeyValuePair_v1 pair = (SettingKeyValuePair_v1) element;
                            elements.put(pair.getKey().convert(null), pair.getValue());
                        }

                        for(SimpleSettingValue_v1 element: tmp.mElements)
                        {
                            SettingKeyValuePair_v1 pair = (SettingKeyValuePair_v1) element;
                            SimpleSettingValue_v1 val = elements.get(pair.getKey().convert(null));

                            if(val == null || !val.equals(pair.getValue()))
                            {
                                return false;
                            }
                        }
                    }
                    else
                    {
                        // Other element types are compared position by position.
                        for(int i = 0; i < mElements.length; i++)
                        {
                            boolean eq;
                            if(mElements[i] == null)
                            {
                                eq = tmp.mElements[i] == null;

                            }
                            else
                            {
                                eq = mElements[i].equals(tmp.mElements[i]);
                            }
                            if(!eq)
                                return false;
                        }
                    }
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    public @Override
    AbstractSettingValue newSettingValue()
    {
        // The element type is then derived from this value's own first type parameter.
        return newSettingValueEx(null);
    }

    /**
     * Builds a SettingArray of the given element type, or of the one derived from mType when it is
     * null, and converts each element into that type; a null element array stays null.
     */
    private AbstractSettingValue newSettingValueEx( SettingType expectedElementType )
    {
        SettingType valueType = expectedElementType;

        if(valueType == null)
        {
            valueType = SettingType_v1.newType(mType.getTypeParameters()[0]);
        }

        SettingArray newValue = (SettingArray) SettingType.Array(valueType).getInstance();

        if(mElements == null)
        {
            newValue.setElements(null);
        }
        else
        {
            AbstractSettingValue[] tmp = new AbstractSettingValue[mElements.length];
            for(int i = 0; i < mElements.length; i++)
                tmp[i] = mElements[i].newSettingValue(valueType);
            newValue.setElements(tmp);
        }

        return newValue;
    }

    /**
     * Builds a SettingEnumMap whose keys are matched by enum constant name, so a key from another
     * enum class with the same name still maps. Keys with no matching constant, and values that
     * convert to null, are skipped with a warning. The EnumMap is created only when the first
     * entry is accepted and the instance has none yet.
     */
    private AbstractSettingValue newEnumMapValue( SettingType expectedType )
    {
        SettingEnumMap newValue = (SettingEnumMap) expectedType.getInstance();

        if(mElements == null)
        {
            newValue.assign(null);

        }
        else
        {
            for(SimpleSettingValue_v1 keyValuePair: mElements)
            {
                SettingKeyValuePair_v1 kvp = (SettingKeyValuePair_v1) keyValuePair;
                SettingEnum_v1 key = (SettingEnum_v1) kvp.getKey();

                Enum<?> newKey = (Enum<?>) newValue.getEnumConstants().get(key.getValue().name());
                if(newKey != null)
                {
                    AbstractSettingValue newVal = kvp.getValue().newSettingValue(newValue.getValueType());
                    if(newVal != null)
                    {
                        if(newValue.getMap() == null)
                        {
                            newValue.assign(new EnumMap(newValue.getKeyType()));
                        }
                        newValue.getMap().put(newKey, newVal);
                    }
                    else
                    {
                        SettingsLog.w(TAG, "newEnumMapValue - element value not defined for key: " + key.getValue().name());
                    }
                }
                else
                {
                    SettingsLog.w(TAG, "newEnumMapValue - no enum value defined for '" + key.getValue().name() + "' in '" + newValue.getKeyType().getSimpleName() + "'");
                }
            }
        }

        return newValue;
    }

    @SuppressWarnings("unchecked")
    public @Override
    AbstractSettingValue newSettingValue( SettingType expectedType )
    {
        AbstractSettingValue retVal;

        // The checks run in order: the exact array type of this value, then any other array type
        // with its element type, then an enum map when elements are pairs whose key type base id
        // starts with "ENUM"; anything else logs a warning and falls back to this value's own
        // array type.
        if(SettingType.Array(SettingType_v1.newType(mType.getTypeParameters()[0])).equals(expectedType))
        {
            retVal = newSettingValue();

        }
        else if(expectedType.getBaseType() == SettingType.EBaseType.ARRAY)
        {
            retVal = newSettingValueEx(expectedType.getSettingTypeParameters()[0]);

        }
        else if(expectedType.getBaseType() == SettingType.EBaseType.EMAP && mType.getTypeParameters()[0].getBaseId().equals("KVP") && mType.getTypeParameters()[0].getTypeParameters()[0].getBaseId().startsWith("ENUM"))
        {
            retVal = newEnumMapValue(expectedType);

        }
        else
        {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
            retVal = newSettingValue();
        }

        return retVal;
    }

    public @Override
    String toString()
    {
        String retStr = "";

        // Elements are joined with ", " and the trailing ", " is cut off, e.g. "1, 2"; a null or
        // empty array gives an empty string.
        if(mElements != null && mElements.length != 0)
        {
            for(SimpleSettingValue_v1 value: mElements)
                retStr += value.toString() + ", ";
            retStr = retStr.substring(0, retStr.length() - 2);
        }

        return retStr;
    }

    private static final String TAG = SettingArray_v1.class.getSimpleName();
}

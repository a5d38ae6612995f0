/*
 * Holds a list setting as an array of simple setting values, each created from the list type's
 * first type parameter. assign fills the array from a List, Collection, object array or, when
 * elements are key-value pairs, a Map. convert goes the other way: it hands each element a type
 * chain whose first entry is the target element type and collects the results into an array, list
 * or map. serialize writes one line per element, deserialize rebuilds elements from those lines,
 * and a null list is kept as a single "_null_" line. clone and equals work element by element.
 */
package com.lanvino.common.controller.settings_old.types;

import com.lanvino.common.controller.settings_old.KeyValuePair;
import com.lanvino.common.util.Log;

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

public class SettingList extends SettingValue {
    private static final String LOG_TAG = "SettingList";
    /**
     * Null means the whole list is null, which is distinct from an empty array; serialize,
     * convert, toString and equals each treat the two cases differently.
     */
    private SimpleSettingValue[] mElements;

    public SettingList(SettingType type) {
        super(type);
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        // A null value makes the list null rather than empty, and serialize later writes it as
        // "_null_".
        if (value == null)
            mElements = null;
        else {
            Object[] array;

            if (value instanceof List) {
                array = ((List<?>)value).toArray();
            } else if (value instanceof Collection) {
                array = ((Collection<?>)value).toArray();
            } else if (value.getClass().isArray()) {
                // The cast needs an array of objects, such as String[] or Long[]; each item then
                // goes to assign on its own fresh element.
                array = (Object[])value;
            } else if (value instanceof Map && mType.getTypeParameters()[0].getBaseId().equals("KVP")) {
                Map<?,?> map = (Map<?,?>)value;
                Object[] keys = map.keySet().toArray();
                array = new Object[keys.length];
                for (int i = 0; i < keys.length; i++) {
                    array[i] = new KeyValuePair<Object, Object>(keys[i], map.get(keys[i]));
                }
            } else {
                String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
                Log.e(LOG_TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            }

            // A new array replaces the old one, and each slot gets a fresh instance from the
            // element type before its value is assigned, so earlier elements are never reused.
            mElements = new SimpleSettingValue[array.length];
            for (int i = 0; i < array.length; i++) {
                mElements[i] = (SimpleSettingValue)mType.getTypeParameters()[0].getInstance();
                mElements[i].assign(array[i]);
            }
        }
    }

    @Override
    public Object convert(Object obj, Type...types) {
        // A null list converts to null whatever target or types were passed.
        if (mElements == null)
            obj = null;
        else if (obj == null && (types == null || types.length == 0)) {
            // With no target and no types, the result is a new Object[] of each element's default
            // conversion.
            obj = new Object[mElements.length];
            for (int i = 0; i < mElements.length; i++) {
                ((Object[])obj)[i] = mElements[i].convert(null);
            }
        } else if (obj != null && obj.getClass().isArray()) {
            // An array target is reused when it is long enough. With 3 elements, a String[2] is
            // replaced by a new String[3], while a String[5] keeps its instance and has slots 3
            // and 4 set to null.
            Type componentType = obj.getClass().getComponentType();
            Object[] objs = (Object[])obj;
            if (objs.length < mElements.length) {
                obj = Array.newInstance((Class<?>)componentType, mElements.length);
                objs = (Object[])obj;
            }

            // The array's component type is put in front of the given types, so types {A, B} on a
            // String[] target become {String.class, A, B} for each element.
            Type[] newTypes;
            if (types == null || types.length == 0) {
                newTypes = new Type[] { componentType };
            } else {
                newTypes = new Type[types.length + 1];
                newTypes[0] = componentType;
                System.arraycopy(types, 0, newTypes, 1, newTypes.length - 1);
            }

            for (int i = 0; i < mElements.length; i++) {
                objs[i] = mElements[i].convert(null, newTypes);
            }
            for (int i = mElements.length; i < objs.length; i++) {
                objs[i] = null;
            }

        } else if (obj instanceof List) {
            // An existing list is cleared and refilled in element order, and the types reach the
            // elements unchanged.
            List<Object> list = (List<Object>)obj;
            list.clear();
            for (SimpleSettingValue element : mElements) {
                list.add(element.convert(null, types));
            }
        } else if (obj instanceof Map && mType.getTypeParameters()[0].getBaseId().equals("KVP")) {
            // An existing map is cleared and refilled from pairs produced by the elements; a later
            // pair with the same key overwrites an earlier one.
            Map<Object,Object> map = (Map<Object,Object>)obj;
            map.clear();

            Type[] newTypes;
            if (types == null || types.length == 0) {
                newTypes = new Type[] {KeyValuePair.class};
            } else {
                newTypes = new Type[types.length + 1];
                newTypes[0] = KeyValuePair.class;
                System.arraycopy(types, 0, newTypes, 1, newTypes.length - 1);
            }

            for (SimpleSettingValue element : mElements) {
                KeyValuePair<?,?> pair = (KeyValuePair<?,?>)element.convert(null, newTypes);
                map.put(pair.getKey(), pair.getValue());
            }
        } else {
            // create object instance using the given types
            Type type = types[0];
            // A ParameterizedType gives its raw class; a GenericArrayType is handled before cls is
            // used. When obj is null, types must hold at least one entry here.
            Class<?> cls = type instanceof ParameterizedType ? (Class<?>)((ParameterizedType)type).getRawType()
                    : (type instanceof Class ? (Class<?>)type : null);
            // A generic array such as List<String>[] is built from the raw class of its component,
            // and that component type replaces types[0] for each element.
            if (type instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType)type).getGenericComponentType();
                Type[] newTypes = types.clone();
                newTypes[0] = componentType;

                obj = Array.newInstance(componentType instanceof ParameterizedType
                        ? (Class<?>)((ParameterizedType)componentType).getRawType() : (Class<?>)componentType, mElements.length);
                for (int i = 0; i < mElements.length; i++) {
                    ((Object[])obj)[i] = mElements[i].convert(null, newTypes);
                }
            } else if (cls.isArray()) {
                // A plain array class such as Long[] is handled the same way, with its component
                // class replacing types[0].
                Type componentType = cls.getComponentType();
                Type[] newTypes = types.clone();
                newTypes[0] = componentType;

                obj = Array.newInstance((Class<?>)componentType, mElements.length);
                for (int i = 0; i < mElements.length; i++) {
                    ((Object[])obj)[i] = mElements[i].convert(null, newTypes);
                }
            } else if (List.class.isAssignableFrom(cls)) {
                // A parameterized list passes its type argument down, so List<Long> gives each
                // element Long.class first; the result is always a new ArrayList.
                if (type instanceof ParameterizedType) {
                    Type componentType = ((ParameterizedType)type).getActualTypeArguments()[0];
                    Type[] newTypes = types.clone();
                    newTypes[0] = componentType;

                    List<Object> list = new ArrayList<Object>();
                    for (SimpleSettingValue element : mElements) {
                        list.add(element.convert(null, newTypes));
                    }
                    obj = list;
                } else if (types.length > 1) {
                    // A raw List class drops types[0] and gives the rest to the elements:
                    // {List.class, Long.class} converts each element with {Long.class}.
                    Type[] newTypes = new Type[types.length - 1];
                    System.arraycopy(types, 1, newTypes, 0, types.length - 1);

                    List<Object> list = new ArrayList<Object>();
                    for (SimpleSettingValue element : mElements) {
                        list.add(element.convert(null, newTypes));
                    }
                    obj = list;
                } else {
                    String errMsg = "Can not convert " + getClass().getName() + " to " + cls.getName() + ".";
                    Log.e(LOG_TAG, errMsg);
                    throw new RuntimeException(errMsg);
                }
            } else if (Map.class.isAssignableFrom(cls) && mType.getTypeParameters()[0].getBaseId().equals("KVP")) {
                // A map target needs key-value pair elements. When the key type's id starts with
                // "ENUM", that type's tag is used as the EnumMap key class; otherwise a HashMap is
                // built.
                Type[] newTypes = types.clone();
                newTypes[0] = KeyValuePair.class;

                Map<Object,Object> map;
                if (mType.getTypeParameters()[0].getTypeParameters()[0].getTypeId().startsWith("ENUM")) {
                    map = new EnumMap((Class)mType.getTypeParameters()[0].getTypeParameters()[0].getTag());
                } else {
                    map = new HashMap<Object,Object>();
                }
                for (SimpleSettingValue element : mElements) {
                    KeyValuePair<?,?> pair = (KeyValuePair<?,?>)element.convert(null, newTypes);
                    map.put(pair.getKey(), pair.getValue());
                }
                obj = map;
            } else {
                String errMsg = "Can not convert " + getClass().getName() + " to " + cls.getName() + ".";
                Log.e(LOG_TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }

        return obj;
    }

    @Override
    public String[] serialize() {
        // A null list and an empty list serialize differently: {"_null_"} versus a zero-length
        // array.
        String[] result;
        if (mElements == null) {
            result = new String[] {
                "_null_"
            };
        } else {
            result = new String[mElements.length];
            for (int i = 0; i < mElements.length; i++) {
                // each element is considered a line of text
                result[i] = mElements[i].serializeSimple();
            }
        }

        return result;
    }

    @Override
    public void deserialize(String[] value) {
        // A null array throws; an empty array gives an empty list.
        if (value == null) {
            Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null.");
            throw new IllegalArgumentException("Value can not be null");
        }

        // Null and empty lines are not counted and are skipped below, so {"5", "", "7"} gives two
        // elements.
        int length = 0;
        for (String element : value) {
            if (element == null || element.equals(""))
                continue; // skip
            length++;
        }
        mElements = new SimpleSettingValue[length];

        if (length == 0) {
            // do nothing
        } else if (length == 1 && "_null_".equals(value[0])) {
            // A single "_null_" line, as serialize writes for a null list, restores null instead
            // of an element.
            mElements = null;
        } else {
            int idx = 0;
            for (String element : value) {
                if (element == null || element.equals(""))
                    continue; // skip
                SimpleSettingValue setting = (SimpleSettingValue)mType.getTypeParameters()[0].getInstance();
                setting.deserializeSimple(element);
                mElements[idx] = setting;
                idx++;
            }
        }
    }

    @Override
    public SettingValue clone() {
        // Each element is cloned so the copy shares no element objects with this list; a null list
        // stays null in the copy.
        SettingList result = new SettingList(mType);
        if (mElements != null) {
            result.mElements = new SimpleSettingValue[mElements.length];
            for (int i = 0; i < mElements.length; i++) {
                result.mElements[i] = (SimpleSettingValue)mElements[i].clone();
            }
        }
        return result;
    }

    @Override
    public boolean equals(SettingValue value) {
        if (value instanceof SettingList) {
            SettingList sl = (SettingList)value;
            // Lists of different setting types are never equal, even when their elements match.
            if (!mType.equals(sl.getType())) {
                return false;
            } else if (mElements != null && sl.mElements != null) {
                if (mElements.length != sl.mElements.length) {
                    return false;
                } else {
                    for (int i = 0; i < mElements.length; i++) {
                        if (mElements[i] == null) {
                            if (sl.mElements[i] != null) {
                                return false;
                            }
                        } else if (!mElements[i].equals(sl.mElements[i])) {
                            return false;
                        }
                    }
                }
            } else if (mElements != sl.mElements) { // only one of them is null
                return false;
            }

            // at the end, return true
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        String retVal = "";
        // Null and empty lists both print as an empty string.
        if (mElements == null || mElements.length == 0) {
            return retVal; // empty string
        } else {
            for (SimpleSettingValue value : mElements) {
                retVal += value.toString() + ", ";
            }
            // The trailing ", " is cut off, so elements 1 and 2 build "1, 2, " and return "1, 2".
            retVal = retVal.substring(0, retVal.length() - 2);
        }
        return retVal;
    }
}

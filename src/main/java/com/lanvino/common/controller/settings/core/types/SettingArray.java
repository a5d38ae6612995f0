/*
 * Holds a sequence of element setting values, each built from the first setting type parameter,
 * and converts between that sequence and Java arrays, Collections and Lists, and also Maps when
 * the elements are key-value pairs. assign flattens the incoming value into an Object array and
 * assigns each item to a fresh element. convert goes the other way: it either fills a container
 * the caller passes in, or builds a container from the Type in types[0] and passes the element
 * type on to each element. A null element array stands for a null setting and is written as JSON
 * null. Key-value arrays compare equal regardless of element order.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.KeyValuePair;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingArray extends AbstractSettingValue {

    private static final String TAG = "SettingArray";

    /**
     * Null means the setting itself is null, which is distinct from an empty array.
     */
    private AbstractSettingValue[] mElements;

    public SettingArray(SettingType type) {
        super(type);
    }

    public AbstractSettingValue[] getElements() {
        return mElements;
    }

    public void setElements(AbstractSettingValue[] elements) {
        mElements = elements;
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if (value == null) {
            mElements = null;
        } else {
            Object[] array;
            if (value instanceof List<?>) {
                array = ((List<?>)value).toArray();
            } else if (value instanceof Collection<?>) {
                array = ((Collection<?>)value).toArray();
            } else if (value.getClass().isArray()) {
                array = (Object[])value;
            } else if (value instanceof Map<?, ?> && mType.getSettingTypeParameters()[0].getBaseType() == SettingType.EBaseType.KVP) {
                Map<?, ?> map = (Map<?, ?>)value;
                Object[] keys = map.keySet().toArray();
                array = new Object[keys.length];
                for (int i = 0; i < keys.length; i++) {
                    array[i] = new KeyValuePair<>(keys[i], map.get(keys[i]));
                }
            } else {
                String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            }
            // Every item gets a new element instance from the element type, and that element's own
            // assign decides how the raw item is interpreted.
            mElements = new AbstractSettingValue[array.length];
            for (int i = 0; i < array.length; i++) {
                mElements[i] = mType.getSettingTypeParameters()[0].getInstance();
                mElements[i].assign(array[i]);
            }
        }// (value == null)
    }

    @Override
    public Object convert(Object obj, Type... types) {
        Object converted;
        // A null setting converts to null whatever target or types were given.
        if (mElements == null) {
            converted = null;
        } else if (obj == null && (types == null || types.length == 0)) {
            converted = new Object[mElements.length];
            Object[] array = (Object[])converted;
            for (int i = 0; i < mElements.length; i++) {
                array[i] = mElements[i].convert(null);
            }
        } else if (obj != null && obj.getClass().isArray()) {
            Type elemType = obj.getClass().getComponentType();
            converted = (Object[])obj;
            Object[] array = (Object[])converted;
            if (array.length < mElements.length) {
                array = (Object[])Array.newInstance((Class<?>)elemType, mElements.length);
                converted = array;
            }
            Type [] elemTypes;
            if (types != null && types.length != 0) {
                // The component type is prepended to the caller's types, so types {X} become
                // {String.class, X} for a String[] target.
                elemTypes = new Type[types.length + 1];
                elemTypes[0] = elemType;
                System.arraycopy(types, 0, elemTypes, 1, elemTypes.length - 1);
            } else {
                elemTypes = new Type[] {elemType};
            }
            for (int i = 0; i < mElements.length; i++) {
                array[i] = mElements[i].convert(null, elemTypes);
            }
            for (int i = mElements.length; i < array.length; i++){
                array[i] = null;
            }
        } else if (obj instanceof List<?>) {
            converted = obj;
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>)converted;
            list.clear();
            for (AbstractSettingValue element : mElements) {
                list.add(element.convert(null, types));
            }
        } else if (obj instanceof Map<?, ?> && mType.getSettingTypeParameters()[0].getBaseType() == SettingType.EBaseType.KVP) {
            converted = obj;
            @SuppressWarnings("unchecked")
            Map<Object, Object> map = (Map<Object, Object>)converted;
            map.clear();
            Type [] elemTypes;
            if (types != null && types.length != 0) {
                elemTypes = new Type[types.length + 1];
                elemTypes[0] = KeyValuePair.class;
                System.arraycopy(types, 0, elemTypes, 1, elemTypes.length - 1);
            } else {
                // Without hints, elements are asked for a KeyValuePair with untyped key and value.
                elemTypes = new Type[] {KeyValuePair.class, Object.class, Object.class};
            }
            for (AbstractSettingValue value : mElements) {
                @SuppressWarnings("unchecked")
                KeyValuePair<Object, Object> kvp = (KeyValuePair<Object, Object>)value.convert(null, elemTypes);
                map.put(kvp.getKey(), kvp.getValue());
            }
        } else if (types[0] instanceof GenericArrayType) {
            Type elemType = ((GenericArrayType)types[0]).getGenericComponentType();
            Type [] elemTypes = types.clone();
            elemTypes[0] = elemType;
            converted = Array.newInstance(rawClass(elemType), mElements.length);
            Object[] array = (Object[])converted;
            for (int i = 0; i < mElements.length; i++) {
                array[i] = mElements[i].convert(null, elemTypes);
            }
        } else if (types[0] instanceof Class && ((Class<?>)types[0]).isArray()) {
            Type elemType = ((Class<?>)types[0]).getComponentType();
            Type [] elemTypes = types.clone();
            elemTypes[0] = elemType;
            converted = Array.newInstance((Class<?>)elemType, mElements.length);
            Object[] array = (Object[])converted;
            for (int i = 0; i < mElements.length; i++) {
                array[i] = mElements[i].convert(null, elemTypes);
            }
        } else if (List.class.isAssignableFrom(rawClass(types[0]))) {
            // For a parameterized List such as List<String>, the first type argument becomes the
            // element type and a new ArrayList is returned.
            if (types[0] instanceof ParameterizedType) {
                Type elemType = ((ParameterizedType)types[0]).getActualTypeArguments()[0];
                Type [] elemTypes = types.clone();
                elemTypes[0] = elemType;
                List<Object> list = new ArrayList<>();
                converted = list;
                for (AbstractSettingValue element : mElements) {
                    list.add(element.convert(null, elemTypes));
                }
                return converted;
            }
            // For a raw List, the remaining types describe the elements, so {List.class,
            // String.class} gives each element {String.class}; a raw List with no further types
            // cannot be converted and throws.
            if (types.length > 1) {
                Type [] elemTypes = new Type[types.length - 1];
                System.arraycopy(types, 1, elemTypes, 0, types.length - 1);
                List<Object> list = new ArrayList<>();
                converted = list;
                for (AbstractSettingValue element : mElements) {
                    list.add(element.convert(null, elemTypes));
                }
            } else {
                String errMsg = "Can not convert " + getClass().getName() + " to " + ((Class<?>)types[0]).getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        } else if (Map.class.isAssignableFrom((Class<?>)types[0]) && mType.getSettingTypeParameters()[0].getBaseType() == SettingType.EBaseType.KVP) {
            Type [] elemTypes = types.clone();
            elemTypes[0] = KeyValuePair.class;
            Map<Object, Object> map = new HashMap<>();
            converted = map;
            for (AbstractSettingValue element : mElements) {
                if (element != null) {
                    @SuppressWarnings("unchecked")
                    KeyValuePair<Object, Object> kvp = (KeyValuePair<Object, Object>)element.convert(null, elemTypes);
                    map.put(kvp.getKey(), kvp.getValue());
                }
            }
        } else {
            String errMsg = "Can not convert " + getClass().getName() + " to " + ((Class<?>)types[0]).getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new RuntimeException(errMsg);
        }
        return converted;
    }

    @Override
    public void serialize(JsonWriter out) {
        try {
            if (mElements == null) {
                // A null setting is written as JSON null rather than as an empty array.
                out.nullValue();
            } else {
                out.beginArray();
                for (AbstractSettingValue element : mElements) {
                    element.serialize(out);
                }
                out.endArray();
            }
        } catch (IOException e) {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deserialize(JsonReader in) {
        try {
            // JSON null restores the null state; otherwise every array item gets a fresh element
            // instance that reads itself until the array ends.
            if (in.peek() == JsonToken.NULL) {
                mElements = null;
                in.nextNull();
            } else {
                ArrayList<AbstractSettingValue> elements = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    AbstractSettingValue element = mType.getSettingTypeParameters()[0].getInstance();
                    element.deserialize(in);
                    elements.add(element);
                }
                in.endArray();
                mElements = elements.toArray(new AbstractSettingValue[elements.size()]);
            }
        } catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public AbstractSettingValue clone() {
        SettingArray result = new SettingArray(mType);
        if (mElements == null) {
            result.mElements = null;
        } else {
            // Deep copy: each element is cloned, so the copy shares no element objects with this
            // array.
            result.mElements = new AbstractSettingValue[mElements.length];
            for (int i = 0; i < mElements.length; i++) {
                result.mElements[i] = mElements[i].clone();
            }
        }
        return result;
    }

    @Override
    public boolean equals(AbstractSettingValue value) {
        boolean result;
        if (!(value instanceof SettingArray)) {
            result = false;
        } else {
            SettingArray sa = (SettingArray)value;
            if (!mType.equals(sa.getType())) {
                result = false;
            } else if (mElements == null || sa.mElements == null) {
                // Two null arrays are equal, but a null array never equals a non-null one,
                // including an empty one.
                result = (mElements == sa.mElements);
            } else if (mElements.length != sa.mElements.length) {
                result = false;
            } else {
                // Key-value arrays are compared as maps, keyed by each key's default conversion,
                // so [a=1, b=2] equals [b=2, a=1]; the lengths were already checked to be equal.
                if (mType.getSettingTypeParameters()[0].getBaseType() == SettingType.EBaseType.KVP) {
                    Map<Object, AbstractSettingValue> map = new HashMap<>();
                    for (AbstractSettingValue ssv : mElements) {
                        SettingKeyValuePair skvp = (SettingKeyValuePair)ssv;
                        map.put(skvp.getKey().convert(null), skvp.getValue());
                    }
                    for (AbstractSettingValue ssv : sa.mElements) {
                        SettingKeyValuePair skvp = (SettingKeyValuePair)ssv;
                        AbstractSettingValue val = map.get(skvp.getKey().convert(null));
                        // A key of the other array that is missing here, or one mapped to a
                        // different value, ends the comparison with false.
                        if (val == null || !val.equals(skvp.getValue())) {
                            return false;
                        }
                    }
                } else {
                    // Other element types are compared position by position, with null elements
                    // equal only to nulls.
                    boolean eq;
                    for (int i = 0; i < mElements.length; i++) {
                        if (mElements[i] == null) {
                            if (sa.mElements[i] == null) {
                                eq = true;
                            } else {
                                eq = false;
                            }
                        } else {
                            eq = mElements[i].equals(sa.mElements[i]);
                        }
                        if (!eq) {
                            return false;
                        }
                    }
                }
                result = true;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        String retVal = "";
        if (mElements != null && mElements.length != 0) {
            for (AbstractSettingValue value : mElements) {
                retVal += value.toString() + ", ";
            }
            // Drops the trailing ", ", so elements 1 and 2 give "1, 2"; a null or empty array
            // gives an empty string.
            retVal = retVal.substring(0, retVal.length() - 2);
        }
        return retVal;
    }
}

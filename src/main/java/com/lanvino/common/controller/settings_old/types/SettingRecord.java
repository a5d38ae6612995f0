/*
 * Holds a fixed-length record of simple setting values, one per type parameter of its setting
 * type, created in the constructor and never resized. assign and deserialize fill the elements in
 * parameter order; they fail when there are too few inputs and only warn when there are extra.
 * convert builds arrays or lists from the elements as the list setting does, but without map
 * targets. The record serializes to one line: each element's text is encoded and joined with "|",
 * and deserialize splits first and decodes afterwards.
 */
package com.lanvino.common.controller.settings_old.types;

import com.lanvino.common.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SettingRecord extends SimpleSettingValue {
    private static final String LOG_TAG = "SettingRecord";
    /**
     * This prefix is passed to SettingsStringEncoder together with the separator, both when
     * serialize encodes element text and when deserialize decodes it.
     */
    private static final String sReplacementPrefix = "%%";
    /**
     * The same literal joins elements in serialize and splits them in splitOnSeparator.
     */
    public static final String sSeparator = "|";
    private SimpleSettingValue[] mElements;

    public SettingRecord(SettingType type) {
        super(type);

        // Each element is created from its own type parameter, so the element count equals the
        // parameter count from here on; clone relies on this when it overwrites the slots.
        mElements = new SimpleSettingValue[mType.getTypeParameters().length];
        for (int i = 0; i < mType.getTypeParameters().length; i++) {
            mElements[i] = (SimpleSettingValue)mType.getTypeParameters()[i].getInstance();
        }
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        Object[] array;
        if (value instanceof List) {
            array = ((List<?>)value).toArray();
        } else if (value instanceof Collection) {
            array = ((Collection<?>)value).toArray();
        } else if (value.getClass().isArray()) {
            // Only arrays of objects pass the cast; each item goes to the element at the same
            // position.
            array = (Object[])value;
        } else {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            Log.e(LOG_TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }

        // The length check runs before any assignment, so a short input leaves every element
        // unchanged; two items for a three-part record throw.
        if (array.length < mElements.length) {
            String errMsg = "Not enough elements to assing to setting record.";
            Log.e(LOG_TAG, errMsg);
            throw new RuntimeException(errMsg);
        }

        for (int i = 0; i < mType.getTypeParameters().length; i++) {
            mElements[i].assign(array[i]);
        }

        // Extra items are ignored once the first ones are assigned, and only a warning is logged:
        // four items for a three-part record use the first three.
        if (array.length > mElements.length) {
            String errMsg = "More than expected elements to assing to setting record.";
            Log.w(LOG_TAG, errMsg);
        }
    }

    @Override
    public Object convert(Object obj, Type...types) {
        // With no target and no types, each element's default conversion goes into a new Object[].
        if (obj == null && (types == null || types.length == 0)) {
            obj = new Object[mElements.length];
            for (int i = 0; i < mElements.length; i++) {
                ((Object[])obj)[i] = mElements[i].convert(null);
            }
        } else if (obj != null && obj.getClass().isArray()) {
            // As in the list setting, a long enough array is reused and its tail is nulled, while
            // a shorter one is replaced by a new array of the same component type. The component
            // type is put in front of the given types.
            Type componentType = obj.getClass().getComponentType();
            Object[] objs = (Object[])obj;
            if (objs.length < mElements.length) {
                obj = Array.newInstance((Class<?>)componentType, mElements.length);
                objs = (Object[])obj;
            }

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
        } else {
            // create object instance using the given types
            Type type = types[0];
            // A GenericArrayType leaves cls null; that case is tested first, so cls is only used
            // for a Class or a parameterized type.
            Class<?> cls = type instanceof ParameterizedType ? (Class<?>)((ParameterizedType)type).getRawType()
                    : type instanceof GenericArrayType ? null : (Class<?>)type;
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
                Type componentType = cls.getComponentType();
                Type[] newTypes = types.clone();
                newTypes[0] = componentType;

                obj = Array.newInstance((Class<?>)componentType, mElements.length);
                for (int i = 0; i < mElements.length; i++) {
                    ((Object[])obj)[i] = mElements[i].convert(null, newTypes);
                }
            } else if (List.class.isAssignableFrom(cls)) {
                // A parameterized list passes its type argument first, and a raw list drops
                // types[0] and uses the rest. A raw list with no other types throws.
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
        // Elements are joined in order with "|", so elements that serialize to "3" and "4" give
        // the line "3|4".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mElements.length; i++) {
            if (i != 0) {
                sb.append(sSeparator);
            }

            // Each element's text goes through encodeSeparator before joining and through
            // decodeSeparator after deserialize splits the line, in that order. A nested record's
            // own joined text is therefore encoded again at the outer level.
            sb.append(SettingsStringEncoder.encodeSeparator(mElements[i].serializeSimple(), sSeparator, sReplacementPrefix));
        }

        return new String[] {
            sb.toString()
        };
    }

    @Override
    public void deserialize(String[] value) {
        if (value == null || value.length == 0) {
            Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }

        // Only the first line is read; any further lines just log a warning at the end.
        String elemStr = value[0];
        // Splitting works on the raw line, before any element text is decoded.
        String[] elemArr = splitOnSeparator(elemStr, sSeparator);

        // Fewer parts than parameters throws before any element changes. For a two-part record,
        // "3" fails, while "3|4|5" fills both elements and logs a warning.
        if (elemArr.length < mType.getTypeParameters().length) {
            String errMsg = "Not enough elements to assing to setting record.";
            Log.e(LOG_TAG, errMsg);
            throw new RuntimeException(errMsg);
        }

        for (int i = 0; i < mType.getTypeParameters().length; i++) {
            String elem = SettingsStringEncoder.decodeSeparator(elemArr[i], sSeparator, sReplacementPrefix);
            mElements[i].deserializeSimple(elem);
        }

        if (elemArr.length > mType.getTypeParameters().length) {
            String errMsg = "More than expected elements to assing to setting record.";
            Log.w(LOG_TAG, errMsg);
        }

        if (value.length > 1) {
            Log.w(LOG_TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }

    @Override
    public String serializeSimple() {
        return serialize()[0];
    }

    @Override
    public void deserializeSimple(String value) {
        deserialize(new String[] {
            value
        });
    }

    @Override
    public SettingValue clone() {
        // The new record gets fresh elements from its constructor, and each slot is then
        // overwritten with a clone of this record's element.
        SettingRecord result = new SettingRecord(mType);
        for (int i = 0; i < mType.getTypeParameters().length; i++) {
            result.mElements[i] = (SimpleSettingValue)mElements[i].clone();
        }
        return result;
    }

    /**
     * Splits on the literal separator using indexOf, whereas String.split would read "|" as a
     * regular expression. Empty parts are kept: "a||b" gives {"a", "", "b"}, a trailing separator
     * adds a final "", and an empty string gives {""}.
     */
    private String[] splitOnSeparator(String string, String separator) {
        ArrayList<String> elements = new ArrayList<String>();
        int start = 0;
        int end = string.indexOf(separator, start);

        while(end != -1) {
            elements.add(string.substring(start, end));
            start = end + separator.length();
            end = string.indexOf(separator, start);
        }
        elements.add(string.substring(start, string.length()));

        return elements.toArray(new String[elements.size()]);
    }

    @Override
    public boolean equals(SettingValue value) {
        if (value instanceof SettingRecord) {
            SettingRecord sr = (SettingRecord)value;
            // Records of different setting types are never equal; otherwise elements are compared
            // position by position over this record's length.
            if (!mType.equals(sr.getType())) {
                return false;
            } else if (mElements != null && sr.mElements != null) {
                for (int i = 0; i < mElements.length; i++) {
                    if (mElements[i] == null) {
                        if (sr.mElements[i] != null) {
                            return false;
                        }
                    } else if (!mElements[i].equals(sr.mElements[i])) {
                        return false;
                    }
                }

                // true at the end if no inequality found yet
                return true;
            } else if (mElements != sr.mElements) { // only one of them is null
                return false;
            }

            // at the end, return true
            return true;
        }

        return false;
    }
}

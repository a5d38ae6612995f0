/*
 * Stores a fixed-length tuple of simple v1 setting values, one per type parameter of its
 * SettingType_v1, and moves it as a whole between collections or arrays, one line of text, and
 * typed Java targets. The constructor sizes mElements from the type, and nothing changes that
 * count afterwards. assign, deserialize and convert walk the elements by index and hand each slot
 * to that element's own assign, deserializeSimple or convert. serialize joins the elements' simple
 * forms with sSeparator after escaping each one through SettingsStringEncoder_v1, and deserialize
 * splits, unescapes and hands back each piece, so both sides must keep using the same separator
 * and prefix.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Composition type containing several primitive typed values in special order, which builds some meaningful structure
 * with specific name of every element of the structure.
 *
 * Composition type has un-modifiable structure. Which mean it has a fixed number of elements. The add and remove
 * operations are not applicable.
 * 
 * TODO: test escaping of separator.
 * 
 */
public class SettingRecord_v1 extends SimpleSettingValue_v1 {
    private static final String TAG = SettingRecord_v1.class.getSimpleName();

    /**
     * Element i has the type of type parameter i; the array length set in the constructor is the
     * record's arity for the whole life of the object.
     */
    private SimpleSettingValue_v1[] mElements;

    public SettingRecord_v1(SettingType_v1 type) {
        super(type);
        // Each slot is filled from its parameter type's getInstance and cast, so a parameter whose
        // instance is not a SimpleSettingValue_v1 fails here with ClassCastException.
        mElements = new SimpleSettingValue_v1[mType.getTypeParameters().length];
        for (int i = 0; i < mType.getTypeParameters().length; i++) {
            mElements[i] = (SimpleSettingValue_v1)mType.getTypeParameters()[i].getInstance();
        }
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        Object[] array;
        // The input is first flattened to Object[]; an array is cast directly, so it must have a
        // reference component type, and an int[] fails with ClassCastException.
        if (value instanceof List) {
            array = ((List<?>)value).toArray();
        }
        else if (value instanceof Collection) {
            array = ((Collection<?>)value).toArray();
        }
        else if (value.getClass().isArray()) {
            array = (Object[])value;
        }
        else {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
        
        // The length check runs before any slot changes, so a too-short input leaves the record
        // untouched, while a failure while assigning slot i leaves the slots before i already
        // changed. Extra items are ignored with a warning: a List of 4 items assigned to a
        // 3-element record uses items 0 to 2.
        if (array.length < mElements.length) {
            String errMsg = "Not enough elements to assing to setting record.";
            SettingsLog.e(TAG, errMsg);
            throw new RuntimeException(errMsg);
        }

        for (int i = 0; i < mType.getTypeParameters().length; i++) {
            mElements[i].assign(array[i]);
        }

        if (array.length > mElements.length) {
            String errMsg = "More than expected elements to assing to setting record.";
            SettingsLog.w(TAG, errMsg);
        }
    }

    @Override
    public Object convert(Object obj, Type... types){
        Object result;
        
        // With no target, the result is a new Object[] of each element's default conversion;
        // elements SettingLong_v1 5 and SettingString_v1 "a" give {5L, "a"}.
        if (obj == null && (types == null || types.length == 0)) {
            Object[] ar = new Object[mElements.length];
            result = ar;
            for (int i=0;i!=mElements.length;++i) {
                ar[i] = mElements[i].convert(null);
            }
        }
        else {
            if (obj != null) {
                Class<?> cls = obj.getClass();
                // A caller's array is filled in place when it has room for every element;
                // otherwise a new array of the same component type is returned and the caller's
                // array is not changed. For three elements, String[5] gets slots 0 to 2 filled and
                // 3 to 4 set to null, while String[2] is replaced by a new String[3].
                if (cls.isArray()) {
                    Type elemType = cls.getComponentType();
                    Object[] ar = (Object[])obj;
                    result = ar;
                    if (ar.length < mElements.length) {
                        ar = (Object[])Array.newInstance((Class<?>)elemType, mElements.length);
                        result = ar;
                    }

                    Type[] tmp;
                    // Elements are given the array's component type first and then any types the
                    // caller passed, so convert(new String[3], X.class) asks each element for
                    // (String.class, X.class).
                    if (!(types==null || types.length==0)) {
                        tmp = new Type[types.length+1];
                        tmp[0] = elemType;
                        System.arraycopy(types, 0, tmp, 1, tmp.length-1);
                    }
                    else {
                        tmp = new Type[] {elemType};
                    }
                        
                    for (int i=0;i!=mElements.length;++i) {
                        ar[i] = mElements[i].convert(null, tmp);
                    }
                    
                    // Slots past the record's length are cleared so that old contents of a reused
                    // array are not read as record data.
                    for (int i=mElements.length;i!=ar.length;++i) {
                        ar[i] = null;
                    }

                    return result;
                }
                else if (obj instanceof List<?>) {
                    List<Object> lr = (List<Object>)obj;
                    result = lr;

                    lr.clear();
                    for (SimpleSettingValue_v1 element : mElements) {
                        lr.add(element.convert(null, types));
                    }
                    
                    return result;
                }
            }
            
            // Without a usable target object, types[0] picks the container: a generic or class
            // array type gives an array of its component, and a List type gives an ArrayList.
            Type ptype = types[0];
            // A parameterized type gives its raw class and a generic array type gives its array
            // class; any other non-Class type fails here with ClassCastException.
            Class<?> cls = rawClass(ptype);
            if (ptype instanceof GenericArrayType) {
                Type elemType = ((GenericArrayType)ptype).getGenericComponentType();
                Type[] tmp = types.clone();
                tmp[0] = elemType;
                Object[] ar = (Object[])Array.newInstance(rawClass(elemType), mElements.length);
                result = ar;
                for (int i=0;i!=mElements.length;++i) {
                    ar[i] = mElements[i].convert(null, tmp);
                }
            }
            else if (cls.isArray()) {
                Type elemType = cls.getComponentType();
                Type[] tmp = types.clone();
                tmp[0] = elemType;
                Object[] ar = (Object[])Array.newInstance((Class<?>)elemType, mElements.length);
                result = ar;
                for (int i=0;i!=mElements.length;++i) {
                    ar[i] = mElements[i].convert(null, tmp);
                }
            }
            else if (List.class.isAssignableFrom(cls)) {
                // For List<Long>, each element converts with Long.class replacing the first type.
                // A raw List takes the element types from types[1..], so convert(null, List.class,
                // Long.class) works but convert(null, List.class) throws.
                if (ptype instanceof ParameterizedType) {
                    Type[] paramTypes = ((ParameterizedType)ptype).getActualTypeArguments();
                    Type elemType = paramTypes[0];
                    Type[] tmp = types.clone();
                    tmp[0] = elemType;
                    List<Object> lr = new ArrayList<Object>();
                    result = lr;
                    
                    for (SimpleSettingValue_v1 element : mElements) {
                        lr.add(element.convert(null, tmp));
                    }
                }
                else {
                    if (types.length>1) {
                        Type[] tmp = new Type[types.length-1];
                        System.arraycopy(types, 1, tmp, 0, types.length-1);
                        List<Object> lr = new ArrayList<Object>();
                        result = lr;
                        
                        for (SimpleSettingValue_v1 element : mElements) {
                            lr.add(element.convert(null, tmp));
                        }
                    }
                    else {
                        String errMsg = "Can not convert " + getClass().getName() + " to " + cls.getName() + ".";
                        SettingsLog.e(TAG, errMsg);
                        throw new RuntimeException(errMsg);
                    }
                }
            }
            else {
                // Any other target, including a single class such as Long.class, is rejected,
                // because a record never converts to one scalar.
                String errMsg = "Can not convert " + getClass().getName() + " to " + cls.getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }
        
        return result;
    }
    
    private static final String sReplacementPrefix = "%%"; // Two symbol combination used for escaping the separator
    public static final String sSeparator = "|";

    @Override
    public String[] serialize() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mElements.length; i++) {
            if (i != 0) {
                sb.append(sSeparator);
            }

            // If the string contains sSeparator we may not be able to distinguish that separator from the one used by this class 
            String elem = SettingsStringEncoder_v1.encodeSeparator(mElements[i].serializeSimple(),sSeparator, sReplacementPrefix);
            
            sb.append(elem);
            
        }

        return new String[] { sb.toString() };
    }

    @Override
    public void deserialize(String[] value) {
        if (value == null || value.length == 0) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }

        // Only the first line is read; splitting happens on the raw text and decoding runs on each
        // piece afterwards, the reverse of serialize's encode-then-join order.
        String elemStr = value[0];

        String[] elemArr = splitOnSeparator(elemStr,sSeparator);

        // Checked before any element is touched, so the text 5 for a two-element record throws and
        // leaves both elements as they were; extra pieces are ignored with a warning.
        if (elemArr.length < mType.getTypeParameters().length) {
            String errMsg = "Not enough elements to assing to setting record.";
            SettingsLog.e(TAG, errMsg);
            throw new RuntimeException(errMsg);
        }

        for (int i = 0; i < mType.getTypeParameters().length; i++) {
        	String elem = SettingsStringEncoder_v1.decodeSeparator(elemArr[i], sSeparator, sReplacementPrefix);
            mElements[i].deserializeSimple(elem);
        }

        if (elemArr.length > mType.getTypeParameters().length) {
            String errMsg = "More than expected elements to assing to setting record.";
            SettingsLog.w(TAG, errMsg);
        }

        if (value.length > 1) {
            SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }

    /**
     * Gives the class used to create arrays and to test assignability; for List<String>[] it
     * recurses to List and returns the List[] class through a zero-length array.
     */
    private static Class<?> rawClass(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>)((ParameterizedType)type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType)type).getGenericComponentType()), 0).getClass();
        }
        return (Class<?>)type;
    }

    @Override
    public String serializeSimple() {
        return serialize()[0];
    }

    @Override
    public void deserializeSimple(String value) {
        deserialize(new String[] { value });
    }

    @Override
    public SettingValue_v1 clone() {
        // The constructor fills in default elements, and these are then replaced by clones of this
        // record's elements in the same order.
        SettingRecord_v1 result = new SettingRecord_v1(this.mType);
        for (int i = 0; i < mType.getTypeParameters().length; i++) {
            result.mElements[i] = (SimpleSettingValue_v1)mElements[i].clone();
        }
        return result;
    }

    /**
     * Splits on the literal separator text, not a regular expression, and keeps empty pieces at
     * either end: "a||b|" gives {"a", "", "b", ""} and "" gives {""}, so the result always has at
     * least one piece.
     */
    private String[] splitOnSeparator(String string, String separator) {
         ArrayList<String> elements = new ArrayList<String>();

         int start = 0;
         int end = string.indexOf(separator, start);

         while (end != -1) {
             elements.add(string.substring(start, end));
             start = end + separator.length();
             end = string.indexOf(separator, start);
         }
         elements.add(string.substring(start, string.length()));

         return elements.toArray(new String[elements.size()]);
    }

    @Override
    public boolean equals(SettingValue_v1 value) {
        boolean result = false;

        if (value instanceof SettingRecord_v1) {
            SettingRecord_v1 sr = (SettingRecord_v1)value;
            // Records match only if their v1 types are equal and each slot matches in order; each
            // slot is compared with its element's own equals(SettingValue_v1).
            if(this.mType.equals(sr.getType())){
                if(this.mElements!=null && sr.mElements!=null){
                    result = true;
                    for (int i = 0; i < this.mElements.length; i++) {
                        if (this.mElements[i] == null) {
                            if (sr.mElements[i] != null) {
                                result = false;
                                break;
                            }
                        }
                        else {
                            if (!this.mElements[i].equals(sr.mElements[i])) {
                                result = false;
                                break;
                            }
                        }
                    }
                }
                else {
                    result = this.mElements == sr.mElements;
                }
            }
        }

        return result;
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        // Both overloads throw unconditionally, so a record cannot be turned into a
        // current-generation setting value.
        throw new RuntimeException("SettingRecord conversion not supported");
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        throw new RuntimeException("SettingRecord conversion not supported");
    }
}

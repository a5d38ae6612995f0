/*
 * Holds one long setting value for the v1 settings format and moves it between Java objects, text
 * and the current-generation setting types. Input arrives through assign or deserialize, and
 * output leaves through convert, serialize, serializeSimple or toString. newSettingValue copies
 * the number into a fresh SettingLong. The only state is the boxed mValue, which starts at 0 and
 * is read and written by all of these paths.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingLong;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

/**
 * Long simply defined value.
 * 
 */
public class SettingLong_v1 extends SimpleSettingValue_v1 {

    private static final String TAG = SettingLong_v1.class.getSimpleName();

    /**
     * Boxed so that setValue(Long) can store the caller's object as it is; getValue and serialize
     * throw NullPointerException if it holds null, while equals and toString treat null as a
     * value.
     */
    private Long mValue = 0L;

    public SettingLong_v1(SettingType_v1 type) {
        super(type);
    }

    /**
     * @return the mValue
     */
    public long getValue() {
        return mValue;
    }

    /**
     * @param value the value to set
     */
    public void setValue(long value) {
        this.mValue = value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(Long value) {
        this.mValue = value;
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        // Accepted inputs are widened to long: an Integer or the int read from a Variant keeps its
        // value, and a String goes through Long.parseLong, which throws NumberFormatException (a
        // subclass of IllegalArgumentException) for text such as 12a or an empty string.
        if (value instanceof Long) {
            mValue = (Long)value;
        }
        else if (value instanceof Integer) {
            mValue = (long)(int)(Integer)value;
        }
        else if (value instanceof Variant) {
            mValue = (long)((Variant)value).getInt();
        }
        else if (value instanceof String) {
            mValue = Long.parseLong((String)value);
        }
        else {
            // Reached for any other type, so for example a Double 1.5 is rejected rather than
            // rounded.
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
    public Object convert(Object obj, Type... types){
        
        // With neither a target object nor a target type, the boxed value itself is returned, so
        // convert(null) yields a Long.
        if (obj==null && (types == null || types.length == 0)) {
            obj = mValue;
        }
        else {
            // A Variant target is filled in place and returned; the cast keeps only the low 32
            // bits, so 4294967297L is stored as 1.
            if (obj instanceof Variant) {
                ((Variant)obj).set((int)(long)mValue);
            }
            else {
                // Otherwise the first requested type picks the result; Integer and Variant narrow
                // to int in the same way, and String gives the decimal text, so -42L becomes
                // "-42".
                Class<?> cls = (Class<?>)types[0]; // safe to cast only class
                if (cls.equals(Long.class)) {
                    obj = mValue;
                }
                else if (cls.equals(Integer.class)) {
                    obj = mValue.intValue();
                }
                else if (cls.equals(Variant.class)) {
                    obj = new Variant(mValue.intValue());
                }
                else if (cls.equals(String.class)) {
                    obj = mValue.toString();
                }
                else {
                    String errMsg = "Can not convert " + getClass().getName() + " to " + cls.getName() + ".";
                    SettingsLog.e(TAG, errMsg);
                    throw new RuntimeException(errMsg);
                }
            }
        }
        
        return obj;
    }
    
    @Override
    public String[] serialize() {
        return new String[] { mValue.toString() };
    }

    @Override
    public void deserialize(String[] value) {
        // Expects one line holding a decimal long; only value[0] is parsed and any extra lines
        // only cause a warning, so {"7","8"} leaves 7.
        if (value == null || value.length == 0) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }
        mValue = Long.parseLong(value[0]);
        if (value.length > 1) {
            SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }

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
        // The copy shares mType with this value and holds the same Long.
        SettingLong_v1 result = new SettingLong_v1(this.mType);
        result.setValue(this.mValue);
        return result;
    }

    @Override
    public boolean equals(SettingValue_v1 value) {
        // Only another SettingLong_v1 can match, and mType is not compared, so two longs of
        // different v1 types holding the same number are equal.
        boolean result = false;

        if (value instanceof SettingLong_v1) {
            SettingLong_v1 sl = (SettingLong_v1)value;
            if (mValue == null) {
                result = sl.mValue == null;
            }
            else {
                result = this.mValue.equals(sl.mValue);
            }
        }

        return result;
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        // Builds the current-generation long from SettingType.Long's factory and copies the number
        // across unchanged.
        SettingLong newValue = (SettingLong) SettingType.Long().getInstance();
        newValue.setValue(mValue);
        return newValue;
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        // A mismatched target type is only logged; the result is still a LONG-based value, never a
        // value of expectedType.
        if (expectedType.getBaseType() != SettingType.EBaseType.LONG) {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "
                    + expectedType.getTypeId());
        }
        return newSettingValue();
    }

    @Override
    public String toString() {
        return this.mValue != null ? this.mValue.toString() : "";
    }
}

/*
 * Stores one long setting value and moves it between Long, Integer, Variant and String forms,
 * using a single line of text for serialization.
 */
package com.lanvino.common.controller.settings_old.types;

import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;

public class SettingLong extends SimpleSettingValue {
    private static final String LOG_TAG = "SettingLong";
    /**
     * The value is boxed so that setValue(Long) can store null; it starts at 0, and equals and
     * toString both handle null.
     */
    private Long mValue = 0L;

    public SettingLong(SettingType type) {
        super(type);
    }

    public long getValue() {
        return mValue;
    }

    public void setValue(long value) {
        mValue = value;
    }

    public void setValue(Long value) {
        mValue = value;
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if (value instanceof Long) {
            mValue = (Long)value;
        } else if (value instanceof Integer) {
            mValue = ((Integer)value).longValue();
        } else if (value instanceof Variant) {
            // A Variant is read through its int value and then widened to long.
            mValue = (long)((Variant)value).getInt();
        }else if (value instanceof String) {
            mValue = Long.parseLong((String)value);
        } else {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            Log.e(LOG_TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
    public Object convert(Object obj, Type...types) {
        // No target and no types returns the boxed Long itself; an existing Variant target is
        // instead updated in place with the value narrowed to int, and that same Variant is
        // returned.
        if (obj == null && (types == null || types.length == 0)) {
            obj = mValue;
        } else if(obj instanceof Variant){
            ((Variant)obj).set(mValue.intValue());
        } else {
            // Otherwise types[0] must be a Class. Integer targets keep only the low 32 bits, so
            // 4294967297 becomes 1.
            Class<?> cls = (Class<?>)types[0];
            if(cls.equals(Long.class)) {
                obj = mValue;
            } else if(cls.equals(Integer.class)) {
                obj = mValue.intValue();
            } else if(cls.equals(Variant.class)) {
                 obj = new Variant(mValue.intValue());
            } else if (cls.equals(String.class)) {
                obj = mValue.toString();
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
        return new String[] {
            mValue.toString()
        };
    }

    @Override
    public void deserialize(String[] value) {
        if (value == null || value.length == 0) {
            Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }

        // Only the first line is parsed; Long.parseLong throws NumberFormatException on text such
        // as "12a".
        mValue = Long.parseLong(value[0]);
        if (value.length > 1) {
            Log.w(LOG_TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }

    @Override
    public String serializeSimple() {
        // The single serialized line is the whole simple form, and deserializeSimple wraps it back
        // into a one-line array.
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
        SettingLong result = new SettingLong(mType);
        result.setValue(mValue);
        return result;
    }

    @Override
    public boolean equals(SettingValue value) {
        if (value instanceof SettingLong) {
            SettingLong sl = (SettingLong)value;
            if (mValue == null) {
                return sl.mValue == null;
            } else {
                return mValue.equals(sl.mValue);
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return mValue != null ? mValue.toString() : "";
    }
}

/*
 * Holds a boxed double as a setting value, starting as null for unset. assign widens Float, Long
 * and Integer and parses strings, and convert narrows to a requested boxed numeric type or to
 * String. The value is serialized as plain text or as a JSON number.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingFloat extends AbstractSettingValue {

    private final static String TAG = "SettingFloat";
    
    private Double mValue;
    
    
    public SettingFloat(SettingType type) {
        super(type);
    }
    
    
    public Double getValue() {
        return mValue;
    }
    
    /**
     * Unboxes the value, or returns the default when unset.
     */
    public double getValue(double defaultValue) {
        return mValue == null ? defaultValue : mValue;
    }
    
    public void setValue(Double value) {
        mValue = value;
    }
    
    
    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if (value instanceof Double) {
            mValue = (Double) value;
        }
        else if (value instanceof Float) {
            mValue = (double)(Float) value;
        }
        else if (value instanceof Long) {
            // Widening long to double can round above 2^53, e.g. 9007199254740993L becomes
            // 9007199254740992.0.
            mValue = (double)(long) value;
        }
        else if (value instanceof Integer) {
            mValue = (double)(int) value;
        }
        else if (value instanceof String) {
            // parseDouble accepts text such as "1.5", "1e3" or "NaN"; bad text throws
            // NumberFormatException, which is an IllegalArgumentException.
            mValue = Double.parseDouble((String) value);
        }
        else {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
    public Object convert(Object obj, Type... types) {
        // With no target and no types, the boxed Double is returned as is.
        if (obj == null && (types == null || types.length == 0)) {
            return mValue;
        }
        else {
            Class<?> type = (Class<?>) types[0];
            
            if (type.equals(Double.class)) {
                return mValue;
            }
            else if (type.equals(Float.class)) {
                // Narrowing follows Java rules: floatValue rounds, while longValue and intValue
                // cut toward zero and clamp at the type's bounds, e.g. 2.9 gives 2, -2.9 gives -2,
                // and NaN gives 0.
                return mValue.floatValue();
            }
            else if (type.equals(Long.class)) {
                return mValue.longValue();
            }
            else if (type.equals(Integer.class)) {
                return mValue.intValue();
            }
            else if (type.equals(String.class)) {
                // Uses Double.toString, e.g. 1.0 gives "1.0" and 1e7 gives "1.0E7".
                return mValue.toString();
            }
            else {
                String errMsg = "Can not convert " + getClass().getName() + " to " + type.getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }
    }
    
    @Override
    public String serialize() {
        // A null value serializes as "null", which deserialize(String) accepts.
        return String.valueOf(mValue);
    }
    
    @Override
    public void serialize(JsonWriter out) {
        try {
            // A Double argument picks JsonWriter's Number overload, which writes JSON null for an
            // unset value.
            out.value(mValue);
        }
        catch (IOException e) {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }
    
    @Override
    public void deserialize(String value) {
        if (value == null) {
            SettingsLog.e(TAG, "deserialize(String value) - Value can not be null.");
            throw new IllegalArgumentException("Value can not be null");
        }
        else if (value.equals(NULL_STR)) {
            mValue = null;
        }
        else {
            try {
                // A parse failure is rethrown as IllegalArgumentException that carries the
                // rejected text.
                mValue = Double.parseDouble(value);
            }
            catch (NumberFormatException e) {
                SettingsLog.e(TAG, "deserialize(String value) - Invalid float format: " + value);
                throw new IllegalArgumentException("Invalid float format: " + value);
            }
        }
    }
    
    @Override
    public void deserialize(JsonReader in) {
        try {
            if (in.peek() == JsonToken.NULL) {
                mValue = null;
                in.nextNull();
            }
            else {
                // Gson's nextDouble also parses a quoted numeric string into a double.
                mValue = in.nextDouble();
            }
        }
        catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }
    
    
    @Override
    public AbstractSettingValue clone() {
        SettingFloat result = new SettingFloat(mType);
        // Double is immutable, so the copy can share the same object.
        result.setValue(mValue);
        return result;
    }
    
    @Override
    public boolean equals(AbstractSettingValue value) {
        if (value instanceof SettingFloat) {
            SettingFloat sl = (SettingFloat) value;
            
            if (this.mValue == null) {
                return sl.mValue == null;
            }
            else {
                // Double.equals compares bit patterns, so NaN equals NaN but 0.0 does not equal
                // -0.0.
                return this.mValue.equals(sl.mValue);
            }
        }
        return false;
    }
    
    @Override
    public String toString() {
        // Unset gives an empty string here, while serialize gives "null".
        return mValue != null ? mValue.toString() : "";
    }
}

/*
 * Holds a boxed Integer as a setting value, starting at 0. assign accepts an Integer, a Variant
 * (read through getInt), any enum constant (stored as its ordinal) or a decimal string. convert
 * returns an Integer, a Variant, an enum constant picked by ordinal, or a String.
 * deserialize(String) uses a private parser that builds the number as a negative so
 * Integer.MIN_VALUE can be read without overflow.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingInteger extends AbstractSettingValue {
    
    private final static String TAG = "SettingInteger";
    
    /**
     * Starts at 0 rather than null; null can still be set through setValue or either deserialize.
     */
    private Integer mValue = 0;
    
    
    public SettingInteger(SettingType type) {
        super(type);
    }
    
    
    public Integer getValue() {
        return mValue;
    }
    
    public int getValue(int defaultValue) {
        return mValue == null ? defaultValue : mValue;
    }
    
    public void setValue(Integer value) {
        mValue = value;
    }
    
    
    @Override
    public void assign(Object value) throws IllegalArgumentException {
        // Integer is checked first, then Variant, then any enum, then String.
        if (value instanceof Integer) {
            mValue = (Integer) value;
        }
        else if (value instanceof Variant) {
            mValue = ((Variant) value).getInt();
        }
        else if (value.getClass().isEnum()) {
            // Any enum constant is stored as its ordinal, e.g. the third declared constant gives
            // 2.
            mValue = ((Enum)value).ordinal();
        }
        else if (value instanceof String) {
            // This path uses Integer.parseInt, which also accepts a leading '+', while
            // deserialize(String) uses the stricter private parser.
            mValue = Integer.parseInt((String) value);
        }
        else {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
    public Object convert(Object obj, Type... types) {
        if (obj == null && (types == null || types.length == 0)) {
            return mValue;
        }
        else if (obj instanceof Variant) {
            ((Variant) obj).set(mValue.intValue());
            // A Variant target is filled in place and returned, and the types are not read.
            return obj;
        }
        else {
            Class<?> type = (Class<?>) types[0];
            
            if (type.equals(Integer.class)) {
                return mValue;
            }
            else if (type.equals(Variant.class)) {
                return new Variant(mValue.intValue());
            }
            else if (type.isEnum()) {
                // Picks a constant by ordinal, e.g. 1 gives the second declared constant; an
                // out-of-range value throws ArrayIndexOutOfBoundsException.
                return type.getEnumConstants()[mValue];
            }
            else if (type.equals(String.class)) {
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
        return (mValue == null ? NULL_STR : mValue.toString());
    }
    
    @Override
    public void serialize(JsonWriter out) {
        try {
            // An Integer argument picks JsonWriter's Number overload, which writes JSON null for
            // an unset value.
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
                // The private parser accepts only an optional '-' followed by digits; its
                // NumberFormatException is rethrown as IllegalArgumentException that carries the
                // text.
                mValue = parseInt(value);
            }
            catch (NumberFormatException e) {
                SettingsLog.e(TAG, "deserialize(String value) - Invalid integer format: " + value);
                throw new IllegalArgumentException("Invalid integer format: " + value);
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
                // Gson's nextInt rejects numbers with a fractional part and accepts a quoted
                // integer string.
                mValue = in.nextInt();
            }
        }
        catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }
    
    private int parseInt(String s) {
        // result builds the number as a negative, and limit is -Integer.MAX_VALUE for positives
        // and Integer.MIN_VALUE for negatives, because the negative range is one larger.
        int result = 0;
        boolean negative = false;
        int i = 1, len = s.length();
        int limit = -Integer.MAX_VALUE;
        int multmin;
        int digit;

        char firstChar = s.charAt(0);
        // Characters below '0' include '+', '-' and space, but only '-' is accepted.
        if (firstChar < '0') { // Possible leading sign
            if (firstChar == '-') {
                negative = true;
                limit = Integer.MIN_VALUE;
            }
            else {
                throw new NumberFormatException("Malformed:  " + s);
            }
            
            if( len == 1 ) { // Cannot have lone "-"
                throw new NumberFormatException("Missing digits: " + s); 
            }
        }
        else {
            // A leading digit is used here, and the loop still starts at index 1 whether the first
            // character was a sign or a digit.
            digit = firstChar - '0';
            if (digit < 0 || digit > 9) {
                throw new NumberFormatException("Malformed:  " + s);
            }
            result = -digit;
        }
        
        // If result falls below limit/10, multiplying by 10 would go past limit; for positives
        // multmin is -214748364.
        multmin = limit / 10;
        while (i < len) {
            digit = s.charAt(i++) - '0';
            if (digit < 0 || digit > 9) {
                throw new NumberFormatException("Malformed:  " + s);
            }
            if (result < multmin) {
                throw new NumberFormatException("Over/underflow:  " + s);
            }
            result *= 10;
            // For "2147483648", result after nine digits is -214748364, times 10 is -2147483640,
            // and limit+8 is -2147483639, so it throws. For "-2147483648", limit+8 is -2147483640,
            // so the result reaches Integer.MIN_VALUE.
            if (result < limit + digit) {
                throw new NumberFormatException("Over/underflow:  " + s);
            }
            result -= digit;
        }
        // The negative result is flipped back for positive input.
        return negative ? result : -result;
    }
    
    
    @Override
    public AbstractSettingValue clone() {
        SettingInteger result = new SettingInteger(mType);
        // Integer is immutable, so the copy can share the same object.
        result.setValue(mValue);
        return result;
    }
    
    @Override
    public boolean equals(AbstractSettingValue value) {
        if (value instanceof SettingInteger) {
            SettingInteger si = (SettingInteger) value;
            
            if (this.mValue == null) {
                return si.mValue == null;
            }
            else {
                // Integer.equals compares by value, so two separately boxed equal numbers match.
                return this.mValue.equals(si.mValue);
            }
        }
        return false;
    }
    
    @Override
    public String toString() {
        // Unset gives an empty string here, while serialize gives NULL_STR.
        return mValue != null ? mValue.toString() : "";
    }
}

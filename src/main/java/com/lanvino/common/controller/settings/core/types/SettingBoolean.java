/*
 * Holds a nullable Boolean setting that starts as false and takes its value from a Boolean, a
 * String or a Variant. It converts back to a Boolean, a Variant or its text form, and reads and
 * writes true, false or null both as text and as JSON.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingBoolean extends AbstractSettingValue {
    
    private static final String TAG = "SettingBoolean";
    
    public static final String TRUE_STR  = "true";
    public static final String FALSE_STR = "false";

    private Boolean          mValue = false;

    public SettingBoolean(SettingType type) {
        super (type);
    }

    public Boolean getValue() {
        return mValue;
    }

    /**
     * Returns the caller's default only when the value is null.
     */
    public boolean getValue(boolean defaultValue) {
        return mValue != null ? mValue.booleanValue() : defaultValue;
    }

    public void setValue(Boolean value) {
        mValue = value;
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if (value == null) {
            mValue = null;
        } else if (value instanceof Boolean) {
            mValue = (Boolean)value;
        } else if (value instanceof String) {
            // Strings are parsed through a boolean Variant, and a string the Variant rejects
            // causes an IllegalArgumentException.
            Variant varValue = new Variant(Variant.EVariantType.eBoolean, (String)value);
            if (!varValue.isValid()) {
                String errMsg = "Can not assign string '" + value + "' to the " + getClass().getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            } else {                
                mValue = varValue.getBoolean();
            }
        } else if (value instanceof Variant) {
            mValue = ((Variant)value).getBoolean();
        } else {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
    public Object convert(Object obj, Type... types) {
        // With no target and no types, the boxed value is returned as is, and it may be null.
        if (obj == null && (types == null || types.length == 0)) {
            obj = mValue;
        } else {
            // A Variant target is updated in place; other targets are chosen by types[0], which
            // must be a Class.
            if (obj instanceof Variant) {
                ((Variant)obj).set(mValue.booleanValue());
            } else {
                Class<?> cls = (Class<?>)types[0];
                if (cls.equals(Boolean.class)) {
                    obj = mValue;
                } else if (cls.equals(Variant.class)) {
                    obj = new Variant(mValue.booleanValue());
                } else if (cls.equals(String.class)) {
                    // The String form is the serialized text: "true", "false" or NULL_STR for
                    // null.
                    obj = serialize();
                } else {
                    String errMsg = "Can not convert " + getClass().getName() + " to " + cls.getName() + ".";
                    SettingsLog.e(TAG, errMsg);
                    throw new RuntimeException(errMsg);
                }
            }
        }
        return obj;
    }

    @Override
    public String serialize() {
        return mValue == null ? NULL_STR : (mValue.booleanValue() ? TRUE_STR : FALSE_STR);
    }

    @Override
    public void serialize(JsonWriter out) {
        try {
            // JsonWriter writes a JSON null for a null Boolean.
            out.value(mValue);
        } catch (IOException e) {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deserialize(String value) {
        // Only the first character is checked, so any text starting with 't' reads as true; an
        // empty string throws from charAt.
        switch (value.charAt(0)) {
            case 't' :
                mValue = true;
                break;
            case 'f' :
                mValue = false;
                break;
            case 'n' :
                mValue = null;
                break;
            default :
                String errMsg = "deserialize(String value) - Invalid value: " + value + "Value can be only \"" + TRUE_STR + "\", \"" + FALSE_STR + "\" or \"null\".";
                SettingsLog.e(TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
    public void deserialize(JsonReader in) {
        try {
            if (in.peek() == JsonToken.NULL) {
                mValue = null;
                in.nextNull();
            } else {
                // A token that is not a boolean makes nextBoolean throw.
                mValue = in.nextBoolean();
            }
        } catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public AbstractSettingValue clone() {
        SettingBoolean result = new SettingBoolean(mType);
        result.setValue(mValue);
        return result;
    }

    @Override
    public boolean equals(AbstractSettingValue value) {
        boolean result = false;
        if (value instanceof SettingBoolean) {
            SettingBoolean sb = (SettingBoolean)value;
            // A null value equals only another null value, and any other kind of setting value is
            // unequal.
            if (mValue == null) {
                if (sb.mValue == null) {
                    result = true;
                }
            } else {
                result = mValue.equals(sb.mValue);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // A null value prints as an empty string.
        return mValue != null ? mValue.toString() : "";
    }
}

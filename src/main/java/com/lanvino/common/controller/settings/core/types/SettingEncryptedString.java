/*
 * A string setting whose in-memory value stays plain while its stored forms pass through
 * SettingsStringEncoder. Text serialization encrypts and then JSON-quotes the value, and text
 * deserialization unquotes and then decrypts it. JSON output writes the encrypted string, while
 * JSON input is decrypted only when the reader is not lenient.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.core.utils.SettingsStringEncoder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SettingEncryptedString extends SettingString {

    private static final String TAG = "SettingEncryptedString";

    public SettingEncryptedString(SettingType type) {
        super (type);
    }

    @Override
    public String serialize() {
        String result;
        if (getValue() == null) {
            // Null is written as the bare word null without quotes, and deserialize treats that
            // exact text as null.
            result = "null";
        } else {
            String encrypted = SettingsStringEncoder.encrypt(getValue());
            result = SettingsJsonEncoder.quote(encrypted);
        }
        return result;
    }

    @Override
    public void serialize(JsonWriter out) {
        try {
            String encrypted = SettingsStringEncoder.encrypt(getValue());
            out.value(encrypted);
        } catch (IOException e) {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deserialize(String value) {
        if (value == null) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null.");
            throw new IllegalArgumentException("Value can not be null");
        } else {
            if (value.equals("null")) {
                setValue(null);
            } else {
                String unquoted;
                try {
                    // Text that is not a valid JSON string literal is turned into an
                    // IllegalArgumentException before any decryption is tried.
                    unquoted = SettingsJsonEncoder.unquote(value);
                } catch (JsonSyntaxException e) {
                    SettingsLog.e(TAG, "deserialize(String value) - Invalid string format: " + value + ". Json exception: " + e);
                    throw new IllegalArgumentException("Invalid string format: " + value);
                }
                String decrypted = SettingsStringEncoder.decrypt(unquoted);
                setValue(decrypted);
            }
        }
    }

    @Override
    public void deserialize(JsonReader in) {
        try {
            String value;
            if (in.peek() == JsonToken.NULL) {
                value = null;
                in.nextNull();
            } else {
                value = in.nextString();
            }
            if (value == null) {
                value = null;
            } else if (!in.isLenient()) {
                value = SettingsStringEncoder.decrypt(value);
            }
            setValue(value);
        } catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public AbstractSettingValue clone() {
        // The copy receives the plain value, so it encrypts afresh whenever it is serialized.
        SettingString result = new SettingEncryptedString(mType);
        result.setValue(getValue());
        return result;
    }
}

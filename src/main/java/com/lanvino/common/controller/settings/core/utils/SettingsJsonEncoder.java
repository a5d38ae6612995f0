package com.lanvino.common.controller.settings.core.utils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;

/**
 * Turns a string into a JSON string literal (quote) and back (unquote), the form in which the
 * simple setting values are stored.
 */
public class SettingsJsonEncoder {

    /**
     * @return the value as a JSON string literal, e.g. a"b gives "a\"b"; html characters stay as
     * they are.
     */
    public static String quote(String value) {
        StringBuilderWriter writer = new StringBuilderWriter();
        JsonWriter jWriter = new JsonWriter(writer);
        jWriter.setHtmlSafe(false);
        jWriter.setLenient(true);
        try {
            jWriter.value(value);
            jWriter.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return writer.toString();
    }

    /**
     * @return the string a JSON string literal stands for
     * @throws JsonSyntaxException if the text is not one complete JSON string literal
     */
    public static String unquote(String quoted) {
        JsonReader jReader = new JsonReader(new StringReader(quoted));
        try {
            if (jReader.peek() != JsonToken.STRING) {
                throw new JsonSyntaxException("Not a JSON string: " + quoted);
            }
            String result = jReader.nextString();
            if (jReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Text after the JSON string: " + quoted);
            }
            return result;
        } catch (IOException | IllegalStateException e) {
            throw new JsonSyntaxException(e);
        }
    }
}

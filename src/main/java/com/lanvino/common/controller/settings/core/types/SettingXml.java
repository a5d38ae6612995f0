/*
 * Holds a setting's XML as a plain string, which may be null. Values come in as a String or as an
 * ISettingXmlData that composes its XML, and go out as a String or as an ISettingXmlData that
 * parses it. serialize(String) quotes the text with SettingsJsonEncoder and uses NULL_STR for
 * null. The JsonWriter and JsonReader forms carry it as a JSON string or JSON null.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingXml extends AbstractSettingValue {
    private final static String TAG = "SettingXml";
    // member variables
    private String mXmlStr = "";

    // properties -------------------------------------------------------------
    public SettingXml(SettingType type) {
        super(type);
    }

    public String getValue() {
        return mXmlStr;
    }

    public String getValue(String defaultValue) {
        return mXmlStr != null ? mXmlStr : defaultValue;
    }

    public void setValue(String value) {
        mXmlStr = value;
    }

    /**
     * Implementations convert between their own data and the XML string. convert can create them
     * by reflection, so a class requested by type needs a no-argument constructor that newInstance
     * can call.
     */
    public interface ISettingXmlData {
        void parseXml(String xmlStr);
        String composeXml();
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if (value == null)
            mXmlStr = null;
        else {
            // An object implementing ISettingXmlData is stored as its composed XML text; a plain
            // String is stored as given.
            if (value instanceof ISettingXmlData)
                mXmlStr = ((ISettingXmlData)value).composeXml();
            else if (value instanceof String)
                mXmlStr = (String) value;
            else {
                String errMsg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            }
        }
    }

    @Override
    public Object convert(Object obj, Type... types) {
        // With a null string the result is null for every request, and any object the caller
        // passed is discarded without being filled.
        if (mXmlStr == null)
            obj = null;
        else if (obj == null && (types == null || types.length == 0)) {
            obj = mXmlStr;
        }
        else if (obj instanceof ISettingXmlData) {
            ((ISettingXmlData)obj).parseXml(mXmlStr);
        }
        else {
            Class<?> cls = (Class<?>)types[0];
            if (ISettingXmlData.class.isAssignableFrom(cls)) {
                ISettingXmlData xmlData;
                try {
                    // Any failure to instantiate the class, such as a missing no-argument
                    // constructor, is rethrown as a RuntimeException naming the class.
                    xmlData = (ISettingXmlData)cls.newInstance();
                }
                catch (Exception e) {
                    String errMsg = "Can not instantiate class " + cls.getName() + ".";
                    SettingsLog.e(TAG, errMsg);
                    throw new RuntimeException(errMsg);
                }
                xmlData.parseXml(mXmlStr);
                obj = xmlData;
            }
            else if (cls.equals(String.class))
                obj = mXmlStr;
            else {
                String errMsg = "Can not convert " + this.getClass().getName() + " to " + cls.getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }
        return obj;
    }

    // serialization/deserialization ---------------------------------------------------------
    @Override
    public String serialize() {
        return (mXmlStr == null) ? NULL_STR : SettingsJsonEncoder.quote(mXmlStr);
    }

    @Override
    public void serialize(JsonWriter out) {

        try {
            // JsonWriter.value writes JSON null for a null string, which deserialize(JsonReader)
            // reads back as null.
            out.value(mXmlStr);
        }
        catch (IOException e) {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deserialize(String value) {
        if (value == null) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null.");
            throw new IllegalArgumentException("Value can not be null");
        }
        // NULL_STR is checked before unquoting, so only the bare null marker yields a null string.
        if (value.equals(NULL_STR))
            mXmlStr = null;
        else
            mXmlStr = SettingsJsonEncoder.unquote(value);
    }

    @Override
    public void deserialize(JsonReader in) {

        try {
            if (in.peek() == JsonToken.NULL) {
                mXmlStr = null;
                in.nextNull();
            }
            else {
                mXmlStr = in.nextString();
            }
        }
        catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public AbstractSettingValue clone() {
        SettingXml result = new SettingXml(mType);
        // Strings are immutable, so the clone can share the same reference.
        result.setValue(mXmlStr);
        return result;
    }

    @Override
    public boolean equals(AbstractSettingValue value) {

        boolean result = false;
        if (value instanceof SettingXml) {
            SettingXml ss = (SettingXml)value;
            // Content is compared with String.equals, two nulls count as equal, and mType is not
            // compared.
            if (mXmlStr == null)
                result = (ss.mXmlStr == null);
            else
                result = mXmlStr.equals(ss.mXmlStr);
        }
        return result;
    }

}

/*
 * Holds one setting whose value is a Variant, which may be null, and moves it in and out as an
 * Integer, Boolean, String or Variant. assign stores incoming values into mValue and convert hands
 * mValue back out, either as a new object or by filling one the caller passed. Stored text uses
 * the form "(tag)value", where the tag is B, I, S or X after the Variant's type. serialize(String)
 * quotes that text with SettingsJsonEncoder, while the JsonWriter form writes it as a plain JSON
 * string. A null mValue is written as NULL_STR or JSON null, and both deserialize methods read
 * those back as null.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingVariant extends AbstractSettingValue {
    private final static String TAG = "SettingVariant";
    // member variables
    private Variant mValue = new Variant();

    // properties -------------------------------------------------------------
    public SettingVariant(SettingType type) {
        super(type);
    }

    public Variant getValue() {
        return mValue;
    }

    /**
     * The default is returned only when mValue is null. That happens after setValue(null) or after
     * reading NULL_STR or a JSON null, because the field starts as a new Variant.
     */
    public Variant getValue(Variant defaultValue) {
        return mValue != null ? mValue : defaultValue;
    }

    public void setValue(Variant value) {
        mValue = value;
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        // A fresh Variant is created only for the four accepted types. For any other type mValue
        // stays as it is and the error branch throws.
        if (mValue == null && (value instanceof Variant || value instanceof Integer
                || value instanceof Boolean || value instanceof String))
            mValue = new Variant();
        if (value instanceof Variant) {
            // assign copies into the existing Variant rather than replacing it, so a value held
            // elsewhere is not shared; a null mValue is first replaced by a new Variant.
            mValue.set((Variant)value);
        }
        else if (value instanceof Integer) {
            mValue.set(((Integer)value).intValue());
        }
        else if (value instanceof Boolean) {
            mValue.set(((Boolean)value).booleanValue());
        }
        else if (value instanceof String) {
            mValue.set((String)value);
        }
        else {
            // The message names both classes, so a log line shows which caller type was rejected.
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
    public Object convert(Object obj, Type... types) {
        // With no target object and no type hint, the result is a new Variant built from mValue. A
        // Variant passed in is filled in place and returned as the same object.
        if (obj == null && (types == null || types.length == 0)) {
            obj = new Variant(mValue);
        }
        else if (obj instanceof Variant) {
            ((Variant)obj).set(mValue);
        }
        else {
            // Here types[0] must be a Class. Integer, Boolean and String are read through the
            // Variant getters, and any other class throws a RuntimeException.
            Class<?> cls = (Class<?>)types[0];
            if (cls.equals(Variant.class))
                obj = new Variant(mValue);
            else if (cls.equals(Integer.class))
                obj = mValue.getInt();
            else if (cls.equals(Boolean.class))
                obj = mValue.getBoolean();
            else if (cls.equals(String.class))
                obj = mValue.getString();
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
        // Example: a boolean true Variant becomes "(B)true", which is then quoted for the string
        // form.
        return (mValue == null) ? NULL_STR : SettingsJsonEncoder.quote(serializeInternal());
    }

    private String serializeInternal() {

        // The tag letter goes between parentheses, followed by the value text. An eInvalid Variant
        // yields just "(X)" because value stays empty.
        StringBuilder sb = new StringBuilder("(");
        String value = "";
        switch (mValue.getType()) {
            case eBoolean:
                sb.append("B");
                value = String.valueOf(mValue.getBoolean());
                break;
            case eInt:
                sb.append("I");
                value = String.valueOf(mValue.getInt());
                break;
            case eString:
                sb.append("S");
                value = String.valueOf(mValue.getString());
                break;
            case eInvalid:
                sb.append("X");
                break;
        }
        sb.append(")");
        sb.append(value);
        return sb.toString();
    }

    @Override
    public void serialize(JsonWriter out) {

        try {
            if (mValue == null)
                out.nullValue();
            else {
                // Unlike serialize(), no SettingsJsonEncoder quoting is applied, because
                // JsonWriter escapes the string itself. deserialize(JsonReader) therefore parses
                // the text without unquoting it.
                out.value(serializeInternal());
            }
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
        // NULL_STR is compared against the raw input before unquoting, so only the bare null
        // marker maps to a null Variant.
        if (value.equals(NULL_STR))
            mValue = null;
        else {
            mValue = deserializeInternal(SettingsJsonEncoder.unquote(value));
        }
    }

    private Variant deserializeInternal(String value) {
        // Example: "(I)42" gives tmpPos=2, typeTag "I" and valueElem "42". The value text is
        // handed unparsed to the Variant(type, String) constructor.
        if (!value.startsWith("(")) {
            String errMsg = "deserialize(String value) - variant type tag not found.";
            SettingsLog.e(TAG, errMsg);
            throw new RuntimeException(errMsg);
        }
        // Only the first ')' ends the tag, so the value part may itself contain ')'. For example,
        // "(S)a)b" gives tag "S" and value "a)b".
        int tmpPos = value.indexOf(")");
        if (tmpPos == -1) {
            String errMsg = "deserialize(String value) - variant type tag not found.";
            SettingsLog.e(TAG, errMsg);
            throw new RuntimeException(errMsg);
        }

        String typeTag = value.substring(1, tmpPos);
        String valueElem = value.substring(tmpPos + 1);
        Variant.EVariantType varType;

        switch (typeTag) {
            case "B":
                varType = Variant.EVariantType.eBoolean;
                break;
            case "I":
                varType = Variant.EVariantType.eInt;
                break;
            case "S":
                varType = Variant.EVariantType.eString;
                break;
            case "X":
                varType = Variant.EVariantType.eInvalid;
                break;
            // Any tag other than the four letters throws, including the empty tag in "()5".
            default: {
                String errMsg = "deserialize(String value) - unknown variant type tag: " + typeTag;
                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }
        return new Variant(varType, valueElem);
    }

    @Override
    public void deserialize(JsonReader in) {

        try {
            // The null token is consumed with nextNull so the reader moves past it before the
            // caller reads the next token.
            if (in.peek() == JsonToken.NULL) {
                mValue = null;
                in.nextNull();
            }
            else {
                String srlsVal = in.nextString();
                mValue = deserializeInternal(srlsVal);
            }
        }
        catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public AbstractSettingValue clone() {
        // The clone gets its own Variant built from mValue and keeps the same mType.
        SettingVariant result = new SettingVariant(mType);
        result.setValue(new Variant(mValue));
        return result;
    }

    @Override
    public boolean equals(AbstractSettingValue value) {

        boolean result = false;
        if (value instanceof SettingVariant) {
            SettingVariant sv = (SettingVariant)value;
            // Two null values count as equal, and a null compared with a non-null never does.
            // Otherwise the result is Variant.equals, and mType is not compared.
            if (mValue == null)
                result = (sv.mValue == null);
            else
                result = mValue.equals(sv.mValue);
        }
        return result;
    }

}

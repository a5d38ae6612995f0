/*
 * Holds one enum constant as a setting value, or null when unset. The constructor reads the enum
 * class from the first Java type parameter of the SettingType and caches its constants on that
 * type through setData, so later instances of the same type share one array. assign accepts a
 * constant, an exact constant name or an ordinal. convert turns the value back into the constant,
 * its name or its ordinal. serialize writes the name in quotes or as a JSON string, and
 * deserialization matches names while ignoring case.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingEnum extends AbstractSettingValue {

    private final static String TAG = "SettingEnum";

    /**
     * Null means unset: getValue(default) substitutes the default, serialize writes NULL_STR or
     * JSON null, and convert returns null.
     */
    private Enum<?>             mValue  = null;
    private Class               mEnumClass;
    /**
     * Constants in declaration order, taken from the SettingType's shared data rather than looked
     * up again for each instance.
     */
    private Enum<?>[]           mEnumConsts;
    
    
    public SettingEnum(SettingType type) {
        super(type);
        
        mEnumClass = (Class) mType.getJavaTypeParameters()[0];
        // The first instance for a SettingType stores the array; the cast on the else branch
        // relies on that type's data having been filled by this constructor.
        if (type.getData() == null) {
            mEnumConsts = (Enum<?>[]) mEnumClass.getEnumConstants();
            type.setData(mEnumConsts); // Save data for next instances
        }
        else {
            mEnumConsts = (Enum<?>[]) type.getData();
        }
    }
    
    
    public Enum<?> getValue() {
        return mValue;
    }
    
    public Enum<?> getValue(Enum<?> defaultValue) {
        return mValue == null ? defaultValue : mValue;
    }
    
    public void setValue(Enum<?> value) {
        mValue = value;
    }
    
    
    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if (value == null) {
            mValue = null;
        }
        else if (value.getClass().equals(mEnumClass)) {
            mValue = (Enum<?>)value;
        }
        else if (value instanceof String) {
            // String names must match exactly, including case, unlike the deserialize methods; for
            // a constant RED, "RED" is accepted and "red" throws.
            for (Enum<?> e : mEnumConsts) {
                if (e.name().equals(value)) {
                    mValue = e;
                    return;
                }
            }
            
            String errMsg = "Can not assign string \"" + value.toString() + "\" to the " + mType.getTypeId() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
        else if (value instanceof Integer) {
            // Integers are read as ordinals, e.g. 2 selects the third declared constant, while -1
            // or a number equal to the constant count throws.
            int ordinal = (int) value;
            Enum<?>[] enumConsts = (Enum<?>[]) mEnumClass.getEnumConstants();
            
            if (ordinal < 0 || ordinal >= enumConsts.length) {
                String errMsg = "Can not assign integer \"" + value.toString() + "\" to the " + mType.getTypeId() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            }
            else {
                mValue = enumConsts[ordinal];
            }
        }
        else {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
    public Object convert(Object obj, Type... types) {
        // An unset value converts to null whatever target type is asked for.
        if (mValue == null) {
            return null;
        }
        else if (obj == null && (types == null || types.length == 0)) {
            return mValue;
        }
        else {
            // Only the first requested type is consulted; obj itself is not used past the check
            // above.
            Class<?> type = (Class<?>) types[0];
            
            // Enum class gives the constant, String gives its name, Integer gives its ordinal,
            // e.g. the third constant converts to "NAME" or 2.
            if (type.equals(mEnumClass)) {
                return mValue;
            }
            else if (type.equals(String.class)) {
                return mValue.name();
            }
            else if (type.equals(Integer.class)) {
                return mValue.ordinal();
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
        // Writes the name in quotes so deserialize(String) can tell a name from the unquoted
        // NULL_STR marker.
        return mValue == null ? NULL_STR : "\"" + mValue.name() + "\"";
    }
    
    @Override
    public void serialize(JsonWriter out) {
        try {
            if (mValue == null) {
                out.nullValue();
            }
            else {
                out.value(mValue.name());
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
        else if (value.equals(NULL_STR)) {
            mValue = null;
        }
        else if (value.startsWith("\"") && value.endsWith("\"")) {
            // Strips one quote from each end, e.g. "\"red\"" becomes red, which then matches RED
            // ignoring case.
            mValue = deserializeInternal(value.substring(1, value.length() - 1));
        }
        else {
            SettingsLog.e(TAG, "deserialize(String value) - Invalid string format: " + value);
            throw new IllegalArgumentException("Invalid string format: " + value);
        }
    }
    
    private Enum<?> deserializeInternal(String value) {
        for (Enum<?> e : mEnumConsts) {
            // Case-insensitive, and the first constant in declaration order wins if two names
            // differ only by case.
            if (e.name().equalsIgnoreCase(value)) {
                return e;
            }
        }
        
        String errMsg = "Can not deserialize string \"" + value + "\" to the " + mType.getTypeId() + ".";
        SettingsLog.e(TAG, errMsg);
        throw new IllegalArgumentException(errMsg);
    }
    
    @Override
    public void deserialize(JsonReader in) {
        try {
            // The null token must still be consumed with nextNull so the reader moves past it.
            if (in.peek() == JsonToken.NULL) {
                mValue = null;
                in.nextNull();
            }
            else {
                String strVal = in.nextString();
                
                // Same case-insensitive match as deserializeInternal; an unknown name throws and
                // leaves the earlier value in place.
                for (Enum<?> e : mEnumConsts) {
                    if (e.name().equalsIgnoreCase(strVal)) {
                        mValue = e;
                        return;
                    }
                }
                
                String errMsg = "Can not deserialize string \"" + strVal + "\" to the " + mType.getTypeId() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            }
        }
        catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }
    
    
    @Override
    public AbstractSettingValue clone() {
        // The new instance picks up the cached constants from the shared type data, and the
        // constant reference can be shared because enum constants are singletons.
        SettingEnum result = new SettingEnum(mType);
        result.mValue = mValue;
        return result;
    }
    
    
    @Override
    public boolean equals(AbstractSettingValue value) {
        if (value instanceof SettingEnum) {
            SettingEnum se = (SettingEnum) value;
            // Reference comparison is enough for enum constants; the setting types must also be
            // equal.
            return mType.equals(se.getType()) && (mValue == null ? se.mValue == null : mValue == se.mValue);
        }
        return false;
    }
    
    @Override
    public String toString() {
        // Unset gives an empty string here, whereas serialize gives NULL_STR.
        return mValue != null ? mValue.toString() : "";
    }
    
    
    public boolean isNull() {
        return mValue == null;
    }
}

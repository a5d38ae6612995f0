/*
 * Stores a map from enum constants to nested setting values, each created from the value
 * SettingType and handled through its own assign, convert, serialize, clone and equals. The
 * constructor takes the key enum class from the first Java type parameter and the value
 * SettingType from the first setting type parameter. It also caches a name-to-constant lookup on
 * the SettingType through setData. assign and deserialize build a fresh EnumMap, so entries
 * iterate in declaration order, and that order is also the member order of the written JSON
 * object. convert rebuilds plain maps of converted values, either in a caller-supplied map or in a
 * new EnumMap.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class SettingEnumMap extends AbstractSettingValue {

    private final static String     TAG = "SettingEnumMap";
    
    /**
     * Null means unset; otherwise each value is a separate AbstractSettingValue held only by this
     * map, and clone copies them.
     */
    private Map<Enum<?>, AbstractSettingValue>              mMap;
    
    private Class<? extends Enum<?>>  mKeyType;
    private SettingType                                     mValueType;
    /**
     * Exact, case-sensitive lookup from constant name to constant, shared across instances through
     * the SettingType data.
     */
    private Map<String, Enum<?>>                            mEnumConstants;
    
    
    public SettingEnumMap(SettingType type) {
        super(type);
        
        mKeyType = (Class<? extends Enum<?>>) mType.getJavaTypeParameters()[0];
        mValueType = mType.getSettingTypeParameters()[0];
        
        // The first instance builds and stores the lookup; later instances cast the stored data
        // back, so that data must have come from this constructor.
        if (type.getData() == null) {
            Enum<?>[] enumConsts = mKeyType.getEnumConstants();
            mEnumConstants = new HashMap<String, Enum<?>>();
            for (Enum<?> e : enumConsts) {
                mEnumConstants.put(e.name(), e);
            }
            type.setData(mEnumConstants); // Save data for next instances
        }
        else {
            mEnumConstants = ((Map<String, Enum<?>>)type.getData());
        }
    }

    public Class<? extends Enum<?>> getKeyType() {
        return mKeyType;
    }
    
    public SettingType getValueType() {
        return mValueType;
    }
    
    public Map<String, Enum<?>> getEnumConstants() {
        return mEnumConstants;
    }
    
    /**
     * Returns the live map, so changes made through it change this setting directly.
     */
    public Map<Enum<?>, AbstractSettingValue> getMap() {
        return mMap;
    }
    
    
    @Override
    public void assign(Object value) {
        if (value == null) {
            mMap = null;
        }
        else if (value instanceof Map) {
            mMap = new EnumMap(mKeyType);
            Map<?, ?> obj = (Map<?, ?>) value;
            
            if (!obj.isEmpty()) {
                AbstractSettingValue val;
                Enum<?> key;
                // The kind of key is decided from the first entry only: if it is a constant of the
                // key enum, every key is cast directly, otherwise every key is turned into a name.
                Map.Entry<?, ?> me = obj.entrySet().iterator().next();
                
                if (mKeyType.isAssignableFrom(me.getKey().getClass())) {
                    for (Map.Entry<?, ?> e : obj.entrySet()) {
                        // Each value gets a new value-type instance and goes through that
                        // instance's assign, so its own conversion rules apply to the raw value.
                        val = mValueType.getInstance();
                        val.assign(e.getValue());
                        mMap.put((Enum<?>) e.getKey(), val);
                    }
                }
                else {
                    for (Map.Entry<?, ?> e : obj.entrySet()) {
                        // Keys are matched by toString against constant names with exact case,
                        // e.g. a String key "RED" finds RED.
                        key = mEnumConstants.get(e.getKey().toString());
                        if (key != null) {
                            val = mValueType.getInstance();
                            val.assign(e.getValue());
                            mMap.put(key, val);
                        }
                        else {
                            SettingsLog.e(TAG, "assign - Invalid " + mKeyType.getName() + " value: " + e.getKey().toString());
                            String errMsg = "Can not assign string \"" + value.toString() + "\" to the " + mType.getTypeId() + ".";
                            SettingsLog.e(TAG, errMsg);
                            throw new IllegalArgumentException(errMsg);
                        }
                    }
                }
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
        if (mMap == null) {
            return null;
        }
        else if (obj == null && (types == null || types.length == 0)) {
            Map<Enum<?>, Object> map = new EnumMap(mKeyType);
            for (Map.Entry<Enum<?>, AbstractSettingValue> e : mMap.entrySet()) {
                map.put(e.getKey(), e.getValue().convert(null));
            }
            
            return map;
        }
        else {
            // A supplied map is cleared and refilled, and the full types array is passed on to
            // each value's convert. The EnumMap check comes first, then HashMap, then any other
            // Map.
            if (obj != null) {
                if (obj instanceof EnumMap) {
                    EnumMap map = (EnumMap) obj;
                    map.clear();
                    
                    for (Map.Entry<Enum<?>, AbstractSettingValue> e : mMap.entrySet()) {
                        map.put(e.getKey(), e.getValue().convert(null, types));
                    }
                    
                    return map;
                }
                else if (obj instanceof HashMap) {
                    // A HashMap target receives keys converted with toString, not the enum
                    // constants themselves.
                    HashMap<String, Object> map = (HashMap<String, Object>) obj;
                    map.clear();
                    
                    for (Map.Entry<Enum<?>, AbstractSettingValue> e : mMap.entrySet()) {
                        map.put(e.getKey().toString(), e.getValue().convert(null, types));
                    }
                    
                    return map;
                }
                else if (obj instanceof Map) {
                    Map<Enum<?>, Object> map = (Map<Enum<?>, Object>) obj;
                    map.clear();
                    
                    for (Map.Entry<Enum<?>, AbstractSettingValue> e : mMap.entrySet()) {
                        map.put(e.getKey(), e.getValue().convert(null, types));
                    }
                    
                    return map;
                }
            }
            
            // Reached when obj is null or not a Map. The first type must be Map or a subtype of
            // it, yet the result is always an EnumMap.
            Class<Map> clz = Map.class;
            Class<?> type = (Class<?>) types[0];

            if (clz.isAssignableFrom(type)) {
                Map<Enum<?>, Object> map = new EnumMap(mKeyType);
                
                // The types after index 1 are passed to each value, and index 1 is skipped. For
                // example, (Map.class, K.class, Integer.class) converts each value with
                // Integer.class.
                if (types.length > 2) {
                    Type[] valueType = new Type[types.length - 2];
                    
                    System.arraycopy(types, 2, valueType, 0, types.length - 2);
                    for (Map.Entry<Enum<?>, AbstractSettingValue> e : mMap.entrySet()) {
                        
                        map.put(e.getKey(), e.getValue().convert(null, valueType));
                    }
                }
                else {
                    // With only the map type (and perhaps one more), values are converted with no
                    // type and come back in their default form.
                    for (Map.Entry<Enum<?>, AbstractSettingValue> e : mMap.entrySet()) {
                        map.put(e.getKey(), e.getValue().convert(null));
                    }
                }
                
                return map;
            }
            else {
                String errMsg = "Can not convert " + getClass().getName() + " to " + type.getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }
    }
    
    @Override
    public void serialize(JsonWriter out) {
        try {
            if (mMap == null) {
                out.nullValue();
            }
            else {
                // Writes a JSON object whose member names are constant names; each nested value
                // writes its own JSON token.
                out.beginObject();
                for (Map.Entry<Enum<?>, AbstractSettingValue> e : mMap.entrySet()) {
                    out.name(e.getKey().name());
                    e.getValue().serialize(out);
                }
                out.endObject();
            }
        }
        catch (IOException e) {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }
    
    @Override
    public void deserialize(JsonReader in) {
        try {
            if (in.peek() == JsonToken.NULL) {
                mMap = null;
                in.nextNull();
            }
            else {
                String name;
                Enum<?> key;
                AbstractSettingValue value;
                // Any previous map is discarded before reading, so the result holds only the
                // members of this object.
                mMap = new EnumMap(mKeyType);
                in.beginObject();
                while (in.hasNext()) {
                    name = in.nextName();
                    
                    // Names are matched with exact case, and members with unknown names are
                    // skipped with skipValue rather than failing as they would in assign.
                    key = mEnumConstants.get(name);
                    if (key != null) {
                        value = mValueType.getInstance();
                        value.deserialize(in);
                        mMap.put(key, value);
                    }
                    else {
                        in.skipValue();
                    }
                }
                in.endObject();
            }
        }
        catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }
    
    
    @Override
    public AbstractSettingValue clone() {
        // Values are deep-copied through their own clone so the copy can be changed on its own;
        // the keys are shared because enum constants are singletons.
        SettingEnumMap result = new SettingEnumMap(mType);
        
        if (mMap == null) {
            result.mMap = null;
        }
        else {
            result.mMap = new EnumMap(mKeyType);
            for (Map.Entry<Enum<?>, AbstractSettingValue> e : mMap.entrySet()) {
                result.mMap.put(e.getKey(), e.getValue().clone());
            }
        }
        
        return result;
    }
    
    @Override
    public boolean equals(AbstractSettingValue value) {
        if (value instanceof SettingEnumMap) {
            SettingEnumMap sem = (SettingEnumMap) value;
            
            if (mType.equals(sem.getType())) {
                // Both null gives true; exactly one null gives false.
                if (mMap == null || sem.mMap == null) {
                    return mMap == sem.mMap;
                }
    
                // Examine maps
                if (mMap.size() == sem.mMap.size()) {
                    AbstractSettingValue asv;
                    for (Map.Entry<? extends Enum<?>, AbstractSettingValue> e : mMap.entrySet()) {
                        asv = sem.mMap.get(e.getKey());
                        // A missing key fails only if this map's value is non-null; a present key
                        // is compared with the stored value's equals(AbstractSettingValue).
                        if (asv == null && e.getValue() != null || asv != null && !asv.equals(e.getValue())) {
                            return false;
                        }
                    }
                    
                    return true;
                }
            }
        }
        return false;
    }
}

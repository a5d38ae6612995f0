/*
 * Keeps a visibility for each GUI element in an EnumMap keyed by EGuiElement, or null when there
 * is no map. assign copies entries from any Map of EGuiElement to EGuiVisibility into a fresh map,
 * and convert copies them out into a new EnumMap or into a map the caller supplies. The JSON form
 * is an object whose names are element enum names and whose values are visibility enum names.
 * deserialize either replaces the map or, in incremental mode, merges the read entries into the
 * current map.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

public class SettingVisibilitiesMap extends AbstractSettingValue {
    private final static String TAG = "SettingVisibilitiesMap";
    // member variables
    private EnumMap<EGuiElement, EGuiVisibility> mVisibilitiesMap = new EnumMap<>(EGuiElement.class);

    // properties -------------------------------------------------------------
    public SettingVisibilitiesMap(SettingType type) {
        super(type);
    }

    /**
     * The live map is returned, not a copy, so edits through it change this setting. It is null
     * when the setting holds no map.
     */
    public Map<EGuiElement, EGuiVisibility> getVisibilitiesMap() {
        return mVisibilitiesMap;
    }

    @Override
    public void assign(Object value) {
        if (value == null)
            mVisibilitiesMap = null;
        else {
            // The field is replaced with an empty map before the entry types are checked. A Map
            // with the wrong types therefore leaves this setting empty when the exception is
            // thrown, and an empty Map is accepted as an empty setting.
            if (value instanceof Map<?, ?>) {
                mVisibilitiesMap = new EnumMap<>(EGuiElement.class);
                Map<?, ?> map = (Map<?, ?>)value;
                if (map.isEmpty() )
                    return;
                // Only the first entry's key and value types are checked before every entry is
                // cast and copied.
                Map.Entry<?, ?> firstEntry = map.entrySet().iterator().next();
                if (firstEntry.getKey() instanceof EGuiElement && firstEntry.getValue() instanceof EGuiVisibility) {
                    for (Map.Entry<?, ?> entry : map.entrySet()) {
                        mVisibilitiesMap.put((EGuiElement)entry.getKey(), (EGuiVisibility)entry.getValue());
                    }
                    return;
                }
            }
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object convert(Object obj, Type... types) {
        Map<EGuiElement, EGuiVisibility> map;
        // A null map converts to null whatever obj and types hold, and a map the caller passed is
        // then left untouched.
        if (mVisibilitiesMap == null)
            map = null;
        else if (obj == null && (types == null || types.length == 0)) {
            map = new EnumMap<>(mVisibilitiesMap);
        }
        else if (obj != null && obj instanceof Map<?, ?>) {
            // The caller's map is cleared and refilled, so its previous contents are lost and it
            // must accept EGuiElement keys.
            map = (Map<EGuiElement, EGuiVisibility>)obj;
            map.clear();
            for (Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilitiesMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        else {
            // Here types[0] must be a Class. Any Map type, for example HashMap.class, passes the
            // isAssignableFrom check, but the result is always a new EnumMap copy.
            Class<?> cls = (Class<?>)types[0];
            if (Map.class.isAssignableFrom(cls)) {
                map = new EnumMap<>(mVisibilitiesMap);
            }
            else {
                String errMsg = "Can not convert " + this.getClass().getName() + " to " + cls.getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }
        return map;
    }


    // serialization/deserialization ---------------------------------------------------------
    @Override
    public void serialize(JsonWriter out) {

        try {
            if (mVisibilitiesMap == null)
                out.nullValue();
            else {
                // EnumMap iterates in EGuiElement declaration order, so entries are written in
                // that order.
                out.beginObject();
                for (Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilitiesMap.entrySet()) {
                    out.name(entry.getKey().name());
                    out.value(entry.getValue().name());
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
        deserialize(in, false);
    }

    /**
     * When incremental is true, the current map is kept: read entries are added or overwrite
     * existing ones, and a JSON null leaves the map unchanged. In that mode the current map must
     * be non-null when an object is read.
     */
    public void deserialize(JsonReader in, boolean incremental) {

        try {
            if (in.peek() == JsonToken.NULL) {
                if (!incremental)
                    mVisibilitiesMap = null;
                in.nextNull();
            }
            else {
                if (!incremental)
                    mVisibilitiesMap = new EnumMap<>(EGuiElement.class);
                in.beginObject();
                while (in.hasNext()) {
                    // Names that EGuiElement.getValue does not resolve are logged as warnings and
                    // their values skipped, so the reader stays aligned on the next name.
                    EGuiElement element = EGuiElement.getValue(in.nextName());
                    if (element == null) {
                        SettingsLog.w(TAG, "deserialize - invalid gui element at: " + in.toString());
                        in.skipValue();
                        continue;
                    }

                    EGuiVisibility visibility;
                    try {
                        // nextString has already consumed the value when getValue throws, so
                        // continue moves on to the next name without a skip.
                        visibility = EGuiVisibility.getValue(in.nextString());
                    }
                    catch (IllegalArgumentException e) {
                        SettingsLog.e(TAG, "deserialize - invalid visibility at: " + in.toString());
                        continue;
                    }
                    mVisibilitiesMap.put(element, visibility);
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
        SettingVisibilitiesMap result = new SettingVisibilitiesMap(mType);
        // The clone gets its own EnumMap copy, so changing one setting's map does not affect the
        // other.
        if (mVisibilitiesMap == null)
            result.mVisibilitiesMap = null;
        else
            result.mVisibilitiesMap = new EnumMap<EGuiElement, EGuiVisibility>(mVisibilitiesMap);
        return result;
    }

    @Override
    public boolean equals(AbstractSettingValue value) {

        boolean result = false;
        if (value instanceof SettingVisibilitiesMap) {
            SettingVisibilitiesMap sem = (SettingVisibilitiesMap)value;
            // Settings of different mType never compare equal. If either map is null, the two are
            // equal only when both are null.
            if (mType.equals(sem.getType())) {
                if (mVisibilitiesMap == null || sem.mVisibilitiesMap == null)
                    result = (mVisibilitiesMap == sem.mVisibilitiesMap);
                else {
                    if (mVisibilitiesMap.size() == sem.mVisibilitiesMap.size()) {
                        for (Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilitiesMap.entrySet()) {
                            EGuiVisibility vis = sem.mVisibilitiesMap.get(entry.getKey());
                            // Equal sizes plus a matching value for every key of this map mean
                            // both maps hold the same mapping. The first mismatch returns false.
                            if ((vis == null && entry.getValue() != null) || (vis != null && vis != entry.getValue()))
                                return result;
                        }
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}

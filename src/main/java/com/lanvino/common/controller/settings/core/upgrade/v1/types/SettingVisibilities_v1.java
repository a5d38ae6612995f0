/*
 * Holds a map from GUI element names to EGuiVisibility values and moves it between three forms:
 * objects passed to assign and convert, string lines for the settings file, and the current
 * AbstractSettingValue built by newSettingValue. A null map is a separate state from an empty one.
 * serialize writes null as the single NULL_STR line and deserialize turns that line back into
 * null, while clone and equals keep the two apart. Each serialized line is the element name,
 * sSeparator and the constant's name().
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** Setting value for the GUI visibilities */
public class SettingVisibilities_v1 extends SettingValue_v1 {
    private final static String LOG_TAG = SettingVisibilities_v1.class.getSimpleName();
    /**
     * Divides name from visibility in each serialized line; deserialize splits at the first
     * occurrence, so element names must not contain it.
     */
    final public static String sSeparator = ":";

    /**
     * Starts empty rather than null, so a new instance serializes to an empty array, not to
     * NULL_STR.
     */
    private Map<String,EGuiVisibility> mGuiVisibilities = new HashMap<String, EGuiVisibility>();

    /**
     * Constructor
     */
    public SettingVisibilities_v1(SettingType_v1 type) {
        super(type);
    }

    /**
     * Assigns regular value
     */
    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if(value == null) {
            // Null puts the value into the null state instead of clearing it to an empty map.
            mGuiVisibilities = null;
        } else {
            if(value instanceof Map) {
                Map<?,?> map = (Map<?,?>) value;
                Object[] keys = map.keySet().toArray();
                // The map may have been dropped by an earlier null assignment, so it is recreated
                // here; clearing it keeps entries of a previous value from surviving.
                if(mGuiVisibilities == null) {
                    mGuiVisibilities = new HashMap<String, EGuiVisibility>();
                }
                mGuiVisibilities.clear();
                for(Object key:keys) {
                    // Each key and value is cast unchecked; a non-String key or a
                    // non-EGuiVisibility value throws ClassCastException, leaving the entries put
                    // so far in the map.
                    mGuiVisibilities.put((String)key, (EGuiVisibility)map.get(key));
                }
            } else {
                String errMsg = "Can not assign " + value.getClass().getName() + " to the "
                        + getClass().getName() + ".";
                Log.e(LOG_TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            }
        }
    }

    /**
     * Performs data type conversion
     */
    @Override
    public Object convert(Object obj, Type... types) {
        // Branches in order: no value gives null; no target gives a fresh copy; a Map target is
        // refilled in place; a target type from types[0] that is not a Map throws; any other Map
        // type gets a fresh HashMap.
        Object result = null;
        if(mGuiVisibilities == null) {
            // do nothing, result already null
        } else if(obj == null && (types == null || types.length == 0)) {
            // A copy keeps caller changes from reaching the field; e.g. with {"K": V} the result
            // is a new HashMap holding only K to V.
            result = new HashMap<String, EGuiVisibility>();
            for(Map.Entry<String,EGuiVisibility> guiVi: mGuiVisibilities.entrySet()) {
                ((Map<String,EGuiVisibility>)result).put(guiVi.getKey(), guiVi.getValue());
            }
        } else if(obj != null && obj instanceof Map) {
            // The caller's map is cleared first, so afterwards it holds exactly this value's
            // entries.
            result = obj;
            ((Map<String,EGuiVisibility>)obj).clear();
            for(Map.Entry<String,EGuiVisibility> guiVi: mGuiVisibilities.entrySet()) {
                ((Map<String,EGuiVisibility>)obj).put(guiVi.getKey(), guiVi.getValue());
            }
        } else if(!Map.class.isAssignableFrom((Class<?>)types[0])) {
            String errMsg = "Can not convert " + getClass().getName() + " to " +
                    ((Class<?>)types[0]).getName() + ".";
            Log.e(LOG_TAG, errMsg);
            throw new RuntimeException(errMsg);
        } else {
            // The requested class is not instantiated; any Map-assignable type such as
            // TreeMap.class still receives a HashMap.
            result = new HashMap<String, EGuiVisibility>();
            for(Map.Entry<String,EGuiVisibility> guiVi: mGuiVisibilities.entrySet()) {
                ((Map<String,EGuiVisibility>)result).put(guiVi.getKey(), guiVi.getValue());
            }
        }
        return result;
    }

    /**
     * Creates array of strings suitable for serialization (saving into settings file)
     */
    @Override
    public String[] serialize() {
        String[] result = null;
        if(mGuiVisibilities == null) {
            // A single NULL_STR line is what lets deserialize restore the null state.
            result = new String[] {NULL_STR};
        } else {
            result = new String[mGuiVisibilities.size()];
            int i = 0;
            for(Map.Entry<String,EGuiVisibility> entry:mGuiVisibilities.entrySet()) {
                // Key "K" with constant V becomes "K:V". Line order follows HashMap iteration, and
                // a null visibility makes name() throw NullPointerException.
                result[i] = entry.getKey() + sSeparator + entry.getValue().name();
                i++;
            }
        }
        return result;
    }

    /**
     * Creates setting value from array of strings deserialized from settings file
     */
    @Override
    public void deserialize(String[] values) {
        // Unlike an empty map, an empty array is rejected.
        if(values == null || values.length == 0) {
            String errMsg = "deserialize(String[] value) - Value can not be null or empty.";
            Log.e(LOG_TAG, errMsg);
            throw new IllegalArgumentException("Value can not be null or empty");
        } else {
            // TextUtils.isEmpty treats both null and "" as blank, so blank lines are counted out
            // here and skipped below.
            int nonEmptyValues = 0;
            for(String value:values) {
                if(!TextUtils.isEmpty(value)) {
                    nonEmptyValues++;
                }
            }
            if(mGuiVisibilities == null) {
                mGuiVisibilities = new HashMap<String, EGuiVisibility>();
            }
            mGuiVisibilities.clear();
            // When every line is blank, the result is an empty map, not null.
            if(nonEmptyValues != 0) {
                // Only a single non-blank line that is also the first element and equals NULL_STR
                // restores the null state.
                if(nonEmptyValues == 1 && values[0].equals(NULL_STR)) {
                    mGuiVisibilities = null;
                } else {
                    for(String value:values) {
                        if(!TextUtils.isEmpty(value)) {
                            // Splits at the first separator and trims both parts, e.g. " K : V "
                            // gives "K" and V. A line without a separator throws
                            // StringIndexOutOfBoundsException, and an unknown constant name makes
                            // valueOf throw IllegalArgumentException, with the map already
                            // cleared.
                            int separatorPosition = value.indexOf(sSeparator);
                            String guiName = value.substring(0,separatorPosition).trim();
                            EGuiVisibility guiVisibility = EGuiVisibility.valueOf(value.substring(
                                    separatorPosition + 1).trim());
                            mGuiVisibilities.put(guiName, guiVisibility);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clones setting value
     * @return Deep copy of SettingValue_v1 object
     */
    @Override
    public SettingValue_v1 clone() {
        // The new map holds the same entries, so later puts on either copy do not affect the
        // other.
        SettingVisibilities_v1 clone = new SettingVisibilities_v1(mType);
        if(mGuiVisibilities == null) {
            clone.mGuiVisibilities = null;
        } else {
            clone.mGuiVisibilities = new HashMap<String, EGuiVisibility>();
            for(Map.Entry<String,EGuiVisibility> guiVi: mGuiVisibilities.entrySet()) {
                clone.mGuiVisibilities.put(guiVi.getKey(), guiVi.getValue());
            }
        }
        return clone;
    }

    /**
     * Compares SettingValue_v1 with input parameter
     */
    @Override
    public boolean equals(SettingValue_v1 value) {
        // Values are equal when both maps are null, or when they have the same size and each key
        // maps to the identical constant. e.g. {"A": V} against {"B": V} fails because get("B")
        // returns null. A null value never matches.
        boolean result = false;
        if(value instanceof SettingVisibilities_v1) {
            SettingVisibilities_v1 value2 = (SettingVisibilities_v1)value;
            if(mGuiVisibilities != null && value2.mGuiVisibilities != null) {
                if(mGuiVisibilities.size() == value2.mGuiVisibilities.size()) {
                    result = true;
                    for(Map.Entry<String,EGuiVisibility> guiVi: mGuiVisibilities.entrySet()) {
                        EGuiVisibility guiVi2 = value2.mGuiVisibilities.get(guiVi.getKey());
                        if(guiVi2 == null || (guiVi.getValue() == null || guiVi.getValue() != guiVi2)) {
                            result = false;
                            break;
                        }
                    }
                }
            } else {
                // Reached when at least one map is null; the reference comparison is true only
                // when both are null.
                result = mGuiVisibilities == value2.mGuiVisibilities;
            }
        }
        return result;
    }

    /**
     * Names without an EGuiElement constant are logged and left out.
     */
    @Override
    public AbstractSettingValue newSettingValue() {
        AbstractSettingValue newValue = SettingType.VisibilitiesMap().getInstance();
        if(mGuiVisibilities == null) {
            newValue.assign(null);
        } else {
            // An EnumMap keyed by EGuiElement replaces the string keys via valueOf and iterates in
            // the enum's declaration order.
            Map<EGuiElement, EGuiVisibility> map = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
            for(Map.Entry<String,EGuiVisibility> guiVi: mGuiVisibilities.entrySet()) {
                try {
                    map.put(EGuiElement.valueOf(guiVi.getKey()), guiVi.getValue());
                } catch (IllegalArgumentException e) {
                    Log.w(LOG_TAG, "newSettingValue - unknown GUI element: " + guiVi.getKey());
                }
            }
            newValue.assign(map);
        }
        return newValue;
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        // A mismatched type is only logged; the VISMAP value built by newSettingValue() is
        // returned anyway.
        if (expectedType.getBaseType() != SettingType.EBaseType.VISMAP) {
            Log.w(LOG_TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "
                    + expectedType.getTypeId());
        }
        return newSettingValue();
    }
}

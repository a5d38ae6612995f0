/*
 * Loads every stored setting record from a storage at construction, deserializes it, and groups it
 * first by owner and then by setting name in a two-level map. Each OwnerSettingsData view reads
 * and writes one owner's inner map directly. Its setters assign the value, stamp an origin
 * (Upgrade, unless useOrigin picked another for that one call), serialize the record and mark it
 * for a Write storage action. executePendingStorageActions later gathers the records marked Delete
 * or Write across all owners and hands them to a storage, deletes first and then writes. The
 * expected order is: construct, change settings through getOwnerSettings views, then call
 * executePendingStorageActions.
 */
package com.lanvino.common.controller.settings.core.upgrade;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.SettingData.ESettingDataPendingStorageAction;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.storage.ISettingsStorage;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsUpgradeData {
    private static final String TAG = SettingsUpgradeData.class.getSimpleName();
    
    /**
     * Origin used when setting a setting value, unless another origin was requested through useOrigin.
     * The requested origin falls back to this one after each set.
     */
    private final static ESettingDataOrigin DEFAULT_ORIGIN = ESettingDataOrigin.Upgrade;
    
    /**
     * Contains settings for all called owners.
     * Key: owner name. Value: map for settings for the specified user/owner.
     * Every settings map contains all the user/owner settings represented as key/value pairs.
     * Key: setting name as string. Value: setting data. 
     */
    private Map<String, Map<String, SettingData>> mSettingsMap = new HashMap<String, Map<String, SettingData>>();
    /**
     * Caches one view per owner, so repeated getOwnerSettings calls return the same object and
     * share its one-shot origin state.
     */
    private Map<String, OwnerSettingsData> mOwnerSettingsMap = new HashMap<String, OwnerSettingsData>();
    
    /**
     * Inner class bound to the enclosing instance, so every change it makes lands in mSettingsMap,
     * where getAll and executePendingStorageActions see it.
     */
    public class OwnerSettingsData implements ISettings<ESetting> {
        private String mOwner;
        private Map<String, SettingData> mSettings;
        /**
         * One-shot origin for the next set call; each set resets it to DEFAULT_ORIGIN.
         */
        private ESettingDataOrigin mOrigin = DEFAULT_ORIGIN;
        
        public OwnerSettingsData(String owner) {
            mOwner = owner;
            // Reuses the owner's map if records were read for it, otherwise registers a new empty
            // map, so creating a view alone adds the owner to getOwners.
            mSettings = mSettingsMap.get(owner);
            if(mSettings == null) {
                mSettings = new HashMap<String, SettingData>();
                mSettingsMap.put(owner, mSettings);
            }
        }
        public String getOwner() {
            return mOwner;
        }
        
        public SettingsUpgradeData getSettingsUpgradeData() {
            return SettingsUpgradeData.this;
        }
        
        public Map<String, SettingData> getAll() {
            // Returns the live map, not a copy; changes through it bypass origin stamping and
            // Write marking.
            return mSettings;
        }
        
        /**
         * Set origin to be used when setting setting value. It's value is reset to default origin each time
         * when set method is called.
         */
        public OwnerSettingsData useOrigin(ESettingDataOrigin origin) {
            mOrigin = origin;
            // Returns this for chaining, as in useOrigin(origin).set(setting, value), so the
            // origin applies to exactly that set.
            return this;
        }

        /**
         * Checks existence of a setting.
         * @param settingStr - name of specified setting.
         * @return True if setting exists, false otherwise.
         */
        public boolean contains(String settingStr) {
            return mSettings.containsKey(settingStr);
        }
        public boolean contains(ESetting setting) {
            return contains(setting.getName());
        }

        private void set(ESetting setting, Object value) {
            // Common path for all typed overloads. A missing record is created with the type's
            // default value and origin Code, but that origin is replaced by mOrigin a few steps
            // later.
            SettingData settingData = mSettings.get(setting.getName());
            if(settingData == null) {
                settingData = new SettingData(setting, mOwner, setting.getType().getInstance(), ESettingDataOrigin.Code);
                mSettings.put(setting.getName(), settingData);
            }
            AbstractSettingValue settingValue = settingData.getValue();
            // A record whose value was never deserialized gets a fresh default instance; the
            // incoming value is then assigned onto it, not merged with stored data.
            if(settingValue == null) {
                settingValue = setting.getType().getInstance();
            }
            settingValue.assign(value);
            settingData.setValue(settingValue);
            settingData.setOrigin(mOrigin);
            // Resets the origin before serializing, so a useOrigin choice never leaks into a later
            // set.
            mOrigin = DEFAULT_ORIGIN;
            // Serializes the assigned value and marks the record for writing, so
            // executePendingStorageActions will include it.
            settingData.serialize(false);
            settingData.resolveAllConflicts(ESettingDataPendingStorageAction.Write);
        }
        
        /**
         * Each typed overload casts to Object to reach the private set; without the cast, a call
         * like this String overload would resolve to itself and recurse.
         */
        public void set(ESetting setting, String value) {
            set(setting, (Object)value);
        }
        public void set(ESetting setting, Boolean value) {
            set(setting, (Object)value);
        }
        public void set(ESetting setting, int value) {
            set(setting, (Object)value);
        }
        public void set(ESetting setting, long value) {
            set(setting, (Object)value);
        }
        public void set(ESetting setting, float value) {
            set(setting, (Object)value);
        }
        public void set(ESetting setting, Variant value) {
            set(setting, (Object)value);
        }
        /**
         * The bound Enum<?> keeps enums on this overload, so they pass to the private set as the
         * enum constant.
         */
        public <T extends Enum<?>> void set(ESetting setting, T value) {
            set(setting, (Object)value);
        }
        public <T> void set(ESetting setting, T[] value) {
            set(setting, (Object)value);
        }
        public <T> void set(ESetting setting, List<T> value) {
            set(setting, (Object)value);
        }
        public <K,V> void set(ESetting setting, Map<K,V> value) {
            set(setting, (Object)value);
        }
        /**
         * Sets value of the setting.
         */
        public void set(ESetting setting, AbstractSettingValue value) {
            // A null value, or one whose type differs from the setting's type, only logs an error
            // and changes nothing. mOrigin is not reset in those cases, so a pending useOrigin
            // choice still applies to the next set.
            if(value == null) {
                SettingsLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - value is null");
            } else if (!setting.getType().equals(value.getType())) {
                String errMsg = "set(ESetting setting, AbstractSettingValue value) - incompatible setting type " +
                                "- setting: " + setting.name() + 
                                " type: " + setting.getType().getTypeId() + 
                                " value type: " + value.getType().getTypeId();
                SettingsLog.e(TAG, errMsg);
            } else {
                SettingData settingData = mSettings.get(setting.getName());
                if(settingData == null) {
                    // Unlike the Object path, a new record starts with the given value and the
                    // requested origin directly.
                    settingData = new SettingData(setting, mOwner, value, mOrigin);
                    mSettings.put(setting.getName(), settingData);
                }
                // Passes the given value object to setValue instead of assigning into the existing
                // value.
                settingData.setValue(value);
                settingData.setOrigin(mOrigin);
                mOrigin = DEFAULT_ORIGIN;
                settingData.serialize(false);
                settingData.resolveAllConflicts(ESettingDataPendingStorageAction.Write);
            }
        }

        public SettingData getSettingData(ESetting setting) {
            return getSettingData(setting.getName());
        }
        /**
         * Returns setting data, deserializing its value if it is not set yet. If setting data does not exist,
         * a dummy one with the type's default value is created and marked for writing.
         * @param settingStr
         * @return Setting data.
         */
        public SettingData getSettingData(String settingStr) {
            // A missing record is not an error if the name is a known ESetting. A default record
            // is created, serialized, marked Write and stored, so merely reading a setting can add
            // a write. An unknown name throws RuntimeException.
            SettingData settingData = mSettings.get(settingStr);
            if(settingData == null) {
                SettingsLog.e(TAG, "getSettingData - setting data does not exist for setting: " + settingStr);
                ESetting setting = ESetting.getValue(settingStr);
                if(setting == null) {
                    throw new RuntimeException("Setting data and setting does not exist for setting name: " + settingStr);
                }
                SettingsLog.w(TAG, "getSettingData - creating dummy setting for setting: " + settingStr);
                // The dummy record takes mOrigin but does not reset it, so a pending useOrigin
                // still applies to the next set.
                settingData = new SettingData(setting, mOwner, setting.getType().getInstance(), mOrigin);
                settingData.serialize(false);
                settingData.resolveAllConflicts(ESettingDataPendingStorageAction.Write);
                mSettings.put(setting.getName(), settingData);
            }
            // Values the constructor left null are deserialized here with true, unlike the false
            // used at load time.
            if(settingData.getValue() == null) {
                settingData.deserialize(true);
            }
            return settingData;
        }
        
        private <T> T get(String settingStr, Type[] types) {
            // Shared by the typed getters. It converts with a null target and the requested types,
            // and the unchecked cast means a type mismatch surfaces as ClassCastException in the
            // caller.
            return (T)getSettingData(settingStr).getValue().convert(null, types);
        }
        public String getStr(String settingStr) {
            return (String)get(settingStr, new Type[]{String.class});
        }

        public int getInt(String settingStr) {
            return (Integer)get(settingStr, new Type[]{Integer.class});
        }

        public long getLong(String settingStr) {
            return (Long)get(settingStr, new Type[]{Long.class});
        }

        public float getFloat(String settingStr) {
            return (Float)get(settingStr, new Type[]{Float.class});
        }

        public boolean getBool(String settingStr) {
            return (Boolean)get(settingStr, new Type[]{Boolean.class});
        }
        
        public Variant getVar(String settingStr) {
            return (Variant)get(settingStr, new Type[]{Variant.class});
        }
        
        public Variant getVar(String settingStr, Variant variant) {
            // Hands the caller's object to convert instead of a Type, leaving the use of that
            // object to convert.
            return (Variant)getSettingData(settingStr).getValue().convert(variant);
        }

        public <T extends Enum<?>> T getEnum(String settingStr, Type enumType) {
            return (T)get(settingStr, new Type[]{enumType});
        }
        
        public <T> T[] getArray(String settingStr, Type arrayType) {
            // Passes one array Type, unlike get, which wraps its types in an array.
            return (T[])getSettingData(settingStr).getValue().convert(null, arrayType);
        }
        public <T> T[] getArray(String settingStr, T[] array) {
            return (T[])getSettingData(settingStr).getValue().convert(array);
        }

        public <T> List<T> getList(String settingStr, Type listElementType) {
            // Passes List.class plus the element type, so convert can build a list of that element
            // type.
            return (List<T>)getSettingData(settingStr).getValue().convert(null, List.class, listElementType);
        }
        public <T> List<T> getList(String settingStr, List<T> list) {
            return (List<T>)getSettingData(settingStr).getValue().convert(list);
        }
        
        public <K,V> Map<K,V> getMap(String settingStr, Type keyType, Type valueType) {
            return (Map<K,V>)getSettingData(settingStr).getValue().convert(null, Map.class, keyType, valueType);
        }
        public <K,V> Map<K,V> getMap(String settingStr, Map<K,V> map) {
            return (Map<K,V>)getSettingData(settingStr).getValue().convert(map);
        }
        
        public AbstractSettingValue getSettingValue(String settingStr) {
            return getSettingData(settingStr).getValue();
        }
        
        /**
         * The ESetting overloads delegate by name, so they share the missing-record and
         * lazy-deserialize behaviour of the string versions.
         */
        public String getStr(ESetting setting) {
            return (String)get(setting.getName(), new Type[]{String.class});
        }

        public int getInt(ESetting setting) {
            return (Integer)get(setting.getName(), new Type[]{Integer.class});
        }

        public long getLong(ESetting setting) {
            return (Long)get(setting.getName(), new Type[]{Long.class});
        }

        public float getFloat(ESetting setting) {
            return (Float)get(setting.getName(), new Type[]{Float.class});
        }

        public boolean getBool(ESetting setting) {
            return (Boolean)get(setting.getName(), new Type[]{Boolean.class});
        }
        
        public Variant getVar(ESetting setting) {
            return (Variant)get(setting.getName(), new Type[]{Variant.class});
        }
        
        public Variant getVar(ESetting setting, Variant variant) {
            return (Variant)getSettingData(setting.getName()).getValue().convert(variant);
        }

        public <T extends Enum<?>> T getEnum(ESetting setting, Type enumType) {
            return (T)get(setting.getName(), new Type[]{enumType});
        }
        
        public <T> T[] getArray(ESetting setting, Type arrayType) {
            return (T[])getSettingData(setting.getName()).getValue().convert(null, arrayType);
        }
        public <T> T[] getArray(ESetting setting, T[] array) {
            return (T[])getSettingData(setting.getName()).getValue().convert(array);
        }

        public <T> List<T> getList(ESetting setting, Type listElementType) {
            return (List<T>)getSettingData(setting.getName()).getValue().convert(null, List.class, listElementType);
        }
        public <T> List<T> getList(ESetting setting, List<T> list) {
            return (List<T>)getSettingData(setting.getName()).getValue().convert(list);
        }
        
        public <K,V> Map<K,V> getMap(ESetting setting, Type keyType, Type valueType) {
            return (Map<K,V>)getSettingData(setting.getName()).getValue().convert(null, Map.class, keyType, valueType);
        }
        public <K,V> Map<K,V> getMap(ESetting setting, Map<K,V> map) {
            return (Map<K,V>)getSettingData(setting.getName()).getValue().convert(map);
        }
        
        public AbstractSettingValue getSettingValue(ESetting setting) {
            return getSettingData(setting.getName()).getValue();
        }
    }
    
    public SettingsUpgradeData(ISettingsStorage storage) {
        SettingsLog.d(TAG, "constructor");
        // Each record is deserialized with false and filed under its owner and setting string. A
        // later record with the same owner and name replaces an earlier one.
        List<SettingData> allSettingData = storage.readAll();
        for (SettingData settingData : allSettingData) {
            settingData.deserialize(false);
            Map<String, SettingData> ownerSettings = mSettingsMap.get(settingData.getOwner());
            if(ownerSettings == null) {
                ownerSettings = new HashMap<String, SettingData>();
                mSettingsMap.put(settingData.getOwner(), ownerSettings);
            }
            ownerSettings.put(settingData.getSettingStr(), settingData);
        }
        // Owners counted here are only those with at least one stored record, since no views exist
        // yet.
        SettingsLog.dv(TAG, "constructor - " + allSettingData.size() + " records read from storage for " + getOwners().length + " owners");
    }
    
    /**
     * Executes pending storage actions (write or delete) on settings storage.
     */
    public void executePendingStorageActions(ISettingsStorage storage) {
        SettingsLog.d(TAG, "executePendingStorageActions");
        // Records whose pending action is neither Delete nor Write are left out of both lists.
        List<SettingData> writeData = new ArrayList<SettingData>();
        List<SettingData> deleteData = new ArrayList<SettingData>();
        for (String owner : getOwners()) {
            for(SettingData settingData : mSettingsMap.get(owner).values()) {
                if(settingData.getPendingStorageAction() == ESettingDataPendingStorageAction.Delete) {
                    deleteData.add(settingData);
                } else if(settingData.getPendingStorageAction() == ESettingDataPendingStorageAction.Write) {
                    writeData.add(settingData);
                }
            }
        }
        // Deletes run before writes, and both calls are made even when a list is empty.
        storage.delete(deleteData);
        storage.write(writeData);
        SettingsLog.dv(TAG, "executePendingStorageActions - " + writeData.size() + " records added/updated, " + deleteData.size() + " records deleted");
    }
    
    public Map<String, Map<String, SettingData>> getAll() {
        // Live two-level map shared with every view, not a copy.
        return mSettingsMap;
    }
    /**
     * Each owner's settings, keyed by owner ("" is the global owner).
     */
    public Map<String, List<SettingData>> getAccountSettings() {
        Map<String, List<SettingData>> result = new HashMap<String, List<SettingData>>();
        for (Map.Entry<String, Map<String, SettingData>> entry : mSettingsMap.entrySet()) {
            // Each owner gets a new list, but the SettingData objects inside are the same ones
            // held in the maps.
            result.put(entry.getKey(), new ArrayList<SettingData>(entry.getValue().values()));
        }
        return result;
    }

    /**
     * The global owner's settings.
     */
    public List<SettingData> getCommonSettings() {
        Map<String, SettingData> global = mSettingsMap.get("");
        // Returns a new empty list when no global settings were loaded or created.
        return global == null ? new ArrayList<SettingData>() : new ArrayList<SettingData>(global.values());
    }

    /**
     * The settings of every owner that the application owns (ESettingOwner.Application).
     */
    public List<SettingData> getUiSettings() {
        List<SettingData> result = new ArrayList<SettingData>();
        for (Map<String, SettingData> ownerSettings : mSettingsMap.values()) {
            for (SettingData settingData : ownerSettings.values()) {
                // Records with no ESetting attached are skipped, since their owner kind cannot be
                // checked.
                if (settingData.getSetting() != null && settingData.getSetting().getOwner() == ESettingOwner.Application) {
                    result.add(settingData);
                }
            }
        }
        return result;
    }

    public String[] getOwners() {
        // Returns a copy of the owner names, so callers get an array rather than the live key set.
        return mSettingsMap.keySet().toArray(new String[mSettingsMap.keySet().size()]);
    }
    
    public OwnerSettingsData getOwnerSettings(String owner) {
        // Creates the view on first request; creating it also registers an empty map for an
        // unknown owner.
        OwnerSettingsData result = mOwnerSettingsMap.get(owner);
        if(result == null) {
            result = new OwnerSettingsData(owner);
            mOwnerSettingsMap.put(owner, result);
        }
        return result;
    }
}

package com.lanvino.common.controller.settings_old.persister;

import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.types.SettingValue;

import java.util.ArrayList;

/**
 * ISettingsPersister interface specifies the interface of classes responsible for persisting settings
 * values.
 */
public interface ISettingsPersister {
    /**
     * Get resource name which is used as unique identifier for this settings resource. There can
     * be multiple instances of settings for the same resource, but each of these instances is for
     * different user.
     */
    String getName();

    /**
     * Get user for which this settings resource is.
     */
    String getUser();

    /**
     * Set new user for settings resource.
     */
    void setUser(String user);

    /**
     * Check if there is any stored resource for specified user.
     */
    boolean userExists(String user);

    /**
     * Check if value for specified setting is persisted.
     */
    boolean isPersisted(ESetting setting);

    /**
     * Read setting value for specified setting.
     * Returns list of string values. If setting is simple, this value will contain only 1 string.
     */
    ArrayList<String> readRaw(ESetting setting);

    /**
     * Reads the raw strings and deserializes them into a fresh value instance of the setting's
     * type.
     */
    SettingValue readSettingValue(ESetting setting);

    /**
     * Read setting value for specified setting name and complexity of the setting.
     * Returns list of string values. If setting is simple, this value will contain only 1 string.
     */
    ArrayList<String> readRaw(String persistName, boolean isSimpleSetting);

    /**
     * Writes passed value to the persister.
     */
    void writeRaw(ESetting setting, String[] value);

    /**
     * Serializes the value and stores its strings through writeRaw, replacing any earlier
     * elements.
     */
    void writeSettingValue(ESetting setting, SettingValue value);

    /**
     * Removes specified setting from persister.
     */
    void delete(ESetting setting);

    /**
     * Flushes any pending persister operation to persistent storage.
     */
    void flush();
}

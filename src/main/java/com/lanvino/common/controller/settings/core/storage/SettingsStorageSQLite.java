/*
 * An ISettingsStorage backed by SQLite that passes every call on to the shared
 * SettingsStorageSQLiteDBHelper, fetched from get with this instance's context and factory.
 * Because get builds the helper only once, the context and factory from the first get call
 * anywhere in the process are the ones used, and values passed to later instances are ignored.
 * Each helper operation opens and closes the database itself, so the methods here need no call
 * order and no setup beyond construction.
 */
package com.lanvino.common.controller.settings.core.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;

import java.util.List;

public class SettingsStorageSQLite implements ISettingsStorage {

    private static final String TAG = SettingsStorageSQLite.class.getSimpleName();

    private Context mContext;
    /**
     * Creates the concrete record objects that the read methods fill and return.
     */
    private ISettingDataFactory mSettingDataFactory;

    public SettingsStorageSQLite(Context context, ISettingDataFactory settingDataFactory) {
        mContext = context;
        mSettingDataFactory = settingDataFactory;
    }

    @Override
    public <T extends SettingDataRecord> T read(@NonNull ESetting setting, @NonNull String owner) {
        // Returns null when no row matches both the setting name and the owner.
        return SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).read(setting, owner);
    }

    @Override
    public <T extends SettingDataRecord> List<T> read(@NonNull String owner, boolean includeAppSettings) {
        // With includeAppSettings, the result also holds rows stored with an empty owner and the
        // Application owner type.
        return SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).read(owner, includeAppSettings);
    }

    @Override
    public <T extends SettingDataRecord> List<T> readAll() {
        return SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).readAll();
    }

    @Override
    public <T extends SettingDataRecord> void write(@NonNull T data) {
        SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).write(data);
    }

    @Override
    public <T extends SettingDataRecord> void write(@NonNull List<T> data) {
        SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).write(data);
    }

    @Override
    public <T extends SettingDataRecord> void delete(@NonNull T data) {
        SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).delete(data);
    }

    @Override
    public <T extends SettingDataRecord> void delete(@NonNull List<T> data) {
        SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).delete(data);
    }

    @Override
    public void deleteAll() {
        SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).deleteAll();
    }

}

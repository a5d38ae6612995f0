/*
 * An ISettingsStorage whose methods do no storage work: each read returns null, and each write and
 * delete returns without any effect.
 */
package com.lanvino.common.controller.settings.core.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;

import java.util.List;

public class SettingsStorageObjectBox implements ISettingsStorage {
    private Context mContext;

    public SettingsStorageObjectBox(Context context) {
        mContext = context;
    }

    @Override
    public <T extends SettingDataRecord> T read(@NonNull ESetting setting, @NonNull String owner) {
        return null;
    }

    @Override
    public <T extends SettingDataRecord> List<T> read(@NonNull String owners, boolean includeAppSettings) {
        // Returns null rather than an empty list, unlike SettingsStorageSQLite, so callers that
        // iterate the result must handle null.
        return null;
    }

    @Override
    public <T extends SettingDataRecord> List<T> readAll() {
        return null;
    }

    @Override
    public <T extends SettingDataRecord> void write(@NonNull T data) {}

    @Override
    public <T extends SettingDataRecord> void write(@NonNull List<T> data) {}

    @Override
    public <T extends SettingDataRecord> void delete(@NonNull T data) {}

    @Override
    public <T extends SettingDataRecord> void delete(@NonNull List<T> data) {}

    @Override
    public void deleteAll() {}

}

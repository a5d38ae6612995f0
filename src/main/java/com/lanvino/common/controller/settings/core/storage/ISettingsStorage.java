/*
 * Contract for storing SettingDataRecord rows: read one by setting and owner, read by owner with
 * or without application-level rows, read all, write or delete single records or lists, and delete
 * everything.
 */
package com.lanvino.common.controller.settings.core.storage;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;

import java.util.List;

public interface ISettingsStorage {
    <T extends SettingDataRecord> T read(@NonNull ESetting setting, @NonNull String owner);
    <T extends SettingDataRecord> List<T> read(@NonNull String owner, boolean includeAppSettings);
    <T extends SettingDataRecord> List<T> readAll();

    <T extends SettingDataRecord> void write(@NonNull T data);
    <T extends SettingDataRecord> void write(@NonNull List<T> data);

    <T extends SettingDataRecord> void delete(@NonNull T data);
    <T extends SettingDataRecord> void delete(@NonNull List<T> data);


    void deleteAll();

}

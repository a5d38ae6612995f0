package com.lanvino.common.controller.settings.core.storage;

/**
 * Creates the records the storage fills when it reads settings.
 */
public interface ISettingDataFactory {
    <T extends SettingDataRecord> T createInstance();
}

package com.lanvino.common.controller.settings.core;

import com.lanvino.common.controller.settings.core.types.SettingTypeId;

/**
 * Data about the stored settings themselves, kept in one record (ESetting.SettingsMetaData) of the
 * global owner. A null owner marks meta data that was never stored: a new installation or an
 * upgrade from the old settings.
 */
public class SettingsMetaData {

	@SettingTypeId("STR") public String buildRevision;
	@SettingTypeId("STR") public String owner;
	@SettingTypeId("INT") public int settingsRevision;
	@SettingTypeId("INT") public int forceRevision;

	@Override
	public String toString() {
		return "buildRevision: " + buildRevision + ", owner: " + owner + ", settingsRevision: " + settingsRevision
				+ ", forceRevision: " + forceRevision;
	}
}

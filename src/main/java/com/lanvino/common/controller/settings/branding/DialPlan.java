package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.core.types.SettingTypeId;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingTypeId_v1;

/**
 * A dial plan rule. Every field is typed as a string setting, for the settings and for the old
 * settings that the v1 upgrade reads.
 */
public class DialPlan {
	
	@SettingTypeId("STR") @SettingTypeId_v1("STR") public String match;
	@SettingTypeId("STR") @SettingTypeId_v1("STR") public String remove;
	@SettingTypeId("STR") @SettingTypeId_v1("STR") public String add;
	@SettingTypeId("STR") @SettingTypeId_v1("STR") public String test;
	@SettingTypeId("STR") @SettingTypeId_v1("STR") public String name;
}

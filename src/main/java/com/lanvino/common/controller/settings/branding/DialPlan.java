package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.core.types.SettingTypeId;

/**
 * A dial plan rule. Every field is typed as a string setting.
 */
public class DialPlan {
	
	@SettingTypeId("STR") public String match;
	@SettingTypeId("STR") public String remove;
	@SettingTypeId("STR") public String add;
	@SettingTypeId("STR") public String test;
	@SettingTypeId("STR") public String name;
}

/*
 * Turns a line-based key=value provisioning response into entries in the shared ProvisioningData.
 * parse splits the text into lines and strips double quotes from each value. It then routes each
 * key: "Success" sets the login result, keys starting with "xsi" become app settings, and keys
 * starting with "proxies" become account settings, all looked up in the ProvisioningMap. Keys the
 * map does not know are ignored.
 */
package com.lanvino.common.controller.provisioning.dms;

import com.lanvino.common.controller.provisioning.ProvisioningData;
import com.lanvino.common.controller.provisioning.ProvisioningMap;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingEncryptedString;
import com.lanvino.common.util.Log;

public class ProvisioningDmsParser {

	private static final String LOG_TAG = "ProvisioningDmsParser";	
	
	private ProvisioningData provisioningData = null;
	/**
	 * Created on the first mapped "proxies" key and reused afterwards, even across later parse
	 * calls, so all account keys go into one account.
	 */
	private ProvisioningData.AccountData currentAccount = null;
	private ProvisioningMap provisioningMap;
	private ISettingsCtrlActions settingsCtrl;
	
	
	public ProvisioningDmsParser(ProvisioningMap provisioningMap, ProvisioningData provisioningData, ISettingsCtrlActions settingsCtrl) {
		this.provisioningMap = provisioningMap;
		this.provisioningData = provisioningData;
		this.settingsCtrl = settingsCtrl;
	}	
	
	
	public void parse(String responseData) {
		String[] responseDataLines = responseData.split("\\r?\\n");

		for (String s : responseDataLines) {
			String[] responseDataLineSplitted = s.split("=");
			// A line splits into exactly two parts only when it holds one '=' and text after it;
			// "a=b=c" gives three parts, and "a=" gives one because split drops trailing empty
			// strings, so both lines are skipped.
			if (responseDataLineSplitted.length != 2)
				continue;
			else {
				String key = responseDataLineSplitted[0];
				String value = removeQuotationMarks(responseDataLineSplitted[1]);

				if (key.equals("Success")) {
					provisioningData.getLoginResponse().success = value.equals("1");
				} else if (key.startsWith("xsi")) {
					// A null result means the key has no mapped setting, and the line is skipped
					// silently.
					ESetting setting = provisioningMap.getSetting(responseDataLineSplitted[0]);
					if (setting != null) {
						try {
							AbstractSettingValue<?> settingVal = setting.getType().getInstance();
							// Encrypted settings take the plain value through assign instead of
							// deserialize.
							if (settingVal instanceof SettingEncryptedString) {
								((SettingEncryptedString) settingVal).assign(value);
							} else {
								settingVal.deserialize(value);
							}
							provisioningData.getAppData().put(key, provisioningData.new Data(key, settingVal)); 
							Log.d(LOG_TAG, "Parsing DMS setting provisioning: " + key + " = " + value);
						} catch (Exception e) {
							// A value that fails to parse is only logged and dropped; parsing goes
							// on with the next line.
							Log.e(LOG_TAG, "Invalid value \"" + value + "\" for setting \"" + setting.getName() + "\".");
						}
					}
				} else if (key.startsWith("proxies")) {
					EAccountSetting accSetting = provisioningMap.getAccSetting(responseDataLineSplitted[0]);
					if (accSetting != null) {
						if (currentAccount == null) {
							currentAccount = provisioningData.new AccountData();
							provisioningData.getAccounts().add(currentAccount);
						}
						try {
							AbstractSettingValue<?> settingVal = accSetting.getType().getInstance();
							if (settingVal instanceof SettingEncryptedString) {
								((SettingEncryptedString) settingVal).assign(value);
							} else {
								settingVal.deserialize(value);
							}
							// Account values go both into the flat app data map and into the
							// current account's list.
							provisioningData.getAppData().put(key, provisioningData.new Data(key, settingVal)); 							
							currentAccount.data.add(provisioningData.new Data(key, settingVal));
							Log.d(LOG_TAG, "Parsing DMS account setting provisioning: " + key + " = " + value);
						} catch (Exception e) {
							Log.e(LOG_TAG, "Invalid value \"" + value + "\" for account setting \"" + accSetting.getName() + "\".");
						}
					}
				} 
			}
		}
	}

	private String removeQuotationMarks(String text) {
		// Removes every double quote, including any inside the value, not just the surrounding
		// pair.
		return text.replaceAll("\"", "");
	}	
}

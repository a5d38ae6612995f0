package com.lanvino.common.controller.provisioning.dms;

import com.lanvino.common.controller.provisioning.ProvisioningMap;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import java.util.Map;

/**
 * Key-value map between provisioning setting keys and BriaCSE settings' keys.
 */
public class ProvisioningDmsMap extends ProvisioningMap {

	/**
	 * @param provGuiKeysMap map of provisioning keys to GUI elements
	 */
	public ProvisioningDmsMap(Map<String, EGuiElement> provGuiKeysMap) {
		// The base constructor is expected to call initMap(), so mProvMap is filled by the time
		// this object is used.
		super(provGuiKeysMap);
	}

	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.provisioning.ProvisioningMap#initMap()
	 */
	@Override
	protected void initMap() {
		// General
		mProvMap.put("proxies:proxy0:account_name", EAccountSetting.AccountName);
		// Only proxy0 keys are mapped, so provisioning fills at most one account, and any other
		// proxyN key finds no account setting.
		mProvMap.put("proxies:proxy0:display_name", EAccountSetting.DisplayName);
		mProvMap.put("proxies:proxy0:username", EAccountSetting.UserName);
		mProvMap.put("proxies:proxy0:password", EAccountSetting.Password);
		mProvMap.put("proxies:proxy0:domain", EAccountSetting.Domain);
		mProvMap.put("proxies:proxy0:proxy", EAccountSetting.OutProxy);
		mProvMap.put("proxies:proxy0:authorization_username", EAccountSetting.AuthName);
		// Voicemail
		mProvMap.put("proxies:proxy0:voicemail_url", EAccountSetting.VMNumber);
		// Message Waiting Indication (MWI)
        mProvMap.put("proxies:proxy0:subscribe_to_message_waiting", EAccountSetting.MwiSubscription);
	}
}

/*
 * Dialer presenter that reports voicemail status from the primary account's calling-mode setting
 * for the current connection type. It falls back to the base status when there is no primary
 * account or the setting is non-zero.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.voip.ui.main.dialer.DialerPresenter;

public class GenbandDialerPresenter extends DialerPresenter {

        @Override
        protected EVMStatus getVMStatus() {
            Account acct = mControllers.accounts.getPrimaryAccount();
            if (acct != null) {
                INetworkCtrlObserver.EConnType connType = mControllers.network.getConnectionStatus();
                // Wi-Fi selects the Wi-Fi calling-mode setting, and any other connection type
                // selects the mobile-data one. For example, on mobile data with that setting at 0,
                // VoiceMail is returned.
                EAccountSetting vmStatus = connType == INetworkCtrlObserver.EConnType.Wifi ? EAccountSetting.GenbandAccWifiCallingMode
                        : EAccountSetting.GenbandMobileDataCallingMode;
                int status = acct.getInt(vmStatus);
                if (status == 0) {
                    return EVMStatus.VoiceMail;
                }
            }
            return super.getVMStatus();
        }

    @Override
    protected void fireToUnknowError() {

        }
}

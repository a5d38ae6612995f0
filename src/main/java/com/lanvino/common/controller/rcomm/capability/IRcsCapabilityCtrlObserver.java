/*
 * Callbacks for a change in cached capabilities and for a switch of the RCS account.
 */
package com.lanvino.common.controller.rcomm.capability;

import com.lanvino.common.controller.IRealCtrlObserver;
import com.lanvino.common.controller.accounts.Account;

public interface IRcsCapabilityCtrlObserver extends IRealCtrlObserver {
    void onRcsCapabilitiesChanged( );
    void onRcsAccountChanged( Account acc );
}

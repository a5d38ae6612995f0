package com.lanvino.common.controller.phone;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.network.INetworkCtrlObserver;

/**
 * Lets the phone controller try to repair call audio and later undo the change.
 */
public interface IPhoneAudioAutoFixAdapter {
    /**
     * implementation should return true only when audio has been fixed.
     */
    boolean tryFixAudio();

    /**
     * implementation should return the account with which the call was made
     */
    Account getAccount();

    /**
     * implementation should return the network type at the time the call was placed
     */
    INetworkCtrlObserver.EConnType getNetworkType();

    /**
     * implementation should revert original audio settings
     */
    void revertToOriginal();
}

package com.lanvino.common.controller.rcomm.provisioning;

import com.lanvino.common.controller.IRealCtrlObserver;

/**
 * Observers registered with the provisioning controller are told about server user messages that
 * may need consent.
 */
public interface IRcsProvisioningCtrlObserver extends IRealCtrlObserver {

    /**
     * On receive user message from provisioning server, this should be called.
     * @param handle id of the user message.
     * @param text Recommended user message text to display to end user.
     * @param url optional param. The Terms Of Use URL.
     * @param preFetch the terms and conditions should be fetched in background.
     * @param needUserAcceptance the terms and conditions need to be accepted by user before provisioning can continue.
     */
    void onUserMessageReceived(int handle, String text, String url, boolean preFetch, boolean needUserAcceptance);
}

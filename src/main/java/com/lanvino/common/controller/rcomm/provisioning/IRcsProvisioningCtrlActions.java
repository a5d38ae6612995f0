package com.lanvino.common.controller.rcomm.provisioning;

/**
 * Actions a UI layer calls back into the provisioning controller; the handle ties a reply to one
 * user message.
 */
public interface IRcsProvisioningCtrlActions {
    /**
     * Dialog callback
     * @param accepted true if user accepted the conditions. false otherwise.
     * @param handle id of the notification needs responding.
     */
    void respondToConditions(boolean accepted, int handle);
}

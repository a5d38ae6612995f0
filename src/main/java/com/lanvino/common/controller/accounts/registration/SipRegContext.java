/*
 * Adds to the RegContext state built from the manager a SIP SDK account and the latest account
 * status event. Both are plain references that stay null until their setters are called.
 */
package com.lanvino.common.controller.accounts.registration;

import com.rendator.sdk.SipAccount;
import com.rendator.sdk.pb.Account;

public class SipRegContext extends RegContext {

    private SipAccount sdkAccount;
    private Account.AccountEvents.AccountStatusChangedEvent currentEvent;

    public SipRegContext(RegManager regManager) {
        super(regManager);
    }

    public void setSdkAccount(SipAccount account) {
        sdkAccount = account;
    }

    public SipAccount getSdkAccount() {
        return sdkAccount;
    }

    public Account.AccountEvents.AccountStatusChangedEvent getSdkEvent() {
        return currentEvent;
    }

    public void setSdkEvent(Account.AccountEvents.AccountStatusChangedEvent event) {
        currentEvent = event;
    }

}

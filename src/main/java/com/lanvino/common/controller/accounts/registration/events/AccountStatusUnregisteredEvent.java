/*
 * Unregistered status event that wraps an SDK status change, so the state chart can match it
 * against transitions by status value.
 */
package com.lanvino.common.controller.accounts.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusUnregisteredEvent extends BaseAccountStatusEvent {

    public AccountStatusUnregisteredEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent arg) {
        // The error code and error text stand in for the signaling fields, and the reason becomes
        // -1.
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getErrorStatusCode(), -1, arg
                .getErrorText());
    }

    public AccountStatusUnregisteredEvent(Account.AccountEvents.AccountStatusChangedEvent arg) {
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getSignalingStatusCode(), arg
                .getAccountReason(), arg.getSignalingResponseText());
    }

    public AccountStatusUnregisteredEvent(int accountStatus) {
        super(accountStatus);
    }
}

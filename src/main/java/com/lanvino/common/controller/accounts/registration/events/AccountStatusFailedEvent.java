/*
 * Failure status event built from an XMPP status-change message, a general account status-change
 * message or a bare status. The base class matches events by status value only.
 */
package com.lanvino.common.controller.accounts.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusFailedEvent extends BaseAccountStatusEvent {

    public AccountStatusFailedEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent arg) {
        // XMPP messages have no reason field, so -1 fills it.
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getErrorStatusCode(), -1,
                arg.getErrorText());
    }

    public AccountStatusFailedEvent(Account.AccountEvents.AccountStatusChangedEvent arg) {
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getSignalingStatusCode(),
                arg.getAccountReason(), arg.getSignalingResponseText());
    }

    public AccountStatusFailedEvent(int accountStatus) {
        super(accountStatus);
    }
}

/*
 * Unregistering status event; like its siblings, it only maps SDK message fields into the base
 * class and adds no behaviour of its own.
 */
package com.lanvino.common.controller.accounts.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusUnregisteringEvent extends BaseAccountStatusEvent {

    public AccountStatusUnregisteringEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent arg) {
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getErrorStatusCode(), -1, arg
                .getErrorText());
    }

    public AccountStatusUnregisteringEvent(Account.AccountEvents.AccountStatusChangedEvent arg) {
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getSignalingStatusCode(), arg
                .getAccountReason(), arg.getSignalingResponseText());
    }

    public AccountStatusUnregisteringEvent(int accountStatus) {
        // Handle, code and reason stay 0 and the response stays null when only a status is given.
        super(accountStatus);
    }
}

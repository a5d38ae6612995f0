/*
 * Registered status event adapted from XMPP or account status-change messages, or created from a
 * status number alone for events raised without an SDK message.
 */
package com.lanvino.common.controller.accounts.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusRegisteredEvent extends BaseAccountStatusEvent {

    public AccountStatusRegisteredEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent arg) {
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getErrorStatusCode(), -1, arg
                .getErrorText());
    }

    public AccountStatusRegisteredEvent(Account.AccountEvents.AccountStatusChangedEvent arg) {
        // Account messages supply the signaling code, the account reason and the signaling
        // response text.
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getSignalingStatusCode(), arg
                .getAccountReason(), arg.getSignalingResponseText());
    }

    public AccountStatusRegisteredEvent(int accountStatus) {
        super(accountStatus);
    }
}

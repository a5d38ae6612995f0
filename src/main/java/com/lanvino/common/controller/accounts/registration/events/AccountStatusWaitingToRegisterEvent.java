/*
 * Waiting-to-register status event built from XMPP or account status messages, or from a bare
 * status, with matching left to the base class status comparison.
 */
package com.lanvino.common.controller.accounts.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusWaitingToRegisterEvent extends BaseAccountStatusEvent {

    public AccountStatusWaitingToRegisterEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent arg) {
        // XMPP input has no reason value, so -1 is stored; account input passes its reason
        // through.
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getErrorStatusCode(), -1, arg
                .getErrorText());
    }

    public AccountStatusWaitingToRegisterEvent(Account.AccountEvents.AccountStatusChangedEvent arg) {
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getSignalingStatusCode(), arg
                .getAccountReason(), arg.getSignalingResponseText());
    }

    public AccountStatusWaitingToRegisterEvent(int accountStatus) {
        super(accountStatus);
    }
}

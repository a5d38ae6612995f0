/*
 * Registering status event; XMPP input maps the error code and text, account input maps the
 * signaling code, reason and response text, and the int form sets the status only.
 */
package com.lanvino.common.controller.accounts.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusRegisteringEvent extends BaseAccountStatusEvent {

    public AccountStatusRegisteringEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent arg) {
        // No reason exists on XMPP input, hence -1.
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getErrorStatusCode(), -1, arg
                .getErrorText());
    }

    public AccountStatusRegisteringEvent(Account.AccountEvents.AccountStatusChangedEvent arg) {
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getSignalingStatusCode(), arg
                .getAccountReason(), arg.getSignalingResponseText());
    }

    public AccountStatusRegisteringEvent(int accountStatus) {
        super(accountStatus);
    }
}

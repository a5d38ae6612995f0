/*
 * Refreshing status event; each constructor copies the status and handle from the SDK message,
 * taking code and text from the XMPP error fields or from the signaling fields.
 */
package com.lanvino.common.controller.accounts.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusRefreshingEvent extends BaseAccountStatusEvent {

    public AccountStatusRefreshingEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent arg) {
        // Reason is -1 here because the XMPP message supplies none.
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getErrorStatusCode(), -1, arg
                .getErrorText());
    }

    public AccountStatusRefreshingEvent(Account.AccountEvents.AccountStatusChangedEvent arg) {
        super(arg.getAccountStatus(), arg.getAccountHandle(), arg.getSignalingStatusCode(), arg
                .getAccountReason(), arg.getSignalingResponseText());
    }

    public AccountStatusRefreshingEvent(int accountStatus) {
        super(accountStatus);
    }
}

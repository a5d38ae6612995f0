/*
 * Routes native account events to the handlers registered on the matching SipAccount. The phone is
 * looked up from the event's phone handle and the account from the handle inside each event,
 * through SipAccountApi.get and getAccount. Status changes, licensing errors and adornment events
 * are each wrapped in their public event type before delivery. An event whose account is not in
 * the list is dropped without notice.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.pb.Account.AccountEvents.AccountAdornmentEvent;
import com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent;
import com.rendator.sdk.pb.Account.AccountEvents.LicensingErrorEvent;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;

class SipAccountDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events event) {
        if (event.account != null) {
            Account.AccountEvents accountEvent = event.account;
            SipPhone phone = SipPhone.find(accountEvent.phoneHandle);
            // The three checks are independent, so one message carrying several event kinds is
            // delivered for each, in this fixed order.
            if (accountEvent.accountStatusChanged != null) {
                AccountStatusChangedEvent statusEvent = new AccountStatusChangedEvent(accountEvent.accountStatusChanged);
                SipAccount account = SipAccountApi.get(phone).getAccount(accountEvent.accountStatusChanged.accountHandle);
                if (account != null) {
                    // getHandlers returns a copy, so a handler may remove itself or others while
                    // being called without disturbing this loop.
                    for (SipAccountHandler handler : account.getHandlers()) {
                        handler.onSipAccountStatusChangedEvent(account, statusEvent);
                    }
                }
            }

            if (accountEvent.licensingError != null) {
                LicensingErrorEvent errorEvent = new LicensingErrorEvent(accountEvent.licensingError);
                SipAccount account = SipAccountApi.get(phone).getAccount(accountEvent.licensingError.accountHandle);
                if (account != null) {
                    for (SipAccountHandler handler : account.getHandlers()) {
                        handler.onLicensingError(account, errorEvent);
                    }
                }
            }

            if (accountEvent.accountAdornment != null) {
                AccountAdornmentEvent adornEvent = new AccountAdornmentEvent(accountEvent.accountAdornment);
                SipAccount account = SipAccountApi.get(phone).getAccount(accountEvent.accountAdornment.accountHandle);
                if (account != null) {
                    for (SipAccountHandler handler : account.getHandlers()) {
                        handler.onAccountAdornmentEvent(account, adornEvent);
                    }
                }
            }

        }
    }

}

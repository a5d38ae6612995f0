/*
 * Delivers incoming XMPP account events to the handlers registered on the matching account.
 * dispatch ignores messages without an xmppAccount part. It then checks six optional event fields
 * in a fixed order: status change, error, licensing error, entity time, stream management state
 * and account state. For each field that is present, it rebuilds an account handle from the event,
 * finds the account through XmppAccount.getAccount using the phone resolved from the event's phone
 * handle, and calls the matching handler method on every registered handler.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.XmppAccountHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmpp;

class XmppAccountDispatcher implements HandlerDispatcher.ModuleDispatcher {
    public void dispatch(Message.Events events) {
        if ( events.xmppAccount != null ) {
            Xmpp.XmppAccountEvents event = events.xmppAccount;
            // The phone is resolved once and shared by every branch below. One message may set
            // several event fields, and each one that is non-null is dispatched, in the order
            // written here.
            final SipPhone phone =SipPhone.find(event.phoneHandle);

            if ( event.accountStatusChanged != null ) {
                Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent e = event.accountStatusChanged;
                // A fresh handle object is filled from the raw integer so that getAccount can
                // match it against the phone's accounts.
                XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
                handle.set(e.accountHandle);
                XmppAccount account = XmppAccount.getAccount(phone,handle);
                for (XmppAccountHandler handler : account.getHandlers()) {
                    // A new pb-package event is built from the nano event for each handler call,
                    // so each handler receives its own wrapper instance.
                    handler.onAccountStatusChangedEvent(account,new com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent(e));
                }
            }

            if ( event.error != null ) {
                Xmpp.XmppAccountEvents.XmppErrorEvent e = event.error;
                XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
                handle.set(e.accountHandle);
                XmppAccount account = XmppAccount.getAccount(phone,handle);
                for (XmppAccountHandler handler : account.getHandlers()) {
                    handler.onError(account,new com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppErrorEvent(e));
                }
            }

            if ( event.licensingError != null ) {
                Xmpp.XmppAccountEvents.XmppLicensingErrorEvent e = event.licensingError;
                XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
                handle.set(e.accountHandle);
                XmppAccount account = XmppAccount.getAccount(phone,handle);
                for (XmppAccountHandler handler : account.getHandlers()) {
                    handler.onLicensingError(account,new com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppLicensingErrorEvent(e));
                }
            }

            if ( event.entityTime != null ) {
                Xmpp.XmppAccountEvents.XmppEntityTimeEvent e = event.entityTime;
                XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
                handle.set(e.accountHandle);
                XmppAccount account = XmppAccount.getAccount(phone,handle);
                for (XmppAccountHandler handler : account.getHandlers()) {
                    handler.onXmppEntityTimeEvent(account,new com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppEntityTimeEvent(e));
                }
            }

            if ( event.streamManagementState != null ) {
                Xmpp.XmppAccountEvents.XmppStreamManagementStateEvent e = event.streamManagementState;
                XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
                handle.set(e.accountHandle);
                XmppAccount account = XmppAccount.getAccount(phone,handle);
                for (XmppAccountHandler handler : account.getHandlers()) {
                    handler.onStreamManagementState(account,new com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppStreamManagementStateEvent(e));
                }
            }

            if ( event.accountState != null ) {
                Xmpp.XmppAccountEvents.XmppAccountStateEvent e = event.accountState;
                XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
                // Unlike the other branches, this event supplies the account's handle through
                // connHandle rather than accountHandle.
                handle.set(e.connHandle);
                XmppAccount account = XmppAccount.getAccount(phone,handle);
                for (XmppAccountHandler handler : account.getHandlers()) {
                    handler.onAccountStateEvent(account,new com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppAccountStateEvent(e));
                }
            }
        }
    }
}

package com.rendator.sdk;

import com.rendator.sdk.handler.XmppVCardHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmppvcard.XmppVCardEvents;

/**
 * Routes vCard events to the handlers on the vCard module of the XMPP account named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class XmppVCardDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.xmppVCard == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents e = events.xmppVCard;
        SipPhone phone = SipPhone.find(e.phoneHandle);
        if (phone == null) {
            return;
        }
        XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
        handle.set(e.accountHandle);
        XmppAccount account = XmppAccount.getAccount(phone, handle);
        XmppApiVCard api = account != null ? XmppApiVCard.get(account) : null;
        if (api == null) {
            return;
        }
        XmppVCard vcard = api.getVCard(e.vcardHandle);
        if (e.vcardFetched != null) {
            for (XmppVCardHandler handler : api.getHandlers()) {
                handler.onVCardFetched(vcard, new XmppVCardEvents.VCardFetchedEvent(e.vcardFetched));
            }
        }
        if (e.operationResult != null) {
            for (XmppVCardHandler handler : api.getHandlers()) {
                handler.onVCardOperationResult(vcard, new XmppVCardEvents.VCardOperationResultEvent(e.operationResult));
            }
        }
        if (e.error != null) {
            for (XmppVCardHandler handler : api.getHandlers()) {
                handler.onError(vcard, new XmppVCardEvents.ErrorEvent(e.error));
            }
        }
    }
}

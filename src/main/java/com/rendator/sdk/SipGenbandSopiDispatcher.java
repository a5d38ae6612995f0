package com.rendator.sdk;

import com.rendator.sdk.handler.SipGenbandSopiHandler;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents;
import com.rendator.sdk.pb.Message;

/**
 * Routes Genband SOPI events to the handlers on the SOPI module of the phone named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class SipGenbandSopiDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.genbandSopi == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents e = events.genbandSopi;
        SipPhone phone = SipPhone.find(e.phoneHandle);
        SipGenbandSopiApi api = phone != null ? SipGenbandSopiApi.get(phone) : null;
        if (api == null) {
            return;
        }
        if (e.personalAddressBookUpdated != null) {
            for (SipGenbandSopiHandler handler : api.getHandlers()) {
                handler.onPersonalAddressBookUpdated(api, new GenbandSopiEvents.PersonalAddressBookUpdated(e.personalAddressBookUpdated));
            }
        }
        if (e.globalAddressBookSearchResult != null) {
            for (SipGenbandSopiHandler handler : api.getHandlers()) {
                handler.onGlobalAddressBookSearchResult(api, new GenbandSopiEvents.GlobalAddressBookSearchResult(e.globalAddressBookSearchResult));
            }
        }
        if (e.onError != null) {
            for (SipGenbandSopiHandler handler : api.getHandlers()) {
                handler.onError(api, new GenbandSopiEvents.onErrorEvent(e.onError));
            }
        }
    }
}

package com.rendator.sdk;

import com.rendator.sdk.handler.SipVccsAccountHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.VccsAccount;

/**
 * Routes collaboration account events to the handlers on the collaboration account module of the
 * phone named in the event. Each event kind present in a batch is delivered, in the order below.
 */
class SipVccsAccountDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.vccsAccount == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountEvents e = events.vccsAccount;
        SipPhone phone = SipPhone.find(e.phoneHandle);
        SipVccsAccountApi api = phone != null ? SipVccsAccountApi.get(phone) : null;
        if (api == null) {
            return;
        }
        if (e.accountStateChanged != null) {
            for (SipVccsAccountHandler handler : api.getHandlers()) {
                handler.onAccountStateChanged(api, new VccsAccount.VccsAccountStateChangedEvent(e.accountStateChanged));
            }
        }
        if (e.onError != null) {
            for (SipVccsAccountHandler handler : api.getHandlers()) {
                handler.onError(api, new VccsAccount.onErrorEvent(e.onError));
            }
        }
    }
}

package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * Routes instant message events to the handlers on the instant message module of the account named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class SipInstantMessageDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.im == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Im.ImEvents e = events.im;
        SipAccount account = SipAccountApi.findAccount(e.phoneHandle, e.accountHandle);
        if (account == null) {
            return;
        }
        SipInstantMessageApi api = SipInstantMessageApi.get(account);
        if (api == null) {
            return;
        }
        SipInstantMessage message = api.getInstantMessage(e.instantMessageHandle);
        if (e.incomingInstantMessage != null) {
            for (com.rendator.sdk.handler.SipInstantMessageHandler handler : api.getHandlers()) {
                handler.onIncomingInstantMessageEvent(message, new com.rendator.sdk.pb.Im.ImEvents.IncomingInstantMessageEvent(e.incomingInstantMessage));
            }
        }
        if (e.outgoingInstantMessageSuccess != null) {
            for (com.rendator.sdk.handler.SipInstantMessageHandler handler : api.getHandlers()) {
                handler.onOutgoingInstantMessageSuccessEvent(message, new com.rendator.sdk.pb.Im.ImEvents.OutgoingInstantMessageSuccessEvent(e.outgoingInstantMessageSuccess));
            }
        }
        if (e.outgoingInstantMessageFailure != null) {
            for (com.rendator.sdk.handler.SipInstantMessageHandler handler : api.getHandlers()) {
                handler.onOutgoingInstantMessageFailureEvent(message, new com.rendator.sdk.pb.Im.ImEvents.OutgoingInstantMessageFailureEvent(e.outgoingInstantMessageFailure));
            }
        }
        if (e.isComposingMessage != null) {
            for (com.rendator.sdk.handler.SipInstantMessageHandler handler : api.getHandlers()) {
                handler.onIsComposingMessageEvent(message, new com.rendator.sdk.pb.Im.ImEvents.IsComposingMessageEvent(e.isComposingMessage));
            }
        }
        if (e.isComposingMessageSuccess != null) {
            for (com.rendator.sdk.handler.SipInstantMessageHandler handler : api.getHandlers()) {
                handler.onIsComposingMessageSuccessEvent(message, new com.rendator.sdk.pb.Im.ImEvents.IsComposingMessageSuccessEvent(e.isComposingMessageSuccess));
            }
        }
        if (e.isComposingMessageFailure != null) {
            for (com.rendator.sdk.handler.SipInstantMessageHandler handler : api.getHandlers()) {
                handler.onIsComposingMessageFailureEvent(message, new com.rendator.sdk.pb.Im.ImEvents.IsComposingMessageFailureEvent(e.isComposingMessageFailure));
            }
        }
    }
}

package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

import java.util.Arrays;
import java.util.List;

/**
 * Hands each batch of events the engine raises to every module's dispatcher; a dispatcher looks
 * only at its own module's part of the batch and calls the handlers registered for it.
 */
public final class HandlerDispatcher {

    /**
     * One module's dispatcher: finds the SDK object an event belongs to and calls its handlers.
     */
    public interface ModuleDispatcher {
        void dispatch(Message.Events events);
    }

    private static final List<ModuleDispatcher> dispatchers = Arrays.<ModuleDispatcher>asList(
            new SipPhoneDispatcher(),
            new SipAccountDispatcher(),
            new SipChatDispatcher(),
            new CloudConnectorDispatcher(),
            new XmppAccountDispatcher(),
            new XmppMultiUserChatDispatcher(),
            new SipConversationDispatcher(),
            new SipAudioDispatcher(),
            new SipVideoDispatcher(),
            new CpLicensingDispatcher(),
            new SipInstantMessageDispatcher(),
            new SipMwiDispatcher(),
            new SipPresenceDispatcher(),
            new SipLdapDispatcher(),
            new SipRemoteSyncDispatcher(),
            new XmppRosterDispatcher(),
            new XmppVCardDispatcher(),
            new XmppChatDispatcher(),
            new SipVccsAccountDispatcher(),
            new SipVccsConferenceDispatcher(),
            new XmppFileTransferDispatcher(),
            new SipGenbandSopiDispatcher(),
            new SipWatcherInfoDispatcher());

    private HandlerDispatcher() {
    }

    static void dispatch(Message.Events events) {
        for (ModuleDispatcher dispatcher : dispatchers) {
            dispatcher.dispatch(events);
        }
    }
}

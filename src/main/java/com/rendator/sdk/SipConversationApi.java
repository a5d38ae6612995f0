package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Calls (conversations) of one SIP account: creates them, holds the account's call settings and
 * the handlers that hear the account's call events.
 */
public class SipConversationApi extends ApiModule {

    private final SipAccount account;
    private final Collection<SipConversationHandler> handlers = new HashSet<>();

    private SipConversationApi(SipAccount account) {
        this.account = account;
    }

    public static SipConversationApi get(final SipAccount account) {
        return account.getModule(SipConversationApi.class, new ModuleBuilder<SipConversationApi>() {
            @Override
            public SipConversationApi build() {
                Message.Api api = new Message.Api();
                api.conversation = new Conversation.ConversationApi();
                api.conversation.phoneHandle = account.getPhone().handle();
                return isModuleAvailable(api) ? new SipConversationApi(account) : null;
            }
        });
    }

    private Message.Result send(Conversation.ConversationApi conversationApi) {
        Message.Api api = new Message.Api();
        api.conversation = conversationApi;
        api.conversation.phoneHandle = account.getPhone().handle();
        return SipSdk.send(api);
    }

    public SipAccount getAccount() {
        return account;
    }

    public SipConversation getConversation(int handle) {
        return new SipConversation(this, handle);
    }

    public Collection<SipConversationHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final SipConversationHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipConversationApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipConversationHandler handler) {
        handlers.remove(handler);
    }

    /**
     * A new outgoing call of this account; it is placed when started.
     */
    public SipConversation newConversation() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.createConversation = new Conversation.ConversationApi.CreateConversation();
        api.createConversation.accountHandle = account.handle();
        return getConversation(send(api).handle);
    }

    /**
     * Settings for the account's calls on every network without settings of its own.
     */
    public void setDefaultSettings(com.rendator.sdk.pb.Conversation.ConversationSettings settings) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.setDefaultSettings = new Conversation.ConversationApi.SetDefaultSettings();
        api.setDefaultSettings.accountHandle = account.handle();
        api.setDefaultSettings.settings = settings.getNano();
        send(api);
    }

    /**
     * Settings for the account's calls on one network type.
     */
    public void setTransportSettings(com.rendator.sdk.pb.Conversation.ConversationSettings settings, int networkType) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.setTransportSettings = new Conversation.ConversationApi.SetTransportSettings();
        api.setTransportSettings.accountHandle = account.handle();
        api.setTransportSettings.settings = settings.getNano();
        api.setTransportSettings.networkType = networkType;
        send(api);
    }

    /**
     * Sets the DTMF mode tried at the given position (0 first); resetDtmfMode clears them all.
     */
    public void setDtmfMode(int ordinal, int dtmfMode) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.setDtmfMode = new Conversation.ConversationApi.SetDtmfMode();
        api.setDtmfMode.accountHandle = account.handle();
        api.setDtmfMode.ordinal = ordinal;
        api.setDtmfMode.dtmfMode = dtmfMode;
        send(api);
    }

    public void resetDtmfMode() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.resetDtmfMode = new Conversation.ConversationApi.ResetDtmfMode();
        api.resetDtmfMode.accountHandle = account.handle();
        send(api);
    }

    void startDtmfTone(int conversationHandle, int tone, boolean playLocally) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.startDtmfTone = new Conversation.ConversationApi.StartDtmfTone();
        api.startDtmfTone.conversationHandle = conversationHandle;
        api.startDtmfTone.tone = tone;
        api.startDtmfTone.playLocally = playLocally;
        send(api);
    }

    void stopDtmfTone() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.stopDtmfTone = new Conversation.ConversationApi.StopDtmfTone();
        send(api);
    }

    void playSound(int conversationHandle, String resourceUri, boolean repeat) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.playSound = new Conversation.ConversationApi.PlaySound();
        api.playSound.conversationHandle = conversationHandle;
        api.playSound.resourceUri = resourceUri;
        api.playSound.repeat = repeat;
        send(api);
    }

    void stopPlaySound(int conversationHandle) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.stopPlaySound = new Conversation.ConversationApi.StopPlaySound();
        api.stopPlaySound.conversationHandle = conversationHandle;
        send(api);
    }

    void startMonitoringAudioDeviceLevels(int conversationHandle) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.startMonitoringAudioDeviceLevels = new Conversation.ConversationApi.StartMonitoringAudioDeviceLevels();
        api.startMonitoringAudioDeviceLevels.conversationHandle = conversationHandle;
        send(api);
    }

    void stopMonitoringAudioDeviceLevels(int conversationHandle) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.stopMonitoringAudioDeviceLevels = new Conversation.ConversationApi.StopMonitoringAudioDeviceLevels();
        api.stopMonitoringAudioDeviceLevels.conversationHandle = conversationHandle;
        send(api);
    }
}

/*
 * Represents one call conversation by its handle within a conversation module. Most methods build
 * a single conversation request naming this handle and send it through SipSdk with the phone
 * handle added. The tone, sound and audio-level methods instead delegate to the module, passing
 * the handle. A few calls read data back from the send result: this conversation's state, the
 * states of all conversations, and a call count. Equality and hash use the module and the handle,
 * so wrappers built separately for the same call work as the same map key.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Conversation;

import java.util.Collection;

public class SipConversation {

    private final int handle;
    /**
     * The owning module supplies the account, and through it the phone whose handle goes with
     * every request.
     */
    private final SipConversationApi api;

    SipConversation(SipConversationApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    /**
     * Only the phone handle is stamped here. Each caller must set the conversation handle in its
     * operation's sub-message, and the methods that leave it out address no particular
     * conversation.
     */
    private Message.Result send(Conversation.ConversationApi conversationApi) {
        Message.Api api = new Message.Api();
        api.conversation = conversationApi;
        api.conversation.phoneHandle = this.api.getAccount().getPhone().handle();
        return SipSdk.send(api);
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SipConversation) {
            SipConversation s = (SipConversation) o;
            return s.api.equals(api)
                    && s.handle == handle;
        }
        return false;
    }

    public int handle() {
        return handle;
    }

    public SipConversationApi getApi() {
        return api;
    }
    /**
     * Sends only this conversation's handle, with no other parameters.
     */
    public void setCallInitiatedFromPush() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.setCallInitiatedFromPush = new Conversation.ConversationApi.SetCallInitiatedFromPush();
        api.setCallInitiatedFromPush.conversationHandle = handle;
        send(api);
    }

    public void addParticipant(String uri) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.addParticipant = new Conversation.ConversationApi.AddParticipant();
        api.addParticipant.conversationHandle = handle;
        // The uri is passed through unchanged as the target address.
        api.addParticipant.targetAddress = uri;
        send(api);
    }

    public void configureMedia(com.rendator.sdk.pb.Conversation.MediaInfo mediaInfo) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.configureMedia = new Conversation.ConversationApi.ConfigureMedia();
        api.configureMedia.conversationHandle = handle;
        // The public MediaInfo is converted to its nano form for the request; a null mediaInfo
        // throws NullPointerException here, before any request is sent.
        api.configureMedia.mediaDescriptor = mediaInfo.getNano();
        send(api);
    }

    public void setMediaEnabled(int mediaStreamType, boolean enable) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.setMediaEnabled = new Conversation.ConversationApi.SetMediaEnabled();
        api.setMediaEnabled.conversationHandle = handle;
        // mediaStreamType is forwarded as a raw int, with no range check in this method.
        api.setMediaEnabled.mediaType = mediaStreamType;
        api.setMediaEnabled.enabled = enable;
        send(api);
    }

    public void setAnonymousMode(boolean anonymousMode) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.setAnonymousMode = new Conversation.ConversationApi.SetAnonymousMode();
        api.setAnonymousMode.conversationHandle = handle;
        // The request field is an integer, so true becomes 1 and false becomes 0.
        api.setAnonymousMode.anonymousMode = anonymousMode ? 1 : 0;
        send(api);
    }

    public void start() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.start = new Conversation.ConversationApi.Start();
        api.start.conversationHandle = handle;
        send(api);
    }

    public void hold() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.hold = new Conversation.ConversationApi.Hold();
        api.hold.conversationHandle = handle;
        send(api);
    }

    public void unhold() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.unhold = new Conversation.ConversationApi.Unhold();
        api.unhold.conversationHandle = handle;
        send(api);
    }

    public void sendMediaChangeRequest() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.sendMediaChangeRequest = new Conversation.ConversationApi.SendMediaChangeRequest();
        api.sendMediaChangeRequest.conversationHandle = handle;
        send(api);
    }

    public void end() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.end = new Conversation.ConversationApi.End();
        api.end.conversationHandle = handle;
        send(api);
    }

    public void redirect(String targetAddress) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.redirect = new Conversation.ConversationApi.Redirect();
        api.redirect.conversationHandle = handle;
        api.redirect.targetAddress = targetAddress;
        send(api);
    }

    /**
     * Same request as the one-argument redirect plus a reason; the one-argument form leaves the
     * reason unset.
     */
    public void redirect(String targetAddress, String reason) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.redirect = new Conversation.ConversationApi.Redirect();
        api.redirect.conversationHandle = handle;
        api.redirect.targetAddress = targetAddress;
        api.redirect.reason = reason;
        send(api);
    }

    public void sendRingingResponse() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.sendRingingResponse = new Conversation.ConversationApi.SendRingingResponse();
        api.sendRingingResponse.conversationHandle = handle;
        send(api);
    }

    public void reject() {
        // Delegates with reject reason code 0.
        reject(0);
    }

    public void reject(int rejectReasonCode) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.reject = new Conversation.ConversationApi.Reject();
        api.reject.conversationHandle = handle;
        api.reject.rejectReason = rejectReasonCode;
        send(api);
    }

    public void accept() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.accept = new Conversation.ConversationApi.Accept();
        api.accept.conversationHandle = handle;
        send(api);
    }

    public void acceptIncomingTransferRequest() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.acceptIncomingTransferRequest = new Conversation.ConversationApi.AcceptIncomingTransferRequest();
        api.acceptIncomingTransferRequest.conversationHandle = handle;
        send(api);
    }

    public void rejectIncomingTransferRequest() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.rejectIncomingTransferRequest = new Conversation.ConversationApi.RejectIncomingTransferRequest();
        api.rejectIncomingTransferRequest.conversationHandle = handle;
        send(api);
    }

    public void transfer(SipConversation targetConversation) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.transfer = new Conversation.ConversationApi.Transfer();
        api.transfer.conversationHandle = handle;
        // Only the target's handle goes into the request; a null target throws before anything is
        // sent.
        api.transfer.transferTargetConversation = targetConversation.handle();
        send(api);
    }

    /**
     * Uses the separate TransferTo request, which takes an address instead of a second
     * conversation.
     */
    public void transfer(String targetAddress) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.transferTo = new Conversation.ConversationApi.TransferTo();
        api.transferTo.conversationHandle = handle;
        api.transferTo.targetAddress = targetAddress;
        send(api);
    }

    public void startDtmfTone(int tone, boolean isLocal) {
        // Tone playback is handled by the module, which receives this conversation's handle.
        getApi().startDtmfTone(handle, tone, isLocal);
    }

    public void stopDtmfTone() {
        // Unlike startDtmfTone, no conversation handle is passed to stop the tone.
        getApi().stopDtmfTone();
    }

    public com.rendator.sdk.pb.Conversation.SipConversationState getState() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.getState = new Conversation.ConversationApi.GetState();
        api.getState.conversationHandle = handle;
        // The state is read from result.conversation.getState, and the nano state is wrapped in
        // the public SipConversationState type.
        Message.Result apiResult = send(api);
        return new com.rendator.sdk.pb.Conversation.SipConversationState(apiResult.conversation.getState.state);
    }

    /**
     * Appends to the caller's collection without clearing it, so calling twice with the same
     * collection adds the entries twice. The request names no conversation, so which wrapper makes
     * the call does not change the request.
     */
    public void getStateAllConversation(Collection<com.rendator.sdk.pb.Conversation.SipConversationState> conversations) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.getStateAllConversations = new Conversation.ConversationApi.GetStateAllConversations();
        Message.Result apiResult = send(api);
        // One public wrapper is added for each returned nano state, in the order the result lists
        // them; an empty result adds nothing.
        for (Conversation.SipConversationState sipConversationState : apiResult.conversation.getStateAll.state) {
            conversations.add(new com.rendator.sdk.pb.Conversation.SipConversationState(sipConversationState));
        }
    }

    public void refreshConversationStatistics() {
        // The no-argument form leaves the three include flags unset in the request.
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.refreshConversationStatistics = new Conversation.ConversationApi.RefreshConversationStatistics();
        api.refreshConversationStatistics.conversationHandle = handle;
        send(api);
    }

    public void refreshConversationStatistics(boolean includeNetworkStatistics,
                                                  boolean includeJitterStatistics,
                                                  boolean includeRemoteStatistics) {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.refreshConversationStatistics = new Conversation.ConversationApi.RefreshConversationStatistics();
        api.refreshConversationStatistics.conversationHandle = handle;
        api.refreshConversationStatistics.includeNetworkStatistics = includeNetworkStatistics;
        api.refreshConversationStatistics.includeJitterStatistics = includeJitterStatistics;
        api.refreshConversationStatistics.includeRemoteStatistics = includeRemoteStatistics;
        send(api);
    }

    public void adornMessage(int adornmentMessageId, Collection<Account.SipHeader> customHeaders) {
        Conversation.ConversationApi.AdornMessage am = new Conversation.ConversationApi.AdornMessage();
        am.conversationHandle = handle;
        am.adornmentMessageId = adornmentMessageId;
        // The headers are converted to nano form and collected into an array of the nano SipHeader
        // type, sized from customHeaders.
        am.customHeaders = Account.SipHeader.toNano(customHeaders).toArray(new com.rendator.sdk.pb.nano.Account.SipHeader[customHeaders.size()]);

        Conversation.ConversationApi api = new Conversation.ConversationApi();
        // The sub-message is filled completely before it is attached, while the other methods
        // attach it first; both orders send the same request.
        api.adornMessage = am;
        send(api);
    }

    public void setBestEffortMediaEncryption(boolean enable){
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.setBestEffortMediaEncryption = new Conversation.ConversationApi.SetBestEffortMediaEncryption();
        api.setBestEffortMediaEncryption.conversationHandle = handle;
        api.setBestEffortMediaEncryption.enabled = enable;
        send(api);
    }

    public void playSound(String filename, boolean loop) {
        // Sound playback lives in the module; the handle, file name and loop flag are passed
        // through unchanged.
        getApi().playSound(handle, filename, loop);
    }

    public void stopPlaySound() {
        getApi().stopPlaySound(handle);
    }

    public void startMonitoringAudioDeviceLevels() {
        // Level monitoring is delegated to the module and keyed by this conversation's handle.
        getApi().startMonitoringAudioDeviceLevels(handle);
    }

    public void stopMonitoringAudioDeviceLevels() {
        getApi().stopMonitoringAudioDeviceLevels(handle);
    }

    public int getCallCount() {
        Conversation.ConversationApi api = new Conversation.ConversationApi();
        api.getCallCount = new Conversation.ConversationApi.GetCallCount();
        // The count comes back in the result's handle field; the request carries no conversation
        // handle.
        return send(api).handle;
    }
}

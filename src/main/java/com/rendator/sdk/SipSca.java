package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;

/**
 * A set of shared call appearances (lines); a line is named by its SIP URI.
 */
public class SipSca {

    private final SipScaApi api;
    private final int handle;

    SipSca(SipScaApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public SipScaApi getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SipSca) {
            SipSca other = (SipSca) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    public void addSharedCallAppearance(String sharedCallAppearance, com.rendator.sdk.pb.Sharedcallappearance.SharedCallAppearanceSettings settings) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.addSharedCallAppearance = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.AddSharedCallAppearance();
        request.addSharedCallAppearance.setHandle = handle;
        request.addSharedCallAppearance.sharedCallAppearance = sharedCallAppearance == null ? "" : sharedCallAppearance;
        request.addSharedCallAppearance.settings = settings.getNano();
        api.send(request);
    }

    public void start() {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.start = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.Start();
        request.start.setHandle = handle;
        api.send(request);
    }

    public com.rendator.sdk.pb.Sharedcallappearance.SharedCallAppearanceLineState getLineState(String sharedCallAppearance) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.getLineState = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.GetLineState();
        request.getLineState.setHandle = handle;
        request.getLineState.sharedCallAppearance = sharedCallAppearance == null ? "" : sharedCallAppearance;
        Message.Result r = api.send(request);
        return new com.rendator.sdk.pb.Sharedcallappearance.SharedCallAppearanceLineState(r.sca.getLineState.lineState);
    }

    public int getAppearanceForScapCall(String alertInfoHeader) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.getAppearanceForScapCall = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.GetAppearanceForScapCall();
        request.getAppearanceForScapCall.setHandle = handle;
        request.getAppearanceForScapCall.alertInfoHeader = alertInfoHeader == null ? "" : alertInfoHeader;
        Message.Result r = api.send(request);
        return r.handle;
    }

    public int makeCall(String sharedCallAppearance, String to, com.rendator.sdk.pb.Conversation.MediaInfo mediaDescriptor) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.makeCall = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.MakeCall();
        request.makeCall.setHandle = handle;
        request.makeCall.sharedCallAppearance = sharedCallAppearance == null ? "" : sharedCallAppearance;
        request.makeCall.to = to == null ? "" : to;
        request.makeCall.mediaDescriptor = mediaDescriptor.getNano();
        Message.Result r = api.send(request);
        return r.handle;
    }

    public int makeConferenceCall(String sharedCallAppearance, java.util.List<Object> participants, com.rendator.sdk.pb.Conversation.MediaInfo mediaDescriptor) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.makeConferenceCall = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.MakeConferenceCall();
        request.makeConferenceCall.setHandle = handle;
        request.makeConferenceCall.sharedCallAppearance = sharedCallAppearance == null ? "" : sharedCallAppearance;
        request.makeConferenceCall.mediaDescriptor = mediaDescriptor.getNano();
        Message.Result r = api.send(request);
        return r.handle;
    }

    public void scapHold(String sharedCallAppearance, int conversation) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.scapHold = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.ScapHold();
        request.scapHold.setHandle = handle;
        request.scapHold.sharedCallAppearance = sharedCallAppearance == null ? "" : sharedCallAppearance;
        request.scapHold.conversation = conversation;
        api.send(request);
    }

    public int scapUnhold(String sharedCallAppearance, int appearance, com.rendator.sdk.pb.Conversation.MediaInfo mediaDescriptor) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.scapUnhold = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.ScapUnhold();
        request.scapUnhold.setHandle = handle;
        request.scapUnhold.sharedCallAppearance = sharedCallAppearance == null ? "" : sharedCallAppearance;
        request.scapUnhold.appearance = appearance;
        request.scapUnhold.mediaDescriptor = mediaDescriptor.getNano();
        Message.Result r = api.send(request);
        return r.handle;
    }

    public int scapJoin(String sharedCallAppearance, int appearance, com.rendator.sdk.pb.Conversation.MediaInfo mediaDescriptor) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.scapJoin = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.ScapJoin();
        request.scapJoin.setHandle = handle;
        request.scapJoin.sharedCallAppearance = sharedCallAppearance == null ? "" : sharedCallAppearance;
        request.scapJoin.appearance = appearance;
        request.scapJoin.mediaDescriptor = mediaDescriptor.getNano();
        Message.Result r = api.send(request);
        return r.handle;
    }

    public int scapBridgeIn(String sharedCallAppearance, int appearance, com.rendator.sdk.pb.Conversation.MediaInfo mediaDescriptor) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.scapBridgeIn = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.ScapBridgeIn();
        request.scapBridgeIn.setHandle = handle;
        request.scapBridgeIn.sharedCallAppearance = sharedCallAppearance == null ? "" : sharedCallAppearance;
        request.scapBridgeIn.appearance = appearance;
        request.scapBridgeIn.mediaDescriptor = mediaDescriptor.getNano();
        Message.Result r = api.send(request);
        return r.handle;
    }

    public void makeExclusive(String sharedCallAppearance, int appearance, boolean exclusive) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.makeExclusive = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.MakeExclusive();
        request.makeExclusive.setHandle = handle;
        request.makeExclusive.sharedCallAppearance = sharedCallAppearance == null ? "" : sharedCallAppearance;
        request.makeExclusive.appearance = appearance;
        request.makeExclusive.exclusive = exclusive;
        api.send(request);
    }
}

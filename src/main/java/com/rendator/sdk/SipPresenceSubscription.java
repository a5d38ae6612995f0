package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;

/**
 * A subscription to another party's presence, or (incoming) another party's subscription to this
 * account's presence.
 */
public class SipPresenceSubscription {

    private final SipPresenceApi api;
    private final int handle;

    SipPresenceSubscription(SipPresenceApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public SipPresenceApi getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SipPresenceSubscription) {
            SipPresenceSubscription other = (SipPresenceSubscription) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    Message.Result send(com.rendator.sdk.pb.nano.Presence.PresenceApi request) {
        Message.Api api = new Message.Api();
        api.presence = request;
        api.presence.phoneHandle = this.api.getAccount().getPhone().handle();
        return SipSdk.send(api);
    }

    public void applySubscriptionSettings(com.rendator.sdk.pb.Presence.PresenceSubscriptionSettings settings) {
        com.rendator.sdk.pb.nano.Presence.PresenceApi request = new com.rendator.sdk.pb.nano.Presence.PresenceApi();
        request.applySubscriptionSettings = new com.rendator.sdk.pb.nano.Presence.PresenceApi.ApplySubscriptionSettings();
        request.applySubscriptionSettings.subscriptionHandle = handle;
        request.applySubscriptionSettings.settings = settings.getNano();
        send(request);
    }

    public void addParticipant(String targetAddress) {
        com.rendator.sdk.pb.nano.Presence.PresenceApi request = new com.rendator.sdk.pb.nano.Presence.PresenceApi();
        request.addParticipant = new com.rendator.sdk.pb.nano.Presence.PresenceApi.AddParticipant();
        request.addParticipant.subscriptionHandle = handle;
        request.addParticipant.targetAddress = targetAddress == null ? "" : targetAddress;
        send(request);
    }

    public void start() {
        com.rendator.sdk.pb.nano.Presence.PresenceApi request = new com.rendator.sdk.pb.nano.Presence.PresenceApi();
        request.start = new com.rendator.sdk.pb.nano.Presence.PresenceApi.Start();
        request.start.subscriptionHandle = handle;
        send(request);
    }

    public void end() {
        com.rendator.sdk.pb.nano.Presence.PresenceApi request = new com.rendator.sdk.pb.nano.Presence.PresenceApi();
        request.end = new com.rendator.sdk.pb.nano.Presence.PresenceApi.End();
        request.end.subscriptionHandle = handle;
        send(request);
    }

    public void accept(int status, String note) {
        com.rendator.sdk.pb.nano.Presence.PresenceApi request = new com.rendator.sdk.pb.nano.Presence.PresenceApi();
        request.accept = new com.rendator.sdk.pb.nano.Presence.PresenceApi.Accept();
        request.accept.subscriptionHandle = handle;
        request.accept.status = status;
        request.accept.note = note == null ? "" : note;
        send(request);
    }

    /**
     * Sends the current status and note to the watcher of an accepted incoming subscription.
     */
    public void notify(int status, String note) {
        com.rendator.sdk.pb.nano.Presence.PresenceApi request = new com.rendator.sdk.pb.nano.Presence.PresenceApi();
        request.notify = new com.rendator.sdk.pb.nano.Presence.PresenceApi.Notify();
        request.notify.subscriptionHandle = handle;
        request.notify.status = status;
        request.notify.note = note == null ? "" : note;
        send(request);
    }

    public void reject(int rejectReason) {
        com.rendator.sdk.pb.nano.Presence.PresenceApi request = new com.rendator.sdk.pb.nano.Presence.PresenceApi();
        request.reject = new com.rendator.sdk.pb.nano.Presence.PresenceApi.Reject();
        request.reject.subscriptionHandle = handle;
        request.reject.rejectReason = rejectReason;
        send(request);
    }
}

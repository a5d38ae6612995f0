package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Watcherinfo;

/**
 * One watcher information subscription.
 */
public class SipWatcherInfo {

    private final SipWatcherInfoApi api;
    private final int handle;

    SipWatcherInfo(SipWatcherInfoApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public SipWatcherInfoApi getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SipWatcherInfo) {
            SipWatcherInfo other = (SipWatcherInfo) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    public void applySubscriptionSettings(Watcherinfo.WatcherInfoEventSubscriptionSettings settings) {
        com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi request = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi();
        request.applySubscriptionSettings = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi.ApplySubscriptionSettings();
        request.applySubscriptionSettings.subscriptionHandle = handle;
        request.applySubscriptionSettings.settings = settings;
        api.send(request);
    }

    public void addParticipant(String targetAddress) {
        com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi request = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi();
        request.addParticipant = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi.AddParticipant();
        request.addParticipant.subscriptionHandle = handle;
        request.addParticipant.targetAddress = targetAddress == null ? "" : targetAddress;
        api.send(request);
    }

    public void start() {
        com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi request = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi();
        request.start = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi.Start();
        request.start.subscriptionHandle = handle;
        api.send(request);
    }

    public void end() {
        com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi request = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi();
        request.end = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi.End();
        request.end.subscriptionHandle = handle;
        api.send(request);
    }

    public void accept(Watcherinfo.WatcherInfoEventState state) {
        com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi request = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi();
        request.accept = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi.Accept();
        request.accept.subscriptionHandle = handle;
        request.accept.state = state;
        api.send(request);
    }
}

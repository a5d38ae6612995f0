package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipWatcherInfoSubscriptionHandler;
import com.rendator.sdk.pb.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Subscriptions to the watcher information of an account: who watches its presence.
 */
public class SipWatcherInfoApi extends ApiModule {

    private final SipAccount account;
    private final Collection<SipWatcherInfoSubscriptionHandler> handlers = new HashSet<>();

    private SipWatcherInfoApi(SipAccount account) {
        this.account = account;
    }

    public static SipWatcherInfoApi get(final SipAccount account) {
        return account.getModule(SipWatcherInfoApi.class, new ModuleBuilder<SipWatcherInfoApi>() {
            @Override
            public SipWatcherInfoApi build() {
                Message.Api api = new Message.Api();
                api.watcherInfo = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi();
                api.watcherInfo.phoneHandle = account.getPhone().handle();
                return isModuleAvailable(api) ? new SipWatcherInfoApi(account) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi request) {
        Message.Api api = new Message.Api();
        api.watcherInfo = request;
        api.watcherInfo.phoneHandle = account.getPhone().handle();
        return SipSdk.send(api);
    }

    public SipAccount getAccount() {
        return account;
    }

    public Collection<SipWatcherInfoSubscriptionHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final SipWatcherInfoSubscriptionHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipWatcherInfoApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipWatcherInfoSubscriptionHandler handler) {
        handlers.remove(handler);
    }

    public SipWatcherInfo getWatcherInfo(int handle) {
        return new SipWatcherInfo(this, handle);
    }

    public int createSubscription() {
        com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi request = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi();
        request.createSubscription = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi.CreateSubscription();
        request.createSubscription.accountHandle = account.handle();
        Message.Result r = send(request);
        return r.handle;
    }
}

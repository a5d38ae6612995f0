package com.rendator.sdk;

import com.rendator.sdk.handler.SipWatcherInfoSubscriptionHandler;
import com.rendator.sdk.pb.Message;

/**
 * Routes watcher information events to the handlers on the watcher info module of the account
 * named in the event. Each event kind present in a batch is delivered, in the order below.
 */
class SipWatcherInfoDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.watcherInfo == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents e = events.watcherInfo;
        SipPhone phone = SipPhone.find(e.phoneHandle);
        SipAccount account = phone != null ? SipAccountApi.get(phone).getAccount(e.accountHandle) : null;
        SipWatcherInfoApi api = account != null ? SipWatcherInfoApi.get(account) : null;
        if (api == null) {
            return;
        }
        SipWatcherInfo subscription = api.getWatcherInfo(e.subscriptionHandle);
        if (e.newSubscription != null) {
            for (SipWatcherInfoSubscriptionHandler handler : api.getHandlers()) {
                handler.onNewSubscription(subscription, e.newSubscription);
            }
        }
        if (e.incomingWatcherInfo != null) {
            for (SipWatcherInfoSubscriptionHandler handler : api.getHandlers()) {
                handler.onIncomingWatcherInfo(subscription, e.incomingWatcherInfo);
            }
        }
        if (e.subscriptionEnded != null) {
            for (SipWatcherInfoSubscriptionHandler handler : api.getHandlers()) {
                handler.onSubscriptionEnded(subscription, e.subscriptionEnded);
            }
        }
    }
}

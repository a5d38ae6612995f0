package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Watcherinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the SDK's native engine (see Engine): the presence server's watcher
 * information (winfo). An account that subscribes to its own watcher information authorises its
 * watchers itself: while its subscription is active, a presence subscription to the account is
 * held pending by the server (ChatEngine asks {@link #hold}) and the account is told of the new
 * pending watcher. A started subscription is told the full list of the account's watchers.
 */
final class WatcherInfoEngine {

    private final Engine engine;
    /** Subscriptions: handle to account handle; started ones are in {@link #active}. */
    private final Map<Integer, Integer> subscriptions = new HashMap<>();
    private final Set<Integer> active = new LinkedHashSet<>();
    /** Pending watchers by the address of record they watch: address of record to display name. */
    private final Map<String, Map<String, String>> pending = new HashMap<>();

    WatcherInfoEngine(Engine engine) {
        this.engine = engine;
    }

    boolean handle(Message.Api api, Message.Result result) {
        if (api.watcherInfo == null) {
            return false;
        }
        Watcherinfo.WatcherInfoApi request = api.watcherInfo;
        if (request.createSubscription != null) {
            result.handle = engine.newHandle();
            subscriptions.put(result.handle, request.createSubscription.accountHandle);
        } else if (request.start != null) {
            int handle = request.start.subscriptionHandle;
            Integer account = subscriptions.get(handle);
            String aor = account == null ? null : engine.sipAor(account);
            if (aor == null && account != null) {
                Message.Events events = events(account, handle);
                events.watcherInfo.subscriptionEnded = new Watcherinfo.WatcherInfoEvents.SubscriptionEndedEvent();
                engine.queue(engine.sipPhone(account), events, false);
            } else if (aor != null) {
                active.add(handle);
                Message.Events events = events(account, handle);
                events.watcherInfo.newSubscription = new Watcherinfo.WatcherInfoEvents.NewSubscriptionEvent();
                engine.queue(engine.sipPhone(account), events, false);
                notify(account, handle, "full", pendingFor(aor));
            }
        } else if (request.end != null) {
            Integer account = subscriptions.remove(request.end.subscriptionHandle);
            if (account != null && active.remove(request.end.subscriptionHandle)) {
                Message.Events events = events(account, request.end.subscriptionHandle);
                events.watcherInfo.subscriptionEnded = new Watcherinfo.WatcherInfoEvents.SubscriptionEndedEvent();
                engine.queue(engine.sipPhone(account), events, false);
            }
        }
        return true;
    }

    /**
     * A presence subscription from the subscriber's account to the account: held pending, and its
     * new watcher told to the account's watcher information subscriptions, when the account has one.
     *
     * @return whether the server holds it
     */
    boolean hold(int account, int subscriber) {
        String aor = engine.sipAor(account);
        List<Integer> watching = new ArrayList<>();
        for (int handle : active) {
            if (aor != null && aor.equals(engine.sipAor(subscriptions.get(handle)))) {
                watching.add(handle);
            }
        }
        if (watching.isEmpty()) {
            return false;
        }
        Map<String, String> watcher = new LinkedHashMap<>();
        watcher.put(engine.sipAor(subscriber), engine.sipDisplayName(subscriber));
        pendingFor(aor).putAll(watcher);
        for (int handle : watching) {
            notify(subscriptions.get(handle), handle, "partial", watcher);
        }
        return true;
    }

    private Map<String, String> pendingFor(String aor) {
        Map<String, String> watchers = pending.get(aor);
        if (watchers == null) {
            watchers = new LinkedHashMap<>();
            pending.put(aor, watchers);
        }
        return watchers;
    }

    /** Tells the subscription the account's pending watchers: all of them (full) or new ones (partial). */
    private void notify(int account, int handle, String state, Map<String, String> watchers) {
        List<Watcherinfo.Watcher> pendingWatchers = new ArrayList<>();
        for (Map.Entry<String, String> watcher : watchers.entrySet()) {
            Watcherinfo.Watcher w = new Watcherinfo.Watcher();
            w.watcherURI = "sip:" + watcher.getKey();
            w.displayName = watcher.getValue();
            w.status = "pending";
            w.event = "subscribe";
            pendingWatchers.add(w);
        }
        Watcherinfo.WatcherList list = new Watcherinfo.WatcherList();
        list.resource = "sip:" + engine.sipAor(account);
        list.package_ = "presence";
        list.watchers = pendingWatchers.toArray(new Watcherinfo.Watcher[0]);
        Watcherinfo.WatcherInformation information = new Watcherinfo.WatcherInformation();
        information.state = state;
        information.watcherLists = new Watcherinfo.WatcherList[] {list};
        Message.Events events = events(account, handle);
        events.watcherInfo.incomingWatcherInfo = new Watcherinfo.WatcherInfoEvents.IncomingWatcherInfoEvent();
        events.watcherInfo.incomingWatcherInfo.watcherInfoEventState = new Watcherinfo.WatcherInfoEventState();
        events.watcherInfo.incomingWatcherInfo.watcherInfoEventState.eventPackage = "presence.winfo";
        events.watcherInfo.incomingWatcherInfo.watcherInfoEventState.watcherInformation = information;
        engine.queue(engine.sipPhone(account), events, true);
    }

    private Message.Events events(int account, int handle) {
        Message.Events events = new Message.Events();
        events.watcherInfo = new Watcherinfo.WatcherInfoEvents();
        events.watcherInfo.phoneHandle = engine.sipPhone(account);
        events.watcherInfo.accountHandle = account;
        events.watcherInfo.subscriptionHandle = handle;
        return events;
    }
}

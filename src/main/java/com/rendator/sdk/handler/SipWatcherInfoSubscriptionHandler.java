package com.rendator.sdk.handler;

import com.rendator.sdk.SipWatcherInfo;
import com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents.ErrorEvent;
import com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents.IncomingWatcherInfoEvent;
import com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents.NewSubscriptionEvent;
import com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents.NotifyWatcherInfoFailureEvent;
import com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents.NotifyWatcherInfoSuccessEvent;
import com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents.SubscriptionEndedEvent;
import com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents.SubscriptionStateChangedEvent;

/**
 * The <code>SipWatcherInfoSubscriptionHandler</code> interface defines a set of callbacks
 * for the SIP watcher info subscription.
 */
public interface SipWatcherInfoSubscriptionHandler {

    /**
     * This callback is fired when a new watcher subscribes to the SipWatcherInfo
     * notification.
     *
     * @param subscription The subscription object receiving this event.
     * @param arg The new subscription event argument.
     */
    void onNewSubscription(SipWatcherInfo subscription, NewSubscriptionEvent arg);

    /**
     * This callback is fired when a watcher's subscription is ended.
     *
     * @param subscription The subscription object receiving this event.
     * @param arg The subscription end event argument.
     */
    void onSubscriptionEnded(SipWatcherInfo subscription, SubscriptionEndedEvent arg);

    /**
     * This callback is fired for each full state notification received for a
     * SipWatcherInfo.
     *
     * @param subscription The subscription object receiving this event.
     * @param arg The incoming watcher info event argument.
     */
    void onIncomingWatcherInfo(SipWatcherInfo subscription, IncomingWatcherInfoEvent arg);

    /**
     * This callback is fired for each watcher subscription state change.
     *
     * @param subscription The subscription object receiving this event.
     * @param arg The subscription state changed event argument.
     */
    void onSubscriptionStateChanged(SipWatcherInfo subscription, SubscriptionStateChangedEvent arg);

    /**
     * This callback is fired after a successful accept or reject gesture on
     * an inbound watcher.
     *
     * @param subscription The subscription object receiving this event.
     * @param arg The NotifyWatcherInfoSuccess event argument.
     */
    void onNotifyWatcherInfoSuccess(SipWatcherInfo subscription, NotifyWatcherInfoSuccessEvent arg);

    /**
     * This callback is fired after a failed accept or reject gesture on
     * an inbound watcher.
     *
     * @param subscription The subscription object receiving this event.
     * @param arg The NotifyWatcherInfoFailure event argument.
     */
    void onNotifyWatcherInfoFailure(SipWatcherInfo subscription, NotifyWatcherInfoFailureEvent arg);

    /**
     * This callback is fired when an error occurs.
     *
     * @param subscription The subscription object receiving this event.
     * @param arg The error event argument.
     */
    void onError(SipWatcherInfo subscription, ErrorEvent arg);

    /**
     * Adapter with an empty body for every callback, so a listener can extend it and override only
     * the events it cares about. Any event not overridden is silently dropped.
     */
    public static class SipWatcherInfoSubscriptionAdapter implements SipWatcherInfoSubscriptionHandler {
        /**
         * Does nothing by default. Override it to accept or reject the new watcher; otherwise the
         * subscription gets no response from this listener.
         */
        @Override public void onNewSubscription(SipWatcherInfo subscription, NewSubscriptionEvent arg) { }
        @Override public void onSubscriptionEnded(SipWatcherInfo subscription, SubscriptionEndedEvent arg) { }
        @Override public void onIncomingWatcherInfo(SipWatcherInfo subscription, IncomingWatcherInfoEvent arg) { }
        @Override public void onSubscriptionStateChanged(SipWatcherInfo subscription, SubscriptionStateChangedEvent arg) { }
        @Override public void onNotifyWatcherInfoSuccess(SipWatcherInfo subscription, NotifyWatcherInfoSuccessEvent arg) { }
        @Override public void onNotifyWatcherInfoFailure(SipWatcherInfo subscription, NotifyWatcherInfoFailureEvent arg) { }
        /**
         * Errors are swallowed unless this is overridden, so a subclass that ignores it never
         * learns that an operation failed.
         */
        @Override public void onError(SipWatcherInfo subscription, ErrorEvent arg) { }
    }
}

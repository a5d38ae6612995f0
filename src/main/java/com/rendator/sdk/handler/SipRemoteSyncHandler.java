/*
 * Callback contract for remote-sync events, where each of the eleven methods receives the
 * SipRemoteSync instance that raised the event and a typed object from RemoteSyncEvents, and
 * returns nothing. SipRemoteSyncAdapter implements all of them with empty bodies, so a subclass
 * overrides only the events it needs and leaves the others as no-ops.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipRemoteSync;
import com.rendator.sdk.pb.Remotesync.RemoteSyncEvents;

public interface SipRemoteSyncHandler {
    void onSetAccounts(SipRemoteSync instance, RemoteSyncEvents.SetAccountsEvent event);

    void onNotificationUpdate(SipRemoteSync instance, RemoteSyncEvents.NotificationUpdateEvent event);

    /**
     * The sync, update and fetch completions each take their own event type, so a handler waiting
     * on one of these operations overrides the matching method rather than one shared completion
     * hook.
     */
    void onSyncItemsComplete(SipRemoteSync instance, RemoteSyncEvents.SyncItemsCompleteEvent event);

    void onUpdateItemComplete(SipRemoteSync instance, RemoteSyncEvents.UpdateItemCompleteEvent event);

    void onFetchRangeComplete(SipRemoteSync instance, RemoteSyncEvents.FetchRangeCompleteEvent event);

    /**
     * The method name is singular while its event type, FetchConversationsCompleteEvent, is
     * plural, and an override must use both exactly as declared.
     */
    void onFetchConversationComplete(SipRemoteSync instance, RemoteSyncEvents.FetchConversationsCompleteEvent event);

    void onConversationUpdated(SipRemoteSync instance, RemoteSyncEvents.ConversationUpdatedEvent event);

    void onMessageCount(SipRemoteSync instance, RemoteSyncEvents.MessageCountEvent event);

    /**
     * This is the only callback here that takes an error event type.
     */
    void onError(SipRemoteSync instance, RemoteSyncEvents.OnErrorEvent event);

    void onTimestampDelta(SipRemoteSync instance, RemoteSyncEvents.TimestampDeltaEvent event);

    void onConnectionState(SipRemoteSync instance, RemoteSyncEvents.ConnectionStateEvent event);

    /**
     * An event with no override reaches an empty body and is ignored.
     */
    class SipRemoteSyncAdapter implements SipRemoteSyncHandler {
        @Override
        public void onSetAccounts(SipRemoteSync instance, RemoteSyncEvents.SetAccountsEvent event) {
        }

        @Override
        public void onNotificationUpdate(SipRemoteSync instance, RemoteSyncEvents.NotificationUpdateEvent event) {
        }

        @Override
        public void onSyncItemsComplete(SipRemoteSync instance, RemoteSyncEvents.SyncItemsCompleteEvent event) {
        }

        @Override
        public void onUpdateItemComplete(SipRemoteSync instance, RemoteSyncEvents.UpdateItemCompleteEvent event) {
        }

        @Override
        public void onFetchRangeComplete(SipRemoteSync instance, RemoteSyncEvents.FetchRangeCompleteEvent event) {
        }

        @Override
        public void onFetchConversationComplete(SipRemoteSync instance, RemoteSyncEvents.FetchConversationsCompleteEvent event) {
        }

        @Override
        public void onConversationUpdated(SipRemoteSync instance, RemoteSyncEvents.ConversationUpdatedEvent event) {
        }

        @Override
        public void onMessageCount(SipRemoteSync instance, RemoteSyncEvents.MessageCountEvent event) {
        }

        @Override
        public void onError(SipRemoteSync instance, RemoteSyncEvents.OnErrorEvent event) {
        }

        @Override
        public void onTimestampDelta(SipRemoteSync instance, RemoteSyncEvents.TimestampDeltaEvent event) {
        }

        /**
         * This is the last default body, and any method added to the interface needs an empty
         * override here or this non-abstract adapter stops compiling.
         */
        @Override
        public void onConnectionState(SipRemoteSync instance, RemoteSyncEvents.ConnectionStateEvent event) {
        }
    }
}

package com.rendator.sdk;

import com.rendator.sdk.handler.SipRemoteSyncHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Remotesync.RemoteSyncEvents;

/**
 * Routes remote sync events to the handlers on the remote sync module of the phone named in the
 * event, for the connection the event names. Each event kind present in a batch is delivered, in
 * the order below (the connection state first, so that a handler is logged in before the answers
 * that follow it).
 */
class SipRemoteSyncDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.remoteSync == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents e = events.remoteSync;
        SipPhone phone = SipPhone.find(e.phoneHandle);
        SipRemoteSyncApi api = phone != null ? SipRemoteSyncApi.get(phone) : null;
        if (api == null) {
            return;
        }
        SipRemoteSync sync = api.getRemoteSync(e.remoteSyncHandle);
        for (SipRemoteSyncHandler handler : api.getHandlers()) {
            if (e.connectionState != null) {
                handler.onConnectionState(sync, new RemoteSyncEvents.ConnectionStateEvent(e.connectionState));
            }
            if (e.timestampDelta != null) {
                handler.onTimestampDelta(sync, new RemoteSyncEvents.TimestampDeltaEvent(e.timestampDelta));
            }
            if (e.setAccounts != null) {
                handler.onSetAccounts(sync, new RemoteSyncEvents.SetAccountsEvent(e.setAccounts));
            }
            if (e.syncItemsComplete != null) {
                handler.onSyncItemsComplete(sync, new RemoteSyncEvents.SyncItemsCompleteEvent(e.syncItemsComplete));
            }
            if (e.updateItemComplete != null) {
                handler.onUpdateItemComplete(sync, new RemoteSyncEvents.UpdateItemCompleteEvent(e.updateItemComplete));
            }
            if (e.fetchConversationsComplete != null) {
                handler.onFetchConversationComplete(sync, new RemoteSyncEvents.FetchConversationsCompleteEvent(e.fetchConversationsComplete));
            }
            if (e.fetchRangeComplete != null) {
                handler.onFetchRangeComplete(sync, new RemoteSyncEvents.FetchRangeCompleteEvent(e.fetchRangeComplete));
            }
            if (e.messageCount != null) {
                handler.onMessageCount(sync, new RemoteSyncEvents.MessageCountEvent(e.messageCount));
            }
            if (e.conversationUpdated != null) {
                handler.onConversationUpdated(sync, new RemoteSyncEvents.ConversationUpdatedEvent(e.conversationUpdated));
            }
            if (e.notificationUpdate != null) {
                handler.onNotificationUpdate(sync, new RemoteSyncEvents.NotificationUpdateEvent(e.notificationUpdate));
            }
            if (e.onError != null) {
                handler.onError(sync, new RemoteSyncEvents.OnErrorEvent(e.onError));
            }
        }
    }
}

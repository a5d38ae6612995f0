package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import java.util.List;

/**
 * One remote sync connection.
 */
public class SipRemoteSync {

    private final SipRemoteSyncApi api;
    private final int handle;

    SipRemoteSync(SipRemoteSyncApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public SipRemoteSyncApi getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SipRemoteSync) {
            SipRemoteSync other = (SipRemoteSync) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    private static int[] toArray(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    public void ConfigureSettings(com.rendator.sdk.pb.Remotesync.RemoteSyncSettings settings) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.configureSettings = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.ConfigureSettings();
        request.configureSettings.remoteSyncHandle = handle;
        request.configureSettings.settings = settings.getNano();
        api.send(request);
    }

    public void Connect() {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.connect = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Connect();
        request.connect.remoteSyncHandle = handle;
        api.send(request);
    }

    public void Disconnect() {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.disconnect = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Disconnect();
        request.disconnect.remoteSyncHandle = handle;
        api.send(request);
    }

    public void setAccounts(List<String> accounts) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.setAccounts = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.SetAccounts();
        request.setAccounts.remoteSyncHandle = handle;
        request.setAccounts.accounts = accounts.toArray(new String[0]);
        api.send(request);
    }

    public void syncItem(com.rendator.sdk.pb.Remotesync.RemoteSyncItem item) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.syncItem = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.SyncItem();
        request.syncItem.remoteSyncHandle = handle;
        request.syncItem.item = item.getNano();
        api.send(request);
    }

    public void fetchConversations(long lowestClientCreatedTime, long highestClientCreatedTime, int count, int offset) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.fetchConversations = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.FetchConversations();
        request.fetchConversations.remoteSyncHandle = handle;
        request.fetchConversations.lowestClientCreatedTime = lowestClientCreatedTime;
        request.fetchConversations.highestClientCreatedTime = highestClientCreatedTime;
        request.fetchConversations.count = count;
        request.fetchConversations.offset = offset;
        api.send(request);
    }

    public void fetchConversations(List<String> conversationIds) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.fetchConversations = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.FetchConversations();
        request.fetchConversations.remoteSyncHandle = handle;
        request.fetchConversations.conversationIds = conversationIds.toArray(new String[0]);
        api.send(request);
    }

    public void fetchRangeRevision(long lowestRevision, long highestRevision, List<Integer> itemTypes, String conversationID, String account, boolean includeDeleted, int count, int offset, boolean ascending) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.fetchRangeRevision = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.FetchRangeRevision();
        request.fetchRangeRevision.remoteSyncHandle = handle;
        request.fetchRangeRevision.lowestRevision = lowestRevision;
        request.fetchRangeRevision.highestRevision = highestRevision;
        request.fetchRangeRevision.itemTypes = toArray(itemTypes);
        request.fetchRangeRevision.conversationID = conversationID == null ? "" : conversationID;
        request.fetchRangeRevision.account = account == null ? "" : account;
        request.fetchRangeRevision.includeDeleted = includeDeleted;
        request.fetchRangeRevision.count = count;
        request.fetchRangeRevision.offset = offset;
        request.fetchRangeRevision.ascending = ascending;
        api.send(request);
    }

    public void getMessageCount(String account, List<Integer> itemTypes) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.getMessageCount = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.GetMessageCount();
        request.getMessageCount.remoteSyncHandle = handle;
        request.getMessageCount.account = account == null ? "" : account;
        request.getMessageCount.itemTypes = toArray(itemTypes);
        api.send(request);
    }

    public void updateItem(long serverID, String clientID, boolean itemRead, boolean itemDeleted, int state) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.updateItem = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.UpdateItem();
        request.updateItem.remoteSyncHandle = handle;
        request.updateItem.serverID = serverID;
        request.updateItem.clientID = clientID == null ? "" : clientID;
        request.updateItem.itemRead = itemRead;
        request.updateItem.itemDeleted = itemDeleted;
        request.updateItem.state = state;
        api.send(request);
    }

    public void updateConversation(String account, String conversationID, long highestClientCreatedTime, boolean setItemsRead, boolean setItemsDeleted) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.updateConversation = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.UpdateConversation();
        request.updateConversation.remoteSyncHandle = handle;
        request.updateConversation.account = account == null ? "" : account;
        request.updateConversation.conversationID = conversationID == null ? "" : conversationID;
        request.updateConversation.highestClientCreatedTime = highestClientCreatedTime;
        request.updateConversation.setItemsRead = setItemsRead;
        request.updateConversation.setItemsDeleted = setItemsDeleted;
        api.send(request);
    }
}

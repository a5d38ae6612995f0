/*
 * Keeps the local instant-message store and a remote sync server in step in both directions. Local
 * message and conversation changes are turned into sync items and sent through the SDK's remote
 * sync session. The SDK's callbacks (notifications, fetch results, connection state, errors) are
 * turned back into InstantMessageData and ImConversationData and written into the IImData store.
 * Account changes drive the connection: the first non-empty set of syncable accounts opens it,
 * later changes only re-send the account list, and an empty list disconnects. Sending depends on
 * login state, so messages synced while logged out are queued and replayed a second after the
 * Connected state arrives.
 */
package com.lanvino.common.controller.remotesync;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.ImData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.rendator.sdk.SipRemoteSync;
import com.rendator.sdk.SipRemoteSyncApi;
import com.rendator.sdk.handler.SipRemoteSyncHandler;
import com.rendator.sdk.pb.Remotesync;
import com.rendator.sdk.pb.WebSocketSettings;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Singleton that is registered in two places: with the SDK as the sync event handler, through
 * Create(this) in openConnection, and with the accounts controller as an observer, in the
 * constructor. Its fields are changed from SDK callbacks, from the RxJava io scheduler in
 * setImData and from main-thread Handler runnables.
 */
public class RemoteSync implements SipRemoteSyncHandler, IAccountsCtrlObserver, IRemoteSync {
    private static final String TAG     = RemoteSync.class.getSimpleName();
    /**
     * Created lazily by getInstance and set back to null by destroyInstance, so the next
     * getInstance call builds a fresh object.
     */
    private static       RemoteSync mInstance;
    private final        SipStackManager mStackManager;
    private        Handler               mHandler;
    private        SipRemoteSyncApi      mRemoteSyncApi;
    private        IImData               mImData;

    /**
     * Static, so observers stay attached across destroyInstance and a later getInstance;
     * destroyInstance does not detach them.
     */
    private static SyncObservableDelegate<IRemoteSyncObserver> observers = new SyncObservableDelegate<>();

    private        IAccountsCtrlActions                        mAccountsCtrl;
    private        IController                                 mController;
    private        SipRemoteSync                               mRemoteSync;
    /**
     * Offset reported by the server in onTimestampDelta. It is added to each outgoing item's
     * client timestamp and stays 0 until the first delta arrives.
     */
    private        long                                        mClockDiff;
    private        Disposable                                  mOnListConverstionsAddedDisposable;
    /**
     * Set by openConnection and cleared by disconnect. handleConnection uses it to choose between
     * opening a new session and only re-sending the account list.
     */
    private        boolean                                     mIsRemoteSyncConnectionCreated;
    /**
     * True only while the last connection state reported by the SDK was 2 (Connected). Sending,
     * fetching and queueing all branch on it.
     */
    private        boolean                                     mIsLoggedIn;
    /**
     * Keyed by the new buddy key. Holds a converted message whose conversation did not exist yet,
     * and a later message with the same key replaces the earlier one. Entries are taken out by
     * flushMessages once the conversation is stored, and updateImConversation reads them to decide
     * the read flag.
     */
    private        HashMap<String, InstantMessageData>         mMessagesWithoutConversation     = new HashMap<>();
    /**
     * Accumulator shared by the debounce pipeline in setImData; it is null until setImData has
     * run.
     */
    private ArrayList<ImConversationData> mImConversationsTempList;
    /**
     * Messages passed to syncNewMessage while logged out, replayed one second after the Connected
     * state.
     */
    private ArrayList<InstantMessageData> mQueueOfMessagesToSync        = new ArrayList<>();
    /**
     * Database ids of messages whose update was requested before the server had assigned a server
     * id. onSyncItemsComplete replays each one once its server id is known.
     */
    private Set<Long>                     mQueueOfMessagesToUpdate      = new HashSet<>();
    /**
     * Set when a fetch was requested while logged out. On Connected it makes the fetch run after a
     * one-second delay instead of at once.
     */
    private boolean                       mRetryFetch;
    /**
     * Paging offset for fetchConversations(int). Each call adds its argument, syncing a deleted
     * conversation subtracts one, and callers can read or overwrite it through the accessors.
     */
    private int                           mConversationsOffset;
    /**
     * Set by updateMessage and cleared by onUpdateItemComplete. While it is true,
     * fetchConversations(int) keeps deferring itself in 5-second steps.
     */
    private boolean                       mUpdateStarted;
    /**
     * Guards only the removal of this handler from the SDK API in disconnect.
     */
    private final Object                  mLockOnRemoveHandler = new Object();

    /**
     * Attaches to the accounts observable before anything else is set up, so account events can
     * arrive from then on. mRemoteSyncApi stays null here until reinit or
     * onStackManagerInitialized supplies it.
     */
    private RemoteSync(IController ctrl, SipStackManager mStackManager) {
        mController = ctrl;

        // The feature check only logs here; construction goes ahead either way.
        if (!RemoteSyncUtil.checkFeature()) {
            Log.d(TAG, "feature disabled");
        }

        this.mStackManager = mStackManager;

        this.mAccountsCtrl = mController.getAccountsCtrl().getEvents();
        mController.getAccountsCtrl().getObservable().attachObserver(this);

        RemoteSyncUtil.initialize();
        // Delayed retries and the replay of queued messages are posted to this main-thread
        // handler.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The stack manager argument matters only on the first call; later calls return the existing
     * instance whatever is passed.
     */
    public static RemoteSync getInstance(SipStackManager mStackManager) {
        if (mInstance == null) {
            mInstance = new RemoteSync(Controllers.get().base, mStackManager);
        }
        return mInstance;
    }


    /**
     * Obtains the SDK API only if none is held yet and a stack manager was given at construction;
     * otherwise nothing changes.
     */
    void reinit() {
        if (mRemoteSyncApi == null) {
            if(mStackManager != null){
                mRemoteSyncApi = SipRemoteSyncApi.get(mStackManager.getSipPhone());
            }
        }
    }

    /**
     * Replaces the store, starts a fresh accumulator list and disposes any earlier subscription,
     * so only one debounce pipeline is live at a time.
     */
    public void setImData(ImData mImData) {
        this.mImData = mImData;
        mImConversationsTempList = new ArrayList<>();
        Log.d(TAG, "setImData");
        // collect added conversations and process them once no more were added for 500ms
        if (mOnListConverstionsAddedDisposable != null) {
            mOnListConverstionsAddedDisposable.dispose();
        }

        // map appends each batch to the shared list and emits that same list object, so debounce
        // passes on the accumulated set. For example, batches of 2 and 3 conversations 200 ms
        // apart produce one emission of 5 items once 500 ms pass with no new batch.
        mOnListConverstionsAddedDisposable = mImData.getObservableOnListConversationsAdded()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(conversationList -> {
                    mImConversationsTempList.addAll(conversationList);
                    return mImConversationsTempList;
                })
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(conversationList -> {
                    Log.d(TAG, "list size: " + conversationList.size());
                    for (ImConversationData conv : conversationList) {
                        Log.d(TAG, "conversation id: " + conv.getId());
                    }
                    Log.d(TAG, "mImConversationsTempList size: " + mImConversationsTempList.size());

                    // Fetches the conversations first, then attaches messages parked in
                    // mMessagesWithoutConversation to these now-stored conversations. The list is
                    // cleared only after both steps so the next batch starts empty.
                    fetchConversations(mImConversationsTempList);
                    flushMessages(mImConversationsTempList);
                    mImConversationsTempList.clear();
                }, throwable -> {
                    Log.e(TAG, "Throwable " + throwable.getMessage());
                });
    }

    @Override
    public void attachObserver(IRemoteSyncObserver observer) {
        observers.attachObserver(observer);
    }

    @Override
    public void detachObserver(IRemoteSyncObserver observer) {
        observers.detachObserver(observer);
    }

    private void notifyObserver(INotificationAction<IRemoteSyncObserver> action) {
        observers.notifyObserver(action);
    }

    /**
     * Unlike reinit, this always replaces the SDK API with one for the given stack manager's
     * phone.
     */
    public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
        mRemoteSyncApi = SipRemoteSyncApi.get(stackManager.getSipPhone());
    }


    /**
     * NOTE: Be sure to disconnect from remote server and remove handlers.
     */
    void destroyInstance() {
        // Disconnects first so the SDK handler is removed and the session closed before the
        // accounts observer and the debounce subscription go away. Clearing the handler drops
        // pending delayed retries, and nulling mInstance lets getInstance build a new object.
        Log.d(TAG, "shutDown()");
        disconnect();

        mController.getAccountsCtrl().getObservable().detachObserver(this);

        if(mOnListConverstionsAddedDisposable != null){
            mOnListConverstionsAddedDisposable.dispose();
        }

        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        mInstance = null;
    }

    private void disconnect() {

        // Runs before the feature check, so RemoteSyncUtil's pending runnables are dropped even
        // when the feature is disabled.
        RemoteSyncUtil.removeAllRunnables();

        if (!RemoteSyncUtil.checkFeature()) {
            Log.d(TAG, "feature disabled");
            return;
        }

        // unregister the remoteSync handlers
        synchronized (mLockOnRemoveHandler) {
            if (mRemoteSyncApi != null) {
                mRemoteSyncApi.removeHandler(this); // remove this handler from the list of registered handlers
            }
        }

        // mRemoteSync keeps its reference after Disconnect; clearing the flag below is what makes
        // handleConnection call openConnection, which creates a new session, next time.
        if (mRemoteSync != null) {
            mRemoteSync.Disconnect();
        }

        mIsRemoteSyncConnectionCreated = false;
    }

    /****************** SipRemoteSyncHandler methods implementation ********************/

    @Override
    public void onSetAccounts(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.SetAccountsEvent setAccountsEvent) {
        // The server acknowledged a setAccounts request; the handler only tells observers that the
        // syncable accounts changed.
        Log.d(TAG, "onSetAccounts - reqID:" + setAccountsEvent.getRequestID());

        fireOnSyncableAccountsChanged();
    }


    @Override
    public void onNotificationUpdate(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.NotificationUpdateEvent event) {
        Log.d(TAG, "onNotificationUpdate noOfItems: " + event.getItemsCount());

        // Each item of type 0 either updates the stored message with the same external id or is
        // converted into a new message. Other item types are skipped.
        for (Remotesync.RemoteSyncItem item : event.getItemsList()) {

            // only message items
            if (item.getItemType() == 0) {

                // The external id is the message-id half of the unique id; for example "m1:t1"
                // gives "m1".
                Pair<String, String> parsedUid = parseUid(item.getUniqueID());
                String externalId = parsedUid.first;
                InstantMessageData existingIm = mImData.getMessageByExternalId(externalId);
                if (existingIm != null) {
                    // The sync flag is cleared because these values come from the server.
                    existingIm.setSyncMe(false);

                    updateExistingMessage(existingIm, item);
                    existingIm.setSyncRev(event.getRevision());

                    Log.d(TAG, "existingIm - read:" + item.getItemRead() + ", deleted:" + item.getItemDeleted() + ", state:" + item.getState() + ", from:" + item.getFrom() + ", to: " + item.getTo());
                    // only messages stored in the db are updated
                    if (existingIm.getId() != null) {
                        if (item.getItemDeleted()) {
                            mImData.removeMessage(existingIm);
                        } else {
                            mImData.updateMessage(existingIm);
                        }
                    }
                } else {
                    InstantMessageData im = convertSyncableMessageToIm(item);
                    if (im != null) {
                        im.setSyncRev(event.getRevision());
                        im.setSyncMe(false);

                        Log.d(TAG, "newIM - read:" + item.getItemRead() + ", deleted:" + item.getItemDeleted() + ", state:" + item.getState() + ", from:" + item.getFrom() + ", to: " + item.getTo());
                        // only messages with a known conversation are added
                        if (im.getConversationId() != null && im.getConversationId() != -1) {
                            mImData.addMessage(im);
                        }
                    }
                }
            }
        }

        // Fired once per notification, even when no item matched.
        fireOnFetchCompleted();
    }

    /**
     * Overwrites the deleted flag, content, modification time, server id and status from the
     * server item; the message's original time is left unchanged.
     */
    private void updateExistingMessage(InstantMessageData im, Remotesync.RemoteSyncItem syncItem) {
        im.setDeleted(syncItem.getItemDeleted());
        im.setMessage(syncItem.getContent());
        im.setModTime(syncItem.getClientTimestamp());
        im.setServerId(syncItem.getServerID());


        String userAndDomain = parseAccountSyncString(syncItem.getAccount());
        // the delivery status is set based on whether the message was addressed to the local account
        int status;

        String to = syncItem.getTo();
        if ((to.equals(userAndDomain)) || (to.equals(ImpsUtils.removeDomainFromAddress(userAndDomain)))) {
            // incoming message
            status = ImStatusData.INCOMING_UNREAD;
            if (syncItem.getItemRead()) {
                status = ImStatusData.INCOMING_READ;
            }
        } else {
            // outgoing message
            status = ImStatusData.OUTGOING_SENT;
        }

        im.setStatus(status);
    }


    @Override
    public void onSyncItemsComplete(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent event) {
        Log.d(TAG, "onSyncItemsComplete");
        // Confirmation of syncItem calls. Entries marked deleted are skipped, and the rest are
        // matched to stored messages by client id, which is the external id.
        for (Remotesync.RemoteSyncItemUpdate item : event.getItemsList()) {

            if (!item.getItemDeleted()) {
                InstantMessageData im = mImData.getMessageByExternalId(item.getClientID());
                if (im != null) {
                    im.setServerId(item.getServerID());
                    im.setSyncRev(event.getRevision());
                    // An update requested before the server id was known is replayed now. Because
                    // setServerId ran just above, updateMessage sees a positive server id and
                    // sends updateItem instead of queueing again.
                    if (mQueueOfMessagesToUpdate.contains(im.getId())) {
                        mQueueOfMessagesToUpdate.remove(im.getId());
                        updateMessage(im);
                    }
                    // The sync flag is cleared and the message stored after the replay, so the
                    // stored copy carries the new server id and revision.
                    im.setSyncMe(false);
                    mImData.updateMessage(im);
                }
            }
        }
    }

    @Override
    public void onUpdateItemComplete(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.UpdateItemCompleteEvent event) {
        Log.d(TAG, "onUpdateItemComplete");
        // Clearing the flag lets a deferred fetchConversations(int) go ahead on its next 5-second
        // retry.
        mUpdateStarted = false;
        Remotesync.RemoteSyncItemUpdate delta = event.getDelta();
        InstantMessageData im = mImData.getMessageByExternalId(delta.getClientID());
        if (im != null) {
            im.setSyncMe(false);
            if (delta.getItemDeleted()) {
                mImData.removeMessage(im);
            } else {
                im.setServerId(delta.getServerID());
                im.setSyncRev(event.getRevision());
                // only the read state of incoming items that already existed is taken over
                if (delta.getPreexists() && im.isIncoming()) {
                    im.setStatus(delta.getItemRead() ? ImStatusData.INCOMING_READ : ImStatusData.INCOMING_UNREAD);
                }
                mImData.updateMessage(im);
            }
        }
    }

    @Override
    public void onFetchRangeComplete(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.FetchRangeCompleteEvent event) {
        Log.d(TAG, "onFetchRangeComplete noOfItems: " + event.getItemsCount());
        InstantMessageData im = null;
        ArrayList<InstantMessageData> listOfMessages = new ArrayList<>();
        // used to skip duplicate messages in the response
        ArrayList<String> listExternalIds = new ArrayList<>();
        for (Remotesync.RemoteSyncItem item : event.getItemsList()) {

            im = convertSyncableMessageToIm(item);
            if (im != null) {

                InstantMessageData existingIm = mImData.getMessageByExternalId(im.getExternalId());

                if (!listExternalIds.contains(im.getExternalId())) {
                    listExternalIds.add(im.getExternalId());
                    if (existingIm == null) {
                        im.setSyncMe(false);
                        listOfMessages.add(im);
                    }
                }
            }
        }

        // im holds only the conversion of the last item. The timer for that conversation is
        // removed only when the last item converted, and an empty response leaves any timer in
        // place.
        if (im != null) {
            ImConversationData conv = mImData.getConversationById(im.getConversationId());
            if (conv != null) {
                RemoteSyncUtil.removeTimer(conv.getRemoteKey());
            }
        }

        if (!listOfMessages.isEmpty()) {
            mImData.addMessages(listOfMessages);
        }

        // Observers are notified even when nothing new was added.
        fireOnFetchRangeCompleted();
    }

    @Override
    public void onFetchConversationComplete(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent event) {
        Log.d(TAG, "onFetchConversationComplete");
        // Clearing the started flag lets the next fetchConversations call send a request.
        RemoteSyncUtil.setIsAlreadyStarted(false);

        ArrayList<InstantMessageData> lastMsgsList = new ArrayList<>();
        ArrayList<Integer> noOfUnreadMsgsPerSession = new ArrayList<>();
        int totalUnreadMsgs = 0;

        for (Remotesync.RemoteSyncConversationThreadItem item : event.getItemsList()) {

            if (item.getLatestMessage() != null) {
                InstantMessageData im = convertSyncableMessageToIm(item.getLatestMessage());
                if (im != null) {


                    InstantMessageData existingIm = mImData.getMessageByExternalId(im.getExternalId());
                    // Only one-to-one conversations that already exist in the store are processed.
                    // Items whose conversation was missing were parked by the converter.
                    if (im.getConversationId() != null && im.getConversationId() != -1) {
                        ImConversationData conv = mImData.getConversationById(im.getConversationId());
                        if (conv != null) {
                            if (!conv.isGroupChat()) {

                                // Set remote sync unread messages count for the associated conversation.
                                // The server sends the number of unread msgs, but one of these
                                // msgs is fetched in the "latest message" property. So we need to subtract one unread msg.
                                if (existingIm == null && !im.isRead() && item.getUnreadMessages() > 0) {
                                    mImData.setRemoteSyncUnreadMessagesCount(conv.getId(), item.getUnreadMessages() - 1);
                                } else {
                                    mImData.setRemoteSyncUnreadMessagesCount(conv.getId(), item.getUnreadMessages());
                                }

                                noOfUnreadMsgsPerSession.add(item.getUnreadMessages());
                                // The total decides below whether observers are told about this
                                // fetch.
                                totalUnreadMsgs += item.getUnreadMessages();

                                // A deleted latest message is not added. Instead, if the
                                // conversation has messages, its range is requested through
                                // fetchRangeRevision with 50 as the offset.
                                if (im.getDeleted()) {
                                    if (item.getTotalMessages() > 0) {
                                        fetchRangeRevision(conv.getId(), 50);
                                    }
                                } else {

                                    if (existingIm == null) {
                                        im.setSyncMe(false);
                                        lastMsgsList.add(im);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Log.w(TAG, "onFetchConversationComplete - fetched conversation has no latest msg info.");
            }
        }

        if (lastMsgsList.size() > 0) {
            mImData.addMessages(lastMsgsList);
        }
        // Observers hear of the fetch only when at least one one-to-one conversation reported
        // unread messages.
        if (totalUnreadMsgs > 0) {
            // notify observers about the unread messages
            fireOnFetchCompleted();
        }

    }

    @Override
    public void onConversationUpdated(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.ConversationUpdatedEvent event) {
        // only updates that were not requested by this client are handled
        Log.d(TAG, "onConversationUpdated");

        if (event.getRequestID() <= 0) {
            String conversationId = event.getConversationID();

            if (conversationId.contains(":")) {
                String[] itemsFromConversationID = conversationId.split(":");
                if (itemsFromConversationID.length >= 3) {
                    String accountJid = itemsFromConversationID[1];
                    String contactJid = itemsFromConversationID[2];
                    String remoteKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, accountJid, contactJid);
                    // Looked up with type 1, the same type convertSyncableMessageToIm uses when it
                    // searches for conversations.
                    ImConversationData conv = mImData.getConversationByRemoteKeyAndType(remoteKey, 1);

                    if (conv != null) {
                        boolean areItemsRead = event.getSetItemsRead();
                        boolean areItemsDeleted = event.getSetItemsDeleted();
                        Log.d(TAG, "onConversationUpdated - areItemsRead:" + areItemsRead + ", areItemsDeleted: " + areItemsDeleted + ", conversation remote key" + conv.getRemoteKey());
                        conv.setSyncMe(false);
                        // Read without delete clears both the remote unread count and the local
                        // unread messages. When a delete is signalled it wins and the conversation
                        // is removed instead of updated.
                        if (areItemsRead && !areItemsDeleted) {
                            mImData.setRemoteSyncUnreadMessagesCount(conv.getId(), 0);
                            mImData.markMessagesRead(conv);
                        }
                        conv.setDeleted(areItemsDeleted);
                        if (areItemsDeleted) {
                            mImData.removeConversation(conv);
                        } else {
                            mImData.updateConversation(conv);
                        }
                        fireOnFetchCompleted();
                    }
                }
            }
        }
    }

    @Override
    public void onMessageCount(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.MessageCountEvent event) {
        Log.d(TAG, "onMessageCount");
    }

    @Override
    public void onError(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.OnErrorEvent event) {
        // Forwarded to observers only when the feature is on and at least one active syncable XMPP
        // account exists; otherwise the error is only logged.
        Log.d(TAG, "onError - reqID:" + event.getRequestID() + " " + event.getErrorCode() + ": " + event.getErrorMessage());

        if (RemoteSyncUtil.checkFeature() && !mAccountsCtrl.getActiveSyncableXmppAccounts().isEmpty()) {
            fireOnSyncError(event.getErrorCode(), event.getErrorMessage());
        }
    }

    /**
     * Turns the state codes 0 to 3 used in onConnectionState into log text; any other value logs
     * "Unknown".
     */
    private String getConnectionStateAsString(int state) {
        String strState = "Unknown";

        switch (state) {
            case 0:
                strState = "Disconnected";
                break;
            case 1:
                strState = "Connecting";
                break;
            case 2:
                strState = "Connected";
                break;
            case 3:
                strState = "Failed";
                break;
        }

        return strState;
    }

    @Override
    public void onConnectionState(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.ConnectionStateEvent event) {
        Log.d(TAG, "onConnectionState: new state:" + getConnectionStateAsString(event.getCurrentState()) + " prev state:" + getConnectionStateAsString(event.getPreviousState()));
        // On Connected, the current active syncable accounts are sent first, since openConnection
        // configured only the first one. Observers are then notified and the conversation fetch
        // starts.
        if (event.getCurrentState() == 2) {
            mIsLoggedIn = true;
            setAccounts(mAccountsCtrl.getActiveSyncableXmppAccounts());

            fireOnConnected();

            // Without a pending retry the fetch starts at once; after a fetch was requested while
            // logged out it runs after one second. Offset 0 leaves mConversationsOffset unchanged.
            if (!mRetryFetch) {
                fetchConversations(0);
            }

            if (mRetryFetch) {
                // retry the fetch that was requested while not logged in
                mHandler.postDelayed(() -> {
                    Log.d(TAG, "onConnect - try fetching conversations again");
                    fetchConversations(0);
                }, 1000);
            }

            // wait for some time before sync pending messages
            if (!mQueueOfMessagesToSync.isEmpty()) {
                // Queued messages are sent one second after login; the queue is emptied first so
                // messages that still cannot be sent are queued again.
                mHandler.postDelayed(() -> {
                    // Iterating a copy matters because syncNewMessage appends to
                    // mQueueOfMessagesToSync when the login has dropped in the meantime.
                    ArrayList<InstantMessageData> pending = new ArrayList<>(mQueueOfMessagesToSync);
                    mQueueOfMessagesToSync.clear();
                    for (InstantMessageData im : pending) {
                        syncNewMessage(im);
                    }
                }, 1000);
            }
        } else if (event.getCurrentState() == 1) {
            // Connecting (1) only clears the login flag; Disconnected (0) and Failed (3) also
            // notify observers.
            mIsLoggedIn = false;
        } else if (event.getCurrentState() == 0) {
            Log.d(TAG, "onConnectionState: connection was lost");
            mIsLoggedIn = false;

            fireOnDisconnected();

        } else if (event.getCurrentState() == 3) {
            mIsLoggedIn = false;
            fireOnDisconnected();
        }
    }

    @Override
    public void onTimestampDelta(SipRemoteSync syncController, Remotesync.RemoteSyncEvents.TimestampDeltaEvent event) {
        Log.d(TAG, "new difference" + mClockDiff);
        // Each delta replaces the previous one instead of adding to it.
        mClockDiff = event.getTimestampDelta();
    }

    @Override
    public void fetchConversations(int offset) {

        // While an updateItem response is pending, this call re-posts itself every 5 seconds with
        // the same offset until mUpdateStarted is cleared.
        if (mUpdateStarted) {
            // We need to wait for the response of the updateItem() api before being able to call the fetchConversations() api
            mHandler.postDelayed(() -> {
                Log.d(TAG, "onConnect - try fetching conversations again");
                fetchConversations(offset);
            }, 5000);
        } else {
            Log.d(TAG, "fetching conversations");

            // Skipped while a previous fetch is running; onFetchConversationComplete clears that
            // flag.
            if (!RemoteSyncUtil.isAlreadyStarted()) {
                List<Account> xmppAccounts = mAccountsCtrl.getEnabledSyncableXmppAccounts();
                if (RemoteSyncUtil.checkFeature() && !xmppAccounts.isEmpty()) {
                    if (!mIsLoggedIn) {
                        Log.d(TAG, "fetchConversations - not logged in, will try again later");
                        mRetryFetch = true;
                    } else {
                        mRetryFetch = false;
                        // Offsets accumulate. Example: calls with 0 then 50 request offsets 0 then
                        // 50, and a deleted conversation synced in between would make the second
                        // request 49. Each request asks for 50 conversations with both time bounds
                        // 0.
                        mConversationsOffset += offset;
                        RemoteSyncUtil.setTimer();
                        mRemoteSync.fetchConversations(0L, 0L, 50, mConversationsOffset);
                    }
                }
            }
        }
    }


    /**
     * Fetch the given conversations by their conversation ids
     */
    @Override
    public void fetchConversations(ArrayList<ImConversationData> listOfConversations) {

        // An empty list does nothing. Otherwise each conversation is turned into the
        // "xmpp:account:jid" form from createConversationID.
        if (!RemoteSyncUtil.isAlreadyStarted() && listOfConversations.size() != 0) {
            Log.d(TAG, "fetching list of conversations");
            List<Account> xmppAccounts = mAccountsCtrl.getEnabledSyncableXmppAccounts();

            if (RemoteSyncUtil.checkFeature() && !xmppAccounts.isEmpty()) {
                if (!mIsLoggedIn) {
                    Log.d(TAG, "fetchConversations - not logged in, will try again later");
                    mRetryFetch = true;
                } else {
                    mRetryFetch = false;

                    RemoteSyncUtil.setTimer();

                    ArrayList<String> listOfConversationIds = new ArrayList<>();

                    // create a conversation id for each conversation
                    for (ImConversationData conv : listOfConversations) {
                        listOfConversationIds.add(createConversationID(conv));
                    }

                    mRemoteSync.fetchConversations(listOfConversationIds);
                }
            }
        }
    }

    /**
     * Skipped for group chats, for conversations whose remote key already has a timer running, and
     * for conversations with sync disabled. Otherwise it asks for up to 50 message items (type 0),
     * newest first and including deleted ones, starting at offset.
     */
    @Override
    public void fetchRangeRevision(long conversationId, int offset) {

        ImConversationData conv = mImData.getConversationById(conversationId);
        if (conv == null) {
            Log.e(TAG, "Cannot find conversation for given id: " + conversationId);
        } else if (!conv.isGroupChat() && !RemoteSyncUtil.contains(conv.getRemoteKey()) && RemoteSyncUtil.remoteSyncEnabled(conv)) {
            String mCurrentAccount = createAccountSyncString(conv.getAccountId());
            String mCurrentConversationId = createConversationID(conv);
            long mFrom = 0, mTo = 0;
            List<Integer> mListItemTypes = new ArrayList<>();
            mListItemTypes.add(0);
            boolean includeDeleted = true;
            boolean ascending = false;

            // The timer is keyed by remote key and removed in onFetchRangeComplete, which blocks
            // repeated range requests for the same conversation until then.
            RemoteSyncUtil.setTimer(conv.getRemoteKey());
            mRemoteSync.fetchRangeRevision(mFrom, mTo, mListItemTypes, mCurrentConversationId, mCurrentAccount, includeDeleted, 50, offset, ascending);
        }
    }

    @Override
    public void getMessageCount(Account account) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(0);
        mRemoteSync.getMessageCount(createAccountSyncString(account), list);
    }

    /**
     * Open connection to remote sync server(WS) from the first account that is marked as syncable and enabled
     *
     * @param accounts - Collection of accounts that must be enabled and marked as RemoteSyncEnabled
     */
    private void openConnection(@NonNull List<Account> accounts) {

        // Precondition: accounts is non-empty, which handleConnection checks before calling.
        Log.d(TAG, "openConnection acc: " + accounts.get(0).getStr(EAccountSetting.Nickname));

        mRemoteSync = mRemoteSyncApi.Create(this);
        String url = null;
        // The loop only logs accounts whose server differs from the first non-empty one; the
        // settings below always come from the first account in the list.
        for (Account acc : accounts) {
            // the backend stack doesn't support multiple sync servers
            String currServer = acc.getStr(EAccountSetting.RemoteSyncServer);
            if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, currServer)) {
                Log.e(TAG, "Not supported to have multiple sync servers: " + url + currServer);
                continue;
            }
            url = currServer;
        }

        mRemoteSync.ConfigureSettings(configureSettings(accounts.get(0)));
        mRemoteSync.Connect();

        // Set right after Connect without waiting for the Connected state; login is tracked
        // separately in mIsLoggedIn.
        mIsRemoteSyncConnectionCreated = true;
    }

    /**
     * Configure remote sync settings with the url and password. There must be at least one account syncable and enabled.
     *
     * @param account The remote sync settings need to be configured from a syncable account.
     */
    private Remotesync.RemoteSyncSettings configureSettings(Account account) {
        // JSON payload logging is turned off, and only this one account is added; the rest are
        // sent by setAccounts once Connected arrives.
        String password = account.getStr(EAccountSetting.RemoteSyncPassword);
        String url = account.getStr(EAccountSetting.RemoteSyncServer);

        Remotesync.RemoteSyncSettings settings = new Remotesync.RemoteSyncSettings();
        WebSocketSettings wsSettings = new WebSocketSettings();
        wsSettings.setWebSocketURL(url);
        wsSettings.setLogJSONPayload(false);
        settings.setWebSocketSettings(wsSettings);
        settings.setPassword(password);

        settings.addAccount(createAccountSyncString(account));
        return settings;
    }

    private void setAccounts(List<Account> accounts) {

        Log.d(TAG, "setAccounts - sync acc size: " + accounts.size() + ", loggedIn: " + mIsLoggedIn);

        // An empty list disconnects the session instead of sending an empty account list. A
        // non-empty list needs mRemoteSync, which openConnection has already created.
        if (accounts.isEmpty()) {
            disconnect();
        } else {
            List<String> setAccounts = new ArrayList<>(accounts.size());
            for (Account acc : accounts) {
                setAccounts.add(createAccountSyncString(acc));
            }
            mRemoteSync.setAccounts(setAccounts);
        }
    }

    public boolean checkSyncAccounts() {
        return checkSyncAccounts(false);
    }

    /**
     * Check the list of accounts that are enabled and marked as RemoteSyncEnabled
     *
     * @return If the list of accounts is not empty, it returns true; false otherwise.
     */
    public boolean checkSyncAccounts(boolean showDialog) {
        // A null result from the accounts controller counts as empty.
        List<Account> xmpp_accounts = mAccountsCtrl.getActiveSyncableXmppAccounts();
        boolean isEmpty = (xmpp_accounts == null || xmpp_accounts.isEmpty());
        if (showDialog && isEmpty) {
            // Notify observers that no sync accounts are active.
            fireOnSyncAccountsDisabled();
        }
        return (isEmpty) ? false : true;
    }

    // IAccountsCtrlObserver methods implementations:
    @Override
    public void onPrimaryAccountChanged(Account account) {
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo accountsChangeInfo) {
        handleConnection();
    }

    @Override
    public void onAccountStatusChanged(Account account, boolean isDisabled) {
        // Only XMPP accounts are handled, and only while the feature is on.
        // checkSyncAccounts(true) tells observers when no syncable account is active any more.
        if (account.getType() == EAccountType.Xmpp && RemoteSyncUtil.checkFeature()) {
            checkSyncAccounts(true);
            Log.d(TAG, "onAccountStatusChanged " + account.getStr(EAccountSetting.Nickname) + ", " + account.getAccountStatus().name() +
                    ", sync:" + account.getBool(EAccountSetting.RemoteSyncEnabled) + ", connOpened:" + mIsRemoteSyncConnectionCreated + ", loggedIn:" + mIsLoggedIn);
            handleConnection();
        }
    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail voiceMail) {
    }

    @Override
    public void onVpnConnectionFailed(int errCode, String msg) {
    }

    /**
     * Open the connection to remote sync if not opened before;
     * set accounts otherwise.
     * If the list of syncable accounts is empty, then set accounts with the empty list.
     */
    private void handleConnection() {
        // With accounts, a new session is opened or the account list is re-sent. Without accounts,
        // an open session is disconnected through setAccounts, and if none is open nothing
        // happens.
        if (RemoteSyncUtil.checkFeature()) {
            List<Account> accounts = mAccountsCtrl.getActiveSyncableXmppAccounts();
            if (accounts.size() > 0) {
                if (mIsRemoteSyncConnectionCreated) {
                    setAccounts(accounts);
                } else {
                    openConnection(accounts);
                }
            } else if (mIsRemoteSyncConnectionCreated && mRemoteSync != null) {
                setAccounts(accounts);
            }
        }
    }

    /**
     * Parse the userName@domain part from an account string of format xmpp:userName@domain.
     * Returns null if no active account matches.
     */
    private String parseAccountSyncString(String accSyncFormat) {
        String account = "";
        String user = "";
        String domain = "";


        if (!TextUtils.isEmpty(accSyncFormat) && accSyncFormat.contains(":")) {
            int pos = accSyncFormat.lastIndexOf(":");
            account = accSyncFormat.substring(pos + 1);
            if (!TextUtils.isEmpty(account) && account.contains("@")) {
                pos = account.lastIndexOf("@");
                user = account.substring(0, pos);
                domain = account.substring(pos + 1);
            }
        }

        Account accountCtrl = mAccountsCtrl.getActiveXMPPAccountForUserAndDomain(user, domain);
        if (accountCtrl == null) {
            Log.e(TAG, "account not found, user: " + user + ", domain: " + domain + ", accSync:" + accSyncFormat);
            account = null;
        }
        return account;
    }

    /**
     * Create account string, from Account to custom format xmpp:userName@domain (port removed)
     */
    private String createAccountSyncString(Account account) {
        String accSync;
        String domain = account.getStr(EAccountSetting.Domain);
        String user = account.getStr(EAccountSetting.UserName);

        if (domain.contains(":")) {
            int pos = domain.lastIndexOf(":");
            domain = domain.substring(0, pos);
        }

        accSync = "xmpp:" + user + "@" + domain;
        return accSync;
    }

    /**
     * Resolves a "user@domain" account id to an Account, then formats it as above.
     */
    private String createAccountSyncString(String account) {
        Account accountCtrl = Controllers.get().accounts.getAccountForUserAtDomain(account);
        return createAccountSyncString(accountCtrl);
    }

    /**
     * Convert a stored message into a remote sync item.
     */
    private Remotesync.RemoteSyncItem convertImToSyncableMessage(InstantMessageData im) {
        Remotesync.RemoteSyncItem item = new Remotesync.RemoteSyncItem();


        // The unique id is "externalId:threadId", or empty when there is no external id; parseUid
        // reverses it.
        String uid = createUniqueID(im.getExternalId(), im.getXmppThreadId());

        item.setUniqueID(uid);

        ImConversationData conv = mImData.getConversationById(im.getConversationId());
        Account account = Controllers.get().accounts.getAccountForUserAtDomain(conv.getAccountId());

        String domain = account.getStr(EAccountSetting.Domain);
        String userName = account.getStr(EAccountSetting.UserName);

        String accSync = createAccountSyncString(account);

        if (domain.contains(":")) {
            int pos = domain.lastIndexOf(":");
            domain = domain.substring(0, pos);
        }

        String conversationID = createConversationID(conv);

        item.setConversationID(conversationID);

        item.setAccount(accSync);

        // The local side is the conversation's account id and the remote side comes from its
        // participants. Incoming items get state 1 and outgoing items state 0; a message that is
        // neither leaves to and from empty and the state unset.
        String adress = conv.getAccountId();
        String mainSync = BuddyKeyUtils.getImAdressFromNewBuddyKey(conv.getParticipants());

        String source = "";
        String destination = "";

        if (im.isIncoming()) {
            source = mainSync;
            destination = adress;
            item.setState(1);
        } else if (im.isOutgoing()) {
            source = adress;
            destination = mainSync;
            item.setState(0);
        }

        item.setTo(destination);
        item.setFrom(source);

        item.setContent(im.getMessage());
        item.setContentType("text/utf8");
        item.setClientID(im.getExternalId()); // the stanza id, stored as external id in DB

        long clientTS = im.getTime();
        // Example: a time of 1000 ms with a clock difference of 250 ms is sent as 1250. The log
        // below shows the unadjusted time.
        item.setClientTimestamp(clientTS + mClockDiff); // client timestamp adjusted by the clock difference to the server

        String dateFormat = "dd-MM-yyyy hh:mm:ss";
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(clientTS);
        String stringDate = DateFormat.format(dateFormat, cal).toString();
        Log.e("timestamp", "client: " + stringDate + ", clockDiff: " + mClockDiff);

        item.setItemDeleted(im.getDeleted());
        item.setItemRead(im.isRead());
        item.setItemType(0);
        // A server id of 0 means the server has not assigned one yet, so the field is left unset.
        if (im.getServerId() != 0) {
            item.setServerID(im.getServerId());
        }

        // Source 1 marks outgoing messages; everything else is sent as 0.
        if (im.isOutgoing()) {
            item.setSource(1);
        } else {
            item.setSource(0);
        }

        return item;
    }

    /**
     * Examples: "m1:t1" gives ("m1","t1"); "a:b:c:d" gives ("a:b","c:d"); "a:b:c" gives
     * ("a:b","c"); "m1" gives ("m1",""); null gives ("","").
     */
    private Pair<String, String> parseUid(String uid) {
        String messageID = "";
        String threadID = "";

        Pair<String, String> result;
        if (uid == null) {
            Log.e(TAG, "parseUid error, uid is null");
            result = new Pair<>(messageID, threadID);
        } else {

            if (uid.contains(":")) {
                String[] uidArr = uid.split(":");
                // An even count of at least four parts is split into halves, so ids that
                // themselves contain colons survive when both halves have the same number of
                // parts.
                if (uidArr.length >= 4 && uidArr.length % 2 == 0) {
                    // first half of the parts is the message id, second half the thread id
                    int i = 0;
                    for (i = 0; i < uidArr.length / 2; i++) {
                        messageID += uidArr[i] + ":";
                    }
                    messageID = messageID.substring(0, messageID.length() - 1);
                    for (i = uidArr.length / 2; i < uidArr.length; i++) {
                        threadID += uidArr[i] + ":";
                    }
                    threadID = threadID.substring(0, threadID.length() - 1);
                } else {
                    // Any other colon count splits at the last colon, so the thread id never
                    // contains one.
                    int pos = uid.lastIndexOf(":");
                    messageID = uid.substring(0, pos);
                    threadID = uid.substring(pos + 1);
                }
                if (uidArr.length > 2) {
                    Log.d(TAG, "parseUid - uid = " + uid + " has more than 2 ':' chars. Parse results mId = " + messageID + " tId = " + threadID);

                }
            } else {
                messageID = uid;
            }
            result = new Pair<>(messageID, threadID);
        }

        return result;
    }

    /**
     * Example: ("m1","t1") gives "m1:t1" and ("m1", null) gives "m1:"; an empty message id gives
     * "".
     */
    private String createUniqueID(String messageID, String threadID) {
        String newUid = "";
        if (TextUtils.isEmpty(messageID)) {
            return newUid;
        }
        newUid = messageID + ":" + (threadID == null ? "" : threadID);
        return newUid;
    }

    private String createConversationID(ImConversationData conv) {
        String acc = createAccountSyncString(conv.getAccountId());
        String jid;
        if (conv.isGroupChat()) {
            jid = conv.getRemoteKey();
        } else {
            jid = BuddyKeyUtils.getImAdressFromNewBuddyKey(conv.getParticipants());
        }

        return acc + ":" + jid;
    }

    private InstantMessageData convertSyncableMessageToIm(Remotesync.RemoteSyncItem item) {
        InstantMessageData im = null;
        // Returns null when the item's account is not an active XMPP account; callers skip such
        // items.
        String userAndDomain = parseAccountSyncString(item.getAccount());
        if (TextUtils.isEmpty(userAndDomain)) {
            return im;
        }
        String remoteAddress;
        String checkUserAndDomain;
        String to = item.getTo();
        String from = item.getFrom();
        int status;
        if ((to.equals(userAndDomain)) || (to.equals(ImpsUtils.removeDomainFromAddress(userAndDomain)))) {
            // incoming message
            status = ImStatusData.INCOMING_UNREAD;
            checkUserAndDomain = to;
            if (item.getItemRead()) {
                status = ImStatusData.INCOMING_READ;
            }
            remoteAddress = from;
        } else {
            // outgoing message
            status = ImStatusData.OUTGOING_SENT;
            checkUserAndDomain = from;
            remoteAddress = to;
        }

        // An empty local side falls back to the parsed account so the buddy key and account lookup
        // still have a value.
        if (TextUtils.isEmpty(checkUserAndDomain)) {
            checkUserAndDomain = userAndDomain;
        }

        // When both addresses are empty, the direction comes from the state (0 is outgoing), and
        // the remote address from the conversation id parts. Example: "xmpp:alice@x:bob@x" gives
        // "bob@x" for outgoing and "alice@x" otherwise. Non-zero states are stored as read
        // whatever the item's read flag says.
        if (TextUtils.isEmpty(from) && TextUtils.isEmpty(to)) {
            String conversationId = item.getConversationID();
            Pair<String, String> userDomainPair = parseRemoteSyncConversationId(conversationId);
            if (item.getState() == 0) {
                status = ImStatusData.OUTGOING_SENT;
                remoteAddress = userDomainPair.second;
            } else {
                status = ImStatusData.INCOMING_READ;
                remoteAddress = userDomainPair.first;
            }
        }

        Pair<String, String> parsedUid = parseUid(item.getUniqueID());
        String externalId = parsedUid.first;
        String threadID = parsedUid.second;

        im = new InstantMessageData.InstantMessageDataBuilder()
                .setMessage(item.getContent())
                .setStatus(status)
                .setTime(item.getClientTimestamp())
                .setModTime(item.getClientTimestamp())
                .setDeleted(item.getItemDeleted())
                .setExternalId(externalId)
                .setRemoteAddress(remoteAddress)
                .setServerId(item.getServerID())
                .setXmppThreadId(threadID)
                .createInstantMessageData();

        // Falls back to the XMPP type when the local address matches no account.
        Account account = Controllers.get().accounts.getAccountForUserAtDomain(checkUserAndDomain);
        EAccountType accType = EAccountType.Xmpp;
        if (account != null) {
            accType = account.getType();
        }

        String newBuddyKey = BuddyKeyUtils.getNewBuddyKey(accType, checkUserAndDomain, remoteAddress);
        // If the conversation exists, the message gets its id. Otherwise the message is parked and
        // the conversation created; its later appearance on the added-conversations stream lets
        // setImData's subscriber flush the message into it.
        ImConversationData conv = mImData.getConversationByRemoteKeyAndType(newBuddyKey, 1);

        if (conv != null) {
            im.setConversationId(conv.getId());
        } else {
            mMessagesWithoutConversation.put(newBuddyKey, im);

            Buddy buddy = Controllers.get().buddy.getBuddyByNewKey(newBuddyKey);
            // create the missing conversation; the message is added once the conversation is stored
            ImConversationData imConversationData = new ImConversationData.ImConversationDataBuilder()
                    .setAccountId(checkUserAndDomain)
                    .setRemoteKey(newBuddyKey)
                    .setContactId(-1)
                    .setDeleted(false)
                    .setModTime(im.getModTime())
                    .setType(ImConversationData.IM_XMPP)
                    .setDisplayName(buddy != null ? buddy.getDisplayName() : "")
                    .setParticipants(newBuddyKey)
                    .createImConversationData();

            mImData.addConversation(imConversationData);
        }

        return im;
    }


    /**
     * Example: "xmpp:alice@x:bob@x" gives ("alice@x","bob@x"); fewer than three parts give
     * ("","").
     */
    private Pair<String, String> parseRemoteSyncConversationId(String conversationId) {
        Pair<String, String> userDomainPair;
        String[] array = conversationId.split(":");

        if (array.length >= 3) {
            userDomainPair = new Pair<>(array[1], array[2]);
        } else {
            userDomainPair = new Pair<>("", "");
        }

        return userDomainPair;
    }


    /**
     * Builds conversation ids for non-group IM conversations whose account id equals
     * "UserName@Domain" of an enabled syncable account. The Domain setting is used as stored,
     * without the port stripping that createAccountSyncString applies.
     */
    private ArrayList<String> getCurrConvIds() {

        ArrayList<String> retList = new ArrayList<>();

        List<Account> xmppAccounts = mAccountsCtrl.getEnabledSyncableXmppAccounts();
        if (!xmppAccounts.isEmpty()) {
            Collection<ImConversationData> imConvList = mImData.getAllConversations();
            for (Account acc : xmppAccounts) {
                Iterator<ImConversationData> iterator = imConvList.iterator();
                String userNameAtDomain = acc.getStr(EAccountSetting.UserName) + "@" + acc.getStr(EAccountSetting.Domain);
                while (iterator.hasNext()) {
                    ImConversationData conv = iterator.next();
                    if (conv.isImType() && !conv.isGroupChat()) {
                        if (userNameAtDomain.equals(conv.getAccountId())) {
                            retList.add(createConversationID(conv));
                        }
                    }
                }
            }
        }
        return retList;
    }

    @Override
    public void syncNewMessage(InstantMessageData im) {

        // Group chats and conversations with sync disabled are skipped. The item is built before
        // the login check, and a queued message is rebuilt when it is replayed.
        ImConversationData conv = mImData.getConversationById(im.getConversationId());
        Log.d(TAG, "syncNewMessage for conversation: " + im.getConversationId());
        // don't add group conversation or conversations with remote sync disabled
        if (!conv.isGroupChat() && RemoteSyncUtil.remoteSyncEnabled(conv)) {
            Log.d(TAG, "syncNewMessage id:" + im.getExternalId() + " read:" + im.isRead());
            Remotesync.RemoteSyncItem item = convertImToSyncableMessage(im);

            if (!mIsLoggedIn) {
                mQueueOfMessagesToSync.add(im);
            } else {
                mRemoteSync.syncItem(item);
            }
        }
    }

    @Override
    public void updateMessage(InstantMessageData im) {

        // An incoming message is sent with state 1 and anything else with 0. With a server id the
        // update goes out at once; otherwise its database id waits in mQueueOfMessagesToUpdate.
        // mUpdateStarted is set in both cases and is cleared only by onUpdateItemComplete.
        ImConversationData conv = mImData.getConversationById(im.getConversationId());

        // don't add group conversation or conversations with remote sync disabled
        if (!conv.isGroupChat() && RemoteSyncUtil.remoteSyncEnabled(conv)) {
            mUpdateStarted = true;
            Log.d(TAG, "updateMessage id:" + im.getExternalId() + " read:" + im.isRead() + " del:" + im.getDeleted());

            int state = 0;

            if (im.isIncoming()) {
                state = 1;
            } else if (im.isOutgoing()) {
                state = 0;
            }

            if (im.getServerId() > 0) {
                if (im.getDeleted()) {
                }
                mRemoteSync.updateItem(im.getServerId(), im.getExternalId(), im.isRead(), im.getDeleted(), state);
            } else {
                mQueueOfMessagesToUpdate.add(im.getId());
            }
        }
    }

    /**
     * Pushes a conversation's read or deleted state. A deleted conversation lowers the paging
     * offset by one, since it drops out of the server's list.
     */
    @Override
    public void updateImConversation(ImConversationData conv) {

        // don't add group conversation or conversations with remote sync disabled
        if (!conv.isGroupChat() && RemoteSyncUtil.remoteSyncEnabled(conv)) {
            Log.d(TAG, "updateImConversation key:" + conv.getRemoteKey());
            if (conv.isDeleted()) {
                mConversationsOffset--;
            }
            Account account = Controllers.get().accounts.getAccountForUserAtDomain(conv.getAccountId());
            String groupAccountName = createAccountSyncString(account);
            String conversationId = createConversationID(conv);

            InstantMessageData lastImMsg = mImData.getLastMessageForConversation(conv.getId());
            if (lastImMsg != null) {
                lastImMsg.getTime();
            }
            // the last known time is always sent as 0
            long lastKnown = 0;

            boolean itemsRead = false;
            // Example: 0 local and 0 remote unread gives read. A parked message for this key
            // overrides that: read gives true and unread gives false. A conversation without an id
            // is always sent as unread.
            if (conv.getId() != null) {
                int unreadMsgCount = mImData.getNumberOfUnreadMessagesForConversation(conv.getId());
                int remoteSyncUnreadMsgCount = mImData.getRemoteSyncUnreadMessagesCount(conv.getId());
                InstantMessageData msgWithoutConversation = mMessagesWithoutConversation.get(conv.getRemoteKey());
                if (unreadMsgCount == 0 && remoteSyncUnreadMsgCount == 0) {
                    itemsRead = true;
                }
                if (msgWithoutConversation != null && msgWithoutConversation.isRead()) {
                    itemsRead = true;
                }
                if (msgWithoutConversation != null && !msgWithoutConversation.isRead()) {
                    itemsRead = false;
                }
            }

            // Skipped when no session has been created yet.
            if (mRemoteSync != null) {
                mRemoteSync.updateConversation(groupAccountName, conversationId, lastKnown, itemsRead, conv.isDeleted());
            }
        }
    }

    /**
     * Takes each conversation's parked message by remote key, attaches the conversation id and
     * adds all of them in one batch. addMessages is still called when none were parked.
     */
    private void flushMessages(ArrayList<ImConversationData> listConversation) {
        if (!listConversation.isEmpty()) {
            Log.d(TAG, "flushing messages");
            ArrayList<InstantMessageData> list = new ArrayList<>();
            for (ImConversationData conv : listConversation) {
                InstantMessageData im = mMessagesWithoutConversation.remove(conv.getRemoteKey());
                if (im != null) {
                    im.setConversationId(conv.getId());
                    im.setSyncMe(false);
                    list.add(im);
                }
            }
            mImData.addMessages(list);
        }
    }

    /**
     * Read together with the setter so callers can reset paging, for example back to 0 before a
     * fresh fetch.
     */
    public int getConversationsOffset() {
        return mConversationsOffset;
    }

    public void setConversationsOffset(int conversationsOffset) {
        this.mConversationsOffset = conversationsOffset;
    }

    @Override
    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }

    /**
     * Each fire method hands one callback to the static observer delegate.
     */
    private void fireOnConnected() {
        notifyObserver(observer -> observer.onConnected());
    }

    private void fireOnSyncAccountsDisabled() {
        notifyObserver(observer -> observer.onSyncAccountsDisabled());
    }

    private void fireOnDisconnected() {
        notifyObserver(observer -> observer.onDisconnected());
    }

    private void fireOnSyncError(String error, String errorMessage) {
        notifyObserver(observer -> observer.onSyncError(error, errorMessage));
    }

    private void fireOnFetchCompleted() {
        notifyObserver(observer -> observer.onRemoteSyncCompleted());
    }

    private void fireOnFetchRangeCompleted() {
        notifyObserver(observer -> observer.onFetchRangeCompleted());
    }

    private void fireOnSyncableAccountsChanged() {
        notifyObserver(observer -> observer.onSyncableAccountsChanged());
    }
}

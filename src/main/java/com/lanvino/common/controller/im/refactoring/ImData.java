package com.lanvino.common.controller.im.refactoring;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.buddy.repository.BuddyProviderDb;
import com.lanvino.common.controller.contact.buddy.repository.BuddyRepository;
import com.lanvino.common.controller.contact.buddy.repository.BuddyRepositoryImpl;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.remotesync.IRemoteSyncObserver;
import com.lanvino.common.controller.remotesync.RemoteSyncUtil;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.sqlite.CpcStorIOSQLite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImData implements IImData, DatabaseErrorHandler, IRemoteSyncObserver, IAccountsCtrlObserver, IImLocalStorageObserver {

    private static final String TAG = ImData.class.getSimpleName();
    private static ImData mInstance;

    private static String mOwner;

    private static SyncObservableDelegate<IImDataObserver> observers = new SyncObservableDelegate<IImDataObserver>();

    final private static Object mLock = new Object();
    private final int REMOTE_SYNC_INIT_SERVER_ID = -1;
    private ConcurrentHashMap<Long, String> mMapOfSyncableConversations = new ConcurrentHashMap<>();
    private HashMap<Long, String> mUnsentTextMap = new HashMap<>();

    private ImLocalStorage mLocalStorage;
    private UnreadMessagesCounter mUnreadMessagesCounter = new UnreadMessagesCounter(this);
    UnsavedMessagesCache mUnsavedMessagesCache = new UnsavedMessagesCache();

    private Subject<List<InstantMessageData>> mObservableCounterChanged = PublishSubject.create();
    private Subject<ImConversationData> mObservableOnConversationAdded = PublishSubject.create();
    private Subject<HashMap<Long, ImConversationData>> mObservableOnBulkConversationsAdded = PublishSubject.create();
    private Subject<ArrayList<ImConversationData>> mObservableOnListConversationsAdded = PublishSubject.create();
    private Subject<InstantMessageData> mObservableOnMessageAdded = PublishSubject.create();
    private Subject<HashMap<Long, InstantMessageData>> mObservableOnBulkMessagesAdded = PublishSubject.create();
    private Subject<ImConversationData> mObservableOnConversationRemoved = PublishSubject.create();
    private Subject<InstantMessageData> mObservableOnMessageRemoved = PublishSubject.create();
    private Subject<List<InstantMessageData>> mObservableOnListMessagesRemoved = PublishSubject.create();
    private Subject<ImConversationData> mObservableOnConversationUpdated = PublishSubject.create();
    private Subject<Long> mObservableOnMessageUpdated = PublishSubject.create();
    private Subject<List<InstantMessageData>> mObservableOnListMessageUpdated = PublishSubject.create();
    private Subject<List<InstantMessageData>> mObservableOnMessagesRead = PublishSubject.create();
    private Subject<Integer> mObservableOnMessagesMarkedRead = PublishSubject.create();
    private Subject<List<InstantMessageData>> mObservableOnListMessagesAdded = PublishSubject.create();
    private Subject<Object> mObservableDataChanged = PublishSubject.create();
    private CompositeDisposable mCompositeDisposable;
    private BuddyRepository mBuddyRepository;

    protected CpcStorIOSQLite mStorio;

    protected ImData(@NonNull Context context, String owner) {
        Log.d(TAG, "ImData");
        mCompositeDisposable = new CompositeDisposable();

        Controllers.get().remoteSync.getRemoteSync().attachObserver(this);
        Observables.get().accounts.attachObserver(this);

        recreateLocalStorage(context, owner);
        recreateRemoteSyncObservers();
        recreateConversationsMap();
        recreateUnreadCounter();

        mBuddyRepository = new BuddyRepositoryImpl(getBuddyProviderDb(context));

        if(RemoteSyncUtil.checkFeature()){
            Controllers.get().remoteSync.getRemoteSync().setImData(this);
        }
    }

    public static ImData getInstance(@NonNull Context context, String owner) {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mOwner = owner;
                    mInstance = new ImData(context, owner);
                }
            }
        } else if (!TextUtils.equals(mOwner, owner)) {
            mOwner = owner;
            mInstance.recreateLocalStorage(context, owner);
            mInstance.recreateConversationsMap();
            mInstance.recreateUnreadCounter();
            mInstance.fireOnOwnerIsChanged();
            if (RemoteSyncUtil.checkFeature()) {
                Controllers.get().remoteSync.getRemoteSync().setImData(mInstance);
            }
        }

        return mInstance;
    }

    public static void destroyInstance() {
        mInstance.destroy();
        mInstance = null;
    }

    private void destroy() {
        Controllers.get().remoteSync.getRemoteSync().detachObserver(this);
        Observables.get().accounts.detachObserver(this);
        mUnsavedMessagesCache.clear();
        mUnreadMessagesCounter.destroy();
        mCompositeDisposable.dispose();
        mLocalStorage.detachObserver(this);
    }

    private void recreateLocalStorage(@NonNull Context context, String owner) {
        if (mLocalStorage != null) {
            mLocalStorage.detachObserver(this);
        }
        mLocalStorage = new ImLocalStorage(context, owner, this);
        mLocalStorage.attachObserver(this);
    }

    private void recreateRemoteSyncObservers() {
        if (RemoteSyncUtil.checkFeature()) {
            mCompositeDisposable.clear();

            Disposable disposableOnListMessagesAdded = getObservableOnListMessagesAdded()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            addedList -> remoteSyncMessage(addedList),
                            throwable -> Log.e(TAG, "Throwable " + throwable.getMessage()));
            mCompositeDisposable.add(disposableOnListMessagesAdded);

            Disposable disposableOnListMessagesRemoved = getObservableOnListMessagesRemoved()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            removedList -> remoteRemoveMessage(removedList),
                            throwable -> Log.e(TAG, "Throwable " + throwable.getMessage()));
            mCompositeDisposable.add(disposableOnListMessagesRemoved);

            Disposable disposableOnConversationUpdated = getObservableOnConversationUpdated()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            conversationIdUpdated -> remoteUpdateConversation(conversationIdUpdated),
                            throwable -> Log.e(TAG, "Throwable " + throwable.getMessage()));
            mCompositeDisposable.add(disposableOnConversationUpdated);

            Disposable disposableOnConversationRemove = getObservableOnConversationRemove()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            conversationRemoved -> remoteDeleteConversation(conversationRemoved),
                            throwable -> Log.e(TAG, "Throwable " + throwable.getMessage()));
            mCompositeDisposable.add(disposableOnConversationRemove);

            Disposable disposableOnListMessageUpdated = getObservableOnListMessageUpdated()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            updatedList -> remoteUpdateMessage(updatedList),
                            throwable -> Log.e(TAG, "Throwable " + throwable.getMessage()));
            mCompositeDisposable.add(disposableOnListMessageUpdated);

            Disposable disposableOnMessagesRead = getObservableOnMessagesRead()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            updatedList -> remoteMarkMessagesRead(updatedList),
                            throwable -> Log.e(TAG, "Throwable " + throwable.getMessage()));
            mCompositeDisposable.add(disposableOnMessagesRead);
        }
    }

    private void recreateUnreadCounter() {
        mUnreadMessagesCounter.clear();
        mUnreadMessagesCounter.addMessages(getUnreadMessages());
        mObservableCounterChanged.onNext(getUnreadMessages());
        fireOnCounterUpdated();
    }

    private void recreateConversationsMap() {
        List<ImConversationData> allConversations = getAllConversationsByModTime();
        mMapOfSyncableConversations.clear();
        if (allConversations.size() == 0) {
            return;
        }

        for (ImConversationData conversationData : allConversations) {
            Account account = Controllers.get().accounts.getAccountForUserAtDomain(conversationData.getAccountId());
            if (account != null && account.getBool(EAccountSetting.RemoteSyncEnabled)) {
                mMapOfSyncableConversations.put(conversationData.getId(), conversationData.getAccountId());
            }
        }
    }

    @Override
    public void setupConvert() {
        mLocalStorage.setupConvert(this);
    }

    @Override
    public void attachObserver(IImDataObserver observer) {
        observers.attachObserver(observer);
    }

    @Override
    public void detachObserver(IImDataObserver observer) {
        observers.detachObserver(observer);
    }

    @Override
    public void onCorruption(SQLiteDatabase db) {
        Log.e(TAG, "Data at " + db + " is corrupted");
        throw new IllegalStateException("IM DB corruption error");
    }

    @Override
    public void addConversation(@NonNull ImConversationData conversation) {
        mLocalStorage.addConversation(conversation);
    }

    @Override
    public void addConversations(@NonNull List<ImConversationData> listConversations) {
        mLocalStorage.addConversations(listConversations);
    }

    @Override
    public void addMessage(@NonNull InstantMessageData im) {
        // Messages without a stored conversation are kept in the cache until the conversation is added
        if (im.getConversationId() == ImConversationData.INVALID_CONVERSATION_ID) {
            mUnsavedMessagesCache.addMessage(im.getRemoteAddress(), im);
        } else {
            addToMap(im);
            mLocalStorage.addMessage(im);
        }
    }

    @Override
    public void addMessage(@NonNull InstantMessageData im, String internalConversationId) {
        if (im.getConversationId() == ImConversationData.INVALID_CONVERSATION_ID) {
            mUnsavedMessagesCache.addMessage(internalConversationId, im);
            // The conversation may have been stored, and its unsaved messages flushed, since the caller looked it up
            ImConversationData stored = mLocalStorage.getConversationByParticipants(internalConversationId);
            if (stored != null) {
                flushUnsavedMessages(stored);
            }
        } else {
            addToMap(im);
            mLocalStorage.addMessage(im);
        }
    }

    @Override
    public void addMessages(@NonNull List<InstantMessageData> listIm) {
        for (InstantMessageData im : listIm) {
            addToMap(im);
        }
        mLocalStorage.addMessages(listIm);
    }

    private void addToMap(@NonNull InstantMessageData im) {
        if (mMapOfSyncableConversations.containsKey(im.getConversationId())) {
            if (im.getServerId() == 0) {
                im.setServerId(-1L);
            }
        } else {
            ImConversationData conversationData = getConversationById(im.getConversationId());
            final String accountId = conversationData.getAccountId();
            Account account = Controllers.get().accounts.getAccountForUserAtDomain(accountId);
            if (account != null && account.getBool(EAccountSetting.RemoteSyncEnabled)) {
                mMapOfSyncableConversations.put(im.getConversationId(), accountId);
                if (im.getServerId() == 0) {
                    im.setServerId(-1L);
                }
            }
        }
    }

    @Override
    public void updateConversation(@NonNull ImConversationData conversation) {
        mLocalStorage.updateConversation(conversation);
    }

    @Override
    public void updateMessage(@NonNull InstantMessageData im) {
        if (im.getConversationId() != ImConversationData.INVALID_CONVERSATION_ID) {
            mLocalStorage.updateMessage(im);
        }
    }

    @Override
    public void updateMessages(@NonNull List<InstantMessageData> listIm) {
        mLocalStorage.updateMessages(listIm);
    }

    @Override
    public void removeConversation(@NonNull ImConversationData conversation) {
        mLocalStorage.removeConversation(conversation);
    }

    @Override
    public void removeMessage(@NonNull InstantMessageData im) {
        mLocalStorage.removeMessage(im);
    }

    @Override
    public void removeBulkMessages(@NonNull List<InstantMessageData> listIm) {
        mLocalStorage.removeBulkMessages(listIm);
    }

    @Override
    public void markMessagesRead(@NonNull List<InstantMessageData> listIm) {
        mLocalStorage.markMessagesRead(listIm);
    }

    @Override
    public void markMessagesRead(long conversationId) {
        mLocalStorage.markMessagesRead(conversationId);
    }

    @Override
    public void markMessagesRead(ImConversationData conversationData) {
        mLocalStorage.markMessagesRead(conversationData);
    }

    @Override
    public List<InstantMessageData> getAllMessagesForConversation(long conversationId) {
        return mMapOfSyncableConversations.get(conversationId) != null ?
                mLocalStorage.getAllMessagesForConversation(conversationId, true) :
                mLocalStorage.getAllMessagesForConversation(conversationId);
    }

    @Override
    public ImConversationData getConversationById(long conversationId) {
        return mLocalStorage.getConversationById(conversationId);
    }

    @Override
    public ImConversationData getConversationByParticipants(final String participants) {
        return mLocalStorage.getConversationByParticipants(participants);
    }

    @Override
    public ImConversationData getConversationByRemoteKeyAndType(String remoteKey, int sessionType) {
        return mLocalStorage.getConversationByRemoteKeyAndType(remoteKey, sessionType);
    }

    @Override
    public InstantMessageData getMessageByExternalId(String externalId) {
        InstantMessageData instantMessageData = mLocalStorage.getMessageByExternalId(externalId);
        if (instantMessageData == null) {
            instantMessageData = mUnsavedMessagesCache.getMessageByExternalId(externalId);
        }
        return instantMessageData;
    }

    @Override
    public InstantMessageData getMessageById(long id) {
        return mLocalStorage.getMessageById(id);
    }

    @Override
    public InstantMessageData getLastItemForConversation(final long conversationId) {
        return mMapOfSyncableConversations.get(conversationId) != null
                ? mLocalStorage.getLastItemForConversation(conversationId, true)
                : mLocalStorage.getLastItemForConversation(conversationId);
    }

    @Override
    public InstantMessageData getLastMessageForConversation(final long conversationId) {
        return mMapOfSyncableConversations.get(conversationId) != null
                ? mLocalStorage.getLastMessageForConversation(conversationId, true)
                : mLocalStorage.getLastMessageForConversation(conversationId);
    }

    @Override
    public List<InstantMessageData> getLastNMessageForConversation(final long conversationId, final int numberOfMessages) {
        if (RemoteSyncUtil.checkFeature() && Controllers.get().remoteSync.getRemoteSync().checkSyncAccounts()) {
            Controllers.get().remoteSync.getRemoteSync().fetchRangeRevision(conversationId, 0);
        }

        return mMapOfSyncableConversations.get(conversationId) != null
                ? mLocalStorage.getNMessageWithOffsetForConversation(conversationId, 0, numberOfMessages, true)
                : mLocalStorage.getNMessageWithOffsetForConversation(conversationId, 0, numberOfMessages);
    }

    @Override
    public List<InstantMessageData> getNMessageWithOffsetForConversation(final long conversationId, final int offset, final int numberOfMessages) {
        if (RemoteSyncUtil.checkFeature() && Controllers.get().remoteSync.getRemoteSync().checkSyncAccounts()) {
            Controllers.get().remoteSync.getRemoteSync().fetchRangeRevision(conversationId, offset);
        }

        return mMapOfSyncableConversations.get(conversationId) != null
                ? mLocalStorage.getNMessageWithOffsetForConversation(conversationId, offset, numberOfMessages, true)
                : mLocalStorage.getNMessageWithOffsetForConversation(conversationId, offset, numberOfMessages);
    }

    @Override
    public int getMessagePositionForConversation(long conversationId, InstantMessageData message) {
        return mLocalStorage.getMessagePositionForConversation(conversationId, message);
    }

    @Override
    public int getNumberOfUnreadMessagesForConversation(long conversationId) {
        return RemoteSyncUtil.checkFeature()
                ? mUnreadMessagesCounter.getUnreadMessagesForConversation(conversationId)
                : mLocalStorage.getNumberOfUnreadMessagesForConversation(conversationId);
    }

    @Override
    public int getNumberOfUnreadMessages() {
        return RemoteSyncUtil.checkFeature()
                ? mUnreadMessagesCounter.getTotalNumberOfUnreadMessages()
                : mLocalStorage.getNumberOfUnreadMessages();
    }

    @Override
    public int getNumberOfUnreadCollabMessages() {
        return mLocalStorage.getNumberOfUnreadCollabMessages();
    }

    @Override
    public int getNumberOfUnreadIMs() {
        return RemoteSyncUtil.checkFeature()
                ? mUnreadMessagesCounter.getTotalNumberOfUnreadMessages()
                : mLocalStorage.getNumberOfUnreadIMs();

    }

    @Override
    public int getNumberOfUnreadSMSs() {
        return mLocalStorage.getNumberOfUnreadSMSs();
    }

    @Override
    public List<InstantMessageData> getUnreadMessages() {
        return getCorrectData(mLocalStorage.getUnreadMessages());
    }

    @Override
    public List<InstantMessageData> getUnreadIMs() {
        return getCorrectData(mLocalStorage.getUnreadIMs());
    }

    @Override
    public List<InstantMessageData> getUnreadSMSs() {
        return getCorrectData(mLocalStorage.getUnreadSMSs());
    }

    @Override
    public List<InstantMessageData> getUnreadMessagesForConversation(final long conversationId) {
        return getCorrectData(mLocalStorage.getUnreadMessagesForConversation(conversationId));
    }

    private List<InstantMessageData> getCorrectData(List<InstantMessageData> list) {

        Log.d(TAG, "getCorrectData: " + list.size());
        List<InstantMessageData> listOnlySync = new ArrayList<>();
        List<InstantMessageData> listAll = new ArrayList<>();
        HashMap<Long, Account> map = new HashMap<>();

        if (list.size() == 0) {
            return list;
        }

        for (InstantMessageData instantMessageData : list) {
            ImConversationData conversationData = getConversationById(instantMessageData.getConversationId());
            Account account;

            if (map.containsKey(instantMessageData.getConversationId())) {
                account = map.get(instantMessageData.getConversationId());
            } else {
                account = Controllers.get().accounts.getAccountForUserAtDomain(conversationData.getAccountId());
                map.put(instantMessageData.getConversationId(), account);
            }

            if (account != null) {
                if (account.getBool(EAccountSetting.RemoteSyncEnabled) && instantMessageData.getServerId() != 0) {
                    listOnlySync.add(instantMessageData);
                }
                if (!account.getBool(EAccountSetting.RemoteSyncEnabled)) {
                    Log.d(TAG, "getCorrectData: add message " + instantMessageData.getMessage());
                    listAll.add(instantMessageData);
                }
            } else {
                List<Account> pushAccounts = Controllers.get().accounts.getPushRegisteredAccounts(EAccountType.Sip);
                for (Account pushAcc : pushAccounts) {
                    String userAtDomain = pushAcc.getSettingValue(EAccountSetting.UserName) + "@" + pushAcc.getSettingValue(EAccountSetting.Domain);
                    if (conversationData.getAccountId().equals(userAtDomain)) {
                        listAll.add(instantMessageData);
                        break;
                    }
                }
                Log.d(TAG, "getCorrectData: added message until be able to check is account in push registered state");
            }
        }

        listAll.addAll(listOnlySync);
        return listAll;
    }

    @Override
    public List<ImConversationData> getAllConversations() {
        return mLocalStorage.getAllConversations();
    }

    @Override
    public List<ImConversationData> getAllConversationsByModTime() {
        return mLocalStorage.getAllConversationsByModTime();
    }

    @Override
    public List<ImConversationData> getAllImConversationsByModTime() {
        return mLocalStorage.getAllImConversationsByModTime();
    }

    @Override
    public List<ImConversationData> getAllImConversationsByModTime(final int offset) {
        if (RemoteSyncUtil.checkFeature() && Controllers.get().remoteSync.getRemoteSync().checkSyncAccounts()) {
            Controllers.get().remoteSync.getRemoteSync().fetchConversations(offset);
        }

        return mLocalStorage.getAllImConversationsByModTime(offset);
    }

    @Override
    public List<ImConversationData> getAllSmsConversationsByModTime() {
        return mLocalStorage.getAllSmsConversationsByModTime();
    }

    @Override
    public List<ImConversationData> getAllGroupChatConversations(String accountId) {
        return mLocalStorage.getAllGroupChatConversations(accountId);
    }

    @Override
    public void onComposing(long conversationID, boolean isComposing) {
        fireOnComposingEvent(conversationID, isComposing);
    }

    @Override
    public void conversationsConverted() {
        mLocalStorage.conversationsConverted();
    }

    @Override
    public void messagesConverted() {
        mLocalStorage.messagesConverted();
    }

    @Override
    public boolean areConversationsConverted() {
        return mLocalStorage.areConversationsConverted();
    }

    @Override
    public boolean areMessagesConverted() {
        return mLocalStorage.areMessagesConverted();
    }

    private void notifyObserver(INotificationAction<IImDataObserver> action) {
        observers.notifyObserver(action);
    }

    private void remoteSyncMessage(List<InstantMessageData> listIm) {
        for (InstantMessageData im : listIm) {
            if (im.syncMe() && im.isSyncable()) {
                Controllers.get().remoteSync.getRemoteSync().syncNewMessage(im);
            }
        }
    }

    private void remoteFetchConversations(List<InstantMessageData> addedList) {
        ArrayList<ImConversationData> listOfConversations = new ArrayList<>();

        for (InstantMessageData im : addedList) {
            if (im.syncMe() && im.isSyncable()) {
                ImConversationData conversation = getConversationById(im.getConversationId());
                listOfConversations.add(conversation);
            }
        }

        Controllers.get().remoteSync.getRemoteSync().fetchConversations(listOfConversations);
    }

    private void remoteRemoveMessage(List<InstantMessageData> listIm) {
        for (InstantMessageData im : listIm) {
            if (im.syncMe()) {
                im.setDeleted(true);
                Controllers.get().remoteSync.getRemoteSync().updateMessage(im);
            }
        }
    }

    private void remoteMarkMessagesRead(List<InstantMessageData> listIm) {
        for (InstantMessageData im : listIm) {
            if (im.syncMe()) {
                im.setStatus(ImStatusData.INCOMING_READ);
                Controllers.get().remoteSync.getRemoteSync().updateMessage(im);
            }
        }
    }

    private void remoteUpdateConversation(ImConversationData conversation) {
        if (conversation.syncMe()) {
            Controllers.get().remoteSync.getRemoteSync().updateImConversation(conversation);
        }
    }

    private void remoteDeleteConversation(ImConversationData conversation) {
        if (conversation.syncMe()) {
            conversation.setDeleted(true);
            Controllers.get().remoteSync.getRemoteSync().updateImConversation(conversation);
        }
    }

    private void remoteUpdateMessage(List<InstantMessageData> listIm) {
        for (InstantMessageData im : listIm) {
            if (im.syncMe() && im.isSyncable()) {
                if (!im.isAlreadySynced()) {
                    Controllers.get().remoteSync.getRemoteSync().syncNewMessage(im);
                } else {
                    Controllers.get().remoteSync.getRemoteSync().updateMessage(im);
                }
            }
        }
    }

    private BuddyProviderDb getBuddyProviderDb(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), BuddyProviderDb.class, "buddies_db").build();
    }

    void fireOnConversationAdded(final ImConversationData conversation) {
        flushUnsavedMessages(conversation);
        notifyObserver(observer -> observer.onConversationAdded(conversation));
    }

    void fireOnBulkConversationsAdded(HashMap<Long, ImConversationData> dataMap) {
        notifyObserver(observer -> observer.onBulkConversationsAdded(dataMap));
    }

    void fireOnMessageAdded(final Long messageId, final InstantMessageData im) {
        notifyObserver(observer -> observer.onMessageAdded(messageId, im));
    }

    void fireOnBulkMessagesAdded(HashMap<Long, InstantMessageData> dataMap) {
        notifyObserver(observer -> observer.onBulkMessagesAdded(dataMap));
    }

    void fireOnConversationRemove(final ImConversationData conversation) {
        mUnsentTextMap.remove(conversation.getId());
        notifyObserver(observer -> observer.onConversationRemoved(conversation));
    }

    void fireOnMessageRemoved(final InstantMessageData im) {
        notifyObserver(observer -> observer.onMessageRemoved(im));
    }

    void fireOnBulkMessagesRemoved(final List<InstantMessageData> listIm) {
        notifyObserver(observer -> observer.onBulkMessagesRemoved(listIm));
    }

    void fireOnConversationUpdated(final Long conversationId) {
        notifyObserver(observer -> observer.onConversationUpdated(conversationId));
    }

    void fireOnMessageUpdated(final InstantMessageData im) {
        notifyObserver(observer -> observer.onMessageUpdated(im));
    }

    void fireOnUpdateMessages(List<InstantMessageData> listIm) {
        notifyObserver(observer -> observer.onMessagesUpdated(listIm));
    }

    void fireOnMessagesRead(final List<InstantMessageData> listIm) {
        notifyObserver(observer -> observer.onMessagesRead(listIm));
    }

    void fireOnConversationMarkedRead(final ImConversationData conversationData) {
        notifyObserver(observer -> observer.onConversationMarkedRead(conversationData));
    }

    private void fireOnComposingEvent(final Long conversationId, final boolean isComposing) {
        notifyObserver(observer -> observer.onComposingEvent(conversationId, isComposing));
    }

    void fireOnMessagesMarkedRead(final Integer numberOfMessagesMarkedRead) {
        notifyObserver(observer -> observer.onMessagesMarkedRead(numberOfMessagesMarkedRead));
    }

    private void fireOnOwnerIsChanged() {
        notifyObserver(IImDataObserver::onOwnerIsChanged);
    }

    private void fireOnCounterUpdated() {
        notifyObserver(IImDataObserver::onCounterUpdated);
    }

    @Override
    public void setUnsentText(long conversationId, String unsentText) {
        mUnsentTextMap.put(conversationId, unsentText);
    }

    @Override
    public String getUnsentText(long conversationId) {
        return mUnsentTextMap.containsKey(conversationId) ? mUnsentTextMap.get(conversationId) : "";
    }

    private void flushUnsavedMessages(ImConversationData conversation) {
        List<InstantMessageData> unsavedMessages = mUnsavedMessagesCache.flushMessages(conversation.getRemoteKey());

        if (unsavedMessages.isEmpty() && conversation.isGroupChat()) {
            unsavedMessages = mUnsavedMessagesCache.flushMessages(conversation.getParticipants());
        }

        for (InstantMessageData imData:unsavedMessages) {
            imData.setConversationId(conversation.getId());
            addToMap(imData);
        }

        mLocalStorage.addMessages(unsavedMessages);
    }

    @Override
    public void setRemoteSyncUnreadMessagesCount(long conversationId, int count) {
        mUnreadMessagesCounter.setMessagesCount(conversationId, count);
        fireOnCounterUpdated();
        fireOnConversationUpdated(conversationId);
    }

    @Override
    public Integer getRemoteSyncUnreadMessagesCount(long conversationId) {
        return mUnreadMessagesCounter.getUnreadMessagesForConversation(conversationId);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onSyncAccountsDisabled() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onSyncError(String errCode, String errMsg) {

    }

    @Override
    public void onRemoteSyncCompleted() {

    }

    @Override
    public void onFetchRangeCompleted() {
        notifyObserver(observer -> observer.onMessagesFetched());
    }

    @Override
    public void onSyncableAccountsChanged() {
        recreateUnreadCounter();
    }

    @Override
    public void onAccountStatusChanged(Account account, boolean isPushTunnel) {

    }

    @Override
    public void onPrimaryAccountChanged(Account primaryAccount) {

    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo changes) {

        List<Account> changedAccounts = changes.getChangedAccounts();

        for (Account account : changedAccounts) {
            final String accountId = account.getStr(EAccountSetting.UserName) + "@" + account.getStr(EAccountSetting.Domain);
            if (!account.getBool(EAccountSetting.RemoteSyncEnabled) && mMapOfSyncableConversations.containsValue(accountId)) {
                mMapOfSyncableConversations.values().removeAll(Collections.singleton(accountId));
            }

            if (account.getBool(EAccountSetting.RemoteSyncEnabled)) {
                recreateConversationsMap();
            }
        }

        recreateUnreadCounter();
        mObservableDataChanged.onNext(getUnreadMessages());
    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail voiceMail) {

    }

    @Override
    public void onVpnConnectionFailed(int errCode, String msg) {

    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnCounterChanged() {
        return mObservableCounterChanged;
    }

    @Override
    public BuddyRepository getBuddyRepository() {
        return mBuddyRepository;
    }

    @Override
    public void localDataChanged(Object object) {
        mObservableDataChanged.onNext(object);
    }

    @Override
    public void localConversationAdded(ImConversationData imConversationData) {
        mObservableOnConversationAdded.onNext(imConversationData);
    }

    @Override
    public void localConversationListAdded(ArrayList<ImConversationData> list) {
        mObservableOnListConversationsAdded.onNext(list);
    }

    @Override
    public void localBulkConversationsAdded(HashMap<Long, ImConversationData> dataMap) {
        mObservableOnBulkConversationsAdded.onNext(dataMap);
    }

    @Override
    public void localMessageAdded(Long messageId, InstantMessageData im) {
        mObservableOnMessageAdded.onNext(im);
    }

    @Override
    public void localBulkMessagesAdded(HashMap<Long, InstantMessageData> dataMap) {
        mObservableOnBulkMessagesAdded.onNext(dataMap);
    }

    @Override
    public void localConversationUpdated(ImConversationData conversation) {
        mObservableOnConversationUpdated.onNext(conversation);
    }

    @Override
    public void localMessageUpdated(InstantMessageData im) {
        mObservableOnMessageUpdated.onNext(im.getId());
    }

    @Override
    public void localMessagesUpdated(List<InstantMessageData> listIm) {
        mObservableOnListMessageUpdated.onNext(listIm);
    }

    @Override
    public void localConversationRemoved(ImConversationData conversation) {
        mObservableOnConversationRemoved.onNext(conversation);
    }

    @Override
    public void localMessageRemoved(InstantMessageData im) {
        mObservableOnMessageRemoved.onNext(im);
    }

    @Override
    public void localListMessagesRemoved(List<InstantMessageData> listIm) {
        mObservableOnListMessagesRemoved.onNext(listIm);
    }

    @Override
    public void localMessagesRead(List<InstantMessageData> listIm) {
        mObservableOnMessagesRead.onNext(listIm);
    }

    @Override
    public void localListMessagesAdded(List<InstantMessageData> updatedList) {
        mObservableOnListMessagesAdded.onNext(updatedList);
    }

    @Override
    public void localMessagesMarkedRead(Integer numberOfMessages) {
        mObservableOnMessagesMarkedRead.onNext(numberOfMessages);
    }

    @Override
    public Observable<ImConversationData> getObservableOnConversationAdded() {
        return mObservableOnConversationAdded;
    }

    @Override
    public Observable<HashMap<Long, ImConversationData>> getObservableOnBulkConversationsAdded() {
        return mObservableOnBulkConversationsAdded;
    }

    @Override
    public Observable<ArrayList<ImConversationData>> getObservableOnListConversationsAdded() {
        return mObservableOnListConversationsAdded;
    }

    @Override
    public Observable<InstantMessageData> getObservableOnMessageAdded() {
        return mObservableOnMessageAdded;
    }

    @Override
    public Observable<HashMap<Long, InstantMessageData>> getObservableOnBulkMessagesAdded() {
        return mObservableOnBulkMessagesAdded;
    }

    @Override
    public Observable<ImConversationData> getObservableOnConversationRemove() {
        return mObservableOnConversationRemoved;
    }

    @Override
    public Observable<InstantMessageData> getObservableOnMessageRemoved() {
        return mObservableOnMessageRemoved;
    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnListMessagesRemoved() {
        return mObservableOnListMessagesRemoved;
    }

    @Override
    public Observable<ImConversationData> getObservableOnConversationUpdated() {
        return mObservableOnConversationUpdated;
    }

    @Override
    public Observable<Long> getObservableOnMessageUpdated() {
        return mObservableOnMessageUpdated;
    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnListMessageUpdated() {
        return mObservableOnListMessageUpdated;
    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnMessagesRead() {
        return mObservableOnMessagesRead;
    }

    @Override
    public Observable<Integer> getObservableOnMessagesMarkedRead() {
        return mObservableOnMessagesMarkedRead;
    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnListMessagesAdded() {
        return mObservableOnListMessagesAdded;
    }

    @Override
    public Observable<Object> getObservableOnDataChanged() {
        return mObservableDataChanged;
    }
}

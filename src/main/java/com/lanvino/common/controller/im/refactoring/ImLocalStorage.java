/*
 * Stores instant-message conversations, messages and conversion markers in a SQLite database
 * through StorIO, and tells listeners about every successful write. The constructor builds the
 * database helper with this object as its corruption handler and registers a type mapping for each
 * of the four entity classes. It then reads two marker rows to decide whether to start a
 * conversion. Each write runs asynchronously: the StorIO RxJava 1 observable is bridged to RxJava
 * 2, executed on the io scheduler and handled on the computation scheduler, where events go both
 * to the ImData given at construction and to a static observer set shared by all instances. Reads
 * are blocking queries that return an entity, null, a list or a count. Some write callbacks start
 * further writes: adding or removing messages can rewrite a conversation's modTime through
 * updateConversation, and updating a conversation flagged deleted starts removeConversation.
 */
package com.lanvino.common.controller.im.refactoring;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.im.refactoring.db.ImDatabase;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.refactoring.db.entities.ImMetaData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImMetaDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.refactoring.db.resolvers.CascadeDeleteConversationResolver;
import com.lanvino.common.controller.im.refactoring.db.resolvers.MarkReadResolver;
import com.lanvino.common.controller.im.refactoring.db.table.ImConversationTable;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.sqlite.CpcStorIOSQLite;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResults;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.RawQuery;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the DatabaseErrorHandler for its own ImDatabase, so corruption surfaces through
 * onCorruption below, and serves IImLocalStorage callers for observer registration; the remaining
 * storage methods are package-private.
 */
class ImLocalStorage implements DatabaseErrorHandler, IImLocalStorage {

    private static final String TAG = ImLocalStorage.class.getSimpleName();

    /**
     * All reads and writes go through this instance; object() and objects() calls only work for
     * the four entity classes whose type mappings the constructor registers, so a new entity class
     * needs a mapping added there before it can be stored.
     */
    private final CpcStorIOSQLite mStorio;
    /**
     * The open helper behind mStorio; it also receives setupConvert, so conversion work is handed
     * to the database layer rather than done here.
     */
    private final ImDatabase mDatabase;

    /**
     * Second recipient of write events: each successful write calls the matching fire method on it
     * as well as on the local observers, in an order that differs between methods, for example
     * before local observers in addMessage and after them in addConversation and
     * markMessagesRead(List).
     */
    private final ImData mImData;

    /**
     * Static, so one set serves every ImLocalStorage instance: an observer attached through any
     * instance hears writes from all of them, and detaching through any instance removes it for
     * all.
     */
    private static SyncObservableDelegate<IImLocalStorageObserver> observers = new SyncObservableDelegate<>();

    /**
     * Order matters here: mImData must be set and mStorio built before convertDB runs, since
     * convertDB queries through mStorio and passes mImData on. The owner string and this error
     * handler go to ImDatabase, and the marker queries block the constructing thread.
     */
    ImLocalStorage(Context context, String owner, ImData imData){
        Log.d(TAG, "owner: " + owner);
        mImData = imData;

        mDatabase = new ImDatabase(context, owner, this);
        // One type mapping per entity class; StorIO uses them to turn rows into
        // ImConversationData, InstantMessageData, ImStatusData and ImMetaData objects and back,
        // including the put and delete resolvers used whenever no explicit resolver is given on an
        // operation.
        mStorio =
                CpcStorIOSQLite.builder()
                        .sqliteOpenHelper(mDatabase)
                        .addTypeMapping(ImConversationData.class, new ImConversationDataSQLiteTypeMapping())
                        .addTypeMapping(InstantMessageData.class, new InstantMessageDataSQLiteTypeMapping())
                        .addTypeMapping(ImStatusData.class, new ImStatusDataSQLiteTypeMapping())
                        .addTypeMapping(ImMetaData.class, new ImMetaDataSQLiteTypeMapping())
                        .build();

        convertDB(mImData);
    }

    @Override
    public void attachObserver(IImLocalStorageObserver observer) {
        // Delegates to the static set, so registration is not tied to this instance.
        observers.attachObserver(observer);
    }

    @Override
    public void detachObserver(IImLocalStorageObserver observer) {
        observers.detachObserver(observer);
    }



    /**
     * Every fire method funnels through here; for writes it is invoked from onNext, so observers
     * are called on a computation-scheduler thread, not on the thread that requested the write.
     */
    private void notifyObserver(INotificationAction<IImLocalStorageObserver> action) {
        observers.notifyObserver(action);
    }

    /**
     * Conversion is set up only when the migration controller reports import as not eligible and
     * at least one marker row is missing. Example: import not eligible, conversations marker
     * present and messages marker absent gives areMessagesConverted() false, so setupConvert runs.
     * With import eligible, the markers are never queried because && stops at its first operand.
     */
    private void convertDB(final ImData imData){
        final boolean shouldBeConvertedThroughImport = Controllers.get().migrate.isImportEligible();

        if (!shouldBeConvertedThroughImport && (!areConversationsConverted() || !areMessagesConverted())) {
            setupConvert(imData);
        }

    }


    /**
     * Logs the database and throws IllegalStateException, so the exception escapes from whichever
     * database call detected the corruption; no recovery or reset of the database is attempted
     * here.
     */
    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        Log.e(TAG, "Data at " + dbObj + " is corrupted");
        throw new IllegalStateException("IM DB corruption error");
    }

    /**
     * Delegates conversion setup to ImDatabase, handing it the ImData received by the constructor.
     */
    void setupConvert(final ImData imData){
        mDatabase.setupConvert(imData);
    }

    /**
     * Blocking lookup for the marker row that conversationsConverted() writes: table im_meta, Name
     * "conversations" and Value "conversations converted". object() yields the first matching row
     * or null, so true means at least one such row exists; both strings must stay identical to the
     * writer's.
     */
    boolean areConversationsConverted(){
        ImMetaData conversationsConverted = mStorio.get().object(ImMetaData.class)
                .withQuery(Query.builder()
                        .table("im_meta")
                        .where("Name=? AND Value=?")
                        .whereArgs("conversations", "conversations converted")
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversationsConverted != null;
    }

    /**
     * Same check for the marker written by messagesConverted(), with Name "messages" and Value
     * "messages converted"; the two markers are independent, so either can be present without the
     * other.
     */
    boolean areMessagesConverted(){
        ImMetaData msgConverted = mStorio.get().object(ImMetaData.class)
                .withQuery(Query.builder()
                        .table("im_meta")
                        .where("Name=? AND Value=?")
                        .whereArgs("messages", "messages converted")
                        .build())
                .prepare()
                .executeAsBlocking();
        return msgConverted != null;
    }

    /**
     * Only ever moves modTime forward. Example: stored modTime 1000 and new time 900 leaves the
     * row untouched; new time 1200 sets 1200 and starts an async updateConversation, which later
     * fires conversation-updated events. An unknown conversation id does nothing. Callers run on
     * the computation scheduler, so the lookup here blocks that thread.
     */
    private void updateConversationModTime(long modTime, long conversationId){
        ImConversationData imConversationData = getConversationById(conversationId);
        if(imConversationData != null){
            // Strict less-than: an equal time causes no write, so adding a message with the same
            // time as the conversation's modTime produces no extra conversation update.
            if(imConversationData.getModTime() < modTime){
                imConversationData.setModTime(modTime);

                updateConversation(imConversationData);
            }
        }
    }

    /**
     * Acts only when the conversation's modTime is not older than the removed message's modTime,
     * meaning the removed message may be the one that set it. It then copies the modTime of the
     * newest remaining non-deleted message with an in/out status, which can move the value
     * backwards. Example: conversation 500, removed message 500, newest remaining 300 gives 300.
     * If no such message remains, modTime is left as it was.
     */
    private void updateConversationModTimeForRemovedMessage(long modTime, long conversationId){
        ImConversationData imConversationData = getConversationById(conversationId);
        if (imConversationData != null && imConversationData.getModTime() >= modTime) {
            //find next last message
            InstantMessageData im = getLastMessageForConversation(conversationId);
            if (im != null) {
                imConversationData.setModTime(im.getModTime());
                updateConversation(imConversationData);
            }
        }
    }

    void addConversation(@NonNull final ImConversationData conversation) {
        // Returns immediately; the put runs on an io thread and onNext runs later on a computation
        // thread, so the conversation's id is not yet set when this method returns and callers
        // needing it must wait for the added events.
        RxJavaInterop.toV2Observable(mStorio.put()
                .object(conversation)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResult putResult) {
                        // The id is taken from insertedId; it is null for a conversation that
                        // was updated rather than inserted, so the existing id is kept then.
                        if (putResult.wasInserted() || putResult.wasUpdated()) {
                            if (putResult.insertedId() != null) {
                                conversation.setId(putResult.insertedId());
                            }
                            // The one conversation is announced in three shapes, single object,
                            // one-element list and one-entry id map, so observers listening for
                            // any of these forms hear about it; ImData and the generic
                            // data-changed event follow.
                            fireOnConversationAdded(conversation);
                            ArrayList<ImConversationData> list = new ArrayList<>();
                            list.add(conversation);
                            fireOnConversationListAdded(list);
                            HashMap<Long, ImConversationData> map = new HashMap<>();
                            // Keyed by getId() read after the id update above, so an inserted
                            // conversation appears under its new row id.
                            map.put(conversation.getId(), conversation);
                            fireOnBulkConversationsAdded(map);
                            mImData.fireOnConversationAdded(conversation);
                            fireOnDataChanged(conversation);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Batch version of addConversation. dataMap is created per call and filled inside onNext;
     * conversations sharing one id leave only the last one visited in the map, and nothing is
     * fired unless at least one row was inserted or updated.
     */
    void addConversations(@NonNull final List<ImConversationData> listConversations) {
        Log.d(TAG, "addConversations");
        final HashMap<Long, ImConversationData> dataMap = new HashMap<>();
        RxJavaInterop.toV2Observable(mStorio.put()
                .objects(listConversations)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResults<ImConversationData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResults<ImConversationData> imConversationDataPutResults) {
                        Log.d(TAG, "onNext, size: " + listConversations.size());
                        if (imConversationDataPutResults.numberOfInserts() > 0
                                || imConversationDataPutResults.numberOfUpdates() > 0) {
                            // results() pairs each input object with its own PutResult, which is
                            // what lets the new row ids be written back onto the caller's objects.
                            for (Map.Entry<ImConversationData, PutResult> entry:
                                    imConversationDataPutResults.results().entrySet()) {
                                // The map is keyed by the database id; insertedId is null for an
                                // updated row, so the existing id is kept in that case.
                                if (entry.getValue().insertedId() != null) {
                                    entry.getKey().setId(entry.getValue().insertedId());
                                }
                                dataMap.put(entry.getKey().getId(), entry.getKey());
                            }

                            if(listConversations.size() > 0) {
                                // Here ImData hears about the batch before the local observers,
                                // the reverse of the order in addConversation.
                                mImData.fireOnBulkConversationsAdded(dataMap);
                                fireOnBulkConversationsAdded(dataMap);
                                // The list is rebuilt from the map's values, so its order follows
                                // HashMap iteration, not the order of listConversations.
                                fireOnConversationListAdded(new ArrayList<>(dataMap.values()));
                                fireOnDataChanged(dataMap);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asynchronous like addConversation: the message's id is assigned only when onNext runs. On
     * success ImData is notified first, then local observers in single and one-element-list forms,
     * then the conversation's modTime is raised to the message time, and finally the generic
     * data-changed event fires.
     */
    void addMessage(@NonNull final InstantMessageData im) {
        RxJavaInterop.toV2Observable(mStorio.put()
                .object(im)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResult putResult) {
                        Log.d(TAG, "insertedId: " + putResult.insertedId());


                        if (putResult.wasInserted() || putResult.wasUpdated()) {
                            im.setId(putResult.insertedId());
                            mImData.fireOnMessageAdded(im.getId(), im);
                            fireOnMessageAdded(im.getId(), im);
                            ArrayList<InstantMessageData> list = new ArrayList<>();
                            list.add(im);
                            fireOnListMessagesAdded(list);
                            // Uses getTime(), the message time, as the candidate modTime; this
                            // issues a blocking conversation read and, when the time is newer, a
                            // separate async conversation put that fires its own update events
                            // after the ones here.
                            updateConversationModTime(im.getTime(), im.getConversationId());
                            fireOnDataChanged(im);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * updatedList and dataMap are created per call, filled in onNext and then handed to observers;
     * updatedList holds every entry of the result map, in the map's iteration order.
     */
    void addMessages(@NonNull final List<InstantMessageData> listIm) {
        Log.d(TAG, "addMessages");
        final List<InstantMessageData> updatedList = new ArrayList<>();
        final HashMap<Long, InstantMessageData> dataMap = new HashMap<>();
        RxJavaInterop.toV2Observable(mStorio.put()
                .objects(listIm)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResults<InstantMessageData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResults<InstantMessageData> instantMessageDataPutResults) {
                        Log.d(TAG, "onNext, size: " + listIm.size());
                        if (instantMessageDataPutResults.numberOfInserts() > 0
                                || instantMessageDataPutResults.numberOfUpdates() > 0) {
                            if(listIm.size() > 0) {
                                for (Map.Entry<InstantMessageData, PutResult> entry :
                                        instantMessageDataPutResults.results().entrySet()) {
                                    dataMap.put(entry.getValue().insertedId(), entry.getKey());
                                    InstantMessageData im = entry.getKey();
                                    // Ids are written back only for rows that report an
                                    // insertedId; the other messages keep the id they already
                                    // carried.
                                    if(entry.getValue().insertedId() != null){
                                        im.setId(entry.getValue().insertedId());
                                    }
                                    updatedList.add(im);
                                }
                            }

                            // Picks the newest message of the input list; the <= comparison lets a
                            // later element win ties, e.g. times 5, 9, 9 pick the third. Only that
                            // message's conversation gets its modTime raised, so conversations of
                            // other messages in the same batch are not touched here.
                            if(listIm.size() > 0) {
                                InstantMessageData maxTimeMsg = null;
                                for (InstantMessageData it: listIm) {
                                    if (maxTimeMsg == null) {
                                        maxTimeMsg = it;
                                    } else {
                                        if (maxTimeMsg.getTime() <= it.getTime()) {
                                            maxTimeMsg = it;
                                        }
                                    }
                                }
                                if(maxTimeMsg != null) {
                                    updateConversationModTime(maxTimeMsg.getTime(), maxTimeMsg.getConversationId());
                                }
                            }
                            // Bulk events go to ImData first, then to local observers as an id
                            // map, then as the list of messages with their ids.
                            mImData.fireOnBulkMessagesAdded(dataMap);
                            fireOnBulkMessagesAdded(dataMap);
                            fireOnListMessagesAdded(updatedList);
                            fireOnDataChanged(dataMap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes the whole conversation object asynchronously. After a successful write ImData
     * receives only the id while observers receive the object; if the conversation is flagged
     * deleted a second async removal starts, so observers see an update event first and, once the
     * delete completes, a removal event.
     */
    void updateConversation(@NonNull final ImConversationData conversation) {
        RxJavaInterop.toV2Observable(mStorio.put()
                .object(conversation)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResult putResult) {
                        putResult.insertedId();
                        // An insert counts too, so a conversation that had no row yet is also
                        // reported as updated rather than added.
                        if (putResult.wasUpdated() || putResult.wasInserted()) {
                            mImData.fireOnConversationUpdated(conversation.getId());
                            fireOnConversationUpdated(conversation);
                            if (conversation.isDeleted()) {
                                removeConversation(conversation);
                            }
                            fireOnDataChanged(conversation);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Puts one message and, on success, fires the single and one-element-list update events with
     * ImData first; unlike addMessage it leaves the conversation's modTime alone.
     */
    void updateMessage(@NonNull final InstantMessageData im) {
        RxJavaInterop.toV2Observable(mStorio.put().object(im)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResult putResult) {
                        putResult.insertedId();
                        if (putResult.wasUpdated() || putResult.wasInserted()) {
                            mImData.fireOnMessageUpdated(im);
                            fireOnMessageUpdated(im);
                            List<InstantMessageData> listIm = new ArrayList<>();
                            listIm.add(im);
                            fireOnUpdateMessages(listIm);
                            fireOnDataChanged(im);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Any single insert or update in the batch is enough to fire, and the events carry the whole
     * input list, not only the rows that were actually written.
     */
    void updateMessages(@NonNull final List<InstantMessageData> listIm) {
        RxJavaInterop.toV2Observable(mStorio.put()
                .objects(listIm)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResults<InstantMessageData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResults<InstantMessageData> instantMessageDataPutResults) {
                        if (instantMessageDataPutResults.numberOfUpdates() > 0
                                || instantMessageDataPutResults.numberOfInserts() > 0) {
                            mImData.fireOnUpdateMessages(listIm);
                            fireOnUpdateMessages(listIm);
                            fireOnDataChanged(listIm);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes through CascadeDeleteConversationResolver instead of the type mapping's own delete
     * resolver. Events fire only when at least one row was deleted, so removing a conversation
     * that is already gone produces no events at all.
     */
    void removeConversation(@NonNull final ImConversationData conversation) {
        RxJavaInterop.toV2Observable(mStorio.delete()
                .object(conversation)
                .withDeleteResolver(new CascadeDeleteConversationResolver())
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DeleteResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteResult deleteResult) {
                        if (deleteResult.numberOfRowsDeleted() > 0) {

                            mImData.fireOnConversationRemove(conversation);
                            fireOnConversationRemove(conversation);
                            fireOnDataChanged(conversation);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On a successful delete, ImData is told first, then the conversation's modTime is recomputed
     * from the messages that remain, then observers get single and one-element-list removal
     * events. The removed message's modTime is what the adjustment compares against.
     */
    void removeMessage(@NonNull final InstantMessageData im) {
        RxJavaInterop.toV2Observable(mStorio.delete()
                .object(im)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DeleteResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteResult deleteResult) {
                        if (deleteResult.numberOfRowsDeleted() > 0) {
                            mImData.fireOnMessageRemoved(im);
                            updateConversationModTimeForRemovedMessage(im.getModTime(), im.getConversationId());
                            fireOnMessageRemoved(im);
                            ArrayList<InstantMessageData> list = new ArrayList<>();
                            list.add(im);
                            fireOnListMessagesRemoved(list);
                            fireOnDataChanged(im);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every result entry with at least one deleted row goes into deletedList; entries that deleted
     * nothing are left out. Unlike the other writes, the notifications at the end fire even when
     * nothing was deleted, then carrying an empty list.
     */
    void removeBulkMessages(@NonNull final List<InstantMessageData> listIm) {
        RxJavaInterop.toV2Observable(mStorio.delete()
                .objects(listIm)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DeleteResults<InstantMessageData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteResults<InstantMessageData> instantMessageDataDeleteResults) {
                        List<InstantMessageData> deletedList = new ArrayList<InstantMessageData>();
                        for(Map.Entry<InstantMessageData, DeleteResult> entry:
                                instantMessageDataDeleteResults.results().entrySet()){
                            if(entry.getValue().numberOfRowsDeleted() > 0){
                                deletedList.add(entry.getKey());
                            }
                        }

                        // Finds the oldest deleted message; >= lets a later element win ties, e.g.
                        // times 7, 3, 3 pick the third. Its modTime and conversation drive a
                        // single adjustment, so when messages of several conversations are deleted
                        // together only that one conversation is recomputed.
                        if(deletedList.size() > 0){
                            InstantMessageData minTimeMsg = null;
                            for (InstantMessageData im: deletedList){
                                if(minTimeMsg == null){
                                    minTimeMsg = im;
                                } else {
                                    if(minTimeMsg.getTime() >= im.getTime()){
                                        minTimeMsg = im;
                                    }
                                }
                            }
                            if(minTimeMsg != null) {
                                updateConversationModTimeForRemovedMessage(minTimeMsg.getModTime(), minTimeMsg.getConversationId());
                            }
                        }

                        // Bulk removal reaches ImData and the list observers; no id-map removal
                        // event exists, unlike the bulk add paths.
                        mImData.fireOnBulkMessagesRemoved(deletedList);
                        fireOnListMessagesRemoved(deletedList);
                        fireOnDataChanged(deletedList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A plain put of the given objects: it sets no status itself, so the stored status is whatever
     * each message already carries when passed in. Local observers are told before ImData here.
     */
    void markMessagesRead(@NonNull final List<InstantMessageData> listIm) {
        RxJavaInterop.toV2Observable(mStorio.put()
                .objects(listIm)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResults<InstantMessageData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResults<InstantMessageData> instantMessageDataPutResults) {
                        if (instantMessageDataPutResults.numberOfUpdates() > 0
                                || instantMessageDataPutResults.numberOfInserts() > 0) {
                            fireOnMessagesRead(listIm);
                            mImData.fireOnMessagesRead(listIm);
                            fireOnDataChanged(listIm);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The unread list is read, blocking, before the update starts, so it is a snapshot of the
     * messages unread at call time, and that snapshot is what observers receive afterwards. The
     * status change itself is done by MarkReadResolver from two content values, status
     * INCOMING_READ and conversationId.
     */
    void markMessagesRead(final ImConversationData conversationData) {
        Log.d(TAG, "markMessagesRead");
        final List<InstantMessageData> list = getUnreadMessagesForConversation(conversationData.getId());
        // Sized for the two values put below.
        ContentValues values = new ContentValues(2);
        values.put("status", Integer.valueOf(ImStatusData.INCOMING_READ));
        values.put("conversationId", conversationData.getId());
        RxJavaInterop.toV2Observable(mStorio.put()
                .contentValues(values)
                .withPutResolver(new MarkReadResolver())
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResult putResult) {
                        // Events fire only when the resolver reports updated rows; the count
                        // passed on comes from numberOfRowsUpdated, and observers receive the
                        // conversation object in a conversation-updated event.
                        if (putResult.wasUpdated()) {
                            mImData.fireOnMessagesMarkedRead(putResult.numberOfRowsUpdated());
                            mImData.fireOnConversationMarkedRead(conversationData);
                            fireOnMessagesMarkedRead(putResult.numberOfRowsUpdated());
                            fireOnConversationUpdated(conversationData);
                            fireOnMessagesRead(list);
                            fireOnDataChanged(list);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    void markMessagesRead(final long conversationId) {
        // getConversationById returns null for an unknown id, and the overload reads the
        // conversation's id right away, so an unknown id is skipped.
        final ImConversationData conversationData = getConversationById(conversationId);
        if (conversationData != null) {
            markMessagesRead(conversationData);
        }
    }

    /**
     * Defaults isSync to false, so messages whose serverId is 0 are included.
     */
    List<InstantMessageData> getAllMessagesForConversation(final long conversationId) {
        return getAllMessagesForConversation(conversationId, false);
    }

    /**
     * Both queries exclude rows flagged deleted and sort newest first; isSync adds serverId<>0, so
     * only messages carrying a nonzero serverId are returned. An unknown conversation yields an
     * empty list.
     */
    List<InstantMessageData> getAllMessagesForConversation(final long conversationId, final boolean isSync) {
        final Query query;
        if (isSync) {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND serverId<>?")
                    .whereArgs(conversationId, 0, 0)
                    .orderBy("time DESC")
                    .build();
        } else {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=?")
                    .whereArgs(conversationId, 0)
                    .orderBy("time DESC")
                    .build();
        }

        final List<InstantMessageData> messagesForConversation = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();

        return messagesForConversation;
    }

    /**
     * Blocking; returns null when no conversation has this _id. Each caller inside this class
     * checks for null before using the result.
     */
    ImConversationData getConversationById(final long conversationId) {
        final ImConversationData conversationData = mStorio.get()
                .object(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .where("_id=?")
                        .whereArgs(conversationId)
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversationData;
    }

    /**
     * Exact string match on participants; if several rows match, object() returns the first row
     * SQLite yields, as no ordering is applied.
     */
    ImConversationData getConversationByParticipants(final String participants) {
        final ImConversationData conversationData = mStorio.get()
                .object(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .where("participants=?")
                        .whereArgs(participants)
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversationData;
    }

    /**
     * Matches both remoteKey and type; same null-when-absent and first-row rules as the other
     * single-object lookups.
     */
    ImConversationData getConversationByRemoteKeyAndType(final String remoteKey, final int sessionType) {
        final ImConversationData conversationData = mStorio.get()
                .object(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .where("remoteKey=? AND type=?")
                        .whereArgs(remoteKey, sessionType)
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversationData;
    }

    /**
     * Looks up by externalId; null when no message carries it.
     */
    InstantMessageData getMessageByExternalId(final String externalId) {
        final InstantMessageData im = mStorio.get()
                .object(InstantMessageData.class)
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("externalId=?")
                        .whereArgs(externalId)
                        .build())
                .prepare()
                .executeAsBlocking();
        return im;
    }

    /**
     * Looks up by row _id; null when absent.
     */
    InstantMessageData getMessageById(final long id) {
        final InstantMessageData im = mStorio.get()
                .object(InstantMessageData.class)
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("_id=?")
                        .whereArgs(id)
                        .build())
                .prepare()
                .executeAsBlocking();
        return im;
    }


    /**
     * Newest non-deleted message of any status, limited to one row, or null;
     * getLastMessageForConversation additionally restricts the status. isSync again adds
     * serverId<>0.
     */
    InstantMessageData getLastItemForConversation(final long conversationId, final boolean isSync) {
        final Query query;
        if (isSync) {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND serverId<>?")
                    .whereArgs(conversationId, 0, 0)
                    .orderBy("time DESC")
                    .limit(1)
                    .build();
        } else {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=?")
                    .whereArgs(conversationId, 0)
                    .orderBy("time DESC")
                    .limit(1)
                    .build();
        }

        final InstantMessageData im = mStorio.get()
                .object(InstantMessageData.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();

        return im;
    }

    InstantMessageData getLastItemForConversation(final long conversationId) {
        return getLastItemForConversation(conversationId, false);
    }

    /**
     * The number of IN placeholders comes from ImStatusData.isInOutIm().length while the nine
     * status constants are listed by hand in whereArgs, so both must name the same statuses in
     * equal number for placeholders and bound arguments to line up. The result is the newest such
     * message, or null.
     */
    InstantMessageData getLastMessageForConversation(final long conversationId, final boolean isSync) {
        final Query query;
        // status values of incoming and outgoing messages
        if (isSync) {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND serverId<>? AND status IN ("
                            + makePlaceholders(ImStatusData.isInOutIm().length) + ")")
                    .whereArgs(conversationId, 0, 0,
                            ImStatusData.OUTGOING_DELIVERED, ImStatusData.OUTGOING_NOT_DELIVERED, ImStatusData.OUTGOING_PENDING, ImStatusData.OUTGOING_SEEN, ImStatusData.OUTGOING_SENDING_FAILED, ImStatusData.OUTGOING_SENT, ImStatusData.INCOMING_READ, ImStatusData.INCOMING_UNREAD, ImStatusData.INCOMING_COLLAB_UNREAD)
                    .orderBy("time DESC")
                    .limit(1)
                    .build();
        } else {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND status IN ("
                            + makePlaceholders(ImStatusData.isInOutIm().length) + ")")
                    .whereArgs(conversationId, 0,
                            ImStatusData.OUTGOING_DELIVERED, ImStatusData.OUTGOING_NOT_DELIVERED, ImStatusData.OUTGOING_PENDING, ImStatusData.OUTGOING_SEEN, ImStatusData.OUTGOING_SENDING_FAILED, ImStatusData.OUTGOING_SENT, ImStatusData.INCOMING_READ, ImStatusData.INCOMING_UNREAD, ImStatusData.INCOMING_COLLAB_UNREAD)
                    .orderBy("time DESC")
                    .limit(1)
                    .build();
        }

        final InstantMessageData im = mStorio.get()
                .object(InstantMessageData.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();

        return im;
    }

    InstantMessageData getLastMessageForConversation(final long conversationId) {
        return getLastMessageForConversation(conversationId, false);
    }

    /**
     * Builds the comma-separated ? list for an IN clause. Example: len 3 gives "?,?,?", five
     * characters, exactly the len*2-1 capacity reserved; len below 1 throws.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);

            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Newest numberOfMessages messages, i.e. the first page with offset 0 and isSync false.
     */
    private List<InstantMessageData> getLastNMessageForConversation(final long conversationId, final int numberOfMessages) {
        return getNMessageWithOffsetForConversation(conversationId, 0, numberOfMessages);
    }

    /**
     * limit(offset, numberOfMessages) skips offset rows of the newest-first order and returns at
     * most numberOfMessages. Example: offset 20 with 20 messages returns the 21st to 40th newest.
     * A page past the end yields an empty list.
     */
    List<InstantMessageData> getNMessageWithOffsetForConversation(final long conversationId, final int offset, final int numberOfMessages,  final boolean isSync) {
        final Query query;
        if (isSync) {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND serverId<>? ")
                    .whereArgs(conversationId, 0, 0)
                    .orderBy("time DESC")
                    .limit(offset, numberOfMessages)
                    .build();
        } else {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? ")
                    .whereArgs(conversationId, 0)
                    .orderBy("time DESC")
                    .limit(offset, numberOfMessages)
                    .build();
        }

        final List<InstantMessageData> lastNMessages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();

        return lastNMessages;
    }

    List<InstantMessageData> getNMessageWithOffsetForConversation(final long conversationId, final int offset, final int numberOfMessages) {
        return getNMessageWithOffsetForConversation(conversationId, offset, numberOfMessages, false);
    }

    /**
     * Loads every message of the conversation, newest first, and returns indexOf, so 0 is the
     * newest and -1 means not found; matching relies on InstantMessageData.equals, and each call
     * runs a full query.
     */
    int getMessagePositionForConversation(final long conversationId, final InstantMessageData message) {
        return getAllMessagesForConversation(conversationId).indexOf(message);
    }

    /**
     * Counts non-deleted INCOMING_UNREAD messages of one conversation; numberOfResults returns the
     * row count without mapping rows to objects.
     */
    int getNumberOfUnreadMessagesForConversation(final long conversationId) {
        final int unreadMessagesCount = mStorio.get()
                .numberOfResults()
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("conversationId=? AND deleted=? AND status=?")
                        .whereArgs(conversationId, 0, ImStatusData.INCOMING_UNREAD)
                        .build())
                .prepare()
                .executeAsBlocking();
        return unreadMessagesCount;
    }

    /**
     * Same unread count across every conversation.
     */
    int getNumberOfUnreadMessages() {
        final int unreadMessagesCount = mStorio.get()
                .numberOfResults()
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("status=? AND deleted =? ")
                        .whereArgs(ImStatusData.INCOMING_UNREAD, 0)
                        .build())
                .prepare()
                .executeAsBlocking();
        return unreadMessagesCount;
    }

    /**
     * Joins each message to its conversation to filter by conversation type. The placeholder count
     * comes from ImConversationData.isIM().length while the four IM and group-chat types are
     * listed in args, followed by the status and deleted values, so the array and the list must
     * stay in step.
     */
    int getNumberOfUnreadIMs() {
        final int unreadMessagesCount = mStorio.get()
                .numberOfResults()
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM Messages JOIN Conversations ON Messages.conversationId = Conversations._id WHERE type IN ("
                                + makePlaceholders(ImConversationData.isIM().length) + ") AND Messages.status=? AND Messages.deleted=?")
                        .args(ImConversationData.IM_SIP, ImConversationData.IM_XMPP, ImConversationData.GROUPCHAT_SIP, ImConversationData.GROUPCHAT_XMPP,
                                ImStatusData.INCOMING_UNREAD, 0)
                        .build())
                .prepare()
                .executeAsBlocking();
        return unreadMessagesCount;
    }

    /**
     * Same join restricted to the two SMS types; its placeholder count from isSMS().length must
     * match the two type args that precede the status arg.
     */
    int getNumberOfUnreadSMSs() {
        final int unreadMessagesCount = mStorio.get()
                .numberOfResults()
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM Messages JOIN Conversations ON Messages.conversationId = Conversations._id WHERE type IN ("
                                + makePlaceholders(ImConversationData.isSMS().length) + ") AND status=?")
                        .args(ImConversationData.SMS, ImConversationData.GROUPCHAT_SMS, ImStatusData.INCOMING_UNREAD)
                        .build())
                .prepare()
                .executeAsBlocking();
        return unreadMessagesCount;
    }

    /**
     * Collaboration group chats use their own unread status, INCOMING_COLLAB_UNREAD, rather than
     * INCOMING_UNREAD.
     */
    int getNumberOfUnreadCollabMessages() {
        final int unreadMessagesCount = mStorio.get()
                .numberOfResults()
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM Messages JOIN Conversations ON Messages.conversationId = Conversations._id WHERE type IN ("
                                + makePlaceholders(ImConversationData.isCollab().length) + ") AND status=?")
                        .args(ImConversationData.GROUPCHAT_COLLAB, ImStatusData.INCOMING_COLLAB_UNREAD)
                        .build())
                .prepare()
                .executeAsBlocking();
        return unreadMessagesCount;
    }

    /**
     * All non-deleted unread messages, oldest first.
     */
    List<InstantMessageData> getUnreadMessages() {
        List<InstantMessageData> listUnreadMessages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(
                        Query.builder()
                                .table("Messages")
                                .where("status=? AND deleted =? ")
                                .whereArgs(ImStatusData.INCOMING_UNREAD, 0)
                                .orderBy("time ASC")
                                .build())
                .prepare()
                .executeAsBlocking();
        return listUnreadMessages;
    }

    /**
     * Raw join listing messages of IM and group-chat conversations, oldest first; the status value
     * is written into the SQL text rather than bound, and each joined row is mapped back to
     * InstantMessageData by its type mapping.
     */
    List<InstantMessageData> getUnreadIMs() {
        List<InstantMessageData> listUnreadMessages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(
                        RawQuery.builder()
                                .query("SELECT * FROM Messages JOIN Conversations ON Messages.conversationId = Conversations._id WHERE type IN ("
                                        + makePlaceholders(ImConversationData.isIM().length) + ") AND status=10 ORDER BY time ASC")
                                .args(ImConversationData.IM_SIP, ImConversationData.IM_XMPP, ImConversationData.GROUPCHAT_SIP, ImConversationData.GROUPCHAT_XMPP)
                                .build()
                )
                .prepare()
                .executeAsBlocking();
        return listUnreadMessages;
    }

    /**
     * Raw join over the SMS and group SMS conversation types, oldest first, with the status
     * written into the SQL as in getUnreadIMs.
     */
    List<InstantMessageData> getUnreadSMSs() {
        List<InstantMessageData> listUnreadMessages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(
                        RawQuery.builder()
                                .query("SELECT * FROM Messages JOIN Conversations ON Messages.conversationId = Conversations._id WHERE type IN ("
                                        + makePlaceholders(ImConversationData.isIM().length) + ") AND status=10 ORDER BY time ASC")
                                .args(ImConversationData.SMS, ImConversationData.GROUPCHAT_SMS)
                                .build())
                .prepare()
                .executeAsBlocking();
        return listUnreadMessages;
    }

    /**
     * ORDER BY is placed in the where text instead of orderBy, so it ends up after the WHERE
     * conditions in the generated SQL and the result is oldest first;
     * markMessagesRead(ImConversationData) takes its snapshot from here.
     */
    List<InstantMessageData> getUnreadMessagesForConversation(final long conversationId) {
        List<InstantMessageData> listUnreadMessages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(
                        Query.builder()
                                .table("Messages")
                                .where("conversationId=? AND status=? AND deleted=?  ORDER BY time ASC")
                                .whereArgs(conversationId, ImStatusData.INCOMING_UNREAD, 0)
                                .build()
                )
                .prepare()
                .executeAsBlocking();
        return listUnreadMessages;
    }

    /**
     * Uses the shared QUERY_ALL definition from ImConversationTable.
     */
    List<ImConversationData> getAllConversations() {
        final List<ImConversationData> conversationDataList = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(ImConversationTable.QUERY_ALL)
                .prepare()
                .executeAsBlocking();
        return conversationDataList;
    }

    /**
     * Every conversation, most recently modified first; the order reflects modTime as maintained
     * by the message add and remove paths above.
     */
    List<ImConversationData> getAllConversationsByModTime() {
        final List<ImConversationData> conversationDataList = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(
                        Query.builder()
                                .table("Conversations")
                                .orderBy("modTime DESC")
                                .build())
                .prepare()
                .executeAsBlocking();
        return conversationDataList;
    }

    List<ImConversationData> getAllImConversationsByModTime() {
        return getAllImConversationsByModTime(0);
    }

    /**
     * Restricts to the four IM and group-chat types, most recently modified first; the placeholder
     * count from isIM().length must equal the four type args.
     */
    List<ImConversationData> getAllImConversationsByModTime(final int offset) {
        final List<ImConversationData> conversationDataList = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(
                        Query.builder()
                                .table("Conversations")
                                .where("type IN (" + makePlaceholders(ImConversationData.isIM().length) + ")")
                                .whereArgs(ImConversationData.IM_SIP, ImConversationData.IM_XMPP, ImConversationData.GROUPCHAT_SIP, ImConversationData.GROUPCHAT_XMPP)
                                .orderBy("modTime DESC")
                                .build())
                .prepare()
                .executeAsBlocking();
        return conversationDataList;
    }

    /**
     * Same for the two SMS types; the placeholder count from isSMS().length must equal the two
     * type args.
     */
    List<ImConversationData> getAllSmsConversationsByModTime() {
        final List<ImConversationData> conversationDataList = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(
                        Query.builder()
                                .table("Conversations")
                                .where("type IN (" + makePlaceholders(ImConversationData.isSMS().length) + ")")
                                .whereArgs(ImConversationData.SMS, ImConversationData.GROUPCHAT_SMS)
                                .orderBy("modTime DESC")
                                .build())
                .prepare()
                .executeAsBlocking();
        return conversationDataList;
    }

    /**
     * Group XMPP conversations of one account that have participants set, most recently modified
     * first.
     */
    List<ImConversationData> getAllGroupChatConversations(final String accountId) {
        final List<ImConversationData> conversationDataList = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(
                        Query.builder()
                                .table("Conversations")
                                .where("type= ? AND accountId= ? AND participants IS NOT NULL ")
                                .whereArgs(ImConversationData.GROUPCHAT_XMPP, accountId)
                                .orderBy("modTime DESC")
                                .build())
                .prepare()
                .executeAsBlocking();
        return conversationDataList;
    }

    /**
     * Writes the marker row that areConversationsConverted() looks for; the write is asynchronous
     * and its result ignored, so the marker may not be readable yet right after this returns. Name
     * and Value must stay identical to the query strings.
     */
    void conversationsConverted(){
        final ImMetaData imMetaData = new ImMetaData("conversations", "conversations converted");

        RxJavaInterop.toV2Observable(mStorio.put()
                .object(imMetaData)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResult putResult) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Marker for areMessagesConverted(), with the same asynchronous behaviour and the same rule
     * that its strings must match the query exactly.
     */
    void messagesConverted(){
        final ImMetaData imMetaData = new ImMetaData("messages", "messages converted");

        RxJavaInterop.toV2Observable(mStorio.put()
                .object(imMetaData)
                .prepare()
                .asRxObservable())
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PutResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutResult putResult) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each fire method wraps one observer callback in a lambda and hands it to the shared observer
     * set; the object or collection the caller built is passed to every observer as it is.
     */
    void fireOnConversationAdded(ImConversationData conversation) {
        notifyObserver(observer -> observer.localConversationAdded(conversation));
    }

    private void fireOnConversationListAdded(ArrayList<ImConversationData> list) {
        notifyObserver(observer -> observer.localConversationListAdded(list));
    }

    void fireOnBulkConversationsAdded(HashMap<Long, ImConversationData> dataMap) {
        notifyObserver(observer -> observer.localBulkConversationsAdded(dataMap));
    }

    void fireOnMessageAdded(Long messageId, InstantMessageData im) {
        notifyObserver(observer -> observer.localMessageAdded(messageId, im));
    }

    void fireOnListMessagesAdded(List<InstantMessageData> updatedList) {
        notifyObserver(observer -> observer.localListMessagesAdded(updatedList));
    }

    void fireOnBulkMessagesAdded(HashMap<Long, InstantMessageData> dataMap) {
        notifyObserver(observer -> observer.localBulkMessagesAdded(dataMap));
    }

    void fireOnConversationRemove(ImConversationData conversation) {
        notifyObserver(observer -> observer.localConversationRemoved(conversation));
    }

    void fireOnMessageRemoved(InstantMessageData im) {
        notifyObserver(observer -> observer.localMessageRemoved(im));
    }

    void fireOnListMessagesRemoved(List<InstantMessageData> listIm) {
        notifyObserver(observer -> observer.localListMessagesRemoved(listIm));
    }

    void fireOnConversationUpdated(ImConversationData conversation) {
        notifyObserver(observer -> observer.localConversationUpdated(conversation));
    }

    void fireOnMessageUpdated(InstantMessageData im) {
        notifyObserver(observer -> observer.localMessageUpdated(im));
    }

    void fireOnUpdateMessages(List<InstantMessageData> listIm) {
        notifyObserver(observer -> observer.localMessagesUpdated(listIm));
    }

    void fireOnMessagesRead(List<InstantMessageData> listIm) {
        notifyObserver(observer -> observer.localMessagesRead(listIm));
    }

    /**
     * Called only from markMessagesRead(ImConversationData), with the resolver's updated-row
     * count.
     */
    private void fireOnMessagesMarkedRead(Integer numberOfMessages) {
        notifyObserver(observer -> observer.localMessagesMarkedRead(numberOfMessages));
    }

    /**
     * The payload type varies by caller: a single conversation or message, a list, or an id map,
     * so observers must check its type before using it.
     */
    private void fireOnDataChanged(Object object) {
        notifyObserver(observer -> observer.localDataChanged(object));
    }

}

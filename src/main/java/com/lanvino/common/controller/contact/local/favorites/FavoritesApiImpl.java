/*
 * Keeps favorite contacts in a local SQLite table through StorIO, exposes them as a filterable
 * list provider, and keeps them in step with the device contacts. The constructor opens the
 * database and posts creation of the provider to the main thread. Write methods run blocking
 * queries, ask the provider to refilter, and notify listeners only when the whole operation
 * succeeded. Contact change events post a main-thread task that snapshots the provider's items and
 * hands them to a background thread; that thread compares each favorite with its contact and posts
 * batched updates and removals back to the main thread.
 */
package com.lanvino.common.controller.contact.local.favorites;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.ContactDataPhoneNumberPair;
import com.lanvino.common.controller.contact.local.ContactsObserverAdapter;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.sqlite.CpcStorIOSQLite;
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResults;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio.sqlite.queries.Query;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Favorites API implementation.
 */
public class FavoritesApiImpl implements FavoritesApi, DatabaseErrorHandler {

    private static final String TAG = FavoritesApiImpl.class.getSimpleName();
    /**
     * Open helper passed to the StorIO engine; kept so destroy can close it.
     */
    private FavoritesDatabase mDatabase;

    /**
     * Held weakly so this API does not keep the context alive; initialize and each sync run
     * dereference it.
     */
    private WeakReference<Context> mContextRef;
    /**
     * Listeners are notified in registration order, and adding the same listener twice has no
     * effect.
     */
    @NonNull
    private final Set<FavoritesApiListener> mListeners;
    /**
     * Null until mProviderCreatorTask runs and again after destroy; posted tasks and write methods
     * check it before use.
     */
    @Nullable
    private IFilterableDataProvider<FavoriteDataItem> mDataProvider;
    /**
     * Bound to the main looper, so every task posted here runs on the main thread, whatever thread
     * posted it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private CpcStorIOSQLite mStorioEngine;
    private IObservable<IContactsCtrlObserver> mContactsObservable;
    private IContactsCtrlEvents mContactsController;
    /**
     * The one background sync thread currently referenced; offload replaces it and
     * stopOffloadedWork interrupts it.
     */
    private Thread mOffloadedWork;
    /**
     * Written on the main thread by mStartDetectChanges and read by the worker thread. Volatile
     * makes the new list visible to the thread started right after the write.
     */
    private volatile List<FavoriteDataItem> mSyncItems = new ArrayList<>();

    /**
     * Creates the provider and starts its first load. It runs either from the handler queue or
     * inline from getFavoritesProvider.
     */
    private final Runnable mProviderCreatorTask = () -> {
        mDataProvider = new AbstractFilterableListDataProvider<FavoriteDataItem>() {

            @NonNull
            @Override
            @WorkerThread
            protected List<FavoriteDataItem> provideFullDataSet() {
                // Reads every row sorted by name. executeAsBlocking holds the calling worker
                // thread until the query ends.
                Query fullQuery = Query.builder()
                        .table("Favorites")
                        .orderBy("name")
                        .build();

                return mStorioEngine.get()
                        .listOfObjects(FavoriteDataItem.class)
                        .withQuery(fullQuery)
                        .prepare()
                        .executeAsBlocking();
            }

            @NonNull
            @Override
            @WorkerThread
            protected List<FavoriteDataItem> provideFilteredDataSet(@NonNull List<FavoriteDataItem> fullDataSet, @NonNull String query) {
                // The full data set is not used: each filter runs a fresh query. The string is
                // bound to LIKE as given, so any % wildcards must already be in it. SQLite's LIKE
                // ignores case for ASCII letters, so "ann" matches a favorite named "Ann".
                Query filteredQuery = Query.builder()
                        .table("Favorites")
                        .orderBy("name")
                        .where("name like ?")
                        .whereArgs(query)
                        .build();

                return mStorioEngine.get()
                        .listOfObjects(FavoriteDataItem.class)
                        .withQuery(filteredQuery)
                        .prepare()
                        .executeAsBlocking();
            }
        };
        mDataProvider.initialize();
    };

    /**
     * Both contact events lead to the same full resync. Posting makes the snapshot happen on the
     * main thread even if the observable calls back on another thread.
     */
    private ContactsObserverAdapter mContactsObserver = new ContactsObserverAdapter() {
        @Override
        public void onContactListChanged() {
            mHandler.post(mStartDetectChanges);
        }

        @Override
        public void onContactDeleted(int id) {
            mHandler.post(mStartDetectChanges);
        }
    };

    /**
     * Runs on the offload thread. A favorite whose contact no longer exists is marked for removal.
     * Otherwise the favorite's name and photo are refreshed from the contact and any preferred
     * number the contact no longer has is cleared; a favorite changed this way is marked for
     * update. Items are changed in place before being written back.
     */
    private Runnable mDetectChanges = () -> {
        // Interrupt checks between contact lookups let a newer run, or destroy, stop this one
        // without posting stale results.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // Works on the snapshot taken on the main thread when this run was started.
        List<FavoriteDataItem> items = mSyncItems;
        Set<FavoriteDataItem> toEdit = new LinkedHashSet<>();
        Set<FavoriteDataItem> toRemove = new LinkedHashSet<>();

        for (int i = 0; i < items.size(); i++) {
            FavoriteDataItem favorite = items.get(i);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            ContactData contactBasicInfo = mContactsController.getContactById(favorite.id);
            if (contactBasicInfo == null) {
                toRemove.add(favorite);
            } else {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                ContactFullInfo fullContact = new ContactFullInfo(mContextRef.get(), contactBasicInfo);
                if (!TextUtils.equals(favorite.name, fullContact.getDisplayName())) {
                    favorite.name = fullContact.getDisplayName();
                    toEdit.add(favorite);
                }
                // String.valueOf turns a null photo URI into the text "null", so a contact without
                // a photo stores that text and compares equal on later runs.
                if (!TextUtils.equals(favorite.imageUri, String.valueOf(fullContact.getPhotoURI()))) {
                    favorite.imageUri = String.valueOf(fullContact.getPhotoURI());
                    toEdit.add(favorite);
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Only favorites with a call or message action carry an address to check;
                // ACTION_TYPE_NONE favorites skip the number lookup.
                if (favorite.preferredAction != FavoriteDataItem.ACTION_TYPE_NONE) {
                    List<ContactDataPhoneNumberPair> numbers = mContactsController.getFormattedPhoneNumbersForContact(favorite.id);
                    boolean found = false;
                    for (ContactDataPhoneNumberPair pair : numbers) {
                        String number = pair.phoneNumber.getNumber();
                        // Exact text match on the formatted number. If no number of the contact
                        // equals the stored address, the action becomes ACTION_TYPE_NONE and the
                        // address becomes null.
                        if (number.equals(favorite.preferredAddress)) {
                            found = true;
                            break;
                        }
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    if (!found) {
                        favorite.preferredAction = FavoriteDataItem.ACTION_TYPE_NONE;
                        favorite.preferredAddress = null;
                        toEdit.add(favorite);
                    }
                }
            }
        }
        if (!Thread.currentThread().isInterrupted()) {
            // Both calls return early without writing when their array is empty. They run on the
            // main thread and are skipped once destroy has run.
            mHandler.post(() -> {
                if (mDataProvider != null) {
                    updateFavorites(toEdit.toArray(new FavoriteDataItem[toEdit.size()]));
                    removeFavorites(toRemove.toArray(new FavoriteDataItem[toRemove.size()]));
                }
            });
        }
    };

    /**
     * Runs on the main thread: snapshots the provider items and starts a sync run over them.
     */
    private final Runnable mStartDetectChanges = () -> {
        // A provider that is still loading has no stable item list to snapshot, so the event is
        // dropped rather than queued.
        if (mDataProvider == null || mDataProvider.isDataLoading()) {
            return;
        }
        // Copying into a new list keeps the worker's view fixed while the provider changes on the
        // main thread.
        List<FavoriteDataItem> snapshot = new ArrayList<>(mDataProvider.getItemsCount());
        for (int i = 0; i < mDataProvider.getItemsCount(); i++) {
            snapshot.add(mDataProvider.getItemAt(i));
        }
        mSyncItems = snapshot;
        // offload interrupts any sync that is still running, so only the newest snapshot is acted
        // on.
        offload(mDetectChanges);
    };

    /**
     * Creates a new favorites API instance.
     *
     * @param context            Application context (non-null)
     * @param contactsController Contacts controller
     * @param contactsObservable Contacts observable
     */
    public FavoritesApiImpl(@NonNull Context context, @NonNull IContactsCtrlEvents contactsController, @NonNull IObservable<IContactsCtrlObserver> contactsObservable) {
        Log.d(TAG, "FavoritesApiImpl");
        mContextRef = new WeakReference<>(context);
        mListeners = new LinkedHashSet<>();
        mContactsObservable = contactsObservable;
        mContactsController = contactsController;
        // The observer is attached before storage is opened. Its callbacks only post to the
        // handler, and mStartDetectChanges returns early until the provider exists.
        mContactsObservable.attachObserver(mContactsObserver);
        initialize();
    }

    public void initialize() {
        // Builds the mapping from the three resolvers so the engine knows how to read, write and
        // delete FavoriteDataItem.
        SQLiteTypeMapping<FavoriteDataItem> mapping = SQLiteTypeMapping.<FavoriteDataItem>builder()
                .putResolver(new FavoriteDataItemStorIOSQLitePutResolver())
                .getResolver(new FavoriteDataItemStorIOSQLiteGetResolver())
                .deleteResolver(new FavoriteDataItemStorIOSQLiteDeleteResolver())
                .build();
        // Uses the application context and registers this object as the error handler, so
        // corruption reaches onCorruption.
        mDatabase = new FavoritesDatabase(mContextRef.get().getApplicationContext(), this);
        mStorioEngine = CpcStorIOSQLite.builder()
                .sqliteOpenHelper(mDatabase)
                .addTypeMapping(FavoriteDataItem.class, mapping)
                .build();


        // Posted rather than run, so provider creation happens on the main thread after the
        // constructor returns; getFavoritesProvider may run it sooner.
        mHandler.post(mProviderCreatorTask);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addListener(@NonNull FavoritesApiListener listener) {
        mListeners.add(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeListener(@NonNull FavoritesApiListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Starts the given task on a new daemon thread, after interrupting the previous one, so the
     * process can exit without waiting for it. The random suffix, from 0 to 999, only tells
     * threads apart by name.
     */
    private void offload(@NonNull Runnable message) {
        stopOffloadedWork();
        mOffloadedWork = new Thread(message, "Offload_FavoritesApiImpl_" + new Random().nextInt(1000));
        mOffloadedWork.setDaemon(true);
        mOffloadedWork.start();
    }

    private void stopOffloadedWork() {
        // An interrupt is only a request: the old thread ends at its next isInterrupted check, and
        // this method does not wait for it.
        if (mOffloadedWork != null && !mOffloadedWork.isInterrupted()) {
            mOffloadedWork.interrupt();
        }
        mOffloadedWork = null;
    }

    @MainThread
    @NonNull
    @Override
    public IFilterableDataProvider<FavoriteDataItem> getFavoritesProvider() {
        // If the posted creation has not run yet, the pending post is removed and the task runs
        // inline. This way the provider is created once and the method returns a non-null
        // provider.
        if (mDataProvider == null) {
            mHandler.removeCallbacks(mProviderCreatorTask);
            mProviderCreatorTask.run();
        }
        return mDataProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public FavoriteDataItem getFavorite(int id) {
        // Looks up one row by primary key; executeAsBlocking returns null when no row matches.
        Query favoriteQuery = Query.builder()
                .table("Favorites")
                .where("_id = ?")
                .whereArgs(id)
                .build();
        return mStorioEngine.get()
                .object(FavoriteDataItem.class)
                .withQuery(favoriteQuery)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    // CHECKSTYLE IGNORE WriteTag
    public boolean addFavorite(@NonNull FavoriteDataItem favorite) {
        // If a row with this id already exists, the put updates it instead. wasInserted is then
        // false and no onFavoriteAdded is sent.
        boolean done = mStorioEngine.put()
                .object(favorite)
                .prepare()
                .executeAsBlocking()
                .wasInserted();
        // Refilter runs even on failure, so the provider reloads from the table whatever happened.
        if (mDataProvider != null) {
            mDataProvider.refilter();
        }
        if (done) {
            for (FavoritesApiListener listener : mListeners) {
                listener.onFavoriteAdded(favorite);
            }
        }
        return done;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    // CHECKSTYLE IGNORE WriteTag
    public boolean addFavorites(@NonNull FavoriteDataItem[] favorites) {
        boolean done = false;
        if (favorites.length == 0) {
            return done;
        }
        PutResults<FavoriteDataItem> puts = mStorioEngine.put()
                .objects(Arrays.asList(favorites))
                .prepare()
                .executeAsBlocking();
        // Success means every item was inserted. Example: with three items where one id already
        // existed, there are two inserts and one update, so done is false and no listener is told,
        // even though the two new rows stay.
        done = puts.numberOfInserts() == favorites.length;
        if (mDataProvider != null) {
            mDataProvider.refilter();
        }
        if (done) {
            // Each listener receives every item before the next listener is called.
            for (FavoritesApiListener listener : mListeners) {
                for (FavoriteDataItem favorite : favorites) {
                    listener.onFavoriteAdded(favorite);
                }
            }
        }
        return done;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    // CHECKSTYLE IGNORE WriteTag
    public boolean updateFavorite(@NonNull FavoriteDataItem favorite) {
        // wasUpdated is false when no row had this id; the put then inserted a new row, and this
        // method reports that as failure.
        boolean done = mStorioEngine.put()
                .object(favorite)
                .prepare()
                .executeAsBlocking()
                .wasUpdated();
        if (mDataProvider != null) {
            mDataProvider.refilter();
        }
        if (done) {
            for (FavoritesApiListener listener : mListeners) {
                listener.onFavoriteUpdated(favorite);
            }
        }
        return done;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    // CHECKSTYLE IGNORE WriteTag
    public boolean updateFavorites(@NonNull FavoriteDataItem[] favorites) {
        boolean done = false;
        if (favorites.length == 0) {
            return done;
        }
        PutResults<FavoriteDataItem> puts = mStorioEngine.put()
                .objects(Arrays.asList(favorites))
                .prepare()
                .executeAsBlocking();
        // Example: if a sync run updates three favorites and one of them was removed from the
        // table meanwhile, that one is inserted again, numberOfUpdates is 2, and done is false.
        done = puts.numberOfUpdates() == favorites.length;
        if (mDataProvider != null) {
            mDataProvider.refilter();
        }
        if (done) {
            for (FavoritesApiListener listener : mListeners) {
                for (FavoriteDataItem favorite : favorites) {
                    listener.onFavoriteUpdated(favorite);
                }
            }
        }
        return done;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    // CHECKSTYLE IGNORE WriteTag
    public boolean removeFavorite(@NonNull FavoriteDataItem favorite) {
        // The delete resolver matches on _id only, so exactly one deleted row means the favorite
        // existed.
        boolean done = mStorioEngine.delete()
                .object(favorite)
                .prepare()
                .executeAsBlocking()
                .numberOfRowsDeleted() == 1;
        if (mDataProvider != null) {
            mDataProvider.refilter();
        }
        if (done) {
            for (FavoritesApiListener listener : mListeners) {
                listener.onFavoriteRemoved(favorite);
            }
        }
        return done;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    // CHECKSTYLE IGNORE WriteTag
    public boolean removeFavorite(int id) {
        // Reads the row first so listeners get the stored item. An absent id returns false without
        // deleting or refiltering.
        FavoriteDataItem favorite = getFavorite(id);
        return favorite != null && removeFavorite(favorite);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    // CHECKSTYLE IGNORE WriteTag
    public boolean removeFavorites(@NonNull FavoriteDataItem[] favorites) {
        // An empty array returns false with no query, refilter or notification.
        if (favorites.length == 0) {
            return false;
        }
        DeleteResults<FavoriteDataItem> deletes = mStorioEngine.delete()
                .objects(Arrays.asList(favorites))
                .prepare()
                .executeAsBlocking();
        // done stays true only if no item is reported as not deleted; the loop stops at the first
        // miss.
        boolean done = true;
        for (FavoriteDataItem favorite : favorites) {
            if (deletes.wasNotDeleted(favorite)) {
                done = false;
                break;
            }
        }
        if (mDataProvider != null) {
            mDataProvider.refilter();
        }
        if (done) {
            for (FavoritesApiListener listener : mListeners) {
                for (FavoriteDataItem favorite : favorites) {
                    listener.onFavoriteRemoved(favorite);
                }
            }
        }
        return done;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    // CHECKSTYLE IGNORE WriteTag
    public boolean clearFavorites() {
        if (mDataProvider == null) {
            return false;
        }
        // Deletes the rows for the items the provider currently reports, one delete per item,
        // rather than emptying the table with a single statement.
        List<FavoriteDataItem> toDelete = new ArrayList<>(mDataProvider.getItemsCount());
        for (int i = 0; i < mDataProvider.getItemsCount(); i++) {
            toDelete.add(mDataProvider.getItemAt(i));
        }
        DeleteResults<FavoriteDataItem> deletes = mStorioEngine.delete()
                .objects(toDelete)
                .prepare()
                .executeAsBlocking();
        boolean done = true;
        for (FavoriteDataItem favorite : toDelete) {
            if (deletes.wasNotDeleted(favorite)) {
                done = false;
                break;
            }
        }
        mDataProvider.refilter();
        if (done) {
            for (FavoritesApiListener listener : mListeners) {
                listener.onFavoritesCleared();
            }
        }
        // The result is true whenever a provider exists. done only decides whether listeners get
        // onFavoritesCleared.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        // Detaching first stops contact events from starting new sync runs.
        mContactsObservable.detachObserver(mContactsObserver);
        mListeners.clear();
        stopOffloadedWork();
        try {
            // Closes the open helper, then the engine. An IOException from closing is ignored, so
            // the provider is still cleared.
            mDatabase.close();
            mStorioEngine.close();
        } catch (IOException e) {
            /*
             Ignore the error.
             */
        } finally {
            // Clearing the provider makes posted sync results and mStartDetectChanges skip their
            // work after destroy.
            mDataProvider = null;
        }
    }

    @Override
    public void onCorruption(SQLiteDatabase database) {
        // Logs and throws, so the operation that opened or used the corrupted database fails with
        // this exception instead of continuing.
        Log.e(TAG, "Data at " + database + " is corrupted");
        throw new IllegalStateException("Favorites data corruption error");
    }
}

package com.lanvino.common.controller.contact.discovery;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.DialPlanHelper;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.discovery.ContactDiscoverySyncThread.Number;
import com.lanvino.common.controller.contact.local.ContactsObserver;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/***
 * Sync process has two parts:
 * 1. Prepare list of local phone numbers.
 * 2. Send that list to server and get our discoverable contacts.
 *
 * For simplicity, each part is in a separate thread.
 * Thread that loads local contacts is called Loading. It executes after contact list is changed.
 * Thread that sends contact list to server for matching is called Sync.
 *
 * Both threads are managed by controller.
 */

public class ContactDiscoveryController
        extends RCtrlBase<IContactDiscoveryCtrlObserver, IContactDiscoveryCtrlActions>
        implements IContactDiscoveryCtrlActions, IContactDiscoveryCtrlObserver, IContactsCtrlObserver, ContactsObserver.ContactsChangeListener, IAccountsCtrlObserver {

    public enum ECommand{RELOAD_CONTACTS, SYNCHRONIZE}; //when one starts, other will check if it is scheduled to execute.
    protected static final int PORT = 8090;
    private static final String FILENAME = "DiscoveryContacts.dsc";		// File where User Data is stored

    private final String LOG_TAG = "ContactDiscoveryController";

    private IController mController;
    private ISettingsCtrlActions mSettings;
    private IAccountsCtrlActions mAccounts;

    // Timer that runs synchronization after an interval defined in mSettings.
    private Timer mRefresher;
    // Timer settings for mRefresher.
    private TimerTask mScheduledRefresh;

    private boolean mIsLoadingScheduled = false;
    /**
     * Starts as true, so runTask(SYNCHRONIZE) refuses to start a sync until something clears the
     * flag. The timer task, onSyncNeeded or onSyncCompleted must clear it first; the first sync
     * cannot come from a plain runTask call.
     */
    private boolean mIsSyncScheduled = true;
    private int mCurrentPage = -1;
    private int mRemainingContacts = -1;

    private Object mLock; //for internal actions - not touching the same sync queue thru multiple calls.
    private Account mDiscoveryAccount;
    private ContactDiscoveryLoadingThread mLoadingThread;
    private ContactDiscoverySyncThread mSyncThread;
    private Map<String, HashSet<Integer>> mContactsCache;
    private ContactsObserver mContactsObserver;
    private Set<ContactPair> mDelta; // differences between local and discovered phn books.
    /**
     * Several contact ids can share one Number object when they have the same number.
     */
    private SparseArray<Number> mDiscovered; // k - contact id, v - associated number to the same contact

    public ContactDiscoveryController(@NonNull Context context) {
        super(context);
    }

    /** Non-API ********************************************************************************* */

    @Override
    public void onStartCtrl(IController aController) {
        super.onStartCtrl(aController);

        mController = aController;

        mSettings = aController.getSettingsCtrl().getEvents();
        mAccounts = aController.getAccountsCtrl().getEvents();

        mController.getContactsCtrl().getObservable().attachObserver(this);
        mController.getAccountsCtrl().getObservable().attachObserver(this);

        mContactsObserver = ContactsObserver.get();
        mContactsObserver.register(getContext());
        mContactsObserver.addContactsChangeListener(this);
    }

    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();
        if (isDiscoveryEnabled()) {
            initialize();
        }
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();

        mController.getContactsCtrl().getObservable().detachObserver(this);
        mController.getAccountsCtrl().getObservable().detachObserver(this);
        mContactsObserver.unregister(getContext());

        // The background tasks are cancelled so that they do not report back to a destroyed
        // controller.
        if (mLoadingThread != null) {
            mLoadingThread.cancel(true);
        }
        if (mSyncThread != null) {
            mSyncThread.cancel(true);
        }
        if (mScheduledRefresh != null) {
            mScheduledRefresh.cancel();
            mScheduledRefresh = null;
        }
        if (mRefresher != null) {
            mRefresher.cancel();
        }
    }

    @Override
    public boolean isDiscoveryEnabled() {
        return mSettings.getBool(ESetting.FeatureContactDiscovery);
    }

    /**
     * Called on ready and when discovery becomes enabled through an account change. It restores
     * any saved results before loading, so lookups work while the reload runs.
     */
    public synchronized void initialize() {
        if (isDiscoveryEnabled()) {
            startTimer();
        }

        if (readDiscoveredFromFile()) {
            Log.i(LOG_TAG, "Restored data from file");
        }

        // runTask checks isDiscoveryEnabled again. When discovery is off, the data is still
        // restored from the file but no loading starts.
        runTask(ECommand.RELOAD_CONTACTS); // it cancels other tasks, if in progress
    }

    private void startTimer() {
        if (mSettings != null) {
            long interval = mSettings.getLong(ESetting.ContactDiscoveryRefreshInterval);

            if (mRefresher != null) {
                mRefresher.cancel();
                mRefresher.purge();
            }
            if (mScheduledRefresh != null) {
                mScheduledRefresh.cancel();
            }

            mScheduledRefresh = new TimerTask() {
                @Override
                public void run() {
                    Log.i(LOG_TAG, "Auto-refresh initiated");
                    // A current page of -1 means no paged exchange is in progress. A timed refresh
                    // in the middle of paging could disturb the page sequence, so it is skipped.
                    // The timer is still rescheduled either way.
                    if (getCurrentPage() == -1) { //only when the server is not in batch mode
                        mIsSyncScheduled = false;
                        runTask(ECommand.SYNCHRONIZE);
                    } else {
                        Log.d(LOG_TAG, "Auto-refresh is disabled because the server is in batch mode");
                    }

                    // A new Timer is made for each run because startTimer cancels the previous
                    // one. Each run schedules only the next single shot, so the refresh repeats
                    // forever until the controller is gone.
                    if (mScheduledRefresh == this) {
                        startTimer();
                    }
                }
            };

            mRefresher = new Timer(true);
            // The extra 1000 ms means that an interval of 0 still waits one second, for example 0
            // becomes 1000 ms and 60000 becomes 61000 ms. The daemon Timer does not keep the
            // process alive.
            mRefresher.schedule(mScheduledRefresh, interval + 1000);
        }
    }

    // Idea is to check if other tasks are running and cancel them before starting new.
    protected synchronized void runTask(ECommand task) {
        if (!isDiscoveryEnabled()) {
            return;
        }

        switch (task) {

            case RELOAD_CONTACTS:
                // A running loader is cancelled instead of being restarted directly. The restart
                // happens in onOperationCanceled through mIsLoadingScheduled, so a second request
                // while one is pending does nothing more.
                if (mLoadingThread != null && !mLoadingThread.isCancelled()) {
                    mIsLoadingScheduled = true;
                    mLoadingThread.cancel(true); //it will invoke onOperationCanceled()
                    mLoadingThread = null;

                } else if (!mIsLoadingScheduled) {
                    mLoadingThread = new ContactDiscoveryLoadingThread(this, getContext());
                    mLoadingThread.execute();
                }
                break;

            case SYNCHRONIZE:
                // Cancel any on-going sync
                if (mSyncThread != null && !mSyncThread.isCancelled()) {
                    // Remember to run a sync again when the current one is finished
                    mIsSyncScheduled = true;
                    mSyncThread.cancel(true); //it will invoke onOperationCanceled()
                    mSyncThread = null;

                } else if (!mIsSyncScheduled) {
                    mSyncThread = new ContactDiscoverySyncThread(getContext(), this, mSettings);
                    mSyncThread.execute();
                }
                break;
        }
    }

    protected synchronized Object getLock() {
        if (mLock == null) {
            mLock = new Object();
        }
        return mLock;
    }

    protected synchronized void setContactsCache(Map<String, HashSet<Integer>> contacts) {
        mContactsCache = contacts;
    }

    protected synchronized Map<String, HashSet<Integer>> getContactsCache() {
        return mContactsCache;
    }

    protected synchronized void setDelta(Set<ContactPair> delta) {
        mDelta = delta;
    }

    protected synchronized Set<ContactPair> getDelta() {
        return mDelta;
    }

    protected synchronized SparseArray<Number> getDiscovered() {
        if (mDiscovered == null) {
            mDiscovered = new SparseArray<>();
        }
        return mDiscovered;
    }

    protected synchronized void setDiscovered(SparseArray<Number> discovered) {
        mDiscovered = discovered;
    }

    protected synchronized void setAccount(Account acc) {
        mDiscoveryAccount = acc;
    }

    protected synchronized Account getAccount() {
        return mDiscoveryAccount;
    }

    /**
     * The first account with CdEnabled becomes the discovery account. With none, the account is
     * null and FeatureContactDiscovery is stored as false.
     */
    protected synchronized void checkForDiscovery() {
        if (mAccounts != null && mSettings != null) {
            Account cd = null;

            if (mAccounts.getAccountsSize() > 0) {
                List<Account> accounts = mAccounts.getAccounts();

                for (Account acc : accounts) {
                    if (acc.getBool(EAccountSetting.CdEnabled)) {
                        cd = acc;
                        break;
                    }
                }
            }

            mDiscoveryAccount = cd;

            boolean discoveryEnabled =  mDiscoveryAccount == null ? false : mDiscoveryAccount.getBool(EAccountSetting.CdEnabled);
            mSettings.set(ESetting.FeatureContactDiscovery, discoveryEnabled);
        }
    }

    protected synchronized int getCurrentPage() {
        return mCurrentPage;
    }

    protected synchronized void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    protected synchronized int getRemainingContacts() {
        return mRemainingContacts;
    }

    protected synchronized void setRemainingContacts(int remaining) {
        mRemainingContacts = remaining;
    }

    protected synchronized String applyDialPlan(String number) {
        if (number != null && !number.trim().isEmpty() && mDiscoveryAccount != null) {
            number = DialPlanHelper.applyDialPlan(number, mDiscoveryAccount);
        }
        return number;
    }

    // Make decision whether to save discovered contacts to file or not.
    protected synchronized boolean mergeLists(Set<Number> synced, Set<Number> toDelete, Set<ContactPair> batch, long serverRevision) {
        boolean result = false;
        if (synced != null && toDelete != null && batch != null && serverRevision >= 0
                && mContactsCache != null) {
            mSettings.set(ESetting.ContactDiscoveryLocalRevision, serverRevision);
            // Process the Discovered Contacts that are to be deleted (from our Settings)
            for (Number destination : toDelete) {
                // Server numbers are matched to local contacts through the cache, which maps a
                // number to every contact id that uses it. Numbers not in the cache are ignored.
                Set<Integer> contactIds = mContactsCache.get(destination.num);
                if (contactIds != null) {
                    for (Integer id : contactIds) {
                        getDiscovered().remove(id);
                    }
                }
            }
            // Process the Discovered Contacts received from the server (to be added to our Settings)
            for (Number discovered : synced) {
                Set<Integer> contactIds = mContactsCache.get(discovered.num);
                if (contactIds != null) {
                    for (Integer id : contactIds) {
                        getDiscovered().put(id, discovered);
                    }
                }
            }

            // Only the contacts sent in this batch leave the delta. What remains tells
            // onSyncCompleted whether another round is needed.
            if (mDelta != null) {
                mDelta.removeAll(batch);
            }

            result = writeDiscoveredToFile();
        }

        return result;
    }

    // ******** File operations ********

    private synchronized boolean readDiscoveredFromFile() {
        boolean result = false;
        try {
            BufferedReader br;
            br = new BufferedReader(new FileReader(Factories.getIOFactory().newFile(getContext().getFilesDir(), FILENAME)));

            String line = br.readLine();
            // Read the values to a list
            List<String> data = new ArrayList<String>();
            // Reading stops at the first blank line, so any entries after an empty line are
            // ignored. Since the writer trims its output, a well-formed file has no blank lines
            // inside it.
            while (line != null && !line.trim().isEmpty()) {
                data.add(line.trim());
                line = br.readLine();
            }
            br.close();

            // Read the values from the list.
            for (int i = 0; i < data.size();) {
                // Each entry takes exactly three trimmed lines (id, number, AOR), the layout
                // writeDiscoveredToFile produces. A leftover of one or two lines throws
                // IndexOutOfBounds, and a non-numeric id throws NumberFormatException; both fall
                // into the generic catch and return false, with earlier entries already put into
                // mDiscovered.
                int key = Integer.parseInt(data.get(i++));
                String num = data.get(i++);
                String aor = data.get(i++);
                getDiscovered().put(key, new Number(num, aor));
            }
            result = true;
        } catch (FileNotFoundException e) {
            Log.w(LOG_TAG, "File not found");
        } catch (Exception e){
            Log.w(LOG_TAG, "Something went wrong - ", e);
        }
        return result;
    }

    private synchronized void deleteFile() {
        // Delete existing file
        try {
            getContext().deleteFile(FILENAME);
        } catch (Exception e) {
            Log.d(LOG_TAG, "Could not delete the storage file.", e);
        }
    }

    private synchronized boolean writeDiscoveredToFile() {
        boolean result = false;
        // Create new file out of mDiscovered
        StringBuilder sb = new StringBuilder();
        try {
            // The old file is removed before the new content is built and written. If the write
            // then throws, no file is left and the next readDiscoveredFromFile logs "File not
            // found" and restores nothing.
            deleteFile();

            // Append all entries to format "ContactId \n Number \n AOR \n"
            for (int i = 0; i < getDiscovered().size(); ++i) {
                int id = getDiscovered().keyAt(i);
                Number discovered = getDiscovered().get(id);
                sb.append(id).append("\n")
                        .append(discovered.num).append("\n")
                        .append(discovered.aor).append("\n");
            }

            // Trimming drops only the final newline. The reader accepts this because it trims each
            // line and stops on null or blank.
            String personalContactsStringData = sb.toString().trim();
            OutputStream inFile = Factories.getIOFactory().openOutputStream(getContext(), FILENAME, Context.MODE_PRIVATE);
            inFile.write(personalContactsStringData.getBytes());
            inFile.close();
            result = true;

        } catch (Exception e) {
            Log.w(LOG_TAG, "Error while writing to file - ", e);
        }

        return result;
    }

    /** Public API methods */
    @Override
    public boolean isDiscoveryContact(int contactId) {
        return getDiscoveryNumber(contactId) != null;
    }

    @Override
    public Number getDiscoveryNumber(int contactId) {
        return getDiscovered().get(contactId);
    }

    /** **************************************************************************************** */

    protected void onOperationCanceled(AsyncTask<Void, Void, Boolean> operation) {
        if (operation instanceof ContactDiscoverySyncThread) {
            if (mIsSyncScheduled) {
                onSyncNeeded();
            }

        } else if (operation instanceof ContactDiscoveryLoadingThread) {
            // A cancelled loader is restarted only if no sync restart is pending. When a sync is
            // pending, the reload is left to onSyncCompleted, which checks the same pair of flags.
            if (mIsLoadingScheduled && !mIsSyncScheduled) {
                mIsLoadingScheduled = false;
                runTask(ECommand.RELOAD_CONTACTS);
            }
        }
    }

    @Override
    public synchronized void onSyncNeeded() {
        if (mDelta != null && mDelta.size() > 0) {
            mIsSyncScheduled = false;
            runTask(ECommand.SYNCHRONIZE);
        }
    }

    @Override
    public synchronized void onSyncCompleted() {
        // The sizes are taken on entry, so the log line reports state before any restarted task
        // runs.
        int deltaSize = mDelta == null ? 0 : mDelta.size();
        int discoveredSize = mDiscovered == null ? 0 : mDiscovered.size();

        if (mIsLoadingScheduled && !mIsSyncScheduled) {
            // Loading thread can be scheduled during the sync, but only if no sync has been
            // scheduled in the meantime.
            mIsLoadingScheduled = false;
            mIsSyncScheduled = false;
            runTask(ECommand.RELOAD_CONTACTS);

        } else if (mIsSyncScheduled && getRemainingContacts() == -1) {
            // Sync can be scheduled when another is running - so after the previous sync
            // finishes, we run another one. But, before that we check if server is in "page"
            // mode to make sure its done or not.
            onSyncNeeded();

        } else if (getRemainingContacts() <= 0) {

            if (deltaSize > 0) {
                // Sync can still be needed if delta contacts have not been sent to the server.
                mIsSyncScheduled = false;
                runTask(ECommand.SYNCHRONIZE);

            } else {
                // We're done with the sync, set the pages and remaining contacts back to -1.
                setCurrentPage(-1);
                setRemainingContacts(-1);
                Log.i(LOG_TAG, "Sync finished! Current delta: " + deltaSize + ", discovered: " + discoveredSize);
            }

        } else {
            // The server still has remaining contacts, fetch the next page.
            mIsSyncScheduled = false;
            runTask(ECommand.SYNCHRONIZE);
        }
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo change) {
        boolean discEnabled = isDiscoveryEnabled();
        // Dial plans are captured before and after checkForDiscovery. The comparison is by mutual
        // containment, so order and duplicates are ignored.
        List<DialPlanHelper.DialPlan> old_dial_plans = DialPlanHelper.getAllDialPlans(mDiscoveryAccount);

        checkForDiscovery();

        boolean newDiscEnabled = isDiscoveryEnabled();
        List<DialPlanHelper.DialPlan> new_dial_plans = DialPlanHelper.getAllDialPlans(mDiscoveryAccount);
        boolean equals_dial_plans = old_dial_plans.containsAll(new_dial_plans) && new_dial_plans.containsAll(old_dial_plans);

        if (newDiscEnabled) {
            // newDiscEnabled is true only when checkForDiscovery found an account, so
            // mDiscoveryAccount is not null here.
            int maxEntries = mDiscoveryAccount.getInt(EAccountSetting.CdPageSize);
            long refreshInterval = mDiscoveryAccount.getLong(EAccountSetting.CdRefreshTime);
            String url = mDiscoveryAccount.getStr(EAccountSetting.CdServiceUrl);

            // Save contact discovery conf values in the local settings
            mSettings.set(ESetting.FeatureContactDiscovery, true);
            mSettings.set(ESetting.ContactDiscoveryMaxEntries, maxEntries);
            mSettings.set(ESetting.ContactDiscoveryRefreshInterval, refreshInterval);
            mSettings.set(ESetting.ContactDiscoveryUrl, url);

            // initialize runs only when discovery goes from off to on; an already enabled
            // controller keeps its timer.
            if (!discEnabled) {
                initialize();
            }
        }

        // When discovery is turned off or the dial plan changes, the numbers normalized through
        // applyDialPlan no longer match. All cached and discovered data, the local revision and
        // the file are reset together.
        if (!newDiscEnabled || !equals_dial_plans) {
            // Delete the contact cache when Contact Discovery is disabled or dial_plan chaged
            setContactsCache(null);

            // Delete the local revision saved in settings and file
            setCurrentPage(-1);
            setDelta(null);
            setDiscovered(new SparseArray<>());
            setRemainingContacts(-1);
            mSettings.set(ESetting.ContactDiscoveryLocalRevision, 0);
            deleteFile();
        }

        // Always reloads. runTask itself does nothing when discovery is disabled.
        onContactListChanged();
    }

    //*** for ContactsChangeListener ****
    @Override
    public void onContactListChanged() {
        Log.i(LOG_TAG, "onContactListChanged(). Scheduled loading? [" + mIsLoadingScheduled + "]");
        // Allow another sync to happen by using the onContactListChanged
        mIsLoadingScheduled = false;
        runTask(ECommand.RELOAD_CONTACTS);
    }

    @Override
    public void onContactsChange() {
        Log.i(LOG_TAG, "onContactsChange()");
        onContactListChanged();
    }
    // *** for Contacts.

    @Override
    public IContactDiscoveryCtrlActions getEvents() {
        return this;
    }

    protected enum EDeltaType {
        DELETE,
        EDIT,
        ADD;

        @Override
        public String toString() {
            return name();
        }
    }

    protected void fireOnSyncNeeded() {
        notifyObserver(new INotificationAction<IContactDiscoveryCtrlObserver>() {
            @Override
            public void execute(IContactDiscoveryCtrlObserver aObserver) {
                aObserver.onSyncNeeded();
            }
        });
    }

    protected void fireOnSyncCompleted() {
        notifyObserver(new INotificationAction<IContactDiscoveryCtrlObserver>() {
            @Override
            public void execute(IContactDiscoveryCtrlObserver aObserver) {
                aObserver.onSyncCompleted();
            }
        });
    }

    @Override
    public void onPrimaryAccountChanged(Account primaryAccount) {

    }

    @Override
    public void onAccountStatusChanged(Account account, boolean isPushTunnel) {

    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail mail) {

    }

    @Override
    public void onVpnConnectionFailed(int error, String description) {

    }

    @Override
    public void onContactsWithPhoneCollected(int number_of_user_contacts) {

    }

    @Override
    public void onPhoneNumberListUpdated() {

    }

    @Override
    public void onContactDeleted(int contactId) {

    }
}

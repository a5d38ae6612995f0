/*
 * Keeps a local cache of the user's remote telephony service settings (call forwarding
 * always/busy/no answer, do not disturb, remote office, simultaneous ring and "anywhere"
 * locations) and serves it to observers and UI code. After a provisioning login it writes the XSI
 * credentials into the account and calls reloadAllBroadWorksData. That first fetches the list of
 * services the server offers, then the settings of each supported service, then asks the comm-log
 * and contact controllers to reload. Every network call runs on its own new thread, and failures
 * are reported through showMessage. onStartCtrl must run first, because it wires up mController,
 * mSettingsCtrl and mBroadworksCtrl, which every other method uses.
 */
package com.lanvino.common.controller.bw;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.broadworks.BroadWorksConnectionManager;
import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.Service;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import static com.lanvino.common.controller.settings.EAccountSetting.BwPassword;
import static com.lanvino.common.controller.settings.EAccountSetting.BwUserName;
import static com.lanvino.common.controller.settings.EAccountSetting.Domain;
import static com.lanvino.common.controller.settings.ESetting.BroadWorksEnterpriseCallLog;
import static com.lanvino.common.controller.settings.ESetting.BroadWorksXsiServer;

/**
 * Serves as its own actions interface (getEvents returns this) and listens to three sources.
 * Settings changes switch provisioning observation on or off, provisioning login and logout fill
 * or clear the cache, and all account callbacks are empty.
 */
public class BWServiceMgtController extends RCtrlBase<IBWServiceMgtCtrlObserver, IBWServiceMgtCtrlActions> implements
        IBWServiceMgtCtrlActions, IAccountsCtrlObserver, IProvisioningCtrlObserver, ISettingsObserver {

    private static final String TAG = BWServiceMgtController.class.getSimpleName();
    private IController mController;
    private ISettingsCtrlActions mSettingsCtrl;
    private IBroadworksCtrlActions mBroadworksCtrl;
    /**
     * Services the server reported for this user, searched by isServiceSupported. The whole list
     * is replaced on each successful load and cleared on a failed one. Until the first load
     * finishes it is empty, so every is*Supported method returns false.
     */
    private List<Service> mAvailableServices = new ArrayList<>();
    /**
     * Cached per-service settings. The getters hand these out through clone(), and the set methods
     * replace them only after the server accepts a change. Null means the service is not loaded,
     * not supported, or its last load failed.
     */
    private CallForwardingAlways mCallForwardingAlways = null;
    private CallForwardingBusy mCallForwardingBusy = null;
    private CallForwardingNoAnswer mCallForwardingNoAnswer = null;
    private DoNotDisturb mDoNotDisturb = null;
    private RemoteOffice mRemoteOffice = null;
    private SimultaneousRingPersonal mSimultaneousRingPersonal = null;
    private BroadWorksAnywhere mBroadWorksAnywhere = null;
    /**
     * Width of the window isEnterpriseCallTimePeriod checks: 5 * 1000 = 5000 milliseconds.
     */
    private static long ENTERPRISE_CALL_TIME_PERIOD = 5 * 1000;
    /**
     * Time in epoch milliseconds of the last successful callEnterpriseNumber. -1 means none is
     * pending, either because the call failed or because isEnterpriseCallTimePeriod already
     * consumed it.
     */
    private long mLastEnterpriseCallTime = -1;
    /**
     * Only BroadWorksEnabled is observed, so onSettingsChanged is only asked about that one
     * setting.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.BroadWorksEnabled);


    public BWServiceMgtController( @NonNull Context context ) {
        super(context);
    }

    @Override
    public void onStartCtrl( IController controller ) {
        super.onStartCtrl(controller);
        mController = controller;
        // The settings and broadworks action interfaces are cached here, and most methods use them
        // without a null check, so they depend on this having run.
        mSettingsCtrl = controller.getSettingsCtrl().getEvents();
        mBroadworksCtrl = controller.getBroadworksCtrl().getEvents();
        // Registering for BroadWorksEnabled lets onSettingsChanged attach or detach the
        // provisioning observer later, when the feature is switched on or off after startup.
        mSettingsCtrl.attachObserver(this, mObservedSettings);

        // The provisioning observer is attached at startup only when the feature is already
        // enabled; otherwise onSettingsChanged attaches it once the setting turns on.
        if ( mBroadworksCtrl.isBroadworksEnabled() ) {
            //Start to observe user's provisioning to do needed BW operations
            //after successful provisioning login
            mController.getProvisioningCtrl().getObservable().attachObserver(this);
        }
    }

    @Override
    public IBWServiceMgtCtrlActions getEvents() {
        return this;
    }

    /**
     * Linear, case-insensitive exact match against the loaded service names. For example, "do not
     * disturb" matches a service named "Do Not Disturb", but "Do Not" matches nothing. The result
     * is false while the list is empty.
     */
    @Override
    public boolean isServiceSupported( String serviceName ) {
        boolean result = false;
        String serviceNameLowerCase = serviceName.toLowerCase();

        for ( Service service : mAvailableServices ) {
            if ( service.getName().toLowerCase().equals(serviceNameLowerCase) ) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public boolean isEnhancedCallLogsSupported() {
        return isServiceSupported("Enhanced Call Logs");
    }

    @Override
    public boolean isBasicCallLogsSupported() {
        return isServiceSupported("Basic Call Logs");
    }

    /**
     * Public entry point of the full refresh chain: services list, then per-service settings, then
     * the comm logs and contacts.
     */
    @Override
    public void reloadAllBroadWorksData() {
        loadAvailableServices();
    }

    /**
     * Runs on a new thread because the server call blocks. The failure path also ends in
     * onAvailableServicesLoaded. With the list cleared, reloadData then loads no service but still
     * notifies observers.
     */
    private void loadAvailableServices() {
        Runnable runnable = () -> {
            try {
                Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();
                mAvailableServices = BroadWorksConnectionManager.loadAvailableServices(broadWorksAccount.getStr(BwUserName),
                        broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword),
                        mSettingsCtrl.getStr(BroadWorksXsiServer));
            }
            catch ( BroadWorksException e ) {
                Log.w(TAG, e.getMessage());
                mAvailableServices.clear();
            }

            // Still runs on LoadAvailableServicesThread, after mAvailableServices has been
            // replaced or cleared, so the support checks inside reloadData see the new list.
            onAvailableServicesLoaded();
        };

        new Thread(runnable, "LoadAvailableServicesThread").start();
    }

    private void onAvailableServicesLoaded() {
        // reloadData starts its own thread, so the comm-log and contact reloads below begin
        // without waiting for the per-service settings to arrive.
        reloadData();

        //reload Enterprise Call logs
        if (mSettingsCtrl.getBool(BroadWorksEnterpriseCallLog)) {
            // Enterprise comm logs are reloaded only when the BroadWorksEnterpriseCallLog setting
            // is true; contacts are reloaded every time.
            mController.getBroadWorksCommLogCtrl().getEvents().reloadCommLogData();
        }

        mController.getBWContactCtrl().getEvents().reloadContactData();
    }

    private void reloadData() {
        // Runs on the calling thread before the worker starts, so every getter returns null until
        // the fresh values are stored.
        clearData();

        Runnable runnable = () -> {
            try {
                Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

                // Each doLoad method catches its own failure and nulls its field, so one failing
                // service does not stop the ones after it.
                if (isBroadWorksAnywhereSupported()) {
                    doLoadBroadWorksAnywhere(broadWorksAccount);
                }

                if( isCallForwardingAlwaysSupported() ) {
                    doLoadCallForwardingAlways(broadWorksAccount);
                }
                if( isCallForwardingBusySupported() ) {
                    doLoadCallForwardingBusy(broadWorksAccount);
                }
                if( isCallForwardingNoAnswerSupported() ) {
                    doLoadCallForwardingNoAnswer(broadWorksAccount);
                }
                if( isDoNotDisturbSupported() ) {
                    doLoadDoNotDisturb(broadWorksAccount);
                }
                if (isRemoteOfficeSupported()) {
                    doLoadRemoteOffice(broadWorksAccount);
                }
                if (isSimultaneousRingPersonalSupported()) {
                    doLoadSimultaneousRingPersonal(broadWorksAccount);
                }
            }
            catch ( BroadWorksException e ) {
                String message = e.getLocalizedMessage();
                // With no data connection at all, the server's error text is replaced by the
                // localized no-network message.
                if (mController.getNetworkCtrl().getEvents().getConnectionStatus() == INetworkCtrlObserver.EConnType.None) {
                    message = getContext().getString(R.string.tNoDataNetworkAvailable);
                }
                showMessage(message);
            }

            // Both events fire on every path, success or failure, so observers waiting for the
            // reload always receive onReloadDataFinished.
            fireOnDataChanged();
            fireOnReloadDataFinished();
        };

        new Thread(runnable, "ReloadAllBroadWorksDataThread").start();
    }

    /**
     * Only the per-service cache is reset. mAvailableServices stays as it is and observers are not
     * notified here.
     */
    private void clearData() {
        mCallForwardingAlways = null;
        mCallForwardingBusy = null;
        mCallForwardingNoAnswer = null;
        mDoNotDisturb = null;
        mRemoteOffice = null;
        mSimultaneousRingPersonal = null;
        mBroadWorksAnywhere = null;
    }

    /**
     * Logs the text and forwards it as a coordinated event, with the text stored in the bundle
     * under "SHOW_TOAST_KEY".
     */
    private void showMessage(String message) {
        Log.w(TAG, message);
        Bundle b = new Bundle(1);
        b.putString("SHOW_TOAST_KEY", message);
        sendCoordinatedEvent(7, b);
    }

    /**
     * Shared pattern of the doLoad methods: fetch with the account's user name, domain and
     * password and the BroadWorksXsiServer setting. On failure the field becomes null and the
     * error is shown. They throw no checked exception and fire no event, so callers decide what to
     * notify.
     */
    private void doLoadBroadWorksAnywhere( Account broadWorksAccount ) {
        try {
            mBroadWorksAnywhere = BroadWorksConnectionManager.loadBroadWorksAnywhere(broadWorksAccount.getStr(BwUserName),
                            broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));
        } catch ( BroadWorksException e ) {
            mBroadWorksAnywhere = null;
            showMessage(e.getLocalizedMessage());
        }
    }

    private void doLoadCallForwardingAlways(Account broadWorksAccount) {
        try {
            mCallForwardingAlways = BroadWorksConnectionManager.loadCallForwardingAlways(broadWorksAccount.getStr(BwUserName),
                    broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));
        }
        catch ( BroadWorksException e ) {
            mCallForwardingAlways = null;
            showMessage(e.getLocalizedMessage());
        }
    }

    private void doLoadCallForwardingBusy(Account broadWorksAccount) {
        try {
            mCallForwardingBusy = BroadWorksConnectionManager.loadCallForwardingBusy(broadWorksAccount.getStr(BwUserName),
                    broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));
        }
        catch ( BroadWorksException e ) {
            mCallForwardingBusy = null;
            showMessage(e.getLocalizedMessage());
        }
    }

    private void doLoadCallForwardingNoAnswer(Account broadWorksAccount) {
        try {
            mCallForwardingNoAnswer = BroadWorksConnectionManager.loadCallForwardingNoAnswer(broadWorksAccount.getStr(BwUserName),
                    broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));
        }
        catch ( BroadWorksException e ) {
            mCallForwardingNoAnswer = null;
            showMessage(e.getLocalizedMessage());
        }
    }

    private void doLoadDoNotDisturb(Account broadWorksAccount) {
        try {
            mDoNotDisturb = BroadWorksConnectionManager.loadDoNotDisturb(broadWorksAccount.getStr(BwUserName),
                    broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));
        }
        catch ( BroadWorksException e ) {
            mDoNotDisturb = null;
            showMessage(e.getLocalizedMessage());
        }
    }

    private void doLoadRemoteOffice(Account broadWorksAccount) {
        try {
            mRemoteOffice = BroadWorksConnectionManager.loadRemoteOffice(broadWorksAccount.getStr(BwUserName),
                    broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));
        }
        catch ( BroadWorksException e ) {
            mRemoteOffice = null;
            showMessage(e.getLocalizedMessage());
        }
    }

    private void doLoadSimultaneousRingPersonal(Account broadWorksAccount) {
        try {
            mSimultaneousRingPersonal = BroadWorksConnectionManager.loadSimultaneousRingPersonal(broadWorksAccount.getStr(BwUserName),
                    broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));
        }
        catch ( BroadWorksException e ) {
            mSimultaneousRingPersonal = null;
            showMessage(e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isBroadWorksAnywhereSupported() {
        return isServiceSupported("BroadWorks Anywhere");
    }

    @Override
    public BroadWorksAnywhere getBroadWorksAnywhere() {
        // Every getter follows this pattern: a clone() of the cached object, or null when nothing
        // is cached. Changes to the returned object do not reach the server; callers pass it to
        // the matching set method.
        return mBroadWorksAnywhere != null? mBroadWorksAnywhere.clone(): null;
    }

    /**
     * Every set method follows this pattern. The cache is updated only after the server call
     * returns, and success fires no event. On failure the cache keeps its previous value and
     * onDataChanged fires, so observers that re-read the getter see the old state.
     */
    @Override
    public void setBroadWorksAnywhere( BroadWorksAnywhere broadWorksAnywhere ) throws BroadWorksException {
        //Get the current BW account before starting the worker thread
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.setBroadWorksAnywhere(broadWorksAnywhere,
                        broadWorksAccount.getStr(BwUserName), broadWorksAccount.getStr(Domain),
                        broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));

                mBroadWorksAnywhere = broadWorksAnywhere;
            } catch ( BroadWorksException e ) {
                showMessage(e.getLocalizedMessage());
                fireOnDataChanged();
            }
        };

        new Thread(runnable, "SetBroadWorksAnywhereThread").start();
    }

    @Override
    public void loadBroadWorksAnywhere() throws BroadWorksException {
        // Any exception from the account lookup is thrown to the caller here. The server load
        // itself reports failures through showMessage on the worker thread.
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();
        Runnable runnable = () -> {
            doLoadBroadWorksAnywhere(broadWorksAccount);
            // Fires whether the load succeeded or not; on failure the getter then returns null.
            fireOnDataChanged();
        };

        new Thread(runnable, "LoadBroadWorksAnywhereThread").start();
    }

    /**
     * After a successful delete, loadBroadWorksAnywhere starts a second thread that refetches the
     * full object and then fires onDataChanged. On failure no refetch happens; observers are told
     * only to re-read the unchanged cache.
     */
    @Override
    public void deleteBWBroadWorksAnywhereLocation( String locationNumber ) throws BroadWorksException {
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.deleteBroadWorksAnywhereLocation(broadWorksAccount.getStr(BwUserName),
                        broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer), locationNumber);
                loadBroadWorksAnywhere();
            }
            catch ( BroadWorksException e ) {
                showMessage(e.getLocalizedMessage());
                fireOnDataChanged();
            }
        };

        new Thread(runnable, "DeleteBroadWorksAnywhereLocationThread").start();
    }

    /**
     * Same flow as the delete: create on the server, then refetch the whole object through
     * loadBroadWorksAnywhere, so the cache reflects whatever the server stored.
     */
    @Override
    public void createBWBroadWorksAnywhereLocation( BroadWorksAnywhereLocation broadWorksAnywhereLocation ) throws BroadWorksException {
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.createBroadWorksAnywhereLocation(broadWorksAnywhereLocation,
                        broadWorksAccount.getStr(BwUserName), broadWorksAccount.getStr(Domain),
                        broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));
                loadBroadWorksAnywhere();
            }
            catch ( BroadWorksException e ) {
                showMessage(e.getLocalizedMessage());
                fireOnDataChanged();
            }
        };

        new Thread(runnable, "CreateBroadWorksAnywhereLocationThread").start();
    }

    @Override
    public boolean isCallForwardingAlwaysSupported() {
        return isServiceSupported("Call Forwarding Always");
    }

    @Override
    public CallForwardingAlways getCallForwardingAlways() {
        return mCallForwardingAlways != null? mCallForwardingAlways.clone(): null;
    }

    @Override
    public void setCallForwardingAlways( CallForwardingAlways callForwardingAlways ) throws BroadWorksException {
        //Get the current BW account before starting the worker thread
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.setCallForwardingAlways(callForwardingAlways,
                        broadWorksAccount.getStr(BwUserName), broadWorksAccount.getStr(Domain),
                        broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));

                mCallForwardingAlways = callForwardingAlways;
            } catch ( BroadWorksException e ) {
                showMessage(e.getLocalizedMessage());
                fireOnDataChanged();
            }
        };

        new Thread(runnable, "SetCallForwardingAlwaysThread").start();
    }

    /**
     * Every load method follows this pattern: capture the account on the caller's thread, then
     * fetch and fire onDataChanged on a worker, even when the fetch failed and nulled the field.
     */
    @Override
    public void loadCallForwardingAlways() throws BroadWorksException {
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();
        Runnable runnable = () -> {
            doLoadCallForwardingAlways(broadWorksAccount);
            fireOnDataChanged();
        };

        new Thread(runnable, "LoadCallForwardingAlwaysThread").start();
    }

    @Override
    public boolean isCallForwardingBusySupported() {
        return isServiceSupported("Call Forwarding Busy");
    }

    @Override
    public CallForwardingBusy getCallForwardingBusy() {
        return mCallForwardingBusy != null? mCallForwardingBusy.clone(): null;
    }

    @Override
    public void setCallForwardingBusy( CallForwardingBusy callForwardingBusy ) throws BroadWorksException {
        //Get the current BW account before starting the worker thread
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.setCallForwardingBusy(callForwardingBusy,
                        broadWorksAccount.getStr(BwUserName), broadWorksAccount.getStr(Domain),
                        broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));

                mCallForwardingBusy = callForwardingBusy;
            } catch ( BroadWorksException e ) {
                showMessage(e.getLocalizedMessage());
                fireOnDataChanged();
            }
        };

        new Thread(runnable, "SetCallForwardingBusyThread").start();
    }

    @Override
    public void loadCallForwardingBusy() throws BroadWorksException {
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();
        Runnable runnable = () -> {
            doLoadCallForwardingBusy(broadWorksAccount);
            fireOnDataChanged();
        };

        new Thread(runnable, "LoadCallForwardingBusyThread").start();
    }

    @Override
    public boolean isCallForwardingNoAnswerSupported() {
        return isServiceSupported("Call Forwarding No Answer");
    }

    @Override
    public CallForwardingNoAnswer getCallForwardingNoAnswer() {
        return mCallForwardingNoAnswer != null? mCallForwardingNoAnswer.clone(): null;
    }

    @Override
    public void setCallForwardingNoAnswer( CallForwardingNoAnswer callForwardingNoAnswer ) throws BroadWorksException {
        //Get the current BW account before starting the worker thread
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.setCallForwardingNoAnswer(callForwardingNoAnswer,
                        broadWorksAccount.getStr(BwUserName), broadWorksAccount.getStr(Domain),
                        broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));

                mCallForwardingNoAnswer = callForwardingNoAnswer;
            } catch ( BroadWorksException e ) {
                showMessage(e.getLocalizedMessage());
                fireOnDataChanged();
            }
        };

        new Thread(runnable, "SetCallForwardingNoAnswerThread").start();
    }

    @Override
    public void loadCallForwardingNoAnswer() throws BroadWorksException {
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();
        Runnable runnable = () -> {
            doLoadCallForwardingNoAnswer(broadWorksAccount);
            fireOnDataChanged();
        };

        new Thread(runnable, "LoadCallForwardingNoAnswerThread").start();
    }

    @Override
    public boolean isDoNotDisturbSupported() {
        return isServiceSupported("Do Not Disturb");
    }

    @Override
    public DoNotDisturb getDoNotDisturb() {
        return mDoNotDisturb != null? mDoNotDisturb.clone(): null;
    }

    @Override
    public void setDoNotDisturb( DoNotDisturb doNotDisturb ) throws BroadWorksException {
        //Get the current BW account before starting the worker thread
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.setDoNotDisturb(doNotDisturb,
                        broadWorksAccount.getStr(BwUserName), broadWorksAccount.getStr(Domain),
                        broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));

                mDoNotDisturb = doNotDisturb;
            } catch ( BroadWorksException e ) {
                showMessage(e.getLocalizedMessage());
                fireOnDataChanged();
            }
        };

        new Thread(runnable, "SetDoNotDisturbThread").start();
    }

    @Override
    public void loadDoNotDisturb() throws BroadWorksException {
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();
        Runnable runnable = () -> {
            doLoadDoNotDisturb(broadWorksAccount);
            fireOnDataChanged();
        };

        new Thread(runnable, "LoadDoNotDisturbThread").start();
    }

    @Override
    public boolean isRemoteOfficeSupported() {
        return isServiceSupported("Remote Office");
    }

    @Override
    public RemoteOffice getRemoteOffice() {
        return mRemoteOffice != null? mRemoteOffice.clone(): null;
    }

    @Override
    public void setRemoteOffice( RemoteOffice remoteOffice ) throws BroadWorksException {
        //Get the current BW account before starting the worker thread
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.setRemoteOffice(remoteOffice, broadWorksAccount.getStr(BwUserName),
                                broadWorksAccount.getStr(Domain), broadWorksAccount.getStr(BwPassword),
                                mSettingsCtrl.getStr(BroadWorksXsiServer));
                mRemoteOffice = remoteOffice;
            } catch ( BroadWorksException e ) {
                showMessage(e.getLocalizedMessage());
                fireOnDataChanged();
            }
        };

        new Thread(runnable, "SetRemoteOfficeThread").start();
    }

    @Override
    public void loadRemoteOffice() throws BroadWorksException {
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();
        Runnable runnable = () -> {
            doLoadRemoteOffice(broadWorksAccount);
            fireOnDataChanged();
        };

        new Thread(runnable, "LoadRemoteOfficeThread").start();
    }

    @Override
    public boolean isSimultaneousRingPersonalSupported() {
        return isServiceSupported("Simultaneous Ring Personal");
    }

    @Override
    public SimultaneousRingPersonal getSimultaneousRingPersonal() {
        return mSimultaneousRingPersonal != null ? mSimultaneousRingPersonal.clone() : null;
    }

    @Override
    public void setSimultaneousRingPersonal( SimultaneousRingPersonal simultaneousRingPersonal ) throws BroadWorksException {
        //Get the current BW account before starting the worker thread
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.setSimultaneousRingPersonal(simultaneousRingPersonal,
                        broadWorksAccount.getStr(BwUserName), broadWorksAccount.getStr(Domain),
                        broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));

                mSimultaneousRingPersonal = simultaneousRingPersonal;
            } catch ( BroadWorksException e ) {
                showMessage(e.getLocalizedMessage());
                fireOnDataChanged();
            }
        };

        new Thread(runnable, "SetSimultaneousRingPersonalThread").start();
    }

    @Override
    public void loadSimultaneousRingPersonal() throws BroadWorksException {
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();
        Runnable runnable = () -> {
            doLoadSimultaneousRingPersonal(broadWorksAccount);
            fireOnDataChanged();
        };

        new Thread(runnable, "LoadSimultaneousRingPersonalThread").start();
    }

    /**
     * Asks the server to place a call to phoneNumber. Success stamps mLastEnterpriseCallTime for a
     * later isEnterpriseCallTimePeriod check, and failure resets it to -1. No observer event is
     * fired either way.
     */
    @Override   
    public void callEnterpriseNumber( String phoneNumber ) throws BroadWorksException {
        Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();

        Runnable runnable = () -> {
            try {
                BroadWorksConnectionManager.callEnterpriseNumber(phoneNumber,
                        broadWorksAccount.getStr(BwUserName), broadWorksAccount.getStr(Domain),
                        broadWorksAccount.getStr(BwPassword), mSettingsCtrl.getStr(BroadWorksXsiServer));
                mLastEnterpriseCallTime = System.currentTimeMillis();
            }
            catch ( BroadWorksException e ) {
                mLastEnterpriseCallTime = -1;
                showMessage(e.getLocalizedMessage());
            }
        };

        new Thread(runnable, "CallEnterpriseNumberThread").start();
    }

    /**
     * Example: a call succeeds at t=10000 ms and the check runs at t=13000 ms. 3000 < 5000, so it
     * returns true. A second check right after returns false, because the first one reset the
     * stamp to -1. A failed call also yields false.
     */
    @Override
    public boolean isEnterpriseCallTimePeriod() {
        //check whether the last enterprise call was performed less than 5 seconds ago; the stored time is consumed
        long tempLastEnterpriseCallTime = mLastEnterpriseCallTime;
        mLastEnterpriseCallTime = -1;
        return tempLastEnterpriseCallTime >= 0 &&
                (System.currentTimeMillis() - tempLastEnterpriseCallTime) < ENTERPRISE_CALL_TIME_PERIOD;
    }

    /**
     * Both fire methods are invoked from the worker threads started in this class, not from the
     * thread that made the original request.
     */
    private void fireOnDataChanged() {
        notifyObserver(IBWServiceMgtCtrlObserver::onDataChanged);
    }

    private void fireOnReloadDataFinished() {
        notifyObserver(IBWServiceMgtCtrlObserver::onReloadDataFinished);
    }

    /**
     * Account callbacks are received but all ignored; the account is read on demand through
     * mBroadworksCtrl instead.
     */
    @Override
    public void onAccountStatusChanged(Account account, boolean isPushTunnel) {}

    @Override
    public void onPrimaryAccountChanged(Account primaryAccount) {}

    @Override
    public void onAccountsChanged(AccountsChangeInfo changes) {}

    @Override
    public void onAccountVMNumberChanged(VoiceMail vmInfo) {}

    @Override
    public void onVpnConnectionFailed(int failureReason, String accountNameOrServer) {}

    /**
     * A login stores the credentials and starts the full reload; a logout only empties the
     * per-service cache.
     */
    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
        if (loginState == EProvisioningLoginState.LoggedIn) {
            //Set the BW XSI credentials, falling back to the provisioning credentials
            String bwUserName = mSettingsCtrl.getStr(ESetting.BroadWorksXsiUsername);
            String bwPassword = mSettingsCtrl.getStr(ESetting.BroadWorksXsiPassword);
            // The fallback happens when either XSI value is empty, and both values are then
            // replaced together, so an XSI user name is never paired with a provisioning password.
            if (TextUtils.isEmpty(bwUserName) || TextUtils.isEmpty(bwPassword)) {
                bwUserName = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
                bwPassword = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
            }
            // Null from either source skips the update and the reload, but empty strings pass this
            // check.
            if (bwUserName != null && bwPassword != null) {
                try {
                    Account broadWorksAccount = mBroadworksCtrl.getBroadWorksAccount();
                    broadWorksAccount.set(BwUserName, bwUserName);
                    broadWorksAccount.set(BwPassword, bwPassword);
                    // The account is saved with the new credentials before the reload, because
                    // every later server call reads them back from this account.
                    mController.getAccountsCtrl().getEvents().changeAccount(broadWorksAccount, true);

                    reloadAllBroadWorksData();
                } catch (BroadWorksException e) {
                    // A failed account lookup is only logged; no reload is started in that case.
                    Log.i(TAG, e.getMessage());
                }
            }
        }
        else if (loginState == EProvisioningLoginState.LoggedOut) {
            // The available services list and observers are left untouched; only the cached
            // per-service values are dropped.
            clearData();
        }
    }

    @Override
    public void onProvisioningError(ProvisioningError mProvError) {}

    @Override
    public void onSettingsChanged(Set<ESetting> changedSettings) {
        // Mirrors the check in onStartCtrl. The provisioning observer is attached when the feature
        // becomes enabled and detached when it is disabled, so logins are acted on only while the
        // feature is on.
        if (changedSettings.contains(ESetting.BroadWorksEnabled)) {
            if(mBroadworksCtrl.isBroadworksEnabled()) {
                mController.getProvisioningCtrl().getObservable().attachObserver(this);
            }
            else {
                mController.getProvisioningCtrl().getObservable().detachObserver(this);
            }
        }
    }

    @Override
    public void onOwnerChanged() {}
}

/*
 * Binds the IM layer's process-wide ChatApi and ImData instances to the controller lifecycle.
 * onStartCtrl reads the settings and registers as an observer of the accounts, billing and migrate
 * controllers, and of provisioning when that feature is on. onReadyCtrl creates the chat API,
 * onStackManagerInitialized hands it the SIP stack, and onDestroyCtrl destroys both instances and
 * detaches the observers. The field mOwner, rewritten on provisioning login and logout, selects
 * which IM data store getImData returns. Account changes keep each XMPP account's remote-sync flag
 * matched to what ImpsUtils computes.
 */
package com.lanvino.common.controller.im;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.controller.im.refactoring.ChatApi;
import com.lanvino.common.controller.im.refactoring.IChatApi;
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.ImData;
import com.lanvino.common.controller.migrate.IMigrateCtrlObserver;
import com.lanvino.common.controller.migrate.MigrateImport;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;

import java.util.concurrent.locks.ReentrantLock;

public class ImController extends RCtrlBase<IImCtrlObserver, IImCtrlEvents> implements
        IImCtrlEvents, IAccountsCtrlObserver, IProvisioningCtrlObserver, IBillingCtrlObserver, IMigrateCtrlObserver {

    private static final String LOG_TAG = ImController.class.getSimpleName();
    private static final String LOG_DEBUG = "DEBUG1 ";
    public static final int MAX_GROUP_CHAT_PARTICIPANTS = 10;

    private final ReentrantLock mImUpdatingLock = new ReentrantLock();
    /**
     * Owner address passed to ImData on every lookup, so changing it switches which IM database is
     * served.
     */
    private String mOwner = "";
    private IController mCtrl;
    private ISettingsCtrlActions mSettingsCtrl;
    /**
     * Kept so the stack can be handed to ChatApi again after a provisioning login.
     */
    private SipStackManager mStackManager;

    private boolean mSMSSyncEnabled;
    private boolean mFeatureProvisioning;

    public ImController(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStartCtrl(IController ctrl) {
        super.onStartCtrl(ctrl);
        mCtrl = ctrl;
        mSettingsCtrl = mCtrl.getSettingsCtrl().getEvents();
        mSMSSyncEnabled = mSettingsCtrl.getBool(ESetting.FeatureRogersSmsSync);
        // Read once here, so the provisioning attach below and the detach in onDestroyCtrl use the
        // same value and stay paired.
        mFeatureProvisioning = mSettingsCtrl.getBool(ESetting.FeatureProvisioning);
        mCtrl.getAccountsCtrl().getObservable().attachObserver(this);
        mCtrl.getBillingCtrl().getObservable().attachObserver(this);
        mCtrl.getMigrateCtrl().getObservable().attachObserver(this);

        if (mFeatureProvisioning) {
            mCtrl.getProvisioningCtrl().getObservable().attachObserver(this);
        }
    }

    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();
        // The returned instance is discarded; the call is made only so that ChatApi exists before
        // it is first used.
        getChatApi(); //initializes chat api
    }

    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
        super.onStackManagerInitialized(stackManager);

        mStackManager = stackManager;
        ChatApi.getInstance(getContext()).setStackManager(stackManager);
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();
        Log.d(LOG_TAG, "shutdown()");
        // The singletons are destroyed before detaching, so a later getChatApi or getImData call
        // would build fresh instances.
        ChatApi.destroyInstance();
        ImData.destroyInstance();
        mCtrl.getAccountsCtrl().getObservable().detachObserver(this);
        mCtrl.getBillingCtrl().getObservable().detachObserver(this);
        mCtrl.getMigrateCtrl().getObservable().detachObserver(this);

        if (mFeatureProvisioning) {
            mCtrl.getProvisioningCtrl().getObservable().detachObserver(this);
        }
    }

    @Override
    public IImCtrlEvents getEvents() {
        return this;
    }

    @Override
    public void switchStorage(boolean unlocked) {
        super.switchStorage(unlocked);
    }

    @Override
    public void onAccountStatusChanged(Account account, boolean enabled) {
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo accsInfo) {
        // The setting is read again on each change instead of being cached at start.
        boolean imSync = mSettingsCtrl.getBool(ESetting.FeatureRemoteSync);
        for(Account acc : accsInfo.getChangedAccounts()) {
            // Only XMPP accounts are checked, and only when remote sync is enabled as a feature.
            if(imSync && acc.getType() == EAccountType.Xmpp) {
                boolean current = acc.getBool(EAccountSetting.RemoteSyncEnabled);
                boolean desired = ImpsUtils.remoteSyncEnabledForAcc(acc);
                // The setter is called only on a mismatch, so an account whose flag already equals
                // the computed value is left untouched.
                if(current != desired) {
                    ImpsUtils.setRemoteSyncForAcc(acc);
                }
            }
        }
    }

    @Override
    public void onPrimaryAccountChanged(Account account) {
    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail vmail) {
    }

    @Override
    public void onVpnConnectionFailed(int state, String error) {
    }

    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
        if(loginState == EProvisioningLoginState.LoggedIn) {
            if(!TextUtils.isEmpty(mOwner)) {
                String oldOwner = mOwner;
            }
            // The provisioning username becomes the new owner, and getInstance is called with it
            // so that owner's IM database is opened at once.
            mOwner = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
            ImData.getInstance(getContext(), mOwner); // load IM db for new owner address
            // mStackManager is null if the stack was not initialized yet, in which case ChatApi is
            // given null here.
            ChatApi.getInstance(getContext()).setStackManager(mStackManager);

        }
        else if(loginState == EProvisioningLoginState.LoggedOut) {
            // Clearing the owner on logout makes later getImData calls use the store for the
            // cleared owner, not the previous user's.
            mOwner = "";
            ImData.getInstance(getContext(), mOwner); // load IM db for new owner address
        }
    }

    @Override
    public void onProvisioningError(ProvisioningError error) {
    }

    @Override
    public void onInitialisationFinished() {
    }

    @Override
    public void onItemPurchasedStateChange(EBillingItem item, boolean bIsPurchased) {
        // The callback only logs, and any exception is caught so it does not propagate to the
        // billing controller.
        try {
            Log.v(LOG_TAG, "onItemPurchasedStateChange");
            if (item == EBillingItem.IMPSFeature) {
                Log.v(LOG_TAG, "IMPS");
            }
        } catch (Exception e) {
            Log.v(LOG_TAG,"e: " + e);
        }
    }

    @Override
    public void onBillingNotificationPending() {

    }

    @Override
    public void onSubscriptionStateChanged() {

    }

    @Override
    public void onImportStateChanged(MigrateImport.EMigrateImportState state) {

    }

    private String fixAddress(String address, @NonNull Account acc) {
        //replace a numeric remote domain with the account domain if that one is a name
        String user = null, domain = null;
        if(!address.contains("@")) {
            user = address;
            address = ImpsUtils.getAddressWithDomain(address, acc.getStr(EAccountSetting.Domain));
        }
        else {
            int atIdx = address.indexOf("@");
            if(atIdx > -1) {
                user = address.substring(0, atIdx);
                String remDomain = address.substring(atIdx + 1);
                String accDomain = acc.getStr(EAccountSetting.Domain);
                String IPV4REGEX = "[0-9.:]+$";
                if(remDomain.matches(IPV4REGEX) && !accDomain.matches(IPV4REGEX)) {
                    Log.d(LOG_TAG, "replace domain with " + accDomain);
                    address = address.substring(0, atIdx);
                    address = ImpsUtils.getAddressWithDomain(address, accDomain);
                }
            }
        }

        //sanitize the user part if it is a phone number
        if(user != null && Validator.isValidPhoneNumber(user)) {
            user = Validator.getSanitizedPhoneNumber(user);
            // The domain is taken from the address as rewritten above, so a replaced or appended
            // domain survives the sanitizing step.
            int atIdx = address.indexOf("@");
            if (atIdx > -1) {
                domain = address.substring(atIdx + 1);
            }
            address = user;
            if (domain != null) {
                address += "@" + domain;
            }
        }
        return address;
    }

    @Override
    public IChatApi getChatApi() {
        return ChatApi.getInstance(getContext());
    }

    @Override
    public IImData getImData() {
        // The current mOwner is passed on every call, so callers always get the store for the
        // owner set by the latest login or logout.
        return ImData.getInstance(getContext(), mOwner);
    }

}

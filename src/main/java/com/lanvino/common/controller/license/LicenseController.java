/*
 * Decides whether the app is licensed and drives validation of the SDK license against a license
 * server. onStartCtrl wires in the settings, accounts and billing controllers, builds the feature
 * manager and attaches to network, accounts and provisioning events; onStackManagerInitialized
 * then registers this object with the SDK licensing API. isLicensed combines the base license
 * type, the lazily created AML controller and, when enabled, the billing subscription. SDK
 * validation starts from switchStorage or from an account registering, and mSdkLicenseChecked, set
 * by the success and failure callbacks and cleared when the provisioning user changes, limits it
 * to one server answer per user.
 */
package com.lanvino.common.controller.license;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.os.UserManagerCompat;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.billing.BillingUtils;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.license.aml.AmlLicenseContoller;
import com.lanvino.common.controller.license.aml.IAmlLicenceObserver;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.license.features.FeatureManager;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.rendator.sdk.CpLicensing;
import com.rendator.sdk.CpLicensingApi;
import com.rendator.sdk.handler.CpLicensingHandler;
import com.rendator.sdk.pb.Licensing;

import java.io.File;
import java.util.Locale;

/**
 * Serves as its own actions object (getEvents returns this) and as the handler for licensing,
 * network, accounts, provisioning and AML callbacks, so all of them share the fields below.
 */
public class LicenseController extends RCtrlBase<ILicenseCtrlObserver, ILicenseCtrlActions>
        implements ILicenseCtrlActions, CpLicensingHandler, INetworkCtrlObserver, IAccountsCtrlObserver,
        IProvisioningCtrlObserver, IAmlLicenceObserver {
    private static final String LOG_TAG = LicenseController.class.getSimpleName();

    private IController mCtrl;

    private ISettingsCtrlActions mSettingsCtrl;
    private IAccountsCtrlActions mAccountsCtrl;
    private IBillingCtrlActions mBillingController;
    private CpLicensingApi mLicensingApi;

    /**
     * Last known connection type; onDataConnected compares against it to detect a move from no
     * connection to a connected one.
     */
    private INetworkCtrlObserver.EConnType mConnType;
    /**
     * Created on first use by getAmlLicenseCtrl and null until then, which is why onDestroyCtrl
     * checks it before shutting it down.
     */
    private AmlLicenseContoller mAilLicenseController;
    private FeatureManager mFeatureManager;
    /**
     * Becomes true once the license server answers with success or failure; validateSdkLicense
     * does nothing while it is true.
     */
    private boolean mSdkLicenseChecked;
    /**
     * Provisioning username seen at the last LoggedIn event; it starts null, so the first login
     * with a non-null username counts as a change.
     */
    private String mUser;

    public LicenseController(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStartCtrl(IController aCtrl) {
        super.onStartCtrl(aCtrl);
        mCtrl = aCtrl;
        // Settings, accounts and billing actions are fetched through each controller's events
        // object, and must be in place before FeatureManager is built and before any license check
        // uses them.
        mSettingsCtrl = (ISettingsCtrlActions) mCtrl.getSettingsCtrl().getEvents();
        mAccountsCtrl = (IAccountsCtrlActions) mCtrl.getAccountsCtrl().getEvents();
        mBillingController = (IBillingCtrlActions) mCtrl.getBillingCtrl().getEvents();
        mFeatureManager = new FeatureManager(mSettingsCtrl, mBillingController, getContext());

        mCtrl.getNetworkCtrl().getObservable().attachObserver(this);
        mCtrl.getAccountsCtrl().getObservable().attachObserver(this);
        mCtrl.getProvisioningCtrl().getObservable().attachObserver(this);

        // Seeds the connection type so the first onDataConnected can tell whether it follows a
        // disconnected state.
        mConnType = ((INetworkCtrlEvents) mCtrl.getNetworkCtrl().getEvents()).getConnectionStatus();
    }

    private AmlLicenseContoller getAmlLicenseCtrl() {
        if (mAilLicenseController == null) {
            mAilLicenseController = new AmlLicenseContoller(getContext(), this, mSettingsCtrl);
        }
        return mAilLicenseController;
    }

    @Override
    public void onStackManagerInitialized(@NonNull final SipStackManager ipStackManager) {
        super.onStackManagerInitialized(ipStackManager);
        // Get the licensing API
        mLicensingApi = CpLicensingApi.get(ipStackManager.getSipPhone());
        mLicensingApi.addHandler(this);
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();
        if (mAilLicenseController != null) {
            mAilLicenseController.shutDown();
        }
        mCtrl.getNetworkCtrl().getObservable().detachObserver(this);
        mCtrl.getAccountsCtrl().getObservable().detachObserver(this);
        mCtrl.getProvisioningCtrl().getObservable().detachObserver(this);
        mFeatureManager.destroy();

        SipStackManager sm = getStackManager();
        // The handler was added only once a stack manager existed, so its removal is tied to the
        // same condition.
        if (sm != null) {
            mLicensingApi.removeHandler(this);
        }
    }

    @Override
    public void switchStorage(boolean freshStart) {
        super.switchStorage(freshStart);
        // Before the stack manager is initialized there is no licensing API to validate with; the
        // flag inside validateSdkLicense still stops a second run.
        if (mLicensingApi != null) {
            validateSdkLicense();
        }
    }

    /**
     * 1st is base license - required. 2nd is specific subscription - optional
     */
    @Override
    public boolean isLicensed() {
        // Free and trial types pass unconditionally; only the market type consults the AML license
        // and, if subscription licensing is on, the billing subscription as well. Example: market
        // type, AML licensed, subscription licensing enabled but not subscribed gives false.
        EBaseLicenseType blt = LicenseUtil.getAppBaseLicenseType(getContext());
        switch (blt) {
            case eFree: // it is ok for Free version...
                return true;
            case eTrial: // it is ok for Trial version...
                return true;
            case eAndroidMarket:
                Log.d(blt.getLicenseTypeString() + " version, licensed = " + getAmlLicenseCtrl().isLicensed());

                if (isSubscriptionLicensingEnabled()) {
                    // check subscription also
                    return (getAmlLicenseCtrl().isLicensed() && mBillingController.isSubscribed());
                } else {
                    // only base license required
                    return getAmlLicenseCtrl().isLicensed();
                }
            default:
                Log.e("Invalid base license type!");
                return false;
        }
    }

    @Override
    public boolean checkFeature(@NonNull EFeature feature) {
        return mFeatureManager.check(feature);
    }

    @Override
    public boolean isFeatureAvailable(@NonNull EFeature feature) {
        return mFeatureManager.isAvailable(feature);
    }

    public boolean isSubscriptionLicensingEnabled() {
        // Both the billing platform and the FeatureSubscriptionLicensing setting must allow it;
        // either one off means only the base license counts.
        return BillingUtils.isBillingAvailable() && mSettingsCtrl.getBool(ESetting.FeatureSubscriptionLicensing);
    }

    @Override
    public ILicenseCtrlActions getEvents() {
        return this;
    }

    void fireOnRequestedLicenseNotAllowed() {
        notifyObserver(ILicenseCtrlObserver::onLicenseNotAllowed);
    }

    private void fireOnSdkLicenseValidateFailure(final String aTitle, final String aMessage) {
        notifyObserver(observer -> observer.onSdkLicenseValidateFailure(aTitle, aMessage));
    }

    @Override
    public void onAllow() {
    }

    @Override
    public void onDontAllow() {
        // A denial from the AML license check is passed to observers as onLicenseNotAllowed, while
        // onAllow needs no action.
        fireOnRequestedLicenseNotAllowed();
    }

    @Override
    public void onDataConnected(EConnType connType) {
        // Refreshes the market license only on a move from no connection to a connection and only
        // while it is not yet licensed; a switch between two connected types does not trigger it.
        if (LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eAndroidMarket &&
                mConnType == EConnType.None && connType != EConnType.None) {
            if (!getAmlLicenseCtrl().isLicensed()) {
                getAmlLicenseCtrl().Refresh();
            }
        }
        // Recorded after the check so the comparison above uses the previous type.
        mConnType = connType;
    }

    @Override
    public void onDataDisconnected() {
        mConnType = EConnType.None;
    }

    @Override
    public void onConnectionLost(String reason) {
    }

    @Override
    public void onAccountStatusChanged(Account aAccount, boolean aPushTunnel) {
        // An account becoming registered starts validation only while no server answer has been
        // recorded for the current user.
        if (!mSdkLicenseChecked && aAccount.getAccountStatus().isRegistered()) {
            validateSdkLicense();
        }
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo aAccChangeInfo) {
    }

    @Override
    public void onPrimaryAccountChanged(Account aAccount) {
    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail aVM) {
    }

    @Override
    public void onVpnConnectionFailed(int reason, String message) {
    }

    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState aNewState) {
        if (aNewState == EProvisioningLoginState.LoggedIn) {
            String user = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
            // A different username forces a new SDK validation on the next trigger; the same user
            // logging in again keeps the earlier result.
            if (!TextUtils.equals(user, mUser)) {
                mUser = user;
                mSdkLicenseChecked = false;
            }
        }
    }

    @Override
    public void onProvisioningError(ProvisioningError aError) {
    }

    /**
     * CpLicensingHandler interface
     */
    @Override
    public void onValidateLicensesSuccess(CpLicensing licensing, Licensing.LicensingEvents.ValidateLicensesSuccessEvent succesEvt) {
        Log.d(LOG_TAG, "Validate SDK Licenses - onValidateLicensesSuccess");
        // Success and failure both end the check for this user; onError leaves the flag unchanged,
        // so a later trigger tries again.
        mSdkLicenseChecked = true;
    }


    @Override
    public void onValidateLicensesFailure(CpLicensing licensing, Licensing.LicensingEvents.ValidateLicensesFailureEvent failureEvt) {
        String errCode = "";
        int errorCode = failureEvt.getErrorCode();
        // A negative code is shown as text: code 42 gives "42" and -1 gives "no error code".
        if (errorCode > -1) {
            errCode += errorCode;
        } else {
            errCode = "no error code";
        }
        Log.d(LOG_TAG, "Validate SDK Licenses - onValidateLicensesFailure " + errCode);
        mSdkLicenseChecked = true;

        int status = failureEvt.getStatus();
        // Observers are told only for non-negative statuses below 6 or equal to 12; for example
        // status 3 or 12 produces the message, while status 7 or -1 is only logged.
        if (status > -1 && (status < 6 || status == 12)) {  // notify the user only for these statuses
            String title = getContext().getString(R.string.tLicenseErrorTitle);
            String notValidAnymore = getContext().getString(R.string.tLicenseNoLongerValid);
            String contactProvider = getContext().getString(R.string.tContactServiceProvider);
            // With error code 42 this builds the no-longer-valid text, ": 42", a line break, then
            // the contact-provider text.
            String fullError = notValidAnymore + ": " + errCode + "\n" + contactProvider;
            fireOnSdkLicenseValidateFailure(title, fullError);
        }
    }

    @Override
    public void onError(CpLicensing licensing, Licensing.LicensingEvents.ErrorEvent errorEvt) {
        String errCode = "";
        // The error is only logged; mSdkLicenseChecked stays as it was.
        if (errorEvt.getErrorText() != null) {
            errCode += errorEvt.getErrorText();
        } else {
            errCode = "no error text";
        }
        Log.d(LOG_TAG, "Validate SDK Licenses - onError: " + errCode);
    }

    /**
     * CpLicensingHandler interface end
     */

    private void validateSdkLicense() {
        if (!mSdkLicenseChecked) {
            Log.d(LOG_TAG, "validateSdkLicense");

            // License not configured, so skip validation
            String licesnceKey = mSettingsCtrl.getStr(ESetting.LtsProductionKey);

            // Returning here leaves the flag false, so every later trigger checks the key again.
            if (TextUtils.isEmpty(licesnceKey)) {
                Log.d(LOG_TAG, "validateSdkLicense - license key not defined, skipping");
                return;
            }
            CpLicensing lp = mLicensingApi.CreateLicensing();
            Licensing.LicensingApi.LicensingClientSettings lcSettings = new Licensing.LicensingApi.LicensingClientSettings();
            lcSettings.setClientVersion(Utils.Build.getFullVersion(getContext()));
            lcSettings.setLicenseUrl(mSettingsCtrl.getStr(ESetting.CpLicenseServerUrl));
            lcSettings.addLicenseKeys(licesnceKey);

            // Add account info
            for (Account acc: mAccountsCtrl.getAccounts()) {
                Licensing.LicensingApi.AccountInfo accInfo = new Licensing.LicensingApi.AccountInfo();
                accInfo.setDefaultAccount(mAccountsCtrl.isPrimaryAccount(acc));
                accInfo.setEnabled(acc.isEnabled());
                // A fixed locale keeps the upper-casing independent of the device's locale.
                accInfo.setType(acc.getType().toString().toUpperCase(Locale.CANADA));
                accInfo.setUser("sip:" + acc.getStr(EAccountSetting.UserName) + "@" + acc.getStr(EAccountSetting.Domain));
                lcSettings.addAccounts(accInfo);
            }

            File licCache;

            // Use device-protected storage while the user is still locked
            if (Build.VERSION.SDK_INT >= 24 && !UserManagerCompat.isUserUnlocked(getContext())) {
                Context deProtected = getContext().createDeviceProtectedStorageContext();
                licCache = Factories.getIOFactory().newFile(deProtected.getFilesDir(), "LtsCache");
            } else {
                licCache = Factories.getIOFactory().newFile(getContext().getFilesDir(), "LtsCache");
            }

            // A failed mkdirs is only logged; the path is still passed to the licensing settings.
            if (!licCache.exists()) {
                if (!licCache.mkdirs()) {
                    Log.e(LOG_TAG, "Unable to create directory: " + licCache.getAbsolutePath());
                }
            }

            lcSettings.setLicenseDocumentLocation(licCache.getAbsolutePath());
            lcSettings.setBrand(mSettingsCtrl.getStr(ESetting.BaseLicenseBrand));

            String user = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
            // A null or empty username is sent as an empty string.
            if (TextUtils.isEmpty(user)) {
                user = "";
            }
            lcSettings.setUser(user);

            lcSettings.setOsVersion("Android " + Utils.getDevice(getContext()).getFirmwareVersion() + " (API Level " + Build.VERSION.SDK_INT +")");

            // Settings must be applied before ValidateLicenses; the outcome arrives later through
            // onValidateLicensesSuccess, onValidateLicensesFailure or onError.
            lp.ApplySettings(lcSettings);
            lp.ValidateLicenses();
        }
    }
}

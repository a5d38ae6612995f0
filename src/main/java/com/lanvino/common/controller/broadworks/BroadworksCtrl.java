/*
 * Decides whether BroadWorks features are available and resolves the account used for them,
 * filling in its BroadWorks credentials when they are missing. It depends on the settings,
 * accounts and billing controllers it fetches in onStartCtrl(), so its API methods need that call
 * to have run first. It serves as its own events interface through getEvents().
 */
package com.lanvino.common.controller.broadworks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.util.broadworks.BroadWorksException;

public class BroadworksCtrl
        extends RCtrlBase<IBroadworksCtrlObserver, IBroadworksCtrlActions>
        implements IBroadworksCtrlActions {

    /**************************************************************************************************
     * MAIN
     **************************************************************************************************/

    public BroadworksCtrl(@NonNull Context context) {
        super(context);
    }

    /**************************************************************************************************
     * LIFECYCLE
     **************************************************************************************************/

    @Override
    public IBroadworksCtrlActions getEvents() {
        return this;
    }

    @Override
    public void onStartCtrl(IController aController) {
        super.onStartCtrl(aController);
        mSettingsCtrl = aController.getSettingsCtrl().getEvents();
        mAccountsCtrl = aController.getAccountsCtrl().getEvents();
        // The cast requires the billing controller's events object to implement
        // IBillingCtrlActions; isBroadworksEnabled() reads it.
        mBillingCtrl = (IBillingCtrlActions) aController.getBillingCtrl().getEvents();
    }

    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();
    }

    @Override
    public void onDestroyCtrl() {
        // After this, API calls find the accounts and settings fields null.
        mAccountsCtrl = null;
        mSettingsCtrl = null;
        super.onDestroyCtrl();
    }

    /**************************************************************************************************
     * API
     **************************************************************************************************/

    @Override
    public boolean isBroadworksEnabled() {
        // True only when both BroadWorks settings are on and one of these holds: a free or trial
        // base license, the auto-buy setting, or a purchased BroadWorks item. Example: both flags
        // on, a paid license, auto-buy off and no purchase gives false. The billing check runs
        // last, and only when the earlier conditions fail.
        return mSettingsCtrl.getBool(ESetting.FeatureBroadWorks)
                && mSettingsCtrl.getBool(ESetting.BroadWorksEnabled)
                && (LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eFree
                || LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eTrial
                || mSettingsCtrl.getBool(ESetting.FeatureAutoBuyBW)
                || mBillingCtrl.isPurchased(EBillingItem.BroadWorksFeature));
    }

    @Override
    public Account getBroadWorksAccount() throws BroadWorksException {
        // The stored BroadWorks account id is looked up first; if it matches nothing, the primary
        // account is used.
        Account broadWorksAccount =
                mAccountsCtrl.getAccount(mSettingsCtrl.getStr(ESetting.BroadWorksAccountId));
        if (broadWorksAccount == null) {
            broadWorksAccount = mAccountsCtrl.getPrimaryAccount();
            if(broadWorksAccount == null) {
                // Thrown only when neither the stored account nor a primary account exists.
                throw new BroadWorksException("No BroadWorks and no primary account defined.");
            }
            // Saves the fallback account's nickname as the BroadWorks account id, so later calls
            // look it up by that value.
            mSettingsCtrl.set(ESetting.BroadWorksAccountId,
                    broadWorksAccount.getStr(EAccountSetting.Nickname));
        }

        // Credentials are filled only when either one is empty. Both values are then replaced
        // together, even one that was already set.
        if (TextUtils.isEmpty(broadWorksAccount.getStr(EAccountSetting.BwUserName))
                || TextUtils.isEmpty(broadWorksAccount.getStr(EAccountSetting.BwPassword))) {
            // Priority: the XSI settings when both are set, else the provisioning credentials,
            // else the account's own auth name and password.
            if (!TextUtils.isEmpty(mSettingsCtrl.getStr(ESetting.BroadWorksXsiUsername))
                    && !TextUtils.isEmpty(mSettingsCtrl.getStr(ESetting.BroadWorksXsiPassword))) {
                broadWorksAccount.set(EAccountSetting.BwUserName,
                        mSettingsCtrl.getStr(ESetting.BroadWorksXsiUsername));
                broadWorksAccount.set(EAccountSetting.BwPassword,
                        mSettingsCtrl.getStr(ESetting.BroadWorksXsiPassword));
            } else {
                // The provisioning branch is chosen on the username alone; its password is copied
                // as is.
                if (TextUtils.isEmpty(mSettingsCtrl.getStr(ESetting.ProvisioningUsername))) {
                    broadWorksAccount.set(EAccountSetting.BwUserName,
                            broadWorksAccount.getStr(EAccountSetting.AuthName));
                    broadWorksAccount.set(EAccountSetting.BwPassword,
                            broadWorksAccount.getStr(EAccountSetting.Password));
                } else {
                    broadWorksAccount.set(EAccountSetting.BwUserName,
                            mSettingsCtrl.getStr(ESetting.ProvisioningUsername));
                    broadWorksAccount.set(EAccountSetting.BwPassword,
                            mSettingsCtrl.getStr(ESetting.ProvisioningPassword));
                }
            }

            // Saves the account with the filled credentials, so later calls skip this block.
            mAccountsCtrl.changeAccount(broadWorksAccount, true);
        }

        // The returned object is the same account that was changed and saved above.
        return broadWorksAccount;
    }

    @Override
    public void fireOnBroadWorksSettingsChanged() {
    }

    private IAccountsCtrlActions mAccountsCtrl;
    private ISettingsCtrlActions mSettingsCtrl;
    private IBillingCtrlActions mBillingCtrl;
}

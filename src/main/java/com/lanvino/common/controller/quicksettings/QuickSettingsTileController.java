/*
 * Keeps the two Quick Settings tiles, Do Not Disturb and presence, in step with presence, settings
 * and provisioning state, and answers the tiles' questions about whether status and note changes
 * are allowed. onStartCtrl attaches it as observer of the presence, settings (ImPresence only) and
 * provisioning controllers; onReadyCtrl then enables or disables the tiles, and onDestroyCtrl
 * disables them and detaches all three observers. Tiles are reached through the services' static
 * get() instances, so each call is skipped when a service has not been created or the platform is
 * below Android N. It also keeps the last non-DND presence for the DND tile to restore.
 */
package com.lanvino.common.controller.quicksettings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.util.Log;

import java.util.EnumSet;
import java.util.Set;

public class QuickSettingsTileController extends RCtrlBase<IQuickSettingsTileCtrlObserver, IQuickSettingsTileCtrlActions>
        implements IQuickSettingsTileCtrlActions, IPresenceCtrlObserver, ISettingsObserver, IProvisioningCtrlObserver {

    private final static String TAG = QuickSettingsTileController.class.getSimpleName();

    /**
     * Set in onStartCtrl and used in onDestroyCtrl to detach, so destroy must follow start.
     */
    private IController mController;
    /**
     * Only ImPresence changes are delivered to onSettingsChanged.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.ImPresence);
    /**
     * Last presence recorded while not in Do Not Disturb; getStateBeforeDND returns it.
     */
    private Presence mOldPresence;
    /**
     * Starts false and changes only on LoggedIn and LoggedOut events; other login states leave it
     * as is.
     */
    private boolean mLoggedIn;


    public QuickSettingsTileController(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStartCtrl(IController aController) {
        super.onStartCtrl(aController);
        mController = aController;
        mController.getPresenceCtrl().getObservable().attachObserver(this);
        mController.getSettingsCtrl().getEvents().attachObserver(this, mObservedSettings);
        mController.getProvisioningCtrl().getObservable().attachObserver(this);

        Log.d(TAG, "Created QuickSettingsTile controller");
    }

    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();
        if(isStatusChangeEnabled()) {
            updateTiles(getContext());
        } else {
            disableTiles();
        }
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();
        disableTiles();
        mController.getPresenceCtrl().getObservable().detachObserver(this);
        mController.getSettingsCtrl().getEvents().detachObserver(this);
        mController.getProvisioningCtrl().getObservable().detachObserver(this);
    }

    @Override
    public IQuickSettingsTileCtrlActions getEvents() {
        // The controller is its own actions interface, so getEvents callers reach
        // isStatusChangeEnabled and the other actions directly.
        return this;
    }

    // IPresenceCtrlObserver
    @Override
    public void onRemoteEndPresenceChanged(String accId, String remoteAddr, Presence.EPresenceStatus presenceStatus, String presenceMsg) {
    }

    @Override
    public void onPresenceUpdate(Presence presence) {
        // The stored value is the controller's current presence, not the argument; only the
        // argument's status decides whether it is stored.
        Log.d(TAG, "Update tiles: " + presence.getRealPresenceNote());
        if(presence.getStatus() != Presence.EPresenceStatus.eDoNotDisturb)
            mOldPresence = Controllers.get().presence.getPresence();

        // Tiles are refreshed whatever the status; each tile service checks isStatusChangeEnabled
        // itself.
        updateTiles(this.getContext());
    }

    @Override
    public void onPresenceListUpdated() {
        // Passes list changes to an open presence dialog through the presence tile service.
        if (BuildCompat.isAtLeastN())
        {
            if(QuickSettingsTilePresenceService.get() != null) {
                QuickSettingsTilePresenceService.get().updateList();
            }
        }
    }

    private void updateTiles(@NonNull Context context) {
        if (BuildCompat.isAtLeastN())
        {
            if(QuickSettingsTileDndService.get() != null)
                QuickSettingsTileDndService.get().updateTile();

            if(QuickSettingsTilePresenceService.get() != null)
                QuickSettingsTilePresenceService.get().updateTile(context);
        }
    }

    private void disableTiles() {
        if (BuildCompat.isAtLeastN())
        {
            // The presence dialog is closed before both tiles are marked unavailable.
            dismissQSPresenceDialog();

            if(QuickSettingsTileDndService.get() != null)
                QuickSettingsTileDndService.get().disableTile();

            if(QuickSettingsTilePresenceService.get() != null)
                QuickSettingsTilePresenceService.get().disableTile();
        }
    }

    // IQuickSettingsTileCtrlActions
    @Override
    public boolean isStatusChangeEnabled() {
        // Allowed only when the IMPS feature and ImPresence setting are both on,
        // FeatureDisableStatusChange is off, the user is logged in if provisioning is used, and at
        // least one account is active. For example, with provisioning on and no LoggedIn event
        // yet, mLoggedIn is false and this returns false.
        boolean impsFeatureEnabled = Controllers.get().settings.getBool(ESetting.FeatureImps);
        boolean impsGlobalSetting = Controllers.get().settings.getBool(ESetting.ImPresence);
        boolean featureStatusChange = Controllers.get().settings.getBool(ESetting.FeatureDisableStatusChange);
        boolean isProvisioning = Controllers.get().settings.getBool(ESetting.FeatureProvisioning);
        boolean hasAccounts = !Controllers.get().accounts.getAccounts(IAccountsFilter.ACTIVE).isEmpty() ? true : false;

        if ( !impsFeatureEnabled || !impsGlobalSetting || featureStatusChange
                || (isProvisioning && !mLoggedIn) || !hasAccounts )
            return false;

        return true;
    }

    @Override
    public boolean isCustomPresenceAllowed() {
        // A custom note further needs an active IM account and FeatureDisableMyStatusNote off.
        return (isStatusChangeEnabled() && !Controllers.get().accounts.getActiveImAccounts().isEmpty()
                && !Controllers.get().settings.getBool(ESetting.FeatureDisableMyStatusNote));
    }

    @Override
    public void onSubscriptionRequest() {
        // nothing to do
    }

    @Override
    public void onBuddyRequestNumberChanged(int newRequestCount, int allRequestsCount) {
        // nothing to do
    }

    @Override
    public Presence getStateBeforeDND() {
        // With nothing recorded yet, the current presence is used and a DND status in it becomes
        // Available, so turning DND off has a non-DND state to apply; the result is cached in
        // mOldPresence.
        if(mOldPresence == null) {
            mOldPresence = new Presence(Controllers.get().presence.getPresence());
            if(mOldPresence.getStatus() == Presence.EPresenceStatus.eDoNotDisturb)
                mOldPresence.setStatus(Presence.EPresenceStatus.eAvailable);
        }
        return mOldPresence;
    }

    @Override
    public void dismissQSPresenceDialog() {
        if (BuildCompat.isAtLeastN() && QuickSettingsTilePresenceService.get() != null)
            QuickSettingsTilePresenceService.get().dismissDialog();
    }

    @Override
    public void onSettingsChanged(Set<ESetting> aChangedSettings) {
        // Only ImPresence and the IMPS feature are rechecked here; when both are on, updateTiles
        // lets each service apply the full isStatusChangeEnabled check.
        if (aChangedSettings.contains(ESetting.ImPresence)) {
            boolean impsEnabled = Controllers.get().settings.getBool(ESetting.ImPresence) && Controllers.get().settings.getBool(ESetting.FeatureImps);

            if (!impsEnabled) {
                disableTiles();
            } else {
                updateTiles(getContext());
            }
        }
    }

    @Override
    public void onOwnerChanged() {

    }

    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState aState) {
        // Tiles are not refreshed here, so a login change shows at the next tile update.
        if (aState == EProvisioningLoginState.LoggedIn) {
            mLoggedIn = true;
        }
        else if (aState == EProvisioningLoginState.LoggedOut) {
            mLoggedIn = false;
        }
    }

    @Override
    public void onProvisioningError(ProvisioningError aError) {

    }

}

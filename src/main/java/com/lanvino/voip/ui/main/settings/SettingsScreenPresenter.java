/*
 * Builds the list of settings menu items for SettingsScreen and carries out the actions those
 * items need. onCreate creates the backing list, attaches this object as an observer of settings,
 * call management, E911 address and SSM, and subscribes to dev-mode changes; onDestroy undoes
 * these in reverse order. refreshSettingsItemList runs on subscribe, on each dev-mode emission,
 * when one of the three observed settings changes, and on an SSM update with id 0. Each run picks
 * the visible items in getVisibleItems, adds names and badges, and fires ITEM_LIST_CHANGED. The
 * screen reads the result only through mItemDataProvider, and it calls back into logout,
 * showLogoutWarning, canUseCollabSettings and the URL getters when a row is tapped.
 */
package com.lanvino.voip.ui.main.settings;

import android.annotation.SuppressLint;
import android.support.annotation.DrawableRes;
import android.support.annotation.MainThread;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.billing.BillingUtils;
import com.lanvino.common.controller.callmanagement.CallManagementItem;
import com.lanvino.common.controller.callmanagement.ICallManagementCtrlObserver;
import com.lanvino.common.controller.e911.IE911AddressManagementCtrlObserver;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.ssm.ISsmControllerObserver;
import com.lanvino.common.controller.ssm.SsmUpdate;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem.BadgeInfo;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsScreenPresenter extends AbstractPresenter
        implements ISettingsObserver,
        ICallManagementCtrlObserver,
        IE911AddressManagementCtrlObserver,
        ISsmControllerObserver {
    /**
     * Stays null until onCreate, so the provider reports a count of 0 before then.
     */
    private List<IconizedListItem> mItemList;

    /**
     * The provider methods synchronize on the provider instance itself. getItemAt expects a
     * position below getItemsCount.
     */
    private ISimpleDataProvider<IconizedListItem> mItemDataProvider
            = new ISimpleDataProvider<IconizedListItem>() {
        @Override
        synchronized public int getItemsCount() {
            return mItemList != null ? mItemList.size() : 0;
        }

        @Override
        synchronized public IconizedListItem getItemAt(int pos) {
            return mItemList.get(pos);
        }

        @Override
        synchronized public void clean() {
            mItemList.clear();
        }
    };

    /**
     * These are the only settings the observer is registered for, and onSettingsChanged checks the
     * same three.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.GuiVisibilities,
            ESetting.ForwardCalls,
            ESetting.ForwardToNumber);


    private Disposable mDevModeDisposable;

    @Override
    @SuppressLint("RxSubscribeOnError")
    @MainThread
    public void onCreate() {
        super.onCreate();

        mItemList = new LinkedList<>();
        mControllers.settings.attachObserver(this, mObservedSettings);
        Observables.get().callManagement.attachObserver(this);
        Observables.get().e911Address.attachObserver(this);
        Observables.get().ssm.attachObserver(this);

        // Every dev-mode emission rebuilds the list whatever its boolean value is. The result is
        // delivered on the main thread, where refreshSettingsItemList runs.
        mDevModeDisposable = ClientConfig.get().getDevModeObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> refreshSettingsItemList());
    }

    @Override
    @MainThread
    public void onDestroy() {
        // The dev-mode subscription is disposed first so no rebuild can run after the observers
        // are detached.
        dispose(mDevModeDisposable);

        Observables.get().ssm.detachObserver(this);
        Observables.get().e911Address.detachObserver(this);
        Observables.get().callManagement.detachObserver(this);
        mControllers.settings.detachObserver(this);
        super.onDestroy();
    }

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        // The list is rebuilt on each subscribe, so a returning screen gets current data.
        refreshSettingsItemList();
    }

    public ISimpleDataProvider<IconizedListItem> getSettingsItemListDataProvider() {
        return mItemDataProvider;
    }


    private void refreshSettingsItemList() {
        List<ESettingsListItem> itemList = getVisibleItems();

        // Clearing and refilling keeps the row order exactly as getVisibleItems returns it.
        mItemList.clear();
        for (ESettingsListItem item : itemList) {
            String name = LocalString.getBrandedString(getContext(), getString(item.getStringId()));
            // When subscription licensing is on, the Premium row shows the branded subscription
            // label instead of its own string.
            if ((item == ESettingsListItem.Premium)
                    && mControllers.billing.isSubscriptionLicensingEnabled()) {
                name = LocalString.getBrandedString(getContext(),
                        getString(R.string.tSubscription));
            }
            if (item == ESettingsListItem.ExtraItem) {
                // The extra item's label is the raw WebName setting and does not pass through the
                // branded-string lookup.
                name = mControllers.settings.getStr(ESetting.WebName);
            }
            BadgeInfo badge = getBadge(item);
            mItemList.add(new IconizedListItem(item, name, item.getIconId(), badge));
        }

        // The event reaches the subscribed screen, which refreshes its adapter.
        firePresenterEvent(Events.ITEM_LIST_CHANGED);
    }


    /**
     * The order of the checks below sets the display order. For example, with only Accounts and
     * Preferences visible and no optional features, the result is Accounts, Preferences, About.
     */
    private List<ESettingsListItem> getVisibleItems() {
        Map<EGuiElement, EGuiVisibility> visibilities = ClientConfig.get().getGuiVisibilities();

        List<ESettingsListItem> itemList = new ArrayList<>();
        if (mControllers.settings.getBool(ESetting.FeatureShowWebTab)
                && !TextUtils.isEmpty(mControllers.settings.getStr(ESetting.WebUrl))) {
            itemList.add(ESettingsListItem.ExtraItem);
        }
        // A GUI element missing from the map gives null, which is not Hidden, so missing entries
        // count as visible.
        if (visibilities.get(EGuiElement.Accounts) != EGuiVisibility.Hidden) {
            itemList.add(ESettingsListItem.Accounts);
        }
        if (visibilities.get(EGuiElement.UserPrefsScreen) != EGuiVisibility.Hidden) {
            itemList.add(ESettingsListItem.Preferences);
        }
        if (visibilities.get(EGuiElement.AdvancedSettingsGlobalScreen) != EGuiVisibility.Hidden) {
            itemList.add(ESettingsListItem.Advanced);
        }
        if (mControllers.collaboration.isAvailable()) {
            itemList.add(ESettingsListItem.CollabSettings);
        }
        if (mControllers.broadworks.isBroadworksEnabled()) {
            itemList.add(ESettingsListItem.Broadworks);
        }

        // "Premium features" item - depends on base license, billing availability AND GUI element visibility.
        EBaseLicenseType baseLicenseType = LicenseUtil.getAppBaseLicenseType(getContext());
        // Only the eFree and eAndroidMarket base licenses can show Premium, and then only when
        // billing is available; every other license type skips it.
        switch (baseLicenseType) {
            case eFree:
            case eAndroidMarket:
                if (BillingUtils.isBillingAvailable()) {
                    // In debug mode, Premium is shown even when its GUI element is set to Hidden.
                    if (ClientConfig.get().isDebugMode()
                            || visibilities.get(EGuiElement.PremiumFeatures) != EGuiVisibility.Hidden) {
                        itemList.add(ESettingsListItem.Premium);
                    }
                }
                break;
        }

        // One feature flag adds all four call-management rows together, in this order.
        if (mControllers.settings.getBool(ESetting.FeatureRogersCallManagement)) {
            itemList.add(ESettingsListItem.Dnd);
            itemList.add(ESettingsListItem.Fwd);
            itemList.add(ESettingsListItem.Rmn);
            itemList.add(ESettingsListItem.Blocked);
        }

        if (mControllers.settings.getBool(ESetting.FeatureRogersE911Address)) {
            itemList.add(ESettingsListItem.E911);
        }

        // Help needs three conditions: the hide flag is off, its GUI element is not Hidden, and
        // web help is enabled.
        if (!mControllers.settings.getBool(ESetting.FeatureHideHelpScreen)
                && (visibilities.get(EGuiElement.Help) != EGuiVisibility.Hidden)
                && Controllers.get().settings.getBool(ESetting.FeatureWebHelp)) {
            itemList.add(ESettingsListItem.Help);
        }
        if (mControllers.remoteDebug.remoteDebugEnabled()) {
            itemList.add(ESettingsListItem.HelpDesk);
        }
        // About is the only row added unconditionally.
        itemList.add(ESettingsListItem.About);
        if (mControllers.settings.getBool(ESetting.ShowLogOutOnSettingsAndSystemMenu)) {
            itemList.add(ESettingsListItem.Logout);
        }

        if (mControllers.ssm.areSimplifiedServiceMessagesEnabled()
                && mControllers.ssm.isAnnouncementAvailable()) {
            itemList.add(ESettingsListItem.Announcements);
        }

        boolean debugBuild = ClientConfig.get().isDebugMode();
        // The Developer row comes last and appears only in debug mode.
        if (debugBuild) {
            itemList.add(ESettingsListItem.Developer);
        }

        return itemList;
    }

    /**
     * Returns the badge for the first matching rule and null when no badge applies.
     */
    private BadgeInfo getBadge(ESettingsListItem item) {
        boolean allDisabled;
        if (item == ESettingsListItem.Accounts) {
            boolean hasRemoteSync = mControllers.settings.getBool(ESetting.FeatureRemoteSync);
            boolean isRemoteSyncWorking = mControllers.remoteSync.getRemoteSync().isLoggedIn();
            // The account check counts as all disabled when checkSyncAccounts(false) returns
            // false.
            allDisabled = !mControllers.remoteSync.getRemoteSync().checkSyncAccounts(false);

            // The sync indicator shows only when remote sync is a feature, its login is not active
            // and at least one account is not disabled.
            if (hasRemoteSync && !isRemoteSyncWorking && !allDisabled) {
                // RS problem
                return new IconizedListItem.BadgeInfo(R.drawable.tab_im_sync_indicator, null);
            }
        }

        if (item == ESettingsListItem.Preferences) {
            if (mControllers.settings.getBool(ESetting.ForwardCalls)
                    && !TextUtils.isEmpty(mControllers.settings.getStr(ESetting.ForwardToNumber))) {
                // An icon id of -1 together with text gives a text-only badge.
                return new BadgeInfo(-1, getString(R.string.tForwardCallsShort));
            }
        }

        if (item == ESettingsListItem.Announcements) {
            if (!mControllers.ssm.isAnnouncementRead()) {
                // An unread announcement gets a "!" text badge.
                return new BadgeInfo(-1, "!");
            }
        }

        return null;
    }


    public String getExtraItemUrl() {
        String url = mControllers.settings.getStr(ESetting.WebUrl);
        // Every literal "loginusername" in the URL is replaced by the provisioning username, so
        // "page?u=loginusername" with username "user1" becomes "page?u=user1". The branded-string
        // lookup runs after that.
        url = url.replace("loginusername",
                mControllers.settings.getStr(ESetting.ProvisioningUsername));
        url = LocalString.getBrandedString(getContext(), url);
        return url;
    }

    public String getExtraItemName() {
        return mControllers.settings.getStr(ESetting.WebName);
    }

    public String getSsmLink() {
        return mControllers.ssm.getCurrentAnnouncementLink();
    }

    public boolean showLogoutWarning() {
        // The warning is needed whenever at least one call is counted.
        return mControllers.phone.getCallCount() > 0;
    }

    public void logout() {
        // With FeatureProvisioningOnce on, FeatureProvisioning is forced true first, so the
        // provisioning logout below always runs.
        if (mControllers.settings.getBool(ESetting.FeatureProvisioningOnce)) {
            mControllers.settings.set(ESetting.FeatureProvisioning, true);
        }

        if (mControllers.settings.getBool(ESetting.FeatureProvisioning)) {
            if (mControllers.settings.getBool(ESetting.FeatureClearPasswordOnProvLogout)) {

                // The password is cleared in a transaction that is committed before the
                // provisioning logout starts.
                Settings.Transaction transaction = mControllers.settings.startTransaction();
                transaction.set(ESetting.ProvisioningPassword, "");
                transaction.commitUpdates();
            }

            mControllers.provisioning.logOut();
        }
    }

    public boolean canUseCollabSettings() {
        // Collaboration settings are allowed only while no conference call exists.
        return (mControllers.collaboration.getConferenceCall() == null);
    }

    // triggered when settings are changed

    @Override
    public void onSettingsChanged(Set<ESetting> changedSettings) {
        // The set can hold other settings too, and a rebuild happens only if one of the three
        // observed ones is in it.
        if (changedSettings.contains(ESetting.GuiVisibilities)
                || changedSettings.contains(ESetting.ForwardCalls)
                || changedSettings.contains(ESetting.ForwardToNumber)) {

            refreshSettingsItemList();
        }
    }

    @Override
    public void onOwnerChanged() {
        // do nothing
    }

    @Override
    public void onActiveRuleUpdated(boolean isRemoteRingMeEnabledNow) {
        // do nothing
    }

    @Override
    public void onE911WebViewDisplayRequested() {
        // do nothing
    }

    @Override
    public void onRefreshWebView(CallManagementItem item) {
        // do nothing
    }

    @Override
    public void onE911AddressUpdated() {
        // do nothing
    }

    @Override
    public void onSsmUpdate(SsmUpdate update) {
        // Only updates with SSM id 0 trigger a rebuild, which can change the Announcements row and
        // its badge; other ids are ignored.
        if (update.getSsmId() == 0) refreshSettingsItemList();
    }


    /**
     * Each constant returns itself from getType, so the constant serves directly as the event type
     * that SettingsScreen compares.
     */
    public enum Events implements IPresenterEventTypeEnum {
        ITEM_LIST_CHANGED;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }


    /**
     * Each constant pairs a label string resource with an icon drawable. refreshSettingsItemList
     * reads both when it builds a row, and the constant itself becomes the row's id.
     */
    public enum ESettingsListItem {
        Accounts(R.string.tAccounts, R.drawable.more_accounts),
        Preferences(R.string.tPreferences, R.drawable.more_preferences),
        Advanced(R.string.tAdvancedSettings, R.drawable.more_settings),
        CollabSettings(R.string.tCollabConferenceSettings, R.drawable.more_confsettings),
        Help(R.string.tHelp, R.drawable.more_help),
        About(R.string.tAboutApp, R.drawable.more_about),
        Share(R.string.tSocialMediaShareTitle, R.drawable.more_share),
        ExtraItem(R.string.tExtraSettingsItemOne, R.drawable.more_about),
        HelpDesk(R.string.tSupportService, R.drawable.more_helpdesk),
        Logout(R.string.tLogoutButton, R.drawable.more_signout),
        Premium(R.string.tPremiumFeatures, R.drawable.more_premium_features),
        Developer(R.string.tDeveloperOptions, R.drawable.ic_developer_mode),
        Dnd(R.string.call_management_DoNotDisturb, R.drawable.icon_rmr_dnd_normal),
        Fwd(R.string.call_management_CallForwarding, R.drawable.icon_rmr_forward_normal),
        Rmn(R.string.call_management_RingMyNumbers, R.drawable.icon_rmr_ringnumbers_normal),
        Blocked(R.string.call_management_BlockNumbers, R.drawable.more_about),
        E911(R.string.call_management_911, R.drawable.more_e911),
        Broadworks(R.string.tBroadWorks, R.drawable.more_broadband),
        Announcements(R.string.tAnnouncements, R.drawable.ic_announcements);


        private int mStringId;
        private int mIconId;


        ESettingsListItem(@StringRes int stringIdentifier, @DrawableRes int icon) {
            mStringId = stringIdentifier;
            mIconId = icon;
        }

        @StringRes
        public int getStringId() {
            return mStringId;
        }

        @DrawableRes
        public int getIconId() {
            return mIconId;
        }
    }
}

/*
 * Turns events from the phone, push, accounts, license, settings, provisioning and collaboration
 * controllers into Events fired to whatever screen is subscribed, and carries out the main
 * screen's actions: tab badges, sign-out, shutdown and restart, intent-started calls and
 * conference links. Actions that need the user to confirm first, or a call to end first, go into
 * the single mPendingTask slot and fire a dialog event; executePendingTask later runs the task and
 * resetPendingTask drops it. An intent-started call waits in mPendingEmergencyCall until it is
 * dialed or given up, and account registration changes retry or abandon it. Shutdown ends in
 * killApplication, either from onUnsubscribe after the activity closes or directly when no screen
 * is subscribed. onCreate and onDestroy attach and detach the long-lived observers, and
 * onSubscribe and onUnsubscribe handle the listeners that are tied to a subscribed screen.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.ILicenseCtrlObserver;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.phone.CallIntentParseResult;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningObserverAdapter;
import com.lanvino.common.controller.push.IPushCtrlObserver;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.helpers.badges.BadgeUpdateListenerAdapter;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.ISendLogObserver;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.SendLog;
import com.lanvino.common.util.Stopwatch;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.VerificationUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.service.BriaVoipService;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.login.LoginActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.shared.SplashActivity;
import com.lanvino.voip.widget.SmartphoneAppWidgetProvider;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.hockeyapp.android.UpdateManager;

/**
 * The class registers itself as the settings, push and accounts observer in onCreate. It becomes
 * the remote-debug app-exit listener only when FeatureRemoteDebug is on at creation.
 */
public abstract class AbstractMainCoordinatorPresenter extends AbstractPresenter implements
        ISettingsObserver,
        BadgeUpdateListenerAdapter.BadgeChangeListener,
        IRemoteDebugCtrlActions.HdaAppExitCommandListener,
        IPushCtrlObserver,
        IAccountsCtrlObserver {
    private static final String TAG = PhoneCoordinatorPresenter.class.getSimpleName();
    /**
     * Delay in milliseconds between a restarting shutdown and the alarm that relaunches
     * SplashActivity.
     */
    private static final int RESTART_TIME = 3500;
    /**
     * onSettingsChanged reacts only to these four settings, and onCreate passes the same set when
     * it attaches the observer.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.UseNewWindowManager,
            ESetting.FeatureImps, ESetting.ImPresence, ESetting.Sms);
    /**
     * Cached result of checkIsChatAllowed. onSettingsChanged compares a fresh result against it,
     * so CHAT_VISIBILITY_CHANGED and the widget update fire only when the value really flips.
     */
    private boolean mIsChatAllowed;
    /**
     * Set just before CLOSE_ACTIVITY is fired during shutdown and read in onUnsubscribe, which
     * then kills the application. onSubscribe resets it to false.
     */
    private boolean mIsShutDownScheduled;

    private BadgeUpdateListenerAdapter mBadgeListener;
    /**
     * A single slot. Storing a new task overwrites any earlier one that has not run yet, whether
     * it came from sign-out, shutdown or an emergency dial.
     */
    private Runnable mPendingTask;
    /**
     * Holds the intent call until it is dialed or abandoned. makeIntentCall and
     * onAccountStatusChanged both read it, and each sets it to null when they finish with it.
     */
    private IntentCallInfo mPendingEmergencyCall;
    /**
     * Both license callbacks only show a toast: a generic license error, or the failed operation
     * and its error joined as "op: err".
     */
    private ILicenseCtrlObserver mLicenseObserver = new ILicenseCtrlObserver() {
        @Override
        public void onLicenseNotAllowed() {
            String message = getString(R.string.tLicenseErrorGeneric);
            firePresenterEvent(Events.SHOW_TOAST, message);
        }

        @Override
        public void onSdkLicenseValidateFailure(String op, String err) {
            firePresenterEvent(Events.SHOW_TOAST, op + ": " + err);
        }
    };

    /**
     * Listens to phone events for the whole life of the presenter, from onCreate to onDestroy. It
     * turns call-ending, audio-fix and native-fallback callbacks into presenter events.
     */
    private PhoneObserverAdapter mPhoneListener = new PhoneObserverAdapter() {
        @Override
        public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState newPhoneState) {
            super.onPhoneStateChanged(newPhoneState);
            handleStateOrDataChanged();
        }

        @Override
        public void OnCallDataUpdated(CallData call) {
            super.OnCallDataUpdated(call);
            handleStateOrDataChanged();
        }

        // Runs on every phone state change and call data update. It fires CALLS_DROPPED whenever
        // the call count is zero, so the event can fire more than once while no calls are up.
        private void handleStateOrDataChanged() {
            if (!hasActiveCalls()) {
                firePresenterEvent(Events.CALLS_DROPPED);
            }
        }

        @Override
        public void onNoAudioFix(CallData callData, INetworkCtrlObserver.EConnType network) {
            super.onNoAudioFix(callData, network);

            // A null callData still fires NO_AUDIO_FIX, with an empty account nickname. The
            // network type is always put in the bundle.
            String accountNickname = callData != null ? callData.getAccountNickname() : "";

            Bundle data = new Bundle(2);
            data.putString("KEY_AUDIO_FIX_ACCOUNT", accountNickname);
            data.putSerializable("KEY_AUDIO_FIX_NETWORK", network);

            firePresenterEvent(Events.NO_AUDIO_FIX, data);
        }

        @Override
        public void OnGoodQualityProven() {
            super.OnGoodQualityProven();

            firePresenterEvent(Events.AUDIO_QUALITY_PROVEN);
        }

        @Override
        public void onFallbackCallToNative(String callee) {
            super.onFallbackCallToNative(callee);

            firePresenterEvent(Events.NO_VOIP_CONNECTION, callee);
        }
    };

    /**
     * Attached in onSubscribe only when a provisioning feature is on, and detached in
     * onUnsubscribe. Only the LoggedOut state produces an event.
     */
    private IProvisioningCtrlObserver mProvisioningCtrlObserver = new ProvisioningObserverAdapter() {
        @Override
        public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
            if (loginState == EProvisioningLoginState.LoggedOut) {
                firePresenterEvent(Events.LOGGED_OUT);
            }
        }
    };

    private SendLog mSendLog;

    /**
     * Every constant returns itself from getType, so each enum value is its own event type.
     */
    public enum Events implements IPresenterEventTypeEnum {
        SHOW_TOAST, SHOW_EMERGENCY_MESSAGE, CLOSE_ACTIVITY, COORDINATED_EVENT, CALL_DROP_DIALOG_REQUIRED, CALLS_DROPPED, LOGGED_OUT, INTENT_CALL_ATTEMPT, CALL_PROMPT_REQUIRED,
        EMERGENCY_PHONE_PERMISSION, GO_TO_DIALER, GO_TO_PREMIUM, TRIGGER_ONBOARDING, JOIN_VCCS_CALL,
        REQUEST_VCCS_PROMPT, NO_AUDIO_FIX, AUDIO_QUALITY_PROVEN, NO_VOIP_CONNECTION,
        CHAT_VISIBILITY_CHANGED, BADGE_INFO_CHANGED, PUSH_DIALOG_REQUIRED,
        PUSH_REGISTERING_DIALOG_REQUIRED, PROGRESS_DIALOG_REQUIRED, PRESENCE_UPDATED,
        ACCOUNT_INFO_UPDATED, OUTPUT_BUTTON_UPDATED, MUTE_BUTTON_UPDATED, ACTIVE_CALL_CHANGED,
        FIRE_TO_CALL_MODE_SCREEN, START_WIZARD_ACTIVITY, PUSH_ALERT_DIALOG, PIN_REQUIRED_DIALOG;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();

        // Attaches the controllers this presenter observes for its whole life. onDestroy detaches
        // each of the same observers.
        mObservables.phone.attachObserver(mPhoneListener);
        mObservables.push.attachObserver(this);
        mObservables.accounts.attachObserver(this);
        mObservables.license.attachObserver(mLicenseObserver);

        mControllers.settings.attachObserver(this, mObservedSettings);
        mBadgeListener = new BadgeUpdateListenerAdapter(this, mObservables, mControllers);

        // The chat flag is cached before updateWidget, because the broadcast reads mIsChatAllowed
        // for its IMPSFeature extra.
        mIsChatAllowed = checkIsChatAllowed();
        updateWidget(GlobalConstants.ACTION_WIDGET_SMP_UPDATE_AT_START);

        // The location tracker is connected only when GPS headers are enabled. onDestroy
        // disconnects it based on the FeatureAddGpsSipHeader setting.
        if (mControllers.phone.isAddGpsHeaderEnabled())
            mControllers.phone.connectLocationTracker();

        if (mControllers.settings.getBool(ESetting.FeatureRemoteDebug)) {
            mControllers.remoteDebug.setHdaAppExitCommandListener(this);
        }

        Context context = getContext();
        boolean brandAllowed = Utils.Brands.isGeneric(context)
                || Utils.Brands.isBrand(context, "Bria-Beta")
                || Utils.Brands.isBrand(context, "BriaStretto-Beta");

        // An automatic silent log upload runs only for the generic brand or one of the two named
        // beta brands, and only when Utils reports that auto-send is pending.
        if (brandAllowed && Utils.checkAutoSendLog(context)) {
            silentSendLog(getContext().getApplicationContext());
        }
    }

    @Override
    public void onSettingsChanged(Set<ESetting> changedSettings) {
        // Only the first matching branch runs. If UseNewWindowManager changed along with a chat
        // setting in the same batch, the shutdown path runs and the chat visibility check is
        // skipped.
        if (changedSettings == null) {
            Log.e(TAG, "Changed settings are null");
            return;
        } else if (changedSettings.contains(ESetting.UseNewWindowManager)) {
            boolean isDualScreen = mControllers.settings.getBool(ESetting.UseNewWindowManager);
            // restart is the inverse of the new value: turning the setting off restarts the app,
            // while turning it on only shuts it down.
            shutDown(!isDualScreen);
        } else if (changedSettings.contains(ESetting.FeatureImps)
            || changedSettings.contains(ESetting.ImPresence)
            || changedSettings.contains(ESetting.Sms)
        ) {
            boolean chatAllowed = checkIsChatAllowed();

            // Because the two values differ, negating the cached flag makes it equal chatAllowed.
            boolean chatAllowedInvariantChanged = mIsChatAllowed != chatAllowed;

            if (chatAllowedInvariantChanged) {
                Log.i(TAG, "Changed chat visibility");
                mIsChatAllowed = !mIsChatAllowed;
                firePresenterEvent(Events.CHAT_VISIBILITY_CHANGED);
                updateWidget(GlobalConstants.ACTION_WIDGET_SMP_SETTINGS_CHANGED);
            }
        }
    }

    @Override
    public void onOwnerChanged() {
    }

    @Override
    public void onCoordinatedEvent(int eventType, @Nullable Bundle eventData) {
        super.onCoordinatedEvent(eventType, eventData);

        // Event types with a case of their own are handled here. Every other type is forwarded
        // unchanged.
        switch (eventType) {
            case 1:
                firePresenterEvent(Events.FIRE_TO_CALL_MODE_SCREEN, eventData);
                break;

            case 6:
                // If the service instance is null, event 6 does nothing.
                BriaVoipService serviceInstance = BriaVoipService.get();
                if (serviceInstance != null) {
                    serviceInstance.showCallUi("DND_STATE_CHANGED");
                }
                break;

            case 7: {
                // Event 7 shows the toast text stored under SHOW_TOAST_KEY, or an empty string if
                // the key is missing; a null bundle shows nothing.
                if (eventData != null) {
                    firePresenterEvent(Events.SHOW_TOAST,
                            eventData.getString("SHOW_TOAST_KEY", ""));
                }
                break;
            }

            case 8:
                firePresenterEvent(Events.PIN_REQUIRED_DIALOG);
                break;

            case GlobalConstants.COORDINATED_RUNTIME_BRANDING:
                firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tBrandingComplete));
                break;

            // This event type re-runs the same subscription check that onSubscribe runs.
            case 13500420:
                checkSubscription();
                break;

            default:
                // The type and bundle are packed into a Pair so the screen can handle coordinated
                // events this presenter does not know.
                firePresenterEvent(Events.COORDINATED_EVENT, new Pair<>(eventType, eventData));
                break;
        }
    }

    @Override
    public void onBadgeInfoChanged(int badgeId) {
        // The id is boxed so it can be passed as the event payload.
        firePresenterEvent(Events.BADGE_INFO_CHANGED, (Integer) badgeId);
    }

    @Nullable
    public BadgeInfo getTabBadgeInfo(@NonNull EScreenSet tab) {
        BadgeInfo empty = null;
        // Every tab count goes through createTextBadge, so zero means no badge and anything above
        // nine shows as "9+". Tabs without a case get null.
        switch (tab) {
            case DIALER:
                return createTextBadge(mControllers.accounts.getCountOfNewMessagesForAllActiveAccounts());
            case CONTACTS:
                return createTextBadge(mControllers.presence.getNewRequestsCount());
            case HISTORY:
                return createTextBadge(getCallLogController().getMissedCallCount());
            case CHAT: {
                Presence activeUserPresence = mControllers.presence.getPresence();
                // Do-not-disturb presence takes priority over any unread count on the chat tab.
                if (activeUserPresence != null && activeUserPresence.getStatus() == Presence.EPresenceStatus.eDoNotDisturb) {
                    return new BadgeInfo(getString(R.string.pr_status_dnd));
                }
                // With no chat API available, the chat tab shows no badge.
                if (mControllers.im.getChatApi() == null)
                    return createTextBadge(0);
                // With both IM and SMS enabled the total unread count is shown. With only one
                // enabled, only that kind is counted, and with neither there is no badge.
                if (mControllers.settings.getBool(ESetting.ImPresence) && mControllers.settings.getBool(ESetting.Sms)) {
                    return createTextBadge(mControllers.im.getImData().getNumberOfUnreadMessages());
                } else if (mControllers.settings.getBool(ESetting.ImPresence)) {
                    int numberOfNewIMs = mControllers.im.getImData().getNumberOfUnreadIMs();
                    // A negative IM count throws in debug builds. In other builds it is logged and
                    // treated as zero.
                    if (numberOfNewIMs < 0) {
                        if(ClientConfig.get().isDebugMode()) {
                            throw new NumberFormatException("Unread messages count is less than 0");
                        } else {
                            Log.e(TAG, "Something is wrong. Unread messages count is less than 0");
                            return createTextBadge(0);
                        }
                    } else {
                        return createTextBadge(mControllers.im.getImData().getNumberOfUnreadIMs());
                    }
                } else if (mControllers.settings.getBool(ESetting.Sms)) {
                    return createTextBadge(mControllers.im.getImData().getNumberOfUnreadSMSs());
                }
                return createTextBadge(0);
            }
            case SETTINGS:
                String badgeText = null;
                Drawable badgeIcon = null;
                // The forwarding text is used only when forwarding is on and a target number is
                // set. Otherwise "!" is shown while an enabled announcement is still unread.
                if (mControllers.settings.getBool(ESetting.ForwardCalls) && !mControllers.settings.getStr(ESetting.ForwardToNumber).isEmpty())
                    badgeText = getString(R.string.tForwardCallsShort);
                else if (Controllers.get().ssm.areSimplifiedServiceMessagesEnabled() && !Controllers.get().ssm.isAnnouncementRead()) {
                    badgeText = "!";
                }
                boolean isSettingsSyncSupported = mControllers.settings.getBool(ESetting.FeatureRemoteSync);
                boolean isSettingsSyncEnabled = Controllers.get().remoteSync
                        .getRemoteSync().isLoggedIn();
                boolean isSettingsSyncAccountConfigured = Controllers.get().remoteSync
                        .getRemoteSync().checkSyncAccounts(false);
                // The sync icon appears when remote sync is supported and accounts are set up for
                // it but sync is not logged in. It can appear alongside either badge text.
                if (isSettingsSyncSupported && !isSettingsSyncEnabled && isSettingsSyncAccountConfigured) {
                    badgeIcon = getResources().getDrawable(R.drawable.tab_im_sync_indicator);
                }
                // If there is neither text nor icon, the settings tab gets null, meaning no badge.
                if (badgeText != null || badgeIcon != null)
                    return new BadgeInfo(badgeText, badgeIcon);
                return empty;
            default:
                return empty;
        }
    }

    private boolean isLocalCallLog() {
        // The local call log is used unless the broadworks controller is enabled and
        // BroadWorksEnterpriseCallLog is on, in which case both the missed-call badge and
        // clearMissedCalls go to the broadworks call log.
        return !mControllers.broadworks.isBroadworksEnabled() || !mControllers.settings.getBool(ESetting.BroadWorksEnterpriseCallLog);
    }

    private ICommLogCtrlEvents getCallLogController() {
        return isLocalCallLog() ? mControllers.callLog : mControllers.broadworksCallLog;
    }

    // A count of -1 stands for a voicemail badge
    @Nullable
    private BadgeInfo createTextBadge(int count) {
        // Worked values: 12 gives "9+", 0 gives null (no badge), and 3 gives "3".
        return count > 9 ? new BadgeInfo("9+") :
                count == 0 ? null :
                        count == -1 ? new BadgeInfo(getString(R.string.tVoicemailShort)) : new BadgeInfo(String.valueOf(count));
    }

    private boolean checkIsChatAllowed() {
        boolean feat = mControllers.settings.getBool(ESetting.FeatureImps);
        boolean presence = mControllers.settings.getBool(ESetting.ImPresence);
        boolean sms = mControllers.settings.getBool(ESetting.Sms);
        // Chat needs FeatureImps plus at least one of ImPresence or Sms. For example, FeatureImps
        // on, ImPresence off and Sms on gives true.
        return feat && (presence || sms);
    }

    /** Tells the home-screen widget whether it shows its IM tab. */
    private void updateWidget(String action) {
        // The intent names SmartphoneAppWidgetProvider explicitly, so only that widget receives
        // the action.
        getContext().sendBroadcast(new Intent(action, null, getContext(), SmartphoneAppWidgetProvider.class)
                .putExtra("IMPSFeature", mIsChatAllowed));
    }

    public boolean isChatAllowed() {
        // Reads the settings afresh instead of returning the cached mIsChatAllowed.
        return checkIsChatAllowed();
    }

    public boolean isLogOutAllowed() {
        // Starts from whether the ProvisionLogout GUI element is not hidden. Provisioning with
        // login options forces true, login options without provisioning force false, and
        // provisioning alone keeps the GUI value. ShowLogOutOnSettingsAndSystemMenu forces true
        // over everything. For example, hidden GUI, provisioning off and options on gives false
        // unless that last setting is on.
        boolean isVisibilityMode = false;
        EGuiVisibility visibility = ClientConfig.get().getGuiVisibility(EGuiElement.ProvisionLogout);

        if (visibility != EGuiVisibility.Hidden) {
            isVisibilityMode = true;
        }

        boolean logoutMenu = mControllers.settings.getBool(ESetting.FeatureProvisioning);
        boolean logoutMenuParams = mControllers.settings.getBool(ESetting.FeatureProvisioningLoginOptions);

        if(logoutMenu && logoutMenuParams) {
            isVisibilityMode = true;
        } else if(!logoutMenu && logoutMenuParams) {
            isVisibilityMode = false;
        }

        if (mControllers.settings.getBool(ESetting.ShowLogOutOnSettingsAndSystemMenu)) {
            isVisibilityMode = true;
        }
        return isVisibilityMode;
    }

    public boolean isClearDataAllowed() {
        // Clearing data is allowed with runtime branding while logged in, or always in debug mode.
        return (mControllers.settings.getBool(ESetting.FeatureRuntimeBranding)
                && mControllers.provisioning.getLoginState() == EProvisioningLoginState.LoggedIn)
                || ClientConfig.get().isDebugMode();
    }

    @Nullable
    public IScreenEnum verifyComponents(@NonNull Activity activity,
            @NonNull @Size(4) IScreenEnum... possibleEndScreens) {

        // Stays null when the license check fails, so a null return means the license is invalid.
        IScreenEnum nextScreen = null;

        //license
        boolean shouldContinue = VerificationUtils.checkLicense(activity,
                R.string.tMainActivityLicenceExpired, R.string.tMainActivityTrialExpired, () -> {
                    // Runs when the user dismisses the expired-license prompt, and closes the app
                    // without restarting it.
                    shutDown(false);
                });

        if (!shouldContinue) {

            Log.e(TAG, "onCreate: License invalid");

        } else {

            //billing
            shouldContinue = VerificationUtils.checkBilling(activity);
            // The billing, call-grab and push checks run here for their prompts and logging. Their
            // results are logged but do not change what the method returns.
            debug("Billing allowed: " + shouldContinue);
            //nativeCallGrab
            shouldContinue = VerificationUtils.checkCallGrab(activity, R.string.tGrabNativeCallPrompt);
            debug("Call grab possible: " + shouldContinue);
            //push
            if (mControllers.settings.getBool(ESetting.FeaturePush)) {

                shouldContinue = mControllers.push.checkPlayServices(activity);
                debug("GCM allowed: " + shouldContinue);
            }
            //crash
            nextScreen = VerificationUtils.checkCrashes(activity, possibleEndScreens);
            // The screen chosen by the crash check is what the method returns.
            debug("Next screen: " + nextScreen.name() + ", not using it yet..");
        }

        return nextScreen;
    }

    public void detachComponents() {
        // The update manager is unregistered only when HockeyApp is enabled and the base license
        // is a trial.
        boolean hockeyAppEnable = Utils.Build.isHockeyAppEnabled(getContext());
        boolean trial = LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eTrial;
        if (hockeyAppEnable && trial)
            UpdateManager.unregister();

        // The guard avoids using the controllers after they have been destroyed.
        if (!Controllers.isDestroyed()) {
            mControllers.ssm.cancelAllOperations();
        }
    }

    public void executePendingTask() {
        Log.d(TAG, "executePendingTask:");
        // The task is copied to a local first, because running it may store a new task in
        // mPendingTask. If the slot still holds the same task afterwards it is cleared; a
        // replacement stays for the next call.
        if (mPendingTask != null) {
            Runnable toRun = mPendingTask;
            toRun.run();
            // Check if task wasn't changed in 'run' method.
            if (toRun == mPendingTask) {
                Log.d(TAG, "Same Task, clearing it");
                mPendingTask = null;
            } else {
                Log.d(TAG, "Different Task, leaving it");
            }
            Log.d(TAG, "Task was executed successfully");
        } else {
            Log.d(TAG, "No pending task");
        }
    }

    public void resetPendingTask() {
        Log.d(TAG, "resetPendingTask");
        // Discards a deferred task without running it, for example when the user declines the
        // call-drop dialog.
        mPendingTask = null;
    }

    public void signOut() {
        // While calls are up, signOut stores itself as the pending task and asks for the call-drop
        // dialog. When the pending task runs, the calls are checked again.
        if (hasActiveCalls()) {
            mPendingTask = this::signOut;
            firePresenterEvent(Events.CALL_DROP_DIALOG_REQUIRED);
        } else {
            // Clearing the skipped-login flag before logging out lets isLoginRequired report true
            // again afterwards.
            mControllers.provisioning.setSkippedLogin(false);
            mControllers.provisioning.logOut();
        }
    }

    public void shutDown(boolean restart) {
        shutDown(restart, true, true);
    }

    @SuppressWarnings({"SameParameterValue"})
    private void shutDown(boolean restart, boolean interactive, boolean firstTime) {
        // interactive chooses between asking the user through dialogs and proceeding on its own.
        // firstTime makes sure calls are dropped only once across re-runs.
        Log.d(TAG, "shutDown: restart = " + restart
                + ", interactive = " + interactive
                + ", firstTime = " + firstTime);

        // Re-runs the same shutdown with firstTime set to false, so a repeated attempt does not
        // hang up calls again.
        final Runnable selfReRunner = () -> {
            shutDown(restart, interactive, false);
        };

        // In interactive mode, active calls are checked first. The push dialog is asked for only
        // when there are no calls and no restart is wanted, and its confirmation prepares push for
        // shutdown instead of re-running this method.
        if (interactive) {
            if (hasActiveCalls()) {
                mPendingTask = selfReRunner;
                firePresenterEvent(Events.CALL_DROP_DIALOG_REQUIRED);
                return;

            } else if (!restart && isPushDialogRequired()) {
                mPendingTask = () -> mControllers.push.prepareAppShutdown();
                firePresenterEvent(Events.PUSH_DIALOG_REQUIRED);
                return;
            }
        } else {
            // In non-interactive mode, calls are hung up without asking. A subscribed screen shows
            // a progress dialog while the re-runner waits in mPendingTask.
            if (hasActiveCalls()) {
                if (mObserver != null) {
                    mPendingTask = selfReRunner;
                    firePresenterEvent(Events.PROGRESS_DIALOG_REQUIRED);
                } else {
                    Log.d(TAG, "Coordinator screen was unsubscribed from its presenter, "
                            + "reruns itself again every second until call(s) will be dropped.");
                    // With no subscribed screen, the shutdown re-checks every 1000 ms until the
                    // call count reaches zero.
                    post(selfReRunner, 1000);
                }
                // Only the first attempt hangs up, and it does so after the waiting has been set
                // up.
                if (firstTime) {
                    dropCalls();
                }
                return;
            } else if (!restart && isPushDialogRequired()) {
                // With push in use and no restart, push is prepared for shutdown and the method
                // returns without closing anything. The closing then comes through
                // onPushInitiatedShutdown.
                firePresenterEvent(Events.PUSH_REGISTERING_DIALOG_REQUIRED);
                mControllers.push.prepareAppShutdown();
                return;
            }
        }

        // The restart alarm is set before the activity closes, so the relaunch happens about 3.5 s
        // after the process dies.
        if (restart) {
            AlarmManager mgr = (AlarmManager) getContext()
                    .getSystemService(Context.ALARM_SERVICE);
            Intent splashIntent = new Intent(getContext(), SplashActivity.class);
            // A fixed request code combined with FLAG_CANCEL_CURRENT means a later restart
            // replaces any earlier pending relaunch instead of adding a second one.
            int id = MainActivity.class.getSimpleName().hashCode();
            PendingIntent intent = PendingIntent.getActivity(getContext(), id, splashIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            if (mgr != null) {
                Log.d(TAG, "Start SplashActivity from restart");
                // An RTC alarm does not wake the device, so the relaunch can wait until the device
                // is awake. If there is no AlarmManager, the app closes without a relaunch.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + RESTART_TIME, intent);
            }
        }

        // With a subscribed screen, the kill happens in onUnsubscribe once the activity has
        // closed. Without one, the application is killed after 100 ms.
        if (mObserver != null) {
            setShutDownScheduled(true);
            firePresenterEvent(Events.CLOSE_ACTIVITY);
        } else {
            post(this::killApplication, 100);
        }
    }

    private boolean isPushDialogRequired() {
        // The push dialog is needed only with FeaturePush on, a network connection, a push server
        // URL set, and at least one enabled SIP account that uses push.
        return mControllers.settings.getBool(ESetting.FeaturePush)
                && (mControllers.network.getConnectionStatus() != INetworkCtrlObserver.EConnType.None
                && !TextUtils.isEmpty(mControllers.settings.getStr(ESetting.PushServerUrl))
                && !Controllers.get().accounts.getEnabledPushAccounts(EAccountType.Sip).isEmpty());
    }

    private void killApplication() {
        // The kill is posted once more so that tasks already queued run before die is called.
        post(() -> {
            BriaApplication application = (BriaApplication) getContext().getApplicationContext();
            application.die();
        });
    }

    public void forceStop(boolean useKillSignal) {
        // Both branches end this process at once, with no cleanup and no shutdown flow.
        if (useKillSignal) {
            android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void toggleStrictMode() {
        // Flips strict mode. Turning it on passes the four activity classes to enableStrictMode.
        if (!ClientConfig.get().isStrictMode()) {
            Log.i(TAG, "Strict mode turning on...");
            ClientConfig.get().enableStrictMode(new Class[]{MainActivity.class,
                    LoginActivity.class, SplashActivity.class, CallActivity.class});
        } else {
            Log.i(TAG, "Strict mode turning off...");
            ClientConfig.get().disableStrictMode();
        }
    }

    public boolean hasActiveCalls() {
        // Any call counts, whatever its state.
        return (mControllers.phone.getCallCount() > 0);
    }

    public void dropCalls() {
        // When there are no calls, CALLS_DROPPED fires right away. After hangupAll, the phone
        // listener fires it once the call count reaches zero. Nothing happens once the controllers
        // are destroyed.
        if (!Controllers.isDestroyed()) {
            if (hasActiveCalls()) {
                mControllers.phone.hangupAll();
            } else {
                firePresenterEvent(Events.CALLS_DROPPED);
            }
        }
    }

    public void attemptIntentCall(@Nullable IntentCallInfo info) {
        // The info is stored first, so the prompt path and the direct path both dial through
        // makeIntentCall.
        mPendingEmergencyCall = info;

        boolean showPrompt = mControllers.settings.getBool(ESetting.ShowUrlHandlerOptions);
        boolean canMakeNativeCalls = Utils.System.hasTelephony(getContext());
        boolean loginRequired = mControllers.settings.getBool(ESetting.FeatureProvisioning);
        boolean isLoggedIn = mControllers.provisioning.getLoginState()
                == EProvisioningLoginState.LoggedIn;

        // Because && binds tighter than ||, the prompt is suppressed when login is required but
        // missing, when the setting is off, or when the device has no telephony. For example,
        // provisioning on but logged out means no prompt, and the call proceeds without it.
        if (loginRequired && !isLoggedIn || !showPrompt || !canMakeNativeCalls) {
            showPrompt = false;
        }

        if (showPrompt) {
            firePresenterEvent(Events.CALL_PROMPT_REQUIRED);
        } else {
            makeIntentCall(false);
        }
    }

    public void makeIntentCall(boolean directCallToNative) {
        // directCallToNative is true when the user picked the native dialer, and sends even a
        // non-emergency number there.
        if (mPendingEmergencyCall == null) {
            Log.e(TAG, "Cannot make call with null call info");
        } else {
            // Missed calls are cleared before the number is checked, so they are cleared even when
            // there is no number to dial.
            if (mPendingEmergencyCall.clearMissedCalls)
                clearMissedCalls();

            // Without a parse result or a clean number the method returns and the info stays
            // stored. onAccountStatusChanged skips a stored info that has no parse result.
            if (mPendingEmergencyCall.parseResult == null
                    || mPendingEmergencyCall.parseResult.getCleanNumber() == null) {
                return;
            }

            // The emergency path is tried first, and normal dialing only when it declines. The
            // info is kept only when tryNormalDial returns false because no account is registered
            // yet.
            if (tryEmergencyDial(mPendingEmergencyCall, directCallToNative)
                    || tryNormalDial(mPendingEmergencyCall)) {
                mPendingEmergencyCall = null;
            } else {
                Log.d(TAG, "Account not registered yet, will dial out when it gets registered");
            }
        }
    }

    @Override
    public void onAccountStatusChanged(Account account, boolean wasMissionUpdate) {
        // Runs only while a parsed intent call is waiting. A registration either retries the call
        // or, on failure, may abandon it with a toast.
        Log.d(TAG, "onAccountStatusChanged: acc status = " + account.getAccountStatus().toString());

        if (mPendingEmergencyCall != null && mPendingEmergencyCall.parseResult != null) {
            int numOfEnabledAccounts = Controllers.get().accounts.getEnabledAccounts(EAccountType.Sip).size();

            // A registration that is not a mission update retries the call, provided the call
            // names no account or names this account's nickname.
            if (account.getAccountStatus() == EAccountStatus.Registered) {
                if(!wasMissionUpdate) {
                    String nickname = mPendingEmergencyCall.parseResult.getAccountName();
                    if (TextUtils.isEmpty(nickname)
                            || nickname.equals(account.getStr(EAccountSetting.Nickname))) {
                        makeIntentCall(false);
                    }
                }
            } else if (account.getAccountStatus() == EAccountStatus.RegistrationFailed
                    || account.getAccountStatus() == EAccountStatus.Unregistered) {
                String nickname = mPendingEmergencyCall.parseResult.getAccountName();
                if (TextUtils.isEmpty(nickname)) {
                    // With no account named and only one enabled SIP account, that account's
                    // failure abandons the call. With zero enabled accounts nothing is done.
                    if (numOfEnabledAccounts == 1) {
                        Log.e(TAG, "PrimarySIP account failed to register, unable to dial out");
                        mPendingEmergencyCall = null;
                        firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tNoActiveSipAccount));
                    } else if(numOfEnabledAccounts > 1) {
                        List<Account> accountList = Controllers.get().accounts.getEnabledAccounts(EAccountType.Sip);
                        boolean allRegFailed = true;

                        // With several accounts, the call is abandoned only when every enabled
                        // account is in RegistrationFailed. An Unregistered account keeps the call
                        // waiting.
                        for (Account a : accountList) {
                            if (a.getAccountStatus() != EAccountStatus.RegistrationFailed) {
                                allRegFailed = false;
                                break;
                            }
                        }
                        if(allRegFailed) {
                            Log.e(TAG, "All SIP accounts failed to register, unable to dial out");
                            mPendingEmergencyCall = null;
                            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tNoActiveSipAccount));
                        }
                    }
                } else if (nickname.equals(account.getStr(EAccountSetting.Nickname))) {
                    // When a specific account was named, only that account failing abandons the
                    // call. Failures of other accounts are ignored.
                    Log.e(TAG, "Account to be used failed to register, unable to dial out");
                    mPendingEmergencyCall = null;
                    firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tAccountRegistrationFailed));
                }
            }
        }
    }

    @Override
    public void onPrimaryAccountChanged(Account account) {
        /* Nothing to do */
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo changeInfo) {
        /* Nothing to do */
    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail voiceMail) {
        /* Nothing to do */
    }

    @Override
    public void onVpnConnectionFailed(int status, String msg) {
        /* Nothing to do */
    }

    public void clearMissedCalls() {
        // Marks every entry read in whichever call log getCallLogController picks.
        getCallLogController().markAllRead();
    }

    private boolean tryEmergencyDial(@NonNull IntentCallInfo info, boolean directToNative) {
        // Returns true whenever the call is sent to the native dialer, including while it waits
        // for the permission. Otherwise it returns false so normal dialing is tried.
        boolean result = false;

        String number = info.parseResult.getCleanNumber();
        Log.i(TAG, "Attempting Intent-initiated call to number " + number);

        List<String> listEmergency = mControllers.settings.getList(ESetting.EmergencyNumbers, String.class);

        boolean useNative = false;
        //Soft Emergency
        if (mControllers.settings.getBool(ESetting.EmergencyNumbersFiltering))
                useNative = Validator.isEmergencyNumber(listEmergency, number);

        //Hard emergency
        useNative = useNative || Validator.isEmergencyNumber(listEmergency, number);

        // The native route is taken when Validator matches the number against the EmergencyNumbers
        // list, or when the caller asked for a direct native call.
        if (useNative || directToNative) {
            Log.i(TAG, "Emergency number detected: " + number);

            try {
                // MainActivity is disabled through the PackageManager with DONT_KILL_APP, so the
                // process keeps running. Any failure here is logged and the native dial still goes
                // ahead.
                ComponentName component = new ComponentName(getContext().getPackageName(),
                        MainActivity.class.getName());
                getContext().getPackageManager().setComponentEnabledSetting(component,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                mControllers.phone.startTimerForPriDialer();
                debug("Starting PRI dialer, whatever that means.");
            } catch (Exception e) {
                Log.e(TAG, "Failed emergency " + number + " with PackageManager", e);
            }

            // The native dial is stored as a task so it can run either now or after the CALL_PHONE
            // permission is granted. It closes the activity after dialing.
            mPendingTask = () -> {
                PhoneController.directCallToNativeDialer(getContext(), number, true);
                firePresenterEvent(Events.CLOSE_ACTIVITY);
                Log.i(TAG, "Emergency number directed to native: " + number);
            };

            // The permission is requested only on devices with telephony. Otherwise the stored
            // task runs straight away.
            if( Utils.System.hasTelephony(getContext()) &&  !checkPermission(Manifest.permission.CALL_PHONE) ){
                firePresenterEvent(Events.EMERGENCY_PHONE_PERMISSION);
                debug("Emergency permission required, waiting for user...");
            } else {
                executePendingTask();
            }

            result = true;
        }

        return result;
    }

    private boolean tryNormalDial(@NonNull IntentCallInfo info) {
        // Returns false only when no usable account is registered, which keeps the call waiting.
        // Every other outcome, including a failed call start, returns true and ends the pending
        // call.
        String number = info.parseResult.getCleanNumber();
        String accountName = info.parseResult.getAccountName();
        String displayName = info.parseResult.getDisplayName();
        boolean isDialRequested = info.parseResult.isDialRequested();
        boolean isVideoRequested = info.parseResult.isVideoRequested();

        Account primAccount = mControllers.accounts.getPrimaryAccount();
        Account accountToUse = mControllers.accounts.getAccount(accountName);

        int numOfEnabledAccounts = Controllers.get().accounts.getEnabledAccounts(EAccountType.Sip).size();

        boolean noPrim = primAccount == null
                || !primAccount.isRegistered();
        boolean noChoosenAccount = accountToUse == null
                || !accountToUse.isRegistered();
        // Accounts count as missing only when neither the primary account nor the named account is
        // registered.
        boolean noAccounts = noPrim && noChoosenAccount;

        // When dialing was not requested or no account can place the call, the dialer opens with
        // the number filled in instead of calling.
        if (!isDialRequested || noAccounts || numOfEnabledAccounts == 0) {
            firePresenterEvent(Events.GO_TO_DIALER, number);

            // The disabled toast wins over the registering toast. For example, a named account
            // that exists but is disabled gives tPrimaryAccountDisabled and returns true.
            if (numOfEnabledAccounts == 0 || accountToUse != null && !accountToUse.isEnabled())
                firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tPrimaryAccountDisabled));
            else if (noAccounts) {
                firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tPrimaryAccountTryingToRegister));
                // This is the only branch that keeps the call waiting for onAccountStatusChanged.
                return false;
            } else {
                Log.d(TAG, "dial param is missing to dial out");
            }
        } else {
            // A registered primary account is preferred even when the intent names another
            // account. The named account is used only when the primary is missing or unregistered;
            // noAccounts being false guarantees it is registered then.
            final String nickname = noPrim ? accountToUse.getStr(EAccountSetting.Nickname)
                    : primAccount.getStr(EAccountSetting.Nickname);

            boolean callStarted;
            if (isVideoRequested) {
                callStarted = mControllers.phone.callVideo(number, nickname, displayName);
            } else {
                callStarted = mControllers.phone.call(number, nickname, displayName,
                        CallData.ECallType.Generic);
            }

            // When the call fails to start, the phone controller's last error is shown, and the
            // method still returns true.
            if (!callStarted) {
                BriaError error = mControllers.phone.getLastError();
                firePresenterEvent(Events.SHOW_TOAST, error.getDescription());
            }
        }
        return true;
    }

    public void fallbackCallToNative(String number) {
        // Dials natively with false as the flag, unlike the emergency path, which passes true to
        // directCallToNativeDialer.
        mControllers.phone.dialNative(number, false);
    }

    @MainThread
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as happens when the request is interrupted, is ignored.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case GlobalConstants.CP_PERMISSION_CALL_PHONE:
                case GlobalConstants.CP_PERMISSION_CALL_NATIVE:
                    // Only the first result is checked; both requests are treated as a
                    // single-permission request for a native dial.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        mControllers.phone.dialNative();
                    }
                    break;
                // Microphone results go to the phone controller with the full arrays, not only the
                // first entry.
                case GlobalConstants.CP_PERMISSION_OUT_MIC:
                    mControllers.phone.microphonePermissionResult(requestCode, permissions, grantResults);
                    break;
                default:
                    break;
            }
        }
    }

    public boolean tryToFixAudio(@NonNull INetworkCtrlObserver.EConnType network) {
       // Returns the phone controller's answer on whether the fix was attempted on the given
       // network.
       return mControllers.phone.tryToFixAudio(network);
    }

    public void stopFixingAudio(@NonNull String account, @NonNull INetworkCtrlObserver.EConnType network) {
        mControllers.phone.doNotFixAudio(network, account);
    }

    public void revertAudioFix() {
        mControllers.phone.revertFixAudio();
    }

    public void tryToJoinConference(@NonNull String action, @NonNull Uri uri, boolean checkForExistingCalls) {
        // When collaboration is disabled, an invalid-account toast is shown. When a conference
        // call is already up and checking was asked for, the action and URI go to the screen in
        // REQUEST_VCCS_PROMPT so it can call back later with checking off.
        if (!mControllers.settings.getBool(ESetting.CollaborationEnabled)) {
            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tCollab_Error_InvalidAccount));
        } else if (checkForExistingCalls && mControllers.collaboration.hasConferenceCall()) {
            Bundle data = new Bundle(2);

            data.putString("KEY_VCCS_INTENT_ACTION", action);
            data.putParcelable("KEY_VCCS_INTENT_URI", uri);

            firePresenterEvent(Events.REQUEST_VCCS_PROMPT, data);
        } else if (!mControllers.collaboration.handleInterceptedUrl(action, uri)) {
            // A URL the collaboration controller cannot handle gives the cannot-parse toast. An
            // accepted one gives a please-wait toast.
            String toastText = getString(R.string.tCollab_CannotParseLink);
            firePresenterEvent(Events.SHOW_TOAST, toastText);
        } else {
            String toastText = getString(R.string.tCollab_PleaseWait);
            firePresenterEvent(Events.SHOW_TOAST, toastText);
        }
    }

    @MainThread
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @MainThread
    @Override
    protected void onSubscribe() {
        // Registers the listeners that need a subscribed screen; onUnsubscribe removes them.
        super.onSubscribe();

        mControllers.base.setCoordinatedEventListener(this);
        mObservables.collaboration.attachObserver(mCollabObserver);
        // Clears a flag left from an earlier subscription, so unsubscribing later does not kill
        // the app unless a new shutdown sets it again.
        setShutDownScheduled(false);
        checkSubscription();

        // The logout observer is attached only when provisioning or one-time provisioning is on.
        if ((mControllers.settings.getBool(ESetting.FeatureProvisioning)
                || mControllers.settings.getBool(ESetting.FeatureProvisioningOnce))) {
            mObservables.provisioning.attachObserver(mProvisioningCtrlObserver);
        }
        if (mControllers.settings.getBool(ESetting.FeatureEmergencyPopUp)
                || mControllers.settings.getBool(ESetting.FeatureWebPopUp)) {
            boolean accountsIsEmpty = mControllers.accounts.getAccounts().isEmpty();
            boolean isLoggedOut = mControllers.provisioning.getLoginState()
                    != EProvisioningLoginState.LoggedIn;

            // Avoid popup to show up on the login screen
            // If provisioning is enabled the user will see it after a successful login
            // If provisioning is disabled always show the popup
            if ((mControllers.settings.getBool(ESetting.FeatureProvisioning)
                    || (mControllers.settings.getBool(ESetting.FeatureProvisioningOnce)
                    && accountsIsEmpty)) && isLoggedOut) {
                // This one-shot observer detaches itself on the first LoggedIn state, so the popup
                // shows once after login.
                mObservables.provisioning.attachObserver(new ProvisioningObserverAdapter() {
                    @Override
                    public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
                        if (loginState == EProvisioningLoginState.LoggedIn) {
                            mObservables.provisioning.detachObserver(this);
                            showEmergencyPopUp();
                        }
                    }
                });
            } else {
                showEmergencyPopUp();
            }
        }
    }

    @MainThread
    @Override
    protected void onUnsubscribe() {
        super.onUnsubscribe();

        // The provisioning observer is detached even when it was never attached.
        mControllers.base.removeCoordinatedEventListener(this);
        mObservables.collaboration.detachObserver(mCollabObserver);
        mObservables.provisioning.detachObserver(mProvisioningCtrlObserver);

        // Set by shutDown before CLOSE_ACTIVITY; the process is killed 150 ms after the screen
        // unsubscribes.
        if (mIsShutDownScheduled)
            post(this::killApplication, 150);
    }

    public void setShutDownScheduled(boolean scheduled) {
        mIsShutDownScheduled = scheduled;
    }

    /**
     * Attached only while a screen is subscribed. Every collaboration error becomes a toast.
     */
    private ICollaborationObserver mCollabObserver = new CollabObserverAdapter() {
        @Override
        public void onCollabError(@StringRes int reason) {
            firePresenterEvent(Events.SHOW_TOAST, getString(reason));
        }

        @Override
        public void onCollabCallError(@NonNull BriaError error) {
            firePresenterEvent(Events.SHOW_TOAST, error.getDescription());
        }

        @Override
        public void onCollabCallError(@NonNull String details) {
            firePresenterEvent(Events.SHOW_TOAST, details);
        }
    };

    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches each observer that onCreate attached, clears the coordinated-event listener,
        // and releases the badge listener.
        mObservables.phone.detachObserver(mPhoneListener);
        mObservables.push.detachObserver(this);
        mObservables.accounts.detachObserver(this);
        mObservables.license.detachObserver(mLicenseObserver);
        mControllers.settings.detachObserver(this);
        mControllers.base.setCoordinatedEventListener(null);
        mBadgeListener.destroy(mObservables, mControllers);

        if (mControllers.settings.getBool(ESetting.FeatureAddGpsSipHeader))
            mControllers.phone.disconnectLocationTracker();

        if (mControllers.settings.getBool(ESetting.FeatureRemoteDebug))
            mControllers.remoteDebug.setHdaAppExitCommandListener(null);

        // Cancels any silent log upload still running when the presenter is destroyed.
        if (mSendLog != null)
            mSendLog.cancel();
    }

    @Override
    public void onPushInitiatedShutdown() {
        // Called when a push-initiated shutdown is done; the activity closes, and onUnsubscribe
        // kills the process only if a shutdown flag was set.
        firePresenterEvent(Events.CLOSE_ACTIVITY);
    }

    @Override
    public void onStrettoAccountStatusChange( Account account, IPushCtrlObserver.EStrettoAccountStatus eStrettoAccountStatus ) {
        // The status dialog is shown only when AlertAllPushActivity is on; otherwise status
        // changes are ignored.
        if (mControllers.settings.getBool( ESetting.AlertAllPushActivity)) {
            firePresenterEvent(Events.PUSH_ALERT_DIALOG, eStrettoAccountStatus);
        }
    }

    private void showEmergencyPopUp() {
        // The popup shows only while ShowDlgPopUp is on. The tablet message replaces the default
        // only when device checking is on and the device is not a smartphone.
        if( mControllers.settings.getBool( ESetting.ShowDlgPopUp ) ) {
            // Set default var message
            String varMessage = getResources().getString( R.string.tDialogMsgAfterLoggedIn );
            // Check if the current device is Tablet or Phone
            if( mControllers.settings.getBool( ESetting.CheckDeviceType ) ) {
                if( !Utils.System.isSmartPhoneDevice( getContext() ) )
                    varMessage = getResources().getString( R.string.tDialogMsgAfterLoggedInTablet );
            }
            // An empty message string shows nothing and leaves ShowDlgPopUp on, so the popup can
            // still appear later.
            if( !TextUtils.isEmpty( varMessage ) ) {
                String varTitle = getResources().getString( R.string.tDialogTitleAfterLoggedIn );
                firePresenterEvent( Events.SHOW_EMERGENCY_MESSAGE, new String[] {varTitle, varMessage} );

                // Disable when show once is active
                if( mControllers.settings.getBool( ESetting.ShowDlgOnceAfterProvLoggedin ) )
                    mControllers.settings.set( ESetting.ShowDlgPopUp, false );
            }
        }
    }

    /**
     * Example: one-time provisioning on, no accounts, not logged in and login not skipped gives
     * true. The same case with one account gives false.
     */
    public boolean isLoginRequired() {
        final boolean loginFeature = mControllers.settings.getBool( ESetting.FeatureProvisioning );
        final boolean oneTimeLoginFeature = mControllers.settings.getBool( ESetting.FeatureProvisioningOnce );
        final boolean noAccounts = mControllers.accounts.getAccounts().isEmpty();
        final boolean notLoggedIn = (mControllers.provisioning.getLoginState()
                != EProvisioningLoginState.LoggedIn);
        final boolean loginSkipped =  mControllers.provisioning.isLoginSkipped();

        // Show login when login feature, or when single login enabled
        // and no accounts created and not logged in yet
        return ((loginFeature || (oneTimeLoginFeature && noAccounts)) && notLoggedIn && !loginSkipped);
    }

    public boolean silenceRingtone() {
        // Only an incoming or early active call has its ringtone muted. The return value tells
        // whether muting happened.
        final CallData activeCall = mControllers.phone.getActiveCall();
        if (activeCall == null) {
            return false;
        }
        final boolean incoming = activeCall.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING;
        final boolean early = activeCall.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY;
        if (!incoming && !early ) {
            return false;
        }
        Controllers.get().phone.muteRingtone();
        return true;
    }

    private void checkSubscription() {
        // Acts only when subscription licensing is enabled and the app is unlicensed. A user who
        // has subscribed before is only logged, while everyone else is sent to the wizard and the
        // activity is closed.
        if( mControllers.billing.isSubscriptionLicensingEnabled() ){
            //Check for Google subscription licensing
            if( !mControllers.license.isLicensed() ){ // check if user has subscription license
                if( mControllers.settings.getBool( ESetting.BillingWasSubscribed ) ){
                    Log.d( TAG, "checkSubscription: BillingWasSubscribed" );
                } else {
                    firePresenterEvent( Events.START_WIZARD_ACTIVITY );
                    firePresenterEvent( Events.CLOSE_ACTIVITY );
                }
            }
        }
    }

    @Override
    public void onHdaAppExitCommand() {
        // The remote exit command shuts down non-interactively without a restart, so calls are
        // hung up without asking.
        shutDown( false, false, true );
    }

    public void revokeGracePeriod(){
        // Resetting the grace period value to zero
        mControllers.settings.set(ESetting.ProvisioningLoginExpiration, (int)0);
    }

    private void silentSendLog(Context context) {
        // The Stopwatch measures how long this setup takes until the upload is started.
        Stopwatch timer = new Stopwatch("silentSendLog");

        LogUtils.logGeneralInfo(context);

        Account acc = mControllers.accounts.getPrimaryAccount();
        // Without a primary account, placeholder user and domain values are used.
        String username = acc == null ? "default" : acc.getStr(EAccountSetting.UserName);
        String domain = acc == null ? "domain" : acc.getStr(EAccountSetting.Domain);
        String httpUserAgent = mControllers.settings.getStr(ESetting.HttpUserAgent);

        mSendLog = new SendLog(context, username, domain, httpUserAgent, false, false);

        mSendLog.setObserver(mSendLogObserver);

        // Both log files are closed before sendLog, so the upload reads files that are no longer
        // being written.
        Log.closeFile();
        Log.closeSimplifiedFile();

        mSendLog.sendLog();

        timer.stop();
    }

    /**
     * Every outcome except archive creation drops the mSendLog reference, so onDestroy will not
     * cancel a finished upload.
     */
    private ISendLogObserver mSendLogObserver = new ISendLogObserver() {
        @Override
        public void onSendLogSuccess(String report) {
            Log.d(TAG, "onSendLogSuccess()");
            // Clearing the auto-send flag stops onCreate from uploading again on the next start.
            Utils.setAutoSendLog(getContext(), false);
            mSendLog = null;
        }

        @Override
        public void onSendLogFailed() {
            onSendLogSuccess(null);
        }

        @Override
        public void onSendLogFailed(String error) {
            // This failure keeps the auto-send flag set, so the upload is tried again the next
            // time the presenter is created.
            Log.d(TAG, "onSendLogFailed()");
            mSendLog = null;
        }

        @Override
        public void onSendLogCanceled() {
            Log.d(TAG, "onSendLogCanceled()");
            mSendLog = null;
        }

        @Override
        public void onSendLogArchiveCreated() {
            Log.d(TAG, "onSendLogArchiveCreated()");
        }

        @Override
        public void onSendLogArchiveCreationFailed() {
            Log.d(TAG, "onSendLogArchiveCreationFailed()");
            mSendLog = null;
        }
    };

    public static final class IntentCallInfo {
        /**
         * Both fields are package-private and read directly by makeIntentCall, the dial helpers
         * and onAccountStatusChanged. clearMissedCalls makes makeIntentCall mark the call log read
         * before dialing.
         */
        CallIntentParseResult parseResult;
        boolean clearMissedCalls;

        public IntentCallInfo(CallIntentParseResult parseResult, boolean clearMissedCalls) {
            this.parseResult = parseResult;
            this.clearMissedCalls = clearMissedCalls;
        }
    }
}

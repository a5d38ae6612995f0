/*
 * Settings-screen presenter that decides how each preference row is shown (hidden, read-only or
 * enabled) and reads and writes the values behind each row. Visibility starts from the base
 * presenter's answer and is then narrowed by a chain of per-element rules in
 * getPreferenceVisibility, using current settings, license features, phone or call state, Android
 * version and device hardware. The presenter tracks whether any call exists, listening to the
 * calls API only between onSubscribe and onUnsubscribe, and fires REFRESH whenever that changes so
 * call-dependent rows are redrawn. Quick responses are an editable list stored in one setting, and
 * writes made from the screen are stored with the User data origin.
 */
package com.lanvino.voip.ui.main.settings.preferences;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.AbstractPreferencePresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreferencesPresenter extends AbstractPreferencePresenter {

    private static final String LOG_TAG = PreferencesPresenter.class.getSimpleName();

    /**
     * Filled in the constructor and returned to the base class by
     * getSettingsThatInfluenceVisibilities. Most entries are the toggles that
     * getPreferenceVisibility reads to hide or show dependent rows.
     */
    private Set<Object> mSettingsThatInfluenceVisibilities = new HashSet<>();
    /**
     * True while the calls API reports at least one call. getPreferenceVisibility and its
     * VideoEnabled branch read it.
     */
    private boolean mCallInProgress;
    /**
     * Both callbacks ignore the first and last flags and recount the whole call list through
     * updateCallInProgress, so the flag reflects the real number of calls.
     */
    private CallsApiAdapter mCallsApiListener = new CallsApiAdapter() {
        @Override
        public void onNewCall(@NonNull CallInfo newCall, boolean first) {
            updateCallInProgress();
        }

        @Override
        public void onCallEnded(@NonNull CallInfo endedCall, boolean last) {
            updateCallInProgress();
        }
    };

    /**
     * REFRESH fires only when the flag flips. For example, the first incoming call takes the list
     * from 0 to 1 entries and turns the flag from false to true, firing one event. A second
     * concurrent call keeps the flag true and fires nothing.
     */
    private void updateCallInProgress() {
        boolean currentlyInCall = !mControllers.phone.getCallsApi().getCalls().isEmpty();
        if (currentlyInCall != mCallInProgress) {
            mCallInProgress = currentlyInCall;
            firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
        }
    }

    public PreferencesPresenter() {
        mSettingsThatInfluenceVisibilities.add(ESetting.VideoEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.Allow3gCall);
        mSettingsThatInfluenceVisibilities.add(ESetting.ImPresence);
        mSettingsThatInfluenceVisibilities.add(ESetting.Sms);
        mSettingsThatInfluenceVisibilities.add(ESetting.CustomPrefixCallingEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.ForwardCalls);
        mSettingsThatInfluenceVisibilities.add(ESetting.NotificationsEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.NabSyncEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.CallReminderEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.LdapEnabled);
        // Gives a starting value before any subscription. onSubscribe reads the call list again.
        mCallInProgress = !Controllers.get().phone.getCallsApi().getCalls().isEmpty();
    }

    @MainThread
    @Override
    protected void onSubscribe() {
        super.onSubscribe();
        // The flag is re-read before the listener is attached, because calls may have started or
        // ended while no listener was registered. From then on the listener keeps it current.
        updateCallInProgress();
        mControllers.phone.getCallsApi().addListener(mCallsApiListener);
    }

    @MainThread
    @Override
    protected void onUnsubscribe() {
        // The listener is detached before the base teardown, so no REFRESH is fired after
        // unsubscribing.
        mControllers.phone.getCallsApi().removeListener(mCallsApiListener);
        super.onUnsubscribe();
    }

    @Override
    protected Set<Object> getSettingsThatInfluenceVisibilities() {
        return mSettingsThatInfluenceVisibilities;
    }

    @Override
    protected Map<EGuiElement, EGuiVisibility> getVisibilities() {
        return mControllers.settings.getGuiVisibilities();
    }

    @Override
    protected EGuiVisibility getPreferenceVisibility(IGuiElement preference) {
        // Every branch below only adjusts this base value for the elements it names, and any other
        // element keeps it unchanged. Most branches can only downgrade to Hidden. AllowVoipCalls
        // and the contact-order rows set Enabled or Readonly outright, replacing the base value.
        EGuiVisibility vis = super.getPreferenceVisibility(preference);

        // The video detail rows are hidden when video is off. Otherwise, when the phone is not
        // idle, they become Readonly unless the base already hid them. For example, with video on,
        // a call active and base Enabled, the result is Readonly; with base Hidden it stays
        // Hidden.
        if (preference == EGuiElement.VideoSendLandscape || preference == EGuiElement.VideoQualityWifi  || preference == EGuiElement.VideoQualityMobile) {
            if (!mControllers.settings.getBool(ESetting.VideoEnabled)) {
                vis = EGuiVisibility.Hidden;
            } else if (mControllers.phone.getPhoneState() != IPhoneCtrlEvents.EPhoneState.eIdle && vis != EGuiVisibility.Hidden) {
                vis = EGuiVisibility.Readonly;
            }
        } else if (preference == EGuiElement.AllowVoipCalls) {
            if (!mControllers.settings.getBool(ESetting.Allow3gCall)) {
                vis = EGuiVisibility.Hidden;
            } else
            vis = EGuiVisibility.Enabled;
        } else if (preference == EGuiElement.VideoEnabled) {
            // Video cannot be toggled while any call exists, which matches the VideoEnabled check
            // in validate.
            if (mCallInProgress) {
                vis = EGuiVisibility.Readonly;
            }
        } else if (preference == EGuiElement.VideoSettingsCateg) {
            // The category is hidden when the video license feature is missing or when Build.MODEL
            // equals the one listed model string.
            if (!mControllers.license.checkFeature(EFeature.Video) || Build.MODEL.equals("GT-S7560M")) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.MessagingCateg) {
            if (!mControllers.license.checkFeature(EFeature.IMPS)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.ImAlertSound || preference == EGuiElement.ImAlertVibration || preference == EGuiElement.ImAlertTextTone || preference == EGuiElement.ImNotificationChannelSettings) {
            // The && pairs bind before the ||. A row is hidden when both instant messaging
            // presence and SMS are off, or, on Android 8.0 and later, for every listed row except
            // the channel-settings row. For example, on API 24 with presence on and SMS off,
            // ImAlertSound keeps its base value.
            if (!mControllers.settings.getBool(ESetting.ImPresence) && !mControllers.settings.getBool(ESetting.Sms) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && preference != EGuiElement.ImNotificationChannelSettings)) {
                vis = EGuiVisibility.Hidden;
            }
            // Each check can only add Hidden. The vibration row is also hidden on devices whose
            // vibrator service reports no vibrator, and the channel-settings row is hidden below
            // Android 8.0.
            if (preference == EGuiElement.ImAlertVibration && !((Vibrator)getContext().getSystemService("vibrator")).hasVibrator()) {
                vis = EGuiVisibility.Hidden;
            }
            if (preference == EGuiElement.ImNotificationChannelSettings && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.LdapSettingsCateg) {
            if (!mControllers.settings.getBool(ESetting.FeatureLdap)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.LdapSettingsScreen) {
            if (!mControllers.settings.getBool(ESetting.LdapEnabled)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.NabSyncCateg) {
            if(!mControllers.settings.getBool(ESetting.FeatureRogersNabSync)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.CallRecordingCateg || preference == EGuiElement.AutoRecordOnOff) {
            if(!mControllers.phone.callRecordingEnabled()){
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.CustomPrefixCallingNumber) {
            if (!mControllers.settings.getBool(ESetting.CustomPrefixCallingEnabled))
                vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.CustomPrefixCallingCateg) {
            if (!mControllers.settings.getBool(ESetting.FeatureCustomPrefixCalling))
                vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.AutoLoginCateg || preference == EGuiElement.AutoLogin) {
            if (!mControllers.settings.getBool(ESetting.FeatureProvisioning)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.ForwardToNumber) {
            if (!mControllers.settings.getBool(ESetting.ForwardCalls))
                vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.NotificationsStatusEnabled
                || preference == EGuiElement.NotificationsActiveCallEnabled
                || preference == EGuiElement.NotificationsMissedCallEnabled
                || preference == EGuiElement.NotificationsVoicemailEnabled
                || preference == EGuiElement.NotificationsIMEnabled
                || preference == EGuiElement.NotificationsSMSEnabled
                || preference == EGuiElement.NotificationsBuddyRequestEnabled
                || preference == EGuiElement.NotificationsRemoteDebugEnabled
                || preference == EGuiElement.NotificationsUseHeadsUp) {
            if (!mControllers.settings.getBool(ESetting.NotificationsEnabled))
                vis = EGuiVisibility.Hidden;
            // Heads-up notifications are hidden before Android 5.0 even when notifications are
            // enabled.
            if (preference == EGuiElement.NotificationsUseHeadsUp && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.NotificationsSnoozeTime) {
            // The snooze time needs Android 7.0 or later and enabled notifications. Either missing
            // condition hides it.
            if (!BuildCompat.isAtLeastN()){
                vis = EGuiVisibility.Hidden;
            } else {
                if (!mControllers.settings.getBool(ESetting.NotificationsEnabled)) {
                    vis = EGuiVisibility.Hidden;
                }
            }
        } else if (preference == EGuiElement.ContactSortOrder || preference == EGuiElement.ContactDisplayOrder) {
            // These two rows stay visible either way, and the setting only switches them between
            // editable and read-only.
            if (mControllers.settings.getBool(ESetting.EnableContactOrderButtons))
                vis = EGuiVisibility.Enabled;
            else
                vis = EGuiVisibility.Readonly;
        } else if (preference == EGuiElement.ProvisionLogout) {
            // Always hidden, like UsePhoneticSorting below, whatever the base visibility says.
            vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.CallReminderDelay) {
            if (!mControllers.settings.getBool(ESetting.CallReminderEnabled)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.UsePhoneticSorting) {
            vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.PlayRingtone) {
            // From Android 8.0 the ringtone, ring playback, vibrate and LED rows are hidden, and
            // RingtoneNotificationChannel is shown only from that version on.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.Ringtone) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.Vibrate) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vis = EGuiVisibility.Hidden;
            }

            // This hardware check runs after the version check, so either one can hide the row.
            if(!((Vibrator)getContext().getSystemService("vibrator")).hasVibrator()) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.RingtoneNotificationChannel) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.UseProximitySensor) {
            if(!AndroidUtils.hasProximitySensor(getContext())) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.UseLEDNotifications) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vis = EGuiVisibility.Hidden;
            }
        }

        return vis;
    }

    // Quick responses are kept as a string list in their group's setting
    @Override
    protected int getDynamicCount(IGuiElement dynamicGroup) {
        // Other dynamic groups fall back to the base count.
        if (dynamicGroup == EGuiElement.QuickResponses) {
            return mControllers.settings.getList((ESetting) (dynamicGroup.getSetting()), String.class).size();
        } else {
            return super.getDynamicCount(dynamicGroup);
        }
    }

    @Override
    protected void addDynamicElement(IGuiElement dynamicGroup) {
        if (dynamicGroup == EGuiElement.QuickResponses) {
            // Appends a blank entry at the end and writes the list back as a User change. A list
            // of 3 responses becomes 4, and getDynamicCount then reports 4.
            List<String> qr = mControllers.settings.getList((ESetting) dynamicGroup.getSetting(), String.class);
            qr.add("");
            Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set(((ESetting) dynamicGroup.getSetting()), qr);
        }
    }

    @Override
    protected void removeDynamicElement(IGuiElement dynamicGroup, int index) {
        if (dynamicGroup == EGuiElement.QuickResponses) {
            List<String> qr = mControllers.settings.getList((ESetting) dynamicGroup.getSetting(), String.class);
            // The index must lie within the current list (0 to size − 1). Later entries shift down
            // by one before the list is written back.
            qr.remove(index);
            Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set(((ESetting) dynamicGroup.getSetting()), qr);
        }
    }

    @Override
    protected String getStringValue(IGuiElement preference) {
        // Rows with no backing setting report null instead of reading the settings controller.
        return preference.getSetting() != null? mControllers.settings.getStr((ESetting) preference.getSetting()) : null;
    }

    @Override
    protected String getStringValue(IGuiElement dynamicGroup, int index) {
        if (dynamicGroup == EGuiElement.QuickResponses) {
            // Entries are passed through replaceStringResource before display, so the text shown
            // can differ from the stored entry.
            return AndroidUtils.replaceStringResource(getContext(), mControllers.settings.<String>getList((ESetting) dynamicGroup.getSetting(), String.class).get(index));
        } else {
            return super.getStringValue(dynamicGroup, index);
        }
    }

    @Override
    protected boolean getBoolValue(IGuiElement preference) {
        // Rows with no backing setting read as false, because the && stops before the cast.
        return preference.getSetting() != null && mControllers.settings.getBool((ESetting) preference.getSetting());
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void updateBoolValue(IGuiElement preference, boolean value) {
        // The row must have a backing setting. The value is stored with the User origin first, and
        // then the base class is notified.
        Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set(((ESetting) preference.getSetting()), value);
        super.updateBoolValue(preference, value);
    }

    @Override
    protected void updateStringValue(IGuiElement preference, String value) {
        Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set(((ESetting) preference.getSetting()), value);
        super.updateStringValue(preference, value);
    }

    @Override
    protected void updateStringValue(IGuiElement dynamicGroup, int index, String value) {
        if (dynamicGroup == EGuiElement.QuickResponses) {
            List<String> qr = mControllers.settings.getList((ESetting) dynamicGroup.getSetting(), String.class);
            // The new text is compared against the displayed form of the entry, not its stored
            // form. An unedited entry therefore keeps its stored value instead of being
            // overwritten with its resolved text. Only a real change replaces the entry at the
            // same position and writes the list.
            if (!value.equals((AndroidUtils.replaceStringResource(getContext(), qr.get(index))))) {
                qr.remove(index);
                qr.add(index, value);
                Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set(((ESetting) dynamicGroup.getSetting()), qr);
            }
        }
        super.updateStringValue(dynamicGroup, index, value);
    }

    @Override
    protected void saveData() {

    }

    @Override
    protected ValidateResult validate(IGuiElement preference, Object value) {
        ValidateResult result = super.validate(preference, value);

        if (preference instanceof EGuiElement) {
            switch ((EGuiElement) preference) {
                case WifiLock:
                    // The value for this row must be a Boolean.
                    boolean wifiLock = ((Boolean) value).booleanValue();
                    ContentResolver cr = getContext().getContentResolver();

                    // Only turning the lock on is checked, so switching it off keeps the base
                    // result. Enabling is rejected unless the system WiFi sleep policy is NEVER.
                    if (wifiLock == true && cr != null) {
                        int systemPolicy = android.provider.Settings.System.getInt(cr, android.provider.Settings.System.WIFI_SLEEP_POLICY,
                                android.provider.Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
                        Log.d(LOG_TAG, "Current System WiFi sleep policy - " + systemPolicy);

                        if(systemPolicy != android.provider.Settings.System.WIFI_SLEEP_POLICY_NEVER) {
                            result.valid = false;
                            result.message = "";
                        }
                    }

                    break;
                case VideoEnabled:
                    // Video cannot be switched while a call exists, and the rejection carries an
                    // explanatory string.
                    result.valid = hasNoCalls();

                    if(!result.valid) {
                        result.message = getString(R.string.tPreferenceCannotSwitchDuringCall);
                    }
                    break;
                case UseCallHeads:
                    // Both conditions must hold. When both fail, the call-in-progress message wins
                    // over the overlay-permission message because it is tested first.
                    result.valid = canDrawOverlays() && hasNoCalls();

                    if(!result.valid) {
                        if (!hasNoCalls()) {
                            result.message = getString(R.string.tPreferenceCannotSwitchDuringCall);
                        } else if (!canDrawOverlays()) {
                            result.message = getString(R.string.tCallHeadsPermissionInfo);
                        }
                    }
                    break;
            }
        }

        return result;
    }

    @SuppressLint("NewApi")
    public boolean canDrawOverlays() {
        // Below Android 6.0 this returns true without asking the system. The || short-circuit
        // keeps the newer API call from running on older versions, which is why the lint warning
        // is suppressed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.provider.Settings.canDrawOverlays(getContext());
    }

    /**
     * Re-checks the app's WiFi lock against the system sleep policy. If the lock is on but the
     * policy is not NEVER, the lock is switched off through the global controller, and
     * WIFI_LOCK_DISABLED then REFRESH are fired so the screen can inform the user and redraw.
     */
    public void checkWifiLockSystemSetting() {
        ContentResolver cr = getContext().getContentResolver();

        if (Controllers.get().settings.getBool(ESetting.WifiLock) && cr != null) {
            int systemPolicy = android.provider.Settings.System.getInt(cr, android.provider.Settings.System.WIFI_SLEEP_POLICY,
                    android.provider.Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
            Log.d(LOG_TAG, "Current System WiFi sleep policy - " + systemPolicy);

            if(systemPolicy != android.provider.Settings.System.WIFI_SLEEP_POLICY_NEVER) {
                Controllers.get().settings.set(ESetting.WifiLock, false);
                firePresenterEvent(Events.WIFI_LOCK_DISABLED);
                firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
            }
        }
    }

    public boolean showAutoRecordCellWarning() {
        // Returns whatever the stored flag holds.
        return Controllers.get().settings.getBool(ESetting.ShowPreferenceAutoRecordCallWarning);
    }

    /**
     * Presenter events specific to this screen, fired alongside the base class's Events such as
     * REFRESH.
     */
    public enum Events implements IPresenterEventTypeEnum
    {
        WIFI_LOCK_DISABLED,
        ;

        /**
         * Each constant is its own event type.
         */
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }
}

/*
 * Runs the user-preferences settings screen. It declares a tree of preference pages, answers
 * presenter events, validation errors and preference clicks, and routes several cases to system
 * settings pages or to alert dialogs. Every alert goes the same way: showAlertDialog packs the
 * title, message, button labels, cancel flag and the preference's GUI element name into a Bundle
 * and calls showDialog. createDialog then sends that Bundle to createAlertDialog, which rebuilds
 * the dialog and wires the button actions. The Wi-Fi lock and call-heads overlay cases also return
 * through onResume and onActivityResult to re-check system state.
 */
package com.lanvino.voip.ui.main.settings.preferences;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.device.Device;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.AbstractPreferenceScreen;
import com.lanvino.voip.ui.main.settings.core.CpcCheckBoxPreference;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;

import com.lanvino.voip.ui.wizard.screens.CallHeadScreen;
import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.preference_screen)
public class PreferencesScreen extends AbstractPreferenceScreen<PreferencesPresenter> {

    /**
     * Bundle keys that showAlertDialog writes and createAlertDialog reads back, so both methods
     * must keep using the same constants.
     */
    private static final String KEY_ALERT_PREF_GUI_KEY_ID = "KEY_ALERT_PREFERENCE_ID";
    private static final String KEY_ALERT_TITLE = "KEY_ALERT_TITLE";
    private static final String KEY_ALERT_MESSAGE = "KEY_ALERT_MESSAGE";
    private static final String KEY_ALERT_POSITIVE = "KEY_ALERT_POSITIVE";
    private static final String KEY_ALERT_NEGATIVE = "KEY_ALERT_NEGATIVE";
    private static final String KEY_ALERT_CANCELABLE = "KEY_ALERT_CANCELABLE";
    /**
     * Dialog id that showAlertDialog passes to showDialog and that createDialog matches to build
     * the alert from its Bundle.
     */
    public static final int DIALOG_RANDOM_ALERT = 13631489;

    protected int getPreferencesXmlResId() {
        return R.xml.preferences_v2;
    }

    @Override
    protected List<PreferencePage> getPreferencePages() {
        // Pages form a tree through their last argument, the parent page: user preferences is the
        // root with a null parent, quick responses and LDAP settings sit under it, and LDAP
        // filters sits under LDAP settings.
        List<PreferencePage> pages = new ArrayList<>();
        PreferencePage userPrefsPage = new PreferencePage(EGuiElement.UserPrefsScreen, R.string.tUserPreferences, R.xml.preferences_v2, null);
        PreferencePage quickResponsesPage = new PreferencePage(EGuiElement.DeclineOptions, R.string.tDeclineOptions, R.xml.preferences_v2_quick_responses, userPrefsPage);
        PreferencePage ldapSettingsPage = new PreferencePage(EGuiElement.LdapSettingsScreen, R.string.tLdapSettings, R.xml.preferences_v2_ldap_settings, userPrefsPage);
        PreferencePage ldapFiltersPage = new PreferencePage(EGuiElement.LdapFilters, R.string.tLdapFilters, R.xml.preferences_v2_ldap_settings_filters, ldapSettingsPage);

        pages.add(userPrefsPage);
        pages.add(quickResponsesPage);
        pages.add(ldapSettingsPage);
        pages.add(ldapFiltersPage);

        return pages;
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // This Wi-Fi lock alert is cancelable, unlike the one from onValidateError. In both, the
        // positive button opens Wi-Fi settings and writes true to the WifiLock value (see
        // createAlertDialog).
        if (PreferencesPresenter.Events.WIFI_LOCK_DISABLED == event.getType()) {
            String wifiLock = getString(R.string.tWifiLock);
            String informMessage = getString(R.string.tInformWiFiChange, wifiLock);

            showAlertDialog(
                getString(R.string.tWifiLock),
                informMessage,
                true,
                getString(R.string.tOk),
                getString(R.string.hockeyapp_crash_dialog_negative_button),
                EGuiElement.WifiLock
            );
        }
        // The base handler runs for every event, including the Wi-Fi lock one handled above.
        super.onPresenterEvent(event);
    }

    @NonNull
    @Override
    public Class<? extends PreferencesPresenter> getPresenterClass() {
        return PreferencesPresenter.class;
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle args) {
        super.onStart(args);
    }

    @MainThread
    @Override
    public void onResume() {
        super.onResume();
        // Checking on each resume catches changes made in system Wi-Fi settings while the screen
        // was away, such as after the alert's positive button opened them.
        getPresenter().checkWifiLockSystemSetting();

    }

    @Override
    protected void onValidateError(CpcPreferenceFragment.PrefInfo preference, String message) {
        // A rejected Wi-Fi lock change asks the user in a non-cancelable yes/no dialog with its
        // own text; the passed message is not shown.
        if (preference.guiElement == EGuiElement.WifiLock) {
            showAlertDialog(null, getString(R.string.tRequestWiFiChange), false, getString(R.string.tYes), getString(R.string.tNo), preference.guiElement);
        } else if (preference.guiElement == EGuiElement.UseCallHeads) {
            // Checks run in order. If a call is active, a short toast appears. Otherwise, if the
            // overlay permission is missing, a long toast appears and the permission page may
            // open. If neither holds, nothing is shown.
            if (!getPresenter().hasNoCalls()) {
                toastShort(message);
            } else if (!getPresenter().canDrawOverlays()) {
                toastLong(message);
                // ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23 (M); on older versions only
                // the toast appears.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final Intent intent = new Intent();
                    // Open the overlay permission settings.
                    // The result of this action can be observed in onActivityResult(..).
                    intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The "package:" URI points the settings page at this app's own entry.
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    // The request code must match the case in onActivityResult.
                    getActivity().startActivityForResult(intent, CallHeadScreen.REQ_CODE_DRAW_OVERLAYS);
                }
            }
        } else {
            // Preferences other than WifiLock and UseCallHeads get the base error handling.
            super.onValidateError(preference, message);
        }
    }

    @MainThread
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        switch (requestCode) {
            // Check permission to draw overlays when returning from settings screen.
            case CallHeadScreen.REQ_CODE_DRAW_OVERLAYS:
                // The permission check runs 1000 ms after returning, not at once. If the
                // permission is granted by then, a short toast confirms it; otherwise no message
                // appears.
                post(() -> {
                    if (getPresenter().canDrawOverlays()) {
                        toastShort(R.string.tCallHeadsPermissionGranted);
                    }
                }, 1000);
                break;
        }
    }

    @Override
    protected boolean onPreferenceClick(CpcPreferenceFragment.PrefInfo prefInfo) {
        // true tells the caller that this screen consumed the click; the fallback branches take
        // the base class's answer instead.
        boolean handled = false;
        if (prefInfo.guiElement == EGuiElement.ViewRecordings) {
            toastShort("Unsupported operation");
            throw new IllegalStateException("No action assigned to this preference action");
        } else if (prefInfo.guiElement == EGuiElement.DeleteRecordings) {
            RecordingUtils.deleteAll(getActivity());
            handled = true;
        } else if (prefInfo.guiElement == EGuiElement.CustomColor) {
            getCoordinator().flow().goTo(EScreenList.COLOR_PICKER);
            handled = true;
        } else if (prefInfo.guiElement == EGuiElement.UsePhoneticSorting) {
            // The phonetic-sorting dialog appears only when the checkbox reads checked, but the
            // click counts as handled either way.
            if (((CpcCheckBoxPreference) prefInfo.preference).isChecked()) {
                showAlertDialog(getString(R.string.tEnablingPhoneticTitle), getString(R.string.tEnablingPhoneticMessage), false, getString(R.string.tOk), null, prefInfo.guiElement);
            }
            handled = true;
        } else if (prefInfo.guiElement == EGuiElement.AutoRecordOnOff) {
            // The auto-record warning needs both a checked box and the presenter's request for the
            // cellular warning.
            if (((CpcCheckBoxPreference) prefInfo.preference).isChecked() && getPresenter().showAutoRecordCellWarning()) {
                showAlertDialog(getString(R.string.tWarning), getString(R.string.tAutoRecordCallWarning), false, getString(R.string.tOk), null, prefInfo.guiElement);
            }
            handled = true;
        } else if (prefInfo.guiElement == EGuiElement.UseCallHeads) {
            // On Chromebooks the click is consumed with a toast, so the base handling never runs
            // for it.
            if (Utils.System.isChromebook(getActivity())) {
                toastLong(R.string.tCallHeadsChromebooks);
                handled = true;
            } else {
                handled = super.onPreferenceClick(prefInfo);
            }
        } else if (prefInfo.guiElement == EGuiElement.ImNotificationChannelSettings) {
            // Notification channel settings pages exist from API 26 (O). The channel id extra
            // picks which channel's page opens. Below O a debug-only crash is raised and the click
            // still counts as handled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "im_summary_channel_id");
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                getActivity().startActivity(intent);
            } else {
                Utils.crashInDebug(PreferencesScreen.class.getSimpleName(), "How did you get here? This should be hidden for devices running" +
                        " an OS lower than O.", RuntimeException.class);
            }
            handled = true;
        } else if (prefInfo.guiElement == EGuiElement.RingtoneNotificationChannel) {
            // Same flow as the IM channel above, for the channel with the incoming-calls id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "incoming_calls_channel_id");
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                getActivity().startActivity(intent);
            } else {
                Utils.crashInDebug(PreferencesScreen.class.getSimpleName(), "How did you get here? This should be hidden for devices running" +
                        " an OS lower than O.", RuntimeException.class);
            }
            handled = true;
        } else {
            handled = super.onPreferenceClick(prefInfo);
        }
        return handled;
    }

    @Nullable
    @Override
    protected Dialog createDialog(int id, @Nullable Bundle args) {
        Dialog res;

        switch (id) {
            // When args is null, this case falls through to default, so the base class creates the
            // dialog instead.
            case DIALOG_RANDOM_ALERT:
                if (args != null) {
                    res = createAlertDialog(args);
                    break;
                }
            default:
                res = super.createDialog(id, args);
                break;
        }

        return res;
    }

    /**
     * Missing strings read back as "" and a missing flag as not cancelable. An empty title or
     * button label leaves that part out, so callers passing a null negative label (phonetic
     * sorting, auto-record) get a one-button dialog.
     */
    private Dialog createAlertDialog(@NonNull Bundle args) {
        String preferenceId = args.getString(KEY_ALERT_PREF_GUI_KEY_ID, "");
        // The stored name is resolved back to a GUI element, which the button handlers compare
        // with WifiLock; other elements just dismiss.
        IGuiElement guiElement = EGuiElement.getValue(preferenceId);
        String title = args.getString(KEY_ALERT_TITLE, "");
        String message = args.getString(KEY_ALERT_MESSAGE, "");
        String positive = args.getString(KEY_ALERT_POSITIVE, "");
        String negative = args.getString(KEY_ALERT_NEGATIVE, "");
        boolean cancelable = args.getBoolean(KEY_ALERT_CANCELABLE, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                if (guiElement == EGuiElement.WifiLock) {
                    // Samsung devices get a different settings action string, and canHandleIntent
                    // guards the launch. Even when no activity can take the intent, the WifiLock
                    // value is still set to true and the preferences are refreshed.
                    boolean isSamsung = Utils.getDevice(getActivity()).getManufacturer() == Device.EManufacturer.Samsung;

                    Intent wifiIntent = isSamsung ? new Intent("android.settings.WIFI_IP_SETTINGS") : new Intent(Settings.ACTION_WIFI_SETTINGS);
                    if (AndroidUtils.canHandleIntent(wifiIntent, getActivity())) {
                        getActivity().startActivity(wifiIntent);
                    }
                    getPresenter().updateBoolValue(guiElement, true);
                    refreshPreferences();
                }
                dialog.dismiss();
            });
        }
        // The message is set even when empty, unlike the title and buttons.
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                // Declining the Wi-Fi lock change only shows a toast that the setting stays as it
                // is; no value is written.
                if (guiElement == EGuiElement.WifiLock) {
                    toastLong(getString(R.string.tWifiRemainsSame, getString(R.string.tWifiLock)));
                }
                dialog.dismiss();
            });
        }

        return builder.create();
    }

    private void showAlertDialog(String title, String message, boolean cancelable, String positive, String negative, IGuiElement guiKeyID) {
        // Capacity 6 matches the six entries below. guiKeyID must be non-null because its name is
        // read here.
        Bundle arguments = new Bundle(6);
        arguments.putString(KEY_ALERT_PREF_GUI_KEY_ID, guiKeyID.getName());
        arguments.putString(KEY_ALERT_TITLE, title);
        arguments.putString(KEY_ALERT_MESSAGE, message);
        arguments.putString(KEY_ALERT_POSITIVE, positive);
        arguments.putString(KEY_ALERT_NEGATIVE, negative);
        arguments.putBoolean(KEY_ALERT_CANCELABLE, cancelable);

        // showDialog with this id comes back through createDialog, which rebuilds the alert from
        // these arguments.
        showDialog(DIALOG_RANDOM_ALERT, arguments);
    }
}

/*
 * Shows the advanced settings as a root page with three codec subpages and handles the actions
 * that need more than a plain value edit. The menu's reset item opens a confirmation dialog whose
 * Yes button gathers every listed preference that has a backing setting and passes them to the
 * presenter's resetToDefaults. Clicking SendLog, CallStatistics or AudioGainDialog opens the log
 * dialog, the call statistics screen or the microphone gain dialog, and other clicks go to the
 * base class. Dialogs are built on demand in createDialog from the ids passed to showDialog.
 */
package com.lanvino.voip.ui.main.settings.advanced;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.Toast;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.AbstractPreferenceScreen;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;

import java.util.ArrayList;
import java.util.List;

@Layout(name = "preference_screen")
@Menu(name = "advanced_settings_screen_menu")
public class AdvancedSettingsScreen extends AbstractPreferenceScreen<AdvancedSettingsPresenter> {
    public static final String TAG = AdvancedSettingsScreen.class.getSimpleName();

    /**
     * Dialog ids passed to showDialog and matched in createDialog; any other id falls through to
     * the base class.
     */
    private static final int DIALOG_SEND_LOG = 0xD00001;
    private static final int DIALOG_RESET_TO_DEFAULTS = 0xD00002;
    private static final int DIALOG_MIC_GAIN = 0xD00003;

    protected AdvancedSettingsScreen() {
    }

    @Override
    protected List<PreferencePage> getPreferencePages() {
        List<PreferencePage> pages = new ArrayList<>();
        // The root page has no parent, while the cellular, Wi-Fi and video codec pages name it as
        // their parent; the presenter hides CellCodecsScreen when no SIM card is available.
        PreferencePage advanced_settings = new PreferencePage(EGuiElement.AdvancedSettingsGlobalScreen, R.string.tAdvancedSettings, R.xml.advanced_settings_v2, null);
        PreferencePage audioMobile = new PreferencePage(EGuiElement.CellCodecsScreen, R.string.tCellCodecs, R.xml.advanced_settings_v2_codecs_audio_mobile, advanced_settings);
        PreferencePage audioWiFi = new PreferencePage(EGuiElement.WiFiCodecsScreen, R.string.tWifiCodecs, R.xml.advanced_settings_v2_codecs_audio_wifi, advanced_settings);
        PreferencePage video = new PreferencePage(EGuiElement.VideoCodecsScreen, R.string.tVideoCodecs, R.xml.advanced_settings_v2_codecs_video, advanced_settings);
        pages.add(advanced_settings);
        pages.add(audioMobile);
        pages.add(audioWiFi);
        pages.add(video);
        return pages;
    }

    @Override
    @NonNull
    public Class<? extends AdvancedSettingsPresenter> getPresenterClass() {
        return AdvancedSettingsPresenter.class;
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(MenuItem item) {
        boolean result;
        // Only the reset item is handled here; returning true marks the click as consumed, and
        // every other item goes to the base class.
        if (item.getItemId() == R.id.miAdvancedSettingsResetToDefaults) {
            showDialog(DIALOG_RESET_TO_DEFAULTS);
            result = true;
        } else {
            result = super.onMenuItemClick(item);
        }
        return result;
    }

    @Override
    @Nullable
    protected Dialog createDialog(int id, @Nullable Bundle args) {
        Dialog dialog;
        switch (id) {
            case DIALOG_SEND_LOG:
                // Log sending and microphone gain each run as a whole screen inside a
                // ScreenHolderDialog.
                dialog = ScreenHolderDialog.createDialog(getActivity(), ScreenHolderDialog.STYLE_DEFAULT, false)
                        .putScreen(EScreenList.SEND_LOG);
                break;
            case DIALOG_MIC_GAIN:
                dialog = ScreenHolderDialog.createDialog(getActivity(), ScreenHolderDialog.STYLE_DEFAULT, false)
                        .putScreen(EScreenList.MICROPHONE_GAIN);
                break;
            case DIALOG_RESET_TO_DEFAULTS:
                AlertDialog msgdialog = new AlertDialog.Builder(getActivity()).create();
                dialog = msgdialog;

                msgdialog.setTitle(R.string.tResetToDefaults);
                msgdialog.setMessage(getString(R.string.tResetToDefaultsDialogText));
                msgdialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.tYes), (dialogInterface, which) -> {

                    // Preferences without a GUI element or without a backing setting are left out;
                    // the presenter then adds its own fixed list of codec, priority and gain
                    // settings.
                    List<CpcPreferenceFragment.PrefInfo> prefs = getAllPreferences();
                    List<IGuiElement> guiKeys = new ArrayList<>();
                    for (CpcPreferenceFragment.PrefInfo prefInfo : prefs) {
                        if (prefInfo.guiElement != null && prefInfo.guiElement.getSetting() != null) {
                            guiKeys.add(prefInfo.guiElement);
                        }
                    }
                    getPresenter().resetToDefaults(guiKeys);
                    dialogInterface.dismiss();
                });
                msgdialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.tNo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                dialog = super.createDialog(id, args);
                break;
        }
        return dialog;
    }

    @Override
    protected boolean onPreferenceClick(CpcPreferenceFragment.PrefInfo prefInfo) {

        boolean retValue = false;

        IGuiElement element = prefInfo.guiElement;

        if (element == EGuiElement.SendLog) {
            // When logging is off the dialog is not opened; a failure toast appears and the click
            // returns false.
            if (Log.isLoggingEnabled()) {
                showDialog(DIALOG_SEND_LOG, true);
                retValue = true;
            }else Toast.makeText(getActivity(), R.string.msgSendingLogFailure, Toast.LENGTH_SHORT).show();

        } else if (element == EGuiElement.CallStatistics) {
            // Navigates to the call statistics screen instead of opening a dialog.
            mCoordinator.flow().goTo(EScreenList.CALL_STATS);
            retValue = true;

        } else if (element == EGuiElement.AudioGainDialog) {
            // The gain dialog opens when the phone is idle or no call exists; otherwise an error
            // toast appears and the click returns false.
            if (Controllers.get().phone.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIdle || Controllers.get().phone.getCallCount() == 0) {
                showDialog(DIALOG_MIC_GAIN,true);
                retValue = true;
            } else Toast.makeText(getActivity(), R.string.tConfigureMicrophoneLevelError, Toast.LENGTH_SHORT).show();
            
        } else {
            // Every other element gets the base class handling, which decides the return value.
            retValue = super.onPreferenceClick(prefInfo);
        }
        return retValue;
    }

}

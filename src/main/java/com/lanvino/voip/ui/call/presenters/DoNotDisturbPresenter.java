/*
 * Opens the system notification-policy access settings screen and stores the do-not-disturb dialog
 * flag in the app settings.
 */
package com.lanvino.voip.ui.call.presenters;

import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.MainThread;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;

public class DoNotDisturbPresenter extends AbstractPresenter {
    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
    }

    public void showDnDSettingsActivity() {
        getContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
    }

    public void dontShowDnDDialogAgain(boolean dontShowAgain) {
        // The argument is stored unchanged under DoNotDisturbDialogShow.
        Controllers.get().settings.set(ESetting.DoNotDisturbDialogShow, dontShowAgain);
    }
}

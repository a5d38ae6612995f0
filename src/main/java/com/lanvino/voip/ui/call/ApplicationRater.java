package com.lanvino.voip.ui.call;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;

public class ApplicationRater {

    private static final String TAG = ApplicationRater.class.getSimpleName();

    /**
     * The caller must show the returned dialog. The settings controller is read once here and
     * captured by the click listeners, so if it is null neither recording button stores anything.
     */
    public static Dialog createRateDialog(Context context, boolean isForMarket) {
        ISettingsCtrlActions settings = Controllers.get().settings;
        final Dialog dialog = new Dialog(context);
        final String appName = Utils.Build.getApplicationName(context);
        final String packageName = context.getPackageName();
        Log.d(TAG, "createRateDialog()");

        String areYouEnjoying = context.getResources().getString(
                isForMarket ? R.string.tHappyWith : R.string.tAreYouEnjoying);
        // The title reads as the chosen phrase, a space, the app name and a question mark, for
        // example "<phrase> <appName>?".
        dialog.setTitle(areYouEnjoying + " " + appName + "?");

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        String rateThisApp = context.getResources().getString(
                isForMarket ? R.string.tRaterMessage : R.string.tRaterMessage2);
        tv.setText(String.format("%s %s.", rateThisApp, appName));
        // TextView.setWidth takes pixels, so this is a fixed pixel width whatever the screen
        // density.
        tv.setWidth(350);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setPadding(4, 4, 4, 4);
        ll.addView(tv);

        Button b1 = new Button(context);
        String rateItNow = context.getResources().getString(
                isForMarket ? R.string.tRateItNow : R.string.tEnjoyingApp);
        b1.setText(rateItNow);
        // The store launch is attempted first. If no installed activity handles the market URI,
        // the exception is only logged, and the dialog is still dismissed and the version still
        // recorded.
        b1.setOnClickListener(v -> {
            final Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.i(TAG, "No activity found to open the store page");
            }
            dialog.dismiss();
            if (settings != null) {
                // The version is read when the button is clicked, not when the dialog is built.
                String curr_version = Utils.Build.getFullVersion(context);
                settings.set(ESetting.AppVersionRated, curr_version);
                Log.i(TAG, "User decided to rate this application (" + appName + " version "
                        + curr_version + ")");
            }
        });
        ll.addView(b1);

        Button b2 = new Button(context);
        b2.setText(context.getResources().getString(R.string.tRemindMeLater));
        // Dismissing without writing any setting leaves AppVersionRated as it was.
        b2.setOnClickListener(v -> dialog.dismiss());

        Button b3 = new Button(context);
        b3.setText(context.getResources().getString(R.string.tDontAskMeAgain));
        b3.setOnClickListener(v -> {
            // This writes the same setting and value as the rate button, so the stored state
            // cannot tell a decline from a rating. Only the store launch differs between the two
            // buttons.
            if (settings != null) {
                String curr_version = Utils.Build.getFullVersion(context);
                settings.set(ESetting.AppVersionRated, curr_version);
                Log.i(TAG,
                        "User decided not to rate this application (" + appName + " version "
                                + curr_version + ")");
            }
            dialog.dismiss();
        });
        ll.addView(b3);

        // "Remind me later" goes last, below "Don't ask me again"
        ll.addView(b2);

        dialog.setContentView(ll);
        return dialog;
    }
}

/*
 * Runs the checks made before the main screen opens: whether a trial build has expired, whether a
 * billing notification is pending, crash-report handling together with the choice of the next
 * screen, and whether to offer moving a native call to VoIP. Each public check returns a value the
 * caller uses to carry on or to pick a route, and most of them show a dialog as a side effect. The
 * billing check keeps one observer in a static field across calls, so notifications that become
 * pending later appear on the context of the most recent check. The crash check picks one of four
 * caller-supplied screens from the subscription, license, provisioning, account and crash state.
 */
package com.lanvino.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants;
import com.lanvino.common.controller.billing.BillingNotification;
import com.lanvino.common.controller.billing.BillingObserverAdapter;
import com.lanvino.common.controller.billing.BillingUtils;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.screens.IScreenEnum;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.UpdateManager;

public class VerificationUtils {
    private static final String TAG = VerificationUtils.class.getSimpleName();

    /**
     * Builds a non-cancelable dialog whose only way out is the close button. Title and message
     * views are filled in by the caller. If a notification was given and the suppress checkbox is
     * ticked when close is pressed, that notification type is suppressed in the billing controller
     * before the dialog is dismissed.
     */
    private static Dialog createBillingDialog(@NonNull final Context context,
                                              @Nullable final BillingNotification notification) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.billing_notification_p);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.billing_notification_close).setOnClickListener(v -> {
            final CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.billing_notification_suppress_checkbox);
            // With a null notification the checkbox is ignored and nothing is suppressed.
            if (notification != null && checkbox.isChecked()) {
                Controllers.get().billing.suppressNotifications(notification.getNotificationType(), true);
            }
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Returns true only when a pending notification existed and its dialog was actually shown;
     * checkBilling turns that result into its own pass/fail value.
     */
    @CheckResult
    private static boolean showBillingNotification(@NonNull final Context context) {
        boolean success = false;
        final BillingNotification notification = Controllers.get().billing.getPendingNotification();
        if (notification != null) {
            final Dialog dialog = createBillingDialog(context, notification);
            dialog.setTitle(getBillingDialogTitle(notification));
            final TextView defaultMessageView = (TextView) dialog.findViewById(R.id.billing_notification_default_message);
            final String defaultMessage = getBillingDefaultMessage(context, notification);
            // Hiding the view rather than leaving it empty avoids a blank gap; the custom message
            // below follows the same rule, so a notification may show one, both or neither text.
            if (TextUtils.isEmpty(defaultMessage)) {
                defaultMessageView.setVisibility(View.GONE);
            } else {
                defaultMessageView.setVisibility(View.VISIBLE);
                defaultMessageView.setText(defaultMessage);
            }
            final TextView customMessageView = (TextView) dialog.findViewById(R.id.billing_notification_custom_message);
            final String customMessage = notification.getMessage();
            if (TextUtils.isEmpty(customMessage)) {
                customMessageView.setVisibility(View.GONE);
            } else {
                customMessageView.setVisibility(View.VISIBLE);
                customMessageView.setText(customMessage);
            }
            // A failure to show is only logged and reported as false, so the caller carries on as
            // if nothing had been shown.
            try {
                dialog.show();
                success = true;
            } catch (Exception e) {
                Log.e(TAG, "What could possibly fail here?!", e);
            }
        }
        return success;
    }

    /**
     * Chooses the title resource from the severity of the notification type, one per Info, Warning
     * and Error.
     */
    @StringRes
    private static int getBillingDialogTitle(final BillingNotification notification) {
        switch (notification.getNotificationType().getSeverity()) {
            case Info:
                return R.string.tBillingInfoTitle;
            case Warning:
                return R.string.tBillingWarningTitle;
            case Error:
                return R.string.tBillingErrorTitle;
            default:
                return -1;

        }
    }

    /**
     * Only the Google notification types have a built-in message; all others return an empty
     * string so only the custom message shows.
     */
    private static String getBillingDefaultMessage(@NonNull final Context context,
                                                   @NonNull final BillingNotification notification) {
        switch (notification.getNotificationType()) {
            case GoogleBillingNotSupported:
                return context.getString(R.string.tGoogleBillingNotificationBillingNotSupportedMessage);
            case GoogleCouldNotRestoreTransactions:
                return context.getString(R.string.tGoogleBillingNotificationCouldNotRestoreTransactionsMessage);
            case GooglePurchaseFailed:
                return context.getString(R.string.tGoogleBillingNotificationPurchaseFailedMessage);
            default:
                return "";
        }
    }

    /**
     * Returns true when the app may run. It is false only for a trial build whose brand is not in
     * the exempt list and whose build day plus the TrialDays setting lies in the past. In that
     * case a dialog is shown whose OK button runs appKiller.
     */
    public static boolean checkLicense(@NonNull final Context context,
                                       @StringRes final int dialogTitleId,
                                       @StringRes final int dialogMessageId,
                                       @NonNull final Runnable appKiller) {
        boolean dialogShown = false;
        // Brands whose trial builds never expire
        final List<String> notLicensed = Arrays.asList("USArmy", "Cricket");
        final boolean isTrial = LicenseUtil.getAppBaseLicenseType(context) == EBaseLicenseType.eTrial;
        if (isTrial && !notLicensed.contains(Utils.Build.getBrandName(context))) {
            try {
                final String sBuildDate = Utils.Build.getBuildDate(context);
                // Reads year, month and day from fixed positions, so the build date must start in
                // yyyy-MM-dd form; a shorter or non-numeric string throws and is caught below.
                final int y = Integer.parseInt(sBuildDate.substring(0, 4)),
                        m = Integer.parseInt(sBuildDate.substring(5, 7)),
                        d = Integer.parseInt(sBuildDate.substring(8, 10));
                final Calendar cal = new GregorianCalendar();
                final Date today = cal.getTime();
                // Calendar months are zero-based, hence m - 1, and the hour, minute and second are
                // set to zero so the trial counts from the start of the build day. With TrialDays
                // = 30 the limit is midnight 30 days after the build day, and the app expires from
                // then on.
                cal.set(y, m - 1, d, 0, 0, 0);
                // A non-numeric TrialDays setting throws here, and the catch below lets the check
                // pass.
                cal.add(Calendar.DATE, Integer.parseInt(Controllers.get().settings.getStr(ESetting.TrialDays)));
                final Date then = cal.getTime();
                dialogShown = today.after(then);
                if (dialogShown) {
                    final String msgTitle = context.getString(dialogTitleId);
                    // The message resource gets the vendor name as its single format argument.
                    final String msg = String.format(context.getString(dialogMessageId), Utils.Build.getVendorName(context));
                    new AlertDialog.Builder(context)
                            .setTitle(msgTitle)
                            .setMessage(msg)
                            .setCancelable(false)
                            .setNeutralButton(android.R.string.ok, (dialog, whichButton) -> {
                                appKiller.run();
                            }).show();
                    // Returns at once so the final log and return are skipped for the expired
                    // case.
                    return false;
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }
        Log.d(TAG, "checkLicense(): valid = " + !dialogShown);
        return !dialogShown;
    }

    /**
     * The observer of the last billing check. The observable holds its observers weakly, so this
     * is what keeps the observer attached.
     */
    private static IBillingCtrlObserver sBillingObserver;

    /**
     * Returns false when a billing notification was shown right away. The observer stays attached
     * so later pending notifications also pop up, until the next check (the next main screen)
     * replaces it.
     */
    public static boolean checkBilling(@NonNull final Context context) {
        boolean passed = true;
        // When billing is unavailable the check passes, no observer is attached, and any observer
        // from an earlier check stays in place.
        if (BillingUtils.isBillingAvailable()) {
            // The observer captures this call's context, so later notifications are shown there.
            final IBillingCtrlObserver billingObserver = new BillingObserverAdapter() {
                @Override
                public void onBillingNotificationPending() {
                    super.onBillingNotificationPending();
                    showBillingNotification(context);
                }
            };
            // The previous observer is detached before the field is overwritten, so it stops
            // reacting to notifications once its only strong reference is dropped.
            if (sBillingObserver != null) {
                Observables.get().billing.detachObserver(sBillingObserver);
            }
            sBillingObserver = billingObserver;
            Observables.get().billing.attachObserver(billingObserver);
            // Attaching first and then showing covers both cases: a notification already pending
            // is shown now, and later ones through the observer.
            passed = !showBillingNotification(context);
        }
        return passed;
    }

    /**
     * Sets up crash reporting and update checks, then returns one of the four given screens. The
     * crash-report screen is the only early return.
     */
    @NonNull
    public static IScreenEnum checkCrashes(@NonNull final Activity activity,
                                           @NonNull @Size(4) final IScreenEnum[] screens) {
        Log.d(TAG, "checkCrashes()");
        final boolean hockeyApp = Utils.Build.isHockeyAppEnabled(activity.getApplicationContext());
        final String hockeyAppId = Controllers.get().settings.getStr(ESetting.HockeyAppPublicId);
        if (hockeyApp) {
            final WeakReference<Context> weakContext = new WeakReference<Context>(activity.getApplicationContext());
            // The crash manager runs only when stored Java stack traces exist. Uploads are
            // automatic only when the crash-dialog feature is off and the build is not a debug
            // build.
            final int crashCount = CrashManager.hasStackTraces(weakContext);
            if (crashCount > 0) {
                CrashManager.execute(activity, new CrashManagerListener() {
                    @Override
                    public boolean shouldAutoUploadCrashes() {
                        Log.d(TAG, "shouldAutoUploadCrashes() called");
                        final boolean crashDialog = Controllers.get().settings.getBool(ESetting.FeatureCrashDialog);
                        return !crashDialog && !Utils.Build.isDebug(activity);
                    }
                });
            }
            // Native dump files are handled whenever reporting is enabled, whether or not Java
            // traces were found.
            NativeCrashManager.handleDumpFiles(activity, hockeyAppId);
        }

        final boolean isTrial = LicenseUtil.getAppBaseLicenseType(activity) == EBaseLicenseType.eTrial;
        final boolean isLocalBuild = Utils.Build.isEclipse(activity);
        // Update registration is limited to trial builds that were not built locally.
        if (hockeyApp && isTrial && !isLocalBuild) {
            UpdateManager.register(activity, hockeyAppId);
        }

        // screens: [0] default, [1] no accounts, [2] crash report, [3] subscription required
        IScreenEnum nextScreen;
        final boolean subscriptionLicensing = Controllers.get().billing.isSubscriptionLicensingEnabled();
        final boolean provisioning = Controllers.get().settings.getBool(ESetting.FeatureProvisioning);
        // Routing order: a missing license under subscription licensing wins and gives [3].
        // Provisioning or a license then leads to the account and crash checks. For example, a
        // licensed app with zero accounts and provisioning off gives [1], but with provisioning on
        // it goes on to the crash check.
        if (subscriptionLicensing && !Controllers.get().license.isLicensed()) {
            nextScreen = screens[3];
        } else if (provisioning || Controllers.get().license.isLicensed()) {
            if (!provisioning && Controllers.get().accounts.getAccountsSize() == 0) {
                nextScreen = screens[1];
            } else {
                // The crash status is read only on this branch.
                final boolean crashed = CpcExceptionHandler.checkIfCrashedAndResetStatus();
                if (crashed) {
                    Controllers.get().analytics.collectAnalyticsData(AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_Application_Crash);
                    // A crash is always recorded in analytics. The crash screen is returned only
                    // when the crash manager above was not used for reporting; otherwise the
                    // default screen follows.
                    if (!hockeyApp) {
                        return screens[2];
                    }
                }
                nextScreen = screens[0];
            }
        } else {
            // Without a license and without provisioning or subscription licensing, the default
            // screen is used.
            nextScreen = screens[0];
        }

        return nextScreen;
    }

    /**
     * Offers to move an ongoing native call to VoIP on the primary account. Returns true only when
     * that prompt was shown; the user's answer does not change the result.
     */
    public static boolean checkCallGrab(@NonNull final Context context,
                                        @StringRes final int messageId) {
        boolean result = false;
        final Account account = Controllers.get().accounts.getPrimaryAccount();
        if (account == null) {
            Log.e(TAG, "No valid primary account!");
        } else {
            final boolean genband = Controllers.get().settings.getBool(ESetting.FeatureGenband);
            // With the Genband feature on, the grab-call flag comes from the account; otherwise it
            // comes from the global setting.
            final boolean grabCallEnabled = genband
                    ? account.getBool(EAccountSetting.GenbandAccGrabCallEnabled)
                    : Controllers.get().settings.getBool(ESetting.GrabCallEnabled);
            final boolean popupEnabled = Controllers.get().settings.getBool(ESetting.GrabCallPrompt);
            // The prompt also needs the prompt setting on, an account able to call, and an idle
            // VoIP phone state, so it is never offered during a VoIP call.
            if (grabCallEnabled && popupEnabled && Controllers.get().accounts.accountCanMakeCall(account)
                    && Controllers.get().phone.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIdle) {
                if (Controllers.get().phone.isNativeCallInProgress()) {
                    final TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The current network operator code (MCC+MNC) must exactly equal the stored
                    // setting; if either is empty, no prompt is shown.
                    final String operator = telManager.getNetworkOperator();
                    final String operatorFromSettings = Controllers.get().settings.getStr(ESetting.NetworkOperatorNumericName);
                    if (!TextUtils.isEmpty(operator) && !TextUtils.isEmpty(operatorFromSettings)
                            && operator.equals(operatorFromSettings)) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        final Dialog dialog = builder.setMessage(LocalString.getBrandedString(context, context.getString(messageId)))
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.yes, (dialg, which) -> {
                                    dialg.dismiss();
                                    Controllers.get().phone.pushToVoIP(account.getStr(EAccountSetting.Nickname));
                                })
                                .setNegativeButton(android.R.string.no, (dialg, which) -> dialg.dismiss())
                                .create();
                        dialog.show();
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}

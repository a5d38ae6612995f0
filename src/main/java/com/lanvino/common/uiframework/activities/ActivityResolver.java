/*
 * Decides which activity an incoming launch intent should actually open, and rewrites the intent
 * to point there. convertIntent checks in a fixed order: first whether the controllers and the
 * Orion framework are up (if not, go to splash), then whether wizard pages remain, then whether
 * provisioning login is still required, and only then the intent's own component. Every rewritten
 * intent carries the original intent and its action as extras, so a later conversion can route on
 * to the first target. The resolver keeps no state, so the single shared instance exists only for
 * access.
 */
package com.lanvino.common.uiframework.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uireusable.wizard.WizardManager;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;

import java.util.List;
import java.util.Objects;

public final class ActivityResolver {
    public final static String TAG = ActivityResolver.class.getSimpleName();

    private static ActivityResolver mInstance;
    private static final Object mInitializerLock = new Object();

    public static final String ID_ORIGINAL_ACTION = "ORIGINAL_ACTION";
    public static final String ID_ORIGINAL_INTENT = "ORIGINAL_INTENT";
    public static final String ID_ACTIVITY_NAME = "ACTIVITY_NAME";
    public static final String ID_AVOID_WIZARD = "AVOID_WIZARD";

    public static final String ACTION_PREVIOUS_NOT_READY = "ACTION_PREVIOUS_NOT_READY";


    private ActivityResolver() {

    }

    /**
     * Lazily creates the shared instance with double-checked locking on mInitializerLock; the
     * debug log runs on every call, not only on creation.
     */
    public static ActivityResolver get() {
        Log.d(TAG, "ActivityResolver");
        if (mInstance == null) {
            synchronized (mInitializerLock) {
                if (mInstance == null) {
                    mInstance = new ActivityResolver();
                }
            }
        }

        return mInstance;
    }

    /**
     * Returns a new intent and does not start it; the caller launches it. The extras
     * ID_AVOID_WIZARD, ID_ACTIVITY_NAME, ID_ORIGINAL_ACTION and ID_ORIGINAL_INTENT are always set.
     */
    public Intent convertIntent(@NonNull Intent intent, @Nullable Bundle bundle, @NonNull Context context) {
        String action = intent.getAction();
        // The wizard is skipped if either the intent or the bundle sets ID_AVOID_WIZARD, or if the
        // intent is the active-call action, so an incoming call is not held up by setup screens.
        boolean skipWizard = intent.getBooleanExtra(ID_AVOID_WIZARD, false)
                || (bundle != null && bundle.getBoolean(ID_AVOID_WIZARD))
                || Objects.equals(action, GlobalConstants.INTENT_ACTION_ACTIVE_CALL);

        Class<? extends Activity> destinationClass;
        // Orion.isUnavailable is true until Orion.create runs and again after Orion.destroy, so
        // during that window every launch goes to splash.
        if (ControllersService.get() == null ||
                Controllers.isDestroyed() ||
                Observables.isDestroyed() ||
                Orion.isUnavailable()) {
            destinationClass = ControllersService.getModuleClassFinder().getSplashActivityClass();
            action = ACTION_PREVIOUS_NOT_READY;
        } else {
            List<Integer> wizardVisibilities = WizardManager.get(context, Controllers.get().settings);
            // WizardManager returns the wizard entries still to show, so an empty list means setup
            // is finished.
            boolean isWizardCompleted = wizardVisibilities.isEmpty();
            boolean isWizardNeeded = !isWizardCompleted && !skipWizard;

            boolean isLoginVisible = Controllers.get().settings.getBool(ESetting.FeatureProvisioning);
            boolean isLoginNotDone = Controllers.get().provisioning.getLoginState() != EProvisioningLoginState.LoggedIn;
            boolean isLoginSkipped = Controllers.get().provisioning.isLoginSkipped();

            // Wizard takes priority over login: if both are pending, the wizard opens first and
            // login is checked on a later conversion.
            if (isWizardNeeded) {
                // Show wizard
                destinationClass = ControllersService.getModuleClassFinder().getWizardActivityClass();
                action = ACTION_PREVIOUS_NOT_READY;
            } else if (isLoginVisible && isLoginNotDone && !isLoginSkipped) {
                // Show login
                destinationClass = ControllersService.getModuleClassFinder().getLoginActivityClass();
                action = ACTION_PREVIOUS_NOT_READY;
            } else {
                // Resume original activity
                try {
                    // Reflects the intent's own component class; if that class cannot be loaded,
                    // the main activity is opened instead.
                    destinationClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    destinationClass = ControllersService.getModuleClassFinder().getMainActivityClass();
                    Log.e(TAG, "convertIntent: failed to resolve component class", e);
                }
            }
        }

        Intent convertedIntent = new Intent(context, destinationClass);
        // The launcher category is removed from the incoming intent, which then becomes the stored
        // original unless it already carries one.
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            intent.removeCategory(Intent.CATEGORY_LAUNCHER);
        }
        convertedIntent.setAction(action);
        convertedIntent.putExtra(ID_AVOID_WIZARD, skipWizard);
        convertedIntent.putExtra(ID_ACTIVITY_NAME, destinationClass.getSimpleName());

        Intent originalIntent = intent;
        // When the input is itself a converted intent, the original it carries is copied forward
        // instead of wrapping the wrapper. For example, launcher intent A goes to splash carrying
        // A; converting that splash intent again still stores A.
        Intent superArgIntent = intent.getParcelableExtra(ID_ORIGINAL_INTENT);
        if (superArgIntent != null) {
            originalIntent = new Intent(superArgIntent);
        }
        convertedIntent.putExtra(ID_ORIGINAL_ACTION, originalIntent.getAction());
        convertedIntent.putExtra(ID_ORIGINAL_INTENT, originalIntent);
        return convertedIntent;
    }

}

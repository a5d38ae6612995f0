/*
 * Decides which step of the login flow to show and fires LoginCoordinatorEvents for the view to
 * act on. determineFlow picks the first step from the current login state and settings. After
 * that, onProvisioningLoginStateChanged drives the transitions while the presenter is attached as
 * a provisioning observer between onCreate and onDestroy. handleOnboardingUri turns a deep-link
 * URI into a login or a device registration; a login started this way reports back through the
 * same state callback.
 */
package com.lanvino.voip.ui.login.coordinator;

import android.net.Uri;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

public class LoginCoordinatorPresenter extends AbstractPresenter implements IProvisioningCtrlObserver {

    private static final String TAG = LoginCoordinatorPresenter.class.getSimpleName();

    /**
     * PERFORM_IMPORT follows a login only when migration is eligible; DISPLAY_PROGRESS mirrors the
     * TryingToLogin state.
     */
    public enum LoginCoordinatorEvents implements IPresenterEventTypeEnum {
        TRANSITION_TO_NEXT_SCREEN, PROMPT_FOR_CREDENTIALS, PERFORM_IMPORT,
        PROMPT_FOR_USAGE_MODE,
        TRIGGER_EXTERNAL_ONBOARDING,
        DISPLAY_PROGRESS;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        Observables.get().provisioning.attachObserver(this);
    }

    @Override
    @MainThread
    public void onDestroy() {
        // Detached before the base class is torn down, so provisioning callbacks stop before
        // super.onDestroy runs.
        Observables.get().provisioning.detachObserver(this);
        super.onDestroy();
    }

    /**
     * The checks run in priority order and only the first match fires. An existing login wins over
     * everything, then the usage-mode prompt, then external onboarding, then a previously skipped
     * login; credentials are asked for only when none of these apply. For example, a logged-out
     * user with both onboarding settings on and login skipped gets TRIGGER_EXTERNAL_ONBOARDING,
     * not the next screen.
     */
    void determineFlow() {
        if (isLoggedIn()) {
            firePresenterEvent(LoginCoordinatorEvents.TRANSITION_TO_NEXT_SCREEN);
        } else if (promptForProvisioningOptions()) {
            firePresenterEvent(LoginCoordinatorEvents.PROMPT_FOR_USAGE_MODE);
        } else if (externalOnboardingRequired()) {
            firePresenterEvent(LoginCoordinatorEvents.TRIGGER_EXTERNAL_ONBOARDING);
        } else if (mControllers.provisioning.isLoginSkipped()) {
            firePresenterEvent(LoginCoordinatorEvents.TRANSITION_TO_NEXT_SCREEN);
        } else {
            firePresenterEvent(LoginCoordinatorEvents.PROMPT_FOR_CREDENTIALS);
        }
    }

    /**
     * Both the feature flag and the dialog flag must be true; handleProvisioningOptionsResponse
     * clears the dialog flag, so the prompt is shown only until it is answered.
     */
    private boolean promptForProvisioningOptions(){
        return mControllers.settings.getBool(ESetting.FeatureProvisioningLoginOptions)
                && mControllers.settings.getBool(ESetting.ShowProvisioningLoginOptionsDialog);
    }

    /**
     * Shared by determineFlow and the LoggedOut branch of the state callback, so both make the
     * same onboarding decision.
     */
    private boolean externalOnboardingRequired() {
        return mControllers.settings.getBool(ESetting.FeatureOnboarding) &&
                mControllers.settings.getBool(ESetting.ExternalOnboarding);
    }

    /**
     * Moves on without changing any setting, unlike handleProvisioningOptionsResponse.
     */
    void skipProvisioning() {
        firePresenterEvent(LoginCoordinatorEvents.TRANSITION_TO_NEXT_SCREEN);
    }

    /**
     * Stores the user's choice and clears the dialog flag, so the next determineFlow no longer
     * returns PROMPT_FOR_USAGE_MODE. It fires no event itself.
     */
    void handleProvisioningOptionsResponse(boolean provision) {
        mControllers.settings.set(ESetting.FeatureProvisioning, provision);
        mControllers.settings.set(ESetting.ShowProvisioningLoginOptionsDialog, false);
    }

    /**
     * Returns true only when the URI was acted on. The scheme must equal the configured intercept
     * scheme, ignoring case. After that, full credentials win over an activation code, the
     * activation code is used only when device registration is enabled, and the bare login trigger
     * is checked last.
     */
    boolean handleOnboardingUri(Uri uri) {
        boolean handled = false;

        if(uri == null) {
            Log.i(TAG, "No URI supplied with ACTION_VIEW Intent. Not proceeding.");
        } else {
            final String scheme = uri.getScheme();
            final boolean onboardingIntercept = getResources().getString(R.string.UrlSchemeToIntercept).equalsIgnoreCase(scheme);

            if(!onboardingIntercept) {
                Log.i(TAG, "ACTION_VIEW Intent does not carry URI with a scheme that we are set to intercept. Aborting.");
            } else {
                final String username = uri.getQueryParameter("username");
                final String password = uri.getQueryParameter("password");
                final String activationCode = uri.getQueryParameter("activationCode");
                final String SERVER_URL = mControllers.settings.getStr(ESetting.ProvisioningServerUrl);
                // The whole URI string must equal this trigger exactly, compared case-sensitively,
                // so any added path or query makes it fall through.
                final String LOGIN_TRIGGER = getResources().getString(R.string.UrlSchemeToIntercept) + "://login";
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    debug("[Onboarding] handleOnboardingUri(): Username and password present in the URI. Logging in.");
                    // The outcome of this login arrives later through
                    // onProvisioningLoginStateChanged.
                    mControllers.provisioning.logIn(username, password, SERVER_URL, true);
                    handled = true;
                } else if (!TextUtils.isEmpty(activationCode) && mControllers.settings.getBool(ESetting.FeatureDeviceRegistration)) {
                    debug("[Onboarding] handleOnboardingUri(): Activation code present. Sending registration request.");
                    // The code is saved to settings before registerDevice is called.
                    mControllers.settings.set(ESetting.ActivationCode, activationCode);
                    mControllers.onboarding.registerDevice();
                    handled = true;
                } else if (LOGIN_TRIGGER.equals(uri.toString())) {
                    debug("[Onboarding] handleOnboardingUri(): Handling the sign in trigger");
                    final String savedUsername = mControllers.settings.getStr(ESetting.ProvisioningUsername);
                    final String savedPassword = mControllers.settings.getStr(ESetting.ProvisioningPassword);
                    // Logs in with whatever username and password are currently stored in
                    // settings.
                    mControllers.provisioning.logIn(savedUsername, savedPassword, SERVER_URL, true);
                    handled = true;
                } else {
                    debug("[Onboarding] handleOnboardingUri(): Insufficient number of parameters is not empty in order to proceed with onboarding.");
                }
            }
        }

        return handled;
    }

    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
        debug("onProvisioningLoginStateChanged() called with: loginState = [" + loginState + "]");

        // LoggedIn leads to the import step only when migration is eligible. LoggedOut sends the
        // user back to external onboarding or the credentials prompt, without the usage-mode and
        // skipped-login checks that determineFlow makes. Other states fire nothing.
        if (loginState == EProvisioningLoginState.LoggedIn) {
            if (mControllers.migrate.isImportEligible()) {
                firePresenterEvent(LoginCoordinatorEvents.PERFORM_IMPORT);
            } else {
                firePresenterEvent(LoginCoordinatorEvents.TRANSITION_TO_NEXT_SCREEN);
            }
        } else if (loginState == EProvisioningLoginState.TryingToLogin) {
            firePresenterEvent(LoginCoordinatorEvents.DISPLAY_PROGRESS);
        } else if (loginState == EProvisioningLoginState.LoggedOut) {
            if (externalOnboardingRequired()) {
                firePresenterEvent(LoginCoordinatorEvents.TRIGGER_EXTERNAL_ONBOARDING);
            } else {
                firePresenterEvent(LoginCoordinatorEvents.PROMPT_FOR_CREDENTIALS);
            }
        }
    }

    /**
     * Provisioning errors produce no event from this presenter.
     */
    @Override
    public void onProvisioningError(ProvisioningError error) {

    }

    boolean isLoggedOut() {
        return mControllers.provisioning.getLoginState() == EProvisioningLoginState.LoggedOut;
    }

    boolean isLoggedIn() {
        return mControllers.provisioning.getLoginState() == EProvisioningLoginState.LoggedIn;
    }

    void shutDown() {
        // The application context must be a BriaApplication, or the cast fails when the posted
        // task runs.
        post(() -> ((BriaApplication) getContext().getApplicationContext()).die());
    }
}

/*
 * Backs the provisioning login screen. It reads saved credentials, server URLs and branding
 * visibility from the settings controller, checks the entered fields, and passes a valid login to
 * the provisioning controller. Between onCreate and onDestroy it is attached as a provisioning
 * observer, so login state changes and errors come back through the two callbacks. They reach the
 * view only as LoginScreenEvents fired through the presenter framework. Problems found in the
 * fields and failures reported by the provisioning controller travel the same event path, so the
 * view handles a single stream of events.
 */
package com.lanvino.voip.ui.login.authentication;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.provisioning.EProvisioningError;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;

import java.util.Locale;

public class LoginScreenPresenter extends AbstractPresenter implements IProvisioningCtrlObserver {

    /**
     * Element names passed by getVisibility to EGuiElement.getValue to look up how one login
     * screen control is shown.
     */
    static final String PROVISIONING_SERVER_URL_VISIBILITY_KEY = "ProvServerUrl";
    static final String PROVISIONING_REGISTER_ACCOUNT_VISIBILITY_KEY = "ProvRegisterAcct";
    static final String PROVISIONING_PASSWORD_EYE_VISIBILITY_KEY = "ProvPasswordEye";
    static final String PROVISIONING_SKIP_VISIBILITY_KEY = "ProvSkipButton";
    static final String PROVISIONING_REMEMBER_ME_VISIBILITY_KEY = "ProvRememberMe";
    static final String PROVISIONING_FORGOT_USERNAME_VISIBILITY_KEY = "ForgotUsername";
    static final String PROVISIONING_FORGOT_PASSWORD_VISIBILITY_KEY = "ForgotPassword";
    /**
     * Filled on first use by getAvailableProvisioningUrls and reused after that;
     * selectProvisioningUrl reads it directly, so it stays null until the list has been requested
     * once.
     */
    private String[] mUrls;

    /**
     * The ERROR_ events other than ERROR_PROVISIONING_FAILED come from the field checks in
     * isLoginPossible; ERROR_PROVISIONING_FAILED comes from the provisioning controller and
     * carries the error object.
     */
    public enum LoginScreenEvents implements IPresenterEventTypeEnum {
        ERROR_NO_USERNAME, ERROR_NO_PASSWORD, ERROR_INCORRECT_USERNAME_OR_PASSWORD, ERROR_NO_URL, LOGIN_IN_PROGRESS, ERROR_PROVISIONING_FAILED;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        // Attaching here is what routes onProvisioningLoginStateChanged and onProvisioningError to
        // this presenter; onDestroy detaches it again.
        Observables.get().provisioning.attachObserver(this);
    }

    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();
        Observables.get().provisioning.detachObserver(this);
    }

    /**
     * Turns the string key into an EGuiElement and asks the settings controller for its
     * visibility; login uses this to test whether the remember-me control is Hidden.
     */
    public EGuiVisibility getVisibility(String guiKeyName) {
        EGuiElement guiKey = EGuiElement.getValue(guiKeyName);
        return (Controllers.get().settings.getGuiVisibility(guiKey));
    }

    String getAccountRegistrationUrl() {
        // The configured URL is trimmed and every ${langCode} placeholder is replaced with the
        // device language, so a template ending in ?lang=${langCode} becomes ?lang=en on an
        // English device.
        return Controllers.get().settings.getStr(ESetting.ProvisioningRegisterUrl)
                .trim().replace("${langCode}", Locale.getDefault().getLanguage());
    }

    /**
     * Same trimming and language substitution as getAccountRegistrationUrl, applied to the
     * forgotten-username page.
     */
    String getForgottenUsernameUrl() {
        return Controllers.get().settings.getStr(ESetting.ProvisioningUsernameUrl)
                .trim().replace("${langCode}", Locale.getDefault().getLanguage());
    }

    @NonNull
    String getForgottenPasswordUrl() {
        return Controllers.get().settings.getStr(ESetting.ProvisioningPasswordUrl)
                .trim().replace("${langCode}", Locale.getDefault().getLanguage());
    }

    @NonNull
    String getSavedProvisioningUrl() {
        // Trimmed, unlike the username and password getters below, which return the stored strings
        // unchanged.
        return Controllers.get().settings.getStr(ESetting.ProvisioningServerUrl).trim();
    }

    @NonNull
    String getSavedUsername() {
        return Controllers.get().settings.getStr(ESetting.ProvisioningUsername);
    }

    @NonNull
    String getSavedPassword() {
        return Controllers.get().settings.getStr(ESetting.ProvisioningPassword);
    }

    boolean isRememberMeOn() {
        return Controllers.get().settings.getBool(ESetting.ProvisioningRememberPassword);
    }

    String getVersionName() {
        return getString(R.string.tVersion) + " " + Utils.Build.getVersion(getContext());
    }

    boolean isTextBeingMasked() {
        return Controllers.get().settings.getBool(ESetting.FeatureLoginTextMasking);
    }

    public void login(@NonNull String url, @NonNull String username,
                      @NonNull String password, boolean rememberMe, boolean backdoor) {
        // Nothing is changed or sent when a check fails, because isLoginPossible has already fired
        // the matching error event.
        if (isLoginPossible(url, username, password)) {
            // reset the login expiration before a new login
            Controllers.get().settings.set(ESetting.ProvisioningLoginExpiration, 0);

            // When the remember-me control is hidden the user cannot choose, so auto-login forces
            // the password to be remembered; otherwise the caller's choice stands.
            EGuiVisibility guiVis = getVisibility(PROVISIONING_REMEMBER_ME_VISIBILITY_KEY);
            if (guiVis == EGuiVisibility.Hidden && Controllers.get().settings.getBool(ESetting.ProvisioningAutoLogin)) {
                rememberMe = true;
            }

            // In this mode FeatureProvisioning is switched off before logIn is called, so the
            // current login still goes ahead.
            boolean onetimeLoginFlow = Controllers.get().settings.getBool(ESetting.FeatureProvisioningOnce);
            if (onetimeLoginFlow) {
                // In ProvisionOnce mode the password is always remembered, regardless of the "Remember me" checkbox
                rememberMe = true;
                // and we clear FeatureProvisioning as well for 1-time use
                mControllers.settings.set(ESetting.FeatureProvisioning, false);
            }
            // When backdoor is set, the entered url is ignored and the fixed URL is used instead;
            // the flag is also passed on to logIn.
            final String loginUrl = backdoor ? "https://dev.login-server.example/login" : url;

            // This call only starts the request; the result arrives later through the observer
            // callbacks below.
            Controllers.get().provisioning.logIn(username, password, loginUrl, rememberMe, backdoor);
        }
    }

    /**
     * Checks the fields in a fixed order and fires at most one event, for the first problem found.
     * Raw emptiness is tested before trimmed emptiness: an empty password gives ERROR_NO_PASSWORD,
     * while a password of three spaces passes that test and gives
     * ERROR_INCORRECT_USERNAME_OR_PASSWORD. The URL is only tested after trimming, so a blank URL
     * always gives ERROR_NO_URL.
     */
    private boolean isLoginPossible(@NonNull String url, @NonNull String username,
                                    @NonNull String password) {
        boolean possible = false;

        if (url.trim().isEmpty()) {
            firePresenterEvent(LoginScreenEvents.ERROR_NO_URL);
        } else if (username.isEmpty()) {
            firePresenterEvent(LoginScreenEvents.ERROR_NO_USERNAME);
        } else if (password.isEmpty()) {
            firePresenterEvent(LoginScreenEvents.ERROR_NO_PASSWORD);
        } else if (password.trim().isEmpty() || username.trim().isEmpty()) {
            firePresenterEvent(LoginScreenEvents.ERROR_INCORRECT_USERNAME_OR_PASSWORD);
        } else {
            possible = true;
        }

        return possible;
    }

    boolean canSendLog() {
        return Log.isLoggingEnabled();
    }

    boolean multiUrlProvisioningSetup() {
        // True when the second server URL setting holds any text; TextUtils.isEmpty treats both
        // null and "" as empty.
        return !TextUtils.isEmpty(mControllers.settings.getStr(ESetting.ProvisioningServerUrlSecond));
    }

    String[] getAvailableProvisioningUrls() {
        // Built once from the default settings values, not the current ones, so changes made by
        // selectProvisioningUrl never alter the list. Index 0 holds the primary URL and index 1
        // the second.
        if (mUrls == null) {
            mUrls = new String[2];
            mUrls[0] = mControllers.settings.getDefaultValues().getStr(ESetting.ProvisioningServerUrl);
            mUrls[1] = mControllers.settings.getDefaultValues().getStr(ESetting.ProvisioningServerUrlSecond);
        }
        return mUrls;
    }

    void selectProvisioningUrl(int position) {
        // position must be 0 or 1, and getAvailableProvisioningUrls must have run first or mUrls
        // is null. The chosen default URL overwrites the current server URL setting.
        mControllers.settings.set(ESetting.ProvisioningServerUrl, mUrls[position]);
    }

    boolean isLoggingIn() {
        return mControllers.provisioning.getLoginState() == EProvisioningLoginState.TryingToLogin;
    }

    void setLoginSkipped() {
        mControllers.provisioning.setSkippedLogin(true);
    }

    /**
     * Turning remember-me off also erases the stored password, so getSavedPassword returns an
     * empty string afterwards; turning it on keeps whatever is already stored.
     */
    void rememberPassword(boolean active) {
        mControllers.settings.set(ESetting.ProvisioningRememberPassword, active);

        if (!active) {
            mControllers.settings.set(ESetting.ProvisioningPassword, "");
        }
    }

    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
        debug("onProvisioningLoginStateChanged() called with: loginState = [" + loginState + "]");

        // Only TryingToLogin reaches the view; every other state is just logged here.
        if (loginState == EProvisioningLoginState.TryingToLogin) {
            firePresenterEvent(LoginScreenEvents.LOGIN_IN_PROGRESS);
        }
    }

    @Override
    public void onProvisioningError(ProvisioningError error) {
        debug("onProvisioningError() called with: error = [" + error + "]");

        EProvisioningError provisioningError = error.getError();

        // Each known error gets a localized message written into the error object before it is
        // forwarded. ErrorParsingProvResponse shares the text of UnableToRetreiveProvData. Any
        // other value keeps its existing message, since the switch has no default.
        switch (provisioningError) {
            case ErrorContactingProvServer:
                error.setErrorMsg(getString(R.string.tErrorContactingProvServer));
                break;
            case UnableToRetreiveProvData:
                error.setErrorMsg(getString(R.string.tUnableToRetreiveData));
                break;
            case ErrorParsingProvResponse:
                error.setErrorMsg(getString(R.string.tUnableToRetreiveData));
                break;
            case Unauthorized:
                error.setErrorMsg(getString(R.string.tProvVerifyUserOrPassword));
                break;
            case RequiredFieldMissing:
                error.setErrorMsg(getString(R.string.tProvRequiredFieldMissing));
                break;
            case NoNetworkConnectivity:
                error.setErrorMsg(getString(R.string.tErrorContactingProvServerNoNetwork));
                break;
        }

        // Fired for every error, matched or not, with the same error object so the view can read
        // the message from it.
        firePresenterEvent(LoginScreenEvents.ERROR_PROVISIONING_FAILED, error);
    }
}

/*
 * Declares what a provisioning controller offers: logging in and out, scheduled refreshes, and
 * queries for login state, the last requests and the last error. It also covers saving and
 * restoring cookies for a URL, storing onboarding data by id, and the names of local connecting
 * and failure pages.
 */
package com.lanvino.common.controller.provisioning;

import android.content.Context;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;

public interface IProvisioningCtrlActions {
    /**
     * getProvMap returns a ProvisioningMap, which resolves provisioning key names to setting,
     * account setting or GUI element slots.
     */
    void initializeUiConfigMaps();
    ProvisioningMap getProvMap();

    //Operations with login, refresh&logout/relogin
    boolean getAutologinStarted();
    EProvisioningLoginState getLoginState();
    boolean isLoginSkipped();
    void setSkippedLogin(boolean skip);
    EUserType getUserType();

    /**
     * Two requests are tracked separately: the last login request and the last finished request.
     */
    ProvisioningCtrl.ProvRequest getLastLoginProvRequest();
    ProvisioningCtrl.ProvRequest getLastFinishedProvRequest();
    ProvisioningError getLastProvisioningError();

    /**
     * Onboarding data is saved and read back by the same id string.
     */
    void saveCcsOnboardingData(String ccsOnboardingId, String ccsOnboardingData);
    String getCcsOnboardingData(String ccsOnboardingId);
    String getCcsOnboardingURL();
    void removeAllCookies();
    String getSavedCookies();
    void saveAllCookies(String url, Context context);
    /**
     * Returns whether the saved cookies could be restored for this url.
     */
    boolean revertCookies(String url, Context context);

    /**
     * The shorter logIn overloads take fewer flags; their defaults for saveLogin and
     * backdoor are set by the implementation.
     */
    void logIn(String ldapUser, String ldapPassword, String serverUrl);
    void logIn(String ldapUser, String ldapPassword, String serverUrl, boolean saveLogin);
    void logIn(String ldapUser, String ldapPassword, String serverUrl, boolean saveLogin, boolean backdoor);
    void logInPush();
    void logOut();
    void scheduleRefresh(ISettings<ESetting> refreshSetting, String forceDelaySeconds);
    /**
     * EProvType has a single value, LOGIN, so this is the only request type that can be passed.
     */
    void triggerProvisioningRequest(final ProvisioningUtils.EProvType provtype);

    void logLastProvisioningResponse();

    String getLocalConnectingPageName();
    String getLocalFailedToConnectPageName();
}

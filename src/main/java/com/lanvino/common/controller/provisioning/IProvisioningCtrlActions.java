package com.lanvino.common.controller.provisioning;

import android.content.Context;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;

/**
 * Actions the provisioning controller exposes: login state, cookies, onboarding data and
 * triggering provisioning requests.
 */
public interface IProvisioningCtrlActions {
    void initializeUiConfigMaps();
    ProvisioningMap getProvMap();

    //Operations with login, refresh&logout/relogin
    boolean getAutologinStarted();
    EProvisioningLoginState getLoginState();
    boolean isLoginSkipped();
    void setSkippedLogin(boolean skip);
    EUserType getUserType();

    ProvisioningCtrl.ProvRequest getLastLoginProvRequest();
    ProvisioningCtrl.ProvRequest getLastFinishedProvRequest();
    ProvisioningError getLastProvisioningError();

    void saveCcsOnboardingData(String ccsOnboardingId, String ccsOnboardingData);
    String getCcsOnboardingData(String ccsOnboardingId);
    String getCcsOnboardingURL();
    void removeAllCookies();
    String getSavedCookies();
    void saveAllCookies(String username, Context context);
    /**
     * Returns whether cookies saved for this username could be restored.
     */
    boolean revertCookies(String username, Context context);

    /**
     * The shorter logIn overloads take fewer flags; their defaults for saveLogin and
     * showCriticalError are set by the implementation.
     */
    void logIn(String ldapUser, String ldapPassword, String phoneNumber);
    void logIn(String ldapUser, String ldapPassword, String phoneNumber, boolean saveLogin);
    void logIn(String ldapUser, String ldapPassword, String phoneNumber, boolean saveLogin, boolean showCriticalError);
    void logInPush();
    void logOut();
    void scheduleRefresh(ISettings<ESetting> refreshSetting, String bwUsername);
    void triggerProvisioningRequest(final ProvisioningUtils.EProvType provtype);

    void logLastProvisioningResponse();

    String getLocalConnectingPageName();
    String getLocalFailedToConnectPageName();
}

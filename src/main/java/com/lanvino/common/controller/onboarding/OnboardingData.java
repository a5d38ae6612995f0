/*
 * Mutable result holder that the SAX reply handlers fill and OnboardingCtrl reads. It carries
 * credentials in activation-code mode, a phone id otherwise, and a wipe flag for refresh replies.
 * The credential and phone-id accessors are package-private, so only this package can read or set
 * them.
 */
package com.lanvino.common.controller.onboarding;

public class OnboardingData {

    private String ProvisioningUserName;
    private String ProvisioningPassword;
    private String airatelPhoneId;
    /**
     * OnboardingCtrl judges success from the credential and phone-id fields, not from this flag.
     */
    private boolean success;
    private boolean isWipe;

    public OnboardingData() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isWipe() {
        return isWipe;
    }

    public void setWipe(boolean wipe) {
        isWipe = wipe;
    }

    String getProvisioningUserName() {
        return ProvisioningUserName;
    }

    void setProvisioningUserName(String provisioningUserName) {
        ProvisioningUserName = provisioningUserName;
    }

    String getProvisioningPassword() {
        return ProvisioningPassword;
    }

    void setProvisioningPassword(String provisioningPassword) {
        ProvisioningPassword = provisioningPassword;
    }

    String getPhoneId() {
        return airatelPhoneId;
    }

    void setAiratelPhoneId(String airatelPhoneId) {
        this.airatelPhoneId = airatelPhoneId;
    }
}

package com.lanvino.common.controller.accounts;

/**
 * Outcomes of account operations.
 */
public enum EAccountResult {
    Success, DuplicateNickname, MaxAccountsReached, MaxSipAccountsReached, 
    MaxXmppAccountsReached,
    EmptyMandatoryField, NotUniqueUserDomain, NotFound, LicenseCheckFailed,
    CellDataNotEnabled, ImpsNotEnabled, CallInProgress,

    BriaPushServiceFailedIPv6, BriaPushServiceFailedUDP, BriaPushServicePrivateIPv4, BriaPushServiceIncomingCallsDisabled;
    
    /**
     * The details and message live on the enum constant itself, so every holder of that constant
     * sees the same values until they are overwritten.
     */
    private Object mResultDetails;
    private String mErrorMessage;
    
    public Object getResultDetails() {
        return mResultDetails;
    }

    public void setResultDetails(Object resultDetails) {
        mResultDetails = resultDetails;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

}

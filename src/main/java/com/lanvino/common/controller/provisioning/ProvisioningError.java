/*
 * Carries one provisioning error: its kind, a message that starts as an empty string, and an
 * optional details object, all of which can be changed after construction.
 */
package com.lanvino.common.controller.provisioning;

/**
 * ProvisioningError class along with {@link EProvisioningError} describes possible provisioning errors
 *
 */
public class ProvisioningError {
    private EProvisioningError mError = null;
    private String mErrorMsg = "";
    /**
     * Details are typed Object, so a reader must know what type to cast them to.
     */
    private Object mMoreDetails = null;

    public ProvisioningError(EProvisioningError error) {
        mError = error;
    }

    public EProvisioningError getError() {
        return mError;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public Object getMoreDetails() {
        return mMoreDetails;
    }

    public void setError(EProvisioningError error) {
        mError = error;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public void setMoreDetails(Object moreDetails) {
        mMoreDetails = moreDetails;
    }
}

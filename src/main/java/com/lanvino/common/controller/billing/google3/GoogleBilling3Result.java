package com.lanvino.common.controller.billing.google3;

/** The outcome of a billing operation: the store's response code and a text. */
public class GoogleBilling3Result {

    private final int mResponse;
    private final String mMessage;

    public GoogleBilling3Result(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == GoogleBilling3Helper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "GoogleBilling3Result: " + mMessage + " (response " + mResponse + ")";
    }
}

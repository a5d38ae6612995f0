package com.rendator.sdk.handler;

import com.rendator.sdk.SipVccsAccountApi;
import com.rendator.sdk.pb.VccsAccount;

/**
 * State changes and errors of collaboration accounts; the return value is a result code.
 */
public interface SipVccsAccountHandler {

    int onAccountStateChanged(SipVccsAccountApi api, VccsAccount.VccsAccountStateChangedEvent event);

    int onError(SipVccsAccountApi api, VccsAccount.onErrorEvent event);
}

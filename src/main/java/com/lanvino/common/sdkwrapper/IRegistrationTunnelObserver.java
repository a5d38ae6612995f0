package com.lanvino.common.sdkwrapper;

import com.lanvino.common.controller.accounts.Account;

/**
 * Told by RegistrationManager about the tunnel accounts it creates for push calls.
 */
public interface IRegistrationTunnelObserver {

    void onTunnelCreatedForAccount(Account account, int sdkHandle);

    void onTunnelDeletedForAccount(Account account, int sdkHandle, String sessionId);

    void onTunnelFailureForAccount(Account account, int sdkHandle, int errCode, String errMsg, String sessionId);
}

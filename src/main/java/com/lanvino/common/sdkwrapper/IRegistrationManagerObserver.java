package com.lanvino.common.sdkwrapper;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.rendator.sdk.SipAccount;

public interface IRegistrationManagerObserver 
{
    /**
     * Reports the account, its SIP account, the new status and the SDK status, SIP code and reason
     * behind it.
     */
    public void onAccountStatusChanged( Account account, SipAccount a_sipAccount, EAccountStatus newStatus, int a_sdkStatus, int a_sipCode, String a_sipReason );
    
    public void onVpnConnectionFailed( int errorCode, String errorMessage );
}

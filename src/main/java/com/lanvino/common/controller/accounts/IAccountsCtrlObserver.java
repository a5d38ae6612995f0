/*
 * Callback contract for account events: primary account switches, account list changes,
 * per-account status changes with a push-tunnel flag, voicemail updates and VPN failures.
 */
package com.lanvino.common.controller.accounts;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IAccountsCtrlObserver extends IRealCtrlObserver {
    void onPrimaryAccountChanged(Account account);
    void onAccountsChanged(AccountsChangeInfo changeInfo);
    void onAccountStatusChanged(Account account, boolean isPushTunnel);
    void onAccountVMNumberChanged(VoiceMail voiceMail);
    void onVpnConnectionFailed(int status, String msg);
}

/*
 * Notifies listeners of registration status changes. Each call pairs the app-level status with the
 * raw SDK details.
 */
package com.lanvino.common.controller.accounts.registration;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;

public interface IRegStatusObserver {

    /**
     * Plain public-field holder that keeps the SDK's integer status and error code next to its
     * message text, with no checks on the values it stores.
     */
    public class SdkRegInfo {
        public int sdkStatus;
        public int errorCode;
        public String errorMessage;
        public SdkRegInfo(int sdkStatus, int errorCode, String errorMessage){
            this.sdkStatus = sdkStatus;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

    void onRegStatusChanged(Account account, EAccountStatus status, SdkRegInfo regInfo);

}

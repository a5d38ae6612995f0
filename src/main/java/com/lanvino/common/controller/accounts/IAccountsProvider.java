/*
 * Source of account lists, filtered on each call, with observer registration for change
 * notifications.
 */
package com.lanvino.common.controller.accounts;

import android.support.annotation.NonNull;

import java.util.List;

public interface IAccountsProvider {

    @NonNull
    List<Account> getAccounts(@NonNull IAccountsFilter filter);

    void attachObserver(@NonNull IAccountsProviderObserver observer);
    void detachObserver(@NonNull IAccountsProviderObserver observer);

}

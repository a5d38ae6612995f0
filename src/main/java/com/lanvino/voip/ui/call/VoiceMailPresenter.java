package com.lanvino.voip.ui.call;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;

import java.util.List;

/**
 * Voicemail details per SIP account and the call to an account's voicemail number.
 */
public class VoiceMailPresenter extends AbstractPresenter {

    /**
     * The message counts are not shown where the voicemail feature is hidden.
     */
    public boolean areMessagesHidden() {
        return mControllers.settings.getBool(ESetting.FeatureHideVoiceMailButton);
    }

    @NonNull
    public List<Account> getAccountList() {
        return mControllers.accounts.getAccounts(IAccountsFilter.ENABLED_SIP);
    }

    @Nullable
    public Account getAccount(@NonNull String accountNickname) {
        return mControllers.accounts.getAccount(accountNickname);
    }

    /**
     * Calls the voicemail number of the account; returns a message for the user, or null.
     */
    @Nullable
    public String callVoiceMail(@NonNull String accountNickname) {
        return mControllers.phone.callVoiceMail(accountNickname);
    }
}

/*
 * Keeps the per-phone list of SipAccount objects and sends account requests to the native side.
 * get asks the phone for this module and supplies a builder that yields null when
 * isModuleAvailable reports the account module missing. newAccount creates an account natively and
 * records it, getAccount finds it again by handle, and removeAccount destroys it and drops it.
 * findAccount chains phone, module and account lookups for event dispatch. Every request goes
 * through send, which stamps the phone handle on the message.
 */
package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;
import com.rendator.sdk.pb.nano.Account.AccountApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Account API
 *
 */
public class SipAccountApi extends ApiModule {

    /**
     * Only accounts made through newAccount land here, so getAccount and event dispatch find no
     * others.
     */
    private final List<SipAccount> accounts = new ArrayList<>();
    private final SipPhone phone;

    private SipAccountApi(SipPhone phone) {
        this.phone = phone;
    }

    public static SipAccountApi get(final SipPhone phone) {
        return phone.getModule(SipAccountApi.class, new ModuleBuilder<SipAccountApi>() {
            @Override
            public SipAccountApi build() {
                Message.Api api = new Message.Api();
                api.account = new AccountApi();
                api.account.phoneHandle = phone.handle();
                // A missing module makes the builder return null, so get can return null and
                // callers must check it.
                return ApiModule.isModuleAvailable(api) ? new SipAccountApi(phone) : null;
            }
        });
    }

    private Message.Result send(AccountApi module) {
        Message.Api api = new Message.Api();
        api.account = module;
        api.account.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    /**
     * Linear scan comparing handles; an unknown or already removed handle yields null.
     */
    public SipAccount getAccount(int accountHandle) {
        for (SipAccount acct : accounts) {
            if (acct.handle() == accountHandle) {
                return acct;
            }
        }
        return null;
    }

    /**
     * The account that an event names, or null when its phone is released, the phone has no account
     * module, or the account is gone, so event dispatch skips the event.
     */
    static SipAccount findAccount(int phoneHandle, int accountHandle) {
        SipPhone phone = SipPhone.find(phoneHandle);
        SipAccountApi accountApi = phone != null ? get(phone) : null;
        return accountApi != null ? accountApi.getAccount(accountHandle) : null;
    }

    /**
     * The live list itself is returned, so changes made by a caller change later lookups.
     */
    public List<SipAccount> getAccounts() {
        return accounts;
    }

    /**
     * Create new SipAccount object.
     */
    public SipAccount newAccount(com.rendator.sdk.pb.Account.AccountSettings acctSettings) {
        SipAccount account = new SipAccount(phone, acctSettings);
        accounts.add(account);
        return account;
    }

    /**
     * Create new SipAccount object.
     */
    public SipAccount newAccount() {
        SipAccount account = new SipAccount(phone);
        accounts.add(account);
        return account;
    }

    /**
     * Removes and destroys account
     * @param account
     */
    public void removeAccount(SipAccount account) {
        if (account != null) {
            // Destroy is sent natively before the account leaves the list; a null argument does
            // nothing.
            account.destroy();
            accounts.remove(account);
        }
    }

    /**
     * Decode the provisioning response.
     * The decoded account settings are added to the given collection.
     */
    public void decodeProvisioningResponse(String provisioningResponse, Collection<com.rendator.sdk.pb.Account.AccountSettings> settings) {
        AccountApi module = new AccountApi();
        module.decodeProvisioningResponse = new AccountApi.DecodeProvisioningResponse();
        module.decodeProvisioningResponse.provisioningResponse = provisioningResponse;
        Message.Result native_result = send(module);

        // Each native setting is wrapped in the public AccountSettings type and appended; the
        // caller's collection is not cleared first.
        for(Account.AccountSettings accSetting : native_result.sipAccountDecodeProvisioningResult.getDecodeProvisioningSettings.outsettings)
        {
            settings.add(new com.rendator.sdk.pb.Account.AccountSettings(accSetting));
        }
    }
}

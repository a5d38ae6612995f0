package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.pb.Account.SipHeader;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;
import com.rendator.sdk.pb.nano.Account.AccountApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Represents a SIP account
 */
public class SipAccount extends ApiCompositeModule<AccountApi> {

    /**
     * Handlers are kept in a set, so adding the same handler twice registers it once and a single
     * removal drops it.
     */
    private final Collection<SipAccountHandler> handlers = new HashSet<>();
    private final SipPhone phone;
    private final int handle;
    /**
     * Stays null when the account was built with the no-argument constructor and
     * configureDefaultAccountSettings has not been called since.
     */
    private com.rendator.sdk.pb.Account.AccountSettings settings;

    /* Stores transport specific account settings */
    private Map<Integer, com.rendator.sdk.pb.Account.AccountSettings> accSettings = new HashMap<>();


    /**
     * The native side allocates the account; the returned handle identifies it in every later
     * request and event.
     */
    SipAccount(SipPhone phone) {
        this.phone = phone;
        AccountApi module = new AccountApi();
        module.create = new AccountApi.Create();
        this.handle = send(module).handle;
    }

    /**
     * The settings go to the native create call and are also kept locally so getSettings can
     * return them without a round trip.
     */
    SipAccount(SipPhone phone, com.rendator.sdk.pb.Account.AccountSettings acctSettings) {
        this.phone = phone;
        AccountApi module = new AccountApi();
        module.create = new AccountApi.Create();
        module.create.settings = acctSettings.getNano();
        this.handle = send(module).handle;
        this.settings = acctSettings;
    }


    /**
     * Every request carries the owning phone's handle, so the native side can resolve the account
     * handle within that phone.
     */
    private Message.Result send(AccountApi accountApi) {
        Message.Api api = new Message.Api();
        api.account = accountApi;
        api.account.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    /**
     * Return the default transport account settings.
     * Null is being returned when settings were not configured by any of the apis.
     */
    public com.rendator.sdk.pb.Account.AccountSettings getSettings() {
        return settings;
    }

    /**
     * Retrieve the transport specific account settings.
     * @param transportType Transport type
     * @return AccountSetting Returns the transport setting specific to parameter 'type'
     */
    public com.rendator.sdk.pb.Account.AccountSettings getSettings(int transportType) {
        //present only when configureTransportAccountSettings is used
        return accSettings.get(transportType);
    }

    /**
     * will provide login states and other account events.
     * @return collection of account handlers.
     */
    public Collection<SipAccountHandler> getHandlers() {
        // A copy is returned so handlers may add or remove handlers while the dispatcher iterates,
        // without a concurrent modification error.
        return new ArrayList<SipAccountHandler>(this.handlers);
    }

    /**
     * Add an account handler
     * @param handler the handler
     * @return object which should be used to remove the handler
     */
    public HandlerRegistration addHandler(final SipAccountHandler handler) {
        this.handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                // Removal goes through the public method, so a registration used after
                // removeHandler was already called does nothing more.
                SipAccount.this.removeHandler(handler);
            }
        };
    }

    /**
     * Remove account handler
     * @param handler
     */
    public void removeHandler(SipAccountHandler handler) {
        this.handlers.remove(handler);
    }

    @Override
    public String toString() {
        return "Account{" +
                "handle=" + handle +
                '}';
    }

    public SipPhone getPhone() {
        return phone;
    }

    /**
     * get the account handle.
     * @return accountHandle.
     */
    public int handle() {
        return handle;
    }

    /**
     * Stop sending REGISTER and re-registering for this account.
     */
    public void disable() {
        AccountApi module = new AccountApi();
        module.disable = new AccountApi.Disable();
        module.disable.accountHandle = handle;
        send(module);
    }

    /**
     * Start REGISTER requests for the given account if that wasn't done already.
     */
    public void enable() {
        AccountApi module = new AccountApi();
        module.enable = new AccountApi.Enable();
        module.enable.accountHandle = handle;
        send(module);
    }

    /**
     * Unregister and remove the account.
     */
    public void destroy() {
        AccountApi module = new AccountApi();
        module.destroy = new AccountApi.Destroy();
        module.destroy.accountHandle = handle;
        send(module);
    }

    /**
     *  adorn sip messages with custom headers.
     * @param messageid id of the message to adorn.
     * @param headers custom headers to add to the message.
     */
    public void adornMessage(int messageid,Collection<SipHeader> headers) {
        AccountApi.AdornMessage adornMessage= new AccountApi.AdornMessage();
        adornMessage.accountHandle=handle;
        adornMessage.adornmentMessageId=messageid;
        // The array is sized from the input collection, so the converted list is expected to hold
        // one entry per header; an empty collection sends no custom headers.
        adornMessage.customHeaders = SipHeader.toNano(headers).toArray(new Account.SipHeader[headers.size()]);
        AccountApi module = new AccountApi();
        module.adornMessage=adornMessage;
        send(module);
    }
    /**
     * Convenience API to apply account settings.
     */
    public void applySettings() {
        AccountApi module = new AccountApi();
        module.applySettings = new AccountApi.ApplySettings();
        module.applySettings.accountHandle = handle;
        send(module);
    }

    /**
     * Configure Account with SipAccount Settings.
     * This Settings will be used with all outgoing transports,
     * but if a particular transport doesn't have settings set with configureTransportAccountSettings() API then
     * configureDefaultAccountSettings() will be used
     * @param settings new account settings for this account.
     */
    public void configureDefaultAccountSettings(com.rendator.sdk.pb.Account.AccountSettings settings) {
        // The request is sent before the local copy is updated, so if send throws, getSettings
        // still returns the previous settings.
        AccountApi module = new AccountApi();
        module.configureDefaultAccountSettings = new AccountApi.ConfigureDefaultAccountSettings();
        module.configureDefaultAccountSettings.accountHandle = handle;
        module.configureDefaultAccountSettings.settings = settings.getNano();
        send(module);
        // Only the local cache changes here; the settings are not applied to the live account
        // until applySettings is called.
        this.settings = settings;
    }

    /**
     * Configure Account with Settings for a specific Transport.
     * If this API is not called for some specific transport, then that transport will use default AccountSettings
     * specified with configureDefaultAccountSettings() API
     * @param settings new account settings for this account
     * @param transportType The transport for which these account settings are used.
     */
    public void configureTransportAccountSettings(com.rendator.sdk.pb.Account.AccountSettings settings, int transportType) {
        // As with the default settings, the local map is updated only after the request has been
        // sent.
        AccountApi module = new AccountApi();
        module.configureTransportAccountSettings = new AccountApi.ConfigureTransportAccountSettings();
        module.configureTransportAccountSettings.accountHandle = handle;
        module.configureTransportAccountSettings.networkType = transportType;
        module.configureTransportAccountSettings.settings= settings.getNano();
        send(module);
        // Calling put alone would replace the existing entry, so the remove before it does not
        // change the result.
        this.accSettings.remove(transportType);
        this.accSettings.put(transportType, settings);
    }

    /**
     * Add restricted network.
     * Possible values are types from networkType.
     * @param networkType
     */
    public void addRestrictedNetwork(int networkType) {
        // The restriction is tracked only on the native side; this object keeps no list of
        // restricted networks.
        AccountApi module = new AccountApi();
        module.addRestrictedNetwork = new AccountApi.AddRestrictedNetwork();
        module.addRestrictedNetwork.accountHandle = handle;
        module.addRestrictedNetwork.networkType = networkType;
        send(module);
    }

    /**
     * Remove restricted network.
     * Possible values are types from networkType.
     * @param networkType
     */
    public void removeRestrictedNetwork(int networkType) {
        AccountApi module = new AccountApi();
        module.removeRestrictedNetwork = new AccountApi.RemoveRestrictedNetwork();
        module.removeRestrictedNetwork.accountHandle = handle;
        module.removeRestrictedNetwork.networkType = networkType;
        send(module);
    }

    /**
     * Account Setting to set the value for the T1TimerValue
     */
    public void setT1TimerValueMs(int t1TimerValueMs) {
        // The value is passed through unchecked in milliseconds; the timer setters below work the
        // same way.
        AccountApi module = new AccountApi();
        module.setT1TimerValueMs = new AccountApi.SetT1TimerValueMs();
        module.setT1TimerValueMs.accountHandle = handle;
        module.setT1TimerValueMs.t1TimerValueMs = t1TimerValueMs;
        send(module);

    }

    /**
     * Account Setting to set the value for the T2TimerValue
     */
    public void setT2TimerValueMs(int t2TimerValueMs) {
        AccountApi module = new AccountApi();
        module.setT2TimerValueMs = new AccountApi.SetT2TimerValueMs();
        module.setT2TimerValueMs.accountHandle = handle;
        module.setT2TimerValueMs.t2TimerValueMs = t2TimerValueMs;
        send(module);
    }

    /**
     * Account Setting to set the value for the T4TimerValue
     */
    public void setT4TimerValueMs(int t4TimerValueMs) {
        AccountApi module = new AccountApi();
        module.setT4TimerValueMs = new AccountApi.SetT4TimerValueMs();
        module.setT4TimerValueMs.accountHandle = handle;
        module.setT4TimerValueMs.t4TimerValueMs = t4TimerValueMs;
        send(module);
    }

    /**
     * Account Setting to set the value for the TDTimerValue
     */
    public void setTDTimerValueMs(int tdTimerValueMs) {
        AccountApi module = new AccountApi();
        module.setTDTimerValueMs = new AccountApi.SetTDTimerValueMs();
        module.setTDTimerValueMs.accountHandle = handle;
        module.setTDTimerValueMs.tdTimerValueMs = tdTimerValueMs;
        send(module);
    }

    /**
     * Account Setting to set the value for the TFTimerValue
     */
    public void setTFTimerValueMs(int tfTimerValueMs) {
        AccountApi module = new AccountApi();
        module.setTFTimerValueMs = new AccountApi.SetTFTimerValueMs();
        module.setTFTimerValueMs.accountHandle = handle;
        module.setTFTimerValueMs.tfTimerValueMs = tfTimerValueMs;
        send(module);
    }

    /**
     * Account Setting to enable/disable using alias
     */
    public void setUseAlias(boolean useAlias) {
        AccountApi module = new AccountApi();
        module.setUseAlias = new AccountApi.SetUseAlias();
        module.setUseAlias.accountHandle = handle;
        module.setUseAlias.useAlias = useAlias;
        send(module);
    }

}

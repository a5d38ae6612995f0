/*
 * Gives one account the presence features of the SDK: publishing the local user's state and
 * subscribing to other users' state. get builds the module through the account only when the SDK
 * reports presence as available. Create calls send the account handle and wrap the returned handle
 * in a SipPresenceSubscription or SipPresencePublication object. Those objects send their own
 * requests, stamping the phone handle of this API's account. Subscription and publication handlers
 * are kept in separate sets that callers read through copies.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipPresencePublicationHandler;
import com.rendator.sdk.handler.SipPresenceSubscriptionHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Presence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * The API for presence functionality.  Methods are provided to publish your local user's presence
 * state, as well as for subscribing to presence state of other users.
 */
public class SipPresenceApi extends ApiModule {

    /**
     * Separate sets, so a subscription handler never receives publication callbacks through these
     * collections, and duplicates within one set collapse to a single entry.
     */
    private final Collection<SipPresenceSubscriptionHandler> subHandlers = new HashSet<>();
    private final Collection<SipPresencePublicationHandler> pubHandlers = new HashSet<>();

    private final SipAccount account;

    private SipPresenceApi(SipAccount account) {
        this.account = account;
    }

    public static SipPresenceApi get(final SipAccount account) {
        return account.getModule(SipPresenceApi.class, new ModuleBuilder<SipPresenceApi>() {
            @Override
            public SipPresenceApi build() {
                Message.Api api = new Message.Api();
                api.presence = new Presence.PresenceApi();
                // The availability probe carries the handle of the account's phone, not the
                // account handle.
                api.presence.phoneHandle = account.getPhone().handle();
                return isModuleAvailable(api) ? new SipPresenceApi(account) : null;
            }
        });
    }

    private Message.Result send(Presence.PresenceApi api) {
        Message.Api requestApi = new Message.Api();
        requestApi.presence = api;
        // Every presence request is stamped with the phone handle; the account handle travels
        // inside the specific sub-message instead.
        requestApi.presence.phoneHandle = account.getPhone().handle();
        return SipSdk.send(requestApi);
    }

    public SipAccount getAccount() {
        return account;
    }

    /**
     * Get a thin wrapper for a subscription handle.
     * Used to bridge the gap where handlers deliver subscription handles, but
     * we need an object to manage interaction with that subscription.
     * @param handle Subscription handle
     */
    public SipPresenceSubscription getSubscription(int handle) {
        // A new wrapper is built on every call; SipPresencePublication defines equality by API and
        // handle, so repeated getPublication calls for one handle compare equal.
        return new SipPresenceSubscription(this, handle);
    }

    public SipPresencePublication getPublication(int handle) {
        return new SipPresencePublication(this, handle);
    }

    public Collection<SipPresenceSubscriptionHandler> getSubscriptionHandlers() {
        return new ArrayList<>(subHandlers);
    }

    public Collection<SipPresencePublicationHandler> getPublicationHandlers() {
        return new ArrayList<>(pubHandlers);
    }

    public HandlerRegistration addSubscriptionHandler(final SipPresenceSubscriptionHandler handler) {
        subHandlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipPresenceApi.this.removeSubscriptionHandler(handler);
            }
        };
    }

    public HandlerRegistration addPublicationHandler(final SipPresencePublicationHandler handler) {
        pubHandlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipPresenceApi.this.removePublicationHandler(handler);
            }
        };
    }

    public void removeSubscriptionHandler(SipPresenceSubscriptionHandler handler) {
        subHandlers.remove(handler);
    }

    public void removePublicationHandler(SipPresencePublicationHandler handler) {
        pubHandlers.remove(handler);
    }

    /**
     * The subscription is only created on the SDK side here; the returned wrapper is what later
     * calls are made on.
     */
    public SipPresenceSubscription createSubscription() {
        Presence.PresenceApi api = new Presence.PresenceApi();
        api.createSubscription = new Presence.PresenceApi.CreateSubscription();
        api.createSubscription.accountHandle = account.handle();
        Message.Result result = send(api);
        return getSubscription(result.handle);
    }

    /**
     * Values of expiresSeconds outside 0..3600 are replaced by 3600 (1 hour).
     */
    public SipPresencePublication createPublication(int expiresSeconds) {
        // Worked values: 600 stays 600, 0 stays 0, 3600 stays 3600, while -5 and 7200 both become
        // 3600.
        int expires = expiresSeconds <= 3600 && expiresSeconds >= 0 ? expiresSeconds : 3600;
        Presence.PresencePublicationSettings settings = new Presence.PresencePublicationSettings();
        settings.expiresSeconds = expires;

        Presence.PresenceApi api = new Presence.PresenceApi();
        api.createPublication = new Presence.PresenceApi.CreatePublication();
        api.createPublication.accountHandle = account.handle();
        api.createPublication.settings = settings;
        Message.Result result = send(api);

        return getPublication(result.handle);
    }
}

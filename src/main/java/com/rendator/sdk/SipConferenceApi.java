/*
 * Per-account entry point to server conferences. get creates the module lazily through the
 * account, after checking that the conference module is available. newConference asks the SDK to
 * create a server conference and wraps the returned handle. The handler set is kept for whatever
 * code dispatches conference events. Requests carry the phone handle, and the account handle
 * appears only in the create request.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipConferenceHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Conference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class SipConferenceApi extends ApiModule {

    private final SipAccount account;
    /**
     * A HashSet drops duplicate handlers and gives no fixed notification order.
     */
    private final Collection<SipConferenceHandler> handlers = new HashSet<SipConferenceHandler>();

    /**
     * The constructor is private, so instances come only from the builder in get.
     */
    private SipConferenceApi(SipAccount account) {
        this.account = account;
    }

    public static SipConferenceApi get (final SipAccount account) {

        return account.getModule(SipConferenceApi.class, new ModuleBuilder<SipConferenceApi>() {

            @Override
            public SipConferenceApi build() {

                Message.Api api = new Message.Api();
                api.conference = new Conference.ConferenceApi();
                api.conference.phoneHandle = account.getPhone().handle();

                // The builder yields null when the check is rejected, so no module object is built
                // for an unavailable conference feature.
                return ApiModule.isModuleAvailable(api)
                        ? new SipConferenceApi(account)
                        : null;
            }
        });
    }

    private Message.Result send(Conference.ConferenceApi conferenceApi) {
        Message.Api api = new Message.Api();
        api.conference = conferenceApi;
        api.conference.phoneHandle = account.getPhone().handle();
        return SipSdk.send(api);
    }

    public SipConference newConference() {
        Conference.ConferenceApi api = new Conference.ConferenceApi();
        api.createServerConference = new Conference.ConferenceApi.CreateServerConference();
        api.createServerConference.accountHandle = account.handle();
        // The handle field of the send result is taken as the new conference's handle; every call
        // sends a fresh create request.
        return getConference(send(api).handle);
    }

    public SipConference getConference(int handle) {
        return new SipConference(this, handle);
    }

    public Collection<SipConferenceHandler> getHandlers() {
        // Returns a copy, so callers and iterating code cannot change the registered set through
        // the returned collection.
        return new ArrayList<SipConferenceHandler>(handlers);
    }

    public HandlerRegistration addHandler(final SipConferenceHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipConferenceApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipConferenceHandler handler) {
        handlers.remove(handler);
    }

    public SipAccount getAccount() {
        return account;
    }
}

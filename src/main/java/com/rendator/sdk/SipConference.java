/*
 * Wraps one conference handle that belongs to a conference module. Each method turns into a
 * conference request that carries the phone handle and is sent through SipSdk. Equality and hash
 * depend on the module and the handle, so separate wrappers for the same conference compare equal.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Conference;

public class SipConference {

    private final int handle;
    private final SipConferenceApi api;

    SipConference(SipConferenceApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    /**
     * Only the phone handle is stamped here; the conference handle goes inside each operation's
     * own sub-message, and the public methods discard the result.
     */
    private Message.Result send(Conference.ConferenceApi conferenceApi) {
        Message.Api api = new Message.Api();
        api.conference = conferenceApi;
        api.conference.phoneHandle = this.api.getAccount().getPhone().handle();
        return SipSdk.send(api);
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SipConference) {
            SipConference s = (SipConference) o;
            return s.api.equals(api)
                    && s.handle == handle;
        }
        return false;
    }

    public int handle() {
        return handle;
    }

    public SipConferenceApi getApi() {
        return api;
    }

    /**
     * The address is forwarded as given, with no checking in this method.
     */
    public void setConferenceFactoryAddress(String confFactoryAddress) {
        Conference.ConferenceApi api = new Conference.ConferenceApi();
        api.setConferenceFactoryAddress = new Conference.ConferenceApi.SetConferenceFactoryAddress();
        api.setConferenceFactoryAddress.conference = handle;
        api.setConferenceFactoryAddress.confFactoryAddress = confFactoryAddress;
        send(api);
    }

    public void start() {
        Conference.ConferenceApi api = new Conference.ConferenceApi();
        api.start = new Conference.ConferenceApi.Start();
        api.start.conference = handle;
        send(api);
    }

    public void addToServerConference(int conversationHandle) {
        Conference.ConferenceApi api = new Conference.ConferenceApi();
        api.addToServerConference = new Conference.ConferenceApi.AddToServerConference();
        api.addToServerConference.conference = handle;
        // The conversation is referenced only by its numeric handle.
        api.addToServerConference.conversation = conversationHandle;
        send(api);
    }
}

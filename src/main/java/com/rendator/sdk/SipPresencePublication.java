/*
 * Stands for one presence publication, identified by the SDK handle returned when the publication
 * was created. It sends publish and end requests for that handle, stamping the phone handle of the
 * owning account. Equality and hashing use the owning API and the handle, so separate wrappers for
 * the same publication behave as one in sets and maps.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Presence;

/**
 * Instances of this class represent a presence publication.
 */
public class SipPresencePublication {

    private final SipPresenceApi api;
    /**
     * The publication handle returned by the SDK; every request from this object carries it as
     * publicationHandle.
     */
    private final int handle;

    SipPresencePublication(SipPresenceApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    private Message.Result send(Presence.PresenceApi api) {
        Message.Api requestApi = new Message.Api();
        requestApi.presence = api;
        // The phone handle is reached through API, account and phone on each send, not cached
        // here.
        requestApi.presence.phoneHandle = this.api.getAccount().getPhone().handle();
        return SipSdk.send(requestApi);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal wrappers always hash alike.
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SipPresencePublication) {
            SipPresencePublication other = (SipPresencePublication) obj;
            return other.api.equals(api) && other.handle == handle;
        } else {
            return false;
        }
    }

    public SipPresenceApi getApi() {
        return api;
    }

    /**
     * Publish the given status for this presence publication, with an optional note.
     * The note is only sent when it is non-empty.
     */
    public void publish(int status, String note) {
        Presence.PresenceApi api = new Presence.PresenceApi();
        api.publish = new Presence.PresenceApi.Publish();
        api.publish.publicationHandle = handle;
        // The status is sent as given; the note goes in a separate statusUpdate part that is built
        // only when needed.
        api.publish.status = status;

        if (note != null && !note.isEmpty()) {
            api.publish.statusUpdate = new Presence.StatusUpdateParameters();
            api.publish.statusUpdate.note = note;
        }

        send(api);
    }

    /**
     * Publish a presence publication with the given XML data.
     */
    public void publish(String xml) {
        Presence.PresenceApi api = new Presence.PresenceApi();
        api.publish = new Presence.PresenceApi.Publish();
        api.publish.publicationHandle = handle;
        // Only the XML is set on this request; no status or statusUpdate part is built.
        api.publish.xml = xml;

        send(api);
    }

    /**
     * Ends the publication on the SDK side; this object keeps its handle, and nothing here stops
     * later publish calls from reusing it.
     */
    public void end() {
        Presence.PresenceApi api = new Presence.PresenceApi();
        api.endPublish = new Presence.PresenceApi.EndPublish();
        api.endPublish.publicationHandle = handle;
        send(api);
    }
}

package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;

/**
 * One instant message, sent or received.
 */
public class SipInstantMessage {

    private final SipInstantMessageApi api;
    private final int handle;

    SipInstantMessage(SipInstantMessageApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public SipInstantMessageApi getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SipInstantMessage) {
            SipInstantMessage other = (SipInstantMessage) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    public void acceptIncoming() {
        com.rendator.sdk.pb.nano.Im.ImApi request = new com.rendator.sdk.pb.nano.Im.ImApi();
        request.acceptIncoming = new com.rendator.sdk.pb.nano.Im.ImApi.AcceptIncoming();
        request.acceptIncoming.instantMessageHandle = handle;
        request.acceptIncoming.statusCode = 200;
        api.send(request);
    }
}

package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;

/**
 * One message waiting subscription.
 */
public class SipMwiSubscription {

    private final SipMwiApi api;
    private final int handle;

    SipMwiSubscription(SipMwiApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public SipMwiApi getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SipMwiSubscription) {
            SipMwiSubscription other = (SipMwiSubscription) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    public void start() {
        com.rendator.sdk.pb.nano.Mwi.MwiApi request = new com.rendator.sdk.pb.nano.Mwi.MwiApi();
        request.start = new com.rendator.sdk.pb.nano.Mwi.MwiApi.Start();
        request.start.subscriptionHandle = handle;
        api.send(request);
    }

    public void end() {
        com.rendator.sdk.pb.nano.Mwi.MwiApi request = new com.rendator.sdk.pb.nano.Mwi.MwiApi();
        request.end = new com.rendator.sdk.pb.nano.Mwi.MwiApi.End();
        request.end.subscriptionHandle = handle;
        api.send(request);
    }
}

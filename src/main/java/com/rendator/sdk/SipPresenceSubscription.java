package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;

public class SipPresenceSubscription {

    private final SipPresenceApi api;
    private final int handle;

    SipPresenceSubscription(SipPresenceApi api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public SipPresenceApi getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SipPresenceSubscription) {
            SipPresenceSubscription other = (SipPresenceSubscription) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }
}

package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;

public class XmppRoster {

    private final XmppApiRoster api;
    private final int handle;

    XmppRoster(XmppApiRoster api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public XmppApiRoster getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof XmppRoster) {
            XmppRoster other = (XmppRoster) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }
}

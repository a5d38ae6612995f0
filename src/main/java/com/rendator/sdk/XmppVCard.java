package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;

public class XmppVCard {

    private final XmppApiVCard api;
    private final int handle;

    XmppVCard(XmppApiVCard api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public XmppApiVCard getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof XmppVCard) {
            XmppVCard other = (XmppVCard) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }
}

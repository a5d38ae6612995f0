package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;

public class XmppChat {

    private final XmppApiChat api;
    private final int handle;

    XmppChat(XmppApiChat api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public XmppApiChat getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof XmppChat) {
            XmppChat other = (XmppChat) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }
}

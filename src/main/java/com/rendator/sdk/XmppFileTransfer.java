package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;

public class XmppFileTransfer {

    private final XmppApiFileTransfer api;
    private final int handle;

    XmppFileTransfer(XmppApiFileTransfer api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public XmppApiFileTransfer getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof XmppFileTransfer) {
            XmppFileTransfer other = (XmppFileTransfer) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }
}

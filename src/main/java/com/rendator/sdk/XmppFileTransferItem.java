package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import java.io.File;

/**
 * One file of an XMPP file transfer.
 */
public class XmppFileTransferItem {

    private final XmppFileTransfer api;
    private final int handle;

    XmppFileTransferItem(XmppFileTransfer api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public XmppFileTransfer getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof XmppFileTransferItem) {
            XmppFileTransferItem other = (XmppFileTransferItem) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    public void acceptItem(File file) {
        com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi request = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi();
        request.acceptItem = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi.AcceptItem();
        request.acceptItem.fileTransferItemHandle = handle;
        request.acceptItem.localfilePath = file.getParent();
        request.acceptItem.localfileName = file.getName();
        api.send(request);
    }

    public void rejectItem() {
        com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi request = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi();
        request.rejectItem = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi.RejectItem();
        request.rejectItem.fileTransferItemHandle = handle;
        api.send(request);
    }
}

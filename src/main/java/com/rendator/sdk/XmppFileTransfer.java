package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import java.io.File;

/**
 * An XMPP file transfer: one or more files sent to, or received from, one party.
 */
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

    Message.Result send(com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi request) {
        Message.Api api = new Message.Api();
        api.xmppFileTransfer = request;
        api.xmppFileTransfer.phoneHandle = this.api.getAccount().getPhone().handle();
        api.xmppFileTransfer.accountHandle = this.api.getAccount().handle().get();
        return SipSdk.send(api);
    }

    public XmppFileTransferItem getXmppFileTransferItem(int handle) {
        return new XmppFileTransferItem(this, handle);
    }

    public XmppFileTransferItem newXmppFileTransferItem(File file) {
        com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi request = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi();
        request.createFileTransferItem = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi.CreateFileTransferItem();
        request.createFileTransferItem.fileTransferHandle = handle;
        request.createFileTransferItem.localfilePath = file.getAbsoluteFile().getParent();
        request.createFileTransferItem.localfileName = file.getName();
        Message.Result r = send(request);
        return getXmppFileTransferItem(r.handle);
    }

    public void addParticipant(String targetAddress) {
        com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi request = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi();
        request.addParticipant = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi.AddParticipant();
        request.addParticipant.fileTransferHandle = handle;
        request.addParticipant.targetAddress = targetAddress == null ? "" : targetAddress;
        send(request);
    }

    public void start() {
        com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi request = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi();
        request.start = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi.Start();
        request.start.fileTransferHandle = handle;
        send(request);
    }

    public void accept() {
        com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi request = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi();
        request.accept = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi.Accept();
        request.accept.fileTransferHandle = handle;
        send(request);
    }

    public void reject() {
        com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi request = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi();
        request.reject = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi.Reject();
        request.reject.fileTransferHandle = handle;
        send(request);
    }
}

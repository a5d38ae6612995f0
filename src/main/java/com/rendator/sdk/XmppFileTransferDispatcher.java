package com.rendator.sdk;

import com.rendator.sdk.handler.XmppFileTransferHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmppfiletransfer.XmppFileTransferEvents;

/**
 * Routes XMPP file transfer events to the handlers on the file transfer module of the XMPP account
 * named in the event. Each event kind present in a batch is delivered, in the order below.
 */
class XmppFileTransferDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.xmppFileTransfer == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents e = events.xmppFileTransfer;
        SipPhone phone = SipPhone.find(e.phoneHandle);
        if (phone == null) {
            return;
        }
        XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
        handle.set(e.accountHandle);
        XmppAccount account = XmppAccount.getAccount(phone, handle);
        XmppApiFileTransfer api = account != null ? XmppApiFileTransfer.get(account) : null;
        if (api == null) {
            return;
        }
        XmppFileTransfer transfer = api.getXmppFileTransfer(e.fileTransferHandle);
        if (e.newFileTransfer != null) {
            for (XmppFileTransferHandler handler : api.getHandlers()) {
                handler.onNewFileTransferEvent(transfer, new XmppFileTransferEvents.NewFileTransferEvent(e.newFileTransfer));
            }
        }
        if (e.fileTransferItemProgress != null) {
            for (XmppFileTransferHandler handler : api.getHandlers()) {
                handler.onFileTransferItemProgressEvent(transfer, new XmppFileTransferEvents.FileTransferItemProgressEvent(e.fileTransferItemProgress));
            }
        }
        if (e.fileTransferItemEnded != null) {
            for (XmppFileTransferHandler handler : api.getHandlers()) {
                handler.onFileTransferItemEndedEvent(transfer, new XmppFileTransferEvents.FileTransferItemEndedEvent(e.fileTransferItemEnded));
            }
        }
        if (e.fileTransferEnded != null) {
            for (XmppFileTransferHandler handler : api.getHandlers()) {
                handler.onFileTransferEndedEvent(transfer, new XmppFileTransferEvents.FileTransferEndedEvent(e.fileTransferEnded));
            }
        }
        if (e.error != null) {
            for (XmppFileTransferHandler handler : api.getHandlers()) {
                handler.onErrorEvent(transfer, new XmppFileTransferEvents.ErrorEvent(e.error));
            }
        }
    }
}

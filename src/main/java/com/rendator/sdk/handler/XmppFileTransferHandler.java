package com.rendator.sdk.handler;

import com.rendator.sdk.XmppFileTransfer;
import com.rendator.sdk.pb.Xmppfiletransfer.XmppFileTransferEvents.ErrorEvent;
import com.rendator.sdk.pb.Xmppfiletransfer.XmppFileTransferEvents.FileTransferEndedEvent;
import com.rendator.sdk.pb.Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemEndedEvent;
import com.rendator.sdk.pb.Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemProgressEvent;
import com.rendator.sdk.pb.Xmppfiletransfer.XmppFileTransferEvents.NewFileTransferEvent;

/**
 * The <code>XmppFileTransferHandler</code> interface defines a set of callbacks
 * for the XmppFileTransfer.
 */
public interface XmppFileTransferHandler {
    /**
     * This callback is fired when a new file transfer is received.
     *
     * @param xmppFileTransfer The file transfer object receiving this event.
     * @param arg The new file transfer event argument.
     */
    void onNewFileTransferEvent(XmppFileTransfer xmppFileTransfer, NewFileTransferEvent arg);

    /**
     * This callback is fired when a file transfer item progress event happens.
     *
     * @param xmppFileTransfer The file transfer object receiving this event.
     * @param arg The file transfer item progress event argument.
     */
    void onFileTransferItemProgressEvent(XmppFileTransfer xmppFileTransfer, FileTransferItemProgressEvent arg);

    /**
     * This callback is fired when a file transfer item has ended.
     *
     * @param xmppFileTransfer The file transfer object receiving this event.
     * @param arg The file transfer item ended event argument.
     */
    void onFileTransferItemEndedEvent(XmppFileTransfer xmppFileTransfer, FileTransferItemEndedEvent arg);

    /**
     * This callback is fired when a file transfer has ended.
     *
     * @param xmppFileTransfer The file transfer object receiving this event.
     * @param arg The file transfer ended event argument.
     */
    void onFileTransferEndedEvent(XmppFileTransfer xmppFileTransfer, FileTransferEndedEvent arg);

    /**
     * This callback is fired when an error happens.
     *
     * @param xmppFileTransfer The file transfer object receiving this event.
     * @param arg The error event argument.
     */
    void onErrorEvent(XmppFileTransfer xmppFileTransfer, ErrorEvent arg);

    /**
     * Empty implementation of every file transfer callback, so subclasses override only what they
     * handle. XmppChatHandler has no such adapter, so its implementors must define all of its
     * methods.
     */
    public static class XmppFileTransferHandlerAdapter implements XmppFileTransferHandler {
        /**
         * Override this to act on an incoming transfer. By default the new transfer is ignored by
         * this listener.
         */
        @Override public void onNewFileTransferEvent(XmppFileTransfer xmppFileTransfer, NewFileTransferEvent arg) { }
        /**
         * Progress is reported per item, so a transfer with several items produces progress events
         * for each one.
         */
        @Override public void onFileTransferItemProgressEvent(XmppFileTransfer xmppFileTransfer, FileTransferItemProgressEvent arg) { }
        /**
         * Fired once an individual item finishes. The whole transfer's end is reported separately
         * by onFileTransferEndedEvent.
         */
        @Override public void onFileTransferItemEndedEvent(XmppFileTransfer xmppFileTransfer, FileTransferItemEndedEvent arg) { }
        /**
         * Fired when the transfer as a whole has ended, as opposed to a single item.
         */
        @Override public void onFileTransferEndedEvent(XmppFileTransfer xmppFileTransfer, FileTransferEndedEvent arg) { }
        /**
         * Errors are discarded unless this is overridden.
         */
        @Override public void onErrorEvent(XmppFileTransfer xmppFileTransfer, ErrorEvent arg) { }
    }
}

package com.rendator.sdk.handler;

import com.rendator.sdk.SipFileTransfer;
import com.rendator.sdk.SipFileTransferItem;
import com.rendator.sdk.pb.Filetransfer;

/**
 * The Interface SipFileTransferHandler.
 */
public interface SipFileTransferHandler {

    /**
     * Handler of onNewFileTransfer event which contains data about new SipFileTransfer
     *
     * @param sipFileTransfer  the sip file transfer object that this event is for
     * @param eventData        the event data
     */
    void onNewFileTransfer(SipFileTransfer sipFileTransfer, Filetransfer.FileTransferEvents.NewFileTransferEvent eventData);

    /**
     * Handler of onFileTransferEnded event which contains data about ended SipFileTransfer
     *
     * @param sipFileTransfer  the sip file transfer object that this event is for
     * @param eventData        the event data
     */
    void onFileTransferEnded(SipFileTransfer sipFileTransfer, Filetransfer.FileTransferEvents.FileTransferEndedEvent eventData);

    /**
     * Handler of onFileTransferItemProgress event which contains data about file transfer in progress item
     *
     * @param sipFileTransferItem the sip file transfer item that this event is for
     * @param eventData        the event data
     */
    void onFileTransferItemProgress(SipFileTransferItem sipFileTransferItem, Filetransfer.FileTransferEvents.FileTransferItemProgressEvent eventData);

    /**
     * Handler of onFileTransferItemEnded event which contains data about ended SipFileTransfer item
     *
     * @param sipFileTransferItem the sip file transfer item that this event is for
     * @param eventData        the event data
     */
    void onFileTransferItemEnded(SipFileTransferItem sipFileTransferItem, Filetransfer.FileTransferEvents.FileTransferItemEndedEvent eventData);

    /**
     * Handler of onFileTransferConfigured event which contains data about file transfer configured event
     *
     * @param sipFileTransfer  the sip file transfer object that this event is for
     * @param eventData        the event data
     */
    void onFileTransferConfigured(SipFileTransfer sipFileTransfer, Filetransfer.FileTransferEvents.FileTransferConfiguredEvent eventData);

    /**
     * Convenience adapter interface of SipFileTransferHandler. This is used to let one process only some of
     * the SDK's events.
     */
    public static class SipFileTransferHandlerAdapter implements SipFileTransferHandler {

        /**
         * Left empty. Nothing is done with a new transfer here, so a subclass must override this
         * if transfers should be handled.
         */
        @Override
        public void onNewFileTransfer(SipFileTransfer sipFileTransfer, Filetransfer.FileTransferEvents.NewFileTransferEvent eventData) {

        }

        /**
         * Empty default, so ended transfers are not acted on unless this is overridden.
         */
        @Override
        public void onFileTransferEnded(SipFileTransfer sipFileTransfer, Filetransfer.FileTransferEvents.FileTransferEndedEvent eventData) {

        }

        /**
         * Receives the item rather than the transfer, as the interface declares. Progress is
         * ignored by default.
         */
        @Override
        public void onFileTransferItemProgress(SipFileTransferItem sipFileTransferItem, Filetransfer.FileTransferEvents.FileTransferItemProgressEvent eventData) {

        }

        /**
         * Receives the item rather than the transfer. Item completion is ignored by default.
         */
        @Override
        public void onFileTransferItemEnded(SipFileTransferItem sipFileTransferItem, Filetransfer.FileTransferEvents.FileTransferItemEndedEvent eventData) {

        }

        /**
         * Empty default. Configuration events are ignored unless this is overridden.
         */
        @Override
        public void onFileTransferConfigured(SipFileTransfer sipFileTransfer, Filetransfer.FileTransferEvents.FileTransferConfiguredEvent eventData) {

        }
    }

}

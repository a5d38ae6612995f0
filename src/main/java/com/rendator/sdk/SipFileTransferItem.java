package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Filetransfer;

import java.io.File;

/**
 * <p/>
 * <em>Example: Send Images From a Local Directory</em><br>
 * <pre>
 *  {@code
 *  File dir = new File({localImageDirectory});
 *  SipFileTransfer transfer = sipFileTransferApi.newFileTransfer();
 *  transfer.addParticipant({recipientSipUri});
 *  for (File file : dir.listFiles()) {
 *    SipFileTransferItem transferItem = transfer.newFileTransferItem(file);
 *  }
 *  transfer.end();
 *  transfer.start();
 *  }
 * </pre>
 * </p>
 */
public class SipFileTransferItem {
    private final SipFileTransfer transfer;
    private final int handle;

    /**
     * A SipFileTransferItem is obtained through a {@link com.rendator.sdk.SipFileTransfer}
     */
    SipFileTransferItem(SipFileTransfer transfer, int handle) {
        this.transfer = transfer;
        this.handle = handle;
    }

    /**
     * Handles come through the parent transfer's API and account, so an item always reports the
     * same account as its transfer.
     */
    private Message.Result send(Filetransfer.FileTransferApi fileTransfer) {
        Message.Api api = new Message.Api();
        api.fileTransfer = fileTransfer;
        api.fileTransfer.phoneHandle = this.transfer.getApi().getAccount().getPhone().handle();
        api.fileTransfer.accountHandle = this.transfer.getApi().getAccount().handle();
        return SipSdk.send(api);
    }

    @Override
    public int hashCode() {
        // Hashes the parent transfer and the item handle, matching the fields equals compares.
        return HashUtil.hash(transfer, handle);
    }

    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        if (object instanceof SipFileTransferItem) {
            SipFileTransferItem item = (SipFileTransferItem) object;
            // Item handles are compared only together with the parent transfer. The same number
            // under a different transfer is not equal.
            isEqual = item.transfer.equals(transfer) && item.handle == handle;
        }
        return isEqual;
    }

    /**
     * Get the handle of this {@link SipFileTransferItem}. A handle is an integer representation of a unique object. It can be used to identify
     * the {@link SipFileTransferItem} when a handler is invoked to indicate an event related to the {@link SipFileTransferItem}.
     *
     * @return an integer representation of this {@link SipFileTransferItem}.
     */
    public int handle() {
        return this.handle;
    }

    /**
     * Access the parent {@link SipFileTransfer}
     *
     * @return the {@link SipFileTransfer}
     */
    public SipFileTransfer getFileTransfer() {
        return this.transfer;
    }


    /**
     * After an invitation to a file transfer, the receiver may call this method to accept the transfer item.
     *
     * @param file the local file to which the item should be saved
     */
    public void acceptItem(File file) {
        Filetransfer.FileTransferApi api = new Filetransfer.FileTransferApi();
        api.configureFileTransferItems = new Filetransfer.FileTransferApi.ConfigureFileTransferItems();
        // The configure request is addressed to the parent transfer. The item itself is picked out
        // by the detail's fileTransferItemHandle.
        api.configureFileTransferItems.fileTransferHandle = this.transfer.handle();
        Filetransfer.SipFileTransferItemDetail detail = new Filetransfer.SipFileTransferItemDetail();
        detail.fileTransferItemHandle = this.handle;
        // Name and directory are sent separately. For "dl/x.jpg" they are "x.jpg" and "dl". A bare
        // relative name gives a null directory.
        detail.localfileName = file.getName();
        detail.localfilePath = file.getParent();
        detail.acceptedState = 1410; // accepted for receiving
        // Only this item is listed, so the other items of the transfer keep their current accept
        // state.
        api.configureFileTransferItems.fileItems = new Filetransfer.SipFileTransferItemDetail[1];
        api.configureFileTransferItems.fileItems[0] = detail;
        send(api);
    }

    /**
     * Upon an invitation to a file transfer, the receiver may call this method to refuse the file transfer item
     */
    public void rejectItem() {
        Filetransfer.FileTransferApi api = new Filetransfer.FileTransferApi();
        api.configureFileTransferItems = new Filetransfer.FileTransferApi.ConfigureFileTransferItems();
        api.configureFileTransferItems.fileTransferHandle = this.transfer.handle();

        // A rejection sends no local file name or path, only the item handle and its state.
        Filetransfer.SipFileTransferItemDetail detail = new Filetransfer.SipFileTransferItemDetail();
        detail.fileTransferItemHandle = this.handle;
        detail.acceptedState = 1420; // rejected
        api.configureFileTransferItems.fileItems = new Filetransfer.SipFileTransferItemDetail[1];
        api.configureFileTransferItems.fileItems[0] = detail;
        send(api);
    }

    /**
     * Get the detail of this item from a state of the file transfer.
     * The detail contains information related to the state of the item in the file transfer between the local and remote account.
     *
     * @param state a state of the parent file transfer
     * @return the detail of this item, or null if the state holds no detail for it
     */
    public com.rendator.sdk.pb.Filetransfer.SipFileTransferItemDetail getStateInfo(com.rendator.sdk.pb.Filetransfer.SipFileTransferState state) {
        // Scans the item details in order and returns the first one whose handle matches. It
        // returns null when no entry matches, for example after the item is gone from the state.
        for (com.rendator.sdk.pb.Filetransfer.SipFileTransferItemDetail detail : state.getFileItemsList()) {
            if (detail.getFileTransferItemHandle() == handle) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Get the detail of this item from the current state of the file transfer. The detail contains information related to the state of the item in the file transfer between the local and remote account.
     *
     * @return the detail of this item, or null if the current state holds no detail for it
     */
    public com.rendator.sdk.pb.Filetransfer.SipFileTransferItemDetail getStateInfo() {
        // Each call sends a fresh getState request for the whole transfer. To read several items
        // against one snapshot, fetch the state once and pass it to the overload.
        return getStateInfo(this.transfer.getState());
    }

    /**
     * Cancel the transfer for this item. For example, the local user may cancel an incoming/outgoing item being
     * transferred. The arguments are not used.
     */
    public void cancelItem(File file, int handle) {
        // The item is identified only by this object's handle and its parent transfer's handle,
        // whatever values are passed in.
        Filetransfer.FileTransferApi api = new Filetransfer.FileTransferApi();
        api.cancelItem = new Filetransfer.FileTransferApi.CancelItem();
        api.cancelItem.fileTransferHandle = this.transfer.handle();
        api.cancelItem.fileTransferItemHandle = this.handle;
        send(api);
    }
}

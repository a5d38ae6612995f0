package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Filetransfer;

import java.io.File;

/**
 * <p/>
 * SipFileTransfer is used to manage a collection of files to be sent in a file transfer.
 * <p/>
 * <em>Example: New Outgoing Transfer</em>
 * <pre>
 *     {@code
 *     SipFileTransfer fileTransfer = api.newFileTransfer();
 *     SipFileTransferItem item = fileTransfer.newFileTransferItem(new File("{localImagePath}"));
 *     fileTransfer.end();
 *     fileTransfer.start();
 *     }
 * </pre>
 * </p>
 */
public class SipFileTransfer {
  private final SipFileTransferApi api;
  private final int handle;

  /**
   * SipFileTransfer instances are created by {@link com.rendator.sdk.SipFileTransferApi}
   */
  SipFileTransfer(SipFileTransferApi api, int handle) {
    this.api = api;
    this.handle = handle;
  }

  /**
   * Every request goes through here so the phone and account handles are always stamped last. This
   * overwrites any values the caller set, so callers only fill in the operation-specific message.
   */
  private Message.Result send(Filetransfer.FileTransferApi fileTransfer) {
    Message.Api api = new Message.Api();
    api.fileTransfer = fileTransfer;
    api.fileTransfer.phoneHandle = this.api.getAccount().getPhone().handle();
    api.fileTransfer.accountHandle = this.api.getAccount().handle();
    return SipSdk.send(api);
  }


  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal wrappers land in the same hash
    // bucket.
    return HashUtil.hash(api, handle);
  }

  @Override
  public boolean equals(Object object) {
    boolean isEqual = false;
    if (object instanceof SipFileTransfer) {
      SipFileTransfer fileTransfer = (SipFileTransfer) object;
      // Wrappers are built fresh for each lookup, so two objects for the same transfer are
      // distinct instances. Compare them with equals, not ==.
      isEqual = fileTransfer.api.equals(api) && fileTransfer.handle == handle;
    }
    return isEqual;
  }

  /**
   * Get the handle of this {@link SipFileTransfer}. A handle is an integer representation of a unique object. It can be used to identify
   * the {@link SipFileTransfer} when a handler is invoked to indicate an event related to the {@link SipFileTransfer}.
   *
   * @return an integer representation of this {@link SipFileTransfer}.
   */
  public int handle() {
    return this.handle;
  }

  /**
   * The {@link SipFileTransferApi} used to create this {@link SipFileTransfer}
   *
   * @return the {@link SipFileTransferApi} that created this {@link SipFileTransfer}
   */
  public SipFileTransferApi getApi() {
    return this.api;
  }

  /**
   * Access a {@link SipFileTransferItem} that is a part of this {@link SipFileTransfer}
   *
   * @param handle the handle of the item
   * @return the {@link SipFileTransferItem} that is part of this {@link SipFileTransfer}
   */
  public SipFileTransferItem getFileTransferItem(int handle) {
    // Only wraps the handle and sends no request. Nothing checks that the handle belongs to this
    // transfer.
    return new SipFileTransferItem(this, handle);
  }

  /**
   * Create a new item for a local file and add it to this transfer as an item to send.
   *
   * @param file the local file for the file item
   * @return the item that is created.
   * @throws IllegalArgumentException if the file is not a regular file
   */
  public SipFileTransferItem newFileTransferItem(File file) {
    // Checked before any request is sent, so a directory or a missing path never creates an item
    // in the library. A null file throws NullPointerException here instead.
    if (!file.isFile()) {
      throw new IllegalArgumentException("newFileTransferItem called with invalid file " + file.getAbsolutePath());
    }
    Filetransfer.FileTransferApi api = new Filetransfer.FileTransferApi();
    api.createFileTransferItem = new Filetransfer.FileTransferApi.CreateFileTransferItem();
    api.createFileTransferItem.accountHandle = this.api.getAccount().handle();
    // Creating and configuring are two separate requests. If the second one fails, the item
    // created here already exists.
    Message.Result result = send(api);
    SipFileTransferItem item = getFileTransferItem(result.handle);
    // Clearing lets the message be reused without resending createFileTransferItem alongside the
    // configure request.
    api.clear();
    api.configureFileTransferItems = new Filetransfer.FileTransferApi.ConfigureFileTransferItems();
    api.configureFileTransferItems.fileTransferHandle = handle;
    Filetransfer.SipFileTransferItemDetail detail = new Filetransfer.SipFileTransferItemDetail();
    detail.fileTransferItemHandle = result.handle;
    // The library takes the directory and the name separately. For "a/b.png" that is "a" and
    // "b.png". A bare relative name such as "b.png" is resolved against the working directory first.
    detail.localfilePath = file.getAbsoluteFile().getParent();
    detail.localfileName = file.getName();
    detail.acceptedState = 1400; // accepted for sending
    // A one-element array, so only this item is configured and other items of the transfer are
    // left as they are.
    api.configureFileTransferItems.fileItems = new Filetransfer.SipFileTransferItemDetail[1];
    api.configureFileTransferItems.fileItems[0] = detail;
    send(api);
    return item;
  }

  /**
   * Adds a participant to this file transfer.
   *
   * @param target the participant to include in the file transfer
   */
  public void addParticipant(String target) {
    Filetransfer.FileTransferApi api = new Filetransfer.FileTransferApi();
    api.addParticipant = new Filetransfer.FileTransferApi.AddParticipant();
    api.addParticipant.fileTransferHandle = handle;
    api.addParticipant.targetAddress = target;
    send(api);
  }

  /**
   * Sends a FileTransferApi.Start request to the underlying library to indicate the start of a file transfer
   */
  public void start() {
    Filetransfer.FileTransferApi fileApi = new Filetransfer.FileTransferApi();
    fileApi.start = new Filetransfer.FileTransferApi.Start();
    fileApi.start.fileTransferHandle = handle;
    send(fileApi);
  }

  /**
   * Ends an open FileTransferApi, used to indicate the end of a file transfer
   */
  public void end() {
    Filetransfer.FileTransferApi fileApi = new Filetransfer.FileTransferApi();
    fileApi.end = new Filetransfer.FileTransferApi.End();
    fileApi.end.fileTransferHandle = handle;
    send(fileApi);
  }

  /**
   * Provides a provisional accept to a file transfer
   */
  public void provisionalAccept() {
    Filetransfer.FileTransferApi fileApi = new Filetransfer.FileTransferApi();
    fileApi.provisionalAccept = new Filetransfer.FileTransferApi.ProvisionalAccept();
    fileApi.provisionalAccept.fileTransferHandle = handle;
    send(fileApi);
  }

  /**
   * Reject a file transfer
   *
   * @param rejectReason the reason for rejecting the transfer
   */
  public void reject(int rejectReason) {
    Filetransfer.FileTransferApi fileApi = new Filetransfer.FileTransferApi();
    fileApi.reject = new Filetransfer.FileTransferApi.Reject();
    fileApi.reject.fileTransferHandle = handle;
    fileApi.reject.rejectReason = rejectReason;
    send(fileApi);
  }

  /**
   * Get the current state for this transfer. This method should be used to retrieve the current state of a transfer at any time.
   *
   * @return the current state of the transfer
   */
  public com.rendator.sdk.pb.Filetransfer.SipFileTransferState getState() {
    Filetransfer.FileTransferApi fileApi = new Filetransfer.FileTransferApi();
    fileApi.getState = new Filetransfer.FileTransferApi.GetState();
    fileApi.getState.fileTransferHandle = handle;
    Message.Result result = send(fileApi);
    // Assumes the result carries a getState reply. The state is rebuilt from the reply's raw state
    // into the public SipFileTransferState type.
    return new com.rendator.sdk.pb.Filetransfer.SipFileTransferState(result.fileTransfer.getState.state);
  }

  /**
   * Explicitly accept an incoming transfer.
   */
  public void accept() {
    Filetransfer.FileTransferApi fileTransferApi = new Filetransfer.FileTransferApi();
    fileTransferApi.accept = new Filetransfer.FileTransferApi.Accept();
    fileTransferApi.accept.fileTransferHandle = handle;
    send(fileTransferApi);
  }
}

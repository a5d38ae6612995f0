package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipFileTransferHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Filetransfer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * <p/>
 * {@link SipFileTransferApi} is used to manage outgoing and incoming file transfers with another party.
 * {@link SipFileTransferApi} objects are obtained through an {@link SipAccount}. Instances of {@link SipFileTransferApi} can be used to register handlers, via the
 * {@link SipFileTransferApi#addHandler(SipFileTransferHandler)} method, in order to receive callbacks related to incoming file transfers and file transfer updates.
 */
public class SipFileTransferApi extends ApiModule {
  /**
   * A HashSet, so registering the same handler twice keeps one entry. A single removal then drops
   * it completely.
   */
  private final Collection<SipFileTransferHandler> handlers = new HashSet<SipFileTransferHandler>();
  private final SipAccount account;

  private SipFileTransferApi(SipAccount account) {
    this.account = account;
  }

  /**
   * Initialize a {@link SipFileTransferApi} if available
   *
   * @param account the {@link SipAccount} to attach the file transfer to
   * @return a {@link SipFileTransferApi} attached to an {@link SipAccount}, or null if the module is not available.
   */
  public static SipFileTransferApi get(final SipAccount account) {
    // The builder runs inside account.getModule. It yields null when the library reports the
    // module unavailable, so callers must check for null.
    return account.getModule(
        SipFileTransferApi.class,
        new ModuleBuilder<SipFileTransferApi>() {
          @Override
          public SipFileTransferApi build() {
            // The availability probe carries only the phone and account handles, with no operation
            // set.
            Message.Api api = new Message.Api();
            api.fileTransfer = new Filetransfer.FileTransferApi();
            api.fileTransfer.phoneHandle = account.getPhone().handle();
            api.fileTransfer.accountHandle = account.handle();
            return isModuleAvailable(api) ? new SipFileTransferApi(account) : null;
          }
        }
    );
  }

  /**
   * Same handle stamping as the per-transfer send, but taken directly from the account this API is
   * attached to.
   */
  private Message.Result send(Filetransfer.FileTransferApi fileTransfer) {
    Message.Api api = new Message.Api();
    api.fileTransfer = fileTransfer;
    api.fileTransfer.phoneHandle = this.account.getPhone().handle();
    api.fileTransfer.accountHandle = this.account.handle();
    return SipSdk.send(api);
  }

  /**
   * Access a {@link SipFileTransfer} by its handle
   *
   * @param handle the handle of the transfer
   * @return the {@link SipFileTransfer} with a handle matching <em>handle</em>
   */
  public SipFileTransfer getFileTransfer(int handle) {
    // Only wraps the handle and sends no request. Repeated calls return distinct but equal
    // objects.
    return new SipFileTransfer(this, handle);
  }

  /**
   * Access all of the handlers bound to the file transfer API.
   *
   * @return a copy of the handlers bound to the file transfer API
   */
  public Collection<SipFileTransferHandler> getHandlers() {
    // Returns a copy, so a handler may add or remove handlers while the caller iterates the
    // result.
    return new ArrayList<SipFileTransferHandler>(this.handlers);
  }

  /**
   * Register handler to get notified of state changes
   *
   * @param handler the handler to register
   * @return an interface to remove the handler.
   */
  public HandlerRegistration addHandler(final SipFileTransferHandler handler) {
    handlers.add(handler);
    return new HandlerRegistration() {
      @Override
      public void removeHandler() {
        // Removes the handler by value from this API's set, so calling it twice is harmless.
        SipFileTransferApi.this.removeHandler(handler);
      }
    };
  }

  /**
   * Unregisters a handler to no longer receive event callbacks
   *
   * @param handler the handler to unregister
   */
  public void removeHandler(SipFileTransferHandler handler) {
    this.handlers.remove(handler);
  }

  /**
   * Return the account to which the calling file transfer API is attached.
   *
   * @return The account to which the Api is attached.
   */
  public SipAccount getAccount() {
    return this.account;
  }

  /**
   * Creates a new outgoing {@link SipFileTransfer}.
   *
   * @return a {@link SipFileTransfer} that was created for the account.
   */
  public SipFileTransfer newFileTransfer() {
    Filetransfer.FileTransferApi api = new Filetransfer.FileTransferApi();
    api.createFileTransfer = new Filetransfer.FileTransferApi.CreateFileTransfer();
    api.createFileTransfer.accountHandle = this.account.handle();
    // The handle in the reply identifies the new transfer. Items and participants are attached to
    // it through later requests.
    Message.Result result = send(api);
    return getFileTransfer(result.handle);
  }
}

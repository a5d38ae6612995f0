/*
 * Per-account file-transfer module. get obtains it through account.getModule with a builder that
 * probes availability using a request carrying the phone and account handles, yielding null when
 * the module is unavailable. Registered handlers are kept in a set, and getHandlers hands out a
 * snapshot copy. send stamps the phone and account handles on every request. newXmppFileTransfer
 * sends a create request and wraps the handle it gets back in an XmppFileTransfer bound to this
 * module.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppFileTransferHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmppfiletransfer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Module APIs for accessing XmppFileTransfer.
 */
public class XmppApiFileTransfer extends ApiModule {
  public static XmppApiFileTransfer get(final XmppAccount account) {
    return account.getModule(XmppApiFileTransfer.class, new ModuleBuilder<XmppApiFileTransfer>() {
      public XmppApiFileTransfer build() {
        final Message.Api api = new Message.Api();
        api.xmppFileTransfer = new Xmppfiletransfer.XmppFileTransferApi();
        api.xmppFileTransfer.phoneHandle = account.getPhone().handle();
        api.xmppFileTransfer.accountHandle = account.handle().get();
        // Null signals the module is unavailable, so callers must check the result of get.
        return isModuleAvailable(api) ? new XmppApiFileTransfer(account) : null;
      }
    });
  }

  /**
   * A set, so registering one handler twice leaves it registered once.
   */
  private final Collection<XmppFileTransferHandler> handlers = new HashSet<XmppFileTransferHandler>();
  private final XmppAccount account;

  XmppApiFileTransfer(final XmppAccount account) {
    this.account = account;
  }

  /**
   * Every file-transfer request passes through here so it always carries this account's phone and
   * account handles.
   */
  private Message.Result send(Xmppfiletransfer.XmppFileTransferApi msg) {
    final Message.Api api = new Message.Api();
    api.xmppFileTransfer = msg;
    api.xmppFileTransfer.phoneHandle = account.getPhone().handle();
    api.xmppFileTransfer.accountHandle = account.handle().get();
    return SipSdk.send(api);
  }

  public XmppFileTransfer getXmppFileTransfer(int handle) {
    // Builds a wrapper around an existing handle without contacting the SDK.
    return new XmppFileTransfer(this, handle);
  }

  /**
   * Get a list of the event handlers that are registered.
   * 
   * @return registered event handlers
   */
  public Collection<XmppFileTransferHandler> getHandlers() {
    // A copy of the set, so changes made to handlers during iteration do not affect the returned
    // collection.
    return new ArrayList<XmppFileTransferHandler>(handlers);
  }

  /**
   * Add an event handler.
   * 
   * @param handler
   */
  public HandlerRegistration addHandler(final XmppFileTransferHandler handler) {
    handlers.add(handler);
    return new HandlerRegistration() {
      public void removeHandler() {
        // Removing through the registration has the same effect as calling removeHandler directly
        // with this handler.
        XmppApiFileTransfer.this.removeHandler(handler);
      }
    };
  }

  /**
   * Remove an event handler.
   * 
   * @param handler
   */
  public void removeHandler(XmppFileTransferHandler handler) {
    handlers.remove(handler);
  }

  /**
   * Obtain parent account.
   * 
   * @return
   */
  public XmppAccount getAccount() {
    return account;
  }

  public XmppFileTransfer newXmppFileTransfer() {
    final Xmppfiletransfer.XmppFileTransferApi api = new Xmppfiletransfer.XmppFileTransferApi();
    api.createFileTransfer = new Xmppfiletransfer.XmppFileTransferApi.CreateFileTransfer();
    api.createFileTransfer.accountHandle = account.handle().get();
    // The new transfer's handle comes from the send result.
    return getXmppFileTransfer(send(api).handle);
  }
}

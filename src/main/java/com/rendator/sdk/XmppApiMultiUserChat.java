/*
 * Per-account multi-user chat module. get resolves it through account.getModule with a builder
 * that probes module availability using the phone and account handles, returning null when the
 * module is unavailable. Handlers are held in a set and exposed as a snapshot copy. Every request
 * goes through send, which fills in both handles. The two newChat overloads send a create request
 * and wrap the returned handle. getRoomList sends a request without returning any data.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppMultiUserChatHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Module APIs for accessing XmppMultiUserChat.
 */
public class XmppApiMultiUserChat extends ApiModule {
  public static XmppApiMultiUserChat get(final XmppAccount account) {
    return account.getModule(XmppApiMultiUserChat.class, new ModuleBuilder<XmppApiMultiUserChat>() {
      public XmppApiMultiUserChat build() {
        final Message.Api api = new Message.Api();
        api.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatApi();
        api.xmppMultiUserChat.phoneHandle = account.getPhone().handle();
        api.xmppMultiUserChat.accountHandle = account.handle().get();
        // Returning null here makes get return null for accounts where multi-user chat is
        // unavailable.
        return isModuleAvailable(api) ? new XmppApiMultiUserChat(account) : null;
      }
    });
  }

  /**
   * Duplicate registrations collapse to one entry because this is a set.
   */
  private final Collection<XmppMultiUserChatHandler> handlers = new HashSet<XmppMultiUserChatHandler>();
  private final XmppAccount account;

  XmppApiMultiUserChat(final XmppAccount account) {
    this.account = account;
  }

  /**
   * Sets the phone and account handles on the message itself, so callers do not need to fill them
   * in.
   */
  private Message.Result send(Xmppmultiuserchat.XmppMultiUserChatApi msg) {
    final Message.Api api = new Message.Api();
    api.xmppMultiUserChat = msg;
    api.xmppMultiUserChat.phoneHandle = account.getPhone().handle();
    api.xmppMultiUserChat.accountHandle = account.handle().get();
    return SipSdk.send(api);
  }

  public XmppMultiUserChat getMultiUserChat(int handle) {
    // Only wraps the given handle, with no round trip to the SDK.
    return new XmppMultiUserChat(this, handle);
  }

  /**
   * Get a list of the event handlers that are registered.
   * 
   * @return registered event handlers
   */
  public Collection<XmppMultiUserChatHandler> getHandlers() {
    // Callers receive a copy, so they can iterate safely while handlers are added or removed.
    return new ArrayList<XmppMultiUserChatHandler>(handlers);
  }

  /**
   * Add an event handler.
   * 
   * @param handler
   */
  public HandlerRegistration addHandler(final XmppMultiUserChatHandler handler) {
    handlers.add(handler);
    return new HandlerRegistration() {
      public void removeHandler() {
        XmppApiMultiUserChat.this.removeHandler(handler);
      }
    };
  }

  /**
   * Remove an event handler.
   * 
   * @param handler
   */
  public void removeHandler(XmppMultiUserChatHandler handler) {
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

  public XmppMultiUserChat newChat(boolean instantRoom) {
    final Xmppmultiuserchat.XmppMultiUserChatApi api = new Xmppmultiuserchat.XmppMultiUserChatApi();
    api.create = new Xmppmultiuserchat.XmppMultiUserChatApi.Create();
    api.create.account = account.handle().get();
    // instantRoom is passed through to the create request as given.
    api.create.instantRoom = instantRoom;
    return getMultiUserChat(send(api).handle);
  }

  /**
   * Unlike the overload above, this one never sets instantRoom, so the request carries the
   * message's default for that field.
   */
  public XmppMultiUserChat newChat() {
    final Xmppmultiuserchat.XmppMultiUserChatApi api = new Xmppmultiuserchat.XmppMultiUserChatApi();
    api.create = new Xmppmultiuserchat.XmppMultiUserChatApi.Create();
    api.create.account = account.handle().get();
    return getMultiUserChat(send(api).handle);
  }

  public void getRoomList() {
    final Xmppmultiuserchat.XmppMultiUserChatApi api = new Xmppmultiuserchat.XmppMultiUserChatApi();
    api.getRoomList = new Xmppmultiuserchat.XmppMultiUserChatApi.GetRoomList();
    api.getRoomList.account = account.handle().get();
    // The send result is discarded, so this method returns nothing to its caller directly.
    send(api);
  }
}

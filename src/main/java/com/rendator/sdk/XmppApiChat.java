/*
 * Per-account chat module. get asks account.getModule for the module and supplies a builder that
 * sends a probe request carrying the phone and account handles. The builder returns null when
 * ApiModule.isModuleAvailable rejects that probe. Chat handlers live in a set, and send stamps
 * both handles onto every chat request before forwarding it to SipSdk.send.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppChatHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmppchat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class XmppApiChat extends ApiModule {
	public static XmppApiChat get(final XmppAccount account) {
		return account.getModule(XmppApiChat.class,new ApiModule.ModuleBuilder<XmppApiChat>() {
			public XmppApiChat build() {
				final Message.Api api = new Message.Api();
				api.xmppChat = new Xmppchat.XmppChatApi();
				api.xmppChat.phoneHandle = account.getPhone().handle();
				api.xmppChat.accountHandle = account.handle().get();
				// A null result means the chat module is not available for this account, so
				// callers of get must check for null.
				return ApiModule.isModuleAvailable(api) ? new XmppApiChat(account) : null;
			}
		});
	}

	/**
	 * Being a set, adding the same handler twice keeps a single entry, and one removeHandler call
	 * drops it.
	 */
	private final Collection<XmppChatHandler> handlers = new HashSet<XmppChatHandler>();
	private final XmppAccount account;

	XmppApiChat(XmppAccount account) {
		this.account = account;
	}

	private Message.Result send(Xmppchat.XmppChatApi msg) {
		final Message.Api api = new Message.Api();
		api.xmppChat = msg;
		api.xmppChat.phoneHandle = account.getPhone().handle();
		api.xmppChat.accountHandle = account.handle().get();
		return SipSdk.send(api);
	}


	public XmppChat getChat(int handle) {
		// Only wraps the handle; no request is sent, so an unknown handle is not detected here.
		return new XmppChat(this,handle);
	}

	/**
	 * Get a list of the event handlers that are registered.
	 * @return registered event handlers
	 */
	public Collection<XmppChatHandler> getHandlers() {
		// Returning a copy lets a handler add or remove handlers while a caller iterates the
		// result.
		return new ArrayList<XmppChatHandler>(handlers);
	}

	/**
	 * Add an event handler.
	 * @param handler
	 */
	public HandlerRegistration addHandler(final XmppChatHandler handler) {
		handlers.add(handler);
		return new HandlerRegistration() {
			public void removeHandler() {
				XmppApiChat.this.removeHandler(handler);
			}
		};
	}

	/**
	 * Remove an event handler.
	 * @param handler
	 */
	public void removeHandler(XmppChatHandler handler) {
		handlers.remove(handler);
	}

	/**
	 * Obtain parent account.
	 * @return
	 */
	public XmppAccount getAccount() {
		return account;
	}

	public XmppChat newChat() {
		final Xmppchat.XmppChatApi api = new Xmppchat.XmppChatApi();
		api.createChat = new Xmppchat.XmppChatApi.CreateChat();
		api.createChat.xmppAccountHandle = account.handle().get();
		// The handle in the send result identifies the chat that was just created.
		return getChat(send(api).handle);
	}
}

/*
 * Per-account roster module. get asks account.getModule for it, supplying a builder that sends an
 * availability probe with the phone and account handles and yields null when the module is
 * unavailable. Roster handlers are kept in a set and handed out as copies. send fills both handles
 * on each request. createRoster sends a create request and wraps the handle returned in the
 * result.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppRosterHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmpproster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class XmppApiRoster extends ApiModule {
	public static XmppApiRoster get(final XmppAccount account) {
		return account.getModule(XmppApiRoster.class,new ModuleBuilder<XmppApiRoster>() {
			public XmppApiRoster build() {
				final Message.Api api = new Message.Api();
				api.xmppRoster = new Xmpproster.XmppRosterApi();
				api.xmppRoster.phoneHandle = account.getPhone().handle();
				api.xmppRoster.accountHandle = account.handle().get();
				// Callers of get receive null when the roster module is unavailable, so the result
				// must be checked.
				return isModuleAvailable(api) ? new XmppApiRoster(account) : null;
			}
		});
	}

	/**
	 * A set, so a handler added more than once is still stored and notified once.
	 */
	private final Collection<XmppRosterHandler> handlers = new HashSet<XmppRosterHandler>();
	private final XmppAccount account;

	XmppApiRoster(XmppAccount account) {
		this.account = account;
	}

	/**
	 * Every roster request is routed through here so it carries this account's phone and account
	 * handles.
	 */
	private Message.Result send(Xmpproster.XmppRosterApi msg) {
		final Message.Api api = new Message.Api();
		api.xmppRoster = msg;
		api.xmppRoster.phoneHandle = account.getPhone().handle();
		api.xmppRoster.accountHandle = account.handle().get();
		return SipSdk.send(api);
	}


	public XmppRoster getRoster(int handle) {
		// Only wraps the handle; nothing is sent to the SDK.
		return new XmppRoster(this,handle);
	}

	/**
	 * Get a list of the event handlers that are registered.
	 * @return registered event handlers
	 */
	public Collection<XmppRosterHandler> getHandlers() {
		// A snapshot copy that stays unchanged if handlers are added or removed afterwards.
		return new ArrayList<XmppRosterHandler>(handlers);
	}

	/**
	 * Add an event handler.
	 * @param handler
	 */
	public HandlerRegistration addHandler(final XmppRosterHandler handler) {
		handlers.add(handler);
		return new HandlerRegistration() {
			public void removeHandler() {
				XmppApiRoster.this.removeHandler(handler);
			}
		};
	}

	/**
	 * Remove an event handler.
	 * @param handler
	 */
	public void removeHandler(XmppRosterHandler handler) {
		handlers.remove(handler);
	}

	/**
	 * Obtain parent account.
	 * @return
	 */
	public XmppAccount getAccount() {
		return account;
	}

	public XmppRoster createRoster() {
		final Xmpproster.XmppRosterApi api  = new Xmpproster.XmppRosterApi();
		api.createRoster = new Xmpproster.XmppRosterApi.CreateRoster();
		api.createRoster.xmppAccountHandle = account.handle().get();
		// The result's handle identifies the roster that was just created.
		return getRoster(send(api).handle);
	}
}

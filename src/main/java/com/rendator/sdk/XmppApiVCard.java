/*
 * Per-account vCard module. get obtains it through account.getModule with a builder that probes
 * availability using the phone and account handles, giving null when the module is unavailable.
 * vCard handlers are stored in a set and returned as copies. send stamps both handles onto every
 * request. newVCard sends a create request and wraps the returned handle in an XmppVCard tied to
 * this module.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppVCardHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmppvcard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class XmppApiVCard extends ApiModule {
	public static XmppApiVCard get(final XmppAccount account) {
		return account.getModule(XmppApiVCard.class,new ModuleBuilder<XmppApiVCard>() {
			public XmppApiVCard build() {
				final Message.Api api = new Message.Api();
				api.xmppVCard = new Xmppvcard.XmppVCardApi();
				api.xmppVCard.phoneHandle = account.getPhone().handle();
				api.xmppVCard.accountHandle = account.handle().get();
				// Null here tells the caller of get that the vCard module is unavailable.
				return isModuleAvailable(api) ? new XmppApiVCard(account) : null;
			}
		});
	}

	/**
	 * A set, so duplicate handler registrations are stored only once.
	 */
	private final Collection<XmppVCardHandler> handlers = new HashSet<XmppVCardHandler>();
	private final XmppAccount account;

	XmppApiVCard(XmppAccount account) {
		this.account = account;
	}

	/**
	 * Changes the given message in place by setting the phone and account handles before sending
	 * it.
	 */
	private Message.Result send(Xmppvcard.XmppVCardApi msg) {
		final Message.Api api = new Message.Api();
		api.xmppVCard = msg;
		api.xmppVCard.phoneHandle = account.getPhone().handle();
		api.xmppVCard.accountHandle = account.handle().get();
		return SipSdk.send(api);
	}


	public XmppVCard getVCard(int handle) {
		// Wraps an existing handle without sending any request.
		return new XmppVCard(this,handle);
	}

	/**
	 * Get a list of the event handlers that are registered.
	 * @return registered event handlers
	 */
	public Collection<XmppVCardHandler> getHandlers() {
		// Returns a copy, so modifying the result does not change the registered handlers.
		return new ArrayList<XmppVCardHandler>(handlers);
	}

	/**
	 * Add an event handler.
	 * @param handler
	 */
	public HandlerRegistration addHandler(final XmppVCardHandler handler) {
		handlers.add(handler);
		return new HandlerRegistration() {
			public void removeHandler() {
				XmppApiVCard.this.removeHandler(handler);
			}
		};
	}

	/**
	 * Remove an event handler.
	 * @param handler
	 */
	public void removeHandler(XmppVCardHandler handler) {
		handlers.remove(handler);
	}

	/**
	 * Obtain parent account.
	 * @return
	 */
	public XmppAccount getAccount() {
		return account;
	}

	public XmppVCard newVCard() {
		final Xmppvcard.XmppVCardApi api = new Xmppvcard.XmppVCardApi();
		api.create = new Xmppvcard.XmppVCardApi.Create();
		api.create.xmppAccountHandle = account.handle().get();
		// The new vCard's handle is read from the send result.
		return getVCard(send(api).handle);
	}
}

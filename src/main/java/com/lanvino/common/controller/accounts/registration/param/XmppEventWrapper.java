package com.lanvino.common.controller.accounts.registration.param;

import com.rendator.sdk.pb.Xmpp;

/**
 * The parameter of an XMPP account status event from the SDK; XMPP gives no reason (-1).
 */
public class XmppEventWrapper extends EventWrapperParam {

	public XmppEventWrapper(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent msg) {
		super(msg.getAccountStatus(), -1, msg.getErrorStatusCode(), msg.getErrorText());
	}
}

package com.lanvino.common.controller.accounts.registration.param;

import com.rendator.sdk.pb.Account;

/**
 * The parameter of a SIP account status event from the SDK.
 */
public class SipEventWrapper extends EventWrapperParam {

	public SipEventWrapper(Account.AccountEvents.AccountStatusChangedEvent msg) {
		super(msg.getAccountStatus(), msg.getAccountReason(), msg.getSignalingStatusCode(),
				msg.getSignalingResponseText());
	}
}

/*
 * An XmppAccount whose API requests are flagged for the JSON API proxy. create records the new
 * account in the shared phoneAccounts map under its phone, so later lookups by phone can find it.
 * send marks every outgoing account request with the phone handle and the proxy flag before
 * passing it to SipSdk.send.
 */
package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmpp;

import java.util.ArrayList;
import java.util.List;

/**
 * Expose XMPP Account methods
 **/
public class XmppAccountJsonApiProxy extends XmppAccount {
    public static XmppAccountJsonApiProxy create(SipPhone phone, Xmpp.XmppAccountSettings settings) {
        List<XmppAccount> items = phoneAccounts.get(phone);
        // The first account created for a phone starts its list in the map. Later accounts for
        // that phone are appended to the same list.
        if ( items == null ) {
            items = new ArrayList<XmppAccount>();
            phoneAccounts.put(phone,items);
        }

        XmppAccountJsonApiProxy account = new XmppAccountJsonApiProxy(phone,settings);
        items.add(account);

        return account;
    }

    XmppAccountJsonApiProxy(SipPhone phone, Xmpp.XmppAccountSettings settings) {
        super(phone,settings);
    }


    XmppAccountJsonApiProxy(SipPhone phone) {
        super(phone);
    }

    protected Message.Result send(com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi msg) {
        final Message.Api api = new Message.Api();
        api.xmppAccount = msg;
        // The caller's msg is changed in place, so any phoneHandle it already held is overwritten.
        api.xmppAccount.phoneHandle = phone.handle();
        api.xmppAccount.jsonApiProxy = true;
        return SipSdk.send(api);
    }
}

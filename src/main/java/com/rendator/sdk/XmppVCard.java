package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;

/**
 * Fetches the vCards of XMPP contacts.
 */
public class XmppVCard {

    private final XmppApiVCard api;
    private final int handle;

    XmppVCard(XmppApiVCard api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public XmppApiVCard getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof XmppVCard) {
            XmppVCard other = (XmppVCard) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    Message.Result send(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi request) {
        Message.Api api = new Message.Api();
        api.xmppVCard = request;
        api.xmppVCard.phoneHandle = this.api.getAccount().getPhone().handle();
        api.xmppVCard.accountHandle = this.api.getAccount().handle().get();
        return SipSdk.send(api);
    }

    public void fetchVCard(String jid) {
        com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi request = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi();
        request.fetchVCard = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi.FetchVCard();
        request.fetchVCard.vcardHandle = handle;
        request.fetchVCard.jid = jid == null ? "" : jid;
        send(request);
    }
}

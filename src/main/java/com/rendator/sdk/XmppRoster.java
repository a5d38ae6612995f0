package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import java.util.List;

/**
 * An XMPP account's roster: its contacts and the presence subscriptions between them.
 */
public class XmppRoster {

    private final XmppApiRoster api;
    private final int handle;

    XmppRoster(XmppApiRoster api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public XmppApiRoster getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof XmppRoster) {
            XmppRoster other = (XmppRoster) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    Message.Result send(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi request) {
        Message.Api api = new Message.Api();
        api.xmppRoster = request;
        api.xmppRoster.phoneHandle = this.api.getAccount().getPhone().handle();
        api.xmppRoster.accountHandle = this.api.getAccount().handle().get();
        return SipSdk.send(api);
    }

    public void acceptSubscriptionRequest(String address) {
        com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi request = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi();
        request.acceptSubscriptionRequest = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.AcceptSubscriptionRequest();
        request.acceptSubscriptionRequest.rosterHandle = handle;
        request.acceptSubscriptionRequest.address = address == null ? "" : address;
        send(request);
    }

    public void rejectSubscriptionRequest(String address) {
        com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi request = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi();
        request.rejectSubscriptionRequest = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.RejectSubscriptionRequest();
        request.rejectSubscriptionRequest.rosterHandle = handle;
        request.rejectSubscriptionRequest.address = address == null ? "" : address;
        send(request);
    }

    public void addRosterItem(String address, String displayName, List<String> groups) {
        com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi request = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi();
        request.addRosterItem = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.AddRosterItem();
        request.addRosterItem.rosterHandle = handle;
        request.addRosterItem.address = address == null ? "" : address;
        request.addRosterItem.displayName = displayName == null ? "" : displayName;
        request.addRosterItem.groups = groups.toArray(new String[0]);
        send(request);
    }

    public void updateRosterItem(String address, String displayName, List<String> groups) {
        com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi request = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi();
        request.updateRosterItem = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.UpdateRosterItem();
        request.updateRosterItem.rosterHandle = handle;
        request.updateRosterItem.address = address == null ? "" : address;
        request.updateRosterItem.displayName = displayName == null ? "" : displayName;
        request.updateRosterItem.groups = groups.toArray(new String[0]);
        send(request);
    }

    public void removeRosterItem(String address) {
        com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi request = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi();
        request.removeRosterItem = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.RemoveRosterItem();
        request.removeRosterItem.rosterHandle = handle;
        request.removeRosterItem.address = address == null ? "" : address;
        send(request);
    }

    public void subscribePresence(String address, String displayName, String message, List<String> groups) {
        com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi request = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi();
        request.subscribePresence = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.SubscribePresence();
        request.subscribePresence.rosterHandle = handle;
        request.subscribePresence.address = address == null ? "" : address;
        request.subscribePresence.displayName = displayName == null ? "" : displayName;
        request.subscribePresence.message = message == null ? "" : message;
        request.subscribePresence.groups = groups.toArray(new String[0]);
        send(request);
    }

    public void unsubscribePresence(String address) {
        com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi request = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi();
        request.unsubscribePresence = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.UnsubscribePresence();
        request.unsubscribePresence.rosterHandle = handle;
        request.unsubscribePresence.address = address == null ? "" : address;
        send(request);
    }

    public void cancelAcceptedSubscription(String address, String reason) {
        com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi request = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi();
        request.cancelAcceptedSubscription = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.CancelAcceptedSubscription();
        request.cancelAcceptedSubscription.rosterHandle = handle;
        request.cancelAcceptedSubscription.address = address == null ? "" : address;
        request.cancelAcceptedSubscription.reason = reason == null ? "" : reason;
        send(request);
    }
}

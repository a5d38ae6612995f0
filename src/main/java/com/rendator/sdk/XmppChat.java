package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;

/**
 * A one-to-one XMPP chat.
 */
public class XmppChat {

    private final XmppApiChat api;
    private final int handle;

    XmppChat(XmppApiChat api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public int handle() {
        return handle;
    }

    public XmppApiChat getApi() {
        return api;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(api, handle);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof XmppChat) {
            XmppChat other = (XmppChat) o;
            return other.api.equals(api) && other.handle == handle;
        }
        return false;
    }

    Message.Result send(com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi request) {
        Message.Api api = new Message.Api();
        api.xmppChat = request;
        api.xmppChat.phoneHandle = this.api.getAccount().getPhone().handle();
        api.xmppChat.accountHandle = this.api.getAccount().handle().get();
        return SipSdk.send(api);
    }

    public void addParticipant(String participantAddress) {
        com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi request = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi();
        request.addParticipant = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi.AddParticipant();
        request.addParticipant.chatHandle = handle;
        request.addParticipant.participantAddress = participantAddress == null ? "" : participantAddress;
        send(request);
    }

    public void start() {
        com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi request = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi();
        request.start = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi.Start();
        request.start.chatHandle = handle;
        send(request);
    }

    public void end() {
        com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi request = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi();
        request.end = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi.End();
        request.end.chatHandle = handle;
        send(request);
    }

    public void accept() {
        com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi request = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi();
        request.accept = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi.Accept();
        request.accept.chatHandle = handle;
        send(request);
    }

    public int sendMessage(String messageContent) {
        com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi request = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi();
        request.sendMessage = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi.SendMessage();
        request.sendMessage.chatHandle = handle;
        request.sendMessage.messageContent = messageContent == null ? "" : messageContent;
        Message.Result r = send(request);
        return r.handle;
    }

    public void setComposingMessage(int refreshInterval, int idleInterval) {
        com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi request = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi();
        request.setIsComposingMessage = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi.SetIsComposingMessage();
        request.setIsComposingMessage.chatHandle = handle;
        request.setIsComposingMessage.refreshInterval = refreshInterval;
        request.setIsComposingMessage.idleInterval = idleInterval;
        send(request);
    }
}

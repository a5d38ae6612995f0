package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipInstantMessageHandler;
import com.rendator.sdk.pb.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * SIP instant messages (page mode) of an account: sending, accepting incoming ones and the
 * typing notifications.
 */
public class SipInstantMessageApi extends ApiModule {

    private final SipAccount account;
    private final Collection<SipInstantMessageHandler> handlers = new HashSet<>();

    private SipInstantMessageApi(SipAccount account) {
        this.account = account;
    }

    public static SipInstantMessageApi get(final SipAccount account) {
        return account.getModule(SipInstantMessageApi.class, new ModuleBuilder<SipInstantMessageApi>() {
            @Override
            public SipInstantMessageApi build() {
                Message.Api api = new Message.Api();
                api.im = new com.rendator.sdk.pb.nano.Im.ImApi();
                api.im.phoneHandle = account.getPhone().handle();
                return isModuleAvailable(api) ? new SipInstantMessageApi(account) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Im.ImApi request) {
        Message.Api api = new Message.Api();
        api.im = request;
        api.im.phoneHandle = account.getPhone().handle();
        return SipSdk.send(api);
    }

    public SipAccount getAccount() {
        return account;
    }

    public Collection<SipInstantMessageHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final SipInstantMessageHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipInstantMessageApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipInstantMessageHandler handler) {
        handlers.remove(handler);
    }

    public SipInstantMessage getInstantMessage(int handle) {
        return new SipInstantMessage(this, handle);
    }

    public void acceptMimeType(int mimeType) {
        com.rendator.sdk.pb.nano.Im.ImApi request = new com.rendator.sdk.pb.nano.Im.ImApi();
        request.acceptMimeType = new com.rendator.sdk.pb.nano.Im.ImApi.AcceptMimeType();
        request.acceptMimeType.accountHandle = account.handle();
        request.acceptMimeType.mimeType = mimeType;
        send(request);
    }

    public void acceptMimeType(String customMimeType) {
        com.rendator.sdk.pb.nano.Im.ImApi request = new com.rendator.sdk.pb.nano.Im.ImApi();
        request.acceptMimeType = new com.rendator.sdk.pb.nano.Im.ImApi.AcceptMimeType();
        request.acceptMimeType.accountHandle = account.handle();
        request.acceptMimeType.customMimeType = customMimeType == null ? "" : customMimeType;
        send(request);
    }

    public SipInstantMessage sendMessage(String targetAddress, String content, int mimeType, String messageType) {
        com.rendator.sdk.pb.nano.Im.ImApi request = new com.rendator.sdk.pb.nano.Im.ImApi();
        request.sendMessage = new com.rendator.sdk.pb.nano.Im.ImApi.SendMessage();
        request.sendMessage.accountHandle = account.handle();
        request.sendMessage.targetAddress = targetAddress == null ? "" : targetAddress;
        request.sendMessage.content = content == null ? "" : content;
        request.sendMessage.mimeType = mimeType;
        request.sendMessage.messageType = messageType == null ? "" : messageType;
        Message.Result r = send(request);
        return getInstantMessage(r.handle);
    }

    public void sendComposingMessage(String targetAddress, int mimeType, int refreshInterval, int idleInterval) {
        com.rendator.sdk.pb.nano.Im.ImApi request = new com.rendator.sdk.pb.nano.Im.ImApi();
        request.setIsComposingMessage = new com.rendator.sdk.pb.nano.Im.ImApi.SetIsComposingMessage();
        request.setIsComposingMessage.accountHandle = account.handle();
        request.setIsComposingMessage.targetAddress = targetAddress == null ? "" : targetAddress;
        request.setIsComposingMessage.mimeType = mimeType;
        request.setIsComposingMessage.refreshInterval = refreshInterval;
        request.setIsComposingMessage.idleInterval = idleInterval;
        send(request);
    }
}

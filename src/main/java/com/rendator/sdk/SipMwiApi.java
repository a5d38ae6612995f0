package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipMessageWaitingIndicationHandler;
import com.rendator.sdk.pb.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Message waiting indication (voicemail) subscriptions of an account.
 */
public class SipMwiApi extends ApiModule {

    private final SipAccount account;
    private final Collection<SipMessageWaitingIndicationHandler> handlers = new HashSet<>();

    private SipMwiApi(SipAccount account) {
        this.account = account;
    }

    public static SipMwiApi get(final SipAccount account) {
        return account.getModule(SipMwiApi.class, new ModuleBuilder<SipMwiApi>() {
            @Override
            public SipMwiApi build() {
                Message.Api api = new Message.Api();
                api.mwi = new com.rendator.sdk.pb.nano.Mwi.MwiApi();
                api.mwi.phoneHandle = account.getPhone().handle();
                return isModuleAvailable(api) ? new SipMwiApi(account) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Mwi.MwiApi request) {
        Message.Api api = new Message.Api();
        api.mwi = request;
        api.mwi.phoneHandle = account.getPhone().handle();
        return SipSdk.send(api);
    }

    public SipAccount getAccount() {
        return account;
    }

    public Collection<SipMessageWaitingIndicationHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final SipMessageWaitingIndicationHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipMwiApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipMessageWaitingIndicationHandler handler) {
        handlers.remove(handler);
    }

    public SipMwiSubscription getSubscription(int handle) {
        return new SipMwiSubscription(this, handle);
    }

    public SipMwiSubscription createSubscription() {
        com.rendator.sdk.pb.nano.Mwi.MwiApi request = new com.rendator.sdk.pb.nano.Mwi.MwiApi();
        request.createSubscription = new com.rendator.sdk.pb.nano.Mwi.MwiApi.CreateSubscription();
        request.createSubscription.accountHandle = account.handle();
        Message.Result r = send(request);
        return getSubscription(r.handle);
    }
}

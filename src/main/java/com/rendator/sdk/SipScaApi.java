package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipScaHandler;
import com.rendator.sdk.pb.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Shared call appearances of an account: sets of lines shared with other phones.
 */
public class SipScaApi extends ApiModule {

    private final SipAccount account;
    private final Collection<SipScaHandler> handlers = new HashSet<>();

    private SipScaApi(SipAccount account) {
        this.account = account;
    }

    public static SipScaApi get(final SipAccount account) {
        return account.getModule(SipScaApi.class, new ModuleBuilder<SipScaApi>() {
            @Override
            public SipScaApi build() {
                Message.Api api = new Message.Api();
                api.sca = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
                api.sca.phoneHandle = account.getPhone().handle();
                return isModuleAvailable(api) ? new SipScaApi(account) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request) {
        Message.Api api = new Message.Api();
        api.sca = request;
        api.sca.phoneHandle = account.getPhone().handle();
        return SipSdk.send(api);
    }

    public SipAccount getAccount() {
        return account;
    }

    public Collection<SipScaHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final SipScaHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipScaApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipScaHandler handler) {
        handlers.remove(handler);
    }

    public SipSca getSharedCallAppearanceSet(int handle) {
        return new SipSca(this, handle);
    }

    public SipSca createSharedCallAppearanceSet(com.rendator.sdk.pb.Sharedcallappearance.SharedCallAppearanceSetSettings settings) {
        com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi request = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
        request.createSharedCallAppearanceSet = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi.CreateSharedCallAppearanceSet();
        request.createSharedCallAppearanceSet.accountHandle = account.handle();
        request.createSharedCallAppearanceSet.settings = settings.getNano();
        Message.Result r = send(request);
        return getSharedCallAppearanceSet(r.handle);
    }
}

package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * RCS capability discovery of an account: which services other parties support.
 */
public class RcsCapabilityDiscoveryApi extends ApiModule {

    private final SipAccount account;

    private RcsCapabilityDiscoveryApi(SipAccount account) {
        this.account = account;
    }

    public static RcsCapabilityDiscoveryApi get(final SipAccount account) {
        return account.getModule(RcsCapabilityDiscoveryApi.class, new ModuleBuilder<RcsCapabilityDiscoveryApi>() {
            @Override
            public RcsCapabilityDiscoveryApi build() {
                Message.Api api = new Message.Api();
                api.rcsCapabilityDiscovery = new com.rendator.sdk.pb.nano.Rcs.RcsCapabilityDiscoveryApi();
                api.rcsCapabilityDiscovery.phoneHandle = account.getPhone().handle();
                api.rcsCapabilityDiscovery.accountHandle = account.handle();
                return isModuleAvailable(api) ? new RcsCapabilityDiscoveryApi(account) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Rcs.RcsCapabilityDiscoveryApi request) {
        Message.Api api = new Message.Api();
        api.rcsCapabilityDiscovery = request;
        api.rcsCapabilityDiscovery.phoneHandle = account.getPhone().handle();
        api.rcsCapabilityDiscovery.accountHandle = account.handle();
        return SipSdk.send(api);
    }

    public SipAccount getAccount() {
        return account;
    }
}

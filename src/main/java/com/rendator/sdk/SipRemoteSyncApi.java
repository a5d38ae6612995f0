package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipRemoteSyncHandler;
import com.rendator.sdk.pb.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Remote sync connections of a phone: the conversation history kept on a sync server.
 */
public class SipRemoteSyncApi extends ApiModule {

    private final SipPhone phone;
    private final Collection<SipRemoteSyncHandler> handlers = new HashSet<>();

    private SipRemoteSyncApi(SipPhone phone) {
        this.phone = phone;
    }

    public static SipRemoteSyncApi get(final SipPhone phone) {
        return phone.getModule(SipRemoteSyncApi.class, new ModuleBuilder<SipRemoteSyncApi>() {
            @Override
            public SipRemoteSyncApi build() {
                Message.Api api = new Message.Api();
                api.remoteSync = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
                api.remoteSync.phoneHandle = phone.handle();
                return isModuleAvailable(api) ? new SipRemoteSyncApi(phone) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request) {
        Message.Api api = new Message.Api();
        api.remoteSync = request;
        api.remoteSync.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    SipPhone getPhone() {
        return phone;
    }

    public Collection<SipRemoteSyncHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final SipRemoteSyncHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipRemoteSyncApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipRemoteSyncHandler handler) {
        handlers.remove(handler);
    }

    public SipRemoteSync getRemoteSync(int handle) {
        return new SipRemoteSync(this, handle);
    }

    /**
     * A new connection whose events go to the given handler.
     */
    public SipRemoteSync Create(SipRemoteSyncHandler handler) {
        addHandler(handler);
        return create();
    }

    private SipRemoteSync create() {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi request = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
        request.create = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Create();
        Message.Result r = send(request);
        return getRemoteSync(r.handle);
    }
}

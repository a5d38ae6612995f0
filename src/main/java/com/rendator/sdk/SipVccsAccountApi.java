package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipVccsAccountHandler;
import com.rendator.sdk.pb.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Accounts on collaboration servers; each request returns the account handle, or -2147483647
 * when the engine refuses it.
 */
public class SipVccsAccountApi extends ApiModule {

    private final SipPhone phone;
    private final Collection<SipVccsAccountHandler> handlers = new HashSet<>();

    private SipVccsAccountApi(SipPhone phone) {
        this.phone = phone;
    }

    public static SipVccsAccountApi get(final SipPhone phone) {
        return phone.getModule(SipVccsAccountApi.class, new ModuleBuilder<SipVccsAccountApi>() {
            @Override
            public SipVccsAccountApi build() {
                Message.Api api = new Message.Api();
                api.vccsAccount = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi();
                api.vccsAccount.phoneHandle = phone.handle();
                return isModuleAvailable(api) ? new SipVccsAccountApi(phone) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi request) {
        Message.Api api = new Message.Api();
        api.vccsAccount = request;
        api.vccsAccount.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    SipPhone getPhone() {
        return phone;
    }

    public Collection<SipVccsAccountHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final SipVccsAccountHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipVccsAccountApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipVccsAccountHandler handler) {
        handlers.remove(handler);
    }

    /**
     * The parts of a collaboration (conference) link.
     */
    public static class CrackVCCSURLResult {
        public String outWebSocketURL;
        public String outServerName;
        public int outPortNumber;
        public String outGroupName;
        public String outSubscriptionCode;
    }

    private static CrackVCCSURLResult crackResult(Message.Result r) {
        CrackVCCSURLResult result = new CrackVCCSURLResult();
        if (r.vccsAccount != null && r.vccsAccount.crackVCCSURL != null) {
            result.outWebSocketURL = r.vccsAccount.crackVCCSURL.webSocketURL;
            result.outServerName = r.vccsAccount.crackVCCSURL.serverName;
            result.outPortNumber = r.vccsAccount.crackVCCSURL.portNumber;
            result.outGroupName = r.vccsAccount.crackVCCSURL.groupName;
            result.outSubscriptionCode = r.vccsAccount.crackVCCSURL.subscriptionCode;
        }
        return result;
    }

    public int Create() {
        com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi request = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi();
        request.create = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi.Create();
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int ConfigureDefaultAccountSettings(int accountHandle, com.rendator.sdk.pb.VccsAccount.VccsAccountSettings settings) {
        com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi request = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi();
        request.configureDefaultAccountSettings = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi.ConfigureDefaultAccountSettings();
        request.configureDefaultAccountSettings.accountHandle = accountHandle;
        request.configureDefaultAccountSettings.settings = settings.getNano();
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int ApplySettings(int accountHandle) {
        com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi request = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi();
        request.applySettings = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi.ApplySettings();
        request.applySettings.accountHandle = accountHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int Enable(int accountHandle) {
        com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi request = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi();
        request.enable = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi.Enable();
        request.enable.accountHandle = accountHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int Disable(int accountHandle) {
        com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi request = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi();
        request.disable = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi.Disable();
        request.disable.accountHandle = accountHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int Destroy(int accountHandle) {
        com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi request = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi();
        request.destroy = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi.Destroy();
        request.destroy.accountHandle = accountHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public CrackVCCSURLResult CrackVCCSURL(String url, boolean secure) {
        com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi request = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi();
        request.crackVCCSURL = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi.CrackVCCSURL();
        request.crackVCCSURL.url = url == null ? "" : url;
        request.crackVCCSURL.secure = secure;
        Message.Result r = send(request);
        return crackResult(r);
    }
}

package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipLdapHandler;
import com.rendator.sdk.pb.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * LDAP directory clients of a phone; each client is named by the handle CreateClient returns.
 */
public class SipLdapApi extends ApiModule {

    private final SipPhone phone;
    private final Collection<SipLdapHandler> handlers = new HashSet<>();

    private SipLdapApi(SipPhone phone) {
        this.phone = phone;
    }

    public static SipLdapApi get(final SipPhone phone) {
        return phone.getModule(SipLdapApi.class, new ModuleBuilder<SipLdapApi>() {
            @Override
            public SipLdapApi build() {
                Message.Api api = new Message.Api();
                api.ldap = new com.rendator.sdk.pb.nano.Ldap.LdapApi();
                api.ldap.phoneHandle = phone.handle();
                return isModuleAvailable(api) ? new SipLdapApi(phone) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Ldap.LdapApi request) {
        Message.Api api = new Message.Api();
        api.ldap = request;
        api.ldap.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    SipPhone getPhone() {
        return phone;
    }

    public Collection<SipLdapHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final SipLdapHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipLdapApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipLdapHandler handler) {
        handlers.remove(handler);
    }

    public int CreateClient() {
        com.rendator.sdk.pb.nano.Ldap.LdapApi request = new com.rendator.sdk.pb.nano.Ldap.LdapApi();
        request.createClient = new com.rendator.sdk.pb.nano.Ldap.LdapApi.CreateClient();
        Message.Result r = send(request);
        return r.handle;
    }

    public void ApplySettings(int ldapClientHandle, com.rendator.sdk.pb.Ldap.LdapClientSettings settings) {
        com.rendator.sdk.pb.nano.Ldap.LdapApi request = new com.rendator.sdk.pb.nano.Ldap.LdapApi();
        request.applySettings = new com.rendator.sdk.pb.nano.Ldap.LdapApi.ApplySettings();
        request.applySettings.ldapClientHandle = ldapClientHandle;
        request.applySettings.settings = settings.getNano();
        send(request);
    }

    public void SetDataMap(int ldapClientHandle, com.rendator.sdk.pb.Ldap.LdapDataMap dataMap) {
        com.rendator.sdk.pb.nano.Ldap.LdapApi request = new com.rendator.sdk.pb.nano.Ldap.LdapApi();
        request.setDataMap = new com.rendator.sdk.pb.nano.Ldap.LdapApi.SetDataMap();
        request.setDataMap.ldapClientHandle = ldapClientHandle;
        request.setDataMap.ldapDataMap = dataMap.getNano();
        send(request);
    }

    public void Connect(int ldapClientHandle) {
        com.rendator.sdk.pb.nano.Ldap.LdapApi request = new com.rendator.sdk.pb.nano.Ldap.LdapApi();
        request.connect = new com.rendator.sdk.pb.nano.Ldap.LdapApi.Connect();
        request.connect.ldapClientHandle = ldapClientHandle;
        send(request);
    }

    public void Disconnect(int ldapClientHandle) {
        com.rendator.sdk.pb.nano.Ldap.LdapApi request = new com.rendator.sdk.pb.nano.Ldap.LdapApi();
        request.disconnect = new com.rendator.sdk.pb.nano.Ldap.LdapApi.Disconnect();
        request.disconnect.ldapClientHandle = ldapClientHandle;
        send(request);
    }

    public void Search(int ldapClientHandle, String searchPattern, String rootDn, com.rendator.sdk.pb.Ldap.LdapSearchScope scope, int timeout, int maxsize) {
        com.rendator.sdk.pb.nano.Ldap.LdapApi request = new com.rendator.sdk.pb.nano.Ldap.LdapApi();
        request.search = new com.rendator.sdk.pb.nano.Ldap.LdapApi.Search();
        request.search.ldapClientHandle = ldapClientHandle;
        request.search.searchPattern = searchPattern == null ? "" : searchPattern;
        request.search.rootDn = rootDn == null ? "" : rootDn;
        request.search.scopeSetting = scope.getValue();
        request.search.timeout = timeout;
        request.search.maxsize = maxsize;
        send(request);
    }
}

package com.rendator.sdk;

import com.rendator.sdk.handler.SipLdapHandler;
import com.rendator.sdk.pb.Message;

/**
 * Routes LDAP client events to the handlers on the LDAP module of the phone named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class SipLdapDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.ldap == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Ldap.LdapEvents e = events.ldap;
        SipPhone phone = SipPhone.find(e.phoneHandle);
        SipLdapApi api = phone != null ? SipLdapApi.get(phone) : null;
        if (api == null) {
            return;
        }
        if (e.onStateChanged != null) {
            for (SipLdapHandler handler : api.getHandlers()) {
                handler.onStateChanged(api, new com.rendator.sdk.pb.Ldap.onStateChangedEvent(e.onStateChanged));
            }
        }
        if (e.ldapData != null) {
            for (SipLdapHandler handler : api.getHandlers()) {
                handler.onLdapData(api, new com.rendator.sdk.pb.Ldap.onLdapDataEvent(e.ldapData));
            }
        }
        if (e.onError != null) {
            for (SipLdapHandler handler : api.getHandlers()) {
                handler.onError(api, new com.rendator.sdk.pb.Ldap.onErrorEvent(e.onError));
            }
        }
    }
}

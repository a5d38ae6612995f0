package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppAccountHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmpp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * An XMPP account of a phone. The engine allocates it on creation; its handle addresses it in
 * every later request and event.
 */
public class XmppAccount extends ApiCompositeModule<com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi> {

    /**
     * Typed handle of an XMPP account.
     */
    public static class XmppAccountHandle extends Handle {
    }

    /**
     * The accounts of each phone, in order of creation; event dispatch looks accounts up here.
     */
    protected static final Map<SipPhone, List<XmppAccount>> phoneAccounts = new HashMap<>();

    private final Collection<XmppAccountHandler> handlers = new HashSet<>();
    protected final SipPhone phone;
    private final XmppAccountHandle handle = new XmppAccountHandle();
    private Xmpp.XmppAccountSettings settings;

    XmppAccount(SipPhone phone, Xmpp.XmppAccountSettings settings) {
        this.phone = phone;
        this.settings = settings;
        com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi api = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi();
        api.create = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Create();
        api.create.settings = settings.getNano();
        handle.set(send(api).handle);
    }

    XmppAccount(SipPhone phone) {
        this.phone = phone;
        com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi api = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi();
        api.create = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Create();
        handle.set(send(api).handle);
    }

    /**
     * Creates an account with the given settings and keeps it among the phone's accounts.
     */
    public static XmppAccount create(SipPhone phone, Xmpp.XmppAccountSettings settings) {
        XmppAccount account = new XmppAccount(phone, settings);
        List<XmppAccount> items = phoneAccounts.get(phone);
        if (items == null) {
            items = new ArrayList<>();
            phoneAccounts.put(phone, items);
        }
        items.add(account);
        return account;
    }

    /**
     * The phone's account with the given handle, or null if the phone has none.
     */
    public static XmppAccount getAccount(SipPhone phone, XmppAccountHandle handle) {
        List<XmppAccount> items = phoneAccounts.get(phone);
        if (items != null) {
            for (XmppAccount account : items) {
                if (account.handle.equals(handle)) {
                    return account;
                }
            }
        }
        return null;
    }

    protected Message.Result send(com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi msg) {
        Message.Api api = new Message.Api();
        api.xmppAccount = msg;
        api.xmppAccount.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    public XmppAccountHandle handle() {
        return handle;
    }

    public SipPhone getPhone() {
        return phone;
    }

    public Xmpp.XmppAccountSettings getSettings() {
        return settings;
    }

    public Collection<XmppAccountHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final XmppAccountHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                XmppAccount.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(XmppAccountHandler handler) {
        handlers.remove(handler);
    }

    public void enable() {
        com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi api = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi();
        api.enable = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Enable();
        api.enable.accountHandle = handle.get();
        send(api);
    }

    public void disable() {
        com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi api = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi();
        api.disable = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Disable();
        api.disable.accountHandle = handle.get();
        send(api);
    }

    /**
     * Sends the settings given at creation to the engine again, to take effect.
     */
    public void ApplySettings() {
        com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi api = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi();
        api.applySettings = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.ApplySettings();
        api.applySettings.accountHandle = handle.get();
        send(api);
    }

    /**
     * Restricts (or stops restricting) the account from the given network type.
     */
    public void setNetworkRestriction(int networkType, boolean restricted) {
        com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi api = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi();
        api.setNetworkRestriction = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.SetNetworkRestriction();
        api.setNetworkRestriction.accountHandle = handle.get();
        api.setNetworkRestriction.networkType = networkType;
        api.setNetworkRestriction.restricted = restricted;
        send(api);
    }

    public void setHibernationState(boolean hibernate) {
        com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi api = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi();
        api.setHibernationState = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.SetHibernationState();
        api.setHibernationState.accountHandle = handle.get();
        api.setHibernationState.active = hibernate;
        send(api);
    }

    public void publishCannedPresence(int presence, String note) {
        com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi api = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi();
        api.publishCannedPresence = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.PublishCannedPresence();
        api.publishCannedPresence.accountHandle = handle.get();
        api.publishCannedPresence.presence = presence;
        api.publishCannedPresence.note = note == null ? "" : note;
        send(api);
    }
}

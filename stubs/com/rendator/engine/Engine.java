package com.rendator.engine;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.rendator.sdk.SipSdk;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;
import com.rendator.sdk.pb.nano.Audio;
import com.rendator.sdk.pb.nano.Conversation;
import com.rendator.sdk.pb.nano.Im;
import com.rendator.sdk.pb.nano.Licensing;
import com.rendator.sdk.pb.nano.Phone;
import com.rendator.sdk.pb.nano.Video;
import com.rendator.sdk.pb.nano.Xmpp;
import com.rendator.sdk.pb.nano.Xmppchat;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK's native SIP/XMPP engine (the library libcpcapi2, which cannot be had).
 * The stand-in native library hands every request here; the answer is worked out from the
 * requests received so far. There is no network: SIP accounts "register" with a registrar kept in
 * this engine, which knows the accounts of this process, so calls and instant messages between two
 * of its accounts reach each other. Events are queued per phone and raised while the phone
 * processes (SipPhone.process, every 250 ms), one processing round after the request that caused
 * them. Licence validation goes to a licence server that refuses every licence.
 */
public final class Engine {

    private static final Engine engine = new Engine();

    /** Native entry: a serialised Message.Api in, a serialised Message.Result out. */
    static byte[] send(byte[] request) throws InvalidProtocolBufferNanoException {
        Message.Api api = Message.Api.parseFrom(request);
        Message.Result result;
        synchronized (engine) {
            result = engine.handle(api);
        }
        if (api.phone != null && api.phone.process != null) {
            engine.deliver(api.phone.process.phoneHandle);
        }
        return MessageNano.toByteArray(result);
    }

    /** Native entry of SipPhoneAndroid.init0: keeps the application context. */
    static boolean init(Object context) {
        synchronized (engine) {
            engine.context = ((Context) context).getApplicationContext();
        }
        return true;
    }

    /** Native entries of SipVideoAndroid's render targets. */
    static synchronized int registerRenderTarget(int phoneHandle, Object view) {
        int handle = engine.nextHandle++;
        engine.renderTargets.put(handle, view);
        return handle;
    }

    static synchronized boolean unregisterRenderTarget(int phoneHandle, int target) {
        return engine.renderTargets.remove(target) != null;
    }

    static synchronized Object getRenderTarget(int phoneHandle, int target) {
        return engine.renderTargets.get(target);
    }

    /* ---------------------------------------------------------------- state */

    private static class PendingEvent {
        final int due;
        final Message.Events events;

        PendingEvent(int due, Message.Events events) {
            this.due = due;
            this.events = events;
        }
    }

    private static class PhoneState {
        final int handle;
        final String instanceId = UUID.randomUUID().toString();
        int tick;
        final List<PendingEvent> pending = new ArrayList<>();
        boolean micMuted;
        boolean speakerMuted;
        int speakerVolume = 50;
        final Map<Integer, Boolean> codecEnabled = new HashMap<>();

        PhoneState(int handle) {
            this.handle = handle;
        }
    }

    private static class AccountState {
        final int handle;
        final int phone;
        Account.AccountSettings settings;
        boolean enabled;
        boolean registered;
        final List<Integer> acceptedMimeTypes = new ArrayList<>();

        AccountState(int handle, int phone, Account.AccountSettings settings) {
            this.handle = handle;
            this.phone = phone;
            this.settings = settings != null ? settings : new Account.AccountSettings();
        }

        String aor() {
            return user(settings.username) + "@" + host(settings.domain);
        }
    }

    private static class Call {
        final int handle;
        final AccountState account;
        final boolean incoming;
        int state;
        String target = "";
        Call peer;
        final Map<Integer, Conversation.MediaInfo> media = new LinkedHashMap<>();
        final Map<Integer, Boolean> mediaEnabled = new HashMap<>();
        boolean held;
        /** For the call a transferee places: the transferor's call, told how the transfer goes. */
        Call transferor;
        /** For the call of an attended transfer: the far end's call it takes over (INVITE with Replaces). */
        Call replaces;

        Call(int handle, AccountState account, boolean incoming) {
            this.handle = handle;
            this.account = account;
            this.incoming = incoming;
        }
    }

    private static class InstantMessage {
        final int handle;
        final AccountState sender;
        final AccountState recipient;
        int recipientHandle;

        InstantMessage(int handle, AccountState sender, AccountState recipient) {
            this.handle = handle;
            this.sender = sender;
            this.recipient = recipient;
        }
    }

    /** Audio codecs built into the engine: name, clock rate and payload type. */
    private static final Object[][] AUDIO_CODECS = {
            {"Opus", 48000, 96},
            {"G.722", 16000, 9},
            {"G.711 uLaw", 8000, 0},
            {"G.711 aLaw", 8000, 8},
    };

    private Context context;
    private int nextHandle = 1;
    private final Map<Integer, PhoneState> phones = new HashMap<>();
    private final Map<Integer, AccountState> accounts = new HashMap<>();
    /** The registrar: address of record (user@domain) to account. */
    private final Map<String, AccountState> registrar = new HashMap<>();
    private final Map<Integer, Call> calls = new HashMap<>();
    private final Map<Integer, InstantMessage> messages = new HashMap<>();
    private final Map<Integer, Object> renderTargets = new HashMap<>();
    /** XMPP chats: handle to {account handle, remote JID, peer chat handle}. */
    private final Map<Integer, Object[]> xmppChats = new HashMap<>();
    /** XMPP accounts and their server, group chat and SIP presence. */
    private final ChatEngine chat = new ChatEngine(this);
    /** LDAP directory clients (LdapEngine). */
    private final LdapEngine ldap = new LdapEngine(this);
    /** XMPP rosters, presence subscriptions and vCards (RosterEngine). */
    private final RosterEngine roster = new RosterEngine(this, chat);
    /** XMPP file transfers (FileTransferEngine). */
    private final FileTransferEngine fileTransfer = new FileTransferEngine(this, chat);
    /** The voicemail server and its message waiting indications (VoicemailEngine). */
    private final VoicemailEngine voicemail = new VoicemailEngine(this);
    /** The collaboration server and its conference bridge (ConferenceEngine). */
    private final ConferenceEngine conference = new ConferenceEngine(this);
    /** Genband SOPI clients: address books and directory searches (SopiEngine). */
    private final SopiEngine sopi = new SopiEngine(this);
    /** The presence server's watcher information (WatcherInfoEngine). */
    private final WatcherInfoEngine watcherInfo = new WatcherInfoEngine(this);
    /** Remote sync connections to the sync server the settings name (RemoteSyncEngine). */
    private final RemoteSyncEngine remoteSync = new RemoteSyncEngine(this);
    /** Tunnels to push servers, which relay a call into them (TunnelEngine). */
    private final TunnelEngine tunnel = new TunnelEngine(this);

    /* ---------------------------------------------------------------- events */

    /** Queues events for the phone, raised at its next processing round, or the one after. */
    private void raise(int phoneHandle, Message.Events events, boolean later) {
        PhoneState phone = conference.takes(phoneHandle, events) ? null : phones.get(phoneHandle);
        if (phone != null) {
            phone.pending.add(new PendingEvent(phone.tick + (later ? 2 : 1), events));
        }
    }

    /** Raises the phone's due events; those that handlers cause wait for the next round. */
    private void deliver(int phoneHandle) {
        List<Message.Events> due = new ArrayList<>();
        synchronized (this) {
            PhoneState phone = phones.get(phoneHandle);
            if (phone == null) {
                return;
            }
            phone.tick++;
            for (Iterator<PendingEvent> it = phone.pending.iterator(); it.hasNext(); ) {
                PendingEvent event = it.next();
                if (event.due <= phone.tick) {
                    due.add(event.events);
                    it.remove();
                }
            }
        }
        for (Message.Events events : due) {
            SipSdk.dispatch(events);
        }
    }

    /* ---------------------------------------------------------------- requests */

    private Message.Result handle(Message.Api api) {
        Message.Result result = new Message.Result();
        result.success = true;
        if (api.phone != null) {
            phone(api.phone, result);
        } else if (conference.handle(api, result)) {
            // collaboration accounts and conferences, and their provisioned SIP accounts (ConferenceEngine)
        } else if (api.account != null) {
            account(api.account, result);
        } else if (api.conversation != null) {
            conversation(api.conversation, result);
        } else if (api.audio != null) {
            audio(api.audio, result);
        } else if (api.video != null) {
            video(api.video);
        } else if (api.im != null) {
            instantMessage(api.im, result);
        } else if (api.licensing != null) {
            licensing(api.licensing, result);
        } else if (api.xmppChat != null) {
            xmppChat(api.xmppChat, result);
        } else if (roster.handle(api, result)) {
            // XMPP rosters, presence subscriptions and vCards (RosterEngine)
        } else if (chat.handle(api, result)) {
            // XMPP accounts, group chat and SIP presence (ChatEngine)
        } else if (fileTransfer.handle(api, result)) {
            // XMPP file transfers (FileTransferEngine)
        } else if (ldap.handle(api, result)) {
            // LDAP directory clients (LdapEngine)
        } else if (voicemail.handle(api, result)) {
            // voicemail and MWI (VoicemailEngine)
        } else if (sopi.handle(api, result)) {
            // Genband SOPI clients (SopiEngine)
        } else if (watcherInfo.handle(api, result)) {
            // watcher information (WatcherInfoEngine)
        } else if (remoteSync.handle(api, result)) {
            // remote sync connections (RemoteSyncEngine)
        } else {
            // Every other module is present; a request that creates something gets a handle.
            result.handle = nextHandle++;
        }
        return result;
    }

    private void phone(Phone.PhoneApi api, Message.Result result) {
        if (api.create != null || api.create1 != null) {
            int handle = nextHandle++;
            phones.put(handle, new PhoneState(handle));
            result.handle = handle;
            String license = api.create != null ? api.create.license
                    : api.create1.licenseInfo != null ? api.create1.licenseInfo.licenseKey : "";
            if (!license.isEmpty()) {
                // The licence server refuses every licence.
                Message.Events events = phoneEvents(handle);
                events.phone.licensingErrorEvent = new Phone.PhoneEvents.PhoneLicensingErrorEvent();
                events.phone.licensingErrorEvent.licensingErrorReason = Phone.LicensingErrorReason_Rejected;
                events.phone.licensingErrorEvent.errorText = "The licence server refused the licence";
                raise(handle, events, false);
            }
        } else if (api.destroy != null) {
            int handle = api.destroy.phoneHandle;
            for (Iterator<AccountState> it = accounts.values().iterator(); it.hasNext(); ) {
                AccountState account = it.next();
                if (account.phone == handle) {
                    registrar.values().remove(account);
                    it.remove();
                }
            }
            phones.remove(handle);
        } else if (api.getVersion != null) {
            result.version = "cpcapi2 stand-in";
        } else if (api.getInstanceId != null) {
            PhoneState phone = phones.get(api.getInstanceId.phoneHandle);
            result.stringHandle = phone != null ? phone.instanceId : "";
        }
    }

    private static Message.Events phoneEvents(int phoneHandle) {
        Message.Events events = new Message.Events();
        events.phone = new Phone.PhoneEvents();
        events.phone.phoneHandle = phoneHandle;
        return events;
    }

    /* ---------------------------------------------------------------- SIP accounts */

    private void account(Account.AccountApi api, Message.Result result) {
        if (api.create != null) {
            int handle = nextHandle++;
            accounts.put(handle, new AccountState(handle, api.phoneHandle, api.create.settings));
            result.handle = handle;
        } else if (api.configureDefaultAccountSettings != null) {
            AccountState account = accounts.get(api.configureDefaultAccountSettings.accountHandle);
            if (account != null && api.configureDefaultAccountSettings.settings != null) {
                account.settings = api.configureDefaultAccountSettings.settings;
            }
        } else if (api.enable != null) {
            AccountState account = accounts.get(api.enable.accountHandle);
            if (account != null && !account.enabled) {
                account.enabled = true;
                if (!tunnel.open(account.handle, account.settings.tunnelConfig)) {
                    register(account);
                }
            }
        } else if (api.disable != null) {
            AccountState account = accounts.get(api.disable.accountHandle);
            if (account != null && account.enabled) {
                account.enabled = false;
                unregister(account, true);
            }
        } else if (api.destroy != null) {
            AccountState account = accounts.remove(api.destroy.accountHandle);
            if (account != null && account.registered) {
                unregister(account, false);
            }
        }
    }

    /**
     * Registering, then Registered when the settings name a user and a domain; a registrar refuses
     * a REGISTER without a user (404) and none can be reached without a domain (no name lookup).
     */
    private void register(AccountState account) {
        raise(account.phone, accountStatus(account, Account.AccountStatus_Registering, 0, "", Account.AccountReason_None), false);
        String user = user(account.settings.username);
        String domain = host(account.settings.domain);
        if (domain.isEmpty()) {
            raise(account.phone, accountStatus(account, Account.AccountStatus_Failure, 0, "", Account.AccountReason_Dns_Lookup), true);
        } else if (user.isEmpty()) {
            raise(account.phone, accountStatus(account, Account.AccountStatus_Failure, 404, "Not Found", Account.AccountReason_Server_Response), true);
        } else {
            account.registered = true;
            registrar.put(account.aor(), account);
            raise(account.phone, accountStatus(account, Account.AccountStatus_Registered, 200, "OK", Account.AccountReason_None), true);
        }
    }

    private void unregister(AccountState account, boolean notify) {
        if (account.registered) {
            account.registered = false;
            registrar.values().remove(account);
            if (notify) {
                raise(account.phone, accountStatus(account, Account.AccountStatus_Unregistering, 0, "", Account.AccountReason_None), false);
                raise(account.phone, accountStatus(account, Account.AccountStatus_Unregistered, 200, "OK", Account.AccountReason_None), true);
            }
        } else if (notify) {
            raise(account.phone, accountStatus(account, Account.AccountStatus_Unregistered, 0, "", Account.AccountReason_None), false);
        }
    }

    private static Message.Events accountStatus(AccountState account, int status, int code, String text, int reason) {
        Message.Events events = new Message.Events();
        events.account = new Account.AccountEvents();
        events.account.phoneHandle = account.phone;
        Account.AccountEvents.AccountStatusChangedEvent e = new Account.AccountEvents.AccountStatusChangedEvent();
        e.accountHandle = account.handle;
        e.accountStatus = status;
        e.accountReason = reason;
        e.signalingStatusCode = code;
        e.signalingResponseText = text;
        e.transportType = account.settings.sipTransportType;
        events.account.accountStatusChanged = e;
        return events;
    }

    /** The user part of a SIP address, lower case. */
    private static String user(String address) {
        String a = stripUri(address);
        int at = a.indexOf('@');
        return at >= 0 ? a.substring(0, at) : a;
    }

    /** The host of a domain or SIP address, without port, lower case. */
    private static String host(String address) {
        String a = stripUri(address);
        int at = a.indexOf('@');
        if (at >= 0) {
            a = a.substring(at + 1);
        }
        int colon = a.indexOf(':');
        return colon >= 0 ? a.substring(0, colon) : a;
    }

    /** A SIP address without display name, scheme and parameters, lower case. */
    private static String stripUri(String address) {
        String a = address == null ? "" : address.trim();
        int lt = a.indexOf('<');
        if (lt >= 0) {
            int gt = a.indexOf('>', lt);
            a = a.substring(lt + 1, gt > lt ? gt : a.length());
        }
        if (a.startsWith("sip:") || a.startsWith("tel:")) {
            a = a.substring(4);
        } else if (a.startsWith("sips:")) {
            a = a.substring(5);
        }
        int semicolon = a.indexOf(';');
        if (semicolon >= 0) {
            a = a.substring(0, semicolon);
        }
        return a.toLowerCase();
    }

    /** The registered account an address names; an address without domain is in the caller's. */
    private AccountState lookup(String address, AccountState from) {
        String user = user(address);
        String domain = stripUri(address).contains("@") ? host(address) : host(from.settings.domain);
        return registrar.get(user + "@" + domain);
    }

    /* ---------------------------------------------------------------- for ChatEngine */

    int newHandle() {
        return nextHandle++;
    }

    void queue(int phoneHandle, Message.Events events, boolean later) {
        raise(phoneHandle, events, later);
    }

    /** The phone of a SIP account, or 0. */
    int sipPhone(int accountHandle) {
        AccountState account = accounts.get(accountHandle);
        return account != null ? account.phone : 0;
    }

    /** The address of record of a registered SIP account, or null. */
    String sipAor(int accountHandle) {
        AccountState account = accounts.get(accountHandle);
        return account != null && account.registered ? account.aor() : null;
    }

    /** The registered SIP account an address names (seen from the given account), or -1. */
    int sipRegistered(String address, int fromAccountHandle) {
        AccountState from = accounts.get(fromAccountHandle);
        AccountState account = from != null ? lookup(address, from) : null;
        return account != null ? account.handle : -1;
    }

    /** Whether the presence server holds a subscription to the account for its owner to authorise. */
    boolean presenceHeld(int accountHandle, int subscriberHandle) {
        return watcherInfo.hold(accountHandle, subscriberHandle);
    }

    /** The display name a SIP account's settings give, or "". */
    String sipDisplayName(int accountHandle) {
        AccountState account = accounts.get(accountHandle);
        return account != null ? account.settings.displayName : "";
    }

    static String userOf(String address) {
        return user(address);
    }

    static String hostOf(String address) {
        return host(address);
    }

    /* ---------------------------------------------------------------- for TunnelEngine */

    /**
     * A tunnel account's tunnel is open (the account is registered through it, not with the
     * registrar) or could not be opened; an INVITE the tunnel relays comes in on the account: the
     * call its Call-ID names is handed over from the leg that held it.
     */
    void tunnelOpened(int accountHandle, boolean open, String invite) {
        AccountState account = accounts.get(accountHandle);
        if (account == null || !account.enabled) {
            return;
        }
        if (!open) {
            raise(account.phone, accountStatus(account, Account.AccountStatus_Failure, 503, "Service Unavailable", Account.AccountReason_Tunnel_Failure), false);
            return;
        }
        account.registered = true;
        raise(account.phone, accountStatus(account, Account.AccountStatus_Registered, 200, "OK", Account.AccountReason_None), false);
        Call caller = calls.get(TunnelEngine.callHandle(invite));
        if (caller == null || caller.incoming || caller.peer == null || caller.state == Conversation.ConversationState_Ended) {
            return;
        }
        Call held = caller.peer;
        Call incoming = new Call(nextHandle++, account, true);
        calls.put(incoming.handle, incoming);
        caller.peer = incoming;
        incoming.peer = caller;
        incoming.state = Conversation.ConversationState_RemoteOriginated;
        endOne(held, Conversation.EndReason_UserTerminatedRemotely, 0);
        Message.Events in = conversationEvents(incoming);
        Conversation.ConversationEvents.NewConversationEvent e = new Conversation.ConversationEvents.NewConversationEvent();
        e.conversationType = Conversation.ConversationType_Incoming;
        e.remoteAddress = "sip:" + caller.account.aor();
        e.remoteDisplayName = caller.account.settings.displayName;
        e.localAddress = "sip:" + account.aor();
        e.remoteMediaInfo = offer(caller);
        e.sipMessage = invite;
        in.conversation.newConversation = e;
        raise(account.phone, in, false);
    }

    /* ---------------------------------------------------------------- calls */

    private void conversation(Conversation.ConversationApi api, Message.Result result) {
        if (api.createConversation != null) {
            AccountState account = accounts.get(api.createConversation.accountHandle);
            if (account != null) {
                Call call = new Call(nextHandle++, account, false);
                calls.put(call.handle, call);
                result.handle = call.handle;
            }
        } else if (api.configureMedia != null && api.configureMedia.mediaDescriptor != null) {
            Call call = calls.get(api.configureMedia.conversationHandle);
            if (call != null) {
                call.media.put(api.configureMedia.mediaDescriptor.mediaType, api.configureMedia.mediaDescriptor);
            }
        } else if (api.setMediaEnabled != null) {
            Call call = calls.get(api.setMediaEnabled.conversationHandle);
            if (call != null) {
                call.mediaEnabled.put(api.setMediaEnabled.mediaType, api.setMediaEnabled.enabled);
            }
        } else if (api.addParticipant != null) {
            Call call = calls.get(api.addParticipant.conversationHandle);
            if (call != null) {
                call.target = api.addParticipant.targetAddress;
            }
        } else if (api.start != null) {
            Call call = calls.get(api.start.conversationHandle);
            if (call != null && !call.incoming && call.state == 0) {
                start(call);
            }
        } else if (api.sendRingingResponse != null) {
            Call call = calls.get(api.sendRingingResponse.conversationHandle);
            if (call != null && call.incoming && call.state == Conversation.ConversationState_RemoteOriginated) {
                setState(call, Conversation.ConversationState_LocalRinging);
                setState(call.peer, Conversation.ConversationState_RemoteRinging);
            }
        } else if (api.accept != null) {
            Call call = calls.get(api.accept.conversationHandle);
            if (call != null && call.incoming && call.peer != null && call.state != Conversation.ConversationState_Connected) {
                setState(call, Conversation.ConversationState_Connected);
                setState(call.peer, Conversation.ConversationState_Connected);
                mediaChanged(call);
                mediaChanged(call.peer);
            }
        } else if (api.reject != null) {
            Call call = calls.get(api.reject.conversationHandle);
            if (call != null && call.incoming) {
                int code = api.reject.rejectReason != 0 ? api.reject.rejectReason : 486;
                end(call, Conversation.EndReason_UserTerminatedLocally, code);
                voicemail.deposit(call.account.handle);
            }
        } else if (api.end != null) {
            Call call = calls.get(api.end.conversationHandle);
            if (call != null) {
                end(call, Conversation.EndReason_UserTerminatedLocally, 0);
            }
        } else if (api.hold != null || api.unhold != null) {
            Call call = calls.get(api.hold != null ? api.hold.conversationHandle : api.unhold.conversationHandle);
            if (call != null && call.peer != null && call.state == Conversation.ConversationState_Connected) {
                call.held = api.hold != null;
                mediaChanged(call);
                mediaChanged(call.peer);
            }
        } else if (api.transferTo != null) {
            Call call = calls.get(api.transferTo.conversationHandle);
            if (call != null && call.peer != null && call.state == Conversation.ConversationState_Connected) {
                transfer(call, api.transferTo.targetAddress, null);
            }
        } else if (api.transfer != null) {
            Call call = calls.get(api.transfer.conversationHandle);
            Call target = calls.get(api.transfer.transferTargetConversation);
            if (call != null && call.peer != null && call.state == Conversation.ConversationState_Connected
                    && target != null && target != call && target.peer != null
                    && target.state == Conversation.ConversationState_Connected) {
                transfer(call, target.peer.account.aor(), target.peer);
            }
        } else if (api.acceptIncomingTransferRequest != null) {
            Call call = calls.get(api.acceptIncomingTransferRequest.conversationHandle);
            if (call != null && call.transferor != null && call.state == 0) {
                if (call.replaces != null) {
                    startReplacing(call);
                } else {
                    start(call);
                }
            }
        } else if (api.rejectIncomingTransferRequest != null) {
            Call call = calls.remove(api.rejectIncomingTransferRequest.conversationHandle);
            if (call != null && call.transferor != null) {
                transferProgress(call.transferor, TRANSFER_FAILED, 603);
            }
        } else if (api.getState != null) {
            Call call = calls.get(api.getState.conversationHandle);
            result.conversation = new Conversation.ConversationResult();
            result.conversation.getState = new Conversation.ConversationApi.GetState.Result();
            result.conversation.getState.state = call != null ? state(call) : new Conversation.SipConversationState();
        } else if (api.getStateAllConversations != null) {
            List<Conversation.SipConversationState> states = new ArrayList<>();
            for (Call call : calls.values()) {
                if (phoneOf(call) == api.phoneHandle) {
                    states.add(state(call));
                }
            }
            result.conversation = new Conversation.ConversationResult();
            result.conversation.getStateAll = new Conversation.ConversationApi.GetStateAllConversations.Result();
            result.conversation.getStateAll.state = states.toArray(new Conversation.SipConversationState[0]);
        } else if (api.getCallCount != null) {
            int count = 0;
            for (Call call : calls.values()) {
                if (phoneOf(call) == api.phoneHandle) {
                    count++;
                }
            }
            result.handle = count;
        } else if (api.refreshConversationStatistics != null) {
            Call call = calls.get(api.refreshConversationStatistics.conversationHandle);
            if (call != null) {
                statistics(call);
            }
        }
    }

    private static int phoneOf(Call call) {
        return call.account.phone;
    }

    /**
     * Places the call: the callee is the account registered under the target address. Without
     * one the call fails as a proxy answers an unknown user (404).
     */
    private void start(Call call) {
        Message.Events events = conversationEvents(call);
        events.conversation.newConversation = new Conversation.ConversationEvents.NewConversationEvent();
        events.conversation.newConversation.conversationType = Conversation.ConversationType_Outgoing;
        events.conversation.newConversation.remoteAddress = "sip:" + stripUri(call.target);
        events.conversation.newConversation.localAddress = "sip:" + call.account.aor();
        raise(phoneOf(call), events, false);
        setState(call, Conversation.ConversationState_LocalOriginated);
        AccountState callee = call.account.registered ? lookup(call.target, call.account) : null;
        if (callee == null) {
            endOne(call, Conversation.EndReason_UserTerminatedRemotely, call.account.registered ? 404 : 503);
            return;
        }
        Call incoming = new Call(nextHandle++, callee, true);
        calls.put(incoming.handle, incoming);
        call.peer = incoming;
        incoming.peer = call;
        incoming.state = Conversation.ConversationState_RemoteOriginated;
        Message.Events in = conversationEvents(incoming);
        Conversation.ConversationEvents.NewConversationEvent e = new Conversation.ConversationEvents.NewConversationEvent();
        e.conversationType = Conversation.ConversationType_Incoming;
        e.remoteAddress = "sip:" + call.account.aor();
        e.remoteDisplayName = call.account.settings.displayName;
        e.localAddress = "sip:" + callee.aor();
        e.remoteMediaInfo = offer(call);
        e.sipMessage = "INVITE sip:" + callee.aor() + " SIP/2.0\r\n"
                + "Via: SIP/2.0/UDP " + host(call.account.settings.domain) + ";branch=z9hG4bK" + call.handle + "\r\n"
                + "From: <sip:" + call.account.aor() + ">;tag=" + call.handle + "\r\n"
                + "To: <sip:" + callee.aor() + ">\r\n"
                + "Call-ID: " + call.handle + "@" + host(call.account.settings.domain) + "\r\n";
        in.conversation.newConversation = e;
        raise(phoneOf(incoming), in, false);
    }

    /**
     * The transferee's call of an attended transfer (INVITE with Replaces): it takes over the
     * target's call with the transferor, which stays connected, and the transferor's leg of that
     * call ends as ended by the other side.
     */
    private void startReplacing(Call call) {
        Call replaced = call.replaces;
        Call old = replaced.peer;
        Message.Events events = conversationEvents(call);
        events.conversation.newConversation = new Conversation.ConversationEvents.NewConversationEvent();
        events.conversation.newConversation.conversationType = Conversation.ConversationType_Outgoing;
        events.conversation.newConversation.remoteAddress = "sip:" + replaced.account.aor();
        events.conversation.newConversation.localAddress = "sip:" + call.account.aor();
        raise(phoneOf(call), events, false);
        if (replaced.state != Conversation.ConversationState_Connected) {
            endOne(call, Conversation.EndReason_UserTerminatedRemotely, 481);
            return;
        }
        call.media.putAll(old.media);
        call.mediaEnabled.putAll(old.mediaEnabled);
        call.peer = replaced;
        replaced.peer = call;
        endOne(old, Conversation.EndReason_UserTerminatedRemotely, 0);
        setState(call, Conversation.ConversationState_Connected);
        mediaChanged(call);
        mediaChanged(replaced);
    }

    private void setState(Call call, int state) {
        call.state = state;
        if (state == Conversation.ConversationState_Connected && call.transferor != null) {
            transferProgress(call.transferor, TRANSFER_CONNECTED, 200);
            call.transferor = null;
        }
        Message.Events events = conversationEvents(call);
        Conversation.ConversationEvents.ConversationStateChangedEvent e = new Conversation.ConversationEvents.ConversationStateChangedEvent();
        e.conversationState = state;
        if (call.peer != null) {
            e.remoteAddress = "sip:" + call.peer.account.aor();
            e.remoteDisplayName = call.peer.account.settings.displayName;
        } else {
            e.remoteAddress = "sip:" + stripUri(call.target);
        }
        events.conversation.conversationStateChanged = e;
        raise(phoneOf(call), events, false);
    }

    /** Progress of a transfer as the transferor hears it (the NOTIFYs of a REFER). */
    private static final int TRANSFER_TRYING = 1300;
    private static final int TRANSFER_CONNECTED = 1320;
    private static final int TRANSFER_FAILED = 1340;

    /**
     * A transfer (REFER): the transferee is asked to call the target on a new conversation of
     * its account; the transferor hears that the new call is being tried (100), then how it
     * went: connected (200) or failed with the code it ended with. An attended transfer names the
     * far end's call of the transferor's other conversation, which the new call replaces.
     */
    private void transfer(Call call, String targetAddress, Call replaces) {
        Call transferee = call.peer;
        Call next = new Call(nextHandle++, transferee.account, false);
        next.target = targetAddress;
        next.transferor = call;
        next.replaces = replaces;
        calls.put(next.handle, next);
        transferProgress(call, TRANSFER_TRYING, 100);
        Message.Events events = conversationEvents(transferee);
        Conversation.ConversationEvents.TransferRequestEvent e = new Conversation.ConversationEvents.TransferRequestEvent();
        e.transferTargetAddress = "sip:" + stripUri(targetAddress);
        AccountState target = lookup(targetAddress, transferee.account);
        e.transferTargetDisplayName = target != null ? target.settings.displayName : "";
        e.transferTargetConversation = next.handle;
        events.conversation.transferRequest = e;
        raise(phoneOf(transferee), events, false);
    }

    private void transferProgress(Call call, int type, int code) {
        Message.Events events = conversationEvents(call);
        events.conversation.transferProgress = new Conversation.ConversationEvents.TransferProgressEvent();
        events.conversation.transferProgress.progressEventType = type;
        events.conversation.transferProgress.sipResponseCode = code;
        raise(phoneOf(call), events, false);
    }

    /** Ends the call on this side with the given reason and on the other as ended remotely. */
    private void end(Call call, int reason, int code) {
        Call peer = call.peer;
        endOne(call, reason, code);
        if (peer != null && peer.state != Conversation.ConversationState_Ended) {
            endOne(peer, reason == Conversation.EndReason_UserTerminatedLocally
                    ? Conversation.EndReason_UserTerminatedRemotely : Conversation.EndReason_UserTerminatedLocally, code);
        }
    }

    private void endOne(Call call, int reason, int code) {
        if (call.transferor != null) {
            transferProgress(call.transferor, TRANSFER_FAILED, code);
            call.transferor = null;
        }
        call.state = Conversation.ConversationState_Ended;
        calls.remove(call.handle);
        Message.Events events = conversationEvents(call);
        Conversation.ConversationEvents.ConversationEndedEvent e = new Conversation.ConversationEvents.ConversationEndedEvent();
        e.endReason = reason;
        e.sipResponseCode = code;
        e.signallingEndReason = code == 404 ? "Not Found" : code == 486 ? "Busy Here" : code == 503 ? "Service Unavailable" : "";
        events.conversation.conversationEnded = e;
        raise(phoneOf(call), events, false);
    }

    /** The media a call offers: each configured type not disabled (audio unless disabled). */
    private Conversation.MediaInfo[] offer(Call call) {
        List<Conversation.MediaInfo> offer = new ArrayList<>();
        for (Conversation.MediaInfo configured : call.media.values()) {
            Boolean enabled = call.mediaEnabled.get(configured.mediaType);
            if (enabled == null ? configured.mediaType == Conversation.MediaType_Audio : enabled) {
                offer.add(mediaInfo(call, configured, Conversation.MediaDirection_SendReceive));
            }
        }
        return offer.toArray(new Conversation.MediaInfo[0]);
    }

    private Conversation.MediaInfo mediaInfo(Call call, Conversation.MediaInfo configured, int direction) {
        Conversation.MediaInfo info = new Conversation.MediaInfo();
        info.mediaType = configured.mediaType;
        info.mediaDirection = direction;
        info.mediaEncryptionOptions = new Conversation.MediaEncryptionOptions();
        info.mediaEncryptionOptions.mediaEncryptionMode = configured.mediaEncryptionOptions != null
                ? configured.mediaEncryptionOptions.mediaEncryptionMode : Conversation.MediaEncryptionMode_Unencrypted;
        if (info.mediaType == Conversation.MediaType_Audio) {
            Object[] codec = commonCodec(call);
            if (codec != null) {
                info.audioCodec = new Conversation.AudioCodec();
                info.audioCodec.plname = (String) codec[0];
                info.audioCodec.plfreq = (Integer) codec[1];
            }
        }
        return info;
    }

    /** The first built-in codec both phones of a call have enabled. */
    private Object[] commonCodec(Call call) {
        for (int i = 0; i < AUDIO_CODECS.length; i++) {
            if (codecEnabled(phoneOf(call), i) && (call.peer == null || codecEnabled(phoneOf(call.peer), i))) {
                return AUDIO_CODECS[i];
            }
        }
        return null;
    }

    private boolean codecEnabled(int phoneHandle, int codecId) {
        PhoneState phone = phones.get(phoneHandle);
        Boolean enabled = phone != null ? phone.codecEnabled.get(codecId) : null;
        return enabled == null || enabled;
    }

    /**
     * Media of a connected call as each side sees it: both send and receive, unless one side holds
     * the call, then the holder only sends and the other only receives.
     */
    private void mediaChanged(Call call) {
        Call offerer = call.incoming ? call.peer : call;
        boolean localHold = call.held;
        boolean remoteHold = call.peer.held;
        int local = localHold ? Conversation.MediaDirection_SendOnly
                : remoteHold ? Conversation.MediaDirection_ReceiveOnly : Conversation.MediaDirection_SendReceive;
        int remote = localHold ? Conversation.MediaDirection_ReceiveOnly
                : remoteHold ? Conversation.MediaDirection_SendOnly : Conversation.MediaDirection_SendReceive;
        List<Conversation.MediaInfo> localInfo = new ArrayList<>();
        List<Conversation.MediaInfo> remoteInfo = new ArrayList<>();
        for (Conversation.MediaInfo offered : offer(offerer)) {
            Call answerer = offerer.peer;
            Boolean enabled = answerer.mediaEnabled.get(offered.mediaType);
            if (enabled == null ? offered.mediaType == Conversation.MediaType_Audio : enabled) {
                localInfo.add(mediaInfo(call, offered, local));
                remoteInfo.add(mediaInfo(call.peer, offered, remote));
            }
        }
        Message.Events events = conversationEvents(call);
        Conversation.ConversationEvents.ConversationMediaChangedEvent e = new Conversation.ConversationEvents.ConversationMediaChangedEvent();
        e.localHold = localHold;
        e.remoteHold = remoteHold;
        e.localMediaInfo = localInfo.toArray(new Conversation.MediaInfo[0]);
        e.remoteMediaInfo = remoteInfo.toArray(new Conversation.MediaInfo[0]);
        events.conversation.conversationMediaChanged = e;
        raise(phoneOf(call), events, false);
    }

    /** Statistics of a call; no media flows through this engine, so the counters stay at zero. */
    private void statistics(Call call) {
        Message.Events events = conversationEvents(call);
        Conversation.ConversationStatistics stats = new Conversation.ConversationStatistics();
        Object[] codec = call.state == Conversation.ConversationState_Connected ? commonCodec(call) : null;
        if (codec != null) {
            Conversation.ConversationStatistics.AudioStatistics audio = new Conversation.ConversationStatistics.AudioStatistics();
            audio.encoder = new Conversation.AudioCodec();
            audio.encoder.plname = (String) codec[0];
            audio.encoder.plfreq = (Integer) codec[1];
            audio.decoder = audio.encoder;
            stats.audioChannels = new Conversation.ConversationStatistics.AudioStatistics[] {audio};
        }
        events.conversation.conversationStatisticsUpdated = new Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent();
        events.conversation.conversationStatisticsUpdated.conversationStatistics = stats;
        events.conversation.conversationStatisticsUpdated.jitterBufferStatistics = new Conversation.JitterBufferStatistics();
        raise(phoneOf(call), events, false);
    }

    private static Conversation.SipConversationState state(Call call) {
        Conversation.SipConversationState state = new Conversation.SipConversationState();
        state.conversation = call.handle;
        state.conversationState = call.state;
        return state;
    }

    private static Message.Events conversationEvents(Call call) {
        Message.Events events = new Message.Events();
        events.conversation = new Conversation.ConversationEvents();
        events.conversation.phoneHandle = call.account.phone;
        events.conversation.accountHandle = call.account.handle;
        events.conversation.conversationHandle = call.handle;
        return events;
    }

    /* ---------------------------------------------------------------- instant messages */

    private void instantMessage(Im.ImApi api, Message.Result result) {
        if (api.acceptMimeType != null) {
            AccountState account = accounts.get(api.acceptMimeType.accountHandle);
            if (account != null && api.acceptMimeType.mimeType != 0) {
                account.acceptedMimeTypes.add(api.acceptMimeType.mimeType);
            }
        } else if (api.sendMessage != null) {
            AccountState sender = accounts.get(api.sendMessage.accountHandle);
            if (sender == null) {
                result.success = false;
                return;
            }
            AccountState recipient = sender.registered ? lookup(api.sendMessage.targetAddress, sender) : null;
            InstantMessage message = new InstantMessage(nextHandle++, sender, recipient);
            messages.put(message.handle, message);
            result.handle = message.handle;
            if (recipient == null || !recipient.acceptedMimeTypes.contains(api.sendMessage.mimeType)) {
                // Unknown user (404), or one that takes no messages of this type (415).
                outgoingResult(message, recipient == null ? 404 : 415, recipient == null ? "Not Found" : "Unsupported Media Type");
                return;
            }
            message.recipientHandle = nextHandle++;
            messages.put(message.recipientHandle, message);
            Message.Events events = imEvents(recipient, message.recipientHandle);
            Im.ImEvents.IncomingInstantMessageEvent e = new Im.ImEvents.IncomingInstantMessageEvent();
            e.from = new Phone.NameAddress();
            e.from.address = "sip:" + sender.aor();
            e.from.displayName = sender.settings.displayName;
            e.to = new Phone.NameAddress();
            e.to.address = "sip:" + recipient.aor();
            e.to.displayName = recipient.settings.displayName;
            e.mimeType = api.sendMessage.mimeType == Im.MimeType_TextHtml ? "text/html" : "text/plain";
            e.content = api.sendMessage.content;
            e.messageType = api.sendMessage.messageType;
            events.im.incomingInstantMessage = e;
            raise(recipient.phone, events, false);
        } else if (api.acceptIncoming != null || api.rejectIncoming != null) {
            int handle = api.acceptIncoming != null ? api.acceptIncoming.instantMessageHandle : api.rejectIncoming.instantMessageHandle;
            InstantMessage message = messages.get(handle);
            if (message != null && message.recipientHandle == handle) {
                messages.remove(handle);
                if (api.acceptIncoming != null) {
                    outgoingResult(message, api.acceptIncoming.statusCode != 0 ? api.acceptIncoming.statusCode : 200, "OK");
                } else {
                    outgoingResult(message, api.rejectIncoming.statusCode, api.rejectIncoming.reasonText);
                }
            }
        }
    }

    private void outgoingResult(InstantMessage message, int code, String text) {
        messages.remove(message.handle);
        Message.Events events = imEvents(message.sender, message.handle);
        if (code >= 200 && code < 300) {
            events.im.outgoingInstantMessageSuccess = new Im.ImEvents.OutgoingInstantMessageSuccessEvent();
            events.im.outgoingInstantMessageSuccess.signalingStatusCode = code;
            events.im.outgoingInstantMessageSuccess.signalingResponseText = text;
        } else {
            events.im.outgoingInstantMessageFailure = new Im.ImEvents.OutgoingInstantMessageFailureEvent();
            events.im.outgoingInstantMessageFailure.signalingStatusCode = code;
            events.im.outgoingInstantMessageFailure.signalingResponseText = text;
        }
        raise(message.sender.phone, events, false);
    }

    private static Message.Events imEvents(AccountState account, int messageHandle) {
        Message.Events events = new Message.Events();
        events.im = new Im.ImEvents();
        events.im.phoneHandle = account.phone;
        events.im.accountHandle = account.handle;
        events.im.instantMessageHandle = messageHandle;
        return events;
    }

    /* ---------------------------------------------------------------- audio and video */

    private void audio(Audio.AudioApi api, Message.Result result) {
        PhoneState phone = phones.get(api.phoneHandle);
        if (phone == null) {
            return;
        }
        Message.Events events = new Message.Events();
        events.audio = new Audio.AudioEvents();
        events.audio.phoneHandle = api.phoneHandle;
        if (api.queryDeviceList != null) {
            events.audio.audioDeviceListUpdated = new Audio.AudioEvents.AudioDeviceListUpdatedEvent();
            events.audio.audioDeviceListUpdated.deviceInfo = audioDevices();
        } else if (api.queryCodecList != null) {
            Audio.AudioCodecInfo[] codecs = new Audio.AudioCodecInfo[AUDIO_CODECS.length];
            for (int i = 0; i < codecs.length; i++) {
                codecs[i] = new Audio.AudioCodecInfo();
                codecs[i].id = i;
                codecs[i].codecName = (String) AUDIO_CODECS[i][0];
                codecs[i].samplingRate = (Integer) AUDIO_CODECS[i][1];
                codecs[i].payloadType = (Integer) AUDIO_CODECS[i][2];
                codecs[i].priority = codecs.length - i;
                codecs[i].enabled = codecEnabled(api.phoneHandle, i);
            }
            events.audio.audioCodecListUpdated = new Audio.AudioEvents.AudioCodecListUpdatedEvent();
            events.audio.audioCodecListUpdated.codecInfo = codecs;
        } else if (api.setCodecEnabled != null) {
            phone.codecEnabled.put(api.setCodecEnabled.codecId, api.setCodecEnabled.enabled);
            return;
        } else if (api.setMicMute != null || api.setSpeakerMute != null || api.setSpeakerVolume != null
                || api.queryDeviceVolume != null) {
            if (api.setMicMute != null) {
                phone.micMuted = api.setMicMute.enabled;
            } else if (api.setSpeakerMute != null) {
                phone.speakerMuted = api.setSpeakerMute.enabled;
            } else if (api.setSpeakerVolume != null) {
                phone.speakerVolume = api.setSpeakerVolume.level;
            }
            Audio.AudioEvents.AudioDeviceVolumeEvent e = new Audio.AudioEvents.AudioDeviceVolumeEvent();
            e.micMuted = phone.micMuted;
            e.speakerMuted = phone.speakerMuted;
            e.speakerVolumeLevel = phone.speakerVolume;
            events.audio.audioDeviceVolume = e;
        } else if (api.playSound != null) {
            result.handle = nextHandle++;
            if (api.playSound.repeat) {
                return;
            }
            events.audio.playSoundComplete = new Audio.AudioEvents.PlaySoundCompleteEvent();
            events.audio.playSoundComplete.soundHandle = result.handle;
        } else if (api.stopPlaySound != null) {
            events.audio.playSoundComplete = new Audio.AudioEvents.PlaySoundCompleteEvent();
            events.audio.playSoundComplete.soundHandle = api.stopPlaySound.soundHandle;
        } else if (api.setCaptureDevice != null || api.setRenderDevice != null) {
            // The device the call's audio goes through routes it: the speakerphone turns the
            // phone's loudspeaker on, the earpiece and a wired headset turn it off.
            int device = api.setCaptureDevice != null ? api.setCaptureDevice.deviceId : api.setRenderDevice.deviceId;
            AudioManager manager = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
            if (manager != null && device >= FIRST_AUDIO_DEVICE && device < FIRST_AUDIO_DEVICE + 3) {
                manager.setSpeakerphoneOn(device == FIRST_AUDIO_DEVICE + 1);
            }
            return;
        } else {
            return;
        }
        raise(api.phoneHandle, events, false);
    }

    /** Id of the first audio device: the earpiece, then the speakerphone, then a wired headset. */
    private static final int FIRST_AUDIO_DEVICE = 100;

    /**
     * The phone's telephony audio devices: earpiece and speaker, and a wired headset while one is
     * plugged in.
     */
    private Audio.AudioDeviceInfo[] audioDevices() {
        List<String> names = new ArrayList<>();
        names.add("Earpiece");
        names.add("SpeakerPhone");
        AudioManager manager = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        if (manager != null && manager.isWiredHeadsetOn()) {
            names.add("Wired Headset");
        }
        Audio.AudioDeviceInfo[] devices = new Audio.AudioDeviceInfo[names.size()];
        for (int i = 0; i < devices.length; i++) {
            devices[i] = new Audio.AudioDeviceInfo();
            devices[i].id = FIRST_AUDIO_DEVICE + i;
            devices[i].friendlyName = names.get(i);
            devices[i].deviceType = Audio.MediaDeviceType_Capture;
        }
        return devices;
    }

    private void video(Video.VideoApi api) {
        if (api.queryDeviceList != null) {
            Message.Events events = new Message.Events();
            events.video = new Video.VideoEvents();
            events.video.phoneHandle = api.phoneHandle;
            events.video.videoDeviceListUpdated = new Video.VideoEvents.VideoDeviceListUpdatedEvent();
            int cameras = android.hardware.Camera.getNumberOfCameras();
            events.video.videoDeviceListUpdated.deviceInfo = new Video.VideoDeviceInfo[cameras];
            for (int i = 0; i < cameras; i++) {
                Video.VideoDeviceInfo info = new Video.VideoDeviceInfo();
                info.id = i;
                info.cameraIndex = i;
                info.friendlyName = "Camera " + i;
                events.video.videoDeviceListUpdated.deviceInfo[i] = info;
            }
            raise(api.phoneHandle, events, false);
        }
    }

    /* ---------------------------------------------------------------- XMPP accounts */

    /** The bare JID of an address (without resource), lower case. */
    private static String bareJid(String address) {
        String a = address == null ? "" : address.trim().toLowerCase();
        if (a.startsWith("xmpp:")) {
            a = a.substring(5);
        }
        int slash = a.indexOf('/');
        return slash >= 0 ? a.substring(0, slash) : a;
    }

    /**
     * One-to-one chats through the XMPP server: a chat started with a connected account opens a
     * chat on that account, and messages and typing go to it; a message in a chat with nobody
     * connected fails.
     */
    private void xmppChat(Xmppchat.XmppChatApi api, Message.Result result) {
        if (api.createChat != null) {
            int handle = nextHandle++;
            xmppChats.put(handle, new Object[] {api.createChat.xmppAccountHandle, "", 0});
            result.handle = handle;
        } else if (api.addParticipant != null) {
            Object[] chat = xmppChats.get(api.addParticipant.chatHandle);
            if (chat != null) {
                chat[1] = bareJid(api.addParticipant.participantAddress);
            }
        } else if (api.start != null) {
            Object[] chat = xmppChats.get(api.start.chatHandle);
            Integer remote = chat != null ? this.chat.connectedAccount((String) chat[1]) : null;
            if (remote != null) {
                int peer = nextHandle++;
                xmppChats.put(peer, new Object[] {remote, this.chat.jidOf((Integer) chat[0]), api.start.chatHandle});
                chat[2] = peer;
                Message.Events events = xmppChatEvents(peer);
                events.xmppChat.newChat = new Xmppchat.XmppChatEvents.NewChatEvent();
                events.xmppChat.newChat.remote = this.chat.jidOf((Integer) chat[0]);
                raise(xmppPhone(remote), events, false);
            }
        } else if (api.sendMessage != null) {
            Object[] chat = xmppChats.get(api.sendMessage.chatHandle);
            if (chat == null) {
                result.success = false;
                return;
            }
            int message = nextHandle++;
            result.handle = message;
            int peer = (Integer) chat[2];
            Message.Events events = xmppChatEvents(api.sendMessage.chatHandle);
            if (xmppChats.containsKey(peer)) {
                long now = System.currentTimeMillis();
                Message.Events in = xmppChatEvents(peer);
                in.xmppChat.newMessage = new Xmppchat.XmppChatEvents.NewMessageEvent();
                in.xmppChat.newMessage.from = this.chat.jidOf((Integer) chat[0]);
                in.xmppChat.newMessage.messageId = "m" + message;
                in.xmppChat.newMessage.messageContent = api.sendMessage.messageContent;
                in.xmppChat.newMessage.timestamp = now / 1000;
                in.xmppChat.newMessage.millisecond = (int) (now % 1000);
                raise(xmppPhone((Integer) xmppChats.get(peer)[0]), in, false);
                events.xmppChat.sendMessageSuccess = new Xmppchat.XmppChatEvents.SendMessageSuccessEvent();
                events.xmppChat.sendMessageSuccess.message = message;
                events.xmppChat.sendMessageSuccess.messageId = "m" + message;
            } else {
                events.xmppChat.sendMessageFailure = new Xmppchat.XmppChatEvents.SendMessageFailureEvent();
                events.xmppChat.sendMessageFailure.message = message;
            }
            raise(xmppPhone((Integer) chat[0]), events, false);
        } else if (api.setIsComposingMessage != null) {
            Object[] chat = xmppChats.get(api.setIsComposingMessage.chatHandle);
            Object[] peer = chat != null ? xmppChats.get((Integer) chat[2]) : null;
            if (peer != null) {
                // 2: the other party is typing, 1: it stopped
                Message.Events events = xmppChatEvents((Integer) chat[2]);
                events.xmppChat.isComposingMessage = new Xmppchat.XmppChatEvents.IsComposingMessageEvent();
                events.xmppChat.isComposingMessage.state = api.setIsComposingMessage.refreshInterval > 0 ? 2 : 1;
                raise(xmppPhone((Integer) peer[0]), events, false);
            }
        } else if (api.end != null) {
            Object[] chat = xmppChats.remove(api.end.chatHandle);
            Object[] peer = chat != null ? xmppChats.get((Integer) chat[2]) : null;
            if (peer != null) {
                peer[2] = 0;
                Message.Events events = xmppChatEvents((Integer) chat[2]);
                events.xmppChat.chatEnded = new Xmppchat.XmppChatEvents.ChatEndedEvent();
                events.xmppChat.chatEnded.xmppChatHandle = (Integer) chat[2];
                raise(xmppPhone((Integer) peer[0]), events, false);
            }
        }
    }

    private int xmppPhone(int account) {
        return chat.phoneOf(account);
    }

    private Message.Events xmppChatEvents(int chatHandle) {
        int account = (Integer) xmppChats.get(chatHandle)[0];
        Message.Events events = new Message.Events();
        events.xmppChat = new Xmppchat.XmppChatEvents();
        events.xmppChat.phoneHandle = xmppPhone(account);
        events.xmppChat.accountHandle = account;
        events.xmppChat.chatHandle = chatHandle;
        return events;
    }

    /* ---------------------------------------------------------------- licensing */

    private void licensing(Licensing.LicensingApi api, Message.Result result) {
        if (api.create != null) {
            result.handle = nextHandle++;
        } else if (api.getHardwareId != null || api.getHardwareHash != null) {
            String id = hardwareId();
            result.licensing = new Licensing.LicensingResult();
            if (api.getHardwareId != null) {
                result.licensing.getHardwareId = new Licensing.LicensingApi.GetHardwareId.Result();
                result.licensing.getHardwareId.hardwareId = id;
            } else {
                result.licensing.getHardwareHash = new Licensing.LicensingApi.GetHardwareHash.Result();
                result.licensing.getHardwareHash.hardwareHash = id;
            }
        } else if (api.validateLicenses != null) {
            // The licence server stand-in refuses every licence (403, status invalid).
            Message.Events events = new Message.Events();
            events.licensing = new Licensing.LicensingEvents();
            events.licensing.phoneHandle = api.phoneHandle;
            events.licensing.licensingClientHandle = api.validateLicenses.licensingClientHandle;
            events.licensing.validateLicensesFailure = new Licensing.LicensingEvents.ValidateLicensesFailureEvent();
            events.licensing.validateLicensesFailure.errorCode = 403;
            events.licensing.validateLicensesFailure.status = 1;
            raise(api.phoneHandle, events, true);
        }
    }

    /** A hash of the device's Android id. */
    private String hardwareId() {
        String androidId = context != null
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.valueOf(androidId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

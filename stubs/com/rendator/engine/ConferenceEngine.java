package com.rendator.engine;

import com.google.protobuf.nano.MessageNano;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;
import com.rendator.sdk.pb.nano.Conversation;
import com.rendator.sdk.pb.nano.Phone;
import com.rendator.sdk.pb.nano.Vccsaccount;
import com.rendator.sdk.pb.nano.Vccsconference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the collaboration (VCCS) conference server that the SDK's native engine reaches
 * over a web socket, and for the server's SIP audio bridge. There is no network: the server is
 * kept in this engine. A collaboration account logs in to the server its web socket URL names,
 * in its group; each user has a conference of their own there, with a join link, a subscription
 * code and a bridge number, and may set a participant PIN on it. Another account that subscribes
 * to the conference (with the PIN, if one is set) gets a direct SIP account on the server's
 * domain, provisioned as a JSON document that the engine decodes for the app, and the bridge
 * number to call with it. The bridge is a SIP account of its own phone on this engine: it answers
 * the calls of the conference's subscribers, and each subscriber hears who is in the call through
 * participant list updates.
 */
final class ConferenceEngine {

    /** Account states: unregistered, registering, registered, unregistering. */
    private static final int UNREGISTERED = 0;
    private static final int REGISTERING = 1;
    private static final int REGISTERED = 2;
    private static final int UNREGISTERING = 3;

    /** Participant call states: in the call, not (or no longer) in the call. */
    private static final int IN_CALL = 0;
    private static final int NOT_IN_CALL = 1;

    private static final int DEFAULT_PORT = 8990;

    private static class CollabAccount {
        final int handle;
        final int phone;
        Vccsaccount.VccsAccountSettings settings = new Vccsaccount.VccsAccountSettings();
        int state = UNREGISTERED;

        CollabAccount(int handle, int phone) {
            this.handle = handle;
            this.phone = phone;
        }

        String server() {
            try {
                String host = new URI(settings.wsSettings != null ? settings.wsSettings.webSocketURL : "").getHost();
                return host != null ? host.toLowerCase() : "";
            } catch (URISyntaxException e) {
                return "";
            }
        }
    }

    private static class Participant {
        final int number;
        final CollabAccount account;
        final Vccsconference.ParticipantStatus status = new Vccsconference.ParticipantStatus();
        /** The bridge's side of the participant's call, or 0. */
        int call;

        Participant(int number, CollabAccount account) {
            this.number = number;
            this.account = account;
        }
    }

    private static class Conference {
        final int handle;
        final String server;
        final String group;
        final String owner;
        final String code;
        final String bridge;
        int bridgeAccount;
        String participantPin = "";
        boolean moderated;
        int overrunMinutes;
        int lastParticipant;
        final List<Participant> participants = new ArrayList<>();

        Conference(int handle, String server, String group, String owner, String code, String bridge) {
            this.handle = handle;
            this.server = server;
            this.group = group;
            this.owner = owner;
            this.code = code;
            this.bridge = bridge;
        }

        String joinUrl() {
            return "vccs://" + server + ":" + DEFAULT_PORT + "/" + group + "/" + code;
        }
    }

    private final Engine engine;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, CollabAccount> accounts = new HashMap<>();
    private final List<Conference> conferences = new ArrayList<>();
    /** The phone of the conference bridges' SIP accounts, made with the first conference. */
    private int bridgePhone;

    ConferenceEngine(Engine engine) {
        this.engine = engine;
    }

    /** Takes the collaboration requests and the decoding of provisioned SIP accounts. */
    boolean handle(Message.Api api, Message.Result result) {
        if (api.vccsAccount != null) {
            account(api.vccsAccount, result);
        } else if (api.vccsConference != null) {
            conference(api.vccsConference, result);
        } else if (api.account != null && api.account.decodeProvisioningResponse != null) {
            result.sipAccountDecodeProvisioningResult = decode(api.account.decodeProvisioningResponse.provisioningResponse);
        } else {
            return false;
        }
        return true;
    }

    /** Takes the events of the bridges' phone: the bridge answers its subscribers' calls. */
    boolean takes(int phoneHandle, Message.Events events) {
        if (bridgePhone == 0 || phoneHandle != bridgePhone) {
            return false;
        }
        Conversation.ConversationEvents e = events.conversation;
        if (e != null && e.newConversation != null && e.newConversation.conversationType == Conversation.ConversationType_Incoming) {
            answer(e.accountHandle, e.conversationHandle, e.newConversation.remoteAddress);
        } else if (e != null && e.conversationEnded != null) {
            for (Conference conference : conferences) {
                for (Participant participant : conference.participants) {
                    if (participant.call == e.conversationHandle) {
                        participant.call = 0;
                        participant.status.callStatus = NOT_IN_CALL;
                        participant.status.endTime = System.currentTimeMillis() / 1000;
                        participantChanged(conference, participant);
                    }
                }
            }
        }
        return true;
    }

    /* ---------------------------------------------------------------- accounts */

    private void account(Vccsaccount.VccsAccountApi api, Message.Result result) {
        if (api.create != null) {
            CollabAccount account = new CollabAccount(engine.newHandle(), api.phoneHandle);
            accounts.put(account.handle, account);
            result.handle = account.handle;
        } else if (api.crackVCCSURL != null) {
            result.vccsAccount = new Vccsaccount.VccsAccountResult();
            result.vccsAccount.crackVCCSURL = crack(api.crackVCCSURL.url, api.crackVCCSURL.secure);
        } else if (api.configureDefaultAccountSettings != null) {
            CollabAccount account = accounts.get(api.configureDefaultAccountSettings.accountHandle);
            result.success = account != null && api.configureDefaultAccountSettings.settings != null;
            if (result.success) {
                account.settings = api.configureDefaultAccountSettings.settings;
            }
        } else if (api.applySettings != null) {
            result.success = accounts.containsKey(api.applySettings.accountHandle);
        } else if (api.enable != null) {
            CollabAccount account = accounts.get(api.enable.accountHandle);
            result.success = account != null;
            if (account != null && account.state == UNREGISTERED) {
                login(account);
            }
        } else if (api.disable != null) {
            CollabAccount account = accounts.get(api.disable.accountHandle);
            result.success = account != null;
            if (account != null && account.state != UNREGISTERED) {
                leaveAll(account);
                stateChanged(account, UNREGISTERING, false);
                stateChanged(account, UNREGISTERED, true);
            }
        } else if (api.destroy != null) {
            CollabAccount account = accounts.remove(api.destroy.accountHandle);
            if (account != null) {
                leaveAll(account);
            }
        }
    }

    /**
     * The parts of a join link scheme://server[:port]/group/code; the account reaches the server
     * through its web socket.
     */
    private static Vccsaccount.VccsAccountApi.CrackVCCSURL.Result crack(String url, boolean secure) {
        Vccsaccount.VccsAccountApi.CrackVCCSURL.Result result = new Vccsaccount.VccsAccountApi.CrackVCCSURL.Result();
        try {
            URI uri = new URI(url);
            String[] path = uri.getPath() == null ? new String[0] : uri.getPath().replaceAll("^/+", "").split("/");
            if (uri.getHost() == null || path.length != 2 || path[0].isEmpty() || path[1].isEmpty()) {
                return result;
            }
            result.serverName = uri.getHost().toLowerCase();
            result.portNumber = uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT;
            result.webSocketURL = (secure ? "wss://" : "ws://") + result.serverName + ":" + result.portNumber + "/join";
            result.groupName = path[0];
            result.subscriptionCode = path[1];
        } catch (URISyntaxException e) {
            // not a link: no parts
        }
        return result;
    }

    /**
     * Logs the account in to its server: a user name, a group and a server are needed. A user's
     * first login opens their conference on the server.
     */
    private void login(CollabAccount account) {
        stateChanged(account, REGISTERING, false);
        String server = account.server();
        if (server.isEmpty() || account.settings.group.isEmpty() || account.settings.userName.isEmpty()) {
            Message.Events events = accountEvents(account);
            events.vccsAccount.onError = new Vccsaccount.VccsAccountEvents.onErrorEvent();
            events.vccsAccount.onError.vccsAccountHandle = account.handle;
            events.vccsAccount.onError.errorText = server.isEmpty() ? "Server unreachable" : "Login refused";
            engine.queue(account.phone, events, true);
            stateChanged(account, UNREGISTERED, true);
            return;
        }
        if (owned(account) == null) {
            open(server, account.settings.group, account.settings.userName);
        }
        stateChanged(account, REGISTERED, true);
    }

    private void stateChanged(CollabAccount account, int state, boolean later) {
        Message.Events events = accountEvents(account);
        Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent e = new Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent();
        e.vccsAccountHandle = account.handle;
        e.oldState = account.state;
        e.newState = state;
        account.state = state;
        events.vccsAccount.accountStateChanged = e;
        engine.queue(account.phone, events, later);
    }

    private static Message.Events accountEvents(CollabAccount account) {
        Message.Events events = new Message.Events();
        events.vccsAccount = new Vccsaccount.VccsAccountEvents();
        events.vccsAccount.phoneHandle = account.phone;
        return events;
    }

    /** Opens a user's conference, with its bridge registered on the engine's registrar. */
    private void open(String server, String group, String owner) {
        int handle = engine.newHandle();
        String code = Long.toString(Math.abs(random.nextLong()) % 1_000_000_000L, 36);
        Conference conference = new Conference(handle, server, group, owner, code, String.valueOf(800000 + handle));
        if (bridgePhone == 0) {
            Message.Api create = new Message.Api();
            create.phone = new Phone.PhoneApi();
            create.phone.create = new Phone.PhoneApi.Create();
            bridgePhone = request(create).handle;
        }
        Message.Api create = new Message.Api();
        create.account = new Account.AccountApi();
        create.account.phoneHandle = bridgePhone;
        create.account.create = new Account.AccountApi.Create();
        create.account.create.settings = new Account.AccountSettings();
        create.account.create.settings.username = conference.bridge;
        create.account.create.settings.domain = server;
        create.account.create.settings.displayName = "Conference of " + owner;
        conference.bridgeAccount = request(create).handle;
        Message.Api enable = new Message.Api();
        enable.account = new Account.AccountApi();
        enable.account.phoneHandle = bridgePhone;
        enable.account.enable = new Account.AccountApi.Enable();
        enable.account.enable.accountHandle = conference.bridgeAccount;
        request(enable);
        conferences.add(conference);
    }

    /** A request of the bridge to the engine, as any phone sends one. */
    private static Message.Result request(Message.Api api) {
        try {
            return Message.Result.parseFrom(Engine.send(MessageNano.toByteArray(api)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---------------------------------------------------------------- conferences */

    private void conference(Vccsconference.VccsConferenceApi api, Message.Result result) {
        if (api.getConferenceConnectionInfo != null) {
            CollabAccount account = registered(api.getConferenceConnectionInfo.accountHandle, result);
            if (account == null) {
                return;
            }
            Conference conference = byCode(account, api.getConferenceConnectionInfo.subscriptionCode);
            Message.Events events = conferenceEvents(account);
            if (conference == null) {
                events.vccsConference.conferenceConnectionInfoFailure = new Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure();
                events.vccsConference.conferenceConnectionInfoFailure.onConferenceConnectionInfoFailureErrorCode = 404;
                events.vccsConference.conferenceConnectionInfoFailure.onConferenceConnectionInfoFailureReason = "CONFERENCE_NOT_FOUND";
            } else {
                events.vccsConference.conferenceConnectionInfo = new Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfo();
                events.vccsConference.conferenceConnectionInfo.conferenceConnectionInfoEvent = new Vccsconference.VccsConferenceEvents.ConferenceConnectionInfoEvent();
                events.vccsConference.conferenceConnectionInfo.conferenceConnectionInfoEvent.pinRequired =
                        !conference.participantPin.isEmpty() && !isOwner(account, conference);
            }
            engine.queue(account.phone, events, false);
        } else if (api.subscribe != null) {
            CollabAccount account = registered(api.subscribe.accountHandle, result);
            if (account != null) {
                subscribe(account, api.subscribe);
            }
        } else if (api.unsubscribe != null) {
            CollabAccount account = registered(api.unsubscribe.accountHandle, result);
            if (account == null) {
                return;
            }
            Message.Events events = conferenceEvents(account);
            Conference conference = null;
            for (Conference c : conferences) {
                if (c.bridge.equals(api.unsubscribe.bridgeNumber) && participant(c, account) != null) {
                    conference = c;
                }
            }
            if (conference == null) {
                events.vccsConference.unsubscribeFailure = new Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure();
                events.vccsConference.unsubscribeFailure.unsubscribeFailureReason = "NOT_SUBSCRIBED";
            } else {
                leave(conference, participant(conference, account));
                events.vccsConference.unsubscribe = new Vccsconference.VccsConferenceEvents.OnUnsubscribe();
                events.vccsConference.unsubscribe.vccsAccountHandle = account.handle;
            }
            engine.queue(account.phone, events, false);
        } else if (api.queryConferenceList != null) {
            CollabAccount account = registered(api.queryConferenceList.accountHandle, result);
            if (account != null) {
                List<Conference> list = new ArrayList<>();
                for (Conference c : conferences) {
                    if (isOwner(account, c) || participant(c, account) != null) {
                        list.add(c);
                    }
                }
                listUpdated(account, list);
            }
        } else if (api.queryConferenceDetails != null) {
            CollabAccount account = registered(api.queryConferenceDetails.accountHandle, result);
            Conference conference = account != null ? byHandle(api.queryConferenceDetails.conferenceHandle) : null;
            if (conference != null) {
                listUpdated(account, java.util.Collections.singletonList(conference));
            }
        } else if (api.queryConferenceInvite != null) {
            CollabAccount account = registered(api.queryConferenceInvite.accountHandle, result);
            Conference conference = account != null ? byHandle(api.queryConferenceInvite.conferenceHandle) : null;
            if (conference != null) {
                Message.Events events = conferenceEvents(account);
                events.vccsConference.queryConferenceInvite = new Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite();
                events.vccsConference.queryConferenceInvite.joinUrl = conference.joinUrl();
                events.vccsConference.queryConferenceInvite.textInvite = "Join the conference of " + conference.owner
                        + ": " + conference.joinUrl() + (conference.participantPin.isEmpty() ? "" : " (PIN " + conference.participantPin + ")");
                engine.queue(account.phone, events, false);
            }
        } else if (api.setConferenceConfig != null) {
            CollabAccount account = registered(api.setConferenceConfig.accountHandle, result);
            Conference conference = account != null ? byHandle(api.setConferenceConfig.conferenceHandle) : null;
            if (conference != null && isOwner(account, conference)) {
                conference.participantPin = api.setConferenceConfig.participantPin;
                conference.moderated = api.setConferenceConfig.isModerated;
                conference.overrunMinutes = api.setConferenceConfig.noModeratorOverrunMinutes;
            } else if (account != null) {
                Message.Events events = conferenceEvents(account);
                events.vccsConference.setConferenceConfigFailure = new Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure();
                events.vccsConference.setConferenceConfigFailure.onSetConferenceConfigFailureReason = "NOT_MODERATOR";
                engine.queue(account.phone, events, false);
            }
        } else if (api.queryConferenceConfig != null) {
            CollabAccount account = registered(api.queryConferenceConfig.accountHandle, result);
            Conference conference = account != null ? byHandle(api.queryConferenceConfig.conferenceHandle) : null;
            if (conference != null) {
                Message.Events events = conferenceEvents(account);
                events.vccsConference.queryConferenceConfig = new Vccsconference.VccsConferenceEvents.OnQueryConferenceConfig();
                Vccsconference.VccsConferenceEvents.ConferenceConfigEvent config = new Vccsconference.VccsConferenceEvents.ConferenceConfigEvent();
                config.participantPin = isOwner(account, conference) ? conference.participantPin : "";
                config.isModerated = conference.moderated;
                config.noModeratorOverrunMinutes = conference.overrunMinutes;
                events.vccsConference.queryConferenceConfig.conferenceConfigEvent = config;
                engine.queue(account.phone, events, false);
            }
        }
    }

    /**
     * Subscribes the account to the conference its subscription code (or bridge number) names:
     * the conference's PIN is needed unless the account owns it. The subscriber gets a direct SIP
     * account on the server and the bridge number, then the conference's details.
     */
    private void subscribe(CollabAccount account, Vccsconference.VccsConferenceApi.Subscribe request) {
        Conference conference = !request.hostCode.isEmpty() ? byCode(account, request.hostCode) : null;
        for (Conference c : conferences) {
            if (conference == null && !request.bridgeNumber.isEmpty() && c.bridge.equals(request.bridgeNumber)) {
                conference = c;
            }
        }
        Message.Events events = conferenceEvents(account);
        if (conference == null || (!conference.participantPin.isEmpty() && !isOwner(account, conference)
                && !conference.participantPin.equals(request.accessCode))) {
            events.vccsConference.subscribeFailure = new Vccsconference.VccsConferenceEvents.OnSubscribeFailure();
            events.vccsConference.subscribeFailure.subscribeFailureErrorCode = conference == null ? 404 : 403;
            events.vccsConference.subscribeFailure.subscribeFailureReason = conference == null ? "CONFERENCE_NOT_FOUND" : "PIN_REQUIRED";
            engine.queue(account.phone, events, false);
            return;
        }
        Participant participant = participant(conference, account);
        if (participant == null) {
            participant = new Participant(++conference.lastParticipant, account);
            conference.participants.add(participant);
        }
        Vccsconference.ParticipantStatus status = participant.status;
        status.participantNumber = participant.number;
        status.displayName = account.settings.displayName;
        status.sipAddress = request.aor;
        status.sipUsername = conference.bridge + "-" + participant.number;
        status.xmppUsername = account.settings.xmppUserName;
        status.capabilites = request.capabilities;
        status.participantType = request.participantType;
        status.isModerator = isOwner(account, conference);
        status.callStatus = participant.call != 0 ? IN_CALL : NOT_IN_CALL;
        events.vccsConference.subscribe = new Vccsconference.VccsConferenceEvents.OnSubscribe();
        events.vccsConference.subscribe.vccsAccountHandle = account.handle;
        events.vccsConference.subscribe.vccsConferenceHandle = conference.handle;
        events.vccsConference.subscribe.subscribeEvent = new Vccsconference.VccsConferenceEvents.SubscribeEvent();
        events.vccsConference.subscribe.subscribeEvent.directSIPAddress = conference.bridge;
        events.vccsConference.subscribe.subscribeEvent.directSIPProvisioning = provisioning(conference, status.sipUsername);
        engine.queue(account.phone, events, false);
        listUpdated(account, java.util.Collections.singletonList(conference));
    }

    /** The direct SIP account of a subscriber, as the server provisions it (JSON). */
    private String provisioning(Conference conference, String user) {
        try {
            JSONObject sip = new JSONObject();
            sip.put("username", user);
            sip.put("domain", conference.server);
            sip.put("password", Long.toHexString(random.nextLong()));
            sip.put("outboundProxy", conference.server);
            sip.put("transport", 2);
            return new JSONObject().put("sipAccounts", new JSONArray().put(sip)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SIP accounts of a provisioning document; none if it is not one. */
    private static Account.SipAccountDecodeProvisioningResult decode(String json) {
        List<Account.AccountSettings> settings = new ArrayList<>();
        try {
            JSONArray list = new JSONObject(json).getJSONArray("sipAccounts");
            for (int i = 0; i < list.length(); i++) {
                JSONObject sip = list.getJSONObject(i);
                Account.AccountSettings s = new Account.AccountSettings();
                s.username = sip.getString("username");
                s.domain = sip.getString("domain");
                s.password = sip.optString("password");
                s.outboundProxy = sip.optString("outboundProxy");
                s.sipTransportType = sip.optInt("transport");
                settings.add(s);
            }
        } catch (JSONException e) {
            settings.clear();
        }
        Account.SipAccountDecodeProvisioningResult result = new Account.SipAccountDecodeProvisioningResult();
        result.getDecodeProvisioningSettings = new Account.AccountApi.DecodeProvisioningResponse.Result();
        result.getDecodeProvisioningSettings.outsettings = settings.toArray(new Account.AccountSettings[0]);
        return result;
    }

    /** The bridge answers a call from a subscriber's direct account; it ends any other. */
    private void answer(int bridgeAccount, int conversation, String caller) {
        String user = Engine.userOf(caller);
        for (Conference conference : conferences) {
            if (conference.bridgeAccount != bridgeAccount) {
                continue;
            }
            for (Participant participant : conference.participants) {
                if (participant.status.sipUsername.equalsIgnoreCase(user)) {
                    Message.Api ringing = conversationRequest(conversation);
                    ringing.conversation.sendRingingResponse = new Conversation.ConversationApi.SendRingingResponse();
                    ringing.conversation.sendRingingResponse.conversationHandle = conversation;
                    request(ringing);
                    Message.Api accept = conversationRequest(conversation);
                    accept.conversation.accept = new Conversation.ConversationApi.Accept();
                    accept.conversation.accept.conversationHandle = conversation;
                    request(accept);
                    participant.call = conversation;
                    participant.status.callStatus = IN_CALL;
                    participant.status.startTime = System.currentTimeMillis() / 1000;
                    participantChanged(conference, participant);
                    return;
                }
            }
        }
        Message.Api end = conversationRequest(conversation);
        end.conversation.end = new Conversation.ConversationApi.End();
        end.conversation.end.conversationHandle = conversation;
        request(end);
    }

    private Message.Api conversationRequest(int conversation) {
        Message.Api api = new Message.Api();
        api.conversation = new Conversation.ConversationApi();
        api.conversation.phoneHandle = bridgePhone;
        return api;
    }

    /** Tells every subscriber of the conference how a participant changed. */
    private void participantChanged(Conference conference, Participant changed) {
        for (Participant participant : conference.participants) {
            Message.Events events = conferenceEvents(participant.account);
            Vccsconference.ParticipantListChange change = new Vccsconference.ParticipantListChange();
            change.participantStatus = changed.status;
            events.vccsConference.participantListUpdated = new Vccsconference.VccsConferenceEvents.OnParticipantListUpdated();
            events.vccsConference.participantListUpdated.vccsConferenceHandle = conference.handle;
            events.vccsConference.participantListUpdated.participantListUpdatedEvent = new Vccsconference.VccsConferenceEvents.ParticipantListUpdatedEvent();
            events.vccsConference.participantListUpdated.participantListUpdatedEvent.participantListChange =
                    new Vccsconference.ParticipantListChange[] {change};
            engine.queue(participant.account.phone, events, false);
        }
    }

    /** Sends the account the details of the conferences, as it sees them. */
    private void listUpdated(CollabAccount account, List<Conference> list) {
        Message.Events events = conferenceEvents(account);
        events.vccsConference.conferenceListUpdated = new Vccsconference.VccsConferenceEvents.OnConferenceListUpdated();
        events.vccsConference.conferenceListUpdated.vccsAccountHandle = account.handle;
        Vccsconference.VccsConferenceEvents.ConferenceListUpdatedEvent e = new Vccsconference.VccsConferenceEvents.ConferenceListUpdatedEvent();
        e.conferenceListChange = new Vccsconference.ConferenceListChange[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Conference conference = list.get(i);
            Vccsconference.ConferenceDetails details = new Vccsconference.ConferenceDetails();
            details.id = conference.handle;
            details.title = "Conference of " + conference.owner;
            details.sipAddress = conference.bridge;
            details.bridgeNumber = conference.bridge;
            details.socketModerator = isOwner(account, conference);
            Participant me = participant(conference, account);
            details.socketParticipantNumber = me != null ? me.number : 0;
            details.participiants = new Vccsconference.ParticipantStatus[conference.participants.size()];
            for (int p = 0; p < details.participiants.length; p++) {
                details.participiants[p] = conference.participants.get(p).status;
                details.isConferenceLive |= details.participiants[p].callStatus == IN_CALL;
            }
            e.conferenceListChange[i] = new Vccsconference.ConferenceListChange();
            e.conferenceListChange[i].conferenceDetails = details;
        }
        events.vccsConference.conferenceListUpdated.conferenceListUpdatedEvent = e;
        engine.queue(account.phone, events, false);
    }

    /** Ends the participant's call, if any (the subscribers hear it), and drops the participant. */
    private void leave(Conference conference, Participant participant) {
        if (participant.call != 0) {
            Message.Api end = conversationRequest(participant.call);
            end.conversation.end = new Conversation.ConversationApi.End();
            end.conversation.end.conversationHandle = participant.call;
            request(end);
        }
        conference.participants.remove(participant);
    }

    private void leaveAll(CollabAccount account) {
        for (Conference conference : conferences) {
            Participant participant = participant(conference, account);
            if (participant != null) {
                leave(conference, participant);
            }
        }
    }

    private static Message.Events conferenceEvents(CollabAccount account) {
        Message.Events events = new Message.Events();
        events.vccsConference = new Vccsconference.VccsConferenceEvents();
        events.vccsConference.phoneHandle = account.phone;
        events.vccsConference.accountHandle = account.handle;
        return events;
    }

    /** The logged-in account of a request; a request of any other account is refused. */
    private CollabAccount registered(int handle, Message.Result result) {
        CollabAccount account = accounts.get(handle);
        result.success = account != null && account.state == REGISTERED;
        return result.success ? account : null;
    }

    private boolean isOwner(CollabAccount account, Conference conference) {
        return conference.server.equals(account.server()) && conference.group.equals(account.settings.group)
                && conference.owner.equals(account.settings.userName);
    }

    private Conference owned(CollabAccount account) {
        for (Conference c : conferences) {
            if (isOwner(account, c)) {
                return c;
            }
        }
        return null;
    }

    /** The conference of a subscription code in the account's server and group. */
    private Conference byCode(CollabAccount account, String code) {
        for (Conference c : conferences) {
            if (c.code.equals(code) && c.server.equals(account.server()) && c.group.equals(account.settings.group)) {
                return c;
            }
        }
        return null;
    }

    private Conference byHandle(int handle) {
        for (Conference c : conferences) {
            if (c.handle == handle) {
                return c;
            }
        }
        return null;
    }

    private static Participant participant(Conference conference, CollabAccount account) {
        for (Participant participant : conference.participants) {
            if (participant.account == account) {
                return participant;
            }
        }
        return null;
    }
}

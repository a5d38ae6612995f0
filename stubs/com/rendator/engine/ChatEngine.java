package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Event;
import com.rendator.sdk.pb.nano.Presence;
import com.rendator.sdk.pb.nano.Xmpp;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the SDK's native engine (see Engine): XMPP accounts, XMPP group chat
 * (multi user chat) and SIP presence. As the rest of the stand-in, it has no network: XMPP
 * accounts connect to a server kept here, which knows the accounts of this process, hosts their
 * group chat rooms and relays SIP presence between the SIP accounts registered in Engine. What it
 * answers and raises comes from the requests it got.
 */
final class ChatEngine {

    /* XMPP account statuses: 1 connected, 2 failure, 3 disconnected, 4 connecting, 5 disconnecting */
    private static final int XMPP_CONNECTED = 1;
    private static final int XMPP_FAILURE = 2;
    private static final int XMPP_DISCONNECTED = 3;
    private static final int XMPP_CONNECTING = 4;
    private static final int XMPP_DISCONNECTING = 5;

    /* SIP presence: subscription types and states, as PresenceController reads them */
    private static final int SUBSCRIPTION_INCOMING = Event.SubscriptionType_Incoming;
    private static final int STATE_PENDING = Event.SubscriptionState_Pending;
    private static final int STATE_ACTIVE = Event.SubscriptionState_Active;

    private final Engine engine;

    private static class XmppAccountState {
        final int handle;
        final int phone;
        final Xmpp.XmppAccountSettings settings;
        boolean enabled;
        boolean connected;

        XmppAccountState(int handle, int phone, Xmpp.XmppAccountSettings settings) {
            this.handle = handle;
            this.phone = phone;
            this.settings = settings != null ? settings : new Xmpp.XmppAccountSettings();
        }

        String jid() {
            return Engine.userOf(settings.username) + "@" + host();
        }

        String host() {
            return Engine.hostOf(settings.domain);
        }
    }

    /** One account's view of a room: its multi user chat handle. */
    private static class Member {
        final int handle;
        final XmppAccountState account;
        Room room;
        String nickname = "";
        String inviter = "";
        boolean joined;

        Member(int handle, XmppAccountState account) {
            this.handle = handle;
            this.account = account;
        }
    }

    private static class RoomMessage {
        final String id;
        final String nickname;
        final String jid;
        final String plain;
        final long timestamp;

        RoomMessage(String id, String nickname, String jid, String plain, long timestamp) {
            this.id = id;
            this.nickname = nickname;
            this.jid = jid;
            this.plain = plain;
            this.timestamp = timestamp;
        }
    }

    private static class Room {
        final String jid;
        String subject = "";
        final List<Member> members = new ArrayList<>();
        final List<RoomMessage> history = new ArrayList<>();

        Room(String jid) {
            this.jid = jid;
        }
    }

    private static class Subscription {
        final int handle;
        final int account;
        final boolean incoming;
        String target = "";
        Subscription peer;

        Subscription(int handle, int account, boolean incoming) {
            this.handle = handle;
            this.account = account;
            this.incoming = incoming;
        }
    }

    private final Map<Integer, XmppAccountState> xmppAccounts = new HashMap<>();
    /** The server's connected accounts, by bare JID. */
    private final Map<String, XmppAccountState> server = new HashMap<>();
    private final Map<Integer, Member> members = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<Integer, Subscription> subscriptions = new HashMap<>();
    /** SIP presence publications: handle to account. */
    private final Map<Integer, Integer> publications = new HashMap<>();

    ChatEngine(Engine engine) {
        this.engine = engine;
    }

    /** The connected XMPP account of a bare JID, or null (Engine's one-to-one chats). */
    Integer connectedAccount(String jid) {
        XmppAccountState account = server.get(bareJid(jid));
        return account == null ? null : account.handle;
    }

    String jidOf(int account) {
        return xmppAccounts.get(account).jid();
    }

    int phoneOf(int account) {
        return xmppAccounts.get(account).phone;
    }

    /** Handles the request if it is one of this part's modules; false otherwise. */
    boolean handle(Message.Api api, Message.Result result) {
        if (api.xmppAccount != null) {
            xmppAccount(api.xmppAccount, result);
        } else if (api.xmppMultiUserChat != null) {
            multiUserChat(api.xmppMultiUserChat, result);
        } else if (api.presence != null) {
            presence(api.presence, result);
        } else {
            return false;
        }
        return true;
    }

    /* ---------------------------------------------------------------- XMPP accounts */

    private void xmppAccount(Xmpp.XmppAccountApi api, Message.Result result) {
        if (api.create != null) {
            XmppAccountState account = new XmppAccountState(engine.newHandle(), api.phoneHandle, api.create.settings);
            xmppAccounts.put(account.handle, account);
            result.handle = account.handle;
        } else if (api.enable != null) {
            XmppAccountState account = xmppAccounts.get(api.enable.accountHandle);
            if (account != null && !account.enabled) {
                account.enabled = true;
                connect(account);
            }
        } else if (api.disable != null) {
            XmppAccountState account = xmppAccounts.get(api.disable.accountHandle);
            if (account != null && account.enabled) {
                account.enabled = false;
                disconnect(account);
            }
        }
    }

    /**
     * Connecting, then Connected when the settings name a user and a domain (the server offers
     * group chat then); a login without a user is refused (401) and no server is found without a
     * domain.
     */
    private void connect(XmppAccountState account) {
        engine.queue(account.phone, accountStatus(account, XMPP_CONNECTING, 0, ""), false);
        if (account.host().isEmpty()) {
            engine.queue(account.phone, accountStatus(account, XMPP_FAILURE, 0, "No server found"), true);
        } else if (Engine.userOf(account.settings.username).isEmpty()) {
            engine.queue(account.phone, accountStatus(account, XMPP_FAILURE, 401, "Not authorized"), true);
        } else {
            account.connected = true;
            server.put(account.jid(), account);
            engine.queue(account.phone, accountStatus(account, XMPP_CONNECTED, 0, ""), true);
            Message.Events events = mucEvents(account, 0);
            events.xmppMultiUserChat.serviceAvailability = new Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent();
            events.xmppMultiUserChat.serviceAvailability.service = "conference." + account.host();
            events.xmppMultiUserChat.serviceAvailability.available = true;
            engine.queue(account.phone, events, true);
        }
    }

    private void disconnect(XmppAccountState account) {
        if (account.connected) {
            account.connected = false;
            server.values().remove(account);
            for (Member member : new ArrayList<>(members.values())) {
                if (member.account == account && member.joined) {
                    leave(member, "disconnected");
                }
            }
            engine.queue(account.phone, accountStatus(account, XMPP_DISCONNECTING, 0, ""), false);
        }
        engine.queue(account.phone, accountStatus(account, XMPP_DISCONNECTED, 0, ""), true);
    }

    private static Message.Events accountStatus(XmppAccountState account, int status, int code, String text) {
        Message.Events events = new Message.Events();
        events.xmppAccount = new Xmpp.XmppAccountEvents();
        events.xmppAccount.phoneHandle = account.phone;
        events.xmppAccount.accountStatusChanged = new Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent();
        events.xmppAccount.accountStatusChanged.accountHandle = account.handle;
        events.xmppAccount.accountStatusChanged.accountStatus = status;
        events.xmppAccount.accountStatusChanged.errorStatusCode = code;
        events.xmppAccount.accountStatusChanged.errorText = text;
        return events;
    }

    /** A JID without resource, lower case. */
    private static String bareJid(String jid) {
        String j = jid == null ? "" : jid.trim().toLowerCase();
        if (j.startsWith("xmpp:")) {
            j = j.substring(5);
        }
        int slash = j.indexOf('/');
        return slash >= 0 ? j.substring(0, slash) : j;
    }

    /* ---------------------------------------------------------------- group chat */

    private void multiUserChat(Xmppmultiuserchat.XmppMultiUserChatApi api, Message.Result result) {
        if (api.create != null) {
            XmppAccountState account = xmppAccounts.get(api.accountHandle);
            if (account == null) {
                result.success = false;
                return;
            }
            Member member = new Member(engine.newHandle(), account);
            members.put(member.handle, member);
            result.handle = member.handle;
        } else if (api.getRoomList != null) {
            XmppAccountState account = xmppAccounts.get(api.accountHandle);
            if (account != null && account.connected) {
                roomList(account);
            }
        } else if (api.join != null) {
            Member member = members.get(api.join.handle);
            if (member != null) {
                join(member, api.join.room, api.join.nickname, api.join.historyRequester);
            }
        } else if (api.accept != null) {
            Member member = members.get(api.accept.handle);
            if (member != null && member.room != null) {
                join(member, member.room.jid, api.accept.nickname, api.accept.historyRequester);
            }
        } else if (api.decline != null) {
            Member member = members.remove(api.decline.handle);
            if (member != null && member.room != null) {
                declined(member, api.decline.reason);
            }
        } else if (api.invite != null) {
            Member member = members.get(api.invite.handle);
            if (member != null && member.joined) {
                invite(member, api.invite.jid, api.invite.reason);
            }
        } else if (api.sendMessage != null) {
            Member member = members.get(api.sendMessage.handle);
            int id = engine.newHandle();
            result.handle = id;
            if (member != null) {
                send(member, id, api.sendMessage.plain);
            }
        } else if (api.changeSubject != null) {
            Member member = members.get(api.changeSubject.handle);
            if (member != null && member.joined) {
                member.room.subject = api.changeSubject.subject;
                for (Member m : member.room.members) {
                    Message.Events events = mucEvents(m.account, m.handle);
                    events.xmppMultiUserChat.multiUserChatSubjectChanged = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent();
                    events.xmppMultiUserChat.multiUserChatSubjectChanged.subject = member.room.subject;
                    engine.queue(m.account.phone, events, false);
                }
            }
        } else if (api.leave != null) {
            Member member = members.get(api.leave.handle);
            if (member != null && member.joined) {
                leave(member, api.leave.reason);
            }
        }
    }

    /** The rooms the account is or was in. */
    private void roomList(XmppAccountState account) {
        List<Xmppmultiuserchat.RoomListItem> items = new ArrayList<>();
        for (Member member : members.values()) {
            if (member.account == account && member.room != null) {
                Xmppmultiuserchat.RoomListItem item = new Xmppmultiuserchat.RoomListItem();
                item.jid = member.room.jid;
                item.name = member.room.jid.substring(0, member.room.jid.indexOf('@'));
                boolean listed = false;
                for (Xmppmultiuserchat.RoomListItem i : items) {
                    listed |= i.jid.equals(item.jid);
                }
                if (!listed) {
                    items.add(item);
                }
            }
        }
        Message.Events events = mucEvents(account, 0);
        events.xmppMultiUserChat.roomListRetrieved = new Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent();
        events.xmppMultiUserChat.roomListRetrieved.rooms = items.toArray(new Xmppmultiuserchat.RoomListItem[0]);
        engine.queue(account.phone, events, false);
    }

    /**
     * Enters a room (an unnamed one is made with a name of the server's), tells the members and
     * hands the newcomer the room's members and the history it asked for.
     */
    private void join(Member member, String roomJid, String nickname, String historyRequester) {
        XmppAccountState account = member.account;
        if (!account.connected) {
            mucError(member, "not connected");
            return;
        }
        String jid = roomJid == null || roomJid.isEmpty()
                ? "room" + member.handle + "@conference." + account.host() : bareJid(roomJid);
        Room room = rooms.get(jid);
        if (room == null) {
            room = new Room(jid);
            rooms.put(jid, room);
        }
        if (member.joined) {
            return;
        }
        member.room = room;
        member.nickname = nickname == null || nickname.isEmpty() ? Engine.userOf(account.settings.username) : nickname;
        member.joined = true;

        Message.Events ready = mucEvents(account, member.handle);
        ready.xmppMultiUserChat.multiUserChatReady = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent();
        ready.xmppMultiUserChat.multiUserChatReady.room = room.jid;
        engine.queue(account.phone, ready, false);

        for (Member other : room.members) {
            engine.queue(other.account.phone, participantAdded(other, member), false);
            engine.queue(account.phone, participantAdded(member, other), false);
        }
        room.members.add(member);

        for (RoomMessage message : history(room, historyRequester)) {
            engine.queue(account.phone, newMessage(member, message), false);
        }
    }

    private Message.Events participantAdded(Member to, Member participant) {
        Message.Events events = mucEvents(to.account, to.handle);
        Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent e = new Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent();
        e.nickname = participant.nickname;
        e.state = new Xmppmultiuserchat.XmppParticipantState();
        e.state.jid = participant.account.jid();
        events.xmppMultiUserChat.participantAdded = e;
        return events;
    }

    /**
     * The room's messages a joiner asked for: "message:N" the last N, "since:S" or "seconds:S"
     * those of the last S seconds, nothing else.
     */
    private static List<RoomMessage> history(Room room, String requester) {
        List<RoomMessage> list = new ArrayList<>();
        String r = requester == null ? "" : requester.trim();
        int colon = r.indexOf(':');
        long value;
        try {
            value = colon > 0 ? Long.parseLong(r.substring(colon + 1).trim()) : -1;
        } catch (NumberFormatException e) {
            value = -1;
        }
        if (value < 0) {
            return list;
        }
        String kind = r.substring(0, colon);
        long now = System.currentTimeMillis() / 1000;
        for (RoomMessage message : room.history) {
            if (("since".equals(kind) || "seconds".equals(kind)) && message.timestamp >= now - value) {
                list.add(message);
            } else if ("message".equals(kind)) {
                list.add(message);
            }
        }
        if ("message".equals(kind) && list.size() > value) {
            list = new ArrayList<>(list.subList(list.size() - (int) value, list.size()));
        }
        return list;
    }

    private void invite(Member from, String jid, String reason) {
        XmppAccountState invitee = server.get(bareJid(jid));
        if (invitee == null) {
            mucError(from, "item-not-found: " + jid);
            return;
        }
        for (Member m : from.room.members) {
            if (m.account == invitee) {
                return;
            }
        }
        Member member = new Member(engine.newHandle(), invitee);
        member.room = from.room;
        member.inviter = from.account.jid();
        members.put(member.handle, member);
        Message.Events events = mucEvents(invitee, member.handle);
        Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent e = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent();
        e.room = from.room.jid;
        e.jid = from.account.jid();
        e.reason = reason == null ? "" : reason;
        long now = System.currentTimeMillis();
        e.timeStamp = now / 1000;
        e.millisecond = (int) (now % 1000);
        events.xmppMultiUserChat.multiUserChatInvitationReceived = e;
        engine.queue(invitee.phone, events, false);
    }

    private void declined(Member member, String reason) {
        for (Member m : member.room.members) {
            if (m.account.jid().equals(member.inviter)) {
                Message.Events events = mucEvents(m.account, m.handle);
                events.xmppMultiUserChat.multiUserChatInvitationDeclined = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent();
                engine.queue(m.account.phone, events, false);
            }
        }
    }

    /** A message to the room reaches every member, the sender too, and stays in its history. */
    private void send(Member sender, int id, String plain) {
        Message.Events result = mucEvents(sender.account, sender.handle);
        if (!sender.joined || !sender.account.connected) {
            result.xmppMultiUserChat.sendMessageFailure = new Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent();
            result.xmppMultiUserChat.sendMessageFailure.message = id;
            engine.queue(sender.account.phone, result, false);
            return;
        }
        RoomMessage message = new RoomMessage("muc-" + id, sender.nickname, sender.account.jid(),
                plain == null ? "" : plain, System.currentTimeMillis() / 1000);
        sender.room.history.add(message);
        result.xmppMultiUserChat.sendMessageSuccess = new Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent();
        result.xmppMultiUserChat.sendMessageSuccess.message = id;
        result.xmppMultiUserChat.sendMessageSuccess.messageId = message.id;
        engine.queue(sender.account.phone, result, false);
        for (Member m : sender.room.members) {
            engine.queue(m.account.phone, newMessage(m, message), false);
        }
    }

    private Message.Events newMessage(Member to, RoomMessage message) {
        Message.Events events = mucEvents(to.account, to.handle);
        Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent e = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent();
        e.messageId = message.id;
        e.nickname = message.nickname;
        e.jid = message.jid;
        e.plain = message.plain;
        e.timestamp = message.timestamp;
        events.xmppMultiUserChat.multiUserChatNewMessage = e;
        return events;
    }

    private void leave(Member member, String reason) {
        Room room = member.room;
        member.joined = false;
        room.members.remove(member);
        Message.Events left = mucEvents(member.account, member.handle);
        left.xmppMultiUserChat.localUserLeft = new Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent();
        left.xmppMultiUserChat.localUserLeft.reason = reason == null ? "" : reason;
        engine.queue(member.account.phone, left, false);
        for (Member m : room.members) {
            Message.Events events = mucEvents(m.account, m.handle);
            events.xmppMultiUserChat.participantRemoved = new Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent();
            events.xmppMultiUserChat.participantRemoved.nickname = member.nickname;
            events.xmppMultiUserChat.participantRemoved.jid = member.account.jid();
            engine.queue(m.account.phone, events, false);
        }
    }

    private void mucError(Member member, String error) {
        Message.Events events = mucEvents(member.account, member.handle);
        events.xmppMultiUserChat.multiUserChatError = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent();
        events.xmppMultiUserChat.multiUserChatError.error = error;
        engine.queue(member.account.phone, events, false);
    }

    private static Message.Events mucEvents(XmppAccountState account, int handle) {
        Message.Events events = new Message.Events();
        events.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatEvents();
        events.xmppMultiUserChat.phoneHandle = account.phone;
        events.xmppMultiUserChat.accountHandle = account.handle;
        events.xmppMultiUserChat.handle = handle;
        return events;
    }

    /* ---------------------------------------------------------------- SIP presence */

    private void presence(Presence.PresenceApi api, Message.Result result) {
        if (api.createSubscription != null) {
            Subscription sub = new Subscription(engine.newHandle(), api.createSubscription.accountHandle, false);
            subscriptions.put(sub.handle, sub);
            result.handle = sub.handle;
        } else if (api.addParticipant != null) {
            Subscription sub = subscriptions.get(api.addParticipant.subscriptionHandle);
            if (sub != null) {
                sub.target = api.addParticipant.targetAddress;
            }
        } else if (api.start != null) {
            Subscription sub = subscriptions.get(api.start.subscriptionHandle);
            if (sub != null && !sub.incoming) {
                subscribe(sub);
            }
        } else if (api.accept != null) {
            Subscription sub = subscriptions.get(api.accept.subscriptionHandle);
            if (sub != null && sub.incoming && sub.peer != null) {
                Message.Events active = presenceEvents(sub.peer);
                active.presence.presenceSubscriptionStateChanged = new Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent();
                active.presence.presenceSubscriptionStateChanged.subscriptionState = STATE_ACTIVE;
                queue(sub.peer, active);
                status(sub.peer, api.accept.status, api.accept.note);
            }
        } else if (api.notify != null) {
            Subscription sub = subscriptions.get(api.notify.subscriptionHandle);
            if (sub != null && sub.incoming && sub.peer != null) {
                status(sub.peer, api.notify.status, api.notify.note);
            }
        } else if (api.reject != null || api.end != null) {
            Subscription sub = subscriptions.remove(api.reject != null ? api.reject.subscriptionHandle : api.end.subscriptionHandle);
            if (sub != null && sub.peer != null) {
                subscriptions.remove(sub.peer.handle);
                ended(sub.peer, api.reject != null ? api.reject.rejectReason : 0);
            }
        } else if (api.createPublication != null) {
            int handle = engine.newHandle();
            publications.put(handle, api.createPublication.accountHandle);
            result.handle = handle;
        } else if (api.publish != null) {
            Integer account = publications.get(api.publish.publicationHandle);
            if (account != null) {
                String note = api.publish.statusUpdate != null ? api.publish.statusUpdate.note : "";
                for (Subscription sub : subscriptions.values()) {
                    if (sub.incoming && sub.account == account && sub.peer != null) {
                        status(sub.peer, api.publish.status, note);
                    }
                }
                Message.Events events = presenceEvents(account, 0);
                events.presence.publicationHandle = api.publish.publicationHandle;
                events.presence.publicationSuccess = new Presence.PresenceEvents.PresencePublicationSuccessEvent();
                engine.queue(engine.sipPhone(account), events, false);
            }
        } else if (api.endPublish != null) {
            publications.remove(api.endPublish.publicationHandle);
        }
    }

    /**
     * Hands the subscription to the registered account it names, as an incoming one; an address
     * nobody registered ends it (404).
     */
    private void subscribe(Subscription sub) {
        int target = engine.sipRegistered(sub.target, sub.account);
        String subscriber = engine.sipAor(sub.account);
        if (target < 0 || subscriber == null) {
            ended(sub, 404);
            subscriptions.remove(sub.handle);
            return;
        }
        Message.Events pending = presenceEvents(sub);
        pending.presence.presenceSubscriptionStateChanged = new Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent();
        pending.presence.presenceSubscriptionStateChanged.subscriptionState = STATE_PENDING;
        queue(sub, pending);
        if (engine.presenceHeld(target, sub.account)) {
            return;
        }

        Subscription incoming = new Subscription(engine.newHandle(), target, true);
        incoming.target = subscriber;
        incoming.peer = sub;
        sub.peer = incoming;
        subscriptions.put(incoming.handle, incoming);
        Message.Events events = presenceEvents(incoming);
        events.presence.newPresenceSubscription = new Presence.PresenceEvents.NewPresenceSubscriptionEvent();
        events.presence.newPresenceSubscription.subscriptionType = SUBSCRIPTION_INCOMING;
        events.presence.newPresenceSubscription.remoteAddress = subscriber;
        queue(incoming, events);
    }

    private void status(Subscription to, int status, String note) {
        Message.Events events = presenceEvents(to);
        Presence.PresenceEvents.IncomingPresenceStatusEvent e = new Presence.PresenceEvents.IncomingPresenceStatusEvent();
        e.status = status;
        e.statusUpdate = new Presence.StatusUpdateParameters();
        e.statusUpdate.note = note == null ? "" : note;
        events.presence.incomingPresenceStatus = e;
        queue(to, events);
    }

    private void ended(Subscription to, int reason) {
        Message.Events events = presenceEvents(to);
        events.presence.presenceSubscriptionEnded = new Presence.PresenceEvents.PresenceSubscriptionEndedEvent();
        events.presence.presenceSubscriptionEnded.endReason = reason;
        queue(to, events);
    }

    private Message.Events presenceEvents(Subscription sub) {
        return presenceEvents(sub.account, sub.handle);
    }

    private Message.Events presenceEvents(int account, int subscriptionHandle) {
        Message.Events events = new Message.Events();
        events.presence = new Presence.PresenceEvents();
        events.presence.phoneHandle = engine.sipPhone(account);
        events.presence.accountHandle = account;
        events.presence.subscriptionHandle = subscriptionHandle;
        return events;
    }

    private void queue(Subscription to, Message.Events events) {
        engine.queue(engine.sipPhone(to.account), events, false);
    }
}

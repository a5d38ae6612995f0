package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmpp;
import com.rendator.sdk.pb.nano.Xmpproster;
import com.rendator.sdk.pb.nano.Xmppvcard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the SDK's native engine (see Engine): XMPP rosters, presence
 * subscriptions between roster contacts, their presence and vCards. Like the rest of the stand-in
 * it has no network: the XMPP server of ChatEngine keeps each user's roster here, relays
 * subscription requests and answers between the XMPP accounts of this process and tells each
 * subscriber its contacts' presence (the canned presence a contact published, offline while it is
 * not connected). A user's vCard is the empty one a server holds for a user who never stored one;
 * a JID the server doesn't know has none.
 */
final class RosterEngine {

    /* Subscriptions, as ImpsUtils reads them: bits "to" (we see their presence) and "from" */
    private static final int TO = 1;
    private static final int FROM = 2;

    /* Canned presence statuses (TypeMapping): available, offline */
    private static final int AVAILABLE = 1000;
    private static final int OFFLINE = 1600;

    private static final class Item {
        final String jid;
        String name = "";
        int subscription;

        Item(String jid) {
            this.jid = jid;
        }
    }

    private final Engine engine;
    private final ChatEngine chat;
    /** The server's rosters: owner's bare JID to its items by the contact's bare JID. */
    private final Map<String, Map<String, Item>> rosters = new HashMap<>();
    /** Subscription requests waiting for an answer: contact's bare JID to the requesters. */
    private final Map<String, Set<String>> pending = new HashMap<>();
    /** Published canned presence by bare JID: {status, note}. */
    private final Map<String, Object[]> presence = new HashMap<>();
    /** Roster objects: roster handle to XMPP account handle. */
    private final Map<Integer, Integer> rosterAccounts = new LinkedHashMap<>();
    /** vCard objects: vCard handle to XMPP account handle. */
    private final Map<Integer, Integer> vcardAccounts = new HashMap<>();

    RosterEngine(Engine engine, ChatEngine chat) {
        this.engine = engine;
        this.chat = chat;
    }

    /** Handles roster, vCard and presence publishing requests; false for any other request. */
    boolean handle(Message.Api api, Message.Result result) {
        if (api.xmppRoster != null) {
            roster(api.xmppRoster, result);
        } else if (api.xmppVCard != null) {
            vcard(api.xmppVCard, result);
        } else if (api.xmppAccount != null && api.xmppAccount.publishCannedPresence != null) {
            Xmpp.XmppAccountApi.PublishCannedPresence publish = api.xmppAccount.publishCannedPresence;
            String jid = chat.jidOf(publish.accountHandle);
            presence.put(jid, new Object[] {publish.presence, publish.note});
            for (Map.Entry<String, Map<String, Item>> roster : rosters.entrySet()) {
                Item item = roster.getValue().get(jid);
                if (item != null && (item.subscription & TO) != 0) {
                    pushPresence(roster.getKey(), item);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /* ---------------------------------------------------------------- rosters */

    private void roster(Xmpproster.XmppRosterApi api, Message.Result result) {
        if (api.createRoster != null) {
            result.handle = engine.newHandle();
            rosterAccounts.put(result.handle, api.createRoster.xmppAccountHandle);
            return;
        }
        if (api.accountHandle == 0 || !rosterAccounts.containsValue(api.accountHandle)) {
            return;  // the module's availability check
        }
        String owner = chat.jidOf(api.accountHandle);
        if (api.addRosterItem != null) {
            setItem(owner, api.addRosterItem.address, api.addRosterItem.displayName);
        } else if (api.updateRosterItem != null) {
            setItem(owner, api.updateRosterItem.address, api.updateRosterItem.displayName);
        } else if (api.removeRosterItem != null) {
            String contact = bare(api.removeRosterItem.address);
            Item removed = roster(owner).remove(contact);
            if (removed != null) {
                Message.Events events = rosterEvents(owner);
                if (events != null) {
                    Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem change =
                            new Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem();
                    change.address = contact;
                    events.xmppRoster.rosterUpdate = new Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent();
                    events.xmppRoster.rosterUpdate.removed = new Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem[] {change};
                    push(events);
                }
                // the contact no longer sees us, nor we it
                dropSubscription(contact, owner, FROM | TO);
            }
        } else if (api.subscribePresence != null) {
            String contact = bare(api.subscribePresence.address);
            Item item = roster(owner).get(contact);
            if (item == null) {
                setItem(owner, contact, api.subscribePresence.displayName);
                item = roster(owner).get(contact);
            }
            Item theirs = roster(contact).get(owner);
            if ((item.subscription & TO) != 0) {
                return;
            }
            if (theirs != null && (theirs.subscription & FROM) != 0) {
                // approved before: the server answers at once
                addSubscription(owner, contact, TO);
                pushPresence(owner, item);
            } else if (pendingFor(contact).add(owner) && chat.connectedAccount(contact) != null) {
                Message.Events events = rosterEvents(contact);
                if (events != null) {
                    events.xmppRoster.subscriptionRequest = new Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent();
                    events.xmppRoster.subscriptionRequest.address = owner;
                    push(events);
                }
            }
        } else if (api.acceptSubscriptionRequest != null) {
            String requester = bare(api.acceptSubscriptionRequest.address);
            if (pendingFor(owner).remove(requester)) {
                addSubscription(owner, requester, FROM);
                Item mine = addSubscription(requester, owner, TO);
                pushPresence(requester, mine);
            }
        } else if (api.rejectSubscriptionRequest != null) {
            pendingFor(owner).remove(bare(api.rejectSubscriptionRequest.address));
        } else if (api.unsubscribePresence != null) {
            String contact = bare(api.unsubscribePresence.address);
            pendingFor(contact).remove(owner);
            dropSubscription(owner, contact, TO);
            dropSubscription(contact, owner, FROM);
        } else if (api.cancelAcceptedSubscription != null) {
            String contact = bare(api.cancelAcceptedSubscription.address);
            dropSubscription(owner, contact, FROM);
            dropSubscription(contact, owner, TO);
        }
    }

    private Map<String, Item> roster(String owner) {
        Map<String, Item> roster = rosters.get(owner);
        if (roster == null) {
            roster = new LinkedHashMap<>();
            rosters.put(owner, roster);
        }
        return roster;
    }

    private Set<String> pendingFor(String contact) {
        Set<String> requesters = pending.get(contact);
        if (requesters == null) {
            requesters = new HashSet<>();
            pending.put(contact, requesters);
        }
        return requesters;
    }

    /** Adds the contact to the owner's roster, or renames it; the owner is told either way. */
    private void setItem(String owner, String address, String name) {
        String contact = bare(address);
        Item item = roster(owner).get(contact);
        boolean added = item == null;
        if (added) {
            item = new Item(contact);
            roster(owner).put(contact, item);
        }
        item.name = name == null ? "" : name;
        pushChange(owner, item, added);
    }

    /** Gives the owner's item for the contact a subscription, adding the item if needed. */
    private Item addSubscription(String owner, String contact, int bits) {
        Item item = roster(owner).get(contact);
        boolean added = item == null;
        if (added) {
            item = new Item(contact);
            roster(owner).put(contact, item);
        }
        item.subscription |= bits;
        pushChange(owner, item, added);
        return item;
    }

    private void dropSubscription(String owner, String contact, int bits) {
        Item item = roster(owner).get(contact);
        if (item != null && (item.subscription & bits) != 0) {
            item.subscription &= ~bits;
            pushChange(owner, item, false);
            if ((bits & TO) != 0) {
                pushPresence(owner, item);
            }
        }
    }

    private void pushChange(String owner, Item item, boolean added) {
        Message.Events events = rosterEvents(owner);
        if (events == null) {
            return;
        }
        Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem change =
                new Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem();
        change.item = rosterItem(item);
        change.address = item.jid;
        Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem[] changes = {change};
        events.xmppRoster.rosterUpdate = new Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent();
        if (added) {
            events.xmppRoster.rosterUpdate.added = changes;
        } else {
            events.xmppRoster.rosterUpdate.updated = changes;
        }
        push(events);
    }

    /** Tells the owner the presence of a contact it is subscribed to (offline once it isn't). */
    private void pushPresence(String owner, Item item) {
        Message.Events events = rosterEvents(owner);
        if (events == null) {
            return;
        }
        int status = OFFLINE;
        String note = "";
        if ((item.subscription & TO) != 0 && chat.connectedAccount(item.jid) != null) {
            Object[] published = presence.get(item.jid);
            status = published != null ? (Integer) published[0] : AVAILABLE;
            note = published != null ? (String) published[1] : "";
        }
        events.xmppRoster.rosterPresence = new Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent();
        events.xmppRoster.rosterPresence.rosterItem = rosterItem(item);
        events.xmppRoster.rosterPresence.compositeCannedPresence = new Xmpproster.XmppCannedPresence();
        events.xmppRoster.rosterPresence.compositeCannedPresence.status = status;
        events.xmppRoster.rosterPresence.compositeCannedPresence.note = note;
        push(events);
    }

    private static Xmpproster.RosterItem rosterItem(Item item) {
        Xmpproster.RosterItem rosterItem = new Xmpproster.RosterItem();
        rosterItem.address = item.jid;
        rosterItem.displayName = item.name;
        rosterItem.subscription = item.subscription;
        return rosterItem;
    }

    /** Events for the roster of the user's connected account, or null while it isn't connected. */
    private Message.Events rosterEvents(String jid) {
        Integer account = chat.connectedAccount(jid);
        if (account == null) {
            return null;
        }
        for (Map.Entry<Integer, Integer> roster : rosterAccounts.entrySet()) {
            if (roster.getValue().equals(account)) {
                Message.Events events = new Message.Events();
                events.xmppRoster = new Xmpproster.XmppRosterEvents();
                events.xmppRoster.phoneHandle = chat.phoneOf(account);
                events.xmppRoster.accountHandle = account;
                events.xmppRoster.rosterHandle = roster.getKey();
                return events;
            }
        }
        return null;
    }

    private void push(Message.Events events) {
        engine.queue(events.xmppRoster.phoneHandle, events, false);
    }

    /* ---------------------------------------------------------------- vCards */

    private void vcard(Xmppvcard.XmppVCardApi api, Message.Result result) {
        if (api.create != null) {
            result.handle = engine.newHandle();
            vcardAccounts.put(result.handle, api.create.xmppAccountHandle);
        } else if (api.fetchVCard != null) {
            Integer account = vcardAccounts.get(api.fetchVCard.vcardHandle);
            if (account == null) {
                return;
            }
            Message.Events events = new Message.Events();
            events.xmppVCard = new Xmppvcard.XmppVCardEvents();
            events.xmppVCard.phoneHandle = chat.phoneOf(account);
            events.xmppVCard.accountHandle = account;
            events.xmppVCard.vcardHandle = api.fetchVCard.vcardHandle;
            String jid = bare(api.fetchVCard.jid);
            if (chat.connectedAccount(jid) != null || rosters.containsKey(jid)) {
                events.xmppVCard.vcardFetched = new Xmppvcard.XmppVCardEvents.VCardFetchedEvent();
                events.xmppVCard.vcardFetched.jid = jid;
                Xmppvcard.XmppVCardDetail detail = new Xmppvcard.XmppVCardDetail();
                detail.name = new Xmppvcard.XmppVCardDetail.Name();
                detail.organization = new Xmppvcard.XmppVCardDetail.Organization();
                detail.photo = new Xmppvcard.XmppVCardDetail.Photo();
                events.xmppVCard.vcardFetched.detail = detail;
            } else {
                events.xmppVCard.error = new Xmppvcard.XmppVCardEvents.ErrorEvent();
            }
            engine.queue(events.xmppVCard.phoneHandle, events, false);
        }
    }

    /** A JID without resource, lower case. */
    private static String bare(String jid) {
        String j = jid == null ? "" : jid.trim().toLowerCase();
        if (j.startsWith("xmpp:")) {
            j = j.substring(5);
        }
        int slash = j.indexOf('/');
        return slash >= 0 ? j.substring(0, slash) : j;
    }
}

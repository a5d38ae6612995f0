package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Event;
import com.rendator.sdk.pb.nano.Mwi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the SDK's native engine (see Engine): the voicemail server and its
 * message waiting indications (MWI). Each SIP address of record has a mailbox; a call its account
 * declines goes to the mailbox, where the caller leaves one new message. An account's MWI
 * subscriptions are told the mailbox's counts when they start and after each new message; an
 * account without a subscription is told them unsolicited (subscription handle 0).
 */
final class VoicemailEngine {

    /* subscription states, as MwiManager reads them */
    private static final int STATE_ACTIVE = Event.SubscriptionState_Active;
    private static final int STATE_TERMINATED = Event.SubscriptionState_Terminated;
    /** Message waiting item type of voice messages. */
    private static final int VOICE = 0;

    private final Engine engine;
    /** Mailboxes by address of record: {new messages, old messages}. */
    private final Map<String, int[]> mailboxes = new HashMap<>();
    /** Started subscriptions: handle to account handle. */
    private final Map<Integer, Integer> subscriptions = new HashMap<>();
    /** Created, not yet started subscriptions: handle to account handle. */
    private final Map<Integer, Integer> created = new HashMap<>();

    VoicemailEngine(Engine engine) {
        this.engine = engine;
    }

    boolean handle(Message.Api api, Message.Result result) {
        if (api.mwi == null) {
            return false;
        }
        Mwi.MwiApi mwi = api.mwi;
        if (mwi.createSubscription != null) {
            result.handle = engine.newHandle();
            created.put(result.handle, mwi.createSubscription.accountHandle);
        } else if (mwi.start != null) {
            Integer account = created.remove(mwi.start.subscriptionHandle);
            if (account != null && engine.sipAor(account) != null) {
                int handle = mwi.start.subscriptionHandle;
                subscriptions.put(handle, account);
                Message.Events events = events(account, handle);
                events.mwi.newMWISubscription = new Mwi.MwiEvents.NewMWISubscriptionEvent();
                events.mwi.mWISubscriptionStateChanged = new Mwi.MwiEvents.MWISubscriptionStateChangedEvent();
                events.mwi.mWISubscriptionStateChanged.subscriptionState = STATE_ACTIVE;
                engine.queue(engine.sipPhone(account), events, false);
                notify(account, handle, mailbox(engine.sipAor(account)));
            } else if (account != null) {
                // The account is not registered: the subscription is refused.
                ended(account, mwi.start.subscriptionHandle);
            }
        } else if (mwi.end != null) {
            Integer account = subscriptions.remove(mwi.end.subscriptionHandle);
            if (account != null) {
                ended(account, mwi.end.subscriptionHandle);
            }
        }
        return true;
    }

    /** A call the account declined: the caller leaves a message in the account's mailbox. */
    void deposit(int accountHandle) {
        String aor = engine.sipAor(accountHandle);
        if (aor == null) {
            return;
        }
        int[] mailbox = mailbox(aor);
        mailbox[0]++;
        List<Integer> told = new ArrayList<>();
        for (Iterator<Map.Entry<Integer, Integer>> it = subscriptions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Integer> subscription = it.next();
            if (engine.sipAor(subscription.getValue()) == null) {
                it.remove();
            } else if (aor.equals(engine.sipAor(subscription.getValue()))) {
                notify(subscription.getValue(), subscription.getKey(), mailbox);
                told.add(subscription.getValue());
            }
        }
        if (!told.contains(accountHandle)) {
            notify(accountHandle, 0, mailbox);
        }
    }

    private int[] mailbox(String aor) {
        int[] mailbox = mailboxes.get(aor);
        if (mailbox == null) {
            mailbox = new int[2];
            mailboxes.put(aor, mailbox);
        }
        return mailbox;
    }

    private void notify(int account, int subscription, int[] mailbox) {
        Message.Events events = events(account, subscription);
        Mwi.MwiEvents.IncomingMWIStatusEvent e = new Mwi.MwiEvents.IncomingMWIStatusEvent();
        e.hasMessages = mailbox[0] > 0;
        Mwi.MessageWaitingItem voice = new Mwi.MessageWaitingItem();
        voice.type = VOICE;
        voice.newMessageCount = mailbox[0];
        voice.oldMessageCount = mailbox[1];
        e.items = new Mwi.MessageWaitingItem[] {voice};
        events.mwi.incomingMWIStatus = e;
        engine.queue(engine.sipPhone(account), events, true);
    }

    private void ended(int account, int subscription) {
        Message.Events events = events(account, subscription);
        events.mwi.mWISubscriptionStateChanged = new Mwi.MwiEvents.MWISubscriptionStateChangedEvent();
        events.mwi.mWISubscriptionStateChanged.subscriptionState = STATE_TERMINATED;
        events.mwi.mWISubscriptionEnded = new Mwi.MwiEvents.MWISubscriptionEndedEvent();
        engine.queue(engine.sipPhone(account), events, false);
    }

    private Message.Events events(int account, int subscription) {
        Message.Events events = new Message.Events();
        events.mwi = new Mwi.MwiEvents();
        events.mwi.phoneHandle = engine.sipPhone(account);
        events.mwi.accountHandle = account;
        events.mwi.subscriptionHandle = subscription;
        return events;
    }
}

package com.lanvino.common.controller.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.billing.BillingCtrl;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingImplListener;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The chat tests' side of the app: waits for the app's start (the application Robolectric
 * created), adds accounts that register on the engine stand-in, and sends and finds messages
 * through the app's own ChatApi and ImData.
 */
final class ChatApp {

    static final String DOMAIN = "chat.test";

    private ChatApp() {
    }

    /**
     * Waits for the app's start (the controllers ready with the SIP stack), then buys the IM and
     * presence feature, as the store would report a purchase (the feature is licence-gated).
     */
    static void start() {
        AppStart.awaitStack();
        waitFor("the store's answer at the start", ((BillingCtrl) Controllers.get().billing)::isInitialisationFinished);
        ((IBillingImplListener) Controllers.get().billing).onItemPurchasedStateChange(EBillingItem.IMPSFeature, true);
        waitFor("IM licensed", () -> Controllers.get().license.checkFeature(EFeature.IMPS));
        // Presence reads the licence when IM and presence are switched on: the user switches them
        // off and on again in the settings (they are on already and the purchase changes nothing).
        Controllers.get().settings.set(ESetting.ImPresence, false);
        Controllers.get().settings.set(ESetting.ImPresence, true);
    }

    /** Adds and enables an account of the type for the user at the test domain; waits for it to register. */
    static Account addAccount(EAccountType type, String user) {
        AccountTemplate template = new AccountTemplate(Controllers.get().settings.getGenericTemplate(type).getId(),
                Controllers.get().settings.getGenericTemplate(type));
        template.set(EAccountSetting.AccountName, user);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, user);
        template.set(EAccountSetting.Domain, DOMAIN);
        template.set(EAccountSetting.IsIMPresence, true);
        EAccountResult result = Controllers.get().accounts.createAccount(template);
        assertEquals(EAccountResult.Success, result);
        String nickname = (String) result.getResultDetails();
        Account account = Controllers.get().accounts.getAccount(nickname);
        if (!account.isEnabled()) {
            Controllers.get().accounts.enableAccount(account);
        }
        waitFor(user + " registered", () -> Controllers.get().accounts.getAccount(nickname).isRegistered());
        return Controllers.get().accounts.getAccount(nickname);
    }

    /** The key of the account's conversation with the remote address. */
    static String conversationKey(EAccountType type, Account account, String remote) {
        return BuddyKeyUtils.getNewBuddyKey(type, ImpsUtils.getUserAtDomainForAccount(account), remote);
    }

    /** Sends a SIP IM to the address, as the conversation screen does for a new conversation. */
    static void sendSip(Account from, String to, String text) {
        String key = conversationKey(EAccountType.Sip, from, to);
        ParticipantsSet participants = new ParticipantsSet();
        participants.add(new Participant(key));
        Controllers.get().im.getChatApi().sendMessage(participants, text, 2, key);
    }

    /** Waits for the message to be stored, past "sending", in the conversation of the key and type. */
    static InstantMessageData waitForMessage(String conversationKey, int type, String text) {
        IImData imData = Controllers.get().im.getImData();
        AtomicReference<InstantMessageData> found = new AtomicReference<>();
        waitFor("\"" + text + "\" stored in " + conversationKey, () -> {
            ImConversationData conversation = imData.getConversationByRemoteKeyAndType(conversationKey, type);
            if (conversation != null) {
                for (InstantMessageData im : imData.getAllMessagesForConversation(conversation.getId())) {
                    if (text.equals(im.getMessage()) && im.getStatus() != 1) {
                        found.set(im);
                    }
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * Runs the main looper until the condition holds, its clock keeping pace with real time: the
     * engine's processing rounds are timed on it, and the database and the controllers also work
     * on other threads.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        long last = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }
}

package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SIP presence between two accounts, one the other's buddy. */
@RunWith(RobolectricTestRunner.class)
public class PresenceTest {

    @Test
    public void presenceChangeReachesTheOthersBuddyList() {
        ChatApp.start();
        Account alice = addAccount(EAccountType.Sip, "alice");
        addAccount(EAccountType.Sip, "bob");
        String aliceId = alice.getStr(EAccountSetting.Nickname);
        assertTrue(Controllers.get().buddy.addNewBuddyWithName(aliceId, "bob@" + DOMAIN, 0, "Bob", "",
                EAccountType.Sip));

        Presence busy = new Presence(null, null);
        busy.setStatus(Presence.EPresenceStatus.eBusy);
        busy.setPresenceNote("In a meeting");
        Controllers.get().presence.updatePresence(busy, true);

        waitFor("bob busy in alice's buddy list", () -> status(aliceId, "bob@" + DOMAIN) == Presence.EPresenceStatus.eBusy);
        assertEquals("In a meeting", Controllers.get().buddy.getBuddy("bob@" + DOMAIN, aliceId).getPresence()
                .getPresenceNote(RuntimeEnvironment.getApplication()));
    }

    private static Presence.EPresenceStatus status(String accountId, String address) {
        Buddy buddy = Controllers.get().buddy.getBuddy(address, accountId);
        return buddy == null || buddy.getPresence() == null ? null : buddy.getPresence().getStatus();
    }
}

package com.lanvino.voip.ui.main.contacts;

import static com.lanvino.common.controller.contact.ContactsTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.billing.BillingCtrl;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.contact.ContactsTestApp;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.repository.BuddyEntity;
import com.lanvino.common.controller.contact.buddy.repository.BuddyRepository;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.uireusable.datatypes.IBuddyListItem;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A buddy added to an XMPP account on the add-buddy screen: once the buddy accepts, it is stored
 * in the buddy database and listed in the buddies tab with its presence. Both are accounts of the
 * app on the engine stand-in's XMPP server.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppBuddyTest {

    @Test
    public void addedBuddyIsStoredAndListed() {
        ContactsTestApp.started();
        waitFor("the store's answer at the start", ((BillingCtrl) Controllers.get().billing)::isInitialisationFinished);
        // the user bought instant messaging and presence (the store's answer)
        ((BillingCtrl) Controllers.get().billing).onItemPurchasedStateChange(EBillingItem.IMPSFeature, true);
        // and switches IM & presence off and on again in the settings (presence reads the licence then)
        Controllers.get().settings.set(ESetting.ImPresence, false);
        Controllers.get().settings.set(ESetting.ImPresence, true);
        Account alice = addXmppAccount("alice");
        Account bob = addXmppAccount("bob");
        waitFor("XMPP accounts registered", () -> alice.getAccountStatus() == EAccountStatus.Registered
                && bob.getAccountStatus() == EAccountStatus.Registered);
        String aliceId = alice.getStr(EAccountSetting.Nickname);

        AddXmppBuddyPresenter add = new AddXmppBuddyPresenter();
        add.onCreate();
        Bundle bundle = new Bundle();
        bundle.putString(AddXmppBuddyPresenter.KEY_ACCOUNT_NICKNAME, aliceId);
        add.parseBundle(bundle);
        add.saveButtonClicked("bob", "Bob Ray");
        waitFor("bob's request", () -> Controllers.get().presence.getBuddyRequestsCount() > 0);
        Controllers.get().presence.acceptAllBuddyRequests();

        BuddyRepository buddies = Controllers.get().im.getImData().getBuddyRepository();
        String key = BuddyKeyUtils.getNewBuddyKey(Buddy.EBuddyType.XMPP, "alice@example.com", "bob@example.com");
        waitFor("bob in the buddy database", () -> stored(buddies, key) != null);

        ContactsListPresenter contacts = new ContactsListPresenter();
        contacts.onCreate();
        contacts.setActiveTab(ETabs.BUDDIES_TAB);
        ContactsTestApp.run(java.time.Duration.ofSeconds(1));
        IBuddyListItem listed = null;
        for (int i = 0; i < contacts.getItemsCount(); i++) {
            IBuddyListItem item = (IBuddyListItem) contacts.getDataProvider().getItemAt(i);
            if (aliceId.equals(item.getBuddy().getAccount())) {
                listed = item;
            }
        }
        assertNotNull("bob listed under alice", listed);
        assertEquals("bob@example.com", listed.getBuddy().getImAddress());
        assertEquals(Presence.EPresenceStatus.eAvailable, listed.getBuddy().getPresence().getStatus());
    }

    /** The buddy the database holds under the key (Room refuses queries on the main thread). */
    private static BuddyEntity stored(BuddyRepository buddies, String key) {
        FutureTask<BuddyEntity> query = new FutureTask<>(() -> buddies.getBuddyByKey(key));
        new Thread(query).start();
        try {
            return query.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an XMPP account of the generic template and enables it, as the account screens do. */
    private static Account addXmppAccount(String user) {
        IAccountsCtrlActions accounts = Controllers.get().accounts;
        AccountTemplate generic = Controllers.get().settings.getGenericTemplate(EAccountType.Xmpp);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, user);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "example.com");
        EAccountResult created = accounts.createAccount(template);
        assertEquals(EAccountResult.Success, created);
        Account account = accounts.getAccount((String) created.getResultDetails());
        if (!account.isEnabled()) {
            assertEquals(EAccountResult.Success, accounts.enableAccount(account));
        }
        return account;
    }
}

/*
 * Presenter for the add-XMPP-buddy screen: it prefills the address from the incoming bundle,
 * validates and saves the buddy on the save click, and reports back through Events that the
 * subscribed screen handles. parseBundle remembers the account nickname passed in.
 * saveButtonClicked falls back to that nickname when the typed address matches no enabled,
 * registered XMPP account. On success it switches the buddy filter to ALL and fires CONTACT_SAVED
 * with the new buddy's key. On empty input or a failed add it fires SHOW_MESSAGE instead.
 */
package com.lanvino.voip.ui.main.contacts;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.List;

public class AddXmppBuddyPresenter extends AbstractPresenter {

    /**
     * Despite its name, the value under this key is treated as an IM address whose domain may be
     * stripped before it is shown.
     */
    public static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
    public static final String KEY_ACCOUNT_NICKNAME = "KEY_ACCOUNT_NICKNAME";
    private static final String TAG = AddXmppBuddyPresenter.class.getSimpleName();
    /**
     * Set only when the incoming bundle carries the nickname key, otherwise null; used as the
     * fallback account when saving.
     */
    private String mAccountNickname;

    /**
     * The screen's onPresenterEvent switches on these; UPDATE_IM_ADDRESS and SHOW_MESSAGE carry a
     * String, CONTACT_SAVED a Bundle, GO_UP no data.
     */
    public enum Events implements IPresenterEventTypeEnum {
        CONTACT_SAVED, GO_UP, SHOW_MESSAGE, UPDATE_IM_ADDRESS;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    void parseBundle(Bundle data) {
        Account account = null;
        if (data.containsKey(KEY_ACCOUNT_NICKNAME)) {
            mAccountNickname = data.getString(KEY_ACCOUNT_NICKNAME);
            account = mControllers.accounts.getAccount(mAccountNickname);
        }
        if (data.containsKey(KEY_PHONE_NUMBER)) {
            String imAddress = data.getString(KEY_PHONE_NUMBER);

            if(account != null && TextUtils.equals(ImpsUtils.getDomainFromAddress(imAddress), account.getStr(EAccountSetting.Domain))) {
                imAddress = ImpsUtils.removeDomainFromAddress(imAddress);
            }
            firePresenterEvent(Events.UPDATE_IM_ADDRESS, imAddress);
        }
    }

    void saveButtonClicked(String username, String displayName){
        if(TextUtils.isEmpty(username)){
            firePresenterEvent(Events.SHOW_MESSAGE, getString(R.string.tAddXMPPBuddyFailureEmpty));
            Log.w(TAG, "Username can't be empty");
            return;
        }

        // For "bob@d" this picks an XMPP account on domain "d" if one qualifies; a bare name or an
        // unmatched domain falls back to the nickname from the bundle, which may be null.
        String accountNickname = getXmppAccountNicknameBy(username);
        if(TextUtils.isEmpty(accountNickname)) {
            accountNickname = mAccountNickname;
        }

        boolean added = addNewXmppBuddy(accountNickname, username, displayName);
        if(!added){
            firePresenterEvent(Events.SHOW_MESSAGE, getString(R.string.tAddXMPPBuddyFailure));
            Log.w(TAG, "Unable add buddy!");
        }
        else{
            //on button added transitioning to saved screen - to show newly appeared buddy in the list.
            mControllers.buddy.setBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType.ALL);
            Bundle b = new Bundle();
            // The buddy key is built from the same nickname and the address the add call keeps (a
            // bare user name completed with the account's domain), so the screen shown next finds
            // the new buddy.
            String buddyId = ImpsUtils.getBuddyKey(accountNickname, ImpsUtils.getAddressWithDomain(username,
                    mControllers.accounts.getAccount(accountNickname).getStr(EAccountSetting.Domain)));
            b.putString("KEY_BUDDY_ID", buddyId);
            firePresenterEvent(Events.CONTACT_SAVED, b);
        }
    }

    void cancelButtonClicked(){
      firePresenterEvent(Events.GO_UP);
    }

    /**
     * Returns the first enabled, registered XMPP account on the typed domain, in the order
     * getAccounts gives them; null when there is no "@", no match, or the split does not give
     * exactly two parts, e.g. "a@b@c" gives three and "bob@" gives one because split drops
     * trailing empty strings.
     */
    private String getXmppAccountNicknameBy(String username){
        if(username.contains("@")){
            String[] parts = username.split("@");
            if(parts.length == 2){
                String domain = parts[1];

                List<Account> xmppAccounts = mControllers.accounts
                        .getAccounts(EAccountType.Xmpp);

                for(Account account : xmppAccounts){
                    if(account.isEnabled() && account.isRegistered()
                            && account.getStr(EAccountSetting.Domain).equals(domain)){
                        return account.getStr(EAccountSetting.Nickname);
                    }
                }
            }
        }

        return null;
    }

    /**
     * The XmppBuddy only carries the three values into addNewBuddyWithName; its boolean result
     * decides between the failure message and CONTACT_SAVED.
     */
    private boolean addNewXmppBuddy(String accountNickname, String username, String displayName) {
        Log.d(TAG, String.format("addNewXmppBuddy: accountNickname = %s, username = %s, displayName = %s", accountNickname, username, displayName));

        XmppBuddy xmppBuddy = new XmppBuddy();
        xmppBuddy.setAccount(accountNickname);
        xmppBuddy.setImAddress(username);
        xmppBuddy.setDisplayName(displayName);

        return mControllers.buddy.addNewBuddyWithName(
                xmppBuddy.getAccount(), xmppBuddy.getImAddress(),
                -1,
                xmppBuddy.getDisplayName(), "",
                EAccountType.Xmpp
        );
    }
}

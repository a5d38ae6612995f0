/*
 * Identifies one chat participant by buddy type, local account and remote address, and derives
 * everything else from those three. getKey rebuilds the buddy key through BuddyKeyUtils on every
 * call. That key drives the lookup of the Buddy, cached after the first hit, and, when the Genband
 * feature is on, of a Genband friend used for the display name. A mutable State int, ACTIVE by
 * default, is stored alongside.
 */
package com.lanvino.common.util.im;

import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.genband.FriendUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//TODO: common for XMPP and SIP
public class Participant {

    public Participant(String remoteAddress, Buddy.EBuddyType type, String account) {
        // Only XMPP and SIP are accepted; null or any other type throws IllegalStateException, so
        // objects built this way always have a type.
        if (type!=null && (type == Buddy.EBuddyType.XMPP || type == Buddy.EBuddyType.SIP)) {
            mAccount = account;
            mRemoteAddress = remoteAddress;
            mType = type;
        } else {
            throw new IllegalStateException();
        }

    }
    public Participant(String buddyKey) {
        // Unlike the other constructor, this one checks no type; ParticipantsSet skips
        // participants whose type comes out null.
        mType = BuddyKeyUtils.getBuddyTypeFromBuddyKey(buddyKey);
        mAccount = BuddyKeyUtils.getAccountFromNewBuddyKey(buddyKey);
        mRemoteAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(buddyKey);
    }

    @Override
    public String toString() {
        return getKey();
    }

    public String getKey() {
        // Recomputed on each call; ParticipantsSet uses this key as a participant's identity
        // because this class overrides neither equals nor hashCode.
        return BuddyKeyUtils.getNewBuddyKey(mType, mAccount, mRemoteAddress);
    }

    public String getRemoteAddress() {
        return mRemoteAddress;
    }

    public Buddy.EBuddyType getType() {
        return mType;
    }

    public @State int getState() {
        return state;
    }

    public void setState(@State int state) {
        this.state = state;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getName() {
        // Lookup order: the Genband friend name when that feature is on and a friend matches, then
        // a non-blank buddy display name, then the nickname built from the addresses.
        if (Controllers.get().settings.getBool(ESetting.FeatureGenband)) {
            GenbandFriendDataObject friend = FriendUtils.getFriendByNewKey(
                    getKey());
            if (friend != null) {
                return FriendUtils.getFormattedFriendDisplayName(friend);
            }
        }
        
        Buddy buddy = getBuddy();
        // The blank check uses the trimmed name, but the untrimmed name is returned.
        return buddy != null && !TextUtils.isEmpty(buddy.getDisplayName().trim()) ?
            buddy.getDisplayName()
            : getNickName();
    }

    private String getNickName() {
        String remoteAddressNick;
        boolean showDomain = Controllers.get().settings.getBool(ESetting.ShowUriDomain);
        String myDomain = ImpsUtils.getDomainFromAddress(mAccount);
        String remoteDomain = ImpsUtils.getDomainFromAddress(mRemoteAddress);
        // The full remote address is used only when the domains differ and ShowUriDomain is on;
        // equal domains always give the username part, falling back to the full address when that
        // part is empty.
        if (!TextUtils.equals(myDomain, remoteDomain) && showDomain) {
            remoteAddressNick = mRemoteAddress;
        } else {
            remoteAddressNick = ImpsUtils.getUsernameFromAddress(mRemoteAddress);
            if (TextUtils.isEmpty(remoteAddressNick)) {
                remoteAddressNick = mRemoteAddress;
            }
        }
        return remoteAddressNick;
    }

    public boolean isOffline() {
        Buddy buddy = getBuddy();
        // A participant with no buddy counts as offline.
        return buddy == null || buddy.getPresence().isStatusOffline();
    }

    public Buddy getBuddy() {
        // Only a non-null result is cached, so a missing buddy is looked up again on each call,
        // and a cached one is never refreshed.
        if(mBuddy == null) {
            mBuddy = Controllers.get().buddy.getBuddyByNewKey(getKey());
        }
        return mBuddy;
    }

    private Buddy.EBuddyType mType;
    private String mRemoteAddress = null;
    private String mAccount;
    /**
     * Package-private and ACTIVE by default; it is not part of the key.
     */
    int state = State.ACTIVE;
    private Buddy mBuddy = null;

    /**
     * Int enum with source retention for getState and setState; lint checks the values, and
     * nothing is enforced at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int ACTIVE      = 0;
        int BANNED      = 1;
        int KICKED      = 2;
        int REMOVED     = 3;
        int INVITED     = 4;
    }
}

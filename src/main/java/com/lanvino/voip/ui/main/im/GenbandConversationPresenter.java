/*
 * Presenter for a Genband conversation, built around the conversation's first participant. That
 * partner is looked up in the friend list by participant key. If that fails, the item at an index
 * in the directory data provider is used, and the screen supplies that index through
 * setDirectoryIndex. The partner found this way drives the presence icon, the presence note and
 * the contact dialed by callSipNumber. canCall allows calling only for a created SIP or SMS
 * conversation with at least one active SIP account. Remote presence changes become a
 * PRESENCE_CHANGED event once the conversation exists.
 */
package com.lanvino.voip.ui.main.im;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;

import java.util.List;

public class GenbandConversationPresenter extends ConversationScreenPresenter {


    public static final String TAG = GenbandConversationPresenter.class.getSimpleName();

    /**
     * Index in the directory list, used when the participant is not found among the friends
     */
    private int directory_list_index;


    public GenbandConversationPresenter() {
        super();

    }

    @Override
    public Drawable getPresenceIcon() {
        Drawable presIcon;
        // SMS conversations always get the SMS icon, whatever the friend's presence is.
        if (mConversationData.isSmsType()) {
            presIcon = getResources().getDrawable(R.drawable.im_sms_icon);
        }
        else if (getConversationFriend() != null && getConversationFriend().getPresence() != null) {
            presIcon = getConversationFriend().getPresence().getStatus().getIcon(getContext());
        }
        else {
            // Callers must accept a null icon when no friend is found or the friend has no
            // presence.
            Log.i(TAG, "Presence is null");
            presIcon = null;
        }
        return presIcon;
    }

    @Override
    public String getPresenceNote() {
        String presNote;

        // SMS conversations, unknown friends and friends without presence all fall back to an
        // empty note.
        if (mConversationData.isSmsType() == false && getConversationFriend() != null && getConversationFriend().getPresence() != null) {
            presNote = getConversationFriend().getPresence().getPresenceNote(getContext());
        }
        else {
            Log.i(TAG, "Presence status is  null");
            presNote = "";
        }

        return presNote;
    }

    @Override
    public boolean canCall() {
        List<Account> activeSipAccounts = mControllers.accounts.getActiveAccounts(EAccountType.Sip);

        // All four conditions must hold. For example, a created SIP conversation with no active
        // SIP account returns false, and a null account list counts as having none.
        return mConversationData.isCreated() && activeSipAccounts !=null && !activeSipAccounts.isEmpty() && (mConversationData.isSipType() || mConversationData.isSmsType());
    }

    @Override
    protected void callSipNumber() {
        if (getConversationFriend() != null) {
            String contact = getConversationFriend().getPrimaryContact();
            String nickName = getConversationFriend().getAccountId();
            String contactDisplayName = getConversationFriend().getName();
            // The friend's primary contact is the address that gets called. A failed call is
            // reported as ON_IM_ERROR carrying the phone controller's last error. If no friend is
            // found, nothing is dialed and no event fires.
            if (! mControllers.phone.call(contact, nickName, contactDisplayName, CallData.ECallType.Generic) )
            {
                BriaError error = mControllers.phone.getLastError();
                firePresenterEvent(Events.ON_IM_ERROR, error);
            }
        }
    }

    private GenbandFriendDataObject getConversationFriend() {
        GenbandFriendDataObject friend;
        // TextUtils.isEmpty covers both null and "", so a missing key skips both lookups.
        final String buddyKey = mConversationData.getParticipantSet().getFirstParticipantKey();

        if (TextUtils.isEmpty(buddyKey)) {
            friend = null;
        }
        else {
            friend = FriendUtils.getFriendByNewKey(buddyKey);

            if (null == friend) {
                try {
                    // The directory fallback returns whatever item sits at the stored index. If
                    // setDirectoryIndex was never called, that index is 0. An index out of range
                    // yields null instead of throwing.
                    friend = mControllers.genbandContact.getDirectoryDataProvider()
                            .getItemAt(directory_list_index);

                } catch (IndexOutOfBoundsException e) {
                    android.util.Log.i(TAG, "getConversationFriend: faild to get friend");
                    e.printStackTrace();
                    friend = null;
                }
            }
        }

        return friend;
    }

    /**
     * The screen calls this from onStart before the base start runs, so the index is set before
     * the conversation is set up.
     */
    void setDirectoryIndex(int directory_list_index) {
        this.directory_list_index = directory_list_index;
    }


    @Override
    public void onRemoteEndPresenceChanged(String aAccountId, String aBuddyUri, Presence.EPresenceStatus aStatus, String aNote) {
        // The account and buddy arguments are ignored, so any remote change refreshes presence
        // once the conversation is created.
        if (mConversationData.isCreated()) {
            firePresenterEvent(Events.PRESENCE_CHANGED);
        }
    }
}

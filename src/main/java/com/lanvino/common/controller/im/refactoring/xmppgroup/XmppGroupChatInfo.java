/*
 * Holds the state of one XMPP group chat: its room id, the SDK chat handle (null until setChat),
 * the owning account, the conversation id, a participant set with per-participant states, and
 * active, typing and collab flags. Construction marks every participant INVITED.
 * setParticipantActive marks a participant ACTIVE, and updateParticipants copies banned, kicked
 * and removed flags from the chat's current SDK state. getType turns the collab flag into one of
 * two ImConversationData conversation types.
 */
package com.lanvino.common.controller.im.refactoring.xmppgroup;

import android.content.Context;
import android.text.TextUtils;

import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppMultiUserChat;
import com.rendator.sdk.pb.Xmppmultiuserchat;

import java.util.LinkedList;
import java.util.List;

public class XmppGroupChatInfo {

    /**
     * Package-private; XmppGroupChatCache.clear(XmppAccount) compares it with equals.
     */
    XmppAccount mXmppAccount;
    /**
     * The constructor replaces this empty set with the caller's own set object.
     */
    ParticipantsSet mParticipants = new ParticipantsSet();
    private XmppMultiUserChat mChat;
    private long mConversationId;
    private String mRoomId;
    private boolean mActive;
    private LinkedList<InstantMessageData> unsentMessages = new LinkedList<InstantMessageData>();
    private boolean isTyping;
    private boolean mCollab;

    public XmppGroupChatInfo(String roomId, XmppMultiUserChat chat, ParticipantsSet invitedParticipants, XmppAccount xmppAccount) {
        mChat = chat;
        // The reference is stored as is, so the state changes below and later are also visible
        // through the caller's set.
        mParticipants = invitedParticipants;
        for (Participant participant : mParticipants) {
            // 4 = invited
            participant.setState(Participant.State.INVITED);
        }

        mXmppAccount = xmppAccount;
        mRoomId = roomId;
        // Stays invalid until setConversationId runs, so lookups by a real conversation id skip
        // this record until then.
        mConversationId = ImConversationData.INVALID_CONVERSATION_ID;
    }

    XmppMultiUserChat getMultiUserChat() {
        return mChat;
    }

    public long getConversationId() {
        return mConversationId;
    }

    public void setConversationId(long id) {
        mConversationId = id;
    }

    /**
     * A key that is not yet known is added as a new participant before it is marked active.
     */
    void setParticipantActive(String participantKey) {
        Participant participant = mParticipants.getParticipantByKey(participantKey);
        if (participant == null) {
            participant = new Participant(participantKey);
            mParticipants.add(participant);
        }
        // 0 = active
        participant.setState(Participant.State.ACTIVE);
    }

    String getParticipantsString() {
        return mParticipants.getSerializedParticipantKeys();
    }

    public String getDisplayName(Context context) {
        return mParticipants.getShortParticipantList(context);
    }

    String getRoomId() {
        return mRoomId;
    }

    void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    /**
     * Matches by key, and the first matching participant decides; returns false if the key is
     * absent.
     */
    boolean isParticipantActive(Participant participant) {
        for (Participant tempParticipant : mParticipants) {
            if (!tempParticipant.getKey().equals(participant.getKey())) {
                continue;
            }
            return tempParticipant.getState() == Participant.State.ACTIVE;
        }
        return false;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        this.mActive = active;
    }

    public void removeParticipant(String removedParticipant) {
        for (Participant participant :
                mParticipants) {
            if (TextUtils.equals(removedParticipant, participant.getKey()))
                this.mParticipants.remove(participant);
        }
    }

    /**
     * Does nothing while the chat is null.
     */
    void updateParticipants() {
        if (getMultiUserChat() != null) {
            XmppAccount account = getMultiUserChat().getApi().getAccount();
            // The account's own address is used to build buddy keys in the same form as the keys
            // held in mParticipants, so lookups by key find existing participants.
            String accountAddress = ImpsUtils.getAddressWithDomain(account.getSettings().getUsername(), account.getSettings().getDomain());

            // Participants missing from the SDK list keep their current state.
            List<Xmppmultiuserchat.XmppParticipantState> participantsList = getMultiUserChat().getState().getParticipantsList();

            for (Xmppmultiuserchat.XmppParticipantState xmppParticipantState : participantsList) {
                String participantUri = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, accountAddress, xmppParticipantState.getJid());
                Participant participant = mParticipants.getParticipantByKey(participantUri);
                if (participant == null) {
                    participant = new Participant(participantUri);
                    mParticipants.add(participant);
                }

                // 1 = banned, 2 = kicked, 3 = removed
                if (xmppParticipantState.getIsBanned()) {
                    participant.setState(Participant.State.BANNED);
                }
                if (xmppParticipantState.getIsKicked()) {
                    participant.setState(Participant.State.KICKED);
                }
                if (xmppParticipantState.getIsRemoved()) {
                    participant.setState(Participant.State.REMOVED);
                }

            }
        }
    }

    @Override
    public String toString() {
        // Debug text that lists only ACTIVE and INVITED participants.
        StringBuilder str = new StringBuilder("\n  RoomId: " + mRoomId);
        str.append("\n  ActiveParticpants:");
        for (Participant p : mParticipants) {
            if (p.getState() == Participant.State.ACTIVE)
                str.append("\n    " + p);
        }
        str.append("\n  InvitedParticipants:");
        for (Participant p : mParticipants) {
            if (p.getState() == Participant.State.INVITED)
                str.append("\n    " + p);
        }
        // Assumes the account is non-null.
        str.append("\n  Account: " + mXmppAccount.getSettings().getUsername() + "@" + mXmppAccount.getSettings().getDomain());
        str.append("\n  isActive: " + isActive());
        str.append("\n  ConversationId: " + mConversationId);
        // Prints null while the chat is still null.
        str.append("\n  XmppChat: " + (mChat == null ? "null" : String.valueOf(mChat.hashCode())));
        return str.toString();
    }

    public void setChat(XmppMultiUserChat xmppMultiUserChat) {
        mChat = xmppMultiUserChat;
    }

    public XmppAccount getXmppAccount() {
        return mXmppAccount;
    }

    public boolean isTyping() {
        return isTyping;
    }

    public void setTyping(boolean isTyping) {
        this.isTyping = isTyping;
    }

    public boolean isCollab() {
        return mCollab;
    }

    public void setCollab(boolean collab) {
        mCollab = collab;
    }

    /**
     * The result depends on the collab flag, which the cache sets when it creates the record.
     */
    public int getType() {
        // 14 = collab chat, 11 = group chat
        return isCollab() ? ImConversationData.GROUPCHAT_COLLAB : ImConversationData.GROUPCHAT_XMPP;
    }

    /**
     * Same effect as setActive(true).
     */
    public void activate() {
        setActive(true);
    }
}

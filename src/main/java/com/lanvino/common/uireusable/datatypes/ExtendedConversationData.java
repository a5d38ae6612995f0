/*
 * Wraps a conversation that may not yet exist in the database. It keeps the stored
 * ImConversationData when there is one, plus a participant set and a temporary type used until
 * then. createConversation builds the participants from remote keys and looks up a stored
 * conversation with those keys and the type. setConversation then adopts that conversation and
 * rebuilds the participants from it. Most getters read the stored conversation when present and
 * otherwise fall back to the participant set or the temporary type.
 */
package com.lanvino.common.uireusable.datatypes;

import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;

import java.util.ArrayList;

public class ExtendedConversationData {

    ImConversationData mImConversationData;
    ParticipantsSet mParticipantsSet = new ParticipantsSet();
    private int mTemporaryConversationType;
    String mConversationTitle;
    private String mRoomId;

    /**
     * Clears any custom title. A null conversation leaves the current participant set in place, so
     * a failed lookup in createConversation keeps the participants it just built.
     */
    public void setConversation(final ImConversationData conversation) {
        mConversationTitle = null;
        mImConversationData = conversation;
        if (conversation != null) {
            mParticipantsSet = new ParticipantsSet(mImConversationData.getParticipants());
        }
    }

    /**
     * Before a conversation exists, the key is the serialized participant keys, the same value
     * createConversation uses for its lookup.
     */
    public String getRemoteKey() {
        return mImConversationData != null
                ? mImConversationData.getRemoteKey()
                : mParticipantsSet.getSerializedParticipantKeys();
    }

    public boolean isGroupChat() {
        if (mImConversationData != null) {
            return mImConversationData.isGroupChat();
        } else {
            // Without a stored conversation, more than one participant counts as a group chat.
            return  mParticipantsSet.size() > 1;
        }
    }

    public long getId() {
        // -1 when no conversation is stored.
        return mImConversationData != null ? mImConversationData.getId() : -1;
    }

    public ParticipantsSet getParticipantSet() {
        return mParticipantsSet;
    }

    public boolean isImType() {
        // Fallback for conversations that are not yet created. IM_XMPP, IM_SIP, GROUPCHAT_XMPP and
        // GROUPCHAT_SIP count as IM, and SMS and GROUPCHAT_SMS as SMS.
        return mImConversationData != null ? mImConversationData.isImType()
                : (mTemporaryConversationType == ImConversationData.IM_XMPP ||
                mTemporaryConversationType == ImConversationData.IM_SIP ||
                mTemporaryConversationType == ImConversationData.GROUPCHAT_SIP ||
                mTemporaryConversationType == ImConversationData.GROUPCHAT_XMPP);
    }

    public boolean isSmsType() {
        return mImConversationData != null ? mImConversationData.isSMSType()
                : (mTemporaryConversationType == ImConversationData.SMS ||
                mTemporaryConversationType == ImConversationData.GROUPCHAT_SMS);
    }

    /**
     * A stored conversation with id -1 still counts as not created.
     */
    public boolean isCreated() {
        return mImConversationData != null && mImConversationData.getId() != -1;
    }

    public void setType(int type) {
        mTemporaryConversationType = type;
    }

    /**
     * Replaces the participant set and the temporary type before the lookup, so both are in effect
     * even when no stored conversation is found.
     */
    public void createConversation(final Iterable<String> remoteKeys, int type) {
        mTemporaryConversationType = type;
        mParticipantsSet = new ParticipantsSet();
        for (String remoteKey : remoteKeys) {
            mParticipantsSet.add(new Participant(remoteKey));
        }
        ImConversationData conversation
                = Controllers.get().im.getImData().getConversationByRemoteKeyAndType(
                mParticipantsSet.getSerializedParticipantKeys(), mTemporaryConversationType);
        setConversation(conversation);
    }

    public void createConversation(final String remoteKey, int type) {
        ArrayList<String> remoteKeyList = new ArrayList<>();
        remoteKeyList.add(remoteKey);
        createConversation(remoteKeyList, type);
    }

    public int getType() {
        // Before creation this returns the type passed to setType or createConversation, or 0 if
        // neither was called.
        return mImConversationData != null ? mImConversationData.getType() : mTemporaryConversationType;
    }

    public ImConversationData getImConversationData() {
        return mImConversationData;
    }

    public Buddy getFirstParticipant() {
        // Null when there are no participants.
        return !mParticipantsSet.isEmpty() ?  mParticipantsSet.getFirstParticipant() : null;
    }

    public Account getAccount() {
        // Null unless a created conversation is stored and the controllers are not destroyed. The
        // account is looked up by the conversation's account id.
        return mImConversationData != null && !Controllers.isDestroyed() && isCreated() ?
                Controllers.get().accounts.getAccountForUserAtDomain(mImConversationData.getAccountId()) : null;
    }

    /**
     * If participant is not active in the conversation or is offline, return false. Otherwise true
     */
    public boolean isParticipantActive(final Participant participant) {
        // Both checks must pass: the chat API must report the participant active in this
        // conversation, and the participant must not be offline.
        boolean isActiveInConference = Controllers.get().im.getChatApi()
                .isParticipantActive(mImConversationData, participant);

        boolean isOffline = participant.isOffline();

        return isActiveInConference && !isOffline;
    }

    public boolean isActive() {
        // Requires a stored conversation, because it reads its id with no null check.
        return Controllers.get().im.getChatApi().isActive(mImConversationData.getId());
    }

    public long getModTime() {
        return isCreated() ? mImConversationData.getModTime() : -1;
    }

    public boolean isSipType() {
        // Goes through getType, so unlike isXMPPType it also answers for a conversation not yet
        // created.
        int type = getType();
        return (type == ImConversationData.IM_SIP || type == ImConversationData.GROUPCHAT_SIP);
    }

    public boolean isXMPPType() {
        int type = getType();
        // GROUPCHAT_COLLAB counts as XMPP here but not as IM in isImType, and only created conversations
        // qualify.
        return isCreated() && (type == ImConversationData.IM_XMPP ||
                type == ImConversationData.GROUPCHAT_XMPP ||
                type == ImConversationData.GROUPCHAT_COLLAB);
    }

    public void setConversationText(String title) {
        this.mConversationTitle = title;
    }

    public String getConversationTitle() {
        // An explicit title from setConversationText wins unless it is empty. Otherwise the
        // participants string is used, and setConversation clears the explicit title.
        return !TextUtils.isEmpty(mConversationTitle) ? mConversationTitle :
                mParticipantsSet != null ? mParticipantsSet.getParticipantsString() : "";
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(final String roomId) {
        this.mRoomId = roomId;
    }
}

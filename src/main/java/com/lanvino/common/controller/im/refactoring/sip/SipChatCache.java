/*
 * Keeps one SipChatInfo per participant key, where the key is built from the account's username
 * and domain plus the remote address. addSipChat creates entries, updateConversationId changes
 * them by key, and isContaining rebuilds the same key to check presence.
 */
package com.lanvino.common.controller.im.refactoring.sip;

import com.rendator.sdk.SipAccount;

import java.util.HashMap;

/**
 * Cache class to store current sip chats information.
 *
 */
public class SipChatCache {

    private HashMap<String, SipChatInfo> mSipChatInfos;

    public SipChatCache() {
        mSipChatInfos = new HashMap<>();
    }

    public void addSipChat(SipAccount account, String remoteAddress) {
        final SipChatInfo newSipChatInfo = new SipChatInfo(account, remoteAddress);

        // A second add for the same key is ignored, so the existing entry keeps its conversation
        // id and typing flag.
        if (!mSipChatInfos.containsKey(newSipChatInfo.getParticipantKey())) {
            mSipChatInfos.put(newSipChatInfo.getParticipantKey(), newSipChatInfo);
        }
    }

    /**
     * participant must be the full key produced by getParticipantKey, not a bare remote address,
     * because the map is keyed that way; unknown keys are silently ignored.
     */
    public void updateConversationId(String participant, long newConversationId) {
        SipChatInfo chatInfo = mSipChatInfos.get(participant);
        if (chatInfo != null) {
            chatInfo.setConversationId(newConversationId);
        }
    }

    public boolean isContaining(SipAccount account, String participant) {
        SipChatInfo chatInfo = new SipChatInfo(account, participant);
        return mSipChatInfos.containsKey(chatInfo.getParticipantKey());
    }

    public void clear() {
        mSipChatInfos.clear();
    }
}

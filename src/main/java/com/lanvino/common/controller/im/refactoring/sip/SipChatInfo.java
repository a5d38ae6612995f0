/*
 * Holds one SIP chat's account, remote address, conversation id and typing flag, and derives the
 * string key that SipChatCache uses for its map.
 */
package com.lanvino.common.controller.im.refactoring.sip;

import com.rendator.sdk.SipAccount;

/**
 * Object model for storing current SIP chat information.
 *
 */
public class SipChatInfo {
    /**
     * Set by the two-argument constructor until setConversationId supplies a real id.
     */
    public static final long INVALID_CONVERSATION_ID = -1;
    private long mConversationId;
    private SipAccount mSipAccount;
    private String mRemoteAddress;
    private String mContactId;
    private boolean isTyping;

    public SipChatInfo(long conversationId, SipAccount account, String remoteAddress) {
        mConversationId = conversationId;
        mSipAccount = account;
        mRemoteAddress = remoteAddress;
        isTyping = false;
    }

    public SipChatInfo(SipAccount account, String remoteAddress) {
        mConversationId = INVALID_CONVERSATION_ID;
        mSipAccount = account;
        mRemoteAddress = remoteAddress;
        isTyping = false;
    }

    /**
     * Builds "SIP|" + username + "@" + domain + "|" + remote address, e.g. username u, domain d,
     * remote peer gives SIP|u@d|peer. Conversation id and typing flag take no part, so infos with
     * equal account settings and remote address share a key. mSipAccount must be non-null, since
     * its settings are read on every call.
     */
    public String getParticipantKey() {
        String username = mSipAccount.getSettings().getUsername();
        String domain = mSipAccount.getSettings().getDomain();

        // TODO: localAddress should be uri: sip:username@domain
        return "SIP|" + username + "@" + domain + "|" + mRemoteAddress;
    }

    public void setConversationId(long conversationId) {
        mConversationId = conversationId;
    }

    public boolean isTyping() {
        return isTyping;
    }

    public void setTyping(boolean typing) {
        isTyping = typing;
    }
}

/*
 * Holds the state kept for one cached XMPP chat: the SDK chat, peer address and account, the
 * conversation id (the invalid value -1 until one is known), whether creation of a stored
 * conversation has started, and whether the peer is typing.
 */
package com.lanvino.common.controller.im.refactoring.xmpp;

import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppChat;

public class XmppChatInfo {
    public static final long INVALID_CONVERSATION_ID = -1L;

    private long mConversationId;
    private XmppChat mXmppChat;
    private String buddy;
    XmppAccount mXmppAccount;
    /**
     * Set by dbSavinginitiated once putConversation has asked the store to add a conversation;
     * assigning a conversation id clears it.
     */
    private boolean mDbSavingInitiated;

    /**
     * Updated from the peer's composing events.
     */
    private boolean isTyping = false;

    public XmppChatInfo(long conversationId, XmppChat xmppChat, String buddy, XmppAccount xmppAccount) {
        mConversationId = conversationId;
        mXmppChat = xmppChat;
        mXmppAccount = xmppAccount;
        this.buddy = buddy;
    }

    public XmppChatInfo(XmppChat xmppChat, String buddy, XmppAccount xmppAccount) {
        mConversationId = INVALID_CONVERSATION_ID;
        mXmppChat = xmppChat;
        mXmppAccount = xmppAccount;
        this.buddy = buddy;
    }

    public long getConversationId() {
        return mConversationId;
    }

    /**
     * Also clears the saving flag, so after this call putConversation treats saving as not
     * started.
     */
    public void setConversationId(long conversationId) {
        mConversationId = conversationId;
        mDbSavingInitiated = false;
    }

    public XmppChat getXmppChat() {
        return mXmppChat;
    }

    public void setXmppChat(XmppChat xmppChat) {
        this.mXmppChat = xmppChat;
    }

    public String getBuddy() {
        return buddy;
    }

    public void setBuddy(String buddy) {
        this.buddy = buddy;
    }

    public XmppAccount getXmppAccount() {
        return mXmppAccount;
    }

    public void setXmppAccount(XmppAccount mXmppAccount) {
        this.mXmppAccount = mXmppAccount;
    }

    public void dbSavinginitiated() {
        mDbSavingInitiated = true;
    }

    public boolean isDbSavingInitiated() {
        return mDbSavingInitiated;
    }

    public boolean isTyping() {
        return isTyping;
    }

    public void setTyping(boolean typing) {
        isTyping = typing;
    }
}

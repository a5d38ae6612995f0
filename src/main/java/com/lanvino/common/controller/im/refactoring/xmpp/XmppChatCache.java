/*
 * Keeps one XmppChatInfo per account and peer in a map keyed "XMPP|user@domain|peer". Lookups by
 * account and peer read the map directly, while lookups by chat object or conversation id scan
 * every entry and return the first match. Entries start with an invalid conversation id and
 * receive a real one through updateConversationId, so several entries can share the invalid id
 * until then.
 */
package com.lanvino.common.controller.im.refactoring.xmpp;

import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XmppChatCache {

    private HashMap<String, XmppChatInfo> mXmppChatInfos = new HashMap<>();

    /**
     * The first chat registered for a key wins; a later call for the same key keeps the existing
     * chat.
     */
    public void addXmppChat(XmppAccount xmppAccount, String buddy, XmppChat xmppChat) {
        String key = getKey(xmppAccount, buddy);
        if (!mXmppChatInfos.containsKey(key)) {
            XmppChatInfo info = new XmppChatInfo(xmppChat, buddy, xmppAccount);
            mXmppChatInfos.put(key, info);
        }
    }

    /**
     * Linear scan comparing chats with equals.
     */
    public boolean isContaining(XmppChat xmppChat) {
        for (Map.Entry<String, XmppChatInfo> info : mXmppChatInfos.entrySet()) {
            if (info.getValue().getXmppChat().equals(xmppChat)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no entry exists for the account and peer.
     */
    public XmppChat getXmppChat(XmppAccount xmppAccount, String buddy) {
        return isContaining(xmppAccount, buddy) ? mXmppChatInfos.get(getKey(xmppAccount, buddy)).getXmppChat() : null;
    }

    /**
     * Unknown keys are ignored without error.
     */
    public void updateConversationId(String key, long id) {
        XmppChatInfo info = mXmppChatInfos.get(key);
        if (info != null) {
            info.setConversationId(id);
        }
    }

    public boolean isContaining(XmppAccount xmppAccount, String buddy) {
        return mXmppChatInfos.containsKey(getKey(xmppAccount, buddy));
    }

    /**
     * The map is changed inside the loop, but the method returns straight away, so the iteration
     * does not continue afterwards.
     */
    public boolean remove(XmppChat xmppChat) {
        if (isContaining(xmppChat)) {
            for (Map.Entry<String, XmppChatInfo> info : mXmppChatInfos.entrySet()) {
                if (info.getValue().getXmppChat().equals(xmppChat)) {
                    mXmppChatInfos.remove(info.getKey());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ends the matching SDK chat before dropping its entry; only the first entry with this id is
     * removed.
     */
    public boolean removeByConversationId(long conversationId) {
        for (Map.Entry<String, XmppChatInfo> info : mXmppChatInfos.entrySet()) {
            if (info.getValue().getConversationId() == conversationId) {
                XmppChat xmppChat = info.getValue().getXmppChat();
                if (xmppChat != null) {
                    xmppChat.end();
                }
                mXmppChatInfos.remove(info.getKey());
                return true;
            }
        }
        return false;
    }

    public void clear() {
        mXmppChatInfos.clear();
    }

    /**
     * Returns the invalid id when the chat is not cached.
     */
    public long getConversationId(XmppChat xmppChat) {
        if (isContaining(xmppChat)) {
            for (Map.Entry<String, XmppChatInfo> info : mXmppChatInfos.entrySet()) {
                if (info.getValue().getXmppChat().equals(xmppChat)) {
                    return info.getValue().getConversationId();
                }
            }
        }
        return XmppChatInfo.INVALID_CONVERSATION_ID;
    }

    /**
     * Returns the first entry with this id in HashMap order, or null if none matches.
     */
    public XmppChat getXmppChat(long conversationId) {
        for (Map.Entry<String, XmppChatInfo> info : mXmppChatInfos.entrySet()) {
            if (info.getValue().getConversationId() == conversationId) {
                return info.getValue().getXmppChat();
            }
        }
        return null;
    }

    /**
     * Same first-match scan as getXmppChat(long), but returns the whole info.
     */
    public XmppChatInfo getInfo(long conversationId) {
        for (Map.Entry<String, XmppChatInfo> info : mXmppChatInfos.entrySet()) {
            if (info.getValue().getConversationId() == conversationId) {
                return info.getValue();
            }
        }
        return null;
    }

    public XmppChatInfo getXmppChatInfo(XmppChat xmppChat) {
        if (isContaining(xmppChat)) {
            for (Map.Entry<String, XmppChatInfo> info : mXmppChatInfos.entrySet()) {
                if (info.getValue().getXmppChat().equals(xmppChat)) {
                    return info.getValue();
                }
            }
        }
        return null;
    }

    /**
     * For example, username "user1", domain "host" and buddy "peer@host" give
     * "XMPP|user1@host|peer@host".
     */
    public String getKey(XmppAccount xmppAccount, String buddy) {
        String userName = xmppAccount.getSettings().getUsername();
        String domain = xmppAccount.getSettings().getDomain();
        return "XMPP|" + userName + "@" + domain + "|" + buddy;
    }

    /**
     * Keys are collected first and removed afterwards, so the map is not changed while its entry
     * set is being iterated; the matching chats are not ended.
     */
    public void clear(XmppAccount xmppAccount) {
        ArrayList<String> list = new ArrayList<>();

        for (Map.Entry<String, XmppChatInfo> info : mXmppChatInfos.entrySet()) {
            if (info.getValue().getXmppAccount().equals(xmppAccount)) {
                list.add(info.getKey());
            }
        }

        for (String key : list) {
            mXmppChatInfos.remove(key);
        }
    }
}

/*
 * Keeps one XmppGroupChatInfo record per group chat in a map keyed by room id, along with a set of
 * room ids registered as conference rooms and a list of waiting collab chat infos.
 * addXmppGroupChat builds a record and sets its collab flag from the conference-room set, so
 * addAsConferenceRoom must run first for a room to come out as collab. Lookups by chat,
 * conversation id or room name scan every entry in turn. Only updateRoomId moves a record to a new
 * key.
 */
package com.lanvino.common.controller.im.refactoring.xmppgroup;

import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.im.ParticipantsSet;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppMultiUserChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class purpose is to manage XmppGroupChats
 * Contains a collection of xmpp GROUP chats, keyed by room id
 */
public class XmppGroupChatCache {
    private static final String TAG = XmppGroupChatCache.class.getSimpleName();
    //Map of XmppMultiUserChats
    private HashMap<String, XmppGroupChatInfo> mXmppGroupChatInfos = new HashMap<String, XmppGroupChatInfo>();
    /**
     * Read only when a record is created, so registering a room later leaves existing records
     * unchanged; neither clear method empties this set.
     */
    private Set<String> mConferenceRooms = new HashSet<String>();
    /**
     * Handed out by reference from getWaitingCollabInfos, so callers can change it directly.
     */
    private List<CollabChatInfo> mWaitingCollabChats = new ArrayList<CollabChatInfo>();

    public XmppGroupChatCache() {

    }

    /**
     * Adds an XmppChat to the cache
     */
    public XmppGroupChatInfo addXmppGroupChat(String roomId, XmppAccount xmppAccount,
                                              ParticipantsSet participants, XmppMultiUserChat chat) {
        Log.d(TAG, "addXmppGroupChat:  roomID: " + roomId + " participants: " + participants.getSerializedParticipantKeys() + " chat: " + (chat != null));
        // The new record marks every given participant INVITED and starts with an invalid
        // conversation id.
        XmppGroupChatInfo groupChatInfo = new XmppGroupChatInfo(roomId, chat, participants, xmppAccount);
        groupChatInfo.setCollab(mConferenceRooms.contains(roomId));
        // A record already stored under the same room id is replaced and dropped.
        mXmppGroupChatInfos.put(roomId, groupChatInfo);
        return groupChatInfo;
    }

    public boolean isContaining(XmppMultiUserChat chat) {
        // Each record's chat is compared with equals, and records whose chat is still null are
        // skipped, so they can never match.
        for (Map.Entry<String, XmppGroupChatInfo> x : mXmppGroupChatInfos.entrySet()) {
            if (x.getValue() != null && x.getValue().getMultiUserChat() != null)
                if (x.getValue().getMultiUserChat().equals(chat))
                    return true;
        }

        return false;
    }

    public XmppMultiUserChat XmppMultiUserChat(XmppAccount xmppAccount, String destination) {

        return mXmppGroupChatInfos.get(destination).getMultiUserChat();
    }


    public void updateRoomId(XmppMultiUserChat chat, String destination) {
        XmppGroupChatInfo xmppGroupChatInfo = getXmppChatInfo(chat);
        String oldRoomId = xmppGroupChatInfo.getRoomId();
        // The old key is removed before the put so the record is never reachable under two keys;
        // for example, {roomA→info} becomes {roomB→info}.
        mXmppGroupChatInfos.remove(oldRoomId);
        xmppGroupChatInfo.setRoomId(destination);

        mXmppGroupChatInfos.put(destination, xmppGroupChatInfo);
    }

    /**
     * Does nothing when no record is stored under roomId.
     */
    public void updateConversationId(String roomId, long conversationId) {
        XmppGroupChatInfo xmppGroupChatInfo = mXmppGroupChatInfos.get(roomId);
        if (xmppGroupChatInfo != null) {
            xmppGroupChatInfo.setConversationId(conversationId);
        }

    }

    /**
     * Remove Chat from the cache
     *
     * @return true if chat was present in the cache, false otherwise
     */
    public boolean remove(XmppMultiUserChat chat) {
        if (!isContaining(chat)) {
            return false;
        }
        for (Map.Entry<String, XmppGroupChatInfo> x : mXmppGroupChatInfos.entrySet()) {
            if (x.getValue().getMultiUserChat() != null && x.getValue().getMultiUserChat().equals(chat)) {
                // Returning right after the removal ends the loop before the map is iterated
                // again.
                mXmppGroupChatInfos.remove(x.getKey());
                return true;
            }
        }
        return false;
    }

    public void clear() {
        mXmppGroupChatInfos.clear();
    }

    /**
     * Returns -1 when the chat is not cached; a cached record whose id was never set returns
     * ImConversationData.INVALID_CONVERSATION_ID.
     */
    public long getConversationId(XmppMultiUserChat chat) {
        if (!isContaining(chat)) {
            return -1;
        }
        for (Map.Entry<String, XmppGroupChatInfo> x : mXmppGroupChatInfos.entrySet()) {
            if (x.getValue().getMultiUserChat() != null && x.getValue().getMultiUserChat().equals(chat)) {
                return x.getValue().getConversationId();
            }
        }
        return -1;
    }

    /**
     * Returns the first match in HashMap iteration order, so if two records share an id, which one
     * is returned is not defined; returns null if none matches.
     */
    public XmppMultiUserChat getMultiUserChat(long conversationId) {
        for (Map.Entry<String, XmppGroupChatInfo> x : mXmppGroupChatInfos.entrySet()) {
            if (x.getValue().getConversationId() == conversationId) {
                return x.getValue().getMultiUserChat();
            }
        }
        return null;
    }

    public XmppGroupChatInfo getXmppChatInfo(XmppMultiUserChat chat) {
        if (isContaining(chat)) {
            for (Map.Entry<String, XmppGroupChatInfo> x : mXmppGroupChatInfos.entrySet()) {
                if (x.getValue().getMultiUserChat() != null && x.getValue().getMultiUserChat().equals(chat)) {
                    return x.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Each entry matches in one of three ways: the stored id equals the argument, the stored id
     * with its domain removed equals the argument, or the stored id equals the argument with its
     * domain removed.
     */
    public XmppGroupChatInfo getXmppGroupChatInfoByRoom(String roomId) {
        for (Map.Entry<String, XmppGroupChatInfo> x : mXmppGroupChatInfos.entrySet()) {
            String chatRoom = x.getValue().getRoomId();
            if (chatRoom.equals(roomId)) {
                return x.getValue();
            }
            if (ImpsUtils.removeDomainFromAddress(chatRoom).equals(roomId)) {
                return x.getValue();
            }
            if (chatRoom.equals(ImpsUtils.removeDomainFromAddress(roomId))) {
                return x.getValue();
            }
        }
        return null;
    }

    public XmppGroupChatInfo getXmppChatInfoByConversationId(long id) {
        for (Map.Entry<String, XmppGroupChatInfo> x : mXmppGroupChatInfos.entrySet()) {
            if (x.getValue().getConversationId() == id) {
                return x.getValue();
            }
        }
        return null;
    }

    public void print() {
        Log.d(TAG, "XmppGroupChat Cache: ");
        for (Map.Entry<String, XmppGroupChatInfo> x : mXmppGroupChatInfos.entrySet()) {
            Log.d(TAG, "Key: " + x.getKey());
            Log.d(TAG, x.getValue().toString());
            Log.d(TAG, "------");
        }
    }

    /**
     * Matching keys are collected first and removed afterwards, because removing from the HashMap
     * while iterating its entrySet would throw ConcurrentModificationException.
     */
    public void clear(XmppAccount xmppAccount) {
        ArrayList<String> keysToRemove = new ArrayList<String>();
        for (Map.Entry<String, XmppGroupChatInfo> x : mXmppGroupChatInfos.entrySet()) {
            if (x.getValue().getXmppAccount().equals(xmppAccount)) {
                keysToRemove.add(x.getKey());
            }
        }
        for (String keyToRemove : keysToRemove) {
            mXmppGroupChatInfos.remove(keyToRemove);
        }
    }

    /**
     * Must be called before addXmppGroupChat for the same room for the collab flag to be set.
     */
    void addAsConferenceRoom(String roomId) {
        Log.d(TAG, "addAsConferenceRoom: " + roomId);
        mConferenceRooms.add(roomId);
    }

    public List<CollabChatInfo> getWaitingCollabInfos() {
        return mWaitingCollabChats;
    }

    /**
     * Nothing checks for duplicates, so adding the same info twice lists it twice.
     */
    public void addToWaitingList(CollabChatInfo collabChatInfo) {
        mWaitingCollabChats.add(collabChatInfo);
    }
}

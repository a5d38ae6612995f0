/*
 * Connects the XMPP SDK's chat callbacks to the app's IM data store, using an XmppChatCache to map
 * each account-and-peer pair to its live SDK chat and conversation id. Outgoing text goes through
 * sendMessage, which opens a chat if needed, sends it and stores a pending message under a
 * temporary external id; the send, delivery and displayed callbacks then move that message through
 * its statuses. Incoming chats and messages are accepted, cached and written to the store, and
 * putConversation makes sure a conversation record exists. A store observer is attached in the
 * constructor and detached in destroy; it keeps cached conversation ids in step with conversations
 * being added or removed.
 */
package com.lanvino.common.controller.im.refactoring.xmpp;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.ChatApi;
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.ImDataObserverAdapter;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.im.Participant;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppApiChat;
import com.rendator.sdk.XmppChat;
import com.rendator.sdk.handler.XmppChatHandler;
import com.rendator.sdk.pb.Xmppchat;

import java.util.Date;
import java.util.HashMap;

public class XmppChatApi implements XmppChatHandler {

    private static final String TAG = XmppChatApi.class.getSimpleName();

    private final ChatApi mChatApi;
    /**
     * Maps the int id returned by XmppChat.sendMessage to the server message id reported on send
     * success; delivered and displayed events use it to find the stored message, and the displayed
     * event removes the entry.
     */
    private SparseArray<String> mTemporaryOutgoingIds = new SparseArray<>();
    private XmppChatCache mXmppChatCache;

    /**
     * Store observer: a removed conversation ends and drops its cached chat, and an added XMPP
     * conversation's participants string is used as the cache key to record its new id; bulk
     * inserts are only logged.
     */
    private ImDataObserverAdapter mImObserverAdapter = new ImDataObserverAdapter() {
        @Override
        public void onConversationRemoved(ImConversationData conversation) {
            super.onConversationRemoved(conversation);
            mXmppChatCache.removeByConversationId(conversation.getId());
        }

        @Override
        public void onConversationAdded(ImConversationData conversation) {
            if (conversation.getType() == ImConversationData.IM_XMPP) {
                mXmppChatCache.updateConversationId(conversation.getParticipants(), conversation.getId());
            }
        }

        @Override
        public void onBulkMessagesAdded(HashMap<Long, InstantMessageData> ims) {
            Log.d(TAG, "onBulkMessagesAdded");
        }
    };

    public XmppChatApi(ChatApi chatApi) {
        mChatApi = chatApi;
        mXmppChatCache = new XmppChatCache();
        getImData().attachObserver(mImObserverAdapter);
    }


    /**
     * Drops the cached chats without ending them, then detaches the observer so later store events
     * no longer touch the cache.
     */
    public void destroy() {
        mXmppChatCache.clear();
        getImData().detachObserver(mImObserverAdapter);
    }

    /**
     * Unlike destroy, leaves the store observer attached.
     */
    public void clear() {
        mXmppChatCache.clear();
    }

    /**
     * The chat is found by a scan of cached entries for this conversation id; with no match,
     * nothing is sent.
     */
    public void setComposingMessage(long conversationId, boolean isTyping) {
        XmppChat xmppChat = mXmppChatCache.getXmppChat(conversationId);

        if (xmppChat != null) {
            // Both intervals drop to 0 when typing stops.
            xmppChat.setComposingMessage(isTyping ? ChatApi.COMPOSING_REFRESH_INTERVAL : 0, isTyping ? ChatApi.COMPOSING_IDLE_INTERVAL : 0);
        }
    }

    /**
     * Returns false on a null remote address, account or message, or if no chat can be found; true
     * means only that the message was sent and stored as pending, and its final status arrives
     * through the send callbacks.
     */
    public boolean sendMessage(Participant to, XmppAccount xmppAccount, String message) {
        if (to.getRemoteAddress() == null || xmppAccount == null || message == null) {
            Log.d(TAG, "sendMessage: unable to send message");
            return false;
        }

        Log.d(TAG, "sendMessage: to: " + to.getRemoteAddress()
                + " account: " + xmppAccount.getSettings().getUsername() + "@" + xmppAccount.getSettings().getDomain());


        // On the first message to this peer a chat is created, started and cached, and a
        // conversation record is ensured.
        if (!mXmppChatCache.isContaining(xmppAccount, to.getRemoteAddress())) {
            startNewConversation(to.getRemoteAddress(), xmppAccount);
        }

        XmppChat xmppChat = mXmppChatCache.getXmppChat(xmppAccount, to.getRemoteAddress());

        if (xmppChat == null) {
            return false;
        }

        long conversationId = mXmppChatCache.getConversationId(xmppChat);

        // A chat without a cached id falls back to the store's conversation for this participant
        // key; if none is found the id stays invalid.
        if (conversationId == XmppChatInfo.INVALID_CONVERSATION_ID) {
            ImConversationData data = getImData().getConversationByRemoteKeyAndType(to.getKey(), 1);
            if (data != null) {
                conversationId = data.getId();
            }
            mXmppChatCache.updateConversationId(to.getKey(), conversationId);

        }

        // the message stays pending until the send result callback arrives
        int messageId = xmppChat.sendMessage(message);

        Log.d(TAG, "sendMessage: id " + messageId);

        // One timestamp serves as both the creation and modification time.
        long ts = new Date().getTime();
        // The external id is built from the SDK's local id, so local id 7 becomes "PENDING-7"; the
        // success and failure callbacks rebuild the same string to find this message.
        InstantMessageData im = new InstantMessageData.InstantMessageDataBuilder()
                .setMessage(message)
                .setConversationId(conversationId)
                .setStatus(ImStatusData.OUTGOING_PENDING)
                .setTime(ts)
                .setModTime(ts)
                .setRemoteAddress(to.getRemoteAddress())
                .setExternalId(getTemporaryId(messageId)).createInstantMessageData();
        // without a known conversation id the message is stored by participant key
        if (conversationId == XmppChatInfo.INVALID_CONVERSATION_ID) {
            getImData().addMessage(im, to.getKey());
        } else {
            getImData().addMessage(im);
        }
        return true;
    }

    /**
     * The success and failure callbacks call this too, so the format must stay the same on both
     * sides.
     */
    private String getTemporaryId(int messageId) {
        return String.format("PENDING-%s", messageId);
    }

    /**
     * Creates an SDK chat with one participant, starts it, caches it under the account-and-peer
     * key, then ensures a stored conversation exists for the peer.
     */
    public void startNewConversation(String to, XmppAccount xmppAccount) {
        XmppApiChat chatApi = XmppApiChat.get(xmppAccount);
        XmppChat xmppChat = chatApi.newChat();

        xmppChat.addParticipant(to);
        xmppChat.start();

        mXmppChatCache.addXmppChat(xmppAccount, to, xmppChat);

        putConversation(xmppChat, to);
    }

    /**
     * True only if a cached chat has this conversation id and its last composing event marked the
     * peer as typing.
     */
    public boolean isTyping(long conversationId) {
        XmppChatInfo info = mXmppChatCache.getInfo(conversationId);
        return info != null && info.isTyping();
    }

    /**
     * Ends the SDK chat when one is cached and drops it from the cache; stored conversations and
     * messages are left as they are.
     */
    public void endConversation(String to, XmppAccount xmppAccount) {
        XmppChat chat = mXmppChatCache.getXmppChat(xmppAccount, to);
        if (chat != null) {
            chat.end();
        }
        mXmppChatCache.remove(chat);
    }

    @Override
    public void onNewChat(XmppChat xmppChat, Xmppchat.XmppChatEvents.NewChatEvent event) {
        // Chats this side started are already cached, so only chats opened by the peer are
        // accepted and cached, keyed by the event's remote address.
        if (!mXmppChatCache.isContaining(xmppChat)) {
            // accept a new chat
            xmppChat.accept();
            mXmppChatCache.addXmppChat(xmppChat.getApi().getAccount(), event.getRemote(), xmppChat);
        }
    }

    @Override
    public void onChatEnded(XmppChat xmppChat, Xmppchat.XmppChatEvents.ChatEndedEvent event) {
        // Only the cache entry goes; the stored conversation stays.
        mXmppChatCache.remove(xmppChat);
        Log.d(TAG, "ChatEnded " + event.getXmppChatHandle());
    }

    @Override
    public void onNewMessage(XmppChat xmppChat, Xmppchat.XmppChatEvents.NewMessageEvent event) {
        // The event gives whole seconds plus a millisecond part, so timestamp 100 with millisecond
        // 250 yields 100250 ms.
        long platformTimeMillis = event.getTimestamp() * 1000L + event.getMillisecond();
        Log.d(TAG, "OnNewMessage: from: " + event.getFrom() + " Message: " + event.getMessageId() + " time: " + platformTimeMillis);

        // Same key format as the cache; it also serves as the store key when the message has no
        // conversation.
        String participantKey = mXmppChatCache.getKey(xmppChat.getApi().getAccount(), event.getFrom());

        // An unknown chat is accepted and cached with an invalid conversation id; a known chat has
        // its cached id refreshed from the store first.
        if (!mXmppChatCache.isContaining(xmppChat)) {
            // accept a new chat
            xmppChat.accept();
            mXmppChatCache.addXmppChat(xmppChat.getApi().getAccount(), event.getFrom(), xmppChat);
        } else {
            ImConversationData imConv = getImData().getConversationByRemoteKeyAndType(participantKey, 1);
            if (imConv != null && imConv.getId() != ImConversationData.INVALID_CONVERSATION_ID) {
                mXmppChatCache.updateConversationId(participantKey, imConv.getId().longValue());
            }
        }

        long conversationId = mXmppChatCache.getConversationId(xmppChat);
        ImConversationData conversation = getImData().getConversationById(conversationId);
        String externalId = event.getMessageId();
        // An empty message id is replaced with a time-based one so the message still has an
        // external id.
        if (TextUtils.isEmpty(externalId)) {
            externalId = String.valueOf("Fake: " + System.currentTimeMillis());
        }
        InstantMessageData im = new InstantMessageData.InstantMessageDataBuilder()
                .setConversationId(conversationId)
                .setRemoteAddress(event.getFrom())
                .setStatus(ImStatusData.INCOMING_UNREAD)
                .setMessage(event.getMessageContent())
                .setExternalId(externalId)
                .setTime(platformTimeMillis)
                .setModTime(platformTimeMillis)
                .setXmppThreadId(event.getThreadId())
                .createInstantMessageData();

        if (conversation == null && conversationId != XmppChatInfo.INVALID_CONVERSATION_ID) {
            // the cached conversation id may point to a conversation that no longer exists
            im.setConversationId(XmppChatInfo.INVALID_CONVERSATION_ID);
            // The stale id is reported through Utils.crashInDebug, and the message is then stored
            // by participant key below.
            Utils.crashInDebug(TAG, "Cache is invalid: " + conversationId, IllegalStateException.class);
        }

        // With no stored conversation the message is added by participant key; otherwise under its
        // conversation id.
        if (conversation == null) {
            getImData().addMessage(im, participantKey);
        } else {
            getImData().addMessage(im);
        }
        // Runs after the message is stored, creating the conversation if none exists or syncing
        // the cached id with the stored one.
        putConversation(xmppChat, event.getFrom());
    }

    @Override
    public void onIsComposingMessage(XmppChat xmppChat, Xmppchat.XmppChatEvents.IsComposingMessageEvent event) {
        XmppChatInfo chatInfo = mXmppChatCache.getXmppChatInfo(xmppChat);
        if (chatInfo == null) {
            return;
        }
        // Starting from false means any state other than 2 clears the typing flag.
        boolean isComposing = false;

        /** Indicates if the peer is typing a message or not */
        if (event.getState() == 2) {
            Log.d(TAG, chatInfo.getBuddy() + " is typing a message...\n");
            isComposing = true;
        } else if (event.getState() == 1) {
            Log.d(TAG, chatInfo.getBuddy() + " is no longer typing...\n");
            isComposing = false;
        }

        chatInfo.setTyping(isComposing);

        if (getImData() != null) {
            // Store listeners get the cached conversation id, which may still be the invalid id.
            getImData().onComposing(chatInfo.getConversationId(), isComposing);
        }
    }

    @Override
    public void onSendMessageSuccess(XmppChat xmppChat, Xmppchat.XmppChatEvents.SendMessageSuccessEvent event) {

        Log.d(TAG, "SEND MESSAGE SUCCESS: id" + event.getMessageId() + " Message: " + event.getMessage());
        // event.getMessage() is the local int id from sendMessage and getMessageId the server id;
        // the mapping is recorded even when no pending message is found.
        String tmpId = getTemporaryId(event.getMessage());
        InstantMessageData im = getImData().getMessageByExternalId(tmpId);
        mTemporaryOutgoingIds.put(event.getMessage(), event.getMessageId());

        if (im != null) {
            // The pending message takes the server id as its external id, so later lookups go
            // through mTemporaryOutgoingIds.
            im.setStatus(ImStatusData.OUTGOING_SENT);
            im.setExternalId(event.getMessageId());
            getImData().updateMessage(im);
        }
    }

    @Override
    public void onSendMessageFailure(XmppChat xmppChat, Xmppchat.XmppChatEvents.SendMessageFailureEvent event) {
        Log.d(TAG, "SEND MESSAGE FAILED: " + event.getMessage());
        // No id mapping is recorded here, so later delivery or displayed events for this local id
        // find nothing.
        String tmpId = getTemporaryId(event.getMessage());
        InstantMessageData im = getImData().getMessageByExternalId(tmpId);

        if (im != null) {
            im.setStatus(ImStatusData.OUTGOING_SENDING_FAILED);
            getImData().updateMessage(im);
        }
    }

    @Override
    public void onMessageDelivered(XmppChat xmppChat, Xmppchat.XmppChatEvents.MessageDeliveredEvent event) {
        Log.d(TAG, "onMessageDelivered: status" + event.getMessageDeliveryStatus() + " message: " + event.getMessage());
        // The mapping entry is kept so that a later displayed event can still find the message.
        String externalId = mTemporaryOutgoingIds.get(event.getMessage());
        if (externalId != null) {
            InstantMessageData im = getImData().getMessageByExternalId(externalId);

            if (im != null) {
                im.setStatus(ImStatusData.OUTGOING_DELIVERED);
                getImData().updateMessage(im);
            }
        }


    }

    @Override
    public void onMessageDeliveryError(XmppChat xmppChat, Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent event) {
        // Only logged; the message status and id mapping stay unchanged.
        Log.d(TAG, "onMessageDeliveryError: " + event.getMessageDeliveryStatus());

    }

    @Override
    public void onMessageDisplayed(XmppChat xmppChat, Xmppchat.XmppChatEvents.MessageDisplayedEvent event) {

        Log.d(TAG, "onMessageDisplayed: ");
        // Displayed is the last step handled for an outgoing message, so the mapping entry is
        // removed and later events for this local id are ignored.
        String externalId = mTemporaryOutgoingIds.get(event.getMessage());
        if (externalId != null) {
            InstantMessageData im = getImData().getMessageByExternalId(externalId);
            if (im != null) {
                im.setStatus(ImStatusData.OUTGOING_SEEN);
                getImData().updateMessage(im);
            }
            mTemporaryOutgoingIds.remove(event.getMessage());
        }
    }

    @Override
    public void onNotifyMessageDeliveredSuccess(XmppChat xmppChat,
                                                com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent event) {
        Log.d(TAG, "onNotifyMessageDeliveredSuccess: ");
        // no logic required for this event
    }

    @Override
    public void onNotifyMessageDisplayedSuccess(XmppChat xmppChat,
                                                com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent event) {
        Log.d(TAG, "onNotifyMessageDisplayedSuccess: ");
        // no logic required for this event
    }

    @Override
    public void onError(XmppChat xmppChat, Xmppchat.XmppChatEvents.ErrorEvent event) {
        Log.d(TAG, "onError: " + event.getErrorText());
    }

    /**
     * The account key is "username@domain", and the buddy key comes from BuddyKeyUtils. A
     * conversation is created only when the store has none and the chat's info has not already
     * started saving one, so repeated calls before the store reports the new conversation do not
     * add it twice. Otherwise the cached id is set from the stored conversation, or to the invalid
     * id when none is stored yet.
     */
    private void putConversation(XmppChat xmppChat, String buddy) {
        XmppAccount xmppAccount = xmppChat.getApi().getAccount();
        String accKey = xmppAccount.getSettings().getUsername() + "@" + xmppAccount.getSettings().getDomain();
        String buddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, accKey, buddy);

        ImConversationData conversation = getImData().getConversationByRemoteKeyAndType(buddyKey, 1);
        Buddy buddy1 = Controllers.get().buddy.getBuddyByNewKey(buddyKey);
        XmppChatInfo chatInfo = mXmppChatCache.getXmppChatInfo(xmppChat);

        if (conversation == null && (chatInfo == null || !chatInfo.isDbSavingInitiated())) {
            conversation = new ImConversationData.ImConversationDataBuilder()
                    .setAccountId(accKey)
                    .setDisplayName(buddy1 != null ? buddy1.getDisplayName() : "")
                    .setModTime(new Date().getTime())
                    .setType(ImConversationData.IM_XMPP)
                    .setParticipants(buddyKey)
                    .setRemoteKey(buddyKey)
                    .createImConversationData();
            getImData().addConversation(conversation);
            if (chatInfo != null) {
                chatInfo.dbSavinginitiated();
            }
        } else {
            //for the case when cached conversation is invalid and receive bulk etc
            mXmppChatCache.updateConversationId(BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, accKey, buddy),
                    conversation != null ? conversation.getId().longValue() : XmppChatInfo.INVALID_CONVERSATION_ID);
        }
    }

    /**
     * Removes the account's cached entries without ending their SDK chats.
     */
    public void clearCacheForAccount(XmppAccount xmppAccount) {
        mXmppChatCache.clear(xmppAccount);
    }

    /**
     * The store is fetched from the global controllers on each call rather than kept in a field.
     */
    private IImData getImData() {
        return Controllers.get().im.getImData();
    }
}

/*
 * Fills the messaging store with generated conversations and messages for load testing through the
 * inherited ImData add methods. At construction it registers as an observer of the ImData obtained
 * from Controllers. Nearly every callback does nothing, but onBulkConversationsAdded inserts
 * NO_OF_MESSAGES random messages into each reported conversation. listConversations is the shared
 * state: addOneConversation and createConversation append to it, while
 * addXMessagesToEachConversation and createIMHistory read it.
 */
package com.lanvino.common.controller.im.refactoring.test;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.IImDataObserver;
import com.lanvino.common.controller.im.refactoring.ImData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.pushtorefresh.storio.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MessagingDataTest extends ImData implements IImDataObserver {
    /**
     * Conversations built by this class in creation order; createIMHistory and
     * addXMessagesToEachConversation iterate it.
     */
    private List<ImConversationData> listConversations = new ArrayList<ImConversationData>();
    /**
     * Reassigned for each conversation in onBulkConversationsAdded, so it holds only the last
     * generated batch.
     */
    private List<InstantMessageData> listMessages = new ArrayList<InstantMessageData>();

    /**
     * Count per conversation in onBulkConversationsAdded; three reported conversations mean 3 ×
     * 10000 = 30000 messages in three addMessages calls.
     */
    private static final int NO_OF_MESSAGES = 10000;

    public MessagingDataTest(@NonNull Context context, String owner) {
        super(context, owner);
        // Callbacks come from the ImData reached through Controllers, while the add methods below
        // write through this instance's inherited ImData.
        Controllers.get().im.getImData().attachObserver(this);
    }

    /**
     * Builds a type-0 conversation with empty account, participants and remote key, and a display
     * name suffixed by uniqueInt. It then stores the conversation and also keeps it in
     * listConversations.
     */
    public void addOneConversation(int uniqueInt) {
        ImConversationData.ImConversationDataBuilder conversationBuilder = new ImConversationData.ImConversationDataBuilder();
        conversationBuilder.setModTime(System.currentTimeMillis())
                .setDisplayName("Test Display name" + uniqueInt)
                .setAccountId("")
                .setContactId(0)
                .setDeleted(false)
                .setParticipants("")
                .setRemoteKey("")
                .setType(0);
        ImConversationData conversation = conversationBuilder.createImConversationData();

        addConversation(conversation);
        listConversations.add(conversation);
    }

    /**
     * uniqueInt runs 0 to n-1 on every call, so repeated calls reuse the same display names.
     */
    public void addXConversations(int numberOfConversations) {
        for (int i = 0; i < numberOfConversations; i++) {
            addOneConversation(i);
        }
    }

    /**
     * Stores a status-0 message with the current time, and a remote address made by appending the
     * conversation id to a fixed prefix.
     */
    public void addOneMessage(int uniqueInt, Long conversationId) {
        InstantMessageData.InstantMessageDataBuilder messageBuilder = new InstantMessageData.InstantMessageDataBuilder();
        messageBuilder.setTime(System.currentTimeMillis())
                .setModTime(System.currentTimeMillis())
                .setConversationId(conversationId)
                .setMessage("Message text" + uniqueInt)
                .setRemoteAddress("remote_address@domain" + conversationId)
                .setDeleted(false)
                .setError(0)
                .setExternalId("")
                .setFilePath("")
                .setFileSize(0L)
                .setFileTransferState(0)
                .setServerId(0L)
                .setStatus(0)
                .setSyncRev(-1L)
                .setXmppThreadId("");
        InstantMessageData im = messageBuilder.createInstantMessageData();

        addMessage(im);
    }

    /**
     * Makes one addMessage call per message, unlike addBulkXMessagesToOneConversation, which
     * collects the list and stores it in one addMessages call.
     */
    public void addXMessagesToOneConversation(int numberOfMessages, Long conversationId) {
        for (int i = 0; i < numberOfMessages; i++) {
            addOneMessage(i, conversationId);
        }
    }

    public void addBulkXMessagesToOneConversation(int numberOfMessages, Long conversationId) {
        List<InstantMessageData> list = new ArrayList<InstantMessageData>();
        for (int i = 0; i < numberOfMessages; i++) {
            InstantMessageData im = createMessages(i, conversationId);
            list.add(im);
        }

        addMessages(list);
    }

    /**
     * Produces 2 × numberOfMessages messages, first n INCOMING_UNREAD and then n
     * OUTGOING_DELIVERED with the same text indices, e.g. 5 gives 10 messages in one addMessages
     * call.
     */
    public void addBulkUnreadXMessagesToOneConversation(int numberOfMessages, Long conversationId) {
        List<InstantMessageData> list = new ArrayList<InstantMessageData>();
        for (int i = 0; i < numberOfMessages; i++) {
            InstantMessageData im = createUnreadMessages(i, conversationId);
            list.add(im);
        }

        for (int i = 0; i < numberOfMessages; i++) {
            InstantMessageData im = createOutgoingMessages(i, conversationId);
            list.add(im);
        }

        addMessages(list);
    }

    /**
     * Only builds the message and does not store it; the fields match createMessages, including
     * the OUTGOING_DELIVERED status.
     */
    public InstantMessageData createOutgoingMessages(int uniqueInt, Long conversationId) {
        InstantMessageData.InstantMessageDataBuilder messageBuilder = new InstantMessageData.InstantMessageDataBuilder();
        messageBuilder.setTime(System.currentTimeMillis())
                .setModTime(System.currentTimeMillis())
                .setConversationId(conversationId)
                .setMessage("Message text" + uniqueInt)
                .setRemoteAddress("remote_address@domain" + conversationId)
                .setDeleted(false)
                .setError(0)
                .setExternalId("")
                .setFilePath("")
                .setFileSize(0L)
                .setFileTransferState(0)
                .setServerId(0L)
                .setStatus(ImStatusData.OUTGOING_DELIVERED)
                .setSyncRev(-1L)
                .setXmppThreadId("");
        return messageBuilder.createInstantMessageData();
    }

    public InstantMessageData createMessages(int uniqueInt, Long conversationId) {
        InstantMessageData.InstantMessageDataBuilder messageBuilder = new InstantMessageData.InstantMessageDataBuilder();
        messageBuilder.setTime(System.currentTimeMillis())
                .setModTime(System.currentTimeMillis())
                .setConversationId(conversationId)
                .setMessage("Message text" + uniqueInt)
                .setRemoteAddress("remote_address@domain" + conversationId)
                .setDeleted(false)
                .setError(0)
                .setExternalId("")
                .setFilePath("")
                .setFileSize(0L)
                .setFileTransferState(0)
                .setServerId(0L)
                .setStatus(ImStatusData.OUTGOING_DELIVERED)
                .setSyncRev(-1L)
                .setXmppThreadId("");
        return messageBuilder.createInstantMessageData();
    }

    /**
     * Differs from createMessages only in the INCOMING_UNREAD status; the caller must store the
     * result.
     */
    public InstantMessageData createUnreadMessages(int uniqueInt, Long conversationId) {
        InstantMessageData.InstantMessageDataBuilder messageBuilder = new InstantMessageData.InstantMessageDataBuilder();
        messageBuilder.setTime(System.currentTimeMillis())
                .setModTime(System.currentTimeMillis())
                .setConversationId(conversationId)
                .setMessage("Message text" + uniqueInt)
                .setRemoteAddress("remote_address@domain" + conversationId)
                .setDeleted(false)
                .setError(0)
                .setExternalId("")
                .setFilePath("")
                .setFileSize(0L)
                .setFileTransferState(0)
                .setServerId(0L)
                .setStatus(ImStatusData.INCOMING_UNREAD)
                .setSyncRev(-1L)
                .setXmppThreadId("");
        return messageBuilder.createInstantMessageData();
    }

    /**
     * For k listed conversations this makes k × numberOfMessages addMessage calls, using each
     * object's getId(). Conversations appended by createConversation are included even if
     * createIMHistory has not stored them yet.
     */
    public void addXMessagesToEachConversation(int numberOfMessages) {
        for (ImConversationData conversation : listConversations) {
            for (int i = 0; i < numberOfMessages; i++) {
                addOneMessage(i, conversation.getId());
            }
        }
    }

    /**
     * createConversation only builds conversations in memory and appends them. The single
     * addConversations call then passes the whole of listConversations, including any entries
     * appended earlier by addOneConversation or a previous createIMHistory call.
     */
    public void createIMHistory(ArrayList<Pair<String, String>> listOfParticipants) {
        for (Pair<String, String> pair : listOfParticipants) {
            createConversation(pair.first, pair.second);
        }

        addConversations(listConversations);
    }

    /**
     * Returns the id of the most recently modified Conversations row (modTime DESC, limit 1), not
     * the largest id. executeAsBlocking runs the query on the calling thread. On an empty table
     * the query yields null and the getId call throws.
     */
    public long getMaxConversationId() {
        ImConversationData conversationData = mStorio.get()
                .object(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .orderBy("modTime DESC")
                        .limit(1)
                        .build())
                .prepare()
                .executeAsBlocking();

        return conversationData.getId();
    }

    /**
     * The display name is the remote participant, the account id is the local one, and
     * participants holds the XMPP buddy key built from both; the result is not stored here.
     */
    private void createConversation(String localParticipant, String remoteParticipant) {
        ImConversationData.ImConversationDataBuilder conversationBuilder = new ImConversationData.ImConversationDataBuilder();
        conversationBuilder.setModTime(System.currentTimeMillis())
                .setDisplayName(remoteParticipant)
                .setAccountId(localParticipant)
                .setContactId(0)
                .setDeleted(false)
                .setParticipants(BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, localParticipant, remoteParticipant))
                .setRemoteKey("missing remote key")
                .setType(ImConversationData.IM_XMPP);
        ImConversationData conversation = conversationBuilder.createImConversationData();

        listConversations.add(conversation);
    }

    @Override
    public void onMessageAdded(Long messageId, InstantMessageData im) {
        //NOP
    }

    @Override
    public void onConversationAdded(ImConversationData conversation) {
        //NOP
    }

    @Override
    public void onBulkMessagesAdded(HashMap<Long, InstantMessageData> dataMap) {
        //NOP
    }

    @Override
    public void onConversationRemoved(ImConversationData conversation) {
        //NOP
    }

    @Override
    public void onMessageRemoved(InstantMessageData im) {
        //NOP
    }

    @Override
    public void onMessageUpdated(InstantMessageData im) {
        //NOP
    }

    @Override
    public void onConversationUpdated(Long conversationId) {
        //NOP
    }

    @Override
    public void onComposingEvent(Long conversationId, boolean isComposing) {
        //NOP
    }

    @Override
    public void onBulkMessagesRemoved(List<InstantMessageData> listIm) {
        //NOP
    }

    @Override
    public void onMessagesMarkedRead(Integer numberOfMessagesMarkedRead) {
        //NOP
    }

    /**
     * Adds NO_OF_MESSAGES generated messages per conversation. listMessages starts fresh for each
     * entry, so each addMessages call sends only that conversation's NO_OF_MESSAGES messages.
     */
    @Override
    public void onBulkConversationsAdded(HashMap<Long, ImConversationData> dataMap) {
        for (Map.Entry<Long, ImConversationData> entry : dataMap.entrySet()) {
            listMessages = new ArrayList<InstantMessageData>();
            for (int i = 0; i < NO_OF_MESSAGES; i++) {
                // The map key is used as the conversation id. Time, text number and status are
                // random for each message.
                listMessages.add(createMessage(entry.getKey(), entry.getValue()));

            }
            addMessages(listMessages);
        }
    }

    @Override
    public void onMessagesRead(List<InstantMessageData> listIm) {
        //NOP
    }

    @Override
    public void onOwnerIsChanged() {
        //NOP
    }

    @Override
    public void onConversationMarkedRead(ImConversationData conversationData) {
        //NOP
    }

    @Override
    public void onMessagesUpdated(List<InstantMessageData> listIm) {
        //NOP
    }

    @Override
    public void onMessagesFetched() {
        //NOP
    }

    @Override
    public void onCounterUpdated() {
        //NOP
    }

    /**
     * The remote address is the first element of the buddy-key set parsed from participants, so
     * which key is chosen depends on the set's iteration order. An empty set makes next() throw
     * NoSuchElementException.
     */
    private InstantMessageData createMessage(Long conversationId, ImConversationData conversation) {
        String remoteAddress;
        Set<String> keys = BuddyKeyUtils.getBuddyKeysFromString(conversation.getParticipants());
        remoteAddress = keys.iterator().next();
        long time = generateRandomTime();

        InstantMessageData.InstantMessageDataBuilder messageBuilder = new InstantMessageData.InstantMessageDataBuilder();
        messageBuilder.setTime(time)
                .setModTime(time)
                .setConversationId(conversationId)
                .setMessage("Message text" + randBetween(0, 10000))
                .setRemoteAddress(remoteAddress)
                .setDeleted(false)
                .setError(0)
                .setExternalId("")
                .setFilePath("")
                .setFileSize(0L)
                .setFileTransferState(0)
                .setServerId(0L)
                .setStatus(randStatus())
                .setSyncRev(-1L)
                .setXmppThreadId("");
        return messageBuilder.createInstantMessageData();
    }

    /**
     * The month is zero-based, as Calendar expects. The first day of that month is built only to
     * read its day count, so the chosen day is always valid, e.g. a 30-day month gives 1..30. All
     * fields are interpreted in the default time zone.
     */
    private long generateRandomTime() {
        int year = randBetween(2015, 2017);
        int month = randBetween(0, 11);
        int hour = randBetween(0, 23);
        int min = randBetween(0, 59);
        int sec = randBetween(0, 59);

        GregorianCalendar gc = new GregorianCalendar(year, month, 1);

        int day = randBetween(1, gc.getActualMaximum(gc.DAY_OF_MONTH));

        // set() leaves milliseconds at the constructor's 0, so every generated time falls on a
        // whole second.
        gc.set(year, month, day, hour, min, sec);

        return gc.getTimeInMillis();
    }

    /**
     * Both ends are inclusive, but rounding makes each endpoint half as likely as the inner
     * values. For 0..2, random × 2 below 0.5 gives 0 (25%), 0.5 up to 1.5 gives 1 (50%), and the
     * rest gives 2 (25%).
     */
    public int randBetween(int start, int end) {
        return (int) Math.round(Math.random() * (end - start)) + start;
    }

    /**
     * Picks OUTGOING_DELIVERED or INCOMING_READ with equal chance, rebuilding the list and a new
     * Random on every call.
     */
    public int randStatus() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(ImStatusData.OUTGOING_DELIVERED);
        list.add(ImStatusData.INCOMING_READ);

        int index = new Random().nextInt(list.size());
        return list.get(index);
    }
}

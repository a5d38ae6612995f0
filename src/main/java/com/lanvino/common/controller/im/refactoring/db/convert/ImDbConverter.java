/*
 * Copies conversations and messages from the previous per-owner IM database into an ImData store.
 * setupConvert attaches a listener to ImData and then starts convert, which reads the old
 * ImConversations and ImMessages tables on an io thread. Each row is mapped through
 * convertConversation and convertMessage, and one conversation with its messages is emitted at a
 * time to the main thread. There, a conversation ImData already holds under the same remote key
 * and type receives the messages directly. Otherwise the messages wait in mMapConversationImData
 * until the listener sees the conversation added and learns its new id; on completion ImData is
 * told both conversions are done.
 */
package com.lanvino.common.controller.im.refactoring.db.convert;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.ImSession;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.InstantMessage;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.ImData;
import com.lanvino.common.controller.im.refactoring.ImDataObserverAdapter;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ImDbConverter {

    private static final String TAG = ImDbConverter.class.getSimpleName();

    /**
     * Name pattern of the previous database file; owner user1 gives IM{user1}.db.
     */
    private static final String PREV_DATABASE_NAME = "IM{%s}.db";

    private final String mOwner;

    private final Context mContext;

    private ImData mImData;

    /**
     * Messages waiting for a conversation that ImData does not yet hold, keyed by
     * createRemoteKeyType; entries are put in onNext and removed by mImListener once that
     * conversation is added.
     */
    private HashMap<String, ArrayList<InstantMessageData>> mMapConversationImData = new HashMap<>();

    /**
     * Receives ImData's conversation-added callbacks and links waiting messages to the
     * conversation's new id.
     */
    private ImDataObserverAdapter mImListener = new ImDataObserverAdapter() {
        @Override
        public void onConversationAdded(ImConversationData conversation) {
            super.onConversationAdded(conversation);

            // Only conversations with a waiting entry are handled. The new id is copied onto each
            // message before addMessages so the messages point at the stored conversation, and the
            // entry is removed so the same list is not added twice.
            if (mMapConversationImData.containsKey(createRemoteKeyType(conversation.getRemoteKey(), conversation.getType()))) {
                ArrayList<InstantMessageData> list = mMapConversationImData.get(createRemoteKeyType(conversation.getRemoteKey(), conversation.getType()));
                for (InstantMessageData im : list) {
                    im.setConversationId(conversation.getId());
                }
                mImData.addMessages(list);
                mMapConversationImData.remove(createRemoteKeyType(conversation.getRemoteKey(), conversation.getType()));
            }
        }
    };

    public ImDbConverter(Context context, String owner) {
        Log.d(TAG, "ImDbConverter");
        mContext = context;
        mOwner = owner;
    }

    public void setupConvert(final ImData imData) {
        mImData = imData;
        // The listener is attached before convert starts, so it is already in place for the first
        // addConversation call from onNext.
        mImData.attachObserver(mImListener);
        convert();
    }

    private void convert() {
        Observable convertObservable = Observable.create(new ObservableOnSubscribe<Pair<ImConversationData, ArrayList<InstantMessageData>>>() {

            @Override
            public void subscribe(ObservableEmitter<Pair<ImConversationData, ArrayList<InstantMessageData>>> e) throws Exception {
                ImConversationData conversation;
                ArrayList<InstantMessageData> listMessages;
                InstantMessageData im;
                String selectionIm = "ConversationId = ?";
                String[] selectionArgsIm = new String[1];
                String orderIm = "Time ASC";
                Cursor cur;
                Cursor curIm = null;
                // getDatabasePath resolves the previous file name inside the app's database
                // directory; the file is opened read-only.
                File path = mContext.getDatabasePath(getPreviousDbName(mOwner));
                SQLiteDatabase sqlDB = null;
                if (path != null && path.exists()) {
                    sqlDB = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                }
                // Nothing is read when the previous file is absent or Controllers has been
                // destroyed.
                if (sqlDB == null || Controllers.isDestroyed()) {
                    return;
                }
                cur = sqlDB.query("ImConversations", null, null, null, null, null, null);
                if (cur != null && cur.moveToFirst()) {
                    do {
                        conversation = convertConversation(cur);

                        // The old conversation Id selects its messages in time order;
                        // convertMessage puts this old id on each message, and it is replaced by
                        // the new conversation id before the messages are added.
                        selectionArgsIm[0] = String.valueOf(cur.getLong(cur.getColumnIndex("Id")));
                        curIm = sqlDB.query("ImMessages", null, selectionIm, selectionArgsIm, null, null, orderIm);
                        if (curIm != null && curIm.moveToFirst()) {
                            listMessages = new ArrayList<InstantMessageData>();
                            do {
                                im = convertMessage(cur, curIm);
                                listMessages.add(im);
                            } while (curIm.moveToNext());
                            // Only conversations with at least one message are emitted.
                            e.onNext(new Pair<ImConversationData, ArrayList<InstantMessageData>>(conversation, listMessages));
                        }
                        // The message cursor is closed for each conversation before curIm is
                        // reused by the next query.
                        closeCursor(curIm);
                    } while (cur.moveToNext());
                }
                closeCursor(cur);
                // An exception thrown inside subscribe, such as a SyncRev that is not a number,
                // reaches onError instead of this onComplete.
                e.onComplete();
            }
        });
        // subscribeOn runs the reading code on an io thread and observeOn delivers onNext and
        // onComplete on the main thread, so mMapConversationImData and ImData are updated from the
        // main thread here.
        convertObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Pair<ImConversationData, ArrayList<InstantMessageData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Pair<ImConversationData, ArrayList<InstantMessageData>> imConversationDataArrayListPair) {
                        // Batches arriving after ImData reports conversations as converted are
                        // ignored.
                        if (!mImData.areConversationsConverted()) {
                            ImConversationData conversation = mImData.getConversationByRemoteKeyAndType(imConversationDataArrayListPair.first.getRemoteKey(),
                                    imConversationDataArrayListPair.first.getType());
                            // For an unknown conversation, messages from earlier batches with the
                            // same type and remote key are kept and this batch is appended. The
                            // conversation is then added, and mImListener attaches the messages
                            // once the addition is reported.
                            if (conversation == null) {
                                ArrayList<InstantMessageData> list = mMapConversationImData.get(createRemoteKeyType(imConversationDataArrayListPair.first.getRemoteKey(), imConversationDataArrayListPair.first.getType()));
                                if (list == null || list.isEmpty()) {
                                    list = imConversationDataArrayListPair.second;
                                } else {
                                    list.addAll(imConversationDataArrayListPair.second);
                                }
                                mMapConversationImData.put(createRemoteKeyType(imConversationDataArrayListPair.first.getRemoteKey(), imConversationDataArrayListPair.first.getType()), list);
                                mImData.addConversation(imConversationDataArrayListPair.first);
                            } else {
                                for (InstantMessageData im : imConversationDataArrayListPair.second) {
                                    im.setConversationId(conversation.getId());
                                }
                                mImData.addMessages(imConversationDataArrayListPair.second);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; conversationsConverted and messagesConverted are
                        // called only from onComplete.
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }

                    @Override
                    public void onComplete() {
                        // Both flags are set together, and only after every batch has been
                        // delivered.
                        mImData.conversationsConverted();
                        mImData.messagesConverted();
                    }
                });
    }

    /**
     * Key for mMapConversationImData; type 2 and remote key a@b give 2|a@b, so the same remote key
     * with different types stays separate.
     */
    private String createRemoteKeyType(String remoteKey, int type) {
        return type + "|" + remoteKey;
    }


    /**
     * Builds a conversation from the current ImConversations row; the account looked up by the
     * stored account id drives the type, participant and account-id mapping.
     */
    private ImConversationData convertConversation(Cursor cur) {
        int sessionType = -1;
        int prevSessionType = cur.getInt(cur.getColumnIndex("Type"));
        String prevImAddress = cur.getString(cur.getColumnIndex("ImAddress"));
        String prevDisplayName = cur.getString(cur.getColumnIndex("DisplayName"));
        int prevContactId = cur.getInt(cur.getColumnIndex("ContactId"));
        String prevAccId = cur.getString(cur.getColumnIndex("AccountId"));
        long prevModTime = cur.getLong(cur.getColumnIndex("ModTime"));
        String prevExternalId = cur.getString(cur.getColumnIndex("ExternalId"));
        String prevMUCRoom = cur.getString(cur.getColumnIndex("MUCRoom"));
        boolean prevSessionDeleted = false;
        // Deleted counts only when the stored value is exactly 1.
        if (cur.getLong(cur.getColumnIndex("Deleted")) == 1) {
            prevSessionDeleted = true;
        }

        // Map the old session type onto the new conversation type
        Account account = Controllers.get().accounts.getAccount(prevAccId);
        // An eIM session becomes IM_SIP for a Sip account, or IM_XMPP or GROUPCHAT_XMPP for an
        // Xmpp account depending on the MUC room; eSMS becomes SMS. Any other case, including an
        // eIM row whose account is gone, keeps type -1.
        if (prevSessionType == ImSession.ESessionType.eIM.ordinal()) {
            if (account != null && account.getType() == EAccountType.Sip) {
                sessionType = ImConversationData.IM_SIP;
            } else if (account != null && account.getType() == EAccountType.Xmpp) {
                if (TextUtils.isEmpty(prevMUCRoom)) {
                    sessionType = ImConversationData.IM_XMPP;
                } else {
                    sessionType = ImConversationData.GROUPCHAT_XMPP;
                }
            }
        } else if (prevSessionType == ImSession.ESessionType.eSMS.ordinal()) {
            sessionType = ImConversationData.SMS;
        }

        String participants = "";
        // One-to-one: the participant is the buddy key built from the account's user@domain and
        // the old address, or the raw address when the account is gone.
        if (TextUtils.isEmpty(prevMUCRoom)) {
            if (account != null) {
                participants = BuddyKeyUtils.getNewBuddyKey(account.getType(),
                        account.getStr(EAccountSetting.UserName) + "@" + account.getStr(EAccountSetting.Domain),
                        prevImAddress);
            } else {
                participants = prevImAddress;
            }
        } else {
            // Room lists hold comma-separated user|displayName entries. Doubled and edge commas
            // are removed first, e.g. ,a|A,,b|B, becomes a|A,b|B and yields the users a and b.
            prevMUCRoom = prevMUCRoom.replaceAll(",,", ",");
            if (prevMUCRoom.startsWith(",")) {
                prevMUCRoom = prevMUCRoom.substring(1, prevMUCRoom.length());
            }
            if (prevMUCRoom.endsWith(",")) {
                prevMUCRoom = prevMUCRoom.substring(0, prevMUCRoom.length() - 1);
            }
            String tempParticipants[] = prevMUCRoom.split(",");
            HashSet<String> setBuddyKeys = new HashSet<>();
            for (String tempParticipant : tempParticipants) {
                String tempUserDisplayNamePair[] = tempParticipant.split("\\|");
                // Entries without a | are skipped, and the set drops duplicate keys.
                if (tempUserDisplayNamePair.length > 1) {
                    String tempUserName = tempUserDisplayNamePair[0];
                    if (account != null) {
                        String tempBuddyKey = BuddyKeyUtils.getNewBuddyKey(account.getType(),
                                account.getStr(EAccountSetting.UserName) + "@" + account.getStr(EAccountSetting.Domain),
                                tempUserName + "@" + account.getStr(EAccountSetting.Domain));
                        setBuddyKeys.add(tempBuddyKey);
                    } else {
                        setBuddyKeys.add(prevAccId);
                    }
                }
            }
            participants = BuddyKeyUtils.getStringFromBuddyKeys(setBuddyKeys);
        }

        String displayName = prevDisplayName;
        if (TextUtils.isEmpty(displayName)) {
            // An empty or null display name is stored as a single space.
            displayName = " ";
        }

        int contactId = prevContactId;

        String accId;
        if (account != null) {
            // The account id becomes user@domain from the current settings when the account
            // exists; otherwise the stored id is kept.
            accId = account.getStr(EAccountSetting.UserName) + "@" +
                    account.getStr(EAccountSetting.Domain);
        } else {
            accId = prevAccId;
        }

        long modTime = prevModTime;

        String remoteKey;
        if (sessionType == ImConversationData.GROUPCHAT_XMPP) {
            int at = prevImAddress.lastIndexOf("@");
            remoteKey = prevImAddress.substring(0, at);
        } else {
            remoteKey = participants;
        }

        boolean sessionDeleted = prevSessionDeleted;

        return new ImConversationData.ImConversationDataBuilder()
                .setType(sessionType)
                .setParticipants(participants)
                .setDisplayName(displayName)
                .setContactId(contactId)
                .setAccountId(accId)
                .setModTime(modTime)
                .setRemoteKey(remoteKey)
                .setDeleted(sessionDeleted)
                .createImConversationData();
    }

    /**
     * Builds a message from the current ImMessages row, reading the owning conversation's Id,
     * ImAddress, MUCRoom and AccountId from the conversation cursor.
     */
    private InstantMessageData convertMessage(Cursor curConversation, Cursor curIm) {
        Long prevConversationId = curConversation.getLong(curConversation.getColumnIndex("Id"));
        String prevImAddress = curConversation.getString(curConversation.getColumnIndex("ImAddress"));
        String prevMUCRoom = curConversation.getString(curConversation.getColumnIndex("MUCRoom"));

        // Incoming maps by the Read flag; Outgoing checks Pending first, then Delivery; Local maps
        // to LOCAL; any other direction value keeps -1.
        int status = -1;
        int prevStatusIncoming = curIm.getInt(curIm.getColumnIndex("Incoming"));
        boolean prevStatusRead = false;
        // Read, Pending, Delivery and Deleted are true only when the stored value is exactly 1.
        if (curIm.getInt(curIm.getColumnIndex("Read")) == 1) {
            prevStatusRead = true;
        }

        long prevMessageTime = curIm.getLong(curIm.getColumnIndex("Time"));

        long prevMessageModTime = curIm.getLong(curIm.getColumnIndex("ModTime"));

        String prevMessage = curIm.getString(curIm.getColumnIndex("Message"));

        String prevMessageExternalId = curIm.getString(curIm.getColumnIndex("ExternalId"));

        boolean prevPending = false;
        if (curIm.getInt(curIm.getColumnIndex("Pending")) == 1) {
            prevPending = true;
        }

        boolean prevDelivery = false;
        if (curIm.getInt(curIm.getColumnIndex("Delivery")) == 1) {
            prevDelivery = true;
        }

        boolean prevMessageDeleted = false;
        if (curIm.getInt(curIm.getColumnIndex("Deleted")) == 1) {
            prevMessageDeleted = true;
        }

        int prevError = curIm.getInt(curIm.getColumnIndex("Error"));
        int prevServerId = curIm.getInt(curIm.getColumnIndex("ServerId"));
        String prevThreadId = curIm.getString(curIm.getColumnIndex("XmppThreadId"));
        String prevSyncRev = curIm.getString(curIm.getColumnIndex("SyncRev"));
        String prevRemoteAddress = curIm.getString(curIm.getColumnIndex("RemoteAddress"));

        // Carries the old conversation id; onNext or mImListener overwrite it with the new
        // conversation's id before the message is stored.
        long conversationId = prevConversationId;

        // Map the old direction and flags onto the new message status
        if (prevStatusIncoming == InstantMessage.EInstantMessageType.Incoming.ordinal()) {
            if (prevStatusRead) {
                status = ImStatusData.INCOMING_READ;
            } else {
                status = ImStatusData.INCOMING_UNREAD;
            }
        } else if (prevStatusIncoming == InstantMessage.EInstantMessageType.Outgoing.ordinal()) {
            if (prevPending) {
                status = ImStatusData.OUTGOING_PENDING;
            } else if (prevDelivery) {
                status = ImStatusData.OUTGOING_DELIVERED;
            } else if (!prevDelivery) {
                status = ImStatusData.OUTGOING_NOT_DELIVERED;
            } else {
                status = ImStatusData.OUTGOING_NOT_DELIVERED;
            }
        } else if (prevStatusIncoming == InstantMessage.EInstantMessageType.Local.ordinal()) {
            status = ImStatusData.LOCAL;
        }

        long messageTime = prevMessageTime;

        long modMessageTime = prevMessageModTime;

        String message = prevMessage;

        String messageExternalId = prevMessageExternalId;

        boolean messageDeleted = prevMessageDeleted;

        int error = prevError;

        int serverId = prevServerId;

        String xmppThreadId = prevThreadId;

        String syncRevision = prevSyncRev;

        // The conversation address is used unless the message has its own remote address and
        // belongs to a MUC room, in which case that sender is kept: the stored "displayName
        // address" gives the address after its last space, with the account's domain added.
        String messageRemoteAddress;
        if (TextUtils.isEmpty(prevRemoteAddress)) {
            messageRemoteAddress = prevImAddress;
        } else {
            if (TextUtils.isEmpty(prevMUCRoom)) {
                messageRemoteAddress = prevImAddress;
            } else {
                Account account = Controllers.get().accounts.getAccount(curConversation.getString(curConversation.getColumnIndex("AccountId")));
                // For a stored value such as Some Name user1, the part passed on is user1; when
                // the account is gone, a null domain is passed.
                messageRemoteAddress = ImpsUtils.getAddressWithDomain(prevRemoteAddress.substring(prevRemoteAddress.lastIndexOf(' ') + 1).trim(),
                        account != null ? account.getStr(EAccountSetting.Domain) : null);
            }
        }
        return new InstantMessageData.InstantMessageDataBuilder()
                .setConversationId(conversationId)
                .setMessage(message)
                .setStatus(status)
                .setTime(messageTime)
                .setModTime(modMessageTime)
                .setDeleted(messageDeleted)
                .setError(error)
                .setExternalId(messageExternalId)
                .setRemoteAddress(messageRemoteAddress)
                .setServerId(serverId)
                .setXmppThreadId(xmppThreadId)
                .setSyncRev(TextUtils.isEmpty(syncRevision) ? 0L : Long.valueOf(syncRevision))
                .createInstantMessageData();
    }

    /**
     * Handles null and already closed cursors, so it can run after an empty query.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Lists the owners of the previous IM database files
     */
    private static ArrayList<String> getListOfImUsers(final Context context) {
        ArrayList<String> userList = new ArrayList<String>();

        // Reads the databases folder beside the files directory. It takes the text between the
        // first { and the last } of each IM{...}.db name, e.g. IM{user1}.db gives user1.
        File file = new File(context.getFilesDir().getParentFile(), "databases");

        String[] imDbList = file.list((dir, name) -> {
            // Make sure we only select IM db files.
            return name.startsWith("IM{") && name.endsWith("}.db");
        });

        for (String imDb : imDbList) {
            userList.add(imDb.substring(
                    imDb.indexOf("{") + 1, imDb.lastIndexOf("}")));
        }

        return userList;
    }

    /**
     * Owner user1 gives IM{user1}.db, the file convert looks up through getDatabasePath.
     */
    private static String getPreviousDbName(String owner) {
        return TextUtils.isEmpty(owner)
                ? PREV_DATABASE_NAME
                : String.format(PREV_DATABASE_NAME, owner);
    }
}

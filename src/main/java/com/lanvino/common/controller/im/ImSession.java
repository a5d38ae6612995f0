package com.lanvino.common.controller.im;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.InstantMessage.EInstantMessageType;
import com.lanvino.common.controller.settings.EAccountSetting;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One conversation of the previous IM database (im/db): an IM or SMS session with a remote
 * address, or a group chat in a MUC room with its participants, and the messages loaded for it.
 */
public class ImSession {

    /**
     * Stored by ordinal in the previous database's "Type" column.
     */
    public enum ESessionType {
        eIM,
        eSMS
    }

    private final Account mAccount;
    private final String mRemoteAddress;
    private final ESessionType mSessionType;

    private long mId;
    private String mRemoteName;
    private int mContactId;
    private String mExternalId;
    private String mMUCRoom;
    private boolean mDeleted;
    private java.util.Date mLastMessageDate;
    private InstantMessage mLastMessage;
    private int mNumberOfUnreadMessages;

    private final List<InstantMessage> mMessages = new ArrayList<>();
    /** Participant address to display name (may be null), in the order they joined. */
    private final Map<String, String> mActiveParticipants = new LinkedHashMap<>();
    private final Map<String, String> mInactiveParticipants = new LinkedHashMap<>();

    public ImSession(@Nullable Context context, Account account, String remoteAddress, ESessionType sessionType) {
        mAccount = account;
        mRemoteAddress = remoteAddress;
        mSessionType = sessionType;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public Account getAccount() {
        return mAccount;
    }

    /**
     * The account is identified by its nickname in the previous database.
     */
    public String getAccountId() {
        return mAccount != null ? mAccount.getStr(EAccountSetting.Nickname) : null;
    }

    public String getRemoteAddress() {
        return mRemoteAddress;
    }

    public ESessionType getSessionType() {
        return mSessionType;
    }

    public String getRemoteName() {
        return mRemoteName;
    }

    public void setRemoteName(String remoteName) {
        mRemoteName = remoteName;
    }

    public int getContactId() {
        return mContactId;
    }

    public void setContactId(int contactId) {
        mContactId = contactId;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public void setExternalId(String externalId) {
        mExternalId = externalId;
    }

    public String getMUCRoom() {
        return mMUCRoom;
    }

    public void setMUCRoom(String mucRoom) {
        mMUCRoom = mucRoom;
    }

    public boolean isGroupChat() {
        return !TextUtils.isEmpty(mMUCRoom);
    }

    public boolean isSessionDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public java.util.Date getLastMessageDate() {
        return mLastMessageDate;
    }

    public void setLastMessageDate(java.util.Date lastMessageDate) {
        mLastMessageDate = lastMessageDate;
    }

    public void setLastMessage(InstantMessage lastMessage) {
        mLastMessage = lastMessage;
    }

    public void setNumberOfUnreadMessages(int numberOfUnreadMessages) {
        mNumberOfUnreadMessages = numberOfUnreadMessages;
    }

    /**
     * Marks every loaded message read.
     */
    public void resetUnreadMessages() {
        mNumberOfUnreadMessages = 0;
        for (InstantMessage im : mMessages) {
            im.setRead(true);
        }
    }

    /**
     * A session is stored once it belongs to an account and has someone to talk to.
     */
    public boolean shouldSaveInDb() {
        return mAccount != null && (!TextUtils.isEmpty(mRemoteAddress) || isGroupChat());
    }

    /**
     * Adds a group chat participant to the active or the inactive list (and takes it off the
     * other); with addLocalMessage a local "joined" or "left" message is added to the session.
     * While loading from the database (initial) a participant keeps the name it already has.
     */
    public void addRemoveParticipant(@Nullable Context context, String address, @Nullable String name, boolean active,
                                     boolean addLocalMessage, boolean initial) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        Map<String, String> to = active ? mActiveParticipants : mInactiveParticipants;
        Map<String, String> from = active ? mInactiveParticipants : mActiveParticipants;
        String oldName = from.remove(address);
        if (oldName == null) {
            oldName = to.get(address);
        }
        to.put(address, initial && oldName != null ? oldName : name);

        if (addLocalMessage) {
            String who = TextUtils.isEmpty(name) ? address : name;
            java.util.Date now = new java.util.Date();
            addImToSession(new InstantMessage(this, EInstantMessageType.Local,
                    who + (active ? " joined" : " left"), now, now));
        }
    }

    /**
     * Display names (or addresses) of the active participants, comma separated.
     */
    public String getParticipantNames(@Nullable Context context) {
        StringBuilder names = new StringBuilder();
        for (Map.Entry<String, String> participant : mActiveParticipants.entrySet()) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(TextUtils.isEmpty(participant.getValue()) ? participant.getKey() : participant.getValue());
        }
        if (names.length() == 0) {
            return context != null ? context.getString(R.string.tNoParticipants) : "No participants";
        }
        return names.toString();
    }

    /**
     * The "MUCRoom" column: active participants, ",,", inactive participants; each one
     * "address|name" or just "address", comma separated.
     */
    public String getParticipantsForDBSave() {
        return joinParticipants(mActiveParticipants) + ",," + joinParticipants(mInactiveParticipants);
    }

    private static String joinParticipants(Map<String, String> participants) {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> participant : participants.entrySet()) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(participant.getKey());
            if (!TextUtils.isEmpty(participant.getValue())) {
                result.append("|").append(participant.getValue());
            }
        }
        return result.toString();
    }

    public void addImToSession(InstantMessage im) {
        if (im != null) {
            mMessages.add(im);
            updateLastMsgInfo();
        }
    }

    /**
     * Replaces the loaded message with the same id, or adds it.
     */
    public void updateImInSession(InstantMessage im) {
        if (im == null) {
            return;
        }
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).getId() == im.getId()) {
                mMessages.set(i, im);
                updateLastMsgInfo();
                return;
            }
        }
        addImToSession(im);
    }

    public void setAllSessionMessages(List<InstantMessage> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
    }

    public void removeAllInstantMessages() {
        mMessages.clear();
    }

    /**
     * The last message is the newest loaded one that is not a time stamp; the last message date
     * follows it, and stays as it was when no message is loaded.
     */
    public void updateLastMsgInfo() {
        InstantMessage last = null;
        for (InstantMessage im : mMessages) {
            if (im.getMessageType() != EInstantMessageType.TimeStamp
                    && (last == null || !im.getDateCreated().before(last.getDateCreated()))) {
                last = im;
            }
        }
        mLastMessage = last;
        if (last != null) {
            mLastMessageDate = last.getDateModified();
        }
    }

    /**
     * Rebuilds the time stamp entries of the loaded messages (which are in time order): one before
     * the first message of each day.
     */
    public void recreateTimestamps() {
        Iterator<InstantMessage> it = mMessages.iterator();
        while (it.hasNext()) {
            if (it.next().getMessageType() == EInstantMessageType.TimeStamp) {
                it.remove();
            }
        }
        List<InstantMessage> withStamps = new ArrayList<>();
        Calendar previousDay = null;
        for (InstantMessage im : mMessages) {
            Calendar day = Calendar.getInstance();
            day.setTime(im.getDateCreated());
            if (previousDay == null || previousDay.get(Calendar.YEAR) != day.get(Calendar.YEAR)
                    || previousDay.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR)) {
                withStamps.add(new InstantMessage(this, EInstantMessageType.TimeStamp, null,
                        im.getDateCreated(), im.getDateCreated()));
            }
            withStamps.add(im);
            previousDay = day;
        }
        mMessages.clear();
        mMessages.addAll(withStamps);
    }
}

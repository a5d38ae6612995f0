/*
 * Holds one row of the "Conversations" table, mapped to its columns through StorIO annotations;
 * the StorIO resolvers in this package read and write the fields directly. The int type code
 * classifies a conversation: the instance predicates test it, and the static methods turn groups
 * of codes into String arrays for use as query arguments. A nested builder collects the values and
 * calls the constructor, which leaves id null until a stored row supplies one. The sync flag has
 * no column annotation and no resolver touches it, so it lives only in memory and starts as true
 * on every new or loaded object.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType(table = "Conversations")
public class ImConversationData {
    /**
     * Sentinel id value, kept apart from the ids stored in the _id column.
     */
    public final static long INVALID_CONVERSATION_ID = -1;

    /**
     * Type codes stored in the type column: 1 to 3 are one-to-one conversations and 11 to 14 are
     * group ones. Any other value makes every predicate below return false.
     */
    public final static int  IM_XMPP         = 1;
    public final static int  IM_SIP          = 2;
    public final static int  SMS             = 3;
    public final static int  GROUPCHAT_SMS   = 13;
    public final static int  GROUPCHAT_XMPP  = 11;
    public final static int  GROUPCHAT_SIP   = 12;
    public final static int  GROUPCHAT_COLLAB   = 14;


    /**
     * Boxed Long so an object that has not yet been stored can carry null; the get resolver also
     * leaves it null when the column holds NULL.
     */
    @StorIOSQLiteColumn(key = true, name = "_id")
    Long id;
    @StorIOSQLiteColumn(name = "type")
    int type;
    @StorIOSQLiteColumn(name = "participants")
    String participants;
    @StorIOSQLiteColumn(name = "displayName")
    String displayName;
    @StorIOSQLiteColumn(name = "contactId")
    int contactId;
    @StorIOSQLiteColumn(name = "accountId")
    String accountId;
    @StorIOSQLiteColumn(name = "modTime")
    long modTime;
    @StorIOSQLiteColumn(name = "remoteKey")
    String remoteKey;
    /**
     * Written as a boolean and read back by the get resolver as an int, where only 1 counts as
     * true.
     */
    @StorIOSQLiteColumn(name = "deleted")
    boolean deleted;

    /**
     * No column annotation, so put and get skip it; objects made by the get resolver keep the
     * initial value true.
     */
    private boolean mSyncMe = true;


    /**
     * Package-private no-arg constructor used by the get resolver, which then fills the fields one
     * by one.
     */
    ImConversationData() {
    }

    ImConversationData(int type, String participants, String displayName, int contactId, String accountId, long modTime, String remoteKey, boolean deleted) {
        this.type = type;
        this.participants = participants;
        this.displayName = displayName;
        this.contactId = contactId;
        this.accountId = accountId;
        this.modTime = modTime;
        this.remoteKey = remoteKey;
        this.deleted = deleted;
        // A new object has no row id yet; mSyncMe is set again so each object built here starts
        // marked for sync.
        this.id = null;
        mSyncMe = true;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getModTime() {
        return modTime;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * True for codes 1, 2, 11, 12 and 14, and false for the SMS codes and unknown values. For
     * example, type 14 (GROUPCHAT_COLLAB) is true here, in isGroupChat and in isGroupXMPPChat.
     */
    public boolean isImType() {
        return type == IM_XMPP || type == IM_SIP || type == GROUPCHAT_SIP || type == ImConversationData.GROUPCHAT_XMPP || type == ImConversationData.GROUPCHAT_COLLAB;

    }

    public boolean isSMSType() {
        return type == SMS || type == GROUPCHAT_SMS;
    }

    public boolean isGroupChat() {
        return type == GROUPCHAT_XMPP || type == GROUPCHAT_SIP || type == GROUPCHAT_SMS || type == GROUPCHAT_COLLAB;
    }

    /**
     * GROUPCHAT_COLLAB counts as an XMPP group here, but GROUPCHAT_SIP and GROUPCHAT_SMS do not.
     */
    public boolean isGroupXMPPChat() {
        return type == GROUPCHAT_XMPP || type == GROUPCHAT_COLLAB;
    }

    /**
     * Returns a new array on each call, with the codes as strings so they can serve as SQL
     * selection arguments. Unlike isImType it leaves out GROUPCHAT_COLLAB, which isCollab returns
     * on its own.
     */
    public static String[] isIM() {
        return new String[]{
                String.valueOf(IM_XMPP),
                String.valueOf(IM_SIP),
                String.valueOf(GROUPCHAT_SIP),
                String.valueOf(GROUPCHAT_XMPP)
        };
    }

    public static String[] isSMS() {
        return new String[]{
                String.valueOf(SMS),
                String.valueOf(GROUPCHAT_SMS)
        };
    }

    public static String[] isCollab() {
        return new String[]{
                String.valueOf(GROUPCHAT_COLLAB)
        };
    }

    /**
     * Fluent builder: each setter returns this for chaining, and any field left unset reaches the
     * constructor as 0, null or false.
     */
    public static class ImConversationDataBuilder {
        private int mType;
        private String mParticipants;
        private String mDisplayName;
        private int mContactId;
        private String mAccountId;
        private long mModTime;
        private String mRemoteKey;
        private boolean mDeleted;

        public ImConversationDataBuilder setType(int type) {
            this.mType = type;
            return this;
        }

        public ImConversationDataBuilder setParticipants(String participants) {
            this.mParticipants = participants;
            return this;
        }

        public ImConversationDataBuilder setDisplayName(String displayName) {
            this.mDisplayName = displayName;
            return this;
        }
        public ImConversationDataBuilder setContactId(int contactId) {
            this.mContactId = contactId;
            return this;
        }
        public ImConversationDataBuilder setAccountId(String accountId) {
            this.mAccountId = accountId;
            return this;
        }
        public ImConversationDataBuilder setModTime(long modTime) {
            this.mModTime = modTime;
            return this;
        }
        public ImConversationDataBuilder setRemoteKey(String remoteKey) {
            this.mRemoteKey = remoteKey;
            return this;
        }
        public ImConversationDataBuilder setDeleted(boolean deleted) {
            this.mDeleted = deleted;
            return this;
        }

        /**
         * Each call makes a new object with a null id and syncMe true, so one builder can stamp
         * out several conversations.
         */
        public ImConversationData createImConversationData() {
            return new ImConversationData(mType, mParticipants, mDisplayName, mContactId, mAccountId, mModTime, mRemoteKey, mDeleted);
        }

    }

    public boolean syncMe() {
        return mSyncMe;
    }

    public void setSyncMe(boolean sync) {
            mSyncMe = sync;
    }

}

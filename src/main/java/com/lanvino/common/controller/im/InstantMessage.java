package com.lanvino.common.controller.im;

import com.lanvino.common.controller.im.ImpsUtils.EImErrorType;

import java.util.Date;

/**
 * One message of an ImSession, as the previous IM database (im/db) keeps it.
 */
public class InstantMessage {

    /**
     * Stored by ordinal in the previous database's "Incoming" column; the ordinals are also the
     * view types of the message list (0 incoming, 1 outgoing, 2 and 3 local, 6 and 7 file
     * transfers), so their order must not change.
     */
    public enum EInstantMessageType {
        Incoming,
        Outgoing,
        TimeStamp,
        Local,
        Composing,
        DateSeparator,
        IncomingFileTransfer,
        OutgoingFileTransfer
    }

    /**
     * Stored by ordinal; ordinal 0 reads back as no state.
     */
    public enum EFileTransferState {
        None,
        Pending,
        InProgress,
        Completed,
        Failed,
        Cancelled
    }

    private final ImSession mImSession;
    private final EInstantMessageType mMessageType;
    private final String mMessage;
    private final Date mDateCreated;
    private Date mDateModified;

    private long mId;
    private boolean mRead;
    private boolean mPending;
    private boolean mDelivered;
    private boolean mDeleted;
    private EImErrorType mErrorType;
    private String mExternalId;
    private long mXmppServerId;
    private String mXmppThreadId;
    private long mXmppSyncRevision;
    private String mRemoteAddress;
    private String mSenderDisplayName;

    private int mFileTransferHandle;
    private EFileTransferState mFileTransferState;
    private String mFilePath;
    private int mFileSize;

    public InstantMessage(ImSession imSession, EInstantMessageType messageType, String message, Date dateCreated, Date dateModified) {
        mImSession = imSession;
        mMessageType = messageType;
        mMessage = message;
        mDateCreated = dateCreated;
        mDateModified = dateModified;
        // Only incoming messages can be unread.
        mRead = messageType != EInstantMessageType.Incoming;
    }

    public ImSession getImSession() {
        return mImSession;
    }

    public EInstantMessageType getMessageType() {
        return mMessageType;
    }

    public String getMessage() {
        return mMessage;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public Date getDateModified() {
        return mDateModified != null ? mDateModified : mDateCreated;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    public boolean isPending() {
        return mPending;
    }

    public void setPending(boolean pending) {
        mPending = pending;
    }

    public boolean isDelivered() {
        return mDelivered;
    }

    public void setDelivered(boolean delivered) {
        mDelivered = delivered;
    }

    public boolean isDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public EImErrorType getErrorType() {
        return mErrorType;
    }

    public void setErrorType(EImErrorType errorType) {
        mErrorType = errorType;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public void setExternalId(String externalId) {
        mExternalId = externalId;
    }

    public long getXmppServerId() {
        return mXmppServerId;
    }

    public void setXmppServerId(long xmppServerId) {
        mXmppServerId = xmppServerId;
    }

    public String getXmppThreadId() {
        return mXmppThreadId;
    }

    public void setXmppThreadId(String xmppThreadId) {
        mXmppThreadId = xmppThreadId;
    }

    public long getXmppSyncRevision() {
        return mXmppSyncRevision;
    }

    public void setXmppSyncRevision(long xmppSyncRevision) {
        mXmppSyncRevision = xmppSyncRevision;
    }

    public String getRemoteAddress() {
        return mRemoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        mRemoteAddress = remoteAddress;
    }

    public String getSenderDisplayName() {
        return mSenderDisplayName;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        mSenderDisplayName = senderDisplayName;
    }

    public boolean isFileTransfer() {
        return mMessageType == EInstantMessageType.IncomingFileTransfer
                || mMessageType == EInstantMessageType.OutgoingFileTransfer;
    }

    public int getFileTransferHandle() {
        return mFileTransferHandle;
    }

    public void setFileTransferHandle(int fileTransferHandle) {
        mFileTransferHandle = fileTransferHandle;
    }

    public EFileTransferState getFileTransferState() {
        return mFileTransferState;
    }

    public void setFileTransferState(EFileTransferState fileTransferState) {
        mFileTransferState = fileTransferState;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int fileSize) {
        mFileSize = fileSize;
    }
}

/*
 * Holds one row of the Messages SQLite table as a mutable object. The StorIO resolvers in this
 * package map its annotated fields to columns of the same names. The status code drives the
 * incoming, outgoing, local and collab checks, and these feed isRead and isSyncable.
 * isAlreadySynced looks only at serverId and syncRev. New messages are built through the nested
 * builder, which passes its fields to the full constructor and leaves id null. The sync flag lives
 * only in memory and is not one of the mapped columns.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType(table = "Messages")
public class InstantMessageData
{
	@StorIOSQLiteColumn(name = "_id", key = true)
	Long id;

	@StorIOSQLiteColumn(name = "conversationId")
	Long conversationId;

	@StorIOSQLiteColumn(name = "status")
	int status;

	@StorIOSQLiteColumn(name = "time")
	long time;

	@StorIOSQLiteColumn(name = "modTime")
	long modTime;

	@StorIOSQLiteColumn(name = "message")
	String message;

	@StorIOSQLiteColumn(name = "externalId")
	String externalId;

	@StorIOSQLiteColumn(name = "deleted")
	boolean deleted;

	@StorIOSQLiteColumn(name = "error")
	int error;

	@StorIOSQLiteColumn(name = "serverId")
	Long serverId;

	@StorIOSQLiteColumn(name = "xmppThreadId")
	String xmppThreadId;

	@StorIOSQLiteColumn(name = "syncRev")
	Long syncRev;

	@StorIOSQLiteColumn(name = "remoteAddress")
	String remoteAddress;

	@StorIOSQLiteColumn(name = "fileTransferState")
	int fileTransferState;

    @StorIOSQLiteColumn(name = "filePath")
	String filePath;

    @StorIOSQLiteColumn(name = "fileSize")
	long fileSize;

	/**
	 * Not annotated, so the resolvers never write or read it; objects loaded from the table start
	 * with it true.
	 */
	private boolean mSyncMe = true;

	/**
	 * Used by the get resolver, which fills the package-private fields straight from a cursor.
	 */
	InstantMessageData()
	{
	}

	/**
	 * Takes serverId and syncRev as primitives, so a message built here holds 0 rather than null
	 * in both until they are set; isAlreadySynced treats 0 and null alike.
	 */
	InstantMessageData(Long conversationId, int status, long time, long modTime, String message, String externalId, boolean deleted, int error, long serverId, String xmppThreadId, long syncRev, String remoteAddress, int fileTransferState, String filePath, long fileSize)
	{
		this.conversationId = conversationId;
		this.status = status;
		this.time = time;
		this.modTime = modTime;
		this.message = message;
		this.externalId = externalId;
		this.deleted = deleted;
		this.error = error;
		this.serverId = serverId;
		this.xmppThreadId = xmppThreadId;
		this.syncRev = syncRev;
		this.remoteAddress = remoteAddress;
		this.fileTransferState = fileTransferState;
		this.filePath = filePath;
		this.fileSize = fileSize;
		// A null id marks the object as not yet stored; the put resolver writes _id and builds its
		// update condition from this field.
		this.id = null;
		this.mSyncMe = true;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getConversationId()
	{
		// Maps a missing conversation to -1 so callers always get a non-null value, while the
		// field itself can stay null and is stored that way.
		return conversationId == null ? -1l : conversationId;
	}

	public void setConversationId(Long conversationId)
	{
		this.conversationId = conversationId;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public long getModTime()
	{
		return modTime;
	}

	public void setModTime(long modTime)
	{
		this.modTime = modTime;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getExternalId()
	{
		return externalId;
	}

	public void setExternalId(String externalId)
	{
		this.externalId = externalId;
	}

	public boolean getDeleted()
	{
		return deleted;
	}

	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
	}

	public int getError()
	{
		return error;
	}

	public void setError(int error)
	{
		this.error = error;
	}

	public Long getServerId()
	{
		return serverId;
	}

	public void setServerId(long serverId)
	{
		this.serverId = serverId;
	}

	public String getXmppThreadId()
	{
		return xmppThreadId;
	}

	public void setXmppThreadId(String xmppThreadId)
	{
		this.xmppThreadId = xmppThreadId;
	}

	public Long getSyncRev()
	{
		return syncRev;
	}

	public void setSyncRev(long syncRev)
	{
		this.syncRev = syncRev;
	}

	public String getRemoteAddress()
	{
		return remoteAddress;
	}

	public void setRemoteAddress(String remoteAddress)
	{
		this.remoteAddress = remoteAddress;
	}

	public int getFileTransferState()
	{
		return fileTransferState;
	}

	public void setFileTransferState(int fileTransferState)
	{
		this.fileTransferState = fileTransferState;
	}

	public String getFilePath()
	{
		return filePath;
	}
	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public long getFileSize()
	{
		return fileSize;
	}
	public void setFileSize(int fileSize)
	{
		this.fileSize = fileSize;
	}


	/**
	 * Whether this message was sent by this user
	 */
	public boolean isOutgoing()
	{
		// Six outgoing states count here; LOCAL and every incoming state fall outside, so a status
		// can be outgoing, incoming, local or none of these.
		return status == ImStatusData.OUTGOING_SENT || status == ImStatusData.OUTGOING_SENDING_FAILED || status == ImStatusData.OUTGOING_SEEN
				|| status == ImStatusData.OUTGOING_PENDING || status == ImStatusData.OUTGOING_DELIVERED
				|| status == ImStatusData.OUTGOING_NOT_DELIVERED;
	}

	/**
	 * Whether this message was sent by other user
	 */
	public boolean isIncoming()
	{
		return status == ImStatusData.INCOMING_READ || status == ImStatusData.INCOMING_UNREAD || status == ImStatusData.INCOMING_COLLAB_UNREAD;
	}

	public boolean isLocal()
	{
		return status == ImStatusData.LOCAL;
	}

	/**
	 * Whether this message is read -- consider all local and outgoing messages
	 * read.
	 */
	public boolean isRead()
	{
		// Because && binds tighter than ||, the last term is just an INCOMING_READ check.
		// INCOMING_COLLAB_UNREAD already counts as read through isCollab. Of the incoming states,
		// only INCOMING_UNREAD gives false.
		return isLocal() || isOutgoing() || isCollab() || isIncoming() && (status == ImStatusData.INCOMING_READ);
	}

	/**
	 * Whether this message is server-syncable
	 */
	public boolean isSyncable()
	{
		// Every incoming status counts. Local messages are left out, and so are outgoing ones that
		// are pending, failed to send or were not delivered.
		return isIncoming() || status == ImStatusData.OUTGOING_DELIVERED || status == ImStatusData.OUTGOING_SENT || status == ImStatusData.OUTGOING_SEEN;
	}

	public boolean isCollab()
	{
		return status == ImStatusData.INCOMING_COLLAB_UNREAD;
	}

	public boolean isAlreadySynced()
	{
		// Both values must be non-null and non-zero; for example, serverId 42 with syncRev 0 gives
		// false.
		return (getServerId() != null && getServerId() != 0 && getSyncRev() != null && getSyncRev() != 0) ? true : false;
	}

	public boolean syncMe()
	{
		return mSyncMe;
	}

	public void setSyncMe(boolean syncMe)
	{
		mSyncMe = syncMe;
	}

	/**
	 * Fields left unset keep Java defaults: a null conversation, status 0, and 0 for serverId and
	 * syncRev.
	 */
	public static class InstantMessageDataBuilder
	{
		private Long mConversationId;
		private int mStatus;
		private long mTime;
		private long mModTime;
		private String mMessage;
		private String mExternalId;
		private boolean mDeleted;
		private int mError;
		private long mServerId;
		private String mXmppThreadId;
		private long mSyncRev;
		private String mRemoteAddress;
		private int mFileTransferState;
		private String mFilePath;
		private long mFileSize;

		public InstantMessageDataBuilder setConversationId(Long conversationId)
		{
			this.mConversationId = conversationId;
			return this;
		}

		public InstantMessageDataBuilder setStatus(int status)
		{
			this.mStatus = status;
			return this;
		}

		public InstantMessageDataBuilder setTime(long time)
		{
			this.mTime = time;
			return this;
		}

		public InstantMessageDataBuilder setModTime(long modTime)
		{
			this.mModTime = modTime;
			return this;
		}

		public InstantMessageDataBuilder setMessage(String message)
		{
			this.mMessage = message;
			return this;
		}

		public InstantMessageDataBuilder setExternalId(String externalId)
		{
			this.mExternalId = externalId;
			return this;
		}

		public InstantMessageDataBuilder setDeleted(boolean deleted)
		{
			this.mDeleted = deleted;
			return this;
		}

		public InstantMessageDataBuilder setError(int error)
		{
			this.mError = error;
			return this;
		}

		public InstantMessageDataBuilder setServerId(long serverId)
		{
			this.mServerId = serverId;
			return this;
		}

		public InstantMessageDataBuilder setXmppThreadId(String xmppThreadId)
		{
			this.mXmppThreadId = xmppThreadId;
			return this;
		}

		public InstantMessageDataBuilder setSyncRev(long syncRev)
		{
			this.mSyncRev = syncRev;
			return this;
		}

		public InstantMessageDataBuilder setRemoteAddress(String remoteAddress)
		{
			this.mRemoteAddress = remoteAddress;
			return this;
		}

		public InstantMessageDataBuilder setFileTransferState(int fileTransferState)
		{
			this.mFileTransferState = fileTransferState;
			return this;
		}

		public InstantMessageDataBuilder setFilePath(String filePath)
		{
			this.mFilePath = filePath;
			return this;
		}

		public InstantMessageDataBuilder setFileSize(long fileSize)
		{
			this.mFileSize = fileSize;
			return this;
		}

		public InstantMessageData createInstantMessageData()
		{
			// Each call creates a new object from the current fields, so one builder can produce
			// several messages.
			return new InstantMessageData(mConversationId, mStatus, mTime, mModTime, mMessage, mExternalId, mDeleted, mError, mServerId, mXmppThreadId, mSyncRev, mRemoteAddress, mFileTransferState, mFilePath, mFileSize);
		}
	}
}

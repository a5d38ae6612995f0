/*
 * Mutable, Parcelable record of a buddy subscription request. Equality and hash use only account
 * nickname, type and URI. Two requests that differ only in display name or new flag are therefore
 * equal, and changing one of the three key fields while the object sits in a hash-based collection
 * breaks later lookups.
 */
package com.lanvino.common.controller.contact.buddy;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class BuddyRequest
	implements IBuddyRequest, Parcelable
{
	private String mUri;
	private String mDisplayName;
	private String mAccountNick;
	private EBuddyRequestType mType;
	private boolean mIsNewRequest;

	public BuddyRequest(String aUri, String aDisplayName, String aAccNick, EBuddyRequestType aType, boolean aIsNewRequest)
	{
		mUri = aUri;
		mDisplayName = aDisplayName;
		mAccountNick = aAccNick;
		mType = aType;
		mIsNewRequest = aIsNewRequest;
	}

	@Override
	public String getUri()
	{
		return mUri;
	}

	@Override
	public void setUri(String aUri)
	{
		mUri = aUri;
	}

	@Override
	public String getDisplayName()
	{
		return mDisplayName;
	}

	@Override
	public void setDisplayName(String aDisplayName)
	{
		mDisplayName = aDisplayName;
	}

	@Override
	public EBuddyRequestType getType()
	{
		return mType;
	}

	@Override
	public void setType(EBuddyRequestType aType)
	{
		mType = aType;
	}

	@Override
	public boolean isNewRequest()
	{
		return mIsNewRequest;
	}

	@Override
	public void setIsNewRequest(boolean aIsNewRequest)
	{
		mIsNewRequest = aIsNewRequest;
	}

	@Override
	public String getAccountNickname()
	{
		return mAccountNick;
	}

	@Override
	public void setAccountNickname(String aAccountNickname)
	{
		mAccountNick = aAccountNickname;
	}

	/**
	 * Hashes the same three fields that equals compares, counting null as 0, so equal requests get
	 * equal hashes.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mAccountNick == null) ? 0 : mAccountNick.hashCode());
		result = prime * result + ((mType == null) ? 0 : mType.hashCode());
		result = prime * result + ((mUri == null) ? 0 : mUri.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object aObj)
	{
		if(this == aObj)
			return true;
		if(aObj == null)
			return false;
		// An exact class comparison, so an instance of a subclass never equals a plain
		// BuddyRequest.
		if(getClass() != aObj.getClass())
			return false;
		BuddyRequest other = (BuddyRequest)aObj;
		if(mAccountNick == null)
		{
			if(other.mAccountNick != null)
				return false;
		}
		else if(!mAccountNick.equals(other.mAccountNick))
			return false;
		if(mType != other.mType)
			return false;
		if(mUri == null)
		{
			if(other.mUri != null)
				return false;
		}
		else if(!mUri.equals(other.mUri))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "BuddyRequest [uri=" + mUri + ", displayName=" + mDisplayName + ", accId=" + mAccountNick + ", type=" + mType + ", isNew=" + mIsNewRequest + "]";
	}

	// ------------------------------------------------------------------------
	// Parcelable
	// ------------------------------------------------------------------------
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel aDest, int aFlags)
	{
		aDest.writeString(mUri);
		aDest.writeString(mDisplayName);
		aDest.writeString(mAccountNick);
		// The type is stored as its ordinal, with -1 for null. Reordering EBuddyRequestType
		// changes which type an existing parcel decodes to.
		aDest.writeInt(mType == null ? -1 : mType.ordinal());
		aDest.writeByte((byte)(mIsNewRequest ? 1 : 0));
	}

	public static final Parcelable.Creator<BuddyRequest> CREATOR = new Parcelable.Creator<BuddyRequest>()
	{
		@Override
		public BuddyRequest createFromParcel(@NonNull Parcel aSource)
		{
			return new BuddyRequest(aSource);
		}

		@Override
		public BuddyRequest[] newArray(int aSize)
		{
			return new BuddyRequest[aSize];
		}
	};

	/**
	 * Reads the fields in the order writeToParcel wrote them. Ordinal -1 is restored as a null
	 * type, and any nonzero byte becomes true.
	 */
	protected BuddyRequest(@NonNull Parcel aIn)
	{
		this.mUri = aIn.readString();
		this.mDisplayName = aIn.readString();
		this.mAccountNick = aIn.readString();
		int tmpMType = aIn.readInt();
		this.mType = tmpMType == -1 ? null : EBuddyRequestType.values()[ tmpMType ];
		this.mIsNewRequest = aIn.readByte() != 0;
	}
}

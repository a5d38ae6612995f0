/*
 * Holds the connection data and live state of one VCCS conference: server and WebSocket endpoints,
 * SIP numbers, credentials, identifiers, role and recording flags, chime/lock/mute flags, and an
 * optional protobuf ConferenceDetails. Instances can only be made through the nested Builder,
 * whose build() passes its collected values to the private constructor and then applies the handle
 * and details through their setters. After that, most fields can be changed through setters, and
 * several of those setters return the instance so calls can be chained. toString formats a subset
 * of the fields, and hashCode is computed from that string.
 */
package com.lanvino.common.controller.collaboration.utils;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.util.Preconditions;
import com.rendator.sdk.pb.VccsConference;

/** 
 * Simple representation of VCCS conference data.
 * It is easier to handle than the ConferenceDetails from protobuf, which it can also hold.
 */
public final class SimpleVccsConference {
	
	/**
	 * Stored as a long but read back through getHandle as an int; build() sets it from the
	 * Builder, which leaves it 0 unless setHandle was called.
	 */
	private long mHandle;
	/**
	 * Starts false and is not touched by the constructor or Builder; only setCalled changes it.
	 */
	private boolean mCalled;
	
	/**
	 * Stays null unless Builder.setDetails or setDetails supplied a value; build() always assigns
	 * it, even when the Builder holds null.
	 */
	private VccsConference.ConferenceDetails mDetails;
	
	private String mLobbySip;
	private String mGroupName;
	private String mBridgeSip;
	private int mPortNumber;
	private String mWebSocketURL;
	private String mOriginalURL;
	private String mSubscriptionCode;
	/**
	 * The initializer is always overwritten by the constructor, so a built instance holds whatever
	 * Builder.setPin supplied, or null if that was never called.
	 */
	private String mPin="";
	private long mConferenceId;
	private String mUsername;
    private String mPassword;

	private int mVideoLayout;

	private boolean mIsHost;
	private boolean mHasDropBox;
    private boolean mIsAutoRecording;
    private boolean mIsRecording;
	
	//ChimeControl relates members
	private boolean mChime=true; //Default as Enable 
	/**
	 * Like mChime, these flags are not set by the constructor or Builder; they start false and
	 * change only through their own setters.
	 */
	private boolean mConferenceLock;
	private boolean mLockBridgeMute;
	private boolean mMuteAllParticipant;
	
	private String mServerName;
	/**
	 * Starts false; only setUnsubscribed changes it.
	 */
	private boolean mUnsubscribed;
	
	/**
	 * Only Builder.build calls this; it stores every argument as given without checking, and the
	 * nullness and range annotations are lint hints that are not enforced at runtime.
	 */
	private SimpleVccsConference(
			@NonNull String webSocketURL,
			@NonNull String originalURL,
			@NonNull String serverName,
			@IntRange(from=0) int portNumber,
			@NonNull String groupName,
			@Nullable String subscriptionCode,
			@Nullable String bridgeSip,
    		@Nullable String lobbySip,
			@IntRange(from=0) long conferenceId,
			@NonNull String pin,
			@NonNull String username,
            @NonNull String password,
			boolean isHost,
			int videoLayout,
			boolean hasDropbox,
			boolean isAutoRecording,
			boolean isRecording) {
		
		mWebSocketURL = webSocketURL;
		mOriginalURL = originalURL;
		mServerName = serverName;
		mPortNumber = portNumber;
		mGroupName = groupName;
		mSubscriptionCode = subscriptionCode;
		mBridgeSip = bridgeSip;
        mLobbySip = lobbySip;
		mConferenceId = conferenceId;
		mPin = pin;
		mUsername = username;
        mPassword = password;
		mIsHost = isHost;
		mVideoLayout = videoLayout;
		mHasDropBox = hasDropbox;
        mIsAutoRecording = isAutoRecording;
        mIsRecording = isRecording;
	}
	
	public void setCalled(final boolean called) {
		mCalled = called;
	}
	
	public boolean isCalled() {
		return mCalled;
	}
	
	public void setUnsubscribed(boolean unsubscribed) {
		mUnsubscribed = unsubscribed;
	}
	
	public boolean isUnsubscribed() {
		return mUnsubscribed;
	}
	
	@Nullable
	public VccsConference.ConferenceDetails getDetails() {
		return mDetails;
	}

    /**
     * Despite the annotation, build() calls this with the Builder's details field, which may be
     * null.
     */
    public void setDetails(@NonNull final VccsConference.ConferenceDetails details) {
        mDetails = details;
    }

    /** SIP number for guests to join Lobby */
	@Nullable
	public String getLobbySip() {
		return mLobbySip;
	}

    public SimpleVccsConference setLobbySip(@Nullable String lobbySip) {
        mLobbySip = lobbySip;
        return this;
    }

	/** Friendly name for the subscription */
    @NonNull
    public String getGroupName() {
        return mGroupName;
    }

    public SimpleVccsConference setGroupName(@NonNull String groupName) {
        mGroupName = groupName;
        return this;
    }

    /** SIP number of the conference bridge for the subscription. Use this to "call into meeting" via SIP */
	@Nullable
	public String getBridgeSip() {
		return mBridgeSip;
	}

    public SimpleVccsConference setBridgeSip(@Nullable String bridgeSip) {
        mBridgeSip = bridgeSip;
        return this;
    }

	/** FQDN of the VCCS server for the subscription */
    @NonNull
    public String getServerName() {
        return mServerName;
    }

    public SimpleVccsConference setServerName(@NonNull String serverName) {
        mServerName = serverName;
        return this;
    }

    /** WebSocket URL to be used to authenticate and retrieve conference information */
    @NonNull
    public String getWebSocketURL() {
        return mWebSocketURL;
    }

    public SimpleVccsConference setWebSocketURL(@NonNull String webSocketURL) {
        mWebSocketURL = webSocketURL;
        return this;
    }

    /** Original URL used to access websocket */
    @NonNull
    public String getOriginalURL() {
        return mOriginalURL;
    }

    public SimpleVccsConference setOriginalURL(@NonNull String originalURL) {
        mOriginalURL = originalURL;
        return this;
    }

	/** A unique string identifying a subscription */
	@Nullable
	public String getSubscriptionCode() {
		return mSubscriptionCode;
	}

    public SimpleVccsConference setSubscriptionCode(@Nullable String subscriptionCode) {
        mSubscriptionCode = subscriptionCode;
        return this;
    }

	/** Numeric code used to call and enter a conference when dialing in through SIP */
    @NonNull
    public String getPin() {
        return mPin;
    }

    public SimpleVccsConference setPin(@NonNull String pin) {
		// Unlike the other setters, this one passes the value through Preconditions.checkNotNull
		// before storing it.
		Preconditions.checkNotNull(pin, "PIN must never be null");
        mPin = pin;
        return this;
    }

    /** Port number used for conferencing */
	@IntRange(from=0)
	public int getPortNumber() {
		return mPortNumber;
	}

    public SimpleVccsConference setPortNumber(@IntRange(from=0) int portNumber) {
        mPortNumber = portNumber;
        return this;
    }

	/** Unique conference identifier */
	@IntRange(from=0)
    public long getId() {
        return mConferenceId;
    }

    public SimpleVccsConference setId(@IntRange(from=0) long conferenceId) {
        mConferenceId = conferenceId;
        return this;
    }

	@IntRange(from=0)
	public int getHandle() {
		// The narrowing cast keeps only the low 32 bits of the stored long, so a handle of
		// 4294967297 (2^32 + 1) comes back as 1, and 2147483648 comes back as -2147483648.
		return (int)mHandle;
	}
	
	/**
	 * The full long is kept, and toString prints that full value rather than the int returned by
	 * getHandle.
	 */
	public SimpleVccsConference setHandle(@IntRange(from=0) long handle) {
		mHandle = handle;
		return this;
	}
	
	/** Username to be used with WebSocket connection */
    @NonNull
    public String getUsername() {
        return mUsername;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field.
     */
    public SimpleVccsConference setUsername(@NonNull String mUsername) {
        this.mUsername = mUsername;
        return this;
    }
    
    //Password to be used with WebSocket connection
    @NonNull
    public String getPassword() {
    	return mPassword;
    }
    
    /**
     * The parameter has the same name as the field, so this. is needed to reach the field;
     * toString does not include the password.
     */
    public SimpleVccsConference setPassword(@NonNull String mPassword) {
        this.mPassword = mPassword;
        return this;
    }
    
    public boolean isMuteAllParticipant(){
    	return mMuteAllParticipant;
    }
    
    /**
     * Unlike the string and number setters above, the chime/lock/mute, role, dropbox, recording
     * and layout setters return void, so they cannot be chained.
     */
    public void setMuteAllParticipant(boolean flag){
    	mMuteAllParticipant = flag;
    }
    
    public boolean isLockBridgeMute(){
    	return mLockBridgeMute;
    }
    
    public void setLockBridgeMute(boolean flag){
    	mLockBridgeMute = flag;
    }
    
    public boolean isConferenceLock(){
    	return mConferenceLock;
    }
    
    public void setConferenceLock(boolean flag){
    	mConferenceLock = flag;
    }
    
    public boolean isChime(){
		return mChime;
	}
	
	public void setChime(boolean chime){
		this.mChime = chime;
	}

    public boolean isHost() {
        return mIsHost;
    }

    public void setHost(boolean isHost) {
        mIsHost = isHost;
    }
    
    public void setHasDropBox(boolean hasDropBox) {
        mHasDropBox = hasDropBox;
    }

    public boolean hasDropBox() {
        return mHasDropBox;
    }

    public void setIsAutoRecording(boolean IsAutoRecording) {
        mIsAutoRecording = IsAutoRecording;
    }

    public boolean IsAutoRecording() {
        return mIsAutoRecording;
    }

    public boolean IsRecording() {
        return mIsRecording;
    }

    public void setIsRecording(boolean isRecording) {
        mIsRecording = isRecording;
    }
    
    @IntRange(from=0)
    public int getVideoLayout() {
        return mVideoLayout;
    }

    public void setVideoLayout(@IntRange(from=0) int videoLayout) {
        mVideoLayout = videoLayout;
    }

	@Override
	public String toString() {
		// The twelve placeholders are filled in order by the twelve arguments below, starting with
		// the handle; null strings print as "null". The original URL, password, details, video
		// layout and the chime/lock/mute, dropbox and recording flags are not included.
		final String decription = "VCCS Conference [%s | Lobby SIP: %s, Group: %s, Bridge SIP: %s, Server: %s, " +
				"WebSocket: %s, Subscription Code: %s, Pin: %s, " +
				"Port: %s, Conference ID: %s, Username: %s, IsHost: %s]";
		return String.format(
                decription,
	            mHandle,
				mLobbySip,
				mGroupName,
				mBridgeSip,
				mServerName,
				mWebSocketURL,
				mSubscriptionCode,
				mPin,
				mPortNumber,
				mConferenceId,
				mUsername,
				mIsHost);
	}
	
	@Override
	public int hashCode() {
		// The hash depends only on the fields formatted by toString. Changing any of them, such as
		// the PIN or username, changes the hash, so an instance must not have those fields changed
		// while it sits in a hash-based collection. Fields left out of the string do not affect
		// the hash.
		return toString().hashCode();
	}
	
	/**
	 * This is the only public way to create an instance, because the constructor is private.
	 */
	public static Builder builder() {
		return new SimpleVccsConference.Builder();
	}
	
	public static final class Builder {
		
		private String mWebSocketURL;
		private String mOriginalURL;
		private String mServerName;
		private int mPortNumber;
		private String mGroupName;
		private String mSubscriptionCode;
		private String mBridgeSip;
    	private String mLobbySip;
		private long mConferenceId;
		private long mHandle;
		private VccsConference.ConferenceDetails mDetails;
		
		private String mPin;
		private String mUsername;
		private String mPassword;
		
		private boolean mIsHost;
		private boolean mHasDropBox;
		private boolean mIsAutoRecording;
		private boolean mIsRecording;
		private int mVideoLayout;
		
		private Builder() {
			
		}
		
		public Builder setDetails(@NonNull final VccsConference.ConferenceDetails details) {
			mDetails = details;
			return this;
		}
		
		public Builder setWebSocketURL(@NonNull final String url) {
			mWebSocketURL = url;
			return this;
		}

        public Builder setOriginalURL(@NonNull final String url) {
            mOriginalURL = url;
            return this;
        }

		public Builder setServerName(@NonNull final String serverName) {
			mServerName = serverName;
			return this;
		}
		
		public Builder setPortNumber(@IntRange(from=0) final int port) {
			mPortNumber = port;
			return this;
		}
		
		public Builder setGroupName(@NonNull final String groupName) {
			mGroupName = groupName;
			return this;
		}
		
		public Builder setSubscriptionCode(@Nullable final String code) {
			mSubscriptionCode = code;
			return this;
		}
		
		public Builder setBridgeSip(@Nullable final String sip) {
			mBridgeSip = sip;
			return this;
		}

        public Builder setLobbySip(@Nullable final String lobbySip) {
            mLobbySip = lobbySip;
            return this;
        }

		public Builder setId(@IntRange(from=0) final long id) {
			mConferenceId = id;
			return this;
		}
		
		public Builder setHandle(@IntRange(from=0) final long id) {
			mHandle = id;
			return this;
		}
		
		public Builder setPin(@NonNull final String pin){
			mPin = pin;
			return this;
		}
		
		public Builder setUsername(@NonNull final String username) {
			mUsername = username;
			return this;
		}
		
		public Builder setPassword(@NonNull final String password) {
			mPassword = password;
			return this;
		}
		
		/**
		 * This takes no argument and can only turn the host flag on; a Builder that never calls it
		 * produces a non-host conference.
		 */
		public Builder setIsHost() {
			mIsHost = true;
			return this;
		}
		
		public Builder setHasDropBox(boolean flag){
			mHasDropBox = flag;
			return this;
		}
		
		public Builder setIsAutoRecording(boolean flag){
			mIsAutoRecording = flag;
			return this;
		}
		
		public Builder setIsRecording(boolean flag){
			mIsRecording = flag;
			return this;
		}
		
		public Builder setVideoLayout(@IntRange(from=0) int videoLayout){
			mVideoLayout = videoLayout;
			return this;
		}
		
		/**
		 * Each call creates a new instance from the Builder's current values, so one Builder can
		 * produce several conferences. The handle and details are applied after construction
		 * because the constructor has no parameters for them.
		 */
		public SimpleVccsConference build() {
			SimpleVccsConference conference = new SimpleVccsConference(
				mWebSocketURL, mOriginalURL, mServerName, mPortNumber, 
				mGroupName, mSubscriptionCode,
				mBridgeSip, mLobbySip, mConferenceId, 
				mPin, mUsername, mPassword, 
				mIsHost, mVideoLayout, mHasDropBox, 
				mIsAutoRecording, mIsRecording);	
				
				// The long handle is passed unchanged, so any narrowing happens only when
				// getHandle is read.
				conference.setHandle(mHandle);
				conference.setDetails(mDetails);
				return conference;
		}
		
	}
}

/*
 * Fluent builder for ParticipantListItemData. Each setter stores one value and returns the same
 * builder, and create passes all stored values to the long constructor. Values never set keep Java
 * defaults (0, false, null). This includes name, which ParticipantListItemData marks @NonNull and
 * which equalsFull dereferences. The builder keeps its values after create, so each call to create
 * yields a new object with the values current at that moment.
 */
package com.lanvino.common.uireusable.datatypes;

public class ParticipantListItemDataBuilder {

	private int mId;
	private String mSipNumber;
	private String mName;
	private String mXmppJid;
	private String mLabel;
	private boolean mIsMuted;
	private boolean mIsRecording;
	private boolean mIsCallCapable;
	private boolean mIsPresenterCapable;
	private boolean mIsVideoCapable;
	private boolean mIsPresenting;
	private boolean mIsDesignated;
	/**
	 * Stored unchanged; no unit, and no relation between join and leave times, is enforced here.
	 */
	private long mTimeJoined;
	private long mTimeLeft;
	private boolean mIsModerator;
	private boolean mIsTalking;
	private boolean mHasAudioFloor;
	private int mEnergyLevel;
	private boolean mHasVoiceLevelInfo;
	private boolean mHasVideoFloor;

	public ParticipantListItemDataBuilder setId(int id) {
		this.mId = id;
		return this;
	}

	public ParticipantListItemDataBuilder setSipNumber(String sipNumber) {
		this.mSipNumber = sipNumber;
		return this;
	}

	public ParticipantListItemDataBuilder setName(String name) {
		this.mName = name;
		return this;
	}

	/**
	 * The parameter named uri is stored as the XMPP JID.
	 */
	public ParticipantListItemDataBuilder setXmppJid(String uri) {
		this.mXmppJid = uri;
		return this;
	}

	public ParticipantListItemDataBuilder setLabel(String label) {
		this.mLabel = label;
		return this;
	}
	
	public ParticipantListItemDataBuilder setIsMuted(boolean isMuted) {
		this.mIsMuted = isMuted;
		return this;
	}
	
	public ParticipantListItemDataBuilder setIsRecording(boolean isRecording) {
		this.mIsRecording = isRecording;
		return this;
	}
	
	public ParticipantListItemDataBuilder setIsCallCapable(boolean isCallCapable) {
		this.mIsCallCapable = isCallCapable;
		return this;
	}
	
	public ParticipantListItemDataBuilder setIsPresenterCapable(boolean isPresenterCapable) {
		this.mIsPresenterCapable = isPresenterCapable;
		return this;
	}
	
	public ParticipantListItemDataBuilder setIsVideoCapable(boolean isVideoCapable) {
		this.mIsVideoCapable = isVideoCapable;
		return this;
	}
	
	public ParticipantListItemDataBuilder setIsPresenting(boolean isPresenting) {
		this.mIsPresenting = isPresenting;
		return this;
	}

	public ParticipantListItemDataBuilder setIsDesignated(boolean isDesignated) {
		this.mIsDesignated = isDesignated;
		return this;
	}

	public ParticipantListItemDataBuilder setTimeJoined(long timeJoined) {
		this.mTimeJoined = timeJoined;
		return this;
	}

	public ParticipantListItemDataBuilder setTimeLeft(long timeLeft) {
		this.mTimeLeft = timeLeft;
		return this;
	}

	public ParticipantListItemDataBuilder setIsModerator(boolean isModerator) {
		this.mIsModerator = isModerator;
		return this;
	}

	public ParticipantListItemDataBuilder setHasVoiceLevelInfo(boolean hasVoiceLevelInfo) {
		this.mHasVoiceLevelInfo = hasVoiceLevelInfo;
		return this;
	}

	public ParticipantListItemDataBuilder setIsTalking(boolean isTalking) {
		this.mIsTalking = isTalking;
		return this;
	}

	public ParticipantListItemDataBuilder setHasAudioFloor(boolean hasAudioFloor) {
		this.mHasAudioFloor = hasAudioFloor;
		return this;
	}

	/**
	 * Stored unchanged with no range check.
	 */
	public ParticipantListItemDataBuilder setEnergyLevel(int energyLevel) {
		this.mEnergyLevel = energyLevel;
		return this;
	}

	public ParticipantListItemDataBuilder setHasVideoFloor(boolean hasVideoFloor) {
		this.mHasVideoFloor = hasVideoFloor;
		return this;
	}

	/**
	 * Arguments must follow the constructor's parameter order exactly. Neighbouring parameters
	 * share types, so a swap would still compile. hasVoiceLevelInfo, isTalking, hasAudioFloor and
	 * energyLevel precede timeJoined here.
	 */
	public ParticipantListItemData create() {
		return new ParticipantListItemData(mId, mSipNumber, mName, mXmppJid, mLabel,
				mIsMuted, mIsRecording, mIsCallCapable, mIsPresenterCapable, mIsVideoCapable, mIsPresenting, mIsDesignated,
				mHasVoiceLevelInfo, mIsTalking,mHasAudioFloor , mEnergyLevel, mTimeJoined, mTimeLeft, mIsModerator, mHasVideoFloor);
	}
	
	

}

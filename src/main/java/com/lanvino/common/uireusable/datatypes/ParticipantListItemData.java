/*
 * Mutable snapshot of one conference participant for a list row. It holds identity (id, SIP
 * number, name, label, JID), capability and role flags, join and leave times, and live audio and
 * video state such as talking, floors and energy level. ParticipantListItemDataBuilder fills it
 * through the long constructor. Two equality checks exist: equals matches when any one chosen
 * identifier agrees, while equalsFull compares most fields one by one.
 */
package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ParticipantListItemData {
	public int id;
	public @Nullable String sipNumber;
	public @NonNull String name;
	public @Nullable String label;
	public @Nullable String xmppJid;
	public boolean isMuted;
	public boolean isRecording;
	public boolean isCallCapable;
	public boolean isPresenterCapable;
	public boolean isVideoCapable;
	public boolean isPresenting;
	public boolean isDesignated;
	public long timeJoined;
	public long timeLeft;
	public boolean isModerator;

	public boolean isTalking;
	public boolean hasAudioFloor;
	public int energyLevel;
	public boolean hasVoiceLevelInfo;
	public boolean hasVideoFloor;


	/**
	 * Parameter order differs from field order: xmppJid comes before label, and the voice-level,
	 * talking, audio-floor and energy values come before timeJoined.
	 */
	public  ParticipantListItemData(
			int id, @Nullable String sipNumber, @NonNull String name, @Nullable String xmppJid, @Nullable String label,
			boolean isMuted, boolean isRecording,
			boolean isCallCapable, boolean isPresenterCapable, boolean isVideoCapable, boolean isPresenting, boolean isDesignated,
			boolean hasVoiceLevelInfo, boolean isTalking, boolean hasAudioFloor, int energyLevel, long timeJoined, long timeLeft,
			boolean isModerator, boolean hasVideoFloor) {
		this.id = id;
		this.name = name;
		this.sipNumber = sipNumber;
		this.xmppJid = xmppJid;
		this.label = label;
		this.isMuted = isMuted;
		this.isRecording = isRecording;
		this.isCallCapable = isCallCapable;
		this.isPresenterCapable = isPresenterCapable;
		this.isVideoCapable = isVideoCapable;
		this.isPresenting = isPresenting;
		this.isDesignated = isDesignated;
		this.timeJoined = timeJoined;
		this.timeLeft = timeLeft;
		this.isModerator = isModerator;

		this.isTalking = isTalking;
		this.hasAudioFloor = hasAudioFloor;
		this.energyLevel = energyLevel;
		this.hasVoiceLevelInfo = hasVoiceLevelInfo;
		this.hasVideoFloor = hasVideoFloor;
	}

	/**
	 * True if the ids match or a chosen identifier matches: SIP number and JID when both sides
	 * have both, SIP number and name when JIDs are missing, otherwise JID and name. Null JIDs
	 * never match.
	 */
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof ParticipantListItemData) {

			ParticipantListItemData nParticipantList = (ParticipantListItemData)o;

			// Example: both sides have SIP numbers but one lacks a JID. Two participants with
			// different ids and SIP numbers but the same name are then equal.
			if(nParticipantList.sipNumber != null && this.sipNumber != null)
			{
				if( nParticipantList.xmppJid != null && this.xmppJid != null ) {
					result =  this.id == nParticipantList.id  || equals(nParticipantList.sipNumber, this.sipNumber)|| equals(nParticipantList.xmppJid, this.xmppJid) ;
				}
				else
					result = this.id == nParticipantList.id  || equals(nParticipantList.sipNumber, this.sipNumber)|| equals(nParticipantList.name, this.name) ;
			}
			else
			{
				// Unless both sides have a SIP number, the JID counts only when this side's JID is
				// non-null. Names are compared with the helper, where two null names count as
				// equal.
				result = this.id == nParticipantList.id  || (this.xmppJid != null && equals(nParticipantList.xmppJid, this.xmppJid))|| equals(nParticipantList.name, this.name) ;
			}

		}
		return result;
	}

	/**
	 * Compares id, eleven other flags and values, and the four strings. isPresenterCapable,
	 * isVideoCapable, timeLeft, isModerator and hasVideoFloor are not compared, so a change in
	 * only those leaves the result true.
	 */
	public boolean equalsFull(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ParticipantListItemData that = (ParticipantListItemData) o;

		if (id != that.id) return false;
		if (isCallCapable != that.isCallCapable) return false;
		if (isPresenting != that.isPresenting) return false;
		if (isDesignated != that.isDesignated) return false;
		if (isMuted != that.isMuted) return false;
		if (isRecording != that.isRecording) return false;
		if (timeJoined != that.timeJoined) return false;
		if (energyLevel != that.energyLevel) return false;
		if (hasVoiceLevelInfo != that.hasVoiceLevelInfo) return false;
		if (isTalking != that.isTalking) return false;
		if (hasAudioFloor != that.hasAudioFloor) return false;
		if (sipNumber != null ? !sipNumber.equals(that.sipNumber) : that.sipNumber != null) return false;
		// name is dereferenced without a null check, relying on its @NonNull contract.
		if (!name.equals(that.name)) return false;
		if (!(xmppJid != null ? xmppJid.equals(that.xmppJid) : that.xmppJid == null)) return false;
		return !(label != null ? !label.equals(that.label) : that.label != null);

	}

	/**
	 * Null-safe match in which two nulls are equal. Calls in equals(Object) with two String
	 * arguments resolve to this overload.
	 */
	private boolean equals(@Nullable String stringA, @Nullable String stringB) {
		return stringA == null && stringB == null || stringA != null && stringB != null && stringA.equals(stringB);
	}

	public int hashCode() {
		// Hash mixes id with trimmed, non-blank SIP number and JID; two participants that equals
		// treats as equal can still hash differently. It stays per participant, as
		// ParticipantListAdapter keys each row's expanded state on it.
		int hashCode = id;
		// Example: a blank "  " SIP number is skipped, and " 100 " hashes like "100". If the SIP
		// number and JID trim to the same string, the two XORs cancel and only id remains.
		if (sipNumber != null && !sipNumber.trim().isEmpty())
			hashCode ^= String.valueOf(sipNumber).trim().hashCode();
		if (xmppJid != null && !xmppJid.trim().isEmpty())
			hashCode ^= String.valueOf(xmppJid).trim().hashCode();
		return hashCode;
	}
}

/*
 * Declares the actions a collaboration conference controller offers: boolean state queries,
 * handling of intercepted conference links, video floor and layout, moderator actions that take an
 * int participant target, recording, chime and mute settings, starting, joining by PIN or leaving
 * a conference, and conference configuration. It also defines int constants for participant
 * statuses, types, capabilities and change types, and an error value.
 */
package com.lanvino.common.controller.collaboration;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.lanvino.common.controller.collaboration.utils.CollabXmppChatInfo;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.sdkwrapper.CallData;
import com.rendator.sdk.SipVccsAccountApi;
import com.rendator.sdk.pb.VccsConference;

import java.util.List;

public interface ICollaborationActions {

    boolean isConferenceLive();

    // Various states
    boolean isFeatureEnabled();

    boolean isAvailable();

    boolean isConferenceLocked();

    boolean isScreenShareActive();

    boolean isLockBridgeMute();

    boolean isChimeActive();

    boolean isNetworkMuted();

    boolean isCurrentUserModerator();

    boolean isAlternativeScreenshareAvailable();

    boolean isMuteAllParticipants();

    boolean isAnyParticipantRecording();

    boolean handleInterceptedUrl(String action, Uri dataUri);

    /**
     * Both the link and the parse result may be null, so callers must check the result before
     * using it.
     */
    @Nullable
    SipVccsAccountApi.CrackVCCSURLResult parseLink(@Nullable final String url);

    @Nullable
    CollabXmppChatInfo getConferenceChatInfo();

    // View related functions
    void setVideoFloor(int userId);

    void setVideoLayout(VccsConference.VideoLayout videoLayout);

    int getVideoLayout();

    // Collab Participant Role-based functions
    void setLockConference(boolean doLock);

    void muteParticipant(boolean mute, int target);

    void kickParticipant(int target);

    @Nullable
    VccsConference.ParticipantStatus getCurrentPresenter();

    @Nullable
    VccsConference.ParticipantStatus getDesignatedPresenter();

    void setScreenSharePresenter(int target);

    void setRecording(boolean start);

    void setRecordingCall(boolean start);

    void setMuteAllParticipant(boolean mute);

    void setLockBridgeMute(boolean lock);

    void setChime(boolean enable);

    void fetchConferenceInvite();

    @Nullable
    String getScreenshareUrl();

    // Conference related functionality
    void startCollabAsHost();

    void subscribeToCollabWithPin(String pin);

    /**
     * The result is marked non-null, so a conference with no participants gives an empty list
     * rather than null.
     */
    @NonNull
    List<VccsConference.ParticipantStatus> getParticipants(int conferenceId);

    /**
     * Voice activity events are held in a SparseArray, which maps int keys to events.
     */
    SparseArray<VccsConference.OnVoiceActivityChanged> getVoiceActivityChangeList();

    boolean hasConferenceCall();

    @Nullable
    CallData getConferenceCall();

    boolean leaveConference();

    void fetchConferenceConfig();

    void setConferenceConfig(
            boolean isModerated,
            int overrunMinutes,
            String participantPin);

    /**
     * Related to Call/Dialed Number Information
     */
    boolean isConferenceCall(@NonNull CallData callData);

    /**
     * Overload of the check above that takes a call's int id instead of its CallData.
     */
    boolean isConferenceCall(int callId);

    /**
     * Handle Conference Data
     */
    @Nullable
    SimpleVccsConference getMonitoredConference();

    /**
     * Network Mute
     */
    boolean networkMute(boolean doMute);

    // Participant currently (or most recently) speaking in the conference
    @Nullable
    VccsConference.ParticipantStatus getActiveParticipant();


    /**
     * Cloud Collaboration constants
     */

    // Participant Statuses
    int PARTICIPANT_STATUS_IN_CONF = 0;
    /**
     * Statuses take the values 0 through 4 in declaration order, with NONE as the last value.
     */
    int PARTICIPANT_STATUS_ENDED = 1;
    int PARTICIPANT_STATUS_LOCKED = 2;
    int PARTICIPANT_STATUS_KICKED = 3;
    int PARTICIPANT_STATUS_NONE = 4;

    // Participant Types
    int PARTICIPANT_TYPE_UNKNOWN = 0;
    int PARTICIPANT_TYPE_DIAL_IN = 1;
    int PARTICIPANT_TYPE_WEB = 2;
    int PARTICIPANT_TYPE_BRIA_DESKTOP = 3;
    int PARTICIPANT_TYPE_BRIA_MOBILE = 4;
    int PARTICIPANT_TYPE_BRIA_TABLET = 5;



    // Participant Capabilities
    int PARTICIPANT_CAPABILITY_BRIA = 1;
    int PARTICIPANT_CAPABILITY_CALL = 2;
    int PARTICIPANT_CAPABILITY_VIDEO = 4;
    int PARTICIPANT_CAPABILITY_SHARE = 8;
    int PARTICIPANT_CAPABILITY_CHAT = 16;

    // Participant change types
    int PARTICIPANT_CHANGE_TYPE_ADD = 0;
    /**
     * Participant and conference change types share the values 0, 1 and 2, so a bare value does
     * not say which group it belongs to.
     */
    int PARTICIPANT_CHANGE_TYPE_UPDATE = 1;
    int PARTICIPANT_CHANGE_TYPE_QUERY = 2;

    // Conference change types
    int CONFERENCE_CHANGE_TYPE_ADD = 0;
    int CONFERENCE_CHANGE_TYPE_UPDATE = 1;
    int CONFERENCE_CHANGE_TYPE_QUERY = 2;

    /**
     * Equals Integer.MIN_VALUE + 1, that is -2147483647, one above the smallest int.
     */
    int K_ERROR = Integer.MIN_VALUE + 1;
}

/*
 * Declares the callbacks a collaboration controller delivers to observers. They cover errors
 * (given as a string resource id, a message or an error object), conference and invite updates,
 * and participant list and voice activity changes. Further callbacks report mute, join, kick and
 * presenter events, fetched configuration, PIN subscription results, and screen share starting and
 * stopping.
 */
package com.lanvino.common.controller.collaboration;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.lanvino.common.controller.IRealCtrlObserver;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.util.BriaError;
import com.rendator.sdk.pb.VccsConference;

import java.util.List;

public interface ICollaborationObserver extends IRealCtrlObserver {

    void onCollabError(@StringRes int error);
    void onCollabCallError(String message);
    void onCollabCallError(BriaError error);
    void onCollabChatStarted();
    void onConferenceChanged(@NonNull SimpleVccsConference conference);
    void onConferenceInviteFetched(@NonNull VccsConference.OnQueryConferenceInvite query);

    /**
     * Delivers added, removed and updated participants in one call. None of the three lists is
     * null.
     */
    void onParticipantListChanged(
            @NonNull List<VccsConference.ParticipantStatus> added,
            @NonNull List<VccsConference.ParticipantStatus> removed,
            @NonNull List<VccsConference.ParticipantStatus> updated);

    /**
     * Carries the whole participant list, unlike the callback above, which splits changes into
     * added, removed and updated.
     */
    void onNewParticipantList(@NonNull List<VccsConference.ParticipantStatus> list);

    void onParticipantVoiceActivityChanged(@NonNull VccsConference.OnVoiceActivityChanged activity);

    void onNetworkMuteChanged();
    void onUserJoinedConference();
    void onUserKicked();
    void onPresenterInfoChanged();
    void onConferenceConfigFetched(@NonNull VccsConference.ConferenceConfigEvent config);

    // PIN conferences
    void onPinSubscriptionFailed(@NonNull String pin);
    /**
     * Both PIN outcomes pass back the non-null PIN the subscription used.
     */
    void onPinSubscriptionSuccess(@NonNull String pin);

    void onScreenShareStarted(@NonNull String url);
    void onScreenShareStopped();

}

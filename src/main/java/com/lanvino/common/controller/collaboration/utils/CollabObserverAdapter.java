/*
 * Every callback this class overrides has an empty body. A listener can extend it and override
 * only the events it reacts to, and the rest are ignored. Because the class is concrete, it can
 * also be created directly as an observer that does nothing. It holds no state and expects no call
 * order.
 */
package com.lanvino.common.controller.collaboration.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.util.BriaError;
import com.rendator.sdk.pb.VccsConference;

import java.util.List;

/**
 * Empty implementation of {@link ICollaborationObserver}; subclasses override only the callbacks they need.
 */
@SuppressWarnings("WeakerAccess")
public class CollabObserverAdapter implements ICollaborationObserver {
    @Override
    public void onCollabError(@StringRes int reason) {
    }

    /**
     * There are two onCollabCallError overloads: one takes a BriaError and the other a plain
     * message string. A subclass that wants every call error must override both.
     */
    @Override
    public void onCollabCallError(@NonNull BriaError error) {
    }

    @Override
    public void onCollabCallError(@NonNull String error) {
    }

    @Override
    public void onConferenceChanged(@NonNull SimpleVccsConference conference) {
    }

    /**
     * Reports a change as three separate lists of added, removed and updated participants, while
     * onNewParticipantList below passes one whole list at once.
     */
    @Override
    public void onParticipantListChanged(@NonNull List<VccsConference.ParticipantStatus> added,
                                         @NonNull List<VccsConference.ParticipantStatus> removed,
                                         @NonNull List<VccsConference.ParticipantStatus> updated) {
    }

    @Override
    public void onNewParticipantList(@NonNull List<VccsConference.ParticipantStatus> participants) {
    }

    @Override
    public void onScreenShareStarted(@NonNull String url) {
    }

    @Override
    public void onScreenShareStopped() {
    }

    @Override
    public void onPresenterInfoChanged() {
    }

    @Override
    public void onUserKicked() {
    }

    @Override
    public void onUserJoinedConference() {
    }

    @Override
    public void onNetworkMuteChanged() {
    }

    @Override
    public void onCollabChatStarted() {
    }

    @Override
    public void onParticipantVoiceActivityChanged(@NonNull VccsConference.OnVoiceActivityChanged voiceActivityChange) {
    }

    /**
     * The invite is nullable, so an override must handle a null query result.
     */
    @Override
    public void onConferenceInviteFetched(@Nullable VccsConference.OnQueryConferenceInvite invite) {
    }

    @Override
    public void onConferenceConfigFetched(@NonNull VccsConference.ConferenceConfigEvent config) {
    }

    @Override
    public void onPinSubscriptionFailed(@NonNull String wrongPin) {
    }

    @Override
    public void onPinSubscriptionSuccess(@NonNull String okPin) {
    }
}

/*
 * Callback contract for VCCS conference events, where each of the thirty methods receives the
 * SipVccsConferenceApi instance and a typed event from the VccsConference classes. Unlike the
 * other handler interfaces shown, each method returns an int. SipVccsConferenceAdapter implements
 * every method by returning -1 without reading its arguments, so a subclass overrides only the
 * events it handles and inherits -1 for the rest. Several request-style events come as a result
 * callback paired with a matching Failure callback that takes its own event type.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipVccsConferenceApi;
import com.rendator.sdk.pb.VccsConference.*;

public interface SipVccsConferenceHandler {
    /**
     * Subscribe and unsubscribe each have a result method and a Failure method. A subclass
     * tracking subscription state should override all four, since any one left out returns the
     * adapter's -1.
     */
    int onSubscribe (SipVccsConferenceApi instance, OnSubscribe event);

    int onSubscribeFailure (SipVccsConferenceApi instance, OnSubscribeFailure event);

    int onUnsubscribe (SipVccsConferenceApi instance, OnUnsubscribe event);

    int onUnsubscribeFailure (SipVccsConferenceApi instance, OnUnsubscribeFailure event);

    /**
     * The list-update callback pairs with onQueryConferenceListFailure, so a failed list query
     * arrives under a different name from a successful update.
     */
    int onConferenceListUpdated (SipVccsConferenceApi instance, OnConferenceListUpdated event);

    int onQueryConferenceListFailure (SipVccsConferenceApi instance, OnQueryConferenceListFailure event);

    int onParticipantListUpdated (SipVccsConferenceApi instance, OnParticipantListUpdated event);

    /**
     * Mode, kick, mute and recording changes declare only Failure callbacks here.
     * onConferenceModeUpdated, at the end of the interface, is the one non-failure callback tied
     * to conference mode.
     */
    int onSetConferenceModeFailure (SipVccsConferenceApi instance, OnSetConferenceModeFailure event);

    int onKickParticipantFailure (SipVccsConferenceApi instance, OnKickParticipantFailure event);

    int onMuteParticipantFailure (SipVccsConferenceApi instance, OnMuteParticipantFailure event);

    int onSetIsRecordingFailure (SipVccsConferenceApi instance, OnSetIsRecordingFailure event);

    /**
     * The XMPP account info result and its failure use separate event types and must be overridden
     * separately.
     */
    int onXMPPAccountInfo (SipVccsConferenceApi instance, OnXMPPAccountInfo event);

    int onXMPPAccountInfoFailure (SipVccsConferenceApi instance, OnXMPPAccountInfoFailure event);

    int onQueryConferenceInvite (SipVccsConferenceApi instance, OnQueryConferenceInvite event);

    int onQueryConferenceInviteFailure (SipVccsConferenceApi instance, OnQueryConferenceInviteFailure event);

    /**
     * Presenter and config changes for screen sharing are reported apart from
     * onScreenShareCommandFailure, which has its own event type.
     */
    int onSetScreenSharePresenter (SipVccsConferenceApi instance, OnSetScreenSharePresenter event);

    int onScreenShareConfigChanged (SipVccsConferenceApi instance, OnScreenShareConfigChanged event);

    int onScreenShareCommandFailure (SipVccsConferenceApi instance, OnScreenShareCommandFailure event);

    int onMixerOptionsCommandFailure (SipVccsConferenceApi instance, OnMixerOptionsCommandFailure event);

    /**
     * Voice activity has no Failure counterpart.
     */
    int onVoiceActivityChanged (SipVccsConferenceApi instance, OnVoiceActivityChanged event);

    /**
     * Querying and deleting conference history each form a result and Failure pair, four callbacks
     * in all.
     */
    int onQueryConferenceHistory (SipVccsConferenceApi instance, OnQueryConferenceHistory event);

    int onQueryConferenceHistoryFailure (SipVccsConferenceApi instance, OnQueryConferenceHistoryFailure event);

    int onDeleteConferenceHistory (SipVccsConferenceApi instance, OnDeleteConferenceHistory event);

    int onDeleteConferenceHistoryFailure (SipVccsConferenceApi instance, OnDeleteConferenceHistoryFailure event);

    /**
     * Querying the config has both a result and a Failure method, while setting it has only a
     * Failure method.
     */
    int onQueryConferenceConfig (SipVccsConferenceApi instance, OnQueryConferenceConfig event);

    int onQueryConferenceConfigFailure (SipVccsConferenceApi instance, OnQueryConferenceConfigFailure event);

    int onSetConferenceConfigFailure (SipVccsConferenceApi instance, OnSetConferenceConfigFailure event);

    /**
     * The connection info result and its failure take distinct event types.
     */
    int onConferenceConnectionInfo (SipVccsConferenceApi instance, OnConferenceConnectionInfo event);

    int onConferenceConnectionInfoFailure(SipVccsConferenceApi instance, OnConferenceConnectionInfoFailure event);

    /**
     * This is declared last with no Failure counterpart, and a handler for mode changes overrides
     * it together with onSetConferenceModeFailure.
     */
    int onConferenceModeUpdated(SipVccsConferenceApi instance, OnConferenceModeUpdated event);

    /**
     * Each default ignores both arguments and returns -1, so any override that should produce a
     * different result must return its own value.
     */
    class SipVccsConferenceAdapter implements SipVccsConferenceHandler {
        @Override
        public int onSubscribe(SipVccsConferenceApi instance, OnSubscribe event) {
            // The value is the same constant -1 for every event, so it cannot show which event
            // reached an unoverridden method.
            return -1;
        }

        @Override
        public int onSubscribeFailure(SipVccsConferenceApi instance, OnSubscribeFailure event) {
            return -1;
        }

        @Override
        public int onUnsubscribe(SipVccsConferenceApi instance, OnUnsubscribe event) {
            return -1;
        }

        @Override
        public int onUnsubscribeFailure(SipVccsConferenceApi instance, OnUnsubscribeFailure event) {
            return -1;
        }

        @Override
        public int onConferenceListUpdated(SipVccsConferenceApi instance, OnConferenceListUpdated event) {
            return -1;
        }

        @Override
        public int onQueryConferenceListFailure(SipVccsConferenceApi instance, OnQueryConferenceListFailure event) {
            return -1;
        }

        @Override
        public int onParticipantListUpdated(SipVccsConferenceApi instance, OnParticipantListUpdated event) {
            return -1;
        }

        @Override
        public int onSetConferenceModeFailure(SipVccsConferenceApi instance, OnSetConferenceModeFailure event) {
            return -1;
        }

        @Override
        public int onKickParticipantFailure(SipVccsConferenceApi instance, OnKickParticipantFailure event) {
            return -1;
        }

        @Override
        public int onMuteParticipantFailure(SipVccsConferenceApi instance, OnMuteParticipantFailure event) {
            return -1;
        }

        @Override
        public int onSetIsRecordingFailure(SipVccsConferenceApi instance, OnSetIsRecordingFailure event) {
            return -1;
        }

        @Override
        public int onXMPPAccountInfo(SipVccsConferenceApi instance, OnXMPPAccountInfo event) {
            return -1;
        }

        @Override
        public int onXMPPAccountInfoFailure(SipVccsConferenceApi instance, OnXMPPAccountInfoFailure event) {
            return -1;
        }

        @Override
        public int onQueryConferenceInvite(SipVccsConferenceApi instance, OnQueryConferenceInvite event) {
            return -1;
        }

        @Override
        public int onQueryConferenceInviteFailure(SipVccsConferenceApi instance, OnQueryConferenceInviteFailure event) {
            return -1;
        }

        @Override
        public int onSetScreenSharePresenter(SipVccsConferenceApi instance, OnSetScreenSharePresenter event) {
            return -1;
        }

        @Override
        public int onScreenShareConfigChanged(SipVccsConferenceApi instance, OnScreenShareConfigChanged event) {
            return -1;
        }

        @Override
        public int onScreenShareCommandFailure(SipVccsConferenceApi instance, OnScreenShareCommandFailure event) {
            return -1;
        }

        @Override
        public int onMixerOptionsCommandFailure(SipVccsConferenceApi instance, OnMixerOptionsCommandFailure event) {
            return -1;
        }

        @Override
        public int onVoiceActivityChanged(SipVccsConferenceApi instance, OnVoiceActivityChanged event) {
            return -1;
        }

        @Override
        public int onQueryConferenceHistory(SipVccsConferenceApi instance, OnQueryConferenceHistory event) {
            return -1;
        }

        @Override
        public int onQueryConferenceHistoryFailure(SipVccsConferenceApi instance, OnQueryConferenceHistoryFailure event) {
            return -1;
        }

        @Override
        public int onDeleteConferenceHistory(SipVccsConferenceApi instance, OnDeleteConferenceHistory event) {
            return -1;
        }

        @Override
        public int onDeleteConferenceHistoryFailure(SipVccsConferenceApi instance, OnDeleteConferenceHistoryFailure event) {
            return -1;
        }

        @Override
        public int onQueryConferenceConfig(SipVccsConferenceApi instance, OnQueryConferenceConfig event) {
            return -1;
        }

        @Override
        public int onQueryConferenceConfigFailure(SipVccsConferenceApi instance, OnQueryConferenceConfigFailure event) {
            return -1;
        }

        @Override
        public int onSetConferenceConfigFailure(SipVccsConferenceApi instance, OnSetConferenceConfigFailure event) {
            return -1;
        }

        @Override
        public int onConferenceConnectionInfo(SipVccsConferenceApi instance, OnConferenceConnectionInfo event) {
            return -1;
        }

        @Override
        public int onConferenceConnectionInfoFailure(SipVccsConferenceApi instance, OnConferenceConnectionInfoFailure event) {
            return -1;
        }

        @Override
        public int onConferenceModeUpdated(SipVccsConferenceApi instance, OnConferenceModeUpdated event){
            // This is the last default, returning -1 like all the others. Any method added to the
            // interface needs a matching default here, or this non-abstract adapter stops
            // compiling.
            return -1;
        }
    }
}

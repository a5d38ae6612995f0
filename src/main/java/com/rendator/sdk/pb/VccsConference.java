package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Vccsconference;

/**
 * Wrappers of the collaboration conference module's messages.
 */
public interface VccsConference {

    public static class ConferenceDetails {
        private Vccsconference.ConferenceDetails nano;

        public ConferenceDetails(Vccsconference.ConferenceDetails nano) {
            this.nano = nano;
        }

        public Vccsconference.ConferenceDetails getNano() {
            return nano;
        }
    }

    public static class ParticipantStatus {
        private Vccsconference.ParticipantStatus nano;

        public ParticipantStatus(Vccsconference.ParticipantStatus nano) {
            this.nano = nano;
        }

        public Vccsconference.ParticipantStatus getNano() {
            return nano;
        }
    }

    public static class ScreenSharingInfo {
        private Vccsconference.ScreenSharingInfo nano;

        public ScreenSharingInfo(Vccsconference.ScreenSharingInfo nano) {
            this.nano = nano;
        }

        public Vccsconference.ScreenSharingInfo getNano() {
            return nano;
        }
    }

    public static class VideoLayout {
        private Vccsconference.VideoLayout nano;

        public VideoLayout(Vccsconference.VideoLayout nano) {
            this.nano = nano;
        }

        public Vccsconference.VideoLayout getNano() {
            return nano;
        }
    }

    public static class ConferenceListChange {
        private Vccsconference.ConferenceListChange nano;

        public ConferenceListChange(Vccsconference.ConferenceListChange nano) {
            this.nano = nano;
        }

        public Vccsconference.ConferenceListChange getNano() {
            return nano;
        }
    }

    public static class ParticipantListChange {
        private Vccsconference.ParticipantListChange nano;

        public ParticipantListChange(Vccsconference.ParticipantListChange nano) {
            this.nano = nano;
        }

        public Vccsconference.ParticipantListChange getNano() {
            return nano;
        }
    }

    public static class ConferenceListUpdatedEvent {
        private Vccsconference.VccsConferenceEvents.ConferenceListUpdatedEvent nano;

        public ConferenceListUpdatedEvent(Vccsconference.VccsConferenceEvents.ConferenceListUpdatedEvent nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.ConferenceListUpdatedEvent getNano() {
            return nano;
        }
    }

    public static class ConferenceConnectionInfoEvent {
        private Vccsconference.VccsConferenceEvents.ConferenceConnectionInfoEvent nano;

        public ConferenceConnectionInfoEvent(Vccsconference.VccsConferenceEvents.ConferenceConnectionInfoEvent nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.ConferenceConnectionInfoEvent getNano() {
            return nano;
        }
    }

    public static class ConferenceConfigEvent {
        private Vccsconference.VccsConferenceEvents.ConferenceConfigEvent nano;

        public ConferenceConfigEvent(Vccsconference.VccsConferenceEvents.ConferenceConfigEvent nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.ConferenceConfigEvent getNano() {
            return nano;
        }
    }

    public static class SubscribeEvent {
        private Vccsconference.VccsConferenceEvents.SubscribeEvent nano;

        public SubscribeEvent(Vccsconference.VccsConferenceEvents.SubscribeEvent nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.SubscribeEvent getNano() {
            return nano;
        }
    }

    public static class XMPPAccountInfoEvent {
        private Vccsconference.VccsConferenceEvents.XMPPAccountInfoEvent nano;

        public XMPPAccountInfoEvent(Vccsconference.VccsConferenceEvents.XMPPAccountInfoEvent nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.XMPPAccountInfoEvent getNano() {
            return nano;
        }
    }

    public static class OnSubscribe {
        private Vccsconference.VccsConferenceEvents.OnSubscribe nano;

        public OnSubscribe(Vccsconference.VccsConferenceEvents.OnSubscribe nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnSubscribe getNano() {
            return nano;
        }
    }

    public static class OnSubscribeFailure {
        private Vccsconference.VccsConferenceEvents.OnSubscribeFailure nano;

        public OnSubscribeFailure(Vccsconference.VccsConferenceEvents.OnSubscribeFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnSubscribeFailure getNano() {
            return nano;
        }
    }

    public static class OnUnsubscribe {
        private Vccsconference.VccsConferenceEvents.OnUnsubscribe nano;

        public OnUnsubscribe(Vccsconference.VccsConferenceEvents.OnUnsubscribe nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnUnsubscribe getNano() {
            return nano;
        }
    }

    public static class OnUnsubscribeFailure {
        private Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure nano;

        public OnUnsubscribeFailure(Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure getNano() {
            return nano;
        }
    }

    public static class OnConferenceListUpdated {
        private Vccsconference.VccsConferenceEvents.OnConferenceListUpdated nano;

        public OnConferenceListUpdated(Vccsconference.VccsConferenceEvents.OnConferenceListUpdated nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnConferenceListUpdated getNano() {
            return nano;
        }
    }

    public static class OnQueryConferenceListFailure {
        private Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure nano;

        public OnQueryConferenceListFailure(Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure getNano() {
            return nano;
        }
    }

    public static class OnParticipantListUpdated {
        private Vccsconference.VccsConferenceEvents.OnParticipantListUpdated nano;

        public OnParticipantListUpdated(Vccsconference.VccsConferenceEvents.OnParticipantListUpdated nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnParticipantListUpdated getNano() {
            return nano;
        }
    }

    public static class OnSetConferenceModeFailure {
        private Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure nano;

        public OnSetConferenceModeFailure(Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure getNano() {
            return nano;
        }
    }

    public static class OnKickParticipantFailure {
        private Vccsconference.VccsConferenceEvents.OnKickParticipantFailure nano;

        public OnKickParticipantFailure(Vccsconference.VccsConferenceEvents.OnKickParticipantFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnKickParticipantFailure getNano() {
            return nano;
        }
    }

    public static class OnMuteParticipantFailure {
        private Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure nano;

        public OnMuteParticipantFailure(Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure getNano() {
            return nano;
        }
    }

    public static class OnSetIsRecordingFailure {
        private Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure nano;

        public OnSetIsRecordingFailure(Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure getNano() {
            return nano;
        }
    }

    public static class OnXMPPAccountInfo {
        private Vccsconference.VccsConferenceEvents.OnXMPPAccountInfo nano;

        public OnXMPPAccountInfo(Vccsconference.VccsConferenceEvents.OnXMPPAccountInfo nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnXMPPAccountInfo getNano() {
            return nano;
        }
    }

    public static class OnXMPPAccountInfoFailure {
        private Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure nano;

        public OnXMPPAccountInfoFailure(Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure getNano() {
            return nano;
        }
    }

    public static class OnQueryConferenceInvite {
        private Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite nano;

        public OnQueryConferenceInvite(Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite getNano() {
            return nano;
        }
    }

    public static class OnQueryConferenceInviteFailure {
        private Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure nano;

        public OnQueryConferenceInviteFailure(Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure getNano() {
            return nano;
        }
    }

    public static class OnSetScreenSharePresenter {
        private Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter nano;

        public OnSetScreenSharePresenter(Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter getNano() {
            return nano;
        }
    }

    public static class OnScreenShareConfigChanged {
        private Vccsconference.VccsConferenceEvents.OnScreenShareConfigChanged nano;

        public OnScreenShareConfigChanged(Vccsconference.VccsConferenceEvents.OnScreenShareConfigChanged nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnScreenShareConfigChanged getNano() {
            return nano;
        }
    }

    public static class OnScreenShareCommandFailure {
        private Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure nano;

        public OnScreenShareCommandFailure(Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure getNano() {
            return nano;
        }
    }

    public static class OnMixerOptionsCommandFailure {
        private Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure nano;

        public OnMixerOptionsCommandFailure(Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure getNano() {
            return nano;
        }
    }

    public static class OnVoiceActivityChanged {
        private Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged nano;

        public OnVoiceActivityChanged(Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged getNano() {
            return nano;
        }
    }

    public static class OnQueryConferenceHistory {
        private Vccsconference.VccsConferenceEvents.OnQueryConferenceHistory nano;

        public OnQueryConferenceHistory(Vccsconference.VccsConferenceEvents.OnQueryConferenceHistory nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnQueryConferenceHistory getNano() {
            return nano;
        }
    }

    public static class OnQueryConferenceHistoryFailure {
        private Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure nano;

        public OnQueryConferenceHistoryFailure(Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure getNano() {
            return nano;
        }
    }

    public static class OnDeleteConferenceHistory {
        private Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistory nano;

        public OnDeleteConferenceHistory(Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistory nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistory getNano() {
            return nano;
        }
    }

    public static class OnDeleteConferenceHistoryFailure {
        private Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure nano;

        public OnDeleteConferenceHistoryFailure(Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure getNano() {
            return nano;
        }
    }

    public static class OnQueryConferenceConfig {
        private Vccsconference.VccsConferenceEvents.OnQueryConferenceConfig nano;

        public OnQueryConferenceConfig(Vccsconference.VccsConferenceEvents.OnQueryConferenceConfig nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnQueryConferenceConfig getNano() {
            return nano;
        }
    }

    public static class OnQueryConferenceConfigFailure {
        private Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure nano;

        public OnQueryConferenceConfigFailure(Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure getNano() {
            return nano;
        }
    }

    public static class OnSetConferenceConfigFailure {
        private Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure nano;

        public OnSetConferenceConfigFailure(Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure getNano() {
            return nano;
        }
    }

    public static class OnConferenceConnectionInfo {
        private Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfo nano;

        public OnConferenceConnectionInfo(Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfo nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfo getNano() {
            return nano;
        }
    }

    public static class OnConferenceConnectionInfoFailure {
        private Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure nano;

        public OnConferenceConnectionInfoFailure(Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure getNano() {
            return nano;
        }
    }

    public static class OnConferenceModeUpdated {
        private Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated nano;

        public OnConferenceModeUpdated(Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated getNano() {
            return nano;
        }
    }
}

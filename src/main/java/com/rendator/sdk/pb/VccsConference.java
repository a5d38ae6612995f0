package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Vccsconference;
import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the collaboration conference module's messages.
 */
public interface VccsConference {

    enum VideoLayout {
        Grid(0),
        Focus(1),
        Ribbon(2),
        Townhall(3);

        private final int value;

        VideoLayout(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class ConferenceDetails {
        private Vccsconference.ConferenceDetails nano;

        public ConferenceDetails(Vccsconference.ConferenceDetails nano) {
            this.nano = nano;
        }

        public Vccsconference.ConferenceDetails getNano() {
            return nano;
        }

        public String getTitle() {
            return nano.title;
        }

        public int getSocketParticipantNumber() {
            return nano.socketParticipantNumber;
        }

        public String getSipAddress() {
            return nano.sipAddress;
        }

        public String getScreenshareUrl() {
            return nano.screenshareUrl;
        }

        public int getPresenterNumber() {
            return nano.presenterNumber;
        }

        public boolean getMuteLocked() {
            return nano.muteLocked;
        }

        public boolean getIsConferenceLive() {
            return nano.isConferenceLive;
        }

        public int getId() {
            return nano.id;
        }

        public int getCurrentVideoLayout() {
            return nano.currentVideoLayout;
        }

        public String getBridgeNumber() {
            return nano.bridgeNumber;
        }

        public boolean getisRecording() {
            return nano.isRecording;
        }

        public boolean getSocketModerator() {
            return nano.socketModerator;
        }

        public List<ParticipantStatus> getParticipiants() {
            List<ParticipantStatus> list = new ArrayList<>();
            for (Vccsconference.ParticipantStatus element : nano.participiants) {
                list.add(new ParticipantStatus(element));
            }
            return list;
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

        public String getXmppUsername() {
            return nano.xmppUsername;
        }

        public long getStartTime() {
            return nano.startTime;
        }

        public String getSipUsername() {
            return nano.sipUsername;
        }

        public String getSipAddress() {
            return nano.sipAddress;
        }

        public int getParticipantNumber() {
            return nano.participantNumber;
        }

        public boolean getIsRecording() {
            return nano.isRecording;
        }

        public boolean getIsMuted() {
            return nano.isMuted;
        }

        public boolean getIsModerator() {
            return nano.isModerator;
        }

        public boolean getHasVideoFloor() {
            return nano.hasVideoFloor;
        }

        public long getEndTime() {
            return nano.endTime;
        }

        public String getDisplayName() {
            return nano.displayName;
        }

        public int getCapabilites() {
            return nano.capabilites;
        }

        public int getCallStatus() {
            return nano.callStatus;
        }

        public int geParticipantType() {
            return nano.participantType;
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

        public String getValue() {
            return nano.value;
        }

        public String getName() {
            return nano.name;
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

        public ConferenceDetails getConferenceDetails() {
            if (nano.conferenceDetails == null) {
                nano.conferenceDetails = new Vccsconference.ConferenceDetails();
            }
            return new ConferenceDetails(nano.conferenceDetails);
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

        public ParticipantStatus getParticipantStatus() {
            if (nano.participantStatus == null) {
                nano.participantStatus = new Vccsconference.ParticipantStatus();
            }
            return new ParticipantStatus(nano.participantStatus);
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

        public List<ConferenceListChange> getConferenceListChange() {
            List<ConferenceListChange> list = new ArrayList<>();
            for (Vccsconference.ConferenceListChange element : nano.conferenceListChange) {
                list.add(new ConferenceListChange(element));
            }
            return list;
        }

        public int getConferenceListChangeCount() {
            return nano.conferenceListChange.length;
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

        public boolean getPinRequired() {
            return nano.pinRequired;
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

        public String getDropBoxToken() {
            return nano.dropBoxToken;
        }

        public boolean getAutoRecord() {
            return nano.autoRecord;
        }

        public String getParticipantPin() {
            return nano.participantPin;
        }

        public int getNoModeratorOverrunMinutes() {
            return nano.noModeratorOverrunMinutes;
        }

        public boolean getIsModerated() {
            return nano.isModerated;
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

        public String getDirectSIPProvisioning() {
            return nano.directSIPProvisioning;
        }

        public String getDirectSIPAddress() {
            return nano.directSIPAddress;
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

        public String getUserName() {
            return nano.userName;
        }

        public String getProxy() {
            return nano.proxy;
        }

        public int getPort() {
            return nano.port;
        }

        public String getPassword() {
            return nano.password;
        }

        public String getDomain() {
            return nano.domain;
        }

        public String getChatRoomJid() {
            return nano.chatRoomJid;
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

        public int getVccsConferenceHandle() {
            return nano.vccsConferenceHandle;
        }

        public int getVccsAccountHandle() {
            return nano.vccsAccountHandle;
        }

        public SubscribeEvent getSubscribeEvent() {
            if (nano.subscribeEvent == null) {
                nano.subscribeEvent = new Vccsconference.VccsConferenceEvents.SubscribeEvent();
            }
            return new SubscribeEvent(nano.subscribeEvent);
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

        public int getSubscribeFailureErrorCode() {
            return nano.subscribeFailureErrorCode;
        }

        public String getSubscribeFailureReason() {
            return nano.subscribeFailureReason;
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

        public int getVccsAccountHandle() {
            return nano.vccsAccountHandle;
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

        public String getUnsubscribeFailureReason() {
            return nano.unsubscribeFailureReason;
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

        public int getVccsAccountHandle() {
            return nano.vccsAccountHandle;
        }

        public ConferenceListUpdatedEvent getConferenceListUpdatedEvent() {
            if (nano.conferenceListUpdatedEvent == null) {
                nano.conferenceListUpdatedEvent = new Vccsconference.VccsConferenceEvents.ConferenceListUpdatedEvent();
            }
            return new ConferenceListUpdatedEvent(nano.conferenceListUpdatedEvent);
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

        public int getOnQueryConferenceListFailureErrorCode() {
            return nano.onQueryConferenceListFailureErrorCode;
        }

        public String getOnQueryConferenceListFailureReason() {
            return nano.onQueryConferenceListFailureReason;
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

        public int getVccsConferenceHandle() {
            return nano.vccsConferenceHandle;
        }

        public ParticipantListUpdatedEvent getParticipantListUpdatedEvent() {
            if (nano.participantListUpdatedEvent == null) {
                nano.participantListUpdatedEvent = new Vccsconference.VccsConferenceEvents.ParticipantListUpdatedEvent();
            }
            return new ParticipantListUpdatedEvent(nano.participantListUpdatedEvent);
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

        public String getOnMuteParticipantFailureReason() {
            return nano.onMuteParticipantFailureReason;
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

        public String getOnSetIsRecordingFailureReason() {
            return nano.onSetIsRecordingFailureReason;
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

        public XMPPAccountInfoEvent getXMPPAccountInfoEvent() {
            if (nano.xMPPAccountInfoEvent == null) {
                nano.xMPPAccountInfoEvent = new Vccsconference.VccsConferenceEvents.XMPPAccountInfoEvent();
            }
            return new XMPPAccountInfoEvent(nano.xMPPAccountInfoEvent);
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

        public String getOnXMPPAccountInfoFailureReason() {
            return nano.onXMPPAccountInfoFailureReason;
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

        public String getTextInvite() {
            return nano.textInvite;
        }

        public String getJoinUrl() {
            return nano.joinUrl;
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

        public String getOnXMPPAccountInfoFailureReason() {
            return nano.onXMPPAccountInfoFailureReason;
        }

        public int getOnXMPPAccountInfoFailureErrorCode() {
            return nano.onXMPPAccountInfoFailureErrorCode;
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

        public int getVccsConferenceParticipantHandle() {
            return nano.vccsConferenceParticipantHandle;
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

        public int getVccsConferenceHandle() {
            return nano.vccsConferenceHandle;
        }

        public String getScreenShareURL() {
            return nano.screenShareURL;
        }

        public ScreenShareConfigEvent getScreenShareConfigEvent() {
            if (nano.screenShareConfigEvent == null) {
                nano.screenShareConfigEvent = new Vccsconference.VccsConferenceEvents.ScreenShareConfigEvent();
            }
            return new ScreenShareConfigEvent(nano.screenShareConfigEvent);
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

        public int getVccsConferenceParticipantHandle() {
            return nano.vccsConferenceParticipantHandle;
        }

        public int getEnergyLevel() {
            return nano.energyLevel;
        }

        public boolean isTalking() {
            return nano.isTalking;
        }
        public boolean hasAudioFloor() {
            return nano.hasAudioFloor;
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

        public ConferenceConfigEvent getConferenceConfigEvent() {
            if (nano.conferenceConfigEvent == null) {
                nano.conferenceConfigEvent = new Vccsconference.VccsConferenceEvents.ConferenceConfigEvent();
            }
            return new ConferenceConfigEvent(nano.conferenceConfigEvent);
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

        public String getOnQueryConferenceConfigFailureReason() {
            return nano.onQueryConferenceConfigFailureReason;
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

        public String getOnSetConferenceConfigFailureReason() {
            return nano.onSetConferenceConfigFailureReason;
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

        public ConferenceConnectionInfoEvent getConferenceConnectionInfoEvent() {
            if (nano.conferenceConnectionInfoEvent == null) {
                nano.conferenceConnectionInfoEvent = new Vccsconference.VccsConferenceEvents.ConferenceConnectionInfoEvent();
            }
            return new ConferenceConnectionInfoEvent(nano.conferenceConnectionInfoEvent);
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

        public int getOnConferenceConnectionInfoFailureErrorCode() {
            return nano.onConferenceConnectionInfoFailureErrorCode;
        }

        public String getOnConferenceConnectionInfoFailureReason() {
            return nano.onConferenceConnectionInfoFailureReason;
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

    public static class ScreenShareConfigEvent {
        private Vccsconference.VccsConferenceEvents.ScreenShareConfigEvent nano;

        public ScreenShareConfigEvent(Vccsconference.VccsConferenceEvents.ScreenShareConfigEvent nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.ScreenShareConfigEvent getNano() {
            return nano;
        }

        public int getVccsConferenceParticipantHandle() {
            return nano.vccsConferenceParticipantHandle;
        }

        public String getScreenShareURL() {
            return nano.screenShareURL;
        }

        public boolean getScreenShareActive() {
            return nano.screenShareActive;
        }

        public List<ScreenSharingInfo> getScreenSharingInfoList() {
            List<ScreenSharingInfo> list = new ArrayList<>();
            for (Vccsconference.ScreenSharingInfo element : nano.screenSharingInfo) {
                list.add(new ScreenSharingInfo(element));
            }
            return list;
        }
    }

    public static class ParticipantListUpdatedEvent {
        private Vccsconference.VccsConferenceEvents.ParticipantListUpdatedEvent nano;

        public ParticipantListUpdatedEvent(Vccsconference.VccsConferenceEvents.ParticipantListUpdatedEvent nano) {
            this.nano = nano;
        }

        public Vccsconference.VccsConferenceEvents.ParticipantListUpdatedEvent getNano() {
            return nano;
        }

        public List<ParticipantListChange> getParticipantListUpdatedEvent() {
            List<ParticipantListChange> list = new ArrayList<>();
            for (Vccsconference.ParticipantListChange element : nano.participantListChange) {
                list.add(new ParticipantListChange(element));
            }
            return list;
        }

        public int getParticipantListChangeCount() {
            return nano.participantListChange.length;
        }
    }
}

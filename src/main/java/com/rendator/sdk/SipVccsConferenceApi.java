package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipVccsConferenceHandler;
import com.rendator.sdk.pb.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Conferences on the collaboration server, for the phone's collaboration accounts. Each request
 * names the account (and the conference); it returns -2147483647 when the engine refuses it.
 */
public class SipVccsConferenceApi extends ApiModule {

    private final SipPhone phone;

    private SipVccsConferenceApi(SipPhone phone) {
        this.phone = phone;
    }

    public static SipVccsConferenceApi get(final SipPhone phone) {
        return phone.getModule(SipVccsConferenceApi.class, new ModuleBuilder<SipVccsConferenceApi>() {
            @Override
            public SipVccsConferenceApi build() {
                Message.Api api = new Message.Api();
                api.vccsConference = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
                api.vccsConference.phoneHandle = phone.handle();
                return isModuleAvailable(api) ? new SipVccsConferenceApi(phone) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request) {
        Message.Api api = new Message.Api();
        api.vccsConference = request;
        api.vccsConference.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    SipPhone getPhone() {
        return phone;
    }

    /** The handlers of each collaboration account, by account handle. */
    private final java.util.Map<Integer, Collection<SipVccsConferenceHandler>> handlers = new java.util.HashMap<>();

    public Collection<SipVccsConferenceHandler> getHandlers(int accountHandle) {
        Collection<SipVccsConferenceHandler> list = handlers.get(accountHandle);
        return list == null ? new ArrayList<SipVccsConferenceHandler>() : new ArrayList<>(list);
    }

    public HandlerRegistration addHandler(final int accountHandle, final SipVccsConferenceHandler handler) {
        Collection<SipVccsConferenceHandler> list = handlers.get(accountHandle);
        if (list == null) {
            list = new HashSet<>();
            handlers.put(accountHandle, list);
        }
        list.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipVccsConferenceApi.this.removeHandler(accountHandle, handler);
            }
        };
    }

    public void removeHandler(int accountHandle, SipVccsConferenceHandler handler) {
        Collection<SipVccsConferenceHandler> list = handlers.get(accountHandle);
        if (list != null) {
            list.remove(handler);
        }
    }

    public void removeAllHandlers(int accountHandle) {
        handlers.remove(accountHandle);
    }

    public int Subscribe3(int accountHandle, String bridgeNumber, String hostCode, String accessCode, String appId, String aor, int participantType, int capabilities) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.subscribe = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.Subscribe();
        request.subscribe.accountHandle = accountHandle;
        request.subscribe.bridgeNumber = bridgeNumber == null ? "" : bridgeNumber;
        request.subscribe.hostCode = hostCode == null ? "" : hostCode;
        request.subscribe.accessCode = accessCode == null ? "" : accessCode;
        request.subscribe.appId = appId == null ? "" : appId;
        request.subscribe.aor = aor == null ? "" : aor;
        request.subscribe.participantType = participantType;
        request.subscribe.capabilities = capabilities;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int Unsubscribe(int accountHandle, String bridgeNumber) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.unsubscribe = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.Unsubscribe();
        request.unsubscribe.accountHandle = accountHandle;
        request.unsubscribe.bridgeNumber = bridgeNumber == null ? "" : bridgeNumber;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int QueryConferenceList(int accountHandle) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.queryConferenceList = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceList();
        request.queryConferenceList.accountHandle = accountHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int QueryConferenceDetails(int accountHandle, int conferenceHandle) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.queryConferenceDetails = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceDetails();
        request.queryConferenceDetails.accountHandle = accountHandle;
        request.queryConferenceDetails.conferenceHandle = conferenceHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int getConferenceConnectionInfo(int accountHandle, String subscriptionCode) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.getConferenceConnectionInfo = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.GetConferenceConnectionInfo();
        request.getConferenceConnectionInfo.accountHandle = accountHandle;
        request.getConferenceConnectionInfo.subscriptionCode = subscriptionCode == null ? "" : subscriptionCode;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int QueryConferenceInvite(int accountHandle, int conferenceHandle) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.queryConferenceInvite = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceInvite();
        request.queryConferenceInvite.accountHandle = accountHandle;
        request.queryConferenceInvite.conferenceHandle = conferenceHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int queryConferenceConfig(int accountHandle, int conferenceHandle) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.queryConferenceConfig = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceConfig();
        request.queryConferenceConfig.accountHandle = accountHandle;
        request.queryConferenceConfig.conferenceHandle = conferenceHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int setConferenceConfig(int accountHandle, int conferenceHandle, String participantPin, String moderatorPin, com.rendator.sdk.pb.VccsConference.VideoLayout videoLayout, int maxParticipants, boolean isModerated, int noModeratorOverrunMinutes, String dropBoxToken, boolean... options) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setConferenceConfig = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetConferenceConfig();
        request.setConferenceConfig.accountHandle = accountHandle;
        request.setConferenceConfig.conferenceHandle = conferenceHandle;
        request.setConferenceConfig.participantPin = participantPin == null ? "" : participantPin;
        request.setConferenceConfig.moderatorPin = moderatorPin == null ? "" : moderatorPin;
        request.setConferenceConfig.videoLayout = videoLayout.getValue();
        request.setConferenceConfig.maxParticipants = maxParticipants;
        request.setConferenceConfig.isModerated = isModerated;
        request.setConferenceConfig.noModeratorOverrunMinutes = noModeratorOverrunMinutes;
        request.setConferenceConfig.dropBoxToken = dropBoxToken == null ? "" : dropBoxToken;
        request.setConferenceConfig.options = options;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int GetXMPPAccountInfo(int accountHandle, int conferenceHandle, boolean regenerate) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.getXMPPAccountInfo = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.GetXMPPAccountInfo();
        request.getXMPPAccountInfo.accountHandle = accountHandle;
        request.getXMPPAccountInfo.conferenceHandle = conferenceHandle;
        request.getXMPPAccountInfo.regenerate = regenerate;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int MuteParticipant(int accountHandle, int conferenceHandle, int participantHandle, boolean mute) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.muteParticipant = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.MuteParticipant();
        request.muteParticipant.accountHandle = accountHandle;
        request.muteParticipant.conferenceHandle = conferenceHandle;
        request.muteParticipant.participantHandle = participantHandle;
        request.muteParticipant.mute = mute;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int KickParticipant(int accountHandle, int conferenceHandle, int participantHandle) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.kickParticipant = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.KickParticipant();
        request.kickParticipant.accountHandle = accountHandle;
        request.kickParticipant.conferenceHandle = conferenceHandle;
        request.kickParticipant.participantHandle = participantHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int SetIsRecording(int accountHandle, int conferenceHandle, int participantHandle, boolean recording) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setIsRecording = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetIsRecording();
        request.setIsRecording.accountHandle = accountHandle;
        request.setIsRecording.conferenceHandle = conferenceHandle;
        request.setIsRecording.participantHandle = participantHandle;
        request.setIsRecording.recording = recording;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int setRecording(int accountHandle, int conferenceHandle, boolean recording) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setRecording = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetRecording();
        request.setRecording.accountHandle = accountHandle;
        request.setRecording.conferenceHandle = conferenceHandle;
        request.setRecording.recording = recording;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int SetMuteOthers(int accountHandle, int conferenceHandle, boolean mute) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setMuteOthers = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetMuteOthers();
        request.setMuteOthers.accountHandle = accountHandle;
        request.setMuteOthers.conferenceHandle = conferenceHandle;
        request.setMuteOthers.mute = mute;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int SetMuteLock(int accountHandle, int conferenceHandle, boolean locked) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setMuteLock = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetMuteLock();
        request.setMuteLock.accountHandle = accountHandle;
        request.setMuteLock.conferenceHandle = conferenceHandle;
        request.setMuteLock.locked = locked;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int SetParticipantLock(int accountHandle, int conferenceHandle, boolean locked) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setParticipantLock = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetParticipantLock();
        request.setParticipantLock.accountHandle = accountHandle;
        request.setParticipantLock.conferenceHandle = conferenceHandle;
        request.setParticipantLock.locked = locked;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int SetEntryExitTonesEnabled(int accountHandle, int conferenceHandle, boolean enabled) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setEntryExitTonesEnabled = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetEntryExitTonesEnabled();
        request.setEntryExitTonesEnabled.accountHandle = accountHandle;
        request.setEntryExitTonesEnabled.conferenceHandle = conferenceHandle;
        request.setEntryExitTonesEnabled.enabled = enabled;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int SetScreenSharePresenter(int accountHandle, int conferenceHandle, int participantHandle) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setScreenSharePresenter = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetScreenSharePresenter();
        request.setScreenSharePresenter.accountHandle = accountHandle;
        request.setScreenSharePresenter.conferenceHandle = conferenceHandle;
        request.setScreenSharePresenter.participantHandle = participantHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int setVideoFloorParticipant(int accountHandle, int conferenceHandle, int participantHandle) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setVideoFloorParticipant = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetVideoFloorParticipant();
        request.setVideoFloorParticipant.accountHandle = accountHandle;
        request.setVideoFloorParticipant.conferenceHandle = conferenceHandle;
        request.setVideoFloorParticipant.participantHandle = participantHandle;
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }

    public int setVideoLayout(int accountHandle, int conferenceHandle, com.rendator.sdk.pb.VccsConference.VideoLayout videoLayout) {
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi request = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
        request.setVideoLayout = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetVideoLayout();
        request.setVideoLayout.accountHandle = accountHandle;
        request.setVideoLayout.conferenceHandle = conferenceHandle;
        request.setVideoLayout.videoLayout = videoLayout.getValue();
        Message.Result r = send(request);
        return r.success ? r.handle : -2147483647;
    }
}

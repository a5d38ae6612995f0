package com.rendator.sdk;

import com.rendator.sdk.handler.SipVccsConferenceHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.VccsConference;

import java.util.Collection;

/**
 * Routes conference events to the handlers that the phone's conference module holds for the
 * collaboration account named in the event. Each event kind present in a batch is delivered, in the
 * order below.
 */
class SipVccsConferenceDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.vccsConference == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents e = events.vccsConference;
        SipPhone phone = SipPhone.find(e.phoneHandle);
        SipVccsConferenceApi api = phone != null ? SipVccsConferenceApi.get(phone) : null;
        if (api == null) {
            return;
        }
        Collection<SipVccsConferenceHandler> handlers = api.getHandlers(e.accountHandle);
        if (e.subscribe != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onSubscribe(api, new VccsConference.OnSubscribe(e.subscribe));
            }
        }
        if (e.subscribeFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onSubscribeFailure(api, new VccsConference.OnSubscribeFailure(e.subscribeFailure));
            }
        }
        if (e.unsubscribe != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onUnsubscribe(api, new VccsConference.OnUnsubscribe(e.unsubscribe));
            }
        }
        if (e.unsubscribeFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onUnsubscribeFailure(api, new VccsConference.OnUnsubscribeFailure(e.unsubscribeFailure));
            }
        }
        if (e.conferenceListUpdated != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onConferenceListUpdated(api, new VccsConference.OnConferenceListUpdated(e.conferenceListUpdated));
            }
        }
        if (e.queryConferenceListFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onQueryConferenceListFailure(api, new VccsConference.OnQueryConferenceListFailure(e.queryConferenceListFailure));
            }
        }
        if (e.participantListUpdated != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onParticipantListUpdated(api, new VccsConference.OnParticipantListUpdated(e.participantListUpdated));
            }
        }
        if (e.setConferenceModeFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onSetConferenceModeFailure(api, new VccsConference.OnSetConferenceModeFailure(e.setConferenceModeFailure));
            }
        }
        if (e.kickParticipantFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onKickParticipantFailure(api, new VccsConference.OnKickParticipantFailure(e.kickParticipantFailure));
            }
        }
        if (e.muteParticipantFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onMuteParticipantFailure(api, new VccsConference.OnMuteParticipantFailure(e.muteParticipantFailure));
            }
        }
        if (e.setIsRecordingFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onSetIsRecordingFailure(api, new VccsConference.OnSetIsRecordingFailure(e.setIsRecordingFailure));
            }
        }
        if (e.xmppAccountInfo != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onXMPPAccountInfo(api, new VccsConference.OnXMPPAccountInfo(e.xmppAccountInfo));
            }
        }
        if (e.xmppAccountInfoFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onXMPPAccountInfoFailure(api, new VccsConference.OnXMPPAccountInfoFailure(e.xmppAccountInfoFailure));
            }
        }
        if (e.queryConferenceInvite != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onQueryConferenceInvite(api, new VccsConference.OnQueryConferenceInvite(e.queryConferenceInvite));
            }
        }
        if (e.queryConferenceInviteFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onQueryConferenceInviteFailure(api, new VccsConference.OnQueryConferenceInviteFailure(e.queryConferenceInviteFailure));
            }
        }
        if (e.setScreenSharePresenter != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onSetScreenSharePresenter(api, new VccsConference.OnSetScreenSharePresenter(e.setScreenSharePresenter));
            }
        }
        if (e.screenShareConfigChanged != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onScreenShareConfigChanged(api, new VccsConference.OnScreenShareConfigChanged(e.screenShareConfigChanged));
            }
        }
        if (e.screenShareCommandFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onScreenShareCommandFailure(api, new VccsConference.OnScreenShareCommandFailure(e.screenShareCommandFailure));
            }
        }
        if (e.mixerOptionsCommandFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onMixerOptionsCommandFailure(api, new VccsConference.OnMixerOptionsCommandFailure(e.mixerOptionsCommandFailure));
            }
        }
        if (e.voiceActivityChanged != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onVoiceActivityChanged(api, new VccsConference.OnVoiceActivityChanged(e.voiceActivityChanged));
            }
        }
        if (e.queryConferenceHistory != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onQueryConferenceHistory(api, new VccsConference.OnQueryConferenceHistory(e.queryConferenceHistory));
            }
        }
        if (e.queryConferenceHistoryFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onQueryConferenceHistoryFailure(api, new VccsConference.OnQueryConferenceHistoryFailure(e.queryConferenceHistoryFailure));
            }
        }
        if (e.deleteConferenceHistory != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onDeleteConferenceHistory(api, new VccsConference.OnDeleteConferenceHistory(e.deleteConferenceHistory));
            }
        }
        if (e.deleteConferenceHistoryFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onDeleteConferenceHistoryFailure(api, new VccsConference.OnDeleteConferenceHistoryFailure(e.deleteConferenceHistoryFailure));
            }
        }
        if (e.queryConferenceConfig != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onQueryConferenceConfig(api, new VccsConference.OnQueryConferenceConfig(e.queryConferenceConfig));
            }
        }
        if (e.queryConferenceConfigFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onQueryConferenceConfigFailure(api, new VccsConference.OnQueryConferenceConfigFailure(e.queryConferenceConfigFailure));
            }
        }
        if (e.setConferenceConfigFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onSetConferenceConfigFailure(api, new VccsConference.OnSetConferenceConfigFailure(e.setConferenceConfigFailure));
            }
        }
        if (e.conferenceConnectionInfo != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onConferenceConnectionInfo(api, new VccsConference.OnConferenceConnectionInfo(e.conferenceConnectionInfo));
            }
        }
        if (e.conferenceConnectionInfoFailure != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onConferenceConnectionInfoFailure(api, new VccsConference.OnConferenceConnectionInfoFailure(e.conferenceConnectionInfoFailure));
            }
        }
        if (e.conferenceModeUpdated != null) {
            for (SipVccsConferenceHandler handler : handlers) {
                handler.onConferenceModeUpdated(api, new VccsConference.OnConferenceModeUpdated(e.conferenceModeUpdated));
            }
        }
    }
}

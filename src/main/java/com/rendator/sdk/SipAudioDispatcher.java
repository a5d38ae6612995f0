package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * Routes audio events to the handlers on the audio module of the phone named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class SipAudioDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.audio == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Audio.AudioEvents e = events.audio;
        SipAudio audio = SipAudio.get(SipPhone.find(e.phoneHandle));
        if (e.audioDeviceListUpdated != null) {
            for (com.rendator.sdk.handler.SipAudioHandler handler : audio.getHandlers()) {
                handler.onAudioDeviceListUpdatedEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceListUpdatedEvent(e.audioDeviceListUpdated));
            }
        }
        if (e.audioCodecListUpdated != null) {
            for (com.rendator.sdk.handler.SipAudioHandler handler : audio.getHandlers()) {
                handler.onAudioCodecListUpdatedEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.AudioCodecListUpdatedEvent(e.audioCodecListUpdated));
            }
        }
        if (e.audioDeviceVolume != null) {
            for (com.rendator.sdk.handler.SipAudioHandler handler : audio.getHandlers()) {
                handler.onAudioDeviceVolumeEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceVolumeEvent(e.audioDeviceVolume));
            }
        }
        if (e.audioDeviceLevelChange != null) {
            for (com.rendator.sdk.handler.SipAudioHandler handler : audio.getHandlers()) {
                handler.onAudioDeviceLevelChangeEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceLevelChangeEvent(e.audioDeviceLevelChange));
            }
        }
        if (e.playSoundComplete != null) {
            for (com.rendator.sdk.handler.SipAudioHandler handler : audio.getHandlers()) {
                handler.onPlaySoundCompleteEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.PlaySoundCompleteEvent(e.playSoundComplete));
            }
        }
        if (e.playSoundFailure != null) {
            for (com.rendator.sdk.handler.SipAudioHandler handler : audio.getHandlers()) {
                handler.onPlaySoundFailureEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.PlaySoundFailureEvent(e.playSoundFailure));
            }
        }
        if (e.systemAudioServiceErrorEvent != null) {
            for (com.rendator.sdk.handler.SipAudioHandler handler : audio.getHandlers()) {
                handler.onSystemAudioServiceErrorEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.SystemAudioServiceErrorEvent(e.systemAudioServiceErrorEvent));
            }
        }
        if (e.btHeadsetStatusChanged != null) {
            for (com.rendator.sdk.handler.SipAudioHandler handler : audio.getHandlers()) {
                handler.onBTHeadsetStatusChangedEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent(e.btHeadsetStatusChanged));
            }
        }
    }
}

package com.rendator.sdk.handler;

import com.rendator.sdk.SipAudio;
import com.rendator.sdk.pb.Audio;

/**
 * The Interface SipAudioHandler.
 */
public interface SipAudioHandler {

    /**
     * onPlaySoundCompleteEvent for audio handlers
     * @param sipAudio        the sip audio entity that this PlaySoundComplete is for
     * @param sipAudioEvent   the event object
     */
    void onPlaySoundCompleteEvent(SipAudio sipAudio, Audio.AudioEvents.PlaySoundCompleteEvent sipAudioEvent);

    /**
     * onPlaySoundFailureEvent for audio handlers
     *
     * @param sipAudio        the sip audio entity that this PlaySoundFailure is for
     * @param sipAudioEvent   the event object
     */
    void onPlaySoundFailureEvent(SipAudio sipAudio, Audio.AudioEvents.PlaySoundFailureEvent sipAudioEvent);

    /**
     * onAudioCodecListUpdatedEvent for audio handlers
     *
     * @param sipAudio        the sip audio entity that this AudioCodecListUpdated is for
     * @param sipAudioEvent   the event object
     */
    void onAudioCodecListUpdatedEvent(SipAudio sipAudio, Audio.AudioEvents.AudioCodecListUpdatedEvent sipAudioEvent);

    /**
     * AudioDeviceVolumeEvent for audio handlers
     *
     * @param sipAudio        the sip audio entity that this AudioDeviceVolume is for
     * @param sipAudioEvent   the event object
     */
    void onAudioDeviceVolumeEvent(SipAudio sipAudio, Audio.AudioEvents.AudioDeviceVolumeEvent sipAudioEvent);

    /**
     * onAudioDeviceLevelChangeEvent for audio handlers
     *
     * @param sipAudio        the sip audio entity that this AudioDeviceLevelChange is for
     * @param sipAudioEvent   the event object
     */
    void onAudioDeviceLevelChangeEvent(SipAudio sipAudio, Audio.AudioEvents.AudioDeviceLevelChangeEvent sipAudioEvent);

    /**
     * onAudioDeviceListUpdatedEvent for audio handlers
     *
     * @param sipAudio        the sip audio entity that this AudioDeviceListUpdated is for
     * @param sipAudioEvent   the event object
     */
    void onAudioDeviceListUpdatedEvent(SipAudio sipAudio, Audio.AudioEvents.AudioDeviceListUpdatedEvent sipAudioEvent);

    /**
     * onBTHeadsetStatusChangedEvent for audio handlers
     *
     * @param sipAudio        the sip audio entity that this BTHeadsetStatus is for
     * @param sipAudioEvent   the event object
     */
    void onBTHeadsetStatusChangedEvent(SipAudio sipAudio, Audio.AudioEvents.BTHeadsetStatusEvent sipAudioEvent);

    /**
     * onSystemAudioServiceErrorEvent for audio handlers
     *
     * @param sipAudio        the sip audio entity that this onSystemAudioServiceErrorEvent is for
     * @param sipAudioEvent   the event object
     */
    void onSystemAudioServiceErrorEvent(SipAudio sipAudio, Audio.AudioEvents.SystemAudioServiceErrorEvent sipAudioEvent);

    /**
     * Convenience adapter interface of SipAudioHandler. This is used to let one process only some of
     * the SDK's events.
     */
    public static class SipAudioHandlerAdapter implements SipAudioHandler {
        /**
         * Left empty. Here the adapter declares its methods in a different order from the
         * interface, which has no effect on dispatch.
         */
        @Override
        public void onAudioDeviceListUpdatedEvent(SipAudio sipAudio, Audio.AudioEvents.AudioDeviceListUpdatedEvent sipAudioEvent) {
        }

        /**
         * Empty default, so playback completion goes unnoticed unless this is overridden.
         */
        @Override
        public void onPlaySoundCompleteEvent(SipAudio sipAudio, Audio.AudioEvents.PlaySoundCompleteEvent sipAudioEvent) {

        }

        /**
         * Empty default, so playback failures are ignored unless a subclass overrides this.
         */
        @Override
        public void onPlaySoundFailureEvent(SipAudio sipAudio, Audio.AudioEvents.PlaySoundFailureEvent sipAudioEvent) {

        }

        /**
         * Empty default. Updated codec lists are discarded unless this is overridden.
         */
        @Override
        public void onAudioCodecListUpdatedEvent(SipAudio sipAudio, Audio.AudioEvents.AudioCodecListUpdatedEvent sipAudioEvent) {

        }

        /**
         * Empty default. Volume reports are ignored unless a subclass overrides this.
         */
        @Override
        public void onAudioDeviceVolumeEvent(SipAudio sipAudio, Audio.AudioEvents.AudioDeviceVolumeEvent sipAudioEvent) {

        }

        /**
         * Empty default. Level changes are ignored, which is reasonable for frequent meter updates
         * that most handlers do not need.
         */
        @Override
        public void onAudioDeviceLevelChangeEvent(SipAudio sipAudio, Audio.AudioEvents.AudioDeviceLevelChangeEvent sipAudioEvent) {

        }

        /**
         * Empty default, so system audio service errors are silently dropped unless this is
         * overridden.
         */
        @Override
        public void onSystemAudioServiceErrorEvent(SipAudio sipAudio, Audio.AudioEvents.SystemAudioServiceErrorEvent sipAudioEvent) {

        }

        /**
         * Empty default. Bluetooth headset status changes are ignored unless a subclass overrides
         * this.
         */
        @Override
        public void onBTHeadsetStatusChangedEvent(SipAudio sipAudio, Audio.AudioEvents.BTHeadsetStatusEvent sipAudioEvent) {

        }
    }
}

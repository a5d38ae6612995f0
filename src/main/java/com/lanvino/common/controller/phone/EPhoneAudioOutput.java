package com.lanvino.common.controller.phone;

/**
 * Where call audio is played (SoundManager maps each to an SDK audio device role).
 */
public enum EPhoneAudioOutput {
    eDefault,
    eHandsetEarpiece,
    eSpeakerPhone,
    eWiredHeadset,
    eBluetooth,
    eRingtone
}

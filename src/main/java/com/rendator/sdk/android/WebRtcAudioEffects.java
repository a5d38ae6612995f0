package com.rendator.sdk.android;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import com.rendator.sdk.Log;

/**
 * The platform's own echo canceller, gain control and noise suppressor on a recording session.
 * The set* calls choose which to use; enable attaches them to a session, release detaches them.
 */
class WebRtcAudioEffects {
    private static final String TAG = "WebRtcAudioEffects";

    private boolean aec;
    private boolean agc;
    private boolean ns;
    private AudioEffect echoCanceler;
    private AudioEffect gainControl;
    private AudioEffect noiseSuppressor;

    private WebRtcAudioEffects() {
    }

    /**
     * Null when the platform offers none of the three effects.
     */
    static WebRtcAudioEffects create() {
        if (!AcousticEchoCanceler.isAvailable() && !AutomaticGainControl.isAvailable()
                && !NoiseSuppressor.isAvailable()) {
            return null;
        }
        return new WebRtcAudioEffects();
    }

    boolean setAEC(boolean enable) {
        aec = enable && AcousticEchoCanceler.isAvailable();
        return enable == aec;
    }

    boolean setAGC(boolean enable) {
        agc = enable && AutomaticGainControl.isAvailable();
        return enable == agc;
    }

    boolean setNS(boolean enable) {
        ns = enable && NoiseSuppressor.isAvailable();
        return enable == ns;
    }

    /**
     * Attaches the chosen effects to the session. The echo canceller is left off while the
     * speakerphone plays, where the platform's canceller does not cope.
     */
    void enable(int audioSession, boolean speakerphoneIsActive) {
        if (aec && !speakerphoneIsActive) {
            echoCanceler = start(AcousticEchoCanceler.create(audioSession), "AEC");
        }
        if (agc) {
            gainControl = start(AutomaticGainControl.create(audioSession), "AGC");
        }
        if (ns) {
            noiseSuppressor = start(NoiseSuppressor.create(audioSession), "NS");
        }
    }

    void release(int audioSession) {
        echoCanceler = stop(echoCanceler);
        gainControl = stop(gainControl);
        noiseSuppressor = stop(noiseSuppressor);
    }

    private static AudioEffect start(AudioEffect effect, String name) {
        if (effect == null) {
            Log.e(TAG, "Failed to create " + name);
            return null;
        }
        if (effect.setEnabled(true) != AudioEffect.SUCCESS) {
            Log.e(TAG, "Failed to enable " + name);
        }
        return effect;
    }

    private static AudioEffect stop(AudioEffect effect) {
        if (effect != null) {
            effect.release();
        }
        return null;
    }
}

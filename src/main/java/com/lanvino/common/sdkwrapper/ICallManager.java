package com.lanvino.common.sdkwrapper;

/**
 * Types shared with CallManager's callers.
 */
public interface ICallManager {

    /**
     * The capture device an audio (loopback) test records from.
     */
    enum AudioCaptureDevice {
        MIC
    }
}

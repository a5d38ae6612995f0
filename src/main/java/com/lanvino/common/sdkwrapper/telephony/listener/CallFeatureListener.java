package com.lanvino.common.sdkwrapper.telephony.listener;

import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;

/**
 * Told when a call operation requested from CallManager (hold, resume, transfer, conference ...)
 * has completed; the event carries its status code (200 on success).
 */
public interface CallFeatureListener
{
    void featureCompleted(CallFeatureEvent callFeatureEvent);

    /**
     * The call the operation worked on ended before it completed.
     */
    default void callTerminated(CallFeatureEvent callFeatureEvent) {
    }
}

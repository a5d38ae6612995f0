package com.lanvino.common.sdkwrapper.telephony.listener;

import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;

/**
 * Receives the outcome of a telephony feature.
 */
public interface TelephonyFeatureListener
{
    void executionSuccess(TelephonyFeatureEvent event);

    void executionFailure(TelephonyFeatureEvent event);

    void executionProgress(TelephonyFeatureEvent event);
}

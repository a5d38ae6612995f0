package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;

/**
 * A call operation run from CallManager's feature queue: it is executed once it can run, reports
 * to its listeners, and is terminated by the feature monitor when no response came in time.
 */
public interface TelephonyFeature
{
    boolean canExecute();

    void execute() throws Exception;

    void cancel() throws Exception;

    /**
     * Ends the feature because no response arrived; the call is marked disconnected.
     */
    void terminate() throws Exception;

    int getCallId();

    /**
     * True once the SDK answered anything for this feature; the monitor then leaves it running.
     */
    boolean responseReceived();

    void addListener(TelephonyFeatureListener listener);

    void removeListener(TelephonyFeatureListener listener);
}

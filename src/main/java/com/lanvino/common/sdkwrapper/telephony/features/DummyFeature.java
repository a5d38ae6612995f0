/*
 * Completes at once: the response is marked received at construction, canExecute always agrees,
 * and execute fires success right after the base class runs.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.sdkwrapper.CallManager;

public class DummyFeature extends BaseTelephonyFeature {
    
    public DummyFeature(CallManager callMgr) {
        super(callMgr, -1);
        this.responseReceived = true;
    }

    @Override
    public boolean canExecute() {
        return true;
    }

    @Override
    public void execute() throws Exception {
        super.execute();
        this.fireSuccessEvent(null);
    }
}

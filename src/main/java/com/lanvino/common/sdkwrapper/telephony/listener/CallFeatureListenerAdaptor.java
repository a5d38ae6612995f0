/*
 * Gives both CallFeatureListener callbacks empty bodies, so a subclass overrides only the one it
 * needs.
 */
package com.lanvino.common.sdkwrapper.telephony.listener;

import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;

public class CallFeatureListenerAdaptor implements CallFeatureListener {

	@Override
	public void featureCompleted(CallFeatureEvent callFeatureEvent) {
	}

    @Override
    public void callTerminated(CallFeatureEvent callFeatureEvent) {
    }
}

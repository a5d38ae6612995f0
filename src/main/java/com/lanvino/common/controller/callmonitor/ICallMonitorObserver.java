/*
 * Callbacks received by an observer of the call monitor controller. Box-level events carry the
 * whole PhoneBox, or only its handle on removal; call-level events carry the box id plus the call
 * or call id.
 */
package com.lanvino.common.controller.callmonitor;

import com.lanvino.common.controller.IRealCtrlObserver;
import com.lanvino.common.controller.callmonitor.data.PhoneBox;
import com.lanvino.common.controller.callmonitor.data.PhoneBoxCall;

public interface ICallMonitorObserver extends IRealCtrlObserver
{

    /**
     * Sent after every monitored box has been dropped, so observers should discard any boxes they
     * cached.
     */
    void onClearAllMonitoringData();
    
    public void onPhoneBoxAdded(final PhoneBox phoneBox);
    
    public void onPhoneBoxUpdated(final PhoneBox phoneBox);
    
    public void onPhoneBoxRemoved(final String remoteLineHandle);
    
    public void onPhoneBoxCallAdded(final String boxId, final PhoneBoxCall call);
    
    /**
     * Call information (state, uri, etc) edited
     * 
     * @param boxId
     * @param call
     */
    public void onPhoneBoxCallUpdated(final String boxId, final PhoneBoxCall call);
    
    /**
     * Call info bundle removed
     * 
     * @param boxId
     * @param callId
     */
    public void onPhoneBoxCallRemoved(final String boxId, final String callId);
    
    public void onSelectedMonitoredLineChanged(final String uri);
    
    /**
     * Reports the outcome of an SCA makeExclusive request, passed on unchanged from the SCA
     * controller.
     */
    public void onScaMakeExclusiveFailure(final String sipSharedCallAppearanceHandle, final PhoneBox phoneBox);
    
    public void onScaMakeExclusiveSuccess(final String sipSharedCallAppearanceHandle, final PhoneBox phoneBox);
    
}

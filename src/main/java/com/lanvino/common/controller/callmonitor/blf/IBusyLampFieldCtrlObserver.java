package com.lanvino.common.controller.callmonitor.blf;

import com.lanvino.common.controller.IRealCtrlObserver;
import com.lanvino.common.controller.callmonitor.data.PhoneBox;
import com.lanvino.common.controller.callmonitor.data.PhoneBoxCall;

/**
 * The Busy-Lamp-Field (BLF) feature presents the state of monitored 
 * extensions by visual indicators. Through its observer, the BLF controller
 * notifies of any changes.
 */
public interface IBusyLampFieldCtrlObserver extends IRealCtrlObserver {
	
	/**
	 * Raised to signify that a new BLF subscriber has been added.
	 * @param callMonitorHandle the contact of the callControlled/monitored party
	 * @param phoneBox the added BLF subscriber object 
	 */
    void onPhoneBoxAdded(final String callMonitorHandle, final PhoneBox phoneBox);
    
    /**
	 * Raised to signify that the specified BLF subscriber's data has been updated.
	 * @param callMonitorHandle the contact of the callControlled/monitored party
	 * @param phoneBox the updated BLF subscriber object 
	 */
    void onPhoneBoxUpdated(final String callMonitorHandle, final PhoneBox phoneBox);
    
    /**
	 * Raised to signify that a BLF subscriber has been removed from the list.
	 * @param callMonitorHandle the contact of the callControlled/monitored party
	 */
    void onPhoneBoxRemoved(final String callMonitorHandle);
    
    /**
	 * Raised to signify that the controlled/monitored party has a new call.
	 * @param callMonitorHandle the contact of the callControlled/monitored party
	 * @param data the new call that was added to the phone box
	 */
    void onPhoneBoxCallAdded(final String callMonitorHandle, final PhoneBoxCall data);
    
    /**
	 * Raised to signify that the controlled/monitored party's call has changed.
	 * @param callMonitorHandle the contact of the callControlled/monitored party
	 * @param data the updated call data instance
	 */
    void onPhoneBoxCallUpdated(final String callMonitorHandle, final PhoneBoxCall data);
    
    /**
	 * Raised to signify that a call has been removed from the call stack of the subscriber.
	 * @param callMonitorHandle the contact of the callControlled/monitored party
	 * @param dialogId the unique identifier of the call that was removed 
	 */
    void onPhoneBoxCallRemoved(final String callMonitorHandle, final String dialogId);
}

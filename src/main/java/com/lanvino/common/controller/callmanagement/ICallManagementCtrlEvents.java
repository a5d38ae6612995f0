package com.lanvino.common.controller.callmanagement;

import android.telephony.SignalStrength;

/**
 * Actions of the call management controller.
 */
public interface ICallManagementCtrlEvents {

	/**
	 * The last cellular signal strength reported by the system, or null if none was reported.
	 */
	SignalStrength getSignalStrength();
}

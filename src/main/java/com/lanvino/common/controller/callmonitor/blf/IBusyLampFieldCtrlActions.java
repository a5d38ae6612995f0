package com.lanvino.common.controller.callmonitor.blf;

import com.lanvino.common.controller.callmonitor.data.PhoneBox;

/**
 * The barge-in mode passed to joinCall is an int; PhoneBoxCall defines the matching BARGE_IN_MODE_
 * constants, where normal is 0, whisper is 1 and listen is 2.
 */
public interface IBusyLampFieldCtrlActions {
	
	/**
	 * Answers or picks up the specified phone box call.
	 * 
	 * @param box the phone box call to answer
	 * @return the result code of the operation
	 */
	public int answerCall(PhoneBox box);
	
	/**
	 * Joins an existing call in the server
	 * @param callMonitorHandle the contact uri of the owner of this call
	 * @param localUri the local line uri of this call
	 * @param appearance index of the call dialog
	 * @param bargeInMode the call's selected barge in listening mode
	 * @return the error code
	 */
	public int joinCall(String remoteLine, String dialogId, int alertMode, int bargeInMode);
	
}

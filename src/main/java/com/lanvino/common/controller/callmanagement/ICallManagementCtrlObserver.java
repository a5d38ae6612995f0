package com.lanvino.common.controller.callmanagement;

import com.lanvino.common.controller.IRealCtrlObserver;

/**
 * Observer of the call management controller.
 */
public interface ICallManagementCtrlObserver extends IRealCtrlObserver {

	/**
	 * The web page of a call management item has to be loaded again.
	 */
	void onRefreshWebView(CallManagementItem item);
}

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

	/**
	 * The active call management rule changed (e.g. remote ring turned on or off).
	 */
	void onActiveRuleUpdated(boolean isRemoteRingMeEnabledNow);

	/**
	 * The E911 address web page has to be shown.
	 */
	void onE911WebViewDisplayRequested();
}

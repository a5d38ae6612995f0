package com.lanvino.common.controller.callhead;

import android.view.View;

import com.lanvino.common.controller.IRealCtrlObserver;

/**
 * Observer of the call head controller.
 */
public interface ICallHeadCtrlObserver extends IRealCtrlObserver {

	/**
	 * The head of call callId was tapped; view is the tapped head.
	 */
	void onHeadClicked(int callId, View view);
}

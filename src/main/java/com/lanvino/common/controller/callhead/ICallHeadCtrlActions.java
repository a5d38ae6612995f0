package com.lanvino.common.controller.callhead;

/**
 * Actions of the call head controller: the floating call heads shown over other apps during calls.
 */
public interface ICallHeadCtrlActions {

	void showCallHeads();

	void hideCallHeads();
}

package com.lanvino.common.controller.settings_old.itsp;

/**
 * Receives the outcome; extra data, if any, is read from getMoreDetails.
 */
public interface IItspObserver {
	void onItspResult(EItspResult result);
}

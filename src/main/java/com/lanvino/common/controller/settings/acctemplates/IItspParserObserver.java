package com.lanvino.common.controller.settings.acctemplates;

/**
 * Receives the outcome; extra data, if any, is read from getMoreDetails.
 */
public interface IItspParserObserver {
	void onItspResult(EItspParserResult result);
}

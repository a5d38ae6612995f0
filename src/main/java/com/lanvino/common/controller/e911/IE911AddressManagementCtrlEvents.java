package com.lanvino.common.controller.e911;

/** What the emergency (E911) address controller offers (E911AddressManagementController). */
public interface IE911AddressManagementCtrlEvents {

	/** Asks the portal for the current emergency address (at most every 30 s). */
	void requestE911Address();

	/** The portal's web page finished loading; an address change there triggers a request. */
	void webViewFinishedLoading(String currentUrl, String pageTitle);

	String getFormattedE911Address();
}

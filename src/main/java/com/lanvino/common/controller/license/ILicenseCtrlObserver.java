package com.lanvino.common.controller.license;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface ILicenseCtrlObserver extends IRealCtrlObserver {

	/** The store refused the licence. */
	void onLicenseNotAllowed();

	/** The SDK licence server refused the licence; a title and a message for the user. */
	void onSdkLicenseValidateFailure(String title, String message);
}

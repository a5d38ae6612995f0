package com.lanvino.common.controller.e911;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IE911AddressManagementCtrlObserver extends IRealCtrlObserver {

	void onE911AddressUpdated();
}

package com.lanvino.common.controller.gooddynamics;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IGoodControllerObserver extends IRealCtrlObserver {

	void onNewGoodEvent(@NonNull GoodEvent event);
}

/*
 * Extends IRealCtrlObserver with two callbacks: a shutdown notice without arguments, and one that
 * receives a non-null SipStackManager.
 */
package com.lanvino.common.controller;

import android.support.annotation.NonNull;

import com.lanvino.common.sdkwrapper.SipStackManager;

public interface IControllerObserver extends IRealCtrlObserver {

    void onMainControllerShutDown();

	void onStackManagerInitialized(@NonNull SipStackManager sipStackManager);

}

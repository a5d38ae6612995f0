/*
 * Actions other components can call to start device registration and check whether it finished.
 */
package com.lanvino.common.controller.onboarding;

public interface IOnboardingActions {
	void registerDevice();
	boolean isRegisterDeviceComplete();
}

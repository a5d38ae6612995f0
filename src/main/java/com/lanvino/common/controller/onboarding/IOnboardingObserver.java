package com.lanvino.common.controller.onboarding;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IOnboardingObserver extends IRealCtrlObserver {

    /** The device registration with the onboarding server ended, with or without success. */
    void onRegisterDeviceResult(boolean succeed);
}

package com.lanvino.common.controller.onboarding;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IOnboardingObserver extends IRealCtrlObserver {

    /** The answer to IOnboardingActions' device registration. */
    void onRegisterDeviceResult(boolean succeed);
}

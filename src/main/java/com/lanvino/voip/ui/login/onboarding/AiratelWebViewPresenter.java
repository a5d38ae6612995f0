package com.lanvino.voip.ui.login.onboarding;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;

public class AiratelWebViewPresenter extends OnboardingWebViewPresenter {

    public enum Events implements IPresenterEventTypeEnum {
        DISMISS_PROGRESS_DIALOG,
        SHOW_ERROR_MESSAGE;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    boolean isRegisterDeviceComplete() {
        return mControllers.onboarding.isRegisterDeviceComplete();
    }

    String getAirateErrorPage() {
        return mControllers.settings.getStr(ESetting.DeviceRegistrationFailedUrl);
    }

    @Override
    public void onRegisterDeviceResult(boolean succeed) {
        // A failed registration fires only SHOW_ERROR_MESSAGE, so the screen loads the error page;
        // a successful one fires DISMISS_PROGRESS_DIALOG. The base login attempt is not
        // run here.
        if(!succeed) {
            firePresenterEvent(Events.SHOW_ERROR_MESSAGE);
        } else {
            firePresenterEvent(Events.DISMISS_PROGRESS_DIALOG);
        }
    }
}

/*
 * Converts the stored microphone gain between its float value and a five-step slider index, and
 * saves the chosen step. Gains 0.25, 0.5, 1 and 1.5 map to steps 0 to 3 and any other value to
 * step 4; in reverse, steps 0 to 3 give those gains and any other step gives 2.0, so a stored 1.5
 * shows as step 3 and saving step 3 writes 1.5.
 */
package com.lanvino.voip.ui.main.settings.advanced;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;

public class MicrophoneGainPresenter extends AbstractPresenter {

    private int ConvertMicGainValue(float oldValue) {
        return oldValue == 0.25 ? 0 : oldValue == 0.5 ? 1 : oldValue == 1 ? 2 : oldValue == 1.5 ? 3 : 4;
    }

    private float ConvertMicGainValue(int newValue) {
        return newValue == 0 ? 0.25f : newValue == 1 ? 0.5f : newValue == 2 ? 1.0f : newValue == 3 ? 1.5F : 2.0f;
    }

    public int getCurrentGain() {
        return ConvertMicGainValue(Controllers.get().settings.getFloat(ESetting.MicrophoneGain));
    }

    public void onOkButtonClicked(int progress) {
        Controllers.get().settings.set(ESetting.MicrophoneGain, ConvertMicGainValue(progress));
    }

    public void onCancelButtonClicked() {

    }

    /**
     * Event types the screen handles; getType returns the constant itself, so the screen can cast
     * the type back to this enum.
     */
    public enum Events implements IPresenterEventTypeEnum {

        REFRESH_SCREEN, DISMISS_DIALOG;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }
}

/*
 * Supplies the battery-optimization wizard page with logos, title, description and Skip/Show
 * labels, and records a never-show request in settings.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

public class DozeModePresenter extends AbstractPermissionPresenter {
    @Override
    public int getLogo() {
        return R.drawable.ic_wizard_doze;
    }

    @Override
    public int getSmallLogo() {
        return R.drawable.ic_wizard_small_doze;
    }

    @Override
    public String getTittle() {
        return getString(R.string.tBatteryOptimizations);
    }

    @Override
    public String getDescription() {
        return LocalString.getExtStr(getContext(), R.string.tDozeModeDescription);
    }

    @Override
    public String getLabelLeft() {
        return getString(R.string.tSkip);
    }

    @Override
    public String getLabelRight() {
        return getString(R.string.tShow);
    }

    /**
     * Only true is written; passing false leaves FeatureDozeModeNeverShow unchanged, so this
     * method never clears the flag.
     */
    public void storeNeverShowScreen(boolean setNeverShow) {
        if (setNeverShow) {
            mControllers.settings.set(ESetting.FeatureDozeModeNeverShow, true);
        }
    }
}

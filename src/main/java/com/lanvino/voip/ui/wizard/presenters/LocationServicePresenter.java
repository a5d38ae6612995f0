/*
 * Supplies the location-services wizard page with its logo, title, description and Skip/Show
 * labels, and records a never-show request in settings.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

public class LocationServicePresenter extends AbstractPermissionPresenter {
    @Override
    public int getLogo() {
        return R.drawable.ic_wizard_location;
    }

    @Override
    public int getSmallLogo() {
        // Returns 0 instead of a drawable id; this page has no small logo.
        return 0;
    }

    @Override
    public String getTittle() {
        return getString(R.string.tLocationServices);
    }

    @Override
    public String getDescription() {
        return LocalString.getExtStr(getContext(), R.string.tLocationServicesDescription);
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
     * Uses the Controllers singleton rather than the inherited mControllers. Only true is written,
     * so false keeps whatever value is stored.
     */
    public void storeNeverShowScreen(boolean setNeverShow) {
        if (setNeverShow) {
            Controllers.get().settings.set(ESetting.FeatureLocationServiceNeverShow, true);
        }
    }
}

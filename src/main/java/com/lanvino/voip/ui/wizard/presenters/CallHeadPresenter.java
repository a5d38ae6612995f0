/*
 * Supplies the call-heads wizard page with its logos, title, description and Skip/Show labels. It
 * writes the user's choices to settings through the inherited controllers.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

public class CallHeadPresenter extends AbstractPermissionPresenter {

    @Override
    public int getLogo() {
        return R.drawable.ic_wizard_callheads;
    }

    @Override
    public int getSmallLogo() {
        return R.drawable.ic_wizard_small_callheads;
    }

    @Override
    public String getTittle() {
        return getString(R.string.tCallHeadsTitle);
    }

    @Override
    public String getDescription() {
        return LocalString.getExtStr(getContext(), R.string.tCallHeadDescription);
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
     * Writes the value either way, so a false choice overwrites an earlier true.
     */
    public void setUseCallHeads(boolean useCallHeads) {
        mControllers.settings.set(ESetting.UseCallHeads, useCallHeads);
    }

    /**
     * Only a true argument is stored; false leaves any earlier never-show flag as it was.
     */
    public void storeNeverShowScreen(boolean setNeverShow) {
        if (setNeverShow) {
            mControllers.settings.set(ESetting.FeatureCallHeadNeverShow, true);
        }
    }
}

/*
 * Supplies the phone-permission wizard page with logos, title, description and Decline/Show
 * labels. It keeps one settings flag recording that the permission request was made.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

public class PhoneStatePresenter extends AbstractPermissionPresenter {

    @Override
    public int getLogo() {
        return R.drawable.ic_wizard_phoneid;
    }

    @Override
    public int getSmallLogo() {
        return R.drawable.ic_wizard_small_phoneid;
    }

    @Override
    public String getTittle() {
        return getString(R.string.tPhonePermission);
    }

    @Override
    public String getDescription() {
        return LocalString.getExtStr(getContext(), R.string.tPhoneStateDescription);
    }

    @Override
    public String getLabelLeft() {
        return getString(R.string.tDecline);
    }

    @Override
    public String getLabelRight() {
        return getString(R.string.tShow);
    }

    /**
     * Sets the same flag that permissionPresented reads.
     */
    public void storeRequestPermission() {
        mControllers.settings.set(ESetting.FeaturePhoneStateRequestPermission, true);
    }

    /**
     * Becomes true once storeRequestPermission has run; nothing in this presenter sets the flag
     * back to false.
     */
    public boolean permissionPresented() {
        return mControllers.settings.getBool(ESetting.FeaturePhoneStateRequestPermission);
    }
}

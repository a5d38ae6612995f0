/*
 * Supplies the license-agreement page. The description is the full agreement text read from a raw
 * resource, and the buttons read Decline and Accept. Settings decide how the text is displayed and
 * record acceptance.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;

public class EulaPresenter extends AbstractPermissionPresenter {

    @Override
    public int getLogo() {
        return R.drawable.ic_wizard_terms;
    }

    @Override
    public int getSmallLogo() {
        return R.drawable.ic_wizard_small_terms;
    }

    @Override
    public String getTittle() {
        return getString(R.string.tLicenseAgreement);
    }

    @Override
    public String getDescription() {
        // trim removes leading and trailing whitespace from the resource text, so the displayed
        // agreement starts and ends with content.
        return AndroidUtils.readRawResource(getContext(), R.raw.eula).trim();
    }

    @Override
    public String getLabelLeft() {
        return getString(R.string.tDecline);
    }

    @Override
    public String getLabelRight() {
        return getString(R.string.tAccept);
    }

    public void storeEula() {
        mControllers.settings.set(ESetting.EulaAccepted, true);
    }

    /**
     * Both display switches are read from settings on each call; nothing is cached in the
     * presenter.
     */
    public boolean requiresWebViewForEula() {
        return mControllers.settings.getBool(ESetting.EulaInWebView);
    }

    public boolean requiresHtmlEula() {
        return mControllers.settings.getBool(ESetting.HtmlEula);
    }
}

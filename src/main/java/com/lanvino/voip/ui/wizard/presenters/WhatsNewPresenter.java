/*
 * Builds the what's-new pages from three parallel resource arrays (logos, titles, descriptions),
 * branding each text, and marks the what's-new step complete through WizardManager. It also gives
 * the screen a contrast colour for the navigation bar and decides whether a skip button appears.
 */
package com.lanvino.voip.ui.wizard.presenters;

import android.content.res.TypedArray;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.wizard.WizardManager;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.WhatsNewInfo;

import java.util.ArrayList;
import java.util.List;

public class WhatsNewPresenter extends AbstractPresenter {
    private static final int SINGLE_PAGE = 1;

    /**
     * Index i links the three arrays, so the title array needs at least as many entries as the
     * description array; a missing logo entry yields id 0. An empty description drops that page:
     * descriptions "", "B", "C" give two pages, built from indexes 1 and 2.
     */
    public List<WhatsNewInfo> getData() {
        final List<WhatsNewInfo> result = new ArrayList<>();
        final TypedArray logoArray = getResources().obtainTypedArray(R.array.whats_new_drawables);
        final String[] titleArray = getContext().getResources().getStringArray(R.array.whats_new_title_array);
        final String[] infoArray = getContext().getResources().getStringArray(R.array.whats_new_description_array);

        for (int i = 0; i < infoArray.length; i++) {
            final String info = infoArray[i];
            if (!TextUtils.isEmpty(info)) {
                String brandInfo = LocalString.getBrandedString(getContext(), info);
                String brandTitle = LocalString.getBrandedString(getContext(), titleArray[i]);
                result.add(new WhatsNewInfo(logoArray.getResourceId(i, 0), brandTitle, brandInfo));
            }
        }
        // The TypedArray must not be read after recycle, so this comes after the loop has read
        // every logo id.
        logoArray.recycle();
        return result;
    }

    public void storeWhatsNewSetting() {
        WizardManager.setWhatsNewComplete(getContext(), mControllers.settings);
    }

    public int getNavBarContrastColor() {
        // The stored nav bar colour string is decoded first, and the contrast colour is computed
        // from the decoded value.
        final int color = Coloring.get().decodeColor(mControllers.settings.getStr(ESetting.ColorNavBar));
        return Coloring.get().getContrastColor(color);
    }

    /**
     * Rebuilds the whole list on each call. With zero or one page the skip button is hidden; with
     * two or more it is shown.
     */
    public boolean shouldShowSkipButton() {
        return (getData().size() > SINGLE_PAGE);
    }
}

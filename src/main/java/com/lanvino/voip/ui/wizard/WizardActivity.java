/*
 * Hosts the wizard as an activity of the UI framework. It identifies itself as WIZARD, inflates
 * the wizard container layout and names WIZARD_COORDINATOR as its coordinator screen. The
 * framework uses these values to build the flow.
 */
package com.lanvino.voip.ui.wizard;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;

public class WizardActivity extends AbstractActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    @NonNull
    public IActivityEnum getDescriptor() {
        return EPhoneActivityList.WIZARD;
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.wizard_activity_containter;
    }

    @Override
    @NonNull
    public IScreenEnum getCoordinatorDescriptor() {
        return EWizardScreenList.WIZARD_COORDINATOR;
    }

    @Override
    @NonNull
    public IScreenBranding getScreenBranding() {
        // Identity branding: every screen enum passed in is returned as is, so no screen is
        // swapped for a branded variant.
        return new IScreenBranding() {
            @Override
            public IScreenEnum brand(@NonNull IScreenEnum screenEnum) {
                return screenEnum;
            }
        };
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedState) {
        if (getDescriptor() != EPhoneActivityList.WIZARD) {
            savedState.putBoolean("AVOID_WIZARD", true);
        }
        super.onSaveInstanceState(savedState);
    }
}

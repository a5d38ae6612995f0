/*
 * Describes the main activity to the activity framework: its descriptor, its screen branding, its
 * wrapper layout and which coordinator screen hosts its content.
 */
package com.lanvino.voip.ui.main;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.misc.ScreenBrandingImpl;

public class MainActivity extends AbstractActivity {

    @NonNull
    @Override
    public IActivityEnum getDescriptor() {
        return EPhoneActivityList.MAIN;
    }

    @NonNull
    @Override
    public IScreenBranding getScreenBranding() {
        return new ScreenBrandingImpl(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_layout_wrapper_v2;
    }

    @NonNull
    @Override
    public IScreenEnum getCoordinatorDescriptor() {
        // The coordinator is picked by device class. Phones get the portrait phone coordinator,
        // and every other device gets the tablet coordinator.
        return AndroidUtils.Screen.isPhone(this) ? EScreenList.PHONE_PORTRAIT_COORDINATOR : EScreenList.TABLET_COORDINATOR;
    }
}

/*
 * Declares the call screen activity for the UI framework. It supplies the activity descriptor, a
 * fresh branding object, the wrapper layout, and a coordinator screen chosen by whether the device
 * is a phone or a tablet.
 */
package com.lanvino.voip.ui.call;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;

public class CallActivity extends AbstractActivity {
    public static final String ACTION_KILL_CALL_ACTIVITY = "ACTION_KILL_CALL_ACTIVITY";

    @Override
    @NonNull
    public IActivityEnum getDescriptor() {
        return EPhoneActivityList.CALL;
    }

    @Override
    @NonNull
    public IScreenBranding getScreenBranding() {
        // A new branding instance is created on each call and bound to this activity as its
        // context.
        return new CallScreenBrandingImpl(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_layout_wrapper_v2;
    }

    @Override
    @NonNull
    public IScreenEnum getCoordinatorDescriptor() {
        // CallScreenBrandingImpl.brand maps each of these two coordinators to an alternate one
        // when the feature flag in settings is on.
        return AndroidUtils.Screen.isPhone(this) ?
                ECallScreenList.CALL_COORDINATOR_PHONE :
                ECallScreenList.CALL_COORDINATOR_TABLET;
    }
}

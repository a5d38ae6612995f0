/*
 * Substitutes call screen descriptors with device- or feature-specific variants. VIDEO becomes
 * VIDEO_TABLET on tablets. CALL and the phone and tablet coordinators become their alternate forms
 * when the feature flag setting is true. Any other descriptor is returned unchanged.
 */
package com.lanvino.voip.ui.call;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.screens.AbstractScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;

public class CallScreenBrandingImpl extends AbstractScreenBranding {
    public CallScreenBrandingImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public IScreenEnum brand(@NonNull IScreenEnum screenEnum) {
        // Only the first matching branch applies. VIDEO on a phone matches none and passes
        // through. The flag is read from settings on every call, so a change applies to the next
        // screen that is branded.
        if (screenEnum == ECallScreenList.VIDEO && AndroidUtils.Screen.isTablet(getContext())) {
            screenEnum = ECallScreenList.VIDEO_TABLET;
        } else if (screenEnum == ECallScreenList.CALL
                && Controllers.get().settings.getBool(ESetting.FeatureGenband)) {
            screenEnum = ECallScreenList.GENBAND_CALL;
        } else if (screenEnum == ECallScreenList.CALL_COORDINATOR_TABLET
                && Controllers.get().settings.getBool(ESetting.FeatureGenband)) {
            screenEnum = ECallScreenList.GENBAND_CALL_COORDINATOR_TABLET;
        } else if (screenEnum == ECallScreenList.CALL_COORDINATOR_PHONE
                && Controllers.get().settings.getBool(ESetting.FeatureGenband)) {
            screenEnum = ECallScreenList.GENBAND_CALL_COORDINATOR_PHONE;
        }
        // The result is the input itself when no branch matched.
        return screenEnum;
    }
}

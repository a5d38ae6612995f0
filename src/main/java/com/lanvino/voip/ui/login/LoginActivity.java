/*
 * Tells the UI framework how to host the login flow: which activity descriptor it is, which layout
 * wraps its screens and which coordinator screen drives them. Its branding hook swaps the generic
 * onboarding screen for a brand-specific one when the app's brand matches.
 */
package com.lanvino.voip.ui.login;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.login.misc.ELoginScreenList;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.ScreenBrandingImpl;

public class LoginActivity extends AbstractActivity {

    @NonNull
    @Override
    public IActivityEnum getDescriptor() {
        return EPhoneActivityList.LOGIN;
    }

    @NonNull
    @Override
    public IScreenBranding getScreenBranding() {
        // Only ONBOARDING_SCREEN is ever replaced. When the brand check fails, the else branch
        // keeps the plain onboarding screen, and every other screen enum is returned unchanged.
        return new ScreenBrandingImpl(this) {
            @NonNull
            @Override
            public IScreenEnum brand(@NonNull IScreenEnum screen) {
                if (screen == ELoginScreenList.ONBOARDING_SCREEN) {
                    if (Utils.Brands.isBrand(getContext(), "Airatel")) {
                        screen = ELoginScreenList.AIRATEL_ONBOARDING_SCREEN;
                    } else {
                        screen = ELoginScreenList.ONBOARDING_SCREEN;
                    }
                }
                return screen;
            }
        };
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_layout_wrapper_v2;
    }

    @NonNull
    @Override
    public IScreenEnum getCoordinatorDescriptor() {
        return ELoginScreenList.LOGIN_PORTRAIT_COORDINATOR;
    }
}

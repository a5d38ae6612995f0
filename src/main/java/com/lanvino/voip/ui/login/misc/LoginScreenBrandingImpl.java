package com.lanvino.voip.ui.login.misc;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.screens.AbstractScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;

/**
 * Visual branding implementation for Login layer.<br/>
 * Does not do any custom branding.
 */
public class LoginScreenBrandingImpl extends AbstractScreenBranding {

    public LoginScreenBrandingImpl(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public IScreenEnum brand(@NonNull IScreenEnum screenEnum) {
        // Returns the given screen unchanged, so no login screen is replaced by a branded variant.
        return screenEnum;
    }
}

/*
 * Lists the login-flow screens and binds each constant to the screen class that shows it, plus an
 * optional parent and a screen set. All seven constants use DefaultScreenSet.NONE, and only
 * LOGIN_ABOUT_SCREEN has a parent.
 */
package com.lanvino.voip.ui.login.misc;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.DefaultScreenSet;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.voip.ui.login.authentication.LoginScreen;
import com.lanvino.voip.ui.login.coordinator.LoginCoordinatorScreen;
import com.lanvino.voip.ui.login.onboarding.AiratelWebViewScreen;
import com.lanvino.voip.ui.login.onboarding.OnboardingWebViewScreen;
import com.lanvino.voip.ui.main.settings.about.AboutScreen;
import com.lanvino.voip.ui.main.settings.sendlog.SendLogScreen;
import com.lanvino.voip.ui.shared.migration.ImportScreen;

/** Login screens, mapped to their screen classes. */
public enum ELoginScreenList implements IScreenEnum {

    LOGIN_PORTRAIT_COORDINATOR(LoginCoordinatorScreen.class),
    LOGIN_SCREEN(LoginScreen.class),
    /**
     * LOGIN_SCREEN has to be declared above this constant, because an enum constant's arguments
     * cannot refer to a constant declared after it.
     */
    LOGIN_ABOUT_SCREEN(AboutScreen.class, LOGIN_SCREEN),
    SEND_LOG(SendLogScreen.class),
    IMPORT_SCREEN(ImportScreen.class),
    ONBOARDING_SCREEN(OnboardingWebViewScreen.class),
    AIRATEL_ONBOARDING_SCREEN(AiratelWebViewScreen.class);

    private Class<? extends AbstractScreen> mClass;
    private IScreenEnum mParent;
    private IScreenSetEnum mScreenSet;

    ELoginScreenList(Class<? extends AbstractScreen> pClass) {
        // Constants built with one argument get a null parent.
        this(pClass, null);
    }

    ELoginScreenList(Class<? extends AbstractScreen> pClass, ELoginScreenList pParent) {
        mClass = pClass;
        mParent = pParent;
        // Every constant gets the same screen set, whatever its class or parent.
        mScreenSet = DefaultScreenSet.NONE;
    }

    @Override
    public Class<? extends AbstractScreen> getScreenClass() {
        return mClass;
    }

    @Override
    public IScreenEnum getParent() {
        return mParent;
    }

    @Override
    public String toString() {
        // For example, LOGIN_SCREEN prints as "Screen name: LOGIN_SCREEN | Class: LoginScreen".
        return "Screen name: " + name() + " | Class: " + mClass.getSimpleName();
    }

    @NonNull
    @Override
    public IScreenSetEnum getScreenSet() {
        return mScreenSet;
    }
}

/*
 * Lists the screens the wizard can show, pairing each constant with the AbstractScreen subclass
 * the framework instantiates for it. Three helper constants carry no class and stand for
 * navigation outcomes rather than screens. No constant has a parent, so getParent returns null for
 * all of them, and every constant reports the GENERAL screen set.
 */
package com.lanvino.voip.ui.wizard.misc;

import android.support.annotation.NonNull;

import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.voip.ui.shared.migration.ImportScreen;
import com.lanvino.voip.ui.wizard.screens.CallHeadScreen;
import com.lanvino.voip.ui.wizard.screens.DozeModeScreen;
import com.lanvino.voip.ui.wizard.screens.EulaScreen;
import com.lanvino.voip.ui.wizard.screens.LocationServiceScreen;
import com.lanvino.voip.ui.wizard.screens.PhoneStateScreen;
import com.lanvino.voip.ui.wizard.screens.SubscriptionIntroScreen;
import com.lanvino.voip.ui.wizard.screens.SubscriptionScreen;
import com.lanvino.voip.ui.wizard.screens.WhatsNewScreen;
import com.lanvino.voip.ui.wizard.screens.WizardCoordinatorScreen;

public enum EWizardScreenList implements IScreenEnum {

    /**
     * WizardActivity names this constant as its coordinator. The page constants below are the ones
     * WizardCoordinatorPresenter.findPageEnum can return.
     */
    WIZARD_COORDINATOR(WizardCoordinatorScreen.class, null),


    EULA(EulaScreen.class, null),
    PHONE_STATE(PhoneStateScreen.class, null),
    LOCATION_SERVICES(LocationServiceScreen.class, null),
    DOZE_MODE(DozeModeScreen.class, null),
    CALL_HEAD(CallHeadScreen.class, null),
    WHATS_NEW(WhatsNewScreen.class, null),
    IMPORT(ImportScreen.class, null),
    SUBSCRIPTION_INTRO(SubscriptionIntroScreen.class, null),
    SUBSCRIPTION(SubscriptionScreen.class, null),

    // helpers
    PAGE_NEXT(null, null),
    PAGE_STAY(null, null),
    PAGE_KILL(null, null),

    ;

    private Class<? extends AbstractScreen> mClass;
    private EWizardScreenList mParent;

    EWizardScreenList(Class<? extends AbstractScreen> klass, EWizardScreenList parent) {
        mClass = klass;
        mParent = parent;
    }

    /**
     * Returns null for PAGE_NEXT, PAGE_STAY and PAGE_KILL, so callers that build screens from this
     * need to handle null.
     */
    public Class<? extends AbstractScreen> getScreenClass() {
        return mClass;
    }

    /**
     * Always null here, since every constant is constructed with a null parent.
     */
    public IScreenEnum getParent() {
        return mParent;
    }

    /**
     * Reports the class as "null" for PAGE_NEXT, PAGE_STAY and PAGE_KILL because their class is
     * null.
     */
    public String toString() {
        return "Screen name: " + this.name() + " | Class: " + (mClass == null ? "null" : mClass.getSimpleName());
    }

    @Override
    @NonNull
    public IScreenSetEnum getScreenSet() {
        return EScreenSet.GENERAL;
    }
}

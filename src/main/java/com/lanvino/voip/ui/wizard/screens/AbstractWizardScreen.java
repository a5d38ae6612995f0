package com.lanvino.voip.ui.wizard.screens;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.screens.AbstractScreen;

/** A page of the first-run wizard, shown in the WizardCoordinatorScreen's pager. */
public abstract class AbstractWizardScreen<Presenter extends AbstractPresenter> extends AbstractScreen<Presenter> {
}

package com.lanvino.voip.ui.wizard.presenters;

import android.support.annotation.DrawableRes;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;

/**
 * Presenter of a wizard page laid out by AbstractPermissionScreen: what the page shows (logos, title,
 * description) and the labels of its two buttons.
 */
public abstract class AbstractPermissionPresenter extends AbstractPresenter {

    @DrawableRes
    public abstract int getLogo();

    @DrawableRes
    public abstract int getSmallLogo();

    public abstract String getTittle();

    public abstract String getDescription();

    public abstract String getLabelLeft();

    public abstract String getLabelRight();
}

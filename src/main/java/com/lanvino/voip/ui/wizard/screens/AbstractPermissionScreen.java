/*
 * Base for the wizard's permission steps, which share one layout of logo, title, description, two
 * buttons, a "don't ask again" checkbox and a scroll view or web view for the content. The view
 * fields are bound by id through @Inject, and several of them take colours from branding settings.
 * onCreate fills every label and image from the presenter, so subclasses only react to clicks and
 * results. Subclasses call super.onCreate first and then hide or replace views, as EulaScreen does
 * with the description.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.presenters.AbstractPermissionPresenter;

public abstract class AbstractPermissionScreen< Presenter extends AbstractPermissionPresenter >
        extends AbstractWizardScreen< Presenter >
{

    /**
     * Top and button bars both take their background from the ESetting.ColorNavBar branding
     * setting.
     */
    @Inject( id = R.id.wizard_top_container, back = ESetting.ColorNavBar, tag = AbstractCustomizer.Tag.OSO )
    protected RelativeLayout mTopContainer;

    @Inject( id = R.id.wizard_button_container, back = ESetting.ColorNavBar, tag = AbstractCustomizer.Tag.OSO )
    protected RelativeLayout mButtonContainer;

    /**
     * Set as plain text in onCreate; EulaScreen may later replace it with HTML.
     */
    @Inject( id = R.id.wizard_desc, col = false )
    protected TextView mDescription;

    @Inject( id = R.id.wizard_logo, fore = ESetting.ColorSegControl, tag = AbstractCustomizer.Tag.FCS )
    protected ImageView mLogo;

    @Inject( id = R.id.wizard_small_logo, fore = ESetting.ColorSegControl, tag = AbstractCustomizer.Tag.FCS )
    protected ImageView mSmallLogo;

    @Clickable
    @Inject( id = R.id.wizard_button_left, fore = ESetting.ColorSegControl, tag = AbstractCustomizer.Tag.FCS )
    protected Button mLeftButton;

    @Clickable
    @Inject( id = R.id.wizard_button_right, fore = ESetting.ColorSegControl, tag = AbstractCustomizer.Tag.FCS )
    protected Button mRightButton;

    /**
     * Subclasses read its state when they store the presenter's never-show choice; screens that
     * have no such choice hide it.
     */
    @Clickable
    @Inject( id = R.id.wizard_dont_ask_again, col = false )
    protected CheckBox mCheckBox;

    /**
     * Only one of the scroll view and the web view is shown; EulaScreen picks which one.
     */
    @Inject( id = R.id.wizard_content_scroller )
    protected ScrollView mScrollView;

    @Inject( id = R.id.wizard_content_webview )
    protected WebView mWebView;

    @Inject( id = R.id.wizard_title, fore = ESetting.ColorSegControl )
    protected TextView mTitle;

    /**
     * Runs after super.onCreate, and the injected views are used right after it; all six values
     * come from the presenter with no null checks here.
     */
    @Override
    @MainThread
    public void onCreate( @Nullable final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        mLogo.setImageResource( getPresenter().getLogo() );
        mSmallLogo.setImageResource( getPresenter().getSmallLogo() );
        mTitle.setText( getPresenter().getTittle() );
        mDescription.setText( getPresenter().getDescription() );
        mLeftButton.setText( getPresenter().getLabelLeft() );
        mRightButton.setText( getPresenter().getLabelRight() );
    }

    /**
     * willGoToParent is ignored; every call returns true.
     */
    @Override
    @MainThread
    public boolean onBackPressed( boolean willGoToParent )
    {
        //Back button blocked on Permission Screens.
        return true;
    }

}

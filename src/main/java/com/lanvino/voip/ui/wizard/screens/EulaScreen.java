/*
 * Shows the licence text with an accept and a decline button. onCreate hides the checkbox and
 * picks one of three ways to show the presenter's description: a JavaScript-enabled web view, HTML
 * in the text view, or plain text. Accepting stores the acceptance and advances, while declining
 * goes to PAGE_KILL. Each button makes the other unclickable before navigating, so only one choice
 * can be acted on. The screen subscribes to its presenter in onStart and unsubscribes in onStop.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.EulaPresenter;

@Layout( R.layout.wizard_permission_layout )
public class EulaScreen< Presenter extends EulaPresenter > extends AbstractPermissionScreen< Presenter >
{

    @Override
    @MainThread
    @SuppressLint( "SetJavaScriptEnabled" )
    public void onCreate( @Nullable final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        mCheckBox.setVisibility( View.GONE );
        // In web-view mode the scroll view holding mDescription is hidden, so the text
        // super.onCreate set there is not shown.
        if(getPresenter().requiresWebViewForEula())
        {
            mScrollView.setVisibility( View.GONE );
            mWebView.setVisibility( View.VISIBLE );
            // Precondition: web-view mode needs the HTML setting too, or onCreate throws
            // IllegalArgumentException. The visibility changes above have already run by then.
            if(!getPresenter().requiresHtmlEula())
                throw new IllegalArgumentException("WebView EULA can be used only with HTML EULA setting enabled too");
            mWebView.getSettings().setJavaScriptEnabled(true);
            // A null base URL, a text/html MIME type and UTF-8 encoding are used. The description
            // itself is the page markup.
            mWebView.loadDataWithBaseURL(null, getPresenter().getDescription(), "text/html", "UTF-8", null);
        }
        else
        {
            mScrollView.setVisibility( View.VISIBLE );
            mWebView.setVisibility( View.GONE );
            // super.onCreate already set the description as plain text; the HTML path replaces it,
            // and the else path sets it again.
            if ( getPresenter().requiresHtmlEula() )
                AndroidUtils.setHtml( mDescription, getPresenter().getDescription() );
            else
                mDescription.setText( getPresenter().getDescription() );
        }
    }

    /**
     * Returns EulaPresenter.class whatever Presenter is bound to, through an unchecked cast. A
     * subclass using a narrower presenter gets this class unless it overrides the method.
     */
    @Override
    @NonNull
    public Class< Presenter > getPresenterClass()
    {
        return ( Class< Presenter > ) EulaPresenter.class;
    }

    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    @MainThread
    public void onClick( @NonNull final View v )
    {
        super.onClick( v );
        switch( v.getId() )
        {
            case R.id.wizard_button_right:
                // The left button stops being clickable before the store and navigation, so it
                // cannot also send the wizard to PAGE_KILL.
                mLeftButton.setClickable( false );
                getPresenter().storeEula();
                getCoordinator().flow().goTo( EWizardScreenList.PAGE_NEXT );
                break;
            case R.id.wizard_button_left:
                // Declining makes the accept button unclickable and ends the wizard through
                // PAGE_KILL; nothing is stored.
                mRightButton.setClickable( false );
                getCoordinator().flow().goTo( EWizardScreenList.PAGE_KILL );
                break;

            default:
                break;
        }
    }

    @Override
    public void onPresenterEvent( @NonNull IPresenterEvent event )
    {

    }

    @Override
    @MainThread
    public void onStart( @Nullable Bundle arguments )
    {
        super.onStart( arguments );

        // Paired with unsubscribe in onStop, so the presenter holds this screen only between start
        // and stop.
        getPresenter().subscribe( this );
    }

    @Override
    @MainThread
    public void onStop( final boolean finished )
    {
        super.onStop( finished );
        getPresenter().unsubscribe();
    }

}

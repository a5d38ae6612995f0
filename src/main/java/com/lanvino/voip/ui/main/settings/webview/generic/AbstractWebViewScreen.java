/*
 * Base screen that hosts a WebView with a progress spinner in the toolbar. onCreate sets up the
 * view, installs the presenter's client and then passes the saved state to handle, and later
 * config updates reach handle through onNewConfig. The screen gets presenter events only between
 * onStart and onStop, and it shows the spinner on LOADING_STARTED and hides it on
 * LOADING_FINISHED. The current URL and title go into the state bundle and are reloaded on
 * restore, and back presses walk the page history first.
 */
package com.lanvino.voip.ui.main.settings.webview.generic;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

public abstract class AbstractWebViewScreen <Presenter extends AbstractWebViewPresenter> extends AbstractScreen<Presenter>
{
    /**
     * Bundle keys that callers use to pass the title, the link and optional credentials into
     * handle.
     */
    public static final String             TITLE = "webview_title";
    public static final String        LINK_TO_OPEN = "webview_url";
    public static final String            USERNAME = "webview_username";
    public static final String            PASSWORD = "webview_password";

    /**
     * Key for the page URL kept across state saves; it is kept apart from LINK_TO_OPEN so that a
     * restore reloads the page the user was on.
     */
    private static final String CURRENT_PAGE_KEY = "web_view_current_page";

    protected @Inject( R.id.webview_screen_main_webview )
    WebView     mWebView;
    protected   ProgressBar mProgressBar;
    protected   String      mWebViewTitle = "";

    @SuppressLint( "SetJavaScriptEnabled" )
    @Override
    public @MainThread void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The bar must exist before any presenter event arrives, because onPresenterEvent uses
        // mProgressBar without a null check.
        setupProgressView();

        mWebView.getSettings().setJavaScriptEnabled( true );

        // setMixedContentMode exists only from Lollipop on; compatibility mode lets https pages
        // load some http content.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            mWebView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
        }

        // With no client from the presenter, the WebView keeps its default handling and no loading
        // events are fired, so the spinner stays hidden.
        if( getPresenter().getWebViewClient() != null ) {
            mWebView.setWebViewClient( getPresenter().getWebViewClient() );
        }

        // savedInstanceState is null on a first start, and then handle does nothing.
        handle( savedInstanceState );
    }

    @Override
    public @MainThread void onNewConfig( @Nullable Bundle data )
    {
        super.onNewConfig(data);
        handle( data );
    }

    @Override
    public @MainThread void onStart( @Nullable Bundle state )
    {
        super.onStart( state );
        // Paired with unsubscribe in onStop, so spinner events reach only a started screen.
        getPresenter().subscribe( this );
    }

    @Override
    public @MainThread void onRestoreState( @NonNull Bundle state )
    {
        super.onRestoreState( state );

        String currentWebViewPage = state.getString( CURRENT_PAGE_KEY );
        mWebViewTitle = state.getString( TITLE );

        // A null URL is saved when no page had loaded yet, and then nothing is reloaded.
        if( currentWebViewPage != null )
        {
            mWebView.loadUrl( currentWebViewPage );
        }
    }

    @Override
    public @MainThread void onSaveState( @NonNull Bundle state )
    {
        state.putString( CURRENT_PAGE_KEY, mWebView.getUrl() );
        state.putString( TITLE, mWebViewTitle );

        super.onSaveState( state );
    }

    @Override
    public @MainThread void onStop( boolean changingConfiguration )
    {
        super.onStop( changingConfiguration );
        getPresenter().unsubscribe();
    }

    @Override
    public @MainThread boolean onBackPressed( boolean barButtonPressed )
    {
        boolean result;
        // The press is used up while the WebView has history, so back steps through pages before
        // it leaves the screen.
        if ( mWebView != null && mWebView.canGoBack() )
        {
            mWebView.goBack();
            result = true;
        }
        else
        {
            result = super.onBackPressed( barButtonPressed );
        }
        return result;
    }

    private void setupProgressView()
    {
        mProgressBar = new ProgressBar( getActivity() );
        // A square spinner the size of a small list item, pinned to the top end of the toolbar
        // with small padding on both sides.
        int progressSize = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams( progressSize, progressSize, Gravity.TOP | Gravity.END );

        mProgressBar.setLayoutParams( params );
        int spacer = getActivity().getResources().getDimensionPixelSize( R.dimen.spacing_small );
        mProgressBar.setPadding( spacer, 0, spacer, 0 );

        String hexColor = Controllers.get().settings.getStr( ESetting.ColorBrandDefault);
        int color = Coloring.get().decodeColor( hexColor );

        // Tinting the indeterminate drawable needs Lollipop; older versions keep the default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mProgressBar.setIndeterminateTintList( ColorStateList.valueOf( color ) );
        }

        // Without a toolbar the bar is still created but never attached, so later visibility
        // changes have no visible effect.
        if( getToolbar() != null )
        {
            getToolbar().addView( mProgressBar );
        }
        // Hidden until the first LOADING_STARTED.
        mProgressBar.setVisibility( View.GONE );
    }

    @Override
    public void onPresenterEvent( @NonNull IPresenterEvent event )
    {
        // Assumes every event type is an Events value; any other type would fail this cast.
        switch( (AbstractWebViewPresenter.Events) event.getType() )
        {
            case LOADING_STARTED:
                mProgressBar.setVisibility( View.VISIBLE );
                break;

            case LOADING_FINISHED:
                mProgressBar.setVisibility( View.GONE );
                break;
        }

    }

    protected void handle( @Nullable Bundle data )
    {
        if( data != null )
        {

            // A missing link becomes an empty string, which still goes through the presenter's
            // check and load.
            String linkToOpen = data.getString( LINK_TO_OPEN, "" );

            // A link that fails isLinkValid shows a short Toast and leaves the current page in
            // place.
            if( !getPresenter().loadLink( mWebView, linkToOpen ) ) {
                Toast.makeText( getActivity(), "Invalid URL provided", Toast.LENGTH_SHORT ).show();
            }
        }
    }
}

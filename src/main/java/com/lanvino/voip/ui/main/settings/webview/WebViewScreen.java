/*
 * Screen that opens the link given in its arguments, with built-in zoom turned on after the base
 * setup. It overrides the base handle so that the title and the optional username and password are
 * read too. The link then goes to the presenter's four-argument loadLink, which does not run the
 * base validity check or show its Toast.
 */
package com.lanvino.voip.ui.main.settings.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewScreen;

@Layout( R.layout.webview_screen )
public class WebViewScreen extends AbstractWebViewScreen<WebViewPresenter>
{
    @Override
    public @MainThread void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        mWebView.getSettings().setBuiltInZoomControls( true );
    }

    @Override
    protected void handle( @Nullable Bundle data )
    {
        if( data != null )
        {
            // This may be null; getTitle then falls back to the default title string.
            mWebViewTitle = data.getString( TITLE );

            String linkToOpen = data.getString( LINK_TO_OPEN );
            String username = data.getString( USERNAME );
            String password = data.getString( PASSWORD );

            updateTitle();

            // In tablet mode, opening the help URL also sends help_selected to the settings
            // screen.
            if( isInTabletMode() && TextUtils.equals( Utils.getHelpUrl( getActivity(), Controllers.get().settings ), linkToOpen ) )
            {
                Bundle bundle = new Bundle( 1 );
                bundle.putBoolean( "help_selected", true );
                sendMessage( bundle, EScreenList.SETTINGS );
            }

            // This runs on every handled bundle, so a new config reloads the link even when it is
            // the same one.
            getPresenter().loadLink( mWebView, linkToOpen, username, password );
        }
    }

    @Override
    public @NonNull Class<? extends WebViewPresenter> getPresenterClass()
    {
        return WebViewPresenter.class;
    }

    @Override
    public String getTitle()
    {
        return mWebViewTitle == null || mWebViewTitle.isEmpty() ? getString( R.string.tWebViewTitle ) : mWebViewTitle;
    }
}

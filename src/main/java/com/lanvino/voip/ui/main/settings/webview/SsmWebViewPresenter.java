/*
 * Presenter for a message page shown in a web view: any tapped link starting with http opens in an
 * outside app through an ACTION_VIEW intent, and markMessageAsRead flags the announcement as read
 * through the ssm controller.
 */
package com.lanvino.voip.ui.main.settings.webview;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvino.common.controller.Controllers;
import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewPresenter;

public class SsmWebViewPresenter extends AbstractWebViewPresenter
{
    public WebViewClient mWebViewClient = new AbstractCpcWebViewClient()
    {

        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String urlNewString )
        {
            // Links with any other scheme are dropped, since true is returned either way and the
            // web view never loads them itself.
            if( urlNewString.startsWith( "http" ))
            {
                Intent viewPage = new Intent( Intent.ACTION_VIEW, Uri.parse( urlNewString ));
                view.getContext().startActivity( viewPage );
            }

            return true;
        }
    };

    @Override
    public @Nullable WebViewClient getWebViewClient()
    {
        return mWebViewClient;
    }

    public void markMessageAsRead()
    {
        Controllers.get().ssm.setAnnouncementRead( true );
    }
}

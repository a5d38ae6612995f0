/*
 * Presenter for the general web view. Its client returns false, so every link loads inside the
 * view, and loadLink adds a scheme to a bare address, then either loads it or posts the login as a
 * form body.
 */
package com.lanvino.voip.ui.main.settings.webview;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewPresenter;

public class WebViewPresenter extends AbstractWebViewPresenter
{
    public WebViewClient mWebViewClient = new AbstractCpcWebViewClient()
    {

        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String urlNewString )
        {
            return false;
        }
    };

    @Override
    public @Nullable WebViewClient getWebViewClient()
    {
        return mWebViewClient;
    }

    public void loadLink( WebView webView, String url, String login, String password )
    {
        // Default to http when the link has no scheme, or to https when credentials are sent
        if( url != null && !url.startsWith( "http://" ) && !url.startsWith( "https://" ) )
        {
            url = ( TextUtils.isEmpty( login ) ? "http://" : "https://" ) + url;
        }

        if( TextUtils.isEmpty(login) )
        {
            webView.loadUrl( url );
        }
        else
        {
            // Both values are percent-encoded, so an & or = inside them cannot split the form
            // fields.
            String postData = "username=" + Uri.encode( login ) + "&password=" + Uri.encode( password );
            webView.postUrl( url, postData.getBytes() );
        }
    }
}

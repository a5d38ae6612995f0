/*
 * Base presenter for the web view screens: it supplies an optional WebViewClient and turns page
 * load callbacks into LOADING_STARTED and LOADING_FINISHED presenter events. The screen uses these
 * events to show and hide its progress bar. The client is an inner class, so its events go out
 * through the enclosing presenter to whatever screen is subscribed.
 */
package com.lanvino.voip.ui.main.settings.webview.generic;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;

public abstract class AbstractWebViewPresenter extends AbstractPresenter
{
    private static final String TAG = AbstractWebViewPresenter.class.getSimpleName();

    public enum Events implements IPresenterEventTypeEnum
    {
        LOADING_STARTED, LOADING_FINISHED;

        @Override
        public IPresenterEventTypeEnum getType()
        {
            return this;
        }
    }

    public abstract @Nullable WebViewClient getWebViewClient();

    /**
     * A link counts as valid when Uri.decode does not throw; the decoded value is thrown away, and
     * only the missing exception matters.
     */
    public boolean isLinkValid( String linkToOpen )
    {
        try {
            Uri.decode( linkToOpen );
        } catch (Exception e) {
            Log.w(TAG, "Could not decode link!", e);
            return false;
        }
        return true;
    }

    /**
     * Returns false without loading anything when the link fails isLinkValid, so the caller can
     * report it.
     */
    public boolean loadLink( WebView webView, String linkToOpen )
    {
        if( isLinkValid( linkToOpen ) )
        {
            webView.loadUrl( linkToOpen );
            return true;
        }
        return false;
    }

    public class AbstractCpcWebViewClient extends WebViewClient
    {
        /**
         * Set to false at each page start, and to true on a finish that is not marked as a
         * redirect.
         */
        public boolean mLoadingFinished;
        public boolean mRedirect = false;

        @Override
        public void onPageStarted( WebView view, String url, Bitmap favicon )
        {
            super.onPageStarted( view, url, favicon );
            mLoadingFinished = false;
            AbstractWebViewPresenter.this.firePresenterEvent( Events.LOADING_STARTED );
        }

        @Override
        public void onPageFinished( WebView view, String url )
        {
            // While mRedirect is set, one finish callback is swallowed: no event is fired and the
            // flag is cleared, so the next finish fires LOADING_FINISHED.
            if( !mRedirect )
            {
                mLoadingFinished = true;
            }

            if( mLoadingFinished && !mRedirect )
            {
                AbstractWebViewPresenter.this.firePresenterEvent( Events.LOADING_FINISHED );
            }
            else
            {
                mRedirect = false;
            }
        }
    }
}

/*
 * WebView subclass that enables zoom and JavaScript, handles focus on touch and logs console
 * output. It delegates navigation to a CpcWebViewClient and forwards page events to a single
 * IWebViewListener. The client is created in the constructor before any controller exists, so
 * setController() passes the controller on later. Progress comes from the chrome client and from
 * refreshUrl() and redrawWebView(), which report 1 first. destroy() tears down the WebView, then
 * the client, at most once, and marks the view destroyed.
 */
package com.lanvino.common.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvino.common.controller.IController;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.HttpRequestParams;

public class CpcWebView extends WebView {
    private final String LOG_TAG = "CustomWebView";

    private IController mController;

    private IWebViewListener mWebViewListener;

    private boolean mPreparedToDestroy = false;
    /**
     * Starts true, becomes false at the end of construction, and is set false again by
     * setController(), so isDestroyed() reports false after that call.
     */
    private boolean mDestroyed = true;

    private CpcWebViewClient mCpcWebViewClient;

    @SuppressLint("SetJavaScriptEnabled")
    public CpcWebView(Context aContext, AttributeSet aAttributeSet) {
        super(aContext, aAttributeSet);
        // mController is still null here; the client receives the real controller only through
        // setController().
        mCpcWebViewClient = new CpcWebViewClient(mController, this, aContext);

        setWebViewClient(mCpcWebViewClient);

        getSettings().setSupportZoom(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        requestFocus(View.FOCUS_DOWN);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down or up, requests focus if the view lacks it; returning false lets
                // the WebView process the touch normally.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
                }
                return false;
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                fireOnPageLoadProgress(newProgress);
            }

            // Logs JavaScript console output and returns true, marking the message as handled.
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(LOG_TAG, "JS Console.log: Source " + consoleMessage.sourceId() + " Line " + consoleMessage.lineNumber() +
                    " Message " + consoleMessage.message());
                return true;
            }
        });

        mDestroyed = false;
    }

    public void setWebViewListener(IWebViewListener aWebViewListenerListener) {
        mWebViewListener = aWebViewListenerListener;
    }

    public void setController(IController aController) {
        mController = aController;
        mCpcWebViewClient.setController(aController);
        mDestroyed = false;
    }

    public void setPageTitle(String aPageTitle) {
        mCpcWebViewClient.setPageTitle(aPageTitle);
    }

    public void refreshUrl(String aUrl) {
        // Reports progress 1 at once, so the listener can show loading before the chrome client's
        // first update.
        fireOnPageLoadProgress(1);
        mCpcWebViewClient.refreshUrl(aUrl);
    }

    /**
     * The fireOnPage* methods call mWebViewListener directly, so setWebViewListener() has to be
     * called before any page loads; the auth, override and redirect paths check for null instead.
     */
    public void fireOnPageLoadProgress(int progress) {
        mWebViewListener.onPageLoadProgress(progress);
    }

    public void fireOnPageStarted(String aUrl) {
        mWebViewListener.onPageStarted(aUrl);
    }

    public void fireOnPageFinished(String aUrl, String aTitle) {
        mWebViewListener.onPageFinished(aUrl, aTitle);
    }

    public boolean fireOnPageError() {
        return mWebViewListener.onPageError();
    }

    public HttpRequestParams handleHTTPAuth(String aUrl) {
        if (mWebViewListener != null) {
            return mWebViewListener.handleHTTPAuth(aUrl);
        }
        return null;
    }

    public boolean shouldOverrideUrlLoading(String aUrl) {
        if (mWebViewListener != null) {
            return mWebViewListener.shouldOverrideUrlLoading(aUrl);
        }
        return false;
    }


    public void prepareForDestroy() {
        // The flag ensures the client is destroyed only once, whether through this call or through
        // destroy().
        if (!mPreparedToDestroy) {
            mCpcWebViewClient.destroy();
            mPreparedToDestroy = true;
        }
    }

    public void destroy() {
        // The WebView is destroyed first, then the client if it was not already prepared, and only
        // then is the flag set.
        super.destroy();
        prepareForDestroy();
        mDestroyed = true;
    }

    public boolean redrawWebView(String aUrl) {
        // A null URL does nothing and returns false; otherwise it reports progress 1 and returns
        // the client's result.
        if (aUrl != null) {
            fireOnPageLoadProgress(1);
            return mCpcWebViewClient.redraw(aUrl);
        }
        return false;
    }

    public String getUrl() {
        // Returns the URL tracked by the client, not the WebView's own.
        return mCpcWebViewClient.getUrl();
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void onUrlRedirect(String aUrl) {
        if (mWebViewListener != null) {
            mWebViewListener.onRedirect(aUrl);
        }
    }
}

/*
 * Loads pages for a CpcWebView by fetching http(s) URLs through the shared HttpRequestManager (a
 * Volley queue) and feeding the response body into the WebView with loadDataWithBaseURL, while
 * file URLs are loaded by the WebView directly. redraw, refreshUrl and shouldOverrideUrlLoading
 * start requests; the Success and Error listener factories deliver results back into mWebView or
 * show an error page. mUrl and mShowingErrorPage are shared across these paths and the
 * asynchronous callbacks. The host view is told about progress, start, finish, redirects, errors
 * and HTTP auth through CpcWebView hooks, and destroy detaches listeners from any request still
 * pending.
 */
package com.lanvino.common.ui.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.CustomX509TrustManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.ERequestPriority;
import com.lanvino.common.util.http.HttpRequestManager;
import com.lanvino.common.util.http.HttpRequestParams;
import com.lanvino.common.util.http.RedirectHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class CpcWebViewClient extends WebViewClient {

    private CpcWebView mWebView;
    private Context mContext;
    private IController mController;
    /**
     * Latest URL this client navigated to; it is used to find a pending request in destroy and as
     * the retry target when the WebView itself has no URL.
     */
    private String mUrl;
    /**
     * Substituted for the PAGE_TITLE placeholder in the asset error page.
     */
    private String mPageTitle = "";
    /**
     * Set while the error page is on screen so that its own page-finished event is not reported as
     * a real page; cleared by a successful response or a new navigation.
     */
    private boolean mShowingErrorPage;
    /**
     * Read from settings only when a controller is given; with a null controller it stays null
     * until setController is called.
     */
    private Boolean mVerifySsl;

    private static final String LOG_TAG = "CustomWebViewClient";

    public CpcWebViewClient(IController aController, CpcWebView aWebView, Context aContext) {
        mController = aController;
        mContext = aContext;
        mWebView = aWebView;

        if (aController != null) {
            mVerifySsl = aController.getSettingsCtrl().getEvents().getBool(ESetting.VerifyHttpsCert);
        }
    }

    public void setController(IController aController) {
        mController = aController;
        mVerifySsl = aController.getSettingsCtrl().getEvents().getBool(ESetting.VerifyHttpsCert);
    }

    public void setPageTitle (String aPageTitle) {
        mPageTitle = aPageTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    // issue a new volley request for the url unless one is still pending
    public void refreshUrl(String aUrl) {
        mUrl = aUrl;
        HttpRequestManager.CachedRequest<String> cachedRequest = HttpRequestManager.getInstance(mContext).cachedStringRequest(aUrl);

        // A request counts as reusable only while it is still awaiting delivery; a missing or
        // already delivered one leads to a fresh request.
        if (cachedRequest == null || cachedRequest.mRequest == null || cachedRequest.mRequest.hasHadResponseDelivered()) {
            HttpRequestManager.getInstance(mContext).newRequest(HttpRequestManager.newGetParams(aUrl, ERequestPriority.UIForeground), SuccessListener(aUrl), ErrorListener(aUrl), RedirectListener());
        }
    }

    // returns true if a load was started or a pending request was taken over, false otherwise
    public boolean redraw(String aUrl) {
        boolean lRequested = false;
        if (aUrl != null && !aUrl.equals("about:blank") ) {
            boolean valid = aUrl.toLowerCase(Locale.getDefault()).startsWith("http") || aUrl.toLowerCase(Locale.getDefault()).startsWith("file");

            if (!valid) {
                    // unsupported scheme, nothing to load here
            } else if (aUrl.toLowerCase(Locale.getDefault()).startsWith("file")) {   // display webview local file if specified
                mWebView.loadUrl(aUrl);
                lRequested = true;
            } else {
                // Only http(s) loads update mUrl; file loads leave it pointing at the last network
                // URL.
                mUrl = aUrl;
                lRequested = true;
                HttpRequestManager.CachedRequest<String> cachedRequest = HttpRequestManager.getInstance(mContext).cachedStringRequest(mUrl);
                if (cachedRequest == null) {        // not in the cache
                    HttpRequestManager.getInstance(mContext).newRequest(HttpRequestManager.newGetParams(mUrl, ERequestPriority.UIForeground), SuccessListener(mUrl), ErrorListener(mUrl), RedirectListener());

                } else {
                    Cache.Entry cacheEntry = cachedRequest.mRequest.getCacheEntry();

                    // Replacing the listeners of a pending request makes its eventual result load
                    // into this client's view instead of whoever issued it.
                    if (!cachedRequest.mRequest.hasHadResponseDelivered()) { // request still pending, route its result to this client
                        cachedRequest.mSuccessListener.setListener(SuccessListener(mUrl));
                        cachedRequest.mErrorListener.setListener(ErrorListener(mUrl));
                    } else if (cacheEntry == null) {
                        HttpRequestManager.getInstance(mContext).newRequest(HttpRequestManager.newGetParams(mUrl, ERequestPriority.UIForeground), SuccessListener(mUrl), ErrorListener(mUrl), RedirectListener());
                    } else {
                        // Cached bytes are decoded with the platform default charset and replayed
                        // without any network call.
                        String cachedData = new String(cacheEntry.data);
                        if (!TextUtils.isEmpty(cachedData)) {
                            mWebView.loadDataWithBaseURL(mUrl, cachedData,  "text/html",  "UTF-8", mUrl);
                        }
                        else {
                            showErrorPage(mWebView);
                        }
                        // Serving cached data counts as not requested, so callers see false even
                        // though content was shown.
                        lRequested = false;
                    }
                }
            }
        }

        return lRequested;
    }

    // detach listeners from a pending request for the current url
    public void destroy() {
        // Only the request cached under the current mUrl is detached; requests for earlier URLs
        // keep their listeners.
        HttpRequestManager.CachedRequest<String> oldRequest = HttpRequestManager.getInstance(mContext).cachedStringRequest(mUrl);
        if (oldRequest != null && oldRequest.mRequest != null) {
            oldRequest.mSuccessListener.setListener(null);
            oldRequest.mErrorListener.setListener(null);
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The host view gets the first chance to take the navigation; returning true stops the
        // WebView from loading it.
        if (mWebView.shouldOverrideUrlLoading(url)) {
            return true;
        }

        if (url == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        // Any scheme other than http or file, such as tel or market, is handed to an external
        // activity; a missing handler is only logged.
        if (!uri.getScheme().toLowerCase(Locale.getDefault()).startsWith("http")
                && !uri.getScheme().toLowerCase(Locale.getDefault()).startsWith("file")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("AVOID_WIZARD", true);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(LOG_TAG, "No activity found to handle url, exception: " + e.getMessage());
            }
        } else {
            mUrl = url;
            // A null connection type is treated as offline, so the error page is shown without
            // trying the network.
            if (mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType() == null) {
                showErrorPage(view);
            } else {
                // Reports partial progress at once, since the Volley fetch gives no progress of
                // its own.
                mWebView.fireOnPageLoadProgress(15);

                if (uri.getScheme().toLowerCase(Locale.getDefault()).startsWith("http")) {
                    HttpRequestManager.getInstance(mContext).newRequest(HttpRequestManager.newGetParams(mUrl, ERequestPriority.UIForeground), SuccessListener(url), ErrorListener(url), RedirectListener());
                } else {
                    mWebView.loadUrl(mUrl);
                }
                mShowingErrorPage = false;
            }
        }
        // Every non-null URL is consumed here, so the WebView never navigates by itself and all
        // http loads go through HttpRequestManager.
        return true;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favIcon) {
        Log.d(LOG_TAG, "Page Started: url: " + url);
        mWebView.fireOnPageStarted(url);
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showErrorPage(view);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(LOG_TAG, "Page Finished: url: " + url);
        // Suppressed while the error page is showing so the host does not treat the error page as
        // a finished page.
        if (!mShowingErrorPage) {
            mWebView.fireOnPageFinished(url, view.getTitle());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        boolean lSslIsVerified = false;
        Log.d(LOG_TAG, "onReceivedSslError 1");
        if (mVerifySsl) {
            Log.d(LOG_TAG, "onReceivedSslError 2");
            // With verification on, only an untrusted-certificate error can be accepted, and only
            // when the certificate matches keys held by CustomX509TrustManager; every other SSL
            // error type is cancelled.
            if (SslError.SSL_UNTRUSTED == error.getPrimaryError()) {
                Log.d(LOG_TAG, "onReceivedSslError 3");
                if (CustomX509TrustManager.serverCertMatchedLocalKeys(error.getCertificate())) {
                    Log.d(LOG_TAG, "onReceivedSslError 4");
                    lSslIsVerified = true;
                }
            }
         } else {
             lSslIsVerified = true;
         }

        if (!lSslIsVerified) {
            handler.cancel();
            showErrorPage(view);
        } else {
            handler.proceed();
        }
    }
  
    private String readStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;

        // readLine strips line terminators, so the lines are joined with no separators.
        while((line = reader.readLine()) != null) {
            sb.append(line);
        }

        is.close();
        return sb.toString();
    }
    
    public void showErrorPage(WebView view) {
        // fireOnPageError returning true means the host handled the error itself, and the built-in
        // page is skipped.
        if (!mWebView.fireOnPageError()) {
            Log.d(LOG_TAG, "Displaying custom WebView error page");

            mShowingErrorPage = true;
            // Inline fallback page, used when the asset cannot be read; String.valueOf turns a
            // null WebView URL into the text "null".
            String base64Data = "<html><body>Could not access url: " + TextUtils.htmlEncode(String.valueOf(view.getUrl()))
                            + "<br><a href=\"" + TextUtils.htmlEncode(String.valueOf(view.getUrl())) + "\">RETRY</a></body></html>";
            String mimeType = "text/html";
            String encoding = "utf-8";
            String baseUrl = null;

            try {
                Context context = view.getContext();
                InputStream is = context.getResources().getAssets().open("customwebview/AndroidBRIAClientErrorPage.html");
                base64Data = readStreamToString(is);
                base64Data = base64Data.replace("${PAGE_TITLE}", mPageTitle);

                // The retry link prefers the WebView's current URL and falls back to the last URL
                // this client navigated to.
                if (view != null && view.getUrl() != null) {
                    base64Data = base64Data.replace("${RETRY_URL}", TextUtils.htmlEncode(view.getUrl()));
                } else {
                    base64Data = base64Data.replace("${RETRY_URL}", TextUtils.htmlEncode(mUrl));
                }
                // Set only after the asset loads, so relative resources in the asset page resolve
                // against the asset folder; the fallback page keeps a null base.
                baseUrl = "file:///android_asset/customwebview/";
            } catch (Exception e) {
                Log.e(LOG_TAG, "Cannot retrieve error page, exception: " + e.getMessage());
            }

            view.loadDataWithBaseURL(baseUrl, base64Data, mimeType, encoding, view.getUrl());
        }
    }
       
    private Response.Listener<String> SuccessListener(final String aUrl) {
        return new Response.Listener<String>() {
            // Each listener keeps its own URL copy, so a later navigation that changes the outer
            // mUrl does not change the base URL this response loads with.
            private String mUrl = aUrl;

            @Override
            public void onResponse(String response) {
                // An empty body is treated as a failed load and shows the error page.
                if (!TextUtils.isEmpty(response)) {
                    if (!mWebView.isDestroyed()) {
                        mWebView.loadDataWithBaseURL(mUrl, response,  "text/html",  "UTF-8", mUrl);
                    }
                    mShowingErrorPage = false;
                }
                else {
                    showErrorPage(mWebView);
                }
            }
        };
    }
  
    private Response.ErrorListener ErrorListener(final String aUrl) {
        return new Response.ErrorListener() {
            private String mUrl = aUrl;

            @Override
            public void onErrorResponse(VolleyError error) {
                // Integer division groups status codes by hundreds, so 401 or 407 gives 4 and goes
                // to the auth path, while 500 gives 5 and shows the error page.
                if (error.networkResponse != null && error.networkResponse.statusCode / 100 == 4) {
                    HttpRequestParams reqParams = mWebView.handleHTTPAuth(mUrl);
                    if (reqParams != null) {
                        // The retry uses AuthErrorListener rather than this listener, so a second
                        // 4xx shows the error page instead of asking for credentials again.
                        HttpRequestManager.getInstance(mContext).newRequest(reqParams, SuccessListener(mUrl), AuthErrorListener(), RedirectListener());
                    } else {
                        if (!mWebView.isDestroyed()) showErrorPage(mWebView);
                    }
                } else {
                    if (!mWebView.isDestroyed()) showErrorPage(mWebView);
                }
            }
        };
    }   
    
    private Response.ErrorListener AuthErrorListener() {
        return (error) -> {
            if (!mWebView.isDestroyed()) showErrorPage(mWebView);
        };
    }
    
    private RedirectHandler RedirectListener() {
        // Redirects reported by HttpRequestManager are passed to the host view, but only while it
        // is still alive.
        return (url) -> {
            if (!mWebView.isDestroyed())
            mWebView.onUrlRedirect(url);
        };
    }

}

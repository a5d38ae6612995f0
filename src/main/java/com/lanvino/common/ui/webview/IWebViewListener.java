package com.lanvino.common.ui.webview;

import com.lanvino.common.util.http.HttpRequestParams;

/**
 * Told what a {@link CpcWebView} loads, and asked how to go on at an authentication request, an
 * error or a link.
 */
public interface IWebViewListener {

    void onPageLoadProgress(int newProgress);

    void onPageStarted(String url);

    void onPageFinished(String url, String title);

    /** @return true when the listener shows the error itself */
    boolean onPageError();

    /** @return the request to send again with credentials, or null to show the error page */
    HttpRequestParams handleHTTPAuth(String url);

    /** @return true when the listener handles the link itself */
    boolean shouldOverrideUrlLoading(String url);

    void onRedirect(String url);
}

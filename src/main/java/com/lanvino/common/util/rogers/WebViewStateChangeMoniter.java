package com.lanvino.common.util.rogers;

/**
 * Watches the pages the carrier portal's web view loads for its E911 address page. That page
 * carries the hash of the address on file in its title, "E911:&lt;hash&gt;", so the app can tell
 * when the user changed the address on the portal.
 */
public class WebViewStateChangeMoniter {

    private static final String E911_TITLE_PREFIX = "E911";

    /** Whether the page loaded last is the E911 address page. */
    public boolean mIsE911Page;
    /** The address hash of that page; "" when it has none, "0" when no address is on file. */
    public String mPageHash = "";

    /** Reads the page that finished loading. */
    public void parseTitle(String aUrl, String aTitle) {
        mIsE911Page = aTitle != null && aTitle.trim().toUpperCase().startsWith(E911_TITLE_PREFIX);
        mPageHash = "";
        if (mIsE911Page) {
            int separator = aTitle.indexOf(':');
            if (separator >= 0) {
                mPageHash = aTitle.substring(separator + 1).trim();
            }
        }
    }
}

/*
 * Stand-in for the Goose article extractor (me.angrybyte.goose, not served by any registry): a
 * small working replacement with only the members the app calls, written from those calls.
 */
package me.angrybyte.goose;

/**
 * Settings of a ContentExtractor.
 */
public class Configuration {

    private final int mTimeoutMillis = 10000;
    private final String mUserAgent = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile";

    /**
     * @param localStoragePath a folder for downloads; this extractor downloads no pictures and
     *                         keeps nothing there
     */
    public Configuration(String localStoragePath) {
    }

    int getTimeoutMillis() {
        return mTimeoutMillis;
    }

    String getUserAgent() {
        return mUserAgent;
    }
}

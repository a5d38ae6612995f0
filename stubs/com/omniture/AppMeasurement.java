/*
 * Stand-in for the Omniture (Adobe) AppMeasurement library, which no registry serves. It sends
 * nothing: each page view (track) and link (trackLink) is only written to the log with the
 * variables set on the object.
 */
package com.omniture;

import android.content.Context;
import android.util.Log;

public class AppMeasurement {

    private static final String TAG = "AppMeasurement";

    public String account;
    public boolean debugTracking;
    public String trackingServer;
    public boolean ssl;
    public String linkTrackVars;
    public String linkTrackEvents;
    public String events;
    public String pageName;
    public String channel;
    public String eVar3;
    public String prop3;

    public AppMeasurement(Context context) {
    }

    /** A page view with the page variables. */
    public void track() {
        Log.d(TAG, "page view (not sent): account=" + account + " pageName=" + pageName + " channel=" + channel
                + " events=" + events + " eVar3=" + eVar3 + " prop3=" + prop3);
    }

    /** A link of the given type ("o": custom, "d": download, "e": exit) with the link variables. */
    public void trackLink(String url, String type, String name) {
        Log.d(TAG, "link (not sent): account=" + account + " type=" + type + " name=" + name + " url=" + url
                + " linkTrackVars=" + linkTrackVars + " linkTrackEvents=" + linkTrackEvents + " events=" + events);
    }
}

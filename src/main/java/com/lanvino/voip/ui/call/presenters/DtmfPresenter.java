/*
 * Logs each creation with a running count kept in a static field, so the count spans all instances
 * in the process.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.MainThread;

import com.lanvino.common.util.Log;

public class DtmfPresenter extends AbstractCallPresenter {
    private static int counter;
    private static final String TAG = DtmfPresenter.class.getSimpleName();

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "DTMF Presenter created " + ++counter + " times");
    }
}

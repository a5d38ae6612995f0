/*
 * Implements every observer callback as a debug log only, so subclasses can override just the
 * callbacks they need and inherit logging no-ops for the rest.
 */
package com.lanvino.common.controller.commlog;

import com.lanvino.common.util.Log;

public class CallLogObserverAdapter implements ICommLogCtrlObserver{
    
    private static final String TAG = CallLogObserverAdapter.class.getSimpleName();

    public CallLogObserverAdapter() {}

    @Override
    public void onLogListUpdated() {
        Log.d(TAG, "onLogListUpdated: Not implemented in this adapter");
    }

    @Override
    public void onMissedCallListUpdated(int missedCallCount) {
        Log.d(TAG, "onMissedCallListUpdated: Not implemented in this adapter");
    }

    @Override
    public void onCallLogCursorRefreshed() {
        Log.d(TAG, "onCallLogCursorRefreshed: Not implemented in this adapter");
    }
    
}

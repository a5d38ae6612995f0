/*
 * Callbacks for changes to the call log list, the missed-call count and the call log cursor.
 */
package com.lanvino.common.controller.commlog;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface ICommLogCtrlObserver extends IRealCtrlObserver{
    void onLogListUpdated();
    void onMissedCallListUpdated(int missedCallCount);
    void onCallLogCursorRefreshed();
}

/*
 * Actions for contact sync: start a sync for a given trigger, and query whether one is in progress
 * and when the last sync happened.
 */
package com.lanvino.common.controller.nabsync;

public interface INabSyncCtrlActions {
    String NAB_MANUAL_SYNC_DIALOG_SHOWN_KEY = "NabSync_ManualSyncDialogShown";

    void syncContacts(NabSyncController.NabSyncTrigger triggerType);

    boolean isSyncInProgress();

    long getLastSyncTime();
}

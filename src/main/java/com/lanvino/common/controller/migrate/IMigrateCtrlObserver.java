package com.lanvino.common.controller.migrate;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IMigrateCtrlObserver extends IRealCtrlObserver {

    /** An import from another install moved on. */
    void onImportStateChanged(MigrateImport.EMigrateImportState state);
}

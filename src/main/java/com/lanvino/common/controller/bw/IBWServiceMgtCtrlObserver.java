package com.lanvino.common.controller.bw;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IBWServiceMgtCtrlObserver extends IRealCtrlObserver {

    /** A service's cached settings changed. */
    void onDataChanged();

    /** reloadAllBroadWorksData() has finished. */
    void onReloadDataFinished();
}

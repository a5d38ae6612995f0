package com.lanvino.common.controller.ssm;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface ISsmControllerObserver extends IRealCtrlObserver {

    /** An announcement arrived, or the current one was read. */
    void onSsmUpdate(SsmUpdate update);
}

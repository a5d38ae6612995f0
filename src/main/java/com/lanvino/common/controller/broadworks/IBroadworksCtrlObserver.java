package com.lanvino.common.controller.broadworks;

import com.lanvino.common.controller.IRealCtrlObserver;

/** Observer of the BroadWorks controller; it reports nothing of its own yet. */
public interface IBroadworksCtrlObserver extends IRealCtrlObserver {
}

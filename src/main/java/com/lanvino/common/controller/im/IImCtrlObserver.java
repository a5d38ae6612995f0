package com.lanvino.common.controller.im;

import com.lanvino.common.controller.IRealCtrlObserver;

/**
 * Observer of ImController; IM data changes reach observers through IImData instead.
 */
public interface IImCtrlObserver extends IRealCtrlObserver {
}

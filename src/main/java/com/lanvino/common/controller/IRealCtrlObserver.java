package com.lanvino.common.controller;

/**
 * Marker of the observers a sub-controller (IRealCtrlBase) notifies.
 */
public interface IRealCtrlObserver {
}

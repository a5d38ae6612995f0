package com.lanvino.common.controller;

/**
 * Marker for the observers of a real controller (RCtrlBase).
 */
public interface IRealCtrlObserver {
}

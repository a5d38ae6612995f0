package com.lanvino.common.uiframework.activities;

/**
 * Lifecycle state of a framework activity, as its ScreenManager last saw it. The order matters:
 * AbstractScreen.EScreenState#canTransitionTo compares ordinals (e.g. pause is allowed up to PAUSED).
 */
public enum EActivityState {
    CREATED,
    RESTARTED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED,
    NONE
}

package com.lanvino.common.util.timer;

/**
 * Receives the timeouts of the timers a {@link TimerManager} created for it.
 */
public interface ITimerTask {

    void onTimeout();
}

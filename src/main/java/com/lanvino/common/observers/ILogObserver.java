package com.lanvino.common.observers;

/**
 * Told when the call log entry of a call changes (the call with this id and direction is not to be
 * logged).
 */
public interface ILogObserver {
	void OnLogChange(int aCallId, int dir);
}

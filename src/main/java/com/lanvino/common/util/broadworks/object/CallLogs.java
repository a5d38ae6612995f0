/*
 * Groups basic call log entries into three lists: placed, received and missed. The constructor
 * starts each list empty, so a fresh instance has nothing to iterate. The getters hand back the
 * live lists, so callers can add entries to them directly, and the setters swap in whole new
 * lists.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Broad Works Call Logs representation (BW object)
 * 
 */
public class CallLogs implements Serializable {

	private static final long serialVersionUID = 388930806831510832L;

	private List<CallLogsEntry> mPlaced;
	private List<CallLogsEntry> mReceived;
	private List<CallLogsEntry> mMissed;

	public CallLogs() {
		mPlaced = new ArrayList<CallLogsEntry>();
		mReceived = new ArrayList<CallLogsEntry>();
		mMissed = new ArrayList<CallLogsEntry>();
	}

	public List<CallLogsEntry> getPlaced() {
		return mPlaced;
	}

	public void setPlaced(List<CallLogsEntry> mPlaced) {
		this.mPlaced = mPlaced;
	}

	public List<CallLogsEntry> getReceived() {
		return mReceived;
	}

	public void setReceived(List<CallLogsEntry> mReceived) {
		this.mReceived = mReceived;
	}

	public List<CallLogsEntry> getMissed() {
		return mMissed;
	}

	public void setMissed(List<CallLogsEntry> mMissed) {
		this.mMissed = mMissed;
	}
}

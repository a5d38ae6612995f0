/*
 * Holds enhanced call log entries in three lists, placed, received and missed, along with a start
 * index and a record count. The start index starts at 1 and the count at 0. Nothing here ties the
 * count to the list sizes, so callers have to set it themselves. The lists start empty and are
 * returned live by the getters.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Broad Works Enhanced Call Logs representation (BW object)
 * 
 */
public class EnhancedCallLogs implements Serializable {

	private static final long serialVersionUID = 6324914365654855390L;

	/**
	 * Defaults to 1, not 0, and stays that way until setStartIndex changes it.
	 */
	private int mStartIndex = 1;
	private int mNumberOfRecords = 0;
	private List<EnhancedCallLogsEntry> mPlaced;
	private List<EnhancedCallLogsEntry> mReceived;
	private List<EnhancedCallLogsEntry> mMissed;

	public EnhancedCallLogs() {
		mPlaced = new ArrayList<EnhancedCallLogsEntry>();
		mReceived = new ArrayList<EnhancedCallLogsEntry>();
		mMissed = new ArrayList<EnhancedCallLogsEntry>();
	}

	public int getStartIndex() {
		return mStartIndex;
	}
	
	public int getNumberOfRecords() {
		return mNumberOfRecords;
	}
	
	public void setStartIndex(int startIndex) {
		this.mStartIndex = startIndex;
	}
	
	public void setNumberOfRecords(int numberOfRecords) {
		this.mNumberOfRecords = numberOfRecords;
	}
	
	public List<EnhancedCallLogsEntry> getPlaced() {
		return mPlaced;
	}

	public void setPlaced(List<EnhancedCallLogsEntry> mPlaced) {
		this.mPlaced = mPlaced;
	}

	public List<EnhancedCallLogsEntry> getReceived() {
		return mReceived;
	}

	public void setReceived(List<EnhancedCallLogsEntry> mReceived) {
		this.mReceived = mReceived;
	}

	public List<EnhancedCallLogsEntry> getMissed() {
		return mMissed;
	}

	public void setMissed(List<EnhancedCallLogsEntry> mMissed) {
		this.mMissed = mMissed;
	}
}

/*
 * Holds one basic call log entry as five strings, all null until set. The private copy constructor
 * feeds clone() and copies all five references. reset() clears all five fields back to null, so
 * one instance can be filled again for the next entry.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Broad Works Call logs entry BW object 
 * 
 */
public class CallLogsEntry implements Serializable {

	private static final long serialVersionUID = 9085839603020547300L;

	private String mCountryCode;
	private String mPhoneNumber;
	private String mName;
	private String mTime;
	private String mCallLogId;

	public CallLogsEntry() {}

	private CallLogsEntry(CallLogsEntry other) {
        mCountryCode = other.mCountryCode;
        mPhoneNumber = other.mPhoneNumber;
        mName        = other.mName;
        mTime        = other.mTime;
        mCallLogId   = other.mCallLogId;
    }

	public String getCountryCode() {
		return mCountryCode;
	}

	public void setCountryCode(String countryCode) {
		this.mCountryCode = countryCode;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.mPhoneNumber = phoneNumber;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getTime() {
		return mTime;
	}

	/**
	 * The time is kept as raw text. The conversion code parses it with the pattern
	 * yyyy-MM-dd'T'HH:mm:ss.SSSZ and falls back to 0 when parsing fails.
	 */
	public void setTime(String date) {
		this.mTime = date;
	}

	public String getCallLogId() {
		return mCallLogId;
	}

	/**
	 * The conversion code takes the text before the first ':' as the numeric id. For example,
	 * "12345:abc" becomes 12345.
	 */
	public void setCallLogId(String callLogId) {
		this.mCallLogId = callLogId;
	}

	@Override
	public String toString() {
		return "CallLogsEntry [countryCode=" + mCountryCode + ", phoneNumber="
                + mPhoneNumber + ", name=" + mName + ", time=" + mTime + ", callLogId="
				+ mCallLogId + "]";
	}

	@Override
	public CallLogsEntry clone() {
		return new CallLogsEntry(this);
	}

    public void reset() {
        mCountryCode = null;
        mPhoneNumber = null;
        mName = null;
        mTime = null;
        mCallLogId = null;
    }
}

/*
 * Holds one log record, stamped when it is built, and renders it as one logcat-style text line for
 * the log files. toString maps the level to a letter, then adds the date and time, the tag, the
 * process id and the message. When a throwable was given, its stack trace follows on the next
 * lines.
 */
package com.lanrilor.sdk.logger;

import android.util.Log;

import java.text.MessageFormat;
import java.util.Date;

/**
 * 
 * AWLogEntry class holds a single log record (level, tag, message,
 * throwable and time stamp) for the log collection.
 *  
 *
 */
public class AWLogEntry {
	
	private String mTag = "LanriLor";
	private long mTimeStamp = 0;
	private int mLevel = Log.DEBUG;
	private String mLogString = null;
	private Throwable mLogThrowable = null;

	public AWLogEntry(int logLevel, String tag, String msg) {
		// The time is taken here, so file output shows when the call happened, not when the
		// buffered entry was written.
		mTimeStamp = System.currentTimeMillis();
		mTag = tag;
		mLevel = logLevel;
		mLogString = msg;
		mLogThrowable = null;
	}

	public AWLogEntry(int logLevel, String tag, String msg, Throwable tr) {
		mTimeStamp = System.currentTimeMillis();
		mTag = tag;
		mLevel = logLevel;
		mLogString = msg;
		mLogThrowable = tr;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		String logLvl;

		switch (mLevel) {
		case Log.ASSERT:
			logLvl = "A";
			break;
		case Log.ERROR:
			logLvl = "E";
			break;
		case Log.WARN:
			logLvl = "W";
			break;
		case Log.INFO:
			logLvl = "I";
			break;
		case Log.VERBOSE:
			logLvl = "V";
			break;
		case Log.DEBUG:
		// Any level not listed above, such as a custom value, is printed as "D".
		default:
			logLvl = "D";
			break;
		}

		// MM-dd HH:mm:ss.sss  
		// D/TAG(PID): msg text, \n
		
		sb.append(MessageFormat.format("{0,date,MM-dd} {0,time,HH:mm:ss.sss}: ", new Date(mTimeStamp)));
		sb.append(logLvl).append("/");
		sb.append(mTag).append("(");
		sb.append(android.os.Process.myPid()).append("): ");
		sb.append(mLogString).append("\n");
		
		// A null throwable adds nothing, so plain entries stay one line long.
		if (mLogThrowable != null) {
			sb.append(Log.getStackTraceString(mLogThrowable)).append("\n");
		}
		
		return sb.toString();
	}
	
	/**
	 * AWLogCollection compares this against its timed level to choose which entries also go to the
	 * timed file.
	 */
	public int getLevel() {
		return mLevel;
	}
	
}

/*
 * Forwards messages at five priorities to android.util.Log and splits any message longer than 4000
 * characters into several records, breaking at newlines where it can. Every v, d, i, w and e
 * overload ends up in println, which does the chunking. println hands each chunk to
 * printlnInternal, which checks a shared static enabled flag before choosing the platform call
 * with or without the throwable. enable, disable and setEnabled change that flag under the class
 * lock, and disable also calls close on the package's Log class.
 */
package com.lanvino.common.util;

/**
 * Android logging facility.
 * Logging is omitted after AndroidLog.disable() is called.
 */
public class AndroidLog {
	private static final String LOG_TAG = "AndroidLog";
	/**
	 * Shared by all callers and starts true, so output flows until disable is called.
	 */
	private static boolean mEnabled = true;
	
	/**
	 * Largest number of characters passed to android.util.Log in one record.
	 */
	private static final int MAX_ANDROID_LOG_SIZE = 4000;
	
	public static void v(String tag, String msg)
	{
		v(tag, msg, null);
	}
	
	public static void v(String tag, String msg, Throwable tr)
	{
		println(android.util.Log.VERBOSE, tag, msg, tr);
	}
	
	public static void d(String tag, String msg)
	{
		d(tag, msg, null);
	}
	
	public static void d(String tag, String msg, Throwable tr)
	{
		println(android.util.Log.DEBUG, tag, msg, tr);
	}
	
	public static void i(String tag, String msg)
	{
		i(tag, msg, null);

	}
	
	public static void i(String tag, String msg, Throwable tr)
	{
		println(android.util.Log.INFO, tag, msg, tr);
	}
	
	public static void w(String tag, String msg)
	{
		w(tag, msg, null);
	}
	
	public static void w(String tag, String msg, Throwable tr)
	{
		println(android.util.Log.WARN, tag, msg, tr);		
	}
	
	public static void e(String tag, String msg)
	{
		e(tag, msg, null);

	}
	
	public static void e(String tag, String msg, Throwable tr)
	{
		println(android.util.Log.ERROR, tag, msg, tr);		
	}
	
	/**
	 * msg must not be null, because length() is called on it. The throwable is attached to every
	 * chunk, so a split message logs the stack trace once per chunk.
	 */
	static void println(int priority, String tag, String msg, Throwable tr)
	{
		//	Android log does not support more than 4000 chars long log records, so do split of that chunks represents new line
		//	There maybe right chunks with only single new line etc. as result of rather paranoid splitting algorithm. 
		{
			if(msg.length() > MAX_ANDROID_LOG_SIZE)
			{
				int posBegin = 0;
				int posEnd= 0;
				int pos = 0;
				int length = msg.length();
				posEnd = MAX_ANDROID_LOG_SIZE;
				while(posEnd < length)
				{
					// The chunk ends at the last newline at or before posEnd when that newline
					// lies after posBegin; otherwise it is cut at exactly the size limit. Example:
					// a 9000-character message with no newlines gives the chunks 0-4000 and
					// 4000-8000 here, then 8000-9000 from the call after the loop.
					pos = msg.lastIndexOf("\n", posEnd );
					if(pos > posBegin)
					{
						posEnd = pos;
					}
					printlnInternal(priority, tag, msg.substring(posBegin, posEnd), tr);
					posBegin = posEnd;
					if(pos > posBegin)
					{
						posBegin++;
					}
					posEnd = posBegin + MAX_ANDROID_LOG_SIZE;
				}
				printlnInternal(priority, tag, msg.substring(posBegin, length), tr);
			}
			else
			{
				printlnInternal(priority, tag, msg, tr);
			}
		}
	}

	private static void printlnInternal(int priority, String tag, String msg, Throwable tr) {
		// Checked once per chunk, and priorities other than the five handled below are dropped
		// without output.
		if (mEnabled)
		{
			if(tr == null)
			{
				switch(priority)
				{
				case android.util.Log.DEBUG:
					android.util.Log.d(tag,msg); break;
				case android.util.Log.ERROR:
					android.util.Log.e(tag,msg); break;
				case android.util.Log.INFO:
					android.util.Log.i(tag,msg); break;
				case android.util.Log.VERBOSE:
					android.util.Log.v(tag,msg); break;
				case android.util.Log.WARN:
					android.util.Log.w(tag,msg); break;
				default:
					break;
				}
			}
			else
			{
				switch(priority)
				{
				case android.util.Log.DEBUG:
					android.util.Log.d(tag,msg,tr); break;
				case android.util.Log.ERROR:
					android.util.Log.e(tag,msg,tr); break;
				case android.util.Log.INFO:
					android.util.Log.i(tag,msg,tr); break;
				case android.util.Log.VERBOSE:
					android.util.Log.v(tag,msg,tr); break;
				case android.util.Log.WARN:
					android.util.Log.w(tag,msg,tr); break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Enable logging in android
	 */
	public static synchronized void enable() {
		android.util.Log.d(LOG_TAG, "enable()");
		mEnabled = true;
	}
	
	/**
	 * Disable logging in android
	 */
	public static synchronized void disable() {
		android.util.Log.d(LOG_TAG, "disable()");
		mEnabled = false;
		com.lanvino.common.util.Log.close();
	}

	/**
	 * Enable or disable logging in android
	 * @param enabled New state of logging
	 */
	public static synchronized void setEnabled(boolean enabled) {
		// enable or disable is called only when the state actually changes, so a repeated
		// setEnabled(false) does not close Log again. The nested synchronized call is fine because
		// the class lock is reentrant.
		if (enabled && !mEnabled)
		{
			enable();
		}
		else if (!enabled && mEnabled)
		{
			disable();
		}
	}
	
	public static synchronized boolean isLoggingEnabled() {
		return mEnabled;
	}
}

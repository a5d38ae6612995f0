package com.lanrilor.sdk.logger;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

/**
 * 
 * AWLog class wraps the Android Log class to provide additional functionality as
 * a part of the SDK logging mechanism. This class allows turning on and off
 * of the logging mechanism. It also allows creation of a file to log all the output
 * to and send the details to the platform.
 *  
 *
 */
public class AWLog {

	/**
	 * Default tag used by every overload that takes no tag argument; setLoggerTag replaces it for
	 * all later calls.
	 */
	private static String mTag = "LanriLor";
	/**
	 * Threshold for shouldLog; only entries at or above this level reach the Android log.
	 */
	private static int mLevel = Log.DEBUG;
	private static final String DASHES = "-----";
	private static boolean sTimedLogging=false;
	
	/**
	 * Set by getInstance and cleared by getInstance(null) or closeLog; startLogging, closeLog and
	 * getApplicationLogs do nothing useful while it is null.
	 */
	private static AWLog sInstance = null;
	private static AWLogCollection sLogCollectionInstance=null;
	private static Context mCtx = null;
	
	private static final String LOG_SEPERATOR = "\n#################################################################\n";	
	public static OutputStreamWriter osWriter = null;
	
    /**
     * Protected constructor; use getInstance to obtain the instance.
     */
	protected AWLog(Context ctx) {
		// The application context is kept so that the static field outlives any activity passed
		// in.
		mCtx = ctx.getApplicationContext();
		// Creating the collection here is what makes sLogCollectionInstance non-null; every d, i,
		// v, e and w call buffers its entry in it from then on.
		sLogCollectionInstance = AWLogCollection.getInstance(ctx);
	}
	
	/**
	 * This static method will instantiate the AWLog class and return that instance.
	 * A null context clears the instance.
	 * 
	 * @return AWLog the instance of AWLog class.
	 */
	public static synchronized AWLog getInstance(Context ctx) {
		// A null context resets the singleton, so the next non-null call builds a fresh AWLog and
		// a new application context is stored.
		if(ctx == null)
			sInstance = null;
		else if(sInstance == null)
			sInstance = new AWLog(ctx);
		
		return sInstance;
	}
	
	/**
	 * @return true if log file instance is not null
	 */
	public static boolean hasInstance() {
		return (sInstance != null);
	}
	
	/**
	 * clears the log file instance
	 */
	private void clearInstance() {
		sInstance=null;
	}
	
	/***
	 * Use this method to get the tag internally set from logger.
	 */
	public static String getTag() {
		return mTag;
	}
	
	/***
	 * Use this method to set the tag internally in logger.
	 *
	 */
	public static void setLoggerTag(String tag) {
		mTag = tag;		
	}

	/***
	 * Use this method to set the log level internally in logger.
	 */
	public static void setLoggerLevel(int level) {
		mLevel = level;
	}

	/**
	 *  Returns true is SDKTimedLog feature is currently active.
	 *  Else return false
	 */
	public static boolean isTimedLogging() {
		return sTimedLogging;
	}
	
	/**
	 * Sets the SDKTimedLog feature
	 * @param sTimedLogging true to set SDKTimedLog, false to clear SDKTimedLog feature
	 */
	public static void setTimedLogging(boolean sTimedLogging) {
		AWLog.sTimedLogging = sTimedLogging;
	}

	/**
	 *  Send a DEBUG log string.
	 *  Uses the internally managed TAG value      
	 * @param inMsg the debug message you would like logged.
	 */
	public static void d(String inMsg) {
		d(mTag, inMsg, null);
	}

	/**
	 *  Send a DEBUG log string and throwable.
	 *  Uses the internally managed TAG value      
	 * @param inMsg the debug message you would like logged.
	 */	
	public static void d(String inMsg, Throwable tr) {
		d(mTag, inMsg, tr);
	}
	
	/**
	 *  Send a DEBUG log string and custom tag.
	 * @param tag the tag logged with the debug message
	 * @param inMsg the debug message you would like logged.
	 */
	public static void d(String tag, String inMsg) {
		d(tag, inMsg, null);
	}	
	
	/**
	 *  Send a DEBUG log string and throwable with custom tag.
	 * @param tag the tag logged with the debug message
	 * @param inMsg the debug message you would like logged.
	 */
	public static void d(String tag, String inMsg, Throwable tr) {

        // The same null-to "null" substitution, level check and collection add are repeated in i,
        // v, e and w; keep the five in step when changing one.
        String msg;
        
        if (inMsg == null) {
            msg = "null";
        } else {
            msg = inMsg;
		}
        // The level check gates only the Android log; the entry below is added to the collection
        // at every level.
        if (shouldLog(Log.DEBUG)) {
        	if (tr == null) {
        		Log.d(tag, msg);       		
        	} else {
        		Log.d(tag, msg, tr);
        	}
        }
        
        // Every call buffers an entry once getInstance has created the collection; before that
        // the entry goes to the Android log only.
        if (sLogCollectionInstance != null)
        	sLogCollectionInstance.addLog(new AWLogEntry(Log.DEBUG, tag, msg, tr));
	}

	/**
	 *  Uses the internally managed TAG value      
	 * Send a INFO log string.
	 * @param inMsg the info message you would like logged.
	 */
	public static void i(String inMsg) {
		i(mTag, inMsg, null);
	}
	
	/**
	 *  Uses the internally managed TAG value      
	 * Send a INFO log string.
	 * @param inMsg the info message you would like logged.
	 */
	public static void i(String inMsg, Throwable tr) {
		i(mTag, inMsg, tr);
	}

	/**
	 *  Uses the custom TAG value      
	 * Send a INFO log string.
	 * @param tag tag string
	 * @param inMsg the info message you would like logged.
	 */
	public static void i(String tag, String inMsg) {
		i(tag, inMsg, null);
	}
	
	/**
	 *  Uses the custom TAG value      
	 * Send a INFO log string and throwable.
	 * @param tag tag string
	 * @param inMsg the info message you would like logged.
	 */
	public static void i(String tag, String inMsg, Throwable tr) {		
		String msg;
        
        if (inMsg == null) {
            msg = "null";
        } else {
            msg = inMsg;
		}
        if (shouldLog(Log.INFO)) {
        	if (tr == null) {
        		Log.i(tag, msg);       		
        	} else {
        		Log.i(tag, msg, tr);
        	}
        }
        if (sLogCollectionInstance != null)
        	sLogCollectionInstance.addLog(new AWLogEntry(Log.INFO, tag, msg, tr));
	}

	/**
	 *  Uses the internally managed TAG value      
	 * Send a verbose log string.
	 * @param inMsg the verbose message you would like logged.
	 */
	public static void v(String inMsg) {
		v(mTag, inMsg, null);
	}
	
	/**
	 *  Uses the internally managed TAG value      
	 * Send a verbose log string and throwable.
	 * @param inMsg the verbose message you would like logged.
	 */
	public static void v(String inMsg, Throwable tr) {
		v(mTag, inMsg, tr);
	}

	
	/**
	 *  Uses the custom TAG value      
	 * Send a verbose log string.
	 * @param inMsg the verbose message you would like logged.
	 */
	public static void v(String tag, String inMsg) {
		v(tag, inMsg, null);
	}
	
	/**
	 *  Uses the custom TAG value      
	 * Send a verbose log string and throwable.
	 * @param inMsg the verbose message you would like logged.
	 */
	public static void v(String tag, String inMsg, Throwable tr) {
		
		String msg;
        
        if (inMsg == null) {
            msg = "null";
        } else {
            msg = inMsg;
		}
        
        if (shouldLog(Log.VERBOSE)) {
        	if (tr == null) {
        		Log.v(tag, msg);       		
        	} else {
        		Log.v(tag, msg, tr);
        	}
        }
        if (sLogCollectionInstance != null)
        	sLogCollectionInstance.addLog(new AWLogEntry(Log.VERBOSE, tag, msg, tr));
	}

	
	/**
	 *  Uses the internally managed TAG value      
	 * Send a error log string.
	 * @param inMsg the error message you would like logged.
	 */
	public static void e(String inMsg) {
		e(mTag, inMsg, null);
	}

	/**
	 *  Uses the internally managed TAG value      
	 * Send a error log string.
	 * @param inMsg the error message you would like logged.
	 */
	public static void e(String inMsg, Throwable tr) {
		e(mTag, inMsg, tr);
	}

	/**
	 *  Uses the custom TAG value      
	 * Send a error log string.
	 * @param inMsg the error message you would like logged.
	 */
	public static void e(String tag, String inMsg) {
		e(tag, inMsg, null);
	}
	
	/**
	 *  Uses the custom TAG value      
	 * Send a error log string and throwable.
	 * @param inMsg the error message you would like logged.
	 */
	public static void e(String tag, String inMsg, Throwable tr) {
		String msg;
        
        if (inMsg == null) {
            msg = "null";
        } else {
            msg = inMsg;
		}
        if (shouldLog(Log.ERROR)) {
        	if (tr == null) {
        		Log.e(tag, msg);       		
        	} else {
        		Log.e(tag, msg, tr);
        	}
        }
        if (sLogCollectionInstance != null)
        	sLogCollectionInstance.addLog(new AWLogEntry(Log.ERROR, tag, msg, tr));
	}	
	
	/**
	 *  Uses the internally managed TAG value      
	 * Send a warning log string.
	 * @param inMsg the warning message you would like logged.
	 */
	public static void w(String inMsg) {
		w(mTag, inMsg, null);
	}

	/**
	 *  Uses the internally managed TAG value      
	 * Send a warning log string and throwable.
	 * @param inMsg the warning message you would like logged.
	 */
	public static void w(String inMsg, Throwable tr) {
		w(mTag, inMsg, tr);
	}
	
	/**
	 *  Uses the custom TAG value      
	 * Send a warning log string.
	 * @param inMsg the warning message you would like logged.
	 */
	public static void w(String tag, String inMsg) {
		w(tag, inMsg, null);
	}
	
	/**
	 *  Uses the custom TAG value      
	 * Send a warning log string and throwable.
	 * @param inMsg the warning message you would like logged.
	 */
	public static void w(String tag, String inMsg, Throwable tr) {
		String msg;
        
        if (inMsg == null) {
            msg = "null";
        } else {
            msg = inMsg;
		}
        if (shouldLog(Log.WARN)) {
        	if (tr == null) {
        		Log.w(tag, msg);       		
        	} else {
        		Log.w(tag, msg, tr);
        	}
        }
        if (sLogCollectionInstance != null)
        	sLogCollectionInstance.addLog(new AWLogEntry(Log.WARN, tag, msg, tr));
	}
	
	/**
	 * Convenience method for logging when you are entering a method.
	 * This method uses the DEBUG Level. 
	 * @param classAndMethod string being sent
	 */
	public static void entry(String classAndMethod) {
		// With classAndMethod "Foo.bar" this logs "----- Foo.bar  entered." with two spaces, since
		// the suffix already starts with a space.
		d(String.format("%s %s %s", DASHES, classAndMethod, " entered."));
	}

	/**
	 * Convenience method for logging when you are exiting methods.
	 * This method uses the DEBUG Level. 
	 * @param classAndMethod string containing the method name that was exited
	 */
	public static void exit(String classAndMethod) {
		d(String.format("%s %s %s", DASHES, classAndMethod, " exited."));
	}

	/**
	 * Android levels rise from VERBOSE to ASSERT, so with mLevel at DEBUG, VERBOSE is dropped and
	 * DEBUG through ERROR pass.
	 */
	private static boolean shouldLog(int logLevel) {
		return logLevel >= mLevel;
	}
	
	/**
	 * This method writes a log seperator line to the content of the text file related
	 * to logging. It also logs a time stamp to the content of the text file to indicate
	 * when logging started.
	 */
	public void startLogging() {
		// This writer is a separate static field from AWLogCollection.osWriter, though both open
		// the same file.
		if(AWLog.hasInstance()) { 
			if(osWriter == null) {
				OutputStream os;
				try {
					// MODE_APPEND keeps earlier sessions; the separator below marks where this one
					// starts.
					os = mCtx.openFileOutput("awlog.txt", Context.MODE_APPEND);
					osWriter = new OutputStreamWriter(os);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Log.e("LanriLorSDK", "Error in creating the Log file!");
				}
			}
			// If opening failed above, osWriter is still null here and the write throws a
			// NullPointerException, which the IOException handler does not catch.
			try {
				Date d = new Date();
				osWriter.write(LOG_SEPERATOR);
				osWriter.write("Logging started on "+d+"\n");
				osWriter.flush();
				// The writer is closed and set to null, so a later call reopens the file.
				osWriter.close();										
				osWriter = null;
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("LanriLorSDK", "Error in writing to log file!");
			}
		} else {
			Log.e("LanriLorSDK", "Error in starting to write to log file! Instance is null.");
		}
	}
	
	/**
	 * This method flushes the pending log entries of the log collection
	 * to the log file. It also logs a time stamp to the content of the
	 * text file to indicate when logging finished. 
	 */
	public void closeLog() {		
		if(AWLog.hasInstance()) {					
			try {					
				// clearCache hands the entries to a background task, so they may reach the file
				// after the "finished" line below.
				sLogCollectionInstance.clearCache(); // Writing the pending logs to file
				
				Date d = new Date();				
				// The log file is reopened for appending when no writer is open.
				if(osWriter == null)
					osWriter = new OutputStreamWriter(mCtx.openFileOutput("awlog.txt", Context.MODE_APPEND));
				osWriter.write("Logging finished on "+d);
				osWriter.write(LOG_SEPERATOR);
				osWriter.flush();
				osWriter.close();					
				osWriter = null;
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("LanriLorSDK", "Error in writing to log file!");
			}
			// Only the AWLog singleton is cleared; the static collection, its writers and mCtx
			// stay as they are.
			clearInstance();
		} else {
			Log.e("LanriLorSDK", "Error in closing the log file! Instance is null.");
		}
	}
	
	/**
	 * This static method will return the entire content of application logger
	 * as a read-only descriptor of the log file.
	 * 
	 * @return ParcelFileDescriptor - Android ParcelFileDescriptor object, or null on failure.
	 */
	public static ParcelFileDescriptor getApplicationLogs() {
		File f;
		
		// The timed flag picks the file: the appended main log or the timed file, which is
		// truncated each time a timed writer is created.
		if(!isTimedLogging())
			f = new File(mCtx.getFilesDir()+File.separator+"awlog.txt");
		else
			f = new File(mCtx.getFilesDir()+File.separator+"awlog_timed.txt");		
		
		Log.i("LanriLorSDK", "Path to the Log file is : " + f.getAbsolutePath());
		
		ParcelFileDescriptor pfd = null;
		
		// Without an instance the path is still logged but null is returned.
		if(AWLog.hasInstance()) {
			try {
				// This writes the buffer synchronously on the caller's thread, so the descriptor
				// opened next includes entries logged up to now.
				sLogCollectionInstance.writeCachedLogsToFile();	// Writing the pending logs to file
				pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
			    Log.i("LanriLorSDK", "PFD is : "+ (pfd == null ? "NULL":"NOT NULL"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("LanriLorSDK", "Error in finding the Log file!");
			} catch (Exception e) {
				e.printStackTrace();			
				Log.e("LanriLorSDK", "Error in writing to the Log file!");
			}
		}
		
		return pfd;
	}
}

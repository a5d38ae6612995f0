package com.lanrilor.sdk.logger;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * 
 * AWLogCollection class helps in collecting the diffent logs 
 * generate by the SDK runtime application.This class internally
 * uses Vector < AWLogEntry > to collect all the Log Entries. Later
 * they are written as a chunk to the log file.
 *  
 *
 */
public class AWLogCollection {
	
	/**
	 * VAR NAME	: FILE_SIZE_IN_MB
	 * 
	 * Used for truncating the existing size of the log file. Currently set at 1 MB. 
	 */
	
	public static final long FILE_SIZE_IN_MB =	(1024*1024);  // One MB file size
	
	/**
	 * Buffer capacity; the entry that would make it 51 triggers a flush first.
	 */
	private static final int MAX_RECORDS = 50;
	
	private static AWLogCollection sInstance = null;
	private static Context mCtx = null;
	/**
	 * Written from both the caller's thread and the task thread without synchronization or
	 * volatile.
	 */
	private static boolean mFileWriteInProgress = false;
	
	// Vector to hold all the LogEntries
	private static Vector<AWLogEntry> logCollections = new Vector<AWLogEntry>(MAX_RECORDS);
	private static AWLogEntry[] tmpLogs = null;
	/**
	 * Only entries at this level or higher go to the timed file.
	 */
	private static int mTimedLogLevel = Log.DEBUG;
	
	/**
	 * Shared by writeCachedLogsToFile and FileWriteTask; both close them. osWriter is reset to null so
	 * a later createFileOutputStreams reopens it, while osTimedWriter stays non-null and is not reopened.
	 */
	public static OutputStreamWriter osWriter = null;
	public static OutputStreamWriter osTimedWriter= null;
	
    /* 
     * Protected constructor; use getInstance to obtain the instance.
     */
	protected AWLogCollection(Context ctx) {
		mCtx = ctx.getApplicationContext();		
	}
	
	/**
	 * This static method instantiate the AWLogCollection class and return that instance.
	 * 
	 * 
	 * @return AWLogCollection - The instance of AWLogCollection class.
	 */
	public static synchronized AWLogCollection getInstance(Context ctx) {
		if(sInstance == null)
			sInstance = new AWLogCollection(ctx);
		
		return sInstance;
	}
	
	/**
	 * This will return if the log file instance is not null
	 * 
	 * @return true - if log file instance is not null
	 * If any issue, will return false
	 */
	public static boolean hasInstance() {
		return (sInstance != null);
	}
	
	/**
	 * 'clear' will clear the log file instance
	 */
	private void clearInstance() {
		sInstance=null;
	}
	

	/***
	 * Use this method to set the timed log level internally in logger.
	 *
	 */
	public static void setLoggerLevel(int level) {
		mTimedLogLevel = level;
	}
	
	/**
	 * This will return if any there are any file write operation 
	 * in progress at that point of time
	 * 
	 * @return true - if File write is in progress.
	 */
	public boolean isFileWriteInProgress() {
		return mFileWriteInProgress; 
	}
	
	/**
	 * ADDLOG
	 * 
	 * This method adds the LogEntry object to the internal Vector object.
	 * When the Vector is full, the cached logs are first written to the log file.
	 * 
	 * @return boolean - True if the log is added to the Vector object. 
	 * 					 False if unsuccessful
	 */

	public boolean addLog(AWLogEntry log) {
		boolean bStatus = false;
				
		if(logCollections.size() < MAX_RECORDS) {
			bStatus = logCollections.add(log);
		} else {
			// A full buffer is handed off before adding, so the new entry starts the next batch.
			clearCache();
			bStatus = logCollections.add(log);
		}
			
		return bStatus;
	}
	
	
	/**
	 * CLEAR CACHE
	 * 
	 * This internally creates an array of the contents of the LogEntry vector and hands
	 * it to a FileWriteTask, which writes it to the log file in the background.
	 */
	public void clearCache() {
		if((AWLogCollection.hasInstance()) && 
		   (logCollections.size() != 0)	) {
			// The zero-length array only supplies the element type; toArray allocates one of the
			// right size.
			tmpLogs = new AWLogEntry[0];
			tmpLogs = logCollections.toArray(tmpLogs);
			// Clearing before the write starts lets new entries collect while the task runs.
			logCollections.clear();
			mFileWriteInProgress = true;
			// AsyncTask.execute must be called on the main thread on older Android versions.
			sInstance.new FileWriteTask().execute(tmpLogs);
		}
	}
	
	private static void createFileOutputStreams() {
		try {
			if(osWriter == null) {
				osWriter = new OutputStreamWriter(mCtx.openFileOutput("awlog.txt", Context.MODE_APPEND));
			}
			
			if (osTimedWriter == null) {
				// This also truncates the timed file and resets mTimedLogLevel to its current
				// value.
				AWLogCollection.createTimedWriter(mTimedLogLevel);
			}
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
			Log.e("LanriLorSDK", "Error in creating the Log file!");
		}
	}
	

	/**
	 * This internal method will truncate the contents of the file. If the file is greater than 
	 * 'fileSize' then this method will keep only its last 'fileSize' bytes.
	 * 
	 * @param fileSize - Maximum file size in bytes
	 */
	public static void truncateFile(long fileSize) {
		
			File f = new File(mCtx.getFilesDir()+File.separator+"awlog.txt");
	
			long filePtr;
	
			// A file of 1.5 MB with fileSize 1 MB gives filePtr 0.5 MB; the tail from there is
			// copied to the start.
			filePtr = Math.max(f.length() - fileSize, 0);
			
		if(filePtr > 0) {
			try {
				RandomAccessFile rFile = new RandomAccessFile(f, "rwd");
				// The buffer is 10 bytes larger than fileSize and all of it is written, but
				// setLength then cuts the file back to exactly fileSize.
				byte toRead[] = new byte[(int)(fileSize + 10)];
				rFile.seek(filePtr);
				// A single read may return fewer bytes than requested; the return value is not
				// checked.
				rFile.read(toRead, 0, (int)fileSize);
				rFile.seek(0);
				rFile.write(toRead);
				rFile.setLength(fileSize);
				rFile.close();
			} catch (FileNotFoundException e) { 
				e.printStackTrace();
				Log.e("LanriLorSDK", "Error in finding to log file!");
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("LanriLorSDK", "Error in writing to log file!");
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				Log.e("LanriLorSDK", "Error in reading the log file for truncating!");
			}
		}
	}
	
	/**
	 * This method will iterate through the vector and write all the pending logs to the
	 * log file. Additionally it calls the truncateFile method.
	 */
	public void writeCachedLogsToFile() {		
		// This runs the same write as FileWriteTask, but synchronously on the calling thread.
		if((AWLogCollection.hasInstance())  && (logCollections.size() != 0)) {
			AWLogEntry[] logs = new AWLogEntry[0];
			logs = logCollections.toArray(logs);
			
			logCollections.clear();
			mFileWriteInProgress = true;
			
			try {
				createFileOutputStreams();
				
				for(AWLogEntry log : logs) {
					osWriter.write(log.toString());
	    			osWriter.flush();
	    			
	    			// The timed file receives only entries at or above mTimedLogLevel, and only
	    			// while timed logging is on.
	    			if((AWLog.isTimedLogging()) && (mTimedLogLevel <= log.getLevel())) {
	    				osTimedWriter.write(log.toString());
		    			osTimedWriter.flush();
	    			}
				}
				osWriter.close();
				osWriter = null;
				// The timed writer is closed only when timed logging is on, so it stays open
				// otherwise.
				if(AWLog.isTimedLogging()) {
	    			osTimedWriter.close();
				}
				// truncate the contents of the file to max of 1 MB
				truncateFile(FILE_SIZE_IN_MB);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("LanriLorSDK", "writeCachedLogsToFile : Error in writing to log file!");
			}
			
			mFileWriteInProgress = false;
		}
	}
	
	public static void createTimedWriter(int logLvl) {
		try {
			
			AWLogCollection.setLoggerLevel(logLvl);
			// Erase the old TIMED_LOG file on startup
			osTimedWriter = new OutputStreamWriter(mCtx.openFileOutput("awlog_timed.txt", Context.MODE_PRIVATE));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("LanriLorSDK", "Error in creating the Log file!");
		}
	}
	
	
	/**
	 * 
	 * FILEWRITETASK
	 * 
	 * This inner Async task is responsible for writing the cached log records to the log file 
	 * on a separate thread. 
	 *  
	 */
	private class FileWriteTask extends AsyncTask<AWLogEntry, Void, String> {
		
	    /* (non-Javadoc)
	     * @see android.os.AsyncTask#doInBackground(Params[])
	     */
	    @Override
	    protected String doInBackground(AWLogEntry... logs) {
	    	String s = null;

	    	try {
	    		// Runs on the background thread; the entries come from the array captured in
	    		// clearCache.
	    		mFileWriteInProgress = true;
	    		createFileOutputStreams();
	    		
	    		for(AWLogEntry log : logs) {
	    			osWriter.write(log.toString());
	    			osWriter.flush();
	    			
	    			if((AWLog.isTimedLogging()) && (mTimedLogLevel <= log.getLevel())) {
	    				osTimedWriter.write(log.toString());
		    			osTimedWriter.flush();
	    			}
	    		}
	    		s="SUCCESS";
	    	} catch (IOException e) {
	    		e.printStackTrace();
				Log.e("LanriLorSDK", "Error in writing to log file!");
			}
	    	
	    	return s;
	    }
	    
	    /* (non-Javadoc)
	     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	     */
	    @Override
	    protected void onPostExecute(String resultStr) {
			// onPostExecute runs on the main thread, so closing and truncating happen there after
			// the background write.
			try {
				osWriter.flush();
				osWriter.close();
				osWriter = null;
				if(AWLog.isTimedLogging()) {
					osTimedWriter.flush();
	    			osTimedWriter.close();
				}
				// truncate the contents of the file
				AWLogCollection.truncateFile(AWLogCollection.FILE_SIZE_IN_MB);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("LanriLorSDK", "Error in writing to log file!");
			}
			
	    	mFileWriteInProgress = false;
	    	
	    	// A null result means doInBackground caught an IOException before finishing.
	    	if(resultStr == null)
		    	Log.e("LanriLorSDK", "Error in writing to log file!");
	    }
	}
}

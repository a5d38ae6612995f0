package com.lanrilor.sdk.logger;

import android.content.Context;
import android.util.Log;

import com.lanrilor.sdk.LanriLorSDKException;
import com.lanrilor.sdk.SDKManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * This class is the Timer Logger utility used for generating
 * timed logs.
 * 
 *
 */
public class TimedLogHandler {
	
	
	private static TimedLogHandler timedHandler;
	private static Context mCtx = null;
	private static boolean bIsRunning = false;
	private static long mTimeoutValue;
	private static Timer timer;
	private static TimerTask myTimerTask;
	private static final int SECOND_IN_MILLIS = 1000;
	
	private TimedLogHandler() { 
	}
	
	/**
	 * Method:	getTimedLogHandler
	 * 
	 * This method is used to initialize the TimedLogHandler class. This
	 * method should be the first method to be called before starting 
	 * any Log tracking.
	 * 
	 * 	
	 * @param ctx		-	Android Context Class
	 * @param  logPeriod	- 	Period in seconds for which the logs should be collected
	 * @param  logLevel	-	Log Level
	 * @return TimedLogHandler - Returns the static instance of the TimedLogHandler class 
	 */
	public static TimedLogHandler getTimedLogHandler(Context ctx, int logPeriod, int logLevel) {
		
		// The context is stored as given; MyTimerTask converts it to the application context when
		// it runs.
		mCtx = ctx;
		if(timedHandler == null)
			timedHandler = new TimedLogHandler();
		
		scheduleTimerTask(ctx, logPeriod, logLevel);
		
		return timedHandler;
	}
	
	
	public static void scheduleTimerTask(Context ctx, int logPeriod, int logLevel) {
		
		mCtx = ctx;
		// Seconds; the schedule call below multiplies by SECOND_IN_MILLIS, so 60 gives a delay of
		// 60000 ms.
		mTimeoutValue = logPeriod;
		
		// A running timer is cancelled so that only one pending upload remains.
		if((bIsRunning) && (timer != null)) {
			timer.cancel();
			if(!myTimerTask.cancel()) {				
				myTimerTask = timedHandler.new MyTimerTask();
				AWLogCollection.createTimedWriter(logLevel);
			}
		}
		// A cancelled Timer cannot be reused, so a new one is always made.
		timer = new Timer();
		
		myTimerTask = timedHandler.new MyTimerTask();
		
		// Rescheduling truncates the timed file, discarding what the previous period captured.
		AWLogCollection.createTimedWriter(logLevel);
		
		// This is a one-shot schedule; the upload runs once after the period and does not repeat.
		timer.schedule(myTimerTask, mTimeoutValue * SECOND_IN_MILLIS);			
		
		// bIsRunning is never cleared after the task fires, so the next call still cancels the
		// spent timer.
		bIsRunning = true;
	}
	

	/**
	 * MY TIMERTASK
	 * 
	 * This internal class is the actual implementation of the Timer Task. 
	 */
	private class MyTimerTask extends TimerTask {
		 
		@Override
		public void run() {
			
			Log.i("LanriLorSDK" , "LogPeriod timeout has expired. Uploading the captured logs now");
						
			try {
				// This runs on the Timer thread, not the main thread.
				SDKManager sdk  = SDKManager.init(mCtx.getApplicationContext());
				sdk.uploadApplicationLogs();
				
			} catch (LanriLorSDKException e) {
				e.printStackTrace();
			}
			
		}	

	}
}

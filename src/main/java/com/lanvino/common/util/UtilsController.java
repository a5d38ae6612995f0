/*
 * Sets up logging on the first call only, then logs every call. The first init initializes Utils
 * and Log, names the log file after the project, picks destinations and logs general device and
 * app info.
 */
package com.lanvino.common.util;

import android.content.Context;

public class UtilsController {

    public UtilsController() {
    }

    private static final String LOG_TAG = UtilsController.class.getSimpleName();
    /**
     * Cleared after the first setup so later init calls skip it; the class-level lock on init
     * keeps two threads from both running that setup.
     */
    private static boolean firstStart = true;
    
    public static synchronized void init(Context appContext) {
        boolean showGeneralInfo = false;
        if (firstStart) {            
            Utils.initialize();
            Log.initialize(appContext);            
            Log.setFileName(Utils.Build.getProjectName(appContext) + ".log");
            // The destination is set to ANDROIDLOG before LOGFILE is added, so builds where
            // isGoodDynamicsBuild returns true keep only ANDROIDLOG.
            Log.setDestination(Log.ANDROIDLOG);
            if(!Utils.Build.isGoodDynamicsBuild(appContext))
               Log.addDestination(Log.LOGFILE);
            
            firstStart = false;
            showGeneralInfo = true;
        }
        Log.d(LOG_TAG, "init() called, appContext = " + appContext + ", pid = " + android.os.Process.myPid());
        
        if(showGeneralInfo) {
            LogUtils.logGeneralInfo(appContext);
        }
    }

}

/*
 * Installs a process-wide uncaught exception handler. It records a crash flag in a small file,
 * logs the exception with general and memory info, then forwards the exception to the handler that
 * was in place before it. On a later start, checkIfCrashedAndResetStatus reads the flag and writes
 * "no" back, so each crash is reported once. The flag file lives in the files directory of the
 * running ControllersService, or else of the application context saved by register(), and
 * otherwise in external storage.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class CpcExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CpcExceptionHandler.class.getSimpleName();
    private static final int BUFFER_SIZE = 8;
    private static final String VALUE_YES = "yes";
    private static final String VALUE_NO = "no";
    private static final String FILE_NAME = "sendLogs";
    
    private static Context sAppContext;
    private WeakReference<Context> mContextRef;
    /**
     * The handler that was installed when this one was constructed; uncaught exceptions are
     * forwarded to it so its behaviour still runs.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;

    public CpcExceptionHandler(@NonNull Context context) {
        mContextRef = new WeakReference<Context>(context);
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Log.d(TAG, "Default exception handler: " + defaultUEH);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The flag is written before the logging calls, so it is saved even if a later step
        // throws.
        setCrashed(true);
        logException(mContextRef.get(), ex);
        try {
            // If defaultUEH is null or throws, the catch logs the failure instead of letting it
            // escape this handler.
            defaultUEH.uncaughtException(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "Default exception handler not invoked", e);
        }
    }
    
    public static void logException(@NonNull Context context, Throwable throwable) {
        Log.e(TAG, "########## Cpc unexpected exception ##########");
        Log.e(TAG, throwable.toString(), throwable);
        
        LogUtils.logGeneralInfo(context);
        LogUtils.logMemoryInfo(context);
    }

    public static void register(@NonNull Context context) {
        sAppContext = context.getApplicationContext();
        // The check stops a second register() from wrapping this handler around itself and
        // chaining it twice, while sAppContext is still refreshed on each call.
        if (!isRegistered()) {
            Thread.setDefaultUncaughtExceptionHandler(new CpcExceptionHandler(context));
            Log.d(TAG, "Registered new exception handler: " + Thread.getDefaultUncaughtExceptionHandler());
        }
    }
    
    public static boolean isRegistered() {
        return Thread.getDefaultUncaughtExceptionHandler() instanceof CpcExceptionHandler;
    }
    
    private static void setCrashed(boolean isCrashed) {
        Context context = ControllersService.get();
        // Without a running service the application context from register() is used, so reads
        // and writes resolve the same files directory whether or not the service is running.
        if (context == null) context = sAppContext;
        // Example: with a context the path is the app files directory plus "/sendLogs"; without
        // one it is the external storage root plus "/sendLogs".
        String filePath = (context==null ? Environment.getExternalStorageDirectory().getPath() : Utils.getFilesDirectory(context)) + 
                                "/" + FILE_NAME;
        try {
            // FileWriter truncates the file, so each write replaces the previous flag with just
            // "yes" or "no".
            BufferedWriter bos = new BufferedWriter(new FileWriter(filePath), BUFFER_SIZE);
            bos.write(isCrashed ? VALUE_YES : VALUE_NO);
            bos.flush();
            bos.close();
            if (isCrashed) {
                Log.d(TAG, "User will be asked to send logs on next application start");
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to write settings to file: " + FILE_NAME, e);
        }
    }
    
    public static boolean checkIfCrashed() {
        Context context = ControllersService.get();
        if (context == null) context = sAppContext;
        String filePath = (context==null ? Environment.getExternalStorageDirectory().getPath() : Utils.getFilesDirectory(context)) + 
                                "/" + FILE_NAME;
        boolean isCrashed = false;
        File f = new File(filePath);
        // A missing file means no crash was recorded.
        if (f.exists()) {
            try {
                BufferedReader bis =  new BufferedReader(new FileReader(filePath), BUFFER_SIZE);
                String valueStr = bis.readLine();
                if (valueStr != null) {
                    // Only an exact "yes" on the first line counts; "no", an empty file or any
                    // other text gives false.
                    isCrashed = valueStr.contentEquals(VALUE_YES);
                }
                bis.close();
            } catch (IOException e) {
                Log.w(TAG, "Unable to read settings file: " + FILE_NAME);
                // A read failure is treated as no crash.
                isCrashed = false;
            }
        }
        Log.d(TAG, "checkIfCrashed: " + isCrashed);
        return isCrashed;
    }

    public static boolean checkIfCrashedAndResetStatus() {
        Log.d(TAG, "Checking for crashes and resetting status");
        boolean isCrashed = checkIfCrashed();
        if (isCrashed) {
            // The file is written only when a crash was seen, so a clean start leaves it
            // untouched.
            setCrashed(false);
        }
        return isCrashed;
    }

}

/*
 * Manages call recording WAV files in a folder named after the app under external storage. Live
 * recordings use temporary names built from a call id, and renameTempFile turns these into final
 * names built from a call log id. The listing, delete, existence and copy helpers all resolve
 * names through getAbsolutePath, so they share one folder. Deleting everything goes either through
 * a confirmation dialog in deleteAll or silently through deleteAllRecordings, and upgradeFromBria
 * copies matching files from another app's folder into this one.
 */
package com.lanvino.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.mdm.Factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

public class RecordingUtils {
    
    private static final String LOG_TAG = "RecordingUtils";
    
    /**
     * Both prefixes start with "rec_", so the final-file filter in getRecordingFiles also matches
     * temporary names; deleteFiles skips those by checking FILE_PREFIX_TEMP first.
     */
    private static final String FILE_PREFIX_TEMP = "rec_temp_";
    private static final String FILE_PREFIX_FINAL = "rec_";
    private static final String FILE_EXT = ".wav";
    
    /**
     * Formats whole kilobytes with grouping. For example, 1,572,864 bytes divided by 1024 gives
     * 1536, which is shown as "1,536 KB".
     */
    private static final DecimalFormat sSizeFmt = new DecimalFormat( "###,###,### KB");
    /**
     * Upper bound on call ids for temporary files; deleteTempFiles removes the files for ids 0 to
     * 3.
     */
    private static final int MAX_CALLS = 4;
    
    private static void showNotification( Context cxt, String msg) {
        Toast t = Toast.makeText( cxt, msg, Toast.LENGTH_SHORT);
        t.setGravity( Gravity.CENTER, 0, 0);
        t.show();
    }
    
    private static long getTotalSizeBytes( File[] files) {
        long result = 0;
        
        for (File file : files) {
            result += file.length();
        }
        
        return result;
    }

    /**
     * Deletes every file except temporaries and counts each success or failure, with thrown
     * exceptions counted as failures. It returns a localized summary, and the failure line is
     * appended only when some deletion failed.
     */
    private static String deleteFiles( @NonNull Context cxt, File[] files) {
        Log.d( LOG_TAG, "deleteFiles()");
        
        int deletedCnt = 0;
        int failedCnt = 0;
        
        for (File file : files) {
            if (file.getName().startsWith(FILE_PREFIX_TEMP)) continue;
                
            boolean isOk = false;
            try {
                Log.d( LOG_TAG, "Deleting file: " + file.getPath());
                isOk = file.delete();
            } catch (Exception e) {
                Log.e( LOG_TAG, "Unable to delete file: " + file.getName());
                isOk = false;
            }
            
            if (isOk) {
                ++deletedCnt;
            } else {
                ++failedCnt;
            }
        }
        
        StringBuilder msg = new StringBuilder();
        msg.append( String.format( cxt.getString(R.string.msgDeletedRecordings), deletedCnt));
        
        if (failedCnt != 0) {
            msg.append("\n");
            msg.append(String.format( cxt.getString( R.string.msgFailedToDeleteRecordings), failedCnt));
        }
        
        return msg.toString();
    }
    
    /**
     * Copies the whole source through FileChannel.transferFrom and reports success only when the
     * number of bytes copied equals the source size. With throwException set, any exception is
     * rethrown wrapped in a RuntimeException; otherwise it yields false. preserveAttr copies only
     * the last-modified time.
     */
    private static boolean copyFile( String srcFilePath, String destFilePath, boolean preserveAttr, boolean throwException) {
        try {
            boolean isOk = false;
            
            File fin = new File( srcFilePath);
            File fout = new File( destFilePath);
            
            long fileTime = fin.lastModified();
            
            FileChannel fcin = new FileInputStream( fin).getChannel();
            FileChannel fcout = new FileOutputStream( fout).getChannel();
            
            long srcSizeBytes = fcin.size();
            long copiedBytes = fcout.transferFrom( fcin, 0, srcSizeBytes);
            
            isOk = (copiedBytes == srcSizeBytes);
            fcin.close();
            fcout.close();
            
            if (preserveAttr) {
                fout.setLastModified( fileTime);
            }
            
            if (!isOk && throwException) {
                Log.e( LOG_TAG, "Error copying file: " + srcFilePath + " to file: " + destFilePath);
            }
            
            return isOk;
            
        } catch (Exception e) {
            if (throwException) throw new RuntimeException( e);
            else return false;
        }
    }
    
    /**
     * Convenience overloads that return false on errors instead of throwing; the two-argument form
     * also does not restore the source timestamp.
     */
    private static boolean copyFile( String srcFilePath, String destFilePath, boolean preserveAttr) {
        return copyFile( srcFilePath, destFilePath, preserveAttr, false);
    }
    
    private static boolean copyFile( String srcFilePath, String destFilePath) {
        return copyFile( srcFilePath, destFilePath, false, false);
    }

    /**
     * Returns null when the path is not a directory or listing throws. Otherwise it returns an
     * array, possibly empty, of names starting with "rec_" and ending in ".wav", so callers must
     * handle both null and empty results.
     */
    public static File[] getRecordingFiles( String recordingFolder) 
    {
        FilenameFilter wavFilter = new FilenameFilter() {
            public boolean accept( File dir, String filename) {
                return filename.startsWith(FILE_PREFIX_FINAL) && filename.endsWith(FILE_EXT);
            }
        };
        
        File[] files = null;
        File directory = Factories.getIOFactory().newFile( recordingFolder);
        if (!directory.isDirectory()) return files;

        try {
            files = directory.listFiles( wavFilter);
        } catch (Exception e) {
        }
        
        return files;
    }
    
    public static File[] getRecordingFiles( @NonNull Context cxt) 
    {
        return getRecordingFiles( getRecordingFolder( cxt));
    }
    
    public static void showErrorOfStartingRecord( Context cxt){
        showNotification( cxt, cxt.getString( R.string.tCannotStartRecording));
    }

    /**
     * Root for all recording folders. The fallback keeps later path joins from yielding a
     * root-level folder when the platform returns an empty path.
     */
    public static String getExternalStoragePath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        if( TextUtils.isEmpty(path)) path = "/sdcard";
        return path;
    }
    
    /**
     * Storage counts as available only if the external storage root is writable; the delete and
     * upgrade routines return early otherwise.
     */
    public static boolean isStorageAvailable() {
        boolean isOk = false;
        
        String extPath = getExternalStoragePath();
        File file = Factories.getIOFactory().newFile( extPath);
        isOk = file.canWrite();
        
        return isOk;
    }
    
    public static String getAppFolderName( @NonNull Context cxt) {
        return Utils.Build.getApplicationName( cxt);
    }
    
    /**
     * For example, an app folder name "App" gives the storage root followed by "/App". The Context
     * overload uses the application name as the folder name.
     */
    public static String getRecordingFolder(String appFolderName) {
        return getExternalStoragePath() + File.separatorChar + appFolderName;
    }
    
    public static String getRecordingFolder( @NonNull Context cxt) {
        return getRecordingFolder( getAppFolderName(cxt));
    }
    
    public static String getAbsolutePath( @NonNull Context cxt, String fileName) {
        return getRecordingFolder( cxt) + File.separatorChar + fileName;
    }

    /**
     * mkdir creates only the last path level, so this depends on the storage root existing. The
     * .nomedia marker, which asks the Android media scanner to skip the folder, is attempted
     * whether or not the folder step succeeded, and failing to create it does not change the
     * result.
     */
    public static boolean createBriaFolder( @NonNull Context cxt) {
        boolean isOk = false;
        
        File folder = Factories.getIOFactory().newFile( getRecordingFolder( cxt));
        try {
            isOk = folder.isDirectory();
            if (!isOk) {
                Log.d( LOG_TAG, "Creating folder: " + folder.getPath());
                isOk = folder.mkdir();
            }
        } catch (Exception e) {
        }
        // Mark the folder with a .nomedia file
        File file = Factories.getIOFactory().newFile( getRecordingFolder( cxt) + File.separator + ".nomedia");
        try
        {
            if(!file.exists())
            {
                file.createNewFile();
            }
        }
        catch( IOException e)
        {
            e.printStackTrace();
        }

        if (!isOk) {
            Log.e( LOG_TAG, "Unable to create folder: " + folder.getPath());
        }
        
        return isOk;
    }

    /**
     * Returns true when the folder is already absent. File.delete removes only empty directories,
     * so the folder survives while temporary files or undeletable recordings remain in it.
     */
    public static boolean removeRecordingFolder( @NonNull Context cxt) {
        boolean isOk = false;
        
        File folder = Factories.getIOFactory().newFile( getRecordingFolder( cxt));
        try {
            isOk = !folder.isDirectory();
            if (!isOk) {
                Log.d( LOG_TAG, "Removing folder: " + folder.getPath());
                isOk = folder.delete();
            }
        } catch (Exception e) {
        }
        
        if (!isOk) {
            Log.e( LOG_TAG, "Unable to remove folder: " + folder.getPath());
        }
        
        return isOk;
    }

    /**
     * Returns true once the confirmation dialog is shown, not after anything is deleted. With no
     * recordings it only shows a toast and returns false. The count and size include temporary
     * files, because the listing filter matches them.
     */
    public static boolean deleteAll( Context cxt) {
        boolean isOk = false;

        Log.d( LOG_TAG, "deleteAll()");

        File[] files = getRecordingFiles( cxt);
        int fileCnt = (files != null) ? files.length : 0;

        if (fileCnt == 0) {
            showNotification( cxt, cxt.getString(R.string.msgNoRecordingsAvailable));
        } else {
            String totalSizeKB = sSizeFmt.format( getTotalSizeBytes(files) / 1024);
            String summary = String.format( cxt.getString(R.string.msgTotalRecordings), fileCnt, totalSizeKB);

            String areYouSureToDeleteAll = cxt.getString(R.string.msgAreYouSureToDeleteAll);
            String title = cxt.getString(R.string.tDeleteRecordings);

            AlertDialog.Builder adb = new AlertDialog.Builder( cxt);
            adb.setTitle(title)
                .setMessage( summary + "\n\n" + areYouSureToDeleteAll)
                .setCancelable( true)
                .setPositiveButton( cxt.getString(R.string.tYes), (dialog, whichButton) -> {
                         // The folder is listed again at confirm time because files may have
                         // changed while the dialog was open. Folder removal is attempted even
                         // when nothing was found.
                         File[] files1 = getRecordingFiles( cxt);
                         int fileCnt1 = (files1 != null) ? files1.length : 0;
                         if (fileCnt1 != 0) {
                             showNotification( cxt, deleteFiles( cxt, files1));
                         }
                         removeRecordingFolder( cxt); 
                     });
            
            adb.create().show();
            
            isOk = true;
        }

        return isOk;
    }

    /**
     * Builds the temporary name for a live call id; for example, call id 2 gives "rec_temp_2.wav".
     * getFileNameFromCallLogId gives the final form; for example, 57 gives "rec_57.wav".
     */
    public static String getTempFileName( int callId) {
        return FILE_PREFIX_TEMP + callId + FILE_EXT;
    }
    
    public static String getTempFileAbsolutePath( @NonNull Context cxt, int callId) {
        return getAbsolutePath( cxt, getTempFileName( callId));
    }
    
    public static String getFileNameFromCallLogId( int callLogId) {
        return FILE_PREFIX_FINAL + callLogId + FILE_EXT;
    }
    
    /**
     * Moves the temporary file for callId to newFileName in the same folder. It returns false for
     * an empty name, a missing temporary file, a failed rename or an exception, and logs every
     * case except the missing file.
     */
    public static boolean renameTempFile( @NonNull Context cxt, int callId, String newFileName) {
        boolean isOk = true;
        
        if (TextUtils.isEmpty(newFileName)) {
            Log.e( LOG_TAG, "newFileName is empty");
            isOk = false;
            
        } else {
            try {
                File file = Factories.getIOFactory().newFile( getTempFileAbsolutePath( cxt, callId));
                File newFile = Factories.getIOFactory().newFile( getAbsolutePath( cxt, newFileName));
    
                if (!file.isFile()) {
                    isOk = false;
                    
                } else if (!file.renameTo( newFile)) {
                    isOk = false;
                    Log.e( LOG_TAG, "Unable to rename recording file: " + file.getName());
                }
            } catch (Exception e) {
                isOk = false;
                Log.e( LOG_TAG, "Unable to rename recording file", e);
            }
        }
        
        return isOk;
    }

    @Nullable
    public static File getFile( @NonNull Context cxt, String fileName) {
        File file = null;
        
        if (!TextUtils.isEmpty(fileName)) {
        
            String filePath = getAbsolutePath( cxt, fileName);
            file = Factories.getIOFactory().newFile( filePath);
            
            boolean isOk = false;
            try {
                isOk = file.isFile();
            } catch (Exception e) {
            }
            if (!isOk) file = null;
        }
        
        return file;
    }

    public static boolean fileExists( @NonNull Context cxt, String fileName) {
        boolean isOk = false;

        if (TextUtils.isEmpty(fileName)) {
            isOk = false;

        } else {
            String filePath = getAbsolutePath( cxt, fileName);
            File file = Factories.getIOFactory().newFile( filePath);

            try {
                isOk = file.isFile();
            } catch (Exception e) {
            }
        }

        return isOk;
    }
    
    /**
     * Only regular files are deleted; an empty name, a missing file or a directory yields false.
     */
    public static boolean deleteFile( @NonNull Context cxt, String fileName) {
        boolean isOk = false;

        if (TextUtils.isEmpty(fileName)) {
            isOk = false;

        } else {
            String filePath = getAbsolutePath( cxt, fileName);
            File file = Factories.getIOFactory().newFile( filePath);

            try {
                if (file.isFile()) {
                    isOk = file.delete();
                }
            } catch (Exception e) {
            }
        }

        return isOk;
    }
    
    /**
     * Deletion is silent here, because the summary from deleteFiles is discarded. The folder is
     * removed only when at least one listed file was found and removeFolder is set.
     */
    public static void deleteAllRecordings( @NonNull Context cxt, boolean removeFolder) {
        Log.d( LOG_TAG, "deleteAllRecordings()");
        
        if (!isStorageAvailable()) return;

        File[] files = getRecordingFiles( cxt);
        int fileCnt = (files != null) ? files.length : 0;
        
        if (fileCnt != 0) {
            Log.d( LOG_TAG, "Deleting " + fileCnt + " recording files");
            deleteFiles( cxt, files);
            if (removeFolder) removeRecordingFolder( cxt);
        }
    }

    public static void deleteAllRecordings( @NonNull Context cxt) {
        deleteAllRecordings( cxt, true /*removeFolder*/);
    }

    /**
     * Deletes temporaries by their known names rather than by listing the folder, so ids at or
     * above MAX_CALLS are not covered.
     */
    public static void deleteTempFiles( @NonNull Context cxt) {
        Log.d( LOG_TAG, "deleteTempFiles()");
        
        if (!isStorageAvailable()) return;
        
        for (int callId = 0; callId < MAX_CALLS; callId++) {
            RecordingUtils.deleteFile( cxt, RecordingUtils.getTempFileName( callId));    
        }
    }
    
    public static int getMaxCalls() {
        return MAX_CALLS;
    }
    
    /**
     * Copies, without removing the source, every file the listing filter matches in the named
     * app's recording folder into this app's folder, overwriting files of the same name. Returns
     * false if storage is not writable or the source folder is absent. Otherwise it returns true
     * only if every copy transferred the full size, and an empty source folder counts as success.
     * The result of creating the destination folder is not checked, so a missing folder shows up
     * as failed copies.
     */
    public static boolean upgradeFromBria( @NonNull Context cxt, String fromApplicationName) {
        Log.d( LOG_TAG, "upgradeFromBria()");
        
        if (!isStorageAvailable()) return false;
        
        boolean isOk = true;
        
        File[] files = getRecordingFiles( getRecordingFolder( fromApplicationName));
        
        if (files == null) return false;
        
        createBriaFolder( cxt);
        
        for (File file : files) {
            String fileName = file.getName();
            String srcFilePath = file.getAbsolutePath();
            String destFilePath = getAbsolutePath( cxt, fileName);
            
            Log.d( LOG_TAG, "Copying file: " + srcFilePath + " to file: " + destFilePath);
            
            isOk &= copyFile( srcFilePath, destFilePath);
        }
        
        return isOk;
    }

    public static int testMethod2(int a)
    {
        return a+1;
    }
}

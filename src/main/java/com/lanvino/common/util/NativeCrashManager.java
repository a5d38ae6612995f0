/*
 * Finds native crash dump files (.dmp) in the HockeyApp files directory, writes a companion text
 * log for each, and uploads dump, log and a shared system log file to HockeyApp's crash upload
 * endpoint. handleDumpFiles drives the flow: it lists the dumps, logs general info and saves a
 * system log, writes each .faketrace log on the calling thread, then starts one background thread
 * that uploads the dumps in turn. A successful upload deletes that dump and its log; dumps older
 * than a day are deleted without upload. The shared mUploadThread field is what isUploadingCrashes
 * checks, so a second run or a bulk delete is refused while an upload is alive.
 */
package com.lanvino.common.util;

import android.content.Context;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import net.hockeyapp.android.Constants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class NativeCrashManager {
    private static final String LOG_TAG = "NativeCrashManager";

    /**
     * Dump file extension.
     */
    private static final String CRASH_DUMP_EXT = ".dmp";

    /**
     * FakeStackTrace file extension.
     */
    private static final String CRASH_LOG_EXT = ".faketrace";

    private static final int MAX_LOG_LINES = 5000;

    /**
     * Set by handleDumpFiles and read by isUploadingCrashes, both synchronized on the class.
     */
    private static Thread mUploadThread = null;

    /**
     * Swaps the dump extension for the log extension, e.g. "abc.dmp" becomes "abc.faketrace". A
     * dump and its log are paired by this name alone.
     */
    public static String getCrashLogFilename(String dumpFilename)
    {
        return dumpFilename.replace(CRASH_DUMP_EXT, CRASH_LOG_EXT);
    }

    /**
     * Builds the text stored in a crash log: key/value lines for package, product, versions, build
     * stamps, device, crash time and report time, then a blank line and a MinidumpContainer line.
     * crashDate is an epoch-millisecond time, here the dump file's modification time.
     */
    public static String getCrashLogStr(Context aContext, long crashDate)
    {
        Date currentDate = new Date();
        Date crashDate2 = new Date(crashDate);
        String briaProductInfo = "";

        StringBuilder logStr = new StringBuilder(512);
        briaProductInfo = Utils.Build.getBrandName(aContext) + " | " +
                                        Utils.Build.getVendorName(aContext) + " | " +
                                        Utils.Build.getApplicationName(aContext) + " | " +
                                        Utils.Build.getBuildType(aContext);

        logStr.append("Package: " + Constants.APP_PACKAGE);
        logStr.append("\n");
        logStr.append("Product: " + briaProductInfo);
        logStr.append("\n");
        logStr.append("Version Code: " + Constants.APP_VERSION);
        logStr.append("\n");
        logStr.append("Version Name: " + Constants.APP_VERSION_NAME);
        logStr.append("\n");
        logStr.append("Revision: " + Utils.Build.getRevision(aContext));
        logStr.append("\n");
        // Adding the SDK build stamp
        logStr.append("SDK Build: " + Utils.Build.getSdkBuildStamp(aContext));
        logStr.append("\n");
        // Adding the application/build job name
        logStr.append("Build Job: " + Utils.Build.getBuildJobName(aContext));
        logStr.append("\n");
        // Adding the application/build date
        logStr.append("Build Date: " + Utils.Build.getBuildDate(aContext));
        logStr.append("\n");
        logStr.append("Android: " + Constants.ANDROID_VERSION);
        logStr.append("\n");
        logStr.append("Build: " + Constants.ANDROID_BUILD);
        logStr.append("\n");
        logStr.append("Manufacturer: " + Constants.PHONE_MANUFACTURER);
        logStr.append("\n");
        logStr.append("Model: " + Constants.PHONE_MODEL);
        logStr.append("\n");
        logStr.append("Date: " + crashDate2);
        logStr.append("\n");
        logStr.append("Reported: " + currentDate);
        logStr.append("\n");
        logStr.append("\n");
        logStr.append("MinidumpContainer");
        return logStr.toString();
    }

    /**
     * Returns the log file name for a dump, writing the log first if needed. Returns null when the
     * dump is missing, too old, or the log cannot be written. An existing non-empty log is reused,
     * so calling this twice for one dump writes it only once.
     */
    public static String createCrashLogFile(Context aContext, String dumpFilename)
    {
        final File dumpFile = new File(Constants.FILES_PATH, dumpFilename);
        if (!dumpFile.exists()) {
            // No crash to report (no dump file exists): return
            return null;
        }
        long crashDate = dumpFile.lastModified();
        // A modification time of 0 means it could not be read; the age check is then skipped and
        // the dump is kept.
        if (crashDate != 0) {
            long currentDate = (new Date()).getTime();
            // Drop dumps older than one day: return
            final long maxOffset = 24 * 60 * 60 * 1000;
            // maxOffset is one day in milliseconds: 24 * 60 * 60 * 1000 = 86400000. A dump
            // modified 25 hours ago exceeds it and is deleted together with any log.
            if (currentDate - crashDate > maxOffset) {
                deleteDumpFile(dumpFilename);
                return null;
            }
        }

        String crashLogFilename = getCrashLogFilename(dumpFilename);
        File logFile = new File(Constants.FILES_PATH, crashLogFilename);
        // Create the log file if it is missing or empty
        if (!logFile.exists() || logFile.length() <= 0)
        {
            Log.d(LOG_TAG, "Creating crash log file: " + crashLogFilename);
            String logFilename = Constants.FILES_PATH + File.separatorChar + crashLogFilename;
            try
            {
                BufferedWriter write = new BufferedWriter(new FileWriter(logFilename), 512);
                write.write(getCrashLogStr(aContext, crashDate));
                write.flush();
                write.close();
            } catch (Exception e)
            {
                Log.e(LOG_TAG, "Unable to create crash log file: " + logFilename, e);
                // On a write failure null is returned, so the upload loop skips this dump and the
                // dump stays on disk for a later run.
                return null;
            }
        }
        return crashLogFilename;
    }

    /**
     * Posts the dump, its log and, when dscFilename is non-null, the system log as one multipart
     * request. Only on 200, 201 or 202 does it delete the dump and its log and return true. Any
     * other code or an exception is logged and returns false, leaving the files for a later
     * attempt. The connection comes from Factories.getHttpClientFactory() and is disconnected in
     * the finally block.
     */
    public static boolean uploadCrashInformation(String hockeyID, String dumpFilename, String logFilename, String dscFilename)
    {
        Log.d(LOG_TAG, "Submitting crash dump: " + dumpFilename);
        final String url = "https://rink.hockeyapp.net/api/2/apps/" + hockeyID + "/crashes/upload";
        CpcHttpConnection connection = null;
        try {
            MultipartEntity entity = new MultipartEntity();
            File fileBin = new File(Constants.FILES_PATH, dumpFilename);
            entity.addPart("attachment0", new FileBody(fileBin));

            File fileLog = new File(Constants.FILES_PATH, logFilename);
            entity.addPart("log", new FileBody(fileLog));

            if (dscFilename != null) {
                File fileDsc = new File(Constants.FILES_PATH, dscFilename);
                entity.addPart("description", new FileBody(fileDsc));
            }

            connection = Factories.getHttpClientFactory().newHttpConnection(new URL(url));
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");

            // The multipart content type carries the boundary, so it must be taken from the same
            // entity that writes the body.
            connection.addRequestProperty(entity.getContentType().getName(), entity.getContentType().getValue());
            connection.setDoOutput(true);
            connection.setDoInput(true);

            // The whole body is written and its stream closed before the response code is read.
            OutputStream outputStream = connection.getOutputStream();
            entity.writeTo(outputStream);
            outputStream.close();

            connection.connect();
            int responseCode = connection.getResponseCode();
            if ((responseCode == HttpURLConnection.HTTP_OK) ||
                    (responseCode == HttpURLConnection.HTTP_CREATED) ||
                    (responseCode == HttpURLConnection.HTTP_ACCEPTED))
            {
                Log.d(LOG_TAG, "Transmission succeeded");
                // Only the dump and its .faketrace log are removed; the shared system log file is
                // left in place for the other dumps of the same run.
                deleteDumpFile(dumpFilename);
                return true;
            } else
            {
                final StringBuilder message = new StringBuilder();
                message.append("Unable to submit crash dump:");
                message.append("\nDump file name: ");
                message.append(dumpFilename);
                message.append("\nServer response code: ");
                message.append(responseCode);
                message.append("(");
                message.append(connection.getResponseMessage());
                message.append(")");
                message.append("\nServer response body: ");
                message.append(HttpBasicUtility.readFromInputStream(connection.getInputStream()));
                Log.e(LOG_TAG, message.toString());
            }
        } catch (Exception e)
        {
            Log.e(LOG_TAG, "Unable to submit crash dump: " + dumpFilename, e);
        } finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        return false;
    }

    /**
     * Returns the names of *.dmp files in FILES_PATH, or an empty array when the path is null or
     * the directory cannot be created. mkdir() returns false for a directory that already exists,
     * so the exists() check tells that case apart from a real failure.
     */
    private static String[] searchForDumpFiles()
    {
        String[] filenames = new String[0];
        if (Constants.FILES_PATH != null)
        {
            Log.d(LOG_TAG, "Looking for crash dumps in: " + Constants.FILES_PATH);
            File dir = new File(Constants.FILES_PATH + File.separatorChar);
            boolean dirCreated = dir.mkdir();
            //if the dir did not exist and could not be created, then return with no files found
            if (!dirCreated && !dir.exists())
            {
                return filenames;
            }
            FilenameFilter filter = new FilenameFilter()
            {
                public boolean accept(File dir, String name)
                {
                    return name.endsWith(CRASH_DUMP_EXT);
                }
            };
            filenames = dir.list(filter);
        } else
        {
            Log.w(LOG_TAG, "Can't search for crash dumps as file path is null.");
        }
        return filenames;
    }

    /**
     * Returns at once while an earlier upload thread is alive. Logs are written on the caller's
     * thread before the worker starts, so the worker's own createCrashLogFile call reuses each
     * file and only uploads. With no dumps found, the system log file is deleted instead.
     */
    public static synchronized void handleDumpFiles(final Context context, final String hockeyID)
    {
        if (isUploadingCrashes())
        {
            return;
        }

        final String dscFilename = Log.getSystemFileName();
        final String[] filenames = searchForDumpFiles();
        if (filenames.length > 0)
        {
            Log.d(LOG_TAG, "Found " + filenames.length + " crash dump(s)");

            // General info is logged and up to MAX_LOG_LINES lines of system log are saved once
            // per run, before any upload starts.
            LogUtils.logGeneralInfo(context);
            Log.saveSystemLog(context, MAX_LOG_LINES);

            // create FakeStackTrace log files
            for (String dumpFilename : filenames)
            {
                createCrashLogFile(context, dumpFilename);
            }

            mUploadThread = new Thread("UploadCrashes")
            {
                @Override
                public void run()
                {
                    // The worker uses the captured filenames and dscFilename, uploads the dumps
                    // one after another and carries on past failures.
                    for (String dumpFilename : filenames)
                    {
                        String crashLogFilename = createCrashLogFile(context, dumpFilename);
                        if (crashLogFilename != null)
                        {
                            uploadCrashInformation(hockeyID, dumpFilename, crashLogFilename, dscFilename);
                        }
                    }
                }
            };
            mUploadThread.start();
        } else
        {
            //No crash found, delete the files
            deleteSystemLogFile(dscFilename);
        }
    }

    /**
     * Synchronized like handleDumpFiles, so this check and the thread start in that method cannot
     * interleave.
     */
    public synchronized static boolean isUploadingCrashes()
    {
        return (mUploadThread != null) && mUploadThread.isAlive();
    }

    /**
     * Deletes the dump and the log paired with it by name. Each file is skipped if absent, and a
     * failure to delete is only logged.
     */
    public static void deleteDumpFile(String dumpFilename)
    {
        // Delete dump file
        File dumpFile = new File(Constants.FILES_PATH, dumpFilename);
        if (dumpFile.exists())
        {
            Log.d(LOG_TAG, "Deleting crash dump: " + dumpFilename);
            try
            {
                //noinspection ResultOfMethodCallIgnored
                dumpFile.delete();
            } catch (Exception e)
            {
                Log.e(LOG_TAG, "Unable to delete crash dump: " + dumpFilename, e);
            }
        }

        // Delete FakeStackTrace log file
        String crashLogFilename = getCrashLogFilename(dumpFilename);  // corresponds to the crash dump file
        File crashLogFile = new File(Constants.FILES_PATH, crashLogFilename);
        if (crashLogFile.exists())
        {
            Log.d(LOG_TAG, "Deleting crash log file: " + crashLogFilename);
            try
            {
                //noinspection ResultOfMethodCallIgnored
                crashLogFile.delete();
            } catch (Exception e)
            {
                Log.e(LOG_TAG, "Unable to delete crash log file: " + crashLogFilename, e);
            }
        }
    }

    public static void deleteSystemLogFile(String dscFilename)
    {
        // Delete system log file
        File systemLogFile = new File(Constants.FILES_PATH, dscFilename);
        if (systemLogFile.exists())
        {
            Log.d(LOG_TAG, "Deleting system log file: " + dscFilename);
            try
            {
                //noinspection ResultOfMethodCallIgnored
                systemLogFile.delete();
            } catch (Exception e)
            {
                Log.e(LOG_TAG, "Unable to delete system log file: " + dscFilename, e);
            }
        }
    }

    /**
     * While an upload thread is alive, returns false and deletes nothing, so files being uploaded
     * are not removed under it. Otherwise removes every dump, its log and the system log file,
     * then returns true.
     */
    public static boolean deleteAllDumpFiles()
    {
        boolean wereDumpsDeleted = false;
        if (!isUploadingCrashes())
        {
            Log.d(LOG_TAG, "Deleting all crash dump files");
            final String[] dumpFiles = searchForDumpFiles();
            for (String filename : dumpFiles)
            {
                deleteDumpFile(filename);
            }

            deleteSystemLogFile(Log.getSystemFileName());

            wereDumpsDeleted = true;
        }
        return wereDumpsDeleted;
    }
}

/*
 * Packs the app's log files into a private zip archive on a background thread, then uploads it to
 * a log server over HTTP and can follow that upload with a separate "simplified" log POST, or send
 * only that POST. sendLog starts run() on a new thread, and run() reports the archive result as a
 * message to SendLogHandler, so observer calls and HTTP steps happen on the handler's thread. Each
 * HttpOperation reports back through onHttpOperationSucceeded or onHttpOperationFailed, which
 * identify the step by object identity and start the next one: HEAD, or on 404 two MKDIR levels,
 * then PUT, then the simplified POST. The steps share the token, mRegularLogSent and
 * mSendSimplified. An observer must be set before sendLog, and setParams4SimplifiedLog supplies
 * and checks the simplified-log parameters.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.gd.GoodFileUtils;
import com.lanvino.common.mdm.nomdm.DefaultIOFactory;
import com.lanvino.common.util.http.EHttpOperationType;
import com.lanvino.common.util.http.sendlog.HttpOperation;
import com.lanvino.common.util.http.sendlog.IHttpOperationObserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SendLog
implements IHttpOperationObserver, Runnable
{
    private final static String LOG_TAG = "SendLog";
    /** The log server's base URL (setting LogServerUrl). */
    private final String mServerUrl;

    /**
     * Target URL, form fields and POST credentials for the simplified upload, all filled by
     * setParams4SimplifiedLog; sendSimplifiedLogToServer builds its request from them.
     */
    private String serverURL_4Simplified = null;
    private String domain_4Simplified = null;
    private String user_4Simplified = null;
    private String postUser_4Simplified = null;
    private String postPass_4Simplified = null;

    /**
     * Whether a simplified POST follows or replaces the regular upload; setParams4SimplifiedLog
     * can clear it when its parameters are incomplete, and nothing in this class sets it back to
     * true.
     */
    private boolean mSendSimplified;

    /**
     * One fixed name is used for writing the archive (openFileOutput), for the PUT body and for
     * deleteArchive, so each run overwrites the previous archive.
     */
    private final static String ARCHIVE_FILENAME = "Bria-temp.zip";
    private final static String FILE_EXT = ".zip";

    private final static int MSG_ARCHIVE_CREATED = 1;
    private final static int MSG_ARCHIVE_FAILED = 2;
    private final static int MSG_ARCHIVE_CANCELED = 3;
    /**
     * 64 * 1024 = 65536 bytes, used for the buffered zip and input streams and for the copy
     * buffers.
     */
    private final static int BUFFER_SIZE = 64 * 1024;

    /**
     * Held weakly so an upload in progress does not keep the Context alive; every
     * mContextRef.get() is used without a null check, so the context must outlive the whole
     * operation.
     */
    private WeakReference<Context> mContextRef;
    private String mStrUsername;
    private String mStrSipDomain;
    /**
     * The constructor sets this only when the simplified flag is also set; in this mode the PUT is
     * skipped and the system log file is POSTed instead of the simplified one.
     */
    private boolean mSendToCustomerServer; // for GD
    /**
     * Set true when the PUT succeeds and false on every path that falls back to the simplified
     * POST; the simplified callbacks use it to choose which success or failure message the
     * observer gets.
     */
    private boolean mRegularLogSent; // to keep track of whether regular log upload was successful
    private String httpUserAgent;

    /**
     * Volatile because cancel() writes it on the caller's thread while addFilesToArchive polls it
     * on the archive thread.
     */
    private volatile boolean mCancelOperation;
    private ISendLogObserver mObserver;
    private Thread mCreateArchiveThread;
    /**
     * Handler's no-argument constructor binds to the Looper of the constructing thread, so SendLog
     * must be built on a thread that has one; all archive results and the steps that follow run
     * there.
     */
    private Handler mHandler = new SendLogHandler(this);

    /**
     * Each step keeps its operation here so the callbacks can match the reporting operation by
     * reference and cancel() can reach whichever ones have been created.
     */
    HttpOperation mCheckLogDirOperation;
    HttpOperation mCreateLogDirOperation1;
    HttpOperation mCreateLogDirOperation2;
    HttpOperation mSendLogOperation;
    HttpOperation mSendSimplifiedLogOperation; // simplified or all combined

    /**
     * Upper-case 8-hex-digit id; sendLogToServer creates it and the simplified POST reuses it, so
     * both uploads and the failure messages carry the same id.
     */
    private String token;

    public SendLog(@NonNull Context context, String strUsername, String strSipDomain, String httpUserAgent, boolean sendAsSimplified, boolean sendToCustomerServer)
    {
        mContextRef = new WeakReference<>(context);
        // The server URL is read once here, so later changes to the setting do not affect this
        // instance.
        mServerUrl = Settings.get(context).getStr(ESetting.LogServerUrl);
        mStrUsername = strUsername;
        mStrSipDomain = strSipDomain;
        this.httpUserAgent = httpUserAgent;

        mSendSimplified = sendAsSimplified;
        mSendToCustomerServer = sendToCustomerServer && sendAsSimplified;
    }

    public void setObserver(ISendLogObserver observer)
    {
        mObserver = observer;
    }

    /**
     * Stores the simplified-log parameters, replaces an empty domain with the account's SIP
     * domain, then turns simplified sending off if any required value is still empty.
     */
    public void setParams4SimplifiedLog(String strURL, String strDomain, String strUser, String strPostUser, String strPostPass) {
        serverURL_4Simplified = strURL;
        domain_4Simplified = strDomain;
        user_4Simplified = strUser;
        postUser_4Simplified = strPostUser;
        postPass_4Simplified = strPostPass;

        if (TextUtils.isEmpty(strDomain)) {
            Log.d(LOG_TAG, "setParams4SimplifiedLog() Domain is null, using primary account domain instead: " + mStrSipDomain);
            domain_4Simplified = mStrSipDomain;
        }

        // check the parameters up front; if not present, don't even try to send the simplified log
        if (mSendSimplified) {
            // Checked only while simplified sending is requested, so a failed check disables the
            // simplified POST for this instance instead of letting it fail later.
            mSendSimplified = simplifiedLogParametersReady();
        }

    }

    /**
     * Builds the server-side folder "<app name with spaces as underscores>/<SIP domain or
     * _unknown>"; for an app named "My App" and domain "corp" this gives "My_App/corp".
     * mStrSipDomain must not be null because length() is called on it.
     */
    private String getLogPath() {

        String self = Utils.Build.getApplicationName(mContextRef.get()).replace(' ', '_');
        StringBuilder logPath = new StringBuilder();
        logPath.append(self);
        logPath.append('/');
        logPath.append(mStrSipDomain.length() > 0 ? mStrSipDomain : "_unknown");
        return logPath.toString();
    }

    /**
     * Builds the uploaded file name "<user or _unknown>_<device id>_<token>.zip"; the device part
     * and its underscore are dropped when the lookup throws or returns null, giving for example
     * "user1_0A1B2C3D.zip".
     */
    private String getLogName(String token) {

        String deviceId = null;
        try {
            deviceId = Utils.System.getDeviceId(mContextRef.get());
        } catch (Exception e) {
            Log.w(LOG_TAG, "Error: Device ID could not have been acquired.", e);
        }

        final StringBuilder logName = new StringBuilder(100);
        logName.append(mStrUsername.length() > 0 ? mStrUsername : "_unknown");
        logName.append('_');
        if (deviceId != null) {
            logName.append(String.valueOf(deviceId));
            logName.append('_');
        }
        logName.append(token);
        logName.append(FILE_EXT);
        logName.trimToSize();

        return logName.toString();
    }

    /**
     * Returns false without starting anything when no observer is set, because every later step
     * calls mObserver without checking it; otherwise each call starts a new archive thread and
     * returns at once.
     */
    public boolean sendLog()
    {
        Log.d(LOG_TAG, "sendLog()");

        if (mObserver == null) {
            return false;
        }

        mCreateArchiveThread = new Thread(this);
        mCreateArchiveThread.setName("CreateArchiveThread");
        mCreateArchiveThread.start();
        return true;
    }

    /**
     * Stops the archive loop through mCancelOperation, cancels every HTTP operation created so
     * far, removes the archive and reports the cancel to the observer; it always returns true.
     */
    public boolean cancel() {
        Log.d(LOG_TAG, "cancel()");

        // cancel ongoing ZIP creation
        if (mCreateArchiveThread != null && mCreateArchiveThread.isAlive()) {
            // The flag is raised only while the thread is still running; the thread reference is
            // dropped but the thread itself ends on its own when the copy loop sees the flag.
            mCancelOperation = true;
            mCreateArchiveThread = null;
        }

        // cancel ongoing network operations
        if(mCheckLogDirOperation != null){
            mCheckLogDirOperation.cancel();
            deleteArchive();
        }
        if(mCreateLogDirOperation1 != null){
            mCreateLogDirOperation1.cancel();
            deleteArchive();
        }
        if(mCreateLogDirOperation2 != null){
            mCreateLogDirOperation2.cancel();
            deleteArchive();
        }
        if(mSendLogOperation != null){
            mSendLogOperation.cancel();
            deleteArchive();
        }
        if(mSendSimplifiedLogOperation != null){
            mSendSimplifiedLogOperation.cancel();
        }

        if(mObserver != null){
            mObserver.onSendLogCanceled();
        }

        return true;
    }

    /**
     * Opens the archive in the app's private files directory, replacing any earlier one; the
     * caller owns the returned stream and must close it, since closing writes the zip directory
     * that makes the file readable.
     */
    private ZipOutputStream createArchive() throws FileNotFoundException {
        Log.d(LOG_TAG, "createArchive()");

        OutputStream fileOutputStream = mContextRef.get().openFileOutput(ARCHIVE_FILENAME, Context.MODE_PRIVATE);

        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(
                fileOutputStream, BUFFER_SIZE));
        return zipOutputStream;
    }

    /**
     * Copies each listed file into its own zip entry named after the file, checking the cancel
     * flag between files and between buffer reads; it returns false only when the run was
     * canceled, and I/O errors propagate to run().
     */
    private boolean addFilesToArchive(ZipOutputStream zipOutputStream, List<String> fileList)
    throws FileNotFoundException, IOException {
        Log.d(LOG_TAG, "addFilesToArchive() fileCount = " + fileList.size());

        byte[] data = new byte[BUFFER_SIZE];

        ListIterator<String> fileIterator = fileList.listIterator();
        while (fileIterator.hasNext() && !mCancelOperation) {
            String fileName = fileIterator.next();
            // GD
            if (Utils.Build.isGoodDynamicsBuild(mContextRef.get()) && fileName.equals(Log.getFileName())) {
                File file = Factories.getIOFactory().newFile(Log.getFilePath(mContextRef.get())); // encrypted log file
                String outPath = Log.getDirectory(mContextRef.get()) + File.separatorChar + Log.getFileName();
                GoodFileUtils.decryptGoodFile(mContextRef.get(), file, outPath); // decrypt Good log file
            }
            InputStream fileInputStream = new DefaultIOFactory().openInputStream(mContextRef.get(), fileName);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, BUFFER_SIZE);
            ZipEntry zipEntry = new ZipEntry(fileName);
            zipOutputStream.putNextEntry(zipEntry);

            int totalWritten = 0;
            for (int count = -1; (count = bufferedInputStream.read(data, 0, BUFFER_SIZE)) != -1 && !mCancelOperation;) {
                zipOutputStream.write(data, 0, count);
                totalWritten += count;
            }

            // Only the input is closed here; the zip stream must stay open for the next entry.
            bufferedInputStream.close();
        }
        return !mCancelOperation;
    }

    /**
     * Runs on the archive thread: saves the system log first so that it appears in the file list,
     * builds the archive, and reports the outcome only through mHandler so the follow-up steps run
     * on the handler's thread.
     */
    @Override
    public void run()
    {
        Log.d(LOG_TAG, "run()");
        try {
            Log.saveSystemLog(mContextRef.get());

            ZipOutputStream zipOutputStream = createArchive();
            List<String> fileList = Log.getFileList(mContextRef.get());

            if (fileList != null && !fileList.isEmpty()) {
                // A false result means cancel() was called, so MSG_ARCHIVE_CANCELED is posted
                // instead of a failure.
                if (!addFilesToArchive(zipOutputStream, fileList)) {
                    Log.e(LOG_TAG, "Failed to add files to archive");
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_ARCHIVE_CANCELED));
                }
                else {
                    // Closed before posting so the archive is complete on disk when the PUT later
                    // reads it.
                    zipOutputStream.close();
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_ARCHIVE_CREATED));
                }
            }
            else {
                // A null or empty file list is reported as a failure with a generic error, and no
                // upload follows.
                Log.e(LOG_TAG, "File list is empty");
                mHandler.sendMessage(mHandler.obtainMessage(
                        MSG_ARCHIVE_FAILED, new BriaError(BriaError.EErrorType.EERROR_GENERIC, 0, "File list empty")));
            }
        }
        catch (IOException e)
        {
            // Any IOException, including the FileNotFoundException from createArchive, becomes
            // MSG_ARCHIVE_FAILED carrying the exception's message.
            mHandler.sendMessage(mHandler.obtainMessage(
                    MSG_ARCHIVE_FAILED, new BriaError(BriaError.EErrorType.EERROR_GENERIC, 0, e.getLocalizedMessage())));
        }
    }

    /**
     * Sends HEAD to "<server>/<log path>"; success means the folder exists and goes straight to
     * the PUT, while a 404 in onHttpOperationFailed starts folder creation. A request that cannot
     * be sent fails at once.
     */
    private void checkLogDir()
    {
        Log.d(LOG_TAG, "checkLogDir()");

        String url = String.format("%s/%s", mServerUrl, getLogPath());
        // The full URL is logged only under a trial license.
        if (LicenseUtil.getAppBaseLicenseType(mContextRef.get()) == EBaseLicenseType.eTrial)
        {
            Log.d(LOG_TAG, "checkLogDir() url=" + url);
        }

        mCheckLogDirOperation = new HttpOperation(EHttpOperationType.EHttpHead, url, httpUserAgent);
        mCheckLogDirOperation.setObserver(this);
        boolean result = mCheckLogDirOperation.sendRequest();
        if(!result){
            mObserver.onSendLogFailed();
        }
    }

    /**
     * Creates the first folder level "<server>/<app name>"; success moves on to level 2, and so
     * does a 405 reply, which onHttpOperationFailed handles.
     */
    private void createLogDirLevel1()
    {
        Log.d(LOG_TAG, "createLogDirLevel1()");

        String self = Utils.Build.getApplicationName(mContextRef.get()).replace(' ', '_');
        String url = String.format("%s/%s", mServerUrl, self);
        if (LicenseUtil.getAppBaseLicenseType(mContextRef.get()) == EBaseLicenseType.eTrial)
        {
            Log.d(LOG_TAG, "createLogDirLevel1() url=" + url);
        }

        mCreateLogDirOperation1 = new HttpOperation(EHttpOperationType.EHttpMakeDir, url, httpUserAgent);
        mCreateLogDirOperation1.setObserver(this);
        boolean result = mCreateLogDirOperation1.sendRequest();
        if(!result){
            mObserver.onSendLogFailed();
        }
    }

    /**
     * Creates the second folder level "<server>/<app name>/<domain>", the same URL checkLogDir
     * probes; success leads to the PUT.
     */
    private void createLogDirLevel2()
    {
        Log.d(LOG_TAG, "createLogDirLevel2()");

        String url = String.format("%s/%s", mServerUrl, getLogPath());
        if (LicenseUtil.getAppBaseLicenseType(mContextRef.get()) == EBaseLicenseType.eTrial)
        {
            Log.d(LOG_TAG, "createLogDirLevel2() url=" + url);
        }

        mCreateLogDirOperation2 = new HttpOperation(EHttpOperationType.EHttpMakeDir, url, httpUserAgent);
        mCreateLogDirOperation2.setObserver(this);
        boolean result = mCreateLogDirOperation2.sendRequest();
        if(!result){
            mObserver.onSendLogFailed();
        }
    }

    /**
     * PUTs the zip archive to "<server>/<log path>/<log name>", for example
     * ".../My_App/corp/user1_0A1B2C3D.zip"; a new token is made on each call and stored as user
     * data so the success callback can hand it to the observer.
     */
    private void sendLogToServer()
    {
        Log.d(LOG_TAG, "sendLogToServer()");

        token = Utils.Text.makeRandomHex(8);
        token = token.toUpperCase();
        String url = String.format("%s/%s/%s", mServerUrl, getLogPath(), getLogName(token));
        if (LicenseUtil.getAppBaseLicenseType(mContextRef.get()) == EBaseLicenseType.eTrial)
        {
            Log.d(LOG_TAG, "sendLogToServer() url=" + url);
        }

        mSendLogOperation = new HttpOperation(EHttpOperationType.EHttpPut, url, httpUserAgent);
        mSendLogOperation.setObserver(this);
        mSendLogOperation.setUserDataString(token);

        // Must name the same file createArchive wrote with openFileOutput, otherwise the PUT would
        // send a missing file.
        String fileName = Utils.getFilesDirectory(mContextRef.get()) + File.separatorChar + ARCHIVE_FILENAME;
        mSendLogOperation.setRequestBodyFile(new File(fileName));

        boolean result = mSendLogOperation.sendRequest();
        Log.d(LOG_TAG, "sendLogToServer() token=" + token + ", result=" + (result ? "success" : "fail"));
        if (!result) {
            mObserver.onSendLogFailed();
        }
    }

    /**
     * POSTs a single log file to the simplified endpoint, reusing the PUT's token when one was
     * made so both uploads share an id, and creating a new one when the PUT step was skipped or
     * never reached.
     */
    private void sendSimplifiedLogToServer()
    {
        Log.d(LOG_TAG, "sendSimplifiedLogToServer()");

        if (token == null) {
            token = Utils.Text.makeRandomHex(8);
            token = token.toUpperCase();
        }

        String charset = "UTF-8";
        String self = Utils.Build.getApplicationName(mContextRef.get());
        String user = "";

        // Only the app name and user are URL-encoded; domain, token and device id go into the URL
        // as they are. UTF-8 is always supported by Java, so the catch is not expected to run.
        try {
            self = URLEncoder.encode(self, charset);
            user = URLEncoder.encode(user_4Simplified, charset);
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "sendSimplifiedLogToServer() UnsupportedEncodingException: " + charset);
        }

        // HashMap gives no order, so the order of query parameters in the URL can differ between
        // runs.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user", user);
        params.put("domain", domain_4Simplified);
        params.put("token", token);
        params.put("device", Utils.System.getHashedDeviceId(mContextRef.get()));
        params.put("app", self);

        // add parameters to URL
        String url = serverURL_4Simplified + "?";
        // Each pair is appended with a trailing '&', for example "url?user=u1&token=0A1B2C3D&",
        // and the last character is removed below.
        Iterator<String> iter = params.keySet().iterator();
        while( iter.hasNext() ){
            String key = iter.next();
            url += key + "=" + params.get(key) + "&";
        }
        // strip the final character ("&" or "?")
        url = url.substring(0, url.length()-1);

        mSendSimplifiedLogOperation = new HttpOperation(EHttpOperationType.EHttpPost4Simplified, url, httpUserAgent);
        mSendSimplifiedLogOperation.setObserver(this);
        mSendSimplifiedLogOperation.setUserDataString(token);
        mSendSimplifiedLogOperation.setPostUsernameAndPass(postUser_4Simplified, postPass_4Simplified);

        File file = null;
        // The customer-server mode sends the system log file and removes any zip first; the other
        // mode sends the simplified interaction log.
        if (mSendToCustomerServer) { // send simplified system log
            deleteArchive(); // there should be no regular zipped log at this point; delete just in case
            file = Factories.getIOFactory().newFile(Log.getSystemFilePath(mContextRef.get()));
        } else { // send simplified interaction log
            file = Factories.getIOFactory().newFile(Log.getSimplifiedFilePath(mContextRef.get()));
        }
        Log.d(LOG_TAG, "sendSimplifiedLogToServer() url=" + url + " , file=" + file.getPath());
        if (Utils.Build.isGoodDynamicsBuild(mContextRef.get())) {
            // When decryption fails nothing is sent and the observer is told of the failure.
            if (!decryptAndAttachLog(file)) {
                mObserver.onSendLogFailed();
                return;
            }
        } else {
            mSendSimplifiedLogOperation.setRequestBodyFile(file);
        }

        boolean result = mSendSimplifiedLogOperation.sendRequest();
        if (!result) {
            mObserver.onSendLogFailed();
        }
    }

    /**
     * Returns true only when URL, domain, user, POST user and POST password are all non-empty; the
     * password is left out of the debug line.
     */
    private boolean simplifiedLogParametersReady() {
        Log.d(LOG_TAG, String.format("simplifiedLogParametersReady() url=%s, domain=%s, user=%s, postUser=%s", serverURL_4Simplified, domain_4Simplified, user_4Simplified, postUser_4Simplified));
        boolean postDataEmpty = TextUtils.isEmpty(postUser_4Simplified) || TextUtils.isEmpty(postPass_4Simplified);
        boolean dataReady = ! (TextUtils.isEmpty(this.serverURL_4Simplified) || TextUtils.isEmpty(this.domain_4Simplified) || TextUtils.isEmpty(this.user_4Simplified) || postDataEmpty);
        if (!dataReady)
            Log.e(LOG_TAG, "simplifiedLogParametersReady() failed!");
        return dataReady;
    }

    /**
     * Deletes the zip only if it exists as a regular file; the result of delete() is not checked.
     */
    private void deleteArchive()
    {
        Log.d(LOG_TAG, "deleteArchive()");

        String fileName = Utils.getFilesDirectory(mContextRef.get()) + File.separatorChar + ARCHIVE_FILENAME;
        File file = new File(fileName);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Routes each success to the next step by comparing the operation with the stored fields; an
     * operation matching none of them is ignored.
     */
    @Override
    public void onHttpOperationSucceeded(HttpOperation operation)
    {
        Log.d(LOG_TAG, "onHttpOperationSucceeded()");

        if(operation == mCheckLogDirOperation){
            // directory level 2 is already present
            sendLogToServer();
        }else if(operation == mCreateLogDirOperation1){
            // level 1 successfully created
            createLogDirLevel2();
        }else if(operation == mCreateLogDirOperation2){
            // level 2 successfully created
            sendLogToServer();
        }else if(operation == mSendLogOperation){
            // The zip is removed once the PUT succeeds because the simplified POST sends a
            // different file.
            deleteArchive();

            mRegularLogSent = true;

            if (!mSendSimplified) { // plain old regular log
                mObserver.onSendLogSuccess(operation.getUserDataString());
            }
            else {
                sendSimplifiedLogToServer();
            }
        }
        else if(operation == mSendSimplifiedLogOperation){
            // When the PUT also succeeded, this is a full success; otherwise the simplified log
            // stood in for a failed regular upload and the failure is reported with the token,
            // except in customer-server mode, where no regular upload was attempted.
            if (mRegularLogSent)
                mObserver.onSendLogSuccess(operation.getUserDataString());
            else {
                // simplified log was uploaded instead of the regular log - this means regular log upload failed
                if (mSendToCustomerServer)
                    mObserver.onSendLogSuccess(operation.getUserDataString()); // no message about failure
                else
                    mObserver.onSendLogFailed(String.format(mContextRef.get().getString(R.string.msgSendingDebugLogFailure), token));
            }

            // GD - delete temporary files if they exist
            deleteTemporaryLogFiles();
        }
    }

    /**
     * Chooses a recovery per failed step: a 404 on HEAD creates the folders, a 405 on level 1 goes
     * on to level 2, and in simplified mode other HEAD, level-1 and PUT failures fall back to the
     * simplified POST. Any case that does not return ends in onSendLogFailed(""); for example, a
     * 500 on HEAD with simplified off does.
     */
    @Override
    public void onHttpOperationFailed(HttpOperation operation, BriaError error)
    {
        Log.d(LOG_TAG, "onHttpOperationFailed()");

        if(operation == mCheckLogDirOperation) {
            if (error.getStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
                // log directory is not present, so we'll need to create it
                createLogDirLevel1();
                return;
            }
            else if (mSendSimplified) { // fallthrough to the simplified log flow
                mRegularLogSent = false;
                sendSimplifiedLogToServer();
                return;
            }
        }
        else if (operation == mCreateLogDirOperation1) {
            // 405 is HttpURLConnection.HTTP_BAD_METHOD; on this reply the code goes on to create
            // level 2 instead of failing.
            if (error.getStatus() == HttpURLConnection.HTTP_BAD_METHOD) {
                createLogDirLevel2();
                return;
            }
            else if (mSendSimplified) { // fallthrough to the simplified log flow
                mRegularLogSent = false;
                sendSimplifiedLogToServer();
                return;
            }
        }
        else if (operation == mSendLogOperation) {
            if (mSendSimplified) {
                mRegularLogSent = false;
                sendSimplifiedLogToServer();
                return;
            }
        }
        // if failing simplified log operation, inform the user so that they know something went wrong
        else if (operation == mSendSimplifiedLogOperation) {
            // Both messages format the token and the HTTP status into a string resource; which one
            // is used depends on whether the PUT reached the server first.
            if (mRegularLogSent) // return failure for simplified log if regular log was delivered alright
                mObserver.onSendLogFailed(String.format(mContextRef.get().getString(R.string.msgSendingSimplifiedLogFailure), token, error.getStatus()));
            else // regular log failed as well
                mObserver.onSendLogFailed(String.format(mContextRef.get().getString(R.string.msgSendingBothLogsFailure), token, error.getStatus()));
            // GD - delete temporary files if they exist
            deleteTemporaryLogFiles();
            return;
        }

        // Reached for failures with no recovery, including any level-2 MKDIR failure and any
        // failure from an operation not matched above.
        mObserver.onSendLogFailed("");
    }

    /** GD - decrypts Good Dynamics encrypted log file and attach it to the HTTP Operation as a request body. */
    private boolean decryptAndAttachLog(File encryptedLog) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            String outPath = Log.getDirectory(mContextRef.get()) + File.separatorChar + Log.getSimplifiedFileName();
            File decryptedLog = new File(outPath);

            //create output stream and copy text from android input stream to output stream
            in = Factories.getIOFactory().newFileInputStream(encryptedLog);
            out = new DefaultIOFactory().newFileOutputStream(outPath);
            byte[] buffer = new byte[BUFFER_SIZE];
            int length = 0;

            // read returns -1 at end of stream, which ends the copy.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }

            mSendSimplifiedLogOperation.setRequestBodyFile(decryptedLog);
            Log.d(LOG_TAG, "GD: Temporary log file successfully attached as a request body file.");
            return true;

        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "GD: File creation error. Simplified log cannot be sent.", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "GD: An I/O exception has occurred. Simplified log cannot be sent.", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failed closing a stream.", e);
            }
        }
        return false;
    }

    /** GD - deletes temporary Good Dynamics log files along with the simplified counterpart. */
    private boolean deleteTemporaryLogFiles() {
        boolean success = true;
        if (Utils.Build.isGoodDynamicsBuild(mContextRef.get())) {

            // Good Dynamics - remove the generated temporary simplified log file
            String filename = Log.getDirectory(mContextRef.get()) + File.separatorChar + Log.getSimplifiedFileName();
            File tempSimplifiedLog = new File(filename);
            if (tempSimplifiedLog.exists()) {
                success = tempSimplifiedLog.delete();
            }

            filename = Log.getDirectory(mContextRef.get()) + File.separatorChar + Log.getSystemFileName();
            File tempSystemLog = new File(filename);
            if (tempSystemLog.exists()) {
                success &= tempSystemLog.delete();
            }

            // GD - remove the temporary decrypted log as well
            filename = Log.getDirectory(mContextRef.get()) + File.separatorChar + Log.getFileName();
            File decryptedLog = new File(filename);
            if (decryptedLog.exists()) {
                success &= decryptedLog.delete();
            }
        }
        return success;
    }

    /**
     * Static, with only a weak reference to SendLog, so queued messages do not keep the SendLog
     * instance alive; it runs on the Looper the handler was created on.
     */
    private static class SendLogHandler extends Handler
    {
        private final WeakReference<SendLog> mWeakReference;

        public SendLogHandler(SendLog outerInstance)
        {
            mWeakReference = new WeakReference<SendLog>(outerInstance);
        }

        @Override
        public void handleMessage(Message msg)
        {
            Log.d(LOG_TAG, "handleMessage() msg = " + msg.what);
            super.handleMessage(msg);

            SendLog sendLog = mWeakReference.get();
            // If the SendLog has been collected, the message is dropped and the observer hears
            // nothing.
            if(sendLog == null){
                // we have no instance of SendLog, nothing can be done here ...
                Log.e(LOG_TAG, "Error: sendLog is null!");
                return;
            }

            switch(msg.what)
            {
                // In customer-server mode the PUT path is skipped and the simplified POST is sent
                // at once, unless setParams4SimplifiedLog turned simplified sending off, which is
                // reported as a failure; otherwise the observer is told and the folder check
                // starts.
                case MSG_ARCHIVE_CREATED:
                    if (sendLog.mSendToCustomerServer) { // not going through the regular debug log flow, go directly to sending the simplified log
                        sendLog.mRegularLogSent = false;
                        if (sendLog.mSendSimplified) {
                            sendLog.sendSimplifiedLogToServer();
                        } else {
                            sendLog.mObserver.onSendLogFailed();
                        }
                    } else {
                        sendLog.mObserver.onSendLogArchiveCreated();
                        sendLog.checkLogDir();
                    }
                    break;

                case MSG_ARCHIVE_FAILED:
                    sendLog.mObserver.onSendLogArchiveCreationFailed();
                    break;

                // Any other code, including MSG_ARCHIVE_CANCELED, needs no action here because
                // cancel() has already told the observer.
                default:
                    break;
            }
        }
    }
}

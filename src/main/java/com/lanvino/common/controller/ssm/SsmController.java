/*
 * Polls a message server on a repeating timer and tracks whether an announcement is available, its
 * link and whether it has been read, telling observers of each change. onStartCtrl caches settings
 * and registers for settings and network events. scheduleCheck posts a self-reposting SsmRunnable
 * on a main-looper handler, and each run starts performCheck. performCheck runs queryServer on an
 * AsyncTask worker, then resolveCurrentMessageId on the main thread compares the newest message
 * with the persisted LastSsmMessageId and builds the content link. Without a usable network the
 * check is queued, and onDataConnected restarts it.
 */
package com.lanvino.common.controller.ssm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * getEvents returns this instance, so calls made through the controller's interface land directly
 * on the methods below.
 */
public class SsmController extends RCtrlBase< ISsmControllerObserver, ISsmController >
                           implements ISsmController, ISettingsObserver, INetworkCtrlObserver {
    private static final String TAG = SsmController.class.getSimpleName();
    private static final String SSM_DEBUG = TAG + "-DEBUG";

    /**
     * Thirty seconds expressed in milliseconds (30000), used for both the connect and the read
     * timeout.
     */
    private static final int THIRTY_SECONDS = (int) TimeUnit.SECONDS.toMillis( 30 );

    /**
     * Only changes to these four settings reach onSettingsChanged.
     */
    private final Set< ESetting > mObservedSettings = EnumSet.of(
            ESetting.SsmEnabled,
            ESetting.SsmQueryServerUrl,
            ESetting.SsmCheckInterval,
            ESetting.SsmBaseServerUrl );

    /**
     * Created on the main looper in onStartCtrl, so every SsmRunnable, and with it performCheck
     * and the task start, runs on the main thread.
     */
    private Handler                          mHandler;
    /**
     * Replaced on every scheduleCheck; removeCallbacks is given this reference, so only the latest
     * instance can be taken off the handler.
     */
    private SsmRunnable                      mSsmRunnable;
    /**
     * Kept so cancelAllOperations can cancel the most recently started check.
     */
    private AsyncTask< Void, Void, List< SsmMessage > > mCheckerAsyncTask;

    /**
     * Used as a fallback when the setting reads 0. In seconds, as the setting is: it is passed to
     * postDelayed multiplied by 1000.
     */
    private int     mSsmCheckInterval   = (int) TimeUnit.MINUTES.toSeconds( 1 );
    /**
     * Cached copies compared in onSettingsChanged to tell a real change from a repeated
     * notification.
     */
    private String  mSsmQueryServerUrl;
    private boolean mEnabled;

    /**
     * Loaded from LastSsmMessageId at start, replaced by a newer server ID, and written back to
     * settings when marked read.
     */
    private int     mCurrentAnnouncementId;
    private String  mCurrentAnnouncementLink;
    private boolean mAnnouncementAvailable;
    /**
     * Starts true so nothing shows as unread before a server result arrives.
     */
    private boolean mAnnouncementRead = true;
    /**
     * Set by queryServer on a non-200 status or an exception, then read and cleared by
     * doInBackground on the same worker thread.
     */
    private boolean mHttpRequestError;
    /**
     * Floor of Utils.getTimer at the last check; compared directly with mSsmCheckInterval and
     * scaled by 1000 for postDelayed, so it is treated as seconds.
     */
    protected int   mLastCheckTime;

    //Flag which tells that first a check was never run and checks as soon as possible.
    //True by default, and changed to false after first SSM run.
    private boolean mFirstRun = true;

    /**
     * Set when scheduleCheck finds no usable network; onDataConnected clears it and retries.
     */
    private boolean mQueued;

    public SsmController( @NonNull Context context ) {
        super( context );
    }

    @Override
    public ISsmController getEvents() {
        return this;
    }

    @Override
    public void onStartCtrl( IController aICtrlMain ) {
        super.onStartCtrl( aICtrlMain );
        mHandler = new Handler( Looper.getMainLooper() );

        aICtrlMain.getSettingsCtrl().getEvents().attachObserver( this, mObservedSettings );
        mEnabled = aICtrlMain.getSettingsCtrl().getEvents().getBool( ESetting.SsmEnabled );
        mSsmQueryServerUrl = aICtrlMain.getSettingsCtrl().getEvents().getStr( ESetting.SsmQueryServerUrl );
        int checkInterval = aICtrlMain.getSettingsCtrl().getEvents().getInt( ESetting.SsmCheckInterval );
        // A stored interval of 0 keeps the one-minute default.
        mSsmCheckInterval = checkInterval == 0 ? mSsmCheckInterval : checkInterval;
        mCurrentAnnouncementId = aICtrlMain.getSettingsCtrl().getEvents().getInt( ESetting.LastSsmMessageId );
        Log.d( SSM_DEBUG, String.valueOf( mEnabled ) );
        Log.d( SSM_DEBUG, String.valueOf( mSsmQueryServerUrl ) );
        Log.d( SSM_DEBUG, String.valueOf( mSsmCheckInterval ) );

        // Network events let a check queued while offline resume in onDataConnected.
        aICtrlMain.getNetworkCtrl().getObservable().attachObserver( this );
    }

    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();
        // Checks are scheduled here only on tablet builds while the app is in the foreground;
        // onAppInBackground schedules and onAppInForeground cancels.
        if( Utils.Build.isTabletBuild( getContext() ) && !isAppInBackground() ) {
            scheduleCheck();
        }
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();

        // During shutdown the shared observables may already be gone, so detaching is skipped
        // then.
        if( !Observables.isDestroyed() ) {
            Observables.get().network.detachObserver( this );
        }
        Log.d( TAG, "Destroying controller. Removing runnables from handler." );
        // Stops the repeating chain; a task already running is not cancelled here, unlike in
        // cancelAllOperations.
        mHandler.removeCallbacks( mSsmRunnable );
    }

    @Override
    public void scheduleCheck() {
        // When the feature is off nothing is posted and mQueued is left as it was.
        if( areSimplifiedServiceMessagesEnabled() ) {

            Log.d( TAG, "SSM is enabled. Running SSM check." );

            if ( ClientConfig.get().isDebugMode() ) {
                Log.d( SSM_DEBUG, "Current check interval is " + mSsmCheckInterval );
            }

            boolean networkUnreachable = !Controllers.get().network.getConnectionStatus().isConnected();
            boolean cellularNetworkAccessDenied = Controllers.get().network.getConnectionStatus().isCell() &&
                                                  !Controllers.get().settings.getBool( ESetting.Allow3gCall );
            // No connection, or a cellular connection with Allow3gCall off, defers the check until
            // onDataConnected.
            if( networkUnreachable || cellularNetworkAccessDenied ) {
                mQueued = true;
            } else {
                // One check chain at a time: the runnable scheduled before (which reposts itself)
                // is taken off the handler before the new one replaces it.
                mHandler.removeCallbacks( mSsmRunnable );
                // The first check posts at once and stamps the time for later delay calculations.
                if ( mFirstRun ) {
                    mSsmRunnable = new SsmRunnable( this, mHandler, mSsmCheckInterval );
                    mHandler.post( mSsmRunnable );
                    mFirstRun = false;
                    mLastCheckTime = (int) Math.floor( Utils.getTimer() );
                } else {
                    // Example: interval 60, last check at 100, now 130 gives elapsed 30 and a
                    // delay of (60 - 30) * 1000 = 30000 ms; at 170, elapsed 70 is at least 60, so
                    // it posts at once.
                    int currentTime = (int) Math.floor( Utils.getTimer() );
                    int elapsedTime = currentTime - mLastCheckTime;

                    Log.d( SSM_DEBUG, String.format( Locale.getDefault(), "SSM check interval: %d, elapsed time since last check: %d",
                                                                    mSsmCheckInterval, elapsedTime ) );

                    // Built with the current interval, so a changed interval takes effect from
                    // this chain on.
                    mSsmRunnable = new SsmRunnable( this, mHandler, mSsmCheckInterval );
                    if ( elapsedTime >= mSsmCheckInterval ) {
                        mHandler.post( mSsmRunnable );
                    } else {
                        mHandler.postDelayed( mSsmRunnable, ( mSsmCheckInterval - elapsedTime ) * 1000L );
                    }
                }
            }
        }
    }

    @Override
    public void cancelAllOperations() {
        if ( mHandler != null ) {
            mHandler.removeCallbacks( mSsmRunnable );
        }
        if ( mCheckerAsyncTask != null ) {
            // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask skips
            // onPostExecute, so no result is applied.
            mCheckerAsyncTask.cancel( true );
        }
    }

    @Override
    public boolean isAnnouncementAvailable() {
        return mAnnouncementAvailable;
    }

    @Override
    public boolean isAnnouncementRead() {
        // With no announcement this reports read whatever mAnnouncementRead holds.
        return !isAnnouncementAvailable() || mAnnouncementRead;
    }

    @Override
    public void setAnnouncementRead( boolean isRead ) {
        mAnnouncementRead = isRead;
        // Only a read persists the ID. Example: stored 41, server returns 42, and the unread flag
        // leaves 41 stored, so every later check sees 42 differ again and re-marks it unread until
        // the user reads it.
        if( isRead ) {
            Log.d( TAG, "Current SSM message has been read. Setting last read ID to " + mCurrentAnnouncementId + "." );
            Controllers.get().settings.set( ESetting.LastSsmMessageId, mCurrentAnnouncementId );
        }
        // Fired for both read and unread.
        fireSsmMessageRead();
    }

    @Override
    public String getCurrentAnnouncementLink() {
        return mCurrentAnnouncementLink;
    }

    /**
     * Static, holding only weak references, so a pending post does not keep the controller alive;
     * once either referent is collected the run does nothing and the chain ends because it does
     * not repost.
     */
    private static class SsmRunnable implements Runnable {

        private WeakReference< SsmController > mSsmControllerWeakReference;
        private WeakReference< Handler >      mRunnableHandler;
        /**
         * Interval in seconds, fixed when the runnable is built.
         */
        private int mInterval;

        SsmRunnable( SsmController ssmController, Handler handler, int interval ) {
            mSsmControllerWeakReference = new WeakReference<>( ssmController );
            mRunnableHandler = new WeakReference<>( handler );
            mInterval = interval;
        }

        @Override
        public void run() {
            if ( mSsmControllerWeakReference.get() != null &&  mRunnableHandler.get() != null ) {
                mSsmControllerWeakReference.get().performCheck();
                // Restamps the check time so a later scheduleCheck can compute the remaining
                // delay.
                mSsmControllerWeakReference.get().resetElapsedTime();
                // Reposts itself, so one post starts an endless chain that only removeCallbacks or
                // a collected referent ends.
                mRunnableHandler.get().postDelayed( this, mInterval * 1000L );
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void performCheck() {
        // A new task per check; the field keeps only the newest for cancellation.
        mCheckerAsyncTask = new AsyncTask< Void, Void, List< SsmMessage > >() {
            @Override
            protected List< SsmMessage > doInBackground( Void... params ) {
                Thread.currentThread().setName( "SSM Checker Task" );
                List< SsmMessage > messages = null;
                String serverResponse = queryServer();
                // The flag, not the string, tells a body from an error text or exception message.
                if ( !mHttpRequestError ) {
                    Log.d( SSM_DEBUG, "Raw server response: " + serverResponse );
                    Log.d( TAG, "Parsing JSON data received from server." );
                    messages = SsmUtils.parseJson( serverResponse );
                } else {
                    Log.d( TAG, "Error stream received:\n" + serverResponse );
                    // Cleared so the next check starts clean; messages stays null and
                    // onPostExecute returns early.
                    mHttpRequestError = false;
                }
                return messages;
            }

            @Override
            protected void onPostExecute( List< SsmMessage > messages ) {
                super.onPostExecute( messages );
                // A null result from a failed request or an unreadable answer leaves the current
                // announcement and its read state as they are.
                if ( messages == null ) {
                    return;
                }
                Log.d( SSM_DEBUG, "SSM server response: " + messages );
                resolveCurrentMessageId( messages );
            }
        }.execute();
    }

    /**
     * Returns the response body on 200, otherwise error-stream text or a fixed message, setting
     * mHttpRequestError in those two cases.
     */
    private String queryServer() {
        Log.d( TAG, "Querying SSM server for messages." );

        CpcHttpConnection httpURLConnection = null;
        String result = "No result";
        try {
            //retrieve the current message ID from the settings
            String lastMessageId = String.valueOf( Controllers.get().settings.getInt( ESetting.LastSsmMessageId ) );
            Log.d( TAG, "Current message ID is " + lastMessageId );

            // Every parameter is URL-encoded as UTF-8, and last_read_id is the persisted ID, not
            // mCurrentAnnouncementId.
            String queryString =  String.format( "?platform=%s&last_read_id=%s&locale=%s&build_stamp=%s&uuid=%s&sip_hash=%s",
                    URLEncoder.encode( "android", "UTF-8" ),
                    URLEncoder.encode( lastMessageId, "UTF-8" ),
                    URLEncoder.encode( getCurrentLocale(), "UTF-8" ),
                    URLEncoder.encode( Utils.Build.getRevision( getContext() ), "UTF-8" ),
                    URLEncoder.encode( getUuid(), "UTF-8" ),
                    URLEncoder.encode( getSipHash(), "UTF-8" )
            );

            // The query string is appended as-is, so the configured URL must not already carry
            // one.
            String serverUrlString = mSsmQueryServerUrl + queryString;
            URL serverUrl = new URL( serverUrlString );

            Log.d( SSM_DEBUG, "Sending request with URL string: " + serverUrlString + ", URL object is: "
                                                        + serverUrl );
            httpURLConnection = Factories.getHttpClientFactory().newHttpConnection( serverUrl );
            httpURLConnection.setConnectTimeout( THIRTY_SECONDS );
            httpURLConnection.setReadTimeout( THIRTY_SECONDS );

            int responseCode = httpURLConnection.getResponseCode();
            InputStream in;
            if( responseCode == HttpURLConnection.HTTP_OK ){
                Log.d( TAG, "Received status OK from server" );
                in = new BufferedInputStream( httpURLConnection.getInputStream() );
            } else {
                Log.d( TAG, "Status received is not OK. Received " + responseCode );
                mHttpRequestError = true;
                in = new BufferedInputStream( httpURLConnection.getErrorStream() );
            }
            result = SsmUtils.convertStreamToString( in );

        }
        catch ( Exception e ) {
            Log.e( TAG, "Exception occurred while fetching response from SSM server.", e );
            mHttpRequestError = true;
            result = "Exception while communicating with the server. Look for exception above this line in the log.";
        }
        finally {
            // Disconnects on every path, success or failure.
            if ( httpURLConnection != null ) {
                httpURLConnection.disconnect();
            }
        }

        return result;
    }

    /**
     * Runs on the main thread from onPostExecute, so the announcement fields are only written
     * there.
     */
    private void resolveCurrentMessageId( List< SsmMessage > messages ) {

        Log.d( TAG, "Updating current message status." );
        if ( !messages.isEmpty() ) {

            // Only the highest ID counts; older messages in the list are ignored.
            SsmMessage ssmMessage = SsmUtils.findMessageWithHighestId( messages );

            //retrieve the current message ID from the settings
            int lastMessageId = Controllers.get().settings.getInt( ESetting.LastSsmMessageId );

            // Compared with the persisted ID, so an unread announcement keeps differing on each
            // check.
            if ( lastMessageId != ssmMessage.getMessageId() ) {
                Log.d( TAG, "Current SSM message ID differs from the last one. Setting new SSM message ID internally." );
                mCurrentAnnouncementId = ssmMessage.getMessageId();
                setAnnouncementRead( false );
            } else {
                Log.d( TAG, "Current SSM message ID is the same as the latest one from the server." );
            }

            try {
                String baseSsmUrl = Controllers.get().settings.getStr( ESetting.SsmBaseServerUrl );
                String relativeContentUrl = ssmMessage.getContentUrl();

                // Without a trailing slash, relative resolution would replace the base's last path
                // segment: "/ssm" with "./a.html" gives "/a.html", while "/ssm/" gives
                // "/ssm/a.html".
                if ( !baseSsmUrl.endsWith( "/" ) ) {
                    baseSsmUrl = baseSsmUrl + "/";
                }

                Log.d( SSM_DEBUG, "resolveCurrentMessageId - baseSsmUrl=" + baseSsmUrl );
                Log.d( SSM_DEBUG, "resolveCurrentMessageId - relativePath=" + relativeContentUrl );

                // The "." prefix turns a content path such as "/msg/1.html" into "./msg/1.html",
                // resolved under the base directory rather than the host root.
                URL url = new URL( new URL( baseSsmUrl ), "." + relativeContentUrl  );
                mCurrentAnnouncementLink = url.toString();
                mAnnouncementAvailable = true;
                Log.d( SSM_DEBUG, "Current message announcement link is " + mCurrentAnnouncementLink );
            } catch ( MalformedURLException e ) {
                Log.e( TAG, "Parsing of URL failed. No SSM link available", e );
                mAnnouncementAvailable = false;
                mCurrentAnnouncementLink = "";
            }

        } else {
            // An empty list hides the link and marks read, which also persists the current ID.
            Log.d( TAG, "No messages retrieved from the server. Hiding announcements." );
            mAnnouncementAvailable = false;
            mCurrentAnnouncementLink = "";
            // This fires a read event before the update event below, so observers are notified
            // twice.
            setAnnouncementRead( true );
        }
        fireSsmUpdate();
    }

    private void fireSsmUpdate() {
        Log.d( TAG, "Firing a new SSM update event." );
        // Both events carry ID 0, so observers read the state back through the getters.
        notifyObserver( observer -> observer.onSsmUpdate( new SsmUpdate( 0 ) ) );
    }

    private void fireSsmMessageRead() {
        Log.d( TAG, "Firing an SSM message read event." );
        notifyObserver( observer -> observer.onSsmUpdate( new SsmUpdate( 0 ) ) );
    }

    @Override
    public void onSettingsChanged( Set< ESetting > aChangedSettings ) {
        Log.d( TAG, "SSM settings have been changed" );

        boolean ssmEnabled = Controllers.get().settings.getBool( ESetting.SsmEnabled );
        String queryServerUrl = Controllers.get().settings.getStr( ESetting.SsmQueryServerUrl );
        int ssmCheckInterval = Controllers.get().settings.getInt( ESetting.SsmCheckInterval );
        String baseServerUrl = Controllers.get().settings.getStr( ESetting.SsmBaseServerUrl );

        Log.d( SSM_DEBUG, "ssmEnabled=" + String.valueOf( ssmEnabled ) );
        Log.d( SSM_DEBUG, "baseServerUrl= " + baseServerUrl );
        Log.d( SSM_DEBUG, "queryServerUrl= " + queryServerUrl );
        Log.d( SSM_DEBUG, "SsmCheckInterval=" + String.valueOf( ssmCheckInterval ) );

        // The base URL is not compared; resolveCurrentMessageId reads it from settings on each
        // result. A stored interval of 0 never equals the cached value, so it always takes the
        // restart branch while keeping the old interval.
        if( ssmEnabled == mEnabled &&
                queryServerUrl.equals( mSsmQueryServerUrl ) &&
                ssmCheckInterval == mSsmCheckInterval ) {
            Log.d( TAG, "No changes in new settings. Not doing anything." );
        } else {
            Log.d( TAG, "Settings differ from old ones. Applying changes and restarting the timer." );
            mEnabled = ssmEnabled;
            mSsmQueryServerUrl = queryServerUrl;
            mSsmCheckInterval = ssmCheckInterval == 0 ? mSsmCheckInterval : ssmCheckInterval;

            // Removing first and then calling scheduleCheck means disabling the feature stops the
            // chain, since scheduleCheck then posts nothing.
            mHandler.removeCallbacks( mSsmRunnable );
            scheduleCheck();
        }
    }

    @Override
    public void onOwnerChanged() {}

    /**
     * Falls back to "en_US" if the locale lookup throws.
     */
    private String getCurrentLocale() {
        String currentLocale;
        try {
            currentLocale = AndroidUtils.getCurrentLocale( getContext() ).toString();
        } catch ( Exception e ) {
            Log.e( TAG, "An error has occurred while retrieving the current localed. Defaulting to en_US." );
            currentLocale = "en_US";
        }
        return currentLocale;
    }

    /**
     * Uses the first SIP account, hashing "sip_" + user + "@" + domain + "_hash"; with no SIP
     * account or on any error it returns the fixed default.
     */
    private String getSipHash() {
        String sipHash;

        try {
            List< Account > accounts = Controllers.get().accounts.getAccounts();
            Account account = null;
            for( Account acct : accounts ) {
                if( acct.getType() == EAccountType.Sip ) {
                    account = acct;
                    break;
                }
            }
            if( account == null ) {
                Log.d( TAG, "No accounts are available. Using default SIP hash." );
                sipHash = "4c539a5743455f5dac62ae0b983ca174";
            } else {
                String username = account.getStr( EAccountSetting.UserName );
                String domain = account.getStr( EAccountSetting.Domain );
                String sipCompiled = "sip_"+ username + "@" + domain + "_hash";
                sipHash = md5Hash( sipCompiled );
            }
        } catch ( Exception e ) {
            Log.w( TAG, "An error has occurred while retrieving the SIP hash. Using default.", e );
            sipHash = "4c539a5743455f5dac62ae0b983ca174";
        }
        return sipHash;
    }

    private String getUuid() {
        // A null device ID is hashed as an empty string, so uuid is always sent.
        String deviceId = Utils.System.getDeviceId( this.getContext() );
        if ( deviceId == null ) {
            deviceId = "";
        }
        return Utils.Text.sha1hash( deviceId );
    }

    /**
     * Returns 32 lowercase hex digits.
     */
    private String md5Hash( String stringToHash ) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance( "MD5" );
        byte[] array = md.digest( stringToHash.getBytes() );
        StringBuilder sb = new StringBuilder();
        for ( byte anArray : array ) {
            // OR-ing with 0x100 forces three hex digits so the substring keeps a leading zero:
            // byte 0x0A becomes 0x10A, "10a", then "0a".
            sb.append( Integer.toHexString( anArray & 0xFF | 0x100 ).substring( 1, 3 ) );
        }
        return sb.toString();
    }

    private void resetElapsedTime() {
        mLastCheckTime = (int) Math.floor( Utils.getTimer() );
    }

    @Override
    public void onAppInBackground() {
        super.onAppInBackground();
        if( Utils.Build.isTabletBuild( getContext() ) ) {
            scheduleCheck();
        }
    }

    @Override
    public void onAppInForeground() {
        super.onAppInForeground();
        if( Utils.Build.isTabletBuild( getContext() ) ) {
            cancelAllOperations();
        }
    }

    @Override
    public void onDataConnected( EConnType aType ) {
        // A cellular connection counts only when Allow3gCall is on, mirroring the test in
        // scheduleCheck.
        boolean cellularRequirementSatisfied =
                !aType.isCell() || Controllers.get().settings.getBool( ESetting.Allow3gCall );

        if( mQueued && cellularRequirementSatisfied ) {
            // Resetting mFirstRun makes the retry post immediately instead of waiting out the
            // interval.
            mFirstRun = true;
            mQueued = false;
            scheduleCheck();
        }
    }

    @Override
    public void onDataDisconnected() {}

    @Override
    public void onConnectionLost( String aReason ) {}

    @Override
    public boolean areSimplifiedServiceMessagesEnabled() {
        return Controllers.get().settings.getBool( ESetting.FeatureSimplifiedServiceMessages ) &&
                Controllers.get().settings.getBool( ESetting.SsmEnabled ) &&
                LicenseUtil.getAppBaseLicenseType( getContext() ) == EBaseLicenseType.eAndroidMarket;
    }
}

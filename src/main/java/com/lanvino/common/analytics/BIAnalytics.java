/*
 * Builds analytics events and posts them through CpBIEventsApi, each as a common header plus a
 * body of typed name/value pairs. initializeBIEvent must run first. It stores the context and,
 * when FeatureBusinessIntel is on, creates, configures and enables an event handle. The SDK's
 * onServerInfo callback then supplies the druid, posts the CLHEL hello, marks the instance
 * initialized and starts a timer that posts CLPNG pings. Bundle reports made before that are
 * queued and flushed in order on the next report. The typed report methods drop events until
 * initialization and opt-in through ShareAnonymousUsageData. Setup, teardown and posting share
 * mBIEventLock.
 */
package com.lanvino.common.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.util.CpcExceptionHandler;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.timer.ITimerTask;
import com.lanvino.common.util.timer.TimeoutTask;
import com.rendator.sdk.CpBIEventsApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.CpBIEventsHandler;
import com.rendator.sdk.pb.Bievents;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * Implements ITimerTask so the ping timer calls back into onTimeout, and ISettingsObserver so
 * opt-in changes are reported as they happen.
 */
public class BIAnalytics implements ITimerTask, ISettingsObserver{

    private static final String ACTIVE = "ACTIVE";
    private static final String INACTIVE = "INACTIVE";
    private static final String TRUE = "true";
    private static final String FALSE = "false";
    private static final String AUTH_USER = "<BI_AUTH_USER>";
    private static final String AUTH_PASS = "<BI_AUTH_PASS>";
    private static final int PING_DELAY = 10000; // 10s timer
    private static final int PING_PERIOD = 300000; // 5 minutes timer
    /**
     * Fixed context and group numbers that createHeader writes into every header.
     */
    private final static int BIEVENT_CONTEXT = 1000;
    private final static int BIEVENT_GROUP = 2000;
    /**
     * Single shared instance, created lazily by get() or initializeBIEvent() with a check, a lock,
     * then a second check.
     */
    private static BIAnalytics mInstance;
    /**
     * Static, so every caller shares it; guards instance creation and the synchronized blocks that
     * touch the handle, queue, druid and timer.
     */
    private static final Object mBIEventLock = new Object();
    private ISettingsCtrlActions mSettingsCtrl;
    private String mBISource;
    private CpBIEventsApi mBIEventApi;
    /**
     * Handle returned by Create(); passed to every API call and usable only between doInitialize
     * and closeBIEvent.
     */
    private int mBIEventHandle;
    /**
     * Server-supplied id set in onServerInfo; empty before then and after closeBIEvent, and while
     * empty reportBIEvent queues instead of posting.
     */
    private String mDruid = "";
    /**
     * Holds the context weakly; reportCLHEL and doInitialize read it through get(), so
     * initializeBIEvent must have stored it first.
     */
    private WeakReference<Context> mContext;
    /**
     * True while mRequestQueue holds reports made before the druid arrived; the queue is flushed
     * only when this is set.
     */
    private boolean mHasPendingQueue;
    private List<PendingBiRequest> mRequestQueue;
    /**
     * Set only in onServerInfo after CLHEL is posted and cleared in closeBIEvent; it gates queue
     * flushing, canReportBI and BIOPT.
     */
    private boolean mInitialized;// make sure CLHEL is reported

    /**
     * The only setting whose changes reach onSettingsChanged; doInitialize registers it with the
     * settings controller.
     */
    private final Set<ESetting> mObservedSettings = EnumSet
            .of( ESetting.ShareAnonymousUsageData );


    /**
     * Called by the TimeoutTask on each timer tick, so every period posts one CLPNG ping.
     */
    @Override
    public void onTimeout() {
        reportCLPNG();
    }

    /**
     * Returns the shared instance, creating an empty one if needed; the report methods read
     * mSettingsCtrl, so initializeBIEvent must run before any of them.
     */
    public static BIAnalytics get() {
        if ( mInstance == null ) {
            synchronized ( mBIEventLock ) {
                if ( mInstance == null ) {
                    mInstance = new BIAnalytics();
                }
            }
        }
        return mInstance;
    }

    /**
     * The context is stored before doInitialize because doInitialize reads the files directory
     * from it for the cache.
     */
    public static void initializeBIEvent( Context context, SipPhoneAndroid sipPhoneAndroid,
                                          ISettingsCtrlActions settingsCtrl ) {
        if ( mInstance == null ) {
            synchronized ( mBIEventLock ) {
                if ( mInstance == null ) {
                    mInstance = new BIAnalytics();
                }
            }
        }
        mInstance.mContext = new WeakReference<Context>( context );

        mInstance.doInitialize( sipPhoneAndroid, settingsCtrl );

    }

    /**
     * When FeatureBusinessIntel is off this does nothing and mBIEventApi stays null. Otherwise it
     * creates a handle and registers the callback handler. It builds settings from BIServerUrl and
     * BISource and points the cache at the app files directory. Then it purges the cache, enables
     * the handle and starts observing the opt-in setting. The druid arrives later through
     * onServerInfo.
     */
    public void doInitialize( SipPhoneAndroid holder, ISettingsCtrlActions settingsCtrl ) {
        synchronized ( mBIEventLock ) {
            mSettingsCtrl = settingsCtrl;
            if ( mSettingsCtrl.getBool( ESetting.FeatureBusinessIntel ) ) {
                mBIEventApi = CpBIEventsApi.get( holder );
                mBIEventHandle = mBIEventApi.Create();
                mBIEventApi.addHandler( mBiEventHandler );

                String serverUrl = mSettingsCtrl.getStr( ESetting.BIServerUrl );
                mBISource = mSettingsCtrl.getStr( ESetting.BISource );

                Bievents.BIEventsSettings settings = new Bievents.BIEventsSettings();
                settings.setServerLocationURL( serverUrl );
                settings.setAuthUser( AUTH_USER );
                settings.setAuthPass( AUTH_PASS );
                settings.setHttpAuthUser( "" );
                settings.setHttpAuthPasswd( "" );
                settings.setStrettoUserNameOrID( "" );
                File file = mContext.get().getFilesDir();
                String dir = file.getAbsolutePath();
                settings.setCacheDirectory( dir );
                mBIEventApi.ConfigureSettings( mBIEventHandle, settings );
                // Clears whatever the handle has cached before Enable turns posting on.
                mBIEventApi.PurgeCache( mBIEventHandle );
                mBIEventApi.Enable( mBIEventHandle );
                mSettingsCtrl.attachObserver( this, mObservedSettings );
            }
        }
    }

    /**
     * Posts a final CLBYE carrying the druid while the handle still works, then stops observing
     * settings and disables and destroys the handle. It resets the flag, the druid and the timer
     * so a later doInitialize starts fresh. The bundle has no timestamp entry, so report reads the
     * default 0 for the header time.
     */
    public void closeBIEvent() {
        synchronized ( mBIEventLock ) {
            if ( mSettingsCtrl.getBool( ESetting.FeatureBusinessIntel ) ) {
                Bundle bundle = new Bundle();
                bundle.putString( "druid", mDruid );
                report( "CLBYE", bundle );
                mSettingsCtrl.detachObserver( this );
                mBIEventApi.Disable( mBIEventHandle );
                mBIEventApi.Destroy( mBIEventHandle );
                mInitialized = false;
                mDruid = "";
                if (mPingTimer != null ){
                    mPingTimer.cancel();
                }
                // Nulled so reportCLHEL builds a new Timer and task, since a cancelled
                // java.util.Timer cannot schedule again.
                mPingTimer = null;
                mAutoSendPingTask = null;
            }
        }
    }

    /**
     * Every header gets the fixed context and group, the source read in doInitialize, an empty
     * summary and one fixed label; only type and time vary per event.
     */
    public Bievents.BIEventHeader createHeader( String type, long timestamp ) {
        Bievents.BIEventHeader header = new Bievents.BIEventHeader();
        header.setContext( BIEVENT_CONTEXT );
        header.setGroup( BIEVENT_GROUP );
        header.setSource( mBISource );
        header.setType( type );
        header.setMillisSinceEpoch( timestamp );
        header.setSummary( "" );
        String[] Labels = { "Android Bria Mobile" };
        header.setLabels( Labels );
        return header;
    }

    /**
     * Turns every bundle entry, including the timestamp, into a string-typed pair, so the body
     * order follows the bundle's key set. A null value stays null here, while createBIPair turns
     * null into an empty string.
     */
    private void report( String type, Bundle bundle ) {
        Bievents.BIEventHeader header = createHeader( type, bundle.getLong( "timestamp" ) );
        ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
        Set<String> keys = bundle.keySet();
        for ( String key : keys ) {
            Bievents.BIPair biPair = new Bievents.BIPair();
            biPair.name = key;
            biPair.value = new Bievents.BIValue();
            biPair.value.valueType = Bievents.BIValueType.BIValueType_string;
            // values such as the long timestamp are sent as their string form
            Object value = bundle.get( key );
            biPair.value.stringValue = value == null ? null : value.toString();
            bodyParams.add( biPair );
        }
        post( header, bodyParams );
    }

    /**
     * Needs FeatureBusinessIntel and a non-null bundle, and a null bundle is silently dropped.
     * Before the druid arrives the request joins the queue. After it arrives, queued requests post
     * first, oldest first, then this one. Example: two calls before onServerInfo and one after
     * post three events in call order, each with its original timestamp. This path does not check
     * ShareAnonymousUsageData.
     */
    public void reportBIEvent( String type, Bundle bundle ) {
        if ( mSettingsCtrl.getBool( ESetting.FeatureBusinessIntel ) ) {
            if ( bundle != null ) {
                // Stamped at call time so queued events keep the time they happened, not the time
                // they are flushed.
                bundle.putLong( "timestamp", System.currentTimeMillis() );
            } else {
                return;
            }

            synchronized ( mBIEventLock ) {
                if ( ( !mInitialized ) ||
                        ( mDruid.isEmpty() ) ) {
                    if ( mRequestQueue == null ) {
                        mRequestQueue = new LinkedList<PendingBiRequest>();
                    }
                    mRequestQueue.add( new PendingBiRequest( type, bundle ) );
                    mHasPendingQueue = true;
                } else {
                    // The queue is flushed only when a new report arrives after initialization, so
                    // queued items wait until then.
                    if ( mHasPendingQueue ) {
                        for ( PendingBiRequest request : mRequestQueue ) {
                            report( request.type, request.bundle );
                        }
                        mRequestQueue.clear();
                        mHasPendingQueue = false;
                    }
                    report( type, bundle);
                }
            }
        } // end if mSettings
    }

    /**
     * Holds an event type and its already timestamped bundle until the druid is known.
     */
    static class PendingBiRequest {
        String type;
        Bundle bundle;

        PendingBiRequest( String t, Bundle b ) {
            type = t;
            bundle = b;
        }
    }

    /**
     * SDK callbacks; only server info is acted on, and errors and post failures do nothing.
     */
    private final CpBIEventsHandler mBiEventHandler = new CpBIEventsHandler.BIEventsHandlerAdapter() {

        // Order matters here. The druid is stored before CLHEL so the hello carries it.
        // mInitialized is set after CLHEL so BIOPT, which checks it, is posted next with the
        // current opt-in value.
        @Override
        public void onServerInfo( CpBIEventsApi api, Bievents.onServerInfoEvent evt ) {
            mDruid = evt.getDruId();
            reportCLHEL();
            mInitialized = true;
            reportBIReportStatus(mSettingsCtrl.getBool( ESetting.ShareAnonymousUsageData ));
        }

        @Override
        public void onError( CpBIEventsApi api, Bievents.onErrorEvent evt ) {
        }

        @Override
        public void onEventFailure( CpBIEventsApi api, Bievents.onPostFailureEvent evt ) {
        }

    };

    /**
     * Created up front for the first CLHEL; closeBIEvent nulls both so the next CLHEL recreates
     * them.
     */
    private Timer mPingTimer = new Timer();
    private TimeoutTask mAutoSendPingTask = new TimeoutTask( this );

    /**
     * Posts the hello with the druid and a crash flag, which is read and reset so it is reported
     * once. It adds the app name, device, version and OS text, then schedules pings at a fixed
     * rate. Example: CLHEL at time t gives pings at t+10 s, t+310 s, t+610 s and so on.
     */
    public void reportCLHEL() {
        Bievents.BIEventHeader header = createHeader( "CLHEL", System.currentTimeMillis() );
        ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
        boolean wasCrash = CpcExceptionHandler.checkIfCrashedAndResetStatus();
        bodyParams.add( createBIPair( "druid", mDruid ) );
        if (wasCrash) {
            bodyParams.add( createBIPair( "crashed", "true" ) );
        } else {
            bodyParams.add( createBIPair( "crashed", "false" ) );
        }
        String appName = Utils.Build.getApplicationName( mContext.get() )
                + " ("
                + Utils.Build.getLongApplicationName( mContext.get()) + ")";;
        String device = Utils.getDevice( mContext.get() ).getDeviceModelVerbose();
        String version = Utils.Build.getFullVersion( mContext.get() );
        // Example: on an API 30 device this reads "Android <firmware> (API Level 30)".
        String os = "Android " + Utils.getDevice( mContext.get() ).getFirmwareVersion()
                + " (API Level " + Build.VERSION.SDK_INT + ")";
        bodyParams.add( createBIPair( "appName", appName ) );
        bodyParams.add( createBIPair( "device", device ) );
        bodyParams.add( createBIPair( "version", version ) );
        bodyParams.add( createBIPair( "os", os ) );
        post( header, bodyParams );
        if ( mPingTimer == null ) {
            mPingTimer = new Timer();
            mAutoSendPingTask = new TimeoutTask( this );
        }
        mPingTimer.scheduleAtFixedRate( mAutoSendPingTask, PING_DELAY, PING_PERIOD );
    }

    /**
     * Always sends state ACTIVE with the druid; it checks FeatureBusinessIntel only, not opt-in,
     * so pings continue for users who have not opted in.
     */
    public void reportCLPNG() {
        if ( mSettingsCtrl.getBool( ESetting.FeatureBusinessIntel ) ) {
            synchronized ( mBIEventLock ) {
                // CLPNG:
                Bievents.BIEventHeader header = createHeader( "CLPNG", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "druid", mDruid ) );
                bodyParams.add( createBIPair( "state", ACTIVE ) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * State 0 is sent as OPEN and any other value as CLOSE, followed by an immediate CLPNG.
     */
    public void reportAppState( int state ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "APPST", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                if ( state == 0 ) {
                    bodyParams.add( createBIPair( "Appstate", "OPEN" ) );
                } else {
                    bodyParams.add( createBIPair( "Appstate", "CLOSE" ) );
                }
                post( header, bodyParams );
            }
            reportCLPNG();
        }
    }

    /**
     * 0 maps to LOGIN, 1 to LOGOUT, and every other value, including negatives, to FAILURE.
     */
    public void reportProvisioningState( int state ) {
        if (canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "PRVSN", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                if ( state == 0 ) {
                    bodyParams.add( createBIPair( "State", "LOGIN" ) );
                } else if ( state == 1 ) {
                    bodyParams.add( createBIPair( "State", "LOGOUT" ) );
                } else {
                    bodyParams.add( createBIPair( "State", "FAILURE" ) );
                }
                post( header, bodyParams );
            }
        }
    }

    /**
     * Each listed connection type maps to a fixed ConState text; a type with no case adds no pair,
     * yet the event still posts and a ping follows.
     */
    public void reportConnectionState( INetworkCtrlObserver.EConnType state ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "CONST", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                switch ( state ) {
                    case Initial:
                        bodyParams.add( createBIPair( "ConState", "INIT" ) );
                        break;
                    case None:
                        bodyParams.add( createBIPair( "ConState", "NONE" ) );
                        break;
                    case CellHighSpeed:
                        bodyParams.add( createBIPair( "ConState", "CELLHIGH" ) );
                        break;
                    case CellLowSpeed:
                        bodyParams.add( createBIPair( "ConState", "CELLLOW" ) );
                        break;
                    case CellUnknown:
                        bodyParams.add( createBIPair( "ConState", "CELLKNOWN" ) );
                        break;
                    case Wifi:
                        bodyParams.add( createBIPair( "ConState", "WIFI" ) );
                        break;
                }
                post( header, bodyParams );
            }
            reportCLPNG();
        }
    }

    public void reportUIClick( String target ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "UICLK", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "Target", target ) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * id is sent as a string pair while incoming uses the boolean overload.
     */
    public void reportCallStart( boolean incoming, int id ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "CASTR", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "id", String.valueOf( id ) ) );
                bodyParams.add( createBIPair( "incoming", incoming ) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * reason uses the int overload while id is sent as text, matching CASTR.
     */
    public void reportCallEnd( int id, int reasonCode ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "CAEND", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "id", String.valueOf( id ) ) );
                bodyParams.add( createBIPair( "reason", reasonCode ) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * Sends id as an int pair, unlike CASTR and CAEND, which send it as text, together with the
     * account.
     */
    public void reportCallInfo( int id, String account, ICallStateObserver.ECallStates state ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "CAINF", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "id", id ) );
                bodyParams.add( createBIPair( "account", account ) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * Reads account fields by key; a missing key gives null, which createBIPair sends as an empty
     * string. The account name goes out under the key id.
     */
    public void reportAccountInfo( Bundle accountData ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                String name = accountData.getString( "accountName" );
                String status = accountData.getString( "accountStatus" );
                String type = accountData.getString( "accountType" );
                String domain = accountData.getString( "accountDomain" );
                String transport = accountData.getString( "transport" );
                String pushEnabled = accountData.getString( "pushEnabled" );

                Bievents.BIEventHeader header = createHeader( "ACCIN", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "id", name ) );
                bodyParams.add( createBIPair( "type", type ) );
                bodyParams.add( createBIPair( "domain", domain ) );
                bodyParams.add( createBIPair( "transport", transport ) );
                bodyParams.add( createBIPair( "pushEnabled", pushEnabled) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * Posts the account id and status text as two string pairs.
     */
    public void reportAccountStatus( String accountId, String status ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "ACCST", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "id", accountId ) );
                bodyParams.add( createBIPair( "status", status ) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * The argument order differs from the body order: newServer goes to currentServer and
     * oldServer to previousServer.
     */
    public void reportPushServerTransit( String accountId, String oldServer, String newServer ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "PSHTR", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "accountid", accountId ) );
                bodyParams.add( createBIPair( "currentServer", newServer ) );
                bodyParams.add( createBIPair( "previousServer", oldServer ) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * The status key is upper-case STATUS, unlike the other events' keys.
     */
    public void reportPushStatus( String accountId, String status ) {
        if(canReportBI()){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "PUSHS", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "accountid", accountId ) );
                bodyParams.add( createBIPair( "STATUS", status ) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * Checks mInitialized only, not opt-in, so an opt-out is still posted; optin is sent as the
     * text true or false rather than a boolean pair.
     */
    public void reportBIReportStatus( boolean status ) {
        if(mInitialized){
            synchronized ( mBIEventLock ) {
                Bievents.BIEventHeader header = createHeader( "BIOPT", System.currentTimeMillis() );
                ArrayList<Bievents.BIPair> bodyParams = new ArrayList<Bievents.BIPair>();
                bodyParams.add( createBIPair( "optin",  status ? TRUE : FALSE) );
                post( header, bodyParams );
            }
        }
    }

    /**
     * Re-reads the current value instead of using the change set, and posts BIOPT only when
     * ShareAnonymousUsageData is among the changes.
     */
    @Override
    public void onSettingsChanged( Set<ESetting> changedSettings ) {
        if ( changedSettings.contains( ESetting.ShareAnonymousUsageData ) ) {
            reportBIReportStatus( mSettingsCtrl.getBool( ESetting.ShareAnonymousUsageData ) );
        }
    }

    @Override
    public void onOwnerChanged() {
    }

    /**
     * Null values become empty strings so every string pair carries a value.
     */
    Bievents.BIPair createBIPair( String name, String value ) {
        Bievents.BIPair biPair = new Bievents.BIPair();
        biPair.name = name;
        biPair.value = new Bievents.BIValue();
        biPair.value.valueType = Bievents.BIValueType.BIValueType_string;
        biPair.value.stringValue = value == null ? "" : value;
        return biPair;
    }

    /**
     * Int-typed pair; only intValue is set.
     */
    Bievents.BIPair createBIPair( String name, int value ) {
        Bievents.BIPair biPair = new Bievents.BIPair();
        biPair.name = name;
        biPair.value = new Bievents.BIValue();
        biPair.value.valueType = Bievents.BIValueType.BIValueType_int;
        biPair.value.intValue = value;
        return biPair;
    }

    /**
     * Bool-typed pair; only boolValue is set.
     */
    Bievents.BIPair createBIPair( String name, boolean value ) {
        Bievents.BIPair biPair = new Bievents.BIPair();
        biPair.name = name;
        biPair.value = new Bievents.BIValue();
        biPair.value.valueType = Bievents.BIValueType.BIValueType_bool;
        biPair.value.boolValue = value;
        return biPair;
    }
    /**
     * Copies the pairs into an array body and posts it on the current handle; doInitialize must
     * have run with the feature on, or mBIEventApi is null.
     */
    public void post(Bievents.BIEventHeader header, ArrayList<Bievents.BIPair> bodyParams ){
        Bievents.BIEventBody body = new Bievents.BIEventBody();
        body.setBody( bodyParams.toArray( new Bievents.BIPair[bodyParams.size()] ) );
        mBIEventApi.PostEvent( mBIEventHandle, header, body );
    }

    /**
     * Gate for the typed report methods: onServerInfo must have run and the user must share
     * anonymous usage data.
     */
    public boolean canReportBI(){
        return mInitialized &&
                mSettingsCtrl.getBool( ESetting.ShareAnonymousUsageData );
    }
}

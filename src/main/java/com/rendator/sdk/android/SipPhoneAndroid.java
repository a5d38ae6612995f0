/*
 * Wraps the shared SIP phone core for Android: it loads the native library, starts native media
 * with an app Context, licenses the phone and then drives the core by calling process() from a
 * self-reposting Async task until end() runs. Loading the class also loads the optional audio and
 * video classes and hands the permission callback to the dispatcher. Runtime permission results
 * from the app are turned into native permission codes from Utils and sent to the core as a
 * message. Backgrounding and network-change support are switched on and off through native calls,
 * and network changes also go through the Java NetworkChangeManager.
 */
package com.rendator.sdk.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.RequiresPermission;

import com.rendator.sdk.Log;
import com.rendator.sdk.SipPhone;
import com.rendator.sdk.SipPhoneDispatcher;
import com.rendator.sdk.SipSdk;
import com.rendator.sdk.handler.SipPhoneHandler;
import com.rendator.sdk.pb.Phone;

public class SipPhoneAndroid extends SipPhone {
    private static final String LOG_TAG = "SipPhoneAndroid";

    /**
     * Shared by every phone in the process; the static initializer hands this same instance to
     * SipPhoneDispatcher so that dispatcher permission callbacks land here.
     */
    public static AndroidPermissions mPermissionsCallback = new AndroidPermissions();

    // Static initializer
    static {
        try {
            // Class.forName runs the static initializer of the named class. For SipVideoAndroid
            // that initializer calls SipVideo.setImplClass, so a class that is present gets
            // registered. A missing class is only logged, so the phone still works without that
            // media type.
            Class.forName(SipPhoneAndroid.class.getPackage().getName() + ".SipAudioAndroid");
        } catch(ClassNotFoundException e) {
            Log.i(LOG_TAG, "Audio not available");
        }
        try {
            Class.forName(SipPhoneAndroid.class.getPackage().getName() + ".SipVideoAndroid");
        } catch(ClassNotFoundException e) {
            Log.i(LOG_TAG, "Video not available");
        }

        SipPhoneDispatcher.mAndroidPermissionCallback = mPermissionsCallback;
    }

    public static class SipPhoneAndroidCtorOptions {
        /**
         * Set true to use video services in the phone
         */
        public boolean videoEnabled = false;
        /**
         * Set to true to enable the NetworkChangeManager by default
         */
        public boolean useNetworkChangeManager = false;
        /**
         * Initialize the phone with an initial handler.
         */
        public SipPhoneHandler initialHandler = null;

        /**
         * The license AOR
         */
        public String licenseAor = null;
    }

    /**
     * Launch the static initializer
     */
    public static void init() {
        // Do nothing. Calling this forces the static initializer to be run before using the class.
    }

    /**
     * Set by end() and checked by each polling tick, so the process() loop stops once the phone
     * has ended.
     */
    private boolean ended = false;

    /**
     * Process-wide flag, so the native library is loaded only by the first phone constructed.
     */
    private static boolean libsLoaded = false;

    /**
     * Gap between process() calls in the polling loop: four ticks per second.
     */
    private static final long PROCESS_EVERY_MS = 250;

    private final Context context;

    /**
     * Casts whatever the base lookup returns, so a handle that belongs to a phone of another type
     * throws ClassCastException.
     */
    protected static SipPhoneAndroid find(int objectHandle) {
        return (SipPhoneAndroid) SipPhone.find(objectHandle);
    }

    /**
     * Its result is only logged: every constructor goes on with licensing and polling even when
     * this returns false.
     */
    private native boolean init0(Context context, boolean videoEnabled);

    private native String getCertificateInfo();

    private native void enableBackgroundingSupportImpl(Context context, int userHandle);

    private native void enableNetworkChangeManagerImpl(int userHandle);

    /**
     * Construct a Phone
     *
     * @param context          -> the context to initialize the phone with
     * @param licenseKey       -> the license key
     * @param ctorOptions      -> additional initialization options
     */
    @RequiresPermission(allOf = {android.Manifest.permission.INTERNET, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS})
    public SipPhoneAndroid(Context context, String licenseKey, SipPhoneAndroidCtorOptions ctorOptions) {
        super(ctorOptions.videoEnabled, ctorOptions.initialHandler);
        // The library has to be loaded before the first native call (init0 a few lines down), or
        // that call fails to link.
        if(!SipPhoneAndroid.libsLoaded) {
            System.loadLibrary("cpcapi2");
            SipPhoneAndroid.libsLoaded = true;
        }
        this.context = context;
        // Stores the context in Utils before native media init, so Utils code that reads its
        // static context finds it set.
        Utils.init(context);
        if(init0(context, ctorOptions.videoEnabled)) {
            Log.i(LOG_TAG, "Android native media initialized with application context");
        } else {
            Log.e(LOG_TAG, "Android native media initialization FAILED");
        }

        // The app's private files directory is where the license document is kept.
        String licensePath = context.getFilesDir().getAbsolutePath();

        Phone.LicenseInfo licenseInfo = new Phone.LicenseInfo();
        licenseInfo.setLicenseKey(licenseKey);
        licenseInfo.setLicenseDocumentLocation(licensePath);
        // Unlike the three-argument and four-argument (licenseAor) constructors, which pass the
        // key and path directly, this form wraps them in LicenseInfo and passes the network-change
        // flag as well.
        super.init(licenseInfo, ctorOptions.useNetworkChangeManager);

        SipSdk.setCrashAppOnDispatchError(true);

        // Starts the polling loop. Each run calls process() and reposts itself 250 ms later, and
        // it stops reposting once ended is true.
        Async.post(new Runnable() {
            @Override
            public void run() {
                if(!ended) {
                    SipPhoneAndroid.this.process();
                    Async.postDelayed(this, PROCESS_EVERY_MS);
                }
            }
        });
    }

    /**
     * Construct a Phone
     *
     * @param context          -> the context to initialize the phone with
     * @param licenseKey       -> the license key
     * @param videoEnabled     -> set true to use video services in the phone
     *
     * @see {@link SipPhoneAndroid} constructor using {@link SipPhoneAndroidCtorOptions}
     */
    @RequiresPermission(allOf = {android.Manifest.permission.INTERNET, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS})
    public SipPhoneAndroid(Context context, String licenseKey, boolean videoEnabled) {
        super(videoEnabled);
        if(!SipPhoneAndroid.libsLoaded) {
            System.loadLibrary("cpcapi2");
            SipPhoneAndroid.libsLoaded = true;
        }
        this.context = context;
        Utils.init(context);
        if(init0(context, videoEnabled)) {
            Log.i(LOG_TAG, "Android native media initialized with application context");
        } else {
            Log.e(LOG_TAG, "Android native media initialization FAILED");
        }
        // Licenses with the key and path only; network-change management is not requested here.
        super.init(licenseKey, context.getFilesDir().getAbsolutePath());

        SipSdk.setCrashAppOnDispatchError(true);

        Async.post(new Runnable() {
            @Override
            public void run() {
                if(!ended) {
                    SipPhoneAndroid.this.process();
                    Async.postDelayed(this, PROCESS_EVERY_MS);
                }
            }
        });
    }

    /**
     * Construct a Phone
     *
     * @param context          -> the context to initialize the phone with
     * @param licenseKey       -> the license key
     * @param videoEnabled     -> set true to use video services in the phone
     * @param licenseAor       -> the license AOR
     *
     * @see {@link SipPhoneAndroid} constructor using {@link SipPhoneAndroidCtorOptions}
     */
    @RequiresPermission(allOf = {android.Manifest.permission.INTERNET, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS})
    public SipPhoneAndroid(Context context, String licenseKey, boolean videoEnabled, String licenseAor) {
        super(videoEnabled);
        if(!SipPhoneAndroid.libsLoaded) {
            System.loadLibrary("cpcapi2");
            SipPhoneAndroid.libsLoaded = true;
        }
        this.context = context;
        Utils.init(context);
        if(init0(context, videoEnabled)) {
            Log.i(LOG_TAG, "Android native media initialized with application context");
        } else {
            Log.e(LOG_TAG, "Android native media initialization FAILED");
        }
        // Same as the three-argument constructor but also passes the license AOR to the base init.
        super.init(licenseKey, context.getFilesDir().getAbsolutePath(), licenseAor);

        SipSdk.setCrashAppOnDispatchError(true);

        Async.post(new Runnable() {
            @Override
            public void run() {
                if(!ended) {
                    SipPhoneAndroid.this.process();
                    Async.postDelayed(this, PROCESS_EVERY_MS);
                }
            }
        });

    }

    /**
     * Construct a Phone
     *
     * @param context                -> the context to initialize the phone with
     * @param licenseKey              -> the license key
     * @param videoEnabled           -> set true to use video services in the phone
     * @param useNetworkChangeManager -> set to true to enable the NetworkChangeManager by default
     *
     * @see {@link SipPhoneAndroid} constructor using {@link SipPhoneAndroidCtorOptions}
     */
    @RequiresPermission(allOf = {android.Manifest.permission.INTERNET, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS})
    public SipPhoneAndroid(Context context, String licenseKey, boolean videoEnabled, boolean useNetworkChangeManager) {
        super(videoEnabled);
        if(!SipPhoneAndroid.libsLoaded) {
            System.loadLibrary("cpcapi2");
            SipPhoneAndroid.libsLoaded = true;
        }
        this.context = context;
        Utils.init(context);

        if(init0(context, videoEnabled)) {
            Log.i(LOG_TAG, "Android native media initialized with application context");
        } else {
            Log.e(LOG_TAG, "Android native media initialization FAILED");
        }

        String licensePath = context.getFilesDir().getAbsolutePath();

        Phone.LicenseInfo licenseInfo = new Phone.LicenseInfo();
        licenseInfo.setLicenseKey(licenseKey);
        licenseInfo.setLicenseDocumentLocation(licensePath);
        // Same licensing path as the options constructor, with the network-change flag taken from
        // the argument.
        super.init(licenseInfo, useNetworkChangeManager);

        SipSdk.setCrashAppOnDispatchError(true);

        Async.post(new Runnable() {
            @Override
            public void run() {
                if(!ended) {
                    SipPhoneAndroid.this.process();
                    Async.postDelayed(this, PROCESS_EVERY_MS);
                }
            }
        });
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Delegates to the native getCertificateInfo; the result string comes straight from native
     * code.
     */
    public String getCertificateDetails() {
        return getCertificateInfo();
    }

    @Override
    public void end() {
        // The base shutdown runs first. removeCallbacksAndMessages(null) then drops every pending
        // Async task, including the queued polling tick, and setting ended stops any tick that is
        // already running from reposting.
        super.end();
        Async.removeCallbacksAndMessages(null);
        this.ended = true;
    }

    @RequiresPermission(android.Manifest.permission.WAKE_LOCK)
    public void enableBackgroundingSupport(int userHandle) {
        // Passes the phone's own context to the native call, so callers only supply the user
        // handle.
        enableBackgroundingSupportImpl(this.getContext(), userHandle);
    }

    public native void disableBackgroundingSupport(int userHandle);

    public void enableNetworkChangeManager(int userHandle) {
        // The Java manager is registered with the context before the native side is enabled;
        // disableNetworkChangeManager undoes the two in the same order.
        NetworkChangeManager.Instance().enableNetworkChangeManager(userHandle, this.getContext());
        enableNetworkChangeManagerImpl(userHandle);
    }

    public void disableNetworkChangeManager(int userHandle) {
        NetworkChangeManager.Instance().disableNetworkChangeManager(userHandle);
        disableNetworkChangeManagerImpl(userHandle);
    }

    public native void disableNetworkChangeManagerImpl(int userHandle);

    public void addPermissionsHandler(PermissionsHandler handler) {
        // Null handlers are ignored. The registry is static on AndroidPermissions, so a handler
        // added through one phone is shared by all of them.
        if(handler != null) {
            AndroidPermissions.addPermissionsHandler(handler);
        }
    }

    public void removePermissionsHandler(PermissionsHandler handler) {
        if(handler != null) {
            AndroidPermissions.removePermissionsHandler(handler);
        }
    }

    /**
     * Returns false and sends nothing when the two arrays differ in length; otherwise it forwards
     * the result to the native core and returns true. For example, permissions [RECORD_AUDIO,
     * CAMERA] with grants [GRANTED, DENIED] become handles [1, 2] and results [true, false].
     */
    public boolean onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        final boolean result;

        if(permissions.length != grantResults.length) {
            result = false;
        } else {
            // Permissions not matched below keep the array default 0, which equals
            // Utils.PermissionUnknown, so the native side still gets one entry per permission.
            final int[] nativePermissionHandles = new int[permissions.length];
            for(int i = 0; i < permissions.length; ++i) {
                if(permissions[i].equals("android.permission.RECORD_AUDIO")) {
                    nativePermissionHandles[i] = Utils.PermissionMicrophone;
                } else if(permissions[i].equals("android.permission.CAMERA")) {
                    nativePermissionHandles[i] = Utils.PermissionCamera;
                } else if(permissions[i].equals("android.permission.READ_EXTERNAL_STORAGE")) {
                    nativePermissionHandles[i] = Utils.PermissionReadFiles;
                } else if(permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    nativePermissionHandles[i] = Utils.PermissionWriteFiles;
                } else if(permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                    nativePermissionHandles[i] = Utils.PermissionAndroidReadPhoneState;
                    // A granted phone-state permission is reported to AudioDeviceState at once,
                    // before the native message is sent.
                    if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        AudioDeviceState.Instance(this.context).onPermissionGranted(requestCode, permissions[i]);
                    }
                }
            }

            final boolean[] nativeResults = new boolean[grantResults.length];
            for(int i = 0; i < permissions.length; ++i) {
                nativeResults[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }

            final com.rendator.sdk.pb.nano.Phone.PhoneApi msg = new com.rendator.sdk.pb.nano.Phone.PhoneApi();
            msg.onRequestPermissionsResult = new com.rendator.sdk.pb.nano.Phone.PhoneApi.OnRequestPermissionsResult();
            msg.onRequestPermissionsResult.requestCode = requestCode;
            msg.onRequestPermissionsResult.permissions = nativePermissionHandles;
            msg.onRequestPermissionsResult.result = nativeResults;
            // The native core receives the request code together with the parallel handle and
            // result arrays.
            this.send(msg);
            result = true;
        }
        return result;
    }

    public native void enableLogging(int cpcLogLevel, Object logListener);

    public native void disableLogging(int cpcLogLevel);

}

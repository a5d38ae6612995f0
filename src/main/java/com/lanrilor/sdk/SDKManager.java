package com.lanrilor.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.lanrilor.bizlib.model.CertificateDefinition;
import com.lanrilor.sdk.logger.AWLog;
import com.lanrilor.sdk.profile.AnalyticsEventQueue;
import com.lanrilor.sdk.profile.AnchorAppStatus;
import com.lanrilor.sdk.profile.ApplicationProfile;
import com.lanrilor.sdk.profile.IntegratedAuthenticationProfile;
import com.lanrilor.sdk.profile.LoggingProfile;
import com.lanrilor.sdk.profile.PasscodePolicy;
import com.lanrilor.sdk.profile.RestrictionPolicy;
import com.lanrilor.sdk.shareddevice.CheckoutResponse;
import com.lanrilor.sdk.shareddevice.SharedDeviceStatus;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Manager to interface the Application Programmable Interface for Air Watch
 * Management Agent.
 * <p>
 * Class is to be used as Singleton(bridge for API's to catch exceptions)
 * Use API to get the Instance of the Service
 * <p/>
 * Usage :
 * <code>try{</code>
 * <br>&nbsp;<code>sdkManager = SDKManager.init(context);</code>
 * <br>&nbsp;<code>if(sdkManager != null){</code>
 * <br>&nbsp;&nbsp;&nbsp;<code>deviceId = sdkManager.getDeviceUid();</code>
 * <br>&nbsp;<code>}</code>
 * <code>}catch(Exception e){</code>
 * <br>&nbsp;<code>Log.e("Tag",e.getMessage());</code>
 * <br><code>}</code>
 * <br>&nbsp;<code>//refresh the binding</code>
 * <code>try{</code>
 * <br>&nbsp;<code>sdkManager = SDKManager.refreshBinding(context);</code>
 * <br>&nbsp;<code>if(sdkManager != null){</code>
 * <br>&nbsp;&nbsp;&nbsp;<code>deviceId = sdkManager.getDeviceUid();</code>
 * <br>&nbsp;<code>}</code>
 * <code>}catch(Exception e){</code>
 * <br>&nbsp;<code>Log.e("Tag",e.getMessage());</code>
 * <br><code>}</code>
 * <br>&nbsp;<code>//close the service</code>
 * <br>&nbsp;<code>try{</code>
 * <br>&nbsp;<code>sdkManager.deinit();</code>
 * <br>&nbsp;<code>}catch(Exception e){</code>
 * <br>&nbsp;<code>Log.e("Tag",e.getMessage());</code>
 * <br><code>}</code>
 * <p/>
 */
public final class SDKManager {
    /**
     * API version reported by the bound service. It is 0 until the service connects and is reset
     * to 0 on disconnect, and the shared-device calls require it to be at least 2.
     */
    private static int sVersion = 0;

    /**
     * Bound service proxy. A null value makes every connect() call try a fresh bind, so clearing
     * it forces a rebind on the next API call.
     */
    static ILanriLorSDKService sService = null;
    private static SDKManager sInstance = null;
    private static Context sContext = null;
    /**
     * One-shot latch that connect() waits on. onServiceConnected counts it down to release that
     * wait.
     */
    private static CountDownLatch mLatch = null;

    /**
     * Variables used for SSO Session Validating
     */

    public static final int SET_PASSCODE_REQUEST = 10;
    /**
     * Request codes passed to startActivityForResult. LOGIN_PASSCODE_REQUEST is used by
     * validateSSOSession and VALIDATE_AUTHENTICATION_REQUEST by validateSSOAuthentication, so
     * callers match results on these values.
     */
    public static final int SSO_AUTHENTICATION_REQUEST = 11;
    public static final int LOGIN_PASSCODE_REQUEST = 12;
    public static final int VALIDATE_AUTHENTICATION_REQUEST = 13;
    private static final int DIALOG_SDK_AUTHENTICATION = 20;
    /**
     * Extras and action understood by the anchor app's login screen. The keys must match what the
     * receiving activity reads.
     */
    private static final String DISPLAY_SSO_LOGIN_ACTIVITY = "com.lanrilor.workspace.sso.ui.SSOLoginActivity.action.DISPLAY_SSO_LOGIN_ACTIVITY";
    private static final String DIALOG_TYPE = "dialog_type";
    private static final String REQUIRED_AUTHENTICATION_TYPE = "authenticationType";
    private static final String FROM_SDK = "from_SDK";
    private static final String VALIDATE_CREDENTIALS = "validateCredentialsOnly";
    private static final String FROM_PACKAGE = "PackageName";
    /**
     * Class Construction is being controlled. Constructor Access modifier set
     * to private
     */
    private SDKManager() {

    }

    /**
     * Method to get the Instance of the Service. Each client APP should use
     * this as the first step.
     *
     * @param context : context of the calling application
     *
     * @return instance of the SDKManager
     *
     * @throws LanriLorSDKException : upon binding unavailable
     *                              <code>refreshBinding()</code>
     * @see #refreshBinding(Context context)
     */
    public synchronized static SDKManager init(Context context)
            throws LanriLorSDKException {
        // The context is stored before connect() because connect() refuses to bind without one.
        sContext = context;
        connect();
        // getInstance() throws unless both a context and a connected service are present. A bind
        // that timed out therefore surfaces here rather than returning a half-initialised manager.
        return getInstance();
    }

    /**
     * Internal init()
     */
    static SDKManager init(Context context, ILanriLorSDKService service) {
        // A service set in advance makes connect() skip binding entirely. The checked exception is
        // rethrown unchecked so this overload keeps its non-throwing signature.
        sService = service;
        try {
            return init(context);
        } catch (LanriLorSDKException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to refresh the SevicBinding. This forcefully unbind the service
     * and re connects to the  service.
     * <p>
     * An attempt to get the Instance of the service. <code>init()</code> method
     * may return an exception in case of the binding unavailable with the service.
     * Use this method to re try the binding.
     *
     * @param context : context of the calling application
     *
     * @return instance of the SDKManager
     *
     * @throws LanriLorSDKException : upon binding unavailable
     */
    public synchronized static SDKManager refreshBinding(Context context)
            throws LanriLorSDKException {
        // Clearing the statics first forces connect() inside init() to bind again, instead of
        // reusing a possibly stale proxy.
        deinit();
        return init(context);
    }

    /**
     * If the Ssdk uses the service the responsibility of closing the service is
     * also for the SDK.
     *
     * @return always true
     * <p/>
     * methods to be used to close the service, after its usage :
     * <code>
     * <br>sdkMananger.deinit();
     * <br>sdkManager.refreshBinding();
     * </code>
     */
    public synchronized static boolean deinit() throws LanriLorSDKException {
        // Only unbind when a bind actually succeeded. Any exception from unbindService is ignored
        // so that the state below is always reset.
        if (sContext != null && sService != null) {
            try {
                sContext.unbindService(mConnection);
            } catch (Exception e) {
            }
        }
        // All statics are cleared, so every instance method fails until init() is called again.
        sContext = null;
        sService = null;
        sInstance = null;
        return true;
    }

    /**
     * Internal method to init the service
     */
    private synchronized static void connect() throws LanriLorSDKException {
        // Without a context there is nothing to bind with. This throws because the status code is
        // not positive.
        if (sContext == null) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_INIT_WITHOUT_CONTEXT);
        }
        // Binding only happens when no proxy is held. An existing connection is reused on every
        // API call.
        if (sService == null) {
            // The latch is created before bindService so that a connection callback arriving
            // quickly still finds it to count down.
            mLatch = new CountDownLatch(1);

            Intent AWBindingIntent = new Intent(
                    "com.lanrilor.sdk.ILanriLorSDKService");

            // When no known anchor app is installed the intent carries only the action, and the
            // system resolves the service by action alone.
            String bindingPackageName = getBindingPackageName();
            if (bindingPackageName != null) {
                AWBindingIntent.setPackage(bindingPackageName);
            }

            boolean bindServiceResult = sContext.bindService(
                    AWBindingIntent, mConnection, Context.BIND_AUTO_CREATE);

            // bindService returning false means no matching service exists, so the call fails at
            // once without waiting.
            if (!bindServiceResult) {
                throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
            } else {
                /** Wait for service to connect for 30 seconds */
                try {
                    // Waits at most 30,000 ms (10000 * 3). The boolean result of await is not
                    // checked, so a timeout falls through with sService still null.
                    mLatch.await(10000 * 3, TimeUnit.MILLISECONDS);
                    mLatch = null;
                } catch (Exception ex) {
                    throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
                }
            }
        }
    }

    /**
     * Internal method to get the package name for binding to the Service.
     * This is not public method
     *
     * @return package name of the first installed anchor app, or null if none is installed
     */
    private static String getBindingPackageName() {
        // ANCHOR_APP_PACKAGES is searched in array order and the first installed package wins, so
        // the order sets the binding priority. ANCHOR_APP_PACKAGE_NAMES is indexed in parallel and
        // only feeds the log text.
        for (int i = 0; i < LanriLorSDKConstants.ANCHOR_APP_PACKAGES.length; i++) {
            try {
                PackageInfo packageInfo = sContext.getPackageManager().getPackageInfo(LanriLorSDKConstants.ANCHOR_APP_PACKAGES[i],
                        PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    Log.i("LanriLorSDK", LanriLorSDKConstants.ANCHOR_APP_PACKAGE_NAMES[i] + " is installed. Returning " + LanriLorSDKConstants.ANCHOR_APP_PACKAGE_NAMES[i] + " as the Binding Package");
                    return LanriLorSDKConstants.ANCHOR_APP_PACKAGES[i];
                }
            } catch (PackageManager.NameNotFoundException e) {
                String logLine = LanriLorSDKConstants.ANCHOR_APP_PACKAGE_NAMES[i] + " is not installed on device.";
                // The guard keeps the i + 1 lookup inside the array on the last entry.
                if (i != LanriLorSDKConstants.ANCHOR_APP_PACKAGES.length - 1) {
                    logLine += " Searching for " + LanriLorSDKConstants.ANCHOR_APP_PACKAGE_NAMES[i + 1] + " now";
                }
                Log.i("LanriLorSDK", logLine);
            }
        }

        Log.i("LanriLorSDK", "Agent and Workspace, neither is installed. Returning null as the binding Package");
        return null;

    }

    private static String getBindingPackageName(Context context) {
        for (String pkg : LanriLorSDKConstants.ANCHOR_APP_PACKAGES) {
            try {
                if (context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES) != null) {
                    return pkg;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * This will return the actual service object that we are connected to
     *
     * @return {@link ILanriLorSDKService} actual {@link android.app.Service} from
     *         client app
     */
    protected synchronized static ILanriLorSDKService getLanriLorSDKServiceInstance() throws LanriLorSDKException {
        // Same precondition as getInstance(). The singleton is created as a side effect so that
        // validateSSOSession sees a non-null instance.
        if ((sContext != null) && (sService != null)) {
            if (sInstance == null) {
                sInstance = new SDKManager();
            }
            return sService;
        } else {
            throw new LanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
    }

    /**
     * Internal method to get the instance
     *
     * @return the SDKManager instance; throws an exception if the service is not connected
     */
    private synchronized static SDKManager getInstance() throws LanriLorSDKException {
        // The instance is created lazily and only while a context and service are present.
        // deinit() clears it again.
        if ((sContext != null) && (sService != null)) {
            if (sInstance == null) {
                sInstance = new SDKManager();
            }
            return sInstance;
        } else {
            throw new LanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
    }

    /**
     * Internal method to connect to the service
     */
    private static ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder svc) {
            // The version is read before countDown, so a thread released from connect() already
            // sees sVersion set.
            sService = ILanriLorSDKService.Stub.asInterface(svc);
            try {
                sVersion = sService.getAPIVersion();
                // If getAPIVersion throws, the latch is never counted down and connect() waits the
                // full timeout, although sService has already been assigned.
                if (mLatch != null)
                    mLatch.countDown();
            } catch (Exception ex) {
                Log.e("LanriLorSDK", "Exception during Service Connection");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the proxy makes the next API call rebind through connect().
            sService = null;
            sVersion = 0;
        }
    };

    /**
     * Internal Method to throw an Exception upon any error
     */
    protected static void throwAptLanriLorSDKException(SDKStatusCode result)
            throws LanriLorSDKException {
        // Only non-positive status codes throw. Positive codes are ignored, so calling this with a
        // success-like code is a no-op.
        if (result.getStatusCode() <= 0) {
            Log.e("LanriLorSDK", result.getStatusMessage());
            throw new LanriLorSDKException(result);
        }
    }

    /**
     * Method to get the version of the service
     *
     * @return version of the service
     * upon failure!! returns error status!
     */
    public int getAPIVersion() throws LanriLorSDKException {
        connect();
        // A version at or below the failure code, including 0 after a disconnect, is reported as
        // an unexpected error.
        if (sVersion <= SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return sVersion;
    }

    /**
     * Getter method to return the UID of the deviceId
     *
     * @return <code>String</code> uid of the client device
     */
    public String getDeviceUid() throws LanriLorSDKException {
        connect();
        String deviceUId = null;
        try {
            // Any remote failure maps to service-not-available, and a null UID maps to an
            // unexpected error, so callers never receive null.
            deviceUId = sService.getDeviceUid();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (deviceUId == null) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return deviceUId;
    }

    /**
     * To check whether the contract between {@link com.lanrilor.sdk.SDKManager}
     * and {@link ILanriLorSDKService} is established
     *
     * @return true if above mentioned contract is established successfully
     * otherwise returns a failure exception
     */
    public boolean hasAPIPermission() throws LanriLorSDKException {
        connect();
        boolean status = false;
        try {
            status = sService.hasAPIPermission();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        return status;
    }

    /**
     * To check whether the device is Enrolled with an LanriLor Managed MDM
     * Deployment.
     *
     * @return <code>true</code> if enrolled, <code>false</code> otherwise
     */
    public boolean isEnrolled() throws LanriLorSDKException {
        // Shared pattern for integer-status calls: SUCCESS returns true, FAIL returns false, and
        // codes below FAIL are thrown as their own SDKStatusCode. Any other value falls through
        // and returns false.
        connect();
        boolean status = false;
        // Starts at FAIL so that, if the remote call throws before assigning, the code below does
        // not raise a second, different error.
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.isEnrolled();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            // valueOf maps the negative code to its SDKStatusCode, so the caller sees the anchor
            // app's specific failure reason.
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * Getter method for the name of the LanriLor Server defined in the Console
     *
     * @return <code>String</code> Name of the LanriLor server
     */
    public String getServerName() throws LanriLorSDKException {
        connect();
        String serverName = null;
        try {
            serverName = sService.getServerName();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (serverName == null) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return serverName;
    }

    /**
     * Getter method for the Group Id of the device in LanriLor Console
     *
     * @return <code>String</code> device's  Group Id
     */
    public String getGroupId() throws LanriLorSDKException {
        connect();
        String groupId = null;
        try {
            groupId = sService.getGroupId();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (groupId == null) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return groupId;
    }

    /**
     * Method to retrieve the Authentication Type enforced on the device.
     *
     * @return
     * <code>Integer</code> authentication type reported by the service;
     * error codes below the failure status are thrown as exceptions
     */
    public int getAuthenticationType() throws LanriLorSDKException {
        connect();
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            // The authentication type is returned as the raw integer. Only values below FAIL are
            // converted into exceptions.
            result = sService.getAuthenticationType();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return result;
    }

    /**
     * Authenticate the user credential with the anchor app.
     * This can be used by any application, to perform function based on the status
     * of the user authentication.
     *
     * @param userName     : <code>String</code> user name
     * @param userPassword : <code>String</code> user password
     *
     * @return <code>false</code> when authentication fails.
     * <code>true</code> when authentication is successful.
     */
    public boolean authenticateUser(String userName, String userPassword)
            throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.authenticateUser(userName, userPassword);
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * Method to retrieve the Passcode Policy enforced on the device through Air
     * Watch Console.
     *
     * @return <code>PasscodePolicy</code> Passcode Policy object; throws if none is available
     */
    public PasscodePolicy getPasscodePolicy() throws LanriLorSDKException {
        connect();
        PasscodePolicy passcodePolicy = null;
        try {
            String passcodePolicyJSON = sService.getPasscodePolicy();

            Gson gson = new Gson();
            // Gson returns null for a null JSON string, and that null case is reported as an
            // unexpected error below.
            passcodePolicy = gson.fromJson(passcodePolicyJSON, PasscodePolicy.class);

        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (passcodePolicy == null) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return passcodePolicy;
    }

    /**
     * This method tries to set the user provided passcode.
     *
     * @param password <code>String</code> the password to set in the Passcode.
     *
     * @return true if the passcode is set, false otherwise.
     * Other failures are thrown as exceptions.
     * @see #getAuthenticationType
     */
    public boolean setPasscode(String password)
            throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.setPasscode(password);
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * This method verifies if the user provided passcode matches the stored one.
     *
     * @param password : <code>String</code> the password to compare
     *
     * @return true if the password matches, false otherwise
     * @see #getAuthenticationType
     */
    public boolean validatePasscode(String password)
            throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.validatePasscode(password);
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * This method resets the user passcode.
     *
     * @return true if the passcode was reset, false otherwise
     * @see #getAuthenticationType
     */
    public boolean resetPasscode() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.resetPasscode();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * Method to check whether the device is &quot;compliant&quot; or not.
     *
     * @return true :returns true upon compliant
     * false :returns false upon not compliant
     */
    public boolean isCompliant() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.isCompliant();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * Method to check whether the device is compromised or not.
     *
     * @return true :returns true upon compromised
     * false :returns false upon not compromised
     */
    public boolean isCompromised() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.isCompromised();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * @return true :returns true upon enterprise
     * false :returns false upon not enterprise
     */
    public boolean isEnterprise() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.isEnterprise();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * Method to retrieve all the Restriction polices enforced on the device through LanriLor Console.
     *
     * @return {@link RestrictionPolicy}; throws if none is available
     */
    public RestrictionPolicy getRestrictionPolicy() throws LanriLorSDKException {
        connect();
        RestrictionPolicy restrictionPolicy = null;
        String restrictionPolicyJSON = null;
        try {
            restrictionPolicyJSON = sService.getRestrictionPolicy();
            // A null JSON string is not parsed, and it is checked again below so that both a
            // missing string and an empty parse result are reported as unexpected.
            if (restrictionPolicyJSON != null) {
                Gson gson = new Gson();
                restrictionPolicy = gson.fromJson(restrictionPolicyJSON, RestrictionPolicy.class);
            }
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if ((restrictionPolicy == null) || (restrictionPolicyJSON == null)) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return restrictionPolicy;
    }

    /**
     * Method to retrieve the profile details for the current enrolled user
     * @return {@link ApplicationProfile}
     */
    public ApplicationProfile getApplicationProfile() throws LanriLorSDKException {
        connect();
        ApplicationProfile appProfile = null;
        String appProfileJSON = null;
        try {
            appProfileJSON = sService.getApplicationProfile();

            if (appProfileJSON != null) {
                Gson gson = new Gson();
                appProfile = gson.fromJson(appProfileJSON, ApplicationProfile.class);
            }
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if ((appProfile == null) || (appProfileJSON == null)) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return appProfile;
    }

    /**
     * Reports to the anchor app whether the given application profile is in use.
     */
    public boolean reportApplicationProfile(String id, boolean inUse) throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.reportApplicationProfile(id, inUse);
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    public boolean reportAnalytics(AnalyticsEventQueue analyticsQueue) throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            Gson gson = new Gson();
            // The queue is serialised to JSON here, so a serialisation failure is also reported as
            // service-not-available.
            String analyticsQueueJson = gson.toJson(analyticsQueue);
            result = sService.reportAnalytics(analyticsQueueJson);
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /*** DND APIs *******/

    public boolean isDNDEnabled() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.isDNDEnabled();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    public boolean isDNDStatusSet() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            // Reads the remote DND status and reports it using the same SUCCESS/FAIL convention as
            // the other boolean calls.
            result = sService.getDNDStatus();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }


    public boolean setDNDStatus(boolean status) throws LanriLorSDKException {
        connect();
        // Kept separate from the parameter status, which is the value sent to the service.
        boolean statusDND = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.setDNDStatus(status);
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return statusDND;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return statusDND;
    }

    /**
     * This method permits to auto enroll the device with given server details.
     * Information type as... Server as server url/Name, groupId as GroupID,
     * userName as Username and password as Password.
     *
     * @param server   : <code>String</code> url of the server
     * @param groupId  : <code>String</code> GroupID of the device
     * @param userName : <code>String</code> Username of the device for which activation performed
     * @param password : <code>String</code> Password of the device for which activation performed
     * @return <b>true</b> if successfully started the enrollment process, otherwise,
     * it throws all possible failure status as an exception.
     */
    public boolean autoEnroll(String server, String groupId, String userName, String password)
            throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.autoEnroll(server, groupId, userName, password);
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * This method permits to auto unenroll the device.
     *
     * @return <b>true</b> if successfully started the unenrollment process.
     */
    public boolean autoUnenroll() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.autoUnenroll();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /*SSO Apis***/

    /**
     * @return : <code>true</code> if the SSO session is valid else returns <code>false</code>.
     */
    public boolean isSSOSessionValid() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.isSSOSessionValid();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * @return true : If session created successfully, otherwise returns false
     */
    public boolean createSSOSession() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.createSSOSession();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * @return always false
     * @deprecated
     */
    @Deprecated
    public boolean isSSOActivated() throws LanriLorSDKException {
        // Always returns false without contacting the service.
        return false;
    }

    /**
     * @return true if the SSO Mode is enabled.
     */
    public boolean isSSOEnabled() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.isSSOEnabled();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * @return the SSO Grace Period Timeout value set in the Lanrilor Console.
     */
    public int getSSOGracePeriod() throws LanriLorSDKException {
        connect();
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.getSSOGracePeriod();
            // Every value at or above FAIL is returned as the period, so FAIL itself can reach the
            // caller as a plain number.
            if (result >= SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return result;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return result;
    }

    /**
     * Returns the remaining time before SSO session expires.
     */
    public int getSSORemainingGracePeriod() throws LanriLorSDKException {
        connect();
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.getSSORemainingGracePeriod();
            // Same rule as getSSOGracePeriod: only codes below FAIL are thrown.
            if (result >= SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return result;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return result;
    }

    /**
     * Get the Anchor App Status
     *
     * @return : {@link AnchorAppStatus} status information about the anchor app;
     *         throws if none is available
     */
    public AnchorAppStatus getAnchorAppStatus() throws LanriLorSDKException {
        connect();
        AnchorAppStatus anchorAppStatus = null;
        String anchorAppStatusJSON = null;
        try {

            anchorAppStatusJSON = sService.getAnchorAppStatus();

            if (anchorAppStatusJSON != null) {
                Gson gson = new Gson();
                anchorAppStatus = gson.fromJson(anchorAppStatusJSON, AnchorAppStatus.class);
            }
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if ((anchorAppStatus == null) || (anchorAppStatusJSON == null)) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return anchorAppStatus;
    }

    /**
     * @return Console version
     */
    public float getConsoleVersion() throws LanriLorSDKException {
        connect();
        float consoleVersion = 0;
        try {
            consoleVersion = sService.getConsoleVersion();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        // A version of 0, whether it is the initial value or the one returned by the service, is
        // treated as a failure.
        if (consoleVersion == 0) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return consoleVersion;
    }

    /**
     * To get the details of Integrated Authentication
     *
     * @return : {@link IntegratedAuthenticationProfile}
     */
    public IntegratedAuthenticationProfile getIntegratedAuthenticationProfile() throws LanriLorSDKException {
        connect();
        IntegratedAuthenticationProfile integratedAuthenticationProfile = null;

        String integratedAuthJSON = null;
        try {
            integratedAuthJSON = sService.getIntegratedAuthenticationProfile();

            if (integratedAuthJSON != null) {
                Gson gson = new Gson();
                integratedAuthenticationProfile = gson.fromJson(integratedAuthJSON,
                        IntegratedAuthenticationProfile.class);
            }
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }

        if ((integratedAuthenticationProfile == null) || (integratedAuthJSON == null)) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return integratedAuthenticationProfile;
    }

    /**
     * Validates the SSO Session from the Activity which triggers the session validation SDK details
     * are fetched from the Anchor App.
     * <p>
     * On receiving the SUCCESS invoke the functionalities safely from the app
     *
     * @param context : context from which validation is triggered, the result of SSO validation
     *                is passed to this activity
     * @return SsoSessionReturnCode
     * <li>FAIL - SDK not initialized or login screen could not be started
     * <li>SUCCESS - if SSO enabled and session is valid
     * <li>BROKER_APP_NOT_AVAILABLE - Anchor app is not available
     * <li>BROKER_APP_NOT_ENROLLED - Anchor app is installed but not enrolled
     * <li>SSO_MODE_DISABLED - SSO mode is disabled
     * <li>AUTH_IN_PROGRESS - SDK is trying to popup authentication. Result will be reported to context
     */
    public static SsoSessionReturnCode validateSSOSession(Activity context) {
        try {
            // This is static and depends on a prior successful init(). It does not bind by itself.
            if (sInstance == null) {
                Log.i("LanriLorSDK", "Instance is NULL. Returning FAIL!");
                return SsoSessionReturnCode.FAIL;
            } else if (!sInstance.isSSOEnabled()) {
                Log.i("LanriLorSDK", "SSO Mode is Diabled. Returning SSO_MODE_DISABLED!!!");
                return SsoSessionReturnCode.SSO_MODE_DISABLED;
            } else if (sInstance.isSSOSessionValid()) {
                Log.i("LanriLorSDK", "Session is valid. Returning SUCCESS!!!");
                return SsoSessionReturnCode.SUCCESS;
            } else {
                // An invalid session falls through to launching the anchor app's login screen
                // below.
                Log.i("LanriLorSDK", "Session is invalid. Showing the App Authentication!!!");
            }
        } catch (LanriLorSDKException e) {
            int errorCode = e.getErrorCode().getStatusCode();
            Log.e("LanriLorSDK", "Caught Exception in validateSSOSession(). Error code : " + errorCode + ". Message is " + e.getMessage());

            // Only these two error codes get specific results. Other SDK errors and other
            // exceptions fall through and still try to show the login screen.
            if (errorCode == SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE.getStatusCode()) {
                return SsoSessionReturnCode.BROKER_APP_NOT_AVAILABLE;
            } else if (errorCode == SDKStatusCode.SDK_RES_DEVICE_NOT_ENROLLED.getStatusCode()) {
                return SsoSessionReturnCode.BROKER_APP_NOT_ENROLLED;
            }
        } catch (Exception e) {
            Log.e("LanriLorSDK", "Caught Exception in validateSSOSession(). Message is " + e.getMessage());
        }

        try {
            // The anchor package is looked up again on each call. An exception here, including
            // when no anchor package is found, ends in BROKER_APP_NOT_AVAILABLE.
            PackageInfo anchorAppInfo = context.getPackageManager().getPackageInfo(getBindingPackageName(), PackageManager.GET_ACTIVITIES);

            if (anchorAppInfo != null) {
                Intent sSOLoginIntent = new Intent(DISPLAY_SSO_LOGIN_ACTIVITY);
                sSOLoginIntent.putExtra(DIALOG_TYPE, DIALOG_SDK_AUTHENTICATION);
                sSOLoginIntent.putExtra(FROM_SDK, true);
                sSOLoginIntent.putExtra(FROM_PACKAGE, context.getPackageName());
                try {
                    // Resolving first avoids starting an intent that no activity handles, which
                    // would happen with an anchor app lacking this screen.
                    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(sSOLoginIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // The result is delivered to the calling activity with LOGIN_PASSCODE_REQUEST.
                    if (resolveInfo != null) {
				    	/*
                         * passcode enter activity will be started now
				    	*/
                        context.startActivityForResult(sSOLoginIntent, LOGIN_PASSCODE_REQUEST);
                        Log.i("LanriLorSDK", "Starting SSOLoginActivity. Returning AUTH_IN_PROGRESS!!!");
                        return SsoSessionReturnCode.AUTH_IN_PROGRESS;
                    } else {
                        Log.i("LanriLorSDK", "SSOLoginActivity not found. Please check the Anchor App version!!!");
                        return SsoSessionReturnCode.FAIL;
                    }
                } catch (Exception e) {
                    //SSOLoginActivity not found
                    Log.i("LanriLorSDK", "Failed to start SSOLoginActivity. Please check the Anchor App version!!!");
                    return SsoSessionReturnCode.FAIL;
                }

            } else {
                Log.i("LanriLorSDK", "Anchor app not found. Returning BROKER_APP_NOT_AVAILABLE!!!");
                return SsoSessionReturnCode.BROKER_APP_NOT_AVAILABLE;
            }

        } catch (Exception e) {
            //anchor app not found
            Log.i("LanriLorSDK", "Caught exception when trying to launch SSOLoginActivity. Returning BROKER_APP_NOT_AVAILABLE!!!");
            return SsoSessionReturnCode.BROKER_APP_NOT_AVAILABLE;
        }
    }

    /**
     * this method launches the sdk validation ui than the originating application
     *
     * @param context            : Application Context
     * @param authenticationType : Type of authentication need to done
     *
     * @return <code>SsoSessionReturnCode</code>
     * <li>AUTH_IN_PROGRESS , Sso login ui launched and waiting for user response
     * <li>BROKER_APP_NOT_AVAILABLE , Anchor app is not available
     */
    public static SsoSessionReturnCode validateSSOAuthentication(Context context, int authenticationType) {
        // Unlike validateSSOSession, this does not check the session or require init(). It always
        // goes straight to the login screen.
        try {
            PackageInfo anchorAppInfo = context.getPackageManager().getPackageInfo(getBindingPackageName(context), PackageManager.GET_ACTIVITIES);

            if (anchorAppInfo != null) {
                Intent sSOLoginIntent = new Intent(DISPLAY_SSO_LOGIN_ACTIVITY);
                sSOLoginIntent.putExtra(DIALOG_TYPE, DIALOG_SDK_AUTHENTICATION);
                sSOLoginIntent.putExtra(FROM_SDK, true);
                sSOLoginIntent.putExtra(FROM_PACKAGE, context.getPackageName());
                // These extras ask the login screen only to validate credentials of the given
                // type.
                sSOLoginIntent.putExtra(VALIDATE_CREDENTIALS, true);
                sSOLoginIntent.putExtra(REQUIRED_AUTHENTICATION_TYPE, authenticationType);


                try {
                    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(sSOLoginIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        // Only an Activity can receive a result. For any other context the screen
                        // is started without a result channel.
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(sSOLoginIntent, VALIDATE_AUTHENTICATION_REQUEST);

                        } else if (context instanceof Context) {
                            sSOLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(sSOLoginIntent);
                        }
                        Log.i("LanriLorSDK", "Starting SSOLoginActivity. Returning AUTH_IN_PROGRESS!!!");
                        return SsoSessionReturnCode.AUTH_IN_PROGRESS;
                    }
                } catch (Exception e) {
                }

            } else {
                Log.i("LanriLorSDK", "Anchor app not found. Returning BROKER_APP_NOT_AVAILABLE!!!");
            }
        } catch (Exception e) {
            Log.i("LanriLorSDK", "Caught exception when trying to launch SSOLoginActivity. Returning BROKER_APP_NOT_AVAILABLE!!!");
        }

        Log.i("LanriLorSDK", "Reached the end of validateSSOAuthentication. Returning BROKER_APP_NOT_AVAILABLE!!!");
        return SsoSessionReturnCode.BROKER_APP_NOT_AVAILABLE;
    }

    /**
     * To toggle the SSO Mode on the device
     *
     * @deprecated
     */
    @Deprecated
    public boolean setSSOActivated(boolean isActive) throws LanriLorSDKException {
        // Always returns false without contacting the service.
        return false;
    }

    /**
     * Method to checkout sharedDevice with the user credentials and groupID
     *
     * @param username : <code>String</code> username
     * @param password : <code>String</code> password
     * @param groupID  : <code>String</code> group id
     * @return <code>CheckoutResponse</code>
     */
    public CheckoutResponse checkOutDevice(String username, String password, String groupID)
            throws LanriLorSDKException {
        connect();
        // Shared-device calls need API version 2 or later from the service.
        if (sVersion < 2) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        CheckoutResponse response = null;

        String checkoutJsonstr = null;
        try {
            checkoutJsonstr = sService.checkOutDevice(username, password, groupID);
            if (checkoutJsonstr != null) {
                Gson gson = new Gson();
                response = gson.fromJson(checkoutJsonstr, CheckoutResponse.class);
            }
        } catch (Exception | Error ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }

        if ((response == null) || (checkoutJsonstr == null)) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return response;
    }

    /**
     * Method to checkin sharedDevice
     *
     * @return <code>int</code> An integer depending upon the Checkin success or failure
     */
    public int checkInDevice()
            throws LanriLorSDKException {
        connect();
        if (sVersion < 2) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        // -100 is the value kept when the remote call does not assign a result.
        int result = -100;
        try {
            result = sService.checkInDevice();
        } catch (Exception | Error ex) {
            // This throws because the status code is not positive, so the check below it is not
            // reached.
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
            if (result == -100)
                throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }

        return result;
    }

    /**
     * Method to fetch the sharedDeviceStatus
     *
     * @return <code>SharedDeviceStatus</code> shareddevicestatus
     */
    public SharedDeviceStatus getSharedDeviceStatus()
            throws LanriLorSDKException {
        connect();
        if (sVersion < 2) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        SharedDeviceStatus status = null;
        String statusJsonstr = null;
        try {
            statusJsonstr = sService.getSharedDeviceStatus();
            if (statusJsonstr != null) {
                Gson gson = new Gson();
                status = gson.fromJson(statusJsonstr, SharedDeviceStatus.class);
            }

        } catch (Exception | Error ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }

        if ((status == null) || (statusJsonstr == null)) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return status;
    }

    /**
     * Method which triggers when user accepts/declines EULA
     *
     * @param contentId : <code>String</code> content id
     * @param acceptEula  : <code>boolean</code> whether eula is accepted by user or not
     * @return <code>CheckoutResponse</code> checkoutresponse
     */
    public CheckoutResponse acceptCheckoutEULA(String contentId, boolean acceptEula)
            throws LanriLorSDKException {
        connect();
        if (sVersion < 2) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        CheckoutResponse response = null;
        String eULAStatusJsonStr = null;
        try {
            eULAStatusJsonStr = sService.acceptCheckoutEULA(contentId, acceptEula);
            if (eULAStatusJsonStr != null) {
                Gson gson = new Gson();
                response = gson.fromJson(eULAStatusJsonStr, CheckoutResponse.class);
            }
        } catch (Exception | Error ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }

        if ((response == null) || (eULAStatusJsonStr == null)) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return response;
    }

    /**
     * This method permits to retrieve the secure app information.
     *
     * @return <b>SecureAppInfo</b> secure app instance to get information about the secure app
     */
    public SecureAppInfo getSecureAppInfo() throws LanriLorSDKException {
        connect();
        // connect() is only used here to fail early when no service is available. The result comes
        // from SecureAppInfo, not from the service.
        return SecureAppInfo.getInstance();
    }

    /**
     * API to retrieve the session token from the anchor app based on proxy type.
     *
     * @return : session token
     */
    public String getSessionToken(ProxyType proxyType) throws LanriLorSDKException {

        connect();
        String token = null;
        try {
            token = sService.getSessionToken(proxyType.getValue());
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }

        // Unlike the getters above, a null token is returned as-is.
        return token;
    }

    /**
     * set the token that should be used while making the connection request.
     *
     * @param proxyType
     * @param token
     * @return status code from the anchor app, -1 if no status was received
     */
    public int setF5SessionToken(ProxyType proxyType, String token) throws LanriLorSDKException {

        connect();
        // Returns -1 when no status was received. Remote status codes are passed through without
        // mapping.
        int status = -1;
        try {
            status = sService.setSessionToken(proxyType.getValue(), token);
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }

        return status;
    }

    /**
     * API to get the authentication certificate as a PKCS12 KeyStore
     *
     * @param hostname
     * @see <code>CertificateDefinition</code>
     */
    public KeyStore getAuthCertificate(String hostname) throws LanriLorSDKException {


        connect();
        KeyStore ks = null;
        try {
            // The certificate bytes are loaded as a PKCS12 store protected by the password from
            // the definition.
            ks = KeyStore.getInstance("PKCS12");

            CertificateDefinition cd = sService.getAuthCertificate(hostname);
            InputStream is = new ByteArrayInputStream(cd.getCertificateData());
            ks.load(is, cd.getPassword().toCharArray());

        } catch (Exception ex) {
            // Any failure, including a null definition or a bad password, is reported as
            // service-not-available, and no store is returned.
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }

        return ks;
    }


    public String getCustomSettings() throws LanriLorSDKException {
        connect();
        String customSettingsList = null;
        try {
            customSettingsList = sService.getCustomSettings();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (customSettingsList == null) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return customSettingsList;
    }

    /**
     * Requests an enterprise wipe of the device.
     */
    public void requestEnterpriseWipe() throws LanriLorSDKException {
        connect();
        try {
            sService.requestEnterpriseWipe();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
    }

    /**
     * Requests an enterprise reset of the device.
     */
    public void requestEnterpriseReset() throws LanriLorSDKException {
        connect();
        try {
            sService.requestEnterpriseReset();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
    }

    /**
     * This method permits to register for an profile change broadcast from the Lanrilor anchor app.
     *
     * @return <b>true/false</b> if successfully registered then true or false
     */

    public boolean registerProfileListener(String action) throws LanriLorSDKException {
        connect();
        boolean registerProfile = false;
        try {
            registerProfile = sService.registerProfileListener(action);
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        return registerProfile;
    }

    /**
     * This method permits to get the profiles of the given type
     *
     * @return list {@link String}
     */
    public List<String> getProfileJSONByType(String profileType) throws LanriLorSDKException {
        connect();
        List<String> appProfile = null;
        try {
            // A null list from the service is returned as-is.
            appProfile = sService.getProfileGroupJSONByType(profileType);

        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        return appProfile;
    }

    /**
     * This method permits to get the profile with the given UUID
     *
     * @return {@link String}
     */
    public String getProfileJSONbyUUID(String profileUUID) throws LanriLorSDKException {
        connect();
        String appProfile = null;
        try {
            appProfile = sService.getProfileGroupJSONByUUID(profileUUID);

        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        return appProfile;
    }

    /**
     * Requests a factory reset of the device.
     */
    public void requestFactoryReset() throws LanriLorSDKException {
        connect();
        try {
            sService.requestFactoryReset();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
    }

    /**
     * This method can be used to get the list of installed profiles.
     *
     * @return profileList {@link List<String>} of installed profile groups
     */
    public List<String> getAllProfileGroups() throws LanriLorSDKException {
        connect();
        List<String> profilesList = null;
        try {
            profilesList = sService.getAllProfiles();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        return profilesList;
    }

    /**
     * This method can be used to remove an installed profile group.
     *
     * @return status {@link boolean} which gives true if remove is successful else false.
     */

    public boolean removeProfileGroup(String profileId) throws LanriLorSDKException {
        connect();
        boolean status = false;
        try {
            status = sService.removeProfile(profileId);
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        return status;
    }

    /**
     * Requests a reboot of the device.
     */
    public void rebootDevice() throws LanriLorSDKException {
        connect();
        try {
            sService.rebootDevice();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
    }

    /**
     * Uploads the application logs on to the Anchor App of LanriLor
     * */
    public boolean uploadApplicationLogs() throws LanriLorSDKException
    {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            Log.i("LanriLorSDK", "Fetching the application logs");
            // The log descriptor is fetched before timed logging is switched off and before the
            // upload call.
            ParcelFileDescriptor pdesc=AWLog.getApplicationLogs();
            if(AWLog.isTimedLogging())
            {
                AWLog.setTimedLogging(false);
            }
            result = sService.uploadApplicationLogs(pdesc);
            Log.i("LanriLorSDK", "Result of uploading the application logs to anchor app : " + (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode() ? "SUCCESS!!!" : "FAIL!!"));

            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }

    /**
     * Method  to get the Logging Profile object from json string returned by Anchor App.
     *
     * @return {@link LoggingProfile} object.
     */
    public LoggingProfile getLoggingSettings() throws LanriLorSDKException {
        connect();
        LoggingProfile loggingProfile = null;
        String logSettingsJSON = null;
        try {
            // The anchor app status JSON is parsed here as a LoggingProfile.
            logSettingsJSON = sService.getAnchorAppStatus();

            if (logSettingsJSON != null) {
                Gson gson = new Gson();
                loggingProfile = gson.fromJson(logSettingsJSON, LoggingProfile.class);
            }
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if ((loggingProfile == null) || (logSettingsJSON == null)) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return loggingProfile;
    }

    /**
     * Method to send the application details to Anchor App for diagnostic logs.
     */
    public boolean sendAppDataForDiagnosticLog() throws LanriLorSDKException {
        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        // An empty string is sent when no LoggingUtility instance exists.
        String appDataLog = "";
        try {
            Log.i("LanriLorSDK", "Fetching the application data for diagnostic logs");
            LoggingUtility mLogUtils = LoggingUtility.getInstance();
            if (mLogUtils != null) {
                appDataLog = LoggingUtility.getInstance().appDataForDiagnosticLogs();
            }
            result = sService.sendAppDataForDiagnosticLog(appDataLog);
            Log.i("LanriLorSDK", "Result of sending the application data logs to anchor app : " + (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode() ? "SUCCESS!!!" : "FAIL!!"));

            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            // Failures here, including remote ones, are reported as unexpected rather than
            // service-not-available.
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }


    /**
     * API to get Kerberos token
     *
     * @return Kerberos Token
     */
    public String getKerberosToken(String spn) throws LanriLorSDKException {
        connect();
        // A remote failure throws, but a null token returned by the service reaches the caller.
        String kbrToken = "";
        try {
            kbrToken = sService.getKrbToken(spn);
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_UNEXPECTED_EXCEPTION);
        }
        return kbrToken;
    }


    /**
     * To get the last checkin time of the device
     *
     * @return last checkin time reported by the anchor app
     */
    public long getDeviceLastCheckinTime() throws LanriLorSDKException {
        connect();
        long result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.getDeviceLastCheckinTime();
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            // The value is narrowed to int only for the error lookup. The full long is returned
            // when there is no error.
            throwAptLanriLorSDKException(SDKStatusCode.valueOf((int) result));
        }
        return result;
    }

    /**
     * This Api allows the SDK app to check if the user's current wifi SSID is allowed to access the LanriLor Content.
     *
     * @return <b>true</b> if allowed, <b> false </b> otherwise
     */
    public boolean isAllowedWiFiSSID() throws LanriLorSDKException {

        connect();
        boolean status = false;
        int result = SDKStatusCode.SDK_RES_FAIL.getStatusCode();
        try {
            result = sService.isAllowedSSID();
            if (result == SDKStatusCode.SDK_RES_SUCCESS.getStatusCode())
                return true;
            if (result == SDKStatusCode.SDK_RES_FAIL.getStatusCode())
                return status;
        } catch (Exception ex) {
            throwAptLanriLorSDKException(SDKStatusCode.SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE);
        }
        if (result < SDKStatusCode.SDK_RES_FAIL.getStatusCode()) {
            throwAptLanriLorSDKException(SDKStatusCode.valueOf(result));
        }
        return status;
    }
}

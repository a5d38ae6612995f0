/*
 * Exposes LanriLor SDK operations as asynchronous calls: authentication type query,
 * username/password and passcode authentication, restriction policy and root status. Each of these
 * public methods starts a new RetrievalAsyncTask tagged with a control number. The task announces
 * the start to observers, initializes the SDK and runs the matching call in the background,
 * recording an error code and message on failure. Back on the UI thread it turns the result into
 * an observer callback, a settings change or an error notification. The SSO checks call the SDK
 * directly on the calling thread and can restart the flow by querying the authentication type
 * without SSO.
 */
package com.lanvino.common.controller.lanrilor;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.lanrilor.sdk.LanriLorSDKException;
import com.lanrilor.sdk.SDKManager;
import com.lanrilor.sdk.SsoSessionReturnCode;
import com.lanrilor.sdk.profile.RestrictionPolicy;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;

/**
 * Bridges the LanriLor SDK to observers, running each SDK call on its own background task and
 * reporting results on the UI thread.
 */
public class LanriLorController extends RCtrlBase<ILanriLorControllerObserver, ILanriLorController>
        implements ILanriLorController {

    private static final String LOG_TAG = LanriLorController.class.getSimpleName();

    /**
     * Static handle to the controller, set in onStartCtrl; getInstance returns null until then.
     */
    private static ILanriLorController mInstance;
    private ISettingsCtrlActions mSettingsController;
    // Holds the SSO mode passed to the authentication type query,
    // in order to be used when the result is later on retrieved in RetrievalAsyncTask#onPostExecute.
    private String mSsoValidation;

    public LanriLorController(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStartCtrl(IController controller) {
        super.onStartCtrl(controller);

        // Restriction results are written through this field in onPostExecute, so it must be set
        // before any QUERY_RESTRICTIONS task finishes.
        mSettingsController = controller.getSettingsCtrl().getEvents();

        mInstance = this;
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();

        try {
            // A deinit failure is logged and not rethrown, so teardown of the controller still
            // completes.
            boolean result = SDKManager.deinit();
            Log.d(LOG_TAG, "LanriLor service deinitialized: " + result);
        } catch (LanriLorSDKException e) {
            Log.e(LOG_TAG, "Error while deinitializing the LanriLor service", e);
        }
    }

    @Override
    public ILanriLorController getEvents() {
        return this;
    }

    public static ILanriLorController getInstance() {
        return mInstance;
    }

    @Override
    public void queryAuthenticationType(boolean validateSso) {
        // The flag travels as the string "SSO" or "NO_SSO" because the task takes String
        // parameters. doInBackground copies it into mSsoValidation only when the query succeeds.
        new RetrievalAsyncTask(LanriLorConstants.QUERY_AUTH_TYPE).execute(validateSso ? "SSO" : "NO_SSO");
    }

    @Override
    public void authenticateUser(String username, String password) {
        new RetrievalAsyncTask(LanriLorConstants.AUTHENTICATE_WITH_USER_PASS).execute(username, password);
    }

    @Override
    public void authenticateUser(String passcode) {
        new RetrievalAsyncTask(LanriLorConstants.AUTHENTICATE_WITH_PASSCODE).execute(passcode);
    }

    @Override
    public void applyRestrictions() {
        // No parameters are needed; the policy is applied to settings in onPostExecute rather than
        // reported to observers.
        new RetrievalAsyncTask(LanriLorConstants.QUERY_RESTRICTIONS).execute();
    }

    @Override
    public void queryRootStatus() {
        new RetrievalAsyncTask(LanriLorConstants.QUERY_ROOT_STATUS).execute();
    }

    @Override
    public void checkActivityResult(int requestCode, int resultCode) {
        // Only the passcode login and SSO authentication request codes are handled; results from
        // any other launched activity are logged and ignored.
        if (requestCode != SDKManager.LOGIN_PASSCODE_REQUEST && requestCode != SDKManager.SSO_AUTHENTICATION_REQUEST) {
            Log.d(LOG_TAG, "Invalid request code.");
            return;
        }

        switch (resultCode) {
            case Activity.RESULT_OK: {
                Log.d(LOG_TAG, "SDK returned SUCCESS while authenticating via Broker app.");
                Toast.makeText(getContext(), "Succesfully authenticated", Toast.LENGTH_LONG).show();
                break;
            }
            case Activity.RESULT_CANCELED: {
                String errorMessage = "Launch canceled due to invalid SSO Session.";
                Log.e(LOG_TAG, errorMessage);
                fireOnErrorMessage(LanriLorConstants.ERROR_CODE_ACTIVITY_RESULT_CANCELED, errorMessage);
                break;
            }
            // 1 is Activity.RESULT_FIRST_USER, treated here as SSO being disabled. The type query
            // is rerun with SSO off, so a later onAuthenticationTypeRetrieved carries validateSso
            // false.
            case 1: {
                // SSO mode is disabled
                Log.w(LOG_TAG, "SSO mode is disabled.");
                queryAuthenticationType(false);
                break;
            }
            default: {
                Log.w(LOG_TAG, "Unexpected value passed in checkActivityResult().");
            }
        }
    }

    @Override
    public void validateSsoAuthentication(Context context, int authenticationType) {
        // Runs synchronously on the caller's thread, unlike the methods that start a
        // RetrievalAsyncTask.
        SsoSessionReturnCode ssoResult = SDKManager.validateSSOAuthentication(context, authenticationType);
        switch (ssoResult) {
            case BROKER_APP_NOT_AVAILABLE: {
                Log.d(LOG_TAG, "SSO authentication: The Broker app is not available.");
                // Without the Broker app, observers get the same authentication type back with
                // validateSso false, so they can continue without SSO.
                fireOnAuthenticationTypeRetrieved(authenticationType, false);
                break;
            }
            // Nothing is fired here; the flow waits for the Broker app's credential prompt.
            case AUTH_IN_PROGRESS: {
                Log.d(LOG_TAG, "SSO authentication: The Broker app will prompt for credentials.");
                break;
            }
            default: {
                Log.w("Unexpected value in validateSsoAuthentication(): " + ssoResult);
            }
        }
    }

    @Override
    public void validateSsoSession(Activity activity) {
        SsoSessionReturnCode ssoResult = SDKManager.validateSSOSession(activity);
        switch (ssoResult) {
            // All three failure codes fall back to a new authentication type query with SSO off,
            // which reaches observers through the async task.
            case BROKER_APP_NOT_AVAILABLE:
            case FAIL:
            case SSO_MODE_DISABLED: {
                Log.d(LOG_TAG, "SSO validation failed. Reason: " + ssoResult.name());
                queryAuthenticationType(false);
                break;
            }
            case AUTH_IN_PROGRESS: {
                Log.d(LOG_TAG, "SSO validation: The Broker app will prompt for credentials.");
                break;
            }
            // Success fires no callback, the same as the in-progress case.
            case SUCCESS: {
                Log.d(LOG_TAG, "SSO validation succesful.");
                break;
            }
            case BROKER_APP_NOT_ENROLLED:{
                // Reported through the one-argument overload, so observers receive a null message.
                fireOnErrorMessage(LanriLorConstants.ERROR_CODE_BROKER_APP_NOT_ENROLLED);
                break;
            }
            default: {
                Log.w(LOG_TAG, "Unexpected value in validateSsoSession(): " + ssoResult.name());
            }
        }
    }


    /**
     * Notifies observer's onExecutionStarted() method.
     *
     * @param controlNum - the code of the action that has been started.
     */
    protected void fireOnExecutionStarted(final int controlNum) {
        notifyObserver(new INotificationAction<ILanriLorControllerObserver>() {
            @Override
            public void execute(ILanriLorControllerObserver observer) {
                observer.onExecutionStarted(controlNum);
            }
        });
    }

    /**
     * Notifies observer's onAuthenticationTypeRetrieved method.
     *
     * @param authType    retrieved authentication type
     * @param validateSso whether SSO should be validated or not
     */
    protected void fireOnAuthenticationTypeRetrieved(final int authType, final boolean validateSso) {
        notifyObserver(new INotificationAction<ILanriLorControllerObserver>() {
            @Override
            public void execute(ILanriLorControllerObserver observer) {
                observer.onAuthenticationTypeRetrieved(authType, validateSso);
            }
        });
    }

    /**
     * Notifies observer's onAuthenticationUserPass method.
     *
     * @param result authentication result
     */
    protected void fireOnAuthenticationUserPass(final boolean result) {
        notifyObserver(new INotificationAction<ILanriLorControllerObserver>() {
            @Override
            public void execute(ILanriLorControllerObserver observer) {
                observer.onAuthenticationUserPass(result);
            }
        });
    }

    /**
     * Notifies observer's onAuthenticationPasscode method.
     *
     * @param result authentication result
     */
    protected void fireOnAuthenticationPasscode(final boolean result) {
        notifyObserver(new INotificationAction<ILanriLorControllerObserver>() {
            @Override
            public void execute(ILanriLorControllerObserver observer) {
                observer.onAuthenticationPasscode(result);
            }
        });
    }

    /**
     * Notifies observer's onErrorMessage method.
     *
     * @param errorMessageCode - the error code
     * @param errorMessage     - the error message
     */
    private void fireOnErrorMessage(final int errorMessageCode, final String errorMessage) {
        notifyObserver(new INotificationAction<ILanriLorControllerObserver>() {
            @Override
            public void execute(ILanriLorControllerObserver observer) {
                observer.onErrorMessage(errorMessageCode, errorMessage);
            }
        });
    }

    /**
     * Notifies observer's onErrorMessage method.
     *
     * @param errorMessageCode - the error code
     */
    private void fireOnErrorMessage(final int errorMessageCode) {
        fireOnErrorMessage(errorMessageCode, null);
    }

    /**
     * Notifies observer's onDeviceNotRooted method.
     */
    private void fireOnDeviceNotRooted() {
        notifyObserver(new INotificationAction<ILanriLorControllerObserver>() {
            @Override
            public void execute(ILanriLorControllerObserver observer) {
                observer.onDeviceNotRooted();
            }
        });
    }

    /**
     * AsyncTask for getting the results of all LanriLor SDK operations, one by one.
     */
    private class RetrievalAsyncTask extends AsyncTask<String, Void, Object> {

        /**
         * mControlNum selects both the SDK call in doInBackground and the handling in
         * onPostExecute. mErrorCode stays 0 and mErrorMessage stays null unless an SDK call
         * throws.
         */
        private int mControlNum;
        private int mErrorCode;
        private String mErrorMessage;

        public RetrievalAsyncTask(int controlNum) {
            mControlNum = controlNum;
        }

        /**
         * Removes the SDK's exception prefix from the error message.
         */
        private String cleanErrorMessage(String errorMessage) {
            // Removes every occurrence of the prefix; for example, "LanriLor SDK Exception Agent
            // missing" becomes "Agent missing".
            return errorMessage.replace("LanriLor SDK Exception ", "");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so observers always see
            // onExecutionStarted before any result or error from the same task.
            fireOnExecutionStarted(mControlNum);
        }

        @Override
        protected Object doInBackground(String... params) {
            Object result = null;

            SDKManager lanriLorSdkMananger;
            try {
                // The SDK is initialized again by every task. An init failure ends the task with a
                // null result, which onPostExecute reports as ERROR_CODE_AGENT_NOT_FOUND.
                lanriLorSdkMananger = SDKManager.init(getContext());
            } catch (LanriLorSDKException e) {
                Log.e(LOG_TAG, "Error while initializing the LanriLor SDK.", e);
                mErrorCode = LanriLorConstants.ERROR_CODE_AGENT_NOT_FOUND;
                mErrorMessage = cleanErrorMessage(e.getMessage());

                // We do not need to continue since the LanriLor Agent has not been found.
                return null;
            }

            switch (mControlNum) {
                case LanriLorConstants.QUERY_AUTH_TYPE: {
                    try {
                        result = lanriLorSdkMananger.getAuthenticationType();
                        // The SSO mode is stored on the controller, not on the task, so the last
                        // successful query sets it for every later one. A missing or null
                        // parameter keeps the previous value.
                        if (params != null && params.length > 0 && params[0] != null) {
                            mSsoValidation = params[0];
                        }
                    } catch (LanriLorSDKException e) {
                        Log.e(LOG_TAG, "Error while retrieving authentication type.", e);
                        mErrorCode = LanriLorConstants.ERROR_CODE_AUTHENTICATION_TYPE_RETRIEVAL_EXCEPTION;
                        mErrorMessage = cleanErrorMessage(e.getMessage());
                    }
                    break;
                }
                case LanriLorConstants.AUTHENTICATE_WITH_USER_PASS: {
                    try {
                        // When the username or password is missing, the result is null and
                        // mErrorCode stays 0. onPostExecute then logs a warning and reports error
                        // code 0 with a null message.
                        if (params == null || params[0] == null || params[1] == null) {
                            // TODO: What should we do in this case? Log and inform user?
                            result = null;
                            break;
                        }
                        result = lanriLorSdkMananger.authenticateUser(params[0], params[1]);
                    } catch (LanriLorSDKException e) {
                        Log.e(LOG_TAG, "Error while authenticating user with username and password.", e);
                        mErrorCode = LanriLorConstants.ERROR_CODE_AUTHENTICATION_EXCEPTION;
                        mErrorMessage = cleanErrorMessage(e.getMessage());
                    }
                    break;
                }
                case LanriLorConstants.AUTHENTICATE_WITH_PASSCODE: {
                    try {
                        // A missing passcode ends the same way as missing credentials above, with
                        // error code 0 reported.
                        if (params == null || params[0] == null) {
                            // TODO: What should we do in this case? Log and inform user?
                            result = null;
                            break;
                        }
                        result = lanriLorSdkMananger.validatePasscode(params[0]);
                    } catch (LanriLorSDKException e) {
                        Log.e(LOG_TAG, "Error while authenticating user with passcode.", e);
                        mErrorCode = LanriLorConstants.ERROR_CODE_AUTHENTICATION_EXCEPTION;
                        mErrorMessage = cleanErrorMessage(e.getMessage());
                    }
                    break;
                }
                case LanriLorConstants.QUERY_RESTRICTIONS: {
                    try {
                        result = lanriLorSdkMananger.getRestrictionPolicy();
                    } catch (LanriLorSDKException e) {
                        Log.e(LOG_TAG, "Error while obtaining restrictions.", e);
                        mErrorCode = LanriLorConstants.ERROR_CODE_RESTRICTIONS_RETRIEVAL_EXCEPTION;
                        mErrorMessage = cleanErrorMessage(e.getMessage());
                    }
                    break;
                }
                case LanriLorConstants.QUERY_ROOT_STATUS: {
                    try {
                        // The boolean is boxed into the Object result; onPostExecute reads true as
                        // a rooted device.
                        result = lanriLorSdkMananger.isCompromised();
                    } catch (LanriLorSDKException e) {
                        Log.e(LOG_TAG, "Error while obtaining root status.", e);
                        mErrorCode = LanriLorConstants.ERROR_CODE_ROOT_STATUS_RETRIEVAL_EXCEPTION;
                        mErrorMessage = cleanErrorMessage(e.getMessage());
                    }
                    break;
                }
            }

            // Null stands for failure. A successful SDK call must therefore return a non-null
            // value, because onPostExecute checks only for null.
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Every null result, whether from init failure, a caught exception or missing
            // parameters, goes to observers as onErrorMessage with whatever code and message were
            // recorded.
            if (result == null) {
                if (mErrorCode == 0) {
                    Log.w(LOG_TAG, "Error code not set. Investigate.");
                }

                fireOnErrorMessage(mErrorCode, mErrorMessage);
                return;
            }

            switch (mControlNum) {
                case LanriLorConstants.QUERY_AUTH_TYPE: {
                    // The unboxing assumes the SDK returned an Integer. AUTHENTICATION_NOT_NEEDED
                    // (0) fires no callback at all, while 1 or 2 are passed to observers.
                    int statusCode = (Integer) result;
                    if (statusCode == LanriLorConstants.AUTHENTICATION_NOT_NEEDED) {
                        Log.i(LOG_TAG, "No authentication required.");
                    } else {
                        // Defaults to true when no query has stored a mode yet. After
                        // queryAuthenticationType(false), for example, the stored "NO_SSO" makes
                        // this false.
                        boolean validateSso = true;
                        if (mSsoValidation != null) {
                            validateSso = mSsoValidation.equals("SSO");
                        }
                        fireOnAuthenticationTypeRetrieved(statusCode, validateSso);
                    }
                    break;
                }
                case LanriLorConstants.AUTHENTICATE_WITH_USER_PASS: {
                    fireOnAuthenticationUserPass((Boolean) result);
                    break;
                }
                case LanriLorConstants.AUTHENTICATE_WITH_PASSCODE: {
                    fireOnAuthenticationPasscode((Boolean) result);
                    break;
                }
                case LanriLorConstants.QUERY_RESTRICTIONS: {
                    RestrictionPolicy restrictionPolicy = (RestrictionPolicy) result;
                    // Restrictions go to settings and clipboard policy instead of observers:
                    // allowBluetooth sets UseBluetooth, and preventCopyAndCutActions sets the
                    // clipboard restriction.
                    mSettingsController.set(ESetting.UseBluetooth, restrictionPolicy.allowBluetooth());
                    MdmUtils.setLanriLorRestrictedClipboard(restrictionPolicy.preventCopyAndCutActions());
                    break;
                }
                case LanriLorConstants.QUERY_ROOT_STATUS: {
                    // A rooted device is reported as ERROR_CODE_DEVICE_IS_ROOTED with a null
                    // message. A device that is not rooted gets its own callback.
                    boolean roooted = (Boolean) result;
                    if (roooted) {
                        fireOnErrorMessage(LanriLorConstants.ERROR_CODE_DEVICE_IS_ROOTED);
                    } else {
                        fireOnDeviceNotRooted();
                    }
                    break;
                }
            }
        }
    }
}

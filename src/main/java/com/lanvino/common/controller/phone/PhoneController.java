package com.lanvino.common.controller.phone;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.phone.callsapi.CallsApiImpl;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningObserverAdapter;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.tapi.ITAPICallSession;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.tapi.TAPICallSession;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.device.Device;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PhoneController extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> implements IPhoneCtrlEvents,
        IPhoneCtrlCallStat, ICallStateObserver, ITAPISessionObserver, ILogObserver, ICallManagerObserver,
        ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver, LocationTracker.LocationCallback {

    protected static final String SIP_COLON_PREFIX = "sip:";
    protected static final String TEL_COLON_PREFIX = "tel:";
    private static final long MIN_DURATION = 3;
    private static final String CUSTOM_INTENT_CALLID = "CALLID";
    private static final String CUSTOM_INTENT_CALL_END = "cp.voip.callstatus.intent.action.CALL_END";
    private static final String CUSTOM_INTENT_CALL_START = "cp.voip.callstatus.intent.action.CALL_START";
    private static final String CUSTOM_INTENT_CLID = "CLID";
    private static final String CUSTOM_INTENT_DIRECTION = "DIRECTION";

    private static final int DTMF_TONE_PLAY_LENGTH = 200;
    private static final int MAX_PLAY_DTMF_VOLUME = 50;
    private static String[] ARRAY_DTMF = new String[]{"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "*", "#", "A", "B", "C", "D"
    };

    /**
     * This is static, so the value is shared by every instance of the controller.
     */
    private static int mCurVol = -1;

    private static final String LOG_TAG = PhoneController.class.getSimpleName();

    private final PhoneNumberUtils mPhoneNumberUtilsInstance = PhoneNumberUtils.getInstance();

    private ITAPICallSession mTapiCallSession;

    private final Object mToneGeneratorDtmfLock = new Object();

    private ToneGenerator mToneGeneratorDtmf;

    private int mToneGeneratorHandle = -1;

    private int mBluetoothRingtoneHandle = -1;

    /**
     * Maximum number of simultaneous calls, read from the settings
     */
    private int MAX_CALLS;
    /**
     * Collection of calls
     */
    protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());

    /**
     * Controllers
     */
    protected IController mController;
    private IContactsCtrlEvents mContactsCtrl;

    /**
     * Accounts control
     */
    protected IAccountsCtrlActions mAccounts;

    /**
     * Settings variables
     */
    protected ISettingsCtrlActions mSettings;

    /**
     * Current state
     */
    private EPhoneState mPhoneState;

    protected List<String> mEmergencyNumberList;

    private Thread mStartTimerForDtmfThread;

    /***
     * Indicates that a parked call was requested
     */
    private boolean mIsAboutToCallPark;

    private volatile boolean mNativeCallInProgress;

    private volatile boolean mNativeCallRinging;

    private Handler mNativeForceHoldHandler = new Handler(Looper.getMainLooper());

    private boolean mLowNetworkQualityFired;

    private ITAPICallSession.ECallStatus prevCallStatus = ITAPICallSession.ECallStatus.EStatusIdle;

    protected String mLastGoodDialledUri = "";

    protected String mNumberForCallLog = "";

    protected String mPrevNumberForCallLog = "";

    protected String lNormalizedNumber = "";

    private CallData mCDLastCall;

    private MediaPlayer mMediaPlayer;

    private Vibrator mVibrator;

    private Thread mVibratorThread;

    private boolean mIsVibrating;

    private volatile boolean playing;

    protected String lOutUri = "";

    private EPhoneAudioOutput mPhoneAudioOutput = EPhoneAudioOutput.eHandsetEarpiece;

    private boolean mInternalMicState;

    protected String pausesString = "";

    private List<DialingPauseBean> dialingPauseBeans;

    /**
     * Call quality
     */
    private int mCallQuality;

    private ActiveCallStats mCurrentCallStats;

    private boolean mConferenceSpeakerphoneState;

    private Thread mStartTimerForPriDialerThread;

    private ToneGenerator mToneGeneratorCallWaiting;

    private boolean mFeaturePhoneNumberFormatting;

    private boolean mWiredHeadset;

    private boolean mBluetoothConnected;

    private LocationTracker mLocationTracker;

    /**
     * Network variables
     */
    private INetworkCtrlObserver.EConnType mLastGoodConnType = INetworkCtrlObserver.EConnType.Initial;

    private boolean audioFixFeature;

    private List<IPhoneAudioAutoFixAdapter> mAudioAutoFixAdapters = new ArrayList<IPhoneAudioAutoFixAdapter>();

    private final int REASON_CODE_HUP = 0;
    private final int REASON_CODE_BYE = 1;
    private final int REASON_CODE_CANCEL = 2;

    private boolean mShowUriDomain;
    private boolean mVideoEnabled;

    protected static String mCleanNumberToBeCalledWithNativeDialer;

    /**
     * Call requested before the stack manager was ready; dialled once it is initialized.
     */
    private DialData mDialData;
    protected BriaError mBriaError;
    private int[] audioFixIgnoreCallIds;
    private int mLastCallsNumberWithQualityProven;

    private IPhoneAudioAutoFixAdapter noAudioController;

    protected boolean mPushToCell;

    /**
     * Clears the number for the call log when the user logs out of provisioning
     */
    private IProvisioningCtrlObserver mProvisioningCtrlObserver = new ProvisioningObserverAdapter() {
        @Override
        public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
            if (loginState == EProvisioningLoginState.LoggedOut) {
                PhoneController.this.setNumberForCallLog("");
            }
        }
    };
    private PowerManager.WakeLock incomingCallWakeLock;

    private EPhoneAudioOutput mPreviousAudioChoice = EPhoneAudioOutput.eDefault;

    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.ShowUriDomain);

    /**
     * Hangs up the second call of a DTMF transfer once the server ends the first one
     */
    private final PhoneObserverAdapter mDtmfTransferCallEndedObserver = new PhoneObserverAdapter() {
        @Override
        public void onCallEnded(int numberOfCalls) {
            super.onCallEnded(numberOfCalls);
            Log.d(LOG_TAG, "DtmfTransfer : first call ended by server, number of calls = " + numberOfCalls);
            // A count of one means only the second call of the transfer remains, so all calls are
            // hung up. With any other count nothing is hung up.
            if (numberOfCalls == 1) {
                Log.d(LOG_TAG, "DtmfTransfer : hangup second call");
                PhoneController.this.hangupAll();
            }
            Log.d(LOG_TAG, "DtmfTransfer : detach observer for call ended event");
            // The observer removes itself after its first call-ended event, whatever the count
            // was. So it must be attached again for each DTMF transfer.
            PhoneController.this.detachObserver(this);
        }
    };

    private SparseBooleanArray mAutoRefreshCallStatisticsMap = new SparseBooleanArray();

    private CallsApiImpl mCallsApi;

    private static final int GOOD_CALLS_THRESHOLD = 5;
    private boolean mIsAboutToAddCall;
    private boolean mSwapCall;
    private int mRequestedCallId;
    private boolean mReady;
    private boolean mIsAboutToTransfer;

    private boolean mRestoreDevice;
    private boolean mTemporaryPushToCell;

    private String mSavedDialerNumber;

    private boolean mDnDStateChanged = false;

    List<String> pushCallsToAnswer = new ArrayList<String>();
    List<String> pushCallsToHangup = new ArrayList<String>();

    public PhoneController(@NonNull Context context) {
        super(context);
    }

    public String getNumberForCallLog() {
        return mNumberForCallLog;
    }

    public void setNumberForCallLog(String mNumberForCallLog) {
        this.mNumberForCallLog = mNumberForCallLog;
    }

    @Override
    public void onStartCtrl(IController controller) {
        super.onStartCtrl(controller);

        Log.d(LOG_TAG, "Starting up...");

        mController = controller;

        mSettings = controller.getSettingsCtrl().getEvents();
        // Only the settings in mObservedSettings, currently ShowUriDomain, are watched. Other
        // settings are read once here at start.
        controller.getSettingsCtrl().getEvents().attachObserver(this, mObservedSettings);
        mEmergencyNumberList = mSettings.getList(ESetting.EmergencyNumbers, String.class);

        mAccounts = controller.getAccountsCtrl().getEvents();

        mContactsCtrl = (IContactsCtrlEvents) controller.getContactsCtrl().getEvents();

        mPhoneState = EPhoneState.eIdle;

        // MAX_CALLS is read once at start and later passed to the call manager. Changing the
        // setting afterwards does not resize the tracking array.
        MAX_CALLS = mSettings.getInt(ESetting.MaxCallsAllowed);

        Log.d(LOG_TAG, "Max allowed calls = " + MAX_CALLS);
        // The array has MAX_CALLS + 1 slots, but the loop marks only the first MAX_CALLS as -1.
        // The extra last slot keeps the default 0.
        audioFixIgnoreCallIds = new int[MAX_CALLS + 1];
        // A slot value of -1 means the slot holds no call id. If MaxCallsAllowed is zero, no slot
        // gets this marker.
        for (int i = 0; i < MAX_CALLS; i++) {
            audioFixIgnoreCallIds[i] = -1;
        }

        mController.getNetworkCtrl().getObservable().attachObserver(this);

        this.audioFixFeature = mSettings.getBool(ESetting.AudioFixFeature);

        this.noAudioController = null;

        mShowUriDomain = mSettings.getBool(ESetting.ShowUriDomain);
        mFeaturePhoneNumberFormatting = mSettings.getBool(ESetting.FeaturePhoneNumberFormatting);
        mController.getVideoCtrl().getObservable().attachObserver(this);

        // The provisioning observer is attached only when one of these flags is set. onDestroyCtrl
        // checks the same flags before detaching, so both places must stay in step.
        if (mSettings.getBool(ESetting.FeatureProvisioning) || mSettings.getBool(ESetting.FeatureProvisioningOnce)) {
            mController.getProvisioningCtrl().getObservable().attachObserver(mProvisioningCtrlObserver);
        }

        if (Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0) {
            PowerManager loPowerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

            // The wake lock wakes the screen for incoming calls on this model only. It is created
            // once and reused across restarts while not null.
            if (incomingCallWakeLock == null) {
                incomingCallWakeLock = loPowerManager.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        PhoneController.this.getClass().getName());
            }
        }

        if (mSettings.getBool(ESetting.FeatureAddGpsSipHeader)) {
            mLocationTracker = new LocationTracker(getContext(), this);
        }
    }

    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();

        mVideoEnabled = mController.getLicenseCtrl().getEvents().checkFeature(EFeature.Video);
        // mReady becomes true only after the video licence check, and it is cleared first on
        // destroy.
        mReady = true;
    }

    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
        super.onStackManagerInitialized(stackManager);

        SipStackManager lEvents = stackManager;
        // The call manager takes this object under two observer interfaces, so each cast picks the
        // attach overload to use. Both are detached separately on destroy.
        lEvents.getCallManager().attachObserver((ICallStateObserver) this);
        lEvents.getCallManager().attachObserver((ICallManagerObserver) this);
        lEvents.getCallManager().setMaxCalls(MAX_CALLS);

        final boolean forceHold = mSettings.getBool(ESetting.FeatureHldCallOnlyWhenNativeCncted);
        mTapiCallSession = new TAPICallSession(getContext(), forceHold);
        mTapiCallSession.getObservable().attachObserver(this);
        // Both native flags are read once here, from the status at attach time. Later changes
        // arrive through the TAPI session observer.
        mNativeCallInProgress = mTapiCallSession.GetCallStatus() != ITAPICallSession.ECallStatus.EStatusIdle;
        mNativeCallRinging = mTapiCallSession.GetCallStatus() == ITAPICallSession.ECallStatus.EStatusRinging;
        // This seeds the previous native status, so the first status callback is compared with the
        // real starting state and not with idle.
        prevCallStatus = mTapiCallSession.GetCallStatus();

        // Dial a call that was requested before the stack was ready
        if (mDialData != null) {
            call(mDialData.contact, mDialData.nickname, mDialData.contactDisplayName,
                    mDialData.offerVideo, mDialData.forGrab, mDialData.intercomCallType,
                    mDialData.callType, mDialData.isPrefixCall, mDialData.callingMode);
            mDialData = null;
        }
    }

    @Override
    public void onDestroyCtrl() {

        super.onDestroyCtrl();

        Log.d(LOG_TAG, "Shutting down...");
        mReady = false;

        // Every call still open at shutdown gets a disconnect time of now and a call log entry.
        // Otherwise calls cut off by destruction would leave no history.
        for (CallData call : mCalls) {
            call.setCallDisconnectTimestamp(new Date().getTime());
            CommLog commLog = generateCallLog(call);
            getCallLogController().createNewLog(commLog);
        }

        if (mCurrentCallStats != null) {
            mCurrentCallStats.finish();
            mCurrentCallStats = null;
        }

        // This drops any pending force-hold callbacks on the main looper, so none runs after the
        // controller is torn down.
        mNativeForceHoldHandler.removeCallbacksAndMessages(null);

        SipStackManager lEvents = getStackManager();
        // The TAPI session is created only in onStackManagerInitialized. Without a stack manager
        // there is no session or call manager to release.
        if (lEvents != null) {
            mTapiCallSession.unsubscribe();
            mTapiCallSession.getObservable().detachObserver(this);
            mTapiCallSession = null;

            lEvents.getCallManager().detachObserver((ICallManagerObserver) this);
            lEvents.getCallManager().detachObserver((ICallStateObserver) this);
            lEvents.getCallManager().destroy();
        }

        mController.getVideoCtrl().getObservable().detachObserver(this);

        mController.getSettingsCtrl().getEvents().detachObserver(this);
        mController.getNetworkCtrl().getObservable().detachObserver(this);
        if (mSettings.getBool(ESetting.FeatureProvisioning) || mSettings.getBool(ESetting.FeatureProvisioningOnce)) {
            mController.getProvisioningCtrl().getObservable().detachObserver(mProvisioningCtrlObserver);
        }

        if (mCallsApi != null) {
            mCallsApi.destroy();
        }

        // The wake lock exists only on this device model, matching its creation in onStartCtrl. It
        // is released only if held, because releasing a lock that is not held throws.
        if (Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0) {
            if ((incomingCallWakeLock != null) && (incomingCallWakeLock.isHeld())) {
                incomingCallWakeLock.release();
            }
            incomingCallWakeLock = null;
        }
        // The main activity component is reset to its default enabled state on shutdown. A failure
        // here is only logged, so it cannot abort the rest of the teardown.
        try {
            Class<?> mainActivity = ControllersService.getModuleClassFinder().getMainActivityClass();
            getContext().getPackageManager().setComponentEnabledSetting(
                    new ComponentName(getContext().getPackageName(), mainActivity.getName()),
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            Log.w(LOG_TAG, "Enabling MainActivity failed", e);
        }
    }

    @Override
    public void onAppInForeground() {
        // Restore the speakerphone state saved while in background
        SipStackManager lEvents = getStackManager();
        if (lEvents != null) {
            lEvents.getSoundManager().restoreSpkPhState();
        }
    }

    @Override
    public void onAppInBackground() {
        // Save the speakerphone state so it can be restored in foreground
        SipStackManager lEvents = getStackManager();
        if (lEvents != null) {
            lEvents.getSoundManager().saveSpkPhState();
        }
    }

    @Override
    public IPhoneCtrlEvents getEvents() {
        return this;
    }

    /**
     * Checks if any other call is active at the moment
     *
     * @return true if another call is in progress, else false.
     */
    private boolean isAnyOtherCallInProgress(int callId) {
        CallData tCallData = null;
        ICallStateObserver.ECallStates lState;

        SipStackManager lEvents = getStackManager();

        if (lEvents == null) {
            return false;
        }

        // An outgoing 1-to-1 intercom call never counts as conflicting
        CallData moCallData = lEvents.getCallManager().getCall(callId);
        if (moCallData != null) {
            if ((moCallData.getCallType() == CallData.ECallType.INTERCOM_1TO1) &&
                    (moCallData.getDirection() == 1)) {
                return false;
            }
        }

        // The list is a synchronized wrapper, but iterating it still needs the wrapper's own lock.
        // Otherwise another thread could change it mid-loop.
        synchronized (mCalls) {
            try {
                // Search in the Collection of Calls to check if any active calls available
                Iterator<CallData> lItcallData = mCalls.iterator();

                while (lItcallData.hasNext()) {
                    tCallData = lItcallData.next();

                    lState = tCallData.getCallState();
                    // Only calls that are still being set up count as in progress: calling,
                    // connecting, incoming or early. Connected or held calls do not count, and
                    // neither does the call being asked about.
                    if ((callId != tCallData.getCallId())
                            && ((lState == ICallStateObserver.ECallStates.STATE_CALLING)
                            || (lState == ICallStateObserver.ECallStates.STATE_CONNECTING)
                            || (lState == ICallStateObserver.ECallStates.STATE_INCOMING)
                            || (lState == ICallStateObserver.ECallStates.STATE_EARLY))) {
                        Log.d(LOG_TAG, "CallId " + tCallData.getCallId() + " in progress state");
                        return true;
                    }
                }

            } catch (Exception e) {
                Log.e(LOG_TAG, "CallData error " + e);
            }
        }
        return false;
    }

    private void handleParkCallTermination(CallData callData) {
        Log.d(LOG_TAG, "handleParkCallTermination");
        // CallParkMode is read fresh on each termination, so a settings change applies without a
        // restart.
        final int callParkMode = mSettings.getInt(ESetting.CallParkMode);
        CallData data = callData;
        // With no call given, the active call is used instead. If there is none, data stays null
        // and nothing is hung up.
        if (data == null) {
            data = getActiveCall();
        }

        // The parked call is hung up only when it is the sole call, a park was requested, the park
        // mode is 2, and its audio is active. The request flag is then cleared, so this fires once
        // per park.
        if (mCalls.size() == 1 && isAboutToCallPark() && callParkMode == 2 && data != null
                && data.getAudioMediaStatus() == EMediaStatus.ACTIVE) {
            Log.d(LOG_TAG, "Hanging up the parked call");
            hangup(data.getCallId());
            setAboutToCallPark(false);
            // Without a context, an empty message is still shown, so observers get the event
            // either way.
            displayMessage(getContext() == null ? "" : getContext().getString(R.string.tCallParkSuccessful));
        }
    }

    @Override
    public void onTransferStatus(int callId, int aStatusCode) {
        Log.d(LOG_TAG, "onTransferStatus call-id - " + callId + " statusCode = " + aStatusCode);
        CallData callData = getCall(callId);
        if (callData != null) {
            callData.setTransferStatus(aStatusCode);
        } else {
            Log.e(LOG_TAG, "unexpected: callData == null");
        }
        // Any transfer status code above 200 forces the call UI to show. A code of exactly 200
        // does not.
        if (aStatusCode > 200) {
            fireOnForceCallUi();
        }
    }

    @Override
    public void displayMessage(String aMessage) {
        fireOnDisplayMessage(aMessage);
    }

    /**
     * The base version always reports that redirection is handled.
     */
    protected boolean handleCallRedirection() {
        return true;
    }



}

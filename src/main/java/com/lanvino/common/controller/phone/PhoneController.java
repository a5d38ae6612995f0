/*
 * Turns SIP stack callbacks, native telephony events and user requests into call state, audio
 * routing, ringing, call logs and observer events. The SIP CallManager reports list changes
 * through onCallListChanged, which mirrors its calls into mCalls, and state changes through
 * onCallStateChange, which sends each call to the incoming, connected or disconnected handler;
 * idle then writes the call log and drops the call. Outgoing calls go through call, which picks an
 * account, reshapes the number with rearrangeCallingString and the dial plan, holds any active
 * call and then dials. onStartCtrl must run before onStackManagerInitialized, which creates the
 * native session and dials any call requested earlier.
 */
package com.lanvino.common.controller.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.widget.Toast;
import com.lanvino.common.R;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.connectivity.IConnectivityEvents;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.IRealCtrlBase;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants;
import com.lanvino.common.controller.analytics.AnalyticsData;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlActions;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlActions;
import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.controller.callmonitor.ICallMonitorActions;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.commlog.ICommLog;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.commlog.local.LocalCallLogController;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.favorites.FavoriteDataItem;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.phone.callsapi.CallsApiImpl;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningObserverAdapter;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EBatterySaverMode;
import com.lanvino.common.controller.settings.branding.ECallDispositionMode;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.RegistrationManager;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.sdkwrapper.SoundManager;
import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.suainterface.jni.PhoneNumberData;
import com.lanvino.common.tapi.ITAPICallSession;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.tapi.TAPICallSession;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uireusable.dialogs.DoNotDisturbPermissionDialog;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.CrashTestUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.device.Device;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles all the calls related operations.
 */
public class PhoneController extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> implements IPhoneCtrlEvents,
        IPhoneCtrlCallStat, ICallStateObserver, ITAPISessionObserver, ILogObserver, ICallManagerObserver,
        ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver, LocationTracker.LocationCallback {
    protected static final String SIP_COLON_PREFIX = "sip:";

    protected static final String TEL_COLON_PREFIX = "tel:";

    /**
     * Minimum answered duration, in seconds after rounding to the nearest second, before
     * seemsNoAudioReceived will judge a call at all. For example a call answered for 2.4 s rounds
     * to 2 and is never flagged as silent, while 2.6 s rounds to 3 and is checked for missing
     * received audio.
     */
    private static final long MIN_DURATION = 3;

    /**
     * Action and extra names for the broadcasts sent by broadcastCallStartedIntent and
     * broadcastCallEndedIntent. The start broadcast carries the call id, the remote URI under the
     * CLID key and the call direction; the end broadcast carries only the call id, so a receiver
     * must pair the two by id.
     */
    private static final String CUSTOM_INTENT_CALLID = "CALLID";

    private static final String CUSTOM_INTENT_CALL_END = "cp.voip.callstatus.intent.action.CALL_END";

    private static final String CUSTOM_INTENT_CALL_START = "cp.voip.callstatus.intent.action.CALL_START";

    private static final String CUSTOM_INTENT_CLID = "CLID";

    private static final String CUSTOM_INTENT_DIRECTION = "DIRECTION";

    /**
     * Length in milliseconds of a locally played key tone, passed to ToneGenerator.startTone in
     * playToneRelativeVolume. The microphone mute window in playDtmfLocally lasts 220 ms, a little
     * longer than this tone.
     */
    private static final int DTMF_TONE_PLAY_LENGTH = 200;

    private static final int MAX_PLAY_DTMF_VOLUME = 50;

    /**
     * Position in this array is the local tone code: findDtmfToIntCode maps "0" to "9" onto 0 to
     * 9, "*" onto 10, "#" onto 11 and "A" to "D" onto 12 to 15, ignoring case. Any other string,
     * including one longer than a single key such as "12", maps to -1 and plays no local tone.
     */
    private static String[] ARRAY_DTMF = new String[]{"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "*", "#", "A", "B", "C", "D"
    };

    /**
     * Volume from the most recent getRelativeToneVolume call, in the range 0 to 50, used when a
     * ToneGenerator is created for a key tone. It is static, so all controller instances share it;
     * it stays -1 until the first tone is played.
     */
    private static int mCurVol = -1;

    /**
     * Shared number formatter; getPhoneNumber and getFormattedNumber synchronize on this instance,
     * so formatting requests arriving from different threads run one at a time.
     */
    private final PhoneNumberUtils mPhoneNumberUtilsInstance = PhoneNumberUtils.getInstance();

    /**
     * Native telephony session, created in onStackManagerInitialized and released in
     * onDestroyCtrl. It is null before the SIP stack is ready, so dialNative and the native-call
     * tracking depend on that initialization having already happened.
     */
    private ITAPICallSession mTapiCallSession;

    private final Object mToneGeneratorDtmfLock = new Object();

    /**
     * ToneGenerator used for key tones while no call is active. playToneRelativeVolume stops and
     * releases the previous generator before building a new one, so at most one exists at a time.
     */
    private ToneGenerator mToneGeneratorDtmf;

    /**
     * Handle returned by SoundManager.playSound for a key tone played into an active call, or -1
     * when none is playing; the next tone request stops this sound before starting its own.
     */
    private int mToneGeneratorHandle = -1;

    /**
     * Handle of a ringtone played through the SoundManager, or -1 when none; stopRingtone stops
     * that sound and resets the handle to -1.
     */
    private int mBluetoothRingtoneHandle = -1;

    /**
     * Maximum number of simultaneous calls, read from the settings
     */
    private int MAX_CALLS;

    /**
     * Controllers
     */
    protected IController mController;

    /**
     * Local contacts events, used to resolve contacts for call log entries, to pick per-contact
     * ringtones and to answer the Do Not Disturb priority-sender checks before ringing.
     */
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

    /**
     * Emergency numbers read once from settings in onStartCtrl; call checks every dialled string
     * against this list before choosing an account.
     */
    protected List<String> mEmergencyNumberList;

    /**
     * Thread that reopens the microphone 220 ms after a key tone; a new key press interrupts and
     * replaces it, so only the latest tone controls the unmute.
     */
    private Thread mStartTimerForDtmfThread;

    /***
     * Indicates that a parked call was requested
     */
    private boolean mIsAboutToCallPark;

    /**
     * True while the native phone rings. It is set from native telephony callbacks and read by the
     * delayed forced-hold task on the main thread, hence volatile.
     */
    private volatile boolean mNativeCallRinging;

    /**
     * Main-thread handler for the delayed forced hold posted by handleCallConnected; onDestroyCtrl
     * removes all its pending tasks so none runs after the stack is torn down.
     */
    private Handler mNativeForceHoldHandler = new Handler(Looper.getMainLooper());

    /**
     * Native call status seen by the previous OnTAPICallStatusChanged callback; that method
     * compares the previous and new status to skip transitions it does not act on.
     */
    private ITAPICallSession.ECallStatus prevCallStatus = ITAPICallSession.ECallStatus.EStatusIdle;

    /**
     * URI of the last call the stack accepted for dialling. call redials it when given an empty
     * user and fails with a no-address error while it is still empty.
     */
    protected String mLastGoodDialledUri = "";

    /**
     * Number shown in the call log for the latest outgoing call. rearrangeCallingString saves the
     * old value in mPrevNumberForCallLog before overwriting it, and writeCallLog restores that old
     * value when a call must not be logged.
     */
    protected String mNumberForCallLog = "";

    protected String mPrevNumberForCallLog = "";

    /**
     * Dialled number after the dial plan, set by rearrangeCallingString; the dial-failure message
     * prefers it over the raw URI when it is not empty.
     */
    protected String lNormalizedNumber = "";

    /**
     * First disconnected call found by copyLastCallData at the last disconnect, or null if none
     * was found; read through getLastCall.
     */
    private CallData mCDLastCall;

    /**
     * Player for the incoming ringtone, created in playRingtone and stopped and released by
     * stopRingtone.
     */
    private MediaPlayer mMediaPlayer;

    private Vibrator mVibrator;

    /**
     * Thread running the vibration loop; stopRingtone interrupts it to end vibration.
     */
    private Thread mVibratorThread;

    /**
     * True from the start of the vibration thread until it exits, so vibrate never starts a second
     * loop while one is running.
     */
    private boolean mIsVibrating;

    /**
     * Set while a key tone request is being carried out; a request arriving meanwhile is dropped
     * rather than queued.
     */
    private volatile boolean playing;

    /**
     * Outgoing URI built by rearrangeCallingString and read later by the dial listener in call;
     * the anonymity step in call may rewrite it before dialling.
     */
    protected String lOutUri = "";

    /**
     * Audio route chosen by the user or by the routing logic. setPhoneAudioOutput stores it and
     * pushes it to the SoundManager, setPhoneAudioOutputVariable only stores it.
     */
    private EPhoneAudioOutput mPhoneAudioOutput = EPhoneAudioOutput.eHandsetEarpiece;

    /**
     * Tail of the dialled string from its first comma, for example ",,56" from "1234,,56"; it is
     * appended to the number kept for the call log so the log shows the full dialled string.
     */
    protected String pausesString = "";

    /**
     * DTMF bursts parsed from the dialled string by arrangePauses and sent by executePauses once
     * the call is first answered.
     */
    private List<DialingPauseBean> dialingPauseBeans;

    /**
     * Call quality
     */
    private int mCallQuality;

    /**
     * Statistics for the call being tracked. One instance follows one call id and is finished and
     * dropped when that call ends or when another call connects.
     */
    private ActiveCallStats mCurrentCallStats;

    /**
     * Speakerphone flag stored for the conference UI through setConferenceSpeakerState; nothing in
     * this class routes audio from it.
     */
    private boolean mConferenceSpeakerphoneState;

    /**
     * Thread that re-enables the main activity component a configured number of seconds after a
     * native dial; see startTimerForPriDialer.
     */
    private Thread mStartTimerForPriDialerThread;

    /**
     * Lazily created generator for the call-waiting tone, on the voice call stream at volume 100,
     * reused for every later tone.
     */
    private ToneGenerator mToneGeneratorCallWaiting;

    /**
     * Whether getFormattedNumber formats numbers even when the caller doesn't ask for it; read
     * once in onStartCtrl.
     */
    private boolean mFeaturePhoneNumberFormatting;

    /**
     * Wired headset state as last reported through setWiredHeadsetConnected; isWiredHeadsetOn
     * returns this value whenever it disagrees with the SoundManager.
     */
    private boolean mWiredHeadset;

    /**
     * Bluetooth state as last reported through setBluetoothConnected; it decides whether audio
     * defaults to Bluetooth after a call and when the speaker is turned off.
     */
    private boolean mBluetoothConnected;

    /**
     * Location source for the GPS SIP header. It is only created when the GPS header feature is on
     * and is null otherwise.
     */
    private LocationTracker mLocationTracker;

    /**
     * Network variables
     */
    private INetworkCtrlObserver.EConnType mLastGoodConnType = INetworkCtrlObserver.EConnType.Initial;

    /**
     * Whether the no-audio auto-fix flow is on; read once at start and checked by processNoAudio
     * before any adapter is created or removed.
     */
    private boolean audioFixFeature;

    /**
     * Auto-fix adapters kept per account and network kind, Wi-Fi or cell; processNoAudio reuses a
     * matching one and removeAudioFixCtrlForAccount drops it.
     */
    private List<IPhoneAudioAutoFixAdapter> mAudioAutoFixAdapters = new ArrayList<IPhoneAudioAutoFixAdapter>();

    /**
     * Reason codes for how a call ended; the analytics report in collectAnalyticsData uses the
     * same values 0, 1 and 2 as literals.
     */
    private final int REASON_CODE_HUP = 0;

    private final int REASON_CODE_BYE = 1;

    private final int REASON_CODE_CANCEL = 2;

    /**
     * Whether numbers keep their domain part when shown; refreshed by onSettingsChanged, since it
     * is the only setting this controller observes.
     */
    private boolean mShowUriDomain;

    /**
     * Video licence flag, set in onReadyCtrl and recomputed together with the VideoEnabled setting
     * when an incoming call is answered.
     */
    private boolean mVideoEnabled;

    /**
     * Number waiting to be dialled by the native dialer, for example while the call-phone
     * permission is being requested; it is static so the static dialer helper can fall back to it.
     */
    protected static String mCleanNumberToBeCalledWithNativeDialer;

    /**
     * Call requested before the stack manager was ready; dialled once it is initialized.
     */
    private DialData mDialData;

    /**
     * Last error produced by a call, transfer or hold attempt, returned by getLastError. It is
     * only overwritten, never reset, so it describes the latest failure and should be read right
     * after a request fails.
     */
    protected BriaError mBriaError;

    /**
     * Adapter of the no-audio fix currently offered to the user, or null; tryToFixAudio and
     * revertFixAudio act on it and then clear it.
     */
    private IPhoneAudioAutoFixAdapter noAudioController;

    /**
     * Flag for subclasses letting call proceed while a native call is in progress; this class only
     * reads it.
     */
    protected boolean mPushToCell;

    /**
     * Clears the number for the call log when the user logs out of provisioning
     */
    private IProvisioningCtrlObserver mProvisioningCtrlObserver = new ProvisioningObserverAdapter() {
        @Override
        public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
            if (loginState == EProvisioningLoginState.LoggedOut) {
                // Clearing the number on logout means getLastCalled rebuilds it from the local
                // call log instead of offering the logged-out user's last number.
                PhoneController.this.setNumberForCallLog("");
            }
        }
    };

    /**
     * Audio route in use when the last call ended, saved by setDefaultAudioOutput.
     * restorePreviousAudioChoice brings back a wired headset choice for the next call and
     * otherwise resets this to eDefault.
     */
    private EPhoneAudioOutput mPreviousAudioChoice = EPhoneAudioOutput.eDefault;

    /**
     * Settings whose changes are delivered to onSettingsChanged; the set is passed when the
     * observer is attached in onStartCtrl.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.ShowUriDomain);

    /**
     * Hangs up the second call of a DTMF transfer once the server ends the first one
     */
    private final PhoneObserverAdapter mDtmfTransferCallEndedObserver = new PhoneObserverAdapter() {
        @Override
        public void onCallEnded(int numberOfCalls) {
            super.onCallEnded(numberOfCalls);
            Log.d(LOG_TAG, "DtmfTransfer : first call ended by server, number of calls = " + numberOfCalls);
            // One remaining call means the server ended the first leg of the attended DTMF
            // transfer, so the second leg is hung up too; with any other count the calls are left
            // alone.
            if (numberOfCalls == 1) {
                Log.d(LOG_TAG, "DtmfTransfer : hangup second call");
                PhoneController.this.hangupAll();
            }
            Log.d(LOG_TAG, "DtmfTransfer : detach observer for call ended event");
            // The observer detaches after the first call-ended event whatever the count, so it
            // acts at most once per transfer and dtmfTransfer must attach it again for the next
            // one.
            PhoneController.this.detachObserver(this);
        }
    };

    /**
     * Call ids with automatic statistics refresh turned on; a missing id reads as false through
     * SparseBooleanArray.get.
     */
    private SparseBooleanArray mAutoRefreshCallStatisticsMap = new SparseBooleanArray();

    /**
     * Calls API created on first use by getCallsApi and destroyed in onDestroyCtrl.
     */
    private CallsApiImpl mCallsApi;

    /**
     * Consecutive quality-proven calls needed before fireOnGoodQualityProven; the counter restarts
     * at zero after each firing or after any call that is not proven good.
     */
    private static final int GOOD_CALLS_THRESHOLD = 5;

    private boolean mIsAboutToAddCall;

    /**
     * Set while swap is holding or resuming a call; swap refuses to start another until one of its
     * listeners, or an exception, clears it.
     */
    private boolean mSwapCall;

    /**
     * Call id the UI last asked to act on; swap uses it to choose which call becomes active and
     * updates it when a swap succeeds.
     */
    private int mRequestedCallId;

    /**
     * True between onReadyCtrl and onDestroyCtrl; hangupAll only asks the stack to hang up while
     * it is set.
     */
    private boolean mReady;

    /**
     * Set by the UI before a transfer; fireOnPhoneStateChanged clears it when the phone goes idle.
     */
    private boolean mIsAboutToTransfer;

    /**
     * Set when a held VoIP call ends while a native call runs; idle then leaves audio routing
     * alone, and the end of the native call reapplies the stored route.
     */
    private boolean mRestoreDevice;

    /**
     * Push-to-cell flag stored with the pending native number, so dialNative without arguments can
     * reuse it.
     */
    private boolean mTemporaryPushToCell;

    /**
     * Set from outside when the Do Not Disturb state changed; once the last call ends,
     * handleCallDisconnected may show the Do Not Disturb dialog, which clears it.
     */
    private boolean mDnDStateChanged = false;

    /**
     * Session ids of push-notified calls accepted before their SIP INVITE arrived;
     * handleIncomingCall answers a matching call at once and removes its id.
     */
    List<String> pushCallsToAnswer = new ArrayList<String>();

    /**
     * Session ids of push-notified calls declined before arrival; handleIncomingCall rejects a
     * matching call and removes its id.
     */
    List<String> pushCallsToHangup = new ArrayList<String>();

	/// LOG TAG ///
	private static final String LOG_TAG = PhoneController.class.getSimpleName();

	// This list contains the data for all set-up calls from engine, including conference and held calls.
	// Conference call list and held calls are derived from this list.
	protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());

    /**
     * True while a native call blocks VoIP use. OnTAPICallStatusChanged sets it either for any
     * non-idle status or only for off hook, depending on the forced-hold setting, and call, resume
     * and conference refuse to act while it is set.
     */
    private volatile boolean  mNativeCallInProgress;//set when this app detect a native call in progress

	/**
	 * Whether the poor-network event was last fired as true, so fireNetworkLowQuality only
	 * notifies observers on changes.
	 */
	private boolean mLowNetworkQualityFired = false;

    // internal mic and audio output state
    private boolean mInternalMicState;

    // call ids whose call statistics feedback is to be ignored after hangup
    private int[] audioFixIgnoreCallIds;

	/**
	 * Running count of consecutive quality-proven calls; see processCallQualityAction.
	 */
	private int mLastCallsNumberWithQualityProven = 0;

    /**
     * Screen wake lock used for incoming calls on one device model only; acquired in
     * handleIncomingCall and released when the last call goes idle or the controller is destroyed.
     */
    private PowerManager.WakeLock incomingCallWakeLock;    //wakes screen when there is a call

    // saved dialer number
    private String mSavedDialerNumber;

;

	
    /**
     * Class contains number match rule and its corresponding add/remove prefixes. 
     */

	private class NumberPrefix
	{
		/**
		 * One dial plan rule: the pattern to match, a prefix to strip and a prefix to add, copied
		 * from an account's DialPlan entries by applyDialPlan.
		 */
		private String mStrAddPrefix;
		private String mStrRemovePrefix;
		private String mStrMatchNumber;
		
		String getStrMatchNumber() {
			return mStrMatchNumber;
		}
		
		void setStrMatchNumber(String strMatchNumber) {
			mStrMatchNumber = strMatchNumber;
		}
		
		String getStrRemovePrefix() {
			return mStrRemovePrefix;
		}
		
		void setStrRemovePrefix(String strRemovePrefix) {
			mStrRemovePrefix = strRemovePrefix;
		}
		
		String getStrAddPrefix() {
			return mStrAddPrefix;
		}
		
		void setStrAddPrefix(String strAddPrefix) {
			mStrAddPrefix = strAddPrefix;
		}
	}

    public PhoneController(@NonNull Context context) {
        super(context);
    }

    public String getNumberForCallLog() {
        return mNumberForCallLog;
    }

    /**
     * Plain setter; rearrangeCallingString and writeCallLog use it to swap the current and
     * previous call-log numbers.
     */
    public void setNumberForCallLog(String mNumberForCallLog) {
        this.mNumberForCallLog = mNumberForCallLog;
    }

    @Override
    public void onStartCtrl(IController controller) {
        super.onStartCtrl(controller);

        Log.d(LOG_TAG, "Starting up...");

        mController = controller;

        // Settings are fetched first because everything below reads them; observing only
        // mObservedSettings keeps onSettingsChanged limited to the domain display flag.
        mSettings = controller.getSettingsCtrl().getEvents();
        controller.getSettingsCtrl().getEvents().attachObserver(this, mObservedSettings);
        mEmergencyNumberList = mSettings.getList(ESetting.EmergencyNumbers, String.class);

        mAccounts = controller.getAccountsCtrl().getEvents();

        mContactsCtrl = controller.getContactsCtrl().getEvents();

        mPhoneState = EPhoneState.eIdle;

        // MAX_CALLS bounds the call list: handleIncomingCall rejects a call when the list is
        // larger, call refuses once the list has this many entries, and the same value is given to
        // the CallManager when the stack initializes.
        MAX_CALLS = mSettings.getInt(ESetting.MaxCallsAllowed);

        Log.d(LOG_TAG, "Max allowed calls = " + MAX_CALLS);
        // The ignore list has one slot per allowed call plus one, and -1 marks a free slot; hangup
        // with ignoreCallStatsFeedback fills the first free one, and the loops here and elsewhere
        // scan the first MAX_CALLS slots.
        audioFixIgnoreCallIds = new int[MAX_CALLS + 1];
        for (int i = 0; i < MAX_CALLS; i++) {
            audioFixIgnoreCallIds[i] = -1;
        }

        mController.getNetworkCtrl().getObservable().attachObserver(this);

        this.audioFixFeature = mSettings.getBool(ESetting.AudioFixFeature);

        this.noAudioController = null;

        mShowUriDomain = mSettings.getBool(ESetting.ShowUriDomain);
        mFeaturePhoneNumberFormatting = mSettings.getBool(ESetting.FeaturePhoneNumberFormatting);
        mController.getVideoCtrl().getObservable().attachObserver(this);

        // The provisioning observer is attached under the same condition onDestroyCtrl uses to
        // detach it, so the attach and detach stay paired.
        if (mSettings.getBool(ESetting.FeatureProvisioning) || mSettings.getBool(ESetting.FeatureProvisioningOnce)) {
            mController.getProvisioningCtrl().getObservable().attachObserver(mProvisioningCtrlObserver);
        }

        // The wake lock is created once, for one device model, and only acquired when a call comes
        // in; ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment it is acquired.
        if (Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0) {
            PowerManager loPowerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

            if (incomingCallWakeLock == null) {
                incomingCallWakeLock = loPowerManager.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        PhoneController.this.getClass().getName());
            }
        }

        // A location tracker exists only with the GPS header feature; isAddGpsHeaderEnabled
        // additionally requires fine-location permission before call asks it for a fix.
        if (mSettings.getBool(ESetting.FeatureAddGpsSipHeader)) {
            mLocationTracker = new LocationTracker(getContext(), this);
        }
    }

    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();

        // The video licence is checked once here; incomingVoipCallAccepted recomputes it together
        // with the VideoEnabled setting for each answered call.
        mVideoEnabled = mController.getLicenseCtrl().getEvents().checkFeature(EFeature.Video);
        mReady = true;
    }

    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
        super.onStackManagerInitialized(stackManager);

        SipStackManager lEvents = stackManager;
        // The casts pick the overload for each observer role, since this controller implements
        // both interfaces the CallManager accepts; onDestroyCtrl detaches both the same way.
        lEvents.getCallManager().attachObserver((ICallStateObserver) this);
        lEvents.getCallManager().attachObserver((ICallManagerObserver) this);
        lEvents.getCallManager().setMaxCalls(MAX_CALLS);

        // The forced-hold setting tells the native session whether only a connected native call
        // counts; the initial status is then read so that a VoIP call placed right away already
        // knows whether a native call is up or ringing.
        final boolean forceHold = mSettings.getBool(ESetting.FeatureHldCallOnlyWhenNativeCncted);
        mTapiCallSession = new TAPICallSession(getContext(), forceHold);
        mTapiCallSession.getObservable().attachObserver(this);
        mNativeCallInProgress = mTapiCallSession.GetCallStatus() != ITAPICallSession.ECallStatus.EStatusIdle;
        mNativeCallRinging = mTapiCallSession.GetCallStatus() == ITAPICallSession.ECallStatus.EStatusRinging;
        prevCallStatus = mTapiCallSession.GetCallStatus();

        // Dial a call that was requested before the stack was ready
        if (mDialData != null) {
            // Places a call that was requested before the stack existed; mDialData is cleared
            // after the attempt so the request runs only once.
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

        // Every call still listed is logged as ending now, since the stack is torn down below and
        // no disconnect callback will arrive for it.
        for (CallData call : mCalls) {
            call.setCallDisconnectTimestamp(new Date().getTime());
            CommLog commLog = generateCallLog(call);
            getCallLogController().createNewLog(commLog);
        }

        if (mCurrentCallStats != null) {
            mCurrentCallStats.finish();
            mCurrentCallStats = null;
        }

        // Pending forced-hold tasks would otherwise run after the stack and session are gone.
        mNativeForceHoldHandler.removeCallbacksAndMessages(null);

        SipStackManager lEvents = getStackManager();
        // The native session and the call manager observers only exist if the stack was
        // initialized, so they are released only in that case.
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

        if (Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0) {
            if ((incomingCallWakeLock != null) && (incomingCallWakeLock.isHeld())) {
                incomingCallWakeLock.release();
            }
            incomingCallWakeLock = null;
        }
        // Re-enables the main activity component, which dialNative and directCallToNative disable
        // while the native dialer is in front; failures are logged and ignored so shutdown
        // continues.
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
        // A call with direction 1 and one-to-one intercom type never counts as conflicting, so it
        // is never rejected because of another call being set up.
        if (moCallData != null) {
            if ((moCallData.getCallType() == CallData.ECallType.INTERCOM_1TO1) &&
                    (moCallData.getDirection() == 1)) {
                return false;
            }
        }

        // The list lock is held during iteration, since the synchronized list's iterator is not
        // synchronized by itself. Only other calls still being set up (calling, connecting,
        // incoming or early) count; confirmed or held calls do not.
        synchronized (mCalls) {
            try {
                // Search in the Collection of Calls to check if any active calls available
                Iterator<CallData> lItcallData = mCalls.iterator();

                while (lItcallData.hasNext()) {
                    tCallData = lItcallData.next();

                    lState = tCallData.getCallState();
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
        final int callParkMode = mSettings.getInt(ESetting.CallParkMode);
        CallData data = callData;
        if (data == null) {
            data = getActiveCall();
        }

        // Park mode 2 hangs the parked call up itself once it carries active audio and is the only
        // call left; callers pass null to check the active call.
        if (mCalls.size() == 1 && isAboutToCallPark() && callParkMode == 2 && data != null
                && data.getAudioMediaStatus() == EMediaStatus.ACTIVE) {
            Log.d(LOG_TAG, "Hanging up the parked call");
            hangup(data.getCallId());
            setAboutToCallPark(false);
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
        // Any status above CallManager.STATUS_CODE_OK, such as a failed transfer, brings the call
        // UI back to the front.
        if (aStatusCode > CallManager.STATUS_CODE_OK) {
            fireOnForceCallUi();
        }
    }

    @Override
    public void displayMessage(String aMessage) {
        fireOnDisplayMessage(aMessage);
    }

    protected boolean handleCallRedirection() {
        return true;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ICallStateObserver

    /**
     * Handle any call transition.
     */
    @Override
    public void onCallStateChange(int callId)
    {
        // The call is read from the CallManager rather than mCalls, so the state handled is the
        // one the stack just reported.
        SipStackManager stackMgr = getStackManager();
        if (stackMgr == null) {
            return;
        }

        CallData lCallData = stackMgr.getCallManager().getCall(callId);
        if (lCallData != null)
        {
            ICallStateObserver.ECallStates aNewState = lCallData.getCallState();
            ECallStates lOldState = lCallData.getPrevCallState();

            Log.d(LOG_TAG, "onCallStateChange: "
                    + "call-id = " + lCallData.getCallId()
                    + " newState = " + aNewState
                    + " oldState = " + lOldState);

            // A 302 (moved temporarily) response means the call was forwarded. The only work then
            // is to log out the tunnel SIP account bound to the call's session, once per actual
            // state change, and none of the normal state handling below runs.
            if ( lCallData.getStatusCode() == CallManager.STATUS_CODE_MOVED_TEMPORARILY )
            {
                Log.d(LOG_TAG, "Call has been forwarded, status code 302");

                if(!TextUtils.isEmpty(lCallData.getSessionId()) && aNewState != lOldState)
                {
                    Account lAccount = getAccount(lCallData.getAccountNickname(), false);
                    int stackHandle = lAccount.getSdkHandleForSessionId(lCallData.getSessionId());

                    SipAccount strettoTunnelSipAccount = stackMgr.getRegistrationManager().getStrettoTunnelSipAccount(stackHandle);
                    if(strettoTunnelSipAccount != null) {
                        stackMgr.getRegistrationManager().logoutStrettoTunnelAccount(strettoTunnelSipAccount);
                    }
                }
            }
            else  /* !=302 Not moved temporary */
            {
                // Runs before the state dispatch so the handlers and any call log see the number
                // without a foreign IP domain.
                handleRemoteDomain(lCallData);

                // Incoming, confirmed and disconnected states go to their own handlers; hold and
                // early states are handled inline here.
                if (aNewState == ECallStates.STATE_INCOMING)
                {
                    handleIncomingCall(lCallData);
                }
                else if (aNewState == ECallStates.STATE_CONFIRMED)
                {
                    handleCallConnected(lCallData, lOldState != aNewState);
                }
                else if (aNewState == ECallStates.STATE_DISCONNECTED)
                {
                    handleCallDisconnected(lCallData, lCallData.getCallRejected());
                }
                else if (aNewState == ECallStates.STATE_ON_HOLD)
                {
                    // While an outgoing call is still pending, a hold report keeps the phone
                    // ringing: rewriting the local state makes the STATE_CALLING block below set
                    // eRinging instead of eInCall.
                    if (mCalls.size() > 1 && getOutgoingCall() != null)
                    {
                        aNewState = ECallStates.STATE_CALLING;
                    }
                    else
                    {
                        mPhoneState = EPhoneState.eInCall;
                        fireOnPhoneStateChanged(mPhoneState);
                    }
                }
                else if (aNewState == ICallStateObserver.ECallStates.STATE_EARLY)
                {
                    // Early-media call info is copied to every listed call whose remote user
                    // appears in this call's remote URI, which includes this call itself.
                    if (!TextUtils.isEmpty(lCallData.getCallInfo()))
                    {
                        synchronized (mCalls)
                        {
                            for (CallData callData : mCalls)
                            {
                                if (lCallData.getRemoteUri().contains(callData.getRemoteUser()))
                                {
                                    callData.setCallInfo(lCallData.getCallInfo())   ;
                                }
                            }
                        }
                    }
                    // A forwarded call has a new remote party, so the contact lookup is repeated
                    // for the new URI.
                    if (lCallData.isCallForwarded())
                    {
                        updateCallDataAsync(lCallData.getRemoteUri(),lCallData);
                    }

                    fireOnPhoneStateChanged(mPhoneState);

                    // With park mode 2 and active early audio, the parked call is hung up after 2
                    // s on a Timer thread, while the park flag is cleared right away so later
                    // reports don't start a second timer.
                    final int callParkMode = mSettings.getInt(ESetting.CallParkMode);
                    if(isAboutToCallPark() && callParkMode == 2 && lCallData.getAudioMediaStatus() == EMediaStatus.ACTIVE)
                    {
                        Log.d(LOG_TAG, "Starting a timer for hanging up the parked call");
                        new Timer().schedule(
                                new TimerTask() {
                                    @Override
                                    public void run() {
                                        Log.d(LOG_TAG, "Hanging up the parked call");
                                        hangup(callId);
                                    }
                                },
                                2000
                        );
                        setAboutToCallPark(false);
                    }
                }

                // eRinging is set on every CALLING report, but observers are told of the state
                // only on the first one; later refreshes just update the call data.
                if (aNewState == ECallStates.STATE_CALLING)
                {
                    mPhoneState = EPhoneState.eRinging;

                    if ( lOldState != aNewState )// We want not to jump from ring screen each time on calls refreshes
                    {
                        fireOnPhoneStateChanged(mPhoneState);
                    }
                    else
                    {
                        fireOnCallDataUpdated(lCallData);// refresh
                    }
                    updateCallDataAsync( lCallData.getRemoteUri(),lCallData );
                }

                // Handle Call Recording on active call.
                if( !mCalls.isEmpty() && callRecordingEnabled() && stackMgr.getCallManager().isPartOfActiveCallRecording(callId))
                {
                    // Pause and Resume Recording as the Call is On Hold.
                    // Or Resume and Pause Recording as Call is Resumed.
                    if( aNewState == ICallStateObserver.ECallStates.STATE_CONFIRMED || aNewState == ICallStateObserver.ECallStates.STATE_ON_HOLD )
                    {
                        // For a recorded call, hold state decides pause or resume; a local hold
                        // and a remote hold both count as held.
                        boolean bThisCallOnLocOrRemHold = (lCallData.getOnHold() || lCallData.getRemoteHold());

                        // In a two-call conference the recording covers both legs, so it pauses
                        // only when both are held and resumes as soon as either is not; mCalls is
                        // taken to hold exactly these two calls.
                        if ( isConferenceCall() )
                        {
                            CallData lOtherCall = ( mCalls.get(0).getCallId() == lCallData.getCallId() ) ? mCalls.get(1) : mCalls.get(0);

                            final boolean bOtherCallOnLocOrRemHold = lOtherCall.getOnHold() || lOtherCall.getRemoteHold();

                            int [] sdkCIds = { callId , lOtherCall.getCallId()  };

                            if (stackMgr.getCallManager().isCallRecordingActive(sdkCIds) )
                            {
                                if ( bThisCallOnLocOrRemHold && bOtherCallOnLocOrRemHold )
                                {
                                    stackMgr.getCallManager().pauseCallRecording(sdkCIds, true);
                                }
                                else
                                {
                                    stackMgr.getCallManager().resumeCallRecording(sdkCIds, true);
                                }

                                fireOnCallRecordingStateChanged( 2 );
                            }
                        }
                        else
                        {
                            // Outside a conference the recording follows this call's hold state
                            // alone.
                            int [] sdkCIds = { callId  };

                            if (stackMgr.getCallManager().isCallRecordingActive(sdkCIds) )
                            {
                                if( bThisCallOnLocOrRemHold )
                                {
                                    stackMgr.getCallManager().pauseCallRecording(sdkCIds, true);
                                }
                                else
                                {
                                    stackMgr.getCallManager().resumeCallRecording(sdkCIds, true);
                                }

                                fireOnCallRecordingStateChanged( 2 );
                            }
                        }
                    }
                }

                // Every state except a 302 forward is reported to analytics together with the
                // account that carries the call.
                String account = lCallData.getAccountNickname();
                BIAnalytics.get().reportCallInfo(callId, account, aNewState);
            }
        }
        else
        {
            Log.e(LOG_TAG, "onCallStateChange: Could not find call data for call-id = " + callId);
        }
    }

    /**
     * If the remote user is numeric and the remote domain is a bare IP address (optionally with a port)
     * that matches no SIP account's domain, the domain is stripped so that just the number is called.
     * <p><b>Limitation: </b> With this code it's impossible to call "sip:1234@10.0.0.1" </p>
     * @param lCallData
     */
    private void handleRemoteDomain(CallData lCallData) {
        // Applies only to direction-1 calls whose remote user is all digits and whose domain is an
        // IP address, with or without a port.
        if ( lCallData.getDirection() == 1
                && Validator.isNumeric(lCallData.getRemoteUser())
                && (Validator.isValidIpAddress(lCallData.getRemoteDomain()) || Validator.isValidIPAddressPortCombination(lCallData.getRemoteDomain())
                )
        ) {

            final Account account = getAccount(lCallData.getAccountNickname(), false);
            // Strip the foreign domain when the account is set to do so
            if(account != null && account.getBool(EAccountSetting.StripForeignDomain))
            {
                final String pepIp = lCallData.getRemoteDomain();
                final List<Account> listAccounts = mAccounts.getAccounts(acc ->
                {
                    if(acc.getType() == EAccountType.Sip)
                    {
                        String ip;
                        if(!pepIp.contains(":"))
                        {
                            ip = pepIp;
                        }
                        else
                        {
                            ip = pepIp.substring(0, pepIp.lastIndexOf(":"));
                        }
                        return acc.getStr(EAccountSetting.Domain).startsWith(ip);
                    }
                    return false;
                });

                // No own account uses that address, so the domain is dropped and the remote URI
                // cut before its '@', leaving only the number; a URI without '@' is kept whole.
                if ( listAccounts.isEmpty() )
                {
                    String remoteUser = lCallData.getRemoteUri();
                    if ( remoteUser.contains("@")) {
                        int indexOf = remoteUser.indexOf("@");
                        remoteUser = remoteUser.substring(0, indexOf);
                    }
                    lCallData.setRemoteDomain("");
                    lCallData.setRemoteUri( remoteUser, false);
                }
            }
        }
    }

    private void broadcastCallStartedIntent(CallData aCallData)
    {
        // The started flag makes the start broadcast fire once per call although the connected
        // handler runs on every confirmed report, and it is what later allows the end broadcast.
        if(!aCallData.isCallStartedEventSent())
        {
            aCallData.setCallStartedEventSent(true);

            Intent lIntent = new Intent();
            lIntent.setAction(CUSTOM_INTENT_CALL_START);
            lIntent.putExtra(CUSTOM_INTENT_CALLID, aCallData.getCallId());
            lIntent.putExtra(CUSTOM_INTENT_CLID, aCallData.getRemoteUri());
            lIntent.putExtra(CUSTOM_INTENT_DIRECTION, aCallData.getDirection());

            getContext().sendBroadcast(lIntent);
            Log.d(LOG_TAG, "Call started intent fired");
        }
    }

    private void broadcastCallEndedIntent(CallData aCallData)
    {
        // Only calls that announced a start get an end broadcast; clearing the flag keeps a second
        // disconnect report from sending another.
        if(aCallData.isCallStartedEventSent())
        {
            aCallData.setCallStartedEventSent(false);

            Intent lIntent = new Intent();
            lIntent.setAction(CUSTOM_INTENT_CALL_END);
            lIntent.putExtra(CUSTOM_INTENT_CALLID, aCallData.getCallId());
            Log.d(LOG_TAG, "Call ended intent fired");
            getContext().sendBroadcast(lIntent);
        }
    }

    /**
     *
     * Reject incoming call.
     *
     * @param acc - account
     * @param isDnd - is DND mode ON
     * @param reject - incoming rejection attribute, can be changed if not allowed by some logic here or in overriding method
     * @param callData
     * @return - success of rejection, true if call is rejected
     */
    @Override
    public boolean handleIncomingCallRejection(Account acc,
                                               boolean isDnd,
                                               boolean reject,
                                               CallData callData) {
        // On cell data the account and the global setting must both allow VoIP calls, otherwise
        // the call is rejected whatever the caller passed. A rejection or Do Not Disturb answers
        // busy (486) and marks the call rejected, which makes the disconnect handler log and drop
        // it at once and keeps contact updates from reaching observers.
        SipStackManager stackMgr = getStackManager();
        if (stackMgr == null)
            return false;

        // if connectivity type == cell but calls over cell are not allowed - reject
        if ((mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType()
                == IConnectivityCtrlObserver.EDataConType.eCell)
                && (!acc.getAllowVoipCallAcc(getContext()) || !mSettings.getBool(ESetting.AllowVoipCalls)))
        {
            Log.d(LOG_TAG, "Incoming call : Voip calls not allowed on cell data");
            reject = true;
        }

        if (reject || isDnd)
        {
            Log.d(LOG_TAG, "Incoming call : Rejected with 486");
            callData.setCallRejected(true);
            stackMgr.getCallManager().hangupCallBusy(callData.getCallId());
            return true;
        }

        return false;
    }

    private void handleIncomingCall(CallData lCallData)
    {
        SipStackManager stackMgr = getStackManager();
        if (stackMgr == null)
            return;

        // With the enterprise server integration on but its call log off, the call is tagged as
        // enterprise when it arrives within the enterprise time period; generateCallLog copies the
        // tag into the log entry.
        IBroadworksCtrlActions bwCtrl = mController.getBroadworksCtrl().getEvents();
        if(bwCtrl.isBroadworksEnabled() && !mSettings.getBool(ESetting.BroadWorksEnterpriseCallLog))
        {
            IBWServiceMgtCtrlActions bwSvcGmtCtrl = mController.getBWServiceMgtCtrl().getEvents();
            lCallData.setEnterpriseCall(bwSvcGmtCtrl.isEnterpriseCallTimePeriod());
        }

        // Unconditional forwarding takes effect before any rejection check or ringing: the call is
        // handed to call disposition and this handler returns.
        if (mSettings.getBool(ESetting.ForwardCalls)
                && !TextUtils.isEmpty(mSettings.getStr(ESetting.ForwardToNumber)) )
        {
            // Forward the call via call disposition
            String fwdUri = mSettings.getStr(ESetting.ForwardToNumber);

            // The primary account's dial plan is applied to the forward target before the URI is
            // built.
            fwdUri = applyDialPlan(fwdUri, mAccounts.getPrimaryAccount()).trim();

            String aOriginRemoteUri = lCallData.getRemoteDomain().trim();

            StringBuilder lFwdToUri = new StringBuilder(64);
            boolean error = false;
            if (fwdUri.contains("@")) {
                if(fwdUri.length()==1 || fwdUri.endsWith("@")){
                    error = true;
                }
                else{
                    lFwdToUri.append(fwdUri);
                    if (!fwdUri.contains("sip")) {
                        lFwdToUri.insert(0, "sip:");
                    }
                }
            }
            else {
                lFwdToUri.append("sip:").append(fwdUri).append('@');

                if (aOriginRemoteUri.endsWith(">"))
                    lFwdToUri.append(aOriginRemoteUri, 0, aOriginRemoteUri.length() - 1);
                else
                    lFwdToUri.append(aOriginRemoteUri);
            }

            if(!error){
                lCallData.setForwardTo(lFwdToUri.toString());
                stackMgr.getCallManager().callDisposition(lCallData.getCallId(),
                                                          ECallDispositionMode.callForward.ordinal(),
                                                          lFwdToUri.toString());
                return;
            }
            else{
                Log.e(LOG_TAG, "Unable to setup Call-Forwarding, invalid call forward uri");
            }
        }

        // Decide whether the incoming call has to be rejected
        boolean isDnd = false;
        boolean reject = false;
        // The checks below only collect reasons; the decision is taken by
        // handleIncomingCallRejection, which subclasses can override. A list longer than
        // MAX_CALLS, a second call still being set up, a native call, or call waiting off with
        // more than one call all ask for rejection.
        if (mCalls.size() > MAX_CALLS)
        {
            Log.d(LOG_TAG, "Incoming Call : Too many calls - Busy");
            reject = true;
        }
        if (isAnyOtherCallInProgress(lCallData.getCallId()))
        {
            Log.d(LOG_TAG, "Incoming Call : Another call in progress, decline incoming call");
            reject = true;
        }
        if (mNativeCallInProgress)
        {
            Log.d(LOG_TAG, "Incoming Call : Native call in progress, decline incoming call");
            reject = true;
        }

        // Presence set to Do Not Disturb, with presence licensed and enabled, is passed as the
        // separate isDnd flag rather than as a rejection.
        if (((ILicenseCtrlActions) mController.getLicenseCtrl().getEvents()).checkFeature(EFeature.IMPS) && mSettings.getBool(ESetting.ImPresence))
        {
            Presence myPresence = mController.getPresenceCtrl().getEvents().getPresence();
            if (myPresence != null && myPresence.getStatus() == Presence.EPresenceStatus.eDoNotDisturb)
            {
                Log.d(LOG_TAG, "Incoming Call : Presence status is set to DND");
                isDnd = true;
            }
        }
        if ( ! mSettings.getBool( ESetting.FeatureCallWaiting ) && mCalls.size() > 1)
        {
            Log.d(LOG_TAG, "Incoming Call : Call waiting is off, more than one call, rejecting");
            reject = true;
        }


        // A session declined from a push notification before its INVITE arrived is rejected now
        // and forgotten.
        if (!pushCallsToHangup.isEmpty() && pushCallsToHangup.contains(lCallData.getSessionId()))
        {
            Log.d(LOG_TAG, "Incoming Call : Reject push call");
            reject = true;
            pushCallsToHangup.remove(lCallData.getSessionId());
        }

        // The contact lookup starts before the rejection decision, so its result can arrive for a
        // call already rejected; handleCallDataUpdated then skips the observer update.
        updateCallDataAsync( lCallData.getRemoteUri(),lCallData );

        boolean rejectionHandled = handleIncomingCallRejection(mAccounts.getAccount(lCallData.getAccountNickname()),
                isDnd,
                reject,
                lCallData);
        if (rejectionHandled)
            return;

        if (mCurrentCallStats == null)
        {
            //stats collection is created once for the first call and then reused for successive calls
            mCurrentCallStats = new ActiveCallStats(getStackManager(), lCallData.getCallId(), this);
        }

        // Ringing is signalled only on the first report for this call; marking the previous state
        // as INCOMING keeps later reports from sending it again.
        if (lCallData.getPrevCallState() == ECallStates.STATE_NULL)
        {
            lCallData.setPrevCallState(ECallStates.STATE_INCOMING);
            stackMgr.getCallManager().sendRinging(lCallData.getCallId());
        }

        Log.d(LOG_TAG, "mCalls size = " + mCalls.size());

	    // If the speaker was already on, the route is pinned to it explicitly before ringing
	    // starts.
	    if (isSpeakerphoneOn()) {
	    	setPhoneAudioOutput(EPhoneAudioOutput.eSpeakerPhone);
	    }

        // On the one model with a wake lock the screen is woken for the call; idle releases the
        // lock when the last call ends.
        if(Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0)
        {
            if(incomingCallWakeLock != null)
            {
                if(!incomingCallWakeLock.isHeld())
                {
                    Log.d(LOG_TAG, "Acquiring incoming wakelock");
                    incomingCallWakeLock.acquire();
                }
                else
                    Log.d(LOG_TAG, "Incoming wakelock already held");
            }
            else
                Log.d(LOG_TAG, "Incoming wakelock N/A");
        }

        fireOnKeyguardDisable();
        // The phone state is set before playRingtone, which branches on it to choose between the
        // ringtone and the call-waiting tone.
        resetPhoneState(IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall);

        // A push-accepted session is answered immediately, without ringing or incoming-call UI.
        if (!pushCallsToAnswer.isEmpty() && pushCallsToAnswer.contains(lCallData.getSessionId()))
        {
            pushCallsToAnswer.remove(lCallData.getSessionId());
            incomingVoipCallAccepted(lCallData.getCallId());
        }
        else
        {
            // One-to-one intercom calls skip the ringtone, but the power manager, incoming-call UI
            // and audio route are still set up.
            if (lCallData.getCallType() != CallData.ECallType.INTERCOM_1TO1) {
                playRingtone(lCallData.getRemoteUser());
            }
            fireOnPowerManagerActivate();
            fireOnIncomingCallUiNeeded();
            restorePreviousAudioChoice();
        }
    }

    private boolean restorePreviousAudioChoice()
    {
        // Only a wired headset choice is carried over from the previous call, and only while a
        // headset is plugged in; in every other case the remembered choice is reset to eDefault
        // and false tells the caller to apply the current route.
        if (getWiredHeadsetIsPlugged() && mPreviousAudioChoice == EPhoneAudioOutput.eWiredHeadset)
        {
            Log.d(LOG_TAG, "restorePreviousAudioChoice: switch to wired headset since it used in previously choice ");
            setPhoneAudioOutput(EPhoneAudioOutput.eWiredHeadset);
            return true;
        }

        // reset audio output choice to default value
        mPreviousAudioChoice = EPhoneAudioOutput.eDefault;
        return false;
    }

    /**
     * Hook letting subclasses skip the keyguard and device-restore steps on disconnect; this class
     * always returns true.
     */
    protected boolean restoreDeviceOnCallDisconnect()
    {
        return true;
    }


    private void handleCallDisconnected(CallData callData, boolean rejected) {
        SipStackManager manager = getStackManager();
        if (manager == null) {
            return;
        }

        // The end broadcast goes out first, so it is sent whether or not the call was rejected.
        broadcastCallEndedIntent(callData);

        // A timestamp set earlier, for example by onDestroyCtrl, is kept; otherwise now is used.
        // The call log duration is disconnect time minus answer time.
        if (callData.getCallDisconnectTimestamp() == 0) {
            callData.setCallDisconnectTimestamp(System.currentTimeMillis());
        }

        if (mCurrentCallStats != null && mCurrentCallStats.getID() == callData.getCallId()) {
            mCurrentCallStats.finish();
        }

        if (restoreDeviceOnCallDisconnect()) {
            // A held VoIP call ending during a native call means audio must be restored when the
            // native call ends, so idle leaves routing alone until then.
            if(mNativeCallInProgress && callData.getPrevCallState() == ICallStateObserver.ECallStates.STATE_ON_HOLD){
                mRestoreDevice = true;
            }

            // The keyguard comes back only when this was the last listed call.
            if(mCalls.size() == 1) {
                fireOnKeyguardEnable();
            }
        }

        CallData tCallData = null;
        // Rejected calls are logged and removed here directly, since idle is not called for them
        // below. With one vendor feature flag on, a 408 timeout is not logged.
        if( rejected ) {
        	synchronized( mCalls ) {
        	    for (CallData callDataIt : mCalls) {
                    if (callData.getCallId() != callDataIt.getCallId()) {
                        continue;
                    }

                    // Do not write rejected call logs if call has 408 status code on Genband
                    if(!mSettings.getBool(ESetting.FeatureGenband) || callData.getStatusCode() != CallManager.STATUS_CODE_REQUEST_TIMEOUT) {
                        writeCallLog(callDataIt);
                    }

                    // If statistics were tracking this call, its analytics and quality report are
                    // sent now and the tracker dropped.
                    if (mCurrentCallStats != null && callData.getCallId() == mCurrentCallStats.getID()) {
                        Log.d(LOG_TAG, "collectAnalyticsData for rejected call");
                        collectAnalyticsData(callData);
                        sendVqMonReport(callData);
                        mCurrentCallStats = null;
                    }

                    tCallData = callDataIt;
                    break;
        	    }
        	    if (tCallData != null) {
                    removeCall(tCallData.getCallId());
                    Log.d(LOG_TAG, "Removed rejected call, mCalls size =" + mCalls.size());
                }
        	}
        }


        handleParkCallTermination(null);

        handleStrettoCallEnded(callData);

        String ringtone = null;
        // If another incoming call is still ringing or in early media and unanswered, ringing
        // continues for it; otherwise ringing stops.
        for (CallData callDataIt : mCalls) {
        	switch (callDataIt.getCallState()) {
        		case STATE_EARLY:
        		case STATE_INCOMING:
        			if (1 == callDataIt.getDirection() && !callDataIt.getAnswered()) {
        				ringtone = callDataIt.getRemoteUser();
        			}
        			break;
        	}
        }
        if (null != ringtone) {
            playRingtone(ringtone);
        } else {
            stopRingtone();
        }

        // For a normal end the phone state becomes eCallEnded, statistics refresh stops for the
        // call, and the first disconnected call is remembered as the last call.
        if( !rejected ) {

            mPhoneState = EPhoneState.eCallEnded;
            setAutoRefreshCallStatistics(callData.getCallId(), false);
        	copyLastCallData();


        	CallData mCall = getLastCall();

            if (mCall != null) {
                // An incoming call ended with 486 busy and not cancelled locally is logged and
                // removed here; an outgoing call that ends before ever being confirmed, without a
                // local hangup request, plays the call-failed tone.
                if (mCall.getStatusCode() == CallManager.STATUS_CODE_BUSY_HERE && mCall.getDirection() == 1 && !mCall.getCallCancelled()) {
                    writeCallLog(mCall);
                    removeCall(mCall.getCallId());
                    if (mCalls.size() > 2) {
                        resetPhoneState(EPhoneState.eInCall);
                    }
                } else if (!mCall.isHangupRequested() && mCall.getDirection() == 0 && callData.getPrevCallState() != ECallStates.STATE_CONFIRMED) {
                    manager.getCallManager().startCallFailedRing();
                }
            }
            fireOnPhoneStateChanged( mPhoneState );
            // idle writes the log, removes the call and recomputes the phone state from the calls
            // that remain.
            idle(callData.getCallId());
        }
        // Audio focus is given up only when no call remains, and only then is a pending Do Not
        // Disturb prompt shown.
        if (mCalls.isEmpty()) {
            manager.getSoundManager().releaseAudioFocus();
            if(mDnDStateChanged){
                ShowDnDDialog();
            }
        }
    }

    private void handleCallConnected(CallData callData, boolean isOutgoingCallUpdated) {
        // With park mode 1 and two calls, the new call to the park location is now confirmed, so
        // the held call is transferred into it with replaces. The held one is taken from whichever
        // of the first two entries is on hold.
        if (isAboutToCallPark() && mSettings.getInt(ESetting.CallParkMode) == 1 && mCalls.size() > 1) {
            Log.d(LOG_TAG, "CallPark: call added. Initiate attended transfer");
            int onHoldCall = mCalls.get(0).getOnHold() ? mCalls.get(0).getCallId() : mCalls.get(1).getCallId();
            int intoCall = mCalls.get(0).getOnHold() ? mCalls.get(1).getCallId() : mCalls.get(0).getCallId();
            transferReplace(onHoldCall, intoCall);
        } else {
            setAboutToCallPark(false);
        }

        // Fires the call-start broadcast once per call.
        broadcastCallStartedIntent(callData);

        if (callData.isCallForwarded()) {
            updateCallDataAsync(callData.getRemoteUri(), callData);
        }

        // The first confirmed report stamps the answer time and starts sending any DTMF that
        // followed commas in the dialled string; later confirmed reports, such as after a resume,
        // skip both.
        if(callData.getCallAnswerTimestamp() == 0) {
            callData.setCallAnswerTimestamp(System.currentTimeMillis());
            executePauses(callData.getCallId());
        }

        // Unless the setting limits forced hold to connected native calls, a VoIP call that
        // connects while the native phone rings or is in use is held after 2 s. The condition is
        // checked again when the task runs, so a native call that ended meanwhile leaves the call
        // alone.
        boolean forceWhileRinging = !mSettings.getBool(ESetting.FeatureHldCallOnlyWhenNativeCncted);

        if (forceWhileRinging && (mNativeCallRinging || mNativeCallInProgress)) {
            final CallData aCallData = callData;
            mNativeForceHoldHandler.postDelayed(() -> {
                if ((mNativeCallRinging || mNativeCallInProgress) && !aCallData.getOnHold()) {
                    Log.d(LOG_TAG, "Force holding newly established call due to native call in progress");
                    if (hold(aCallData.getCallId())) {
                        aCallData.setForcedHoldByNativeCall(true);
                    }
                }
            }, 2000);
        }

        // Statistics follow the latest connected call: a tracker for another call is finished and
        // replaced.
        if (mCurrentCallStats != null && mCurrentCallStats.getID() != callData.getCallId()) {
            mCurrentCallStats.finish();
            mCurrentCallStats = null;
        }
        if (mCurrentCallStats == null) {
            mCurrentCallStats = new ActiveCallStats(getStackManager(), callData.getCallId(), this);
        }

        // Auto recording starts once per call; trigger 4 makes turnOnCallRecording only notify
        // observers, without calling the stack.
        if(canAutoRecordCall(callData)) {
            callData.setAutoRecordStarted(true);
            turnOnCallRecording(4);
        }

        mPhoneState = EPhoneState.eInCall;
        // A confirmed call with another outgoing call still pending keeps the phone in eRinging,
        // and the call data is refreshed only when this report did not change the state.
        CallData callPending = getOutgoingCall();
        if (callPending != null) {
            Log.d(LOG_TAG, "At least one pending outbound call with callid " + callPending.getCallId());
            mPhoneState = EPhoneState.eRinging;

            if(!isOutgoingCallUpdated) {
                fireOnCallDataUpdated(callData);
            }
        }

        fireOnPhoneStateChanged( mPhoneState );
        fireCallConnectedEvent(mCalls.size());

        // On device models that need it, toggling the speakerphone away and back starts audio
        // sending; this happens only when the state actually changed.
        if( Utils.getDevice(getContext()).getModel() == Device.EModel.ModelsNeedSpeakerToggle &&
                isOutgoingCallUpdated ) {
            Log.d(LOG_TAG, "Perform Speakerphone toggle to start sending audio");
            AudioManager lAudioManager = (AudioManager) getContext().getSystemService( Context.AUDIO_SERVICE );
            boolean lIsCurrentOutputPerformer = !lAudioManager.isSpeakerphoneOn();
            if (lIsCurrentOutputPerformer) {
                final EPhoneAudioOutput previousState = getPhoneAudioOutput();
                setPhoneAudioOutput( EPhoneAudioOutput.eSpeakerPhone );
                setPhoneAudioOutput( previousState );
            } else {
                setPhoneAudioOutput( EPhoneAudioOutput.eHandsetEarpiece );
                setPhoneAudioOutput( EPhoneAudioOutput.eSpeakerPhone );
            }
        }
    }


    @Override
    public boolean canAutoRecordCall(CallData callData) {
        // Auto recording needs the recording feature, recording and auto-record settings on, no
        // earlier start for this call, and the enterprise server integration off.
        return mSettings.getBool(ESetting.FeatureCallRecording) &&
                mSettings.getBool(ESetting.CallRecordingEnabled) &&
                mSettings.getBool(ESetting.AutoRecordOnOff) &&
                !callData.isAutoRecordStarted() &&
                !mController.getBroadworksCtrl().getEvents().isBroadworksEnabled();
    }

    private void asyncPostToServer(String report){
        // Posts a quality report off the main thread and reports the outcome to observers on the
        // main thread through onPostExecute.
        AsyncTask<String, Void, Pair<Boolean, Exception>> reporter = new AsyncTask<String, Void, Pair<Boolean, Exception>>() {

            @SuppressLint("MissingPermission")
			@Override
            protected Pair<Boolean, Exception>  doInBackground(String... params) {
                CpcHttpConnection connection = null;
                try {
                    String postUrl = mSettings.getStr(ESetting.VQmonFeedbackPostUrl);
                    String username = mSettings.getStr(ESetting.VQmonFeedbackUsername);
                    String password = mSettings.getStr(ESetting.VQmonFeedbackPassword);

                    String userAgent = LocalString.getBrandedString(getContext(), mSettings.getStr(ESetting.HttpUserAgent));

                    boolean doAuth = true;
                    String authz = "";
                    // The provisioning user and a hashed device id go in the query string of the
                    // post URL.
                    HashMap<String, String> params2 = new HashMap<>(2);
                    params2.put("user", mSettings.getStr(ESetting.ProvisioningUsername));
                    params2.put("device", Utils.System.getHashedDeviceId(getContext()));
                    String query = HttpBasicUtility.getQuery(params2);
                    URL url = new URL(postUrl+"?"+query);
                    // The first request obtains the authorization challenge, the second one carries the credentials
                    while(true) {
                        // Each pass opens a fresh connection after closing the previous one.
                        if (null != connection) {
                            connection.disconnect();
                        }

                        connection = Factories.getHttpClientFactory().newHttpConnection(url);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("User-Agent", userAgent);
                        connection.setRequestProperty("Accept", "text/plain");
                        connection.setRequestProperty("Cache-Control", "no-cache");
                        connection.setRequestProperty("Content-Type", "application/xml");
                        connection.setRequestProperty("Expect", "100-continue");
                        connection.setRequestProperty("Content-Length", String.valueOf(report.getBytes(Charset.defaultCharset()).length));
                        if (!TextUtils.isEmpty(authz)) {
                            connection.setRequestProperty("authorization", authz);
                        }

                        // The report is written on both passes, since the second request must
                        // carry the body again.
                        if (null != params && params.length > 0) {
                            Log.d(LOG_TAG, "VQMon: Adding report to POST request");
                            connection.setDoOutput(true);
                            OutputStream os = connection.getOutputStream();
                            HttpBasicUtility.writeToOutputStream(os, params[0]);
                        }

                        connection.connect();
                        // After the first connect, the server's challenge is turned into an
                        // authorization header for the second pass; the second connect ends the
                        // loop, so exactly two requests are made.
                        if (doAuth) {
                            doAuth = false;
                            authz = HttpBasicUtility.getAuthorizationRequest(connection, username, password);
                        } else {
                            break;
                        }
                    }

                    // Any response counts as a completed post; a non-200 response is only logged
                    // by logMalfunction.
                    int respCode = connection.getResponseCode();
                    Log.d(LOG_TAG, "VQMon: POST response code is " + respCode);
                    logMalfunction(connection, respCode);
                    return new Pair<Boolean, Exception>(true, null);
                } catch (MalformedURLException e) {
                    Log.e(LOG_TAG, "Error posting VQmon: ", e);
                    return new Pair<Boolean, Exception>(false, e);
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Error posting VQmon: ", e);
                    return new Pair<Boolean, Exception>(false, e);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error posting VQmon: ", e);
                    return new Pair<Boolean, Exception>(false, e);

                } finally {
                    if (null != connection) {
                        connection.disconnect();
                    }
                }
            }

            // The "\A" delimiter makes Scanner return the whole error stream as one token, or an
            // empty string when there is none.
            private void logMalfunction(CpcHttpConnection connection, int status) throws IOException {
                if (status != HttpURLConnection.HTTP_OK) {
                    InputStream ein = new BufferedInputStream(connection.getErrorStream());
                    Scanner s = new Scanner(ein).useDelimiter("\\A");
                    String result = s.hasNext() ? s.next() : "";
                    Log.w(LOG_TAG, String.format(Locale.getDefault(), "VQMon sending malfunctioned with status %d and message \"%s\".\nError stream output:\n%s", status, connection.getResponseMessage(), result));
                }
            }

            @Override
            protected void onPostExecute(Pair<Boolean, Exception> result) {
                super.onPostExecute(result);
                fireOnVQmonServerPostFinished(result.first, result.second);
            }
        };

        reporter.execute(report);
    }


    @Override
    public boolean call(String contact, String nickname,
                        String contactDisplayName, CallData.ECallType callType) {
        // Defaults: no video, not a grab, generic intercom type, no prefix, calling mode -1.
        return call(contact, nickname, contactDisplayName, false, false, CallData.ECallType.Generic, callType, false, -1);
    }

    @Override
    public boolean call7Params(String contact, String nickname,
                               String contactDisplayName, boolean offerVideo, boolean forGrab, boolean isPrefixCall, int callingMode) {
        // Same as the full call with a generic intercom and call type.
        return call(contact, nickname, contactDisplayName, offerVideo, forGrab, CallData.ECallType.Generic, CallData.ECallType.Generic, isPrefixCall, callingMode);
    }

    @Override
    public boolean callIntercom(String aContact, String aNickname, CallData.ECallType intercomCallType) {
        // Intercom calls pass the intercom type with no display name, no video and no prefix.
        return call(aContact, aNickname, null, false, false, intercomCallType, false);
    }

    @Override
    public boolean grabCall(String aContact, String aNickname) {
        // Grabbing a call is not supported by this class; subclasses may override.
        return false;
    }

    @Override
    public boolean callVideo(String aContact, String aNickname)
    {
        // Video is requested, but call only offers it when the account allows video.
        return call(aContact, aNickname, null, true, false, CallData.ECallType.Generic, false);
    }

    @Override
    public boolean callVideo(String aContact, String aNickname, String aContactDisplayName)
    {
        return call(aContact, aNickname, aContactDisplayName, true, false, CallData.ECallType.Generic, false);
    }

    @Override
    public boolean prefixCall(String aContact, String aNickname, String aContactDisplayName) {
        // Prefix calls insert the configured custom prefix after the URI scheme.
        return call(aContact, aNickname, aContactDisplayName, false, false, CallData.ECallType.Generic, true);
    }

    @Override
    public void startTimerForPriDialer() {
        Log.d(LOG_TAG, "startTimerForPriDialer");

        // A still-running timer is interrupted and given up to 3 ms to finish, so only the newest
        // timer re-enables the component.
        if(mStartTimerForPriDialerThread != null && mStartTimerForPriDialerThread.isAlive()){
            try {
                mStartTimerForPriDialerThread.interrupt();
                mStartTimerForPriDialerThread.join(3);
                Log.d(LOG_TAG,"startTimerForPriDialer thread joined");

            } catch (InterruptedException e) {
                Log.e(LOG_TAG, e.toString());
            }

            mStartTimerForPriDialerThread = null;
        }

        final Runnable runnable = () -> {
            Log.d(LOG_TAG, "startTimerForPriDialer started");
            try {
                // Sleeps the configured number of seconds, then re-enables the main activity; an
                // interrupt skips the re-enable, which the off-hook handler then does itself.
                int timerSecs = mSettings.getInt(ESetting.EmergencyBriaDisableTimer);
                Thread.sleep(timerSecs * 1000L);
                Log.d(LOG_TAG, "startTimerForPriDialer resumed after " + timerSecs + "s");
                PackageManager pm = getContext().getPackageManager();
                pm.setComponentEnabledSetting(
                        new ComponentName(getContext().getPackageName(), ControllersService.getModuleClassFinder().getMainActivityClass().getName()),
                        PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                Log.e(LOG_TAG, "startTimerForPriDialer interrupted " + e.toString());
            }
        };
        mStartTimerForPriDialerThread = new Thread(runnable,"PriDialerThread");
        mStartTimerForPriDialerThread.start();
    }

    // Splits the dial string at commas; every empty part adds one second of pause before the next DTMF digits
    protected String arrangePauses(String callingString) {
        // Worked example: "1234,,56,7" stores ",,56,7" as the pause suffix and splits into "1234",
        // "", "56", "7". The empty part raises the wait to 2 s before "56", then "7" waits 1 s.
        // The returned number is "1234".
        int indexOfFirstPause = callingString.indexOf(",");
        if ( indexOfFirstPause < 0 ) {
        	pausesString = "";
        } else {
        	pausesString = callingString.substring(indexOfFirstPause);
        }
        dialingPauseBeans = new ArrayList<DialingPauseBean>();
        int timeCounter = 1;
        // String.split drops trailing empty parts, so trailing commas add no pause; a string of
        // only commas yields no parts and the method returns an empty number.
        String[] callingStringParts = callingString.split(",");

        for (int i = 1; i < callingStringParts.length; i++) {
            if (TextUtils.isEmpty(callingStringParts[i])) {
                timeCounter++;
                continue;
            }

            DialingPauseBean dialingPauseBean = new DialingPauseBean();
            dialingPauseBean.setTime(timeCounter);
            dialingPauseBean.setDtmfDigits(callingStringParts[i]);
            dialingPauseBeans.add(dialingPauseBean);
            timeCounter = 1;
        }

        return callingStringParts.length == 0 ? "" : callingStringParts[0];
    }

    private void executePauses(final int callId) {
        // Waits are relative: each burst waits its own seconds after the previous one was sent. A
        // burst longer than one key is sent whole but plays no local tone, since findDtmfToIntCode
        // maps it to -1.
        if(dialingPauseBeans == null || dialingPauseBeans.isEmpty()) {
            return;
        }
        final Runnable sendPausesRunnable = () -> {
            for (DialingPauseBean dialingPauseBean : dialingPauseBeans) {
                try {
                    Thread.sleep(dialingPauseBean.getTime() * 1000l);
                    sendDtmf(callId, dialingPauseBean.getDtmfDigits());
                } catch (InterruptedException e) {
                    Log.w(LOG_TAG, e.getMessage());
                }
            }
        };
        new Thread(sendPausesRunnable,"PausesBeanThread").start();
    }

    @Override
    public boolean genbandQSfeature(String remoteAddress) {
        return false;
    }

    @Override
    public boolean isCallGrabberEnabled(String remoteAddress) {
        return false;
    }


    public static void setmNumberToBeCalledWithNativeDialer(String aNumberToBeCalledWithNativeDialer) {
        mCleanNumberToBeCalledWithNativeDialer = aNumberToBeCalledWithNativeDialer;
    }

    public static void directCallToNativeDialer(Context context, String contact, boolean emergency) {
        // A null contact falls back to the number stored for the native dialer.
        if (contact == null) {
            contact = mCleanNumberToBeCalledWithNativeDialer;
        }
        String mNumberToBeCalledWithNativeDialer = contact;
        // Lowercases, then drops every letter a to z, keeping digits and symbols: "555abc1"
        // becomes "5551".
        mNumberToBeCalledWithNativeDialer = mNumberToBeCalledWithNativeDialer.toLowerCase(Locale.getDefault());
        String cleanNumberToBeCalled = "";
        for (int i = 0; i < mNumberToBeCalledWithNativeDialer.length(); i++) {
            if ((mNumberToBeCalledWithNativeDialer.charAt(i) < 'a') || (mNumberToBeCalledWithNativeDialer.charAt(i) > 'z')) {
                cleanNumberToBeCalled += mNumberToBeCalledWithNativeDialer.charAt(i);
            }
        }
        // Emergency numbers open the dialer pre-filled for the user to confirm (ACTION_DIAL);
        // others are dialled at once (ACTION_CALL), which needs the call-phone permission.
        Intent dialerIntent = new Intent(emergency ? Intent.ACTION_DIAL : Intent.ACTION_CALL);
        Uri callRealUri = Uri.parse("tel:" + cleanNumberToBeCalled);
        dialerIntent.setData(callRealUri);
        dialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialerIntent);
    }

    protected boolean call(String contact, String nickname, final String contactDisplayName, boolean withVideo, boolean streamIn, CallData.ECallType intercomCallType, boolean isPrefixCall) {
        return call(contact, nickname, contactDisplayName, withVideo, streamIn, intercomCallType, CallData.ECallType.Generic, isPrefixCall, -1);
    }

   
    @Override
    public boolean call(String aUser, String accountName, final String aContactDisplayName,
    final boolean aOfferVideo, final boolean forGrab, final CallData.ECallType intercomCallType,
    final CallData.ECallType aCallType, boolean isPrefixCall, int callingMode) {
        // A GPS fix is requested up front so a location can be ready for the SIP header by the
        // time the call is placed.
        if (isAddGpsHeaderEnabled()) {  //This will request a GPS fix when placing a call.
            mLocationTracker.requestLocation();
        }
        
        SipStackManager lStackMgr = getStackManager();
        // Without a stack the request is saved in mDialData and false returned with an error;
        // onStackManagerInitialized dials it later.
        if(lStackMgr == null) {
            final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgNoSipStackAvailable);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString);
            mDialData = new DialData(aUser, accountName, aContactDisplayName, aOfferVideo, forGrab, intercomCallType, aCallType, isPrefixCall, callingMode);
            return false;
        }
        Log.d(LOG_TAG, "call " + aUser + " using " + accountName + (TextUtils.isEmpty(aContactDisplayName) ? "" : " " + aContactDisplayName));
        Log.d(LOG_TAG, "offerVideo " + aOfferVideo + " forGrab=" + forGrab + " intercomCallType=" + intercomCallType + " callingMode=" + callingMode);

        // An empty user means redial: the last successfully dialled URI is used, or an error
        // returned if none exists yet.
        if(TextUtils.isEmpty(aUser)){
            if(mLastGoodDialledUri.isEmpty()){
                final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgNoAddressAvailable);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString);
                return false;
                
            } else {
                aUser = mLastGoodDialledUri;
            }
        }
        
        // A crash-test input consumes the call and reports success.
        if (CrashTestUtils.onCall(aUser, getContext())) {
            return true;
        }
        
        // Without microphone permission the user is asked and the request saved in mDialData; true
        // means the call is pending, and microphonePermissionResult places it once granted.
        if (!PermissionHandler.checkPermission(getContext(), "android.permission.RECORD_AUDIO")) {
            PermissionHandler.notify("android.permission.RECORD_AUDIO", GlobalConstants.CP_PERMISSION_OUT_MIC,
                    getContext() == null ? "" : getContext().getString(R.string.tPermissionMicrophone), true);
            mDialData = new DialData(aUser, accountName, aContactDisplayName, aOfferVideo, forGrab, intercomCallType, aCallType, isPrefixCall, callingMode);
            return true;
        }

        // With filtering on, emergency numbers go to the native phone when the device has
        // telephony, asking for the call-phone permission first if needed; without telephony they
        // continue over VoIP.
        if(Validator.isEmergencyNumber(mEmergencyNumberList, aUser)) {
            Log.d(LOG_TAG, aUser + " is emergency number. " + Utils.System.hasTelephony(getContext()));
            
            if(mSettings.getBool(ESetting.EmergencyNumbersFiltering)) {
                if(Utils.System.hasTelephony(getContext())) {
                    Log.d(LOG_TAG, "Broadcasting intent ACTION_CALL number is " + aUser);
                    
                    if (!PermissionHandler.checkPermission(getContext(), "android.permission.CALL_PHONE")) {
                        mCleanNumberToBeCalledWithNativeDialer = aUser;
                        PermissionHandler.notify("android.permission.CALL_PHONE", GlobalConstants.CP_PERMISSION_CALL_NATIVE,
                                getContext() == null ? "" : getContext().getString(R.string.tCallPhonePermMissingExpl), true);   
                    } else {
                        directCallToNative(aUser, true);
                    }
                    
                    return true;
                }
                
                Log.d(LOG_TAG, "Processing Emergency call over VoIP");
                
            } else {
                // if emergency and user don't want emergency call filtering and battery saver is on - switch to Never
                EBatterySaverMode prevM = (EBatterySaverMode) mSettings.getEnum(ESetting.BatterySaver, EBatterySaverMode.class);
                // Battery saver is set to Never both directly and through a committed settings
                // transaction.
                if (prevM != EBatterySaverMode.Never) {
                    mSettings.set(ESetting.BatterySaver, EBatterySaverMode.Never);
                    Settings.Transaction tr = mSettings.startTransaction();
                    tr.set(ESetting.BatterySaver, EBatterySaverMode.Never);
                    tr.commitUpdates();
                }
            }
        }
        
        Account lOutboundAccount;
        Account lPrimaryAccount = mAccounts.getPrimaryAccount();
        
        //When Broadworks is Enabled and dialing from broadworks account
        Account broadWorksAccount = mAccounts.getAccount(mSettings.getStr(ESetting.BroadWorksAccountId));
        // When the enterprise server integration is on, the primary account is the enterprise
        // account and enterprise calling is enabled, the server places the call: a bare number
        // gets "@" plus the primary account's domain, and none of the local dialling below runs.
        if( mController.getBroadworksCtrl().getEvents().isBroadworksEnabled()
                && lPrimaryAccount != null && broadWorksAccount != null 
                && lPrimaryAccount.getStr(EAccountSetting.Nickname).equals(broadWorksAccount.getStr(EAccountSetting.Nickname))
                 && mSettings.getBool(ESetting.BroadWorksEnterpriseCall)){
            
            String destinationNumber = aUser;
            try
            {
                if(!destinationNumber.contains("@"))
                {
                    destinationNumber = destinationNumber+ "@" +  lPrimaryAccount.getStr(EAccountSetting.Domain); //BroadWorks expects number@domain
                }
               mController.getBWServiceMgtCtrl().getEvents().callEnterpriseNumber(destinationNumber);
            }
            catch (BroadWorksException e)
            {
                String errorString1 = getContext() == null ? "" : getContext().getString(R.string.tBroadWorksServerIsBroken);
                String errorString2 = getContext() == null ? "" : getContext().getString(R.string.tBroadWorksEnterpriseCallCannotBeCompleted);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString1+"\n"+errorString2);
                return false;
            }
        }    
        else  //Not broadworks enterprise
        {
    	
        Log.d(LOG_TAG, "mCalls size " + mCalls.size());
        // The new call must fit under MAX_CALLS, counting every listed call.
        if(mCalls.size() >= MAX_CALLS) {
            Log.d(LOG_TAG, "Too many calls");
            final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgTooManyCalls);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString);
            return false;
        }
        
        // A native call blocks VoIP dialling unless push-to-cell is set.
        if (mNativeCallInProgress && !mPushToCell) {
            final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgNativeCallInProgress);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString);
            Log.w(LOG_TAG, "Can not proceed with the call! Native call is in progress.");
            return false;
        }
        
        int holdCallId = -1;
        // Scanned under the list lock: the last confirmed, unheld call becomes the one to hold
        // before dialling; any outgoing call still being set up aborts the new call; and incoming
        // calls still ringing or in early media are rejected busy, since an outbound call is being
        // placed.
        synchronized (mCalls) {
	        for (CallData tCallData : mCalls) {
	            if (tCallData.getCallState() == ECallStates.STATE_CONFIRMED) {
	                if (!tCallData.getOnHold()) {
	                    holdCallId = tCallData.getCallId();
	                    Log.d(LOG_TAG, "Call-id " + holdCallId + " is currently active, need to hold before making a new call");
	                }
	            } // Only allow a single outbound call while we are trying to reach the destination
	            else if (tCallData.getCallState() == ECallStates.STATE_CALLING || (tCallData.getCallState() == ECallStates.STATE_EARLY && tCallData.getDirection() == 0)) {
	                Log.d(LOG_TAG, "Ignoring outbound attempt while one is pending");
	                final String errorString = getContext() == null ? "" : getContext().getString(R.string.tOutgoingCallInProgress);
	                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString);
	                return false;
	            } // Reject any inbound in incoming or early answering state
	            else if (tCallData.getDirection() == 1 && (tCallData.getCallState() == ECallStates.STATE_INCOMING || tCallData.getCallState() == ECallStates.STATE_EARLY)) {
	                Log.d(LOG_TAG, "Rejecting incoming call, since we are placing an outbound call");
	                lStackMgr.getCallManager().hangupCallBusy(tCallData.getCallId());
	            }
	        }
        }
        
        lOutboundAccount = null;

        // The named account is used only if it is registered.
        if (!TextUtils.isEmpty(accountName)) {
        	final List<Account> lAccountList = mAccounts.getAccounts();
            for (Account lAccount : lAccountList ) {
            	Log.d(LOG_TAG, "Account " + lAccount.getStr(EAccountSetting.Nickname) + ", " + (lAccount.getAccountStatus().isRegistered() ? "registered" : "not registered"));
                if (accountName.equals(lAccount.getStr(EAccountSetting.Nickname)) && lAccount.getAccountStatus().isRegistered()) {
                    lOutboundAccount = lAccount;
                	break;
                }
        	}
        }
        
        // Fallback order: the registered primary account, then the first active SIP account, which
        // also becomes the primary.
        if (lOutboundAccount == null) {
            // Fall back to the primary account
            if( lPrimaryAccount != null && lPrimaryAccount.getAccountStatus().isRegistered()) {
                lOutboundAccount = lPrimaryAccount;
            } else { // find and set first sip account as primary
                List<Account> lActiveAccounts = mAccounts.getActiveAccounts(EAccountType.Sip);
                if (!lActiveAccounts.isEmpty()) {
                    lOutboundAccount = lActiveAccounts.get(0);
                    mAccounts.setPrimaryAccount(lOutboundAccount);
                    Log.i(LOG_TAG, lOutboundAccount.getStr(EAccountSetting.Nickname) + " is now the Primary Account");
                }
            }
        }

        // && binds tighter than ||, so this branch runs when there is no account, or when the
        // account is neither registered nor explicitly Deregistered. A Deregistered account gets
        // its own message in the else branch.
        if(lOutboundAccount == null || !lOutboundAccount.getAccountStatus().isRegistered() && lOutboundAccount.getAccountStatus() != EAccountStatus.Deregistered) {
            Log.e(LOG_TAG, "Primary account not found/not registered!");
            boolean fallbackToNativeDialer = mSettings.getBool(ESetting.FeatureNativeDialerFallback);
            
            // Native dialer fallback: the number is prepared for the dialer and handed to
            // observers; an empty result falls through to the no-account error.
            if ( fallbackToNativeDialer && Utils.System.hasTelephony(getContext()) ) {
                Log.d(LOG_TAG, "FeatureNativeDialerFallback is true");
                String normalizedCallNumber = Validator.prepareNumberForNativeDialer(aUser);
                Log.d(LOG_TAG, "Number for native dialler prepared, original [" + aUser + "] converted to [" + normalizedCallNumber +"]");
                
                if (!TextUtils.isEmpty(normalizedCallNumber)) {
                    fireFallbackCallToNativeEvent(normalizedCallNumber);
                    return true;
                } 
                
                Log.d(LOG_TAG, "Unable to dial [" + aUser + "] natively");
            }
            
            final String errorString = getContext() == null ? "" : getContext().getString(R.string.tNoActiveAccount);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString);
            return false;
        } else {
            if (lOutboundAccount.getAccountStatus() == EAccountStatus.Deregistered) {
                final String errorString = getContext() == null ? "" : getContext().getString(R.string.tCannotPlaceCallMessage);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString);
                return false;
            } else {
                // On cell data where the chosen account or the global setting forbids VoIP, the
                // registered primary account is tried instead if it is a different one; the call
                // goes ahead only if that account allows VoIP.
                if(mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType() == IConnectivityCtrlObserver.EDataConType.eCell) {
                    if (    !lOutboundAccount.getAllowVoipCallAcc(getContext()) 
                            || !mSettings.getBool(ESetting.AllowVoipCalls) ) {
                        boolean needAbort = true;
                        
                        if(lPrimaryAccount != null && !lOutboundAccount.getStr(EAccountSetting.Nickname).equals(lPrimaryAccount.getStr(EAccountSetting.Nickname))) {
                            if(lPrimaryAccount.getAccountStatus().isRegistered()) { 
                                Log.i(LOG_TAG, "Primary account registered and not the same as the account specified for calling");
                                lOutboundAccount = lPrimaryAccount;   
                                if(lOutboundAccount.getAllowVoipCallAcc(getContext()) && mSettings.getBool(ESetting.AllowVoipCalls)) {
                                    needAbort = false;
                                }
                            } 
                        } 
                        
                        if(needAbort) {
                            final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgVoipCallsNotAllowed);
                            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString);
                            Log.w(LOG_TAG, "Can not proceed with the call! No VoIP calls over cell data network are allowed.");
                            return false;
                        }
                    }
                }
            }
        }

        final Account outboundAccount = lOutboundAccount;	//it's referenced from the listener
       
        
        // Builds lOutUri, the normalized number, the call-log number and the pause list; these
        // fields carry the result to the dial listener below.
        rearrangeCallingString(aUser, outboundAccount, isPrefixCall);  //rearrange URI if required
        // Video is offered only if the account allows video, and then either on request or because
        // the account always offers it.
        final boolean offerVideo = mAccounts.isVideoEnabled(outboundAccount) && (aOfferVideo || outboundAccount.getBool(EAccountSetting.AlwaysOfferVideo));
        
        sendAnalyticsReport(offerVideo ? 
        		AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_VideoCall
        		: AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_VoiceCall);
        
        
        boolean zteTempTest = false;
        
        final SparseIntArray streamVolumes = new SparseIntArray(7);
        
        final AudioManager  lAudioManager = lStackMgr.getSoundManager().getAudioManager();
        
	    // On one manufacturer's devices all seven stream volumes are saved and, when
	    // AndroidUtils.canAlertInDndMode allows it, set to 0 while dialling; the success branch of
	    // the dial listener puts them back.
	    if ( Utils.getDevice(getContext()).getManufacturer() == Device.EManufacturer.ZTE && getContext()!= null ) {
            
	        // ZTE devices: save the stream volumes and mute them while dialing
        
            zteTempTest = true;

            streamVolumes.put(AudioManager.STREAM_ALARM, lAudioManager.getStreamVolume(AudioManager.STREAM_ALARM));
            streamVolumes.put(AudioManager.STREAM_DTMF, lAudioManager.getStreamVolume(AudioManager.STREAM_DTMF));
            streamVolumes.put(AudioManager.STREAM_MUSIC, lAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            streamVolumes.put(AudioManager.STREAM_NOTIFICATION, lAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
            streamVolumes.put(AudioManager.STREAM_RING, lAudioManager.getStreamVolume(AudioManager.STREAM_RING));
            streamVolumes.put(AudioManager.STREAM_SYSTEM, lAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
            streamVolumes.put(AudioManager.STREAM_VOICE_CALL, lAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

            if (AndroidUtils.canAlertInDndMode(getContext())) {
                
	            lAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_DTMF, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
            }
        }
	    
	    
        final boolean lTempTest = zteTempTest;
        
        // Audio focus is taken before dialling; a remembered wired headset choice wins, otherwise
        // the current route is applied.
        lStackMgr.getSoundManager().requestAudioFocus();
        if( !restorePreviousAudioChoice() ) {
            lStackMgr.getSoundManager().setAudioOutput(mPhoneAudioOutput);
        }
        
        final String clidName = outboundAccount.getStr(EAccountSetting.Nickname);
        // The URI before any anonymity prefix, used for the log, the error text and the extension
        // comparison.
        final String lOutUriWithoutClid = lOutUri;
        
        // Anonymous calls insert *67 after the 4-character scheme: "sip:1234@host" becomes
        // "sip:*671234@host". Subclasses decide through isAnonymous.
        if( isAnonymous() ) {
            lOutUri = lOutUri.substring(0, 4) + "*67" + lOutUri.substring(4, lOutUri.length());
        }

        final String originalUser = aUser;
        final int heldCallId = holdCallId;
        
        // A monitored collaboration conference adds its URL and host flag to the dial data.
        SimpleVccsConference collaboration = mController.getCollaborationCtrl().getEvents().getMonitoredConference();

        final String collabUrl = collaboration == null ? null : collaboration.getOriginalURL();  // VCCS
        final boolean hostedCollab = collaboration != null && collaboration.isHost();       // VCCS
        
        
        // The listener does the dialling; it runs either right away or after the stack confirms
        // the hold of the active call.
        CallFeatureListener tListener = new CallFeatureListener() {
            
            @Override
            public void featureCompleted(CallFeatureEvent event) {

                // A negative result means the stack refused the call; otherwise it is the new call
                // id.
                int lRet = lStackMgr.getCallManager().dial(CallManager.DialData.builder()
                        .setOutUri(lOutUri)
                        .setNickname(clidName)
                        .setDoOfferVideo(offerVideo)
                        .setCallType(aCallType)
                        .setIntercomCallType(intercomCallType)
                        .setCollabUrl(collabUrl)
                        .setHostedCollab(hostedCollab)
                        .build());
    
                if(lRet < 0) {
                    Log.d(LOG_TAG, "Call Failed " + lOutUri);
                    // With no other call listed the phone goes idle. The error message names the
                    // number, preferring the dial-plan result, and the account, followed by a hint
                    // about playback stream settings.
                    if( mCalls.isEmpty() ) {
                        resetPhoneState(EPhoneState.eIdle);
                    }
                    String lNumber = lOutUriWithoutClid;
                    
                    if(!TextUtils.isEmpty(lNormalizedNumber)) {
                        lNumber = lNormalizedNumber; // prefer the normalized number
                    }
    
                    final String errorString = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabCallFailedUsingAcc);
                    String lErrorString = String.format(errorString, lNumber, clidName);
                    final String PLAYBACK_STREAM = getContext() == null ? "" : getContext().getString(R.string.tTryPlaybackStream);
                    final String PLAYBACK = getContext() == null ? "" : getContext().getString(R.string.tPlaybackStream);
                    final String ADVANCED_SETTINGS = getContext() == null ? "" : getContext().getString(R.string.tAdvancedSettings);
                    final String DEVICE_HARDWARE = getContext() == null ? "" : getContext().getString(R.string.tDeviceHardware);
                    lErrorString += "\n\n" + String.format(PLAYBACK_STREAM,
                                    PLAYBACK, ADVANCED_SETTINGS, DEVICE_HARDWARE);
                    mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, lErrorString);
                    // A failed dial is still logged as a terminated outgoing call with zero
                    // duration, built from a temporary CallData with id -1 that is never added to
                    // mCalls.
                    CommLog lCommLog = new CommLog();
                    lCommLog.setCallDuration(0);
                    lCommLog.setStatus(0);
                    lCommLog.setTime(new Date());
                    lCommLog.setCallStatus(ICommLog.ECallStatus.CALL_STATUS_TERMINATED);
                    lCommLog.setDirection(0);
                    lCommLog.setCallFilterType(LocalCallLogController.ECallLogFilterType.ALL);
                    CallData lCallData = new CallData(-1, lOutUriWithoutClid, -1);
                    lCallData.setCallType(intercomCallType);
                    lCallData.setAccountNickname(outboundAccount.getStr(EAccountSetting.Nickname));
                    lCallData.setCallState(ECallStates.STATE_CALLING);
                    lCallData.setPrevCallState(lCallData.getCallState());
                    lCallData.setDirection(0);
                        if (TextUtils.isEmpty(aContactDisplayName)){
                            updateCallDataFromContacts(originalUser, lCallData, null);
                        }
                        else{
                            lCallData.setContactDisplayName(aContactDisplayName);
                        }
                        if(getNumberForCallLog()!=null){
                            lCallData.setRemoteUserNoDialPlanApplied(getNumberForCallLog());
                        }
                    lCommLog.setDisplayName(lCallData.getRemoteDisplayName());
                    lCommLog.setAccountNickname(lCallData.getAccountNickname());
                    lCommLog.setOrigCallId(lCallData.getCallId());
                    lCommLog.setRecordingFile("");
                    getCallLogController().createNewLog(lCommLog);
                    
                } else {
                    if(lTempTest && AndroidUtils.canAlertInDndMode(getContext())) {
                        lAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, streamVolumes.get(AudioManager.STREAM_ALARM), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_DTMF, streamVolumes.get(AudioManager.STREAM_DTMF), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolumes.get(AudioManager.STREAM_MUSIC), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, streamVolumes.get(AudioManager.STREAM_NOTIFICATION), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_RING, streamVolumes.get(AudioManager.STREAM_RING), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, streamVolumes.get(AudioManager.STREAM_SYSTEM), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamVolumes.get(AudioManager.STREAM_VOICE_CALL), 0);
                    }
                    // The new call is looked up by the returned id.
                    final CallData lCallData = lStackMgr.getCallManager().getCall(lRet);

                    final String lRemoteUser = compareExtension(lOutUriWithoutClid, outboundAccount.getStr(EAccountSetting.Domain));
                
                    // The held call is tagged as held by this new call, so idle resumes it when
                    // this call ends.
                    if (heldCallId != -1) {
                        CallData heldCall = lStackMgr.getCallManager().getCall(heldCallId);
                        if (heldCall != null) {
                            heldCall.setForcedHoldByVOIPCall(true);
                            heldCall.setForcedHoldByVOIPCallId(lRet);
                        }
                    }
                
                // compareExtension returns the dialled domain only when it differs from the
                // account domain; then the logged number keeps "@domain", except for one brand
                // with numeric users.
                if(lRemoteUser != null) {
                    lCallData.setRemoteUserNoDialPlanApplied(lCallData.getRemoteUser() + "@" + lRemoteUser);
                    if (Utils.Brands.isBrand(getContext(), "Phytter") && Validator.isNumeric(lCallData.getRemoteUser())) {
                        lCallData.setRemoteUserNoDialPlanApplied(lCallData.getRemoteUser());
                    }
                }
                
                    // mLastGoodDialledUri includes any anonymity prefix, so a redial repeats it
                    // exactly.
                    mLastGoodDialledUri = lOutUri;
                    // The call-log number replaces the logged remote user unless the subclass hook
                    // for the remote user returns true.
                    if (getNumberForCallLog() != null && !genbandQSfeature(lCallData.getRemoteUser())){
                        lCallData.setRemoteUserNoDialPlanApplied(getNumberForCallLog());
                    }
                // Observers get the call count; the ringing state is then set and announced.
                fireCallStartedEvent(mCalls.size());
                    updateCallDataAsync(originalUser, lCallData, aContactDisplayName);
                    Log.d(LOG_TAG, "mCalls size = " + mCalls.size() );
                    
                    lStackMgr.getSoundManager().requestAudioFocus();
                    fireOnPowerManagerActivate();
                    mPhoneState = EPhoneState.eRinging;
                    fireOnPhoneStateChanged(mPhoneState);
                }
            }
    
            @Override
            public void callTerminated(CallFeatureEvent event) {

            }
        };
        
        // With an active call, dialling waits for its hold to complete, and a refused hold aborts
        // with an error. Without one, the listener runs at once with a null event.
        if (!(holdCallId == -1)) {
            if(!lStackMgr.getCallManager().hold(holdCallId, tListener)) {
                final String errorString = getContext() == null ? "" : getContext().getString(R.string.tErrorOnCall);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, errorString);
                return false;
            }
        } else {
            tListener.featureCompleted(null);
        }
        
        } //Not BW enterprise type
        // true once the request has been started; a dial that later fails inside the listener is
        // reported through getLastError and the call log.
        return true;
    }

    protected boolean isAnonymous() {
        return false;
    }

    @Override
    public void rearrangeCallingString(String aContact, Account lOutboundAccount,
                                       boolean isPrefixCall) {

        // The outputs are reset so a branch that doesn't compute one leaves it empty.
        lNormalizedNumber = "";
        lOutUri = "";


        // The custom prefix is inserted right after the scheme, and only for prefix calls.
        final String mCustomPrefixNum = isPrefixCall ? mSettings.getStr(ESetting.CustomPrefixCallingNumber) : "";
        final String contactWithoutPauses = arrangePauses(aContact);
        final StringBuilder uri = new StringBuilder(64);

        // Contact already carries a domain part
        if (contactWithoutPauses.indexOf("@") > 0) {

            Log.d(LOG_TAG, "Contact without pauses : " + contactWithoutPauses);

            // Contacts already starting with "sip:" keep their user and domain as typed and no
            // dial plan applies. Sanitizing the user only chooses between appending the whole
            // remainder after "sip:" and the first user and domain tokens.
            if (contactWithoutPauses.startsWith("sip:")) {

                StringTokenizer tok = new StringTokenizer(contactWithoutPauses.substring("sip:".length(), contactWithoutPauses.length()), "@");

                String tmpNumber = "";
                String tmpDomain = "";
                String userPart = "";

                try {
                    // A missing domain token leaves tmpDomain empty; the error is logged and
                    // parsing goes on.
                    tmpNumber = tok.nextToken();
                    tmpDomain = tok.nextToken();
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error parsing dialed number \"" + contactWithoutPauses + "\" " + e);

                }

                if (!TextUtils.isEmpty(tmpNumber)) {
                    userPart = Validator.getSanitizedPhoneNumber(tmpNumber);
                }

                // No numbers in the userinfo part, so no canonicalization should occur.
                uri.append(contactWithoutPauses.substring(0, "sip:".length())).append(mCustomPrefixNum);
                if (TextUtils.isEmpty(userPart)) {
                    uri.append(contactWithoutPauses.substring("sip:".length(), contactWithoutPauses.length()));
                }
                else {
                    uri.append(tmpNumber).append('@').append(tmpDomain);
                }
            } else {
                // sip:xxxx@domain.tld
                uri.append("sip:").append(mCustomPrefixNum);

                // Without a scheme, the user part is sanitized and, if it has no letters, passed
                // through the dial plan: "5551234@host" becomes "sip:" + prefix +
                // dial-plan("5551234") + "@host", and "tel:" replaces "sip:" when the account uses
                // tel URIs. Users with letters are appended unchanged.
                StringTokenizer tok = new StringTokenizer(contactWithoutPauses, "@");
                String tmpNumber = "";
                String tmpDomain = "";
                String userPart = "";

                try {
                    tmpNumber = tok.nextToken();
                    tmpDomain = tok.nextToken();
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error parsing dialed number \"" + contactWithoutPauses + "\" " + e);
                }

                if (!TextUtils.isEmpty(tmpNumber)) {
                    userPart = Validator.getSanitizedPhoneNumber(tmpNumber);
                }


                if (!TextUtils.isEmpty(userPart)) {
                    tmpNumber = userPart;
                }
                if (!Validator.containsCharacters(tmpNumber)) {
                    lNormalizedNumber = applyDialPlan(tmpNumber, lOutboundAccount);
                    uri.append(lNormalizedNumber).append('@').append(tmpDomain);
                    if (lOutboundAccount.getBool(EAccountSetting.TelUri)) {
                        uri.replace(0, ("sip:").length(), ("tel:"));
                    }
                } else {
                    uri.append(contactWithoutPauses);
                }
            }
            // The call-log number becomes the dialled string without pauses, and the old one is
            // kept for writeCallLog to restore.
            mPrevNumberForCallLog = getNumberForCallLog();
            setNumberForCallLog(contactWithoutPauses);

            lOutUri = uri.toString();

        } else {


            // No domain given: text with letters is used as is; digits are sanitized, then passed
            // through the dial plan.
            if (Validator.containsCharacters(contactWithoutPauses)) {
                // Contains letters, use it as it is
                lNormalizedNumber = contactWithoutPauses;
                if (!genbandQSfeature(lNormalizedNumber)) {
                    mPrevNumberForCallLog = getNumberForCallLog();
                    setNumberForCallLog(lNormalizedNumber + pausesString);
                }
            } else {

                String lDialledNumber = Validator.getSanitizedPhoneNumber(contactWithoutPauses);
                if (TextUtils.isEmpty(lDialledNumber)) {
                    // Fallback when sanitizing empties the string: keeps only digits and the
                    // characters in "-_+*#.,@()pw /$:".
                    for (int i = 0; i < contactWithoutPauses.length(); i++) {
                        Character cChar = contactWithoutPauses.charAt(i);
                        if (Character.isDigit(cChar) ||
                                ("-_+*#.,@()pw /$:").indexOf(cChar) > -1) {
                            lDialledNumber += contactWithoutPauses.charAt(i);
                        }
                    }
                }

                // The call-log number is the number before the dial plan plus the pause suffix, so
                // "5551234,,9" is logged in full.
                mPrevNumberForCallLog = getNumberForCallLog();
                setNumberForCallLog(lDialledNumber + pausesString);

                lNormalizedNumber = applyDialPlan(lDialledNumber, lOutboundAccount);
            }

            String lDomain = lOutboundAccount.getStr(EAccountSetting.Domain);
            Log.d(LOG_TAG, "Using domain " + lDomain);

            if (lOutboundAccount.getBool(EAccountSetting.TelUri)) {
                uri.append("tel:");
            } else {
                uri.append("sip:");
            }

            uri.append(mCustomPrefixNum).append(lNormalizedNumber).append('@').append(lDomain);
            lOutUri = uri.toString();
        }
    }

    @Override
    public boolean isAboutToTransfer() {
        return mIsAboutToTransfer;
    }

    @Override
    public void setAboutToTransfer(boolean transfer) {
        mIsAboutToTransfer = transfer;
    }

    @Override
    public boolean isAboutToCallPark() {
        return mIsAboutToCallPark;
    }

    @Override
    public void setAboutToCallPark(boolean park) {
        mIsAboutToCallPark = park;
    }

    @Override
    public boolean isAboutToAddCall() {
        return mIsAboutToAddCall;
    }

    @Override
    public void setAboutToAddCall(boolean addCall) {
        mIsAboutToAddCall = addCall;
    }

    @Override
    public boolean hold(final int callId) {
        // Only starts the hold; the listener just logs, so callers learn from the boolean only
        // whether the stack accepted the request.
        boolean result = false;
        SipStackManager stackManager = getStackManager();
        if (stackManager == null) return result;

        Log.d(LOG_TAG, "hold("+callId+")");

        CallFeatureListener listener = new CallFeatureListener() {
            @Override
            public void featureCompleted(CallFeatureEvent event) {
                Log.d(LOG_TAG, "Hold feature completed");
            }

            @Override
            public void callTerminated(CallFeatureEvent event) {
                Log.d(LOG_TAG, "Call being held terminated");
            }
        };

        result = stackManager.getCallManager().hold(callId, listener);
        return result;
    }

    /**
     * Get last called number.
     */
    @Override
    public String getLastCalled() {
        String lastCalled = "";
        ICallMonitorActions callmonitorEvents = mController.getCallMonitorCtrl().getEvents();
        boolean isBroadworksCallLog = mSettings.getBool(ESetting.FeatureCallMonitor);
        boolean isBroadworksSca = mSettings.getBool(ESetting.FeatureSharedCallAppearance);

        // With call monitoring and shared call appearance on and a line selected, the monitor's
        // last dialled number is used.
        if (isBroadworksCallLog && isBroadworksSca && !TextUtils.isEmpty(callmonitorEvents.getSelectedScaMonitoredLine()) && callmonitorEvents.getLastDialedNumber() != null) {
            lastCalled = callmonitorEvents.getLastDialedNumber();
        } else {
            ICommLogCtrlEvents logEvents = mController.getBroadWorksCommLogCtrl().getEvents();
            // Otherwise the enterprise server log is tried first, then the local log.
            if (mController.getBroadworksCtrl().getEvents().isBroadworksEnabled() && logEvents.getListSize() > 0
                    && logEvents.getLastDialedItem() != null) {
                lastCalled = logEvents.getLastDialedItem().getNumber();
            }

            if (TextUtils.isEmpty(lastCalled)) {
                logEvents = mController.getLocalCommLogCtrl().getEvents();
                // For the local log the stored call-log number wins; when it is empty, the last
                // dialled item is stored with "@" and its remote host appended if it had no
                // domain. An anonymous or missing last item clears the stored number, so the
                // result is empty.
                if (logEvents.getLastDialedItem() != null && !logEvents.getLastDialedItem().isAnonymous()) {
                    if (TextUtils.isEmpty(getNumberForCallLog())) {
                        String number = logEvents.getLastDialedItem().getNumber();
                        if (!number.contains("@"))
                            number += "@" + logEvents.getLastDialedItem().getRemoteHost();
                        setNumberForCallLog(number);
                    }
                } else {
                    setNumberForCallLog("");
                }

                lastCalled = getNumberForCallLog();
            }
        }

        return lastCalled;
    }

    @Override
    public String callVoiceMail(String aNickname) {
        String aVoiceMailNumber = getVoiceMailNumber(aNickname);
        String vmError = null;

        // Returns null on success and an error text otherwise: the call's last error if dialling
        // fails, the no-account message when the account is unknown (null number), or a prompt to
        // enter the voicemail number when it is empty.
        if (!TextUtils.isEmpty(aVoiceMailNumber)) {

            if (!call(aVoiceMailNumber, aNickname, "", CallData.ECallType.Generic)) {
                if(getLastError() != null){
                    vmError = getLastError().getDescription();
                }
            }
        } else if (aVoiceMailNumber == null) {
            vmError = getContext() == null ? "" : getContext().getString(R.string.tNoActiveAccount);
        } else {
            String blurb = "";
            if (getContext() != null) {
                blurb = getContext().getString(R.string.tEnterThe);
            }
            blurb = String.format(blurb, getContext() == null ? "" : getContext().getString(R.string.tVMNumber));
            vmError = blurb;
        }

        return vmError;
    }

    @Override
    public BriaError getLastError() {
        return mBriaError;
    }

    @Override
    public void idle(final int callId) {
        SipStackManager stackManager = getStackManager();
        if (stackManager == null) return;

        Log.d(LOG_TAG, "Idle("+callId+")");

        // Quality rating only runs in debug builds or with one licence type.
        if (mCurrentCallStats != null &&
                callId == mCurrentCallStats.getID()) {
            if (ClientConfig.get().isDebugMode() ||
                    LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eAndroidMarket) {
                processCallQualityAction();
            }
        }

        boolean removeCall = false;

        // Negative ids skip straight to recomputing the phone state.
        if (callId >= 0) {
            synchronized (mCalls) {
                for (CallData tCallData : mCalls) {
                    if (callId == tCallData.getCallId()) {
                        // The tracked call sends its quality report and is checked for missing
                        // received audio before it is removed.
                        if (mCurrentCallStats != null && callId == mCurrentCallStats.getID()) {
                            sendVqMonReport(tCallData);
                            processNoAudio(tCallData);
                        }

                        // Frees the call's slot in the ignore list, if it had one.
                        for (int i = 0; i < MAX_CALLS; i++) {
                            if (audioFixIgnoreCallIds[i] == callId) {
                                audioFixIgnoreCallIds[i] = -1;
                                break;
                            }
                        }
                        // Duplicates are not logged. Observers hear the count after removal, which
                        // is one less than the current size.
                        if (!tCallData.getDuplicate()){
                            writeCallLog(tCallData);
                        }
                        fireCallEndedEvent(mCalls.size() - 1);
                        removeCall = true;
                        collectAnalyticsData(tCallData);

                        // Final statistics are logged for diagnosis.
                        String callStats = stackManager.getCallManager().getCallStatistics(callId);
                        if (!TextUtils.isEmpty(callStats.trim())) {
                            Log.i(LOG_TAG, "Call statistics for callId " + callId + ":\n" + callStats);
                        } else {
                            Log.i(LOG_TAG, "Call statistics for callId is null/empty");
                        }
                    }
                }
            }
        }

        // The call is removed after the loop, so the list is not changed while it is being
        // iterated.
        if (removeCall) {
            removeCall(callId);
        }

        if (mCurrentCallStats != null && callId == mCurrentCallStats.getID()) {
            Log.d(LOG_TAG, "Active call disconnected");
            mCurrentCallStats = null;
        }

        // With calls left, any call still ringing or calling decides the state: direction 1 gives
        // eIncomingVoipCall, otherwise eRinging, and later entries override earlier ones. With
        // none of those, the state is eInCall.
        if (!mCalls.isEmpty()) {
            boolean phoneStateSet = false;

            synchronized (mCalls) {
                for (CallData tCallData : mCalls) {
                    if (ECallStates.STATE_INCOMING == tCallData.getCallState() ||
                            ECallStates.STATE_EARLY == tCallData.getCallState() ||
                            ECallStates.STATE_CALLING == tCallData.getCallState()) {
                        if (tCallData.getDirection() == 1) {
                            Log.d(LOG_TAG, "There was an incoming call before this call was hung up");
                            resetPhoneState(EPhoneState.eIncomingVoipCall);
                            phoneStateSet = true;
                        } else {
                            Log.d(LOG_TAG, "There was an outgoing call before this call was hung up");
                            resetPhoneState(EPhoneState.eRinging);
                            phoneStateSet = true;
                        }
                    }

                    // A held call is resumed only if this ended call forced it on hold, no native
                    // call is running, and statistics track nothing or track that held call.
                    if (tCallData.getOnHold() && !isNativeCallInProgress()) {
                        Log.d(LOG_TAG, "Resume call because active call was hung up");

                        //Resume only calls that were held by active call
                        if (tCallData.getForcedHoldByVOIPCall() &&
                                tCallData.getForcedHoldByVOIPCallId() == callId &&
                                (mCurrentCallStats == null || mCurrentCallStats.getID() == tCallData.getCallId())) {
                            Log.d(LOG_TAG, "Resume call upon active call hang up because it was held by active call");
                            tCallData.setForcedHoldByVOIPCall(false);
                            tCallData.setForcedHoldByVOIPCallId(-1);
                            resume(tCallData.getCallId());
                        }
                    }
                }
            }

            if (!phoneStateSet) {
                resetPhoneState(EPhoneState.eInCall);
            }
        } else {
            // With no calls left: audio goes to the default device unless a native call still owns
            // it, the phone goes idle, battery saver is refreshed, the microphone unmuted, the
            // power manager released and, on the wake-lock model, the wake lock released.
            if (!mRestoreDevice) setDefaultAudioOutput();
            resetPhoneState(EPhoneState.eIdle);
            mAccounts.updateBatterySaverStatus();
            setMicrophoneMute(false);
            fireOnPowerManagerDeactivate();
            if (Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0) {
                if (incomingCallWakeLock != null) {
                    if (incomingCallWakeLock.isHeld()) {
                        Log.d(LOG_TAG, "Releasing incoming wakelock");
                        incomingCallWakeLock.release();
                    } else {
                        Log.d(LOG_TAG, "Incoming wakelock already released");
                    }
                } else {
                    Log.d(LOG_TAG, "Incoming wakelock N/A");
                }
            }
        }
    }

    private void handleStrettoCallEnded(CallData callData) {
        // Nothing to do for calls without a session id or without a tunnel account.
        if (callData == null || callData.getSessionId() == null) return;

        Log.d(LOG_TAG, "handleStrettoCallEnded for stretto call");
        SipStackManager stackManager = getStackManager();
        if (stackManager == null) {
            Log.e(LOG_TAG, "Unable to retrieve SipStackManager");
            return;
        }

        SipAccount sipAccount = stackManager.getRegistrationManager().getStrettoTunnelSipAccount(callData.getSessionId());
        if (sipAccount == null) return;

        CallData otherCall = null;
        // Searches for another call on the same account nickname.
        for (CallData call : mCalls) {
            if (call.getAccountNickname().equals(callData.getAccountNickname()) && call.getCallId() != callData.getCallId()) {
                otherCall = call;
                break;
            }
        }

        // The tunnel account is logged out unless another call on the account uses the same tunnel
        // account handle.
        if (otherCall == null) {
            Log.d(LOG_TAG, "No more active calls for this account " + callData.getAccountNickname());
            stackManager.getRegistrationManager().logoutStrettoTunnelAccount(sipAccount);
        } else {
            Log.d(LOG_TAG, "There is another call active on this account " + callData.getAccountNickname());
            SipConversation sipConversation = stackManager.getCallManager().getConversation(otherCall.getCallId());
            SipAccount otherSipAccount = sipConversation.getApi().getAccount();
            if (otherSipAccount != null && otherSipAccount.handle() == sipAccount.handle()) {
                Log.d(LOG_TAG, "Another stretto call on the same stretto account, not logging out the account yet");
            } else {
                stackManager.getRegistrationManager().logoutStrettoTunnelAccount(sipAccount);
            }
        }
    }

    private void copyLastCallData() {
        // Works on a copy, so the scan needs no lock; the first disconnected call found wins.
        ArrayList<CallData> calls = getCallListCopy();
        mCDLastCall = null; // Mark invalid by default
        for (CallData callData : calls) {
            if (callData.getCallState() == ECallStates.STATE_DISCONNECTED) {
                mCDLastCall = callData;
                return; // Don't look for others
            }
        }
        Log.e(LOG_TAG, "Unable to find call");
    }

    @Override
    public CallData getLastCall() {
        return mCDLastCall;
    }

    /**
     * @return call list copy
     */
    @Override
    @NonNull
    public ArrayList<CallData> getCallListCopy() {
        // A snapshot that callers can iterate without holding the list's lock; the CallData
        // objects themselves are the same ones held in mCalls.
        ArrayList<CallData> copy = new ArrayList<>();
        copy.addAll(mCalls);
        return copy;
    }

    /**
     * @return call count
     */
    @Override
    public int getCallCount() {


        return mCalls.size();
    }


    @Override
    public ArrayList<CallData> getCallsForAccount(String nickname) {
        ArrayList<CallData> result = new ArrayList<>();

        for (CallData cdata : mCalls) {
            String accNickname = cdata.getAccountNickname();
            if (!TextUtils.isEmpty(accNickname) && accNickname.equals(nickname)) {
                result.add(cdata);
            }
        }
        return result;
    }

    /**
     * @param callId
     * @return CallData by callId for further processing, or null if there is none
     */
    @Override
    public CallData getCall(final int callId) {
        // Searches mCalls only; a call the stack knows but the list does not yet contain returns
        // null.
        for (CallData data : mCalls) {
            if (data.getCallId() == callId) {
                return data;
            }
        }

        Log.w(LOG_TAG, "getCall - Could not find call for callId: " + callId);
        return null;
    }

    @Override
    public void resetPhoneState(EPhoneState aNewState) {
        mPhoneState = aNewState;
        fireOnPhoneStateChanged(mPhoneState);
    }

    @Override
    public void conference() {
        SipStackManager stackManager = getStackManager();
        if (stackManager == null) return;

        Log.d(LOG_TAG, "Conference");
        // A local conference is refused during a native call.
        if (isNativeCallInProgress()) {
            Log.d(LOG_TAG, "Conference : Failure(native call in progress)");
            return;
        }

        CallFeatureListener conferenceListener = new CallFeatureListener() {
            @Override
            public void featureCompleted(CallFeatureEvent event) {
                Log.i(LOG_TAG, "Conference : Success");
            }

            @Override
            public void callTerminated(CallFeatureEvent event) {
            }
        };

        // Each leg's active recording is paused before the media are joined.
        for(CallData call : mCalls){
            int[] arrCallIds = {call.getCallId()};
            if(stackManager.getCallManager().isCallRecordingActive(arrCallIds)){
                stackManager.getCallManager().pauseCallRecording(arrCallIds, false);
            }
        }

        stackManager.getCallManager().connectCallMedia(conferenceListener);
    }

    @Override
    public void serverConference(int callId1, int callId2) {
        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr == null) {
            return;
        }

        // Guards against a second request while a server conference is being set up.
        if (sipStackMgr.getCallManager().getConferenceSettingUp()) {
            Log.d(LOG_TAG, "Conference currently being set up. Do not start again");
            return;
        }

        Log.d(LOG_TAG, "server conference(" + callId1 + ", " + callId2 + ")");
        int[] arrCallIds;

        // PAUSE call recording for call-id 1
        {
            arrCallIds  = new int[1];
            arrCallIds[0] = callId1;
            if (sipStackMgr.getCallManager().isCallRecordingActive(arrCallIds))
                sipStackMgr.getCallManager().pauseCallRecording(arrCallIds, false);
        }

        // PAUSE call recording for call-id 2
        {
            arrCallIds  = new int[1];
            arrCallIds[0] = callId2;
            if (sipStackMgr.getCallManager().isCallRecordingActive(arrCallIds))
                sipStackMgr.getCallManager().pauseCallRecording(arrCallIds, false);
        }

        CallFeatureListener featureListener = new CallFeatureListener() {

            @Override
            public void featureCompleted(CallFeatureEvent aResult) {
                Log.i(LOG_TAG, "Server Conference done");
            }

            @Override
            public void callTerminated(CallFeatureEvent aResult) {

            }
        };
        // A refused conference shows a long toast; success is only logged by the listener.
        if (!sipStackMgr.getCallManager().connectServerConference(callId1, callId2, featureListener)) {
            String s1 = getContext() == null ? "" : getContext().getString(com.lanvino.common.R.string.tConferenceNotPossible);
            Toast toast = Toast.makeText(getContext(), s1, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
    }

    @Override
    public boolean hangup(final int aCallID) {
        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr == null) {
            return false;
        }

        Log.d(LOG_TAG, "hangup() " + aCallID);
        // Statistics for this call are finished first, before the stack hangs up.
        if (mCurrentCallStats != null && mCurrentCallStats.getID() == aCallID)
            mCurrentCallStats.finish();

        sipStackMgr.getCallManager().hangupCall(aCallID);

        // Walk through the calls, and mark the call as "being hungup" requested.
        for (CallData call : mCalls) {
            if (call.getCallId() == aCallID)
                call.setHangupRequested(true);
        }

        // With auto-resume on and exactly two entries (mCalls still holds the call being hung up),
        // the first entry is resumed if held, otherwise the second.
        boolean autoResume = mSettings.getBool(ESetting.FeatureAutoRsmHldCallAfter2ndEnd);
        if (autoResume) {
            if (mCalls.size() == 2) {
                if (mCalls.get(0).getOnHold())
                    resume(mCalls.get(0).getCallId());
                else
                    resume(mCalls.get(1).getCallId());
            }
        }

        return true;
    }

    // Hangup variant that can remember the call id so that its call statistics feedback is ignored
    @Override
    public boolean hangup(final int aCallID, boolean ignoreCallStatsFeedback) {
        // The id goes into the first free ignore slot, so processNoAudio skips the no-audio check
        // for this call; if every slot is taken it is not recorded.
        if (ignoreCallStatsFeedback) {
            for (int i=0; i<MAX_CALLS; i++) {
                if(audioFixIgnoreCallIds[i] == -1) {
                    audioFixIgnoreCallIds[i] = aCallID;
                    break;
                }
            }
        }
        return hangup(aCallID);
    }

    @Override
    public boolean hangupAll() {
        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr == null) {
            return false;
        }

        Log.d(LOG_TAG, "hangupAll()");
        // Returns true whenever a stack exists, including when mReady is false and nothing was
        // hung up.
        if (mReady)
            sipStackMgr.getCallManager().hangupAllCalls();
        return true;
    }

    @Override
    public boolean resume(final int callId) {
        boolean retValue = false;
        Log.d(LOG_TAG, "Resume : " + callId);
        // Fails with an empty list; during a native call the UI is refreshed through
        // onCallStateChange instead of resuming.
        if (mCalls.isEmpty()) {
            Log.e(LOG_TAG, "Resume : Failure(call list is empty)");
            return retValue;
        }

        if (mNativeCallInProgress) {
            Log.w(LOG_TAG, "Resume : Failure(cannot proceed, native call is in progress)");
            // resume is not possible, so update the call's state in the ui
            onCallStateChange(callId);
            return retValue;
        }

        final SipStackManager manager = getStackManager();
        CallFeatureListener listener = new CallFeatureListener() {

            @Override
            public void featureCompleted(CallFeatureEvent event) {
                // Status 200 means resumed, and the chosen audio route is applied again.
                if (event != null && event.getStatusCode() == 200) {
                    Log.i(LOG_TAG, "Resume : Success(call-id " + callId + " resumed)");
                    if(manager != null)
                        manager.getSoundManager().setAudioOutput(mPhoneAudioOutput);
                } else {
                    Log.d(LOG_TAG, "Resume : Failure(unable to resume call-id " + callId + ")");
                }
            }

            @Override
            public void callTerminated(CallFeatureEvent aResult) {
                Log.d(LOG_TAG, "Resume : Failure(Call Terminated)");
            }
        };

        if (manager != null) {
            retValue = manager.getCallManager().resume(callId, listener);
            // A refused resume also refreshes the call's state in the UI.
            if (!retValue) {
                // resume is not possible, so update the call's state in the ui
                onCallStateChange(callId);
            }
        }

        return retValue;
    }

    @Override
    public void transfer(final int aCallId, String aNumber, String aNickname, boolean pushToCell) {
        Log.d(LOG_TAG, "Transfer : Initiating transfer to " + aNumber);
        // An empty target or an unknown account stores an error and returns without touching the
        // call.
        if (TextUtils.isEmpty(aNumber)) {
            Log.e(LOG_TAG, "Transfer : Failure(target uri is empty)");
            String transferError = getContext().getString(R.string.msgTransferError);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, transferError);
            return;
        }

        Account outboundAccount = getAccount(aNickname, true);
        if (outboundAccount == null) {
            Log.e(LOG_TAG, "Transfer : Failure(unable to retrieve account info for nickname)" + aNickname);
            String noActiveAccount = getContext().getString(R.string.tNoActiveAccount);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, noActiveAccount);
            return;
        }
        // With DTMF transfer on, the target is keyed into the call instead of using the stack's
        // transfer.
        if (mSettings.getBool(ESetting.FeatureUseDtmfTransfer)) {
            dtmfTransfer(aCallId, aNumber, false);
        } else {
            StringBuilder outUri = new StringBuilder(64);

            // Targets with '@' get "sip:" added if missing.
            if (aNumber.contains("@")) {
                if (aNumber.startsWith("sip:")) {
                    outUri.append(aNumber);
                } else {
                    outUri.append("sip:").append(aNumber);
                }
            } else {
                String dialledNumber;
                // Check for alphanumeric URI
                boolean isUriNumeric = Character.isLetter(aNumber.charAt(0));
                if (isUriNumeric) {
                    dialledNumber = aNumber;
                }else {
                    dialledNumber = Validator.cleanSipUri(aNumber);
                    dialledNumber = applyDialPlan(dialledNumber, outboundAccount);
                }
                String domain = outboundAccount.getStr(EAccountSetting.Domain);
                Boolean telUri = outboundAccount.getBool(EAccountSetting.TelUri);
                // We have a sip uri here, so lets make some good sip uri protocol
                outUri.append("sip:").append(dialledNumber).append('@').append(domain);
                if (telUri) {
                    outUri.append(";user=phone");
                }
            }

            final String transferUri = outUri.toString();
            final SipStackManager sipStackMgr = getStackManager();
            CallFeatureListener listener = new CallFeatureListener() {

                @Override
                public void featureCompleted(CallFeatureEvent result) {
                    // the blind transfer is started once the call is on hold
                    CallFeatureListener listener = new CallFeatureListener() {

                        @Override
                        public void featureCompleted(CallFeatureEvent result) {
                            Log.i(LOG_TAG, "Transfer : TransferFeature completed");
                            CallData call = getCall(aCallId);
                            if (call != null) {
                                call.setBlindTransferInited(false);
                            }
                            // On a non-200 result, a call held only for this transfer is resumed
                            // and its transfer status reset.
                            if (result != null) {
                                if (result.getStatusCode() != 200) {
                                    Log.i(LOG_TAG, "Transfer : Failure(Blind transfer failed for call-id " + aCallId + ")");
                                    if (call != null && call.getForcedHoldByVOIPCall() && call.getForcedHoldByVOIPCallId() == aCallId) {
                                        Log.i(LOG_TAG, "Transfer : Failure(Blind transfer failed, resume the held call " + aCallId + ")");
                                        call.setForcedHoldByVOIPCall(false);
                                        call.setForcedHoldByVOIPCallId(-1);
                                        resume(aCallId);
                                    }

                                    if (call != null) {
                                        call.setTransferStatus(0);
                                    }
                                } else {
                                    Log.i(LOG_TAG, "Transfer : Success(Blind transfer completed for call-id " + aCallId + ")");
                                }
                            }
                        }

                        @Override
                        public void callTerminated(CallFeatureEvent aResult) {
                        }
                    };

                    // A real hold result marks the call as held by itself, so a failed transfer
                    // resumes it; when it was already held (null result) the flag is not set and
                    // the call stays held.
                    CallData call = getCall(aCallId);
                    if (call != null && result != null) {
                        call.setForcedHoldByVOIPCall(true);
                        call.setForcedHoldByVOIPCallId(aCallId);
                    }

                    if (sipStackMgr != null) {
                        boolean success = sipStackMgr.getCallManager().transferCall(aCallId, transferUri, listener);
                        if (!success) {
                            String transferNotPossible = getContext().getString(R.string.tPhoneTabTransferNotPossible);
                            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, transferNotPossible);
                            Log.e(LOG_TAG, "Transfer : Failure(unable to transfer to " + transferUri + ")");
                        }
                    }
                }

                @Override
                public void callTerminated(CallFeatureEvent aResult) {
                    Log.d(LOG_TAG, "Transfer : Failure(" + transferUri + " call was hung up)");
                }
            };
            // The blind-transfer flag stays set until the transfer listener completes.
            CallData call = getCall(aCallId);
            if (call != null)
                call.setBlindTransferInited(true);

            // A call not yet on hold is held first and transferred in the hold listener; a held
            // call, or an unknown id, goes straight to the transfer.
            if ((call != null) && !call.getOnHold()) {
                if (sipStackMgr != null)
                    sipStackMgr.getCallManager().hold(aCallId, listener);
            } else {
                listener.featureCompleted(null);
            }
        }
    }

    private void dtmfTransfer(int callId, String sipUri, boolean attendedTransfer) {
        Log.d(LOG_TAG, "DtmfTransfer : callId = " + callId + ", sipUri = " + sipUri + ", attendedTransfer = " + attendedTransfer);

        // Only warns when the primary account's DTMF type isn't SIP INFO; the transfer is still
        // attempted.
        Account account = mController.getAccountsCtrl().getEvents().getPrimaryAccount();

        if (account != null) {
            EDtmfType dtmfType = (EDtmfType) account.getEnum(EAccountSetting.DtmfType, EDtmfType.class);

            // dtmf transfer support in case of sip info
            if (dtmfType != EDtmfType.SIP) {
                Log.w(LOG_TAG, "DtmfTransfer : DTMF type is [" + dtmfType + "] but it should be SIP INFO, so transfer can be failed");
            }
        }

        // The target is reduced to dialer characters; an empty result stores an error.
        sipUri = Validator.prepareNumberForNativeDialer(sipUri);
        if (TextUtils.isEmpty(sipUri)) {
            Log.e(LOG_TAG, "DtmfTransfer : Failure(target uri is empty)");
            String transferError = getContext().getString(R.string.msgTransferError);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, transferError);
            return;
        }

        // The configured sequence is a format string with the number as its argument; with a
        // sequence "*2,%s#" and number "5551234", the result is "*2,5551234#".
        String dtmfTransferSequence = mSettings.getStr(ESetting.DtmfTransferSequence);
        final String dtmfTransferFormattedNumber = String.format(dtmfTransferSequence, sipUri);
        Log.d(LOG_TAG, "DtmfTransfer : dtmfTransferFormattedNumber = " + dtmfTransferFormattedNumber);

        Runnable runnable = () -> {
            // Tokens include the commas: each comma pauses 250 ms and each run between commas is
            // sent as one DTMF string, so "*2,5551234#" sends "*2", waits, then sends "5551234#".
            StringTokenizer stringTokenizer = new StringTokenizer(dtmfTransferFormattedNumber, ",", true);
            while (stringTokenizer.hasMoreTokens()) {
                String token = stringTokenizer.nextToken();
                if (",".equals(token)) {
                    Log.d(LOG_TAG, "DtmfTransfer : PAUSE 250ms");
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException ex) {
                        Log.e(LOG_TAG, ex.toString());
                    }
                }
                else {
                    sendDtmf(callId, token);
                }
            }
        };

        // For attended transfers the call-ended observer is detached and attached again, so it is
        // registered exactly once and hangs up the second call when the server ends the first.
        if (attendedTransfer) {
            // remove the observer(just in case it is attached) and then attach it again
            Log.d(LOG_TAG, "DtmfTransfer : attach observer for call ended event");
            detachObserver(mDtmfTransferCallEndedObserver);
            attachObserver(mDtmfTransferCallEndedObserver);
        }

        (new Thread(runnable, "DtmfTransferThread")).start();
    }

    @Override
    public void transferReplace(final int aCallId1, final int aCallId2) {
        // The DTMF variant keys call 1's remote URI into call 2 as an attended transfer.
        if (mSettings.getBool(ESetting.FeatureUseDtmfTransfer))
            dtmfTransfer(aCallId2, getCall(aCallId1).getRemoteUri(), true);
        else {
            SipStackManager sipStackMgr = getStackManager();

            if (sipStackMgr != null) {

                CallFeatureListener listener = new CallFeatureListener() {

                    @Override
                    public void featureCompleted(CallFeatureEvent aResult) {
                        Log.i(LOG_TAG, "Call-id " + aCallId1 + ", " + aCallId2
                                + ", attended transfer completed");
                    }

                    @Override
                    public void callTerminated(CallFeatureEvent aResult) {

                    }
                };

                sipStackMgr.getCallManager().transferWithReplaces(aCallId1, aCallId2, listener);
            }
        }
    }

    @Override
    public void splitConference() {
        SipStackManager sipStackMgr = getStackManager();

        if (sipStackMgr != null) {
            Log.d(LOG_TAG, "SplitConference");

            // collect the ids of all calls
            int[] callIds = new int[mCalls.size()];
            for (int i = 0; i < mCalls.size(); i++) {
                callIds[i] = mCalls.get(i).getCallId();
            }

            // PAUSE the recording before the conference splits for call-ids
            if (sipStackMgr.getCallManager().isCallRecordingActive(callIds)) {
                sipStackMgr.getCallManager().splitAndPauseConferenceCallRecording(callIds);
            }

            CallFeatureListener listener = new CallFeatureListener() {

                @Override
                public void featureCompleted(CallFeatureEvent aResult) {

                    Log.i(LOG_TAG, "SplitConference : Success");
                }

                @Override
                public void callTerminated(CallFeatureEvent aResult) {

                }
            };

            sipStackMgr.getCallManager().splitConference(listener);
        }
    }

    @Override
    public void sendDtmf(int aCallId, String aDigits) {
        //Play Local Dtmf sound
        final int aDigit = findDtmfToIntCode(aDigits);
        // The local tone plays with the microphone briefly muted, as for early media; the stack
        // sends the digits itself.
        playDtmfLocally(aDigit, true);

        SipStackManager sipStackMgr = getStackManager();

        if (sipStackMgr != null) {
            sipStackMgr.getCallManager().sendDtmf(aCallId, aDigits);
        }
    }

    private int findDtmfToIntCode(String aDigit) {
        int dtmf = -1;
        for (int i = 0; i < ARRAY_DTMF.length; i++) {
            if (ARRAY_DTMF[i].equalsIgnoreCase(aDigit)) {
                dtmf = i;
                break;
            }
        }
        return dtmf;
    }

    @Override
    public EPhoneState getPhoneState() {
        return mPhoneState;
    }

    @Override
    public void playDtmf(int aDigit) {
        // Plays a key tone without muting the microphone.
        playDtmfLocally(aDigit, false);
    }

    @Override
    public boolean isConferenceCall() {
        // A conference needs between 2 and MAX_CALLS calls, the phone in eInCall and every call
        // flagged as in conference.
        if ((mCalls.size() > MAX_CALLS) || (mCalls.size() < 2) || (mPhoneState != EPhoneState.eInCall))
            return false;

        for (CallData call : mCalls) {
            if (!call.getInConference()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setSavedDialerNumber(String aNumber) {
        mSavedDialerNumber = aNumber;
    }

    @Override
    public String getSavedDialerNumber() {
        return mSavedDialerNumber;
    }

    // mic
    @Override
    public void setMicrophoneMute(boolean aOnOff) {
        Log.d(LOG_TAG, "setMicrophoneMute(" + aOnOff + ")");

        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr != null) {
            sipStackMgr.getSoundManager().setMicrophoneMute(aOnOff);
        }
    }

    // variant that lets the caller decide whether an event is fired
    public void setMicrophoneMute(boolean aOnOff, boolean aFireEvent) {
        Log.d(LOG_TAG, "setMicrophoneMute(" + aOnOff + ")");

        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr != null) {
            sipStackMgr.getSoundManager().setMicrophoneMute(aOnOff, aFireEvent);
        }
    }

    /**
     * Mute state saved when a native call forces a VoIP hold and restored when the native call
     * ends.
     */
    private void saveInternalMicrophoneState(boolean aOnOff) {
        Log.d(LOG_TAG, "saveInternalMicrophoneState(" + aOnOff + ")");
        mInternalMicState = aOnOff;
    }

    private void restoreInternalMicrophoneState() {
        Log.d(LOG_TAG, "restoreInternalMicrophoneState(" + mInternalMicState + ")");
        setMicrophoneMute(mInternalMicState);
    }

    /**
     * Reapplies the stored route to the SoundManager.
     */
    private void restoreInternalPhoneOutputState() {
        setPhoneAudioOutput(mPhoneAudioOutput);
    }

    @Override
    public void setConferenceSpeakerState(boolean aOnOff) {
        Log.d(LOG_TAG, "setConferenceSpeakerState(" + aOnOff + ")");
        mConferenceSpeakerphoneState = aOnOff;

    }

    @Override
    public boolean getInConferenceSpeakerState() {
        Log.d(LOG_TAG, "getInConferenceSpeakerState(" + mConferenceSpeakerphoneState + ")");
        return mConferenceSpeakerphoneState;
    }

    @Override
    public boolean isMicrophoneMuted() {
        SipStackManager sipStackMgr = getStackManager();

        // Without a stack the microphone counts as muted.
        return ((sipStackMgr == null) || sipStackMgr.getSoundManager().isMicrophoneMuted());
    }

    @Override
	public boolean isTurnOffRecordingPossible(int[] callIds) {
        SipStackManager sipStackMgr = getStackManager();
        return (sipStackMgr != null && sipStackMgr.getCallManager().isTurnOffRecordingPossible(callIds));
	}

    @Override
    public boolean isTurnOnRecordingPossible() {

        // Possible only when _getCallIdsForCallRecordingAction finds recordable calls.
        int[] callIds = _getCallIdsForCallRecordingAction();
        SipStackManager sipStackMgr = getStackManager();
        return (callIds != null && sipStackMgr != null && sipStackMgr.getCallManager().isTurnOnRecordingPossible(callIds));
    }

    @Override
    public boolean isTurnOffRecordingPossible() {

        int[] callIds = _getCallIdsForCallRecordingAction();
        SipStackManager sipStackMgr = getStackManager();
        return (callIds != null && sipStackMgr != null && sipStackMgr.getCallManager().isTurnOffRecordingPossible(callIds));
    }

    // turn on recording for the active call(s)
    @Override
    public void turnOnCallRecording() {
        turnOnCallRecording(-1);
    }

    @Override
    public void turnOnCallRecording(int triggerEventID) {

        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr == null)
            return;


        // Triggers 3 and 4 only notify observers with that value; no recording is started for them
        // here.
        if ((triggerEventID == 3)
            || (triggerEventID == 4)){

            fireOnCallRecordingStateChanged(triggerEventID);
            return;
        }

        int[] callIds = _getCallIdsForCallRecordingAction();
        if (callIds == null) {
            Log.e(LOG_TAG, "callRec: turnOnCallRecording(): Unexpected case - invalid callIds");
            return;
        } else {
            // Already recording and not paused: nothing to do.
            if (sipStackMgr.getCallManager().isCallRecordingActive(callIds)
                && !sipStackMgr.getCallManager().isCallRecordingPaused(callIds)) {
                Log.e(LOG_TAG, "callRec: Unexpected case - recording is already on");
                return;
            }
        }

        // Each recorded call is flagged, which collectAnalyticsData reports as a recorded call.
        sipStackMgr.getCallManager().startOrResumeCallRecording(callIds, false);

        // flag the recorded calls
        for (int i = 0; i < callIds.length; i++) {
            int callId = callIds[i];
            for (CallData call : mCalls) {
                if (call.getCallId() == callId) {
                    call.setCallRecorded(true);
                }
            }
        }

        fireOnCallRecordingStateChanged(2);
    }

    @Override
    public void turnOffCallRecording() {
        SipStackManager stack = getStackManager();
        if (stack != null) {
            int[] callIds = _getCallIdsForCallRecordingAction();
            if (callIds == null) {
                Log.e(LOG_TAG, "callRec: turnOffCallRecording(): Unexpected case - invalid callIds");
                return;
            }
            // Already paused: nothing to do; otherwise the recording is paused, not stopped.
            if (stack.getCallManager().isCallRecordingActive(callIds) && stack.getCallManager().isCallRecordingPaused(callIds)) {
                Log.e(LOG_TAG, "callRec: turnOffCallRecording() - callRec is already paused, callIds=" + CallManager.getCallRecLogStr(callIds));
                return;
            }
            stack.getCallManager().pauseCallRecording(callIds, false);
            fireOnCallRecordingStateChanged(2);
        }
    }

    private int[] _getCallIdsForCallRecordingAction() {
        // In a conference both legs are returned in ascending id order, so calls 7 and 4 give {4,
        // 7}; null when both legs are held. Otherwise the single active call, or null when not in
        // a call or when the active call is held on either side.
        if (isConferenceCall()) {

            CallData call0 = mCalls.get(0);
            CallData call1 = mCalls.get(1);
            boolean bCall0_onLocOrRemHold = call0.getOnHold() || call0.getRemoteHold();
            boolean bCall1_onLocOrRemHold = call1.getOnHold() || call1.getRemoteHold();
            if (bCall0_onLocOrRemHold && bCall1_onLocOrRemHold) {
                return null; //both on-hold - conference locally held
            }

            //Conference call supports ONLY 2 calls at any moment of time
            int callId0_forCallRecAction = (call0.getCallId() < call1.getCallId()) ? call0.getCallId() : call1.getCallId();
            return new int[]{
                    callId0_forCallRecAction,//the smaller value
                    (call0.getCallId() < call1.getCallId()) ? call1.getCallId() : call0.getCallId()//the higher value
            };
        } else {
            CallData activeCall = getActiveCall();
            if (getPhoneState() != EPhoneState.eInCall || activeCall == null || activeCall.getOnHold() || activeCall.getRemoteHold()) {
                return null; //not in a call, or an active call doesn't exist, or the active call is on-hold, no active call was found
            }

            return new int[]{
                    activeCall.getCallId()
            };
        }
    }

    @Override
    public int getCurrentMicrophoneLevelDb() {
        SipStackManager stack = getStackManager();
        // Without a stack all level queries return 0.
        return stack == null ? 0 : stack.getCallManager().getCurrentMicrophoneLevelDb();
    }

    @Override
    public int getCurrentSpeakerLevelDb() {
        SipStackManager stack = getStackManager();
        return stack == null ? 0 : stack.getCallManager().getCurrentSpeakerLevelDb();
    }

    @Override
    public int getMaxMicrophoneLevelDb() {
        SipStackManager stack = getStackManager();
        return stack == null ? 0 : stack.getCallManager().getMaxMicrophoneLevelDb();
    }

    @Override
    public int getMaxSpeakerLevelDb() {
        SipStackManager stack = getStackManager();
        return stack == null ? 0 : stack.getCallManager().getMaxSpeakerLevelDb();
    }

    @Override
    public String getVoiceMailNumber(String aNickname) {
        // Null when no account matches the nickname ignoring case; callVoiceMail uses that to tell
        // a missing account from an empty number.
        String lsReturnValue = null;
        List<Account> lAccounts = mAccounts.getAccounts();
        for (Account account : lAccounts) {
            if (aNickname.equalsIgnoreCase(account.getStr(EAccountSetting.Nickname))) {
                lsReturnValue = account.getStr(EAccountSetting.VMNumber);
                break;
            }
        }
        return lsReturnValue;
    }

    @Override
    public String pushToVoIP(String nickname){
        return null;
    }

    @Override
    public boolean isNativeCallInProgress() {
        return mNativeCallInProgress;
    }

    @Override
    public void swap() {
        Log.d(LOG_TAG, "Swap");
        // A swap needs exactly two calls and no swap in progress; mSwapCall is set before any
        // asynchronous step and cleared by the listeners.
        if (mCalls.size() == 2 && !mSwapCall) {
            try {
                CallData activeCall = null;
                CallData otherCall = null;
                boolean activeCallInIncomingState = false;
                boolean activeCallInOutgoingState = false;

                // Classifies under the list lock: a held call is the other call; a confirmed call,
                // or failing that an incoming or outgoing call still being set up, is the active
                // one.
                synchronized (mCalls) {
                    for (CallData tCallData : mCalls) {
                        if (tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_ON_HOLD) {
                            otherCall = tCallData;
                        } else if (tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_CONFIRMED) {
                            activeCall = tCallData;
                        }
                        // Handle incoming early media call
                        else if ((tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING || tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY)
                                && tCallData.getDirection() == 1 && activeCall == null) {
                            activeCall = tCallData;
                            activeCallInIncomingState = true;
                        }
                        // Handle outgoing early media call
                        else if ((tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_CALLING || tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY)
                                && tCallData.getDirection() == 0 && activeCall == null) {
                            activeCall = tCallData;
                            activeCallInOutgoingState = true;
                        }
                    }
                }

                if ((activeCall == null && otherCall == null)) {
                    Log.e(LOG_TAG, "Swap : Failure(calls have to be in confirmed state to swap)");
                } else {
                    // Whichever role is still missing is filled with the other list entry.
                    if (activeCall == null) {
                        if (mCalls.get(0).getCallId() == otherCall.getCallId()) {
                            activeCall = mCalls.get(1);
                        } else {
                            activeCall = mCalls.get(0);
                        }
                    } else if (mCalls.get(0).getCallId() == activeCall.getCallId()) {
                        otherCall = mCalls.get(1);
                    } else {
                        otherCall = mCalls.get(0);
                    }
                    //check for call that was held forcefully by VoIP call. That has the highest priority in determining active call
                    if (activeCall.getForcedHoldByVOIPCall()) {
                        // An active-role call that a VoIP call forced on hold must be the one
                        // resumed, so the roles flip.
                        CallData temp = activeCall;
                        activeCall = otherCall;
                        otherCall = temp;
                    } else {
                        //see if we have a reason to believe that a swap is asked on a held call.
                        if (getRequestedCallId() != -1 && getRequestedCallId() != activeCall.getCallId()) {
                            //we have a reason to suspect so. Dig deeper
                            if (getRequestedCallId() == otherCall.getCallId()) {
                                //proven, udpate active and other calls accordingly
                                CallData temp = activeCall;
                                // The requested call id names the other call, so that call is
                                // meant to become active and the roles flip.
                                activeCall = otherCall;
                                otherCall = temp;
                            }
                        }
                    }
                    // After the swap the other call becomes active, so its id becomes the
                    // requested call id on success.
                    final CallData callToBeSwapped = otherCall;
                    final int currentActiveCallId = otherCall.getCallId();
                    final int activeCallId = activeCall.getCallId();
                    SipStackManager manager = getStackManager();
                    CallFeatureListener holdListener = new CallFeatureListener() {
                        @Override
                        public void featureCompleted(CallFeatureEvent event) {
                            if (event != null && event.getStatusCode() == 400) {
                                mSwapCall = false;
                                Log.e(LOG_TAG, "Swap : Failure(cannot swap calls, hold failed)");
                            } else {
                                CallFeatureListener resumeListener = new CallFeatureListener() {
                                    @Override
                                    public void featureCompleted(CallFeatureEvent event) {
                                        mSwapCall = false;
                                        Log.d(LOG_TAG, "Swap : Success");
                                        if (getRequestedCallId() != currentActiveCallId) {
                                            //fix the requested call Id
                                            setRequestedCallId(currentActiveCallId);
                                        }
                                    }

                                    @Override
                                    public void callTerminated(CallFeatureEvent event) {
                                        mSwapCall = false;
                                        Log.d(LOG_TAG, "Swap : Failure(call being resumed during swap terminated)");
                                    }
                                };
                                // The call to resume is resumed only if the current active call
                                // forced it on hold; a call the user held stays held and the UI is
                                // refreshed. If the stack refuses the resume, the resume listener
                                // still runs to clear the swap flag.
                                if (callToBeSwapped.getForcedHoldByVOIPCall() &&
                                        callToBeSwapped.getForcedHoldByVOIPCallId() == activeCallId) {
                                    Log.i(LOG_TAG, "Active call held, resuming held call");
                                    callToBeSwapped.setForcedHoldByVOIPCall(false);
                                    callToBeSwapped.setForcedHoldByVOIPCallId(-1);
                                    if (manager != null) {
                                        if (!manager.getCallManager().resume(callToBeSwapped.getCallId(), resumeListener)) {
                                            Log.e(LOG_TAG, "Unable to execute resume");
                                            resumeListener.featureCompleted(null);
                                        }
                                    }
                                } else {
                                    Log.d(LOG_TAG, "Call to be resumed was actively held by the user");
                                    resumeListener.featureCompleted(null);
                                    onCallStateChange(callToBeSwapped.getCallId());
                                }
                            }
                        }

                        @Override
                        public void callTerminated(CallFeatureEvent event) {
                            Log.d(LOG_TAG, "Swap : Failure(call being held during swap terminated, cannot proceed with swap)");
                            mSwapCall = false;
                        }
                    };
                    // The active call is treated by its state: an incoming call is not held, an
                    // outgoing call is cancelled and hung up, an already held call needs nothing,
                    // and a confirmed call is held and marked as held by the other call so
                    // swapping back resumes it.
                    boolean forceHoldCall = false;
                    if (activeCallInIncomingState || activeCallInOutgoingState) {
                        forceHoldCall = false;
                    } else if (!activeCall.getOnHold()) {
                        forceHoldCall = true;
                    }
                    if (activeCallInIncomingState) {
                        Log.d(LOG_TAG, "Swap : Skipping call hold on the incoming call");
                        mSwapCall = true;
                        holdListener.featureCompleted(null);
                    } else if (activeCallInOutgoingState) {
                        activeCall.setCallCancelled(true);
                        updateCallDataAsync(activeCall.getRemoteUri(), activeCall);
                        Log.d(LOG_TAG, "Swap : Cancelling the outgoing call");
                        if (manager != null) {
                            manager.getCallManager().hangupCall(activeCall.getCallId());
                        }
                        mSwapCall = true;
                        holdListener.featureCompleted(null);
                    } else if (activeCall.getOnHold()) {
                        Log.d(LOG_TAG, "Swap : Current call already on hold");
                        mSwapCall = true;
                        holdListener.featureCompleted(null);
                    } else if (manager == null || manager.getCallManager().hold(activeCall.getCallId(), holdListener)) {
                        activeCall.setForcedHoldByVOIPCall(forceHoldCall);
                        activeCall.setForcedHoldByVOIPCallId(forceHoldCall ? otherCall.getCallId() : -1);
                        mSwapCall = true;
                    }
                }
            } catch (Exception e) {
                // Any exception clears the in-progress flag so later swaps are not blocked.
                Log.e(LOG_TAG, "CallData error " + e);
                mSwapCall = false;
            }
        } else {
            Log.e(LOG_TAG, "Swap : Failure(call size " + mCalls.size() + " swap in progress = " + mSwapCall + ")");
        }
    }

    @Override
    public boolean isSwapInProgress() {
        return mSwapCall;
    }

    @Override
    public void microphonePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        boolean granted = false;

        SipStackManager stackManager = getStackManager();
        if (stackManager != null) {
            // The SIP phone gets the permission result too, whatever the request code.
            stackManager.getSipPhone().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // results are empty when the permission request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }

        // if granted, and we have valid dial data, make the call
        if (granted && mDialData != null) {
            call(mDialData.contact, mDialData.nickname, mDialData.contactDisplayName, mDialData.offerVideo, mDialData.forGrab, mDialData.intercomCallType, mDialData.callType, mDialData.isPrefixCall, mDialData.callingMode);
        }

        // after making call or refusing, set mDialData to null so we dont finish the call should we ever come back in here
        mDialData = null;
    }

    @Override
    public void incomingVoipCallAccepted(int callId) {
        SipStackManager stack = getStackManager();

        if (stack != null) {
            Log.d(LOG_TAG, "incomingVoipCallAccepted() " + callId);

            boolean videoCall = false;
            boolean alwaysOfferVideo = false;
            CallData incomingCall = null;
            boolean toMute = false;
            // Ringing stops before answering; the video licence is read again together with the
            // VideoEnabled setting.
            stopRingtone();
            mVideoEnabled = ((ILicenseCtrlActions) mController.getLicenseCtrl().getEvents()).checkFeature(EFeature.Video)
                    && mSettings.getBool(ESetting.VideoEnabled);
            synchronized (mCalls) {
                for (CallData tCallData : mCalls) {
                    if (tCallData.getCallId() == callId) {
                        incomingCall = tCallData;
                        break;
                    }
                }
            }
            if (incomingCall != null) {
                Account account = mAccounts.getAccount(incomingCall.getAccountNickname());
                if (mVideoEnabled && account != null) {
                    videoCall = account.getBool(EAccountSetting.VideoEnabled);
                    alwaysOfferVideo = account.getBool(EAccountSetting.AlwaysOfferVideo);
                }
                // Intercom calls and calls without microphone permission are answered muted.
                if (incomingCall.getCallType() == CallData.ECallType.INTERCOM_1TO1
                        || incomingCall.getCallType() == CallData.ECallType.INTERCOM_1TOMANY
                        || !PermissionHandler.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                    Log.d(LOG_TAG, "Mute it");
                    toMute = true;
                }
            }
            // A call that disconnected while the user was answering is left alone.
            if (incomingCall != null && incomingCall.getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED) {
                // The route is applied before answering so audio starts on the chosen device.
                stack.getSoundManager().setAudioOutput(mPhoneAudioOutput);
                stack.getCallManager().answerCall(callId, videoCall, alwaysOfferVideo, toMute);
                stack.getSoundManager().requestAudioFocus();
                fireOnPowerManagerActivate();
            } else {
            	Log.d(LOG_TAG, incomingCall == null ? "Unable to find call" :
            	"Call being accepted has been disconnected");
            }
        }
    }

    @Override
    public void incomingVoipCallAccepted(final int callId, int holdCallId){
        Log.d(LOG_TAG, "incomingVoipCallAccepted() with hold");
        final SipStackManager manager = getStackManager();
        if(null != manager){
            CallFeatureListener listener = new CallFeatureListener() {
                @Override
                public void featureCompleted(CallFeatureEvent event) {
                    incomingVoipCallAccepted(callId);
                }
                @Override
                public void callTerminated(CallFeatureEvent event) {
                    // Call terminated while hold was in progress. Do nothing for now.
                }
            };
            // -1 means there is no call to hold; otherwise the held call is marked as held by the
            // answered call so idle resumes it later.
            if(-1 == holdCallId){
                listener.featureCompleted(null);
            }else if(manager.getCallManager().hold(holdCallId, listener)){
                CallData heldCall = getCall(holdCallId);
                heldCall.setForcedHoldByVOIPCall(true);
                heldCall.setForcedHoldByVOIPCallId(callId);
            }else {
                Log.e(LOG_TAG, "Unable to hold call " + holdCallId);
                String s1 = getContext() == null ? "" : getContext().getString(R.string.tErrorOnCall);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, s1);
            }
        }
    }

    @Override
    public void incomingVoipCallDeclined(int callId) {
        Log.d(LOG_TAG, "incomingVoipCallDeclined()");
        SipStackManager stack = getStackManager();

        if (stack != null) {
            stopRingtone();
            CallData callData = getCall(callId);
            // Marked cancelled so a busy (486) end is logged as cancelled rather than missed.
            if (callData != null) {
                callData.setCallCancelled(true);
            }
            stack.getCallManager().hangupCallBusy(callId);
        }
    }	

    @Override
    public boolean isWiredHeadsetOn() {
        SipStackManager stack = getStackManager();
        SoundManager sndMgr = stack == null ? null : stack.getSoundManager();
        boolean isWiredHeadsetPlugged = sndMgr != null && sndMgr.isWiredHeadsetOn();
        // When the SoundManager and the stored flag disagree the stored flag wins, so the result
        // always equals the last value given to setWiredHeadsetConnected.
        if (isWiredHeadsetPlugged != mWiredHeadset) {
            Log.d(LOG_TAG, "isWiredHeadsetOn() is different than mWiredHeadset");
            isWiredHeadsetPlugged = mWiredHeadset;
        }
        return isWiredHeadsetPlugged;
    }

    @Override
    public void setWiredHeadsetConnected(boolean plugged) {
        mWiredHeadset = plugged;
        Log.e(LOG_TAG, "mWiredHeadset2: " + mWiredHeadset);
        fireOnWiredHeadsetStateChanged(mWiredHeadset);
    }

    @Override
    public boolean getWiredHeadsetIsPlugged() {
        return mWiredHeadset;
    }	

    
	@Override
	public EPhoneAudioOutput getPhoneAudioOutput() {
		return mPhoneAudioOutput;
	}

    @Override
    public void setPhoneAudioOutput(EPhoneAudioOutput phoneAudioOutput) {
        mPhoneAudioOutput = phoneAudioOutput;
        SipStackManager stack = getStackManager();
        if (stack != null) {
            stack.getSoundManager().setAudioOutput(mPhoneAudioOutput);
        }
    }

    
    @Override
    public void setPhoneAudioOutputVariable(EPhoneAudioOutput phoneAudioOutput){
    	// Only stores the route; nothing reaches the SoundManager until the next
    	// setPhoneAudioOutput or resume.
    	mPhoneAudioOutput = phoneAudioOutput;    	
    }

    
    private void setDefaultAudioOutput(){    	
    	// Remembers the route of a call that just ended, then picks Bluetooth, wired headset or
    	// earpiece, in that order.
    	if(getPhoneState() == IPhoneCtrlEvents.EPhoneState.eCallEnded){    		
    		mPreviousAudioChoice = getPhoneAudioOutput();    		
    	}    	
    	if(isBluetoothConnected()){   
    		setPhoneAudioOutput(EPhoneAudioOutput.eBluetooth);   
    	}
    	else if(isWiredHeadsetOn()){
    		setPhoneAudioOutput(EPhoneAudioOutput.eWiredHeadset);    		
    	}
    	else{
    		setPhoneAudioOutput(EPhoneAudioOutput.eHandsetEarpiece);    		
    	}
    }

    

    @Override
    public void setBluetoothConnected(boolean plugged) {
        mBluetoothConnected = plugged;
        fireOnBluetoothStateChanged(mBluetoothConnected);
    }

    
    @Override
    public boolean isBluetoothConnected() {
        return mBluetoothConnected;
    }

    @Override
    public void dialNative() {
        // Dials the stored number with the stored push-to-cell flag.
        if (!TextUtils.isEmpty(mCleanNumberToBeCalledWithNativeDialer)) {
            dialNative(mCleanNumberToBeCalledWithNativeDialer, mTemporaryPushToCell);
        }
    }

    @Override
    public void dialNative(String number, boolean pushToCell) {
        // Without the call-phone permission on a telephony device, the number stays stored and the
        // user is asked. Otherwise the main activity is disabled, the re-enable timer started and
        // the native session dials; the stored number is cleared only after dialling.
        mCleanNumberToBeCalledWithNativeDialer = number;
        mTemporaryPushToCell = pushToCell;

        // first check for permissions
        if (Utils.System.hasTelephony(getContext()) && !PermissionHandler.checkPermission(getContext(), Manifest.permission.CALL_PHONE)) {
            String callPhonePermMissingExpl = getContext().getString(R.string.tCallPhonePermMissingExpl);
            PermissionHandler.notify(Manifest.permission.CALL_PHONE, GlobalConstants.CP_PERMISSION_CALL_PHONE, callPhonePermMissingExpl, true);
        } else {
            try {
                PackageManager pm = getContext().getPackageManager();
                pm.setComponentEnabledSetting(new ComponentName(getContext().getPackageName(), ControllersService.getModuleClassFinder().getMainActivityClass().getName()), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                startTimerForPriDialer();
            } catch (Exception ee) {
                Log.d(LOG_TAG, "pm failed (3) - " + ee);
            }
            mTapiCallSession.DialCall(number);
            displayMessage("");
            mCleanNumberToBeCalledWithNativeDialer = "";
        }
    }

	@Override
	public String getCallStatisticsText(int callId) {
		SipStackManager stack = getStackManager();
		return (stack != null) ? stack.getCallManager().getCallStatistics(callId) : "SipStackManager not initialized";
	}		

	@Override
	public boolean isNetworkConnectivityFailure() {
		SipStackManager sipManager = getStackManager();
		RegistrationManager registrationManager =
				sipManager == null ? null : sipManager.getRegistrationManager();
		// A negative connectivity check from the registration manager counts as failure; without a
		// stack no failure is reported.
		return sipManager != null && registrationManager != null
				&& registrationManager.checkNetworkConnectivity() < 0;
	}

	@Override
	public boolean isPushedToCell() {
		return false;
	}

	@Override
	public boolean isCallModeAvailable() {
		return false;
	}

	@Override
	public String callGrabber(String nick, boolean voip) {
		return null;
	}

	@Override
	public boolean isDataConnectionAvailable() {
		EConnType connStatus = getConnectionStatus();

		if (connStatus == null)
			return false;

		// Wi-Fi and both cell speeds count as online; any other type counts as offline.
		boolean online = connStatus == EConnType.Wifi;
		online = online || connStatus == EConnType.CellHighSpeed;
		online = online || connStatus == EConnType.CellLowSpeed;

		return online;
	}

	@Override
	public int getGenbandSpecificCallCode() {
		return -1;
	}

    @Override
    public void OnTAPICallStatusChanged(ITAPICallSession aCall) {
        SipStackManager stackManager = getStackManager();
        if (stackManager == null) {
            return;
        }

        ITAPICallSession.ECallStatus lCallStatus = aCall.GetCallStatus();
        Log.d(LOG_TAG, "NativePhone state changed - new = " + lCallStatus.toString()
                + " previous =" + prevCallStatus
                + ", wired headset = "
                + getWiredHeadsetIsPlugged()
                + " VoIP calls = "
                + mCalls.size());

        // Check to see if we need to play the call waiting tone
        boolean playTone = true;
        // Finds a VoIP call being set up in direction 1; if there is one, no call-waiting tone is
        // played for a ringing native call.
        CallData incomingCallData = null;
        synchronized (mCalls) {
            try {
                for (CallData tCallData : mCalls) {
                    ECallStates lState = tCallData.getCallState();
                    if ((lState == ECallStates.STATE_CALLING)
                            || (lState == ECallStates.STATE_CONNECTING)
                            || (lState == ECallStates.STATE_INCOMING)
                            || (lState == ECallStates.STATE_EARLY)) {
                        if (tCallData.getDirection() == 1) {
                            incomingCallData = tCallData;
                            playTone = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "CallData error " + e);
            }
        }
        // The call-waiting tone always stops first; the branches below may start it again.
        stopCallWaitingTone();

        boolean lbOldValueInProgress = mNativeCallInProgress;

        // Off hook: the native call is active, so the re-enable timer is stopped and the main
        // activity component re-enabled at once; 0 and 1 are the values of
        // COMPONENT_ENABLED_STATE_DEFAULT and DONT_KILL_APP.
        if (lCallStatus == ITAPICallSession.ECallStatus.EStatusOffHook) {
            mNativeCallRinging = false;
            if (mStartTimerForPriDialerThread != null && mStartTimerForPriDialerThread.isAlive()) {
                Log.d(LOG_TAG, "Interrupting timer thread");
                try {
                    mStartTimerForPriDialerThread.interrupt();
                    mStartTimerForPriDialerThread.join(3L);
                    Log.d(LOG_TAG, "Timer thread joined");
                } catch (InterruptedException e) {
                    Log.e(LOG_TAG, e.toString());
                }
            }
            // re-enable the main activity component
            try {
                PackageManager pm = getContext().getPackageManager();
                pm.setComponentEnabledSetting(new ComponentName(getContext().getPackageName(),
                        ControllersService.getModuleClassFinder().getMainActivityClass().getName()), 0, 1);
            } catch (Exception e) {
                Log.d(LOG_TAG, "pm failed (2) - " + e);
            }
        } else if (lCallStatus == ITAPICallSession.ECallStatus.EStatusRinging) {
            // Ringing natively with VoIP calls up: the native ringtone is muted, with a separate
            // variant for wired headsets, and the call-waiting tone plays unless a VoIP call is
            // itself ringing in; that call's ringtone is stopped.
            mNativeCallRinging = true;
            if (!mCalls.isEmpty()) {
                if (!getWiredHeadsetIsPlugged() && !stackManager.getSoundManager().isWiredHeadsetOn()) {
                    stackManager.getSoundManager().muteNativeRingtone();
                } else {
                    stackManager.getSoundManager().muteNativeRingtoneForWiredHeadset();
                }
                if (playTone) {
                    playCallWaitingTone();
                }
            }
            if (incomingCallData != null) {
                Log.d(LOG_TAG, "Stopping ringtone and call waiting tone for incoming VoIP call");
                stopRingtone();
            }
        } else if (lCallStatus == ITAPICallSession.ECallStatus.EStatusIdle) {
            // Idle: native activity is over, and an incoming VoIP call that was waiting gets its
            // UI and ringtone back.
            mNativeCallRinging = false;
            mNativeCallInProgress = false;
            if (incomingCallData != null) {
                fireOnIncomingCallUiNeeded();
                Log.d(LOG_TAG, "Starting ringtone for incoming VoIP call");
                playRingtone(incomingCallData.getRemoteUser());
            }
        }

        // we are not interested in some states and ignoring them (i.e. when there was no "Ringing" before "Idle" arrives)
        if (prevCallStatus == ITAPICallSession.ECallStatus.EStatusIdle) {
            if (lCallStatus == ITAPICallSession.ECallStatus.EStatusRinging || lCallStatus == ITAPICallSession.ECallStatus.EStatusIdle) {
                //ignoring this case
                prevCallStatus = lCallStatus;
                return;
            }
    	}
	    else if (prevCallStatus == ITAPICallSession.ECallStatus.EStatusRinging) {
     		if (lCallStatus == ITAPICallSession.ECallStatus.EStatusRinging) {
   	    	  	stackManager.getSoundManager().unmuteNativeRingtone();
     			prevCallStatus = lCallStatus;
     			return;
  	 	 	}
     		else if (lCallStatus == ITAPICallSession.ECallStatus.EStatusIdle) {
     			stackManager.getSoundManager().unmuteNativeRingtone();
			    prevCallStatus = lCallStatus;
			    if (getWiredHeadsetIsPlugged()||stackManager.getSoundManager().isWiredHeadsetOn()) {
				    Log.d(LOG_TAG, "NativePhone state: (terminate native call) restore audio after native call and wired headset on");
		    	  setDefaultAudioOutput();
			    }
			    return;
		  }
		  else if (getWiredHeadsetIsPlugged()||stackManager.getSoundManager().isWiredHeadsetOn()) {
			  Log.d(LOG_TAG, "NativePhone state: (normal case) " + " restore after native call and wired headset on");
	    	  	stackManager.getSoundManager().unmuteNativeRingtone();
	    	  	setDefaultAudioOutput();
		   }
		}
		else if (lCallStatus == ITAPICallSession.ECallStatus.EStatusRinging ||
		         lCallStatus == ITAPICallSession.ECallStatus.EStatusOffHook) {
		    prevCallStatus = lCallStatus;
		    return;
	    }
        // Among the three statuses handled above, only Idle to Off hook, Ringing to Off hook
        // (after restoring a headset route) and another previous status to Idle reach this point;
        // the other transitions returned early after recording the status.
        prevCallStatus = lCallStatus;

        // With the connected-only setting, only off hook counts as a native call in progress;
        // otherwise any non-idle status does.
        if (mSettings.getBool(ESetting.FeatureHldCallOnlyWhenNativeCncted)) {
            mNativeCallInProgress = (lCallStatus == ITAPICallSession.ECallStatus.EStatusOffHook); //we are off the phone and Bria takes the control over sound
        } else {
            mNativeCallInProgress = (lCallStatus != ITAPICallSession.ECallStatus.EStatusIdle);
        }

        // Only a change in the flag triggers the follow-up below.
        if (lbOldValueInProgress != mNativeCallInProgress) {
            if (mNativeCallInProgress) {
                Log.d(LOG_TAG, "NativePhone state changed - native call in progress");
                // A native call starting cancels VoIP calls still being set up: incoming ones are
                // rejected busy unless the setting allows incoming calls during a native call,
                // outgoing ones are hung up and marked cancelled; ringing stops and the phone goes
                // idle for each.
                for (CallData tCallData : mCalls) {
                    if (ECallStates.STATE_INCOMING == tCallData.getCallState() ||
                            ECallStates.STATE_EARLY == tCallData.getCallState() ||
                            ECallStates.STATE_CALLING == tCallData.getCallState()) {

                        if (tCallData.getDirection() == 1) {
                            if (mSettings.getBool(ESetting.AllowIncomingCallDuringNativeCall)) {
                                continue;
                            }
                            tCallData.setCallRejected(true);
                            stackManager.getCallManager().hangupCallBusy(tCallData.getCallId());
                            Log.d(LOG_TAG, "Incoming native call answered, declining incoming VoIP call");
                        } else {
                            tCallData.setCallCancelled(true);
                            stackManager.getCallManager().hangupCall(tCallData.getCallId());
                            Log.d(LOG_TAG, "Incoming native call answered, cancelling outgoing VoIP call");
                        }

                        stopRingtone();
                        resetPhoneState(EPhoneState.eIdle);
                    }

                }
            } else {
                // unmute native ringtone on proper state
                stackManager.getSoundManager().unmuteNativeRingtone();
                stopCallWaitingTone();

                // If a held call ended during the native call, the stored route is reapplied when
                // no VoIP call remains, and the restore flag is cleared.
                if (mRestoreDevice) {
                    Log.d(LOG_TAG, "Restoring Audio after the native call");
					
					if (mCalls.isEmpty()){
						setPhoneAudioOutput(mPhoneAudioOutput);
					}
                    mRestoreDevice = false;
                }
            }
            // Subclasses may take over through handleTapiStatusChange. Otherwise, when a native
            // call starts, confirmed unheld calls are held and marked as forced by the native
            // call, saving the mute state; when it ends, those calls are resumed with mute and
            // route restored.
            if (!handleTapiStatusChange(lCallStatus) && !mCalls.isEmpty()) {
                // Native call
                if (mNativeCallInProgress) {
                    for (CallData tCallData : mCalls) {
                        // Check if there are calls in connected that need to be held
                        if (!tCallData.getOnHold() && tCallData.getCallState() == ECallStates.STATE_CONFIRMED) {
                            Log.d(LOG_TAG, "Incoming native call answered, holding active VoIP call");

                            if (stackManager.getSoundManager() != null) {
                                saveInternalMicrophoneState(isMicrophoneMuted());
                            }
                            hold(tCallData.getCallId());
                            tCallData.setForcedHoldByNativeCall(true);
                        }
                        // Check if the other calls are on hold and update the flags 
                        else if (tCallData.getOnHold()) {
                            Log.d(LOG_TAG, "Call already in held state");
                            if (stackManager.getSoundManager() != null) {
                                saveInternalMicrophoneState(isMicrophoneMuted());
                            }
                        } else {
                            Log.e(LOG_TAG, "Incoming native call answered, cannot hold VoIP call, not in confirmed state");
                        }
                    }
                }
                // Native call ended
                else {
                    Log.d(LOG_TAG, "Native call ended, update VoIP calls, if any");

                    for (CallData tCallData : mCalls) {

                        // resume the held call
                        if (tCallData.getForcedHoldByNativeCall()) {
                            tCallData.setForcedHoldByNativeCall(false);

                            if (stackManager.getSoundManager() != null) {
                                restoreInternalMicrophoneState();
                                restoreInternalPhoneOutputState();
                            }
                            resume(tCallData.getCallId());
                        } else if (tCallData.getOnHold()) {
                            if (stackManager.getSoundManager() != null) {
                                restoreInternalMicrophoneState();
                                restoreInternalPhoneOutputState();
                            }
                            continue;
                        }
                    }
                }
            }
        }

    }

	/**
	 * Returning true skips the default hold and resume of VoIP calls around a native call.
	 */
	protected boolean handleTapiStatusChange(ITAPICallSession.ECallStatus tapiStatus) {
		return false;
	}

    @Override
    public void OnNativeIncomingCall(ITAPICallSession aIncomingCall) {
        Log.d(LOG_TAG, "OnNativeIncomingCall(" + aIncomingCall.GetRemotePartyAddress() + ")");
    }

    @Override
    public void OnExternallyDialedNumber(String aTargetAddress) {
        Log.d(LOG_TAG, "OnExternallyDialedNumber(" + aTargetAddress + ")");
    }

    @Override
    public void OnPhoneReady() {
        Log.d(LOG_TAG, "OnPhoneReady()");
        // A speakerphone choice made before the native call is applied again.
        if (getPhoneAudioOutput() == EPhoneAudioOutput.eSpeakerPhone) {
            Log.i(LOG_TAG, "Restore speaker phone as audio output state after call");
            restoreInternalPhoneOutputState();
        }
    }

    @Override
    public void OnNativeCallTerminated(ITAPICallSession aCall) {
        Log.d(LOG_TAG, "OnNativeCallTerminated(" + aCall.GetRemotePartyAddress() + ")");
        fireOnNativeCallTerminated();
    }

    @Override
    public boolean isIncomingVoIPAvailable(String nickname) {
        return false;
    }

    @Override
    public void dispositionPushToMobile(int aCallID) {
         // default implementation does nothing
    }

    @Override
    public void dispositionSendToVoicemail(int aCallID) {
        // default implementation does nothing
    }

    /**
     * Disposition is not supported by default; subclasses override.
     */
    @Override
    public boolean disposeIncomingCall(int aCallID, ECallDispositionMode aMode, boolean aEnterprise) {
        //default behaviour just does not support it
        return false;
    }

	/**
	 * Null when the network controller is missing; isDataConnectionAvailable treats null as no
	 * connection.
	 */
	protected EConnType getConnectionStatus() {
		IRealCtrlBase<INetworkCtrlObserver, INetworkCtrlEvents> networkCtrl = mController.getNetworkCtrl();
		
		if (networkCtrl == null) {
			Log.e(LOG_TAG, "NetworkController not available!");
			return null;
		}
		
		return networkCtrl.getEvents().getConnectionStatus();
	}

	@Deprecated
	private void updateCallDataFromContacts(final String aName, final CallData aCallData, String aContactId) {
        // Only logs; contact details are fetched asynchronously by updateCallDataAsync instead.
        Log.e(LOG_TAG, "Contact info not fetched from phone controller. Contact fetch is done in the UI only");
	}

	/// CALL STAT IMPLEMENTATION ///
	@Override
	public CommLog generateCallLog(CallData aCallData) {
		// Returns null for a missing or suppressed call, and writeCallLog skips logging then.
		if (aCallData == null) {
	        Log.e(LOG_TAG, "No CallLog data");
	        return null;
	    }
		else if (aCallData.isSuppressLog()) {
			Log.d(LOG_TAG, "Call Log suppressed");
			return null;
		}
	    
	    CommLog lCommLog = new CommLog();
	    
	    // set the duration
	    long liDuration = 0 ;
	    // Duration is whole seconds from answer to disconnect, truncated: answered at 10,000 ms
	    // and ended at 75,500 ms gives 65 s. An unanswered call, or a disconnect not after the
	    // answer, gives 0.
	    if ((aCallData.getCallAnswerTimestamp() > 0) && (aCallData.getCallDisconnectTimestamp() > aCallData.getCallAnswerTimestamp()))
	    {
	    	liDuration = (aCallData.getCallDisconnectTimestamp() - aCallData.getCallAnswerTimestamp()) / 1000 ;
	    }
	    
	    lCommLog.setCallDuration(liDuration);
	    
	    // set the call status
	    int liCallDirection = aCallData.getDirection();
	    lCommLog.setEnterpriseCall(aCallData.isEnterpriseCall());
	    int liStatusCode = aCallData.getStatusCode();
	    ICommLog.ECallStatus loCallStatus = ICommLog.ECallStatus.CALL_STATUS_ANSWERED;
	    
	    // unanswered, not redirected incoming calls default to missed
	    if (liDuration == 0 && liCallDirection == 1 && aCallData.getCallRedirected() == false) {
	    	// Incoming calls with no duration start as missed unless redirected; everything else
	    	// starts as answered.
	    	loCallStatus = ICommLog.ECallStatus.CALL_STATUS_MISSED;
	    }
	    
	    // Status code adjustments: 302 is answered if it lasted and missed otherwise; 486 on an
	    // incoming call cancelled locally becomes cancelled; 487 with no duration is missed if
	    // incoming and cancelled if outgoing. Other codes keep the default.
	    switch (liStatusCode)
	    {
	    	case 0:
	    		Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    		break;
	    	case 18:
	    		Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    		break;
	    	case CallManager.STATUS_CODE_MOVED_TEMPORARILY:
	    		// call forwarded
	    		loCallStatus = (liDuration > 0)?ICommLog.ECallStatus.CALL_STATUS_ANSWERED:ICommLog.ECallStatus.CALL_STATUS_MISSED;
	    		break;
	    	case CallManager.STATUS_CODE_REQUEST_TIMEOUT:
	    		Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    		break;
	    	case 480:
	    		Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    		break;
	    	case CallManager.STATUS_CODE_BUSY_HERE: 
	    		// remote busy
	    		if ( liCallDirection == 1) {
	    			if (aCallData.getCallCancelled()) {
	    				// rejected locally
	    				loCallStatus = ICommLog.ECallStatus.CALL_STATUS_CANCELLED;
	    			}
	    		}
	    		break;
	    	case CallManager.STATUS_CODE_REQUEST_TERMINATED: 
	    		// call cancelled
	    		if (liDuration <= 0) {
	    			if (liCallDirection == 1) {
	    				loCallStatus = ICommLog.ECallStatus.CALL_STATUS_MISSED;
	    			}
	    			else {
	    				loCallStatus = ICommLog.ECallStatus.CALL_STATUS_CANCELLED;
	    			}
	    		}
	    		break;
    		default:
    			Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    }
	    
	    // incoming calls with no duration are logged as missed unless cancelled or redirected
	    if(liDuration <= 0 && liCallDirection == 1 && ICommLog.ECallStatus.CALL_STATUS_CANCELLED!=loCallStatus && !aCallData.getCallRedirected())
	    {	
	    	// The missed rule is applied again after the switch, so a 302 cannot leave an
	    	// unanswered, unredirected incoming call as answered; a cancelled status is kept.
	    	loCallStatus = ICommLog.ECallStatus.CALL_STATUS_MISSED;		    	
	    }
	    
	    // suppressed missed calls are logged as cancelled
	    if(ICommLog.ECallStatus.CALL_STATUS_MISSED == loCallStatus && aCallData.isSuppressMissedCall()) {
	    	// Calls flagged to suppress missed notifications are logged as cancelled, which also
	    	// keeps writeCallLog from firing the missed-call event.
	    	loCallStatus = ICommLog.ECallStatus.CALL_STATUS_CANCELLED;
	    }
	    	    
	    lCommLog.setCallStatus(loCallStatus);
	    lCommLog.setDirection(liCallDirection);
	    
	    // set the remote extension number
	    if (liCallDirection == 1)
	    {
	    	// incoming call
	    	if(mSettings.getBool(ESetting.FeatureGenband) && mSettings.getBool(ESetting.ShowUriDomain)) {
	    		// With the vendor feature flag and domain display both on, incoming calls log the
	    		// remote user with its domain.
	    		lCommLog.setRemoteExtension(aCallData.getRemoteUserWithDomain());
	    	}
	    	else {
	    		// Otherwise the domain is kept only when it differs from the primary account's
	    		// domain, after a trailing '>' is removed, and one brand always logs the bare
	    		// user; a URI without '@' logs the user alone.
	    		if (aCallData.getRemoteUri().contains("@")) {
		    		StringTokenizer tok = new StringTokenizer(aCallData.getRemoteUri(), "@");
		    		tok.nextToken();
		    		String lRemoteDomain = tok.nextToken();
		    		if(lRemoteDomain.endsWith(">")){
		    		     lRemoteDomain = lRemoteDomain.substring(0, lRemoteDomain.length() - 1);
		    		     }
		    		 
		    		 Account lAccount = mAccounts.getPrimaryAccount();
		    		 if (lAccount != null && lAccount.getStr(EAccountSetting.Domain).compareTo(lRemoteDomain) != 0){
		    			    // remote user domain and account domain are not the same 
		    			    if (!Utils.Brands.isBrand(getContext(), "Phytter")) {
		    			        lCommLog.setRemoteExtension(aCallData.getRemoteUser() + "@" + lRemoteDomain);
		    			    } else {
		    			        lCommLog.setRemoteExtension(aCallData.getRemoteUser());
		    			    }
		    			} else {
		    			    // remote user and account domains are the same 
		    			    lCommLog.setRemoteExtension(aCallData.getRemoteUser());
		    			}
		    	}
	    		else
	    		{
	    			lCommLog.setRemoteExtension(aCallData.getRemoteUser());
	    		}
	    	}
	    }
	    else
	    {
	    	// outgoing call
	    	if(mSettings.getBool(ESetting.FeatureGenband) && mSettings.getBool(ESetting.ShowUriDomain)){
        		// Outgoing calls log the user with domain under the same two flags.
        		lCommLog.setRemoteExtension(aCallData.getRemoteUserWithDomain());
        	} else{
        		// Otherwise outgoing calls log the number as dialled, before the dial plan.
        		lCommLog.setRemoteExtension(aCallData.getRemoteUserNoDialPlanApplied());
        	}
	    }
	    // set the remote display name
	    lCommLog.setDisplayName(aCallData.getRemoteDisplayName());

	    // Contact id -1 means no local contact matched both number and name.
	    ContactData cd = mContactsCtrl.getContactByNumberAndName(aCallData.getRemoteUser(), aCallData.getRemoteDisplayName());
	    
	    lCommLog.setContactID(cd == null ? -1 : cd.getId());
	    
	    lCommLog.setStatus(0);
	    // The log time is when the call started, not when it was answered.
	    lCommLog.setTime(new Date(aCallData.getCallStartTimestamp()));
	    lCommLog.setAccountNickname(aCallData.getAccountNickname());
	    lCommLog.setOrigCallId(aCallData.getCallId());
	    lCommLog.setRecordingFile("");
	    
	    lCommLog.setRemoteName(aCallData.getRemoteSipDisplayName());

	    if(!TextUtils.isEmpty(aCallData.getForwardTo())){
	    		lCommLog.setForwardTo(aCallData.getForwardTo());		
	    }
	    else
	    {
	    	lCommLog.setForwardTo("");	    	
	    }
	    
	    // add account domain and user name
	    String lDomain = "";
	    String lUserName = "";
	    // Account domain and user name stay empty when the nickname no longer matches an account.
	    Account account = mAccounts.getAccount(aCallData.getAccountNickname());
		if (account != null) {
	    		lDomain = account.getStr(EAccountSetting.Domain);
	    		lUserName = account.getStr(EAccountSetting.UserName);
		} else {
			Log.e(LOG_TAG, "cannot find account with the nickname: " + aCallData.getAccountNickname()); 
		}
		
		lCommLog.setAccountDomain(lDomain);
		lCommLog.setAccountUsername(lUserName);
		
		LocalCallLogController.ECallLogFilterType filterType = getMappedCallLogFilterType(lCommLog);
		lCommLog.setCallFilterType(filterType);
		
	    lCommLog.setRemoteDomain(aCallData.getRemoteDomain()); 
	    
		// Hosted collaboration calls store a link built from the app's URL scheme and the remote
		// user with domain, ending in "?dial"; others store the collaboration URL as given.
		if(!aCallData.isHostedCollab()) {
			lCommLog.setCollabUrl(aCallData.getCollabUrl());
		} else {
			String url = getContext().getString(R.string.UrlSchemeToIntercept)+"://"+aCallData.getRemoteUserWithDomain()+"?dial";
			lCommLog.setCollabUrl(url);
		}

	    return lCommLog;
	}

	
	protected void writeCallLog(CallData aCallData)
	{
		Log.d(LOG_TAG, "writeCallLog() - " +
				aCallData.getToWriteLog() + " " + 
				mPrevNumberForCallLog+ " " +
				getNumberForCallLog() );
		// A call not meant to be logged restores the previous call-log number, undoing the change
		// rearrangeCallingString made for it.
		if(!aCallData.getToWriteLog())
		{
			setNumberForCallLog(mPrevNumberForCallLog);
		}
		else
		{
			CommLog commLog = generateCallLog(aCallData);
			if (commLog != null) {
				getCallLogController().createNewLog(commLog);
				// Missed calls also notify observers.
				if(commLog.getCallStatus() == ICommLog.ECallStatus.CALL_STATUS_MISSED) {
					fireOnMissedCall();
				}
			}
		}
	}

	
	private ICommLogCtrlEvents getCallLogController() {
		// The local log is used unless the enterprise server integration and its call log are both
		// on.
		return isLocalCallLog()? mController.getLocalCommLogCtrl().getEvents()
				: mController.getBroadWorksCommLogCtrl().getEvents();
	}

	private boolean isLocalCallLog() {
		IBroadworksCtrlActions bw = mController.getBroadworksCtrl().getEvents();
		ISettingsCtrlActions s = mController.getSettingsCtrl().getEvents();
		return !bw.isBroadworksEnabled() || !s.getBool(ESetting.BroadWorksEnterpriseCallLog);
	}

	
	private LocalCallLogController.ECallLogFilterType getMappedCallLogFilterType(final ICommLog log ){
		
		LocalCallLogController.ECallLogFilterType mappedFilter = LocalCallLogController.ECallLogFilterType.ALL;
		
		// Only incoming missed calls get the MISSED filter; everything else is ALL.
		if( log.getDirection()  == 1 ){
			
			switch(log.getCallStatus()){
			case CALL_STATUS_MISSED:
				mappedFilter = LocalCallLogController.ECallLogFilterType.MISSED;
				break;
			default: break;
			}
		}
		return mappedFilter;
	}

	/** 
	 * Applies dial plan (passed by <account>) to the given <dialledNum> number. 
	 * @return modified number string
	 */
	protected String applyDialPlan(String dialledNum, Account account) {
		List<NumberPrefix> dialPlans = new ArrayList<NumberPrefix>();
		String dialed = dialledNum;
		
		List<DialPlan> dialPlansList = null;
		// Without an account the number is returned unchanged; a missing rule list is treated as
		// empty.
		if(null != account) {
			dialPlansList = account.getList(EAccountSetting.DialPlans, DialPlan.class);
		} else {
			return dialed;
		}
		if(null == dialPlansList) {
			dialPlansList = new LinkedList<DialPlan>();
		}
		for(DialPlan dialPlan : dialPlansList) {
			NumberPrefix numberPrefix = new NumberPrefix();
			numberPrefix.setStrMatchNumber(dialPlan.match);
			numberPrefix.setStrRemovePrefix(dialPlan.remove);
			numberPrefix.setStrAddPrefix(dialPlan.add);
			dialPlans.add(numberPrefix);
		}
		
		// the first matching rule is applied
		for(NumberPrefix currentRule : dialPlans) {
			// Rules are tried in order and only the first whose regex matches the whole number is
			// applied; empty or invalid rules give an empty or null regex and are skipped.
			String rule = currentRule.getStrMatchNumber();
			Log.d(LOG_TAG, "dialledNum " + dialledNum + " rule " + rule);			
			String regex = ruleToRegEx(rule);
			Log.d(LOG_TAG, "regex " + regex);
			if(TextUtils.isEmpty(regex)) {
				continue;
			}
			
			boolean result = false;
			// Compile errors are caught so a bad rule never blocks dialling.
			try {
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(dialledNum);					
				result = matcher.matches();
			} catch (Throwable e) {
				Log.e(LOG_TAG, "Regular expression error " + e);
			}
			if(result) {
				Log.d(LOG_TAG, "regex " + regex + " matched " + dialledNum);
				
				String remove = currentRule.getStrRemovePrefix();
				// Prefix removal: a remove text containing x is a pattern matched against the same
				// number of leading characters, while a literal one is stripped only if the number
				// starts with it. With match "9xxx", remove "9" and add "1", "9123" becomes
				// "1123".
				if(!TextUtils.isEmpty(remove)) {
					if(remove.contains("x")) {
						if((dialed.length() >= remove.length())) {
							String tmp1 = dialed.substring(0, remove.length());
							String regex2 = ruleToRegEx(remove);
							Log.d(LOG_TAG, "Remove regex " + regex2);
							Pattern pattern2 = Pattern.compile(regex2);
							Matcher matcher2 = pattern2.matcher(tmp1);
							if(matcher2.matches()) {
								dialed = dialed.substring(remove.length());
							}
						}
					}
					else
					{
						if(dialed.startsWith(remove))
							dialed = dialed.substring(remove.length());
					}
				}
				
				String lPrefix = currentRule.getStrAddPrefix();
				if(!TextUtils.isEmpty(lPrefix))
					dialed = lPrefix + dialed;
				
				Log.d(LOG_TAG, "Applied dial plan " + dialed);
				break;
			}
		}
		return dialed;
	}

    /** 
     * Tries to resolve the extension domain from the user input. Expects input in format "<extension>@<domain>"
     * @param aRemoteUri String 
     * @param aOutboundDomain String - outbound domain
     * @return String extension domain, or null if none or equal to aOutboundDomain
     */
	private String compareExtension(String aRemoteUri, String aOutboundDomain)
	{
		if (aRemoteUri.contains("@"))
		{
			StringTokenizer lToken = new StringTokenizer(aRemoteUri, "@");
	
			// parse URI in the form of "LOCAL_PHONE_NO@EXTENSION_DOMAIN"
		
			lToken.nextToken();
			String  lExtensionDomain = null;
			
			if (lToken.hasMoreTokens())
	        {
				lExtensionDomain = lToken.nextToken();
	        }
	    
			if (lExtensionDomain != null)
			{
				if((lExtensionDomain.compareTo(aOutboundDomain)) != 0)
				{
					return lExtensionDomain;
				}
			}
		}
		return null;
	}

	
    /** 
     * Expand the rule to regex form. 
     * @param aRule String - dial plan rule
     * @return String regex, empty if the rule is empty, or null if the rule is invalid
     */
	private String ruleToRegEx(String aRule) {

		String ruleAsRegex = "";
		String numbers = "0123456789";
		String specialCharacters = "*#+";
		boolean lbValid = true;
		boolean lbReplaceOperator = false;

		if (TextUtils.isEmpty(aRule)) {
			return ruleAsRegex;
		} else {
			// The output is "^(" + translated rule + ")\z". Digits stay, * # + are escaped, x
			// becomes one dial character, . repeats the previous element (regex *), and other
			// characters are dropped. Example: "9xx." gives "^(9[0-9\#\*\+][0-9\#\*\+]*)\z",
			// matching 9 followed by at least one dial character.
			ruleAsRegex = "^(";
			for (int i = 0; i < aRule.length(); i++) {
				char lChar = aRule.charAt(i);
				String lCharString = Character.toString(lChar);

				// A bracket group is copied as a character class up to its ], with * # + escaped
				// inside; a missing ] makes the rule invalid. "[2-9]x" gives
				// "^([2-9][0-9\#\*\+])\z".
				if (lChar == '[') {

					lbValid = false;
					char ch;
					String chStr;
					while (i < aRule.length()) {
						ch = aRule.charAt(i);
						chStr = Character.toString(ch);

						if (specialCharacters.contains(chStr)) {
							ruleAsRegex += "\\";
						}

						ruleAsRegex += chStr;

						if (ch == ']') {
							lbValid = true;
							break;
						}
						i++;

					}

					// Rule invalid if ] not found
					if (!lbValid) {
						ruleAsRegex = null;
						break;
					}
				} else if (numbers.contains(lCharString.subSequence(0, lCharString.length()))) {
					ruleAsRegex += lCharString;
				} else if (specialCharacters.contains(lCharString.subSequence(0, lCharString.length()))) {
					ruleAsRegex += "\\" + lCharString;
				} else if (lCharString.equals("x")) {
					ruleAsRegex += "[0-9\\#\\*\\+]";
				} else if (lCharString.equals(".")) {
					ruleAsRegex += "*";
				} else if (lCharString.equals("<")) {
					// < closes the capture group; a second < before a : makes the rule invalid.
					if (lbReplaceOperator) {

						// Two consecutive "<" not allowed
						ruleAsRegex = null;
						lbValid = false;
						break;

					}
					lbReplaceOperator = true;
					ruleAsRegex += ")";
				} else if (lCharString.equals(":")) {

					// : must follow <; the digits or special characters up to > are skipped and a
					// new group opened, so "1<:9>x" gives "^(1)([0-9\#\*\+])\z". Any other
					// character before >, or no >, makes the rule invalid.
					if (!lbReplaceOperator) {
						/* Stray ":" found */
						ruleAsRegex = null;
						lbValid = false;
						break;
					}

					i++;
					char ch;
					String chStr;

					/* Only digits and special characters allowed between ":" and ">" */
					lbValid = false;
					while (i < aRule.length()) {
						ch = aRule.charAt(i);
						chStr = Character.toString(ch);

						if (ch == '>') {
							lbValid = true;
							break;
						} else if (numbers.contains(chStr.subSequence(0, chStr.length())) || specialCharacters.contains(chStr.subSequence(0, chStr.length()))) {
							i++;
						} else {
							break;
						}
					}

					/* Invalid rule if ">" not found */
					if (!lbValid) {
						ruleAsRegex = null;
						break;
					}

					ruleAsRegex += "(";
					lbReplaceOperator = false;
				}
			}

			ruleAsRegex += ")\\z";

			// Invalid rules return null, which applyDialPlan skips.
			if (!lbValid) {
				ruleAsRegex = null;
			}

			return ruleAsRegex;
		}
	}

	
	private void processCallQualityAction() {
		// Nothing is counted once the current version has been rated.
		if (isThisVersionRated()) {
			Log.d(LOG_TAG, "Current version of the application is already rated!");
		} else {			
			Log.d(LOG_TAG,
					"Current number of quality proven calls is: " + mLastCallsNumberWithQualityProven);

			// A call not proven good resets the streak; the fifth good call in a row fires the
			// event and restarts the count.
			if (!mCurrentCallStats.isGoodQualityProven()) {
				mLastCallsNumberWithQualityProven = 0;
				Log.d(LOG_TAG, "Quality not proven for the latest call!");
			} else {
				mLastCallsNumberWithQualityProven++;
				Log.d(LOG_TAG, "The last call whose ID is: " + mCurrentCallStats.getID()
						+ " is quality proven!");
				
			}
			if (mLastCallsNumberWithQualityProven >= GOOD_CALLS_THRESHOLD) {
				mLastCallsNumberWithQualityProven = 0;
				fireOnGoodQualityProven();
			}
		}
	}

	
	private boolean seemsNoAudioReceived(CallData callData) {
		boolean noAudio = false;
		
		Log.i(LOG_TAG, "seemsNoAudioReceived");
		// Round the value up to seconds to generate an integer value 
		// that is closer to the ideal i.e 3sec below.
		if (callData.getCallAnswerTimestamp() > 0 && (((callData.getCallDisconnectTimestamp() - callData.getCallAnswerTimestamp()) + 500) / 1000) >= MIN_DURATION) {
			Log.i(LOG_TAG, "mActiveCall.mRxProcessingStarted = " + mCurrentCallStats.isAudioProcessingStarted());
			// Adding 500 ms rounds to the nearest second: 2,600 ms becomes 3 s and is checked,
			// 2,400 ms becomes 2 s and is not. A long enough call counts as silent when
			// receive-side audio processing never started.
			if (!mCurrentCallStats.isAudioProcessingStarted()) {
				noAudio = true;
			}
		}
		
		return noAudio;
	}

	
	private void processNoAudio(CallData callData) {
		Log.i(LOG_TAG, "processNoAudio");
		// if not in ignore list, and Wifi or Cell available,  
		// and call was at one point in confirmed state, 
		// and audio connected,
		// check if we are receiving audio
		
		boolean inIgnoreList = false;
		// Calls hung up with ignoreCallStatsFeedback, and calls never answered, are not checked.
		for (int i=0; i<MAX_CALLS; ++i) {
			if (audioFixIgnoreCallIds[i] == callData.getCallId()) {
				inIgnoreList = true;
				break;
			}
		}
		if (callData.getCallAnswerTimestamp() == 0 || inIgnoreList) {
			return;
		}
		
		EConnType ntkType = mController.getNetworkCtrl().getEvents().getConnectionStatus();
		Account account = mAccounts.getAccount(callData.getAccountNickname());
		if (seemsNoAudioReceived(callData)) {
			
			// The one-way audio flag is stored for analytics whenever the call looked silent, even
			// when the fix flow does not run.
			if(mController.getAnalyticsCtrl().getEvents().isCallAnalyticsEnabled())
			{
				callData.getAnalyticsData().setOneWayAudio(true);
			}
				
			if (audioFixFeature) {
				// The fix is offered only for a call last confirmed, held by neither side, on a
				// live network, and only if the prompt has not been shown for this account on this
				// network kind.
				if(callData.getPrevCallState() == ECallStates.STATE_CONFIRMED && !callData.getOnHold() && !callData.getRemoteHold() && 
						ntkType != EConnType.None)  {
					
					boolean uiPresented = account.getBool(ntkType == EConnType.Wifi?
							EAccountSetting.AudioFixUIPresentedWifi:EAccountSetting.AudioFixUIPresentedCell);
					
					if (!uiPresented) {
						
						// Any non-Wi-Fi network is treated as cell high speed, so adapters are
						// keyed by Wi-Fi or cell.
						ntkType = ntkType == EConnType.Wifi?EConnType.Wifi:EConnType.CellHighSpeed;
						IPhoneAudioAutoFixAdapter audioFixCtrl = null;
						
						for (IPhoneAudioAutoFixAdapter autoFixAdapter : mAudioAutoFixAdapters) {
							if (account.getId() == autoFixAdapter.getAccount().getId() &&
									ntkType == autoFixAdapter.getNetworkType()) {
										audioFixCtrl = autoFixAdapter;
										break;
							}
						}
						
						// An existing adapter for this account and network is reused unless its
						// fix is already in progress; otherwise a new one is created and stored.
						if (audioFixCtrl != null && audioFixCtrl.getNetworkType() == ntkType) {
							if(noAudioController != null && 
									TextUtils.equals(audioFixCtrl.getAccount().getStr(EAccountSetting.Nickname), noAudioController.getAccount().getStr(EAccountSetting.Nickname))) {
								Log.i(LOG_TAG, "No audio fix for account - " +  noAudioController.getAccount().getStr(EAccountSetting.Nickname) + ", already in progress");
								return;
							} 
						} else {
							audioFixCtrl = createPhoneAudioFixAdapter(account, ntkType);
							mAudioAutoFixAdapters.add(audioFixCtrl);
						}
						noAudioController = audioFixCtrl;
						Log.i(LOG_TAG, "No audio fix for account - " +  noAudioController.getAccount().getStr(EAccountSetting.Nickname) + " initiated");
						fireOnNoAudioFix(callData, ntkType);
					} else {
						Log.i(LOG_TAG, "Audio fix UI for " + 
								((ntkType == EConnType.Wifi)?"Wifi":"Cell") + " already presented");
					}
				}
			}

		} else {
			// A call with audio removes any stored adapter for its account and network, as a best
			// effort.
			if (audioFixFeature) {
				// Best effort removal of the object
				removeAudioFixCtrlForAccount(account, ntkType);
			}
		}
	}

	private void removeAudioFixCtrlForAccount(Account account, EConnType ntkType) {
		Iterator<IPhoneAudioAutoFixAdapter> itr =  mAudioAutoFixAdapters.iterator();
		while(itr.hasNext()) {
			IPhoneAudioAutoFixAdapter autoFixAdapter = itr.next();
			if (account.getId() == autoFixAdapter.getAccount().getId() &&
					ntkType == autoFixAdapter.getNetworkType()) {
					itr.remove(); // Actually remove the controller
					break;
				}
		}
	}

	
	private IPhoneAudioAutoFixAdapter createPhoneAudioFixAdapter(Account account, EConnType ntkType) {
		
		final SipStackManager manager = getStackManager();
		// Without a stack a placeholder adapter that never fixes anything is returned.
		if(manager != null) {
			return new PhoneAudioAutoFixAdapter(manager, account, ntkType, mAccounts, mSettings);
		}
		
		return new IPhoneAudioAutoFixAdapter() {

			@Override
			public boolean tryFixAudio() {
				return false;
			}

			@Override
			public void revertToOriginal() {				
			}

			@Override
			public Account getAccount() {
				return null;
			}

			@Override
			public EConnType getNetworkType() {
				return null;
			}
			
		};
	}

	
	private void playCallWaitingTone(){
		try{
			// The generator is created once on the voice call stream at volume 100 and reused;
			// errors are only logged.
			if(mToneGeneratorCallWaiting == null) {
				mToneGeneratorCallWaiting = new ToneGenerator(AudioManager.STREAM_VOICE_CALL , 100);
			}
			////Play call waiting tone
			mToneGeneratorCallWaiting.startTone(ToneGenerator.TONE_SUP_CALL_WAITING);
			Log.d(LOG_TAG, "playCallWaitingTone: started");
		}catch(Exception e){
			Log.e(LOG_TAG, "playCallWaitingTone: Unable to start tone generator " + e.toString());
		}
	}

	
	private void stopCallWaitingTone(){
		try{
			if(mToneGeneratorCallWaiting != null){
				////Stop call waiting tone
				mToneGeneratorCallWaiting.stopTone();
			}
		}catch(Exception e){
			Log.e(LOG_TAG, "stopCallWaitingTone: Unable to stop tone generator " + e.toString());
		}
	}

	
	@Override
	public void doNotFixAudio(EConnType ntkType, String nickName) {
		Account account = mAccounts.getAccount(nickName);
		if (account != null) {
			// Marks the prompt as shown for Wi-Fi or for cell, so processNoAudio won't offer it
			// again on that network kind, then reverts any change in progress.
			if (ntkType == EConnType.Wifi) {
				account.set(EAccountSetting.AudioFixUIPresentedWifi, true);
			} else if (ntkType != EConnType.None) {
				account.set(EAccountSetting.AudioFixUIPresentedCell, true);
			}
			
		} else {
			Log.e(LOG_TAG, "Unable to retrieve account info for " + nickName);
		}
		revertFixAudio();
	}

	@Override
	public boolean tryToFixAudio(EConnType ntkType) {
		Log.d(LOG_TAG, "tryToFixAudio called");
		boolean retVal = false;
		// The pending adapter tries its next setting, and when none is left it is discarded.
		// Either way the pending adapter is cleared; true means a new setting was applied.
		if (noAudioController != null) {
			//TODO: check what to do for LTE/Cell
			if(!noAudioController.tryFixAudio()) {
				Log.d(LOG_TAG, "Tried all combinations");
				removeAudioFixCtrlForAccount(noAudioController.getAccount(), noAudioController.getNetworkType());
			} else {
				retVal = true;
			}
			noAudioController = null;
		}
		return retVal;
	}

	@Override
	public void revertFixAudio() {
		// Restores the account's original settings and forgets the adapter.
		if (noAudioController != null) {
			noAudioController.revertToOriginal();
			removeAudioFixCtrlForAccount(noAudioController.getAccount(), noAudioController.getNetworkType());
			noAudioController = null;
		}	
	}

	@Override
	public void removeAudioFixForAccount(Account account) {
		//TODO: check what to do for LTE/Cell
		EConnType ntkType  = mController.getNetworkCtrl().getEvents().getConnectionStatus();
		// With no network the request is ignored; otherwise any non-Wi-Fi type is treated as cell,
		// matching how adapters are stored.
		if(ntkType == EConnType.None) {
			
			Log.e(LOG_TAG, "No network available currently, ignoring request to remove audio fix changes for account " + account.getStr(EAccountSetting.Nickname));
			
		} else {
			
			// any non-Wifi connection is treated as cell
			ntkType = ntkType == EConnType.Wifi?EConnType.Wifi:EConnType.CellHighSpeed;
			
			removeAudioFixCtrlForAccount(account, ntkType);
			
		}
	}

		
	@Override
	public int getCallQuality() {
		return mCallQuality;
	}

	
	@Override
	public boolean getPoorNetworkIndicatorFlag() {
		return mLowNetworkQualityFired;
	}

	
	@Override
	public boolean isCellServiceAvailable() {
		
		boolean bRet = false;
		
		IRealCtrlBase<INetworkCtrlObserver, INetworkCtrlEvents> lNetworkCtrl;
		lNetworkCtrl = mController.getNetworkCtrl();
		if(lNetworkCtrl != null)
		{
			bRet = lNetworkCtrl.getEvents().isCellServiceReady();
		}
		else
		{
			Log.e(LOG_TAG, "NetworkController not available!");
		}
		return bRet;
	}

	@Override
	public boolean pushToCellHandOff(String nickname) {
		boolean handled = false;
		
		Account account = Controllers.get().accounts.getAccount(nickname);
		if ( account != null )
		{
			// Hand-off method "0" transfers the active call to the hand-off number; any other
			// method dials it natively. Nothing happens without a hand-off number, and method "0"
			// also needs an active call.
			String handOffMethod = account.getHandOffMethod();
			String handOffNumber = account.getHandOffNumber();
			if (!TextUtils.isEmpty(handOffNumber) )
			{
				if (handOffMethod.equals("0") ) 						//Call Back
				{
			        CallData activeCall = getActiveCall();
			        if (activeCall == null) {
			        	return handled ;
			        }
					transfer(activeCall.getCallId(), handOffNumber, nickname, true);
				}
				else 													// Circuit switched cell
				{
					Log.i(LOG_TAG, "Calling circuit switched cell number " + handOffNumber );
					dialNative(handOffNumber, true);
				}
				handled = true;
			}
		}
		return handled;
	}	

    @Override
    public boolean isIncomingCallInProgress() {
        // True in eInCall, eIncomingVoipCall or eRinging, so outgoing ringing also counts.
        return EPhoneState.eInCall == mPhoneState ||
                EPhoneState.eIncomingVoipCall == mPhoneState ||
                EPhoneState.eRinging == mPhoneState;
    }

    private int getRelativeToneVolume() {
        SipStackManager sipStack = getStackManager();
        if(sipStack == null){
            return 0;
        }
        AudioManager am = sipStack.getSoundManager()
                                  .getAudioManager();
        // Maps the music stream volume to 0..50: 7 of 15 gives 7 * 50 / 15 = 23 with integer
        // division.
        int curVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int ratio = 100 / 2;
        return (curVolume * ratio) / maxVolume;
    }

    synchronized private void playToneRelativeVolume(final int tone) {

        final SipStackManager sipStack = getStackManager();
        if (sipStack == null){
            return;
        }

        // The work runs through offloadLightWork; the method is synchronized so requests are
        // handed over one at a time, and the playing flag drops any that arrive while one is
        // running.
        boolean offloaded = offloadLightWork(() -> {

                if (playing){
                    return;
                }

                playing = true;

                try {
                    // Any previous tone is stopped first, and after releasing the old generator
                    // the task sleeps 100 ms before creating a new one.
                    if (mToneGeneratorHandle != -1) {
                        sipStack.getSoundManager().stopSound(mToneGeneratorHandle);
                        mToneGeneratorHandle = -1;
                    }

                    if (mToneGeneratorDtmf != null) {
                        mToneGeneratorDtmf.stopTone();
                        mToneGeneratorDtmf.release();
                        mToneGeneratorDtmf = null;
                        Thread.sleep(100);
                    }

                    mCurVol = getRelativeToneVolume();

                    // During an active call the tone is played by the SoundManager on the current
                    // route, or on Bluetooth when connected, and no generator is made. Otherwise a
                    // ToneGenerator on the ring stream is used, or on the voice call stream for
                    // one model with a wired headset.
                    if (hasActiveCall()) {
                        mToneGeneratorHandle = sipStack.getSoundManager().playSound(isBluetoothConnected()?EPhoneAudioOutput.eBluetooth:getPhoneAudioOutput(), "tone:" + Integer.toString(tone), false);
                    }
                    else {
                        // Samsung S8+ with a wired headset: play the tone on the voice call stream
                        if(getPhoneAudioOutput() == EPhoneAudioOutput.eWiredHeadset && Utils.getDevice(getContext()).getModel() == Device.EModel.SamsungS8Plus) {
                            mToneGeneratorDtmf = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, mCurVol);
                        }
                        else {
                            mToneGeneratorDtmf = new ToneGenerator(AudioManager.STREAM_RING, mCurVol);
                        }
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "playToneRelativeVolume: Unable to release tone generator " + e.toString());
                }

                try {
                    if (mToneGeneratorDtmf != null) {
                        // startTone only runs for a generator; tones played through the
                        // SoundManager have already started.
                        mToneGeneratorDtmf.startTone(tone, DTMF_TONE_PLAY_LENGTH);
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "playToneRelativeVolume: Unable to start tone generator " + e.toString());
                }

                playing = false;
        });

        Log.d(LOG_TAG, "playToneRelativeVolume: offloaded = " + offloaded);
    }

    private boolean isRingtoneEnabledbyDnDWorkAround(String aExtension){
        try {
            boolean isRingToneEnabled = true;
            // Reads the global zen mode: 2 (total silence) and 3 (alarms only) silence the
            // ringtone, and 1 (priority only) silences a known contact that isn't a favorite.
            // Unknown callers, other modes and any error let it ring.
            int dndMode = android.provider.Settings.Global.getInt(getContext().getContentResolver(), "zen_mode");
            Log.d(LOG_TAG, "Dnd mode is = " + dndMode);

            if (dndMode == 3 || dndMode == 2) // 2 is total silence, 3 is alarms only
            {
                isRingToneEnabled = false;
                Log.i(LOG_TAG, "DnD : ON - Total Silence");
                return isRingToneEnabled;
            } else if (dndMode == 1) // priority only
            {
                ContactData contactData = mContactsCtrl.getContactByNumber(aExtension);
                if (contactData != null) { //  found contact but still need to check if present in starred list
                    FavoriteDataItem contact = mContactsCtrl.getFavoritesApi().getFavorite(contactData.getId());
                    if (contact == null) {
                        isRingToneEnabled = false;// found contact but not in starred list
                        Log.d(LOG_TAG, "PRIORITY_SENDERS_STARRED contact found but not starred  = " + aExtension + " - silence");
                        return isRingToneEnabled;
                    } else {
                        Log.d(LOG_TAG, "PRIORITY_SENDERS_STARRED contact starred  = " + aExtension + "- play ringtone");
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return true;
    }

    private boolean isRingtoneEnabledByDnD(String aExtension) {
        boolean isRingToneEnabled = true;

        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 6.0 on the interruption filter decides; older versions use the zen mode
        // reading.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_PRIORITY) {
                // When this setting is true, priority mode is not checked and the ringtone plays.
                boolean showPermissionRequest = Controllers.get().settings.getBool(ESetting.DoNotDisturbDialogShow);
                if(showPermissionRequest){
                    Log.d(LOG_TAG, "Do not show Disturb dialog permission request because user forbided");
                    return isRingToneEnabled;
                }
                // Without notification policy access, coordinated event 6 is sent and the zen mode
                // reading decides instead.
                if (!notificationManager.isNotificationPolicyAccessGranted()){
                    Log.d(LOG_TAG, "NotificationPolicyAccess not Granted  send request to user to grant permission");
                    sendCoordinatedEvent(6, null);
                    return isRingtoneEnabledbyDnDWorkAround(aExtension); // fallback to old code to check is priority case.
                }
                NotificationManager.Policy metaPolicy = notificationManager.getNotificationPolicy();
                int contactType = metaPolicy.priorityCallSenders; // For checking sender is contact or starred contact
                ContactData contactData = mContactsCtrl.getContactByNumber(aExtension);
                // Priority callers set to contacts: any matching contact rings and others are
                // silent. Set to starred: only a contact that is also a favorite rings. Other
                // priority settings let every call ring.
                if (contactType == NotificationManager.Policy.PRIORITY_SENDERS_CONTACTS) {
                    if (contactData != null) {
                        Log.d(LOG_TAG, "PRIORITY_SENDERS_CONTACTS  contact found = " + aExtension + " - play ringtone");
                    } else {
                        isRingToneEnabled = false;
                        Log.d(LOG_TAG, "PRIORITY_SENDERS_CONTACTS  contact not found = " + aExtension + " not found");
                        return isRingToneEnabled;
                    }
                } else if (contactType == NotificationManager.Policy.PRIORITY_SENDERS_STARRED) {
                    if (contactData != null) { //  found contact but still need to check if present in starred list
                        FavoriteDataItem contact =
                                mContactsCtrl.getFavoritesApi().getFavorite(contactData.getId());
                        if (contact == null) {
                            isRingToneEnabled = false;// found contact but not in starred list
                            Log.d(LOG_TAG, "PRIORITY_SENDERS_STARRED contact found but not starred  = " + aExtension + " - silence");
                            return isRingToneEnabled;
                        } else {
                            Log.d(LOG_TAG, "PRIORITY_SENDERS_STARRED contact starred  = " + aExtension + "  - play ringtone");
                        }
                    } else {
                        isRingToneEnabled = false;
                        Log.d(LOG_TAG, "PRIORITY_SENDERS_STARRED: contact not found but = " + aExtension + " - silence");
                        return isRingToneEnabled;
                    }
                }
            }
            // Total silence mutes every call.
            if (notificationManager.getCurrentInterruptionFilter() ==
                    NotificationManager.INTERRUPTION_FILTER_NONE) // total silence
            {
                Log.d(LOG_TAG, "Do not Disturb is total silence");
                return false; // Plays No Ringtone.
            }
        } else{
            isRingToneEnabled=  isRingtoneEnabledbyDnDWorkAround(aExtension);
        }
        return isRingToneEnabled;
    }


    private void playRingtone(final String aExtension) {
        int numCalls = 0;
        // Counts calls not yet disconnected; more than one means a call is already up and the
        // call-waiting tone is used instead of the ringtone.
        synchronized (mCalls) {
            for (CallData tCallData : mCalls) {
                if (ECallStates.STATE_DISCONNECTED != tCallData.getCallState()) {
                    numCalls++;
                }
            }
        }
        Log.i(LOG_TAG, "playRingtone: calls count = " + numCalls);
        // In the eIncomingVoipCall state only the call-waiting tone is started or stopped; the
        // media-player ringtone plays only from other states.
        if (mPhoneState == EPhoneState.eIncomingVoipCall) {
            if (numCalls > 1) {
                playCallWaitingTone();
            } else {
                stopCallWaitingTone();
            }
        } else {
            if (numCalls > 1) {
                playCallWaitingTone();
            } else {
                // Any current ring is stopped, Do Not Disturb honoured, and vibration started even
                // when the ringtone setting is off; then the contact's ringtone or the default one
                // plays.
                stopRingtone();// STOP ocurring ringtone

                if (!isRingtoneEnabledByDnD(aExtension)) {
                    Log.d(LOG_TAG, "playRingtone: isRingtoneEnabledByDnD is 'false', return");
                    return;
                }

                vibrate();

                if (!mSettings.getBool(ESetting.PlayRingtone)) {
                    Log.d(LOG_TAG, "playRingtone: PlayRingtone setting is 'false', return");
                    return;
                }

                String ringtoneUriStr = mContactsCtrl.getRingTone(aExtension);
                if (TextUtils.isEmpty(ringtoneUriStr)) {
                    Log.d(LOG_TAG, "playRingtone: using default ringtone, no ringtone found for user = " + aExtension);
                    ringtoneUriStr = mSettings.getStr(ESetting.Ringtone);
                }
                Log.i(LOG_TAG, "playRingtone: ringtone uri = " + ringtoneUriStr);


                // A new player is made each time; prepareAsync prepares without blocking and the
                // prepared listener starts playback.
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.reset();
                //Below Lollipop the alarm stream is used, otherwise the ring stream
                mMediaPlayer.setAudioStreamType(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                        ? AudioManager.STREAM_ALARM : AudioManager.STREAM_RING);
                mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    Log.d(LOG_TAG, "playRingtone: ringtone prepared");
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        Log.d(LOG_TAG, "playRingtone: start playing");
                    }
                });

                try {
                    mMediaPlayer.setDataSource(getContext(), Uri.parse(ringtoneUriStr));
                    mMediaPlayer.prepareAsync();
                    Log.d(LOG_TAG, "playRingtone: ringtone async preparing started");
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "playRingtone: ringtone preparing exception", ex);
                }
            }
        }
    }

    private void vibrate() {
        SipStackManager stackManager = getStackManager();
        boolean hasStackManager = stackManager != null;
        // Vibration needs the setting, at most one call, no loop already running, a stack and a
        // ringer not in silent mode; on one model the system vibrate-when-ringing setting must
        // also be on.
        boolean vibrateEnabled =
                mSettings.getBool(ESetting.Vibrate) && mCalls.size() < 2 && !mIsVibrating && hasStackManager && (stackManager.getSoundManager()
                        .getAudioManager().getRingerMode() != AudioManager.RINGER_MODE_SILENT);

        if (Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0) {
            boolean systemVibrateOn = (android.provider.Settings.System.getInt(getContext().getContentResolver(), "vibrate_when_ringing", 0) == 1);
            vibrateEnabled &= systemVibrateOn;
        }

        Log.d(LOG_TAG, "vibrate: vibrateEnabled: " + vibrateEnabled);

        if (vibrateEnabled) {
            mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (mVibrator == null) {
                Log.e(LOG_TAG, "vibrate() called, error: Unable to obtain vibrator!");
            } else {
                // Each loop waits 500 ms, starts a 500 ms vibration and waits 500 ms while it
                // runs, giving one vibration per second until stopRingtone interrupts the thread;
                // the wait then throws and the vibrator is cancelled.
                mVibratorThread = new Thread("VibrateThread") {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void run() {
                        synchronized (this) {
                            try {
                                while (!isInterrupted()) {
                                    wait(500); // Delay between vibrations.
                                    if (ContextCompat
                                            .checkSelfPermission(getContext(), Manifest.permission.VIBRATE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        mVibrator.vibrate(500); // Duration of one vibration.
                                    }
                                    wait(500); // Delay after vibration - to better sync vibration with ringtone.
                                }
                            } catch (InterruptedException e) {
                                Log.d(LOG_TAG, "vibrate() thread interrupted, stop vibrating");
                            } catch (Exception e) {
                                Log.e(LOG_TAG, "vibrate() called, error: unable to vibrate!");
                            }
                            if (mVibrator != null) {
                                if (ContextCompat
                                        .checkSelfPermission(getContext(), Manifest.permission.VIBRATE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    mVibrator.cancel();
                                }
                                mVibrator = null;
                            }
                            mIsVibrating = false;
                        }
                    }
                };
                // The flag is set before the thread starts so a second call to vibrate sees it at
                // once.
                mIsVibrating = true;
                mVibratorThread.start();
            }
        }
    }

    @Override
    public boolean isVibrating() {
        return mIsVibrating;
    }

    synchronized protected void stopRingtone() {
        Log.d(LOG_TAG, "stopRingtone()");
        // In eIncomingVoipCall only the call-waiting tone is stopped; the player, vibration and
        // Bluetooth ringtone are stopped from other states.
        if (mPhoneState == EPhoneState.eIncomingVoipCall) {
            stopCallWaitingTone();
        } else {

            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                Log.d(LOG_TAG, "stopRingtone: MediaPlayer released");
            }

            if (mVibratorThread != null) {
                mVibratorThread.interrupt();
                mVibratorThread = null;
            }

            //stop Bluetooth ring-tone
            if (mBluetoothRingtoneHandle != -1) {
                SipStackManager sipStack = getStackManager();
                if (sipStack != null) {
                    sipStack.getSoundManager()
                            .stopSound(mBluetoothRingtoneHandle);
                }

                mBluetoothRingtoneHandle = -1;
            }
            stopCallWaitingTone();
        }
    }

    /*
     * IPhoneCtrlObserver events
     */

    private void fireOnDisplayMessage(final String aMessage) {
        notifyObserver(aObserver -> aObserver.OnDisplayMessage(aMessage));
    }

    protected void fireOnPhoneStateChanged(final EPhoneState newState) {

        // Going idle clears the pending transfer and park flags, so they cannot carry over to the
        // next call.
        if (newState == EPhoneState.eIdle) {
            mIsAboutToTransfer = false;
            mIsAboutToCallPark = false;
        }
        Log.i(LOG_TAG, "fireOnPhoneStateChanged - New phone state: " + newState.name());
        notifyObserver(observer -> observer.onPhoneStateChanged(newState));
    }

    protected void fireOnCallRecordingStateChanged(final int type) {
        Log.i(LOG_TAG, "fireOnCallRecordingStateChanged, type: " + type);
        notifyObserver(aObserver -> aObserver.onCallRecordingStateChanged(type));
    }

    private void firePktLossInfo(final int status) {
        notifyObserver(aObserver -> aObserver.OnPktLossInfo(status));
    }

    private void fireNetworkLowQuality(boolean poor) {
        // Only edges are reported: true once when quality turns poor, false once when it recovers.
        if (!mLowNetworkQualityFired && poor){
            reallyFireNetworkLowQuality(true);
            mLowNetworkQualityFired = true;
        } else if (mLowNetworkQualityFired && !poor){
            reallyFireNetworkLowQuality(false);
            mLowNetworkQualityFired = false;
        }
    }

    private void reallyFireNetworkLowQuality(boolean poor) {
        notifyObserver(aObserver -> aObserver.onPoorNetworkQuality(poor));
    }

    private void fireOnCallQualityChanged(int quality) {
        notifyObserver(observer -> observer.onCallQualityChanged(quality));
    }


    private void fireOnMissedCall() {
        notifyObserver(aObserver -> aObserver.OnMissedCall());
    }

    private void fireOnGoodQualityProven() {
        Log.i(LOG_TAG, "fireOnGoodQualityProven");
        notifyObserver(aObserver -> aObserver.OnGoodQualityProven());
    }

    private void fireOnNoAudioFix(final CallData aCall, EConnType aNewNetwork) {
        Log.i(LOG_TAG, "fireOnoAudioFix");
        notifyObserver(aObserver -> aObserver.onNoAudioFix(aCall, aNewNetwork));
    }

    private void fireOnPowerManagerActivate() {
        notifyObserver(aObserver -> aObserver.OnPowerManagerActivate());
    }

    private void fireOnPowerManagerDeactivate() {
        notifyObserver(aObserver -> aObserver.OnPowerManagerDeactivate());
    }

    private void fireOnKeyguardEnable() {
        notifyObserver(aObserver -> aObserver.OnKeyguardEnable());
    }

    private void fireOnKeyguardDisable() {
        notifyObserver(aObserver -> aObserver.OnKeyguardDisable());
    }

    private void fireOnIncomingCallUiNeeded() {
        notifyObserver(observer -> observer.onIncomingCallUiNeeded());
    }

    private void fireOnWiredHeadsetStateChanged(final boolean aPluggedIn) {
        notifyObserver(aObserver -> aObserver.OnWiredHeadsetStateChanged(aPluggedIn));
    }

    private void fireOnBluetoothStateChanged(final boolean aPluggedIn) {
        notifyObserver(aObserver -> aObserver.OnBluetoothStateChanged(aPluggedIn));
    }

    protected void fireOnCallDataUpdated(final CallData aCallData) {
        notifyObserver(aObserver -> aObserver.OnCallDataUpdated(aCallData));
    }

    private void fireOnNativeCallTerminated() {
        notifyObserver(aObserver -> aObserver.OnNativeCallTerminated());
    }

    private void fireOnVQmonServerPostFinished(final boolean aResult, final Exception ex) {
        notifyObserver(observer -> observer.OnVQmonServerPostFinished(aResult, ex));
    }

    private void fireMicrophoneMuteChanged() {
        notifyObserver(observer -> observer.onMicrophoneMuteChanged());
    }

    private void fireOnForceCallUi() {
        notifyObserver(observer -> observer.onForceCallUi());
    }

    /*
    IVideoCtrlObserver events
     */
    @Override
    public void onCaptureDevicesListUpdated() {
        // Not handled here
    }

    @Override
    public void onVideoStateChanged(VideoData.EVideoState videoState, VideoData videoData) {
        SipStackManager sipStack = getStackManager();
        // Ignored without a stack or during a conference; the video flag is cleared first and set
        // again only for a started video.
        if (sipStack == null || isConferenceCall()) {
            return;
        }

        CallData callData;
        sipStack.getSoundManager().setIsVideoCall(false);
        callData = getCall(videoData.getCallId());

        if (videoState == VideoData.EVideoState.Started) {
            sipStack.getSoundManager().setIsVideoCall(true);
            // Starting video with the earpiece and video speaker on moves audio to the speaker.
            if (mPhoneAudioOutput == EPhoneAudioOutput.eHandsetEarpiece && videoData.isVideoSpeakerphoneOn()) {
                setPhoneAudioOutput(EPhoneAudioOutput.eSpeakerPhone);
            }
        }

        // Stopping video on the active call moves audio back to the earpiece only if the speaker
        // was on for video and the call is not held remotely.
        if (videoState == VideoData.EVideoState.Stopped
                && getActiveCall() != null
                && getActiveCall().getCallId() == videoData.getCallId()
                && !callData.getRemoteHold()
                && videoData.isVideoSpeakerphoneOn()
                && mPhoneAudioOutput == EPhoneAudioOutput.eSpeakerPhone) {
            setPhoneAudioOutput(EPhoneAudioOutput.eHandsetEarpiece);
        }
    }

    @Override
    public void onDeviceOrientationChanged(VideoData.EOrientation orientation) {
        // not handled here
    }

    /**
     * SDK events etc
     * *******************/

    private void fireCallStartedEvent(final int numberOfCalls) {
        notifyObserver(aObserver -> aObserver.onCallStarted(numberOfCalls));
    }

    private void fireCallEndedEvent(final int numberOfCalls) {
        notifyObserver(aObserver -> aObserver.onCallEnded(numberOfCalls));
    }

    private void fireCallConnectedEvent(final int numberOfCalls) {
        notifyObserver(aObserver -> aObserver.onCallConnected(numberOfCalls));
    }

    private void fireFallbackCallToNativeEvent(final String number) {
        notifyObserver(aObserver -> aObserver.onFallbackCallToNative(number));
    }

    @Override
    public void handleNewLocation(Location location) {
        Log.d(LOG_TAG, "Recieved new location from GoogleApi: " + Double.toString(location.getLatitude()) + ", " + Double.toString(location.getLongitude())+";");
        // Stores the fix for the SIP header and stops updates, so each call asks for one fix.
        getStackManager().getCallManager().setLatestLocation(location);
        mLocationTracker.stopLocationUpdate();
    }

    @Override
    public void OnLogChange(int aCallId, int dir) {//suppress the call log of the call
        // Marks calls with the same id and direction so generateCallLog returns null for them.
        synchronized (mCalls) {
            try {
                for (CallData tCallData : mCalls) {
                    if (tCallData.getCallId() == aCallId && dir == tCallData.getDirection()) {
                        Log.d(LOG_TAG, "Suppress call log for call id = " + tCallData.getCallId());
                        tCallData.setSuppressLog(true);
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "CallData error " + e);
            }
        }
    }

    @Override
    public boolean isThisVersionRated() {
        String lVersion = Utils.Build.getFullVersion(getContext());
        String lRatedVersion = mSettings.getStr(ESetting.AppVersionRated);
        // Rated when the stored rated version equals the full current version string.
        return lVersion.equals(lRatedVersion);
    }

    @Override
    public boolean showingPacketLossInfo() {
        return mSettings.getBool(ESetting.ShowPacketLoss);
    }

	private String sendVqMonReport(CallData aCall) {
		SipStackManager stackMgr = getStackManager();
		if (stackMgr == null) {
			return "";
		} else {
			String lVqmonReport = null;
			boolean lSendingFeatureEnabled = mSettings.getBool(ESetting.FeatureProvisioning);
			boolean lVqMonFbStatsEnabled = mSettings.getBool(ESetting.FeatureVQmon);
			boolean lAnalyticsFbStatsEnabled = mController.getAnalyticsCtrl().getEvents().isCallAnalyticsEnabled();
			// The report is fetched when provisioning is on and either the quality report or call
			// analytics is enabled, but posted to the server only when analytics is off; the
			// report text is returned, or null when none was fetched.
			if (lSendingFeatureEnabled && (lVqMonFbStatsEnabled || lAnalyticsFbStatsEnabled)) {
				lVqmonReport = stackMgr.getCallManager().getVQmonFinalReport(aCall);
				if (lVqmonReport == null) {
					Log.e(LOG_TAG, "sendVqMonReport: null report for callId " + aCall.getCallId());
				} else if (lVqmonReport.trim().isEmpty()) {
					Log.e(LOG_TAG, "sendVqMonReport: empty report for callId " + aCall.getCallId());
				} else {
					// Send to VQmon only in case Analytics is disabled.
					if (lVqMonFbStatsEnabled && !lAnalyticsFbStatsEnabled) {
						Log.d(LOG_TAG, "sendVqMonReport: " + lVqmonReport);
						Log.printlnSimplified(getContext(), 4, LOG_TAG, lVqmonReport);
						asyncPostToServer(lVqmonReport);
					}
				}
			} else {
				Log.d(LOG_TAG, "VQmon not sending. Reason:");
				Log.d(LOG_TAG, "\tProvisioning: " + lSendingFeatureEnabled);
				Log.d(LOG_TAG, "\tVQmon: " + lVqMonFbStatsEnabled);
				Log.d(LOG_TAG, "\tAnalytics: " + lAnalyticsFbStatsEnabled);
			}
			return lVqmonReport;
		}
	}

	@Override
	public @Nullable
	CallData getActiveCall() {
		CallData activeCall = null;
		// Conferences have no single active call. With exactly one call it is returned unless
		// disconnected, whatever its hold state; otherwise the first call held by neither side,
		// not about to be held and not disconnected.
		if(isConferenceCall()){
			activeCall = null;
		}else if (mCalls.size() == 1 && mCalls.get(0).getCallState() != ECallStates.STATE_DISCONNECTED) { // no held calls
			activeCall = mCalls.get(0);
		} else for (CallData callData : mCalls) {
			if (!callData.getOnHold() && !callData.isAboutToBeHeld() && !callData.getRemoteHold() && callData.getCallState() != ECallStates.STATE_DISCONNECTED) {
				activeCall = callData;
				break;
			}
		}
		return activeCall;
	}

	@Override
	public @Nullable
	CallData getOutgoingCall() {
		CallData outgoingCall = null;
		// An outgoing call is one calling, or in early media with direction 0; the first such call
		// is returned.
		if(isConferenceCall()){
			outgoingCall = null;
		}else if (mCalls.size() == 1 
				&& (mCalls.get(0).getCallState() == ECallStates.STATE_CALLING 
						|| (mCalls.get(0).getCallState() == ECallStates.STATE_EARLY && mCalls.get(0).getDirection() == 0))) { 
			outgoingCall = mCalls.get(0);
		} else for (CallData callData : mCalls) {
			if ((callData.getCallState() == ECallStates.STATE_CALLING
					|| (callData.getCallState() == ECallStates.STATE_EARLY && callData.getDirection() == 0))) {
				outgoingCall = callData;
				break;
			}
		}
		return outgoingCall;
	}

	@Override
	public @Nullable
	CallData getIncomingCall() {
		CallData incomingCall = null;
		// An incoming call is one in the incoming state, or in early media with direction 1; the
		// first such call is returned.
		if(isConferenceCall()){
			incomingCall = null;
		}else if (mCalls.size() == 1
				&& (mCalls.get(0).getCallState() == ECallStates.STATE_INCOMING 
				|| (mCalls.get(0).getCallState() == ECallStates.STATE_EARLY && mCalls.get(0).getDirection() == 1))) {
			incomingCall = mCalls.get(0);
		} else for (CallData callData : mCalls) {
			if ((callData.getCallState() == ECallStates.STATE_INCOMING
					|| (callData.getCallState() == ECallStates.STATE_EARLY && callData.getDirection() == 1))) {
				incomingCall = callData;
				break;
			}
		}
		return incomingCall;	
	}

	@Override
	public boolean hasActiveCall() {
		return getActiveCall() != null;
	}

	@Override
	public @NonNull
	List<CallData> getHeldCalls() {
		List<CallData> heldCalls;
		if (mCalls == null) {
			heldCalls = new ArrayList<>();
		} else {
			heldCalls = new ArrayList<>();
			CallData activeCall = getActiveCall();
			// A call counts as held if either side holds it or a hold is about to start; the
			// active call is left out.
			for (CallData callData : mCalls) {
				// Add all held calls, except the active call.
				if (callData != null &&			
					(callData.getRemoteHold() || callData.getOnHold() || callData.isAboutToBeHeld()) &&
					(activeCall == null || (callData.getCallId() != activeCall.getCallId()))) {
					heldCalls.add(callData);
				}
			}

			// If held calls could not be found, return empty list rather than post an error
			if(heldCalls.isEmpty()){
				heldCalls = new ArrayList<>();
			}
		}

		return heldCalls;
	}

	
	@Override
	public @NonNull
	List<CallData> getCallsInConference() {
		List<CallData> callsInConference;
		
		if (mCalls == null) {
			callsInConference = new ArrayList<>();
		} else {
			callsInConference = new ArrayList<>();

			// Find all calls which are in conference.
			for (CallData callData : mCalls) {
				if (callData != null && callData.getInConference()) {
					callsInConference.add(callData);
				}
			}

			// If calls not found, return empty array.
			if(callsInConference.isEmpty()){
				callsInConference = new ArrayList<>();
			}
		}

		return callsInConference;
	}

	
	@Override
	public void setRequestedCallId(int aRequestedCallId) {
		mRequestedCallId = aRequestedCallId;
	}

	
	@Override
	public int getRequestedCallId() {
		return mRequestedCallId;
	}

	
	private void sendAnalyticsReport(AnalyticsControllerConstants.EAnalyticsEvents aEvent){
		if (mController.getAnalyticsCtrl().getEvents().isCallAnalyticsEnabled()) {
			IAnalyticsCtrlActions analyticsCtrlAction = mController.getAnalyticsCtrl().getEvents();
			analyticsCtrlAction.collectAnalyticsData(aEvent);
		}
	}

	
	private void collectAnalyticsData(CallData aCallData) {
		// Check are analytics enabled. If "No" - return.
		if (mController.getAnalyticsCtrl().getEvents().isCallAnalyticsEnabled()) {
			SipStackManager stackMgr = getStackManager();
			if (stackMgr == null) {
				return;
			}

			// Create analyticsData event container
			AnalyticsData aData = new AnalyticsData(AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_CallEnd);
			// Set terminated callData to container
			VideoData videoData = mController.getVideoCtrl().getEvents().getVideoData(aCallData.getCallId());
			// Conversation statistics are read from the stack at call end.
			Conversation.ConversationStatistics conversationStats = stackMgr.getCallManager().getConversationStatistics();
			aData.setParam("callData", aCallData);
			aData.setParam("videoData", videoData);
			aData.setParam("conversationStatistics", conversationStats);
			mController.getAnalyticsCtrl().getEvents().collectAnalyticsData(aData);

			Bundle bundleCallData = new Bundle();
			Account account = mAccounts.getAccount(aCallData.getAccountNickname());
			bundleCallData.putString("userName", account.getStr(EAccountSetting.UserName));
			bundleCallData.putString("accountId", aCallData.getAccountNickname());
			bundleCallData.putString("callStart", String.valueOf(aCallData.getCallStartTimestamp() / 1000L));
			// Call duration is measured in seconds
			long callDuration = 0;
			// Duration counts from answer to disconnect in whole seconds; an unanswered call
			// reports 0.
			if (aCallData.getCallAnswerTimestamp() > 0) {
				callDuration = (aCallData.getCallDisconnectTimestamp() - aCallData.getCallAnswerTimestamp()) / 1000L;
			}
			bundleCallData.putString("callDuration", String.valueOf(callDuration));
			bundleCallData.putString("incoming", (aCallData.getDirection() == 1) ? "true" : "false");
			// A call succeeded if it ended with STATUS_CODE_OK, or with status 0 after lasting at
			// least a second.
			String callSucceed = "false";
			// Treat the calls with "0" status code as a completed call only if it has some duration.
			if ((aCallData.getStatusCode() == CallManager.STATUS_CODE_OK) || (aCallData.getStatusCode() == 0 && callDuration > 0)) {
				callSucceed = "true";
			}

			bundleCallData.putString("callSuccessful", callSucceed);
			// The failure reason is the status code for codes 300 and up, otherwise empty.
			bundleCallData.putString("failedDialedCallReason", (aCallData.getStatusCode() < 300) ? "" : String.valueOf(aCallData.getStatusCode()));
			// Count the digits of the dialed number for outgoing calls
			String remoteUserName = aCallData.getRemoteUser();
			// Only outgoing calls count digits dialled: "555-1234" counts 7.
			int numDigitsDialed = 0;
			if (aCallData.getDirection() == 0){
					int remoteUserNameLength = remoteUserName.length();
				for(int i = 0; i < remoteUserNameLength; ++i){
					if (Character.isDigit(remoteUserName.charAt(i))){
						++numDigitsDialed;
					}
				}
			}
			bundleCallData.putString("numDigitsDialed", String.valueOf(numDigitsDialed));
			String audioCodec = aCallData.getAnalyticsData().getAudioCodec();
			bundleCallData.putString("audioInCodec", audioCodec);
			bundleCallData.putString("audioOutCodec", audioCodec);
			bundleCallData.putString("callTransfer", (aCallData.getTransferStatus() == 0) ? "false" : "true");
			bundleCallData.putString("localConference", aCallData.getAnalyticsData().wasInConference() ? "True" : "False");
			// A call that was in a conference reports 3 participants, otherwise 0.
			bundleCallData.putString("maxConferenceParticipants", aCallData.getAnalyticsData().wasInConference() ? "3" : "0");
			bundleCallData.putString("videoConference", "false");
			bundleCallData.putString("mediaEncryption", aCallData.getIsAudioEncrypted() ? "SRTP" : "None");
			bundleCallData.putString("recordedCall", aCallData.isCallRecorded() ? "true" : "false");
			if (getPhoneAudioOutput() == EPhoneAudioOutput.eBluetooth) {
				bundleCallData.putString("bluetoothDevice", "headset");
			}

			String videoCodec = aCallData.getAnalyticsData().getVideoCodec();
			Conversation.ConversationStatistics convStats = (Conversation.ConversationStatistics) aData.getParam("conversationStatistics");
			if(convStats != null){
				// Video fields need video data and at least one video channel; the layout is
				// landscape when width exceeds height.
				if (!(videoData == null || convStats.getVideoChannelsCount() <= 0)) {
					Conversation.ConversationStatistics.VideoStatistics video = convStats.getVideoChannels(0);
					bundleCallData.putString("videoOutCodec", videoCodec);
					bundleCallData.putString("videoInCodec", videoCodec);
					bundleCallData.putString("videoOutDevice", (videoData.getCameraFacing() == VideoData.ECameraFacing.Front) ? "front camera" : "rear camera");

					int w = video.getEncoder().getWidth();
					int h = video.getEncoder().getHeight();
					bundleCallData.putString("videoOutWidth", String.valueOf(w));
					bundleCallData.putString("videoOutHeight", String.valueOf(h));
					bundleCallData.putString("videoOutLayout", (w > h) ? "landscape" : "portrait");

					w = video.getDecoder().getWidth();
					h = video.getDecoder().getHeight();
					bundleCallData.putString("videoInWidth", String.valueOf(w));
					bundleCallData.putString("videoInHeight", String.valueOf(h));
					bundleCallData.putString("videoInLayout", (w > h) ? "landscape" : "portrait");
				}
				// callQuality is 3 for POOR Network Quality
				bundleCallData.putString("poorNetworkQualityIndicated", convStats.getNano().callQuality == ActiveCallStats.CALL_QUALITY_POOR ? "true" : "false");
			}
			bundleCallData.putString("oneWayAudio", aCallData.getAnalyticsData().isOneWayAudio() ? "true" : "false");

			// Get connection type
			IConnectivityCtrlObserver.EDataConType dataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();
			// A missing live connection type falls back to the type saved with the call, then to
			// none.
			if (dataConType == null) {
				dataConType = aCallData.getAnalyticsData().getDataConnType();
				if(dataConType == null){
					dataConType = IConnectivityCtrlObserver.EDataConType.eNone;
				}
			}

			switch (dataConType) {
				case eWiFi:
					bundleCallData.putString("dataNetworkType", "WIFI");
					break;
				// Cell is reported as 4G only for e4G; every other cell type reports 3G.
				case eCell:
					IConnectivityEvents.ECellType cellType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getCellModeType();
					bundleCallData.putString("dataNetworkType", "3G");

					switch (cellType) {
						case eEvDoA:
						case eEvDo0:
						case e3G:
						case e3_5G:
						case e3_75G:
							bundleCallData.putString("dataNetworkType", "3G");
							break;
						case e4G:
							bundleCallData.putString("dataNetworkType", "4G");
							break;
						default:
							bundleCallData.putString("dataNetworkType", "3G");
							break;
					}
					break;
				case eVPN:
					bundleCallData.putString("dataNetworkType", "VPN");
					break;
				default:
					bundleCallData.putString("dataNetworkType", "NONE");
					break;
			}

			bundleCallData.putString("networkIpChange", aCallData.getAnalyticsData().isNetworkAddressChanged() ? "true" : "false");

			// End reason: 2 for a cancelled call, 1 for direction 1, otherwise 0.
			int reason = 0;
			if (aCallData.getCallCancelled()) {
				reason = 2;
			} else if (aCallData.getDirection() == 1) {
				reason = 1;
			}
			BIAnalytics.get().reportCallEnd(aCallData.getCallId(), reason);
		}
	}

	protected void updateCallDataAsync(final String contactMethod, final CallData callData) {
		updateCallDataAsync(contactMethod, callData, null);
	}

	
	private void updateCallDataAsync(final String contactMethod, final CallData callData, String contactDisplayName) {
		Log.d(LOG_TAG, "updateCallDataAsync called");
		// The contact search runs on an IO thread and the result is applied on the main thread;
		// errors are only logged.
		Controllers.get().contacts.getContactsApi().findContactForNumber(contactMethod, new int[] {20, 20}, true)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(contact -> {
							callData.setContactDisplayName(contact.getDisplayName());
							callData.setPhoto(contact.getPhoto());
							handleCallDataUpdated(callData);
						},
						throwable -> {
							Log.e(LOG_TAG, "An error has occurred while fetching the contact", throwable);
						});
	}

	private void handleCallDataUpdated(CallData result) {
		CallData cd = null;
		// Copies the found contact details to the first listed call with the same remote URI; the
		// photo is copied only with a photo id. Rejected calls are not announced.
		for (CallData existing : mCalls) {
			if (existing.getRemoteUri().equals(result.getRemoteUri())) {
				cd = existing;
				cd.setContactMethod(result.getContactMethod());

				cd.setContactDisplayName(result.getContactDisplayName());

				cd.setRemotePhotoId(result.getRemotePhotoId());

				if(result.getRemotePhotoId() != null){
					cd.setPhoto(result.getPhoto());
				}

				break;
			}
		}

		if (cd != null) {
			boolean callRejected = cd.getCallRejected();
			if(!callRejected){
				fireOnCallDataUpdated(cd);
			}
		}
	}

	@Override
	public void onCallListChanged(final int aCallId, final ECallListChangeType eChangeType) {
		// Add stores the stack's CallData, replacing an entry with the same id so a call is never
		// listed twice; any other change runs idle for the id.
		if(eChangeType == ECallListChangeType.Add){
			SipStackManager stackMgr = getStackManager();
			if (stackMgr != null) {
				CallData call = stackMgr.getCallManager().getCall(aCallId);
				// Update call's data
				int existingIndex = -1;
				for (int i = 0; i < mCalls.size(); i++) {
					if (mCalls.get(i).getCallId() == aCallId) {
						existingIndex = i;
						break;
					}
				}
				if(existingIndex >= 0){
					mCalls.set(existingIndex, call);
				}else{
					mCalls.add(call);
				}
			}
		}
		else{
			idle(aCallId);
		}
	}

	@Override
	public void onMediaStatusUpdated(int aCallId, EMediaType aEMediaType) {
		//no-op 
	}

	private void removeCall(int aCallId) {
		SipStackManager stackMgr = getStackManager();

		if (stackMgr != null) {
			synchronized (mCalls) {
				for (int i = 0; i < mCalls.size(); i++) {
					if (mCalls.get(i).getCallId() == aCallId) {
						// The manager observer is detached around removeCall, so a list-change
						// notification raised by the removal, if any, does not re-enter idle for
						// this id; the entry is then removed by index.
						stackMgr.getCallManager().detachObserver((ICallManagerObserver) this);
						stackMgr.getCallManager().removeCall(aCallId);
						stackMgr.getCallManager().attachObserver((ICallManagerObserver) this);
						mCalls.remove(i);
						break;
					}
				}
			}

			Log.d(LOG_TAG, "Removed call, mCalls size =" + mCalls.size());
		}
	}

	@Override
	public PhoneNumberData getPhoneNumber(String aNumber) {
		synchronized (mPhoneNumberUtilsInstance) {
			// Without domain display, "1234@host" is reduced to "1234" before parsing.
			if (!mShowUriDomain && aNumber != null && aNumber.contains("@")) {
				aNumber = PhoneNumberUtils.getPartBeforeAtSign(aNumber);
			}
			return mPhoneNumberUtilsInstance.getPhoneNumber(aNumber);
		}
	}

	@Override
	public String getFormattedNumber(String aNumber, boolean alwaysFormat) {
		String newNumber = aNumber;
		if (aNumber != null) {
			synchronized (mPhoneNumberUtilsInstance) {
				if (!mShowUriDomain && aNumber.contains("@")) {
					newNumber = PhoneNumberUtils.getPartBeforeAtSign(aNumber);
				}

				// Formatting applies when the feature is on or the caller insists; a null number
				// is returned as is.
				if (mFeaturePhoneNumberFormatting || alwaysFormat) {
					newNumber = mPhoneNumberUtilsInstance.getFormattedNumber(newNumber);
				}
			}
		}

		return newNumber;
	}

	
	@Override
	public void onSettingsChanged(Set<ESetting> aChanges) {
		mShowUriDomain = mSettings.getBool(ESetting.ShowUriDomain);
	}

	@Override
	public void onOwnerChanged() {}

	@Override
	public void onIncomingDtmf(int aCallId, int aKey) {
		Log.i(LOG_TAG, "OnIncomingDtmf: " + aKey);
		// Received digits are played locally with the same brief microphone mute.
		playDtmfLocally(aKey, true);
	}

	@Override
	public void onRecordFileDeleted() {
		notifyObserver(observer -> observer.onRecordFileDeleted());
	}

	private void playDtmfLocally(int dtmf, final boolean isEarlyMedia) {
		Log.d(LOG_TAG, "playDtmfLocally with mic mute = " + isEarlyMedia + " dtmf = " + dtmf);

		// Only codes 0 to 11 play; -1 and the letter keys A to D (12 to 15) are ignored.
		if (dtmf == -1) {
			return;
		}
		if ((dtmf < 0) || (dtmf > 11)) {
			Log.d(LOG_TAG, "Invalid DTMF digit");
			return;
		}

		final boolean isMicMuted = isMicrophoneMuted();

		// If the microphone is already muted with no unmute pending, the tone just plays.
		if (isMicMuted && (mStartTimerForDtmfThread != null && !mStartTimerForDtmfThread.isAlive())) {
			//no need to do anything just play the tone
			playToneRelativeVolume(dtmf);

		} else {

			// A pending unmute is cancelled first so it cannot reopen the microphone during this
			// tone.
			if ((mStartTimerForDtmfThread != null && mStartTimerForDtmfThread.isAlive())) {
				Log.d(LOG_TAG, "mStartTimerForDtmfThread clear previous one");
				try {
					mStartTimerForDtmfThread.interrupt();
					mStartTimerForDtmfThread.join(3);
					Log.d(LOG_TAG, "timer thread joined");
				} catch (InterruptedException e) {
					Log.e(LOG_TAG, e.toString());
				}
				mStartTimerForDtmfThread = null;
			}

			// For early-media tones an open microphone is muted without an event; after 220 ms it
			// is reopened, but only if it was open when this tone started.
			if (!isMicMuted && isEarlyMedia) {
    			setMicrophoneMute(true, false);
    		}
    		
    		playToneRelativeVolume(dtmf);

            if (isEarlyMedia) {
				final Runnable runnable = () -> {
                    Log.d(LOG_TAG, "PlayDtmfWithMicMute started");

                    try {
                        Thread.sleep(220);
                    } catch (Exception aE) {
                        Log.d(LOG_TAG, "PlayDtmfWithMicMute interrupted");
                    } finally {
                        if (!isMicMuted) {
                            Log.d(LOG_TAG, "PlayDtmfWithMicMute after 220 ms un-mute microphone");
                            setMicrophoneMute(false, false);
                        }
                    }
                };
                mStartTimerForDtmfThread = new Thread(runnable, "DtmfThread");
                mStartTimerForDtmfThread.start();
            }
        }
	}

	
	@Override
	public boolean isNativeCallRinging() {
		return mNativeCallRinging;
	}

	@Override
	public void callBack(final String number) {

		Runnable runnable = () -> {
            CpcHttpConnection urlConnection = null;
            // Placeholders in the configured URL are replaced by settings values and the remote
            // number; "%callbackremotenumber%" becomes the number passed in.
            String callBackUrl = mSettings.getStr(ESetting.CallBackUrl);
            String callBackServiceId = mSettings.getStr(ESetting.CallBackServiceId);
            String callBackLocalNumber = mSettings.getStr(ESetting.CallBackLocalNumber);
            String callBackUserId = mSettings.getStr(ESetting.CallBackUserId);
            String callBackPassword = mSettings.getStr(ESetting.CallBackPassword);

            if (callBackUrl.contains("%callbackserviceid%")) {
                callBackUrl = callBackUrl.replace("%callbackserviceid%", callBackServiceId);
            }
            if (callBackUrl.contains("%callbacklocalnumber%")) {
                callBackUrl = callBackUrl.replace("%callbacklocalnumber%", callBackLocalNumber);
            }
            if (callBackUrl.contains("%callbackuserid%")) {
                callBackUrl = callBackUrl.replace("%callbackuserid%", callBackUserId);
            }
            if (callBackUrl.contains("%callbackpassword%")) {
                callBackUrl = callBackUrl.replace("%callbackpassword%", callBackPassword);
            }
            if (callBackUrl.contains("%callbackremotenumber%")) {
                callBackUrl = callBackUrl.replace("%callbackremotenumber%", number);
            }
            // log the template only, the filled in URL carries the password
            Log.d(LOG_TAG, "callBackUrl: " + mSettings.getStr(ESetting.CallBackUrl));

            // A plain GET whose response body is only logged; errors are logged and the connection
            // closed in finally.
            try {
                URL url = new URL(callBackUrl);
                urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();
                InputStream is = urlConnection.getInputStream();

                String str = "";
                BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1024);
                String line = reader.readLine();
                while (line != null) {
                    str += line;
                    line = reader.readLine();
                }
                Log.d(LOG_TAG, "response: " + str);
            } catch (IOException e) {
                Log.e(LOG_TAG, e.toString());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        };
        new Thread(runnable, "CallBackThread").start();
    }

	@Override
	public void onAudioStreamChanged(int audioStream) {
		Log.v(LOG_TAG, "Setting volume control for stream " + audioStream);

		Context mMainActivity = getContext();
		// Volume keys follow the stream only when the context is an activity.
		if (mMainActivity instanceof Activity) {
			((Activity) mMainActivity).setVolumeControlStream(audioStream);
		}
	}

	@Override
	public void microphoneMuteChanged() {
		fireMicrophoneMuteChanged();
	}

	@Override
	public boolean toggleSpeakerphone() {
		final boolean isSpeaker;

		// Turning the speaker off falls back to Bluetooth, then wired headset, then earpiece; the
		// result is the new speaker state.
		if (EPhoneAudioOutput.eSpeakerPhone == mPhoneAudioOutput) {
			if (isBluetoothConnected()) {
				setPhoneAudioOutput(EPhoneAudioOutput.eBluetooth);
			} else if (isWiredHeadsetOn()) {
				setPhoneAudioOutput(EPhoneAudioOutput.eWiredHeadset);
			} else {
				setPhoneAudioOutput(EPhoneAudioOutput.eHandsetEarpiece);
			}

			isSpeaker = false;
		} else {
			setPhoneAudioOutput(EPhoneAudioOutput.eSpeakerPhone);
			isSpeaker = true;
		}

		return isSpeaker;
	}

	@Override
	public boolean isSpeakerphoneOn() {
		SipStackManager manager = getStackManager();
		SoundManager soundManager = manager == null ? null : manager.getSoundManager();
		return soundManager != null && soundManager.isSpeakerphoneOn();
	}

	@Override
	public boolean hasEarpiece() {
		SipStackManager manager = getStackManager();
		SoundManager soundManager = manager == null ? null : manager.getSoundManager();
		// Without a stack an earpiece is assumed.
		return soundManager == null || soundManager.hasEarpiece();
	}

	@Override
	public void onNativeDialedNumber(String dialedNumber) {
		Log.w(LOG_TAG, "NOT dialing native " + dialedNumber + ". Not working anyway...");
	}

	@Override
	public void fireCallStatEvent(ECallStatEvent type, boolean poor, int lossRatio, int callId, int quality) {
		// Call quality changes are announced only when the value differs from the last one.
		switch (type) {
		case PACKET_LOSS:
			firePktLossInfo(lossRatio);
			break;
		case NETWORK_ISSUE:
			fireNetworkLowQuality(poor);
			break;
		case CALL_QUALITY:
			if (mCallQuality != quality) {
				mCallQuality = quality;
				fireOnCallQualityChanged(mCallQuality);
			}
		default:
			break;
		}
	}

    @Override
    public void onCallStatisticsUpdated(int callId, Conversation.ConversationStatistics stats) {
	}

	@Override
	public void onActiveRichConversationChanged(ActiveRichConversation arc) {
	}

	@Override
	public void muteRingtone() {
		stopRingtone();
	}

	@Override
	public void onDataConnected(EConnType connType) {

		// A Wi-Fi to cell move during calls, or any cell to Wi-Fi move, marks each listed call's
		// analytics as having changed network address; the type is remembered for the next change.
		if (!mCalls.isEmpty() && connType.isCell() && mLastGoodConnType.isWiFi() || // wifi-to-cell
				connType.isWiFi() && mLastGoodConnType.isCell()) { // cell-to-wifi
			for (CallData cd : mCalls) {
				cd.getAnalyticsData().setNetworkAddressChanged(true);
			}
		}

		mLastGoodConnType = connType;
	}

	@Override
	public void onDataDisconnected() {
	}

	
	@Override
	public void onConnectionLost(String strReason) {
	}

	

	@Override
	public boolean isAutoRefreshCallStatistics(int callId) {
		return mAutoRefreshCallStatisticsMap.get(callId);
	}

	@Override
	public void setAutoRefreshCallStatistics(int callId, boolean autoRefresh) {

		// -1 is ignored; true stores the id and false deletes it, so the map holds only enabled
		// ids.
		if (callId == -1) {
			return;
		}

		if (autoRefresh) {
			mAutoRefreshCallStatisticsMap.put(callId, true);
		} else {
			mAutoRefreshCallStatisticsMap.delete(callId);
		}
	}

	protected void directCallToNative(String number, boolean isUrl) {
		Log.d(LOG_TAG, "Broadcasting intent ACTION_CALL number " + number);

		// The main activity is disabled while the native dialer takes over, and the timer
		// re-enables it later.
		try {
			PackageManager pm = getContext().getPackageManager();
			ComponentName cn = new ComponentName(getContext().getPackageName(), ControllersService.getModuleClassFinder().getMainActivityClass().getName());
			pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			startTimerForPriDialer();
		} catch (Exception e) {
			Log.d(LOG_TAG, "pm failed (1) - " + e);
		}

		// The isUrl flag is passed on as the emergency flag, choosing ACTION_DIAL when true.
		directCallToNativeDialer(getContext(), number, isUrl);
		
		// Battery saver is switched to Never after handing a call to the native phone.
		EBatterySaverMode batterySaverMode = (EBatterySaverMode)mSettings.getEnum(ESetting.BatterySaver, EBatterySaverMode.class);
		if (batterySaverMode != EBatterySaverMode.Never) {
			mSettings.set(ESetting.BatterySaver, EBatterySaverMode.Never);
			Settings.Transaction open = mSettings.startTransaction();
			open.set(ESetting.BatterySaver, EBatterySaverMode.Never);
			open.commitUpdates();
		}

	}

	@Override
	public ICallsApi getCallsApi() {
		// Created lazily and kept until onDestroyCtrl destroys it.
		if (mCallsApi == null) {
			mCallsApi = new CallsApiImpl(getContext());
		}
		return mCallsApi;
	}

	@Override
	public boolean isVoIPOutgoingCallAvailable() {
		return false;
	}

	protected Account getAccount(String aNickname, boolean setPrimary) {
		if (mAccounts != null) {
			// A named account is looked up; with an empty name the primary account is returned
			// only when setPrimary is true, otherwise null.
			if (!TextUtils.isEmpty(aNickname)) {
				return mAccounts.getAccount(aNickname);
			} else {
				Log.e(LOG_TAG, "Invalid parameter value: account nickname is null or empty.");

				if (setPrimary) {
					return (mAccounts.getPrimaryAccount());
				}
			}
		}
		return null;
	}

	@Override
	public boolean pushToCell(final String aNickname) {
		return false;
	}

	@Override
	public boolean pullCall(final String aNickname) {
		boolean result = false;
		Account a = Controllers.get().accounts.getAccount(aNickname);
		if (a != null) {
			final String handOffNumber = a.getHandOffNumber();
			// Pulling a call dials the account's hand-off number with the PullCall type; true
			// means dialling was requested, not that it succeeded.
			if (!TextUtils.isEmpty(handOffNumber)) {
				call(handOffNumber, aNickname, "", CallData.ECallType.PullCall);
				result = true;
			}
		}
		return result;
	}

	@Override
	public String meetMeConference(final String aNickname) {
		// This class always returns an error text; subclasses override.
		return "can not place call!";
	}

	
	@Override
	public void setDnDStateChanged(boolean aState) {
		mDnDStateChanged = aState;
	}

	@Override
	public void answerPushCall(String sessionId) {
		// Remembered until the matching INVITE arrives in handleIncomingCall.
		pushCallsToAnswer.add(sessionId);
	}

	@Override
	public void hangupPushCall(String sessionId) {
		Log.d(LOG_TAG, "hangupPushCall " + sessionId);
		// A decline overrides an earlier accept for the same session.
		if (pushCallsToAnswer.contains(sessionId)){
			pushCallsToAnswer.remove(sessionId);
		}
		pushCallsToHangup.add(sessionId);
	}

	@Override
	public void connectLocationTracker() {
		mLocationTracker.connect();
	}

	@Override
	public void disconnectLocationTracker() {
		if (mLocationTracker != null) {
			mLocationTracker.disconnect();
		}
	}

    private void ShowDnDDialog() {
        // Shown only when the setting allows it and an activity has focus; the pending flag is
        // cleared only after showing, so an unfocused app tries again after the next call.
        if (!Controllers.get().settings.getBool(ESetting.DoNotDisturbDialogShow)) {
            IActivityEnum focusedActivity = Orion.get().getFocusedActivity();
            if (focusedActivity != null) {
                AbstractActivity curactivity = Orion.get().getScreenManager(focusedActivity).getActivity();
				Dialog dnd = new DoNotDisturbPermissionDialog(curactivity);
				dnd.show();
				setDnDStateChanged(false);
			}
		}
	}

	@Override
	public boolean isPrefixCallingEnabled() {
		return mSettings.getBool(ESetting.FeatureCustomPrefixCalling) && mSettings.getBool(ESetting.CustomPrefixCallingEnabled);
	}

	@Override
	public boolean isCallParkEnabled() {
		// Park needs the feature plus both an extension and a location.
		return (mSettings.getBool(ESetting.FeatureCallPark) 
				&& !TextUtils.isEmpty(mSettings.getStr(ESetting.CallParkExtension)) 
				&& !TextUtils.isEmpty(mSettings.getStr(ESetting.CallParkLocation)));
	}

	@Override
	public boolean isPullCallEnabled() {
		return mSettings.getBool(ESetting.FeaturePullCall);
	}

	@Override
	public boolean callRecordingEnabled() {
		// The same settings as canAutoRecordCall, without the per-call and auto-record checks.
		return mSettings.getBool(ESetting.FeatureCallRecording)
			&& mSettings.getBool(ESetting.CallRecordingEnabled)
			&& !mController.getBroadworksCtrl().getEvents().isBroadworksEnabled();
	}

	@Override
	public boolean isCallbackEnabled() {
		return mSettings.getBool(ESetting.FeatureCallBack) 
				&& !TextUtils.isEmpty(mSettings.getStr(ESetting.CallBackUrl));
	}

	@Override
	public boolean isAddGpsHeaderEnabled() {
		// Needs the feature and fine-location permission; call asks the tracker for a fix only
		// then.
		return mSettings.getBool(ESetting.FeatureAddGpsSipHeader)&&
				PermissionHandler.checkPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
	}
}

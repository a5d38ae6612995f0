/*
 * Runs SIP calls on top of the SDK. It keeps CallData records paired with SDK conversations, turns
 * conversation events into call-state, media and statistics notifications for two observer groups,
 * and runs call operations (dial, hold, resume, hang-up, transfer, conference, split) as
 * TelephonyFeature objects. Features are offered to a bounded queue and taken one at a time by the
 * FeatureConsumer thread. ManagerHandler executes them on the main looper, and each feature
 * listener must call signalFeatureComplete to release the next one; a timer terminates a feature
 * that gets no response. start must run before any call work and stop undoes it; codec setup,
 * ring-back, music on hold, recording, a loopback audio test and Bluetooth buttons are handled
 * alongside.
 */
package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.content.res.AssetManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.os.UserManagerCompat;
import android.text.TextUtils;
import com.lanvino.common.R;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.ECallDispositionMode;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.branding.ENativeCallInterruption;
import com.lanvino.common.controller.settings.branding.ERingbackToneType;
import com.lanvino.common.controller.settings.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlEvents;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.observers.ICallStateObserver.EMediaStatus;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData.ECallType;
import com.lanvino.common.sdkwrapper.ICallManagerObserver.EMediaType;
import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.features.BaseTelephonyFeature;
import com.lanvino.common.sdkwrapper.telephony.features.CancelFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ConferenceFeature;
import com.lanvino.common.sdkwrapper.telephony.features.DummyFeature;
import com.lanvino.common.sdkwrapper.telephony.features.HoldFeature;
import com.lanvino.common.sdkwrapper.telephony.features.IncomingTransferRequestFeature;
import com.lanvino.common.sdkwrapper.telephony.features.OutgoingCallFeature;
import com.lanvino.common.sdkwrapper.telephony.features.OutgoingIntercomCallFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ResumeFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ServerConferenceFeature;
import com.lanvino.common.sdkwrapper.telephony.features.SplitFeature;
import com.lanvino.common.sdkwrapper.telephony.features.TelephonyFeature;
import com.lanvino.common.sdkwrapper.telephony.features.TransferFeature;
import com.lanvino.common.sdkwrapper.telephony.filter.SipCallEventFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Stopwatch;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.device.Device;
import com.lanvino.common.util.internal.SetUtils;
import com.lanvino.common.util.sip.SipUri;
import com.rendator.sdk.CpLicensing;
import com.rendator.sdk.CpLicensingApi;
import com.rendator.sdk.CpRecording;
import com.rendator.sdk.CpRecordingApi;
import com.rendator.sdk.MediaManager;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipAudio;
import com.rendator.sdk.SipConference;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.SipVideo;
import com.rendator.sdk.android.SipAudioAndroid;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.android.SipVideoAndroid;
import com.rendator.sdk.handler.CpLicensingHandler;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceLevelChangeEvent;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTBatteryLevel;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTButtonPressType;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTEventType;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTLogicalButton;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTWearingState;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent;
import com.rendator.sdk.pb.Audio.AudioEvents.SystemAudioServiceErrorEvent;
import com.rendator.sdk.pb.Audio;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.NewConversationEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.RedirectRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferRequestEvent;
import com.rendator.sdk.pb.Conversation.MediaInfo;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Licensing;
import com.rendator.sdk.pb.Video;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import static com.rendator.sdk.pb.nano.Account.AccountStatus_Refreshing;
import static com.rendator.sdk.pb.nano.Conversation.ConversationState_Connected;
import static com.rendator.sdk.pb.nano.Conversation.ConversationState_RemoteRinging;
import static com.rendator.sdk.pb.nano.Conversation.ConversationType_Incoming;
import static com.rendator.sdk.pb.nano.Conversation.EndReason_UserTerminatedLocally;
import static com.rendator.sdk.pb.nano.Conversation.EndReason_UserTerminatedRemotely;

/**
 * Responsible for SIP Calls.
 */
public class CallManager implements IObservable<ICallManagerObserver>, IRegistrationManagerObserver, SipAudioHandler, SipVideoHandler, ISettingsObserver {
	private final static String LOG_TAG = CallManager.class.getSimpleName();

	
	/**
	 * Message codes handled by ManagerHandler on the main looper. This one carries display text in
	 * a Bundle under the key "message", which is passed on to the call-state observers.
	 */
	private static final int MSG_DISPLAY_MESSAGE = 101;

	/**
	 * Posted by FeatureConsumer right after it takes a feature from the queue; the handler
	 * executes featureInProgress and then schedules the monitor task that checks for a response.
	 */
	private static final int MSG_FEATURE_EXECUTE_MESSAGE = 102;

	/**
	 * Posted by FeatureMonitorTimerTask when the running feature has had no response by the time
	 * the timer fires; the handler calls terminate on that feature.
	 */
	private static final int MSG_FEATURE_TERMINATE_MESSAGE = 103;

	/**
	 * For this message and the next, arg1 carries the call id (the conversation handle) whose
	 * ring-back tone should start or stop.
	 */
	private static final int MSG_START_RING_BACK = 104;

	private static final int MSG_STOP_RING_BACK = 105;

	//-----------------------------------------------------------------------------
	// Class types
	//-----------------------------------------------------------------------------

	public enum LicenseState
	{
		/**
		 * Result of the loopback license check. It starts as ELicenseChecking and moves to one of
		 * the other states from a licensing callback, or to ELicenseInvalid when the account list
		 * holds a null entry.
		 */
		ELicenseChecking,
        ELicenseValid,
        ELicenseInvalid,
        ELicenseError
	}

	/**
	 * Static switches read by setMusicOnHoldResource and the advisePlayerOnHold methods; all three
	 * start true.
	 */
	private static boolean gFeatureNativeCallInterruption = true;

	private static boolean gFeatureMusicOnHold = true;

	private static boolean gFeatureSendMusicOnHold = true;

	/**
	 * Bounds of the RTP dynamic payload type range, 96 to 127; allowPayloadTypeOverride accepts a
	 * configured payload type only when it lies inside this range.
	 */
	private static final int dynamicPlTypeStart = 96;

	private static final int dynamicPlTypeEnd = 127;

	/**
	 * Marks the absence of a call id, for example the ring-back call id when no tone plays, or the
	 * second stream of a recording that holds one stream.
	 */
	static final int INVALID_CALL_ID = -1;

	// SIP Status codes
	public static final int STATUS_CODE_RINGING = 180;

	/**
	 * SIP response codes used to set a call's final status, to reject incoming calls and to read
	 * feature events.
	 */
	public static final int STATUS_CODE_OK = 200;

	public static final int STATUS_CODE_MOVED_TEMPORARILY = 302;

	public static final int STATUS_CODE_BAD_REQUEST = 400;

	public static final int STATUS_CODE_NOT_FOUND = 404;

	public static final int STATUS_CODE_REQUEST_TIMEOUT = 408;

	public static final int STATUS_CODE_BUSY_HERE = 486;

	public static final int STATUS_CODE_REQUEST_TERMINATED = 487;

	public static final int STATUS_CODE_NOT_ACCEPTABLE_HERE = 488;

	public static final int STATUS_CODE_UNSUPPORTED_MEDIA = 415;

	public static final int STATUS_CODE_BUSY_EVERYWHERE = 600;

	// Indices of RTP statistics values
	public static final int TX_PKG = 0;

	/**
	 * Index positions of an RTP statistics array: the transmit values take 0 to 3 and the receive
	 * values 4 to 7, in the same order.
	 */
	public static final int TX_LOSS = 1;

	public static final int TX_REORDER = 2;

	public static final int TX_JITTER = 3;

	public static final int RX_PKG = 4;

	public static final int RX_LOSS = 5;

	public static final int RX_REORDER = 6;

	public static final int RX_JITTER = 7;

	/**
	 * Time to wait for a server response to certain features. If there is no response,
	 * the feature is terminated.
	 */
	private static final int FEATURE_TIMEOUT = 20;

	/**
	 * Shorter wait, for features that do not wait for a server response.
	 */
	private static final int FEATURE_TIMEOUT_SHORT = FEATURE_TIMEOUT /2;

	/**
	 * NONE until the first tone of an outgoing call, STARTED while a tone plays, STOPPED after
	 * stopRingback; startRingback does nothing while the status is STARTED, so one tone plays at a
	 * time.
	 */
	private enum RingbackStatus {NONE, STARTED, STOPPED}

;

	/**
	 * Range published for microphone and speaker gain levels, as passed to setTxLevel and
	 * setRxLevel.
	 */
	public static final int AUDIOGAIN_MIN_LEVEL = 0;

	public static final int AUDIOGAIN_MAX_LEVEL = 10;

	/**
	 * Every setting that changes codec setup; onSettingsChanged reconfigures codecs when any of
	 * them changes, and mObservedSettings includes all of them.
	 */
	public static final EnumSet<ESetting> mCodecSettings = EnumSet.of(ESetting.G711uCell, ESetting.G711aCell, ESetting.GSMCell, ESetting.ILBCCell, ESetting.G729Cell, ESetting.G722Cell, ESetting.SILKNBCell, ESetting.SILKWBCell, ESetting.SILKHDCell, ESetting.AMRWBCell, ESetting.OPUSFBCell, ESetting.SPEEXNBCell, ESetting.SPEEXWBCell, ESetting.G711uWifi, ESetting.G711aWifi, ESetting.GSMWifi, ESetting.ILBCWifi, ESetting.G729Wifi, ESetting.G722Wifi, ESetting.SILKNBWifi, ESetting.SILKWBWifi, ESetting.SILKHDWifi, ESetting.AMRWBWifi, ESetting.OPUSFBWifi, ESetting.SPEEXNBWifi, ESetting.SPEEXWBWifi, ESetting.CodecPrioritiesCell, ESetting.CodecPrioritiesWifi, ESetting.H264, ESetting.VP8, ESetting.UseHardwareEncoding, ESetting.UseHardwareDecoding, ESetting.VideoCodecPriorities, ESetting.CodecPayloadType, ESetting.TelephonyCodecPayloadType);

	/**
	 * Active recordings keyed by one or two call ids, each holding the SDK recording handle and
	 * its paused and auto-resume flags.
	 */
	private CallRecordings mCallRecordings = new CallRecordings();

	/**
	 * Watches the temp file of the recording started last; starting another recording replaces
	 * this reference, and stopCallRecording stops it.
	 */
	private FileObserver mRecordFileObserver;

	/**
	 * Set once a server conference feature can run; cleared on that feature's failure and when the
	 * conference handle is hung up or transferred. connectServerConference uses it to add to
	 * mConference instead of creating a new conference.
	 */
	private boolean mInConference = false;

	/**
	 * True while connectServerConference is building a conference, until its feature completes or
	 * cannot run; read through getConferenceSettingUp.
	 */
	private boolean mConferenceSettingUp = false;

	/**
	 * The last removed call that had been answered; getCallStatistics and
	 * getVoiceQualityMonitorReport read it once the call's conversation is gone.
	 */
	private CallData mLastCallData;

	/**
	 * Handles and ids set from outside before the matching conversation appears;
	 * onNewConversationEvent compares each new handle with them to build Blf or Sca CallData.
	 */
	private int mBlfCallHandle;

	private String mBlfDialogId = null;

	private int mScaCallHandle;

	private String mScaCallMonitorLine = null;

	private int mScaBridgeInHandle;

	private int mScaJoinHandle;

	private SipConference mConference; // Reference to a conference object.

	/**
	 * Pending features, bounded to 5 entries. addToQueue uses offer, so a sixth pending feature is
	 * refused with false instead of blocking the caller.
	 */
	private BlockingQueue<TelephonyFeature> featureQueue = new LinkedBlockingQueue<TelephonyFeature>(5);

	/**
	 * Consumer thread created in start and ended and joined in stop.
	 */
	private FeatureConsumer featureConsumer;

	private FeatureMonitorTimerTask featureMonitorTimerTask;

	/**
	 * The lock and its condition let FeatureConsumer wait while a feature runs;
	 * signalFeatureComplete clears featureInProgress and signals under the same lock.
	 */
	private final Lock lock = new ReentrantLock();

	private final Condition featureRunning = lock.newCondition();

	/**
	 * Timer and task that watch the current feature; a new pair is created for each execution and
	 * both are cancelled when the feature completes.
	 */
	private Timer featureMonitorTimer;

	/**
	 * One SipCallListener per registered SDK account, created on its first registration and
	 * removed in clearCallListener or destroy.
	 */
	private Map<SipAccount, SipCallListener> callListeners = new HashMap<SipAccount, SipCallListener>();

	/**
	 * Call-state observers, separate from callManagerObservers, which receive list, media, ARC and
	 * statistics events.
	 */
	private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<ICallStateObserver>();

	/**
	 * Statistics from the previous update event, kept so missing video values in a newer event can
	 * be filled in; cleared when a conversation ends.
	 */
	private Conversation.ConversationStatistics currentConversationStats;

	/**
	 * Audio path text built during the last live statistics query, reused when the statistics of
	 * an ended call are shown.
	 */
	private String mLastAudioStatus = "";

	private Conversation.JitterBufferStatistics jitterBufferStatistics = new Conversation.JitterBufferStatistics();

	private RingbackStatus ringbackStatus = RingbackStatus.NONE;

	/**
	 * onIncomingCall adds the new call first and then refuses it when mCalls.size() exceeds this
	 * value, unless forwarding is on with a forward number. With the default of 2, a third call
	 * makes the size 3 and is refused.
	 */
	private int maxCalls = 2;

	/**
	 * SoundManager handle of the playing ring-back tone, or -1 when none plays; ringbackCallId
	 * names the call that owns it.
	 */
	private int ringbackHandle;

	private int ringbackCallId;

	/**
	 * Settings controller, assigned in start; most methods read it, so they must not run before
	 * start.
	 */
	private ISettingsCtrlActions settings;

	/**
	 * True from construction until start, and again at the end of stop.
	 */
	private boolean stopped;

	private SipAudio sipAudio;

	private SipVideo sipVideo;

	private Location mLocation;

	/**
	 * Weak so the manager does not keep the Context alive; after destroy or collection getContext
	 * returns null and text lookups fall back to empty strings.
	 */
	private WeakReference<Context> mContextRef;

	private final SipPhoneAndroid mSipPhoneAndroid;

	/**
	 * Payload type per codec type from the SDK codec list events, shown by getSdkCodecInfo.
	 */
	private Map<ECodecType, Integer> sdkCodecMap = new HashMap<ECodecType, Integer>(10);

	private final ManagerHandler managerHandler;

	
	/**
	 * Codec settings plus the forwarding and logging settings handled in onSettingsChanged; start
	 * registers this set with the settings controller.
	 */
	private final Set<ESetting> mObservedSettings= SetUtils.union(mCodecSettings, EnumSet.of(ESetting.ForwardCalls, ESetting.VerboseLogging, ESetting.MaxLogging));

	// Controller for App
	private IController mController;

	private SipStackManager sipStackManager;

	private RegistrationManager registrationManager;

	/**
	 * mCalls and mConversations are changed together by addCall and removeCall; a call is paired
	 * with its conversation by call id equal to the conversation handle.
	 */
	private ArrayList<CallData> mCalls = new ArrayList<CallData>();

	private List<SipConversation> mConversations = new ArrayList<SipConversation>();

	private SyncObservableDelegate<ICallManagerObserver> callManagerObservers = new SyncObservableDelegate<ICallManagerObserver>();

	// Audio device levels reported by the loopback conversation
	private int mCurMicrophoneLevel;

	private int mCurSpeakerLevel;

	private int mMaxMicrophoneLevel;

	private int mMaxSpeakerLevel;

	/**
	 * -1 until getCurrentTxLevel first reads the microphone gain from SoundManager; setTxLevel
	 * keeps it current afterwards.
	 */
	private int mCurGainLevel = -1;

	private LicenseState mLoopbackAccountSdkLicenseState = LicenseState.ELicenseChecking;

	/**
	 * Loopback account created by the first startAudioTest and reused; a new loopbackConversation
	 * is created for every test.
	 */
	private SipAccount loopback_account;

	private SipConversation loopbackConversation;

	/**
	 * Guards validateSdkLicenseForLoopbackAccount; set right after the validation request is sent,
	 * before any licensing callback reports a result.
	 */
	private boolean mLoopbackAccountSdkLicenseChecked = false;

	// Re-validates the SDK license whenever the loopback account status changes
	private SipAccountHandler loopbackAccHandler = new SipAccountHandler.SipAccountHandlerAdapter() {
		@Override
		public void onSipAccountStatusChangedEvent(SipAccount account, Account.AccountEvents.AccountStatusChangedEvent msg) {
			// Called on each loopback account status change; the checked flag makes only the first
			// call send a license request.
			validateSdkLicenseForLoopbackAccount();
		}

		// Licensing errors on the account are ignored here; the license state comes from the
		// licensing callbacks instead.
		@Override
		public void onLicensingError(SipAccount account, Account.AccountEvents.LicensingErrorEvent msg) {
		}
	};

	// Accepts loopback conversations with audio only and tracks the audio device levels
	private SipConversationHandler loopbackConversationHandler = new SipConversationHandler.SipConversationHandlerAdapter() {
		@Override
		public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent evt) {
			// Only the incoming side of the loopback call is answered, with audio enabled, video
			// disabled and one audio media entry, so the test call connects to itself.
			if (evt.getConversationType() == ConversationType_Incoming) {
				Conversation.MediaInfo info = new Conversation.MediaInfo();
				info.setMediaDirection(1);
				info.setMediaType(1);
				conversation.setMediaEnabled(1, true);
				conversation.setMediaEnabled(2, false);
				conversation.configureMedia(info);
				conversation.accept();
			}
		}

		@Override
		public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent evt) {
			Log.i(LOG_TAG, "Loopback: onConversationEndedEvent handle = " + conversation.handle());
		}

		@Override
		public void onAudioDeviceLevelChange(SipConversation conversation, Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent evt) {
			Log.i(LOG_TAG, "Loopback: onAudioDeviceLevelChange handle = " + conversation.handle());

			// Current levels are overwritten on every event, while the max fields only grow, so
			// they hold the peak seen since the manager was created.
			mCurMicrophoneLevel = evt.getInputDeviceLevel();
			mCurSpeakerLevel = evt.getOutputDeviceLevel();

			if (mCurMicrophoneLevel > mMaxMicrophoneLevel) {
				mMaxMicrophoneLevel = mCurMicrophoneLevel;
			}

			if (mCurSpeakerLevel > mMaxSpeakerLevel) {
				mMaxSpeakerLevel = mCurSpeakerLevel;
			}
		}
	};

	
	@NonNull
	private SipPhoneAndroid getSdk() {
		return mSipPhoneAndroid;
	}

	
	/**
	 * Only stores collaborators and copies music-on-hold assets; SDK handlers, observers and the
	 * consumer thread are attached later in start.
	 */
	CallManager(@NonNull Context context, SipPhoneAndroid sipPhoneAndroid, RegistrationManager registrationManager, SipStackManager sipStackManager) {
		this.sipStackManager = sipStackManager;
		this.registrationManager = registrationManager;
		mController = sipStackManager.getController();
		mContextRef = new WeakReference<>(context);
		mSipPhoneAndroid = sipPhoneAndroid;
		// Copies the hold and interrupt sound files into app storage now, so
		// advisePlayerOnHoldStart can later play them by file path.
		setMusicOnHoldResource(context);

		ringbackHandle = -1;
		ringbackCallId = INVALID_CALL_ID;

		stopped = true;

		// The handler runs on the main looper, so feature execution, ring-back changes and display
		// messages all happen on the main thread.
		managerHandler = new ManagerHandler(this);
	}

	/**
	 * Releases the SDK audio and video handlers, the per-account listeners and every recording,
	 * then clears the Context reference. stop calls it; sipAudio and sipVideo must have been set
	 * by start.
	 */
	public void destroy() {
		SdkLog.logArgs();
		sipAudio.removeHandler(this);
		sipVideo.removeHandler(this);
		callListeners.clear();
		_stopCallRecordingAll();
		// After this getContext returns null, so later message and statistics text falls back to
		// empty strings.
		mContextRef.clear();
	}

	@Nullable
	private Context getContext() {
		return mContextRef.get();
	}

	public void setLatestLocation(Location location) {
		mLocation = location;
	}

	public Location getLatestLocation() {
		return mLocation;
	}

	public String getLocationHeader() {
		return settings.getStr(ESetting.GpsSipHeaderName);
	}

	/**
	 * Reads the phone controller flag that decides whether the GPS header named by
	 * getLocationHeader is added.
	 */
	public boolean isGPSHeaderEnabled() {
		return sipStackManager.getController().getPhoneCtrl().getEvents().isAddGpsHeaderEnabled();
	}

	/**
	 * settings is assigned first because registration, settings and feature callbacks all read it;
	 * the SDK handlers are added before the consumer thread starts taking features, and stopped
	 * turns false last.
	 */
	public void start() {
		settings = sipStackManager.getSettingsCtrl();
		registrationManager.attachObserver(this);
		sipAudio = SipAudioAndroid.get(getSdk());
		sipVideo = SipVideoAndroid.get(getSdk());
		sipAudio.addHandler(this);
		sipVideo.addHandler(this);
		featureConsumer = new FeatureConsumer();
		featureConsumer.start();
		settings.attachObserver(this, mObservedSettings);
		stopped = false;
	}

	/**
	 * Refuses a feature that duplicates the running feature or a queued one, then offers it to the
	 * bounded queue. Duplicate means the same class and, except for conference, split and server
	 * conference features (one at a time in total), the same call id. Example: a HoldFeature for
	 * call 7 is refused while another HoldFeature for call 7 runs, but one for call 8 is accepted.
	 * DummyFeature passes the running check so end can queue one.
	 */
	private boolean addToQueue(TelephonyFeature feature) {
		if (featureInProgress != null && (featureInProgress instanceof ConferenceFeature ||
				featureInProgress instanceof SplitFeature ||
				featureInProgress instanceof ServerConferenceFeature || featureInProgress.getCallId() == feature.getCallId()) &&
				!(feature instanceof DummyFeature) && featureInProgress.getClass().getName().equals(feature.getClass().getName())) {
			Log.e(LOG_TAG, "Feature type " + feature + " is currently being executed");
			return false;
		} else {
			Iterator<TelephonyFeature> iter = featureQueue.iterator();
			while (iter.hasNext()) {
				TelephonyFeature featureInQueue = iter.next();
				if (featureInQueue.getClass().getName().equals(feature.getClass().getName()) &&
						(featureInQueue instanceof ConferenceFeature || featureInQueue instanceof SplitFeature ||
						featureInQueue instanceof ServerConferenceFeature || featureInQueue.getCallId() == feature.getCallId())) {
					Log.e(LOG_TAG, "Feature type " + feature + " is already in the queue");
					return false;
				}
			}
			// offer returns false when five features are already waiting, and the caller sees the
			// feature as not started.
			return featureQueue.offer(feature);
		}
	}

	/**
	 * On registration, creates the account's call listener once and configures codecs for the
	 * current network; on unregistration or failure, ends the account's tunnel call and drops the
	 * listener unless a non-tunnel call still uses the account.
	 */
	@Override
	public void onAccountStatusChanged(com.lanvino.common.controller.accounts.Account account, SipAccount sipAccount, EAccountStatus newAccountStatus, int sdkStatus, int errorCode, String errorMessage) {
		if (newAccountStatus == EAccountStatus.Registered || newAccountStatus == EAccountStatus.RegisteredOutboundOnly )
		{
			int lastSdkStatus = account.getLastSdkAccountStatus();
			// Refresh transitions, where the current or previous SDK status is refreshing, are
			// skipped, so a re-registration does not repeat this work.
			if (sdkStatus != AccountStatus_Refreshing && lastSdkStatus != AccountStatus_Refreshing && sipAccount != null) {
				SipCallListener listener = callListeners.get(sipAccount);
				// The default handler creates and updates CallData for this account's
				// conversations; the global handler drives ring-back, codec text and the
				// statistics reset.
				if (listener == null) {
					listener = new SipCallListener();
					SipConversationApi.get(sipAccount).addHandler(listener);
					listener.addDefaultConversationListener(new DefaultCallConversationHandler(account));
					listener.addGlobalConversationListener(new GlobalCallConversationHandler());
					callListeners.put(sipAccount, listener);
					
					// Codecs are configured only when the listener is first created, choosing the
					// Wi-Fi or cellular codec settings from the current connection.
					configureCodecs(AndroidUtils.isWifiConnected(getContext()), account);
				}
				
				// Calls on this account are hung up if it does not allow VoIP calls over mobile data
				boolean bAllow3gCallsAcc = account.getAllowVoipCallAcc(getContext());
		    	IConnectivityCtrlObserver.EDataConType eDataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();
				if (!bAllow3gCallsAcc && (eDataConType == IConnectivityCtrlObserver.EDataConType.eCell)) {
					Log.d(LOG_TAG, "Hanging up calls on account " + account.getStr(EAccountSetting.Nickname) + 
									" since voip calls are disabled on mobile data");
					
					// hangupCall(String) ends each conversation whose call carries this nickname
					// directly, without queuing a CancelFeature.
					hangupCall(account.getStr(EAccountSetting.Nickname));
				}
			}
		}
		else if (newAccountStatus == EAccountStatus.Unregistered || newAccountStatus == EAccountStatus.RegistrationFailed) {
			// clearListener stays true unless a call of this account is found on a non-tunnel
			// account; such a call keeps the listener so its events still arrive.
			boolean clearListener = true;
			List<CallData> callList = getCalls();
			
			if (!callList.isEmpty()) {
				// Only the first call whose nickname matches is handled; the loop breaks after it
				// in both branches.
				for (CallData call : callList) {
					if (call.getAccountNickname().equals(account.getStr(EAccountSetting.Nickname))) {
						if (!sipStackManager.getRegistrationManager().isStrettoTunnelEnabledForSipAccount(sipAccount)) {
							clearListener = false;
							break;
						}
						Log.d(LOG_TAG, "Stretto tunnel account disconnected, disconnecting the call");
						SipConversation conv = getConversation(call.getCallId());
						// Handles are compared so only a conversation of this exact SDK account is
						// touched; an outgoing call (direction 0) is ended, an incoming one
						// rejected with 503.
						if (conv != null && conv.getApi().getAccount().handle() == sipAccount.handle()) {
						if (call.getDirection() == 0) {
							conv.end();
						} else {
							conv.reject(503);
						}
						// The call is marked disconnected and observers are told at once, without
						// waiting for the SDK's ended event.
						call.setPrevCallState(call.getCallState());
						call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
						observers.notifyObserver(observer -> observer.onCallStateChange(call.getCallId()));
						}
						break;
					}
				}
			}
			
			// A null sipAccount cannot be looked up in callListeners, so clearing is skipped.
			if (clearListener && sipAccount != null) {
				clearCallListener(sipAccount);
			}
		}
	}

	/**
	 * Cancels the monitor timer, detaches from registration and settings, ends every conversation,
	 * then destroys handlers and recordings and stops the consumer thread. The 250 ms pause
	 * happens only when calls existed and lies between ending them and destroy removing the
	 * handlers.
	 */
	public void stop() {
		if (featureMonitorTimerTask != null) {
			featureMonitorTimerTask.cancel();
		}
		if (featureMonitorTimer != null) {
			featureMonitorTimer.cancel();
			featureMonitorTimer.purge();
		}
		registrationManager.detachObserver(this);
		settings.detachObserver(this);
		
		int callCount = mCalls.size();
		hangupAllCalls();
		if (callCount > 0)
		{
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				Log.w(LOG_TAG, "wait hangupAllCalls(): " + e.getMessage());
			}
		}

		destroy();
		// end sets the stop flag, wakes the waiting thread and queues a DummyFeature if the queue
		// is empty; join waits for the thread to exit before the queue is cleared.
		featureConsumer.end();
		try {
			featureConsumer.join();
		} catch (InterruptedException e) {
			Log.e(LOG_TAG, e.toString());
		}
		featureConsumer = null;
		featureQueue.clear();
		// Drops every queued ring-back, display and feature message so none runs on the main
		// thread after stop.
		managerHandler.removeCallbacksAndMessages(null);

		stopped = true;

		Log.i(LOG_TAG, "Stopped");
	}

	public boolean isStopped() {
		return stopped;
	}

	public void setMaxCalls(int max) {
		maxCalls = max;
	}

	
	/**
	 * Every feature listener must call this on success and on failure. It cancels the monitor
	 * timer, clears featureInProgress and signals FeatureConsumer; without it the consumer stays
	 * blocked in await and no later feature runs.
	 */
	private void signalFeatureComplete() {
		Log.d(LOG_TAG, "Feature " + featureInProgress + " completed");

		lock.lock();
		try {
			if (featureMonitorTimerTask != null) {
				featureMonitorTimerTask.cancel();
				featureMonitorTimerTask = null;
			}
			if (featureMonitorTimer != null) {
				featureMonitorTimer.cancel();
				featureMonitorTimer = null;
			}
			featureInProgress = null;
			featureRunning.signal();
		} finally {
			lock.unlock();
		}
	}

	private FeatureMonitorTimerTask createFeatureMonitorTask() {
		return new FeatureMonitorTimerTask();
	}

	/**
	 * Runs once on the Timer thread after the scheduled delay. If the running feature has not
	 * received a response it posts MSG_FEATURE_TERMINATE_MESSAGE so terminate runs on the main
	 * looper; completed tells hangupCall that the task has already fired and must be rescheduled.
	 */
	private class FeatureMonitorTimerTask extends TimerTask {
		private boolean completed = false;

		boolean isTaskCompleted() {
			return completed;
		}
		@Override
		public void run() {
			Log.d(LOG_TAG, " FeatureMonitorTask triggered");
			Message msg;		
			// featureInProgress can already be null when the feature completed just before the
			// timer fired; then nothing is posted.
			if (featureInProgress != null) {
				if (featureInProgress.responseReceived()) {
					Log.d(LOG_TAG, "FeatureMonitorTask, response received, monitoring stopped");
				} else {
					Log.d(LOG_TAG, "FeatureMonitorTask, no response received, terminating the feature " + featureInProgress);

					msg = managerHandler.obtainMessage(MSG_FEATURE_TERMINATE_MESSAGE, 0, 0);  
					managerHandler.sendMessage(msg);
				}
			}
			Log.d(LOG_TAG, " FeatureMonitorTask exiting");
			completed = true;
		}
	}

    /**
     * The one feature being executed, set by FeatureConsumer and cleared in signalFeatureComplete;
     * dial refuses to start while it is non-null, and hangupCall cancels it in place when it
     * belongs to the call.
     */
    private TelephonyFeature featureInProgress = null;

        
    /**
     * Latest statistics used for the statistics text; getCallStatistics may clear its video
     * channels when a live call has no active video.
     */
    private Conversation.ConversationStatistics conversationStatistics = new Conversation.ConversationStatistics();

	
	//ARC handling
	private HashMap<Integer, ActiveRichConversation> mARCMap = new HashMap<Integer, ActiveRichConversation>();

    /**
     * Listener for dial's feature: success and failure release the queue, failure also removes the
     * call, and progress maps 200 to stopping and 180 to starting the ring-back tone.
     */
    private class OutgoingCallFeatureListenerImpl implements TelephonyFeatureListener {
        private final SyncObservableDelegate<ICallStateObserver> observers;

        OutgoingCallFeatureListenerImpl(final SyncObservableDelegate<ICallStateObserver> obs) {
            observers = obs;
            // Each new outgoing call resets the ring-back status, so a status of STOPPED or
            // STARTED left from an earlier call does not block the tone.
            ringbackStatus = RingbackStatus.NONE;
        }

		@Override
		public void executionFailure(final TelephonyFeatureEvent event) {
			Log.i(LOG_TAG, "Outgoing call failure");

			// Released first so the next queued feature can start while the failure is being
			// reported.
			signalFeatureComplete();

			// stop RBT
			Message msg = managerHandler.obtainMessage(MSG_STOP_RING_BACK, event.getCall().getCallId(), 0);
			managerHandler.sendMessage(msg);

			// Observers are told before removeCall, so they can still read the failed call's
			// CallData.
			observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));
			
			removeCall(event.getCall().getCallId());
		}

		@Override
		public void executionProgress(final TelephonyFeatureEvent event) {
			Log.i(LOG_TAG, "OutListener executionProgress");

			// update states
			observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));
			fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
			fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);


            if (event.getStatusCode() == STATUS_CODE_OK) {
				// stop RBT
				Message msg = managerHandler.obtainMessage(MSG_STOP_RING_BACK, event.getCall().getCallId(), 0);
				managerHandler.sendMessage(msg);
            } else if (event.getStatusCode() == STATUS_CODE_RINGING) {
                // No local tone when the call's audio media is already ACTIVE.
                if (event.getCall().getAudioMediaStatus() != ICallStateObserver.EMediaStatus.ACTIVE) {
                    // start RBT
                    Message msg = managerHandler.obtainMessage(MSG_START_RING_BACK, event.getCall().getCallId(), 0);
                    managerHandler.sendMessage(msg);
                }
			}
		}

		@Override
		public void executionSuccess(final TelephonyFeatureEvent event) {
			Log.i(LOG_TAG, "Outgoing call success");
			
			signalFeatureComplete();

            // The event may carry no call; then the tone and the state and media updates are
            // skipped.
            if(event.getCall() != null){
                // stop RBT
                Message msg = managerHandler.obtainMessage(MSG_STOP_RING_BACK, event.getCall().getCallId(), 0);
                managerHandler.sendMessage(msg);

                observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));

                // update states
                fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
                fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);
            }
		}
	} // OutListener

    
    /**
     * Reports the result of replacing a call with the transfer target. When the replaced call was
     * on hold, success puts the new call on hold as well and reports both calls after that hold
     * finishes.
     */
    private class IncomingTransferRequestFeatureListenerImpl implements TelephonyFeatureListener {
        private final SyncObservableDelegate<ICallStateObserver> observers;
        private boolean holdCall;
        private CallData call;

        IncomingTransferRequestFeatureListenerImpl(final SyncObservableDelegate<ICallStateObserver> obs, CallData call, boolean hold) {
            observers = obs;
            this.holdCall = hold;
            this.call = call;
        }

        /**
         * Lets the owner ask for the hold after construction, in place of the value passed in.
         */
        public void holdCallAfterConnected(){
            this.holdCall = true;
        }

        @Override
		public void executionFailure(final TelephonyFeatureEvent event) {
			Log.i(LOG_TAG, "Transfer replaced call failure");

			signalFeatureComplete();

			// stop RBT
			Message msg = managerHandler.obtainMessage(MSG_STOP_RING_BACK, event.getCall().getCallId(), 0);
			managerHandler.sendMessage(msg);
			
			// Both the original call and the target call are reported, since both changed state.
			observers.notifyObserver((ICallStateObserver obs) -> {
			    obs.onCallStateChange(call.getCallId());
                obs.onCallStateChange(event.getCall().getCallId());
            });
		}

		@Override
		public void executionProgress(final TelephonyFeatureEvent event) {
			observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));
		}

		@Override
		public void executionSuccess(final TelephonyFeatureEvent event) {
            Log.i(LOG_TAG, "IncomingTransferRequest success");

            signalFeatureComplete();

            if(event.getCall() != null){
                // stop RBT
                Message msg = managerHandler.obtainMessage(MSG_STOP_RING_BACK, event.getCall().getCallId(), 0);
                managerHandler.sendMessage(msg);

                if(holdCall){
                    Log.i(LOG_TAG, "IncomingTransferRequest success, original call was held, putting the replaced call on hold");
                    // The hold is queued as a new HoldFeature; it can run because
                    // signalFeatureComplete was called above and featureInProgress is clear.
                    CallFeatureListener callListener = new CallFeatureListener() {
                        @Override
                        public void featureCompleted(CallFeatureEvent evt) {
                            Log.d(LOG_TAG, "Hold feature completed");

                            observers.notifyObserver((ICallStateObserver obs) -> {
                                obs.onCallStateChange(call.getCallId());
                                obs.onCallStateChange(event.getCall().getCallId());
                            });

                            //Update states
                            fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
                            fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);

                        }

                        @Override
                        public void callTerminated(CallFeatureEvent evt) {
                            Log.d(LOG_TAG, "Call being held terminated");
                            observers.notifyObserver((ICallStateObserver obs) -> {
                                obs.onCallStateChange(call.getCallId());
                                obs.onCallStateChange(event.getCall().getCallId());
                            });
                        }
                    };
                    hold(event.getCall().getCallId(), callListener);
                }
                else{
                    observers.notifyObserver((ICallStateObserver obs) -> {
                        obs.onCallStateChange(event.getCall().getCallId());
                        obs.onCallStateChange(call.getCallId());
                    });

                    // update states
                    fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
                    fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);
                }
            }
        }
    } // IncomingTransferRequestFeatureListenerImpl


    /**
     * Listener for the CancelFeature queued by hangupCall; success marks video inactive, reports
     * it, tells observers and then removes the call.
     */
    private class CancelFeatureListenerImpl implements TelephonyFeatureListener {
        private SyncObservableDelegate<ICallStateObserver> observers;
        CancelFeatureListenerImpl(final SyncObservableDelegate<ICallStateObserver> obs) {
            observers = obs;
        }

        @Override public void executionFailure(final TelephonyFeatureEvent event) {
            Log.i(LOG_TAG, "CancelFeature failure");
            signalFeatureComplete();
            observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));
        }
        @Override public void executionProgress(TelephonyFeatureEvent event) {}

        @Override public void executionSuccess(final TelephonyFeatureEvent event) {
            Log.i(LOG_TAG, "CancelFeature success");
            signalFeatureComplete();

            CallData call = event.getCall();
            // Video is marked inactive and reported before the call disappears, so observers can
            // drop any video view for it.
            call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
            fireOnMediaStatusUpdated(call.getCallId(), ICallManagerObserver.EMediaType.Video);

			observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));

			removeCall(event.getCall().getCallId());

        }
    }

	
	/**
	 * Registered for each account next to the default handler. It refreshes codec text, routes
	 * ring-back start and stop through ManagerHandler so tones change on the main looper, and
	 * clears the cached statistics when a conversation ends.
	 */
	private class GlobalCallConversationHandler extends SipConversationHandler.SipConversationHandlerAdapter {
		@Override
		public void onConversationMediaChangedEvent(SipConversation conversation, ConversationMediaChangedEvent msg) {
			Log.d(LOG_TAG, "GlobalCallConversationHandler::onConversationMediaChangedEvent");
			CallData callData = getCall(conversation);
			if (null == callData) {
				Log.e(LOG_TAG, "GlobalCallConversationHandler::onConversationMediaChangedEvent: absent call data at this conversation");
				return;
			}
			updateCodecInfo(callData, msg.getLocalMediaInfoList());
		}

		@Override
		public void onConversationStateChangedEvent(SipConversation conversation ,ConversationStateChangedEvent evt) {
			Log.d(LOG_TAG, "GlobalCallConversationHandler::onConversationStateChangedEvent");
			// States 1040 and 1020 are forwarded to the manager thread as MSG_STOP_RING_BACK and
			// MSG_START_RING_BACK. Every other state is ignored here.
			if(evt.getConversationState() == ConversationState_Connected){
				// call ended
				Message msg = managerHandler.obtainMessage(MSG_STOP_RING_BACK, conversation.handle(), 0);
				managerHandler.sendMessage(msg);
			}else if(evt.getConversationState() == ConversationState_RemoteRinging){
				// When the call is not known yet, a temporary CallData is built only to read its
				// media status and id; it is not added to mCalls.
				CallData data = getCall(conversation);
				if(data == null){
					 data = new CallData(conversation.handle(),
							evt.getRemoteAddress(),
						evt.getRemoteDisplayName(),
						getPushCallAccountId(conversation));
					data.setCallState(ECallStates.STATE_EARLY);
				}
				if(data.getAudioMediaStatus() != EMediaStatus.ACTIVE){
					// call ringing
					Message msg = managerHandler.obtainMessage(MSG_START_RING_BACK, data.getCallId(), 0);
					managerHandler.sendMessage(msg);
				}
			}

		}

		@Override
		public void onConversationEndedEvent(SipConversation conversation, ConversationEndedEvent msg) {
			Log.d(LOG_TAG, "GlobalCallConversationHandler::onConversationEndedEvent");
			// stopRingback is asked with this handle; it ignores the request unless this call owns
			// the tone.
			currentConversationStats = null;
			Message message = managerHandler.obtainMessage(MSG_STOP_RING_BACK, conversation.handle(), 0);
			managerHandler.sendMessage(message);
		}

		@Override
		public void onTransferRequestEvent(SipConversation conversation, TransferRequestEvent evt) {}

		@Override
		public void onRedirectRequestEvent(SipConversation conversation, RedirectRequestEvent evt) {}

		@Override
		public void onConversationStateChangeRequestEvent(SipConversation conversation, ConversationStateChangeRequestEvent evt) {}

		@Override
		public void onConversationMediaChangeRequestEvent(SipConversation conversation, ConversationMediaChangeRequestEvent evt) {}
	}

	/**
	 * Per-account handler that creates and updates CallData for the account's conversations; the
	 * account supplies the nickname and encryption setting.
	 */
	private class DefaultCallConversationHandler extends SipConversationHandler.SipConversationHandlerAdapter {
		private com.lanvino.common.controller.accounts.Account account;

		DefaultCallConversationHandler(com.lanvino.common.controller.accounts.Account account){
			this.account = account;
		}

		@Override
		public void onNewConversationEvent(SipConversation conversation, NewConversationEvent evt) {
            Log.d(LOG_TAG, "DefaultCallConversationHandler::onNewConversationEvent, conversationType : " + evt.getConversationType());
			CallData callData = getCall(conversation);

			// An unknown handle with shared call appearance enabled and an alert-info containing
			// appearance becomes an ActiveRichConversation stored in mARCMap, and the method
			// returns without a call.
			if (callData == null) {
				// if the handle is not associated with a call (callData == null)
				// check if there is an 'alert-info' in case of a SharedCallAppearance
				if (settings.getBool(ESetting.FeatureSharedCallAppearance)) { // a shared call appearance
					String alertInfoHeader = evt.getAlertInfoHeader();
					if (!TextUtils.isEmpty(alertInfoHeader)) {
						if (alertInfoHeader.contains("appearance")) {
							ActiveRichConversation activeRichConversation = new ActiveRichConversation(conversation, evt, evt.getLocalAddress());
							mARCMap.put(conversation.handle(), activeRichConversation);
							fireOnActiveRichConverastionChanged(activeRichConversation);
							return;		// do not create a classic call if we have ARC
						}
					}
				}
			}

			// The three Sca checks and the Blf check each build an early, outgoing-direction
			// CallData under this account's nickname; they differ in the monitor box id used: the
			// SCA monitor line, the remote address, none, or the remote address plus the BLF
			// dialog id.
			if (mScaCallHandle == conversation.handle()) {
				callData = new CallData(conversation.handle(), evt.getRemoteAddress(), getPushCallAccountId(conversation));
				callData.setCallType(ECallType.Sca);
				callData.setCallState(ECallStates.STATE_EARLY);
				callData.setPrevCallState(ECallStates.STATE_NULL);
				callData.setDirection(0);
				callData.setCallId(conversation.handle());
				callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				callData.setCallMonitorBoxId(mScaCallMonitorLine);
				addCall(callData, conversation);
			}

			if (mScaJoinHandle == conversation.handle()) {
				callData = new CallData(conversation.handle(), evt.getRemoteAddress(), getPushCallAccountId(conversation));
				callData.setCallType(ECallType.Sca);
				callData.setCallState(ECallStates.STATE_EARLY);
				callData.setPrevCallState(ECallStates.STATE_NULL);
				callData.setDirection(0);
				callData.setCallId(conversation.handle());
				callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				callData.setCallMonitorBoxId(evt.getRemoteAddress());
				addCall(callData, conversation);
			}

			if (mScaBridgeInHandle == conversation.handle()) {
				callData = new CallData(conversation.handle(), evt.getRemoteAddress(), getPushCallAccountId(conversation));
				callData.setCallType(ECallType.Sca);
				callData.setCallState(ECallStates.STATE_EARLY);
				callData.setPrevCallState(ECallStates.STATE_NULL);
				callData.setDirection(0);
				callData.setCallId(conversation.handle());
				callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				addCall(callData, conversation);
			}

			if (callData == null){
				// The Blf handle is only checked when no CallData exists yet for this
				// conversation.
				if (mBlfCallHandle == conversation.handle()) {

				    Log.d(LOG_TAG, "DefaultCallConversationHandler::onNewConversationEvent call data is NULL, creating new one");
                    Log.d(LOG_TAG, "DefaultCallConversationHandler::onNewConversationEvent, conversation.handle(): " + conversation + ", evt.getRemoteAddress(): " + evt.getRemoteAddress());
                    callData = new CallData(conversation.handle(), evt.getRemoteAddress(), getPushCallAccountId(conversation));
                    callData.setCallType(ECallType.Blf);
					callData.setCallState(ECallStates.STATE_EARLY);
					callData.setPrevCallState(ECallStates.STATE_NULL);
					callData.setDirection(0);
					callData.setCallId(conversation.handle());
					callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
					callData.setCallMonitorBoxId(evt.getRemoteAddress());
					callData.setDialogId(mBlfDialogId);
					addCall(callData, conversation);
				}
			}

			// 1200 and 1230 are the incoming call conversation types
			if (evt.getConversationType() == ConversationType_Incoming ||	  evt.getConversationType() == 1230) {
				// Incoming types go to onIncomingCall, which builds its own CallData; for other
				// types an existing CallData only gets the nickname.
				onIncomingCall(account, conversation, evt);
			}else{
				if(callData != null){
					callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				}
			}
		}

		/**
		 * Accepts a remote re-offer, enabling video only when isVideoEnabled allows it, then maps
		 * the first video and first audio entry of the remote media to call statuses. Remote audio
		 * directions 2 and 4 set remote hold, 1 and 3 clear it. A media type absent from the offer
		 * turns an ACTIVE status INACTIVE, and media and state observers are told last.
		 */
		@Override
		public void onConversationMediaChangeRequestEvent(SipConversation conversation, ConversationMediaChangeRequestEvent msg) {
		    Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationMediaChangeRequestEvent");
			CallData callData = getCall(conversation);

			if (null == callData) {
			    Log.e(LOG_TAG, "onConversationMediaChangeRequestEvent: no call data available for conversation handle : " + conversation.handle());
				return;
			}

			// isVideoEnabled can also call setEncryptionMode, so encrypted media may be configured
			// here before accept.
			boolean videoEnabled = isVideoEnabled(conversation);
			// media type 2 is video, 1 is audio
			conversation.setMediaEnabled(2, videoEnabled);
			conversation.accept();

			boolean isAudioUpdated = false;
			boolean isVideoUpdated = false;
			List<MediaInfo> liList = msg.getRemoteMediaInfoList();
			for (MediaInfo tuple : liList){

				if (!isVideoUpdated && tuple.getMediaType() == 2) {
					updateMediaStatus(callData, tuple.getMediaType(), tuple.getMediaDirection());
					isVideoUpdated = true;
				}else if (!isAudioUpdated && tuple.getMediaType() == 1) {
					// prevCallState is set to the call state as it stood before this update;
					// updateMediaStatus only touches media fields.
					ECallStates state = callData.getCallState();
					updateMediaStatus(callData, tuple.getMediaType(), tuple.getMediaDirection());
					if (2 == tuple.getMediaDirection() || 4 == tuple.getMediaDirection()) {
						callData.setRemoteHold(true);
					}else if (3 == tuple.getMediaDirection() || 1 == tuple.getMediaDirection()) {
						callData.setRemoteHold(false);
					}
					callData.setPrevCallState(state);
					isAudioUpdated = true;
				}
			}

			if (!isVideoUpdated && callData.getVideoMediaStatus() == EMediaStatus.ACTIVE) {
				callData.setVideoMediaStatus(EMediaStatus.INACTIVE);
			}
			if (!isAudioUpdated && callData.getAudioMediaStatus() == EMediaStatus.ACTIVE) {
				callData.setAudioMediaStatus(EMediaStatus.INACTIVE);
			}
			fireOnMediaStatusUpdated(callData.getCallId(), EMediaType.Audio);
			fireOnMediaStatusUpdated(callData.getCallId(), EMediaType.Video);

			observers.notifyObserver(observer -> observer.onCallStateChange(callData.getCallId()));
		}

		/**
		 * Applies the negotiated local media: the first video entry and first audio entry set
		 * media status, hold and encryption. Remote entries then confirm encryption, and an
		 * unencrypted remote entry clears the flag. Example: local audio with encryption mode 2
		 * sets encrypted, but a remote audio entry with mode 1 resets it to false, so the call
		 * shows as unencrypted.
		 */
		@Override
		public void onConversationMediaChangedEvent(SipConversation conversation, ConversationMediaChangedEvent msg) {
		    Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationMediaChangedEvent");

			boolean isAudioUpdated = false;
			boolean encrypted = false;
			boolean isVideoUpdated = false;
			boolean encrypted_video = false;


			CallData callData = getCall(conversation);
			if (null == callData) {
                Log.e(LOG_TAG, "onConversationMediaChangedEvent: no call data available for conversation handle : " + conversation.handle());
				return;
			}
			// Codec text is updated from the same local list before statuses change.
			updateCodecInfo(callData, msg.getLocalMediaInfoList());

			List<MediaInfo> liList = msg.getLocalMediaInfoList();
			for (MediaInfo tuple : liList){
				if (!isVideoUpdated && tuple.getMediaType() == 2) {

					updateMediaStatus(callData, tuple.getMediaType(), tuple.getMediaDirection());
					isVideoUpdated = true;

					// encryption mode 1 means no encryption
					if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1){
						encrypted_video = true;
					}

				}else if (!isAudioUpdated && tuple.getMediaType() == 1) {
					EMediaStatus prevStatus = callData.getAudioMediaStatus();
					ECallStates state = callData.getCallState();

					updateMediaStatus(callData, tuple.getMediaType(), tuple.getMediaDirection());
					// A call that had active audio and now reports local hold is marked held; the
					// direction check that follows can still change onHold.
					if ((prevStatus == EMediaStatus.ACTIVE || prevStatus == EMediaStatus.ACTIVE_HOLD) && msg.getLocalHold()) {
						callData.setCallState(ECallStates.STATE_ON_HOLD);
						callData.setOnHold(true);
					}
					if (1 == tuple.getMediaDirection() || 3 == tuple.getMediaDirection()) {
						callData.setOnHold(false);
					} else if (4 == tuple.getMediaDirection() || 2 == tuple.getMediaDirection()) {
						callData.setCallState(ECallStates.STATE_ON_HOLD);
						callData.setOnHold(true);
					}
					callData.setPrevCallState(state);
					isAudioUpdated = true;

					if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1){
						encrypted = true;
                        Log.i(LOG_TAG, "onConversationMediaChangedEvent local ENCRYPTED ");
					}
				}
			}

			List<MediaInfo> listRemote = msg.getRemoteMediaInfoList();
			for (MediaInfo remote_tuple : listRemote){
				if(remote_tuple.getMediaType() == 2){

					// Remote video changes the flag only when its direction is 1; otherwise the
					// local result stands.
					if(remote_tuple.getMediaDirection() == 1) {
						if (remote_tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {

                            Log.i(LOG_TAG, "remote video ENCRYPTED - comfirmed ");
						}
						else{
							encrypted_video = false;
                            Log.i(LOG_TAG, "remote video NONE ENCRYPTED ");
						}
					}
				}
				else if (remote_tuple.getMediaType() == 1) {
					if (remote_tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {
						Log.i(LOG_TAG, "remote audio ENCRYPTED - comfirmed");
					}
					else {
						encrypted = false;
                        Log.i(LOG_TAG, "remote audio NONE ENCRYPTED");
					}
				}
			}




			if (!isVideoUpdated && callData.getVideoMediaStatus() == EMediaStatus.ACTIVE) {
				callData.setVideoMediaStatus(EMediaStatus.INACTIVE);
			}
			if (!isAudioUpdated && callData.getAudioMediaStatus() == EMediaStatus.ACTIVE) {
				callData.setAudioMediaStatus(EMediaStatus.INACTIVE);
			}
			// Encryption flags change only for media types found in the local list.
			if(isAudioUpdated)
				callData.setIsAudioEncrypted(encrypted);
			if(isVideoUpdated)
				callData.setIsVideoEncrypted(encrypted_video);
			// Remote hold is taken from the event as a whole and overrides what updateMediaStatus
			// set for direction 1.
			callData.setRemoteHold(msg.getRemoteHold());

			fireOnMediaStatusUpdated(callData.getCallId(), EMediaType.Audio);
			fireOnMediaStatusUpdated(callData.getCallId(), EMediaType.Video);

			observers.notifyObserver(observer -> observer.onCallStateChange(callData.getCallId()));
		}

		/**
		 * Maps the SDK conversation state to ECallStates and stores the previous state only on a
		 * real change, so a repeated event keeps prevCallState. Connected sets status 200 and
		 * requests statistics; remote ringing sets 180. SCA calls also store the alert-info and,
		 * for the monitored SCA handle, publish an ActiveRichConversation.
		 */
		@Override
		public void onConversationStateChangedEvent(SipConversation conversation, ConversationStateChangedEvent msg) {
			Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationStateChangedEvent");
			// The state update runs once, then each registered observer is told.
				CallData callData = getCall(conversation);
				if (null == callData) {
					Log.e(LOG_TAG, "onConversationStateChangedEvent: no call data available for conversation handle : " + conversation.handle());
					return;
				}

				// SCA notify
				if (callData.getCallType() == ECallType.Sca) {

					callData.setAlertInfoHeader(msg.getAlertInfoHeader());

					if (conversation.handle() == mScaCallHandle) {
						ActiveRichConversation activeRichConversation = new ActiveRichConversation(conversation);
						activeRichConversation.setConversationStateChangedEvent(msg);
						activeRichConversation.setMonitoredLineHandle(mScaCallMonitorLine);
						mARCMap.put(conversation.handle(), activeRichConversation);
						fireOnActiveRichConverastionChanged(activeRichConversation);
					}
				}


				int status = STATUS_CODE_OK;
				if (msg.getConversationState() == ConversationState_Connected) {
					callData.setStatusCode(status);
					// Statistics are requested at connect, and the result arrives later in
					// onConversationStatisticsUpdatedEvent.
					conversation.refreshConversationStatistics(true, true, true);
				}
				else if (msg.getConversationState() == ConversationState_RemoteRinging) {
					callData.setStatusCode(STATUS_CODE_RINGING);
				}

				ECallStates state = TypeMapping.mapCallState(msg.getConversationState());
				if(callData.getCallState() != state){
					callData.setPrevCallState(callData.getCallState());
				}
				callData.setCallState(state);

				observers.notifyObserver(observer -> observer.onCallStateChange(callData.getCallId()));
		}

		/**
		 * Every state change request is accepted. Video is enabled only when the video feature is
		 * licensed and globally enabled, the call is known and not conferenced, and the account
		 * enables video; otherwise video is disabled before accepting.
		 */
		@Override
		public void onConversationStateChangeRequestEvent(SipConversation conversation, ConversationStateChangeRequestEvent msg) {
		    Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationStateChangeRequestEvent");
			SdkLog.logArgs(msg);
			CallData callData = getCall(conversation);
			boolean videoEnabled = checkFeature(EFeature.Video) && settings.getBool(ESetting.VideoEnabled);
			if (videoEnabled && callData != null && !callData.getInConference()){
				com.lanvino.common.controller.accounts.Account account = registrationManager.getAccount(conversation.getApi().getAccount());
				conversation.setMediaEnabled(2, account.getBool(EAccountSetting.VideoEnabled));
			}else{
				conversation.setMediaEnabled(2, false);
			}

			conversation.accept();
		}

		/**
		 * Sets the call's final status and state, clears conference flags and tells observers
		 * before removeCall drops the call. Without a SIP code from the SDK: a remote end while
		 * incoming or early gives 487; a local end of an incoming ringing call gives 486, of an
		 * outgoing call still calling, connecting or early gives 487, and any other local or
		 * remote end gives 200.
		 */
		public void onConversationEndedEvent(final SipConversation conversation, final Conversation.ConversationEvents.ConversationEndedEvent msg)
		{
			Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationEndedEvent");
			
			CallData callData = getCall(conversation);
			if(callData != null){
				callData.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);

				fireOnMediaStatusUpdated(callData.getCallId(), ICallManagerObserver.EMediaType.Video);
			}
			currentConversationStats = null;

					// Looked up again because the CallData above may be null; both lookups match
					// the same handle.
					CallData endedCall = getCall(conversation);

					if (endedCall != null)
					{
						// set sip response code based on event end reason
						if (msg.getSipResponseCode() != 0)
						{
							endedCall.setStatusCode(msg.getSipResponseCode());
						}
						else
						{
							// Example: the remote side hangs up a call in STATE_EARLY, so the call
							// ends with 487; the same end after answering gives 200.
							if (msg.getEndReason() == EndReason_UserTerminatedRemotely)
							{
								if (endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING
										|| endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY)
								{
									endedCall.setStatusCode(STATUS_CODE_REQUEST_TERMINATED);
								}
								else
								{
									endedCall.setStatusCode(STATUS_CODE_OK);
								}
							}
							else if (msg.getEndReason() == EndReason_UserTerminatedLocally)
							{
								// direction 1: incoming, 0: outgoing
								if (endedCall.getDirection() == 1
										&& (endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING || endedCall
										.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY))
								{
									endedCall.setStatusCode(STATUS_CODE_BUSY_HERE);
								}
								else if (endedCall.getDirection() == 0
										&& (endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_CALLING
										|| endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_CONNECTING || endedCall
										.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY))
								{
									endedCall.setStatusCode(STATUS_CODE_REQUEST_TERMINATED);
								}
								else
								{
									endedCall.setStatusCode(STATUS_CODE_OK);
								}
							}
							else if (msg.getEndReason() == 1150)
							{
								endedCall.setStatusCode(STATUS_CODE_MOVED_TEMPORARILY); // we hope for
								// 3XX
								// response
								// for replaced
								// call
							}
						}
						// End reason 1160 marks the call so it is not logged.
						if (msg.getEndReason() == 1160)
						{
							endedCall.setSuppressLog(true);
						}
						// A replaced call leaves the conference and loses its replaced flag, so
						// the check below does not reset the other calls' conference flags.
						if (endedCall.isCallBeingReplaced())
						{
							// a call being replaced is also
							// removed from conference
							endedCall.setInConference(false);
							endedCall.setCallBeingReplaced(false);
						}

                        // When the ending call was conferenced, every call loses its conference
                        // flag.
                        if (endedCall.getInConference())
                        {
                            for (CallData cdata : mCalls)
                            {
                                cdata.setInConference(false);
                            }
                        }

						endedCall.setStatusText(msg.getSignallingEndReason());
						endedCall.setPrevCallState(endedCall.getCallState());
						endedCall.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
						// The quality report is stored with the call's analytics data, where
						// getVQmonFinalReport and getVoiceQualityMonitorReport read it.
						if(msg.getCallQualityReport() != null)
						{
							Log.i(LOG_TAG, "DefaultCallConversationHandler::onConversationEndedEvent has quality report");
							endedCall.getAnalyticsData().setVQmonReport(msg.getCallQualityReport());
						}

						// Observers see STATE_DISCONNECTED with the final status while the call is
						// still in mCalls.
						observers.notifyObserver(observer -> observer.onCallStateChange(endedCall.getCallId()));
					}

					// Removal happens once, after every observer has been told and has read the
					// ended call's data.
					removeCall(conversation.handle());

			
		}

		/**
		 * The remote side asked this call to move to a new target. A CallData for the target
		 * conversation is added and an IncomingTransferRequestFeature is queued to replace the
		 * call; the transfer counts as blind only when this is the only call, and the listener
		 * puts the new call on hold if the old one was held.
		 */
		public void onTransferRequestEvent(SipConversation conversation, final Conversation.ConversationEvents.TransferRequestEvent event)
		{
			boolean blindTransfer = true;
			CallData call = getCall(conversation);
			
			if ( call == null){
				Log.e(LOG_TAG, "onTransferRequestEvent: no call data available for conversation handle : " + conversation.handle() );
			}else{	
				SipConversation transferConversation = SipConversationApi.get(conversation.getApi().getAccount()).getConversation(event.getTransferTargetConversation());				
				// account is the handler's own account field, so the target call uses this
				// account's encryption setting and nickname.
				EEncryptAudio type = account.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);

				CallData callData = new CallData(event.getTransferTargetConversation(), event.getTransferTargetAddress(), 
						event.getTransferTargetDisplayName(),
						getPushCallAccountId(event.getTransferTargetConversation()));
				callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				
				if ( event.getTransferTargetDisplayName() != null){
					callData.setContactDisplayName(event.getTransferTargetDisplayName());
				}

				// With any call count other than one, blindTransfer becomes false.
				if (getCalls().size() != 1)
				{	
					blindTransfer = false;
				}				
				// The target call is in mCalls before the feature is built, and addCall notifies
				// the call manager observers of it.
				addCall(callData, transferConversation);
				Log.i(LOG_TAG, "onTransferRequestEvent: Call " + call.getCallId() + " being replaced by call " + callData.getCallId());
				IncomingTransferRequestFeature feature = new IncomingTransferRequestFeature(
						CallManager.this, call.getCallId(), transferConversation, type, callData);
                feature.setBlindTransfer(blindTransfer);
                if (!feature.canExecute())
				{
					Log.e(LOG_TAG, "Cannot transfer, feature in progress = " + getFeatureInProgress());
				}else{
					feature.addListener(new IncomingTransferRequestFeatureListenerImpl(observers, call, call.getOnHold()));
					try{
						addToQueue(feature);
					}catch (Exception ex){
						Log.e(LOG_TAG, "Unable to transfer, " + ex.toString());
					}
				}
			}
								
		}

        /**
         * Skipped for SCA calls. Otherwise the SIP code is reported and, by progress type, the
         * call is hung up or a failure message is posted. Example: code 486 gives the
         * transfer-complete text, a newline, the call-failed text and " 486".
         */
        public void onTransferProgressEvent(SipConversation conversation, Conversation.ConversationEvents.TransferProgressEvent evt)
		{
			if (getCall(conversation.handle()).getCallType() != CallData.ECallType.Sca)
			{
				observers.notifyObserver(aO -> aO.onTransferStatus(conversation.handle(), evt.getSipResponseCode()));
	
				if (evt.getProgressEventType() == 1320)
				{
					hangupCall(conversation.handle());
				} else if (evt.getProgressEventType() == 1340 || evt.getProgressEventType() == 1330){
					String message = (getContext() == null)?"" : getContext().getString(R.string.tPhoneTabTransferComplete); 
					message += "\n";
					message += (getContext() == null)?"" : getContext().getString(R.string.tPhoneTabCallFailed); 
					message += " " + evt.getSipResponseCode();
					Bundle bdl = new Bundle();
					bdl.putString("message", message);
					// 101: display message
					Message msg = managerHandler.obtainMessage(MSG_DISPLAY_MESSAGE, 0, 0);
					msg.setData(bdl);
					managerHandler.sendMessage(msg);
				}
			}
		}

		/**
		 * Some updates carry no video channels or a zero decoder size; such gaps are filled from
		 * the previous statistics. Example: a previous decoder size of 640x480 and a new 0x0
		 * becomes 640x480 again.
		 */
		@Override
		public void onConversationStatisticsUpdatedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent evt)
		{
			if (currentConversationStats != null && currentConversationStats.getVideoChannelsCount() > 0)
			{
				if (evt.getConversationStatistics().getVideoChannelsCount() == 0)
				{
					for (Conversation.ConversationStatistics.VideoStatistics videoStats : currentConversationStats.getVideoChannelsList())
					{
						evt.getConversationStatistics().addVideoChannels(videoStats);
					}
				}
				else
				{

					Conversation.ConversationStatistics.VideoStatistics videoCh0 = evt.getConversationStatistics().getVideoChannels(0);

					if (videoCh0.getDecoder().getWidth() == 0 || videoCh0.getDecoder().getHeight() == 0)
					{
						videoCh0.getDecoder().setWidth(currentConversationStats.getVideoChannels(0).getDecoder().getWidth());
						videoCh0.getDecoder().setHeight(currentConversationStats.getVideoChannels(0).getDecoder().getHeight());
					}
				}
			}
			// Both fields then refer to the same statistics object; the jitter buffer values are
			// kept for getCallStatistics.
			currentConversationStats = evt.getConversationStatistics();
			conversationStatistics = currentConversationStats;
			jitterBufferStatistics = evt.getJitterBufferStatistics();
			fireOnCallStatisticsUpdated(conversation.handle(), evt.getConversationStatistics());
		}
}

	
	/**
	 * Manages Consumer Queue
	 */
	private class FeatureConsumer extends Thread
	{
		
		/**
		 * Set by end from another thread; run checks it after each wake-up.
		 */
		private boolean stop = false;
				
		FeatureConsumer(){
			super("FeatureConsumer");
		}
		/**
		 * Wakes the consumer wherever it may block: signals the condition if no feature runs,
		 * queues a DummyFeature when the queue is empty so take returns, and interrupts the
		 * thread.
		 */
		public void end ()
		{
			Log.i(LOG_TAG, "end");
			stop = true;
			try{
				lock.lock();
				if (featureInProgress == null)
					featureRunning.signal();
			}finally{
				lock.unlock();
			}
			if (featureQueue.isEmpty())
			{
				// The dummy's success listener completes it like any feature, should it be
				// executed.
				TelephonyFeature feature = new DummyFeature(CallManager.this);
				feature.addListener(new TelephonyFeatureListener()
				{
					
					@Override
					public void executionSuccess(TelephonyFeatureEvent event)
					{
						signalFeatureComplete();
					}
					
					@Override
					public void executionProgress(TelephonyFeatureEvent event)
					{
					}
					
					@Override
					public void executionFailure(TelephonyFeatureEvent event)
					{
					}
				});
				addToQueue(feature);
			}
			
			this.interrupt();
		}
		
		/**
		 * Waits on the condition while a feature is in progress, then takes the next feature and
		 * posts MSG_FEATURE_EXECUTE_MESSAGE. The feature runs on the main looper, and this thread
		 * blocks again until signalFeatureComplete clears featureInProgress.
		 */
		@Override
		public void run()
		{
			Log.i(LOG_TAG,"FeatureConsumer thread started");
			
			while (!stop)
			{
				// Records whether the lock was already released, so the finally block does not
				// unlock a lock this thread no longer holds.
				boolean unlocked = false;
				
				try
				{
	
					lock.lock();
					if (featureInProgress != null)
					{
						featureRunning.await();
					}
					unlocked = true;
					lock.unlock();

					if (stop)
					{
						break;
					}
					

					/**
					 * take another feature from the queue
					 */
					
					featureInProgress = featureQueue.take();
					// 102: execute feature
					Message msg = managerHandler.obtainMessage(MSG_FEATURE_EXECUTE_MESSAGE, 0, 0);
					managerHandler.sendMessage(msg);
										

				
				}catch(InterruptedException ex){
					// An interrupt from end lands here; the loop then checks stop again.
					Log.e(LOG_TAG, ex.toString());
				} finally {
					
					if (!unlocked)
						lock.unlock();
				}
			}
			
			Log.i(LOG_TAG,"FeatureConsumer thread stopped");
			
		}

	} // class FeatureConsumer

	/**
	 * Static, with a weak reference to the manager, so pending messages do not keep it alive; it
	 * dispatches the five message codes on the main looper.
	 */
	private static class ManagerHandler extends Handler {

		private final WeakReference<CallManager> manager;

		ManagerHandler(CallManager manager) {
			super(Looper.getMainLooper());
			this.manager = new WeakReference<CallManager>(manager);
		}

		public void handleMessage(Message msg)
		{
			CallManager callManager = manager.get();
			
			switch (msg.what)
			{
				// Display text comes from the Bundle; a message without one passes null to
				// observers.
				case MSG_DISPLAY_MESSAGE:
					Bundle bdl = msg.getData();
					String message = null;
					if ( bdl != null){
						message = bdl.getString("message");
					}
					callManager.fireDisplayMessage(message);
					break;
				case MSG_FEATURE_EXECUTE_MESSAGE:
					try{
						// canExecute is checked again at run time, since call state may have
						// changed while the feature waited; a feature that cannot run is completed
						// at once so the queue moves on.
						if (callManager.featureInProgress.canExecute()){
							Log.d(LOG_TAG, "Executing feature " + callManager.featureInProgress + " from the queue" );
							callManager.featureInProgress.execute();
							
							if ( callManager.featureMonitorTimerTask != null){
								callManager.featureMonitorTimerTask.cancel();
							}
							
							if ( callManager.featureMonitorTimer != null){
								callManager.featureMonitorTimer.cancel();
								callManager.featureMonitorTimer.purge();
							}
							
							// A new Timer is created for each execution after any earlier timer
							// and task are cancelled. With FEATURE_TIMEOUT of 20 the check runs
							// 20000 ms later.
							callManager.featureMonitorTimer = new Timer();
							callManager.featureMonitorTimerTask = callManager.createFeatureMonitorTask();
							// After 20000 ms the monitor task checks whether the running feature
							// got a response; if not it posts MSG_FEATURE_TERMINATE_MESSAGE to terminate it.
							callManager.featureMonitorTimer.schedule(callManager.featureMonitorTimerTask, FEATURE_TIMEOUT * 1000L);
						}else{
							Log.d(LOG_TAG, "Cannot execute feature " + callManager.featureInProgress+ " from the queue" );
							callManager.signalFeatureComplete();
						}
					}catch( IllegalStateException ex){
						// IllegalStateException is what Timer.schedule throws for a cancelled
						// timer or task; it is only logged.
						Log.d(LOG_TAG, "Timer cancelled");
					}catch (Exception ex){
						// Any other failure completes the feature, so the consumer is not left
						// waiting.
						Log.e(LOG_TAG, "handleMessage Feature execute exception - "+ ex.toString());
						callManager.signalFeatureComplete();
					}
						
					break;
				// terminate asks the feature to give up; its listener is expected to call
				// signalFeatureComplete.
				case MSG_FEATURE_TERMINATE_MESSAGE:
					try {
						if (callManager.featureInProgress != null) {
							callManager.featureInProgress.terminate();
						}
					} catch (Exception e) {
						Log.e(LOG_TAG, "handleMessage MSG_FEATURE_TERMINATE_MESSAGE - "+ e.toString());
						e.printStackTrace();
					}					
					break;
				// Ring-back start and stop requests from SDK callbacks and feature listeners are
				// applied here on the main looper.
				case MSG_START_RING_BACK:
					callManager.startRingback(msg.arg1);					
					break;
				case MSG_STOP_RING_BACK:
					callManager.stopRingback(msg.arg1);
					break;
				default:
					Log.e(LOG_TAG,"Unknown message type");
			}
		}
	}

	/**
	 * Parameters for dial, created through Builder; defaults are an empty nickname, the Generic
	 * call type and no intercom type. dial may overwrite intercomCallType with the result of its
	 * intercom number check.
	 */
	public static final class DialData
	{
		public String outUri;
		public String nickname;
		public String collabUrl;
		public boolean isHostedCollab;
		public boolean doOfferVideo;
		public CallData.ECallType callType;
		public CallData.ECallType intercomCallType;

		private DialData(String outUri, String nickname, String collabUrl, boolean isHostedCollab, boolean doOfferVideo,
				CallData.ECallType callType, CallData.ECallType intercomCallType)
		{
			this.outUri = outUri;
			this.nickname = nickname;
			this.collabUrl = collabUrl;
			this.isHostedCollab = isHostedCollab;
			this.doOfferVideo = doOfferVideo;
			this.callType = callType;
			this.intercomCallType = intercomCallType;
		}

		public static Builder builder()
		{
			return new Builder();
		}

		public static class Builder
		{
			private String mCollabUrl;
			private boolean mDoOfferVideo;
			private boolean mIsHostedCollab;
			private String mOutUri;
			private String mNickname = "";
			private CallData.ECallType mCallType = CallData.ECallType.Generic;
			private CallData.ECallType mIntercomCallType = null;

			public Builder setOutUri(String outUri)
			{
				mOutUri = outUri;
				return this;
			}

			public Builder setNickname(String nickname)
			{
				mNickname = nickname;
				return this;
			}

			public Builder setCollabUrl(String collabUrl)
			{
				mCollabUrl = collabUrl;
				return this;
			}

			public Builder setHostedCollab(boolean isHostedCollab)
			{
				mIsHostedCollab = isHostedCollab;
				return this;
			}

			public Builder setDoOfferVideo(boolean doOfferVideo)
			{
				mDoOfferVideo = doOfferVideo;
				return this;
			}

			public Builder setCallType(CallData.ECallType callType)
			{
				mCallType = callType;
				return this;
			}

			public Builder setIntercomCallType(CallData.ECallType intercomCallType)
			{
				mIntercomCallType = intercomCallType;
				return this;
			}

			public DialData build()
			{
				return new DialData(mOutUri, mNickname, mCollabUrl, mIsHostedCollab, mDoOfferVideo, mCallType,
						mIntercomCallType);
			}
		}
	}

	
	private void fireDisplayMessage(final String message)
	{
		observers.notifyObserver(observer -> observer.displayMessage(message));
	}

	/**
	 * Before dropping an account's listener, terminates the running feature when its call belongs
	 * to this SDK account and nickname, cancelling an outgoing call feature first. The listener is
	 * then removed from the SDK, from the map, and its handlers are cleared.
	 */
	private void clearCallListener(SipAccount act) {
		Log.i(LOG_TAG, "Clear Call Listener");
		SipCallListener listener = callListeners.get(act);
		if (null != listener) {
			if (featureInProgress != null) {
				Log.d(LOG_TAG, "Currently executing feature " + featureInProgress.toString());
				CallData call = getCall(featureInProgress.getCallId());
				com.lanvino.common.controller.accounts.Account account = registrationManager.getAccount(act);
				if (call != null) {
					SipConversation conversation = getConversation(call.getCallId());
					if (conversation.getApi().getAccount().handle() == act.handle()) {
						Log.d(LOG_TAG, "Terminating active feature for the SIP account being cleared");
						// A null account, when registrationManager no longer knows the SDK
						// account, still allows termination.
						if (null == account || call.getAccountNickname().equals(account.getStr(EAccountSetting.Nickname))) {
							try {
								Log.d(LOG_TAG, "Terminating feature " + featureInProgress.toString());
								if (featureInProgress instanceof OutgoingCallFeature) {
									OutgoingCallFeature outgoingFeatureInProgress = (OutgoingCallFeature) featureInProgress;
									outgoingFeatureInProgress.cancel();
								}
								featureInProgress.terminate();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						Log.d(LOG_TAG, "Active feature corresponds to a different sip account");
					}
				}
			}
			SipConversationApi.get(act).removeHandler(listener);
			callListeners.remove(act);
			listener.removeDefaultConversationListener();
			listener.removeGlobalConversationListener();
		}
	}

	public void removeRemoteRenderingSurface() {
		IVideoCtrlEvents videoCtrlEvent = mController.getVideoCtrl().getEvents();
		videoCtrlEvent.destroyRemoteVideoSurface();
	}

	/**
	 * Ends every conversation directly, without the feature queue, and returns true.
	 */
	public boolean hangupAllCalls() {
		for (CallData call : mCalls) {
			SipConversation conversation = getConversation(call.getCallId());
			if (conversation != null) {
				conversation.end();
			}
		}

		return true;
	}

	public void attachObserver(ICallStateObserver a_observer) {
		SdkLog.logArgs(a_observer);
		observers.attachObserver(a_observer);
	}

	public void detachObserver(ICallStateObserver a_observer) {
		observers.detachObserver(a_observer);
	}

	/**
	 * Returns the SDK account handle when the conversation's account is a tunnel account known to
	 * registrationManager, else -1; CallData constructors receive this value.
	 */
	public int getPushCallAccountId(int callId) {
		SipConversation conversation = getConversation(callId);
		return getPushCallAccountId(conversation);
	}

	public int getPushCallAccountId(SipConversation conversation) {
		if (conversation != null) {
			SipAccount sipAccount = conversation.getApi().getAccount();
			if (sipAccount != null && registrationManager.getStrettoTunnelSipAccount(sipAccount.handle()) != null) {
				return sipAccount.handle();
			}
		}
		return -1;
	}

	/**
	 * Returns false only when the call has no conversation. sendVM rejects with 600; callForward
	 * and pushCell redirect to uriToPush with a Redirection reason; any other mode returns true
	 * and does nothing.
	 */
	public boolean callDisposition(int callId, int callDispositionMode, String uriToPush) {
		boolean success = false;
		SipConversation conversation = getConversation(callId);
		if (conversation == null) {
			return success;
		}
		success = true;
		if (callDispositionMode == ECallDispositionMode.sendVM.ordinal()) {
			conversation.reject(STATUS_CODE_BUSY_EVERYWHERE);
		} else if (callDispositionMode == ECallDispositionMode.callForward.ordinal()
				|| callDispositionMode == ECallDispositionMode.pushCell.ordinal()) {
			conversation.redirect(uriToPush, "Redirection;cause=5;text=\"Forward immediate\"");
		}

		return success;
	}

	public void hangupCallBusy(int callId) {
		SipConversation conversation = getConversation(callId);
		if (conversation != null) {
			conversation.reject();
		}
	}

	public void hangupCallByCode(int callId, int reasonCode) {
		SipConversation conversation = getConversation(callId);
		if (conversation != null) {
			conversation.reject(reasonCode);
		}
	}

	public void hangupCall(String accountNickName) {
		for (CallData call : mCalls) {
			if (call.getAccountNickname().equals(accountNickName)) {

				SipConversation conversation = getConversation(call.getCallId());
				if (conversation != null) {
					conversation.end();
				}
			}
		}
	}

	/**
	 * Plays a looping tone through SoundManager unless one is already STARTED. The tone id follows
	 * the ring-back setting: UK 37, EU 38, anything else 36. The handle and call id are stored so
	 * stopRingback ends only this call's tone.
	 */
	public void startRingback(int callId) {
		Log.d(LOG_TAG, "startRingback");
		if (ringbackStatus != RingbackStatus.STARTED) {
			ERingbackToneType toneType = (ERingbackToneType) settings.getEnum(ESetting.RingbackTone, ERingbackToneType.class);
			int tone;
			switch (toneType) {
				case UK:
					tone = 37;
					break;
				case EU:
					tone = 38;
					break;
				default:
					tone = 36;
			}
			ringbackHandle = sipStackManager.getSoundManager().playSound(Controllers.get().phone.getPhoneAudioOutput(), "tone:"
					+ Integer.toString(tone), true);
			ringbackCallId = callId;
			Log.d(LOG_TAG, "startRingback: Ring-back handle - " + ringbackHandle + " for call-Id = " + callId);
			ringbackStatus = RingbackStatus.STARTED;
		}
	}

	/**
	 * Stops the tone only when it is STARTED for this call id. Example: with a tone started for
	 * call 12, a stop for 15 only logs, while a stop for 12 stops the sound and resets the id to
	 * INVALID_CALL_ID. With handle -1 the state is cleared without stopping any sound.
	 */
	public void stopRingback(int callId) {
		Log.d(LOG_TAG, "stopRingback");
		if (ringbackStatus == RingbackStatus.STARTED && ringbackCallId == callId) {
			if (ringbackHandle != -1) {	
				Log.d(LOG_TAG, "stopRingback: Stop sound handle - " + ringbackHandle);
				sipStackManager.getSoundManager().stopSound(ringbackHandle);	
				ringbackStatus = RingbackStatus.STOPPED;
				ringbackHandle = -1;
				ringbackCallId = INVALID_CALL_ID;
			} else {
				Log.d(LOG_TAG, "stopRingback: Invalid handle, current handle = " + ringbackHandle + " call-id = " + ringbackCallId);
				Log.d(LOG_TAG, "stopRingback: Clearing the ring-back call-id");
				ringbackCallId = INVALID_CALL_ID;
				ringbackStatus = RingbackStatus.STOPPED;
			}
		} else if (ringbackCallId == callId || ringbackCallId == INVALID_CALL_ID) {
			Log.d(LOG_TAG, "stopRingback: Incorrect ring-back status");
		} else {
			Log.d(LOG_TAG, "stopRingback: Incorrect call-id");
		}
	}

	/**
	 * Queues a local ConferenceFeature when at least MIN_CALLS_FOR_CONFERENCE calls exist. Success
	 * and failure do the same: release the queue, report every call's state, call
	 * featureCompleted(null) and report video status for each call. A copy of mCalls gives the
	 * notification a fixed list.
	 */
	public boolean connectCallMedia(final CallFeatureListener listener) {
		Log.i(LOG_TAG, "Initiating Conference");
		boolean featureInitiated = false;
		ConferenceFeature conferenceFeature = new ConferenceFeature(this);
		if (conferenceFeature.canExecute() && mCalls.size() >= BaseTelephonyFeature.MIN_CALLS_FOR_CONFERENCE) {
			conferenceFeature.addListener(new TelephonyFeatureListener() {
				@Override
				public void executionSuccess(TelephonyFeatureEvent event) {
					Log.i(LOG_TAG, "Conference successful");
					signalFeatureComplete();
					final ArrayList<CallData> tempCalls = new ArrayList<>();
					tempCalls.addAll(mCalls);
					observers.notifyObserver(obs -> {
						for (CallData callData : tempCalls) {
							obs.onCallStateChange(callData.getCallId());
						}
					});
					listener.featureCompleted(null);
					for (CallData callData : tempCalls) {
						fireOnMediaStatusUpdated(callData.getCallId(), ICallManagerObserver.EMediaType.Video);
					}
				}

				@Override
				public void executionFailure(TelephonyFeatureEvent event) {
					signalFeatureComplete();
					final ArrayList<CallData> tempCalls = new ArrayList<>();
					tempCalls.addAll(mCalls);
					observers.notifyObserver(obs -> {
						for (CallData callData : tempCalls) {
							obs.onCallStateChange(callData.getCallId());
						}
					});
					listener.featureCompleted(null);
					for (CallData callData : tempCalls) {
						fireOnMediaStatusUpdated(callData.getCallId(), ICallManagerObserver.EMediaType.Video);
					}
				}

				@Override
				public void executionProgress(TelephonyFeatureEvent event) {
					observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));	
				}
			});
			featureInitiated = addToQueue(conferenceFeature);
		}
		return featureInitiated;
	}

	/**
	 * A conference handle of -1 means none is given.
	 */
	public boolean connectServerConference(final int callId, final int otherConfCallId, final CallFeatureListener listener) {
		return connectServerConference(callId, otherConfCallId, listener, -1);
	}

	/**
	 * Adds the two calls to the current server conference when mInConference is set, or creates
	 * one at the ServerConfURI setting, optionally on a given handle. mConference is taken from
	 * the feature before canExecute; mInConference turns true once the feature can run, and
	 * failure clears both set-up flags.
	 */
	public boolean connectServerConference(final int callId, final int otherConfCallId, final CallFeatureListener listener, int confHandle) {
		Log.i(LOG_TAG, "Conferencing calls " + callId + " " + otherConfCallId);
		boolean featureInitiated = false;
		mConferenceSettingUp = true;
		SipConversation conversation1 = getConversation(callId);
		SipConversation conversation2 = getConversation(otherConfCallId);
		ServerConferenceFeature conferenceFeature;
		if (mInConference) {
			Log.d(LOG_TAG, "ServerConferenceFeature in progress, add call to existing conference");
			conferenceFeature = new ServerConferenceFeature(this, registrationManager, mConference, conversation1, conversation2);
		} else {
			if(confHandle == -1)
			{
				conferenceFeature = new ServerConferenceFeature(this, registrationManager, settings.getStr(ESetting.ServerConfURI),
						conversation1, conversation2);
			}
			else
			{
				conferenceFeature = new ServerConferenceFeature(this, registrationManager, settings.getStr(ESetting.ServerConfURI),
						confHandle, conversation1, conversation2);
			}
		}

		mConference = conferenceFeature.getConference();
		if (conferenceFeature.canExecute()) {
			mInConference = true;
			conferenceFeature.addListener(new TelephonyFeatureListener() {
				@Override
				public void executionSuccess(TelephonyFeatureEvent event) {
					Log.i(LOG_TAG, "Calls " + callId + ", " + otherConfCallId + " conferenced successfully");
					signalFeatureComplete();
					observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
					listener.featureCompleted(null);
					mConferenceSettingUp = false;
				}

				@Override
				public void executionFailure(TelephonyFeatureEvent event) {
					signalFeatureComplete();
					observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
					listener.featureCompleted(null);
					mConferenceSettingUp = false;
					mInConference = false;
				}

				@Override
				public void executionProgress(TelephonyFeatureEvent event) {
					observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
				}
			});

			featureInitiated = addToQueue(conferenceFeature);
		} else {
			mConferenceSettingUp = false;
		}

		return featureInitiated;
	}

	/**
	 * 
	 * @return CallData for active Call.
	 */
	public CallData getActiveCall() {
		// First call whose audio is ACTIVE, so held calls are skipped; null when none.
		for (CallData call : mCalls) {
			if (call.getAudioMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE) {
				return call;
			}
		}
		return null;
	}

	/**
	 * The SIP header value for a Via header includes an ID which identifies the transaction used in that Via header. The branch parameter starts with
	 * z9hG4bK; the identifier follows it and ends at the next ';' or at the end of the line.
	 * 
	 * @return SIP Transaction ID.
	 */
	private String getTopViaBranchParameter(String message) {
		Scanner sc = new Scanner(message);
		String sessionID = "";
		while (sc.hasNextLine()) {
			String line = sc.nextLine();
			// Only the first Via line that holds a branch parameter is used; Via lines without one
			// are skipped, and no match leaves an empty string.
			if (line.startsWith("Via:")) {
				// grab the branch parameter from the Via line
				int idx = line.indexOf("branch=z9hG4bK");
				if (idx == -1) {
					continue;
				}
				idx += "branch=z9hG4bK".length();
				int nextSemicolon = line.indexOf(";", idx);
				// Example: "Via: SIP/2.0/UDP h;branch=z9hG4bKabc;rport" yields "abc"; with no
				// later ';' the id runs to the end of the line.
				if (nextSemicolon == -1) {
					nextSemicolon = line.length();
				}

				sessionID = line.substring(idx, nextSemicolon);
				Log.d(LOG_TAG, "Session Id = " + sessionID);
				break;
			}
		}
		return sessionID;
	}

    /**
     * Fires when an incoming call is received by the SDK.
     *
     * @param evt Conversation observer event
     */

    private void onIncomingCall(
            com.lanvino.common.controller.accounts.Account account,
            final SipConversation conversation,
            final Conversation.ConversationEvents.NewConversationEvent evt) {

        // A repeated event for a handle already in mCalls is ignored.
        CallData callData = getCall(conversation.handle());
        if (callData != null) {
            Log.d(LOG_TAG, "onIncomingCall event is fired more than once for callId: " + callData.getCallId());
            return;
        }

        boolean publicPushCall = false;
        boolean rejected = false;

        // If this call was received on the stretto tunnel, we need to log out the stretto tunnel after
        // if it is rejected (incoming call auto-rejected, etc.)
        String sessionId = getTopViaBranchParameter(evt.getSipMessage());
        // A call whose top Via branch equals the account's tunnel session id is a push call;
        // together with rejected it decides in the finally block whether the tunnel account is
        // logged out.
        if (!TextUtils.isEmpty(account.getStrettoSessionId())
                && !TextUtils.isEmpty(sessionId)
                && sessionId.equals(account.getStrettoSessionId())) {

            publicPushCall = true;
        }
        // Try block guarantees tunnel cleanup when call is rejected
        try {
            SipUri.ParsedSipContactInfos sipUri = SipUri.parseSipContact(evt.getRemoteAddress());

            // A non-empty remote user name that fails validation is rejected with 400.
            if (!TextUtils.isEmpty(sipUri.userName.trim())) {
                boolean isValidSipUri = Validator.isValidUserName(sipUri.userName);
                if (!isValidSipUri) {
                    Log.d(LOG_TAG, "Invalid remote username, rejecting with a 400");
                    conversation.reject(STATUS_CODE_BAD_REQUEST);
                    rejected = true;
                    return;
                }
            }

            // before doing anything stop recording locally, if any
            stopAudioTest(ICallManager.AudioCaptureDevice.MIC);

            // If we are already in a call on the tunnel when we get an invite for a new call, reject the second call
            if (sessionId != null) {
                // A second incoming call carrying the same session id as an existing incoming call
                // is refused with 486. This return leaves rejected false, so the finally block
                // keeps the tunnel logged in.
                for (CallData callInfo : mCalls) {
                    if (!TextUtils.isEmpty(callInfo.getSessionId()) && callInfo.getSessionId().equals(sessionId)
                            && callInfo.getDirection() == 1
                            && callInfo.getCallId() != conversation.handle()) {

                        Log.d(LOG_TAG, "Duplicate call on the stretto tunnel, rejecting with a 486");
                        conversation.reject(STATUS_CODE_BUSY_HERE);
                        return;
                    }
                }
            }

            // secureAudioTypeFound is set by a remote audio entry with direction 1 offering
            // encryption mode 2, and secureAudioObligatory by one that requires secure media.
            EEncryptAudio type = (EEncryptAudio) account.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);
            boolean reject = false;
            boolean secureAudioTypeFound = false;
            boolean secureAudioObligatory = false;

            // parse to get the encryption mode
            for (Conversation.MediaInfo tuple : evt.getRemoteMediaInfoList()) {
                if (tuple.getMediaType() == 1
                        && tuple.getMediaDirection() == 1) {
                    if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode() == 2) {
                        secureAudioTypeFound = true;
                    }

                    if (tuple.getMediaEncryptionOptions().getSecureMediaRequired()) {
                        secureAudioObligatory = true;
                    }
                }
            }

            // With call waiting off, any existing call refuses a new incoming call with 486.
            if (!settings.getBool(ESetting.FeatureCallWaiting) && mCalls.size() >= 1 && evt.getConversationType() == ConversationType_Incoming) {
                Log.d(LOG_TAG, "We are already in a call, and the CallWaiting feature is disabled. Rejecting call.");

                conversation.reject(STATUS_CODE_BUSY_HERE);
                rejected = true;
                return;
            }

            // A codec mismatch always refuses the call with 488. Otherwise an Always account
            // facing a non-empty offer without secure audio, or a Never account facing required
            // secure media, refuses it with 415.
            if (evt.getIsCodecsMismatched() || evt.getisAudioCodecsMismatched()) {
                Log.d(LOG_TAG, "Rejecting call because of codec mismatch");
                reject = true;
            }
            if (!reject) {
                if (type == EEncryptAudio.Always) {
                    if (!secureAudioTypeFound && !evt.getRemoteMediaInfoList().isEmpty()) {
                        reject = true;
                    }
                } else if(type == EEncryptAudio.Never) {
                    if (secureAudioObligatory) {
                        reject = true;
                    }
                }
            }
            if (reject) {
                // according RFC 3261: 415 - UNSUPPORTED_MEDIA_TYPE, 488 - NOT_ACCEPTABLE_HERE,
                if (evt.getIsCodecsMismatched() || evt.getisAudioCodecsMismatched()) {
                    conversation.reject(STATUS_CODE_NOT_ACCEPTABLE_HERE);
                } else {
                    conversation.reject(STATUS_CODE_UNSUPPORTED_MEDIA);
                }
                rejected = true;
                return;
            } else {
                // The CallData is created only once every early check has passed.
                CallData data = new CallData(conversation.handle(), evt.getRemoteAddress(), evt.getRemoteDisplayName(), getPushCallAccountId(conversation));
                if (!TextUtils.isEmpty(sessionId)) {
                    data.setSessionId(sessionId);
                }

                // The call is marked as one-to-one intercom only when both intercom settings are
                // on and the INVITE requests auto answer.
                if (settings.getBool(ESetting.FeatureIntercom)
                        && settings.getBool(ESetting.OneToOneIntercomEnabled)
                        && evt.getAutoAnswer()) {
                    data.setCallType(CallData.ECallType.INTERCOM_1TO1);
                }
                data.setCallState(ICallStateObserver.ECallStates.STATE_INCOMING);
                data.setPrevCallState(ICallStateObserver.ECallStates.STATE_NULL);
                data.setAccountNickname(account.getStr(EAccountSetting.Nickname));
                data.setDirection(1);
                data.setCallInfo(evt.getAlertInfoHeader());
                data.setSecureMediaAvailable(secureAudioTypeFound);

                data.setRemoteMediaInfo(evt.getRemoteMediaInfoList());
                data.setRemoteDisplayName(evt.getRemoteDisplayName());


                // An incoming 1-to-1 intercom call hangs up any outgoing call that is still being established
                if (data.getCallType() == CallData.ECallType.INTERCOM_1TO1) {
                    // Any outgoing call still calling, connecting, incoming or early is hung up
                    // through hangupCall, which queues a CancelFeature for it.
                    for (CallData call : mCalls) {
                        if (call.getDirection() == 0) {
                            ICallStateObserver.ECallStates lState = call.getCallState();
                            if (lState == ICallStateObserver.ECallStates.STATE_CALLING
                                    || lState == ICallStateObserver.ECallStates.STATE_CONNECTING
                                    || lState == ICallStateObserver.ECallStates.STATE_INCOMING
                                    || lState == ICallStateObserver.ECallStates.STATE_EARLY ) {
                                    hangupCall(call.getCallId());
                            }
                        }
                    }
                } else {
                    // A call already being replaced turns off the establishing-call refusal below.
                    CallData callBeingReplaced = null;
                    for (CallData call : mCalls) {
                        if (call.isCallBeingReplaced()) {
                            callBeingReplaced = call;
                            break;
                        }
                    }

                    // Reject incoming call if there is a conversation establishing
                    for (CallData call : mCalls) {
                        ICallStateObserver.ECallStates lState = call.getCallState();
                        if (evt.getConversationType() == ConversationType_Incoming &&
                                (lState == ICallStateObserver.ECallStates.STATE_CALLING
                                        || lState == ICallStateObserver.ECallStates.STATE_CONNECTING
                                        || lState == ICallStateObserver.ECallStates.STATE_INCOMING
                                        || lState == ICallStateObserver.ECallStates.STATE_EARLY)
                                && callBeingReplaced == null) {
                            Log.d(LOG_TAG, "Reject call because another call is establishing");

                            // The refused call is still added, flagged rejected, so observers see
                            // it in the call list.
                            data.setCallRejected(true);
                            addCall(data, conversation);
                            conversation.reject(STATUS_CODE_BUSY_HERE);
                            rejected = true;
                            return;
                        }
                    }
                }

                // A loopback call from the audio test is accepted here without ever being added to
                // mCalls.
                if (evt.getRemoteAddress().equalsIgnoreCase("sip:loopback@127.0.0.1")) {
                    // bypass 200/OK decision queuing for loopback calls
                    Conversation.MediaInfo info = new Conversation.MediaInfo();
                    info.setMediaDirection(3);
                    info.setMediaType(1);
                    conversation.configureMedia(info);
                    conversation.accept();
                    return;
                }

                // Added before the limit checks, so mCalls.size() already counts this call.
                addCall(data, conversation);

                boolean bAllow3gCallsAcc = account.getAllowVoipCallAcc(getContext());
                IConnectivityCtrlObserver.EDataConType eDataConType = mController
                        .getNetworkCtrl().getEvents().getConnectivityCtrl()
                        .getConnectionType();

                // ongoing/established Voip Calls count and settings checks
                boolean reject2ndCall = (evt.getConversationType() == ConversationType_Incoming) && (mCalls.size() > maxCalls ?
                        (!settings.getBool(ESetting.ForwardCalls) || TextUtils.isEmpty(settings.getStr(ESetting.ForwardToNumber))) :
                        !bAllow3gCallsAcc && (eDataConType == IConnectivityCtrlObserver.EDataConType.eCell));

                // Example with maxCalls 2: a third incoming call makes the size 3 and is refused
                // with 486 unless forwarding is on with a forward number. Under the limit, the
                // call is refused only on cellular for an account that disallows VoIP there.
                if (reject2ndCall) {
                    if (mCalls.size() > maxCalls) {
                        Log.d(LOG_TAG, "Max calls reached, rejecting call");
                    } else {
                        Log.d(LOG_TAG, "VoIP call received on mobile data when 'Disable VoIP Calls' is enabled in account settings, rejecting call");
                    }

                    data.setCallRejected(true);
                    conversation.reject(STATUS_CODE_BUSY_HERE);
                    rejected = true;
                    return;
                }

                // decide here if auto answer is needed
                IPhoneCtrlEvents phoneController = mController.getPhoneCtrl().getEvents();
                // The answer is posted to the main handler instead of being called, so it runs
                // after this method's remaining steps.
                if (shouldAutoAnswerCall(account, evt)) {
                    Log.d(LOG_TAG, "Answering automatically");

                    managerHandler.postDelayed(
                            () -> phoneController.incomingVoipCallAccepted(data.getCallId()), 0);

                }

                // Conversation type 1230 replaces an existing call: the old call is flagged, the
                // new one takes its direction, is set confirmed and is accepted at once with audio
                // and the account's encryption.
                if (evt.getConversationType() == 1230) {
                    //auto answer for transfer calls
                    CallData replacementCallData = getCall(evt.getConversationToReplace());
                    replacementCallData.setCallBeingReplaced(true);
                    data.setCallState(ICallStateObserver.ECallStates.STATE_CONFIRMED);

                    data.setDirection(replacementCallData.getDirection());
                    Log.i(LOG_TAG, "Call " + evt.getConversationToReplace() + " with " + replacementCallData.getRemoteUri() + " is being replaced by call " + conversation.handle() + " with " + evt.getRemoteAddress());
                    Log.i(LOG_TAG, "Answering replacement call " + conversation.handle() + " with 200/OK");

                    Conversation.MediaInfo info = new Conversation.MediaInfo();
                    info.setMediaDirection(1);
                    info.setMediaType(1);
                    applyEncryptionMode(account, info);

                    // Best-effort encryption is switched on only for BestEffort accounts.
                    conversation.setBestEffortMediaEncryption(type == EEncryptAudio.BestEffort);
                    conversation.configureMedia(info);
                    conversation.accept();
                } else {
                    // observer notification should always go last
                    observers.notifyObserver(obs -> obs.onCallStateChange(data.getCallId()));
                }
            }
        } finally {
            // Runs on every return path; only a push call refused by this method logs out its
            // tunnel account.
            if (publicPushCall && rejected) {
                Log.d(LOG_TAG, "Logging out stretto tunnel for rejected push call");
                registrationManager.logoutStrettoTunnelAccount(conversation.getApi().getAccount());
            }
        }
    }

    /**
     * Send dialing progress to the remote party (PROVISIONAL).
     * @param callId The call id of the call.
     */
    public void sendRinging(int callId){
        SipConversation conversation = getConversation(callId);
        if (conversation!=null){
            conversation.sendRingingResponse();
        }
    }

    /**
     * True when the auto-answer feature is on, or the INVITE asks for it and the account honours
     * it, and none of these hold: do-not-disturb presence, more than one call (this one included),
     * call forwarding, a replace-type conversation or a native call in progress.
     */
    private boolean shouldAutoAnswerCall(final com.lanvino.common.controller.accounts.Account account,
            final Conversation.ConversationEvents.NewConversationEvent event) {
        IPhoneCtrlEvents phoneController = mController
                .getPhoneCtrl().getEvents();
        IPresenceCtrlEvents presenceController = mController
                .getPresenceCtrl().getEvents();

        Presence myPresence = presenceController.getPresence();

        boolean featureAutoAnswer = settings.getBool(ESetting.FeatureAutoAnswer);
        boolean handleAutoAnswer = event.getAutoAnswer() && account != null && account.getBool(EAccountSetting.HandleAutoAnswer);
        boolean autoAnswer = featureAutoAnswer || handleAutoAnswer;

        boolean dnd = myPresence != null && myPresence.getStatus() == Presence.EPresenceStatus.eDoNotDisturb;
        boolean alreadyInCall = mCalls.size() > 1;
        boolean callForwardingEnabled = settings.getBool(ESetting.ForwardCalls);
        boolean transferRequested = event.getConversationType() == 1230;
        boolean nativeCallInProgress = phoneController.isNativeCallInProgress();

        return autoAnswer
                && !dnd
                && !alreadyInCall
                && !callForwardingEnabled
                && !transferRequested
                && !nativeCallInProgress;
    }

    /**
     * Sends an outgoing call invite.
     *
     * @return int
     * id of outgoing call, -1 otherwise
     */
    public int dial(@NonNull DialData dialData) {
        Log.d(LOG_TAG, "dial " + dialData.outUri + " using acc : " +
                dialData.nickname + " video : " + dialData.doOfferVideo);

        // Refuses while any feature runs, unlike hold or hangupCall, which queue behind the
        // running feature.
        if (featureInProgress != null) {
            Log.e(LOG_TAG, "There is a feature in progress " + featureInProgress);
            return -1;
        }

        // An unknown nickname or an account without an SDK account returns -1.
        SipAccount account = null;
        com.lanvino.common.controller.accounts.Account acc = sipStackManager.getAccountsCtrl().getAccount(dialData.nickname);
        if (acc != null) {
            account = registrationManager.getSipAccount(acc);
        }

        if (account != null) {
            boolean wifi = AndroidUtils.isWifiConnected(getContext());
            com.lanvino.common.controller.accounts.Account userAccount = registrationManager.getAccount(account);

            configureCodecs(wifi, userAccount);

            EEncryptAudio type = (EEncryptAudio) userAccount.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);

            OutgoingCallFeature feature;
            if (dialData.intercomCallType == CallData.ECallType.INTERCOM_1TO1 || dialData.intercomCallType == CallData.ECallType.INTERCOM_1TOMANY) {
                feature = new OutgoingIntercomCallFeature(this, dialData.nickname, dialData.outUri, type, false, dialData.intercomCallType);
            } else {
                // When the caller gave no intercom type, the dialled number decides between an
                // intercom feature and a normal call.
                dialData.intercomCallType = OutgoingIntercomCallFeature.isIntercomNumber(settings, dialData.outUri);
                if (dialData.intercomCallType == CallData.ECallType.INTERCOM_1TO1 || dialData.intercomCallType == CallData.ECallType.INTERCOM_1TOMANY) { // number is an intercom number, create the intercom call feature
                    feature = new OutgoingIntercomCallFeature(this, dialData.nickname, dialData.outUri, type, false, dialData.intercomCallType);
                } else {
                    // if it doesn't look like intercom number then we make an ordinary call
                    feature = new OutgoingCallFeature(this, dialData.nickname, dialData.outUri, type, dialData.doOfferVideo);
                }
            }
            // queue the new call feature if it can run
            if (feature.canExecute()) {
                Log.i(LOG_TAG, "Outgoing call feature is " + feature);
                feature.addListener(new OutgoingCallFeatureListenerImpl(observers));
                feature.setSipAccount(account, dialData);
                // The new call id is known before the feature runs, so the caller can track the
                // call; -1 is returned instead when the queue refuses the feature.
                int id = feature.getNewCallId();
                try {
                    return addToQueue(feature) ? id : -1;
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Unable to dial, " + e.toString());
                }
            } else {
                Log.e(LOG_TAG, "Cannot make a call, feature in progress = " + featureInProgress);
            }
        }
        return -1;
    }

    /**
     * Prepares the on-hold player, then queues a HoldFeature. The listener reports 200 only for
     * the call it was asked to hold and 400 on failure; success also reports media and call state.
     * Returns false without a conversation, when the feature cannot run or when the queue refuses
     * it.
     */
    public boolean hold(final int callId, final CallFeatureListener listener) {
        boolean success = false;
        Log.i(LOG_TAG, "Holding call " + callId);
        SipConversation conv = getConversation(callId);
        if(conv != null) {
            // Sets the SDK on-hold player from the settings before the hold is sent.
            advisePlayerOnHoldPrepStart();
            final HoldFeature feature = new HoldFeature(this, conv);
            if (!feature.canExecute()) {
                Log.e(LOG_TAG, "Cannot execute hold on call-id " + callId);
            } else {
                feature.addListener(new TelephonyFeatureListener() {
                    final int holdCallId = callId;

                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        signalFeatureComplete();
                        if (event.getCall().getCallId() == holdCallId) {
                            Log.i(LOG_TAG, "Call-id " + holdCallId + " held successfully");
                            CallFeatureEvent callEvent = new CallFeatureEvent(this);
                            callEvent.setStatusCode(200);
                            listener.featureCompleted(callEvent);
                        }
                        fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
                        fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);
                        observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        signalFeatureComplete();
                        CallFeatureEvent callEvent = new CallFeatureEvent(this);
                        callEvent.setStatusCode(400);
                        listener.featureCompleted(callEvent);
                    }
                });
                success = addToQueue(feature);
            }
        }
        return success;
    }

    /**
     * Queues a ResumeFeature unless a blind transfer is in progress. A failure with status 599
     * holds the call and executes the same feature again directly once the hold completes or the
     * held call ends; other failures report 400 to the caller.
     */
    public boolean resume(final int callId, final CallFeatureListener listener) {
        boolean success = false;
        Log.i(LOG_TAG, "Resuming call " + callId);
        SipConversation conv = getConversation(callId);
        if(conv != null) {
            CallData cdata = getCall(callId);
            
            // Fail if transfer is in progress
            if (cdata.isBlindTransferInited()) {
                Log.e(LOG_TAG, "Resume : Failure(Transfer in progress)");
                return success;
            }
            
            // If call is not held by remote, restore player used in OnHold, if any
            if (!cdata.getRemoteHold()) {
                // Unless the remote side holds the call, the on-hold player is switched off before
                // resuming.
                restoreStateOfPlayerOnHold();
            }
            
            ResumeFeature rFeature = new ResumeFeature(this, conv);
            if (!rFeature.canExecute()) {
                Log.e(LOG_TAG, "Resume : Failure(Cannot resume the call)");
            } else {
                final ResumeFeature feature = rFeature;
                feature.addListener(new TelephonyFeatureListener() {
                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Resume : Success(callid " + callId + ")");
                        signalFeatureComplete();
                        CallFeatureEvent callEvent = new CallFeatureEvent(this);
                        callEvent.setStatusCode(200);
                        listener.featureCompleted(callEvent);
                        if(event.getCall() != null) {
                            observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
                        }

                        fireOnMediaStatusUpdated(callId, ICallManagerObserver.EMediaType.Audio);
                        fireOnMediaStatusUpdated(callId, ICallManagerObserver.EMediaType.Video);
                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        signalFeatureComplete();
                        Log.d(CallManager.LOG_TAG, "Resume : Failure");
                        if(event != null && event.getStatusCode() == 599) {
                            CallData callData = event.getCall();
                            if(callData != null) {
                                Log.d(CallManager.LOG_TAG, "Resume : Failure(callid " + callId + ")");
                                CallFeatureListener featureListener = new CallFeatureListener() {
                                    public void featureCompleted(CallFeatureEvent featureEvent) {
                                        Log.d(CallManager.LOG_TAG, "Hold feature completed, resume call now");
                                        try {
                                            // This execute runs outside the queue and without a
                                            // monitor timer.
                                            feature.execute();
                                        } catch (Exception e) {
                                            Log.e(CallManager.LOG_TAG, e.toString());
                                        }
                                    }

                                    public void callTerminated(CallFeatureEvent featureEvent) {
                                        Log.d(CallManager.LOG_TAG, "Call being held terminated, resume call now");
                                        try {
                                            feature.execute();
                                        } catch (Exception e) {
                                            Log.e(CallManager.LOG_TAG, e.toString());
                                        }
                                    }
                                };
                                hold(callData.getCallId(), featureListener);
                            }
                        } else {
                            Log.d(CallManager.LOG_TAG, "Resume failed, fire failure");
                            CallFeatureEvent callEvent = new CallFeatureEvent(this);
                            callEvent.setStatusCode(400);
                            listener.featureCompleted(callEvent);
                        }
                    }
                });
                success = addToQueue(feature);
            }
        }
        return success;
    }

    /**
     * Reads the priority from the audio cellular, audio Wi-Fi or video priority map; a missing map
     * or codec gives 100. Video uses the same map for both networks.
     */
    private int getCodecPriority(ECodecType codec, boolean cell, boolean audio) {
        ESetting s = cell
                ? audio ? ESetting.CodecPrioritiesCell : ESetting.VideoCodecPriorities
                : audio ? ESetting.CodecPrioritiesWifi : ESetting.VideoCodecPriorities;

        Map<ECodecType, Integer> map = settings.getMap(s, ECodecType.class, Integer.class);
        int priority = 100;
        if (map != null) {
            Integer pri = map.get(codec);
            if(pri != null) priority = pri;
        }
        return priority;
    }

    /**
     * Video codecs can be enabled only when the video feature is licensed, globally enabled and
     * enabled for the account.
     */
    private void configureCodecs(boolean wifi, com.lanvino.common.controller.accounts.Account acc) {
        configureCodecs(wifi, checkFeature(EFeature.Video) && settings.getBool(ESetting.VideoEnabled) && acc.getBool(EAccountSetting.VideoEnabled));
    }

    /**
     * Pushes codec enable flags, priorities and payload types to the SDK for the given network.
     * Audio codecs follow the Wi-Fi or cellular settings, with OPUS-FB, SILK-HD and SILK-WB off
     * unless the CPU counts as very fast; if none ends up enabled, G711u is enabled alone. Video
     * codecs follow their settings and are forced off when video is disabled, and VP8 is off on
     * one device model.
     */
    private void configureCodecs(boolean wifi, boolean videoEnabled) {
        final Map<ECodecType, Integer> plTypes = settings.getMap(ESetting.CodecPayloadType, ECodecType.class, Integer.class);
        sipStackManager.getSoundManager().getCodecs(codecs -> {
            // Configure audio
            boolean atleastOneAudioCodecSelected = false;
            // A first pass collects the SDK's own payload types, so an override clashing with
            // another codec's type can be refused.
            Map<ECodecType, Integer> sdkPlTypes = new EnumMap<>(ECodecType.class);
            for (Audio.AudioCodecInfo aci : codecs) {
                ECodecType c = TypeMapping.mapCodecType(aci);
                if (c != null) {
                    sdkPlTypes.put(c, aci.getPayloadType());
                }
            }
            for (Audio.AudioCodecInfo aci : codecs) {
                boolean enable = false;
                ECodecType c = TypeMapping.mapCodecType(aci);
                boolean codecDisabledOnSlowCpu = !Utils.System.isVeryFastCPU() && (c == ECodecType.OPUSFB || c == ECodecType.SILKHD || c == ECodecType.SILKWB);
                int plType = aci.getPayloadType();
                if (c != null) {
                    ESetting s = wifi ? c.getWifiSetting() : c.getCellSetting();
                    enable = !codecDisabledOnSlowCpu && settings.getBool(s);
                    if (!atleastOneAudioCodecSelected && enable) {
                        atleastOneAudioCodecSelected = true;
                    }
                    // The configured payload type replaces the SDK's only when
                    // allowPayloadTypeOverride accepts it.
                    if (allowPayloadTypeOverride(c, plTypes, sdkPlTypes)) {
                        plType = plTypes.get(c);
                    }
                }
                sipAudio.setCodecEnabled(aci.getId(), enable);
                sipAudio.setCodecPriority(aci.getId(), getCodecPriority(c, !wifi, true));
                // A codec that TypeMapping cannot map stays disabled but still has its priority
                // and payload type set.
                sipAudio.setCodecPayloadType(aci.getId(), plType); // update payload type no matter what
            }

            // Always enable PCMU if nothing else is
            if (!atleastOneAudioCodecSelected) {
                // Fallback pass: the first codec that maps to G711u is enabled, so a call always
                // has an audio codec.
                for (Audio.AudioCodecInfo aci : codecs) {
                    ECodecType c = TypeMapping.mapCodecType(aci);
                    if (c != null) {
                        ESetting s = wifi ? c.getWifiSetting() : c.getCellSetting();
                        if (ECodecType.getCodecType(s) == ECodecType.G711u) {
                            Log.d(LOG_TAG, "Adding PCMU as the default codec, since no other codec is selected");
                            sipAudio.setCodecEnabled(aci.getId(), true);
                            sipAudio.setCodecPriority(aci.getId(), getCodecPriority(c, !wifi, true));
                            break;
                        }
                    }
                }
            }
        });

        // Configure video
        sipStackManager.getVideoManager().getCodecs(codecs -> {
            Map<ECodecType, Integer> sdkPlTypes = new EnumMap<>(ECodecType.class);
            for (Video.VideoCodecInfo vci : codecs) {
                ECodecType c = TypeMapping.mapCodecType(vci);
                if (c != null) {
                    sdkPlTypes.put(c, vci.getPayloadType());
                }
            }
            // A missing video quality setting falls back to Maximum.
            EVideoQualityLevel quality = settings.getEnum(wifi ? ESetting.VideoQualityWifi : ESetting.VideoQualityMobile, EVideoQualityLevel.class);
            if (quality == null) {
                quality = EVideoQualityLevel.Maximum;
            }
            for (Video.VideoCodecInfo vci : codecs) {
                boolean confCod = false;
                ECodecType c = TypeMapping.mapCodecType(vci);
                int plType = vci.getPayloadType();
                if (c != null) {
                    ESetting s = wifi ? c.getWifiSetting() : c.getCellSetting();
                    confCod = settings.getBool(s);

                    if (allowPayloadTypeOverride(c, plTypes, sdkPlTypes)) {
                        plType = plTypes.get(c);
                    }
                }
                if (c == ECodecType.VP8 && Utils.getDevice(getContext()).getModel() == Device.EModel.SamsungGalaxyTab4_80) {
                    confCod = false;
                }
                // wrap the enabling of codec with video enabled check
                sipVideo.setCodecEnabled(vci.getId(), confCod && videoEnabled);
                sipVideo.setCodecPriority(vci.getId(), getCodecPriority(c, !wifi, false));
                sipVideo.setCodecPayloadType(vci.getId(), plType);
                sipVideo.setPreferredResolution(vci.getId(), quality.getIntValue());
                sipVideo.SetCodecDecodingHardwareAccelerationEnabled(vci.getId(), settings.getBool(ESetting.UseHardwareDecoding));
                sipVideo.SetCodecEncodingHardwareAccelerationEnabled(vci.getId(), settings.getBool(ESetting.UseHardwareEncoding));
            }
        });
    }

    public void configureCodecs(SipConversation conv) {
        com.lanvino.common.controller.accounts.Account acc = registrationManager.getAccount(conv.getApi().getAccount());
        configureCodecs(AndroidUtils.isWifiConnected(getContext()), acc);
    }

    /**
     * Accepts the configured payload type only when it lies in 96..127 and no other codec uses it
     * in the SDK. Example: a type of 101 already held by another SDK codec returns false, 110 held
     * by no other codec returns true, and 90 returns false.
     */
    private static boolean allowPayloadTypeOverride(ECodecType c, Map<ECodecType, Integer> plTypes, Map<ECodecType, Integer> sdkPlTypes) {
        Integer plType = plTypes.get(c);
        if (plType != null && plType >= dynamicPlTypeStart && plType <= dynamicPlTypeEnd) { // only check if valid definition in plType
            for (Map.Entry<ECodecType, Integer> e : sdkPlTypes.entrySet()) {
                if (c != e.getKey() && e.getValue().intValue() == plType.intValue()) {
                    return false; // there's a definition overlap inside sdk
                }
            }
            return true; // no conflict found
        }
        return false; // allow override only for valid definitions
    }

 

    /**
     * False for a null conversation, an unknown call, a conference call, a missing account, or
     * video not licensed or globally enabled; otherwise the account's video setting. When the
     * account check is reached it also configures the conversation's encryption.
     */
    public boolean isVideoEnabled(SipConversation conversation) {
        boolean videoEnabled;
        if(conversation != null){
            CallData call = getCall(conversation);
            if(call != null) {
                boolean featureEnabled = checkFeature(EFeature.Video) && settings.getBool(ESetting.VideoEnabled);
                com.lanvino.common.controller.accounts.Account account = registrationManager.getAccount(conversation.getApi().getAccount());
                videoEnabled = false;
                if (featureEnabled && !call.getInConference() && account != null) {
                    setEncryptionMode(conversation);
                    videoEnabled = account.getBool(EAccountSetting.VideoEnabled);
                }
            } else {
                videoEnabled = false;
            }
        } else {
            videoEnabled = false;
        }
        return videoEnabled;
    }

    /**
     * Direction 1 marks the media ACTIVE, and for audio clears remote hold; directions 0, 2, 3 and
     * 4 mark it INACTIVE; any other direction leaves the status unchanged.
     */
    private void updateMediaStatus(CallData call, int type, int direction) {
        switch (direction) {
            case 1:
                if (type == 1) {
                    call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
                    call.setRemoteHold(false);
                } else if (type == 2) {
                    call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
                }
                break;
            case 0:
            case 2:
            case 3:
            case 4:
                if (type == 1) {
                    call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
                } else if (type == 2) {
                    call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
                }
                break;
        }
    }

    /**
     * Set before the BLF or SCA conversation is created, so onNewConversationEvent can recognise
     * its handle.
     */
    public void setBlfCallHandle(int callHandle) {
        this.mBlfCallHandle = callHandle;
    }

    public void setBlfDialogId(String dialogId) {
        this.mBlfDialogId = dialogId;
    }

    public void setScaCallHandle(int callHandle) {
        this.mScaCallHandle = callHandle;
    }

    public void setScaJoinHandle(int callHandle) {
        this.mScaJoinHandle = callHandle;
    }

    public void setScaCallMonitorLine(String monitorLine) {
        this.mScaCallMonitorLine = monitorLine;
    }

    public void setScaBridgeInHandle(int scaBridgeInHandle) {
        this.mScaBridgeInHandle = scaBridgeInHandle;
    }

    /**
     * Returns the live map itself, so callers see and cause later changes.
     */
    public HashMap<Integer, ActiveRichConversation> getARCMap() {
        return mARCMap;
    }

    public ActiveRichConversation getActiveRichConversation(int scaHandle) {
        return mARCMap.get(scaHandle);
    }

    public void removeActiveRichConversation(int scaHandle) {
        mARCMap.remove(scaHandle);
    }

    /**
     * Update codec info in call data from sdk.
     */
    public void updateCodecInfo(CallData cdata, List<Conversation.MediaInfo> mInfoList) {
        // The first counted video entry (outside conferences) and first audio entry are named and
        // joined with " + ", and their names also go to the call's analytics data.
        boolean hasAudio = false, hasVideo = false;
        StringBuilder codec = new StringBuilder();
        boolean invalidAudioCodec = false;
        for (Conversation.MediaInfo tuple : mInfoList) {
            // An entry counts when its direction is 1, or when the call is held locally or
            // remotely and the entry is not video in a conference.
            if (
                    (tuple.getMediaDirection() == 1) || ((!cdata.getInConference() || tuple.getMediaType() != 2)
                            && (cdata.getRemoteHold() || cdata.getOnHold()))
                    ) {
                if ((!hasVideo) && (tuple.getMediaType() == 2) && !cdata.getInConference()) {
                    if (codec.length() > 0) {
                        codec.append(" + ");
                    }
                    codec.append(tuple.getVideoCodec().getPlname());
                    cdata.getAnalyticsData().setVideoCodec(tuple.getVideoCodec().getPlname() + '/' + tuple.getVideoCodec().getMaxFramerate());
                    hasVideo = true;
                } else if ((!hasAudio) && (tuple.getMediaType() == 1)) {
                    if (codec.length() > 0) {
                        codec.append(" + ");
                    }
                    codec.append(getAudioCodecName(tuple.getAudioCodec()));
                    cdata.getAnalyticsData().setAudioCodec(tuple.getAudioCodec().getPlname() + '/' + tuple.getAudioCodec().getPlfreq());
                    hasAudio = true;

                    // An audio entry with an empty name stops the loop and leaves the earlier
                    // codec text unchanged.
                    if (tuple.getAudioCodec() == null || tuple.getAudioCodec().getPlname().isEmpty()) {
                        invalidAudioCodec = true;
                        break;
                    }
                }
            }
        }
        if (!invalidAudioCodec) {
            cdata.setMediaCodec(codec.toString());                        // Set codec name into CallData object.
        }
    }

    /**
     * Maps the SDK payload name and clock rate to a display name; unknown pairs become the name
     * plus the rate. Example: PCMU at 8000 gives G711u, SILK at 12000 gives SILK12000, and a null
     * or empty codec gives "No codec".
     */
    private String getAudioCodecName(Conversation.AudioCodec codec) {
        String codecName = "No codec";
        if (codec != null && !codec.getPlname().isEmpty()) {
            String plname = codec.getPlname();
            int plfreq = codec.getPlfreq();

            if (plname.equals("PCMU") && plfreq == 8000) {
                codecName = "G711u";
            } else if (plname.equals("PCMA") && plfreq == 8000) {
                codecName = "G711a";
            } else if (plname.equals("SILK")) {
                if (plfreq == 8000) {
                    codecName = "SILK-NB";
                } else if (plfreq == 16000) {
                    codecName = "SILK-WB";
                } else if (plfreq == 24000) {
                    codecName = "SILK-SWB";
                } else {
                    codecName = plname + plfreq;
                }
            } else if (plname.equals("G722") && plfreq == 16000) {
                codecName = "G722";
            } else if (plname.equals("iLBC") && plfreq == 8000) {
                codecName = "iLBC";
            } else if (plname.equals("G729") && plfreq == 8000) {
                codecName = "G729";
            } else if (plname.equals("GSM") && plfreq == 8000) {
                codecName = "GSM";
            } else if (plname.equals("AMR-WB") && plfreq == 16000) {
                codecName = "AMR-WB";
            } else if (plname.equalsIgnoreCase("opus") && plfreq == 48000) {
                codecName = "Opus";
            } else if (plname.equals("ILBC") && plfreq == 8000) {
                codecName = "iLBC";
            } else if (plname.equalsIgnoreCase("speex")) {
                if (plfreq == 8000) {
                    codecName = "Speex-NB";
                } else if (plfreq == 16000) {
                    codecName = "Speex-WB";
                } else {
                    codecName = plname + plfreq;
                }
            } else {
                codecName = plname + plfreq;
            }
        }
        return codecName;
    }

    /**
     * When the running feature belongs to this call, it is cancelled in place instead of queuing a
     * CancelFeature; a running conference feature is cancelled whatever the call id. Otherwise a
     * CancelFeature is queued, and hanging up the server conference handle clears mInConference.
     */
    public boolean hangupCall(int aCallId) {

        Log.d(LOG_TAG, "hangupCall call-id " + aCallId);

        if (featureInProgress != null) {
            Log.d(LOG_TAG, "Currently executing feature " + featureInProgress + " with call-id = " + featureInProgress.getCallId());
            if (featureInProgress instanceof OutgoingCallFeature) {
                OutgoingCallFeature lOutgoingCallFeature = (OutgoingCallFeature) featureInProgress;
                if (lOutgoingCallFeature.getCallId() == aCallId) {
                    try {
                        // When the monitor has already fired, a new one is scheduled for 10
                        // seconds so a cancel without response is later terminated.
                        if (!lOutgoingCallFeature.isCancelInProgress()) {
                            //restart the monitor task if the previous one has completed
                            if ((featureMonitorTimerTask != null) && (featureMonitorTimerTask.isTaskCompleted())) {
                                featureMonitorTimerTask.cancel();
                                if (featureMonitorTimer != null) {
                                    featureMonitorTimer.cancel();
                                    featureMonitorTimer.purge();
                                }
                                featureMonitorTimer = new Timer();
                                featureMonitorTimerTask = createFeatureMonitorTask();
                                featureMonitorTimer.schedule(featureMonitorTimerTask, 10000l); //run once after 10 secs
                                Log.d(LOG_TAG, "Restarting the monitor task");
                            }
                            lOutgoingCallFeature.cancel();
                        }
                        return true;
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                        return false;
                    }
                }
            } else if (featureInProgress instanceof TransferFeature) {
                TransferFeature lTransferFeature = (TransferFeature) featureInProgress;
                if (lTransferFeature.getCallId() == aCallId) {
                    try {
                        lTransferFeature.cancel();
                        return true;
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                        return false;
                    }
                }
            } else if (featureInProgress instanceof IncomingTransferRequestFeature) {
                IncomingTransferRequestFeature lITransferFeature = (IncomingTransferRequestFeature) featureInProgress;
                if ((lITransferFeature.getCallId() == aCallId) || (lITransferFeature.getCallBeingReplacedId() == aCallId)) {
                    try {
                        lITransferFeature.cancel();
                        return true;
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                        return false;
                    }
                }
            } else if (featureInProgress instanceof ServerConferenceFeature) {
                ServerConferenceFeature lSCFeature = (ServerConferenceFeature) featureInProgress;
                if (lSCFeature.getCallId() == aCallId) {
                    try {
                        lSCFeature.cancel();
                        return true;
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                        return false;
                    }
                }
            } else if (featureInProgress instanceof ConferenceFeature) {
                ConferenceFeature lCFeature = (ConferenceFeature) featureInProgress;
                try {
                    lCFeature.cancel();
                    return true;
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.toString());
                    return false;
                }
            }
        }

        // Hanging up the conference handle means the server conference is over for
        // connectServerConference.
        if (mConference != null) {
            if (aCallId == mConference.handle()) {
                mInConference = false;
            }
        }

        SipConversation lConv = getConversation(aCallId);
        if (lConv != null) {
            CancelFeature lCF = new CancelFeature(this, lConv);

            if (lCF.canExecute()) {
                lCF.addListener(new CancelFeatureListenerImpl(observers));
                return addToQueue(lCF);
            }
        }

        return false;
    }

    /**
     * Queues a TransferFeature to lOutUri. Success and failure both report transfer status and
     * call state, post a display message, return 200 or 400 to the caller, and clear mInConference
     * when the conference handle was transferred.
     */
    public boolean transferCall(int aCallId, String lOutUri, CallFeatureListener listener) {

        Log.d(LOG_TAG, "Transfer call-id " + aCallId + " to uri " + lOutUri);

        SipConversation lConv = getConversation(aCallId);
        if (lConv == null) {
            Log.d(LOG_TAG, "Unable to find call to transfer");
        } else {
            TransferFeature lTF = new TransferFeature(this, lConv, lOutUri);
            if (lTF.canExecute()) {

                lTF.addListener(new TelephonyFeatureListener() {
                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transferred Successfully");
                        signalFeatureComplete();
                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                            obs.onCallStateChange(event.getCall().getCallId());
                        });

                        //signal completion
                        CallFeatureEvent cfEvent = new CallFeatureEvent(this);
                        cfEvent.setStatusCode(200);
                        listener.featureCompleted(cfEvent);

                        if (mConference != null) {
                            if (event.getCall().getCallId() == mConference.handle()) {
                                mInConference = false;
                            }
                        }

                        // The message is built from two strings; with no Context each part becomes
                        // empty, leaving just the newline.
                        String message = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferComplete);

                        message += "\n";
                        message += getContext() == null ? "" : getContext().getString(R.string.tPhoneTabCallSuccess);

                        Bundle bdl = new Bundle();
                        bdl.putString("message", message);

                        android.os.Message msg = managerHandler.obtainMessage(MSG_DISPLAY_MESSAGE, 0, 0);
                        msg.setData(bdl);
                        managerHandler.sendMessage(msg);
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transfer failed");
                        signalFeatureComplete();

                        String message = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferComplete);

                        message += "\n";
                        message += getContext() == null ? "" : getContext().getString(R.string.tPhoneTabCallFailed);

                        message += " " + event.getStatusCode();

                        Bundle bdl = new Bundle();
                        bdl.putString("message", message);

                        android.os.Message msg = managerHandler.obtainMessage(MSG_DISPLAY_MESSAGE, 0, 0);
                        msg.setData(bdl);
                        managerHandler.sendMessage(msg);

                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                            obs.onCallStateChange(event.getCall().getCallId());
                        });
                        if (mConference != null) {
                            if (event.getCall().getCallId() == mConference.handle()) {
                                mInConference = false;
                            }
                        }

                        CallFeatureEvent cfEvent = new CallFeatureEvent(this);
                        cfEvent.setStatusCode(400);
                        listener.featureCompleted(cfEvent);
                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transfer in progress " + event.getStatusCode());
                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                        });
                    }
                });
                return addToQueue(lTF);
            }
        }
        return false;
    }

    /**
     * Transfers call 1 to call 2 with a TransferFeature built from both conversations. Unlike
     * transferCall, the result of addToQueue is not returned and the caller's listener gets null
     * events.
     */
    public void transferWithReplaces(int aCallId1, int aCallId2, CallFeatureListener listener) {
        Log.d(LOG_TAG, "Transfer callid " + aCallId1 + " to callid " + aCallId2);

        SipConversation lConv1 = getConversation(aCallId1);
        SipConversation lConv2 = getConversation(aCallId2);
        if ((lConv1 == null) || (lConv2 == null)) {
            Log.d(LOG_TAG, "Unable to find two calls to transfer");
        } else {
            TransferFeature lTF = new TransferFeature(this, lConv1, lConv2);
            if (lTF.canExecute()) {
                lTF.addListener(new TelephonyFeatureListener() {
                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transferred Successfully");
                        signalFeatureComplete();
                        observers.notifyObserver(obs -> {
                            obs.onCallStateChange(aCallId2);
                            obs.onCallStateChange(aCallId1);
                        });
                        listener.featureCompleted(null);
                        String message = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferComplete);

                        message += "\n";
                        message += getContext() == null ? "" : getContext().getString(R.string.tPhoneTabCallSuccess);

                        Bundle bdl = new Bundle();
                        bdl.putString("message", message);

                        android.os.Message msg = managerHandler.obtainMessage(MSG_DISPLAY_MESSAGE, 0, 0);
                        msg.setData(bdl);
                        managerHandler.sendMessage(msg);
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transfer failed");
                        signalFeatureComplete();

                        String message = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferComplete);

                        message += "\n";
                        message += getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferNotPossible);

                        message += " " + event.getStatusCode();

                        Bundle bdl = new Bundle();
                        bdl.putString("message", message);

                        android.os.Message msg = managerHandler.obtainMessage(MSG_DISPLAY_MESSAGE, 0, 0);
                        msg.setData(bdl);
                        managerHandler.sendMessage(msg);

                        listener.featureCompleted(null);
                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                            obs.onCallStateChange(aCallId1);
                            obs.onCallStateChange(aCallId2);
                        });

                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transfer in progress " + event.getStatusCode());
                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                        });
                    }
                });
                addToQueue(lTF);
            }
        }
    }

    /**
     * Needs at least two calls. Failure only releases the queue; neither observers nor the
     * caller's listener hear of it.
     */
    public void splitConference(CallFeatureListener listener) {
        if ((mCalls.size() < 2)) {
            Log.d(LOG_TAG, "Need two calls to split");
        } else {
            SplitFeature lSF = new SplitFeature(this);
            if (lSF.canExecute()) {

                lSF.addListener(new TelephonyFeatureListener() {
                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Calls split successfully");
                        signalFeatureComplete();
                        observers.notifyObserver(obs -> {
                            for (CallData call : mCalls) {
                                obs.onCallStateChange(call.getCallId());
                            }
                        });

                        //signal completion
                        listener.featureCompleted(null);
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        signalFeatureComplete();
                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                        observers.notifyObserver(obs -> {
                            obs.onCallStateChange(event.getCall().getCallId());
                        });
                    }
                });
                addToQueue(lSF);
            }
        }
    }

    /**
     * Maps '0'..'9' to 0..9, '*' to 10 and '#' to 11 and skips other characters. Example: "1*#a"
     * sends 1, 10 and 11.
     */
    public void sendDtmf(int aCallId, String aDigits) {

        Log.d(LOG_TAG, "sendDtmf for callid " + aCallId + " DTMF string = " + aDigits);

        SipConversation lConv = getConversation(aCallId);
        if (lConv != null) {
            char[] lCharDigits = aDigits.toCharArray();
            for (char digit : lCharDigits) {
                int lID;
                if (digit >= '0' && digit <= '9') {
                    lID = digit - 48;
                } else if (digit == '*') {
                    lID = 10; //SDK uses value 10 for *
                } else if (digit == '#') {
                    lID = 11; //SDK uses value 11 for #
                } else {
                    continue;
                }

                Log.d(LOG_TAG, "sendDtmf digit = " + lID);
                lConv.startDtmfTone(lID, false);
            }
        }
    }

    /**
     * Copies hold.wav, then interrupt_<language>.wav as interrupt.wav, falling back to
     * interrupt_en.wav. Example: with a German locale it first tries interrupt_de.wav.
     */
    private void setMusicOnHoldResource(Context context) {
        if (!gFeatureMusicOnHold) {
            Log.i(LOG_TAG, "MusicOnHoldResource feature disabled");
            return;
        }
        Stopwatch sw = new Stopwatch("setMusicOnHoldResource");
        // copy default moh
        CopyMoHFile(context, "hold.wav", "hold.wav");

        // try loading localized alternative
        String lang_code = Locale.getDefault().getLanguage();
        if (!CopyMoHFile(context, "interrupt_" + lang_code + ".wav", "interrupt.wav")) {
            // fall back to the English announcement
            if (CopyMoHFile(context, "interrupt_en.wav", "interrupt.wav")) {
                Log.i(LOG_TAG, "MusicOnHoldResource absent language = " + lang_code + ", en will be used as default");
            }
        }

        sw.stop();
    }

    /**
     * Copies an asset into the app files directory. Before the user unlocks the device, on API 24
     * or later, device protected storage is used, because credential protected storage is not yet
     * readable then. Any IOException, including a missing asset, returns false.
     */
    boolean CopyMoHFile(Context context, String src_filename, String dest_filename) {
        Log.i(LOG_TAG, "setMusicOnHoldResource " + src_filename);
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream in = am.open(src_filename);
            boolean userUnlocked = UserManagerCompat.isUserUnlocked(context);

            String dirPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !userUnlocked) {
                dirPath = context.createDeviceProtectedStorageContext().getFilesDir().getAbsolutePath();
            } else {
                dirPath = context.getFilesDir().getAbsolutePath();
            }

            File outFile = Factories.getIOFactory().newFile(dirPath + File.separator + dest_filename);
            OutputStream out = Factories.getIOFactory().newFileOutputStream(outFile);

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + e);
            return false;
        }
        return true;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; the caller closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private boolean isNativeInterruption() {
        return mController.getPhoneCtrl().getEvents().isNativeCallInProgress();
    }

    /**
     * Enables the SDK on-hold player when music on hold is on or the native-call interruption
     * setting is anything other than Silence; otherwise disables it.
     */
    public void advisePlayerOnHoldPrepStart() {
        boolean useMoH = mController.getSettingsCtrl().getEvents().getBool(ESetting.PlayMusicOnHold);
        boolean nativeCallInterruption = mController.getSettingsCtrl().getEvents().getEnum(ESetting.NativeCallInterruption,
                ENativeCallInterruption.class) != ENativeCallInterruption.Silence;

        if (useMoH || nativeCallInterruption) {
            MediaManager.get(getSdk()).setMoHEnabled(true);
        } else {
            MediaManager.get(getSdk()).setMoHEnabled(false);
        }
    }

    /**
     * Switches the player off only when music on hold is on, undoing what
     * advisePlayerOnHoldPrepStart enabled for that case.
     */
    private void restoreStateOfPlayerOnHold() {
        boolean useMoH = mController.getSettingsCtrl().getEvents().getBool(ESetting.PlayMusicOnHold);
        if (useMoH) {
            MediaManager.get(getSdk()).setMoHEnabled(false);
        }
    }

    /**
     * Chooses what the held party hears. During a native call it plays silence, a repeated
     * announcement or a tone sequence per setting; otherwise the hold file when music on hold is
     * on and no blind transfer has started; in every other case silence.
     */
    public void advisePlayerOnHoldStart(final SipConversation conversation) {
        Log.i(LOG_TAG, "advisePlayerOnHoldStart ");

        if (gFeatureNativeCallInterruption || gFeatureSendMusicOnHold) {
            boolean nativeInterruption = isNativeInterruption();
            ENativeCallInterruption nativeCallHandling = (ENativeCallInterruption) settings.getEnum(ESetting.NativeCallInterruption, ENativeCallInterruption.class);
            boolean useMoH = settings.getBool(ESetting.PlayMusicOnHold);
            CallData cd;

            if (gFeatureNativeCallInterruption && nativeInterruption) {
                switch (nativeCallHandling) {
                    case Silence:
                        Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> native interruption, play silence");
                        conversation.playSound("silence:", false);
                        break;

                    case Announcement:
                        Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> native interruption, play Announcement");
                        // Example sequence: 1 s silence, the announcement of 4200 ms, 5 s silence,
                        // the announcement again, then 30 s silence, repeated while the call stays
                        // held.
                        final String anno_tone = "anno=" + Utils.getMoHFilePath(mContextRef.get(), true) + ",length=4200;";

                        final String playSequence = "seq:silence=1000;" + anno_tone + "silence=5000;" + anno_tone + "silence=30000;";

                        conversation.playSound(playSequence, true);
                        break;

                    case Tones:
                        Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> native interruption, play Tones");
                        conversation.playSound("seq:silence=1000;tone=850,850,200;silence=200;tone=850,850,200;silence=200;", true);
                        break;

                    default:
                        Log.w(LOG_TAG, "advisePlayerOnHoldStart: --> native interruption, invalid NativeCallInterruption setting");
                        break;
                }
            } else if ((cd = getCall(conversation)) != null && useMoH && !cd.isBlindTransferInited()) {
                Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> moh on, play file on hold");
                conversation.playSound("file:" + Utils.getMoHFilePath(mContextRef.get(), false), true);
            } else {
                // This branch is also reached when getCall returned null, so cd can be null here;
                // a call that is not tracked has no blind transfer to report and gets silence.
                if (cd == null || !cd.isBlindTransferInited()) {
                    Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> moh off, play silence");
                } else {
                    Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> started blind transfer, play silence");
                }
                conversation.playSound("silence:", false);
            }
        }
    }

    public void advisePlayerOnHoldStop(SipConversation conversation) {
        Log.i(LOG_TAG, "advisePlayerOnHoldStop ");
        if (gFeatureNativeCallInterruption || gFeatureSendMusicOnHold) {
            Log.i(LOG_TAG, "advisePlayerOnHoldStop: --> stop playing file");
            conversation.stopPlaySound();
        }
    }

    /**
     * Needs external storage and a created recording folder; false means recording cannot start.
     */
    private boolean initializeCallRecordingStorage() {
        boolean success = false;

        if (RecordingUtils.isStorageAvailable()) {
            success = RecordingUtils.createBriaFolder(getContext());
        } else {
            Log.e(LOG_TAG, "External storage is not available, call recording is disabled");
        }

        return success;
    }

    private void playRecordingStartedTone(int callId) {
        SipConversation conversation = getConversation(callId);

        if (conversation == null) {
            Log.d(LOG_TAG, "playRecordingStartedTone : unable to find conversation for call ID = " + callId);
        } else {
            Log.d(LOG_TAG, "playRecordingStartedTone");
            conversation.playSound("seq:tone=1400,0,500;", false); // one short beep sound of 1400hz
        }
    }

    public boolean isPartOfActiveCallRecording(int aCallId) {
        return mCallRecordings.isPartOfActiveCallRecording(aCallId);
    }

    public boolean isCallRecordingActive(int[] aCallIds) {
        return mCallRecordings.isCallRecordingActive(aCallIds);
    }

    public boolean isCallRecordingPaused(int[] aCallIds) {
        return mCallRecordings.isCallRecordingPaused(aCallIds);
    }

    /**
     * Starts a new call recording for the given call(s), or resumes the existing one if it is paused.
     * A second valid call id adds that call's audio stream to the recording (conference).
     */
    public void startOrResumeCallRecording(final int[] aCallIds, boolean abResumedAutomatically) {
        // Index 0 must hold a valid call id; index 1, when present and valid, names the second
        // audio stream.
        if (aCallIds[0] == INVALID_CALL_ID) {
            Log.e(LOG_TAG, "callRec: startOrResumeCallRecording() #1 unexpected case: aCallIds[0] is invalid");
        } else {
            String tempFilePath = "";
            CallRecordingDescr callRecDescr = mCallRecordings.getCallRecDescr(aCallIds);
            boolean bRecordingStarted = false;
            // Check whether this is an "add to conference" operation
            if (aCallIds.length > 1 && aCallIds[1] != INVALID_CALL_ID) {
                // this is an "add to conference" recording
                if (callRecDescr == null) {
                    // No recording exists for the pair: a running single recording of the first
                    // call is extended with the second stream; otherwise a new two-stream
                    // recording is started.
                    CpRecordingApi recApi = CpRecordingApi.get(getSdk());
                    int[] callIdsOfTheSingleCallRec = new int[]{aCallIds[0]}; // only the first audio stream
                    // Check whether the first stream is recording as single audio stream
                    CallRecordingDescr singleAudioStreamCallRecDescr = mCallRecordings.getCallRecDescr(callIdsOfTheSingleCallRec);
                    if (singleAudioStreamCallRecDescr != null) {    // the first stream IS already recording as a single audiostream
                        CpRecording rec = recApi.getRecording(singleAudioStreamCallRecDescr.getCallRecordingHandle());
                        rec.recorderAddConversation(aCallIds[1]);   // Also record a second audiostream (conference from 2 audiostreams)
                        singleAudioStreamCallRecDescr.setCallId2(aCallIds[1]);
                        // The single-stream descriptor now stands for both calls, and the resume
                        // step below is applied to it.
                        callRecDescr = singleAudioStreamCallRecDescr;
                        Log.d(LOG_TAG, "callRec: startOrResumeCallRecording(): new audio stream added to existing call recording, aCallId=" + aCallIds[1] + " new callRecDescr=" + callRecDescr.dumpCallIds());
                        playRecordingStartedTone(aCallIds[1]);
                    } else {
                        // Start the conference/double audio stream recording request for two streams
                        if (!initializeCallRecordingStorage()) {
                            Log.d(LOG_TAG, "callRec: #1 call recording storage could not be initialized, command for start call recording ignored");
                            RecordingUtils.showErrorOfStartingRecord(mContextRef.get());
                            return;
                        }
                        tempFilePath = RecordingUtils.getTempFileAbsolutePath(getContext(), aCallIds[0]);
                        CpRecording rec = recApi.newRecording(tempFilePath);
                        rec.recorderAddConversation(aCallIds[0]);
                        rec.recorderAddConversation(aCallIds[1]);
                        rec.recorderStart();
                        mCallRecordings.put(aCallIds, rec.handle());
                        bRecordingStarted = true;
                        Log.d(LOG_TAG, "callRec: startOrResumeCallRecording(): new double (InConference) call recording created and started, callIds=" + getCallRecLogStr(aCallIds));
                        playRecordingStartedTone(aCallIds[0]);
                        playRecordingStartedTone(aCallIds[1]);
                    }
                }
            } else {
                // Specified single call for recording
                if (callRecDescr == null) {
                    if (!initializeCallRecordingStorage()) {
                        Log.d(LOG_TAG, "callRec: #2 call recording storage could not be initialized, command for start call recording ignored");
                        RecordingUtils.showErrorOfStartingRecord(mContextRef.get());
                        return;
                    }
                    tempFilePath = RecordingUtils.getTempFileAbsolutePath(getContext(), aCallIds[0]);
                    CpRecordingApi recApi = CpRecordingApi.get(getSdk());
                    CpRecording rec = recApi.newRecording(tempFilePath);
                    rec.recorderAddConversation(aCallIds[0]);
                    rec.recorderStart();
                    int[] arrCallIds = new int[1];
                    arrCallIds[0] = aCallIds[0];
                    mCallRecordings.put(arrCallIds, rec.handle());
                    bRecordingStarted = true;
                    Log.d(LOG_TAG, "callRec: startOrResumeCallRecording(): new single call recording created and started, callIds=" + getCallRecLogStr(aCallIds));
                    playRecordingStartedTone(aCallIds[0]);
                }
            }
            // A new recording starts watching its temp file for deletion; an existing one is
            // passed to _resumeCallRecording, which acts only on a paused recording.
            if(bRecordingStarted) {
                startObserveRecordFileDeletion(tempFilePath, aCallIds);
            } else {
                _resumeCallRecording(callRecDescr, abResumedAutomatically);
            }
        }
    }

    /**
     * Restarts the SDK recorder only when the pause and the resume are of the same kind: an
     * automatic resume needs a pause marked auto-resumable, a manual resume a manual pause.
     * Example: paused manually and resumed automatically stays paused and logs nothing.
     */
    private void _resumeCallRecording(CallRecordingDescr callRecDescr, boolean abResumedAutomatically) {
        if (!callRecDescr.isCallRecordingPaused()) {
            Log.e(LOG_TAG, "callRec: _resumeCallRecording2(): Unexpected case - recording is already resumed; callIds=" + callRecDescr.dumpCallIds());
        } else {
            boolean bAutoResumeIsPossible = callRecDescr.isAutomaticResumePossible();
            if (bAutoResumeIsPossible != abResumedAutomatically) {
                // the way of resuming does not match the way of pausing, so the recording stays paused
                if (bAutoResumeIsPossible) {
                    Log.e(LOG_TAG, "callRec: unexpected case: call recording is automatically paused, " +
                            "and resumed not-automatically: bAutoResumeIsPossible=" + bAutoResumeIsPossible +
                            " abResumedAutomatically=" + abResumedAutomatically);
                }
            } else {
                CpRecordingApi recApi = CpRecordingApi.get(getSdk());
                CpRecording rec = recApi.getRecording(callRecDescr.getCallRecordingHandle());
                rec.recorderStart();
                callRecDescr.setCallRecordingPaused(false, false);
                Log.d(LOG_TAG, "callRec: _resumeCallRecording(): " + "callRecording resumed, callIds=" + callRecDescr.dumpCallIds() + " resumedAutomatically=" + abResumedAutomatically);
                playRecordingStartedTone(callRecDescr.getCallId1());
                // For a single-stream recording call id 2 is INVALID_CALL_ID, so the second tone
                // request finds no conversation and only logs.
                playRecordingStartedTone(callRecDescr.getCallId2());
            }
        }
    }

    /**
     * Resumes paused call recording
     * @param aCallIds if there are 2 call ids - then a double/conference call recording is resumed
     * @param abResumedAutomatically must match the auto resume flag the recording was paused with,
     *                               otherwise the recording stays paused
     */
    public void resumeCallRecording(int[] aCallIds, boolean abResumedAutomatically) {
        CallRecordingDescr callRecDescr = mCallRecordings.getCallRecDescr(aCallIds);
        if (callRecDescr == null) {
            Log.e(LOG_TAG, "callRec: called resumeCallRecording() when recording is not active: callIds=" + getCallRecLogStr(aCallIds));
        } else {
            _resumeCallRecording(callRecDescr, abResumedAutomatically);
        }
    }

    /**
     * Utility method that returns true if there is no call recording for the specified call ids,
     * or if that call recording is in paused state
     */
    public boolean isTurnOnRecordingPossible(int[] aCallIds) {
        CallRecordingDescr callRecDescr = mCallRecordings.getCallRecDescr(aCallIds);
        return (callRecDescr == null      // not existing / already stopped Recording
                || callRecDescr.isCallRecordingPaused() // Paused Recording
        );
    }

    /**
     * Utility method that returns true only if the specified call ids are of a call recording
     * that is active (not paused)
     */
    public boolean isTurnOffRecordingPossible(int[] aCallIds) {
        CallRecordingDescr callRecDescr = mCallRecordings.getCallRecDescr(aCallIds);
        return (callRecDescr != null                // existing recording
                && !callRecDescr.isCallRecordingPaused()  // Not Paused Recording
        );
    }

    /**
     * Pauses call recording, marking whether an automatic resume is possible
     * @param aCallIds Similar to method startOrResumeCallRecording()
     * @param abPausedSoAutomaticResumeIsPossible true only when the recording may later be resumed automatically
     */
    public void pauseCallRecording(int[] aCallIds, boolean abPausedSoAutomaticResumeIsPossible) {
        CallRecordingDescr callRecDescr = mCallRecordings.getCallRecDescr(aCallIds);
        if (callRecDescr == null) {
            Log.e(LOG_TAG, "callRec: called pauseCallRecording() when recording is not active: aCallIds=" + getCallRecLogStr(aCallIds));
        } else if (callRecDescr.isCallRecordingPaused()) {
            // already paused: a manual pause only clears the auto resume flag
            if (!abPausedSoAutomaticResumeIsPossible && callRecDescr.isAutomaticResumePossible()) {
                callRecDescr.setCallRecordingPaused(true, false);
                Log.d(LOG_TAG, "callRec: existing callRecording is already paused, only its 'autoResume' flag is changed to 'false'; callIds=" + callRecDescr.dumpCallIds());
            } else {
                Log.d(LOG_TAG, "callRec: called pauseCallRecording() for call(s) whose callRecording is already paused. This call is ignored. callIds=" + callRecDescr.dumpCallIds());
            }
        } else {
            // Pausing records whether an automatic resume may later restart the recording.
            CpRecordingApi recApi = CpRecordingApi.get(getSdk());
            CpRecording rec = recApi.getRecording(callRecDescr.getCallRecordingHandle());
            rec.recorderPause();
            callRecDescr.setCallRecordingPaused(true, abPausedSoAutomaticResumeIsPossible);
            Log.d(LOG_TAG, "callRec: pauseCallRecording(): callRecording paused; callIds=" + getCallRecLogStr(aCallIds) + " autoResume=" + abPausedSoAutomaticResumeIsPossible);
        }
    }

    /**
     * Stops the call recording, by removing an audio stream only (if it is a conference call recording with two audiostreams),
     * or stopping/destroying it
     * @param aCallId specify only one call id.
     * @return true if the call recording is removed and then its resources are unloaded. False - in any other case.
     */
    public boolean stopCallRecording(int aCallId) {
        // File watching stops before any recorder changes. A two-stream recording is destroyed
        // when aCallId is its first stream; for the second stream, that stream is removed and the
        // recording paused with no automatic resume. A single recording of aCallId is then
        // destroyed.
        stopObserveRecordFileDeletion();
        boolean bRecorderDestroyed = false;
        CallRecordingDescr doubleCallRecDescr = mCallRecordings.getCallRecDescrWithTwoAudioStreams(aCallId);
        if (doubleCallRecDescr != null) {    // two-audiostream call recording found for the specified aCallId
            if (doubleCallRecDescr.getCallId1() == aCallId) {
                CpRecordingApi recApi = CpRecordingApi.get(getSdk());
                CpRecording rec = recApi.getRecording(doubleCallRecDescr.getCallRecordingHandle());
                rec.recorderDestroy();
                mCallRecordings.remove(doubleCallRecDescr);
                bRecorderDestroyed = true;
                Log.d(LOG_TAG, "callRec: stopCallRecording(): aCallId=" + aCallId + "; double callRecording destroyed; callIds=" + doubleCallRecDescr.dumpCallIds());
            } else {
                CpRecordingApi recApi = CpRecordingApi.get(getSdk());
                CpRecording rec = recApi.getRecording(doubleCallRecDescr.getCallRecordingHandle());
                rec.recorderRemoveConversation(aCallId);
                doubleCallRecDescr.setCallId2(INVALID_CALL_ID);
                // the removed stream's recording is paused, not destroyed, so the remaining stream keeps its recording
                rec.recorderPause();
                doubleCallRecDescr.setCallRecordingPaused(true, false);
                bRecorderDestroyed = false;
                Log.d(LOG_TAG, "callRec: stopCallRecording(): aCallId=" + aCallId + "; audio stream for specified call is removed from double call recording, and recording is paused so auto resume is NOT possible");
            }
        }

        final int[] callIdsWithSingleCall = new int[]{aCallId};
        CallRecordingDescr singleCallRecDescr = mCallRecordings.getCallRecDescr(callIdsWithSingleCall);
        if (singleCallRecDescr != null) {
            CpRecordingApi recApi = CpRecordingApi.get(getSdk());
            CpRecording rec = recApi.getRecording(singleCallRecDescr.getCallRecordingHandle());
            rec.recorderDestroy();
            mCallRecordings.remove(singleCallRecDescr);
            bRecorderDestroyed = true;
            Log.d(LOG_TAG, "callRec: stopCallRecording(): single callRecording destroyed; aCallId=" + aCallId);
        }

        if ((doubleCallRecDescr == null) && (singleCallRecDescr == null)) {
            Log.e(LOG_TAG, "callRec: called stopCallRecording() for callId whose call recording is not active: callId=" + aCallId);
            bRecorderDestroyed = false;
        }

        return bRecorderDestroyed;
    }

    /**
     * Keeps the first stream, removes the second and leaves the recording paused with no automatic
     * resume, so only a manual resume restarts it.
     */
    public void splitAndPauseConferenceCallRecording(int[] aCallIds) {
        CallRecordingDescr doubleCallRecDescr = mCallRecordings.getCallRecDescr(aCallIds);
        if (doubleCallRecDescr == null) {
            Log.e(LOG_TAG, "callRec: splitConferenceCallRecording(): call recording is not active for specified aCallIds=" + getCallRecLogStr(aCallIds));
        } else {
            CpRecordingApi recApi = CpRecordingApi.get(getSdk());
            CpRecording rec = recApi.getRecording(doubleCallRecDescr.getCallRecordingHandle());
            rec.recorderRemoveConversation(doubleCallRecDescr.getCallId2());
            doubleCallRecDescr.setCallId2(INVALID_CALL_ID);
            rec.recorderPause();
            doubleCallRecDescr.setCallRecordingPaused(true, false);
        }
    }

    /**
     * Stops all active call recordings - simply destroys their resources
     */
    private void _stopCallRecordingAll() {
        // Destroys each SDK recorder before the descriptors are dropped; stop reaches this through
        // destroy.
        Log.d(LOG_TAG, "callRec: stopCallRecordingAll() called: callRecordings cnt=" + mCallRecordings.size());
        CpRecordingApi recApi = CpRecordingApi.get(getSdk());
        for (int i = 0; i < mCallRecordings.size(); i++) {
            CallRecordingDescr callRecDescr = mCallRecordings.getAtIndex(i);
            CpRecording rec = recApi.getRecording(callRecDescr.getCallRecordingHandle());
            rec.recorderDestroy();
        }
        mCallRecordings.removeAllCallRecDescr();
    }

    /**
     * Watches the temp file; when an event leaves the file missing, the observer stops itself and
     * posts handleRecordFileDeleted to the handler of the thread that called this method.
     */
    private void startObserveRecordFileDeletion(final String filePath, final int[] callIds) {
        Log.d(LOG_TAG, "startObserveRecordFileDeletion: filePath " + filePath);

        final File file = new File(filePath);
        if (!file.exists()) {
            Log.w(LOG_TAG, "startObserveRecordFileDeletion: file do not exists, do nothing");
            return;
        }


        final Handler handler = new Handler();
        mRecordFileObserver = new FileObserver(filePath, FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, String path) {
                // Bits outside ALL_EVENTS are masked off before testing for an event.
                event &= FileObserver.ALL_EVENTS;
                if (event != 0) {
                    if (!file.exists()) {
                        Log.d("RecordFileDeletionObserver", String.format("file [%s] deleted!!! last event 0x%08X", filePath, event));
                        stopWatching();
                        handler.post(() -> handleRecordFileDeleted(callIds));
                    }
                }
            }
        };

        mRecordFileObserver.startWatching();
    }

    private void stopObserveRecordFileDeletion() {
        Log.d(LOG_TAG, "stopObserveRecordFileDeletion");

        if (mRecordFileObserver != null) {
            mRecordFileObserver.stopWatching();
            mRecordFileObserver = null;
        }
    }

    /**
     * Each listed call's recording is stopped before observers are told the file is gone.
     */
    private void handleRecordFileDeleted(int[] callIds) {
        Log.d(LOG_TAG, "handleRecordFileDeleted: stop recording");
        for (int callId : callIds) {
            stopCallRecording(callId);
        }
        fireRecordFileDeleted();
    }

    void fireRecordFileDeleted() {
        observers.notifyObserver((observer) -> {
            observer.onRecordFileDeleted();
        });
    }

    public int getCurrentMicrophoneLevelDb() {
        return mCurMicrophoneLevel;
    }

    public int getCurrentSpeakerLevelDb() {
        return mCurSpeakerLevel;
    }

    public int getMaxMicrophoneLevelDb() {
        return mMaxMicrophoneLevel;
    }

    public int getMaxSpeakerLevelDb() {
        return mMaxSpeakerLevel;
    }

    /**
     * Marks the controller's call answered, configures codecs for the network, then answers with
     * one audio entry. It is encrypted (mode 2, required only for Always) when the account
     * encrypts and the remote audio is secure or the offer had no media; otherwise unencrypted.
     * Video follows videoCall only when the offer had a video entry with direction 1 or
     * alwaysOfferVideo is set. The call then enters STATE_CONNECTING.
     */
    public void answerCall(int aCallId, boolean videoCall, boolean alwaysOfferVideo, boolean toMute) {
        SdkLog.logArgs(aCallId, videoCall, alwaysOfferVideo);
        IPhoneCtrlEvents phoneController = mController.getPhoneCtrl().getEvents();
        if (phoneController != null) {
            CallData cd = phoneController.getCall(aCallId);
            if (cd != null) {
                cd.setAnswered();
            }
        }
        boolean incomingCallHasVideo = false;
        boolean isRemoteSecureCall = false;
        SipConversation conversation = getConversation(aCallId);
        CallData cd = getCall(conversation);
        com.lanvino.common.controller.accounts.Account userAccount = registrationManager.getAccount(conversation.getApi().getAccount());
        configureCodecs(AndroidUtils.isWifiConnected(getContext()), userAccount);
        if (cd != null && cd.getRemoteMediaInfo() != null) {
            for (Conversation.MediaInfo tuple : cd.getRemoteMediaInfo()) {
                if (tuple.getMediaType() == 2
                        && tuple.getMediaDirection() == 1) {
                    incomingCallHasVideo = true;
                }
                // Only the remote audio entries decide the secure flag, as the answer configures
                // audio; a video entry leaves it as the audio entry set it.
                if (tuple.getMediaType() == 1) {
                    // Only remote audio entries decide the secure flag; with several, the last one
                    // wins.
                    if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {
                        isRemoteSecureCall = true;
                    } else {
                        isRemoteSecureCall = false;
                    }
                }
            }
        }
        EEncryptAudio type = userAccount.getEnum(EAccountSetting.EncryptAudio,
                EEncryptAudio.class);
        boolean handleSecureCall = type == EEncryptAudio.Always
                || type == EEncryptAudio.Optionally
                || type == EEncryptAudio.BestEffort;

        if (handleSecureCall && (isRemoteSecureCall
                || cd.getRemoteMediaInfo() == null || cd.getRemoteMediaInfo().isEmpty())) {
            Conversation.MediaInfo info = new Conversation.MediaInfo();
            Conversation.MediaEncryptionOptions mode = new Conversation.MediaEncryptionOptions();
            mode.setMediaEncryptionMode(2);
            mode.setSecureMediaRequired(type == EEncryptAudio.Always);
            info.setMediaEncryptionOptions(mode);
            info.setMediaDirection(1);
            info.setMediaType(1);
            conversation.setBestEffortMediaEncryption(type == EEncryptAudio.BestEffort);
            conversation.configureMedia(info);
        } else {
            Conversation.MediaInfo info = new Conversation.MediaInfo();
            Conversation.MediaEncryptionOptions mode = new Conversation.MediaEncryptionOptions();
            mode.setMediaEncryptionMode(1);
            mode.setSecureMediaRequired(false);
            info.setMediaEncryptionOptions(mode);
            info.setMediaDirection(1);
            info.setMediaType(1);
            conversation.setBestEffortMediaEncryption(false);
            conversation.configureMedia(info);
        }
        if (incomingCallHasVideo || alwaysOfferVideo)
            conversation.setMediaEnabled(2, videoCall);

        // Muting is applied before accept, so the answered call starts muted.
        if (toMute) {
            sipStackManager.getSoundManager().setMicrophoneMute(true);
        }
        conversation.accept();

        Log.d(LOG_TAG, "Current state = " + cd.getCallState().name());

        // prevCallState changes only when the call was not already connecting, so a repeated
        // answer keeps the older state.
        if (cd.getCallState() != ICallStateObserver.ECallStates.STATE_CONNECTING) {
            cd.setPrevCallState(cd.getCallState());
        }
        cd.setCallState(ICallStateObserver.ECallStates.STATE_CONNECTING);
    }

    /**
     * Below 1000 the value is printed as is, below a million as thousands with one decimal, else
     * as millions with two. Example: 1234 gives 1.2K and 2345678 gives 2.34M.
     */
    private String getGoodNumber(long val) {
        return val < 1000 ? String.format("%d", val) : val < 1000 * 1000 ? String.format("%d.%dK",
                val / 1000, (val % 1000) / 100) : String.format("%d.%02dM", val / 1000 / 1000,
                (val % (1000 * 1000)) / 10000);
    }

    private String getString(@StringRes int stringId) {
        return mContextRef.get() == null ? "" : mContextRef.get().getString(stringId);
    }

    
	   
    /**
     * Builds the statistics text from the stored statistics: audio path, peer, call time, audio
     * codec, encryption, received and sent counters, MOS values when enabled, and a video section.
     * An ended call uses mLastCallData and the saved audio path text. Empty text is returned
     * without a call, without channels, or for a call never answered. It also requests fresh
     * statistics, which arrive later.
     */
    public String getCallStatistics(int mCallID) {
        String callStats = "";
        SipConversation conversation = getConversation(mCallID);
        
        CallData cd = null;
        if (conversation != null)
        	cd = getCall(conversation);
        else if (mLastCallData != null)
        	cd = mLastCallData;
        
		if ((cd != null) && (conversationStatistics.getAudioChannelsCount() >= 1 || conversationStatistics.getVideoChannelsCount() >= 1)
			&& cd.getCallAnswerTimestamp() != 0)
		{
			StringBuilder statsText = new StringBuilder(400);
			// Elapsed time is held in a GMT Calendar so the time format prints it directly.
			// Example: 3725000 ms prints 01h:02m:05s.
			Calendar duration = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"));
			if (conversation != null)
				duration.setTimeInMillis(System.currentTimeMillis() - cd.getCallAnswerTimestamp());
			else
				duration.setTimeInMillis(mLastCallData.getCallDisconnectTimestamp() - mLastCallData.getCallAnswerTimestamp());			

			if (conversation != null) {
				statsText.append(getString(R.string.tCSAudio)).append("\t").
				    append(settings.getBool(ESetting.ForceAudioTrackApi) ?"AudioTrack ":"OpenSLES ").
				    append((settings.getBool(ESetting.EchoCancellation))
				    		?(SoundManager.isAcousticEchoCancelerAvailable() && !settings.getBool(ESetting.ForceSoftwareAEC))
				    				?"+ HW AEC"
				    				:"+ SW AEC"
				    		:"").
				    append((settings.getBool(ESetting.NoiseReduction))
				    		?(SoundManager.isNoiseSuppressorAvailable() && !settings.getBool(ESetting.ForceSoftwareNS))
				    				?" + HW NS"
				    				:" + SW NS"
				    		:"");
                mLastAudioStatus = statsText.toString();
			} else {
				statsText.append(mLastAudioStatus);				
			}
			
			boolean enableMOSscores = settings.getBool(ESetting.FeatureVQmon);
			long timeDurationSecs = duration.getTimeInMillis()/1000;
			if (conversationStatistics.getAudioChannelsCount() > 0)
	    	{
                Conversation.ConversationStatistics.AudioStatistics audioStats = conversationStatistics.getAudioChannels(0);
                Conversation.ConversationStatistics.RemoteAudioStatistics remoteStats = null;
                Conversation.JitterBufferStatistics.AudioJitterBufferStatistics jitterBufferStats = null;
                // Each packet adds packetSize (40) bytes to the byte counters. Example: 10000
                // bytes and 100 packets over 10 s give a total of 14000 B and 11200 bps.
                int packetSize = 20*2;
                int audioIn = audioStats.getStreamDataCounters().getBytesReceived();
                audioIn += audioStats.getStreamDataCounters().getPacketsReceived()*packetSize;
                int audioOut = audioStats.getStreamDataCounters().getBytesSent();
                audioOut += audioStats.getStreamDataCounters().getPacketsSent()*packetSize;
                long audioInTO = (timeDurationSecs > 0) ? (audioIn*8/timeDurationSecs):0;
                long audioOutTO = (timeDurationSecs > 0) ? (audioOut*8/timeDurationSecs):0;
                if(conversationStatistics.getRemoteAudioChannelsCount() > 0) {
                    remoteStats = conversationStatistics.getRemoteAudioChannels(0);
                }
                if(jitterBufferStatistics.getAudioChannelsCount() > 0) {
                	jitterBufferStats = jitterBufferStatistics.getAudioChannels(0);
                }
                
               
                Conversation.ConversationStatistics.XRVoipMetrics xr = audioStats.getXRvoipMetrics();
                Conversation.ConversationStatistics.XRVoipMetrics remoteXr = null;
                if(remoteStats != null) {
                    remoteXr = remoteStats.getXRvoipMetrics();
                }
                
    	        // MOS and R-factor values of 0 or 127 show "(na)"; MOS values are divided by 10,
    	        // so 42 shows 4.20.
    	        String mosLQL = (xr != null && xr.getMOSLQ() != 127 && xr.getMOSLQ()!=0) ? 
                		String.format("%.2f", (double)xr.getMOSLQ()/10.0f):"(na)";
                String mosCQL = (xr != null && xr.getMOSCQ() != 127 && xr.getMOSCQ()!=0) ? 
                		String.format("%.2f", (double)xr.getMOSCQ()/10.0f):"(na)";
                String mosLQR = (remoteXr != null && remoteXr.getMOSLQ() != 127 && remoteXr.getMOSLQ()!=0) ? 
                		String.format("%.2f", (double)remoteXr.getMOSLQ()/10.0f):"(na)";
                String mosCQR = (remoteXr != null && remoteXr.getMOSCQ() != 127 && remoteXr.getMOSCQ()!=0) ? 
                		String.format("%.2f", (double)remoteXr.getMOSCQ()/10.0f):"(na)";
                String rfact = (xr != null && xr.getRfactor() != 127 && xr.getRfactor()!=0) ? 
                		String.format("%d", xr.getRfactor()):"(na)";
		        statsText.append("\n").append(
		                String.format(getString(R.string.tCSRemotePeer) +"\tsip:%s\n",
		                		cd.getRemoteUserWithDomain()
		                ));
		        
		        statsText.append(
                        String.format(getString(R.string.tCSCallTime) +"\t%1$tHh:%1$tMm:%1$tSs\n",
                                duration
                        ));
		        statsText.append(getString(R.string.tCSAudio).toUpperCase()).append("\n").
                        append(String.format("  " +getString(R.string.tCSCodec) +"\t%s @%dkHz\n",
                                		getAudioCodecName(audioStats.getEncoder()),
                				audioStats.getEncoder().getPlfreq()/1000
                        )).
                        append((null != remoteStats) ? (String.format("  "+getString(R.string.tCSPeerIP)+"\t%s:%d\n",
                                		remoteStats.getEndpoint().getIpAddress(),
                				remoteStats.getEndpoint().getPort()
                        )):(""));
				statsText.append(String.format("  " + getString(R.string.tCSEncryption) + "\t%s\n",
						cd.getIsAudioEncrypted() ? getString(R.string.tCSYes) : getString(R.string.tCSNo)));
				// Lost percent is lost over received plus lost, so 5 lost and 95 received show 5(
				// 5.0%). Jitter in ms is jitter samples over the decoder clock rate, so 160
				// samples at 8000 Hz show 20.0ms.
				statsText.append("  ").append(getString(R.string.tCSDataReceived)).append("\n").
                        append(String.format("    " +getString(R.string.tCSPackets) +"\t%s\n",
                                		getGoodNumber(audioStats.getStreamDataCounters().getPacketsReceived())
                        )).
                        append(String.format("    " +getString(R.string.tCSTotalSize) +"\t%sB\n",
                               getGoodNumber(audioIn)
                        )).
                        append(String.format("    " +getString(R.string.tCSThroughput) +"\t%sbps\n",
                                getGoodNumber(audioInTO)
                        )).
                        append(String.format("    " +getString(R.string.tCSLost) +"\t%d( %3.1f%%)\n",
                                audioStats.getStreamStatistics().getCumulativeLost(),
                				(audioStats.getStreamStatistics().getCumulativeLost() > 0) ? 
                				    audioStats.getStreamStatistics().getCumulativeLost()*100.0 / 
                					    ((float)audioStats.getStreamDataCounters().getPacketsReceived() + 
                					    audioStats.getStreamStatistics().getCumulativeLost()):0
                        )).
                        append(String.format("    " +getString(R.string.tCSDiscarded) +"\t%d (%3.1f%%)\n",
                                audioStats.getDiscardedPackets(),
                				(audioStats.getDiscardedPackets() > 0) ? (audioStats.getDiscardedPackets()*100.0 / 
                				        ((float)audioStats.getStreamDataCounters().getPacketsReceived() + 
                				        audioStats.getStreamStatistics().getCumulativeLost())):0
                        )).
                        append((audioStats.getDecoder().getPlfreq() != 0)
                        		?String.format("    " +getString(R.string.tCSJitter) +"\t%.1fms\n",
                                audioStats.getStreamStatistics().getJitterSamples()/(float)audioStats.getDecoder().getPlfreq()*1000.0f
                        )
                        		:(""));
				// Sent-side loss comes from the remote report and is divided by packets sent; the
				// remote jitter uses the encoder clock rate.
				statsText.append("  ").append(getString(R.string.tCSDataSent)).append("\n").
                        append(String.format("    " +getString(R.string.tCSPackets) +"\t%s\n",
                        		getGoodNumber(audioStats.getStreamDataCounters().getPacketsSent())
                        )).
                        append(String.format("    " +getString(R.string.tCSTotalSize) +"\t%sB\n",
                        		getGoodNumber(audioOut)
                        )).
                        append(String.format("    " +getString(R.string.tCSThroughput) +"\t%sbps\n",
                        		getGoodNumber(audioOutTO)
                        )).
                        append((null != remoteStats) ? String.format("    " +getString(R.string.tCSLost) +"\t%d( %3.1f%%)\n",
                				remoteStats.getStreamStatistics().getCumulativeLost(),
                				(audioStats.getStreamDataCounters().getPacketsSent() > 0)
                				    ?(remoteStats.getStreamStatistics().getCumulativeLost()*100.0 / 
                				        (float)audioStats.getStreamDataCounters().getPacketsSent())
                				    :0
                        ):("")).
                        append(((null != remoteStats) && (audioStats.getEncoder().getPlfreq() != 0))
                        		?String.format("    " +getString(R.string.tCSJitter) +"\t%.1fms\n",
                				((float)remoteStats.getStreamStatistics().getJitterSamples()/audioStats.getEncoder().getPlfreq()*1000.0)
                        )
                        		:(""));
				if (enableMOSscores)
				{
					statsText.append("  ").append(getString(R.string.tCSExtendedStats)).append("\n").
		            append(String.format("    MOS LQ L\t%s R:%s\n",
		                    mosLQL,rfact
		            )).
		            append(String.format("    MOS CQ L\t%s R:%s\n",
		                    mosCQL,rfact
		            )).
		            append(String.format("    MOS LQ R\t%s\n",
		                    mosLQR
		            )).
		            append(String.format("    MOS CQ R\t%s\n",
		                    mosCQR
		            )).
		            append((jitterBufferStats != null)
		            		?String.format("    JB Length\t%dms\n",
		                    jitterBufferStats.getCurrentBufferSizeMs()
		            )
		            		:(""));
				}
                statsText.append(String.format("  " + getString(R.string.tCSRoundTrip) +"\t%dms\n",
                        audioStats.getStreamStatistics().getRttMs()
                ));
	    	}
			// While a live call has no active video, its video channels are cleared from the
			// stored statistics, so the video section below is skipped.
			if ((getCall(mCallID) != null) && (conversation != null))
			{
				ICallStateObserver.EMediaStatus videoStatus = getCall(mCallID).getVideoMediaStatus();				
				if ( getCall(mCallID).getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED && 
						videoStatus != ICallStateObserver.EMediaStatus.ACTIVE &&
						videoStatus != ICallStateObserver.EMediaStatus.ACTIVE_HOLD)
					conversationStatistics.clearVideoChannels();
			}
			
            if (conversationStatistics.getVideoChannelsCount() > 0)
            {
                Conversation.ConversationStatistics.VideoStatistics videoStats = conversationStatistics.getVideoChannels(0);
                Conversation.ConversationStatistics.RemoteVideoStatistics remoteStats = null;
                int packetSize = 20*2;
                int videoIn = videoStats.getStreamDataCounters().getBytesReceived();
                videoIn += videoStats.getStreamDataCounters().getPacketsReceived()*packetSize;
                int videoOut = videoStats.getStreamDataCounters().getBytesSent();
                videoOut += videoStats.getStreamDataCounters().getPacketsSent()*packetSize;
                if(conversationStatistics.getRemoteVideoChannelsCount() > 0) {
                    remoteStats = conversationStatistics.getRemoteVideoChannels(0);
                }
                
                statsText.append(" \n").append(getString(R.string.tCSVideo)).append("\n")
                        .append(String.format("  " +getString(R.string.tCSCodec) +"\t%s\n",
                                (TextUtils.isEmpty(videoStats.getDecoder().getPlname()))?videoStats.getEncoder().getPlname():videoStats.getDecoder().getPlname()
                        ))
                        .append((null != remoteStats) ? (String.format("  "+getString(R.string.tCSPeerIP)+"\t%s:%d\n",
                                		remoteStats.getEndpoint().getIpAddress(),
                				remoteStats.getEndpoint().getPort()
                        )):(""))
                        .append(String.format("  " + getString(R.string.tCSEncryption) + "\t%s\n",
    			cd.getIsVideoEncrypted() ? "YES" : "NO"));
                // Decoder and encoder details appear only when their image size is known. Example
                // for video jitter: 900 samples show 10.0ms.
                if (videoStats.getDecoder().getWidth() > 0 && videoStats.getDecoder().getHeight() > 0) {
					statsText.append(String.format("  " + getString(R.string.tCSDecoder) + "\t%s\n",
						videoStats.getDecoder().getHadwareAccelerated() ? "hardware" : "software")).
						append("  ").append(getString(R.string.tCSDataReceived)).append("\n").
		                append(String.format("    " + getString(R.string.tCSPackets) + "\t%s\n",
				                getGoodNumber(videoStats.getStreamDataCounters().getPacketsReceived())
		                )).
		                append(String.format("    " + getString(R.string.tCSTotalSize) + "\t%sB\n",
				                getGoodNumber(videoIn)
		                )).
		                append(String.format("    " + getString(R.string.tCSLost) + "\t%d (%3.1f%%)\n",
		                		videoStats.getStreamStatistics().getCumulativeLost(),
				                (videoStats.getStreamStatistics().getCumulativeLost() > 0) ?
						                videoStats.getStreamStatistics().getCumulativeLost() * 100.0 /
								                ((float) videoStats.getStreamDataCounters().getPacketsReceived() +
										                videoStats.getStreamStatistics().getCumulativeLost()) : 0
		                )).
		                append((videoStats.getDecoder().getMaxFramerate() != 0  )
				                ?String.format("    " + getString(R.string.tCSJitter) + "\t%.1fms\n",
				        (float)videoStats.getStreamStatistics().getJitterSamples()/90.0
		                )
				                :(""))
						.append(String.format("    " + getString(R.string.tCSImageSize) + "\t%dx%d\n",
								videoStats.getDecoder().getWidth(),
								videoStats.getDecoder().getHeight()
						))
						.append(String.format("    " + getString(R.string.tCSFramesPerSecond) + "\t%.2f\n",
								(float)videoStats.getDecoder().getMaxFramerate()
						));
                }
                if (videoStats.getEncoder().getWidth() > 0 && videoStats.getEncoder().getHeight() > 0) {
	                statsText.append(String.format("  " + getString(R.string.tCSEncoder) + "\t%s\n",
			                videoStats.getEncoder().getHadwareAccelerated() ? "hardware" : "software")).
		                append("  ").append(getString(R.string.tCSDataSent)).append("\n").
		                append(String.format("    " + getString(R.string.tCSPackets) + "\t%s\n",
				                getGoodNumber(videoStats.getStreamDataCounters().getPacketsSent())
		                )).
		                append(String.format("    " + getString(R.string.tCSTotalSize) + "\t%sB\n",
				                getGoodNumber(videoOut)
		                )).
		                append((null != remoteStats) ? String.format("    " + getString(R.string.tCSLost) + "\t%d (%3.1f%%)\n",
				                	remoteStats.getStreamStatistics().getCumulativeLost(),
					                (videoStats.getStreamDataCounters().getPacketsSent() > 0) ?
							                (remoteStats.getStreamStatistics().getCumulativeLost() * 100.0 /
									                (float) videoStats.getStreamDataCounters().getPacketsSent())
							                : 0
		                ) : ("")).
		                append((videoStats.getDecoder().getMaxFramerate() != 0 && null != remoteStats  )
				                ?String.format("    " + getString(R.string.tCSJitter) + "\t%.1fms\n",
				        ((float)remoteStats.getStreamStatistics().getJitterSamples()/90.0)
		                )
				                :(""))
						.append(String.format("    " + getString(R.string.tCSImageSize) + "\t%dx%d\n",
								videoStats.getEncoder().getWidth(),
								videoStats.getEncoder().getHeight()
						))
						.append(String.format("    " + getString(R.string.tCSFramesPerSecond) + "\t%.2f\n",
								(float)videoStats.getEncoder().getMaxFramerate()
						));
                }
                statsText.append(String.format("  " + getString(R.string.tCSRoundTrip) +"\t%dms\n",
                        videoStats.getStreamStatistics().getRttMs()
                ));
            }
            
            // Requests new statistics for the next call of this method; the current text uses the
            // older values.
            if (conversation != null) {
            	conversation.refreshConversationStatistics(true, true, true);
            }
            callStats = statsText.toString();
		}
        return callStats;
    }

    
    public Conversation.ConversationStatistics getConversationStatistics() {
		return conversationStatistics;
	}

	
	/**
	 * Only a connected conversation is refreshed; results arrive later in
	 * onConversationStatisticsUpdatedEvent.
	 */
	public boolean updateCallStatistics(int mCallID)
	{
		boolean updated = false;
		SipConversation conversation = getConversation(mCallID);
		if (conversation != null && (conversation.getState().getConversationState() == ConversationState_Connected)) {

			conversation.refreshConversationStatistics(true, true, true);
		
			updated = true;
		}
		
		return updated;
	}

	
	public LicenseState getLoopbackAccountSdkLicenseState()
	{
		return mLoopbackAccountSdkLicenseState;
	}  

	
	/**
	 * Runs once: creates a licensing object, registers callbacks that set the license state, fills
	 * client settings with version, server URL, key, one entry per account, a cache folder, brand,
	 * provisioning user and OS version, then starts validation. The checked flag is set right
	 * after the request, so later account status changes send no further request.
	 */
	private void validateSdkLicenseForLoopbackAccount(){
		
		if(!mLoopbackAccountSdkLicenseChecked){
			Log.d(LOG_TAG, "validateSdkLicense");
			
			CpLicensingApi mLicensingApi = CpLicensingApi.get(getSdk());
			final CpLicensing licensing = mLicensingApi.CreateLicensing();
			
			// add a listener to get callbacks
			mLicensingApi.addHandler(new CpLicensingHandler()
			{
				@Override
				public void onValidateLicensesSuccess(CpLicensing licensing, Licensing.LicensingEvents.ValidateLicensesSuccessEvent event) {
					Log.d(LOG_TAG, "validateSdkLicenseForLoopbackAccount successful!");
					mLoopbackAccountSdkLicenseState = LicenseState.ELicenseValid;
					mLoopbackAccountSdkLicenseChecked = true;
				}

				@Override
				public void onValidateLicensesFailure(CpLicensing licensing, Licensing.LicensingEvents.ValidateLicensesFailureEvent event) {
					Log.d(LOG_TAG, "validateSdkLicenseForLoopbackAccount failure!");
					mLoopbackAccountSdkLicenseState = LicenseState.ELicenseInvalid;
					mLoopbackAccountSdkLicenseChecked = true;
				}

				@Override
				public void onError(CpLicensing licensing, Licensing.LicensingEvents.ErrorEvent event) {
					Log.d(LOG_TAG, "validateSdkLicenseForLoopbackAccount error! - " + event.getErrorText());
					mLoopbackAccountSdkLicenseState = LicenseState.ELicenseError;
					mLoopbackAccountSdkLicenseChecked = true;
				}
			}); 

			// create the ClientSettings object to configure the client
			Licensing.LicensingApi.LicensingClientSettings lcSettings = new Licensing.LicensingApi.LicensingClientSettings();
			
			// Set the client version to the actual client version shipped to end users
			lcSettings.setClientVersion(Utils.Build.getFullVersion(getContext()));
			
			// Set the default server URL or custom server URL
			lcSettings.setLicenseUrl(settings.getStr(ESetting.CpLicenseServerUrl));
			
			// Set the license keys that you were provided with
			lcSettings.addLicenseKeys(settings.getStr(ESetting.LtsProductionKey));
			
			// add information about all accounts that are using the SDK
			for (com.lanvino.common.controller.accounts.Account acc : sipStackManager.getAccountsCtrl().getAccounts()) {
				// A null account in the list sets the state invalid and returns without validating
				// and without setting the checked flag.
				if(acc == null){
					Log.d(LOG_TAG, "validateSdkLicenseForLoopbackAccount: There are no active account");
					mLoopbackAccountSdkLicenseState = LicenseState.ELicenseInvalid;
					return;
				}
				
				Licensing.LicensingApi.AccountInfo accInfo = new Licensing.LicensingApi.AccountInfo();
				
				// if an account is the default account, this field must be set to true
				accInfo.setDefaultAccount(sipStackManager.getAccountsCtrl().isPrimaryAccount(acc));
				
				// the enabled state for this account
				accInfo.setEnabled(acc.isEnabled());
				
				// the type of the account (e.g. VOIP, IM, etc)
				accInfo.setType(acc.getType().toString().toUpperCase(Locale.CANADA));
				
				// the SIP URI for this account
				accInfo.setUser("sip:" + acc.getStr(EAccountSetting.UserName) + "@" + acc.getStr(EAccountSetting.Domain));
				
				lcSettings.addAccounts(accInfo);
			}
			
			// set the directory to store licenses on the local device
			File file = Factories.getIOFactory().newFile(mContextRef.get().getFilesDir(), "LtsCache");
			if (!file.exists()) {
				if (!file.mkdirs())
					Log.e(LOG_TAG, "Unable to create directory: " + file.getAbsolutePath());
			}
			lcSettings.setLicenseDocumentLocation(file.getAbsolutePath());
			
			// set the brand used by the application as well as the provisioning user, and os version
			lcSettings.setBrand(settings.getStr(ESetting.BaseLicenseBrand));
			String user = settings.getStr(ESetting.ProvisioningUsername);
			if (TextUtils.isEmpty(user)) {
				user = "";
			}
			lcSettings.setUser(user);
			lcSettings.setOsVersion("Android " + Utils.getDevice(getContext()).getFirmwareVersion() + " (API Level " + Build.VERSION.SDK_INT + ")");
			
			// apply the settings to the ICpLicensing object 
			licensing.ApplySettings(lcSettings);
			
			// call the ValidateLicenses API to get the license status
			licensing.ValidateLicenses();
			
			mLoopbackAccountSdkLicenseChecked = true;
		}
	}

	
	/**
	 * Ends the loopback conversation and disables its account, and turns hardware echo
	 * cancellation off again when software AEC is forced, undoing startAudioTest. Does nothing
	 * when no test runs.
	 */
	public void stopAudioTest(ICallManager.AudioCaptureDevice mActiveAudio) {
		SdkLog.logArgs(mActiveAudio);
		if(loopbackConversation != null) {
			loopbackConversation.stopMonitoringAudioDeviceLevels();
			loopbackConversation.end();
			loopbackConversation = null;
			loopback_account.disable();
			if(settings.getBool(ESetting.ForceSoftwareAEC)){
				SipAudioAndroid.get(getSdk()).setHardwareEchoCancellationEnabled(false);
			}
		}
	}

	/**
	 * Disables every audio codec, keeping priorities and the SDK payload types, then enables the
	 * first G711u codec alone for the loopback test, using the Wi-Fi settings for the lookup.
	 */
	private void setCodecToTest() {
		sipStackManager.getSoundManager().getCodecs(codecs -> {
        	for(Audio.AudioCodecInfo codec : codecs) {
        		ECodecType type = TypeMapping.mapCodecType(codec);
        		int plType = codec.getPayloadType();
				sipAudio.setCodecEnabled(codec.getId(), false);
				sipAudio.setCodecPriority(codec.getId(), getCodecPriority(type, false, true));
				sipAudio.setCodecPayloadType(codec.getId(), plType);
        	}
        	
        	// make sure at least one codec selected. 
        	for(Audio.AudioCodecInfo codec : codecs) {
        		ECodecType type = TypeMapping.mapCodecType(codec);
        		if (type == null) {
        			continue;
        		}
				ESetting setting = type.getWifiSetting();
        		if (ECodecType.getCodecType(setting) == ECodecType.G711u) {
        			Log.d(LOG_TAG,"Adding PCMU as the default codec, since no other codec is selected");
        			sipAudio.setCodecEnabled(codec.getId(), true);
        			sipAudio.setCodecPriority(codec.getId(), getCodecPriority(type, false, true));
        			break;
        		}
        	}
        });
	}

	
	public void startAudioTest(ICallManager.AudioCaptureDevice mActiveAudio) {
		Log.d(LOG_TAG, "startAudioTest, audio capture device : " + mActiveAudio.toString() );
		if(loopbackConversation!=null){
			stopAudioTest(mActiveAudio);
		}
		
		setCodecToTest();
		
		// Hardware echo cancellation is enabled for the test when software AEC is forced;
		// stopAudioTest disables it again.
		if(settings.getBool(ESetting.ForceSoftwareAEC)){
			SipAudioAndroid.get(getSdk()).setHardwareEchoCancellationEnabled(true);
		}
		if (loopback_account==null) {
			Account.AccountSettings settings = new Account.AccountSettings();
			
			settings.setUsername("loopback");
			settings.setDomain("127.0.0.1");
			settings.setUseRegistrar(false);
			settings.setMinSipPort(5060);
			settings.setMaxSipPort(5061);
			settings.setIpVersion(0);
			settings.setUseOutbound(false);
			settings.setSipTransportType(2);
			settings.setUdpKeepAliveTime(0);
			
			loopback_account = SipAccountApi.get(getSdk()).newAccount(settings);
			
			// Add an AccountHandler so that we can respond to account events.
			loopback_account.addHandler(loopbackAccHandler);
			
			SipConversationApi conversationApi = SipConversationApi.get(loopback_account);
			Conversation.ConversationSettings conversationSettings = new Conversation.ConversationSettings();
			conversationApi.setDefaultSettings(conversationSettings);
			conversationApi.addHandler(loopbackConversationHandler );
		}
		
		loopback_account.enable();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Log.e(LOG_TAG, e.getMessage());
		}
        SipConversationApi conversationApi = SipConversationApi.get(loopback_account);
		loopbackConversation = conversationApi.newConversation();
		
		// API 24 and later call port 5061, older versions port 5060.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			loopbackConversation.addParticipant("sip:loopback@127.0.0.1:5061");
		}
		else
			loopbackConversation.addParticipant("sip:loopback@127.0.0.1:5060");
		
		// 1 = audio, 2 = video
		loopbackConversation.setMediaEnabled(1, true);
		loopbackConversation.setMediaEnabled(2, false);
		Conversation.MediaInfo info = new Conversation.MediaInfo();
		info.setMediaDirection(1);
		info.setMediaType(1);
		loopbackConversation.configureMedia(info);
		loopbackConversation.startMonitoringAudioDeviceLevels();
		loopbackConversation.start();
	}

	/**
	 * The gain is read from SoundManager once and then served from mCurGainLevel.
	 */
	public int getCurrentTxLevel(){
		if (mCurGainLevel == -1) {
			mCurGainLevel = sipStackManager.getSoundManager().getMicGainLevel();
		}
		return mCurGainLevel;
    }

    public void setTxLevel(int progress){
    	sipStackManager.getSoundManager().setMicGainLevel(progress);
    	mCurGainLevel = progress;
    }

    public void setRxLevel(int progress){
		SdkLog.logArgs(progress);
		sipStackManager.getSoundManager().setSpeakerGainLevel(progress);
    }

    
	@Override
	public void onAudioDeviceListUpdatedEvent(SipAudio audioApi, Audio.AudioEvents.AudioDeviceListUpdatedEvent msg) {
		List<Audio.AudioDeviceInfo> devices=msg.getDeviceInfoList();
		if(devices.isEmpty()){
			Log.i(LOG_TAG, "No audio devices available");
		}else{
			if(devices.size()>1){
				Log.i(LOG_TAG, "Audio device info: "+devices);
			}
		}
	}

	@Override
	public void onPlaySoundCompleteEvent(SipAudio audioApi, Audio.AudioEvents.PlaySoundCompleteEvent msg) {}

	@Override
	public void onPlaySoundFailureEvent(SipAudio audioApi, Audio.AudioEvents.PlaySoundFailureEvent msg) {}

	/**
	 * Records each SDK codec's payload type for getSdkCodecInfo; a codec TypeMapping cannot map is
	 * stored under a null key.
	 */
	@Override
	public void onAudioCodecListUpdatedEvent(SipAudio audioApi, Audio.AudioEvents.AudioCodecListUpdatedEvent msg) {
		List<Audio.AudioCodecInfo> codecInfoList = msg.getCodecInfoList();
		if(codecInfoList.isEmpty()){
			Log.i(LOG_TAG, "No audio codec available");
		}else{
			for(Audio.AudioCodecInfo info : codecInfoList){
				Log.i(LOG_TAG, "Codec : "+ info.getCodecName() + " : " + info.getPayloadType() + " enabled : " + info.getEnabled());
				ECodecType codecType = TypeMapping.mapCodecType(info);
				sdkCodecMap.put(codecType, info.getPayloadType());
			}
		}
	}

	@Override
	public void onAudioDeviceVolumeEvent(SipAudio audioApi, Audio.AudioEvents.AudioDeviceVolumeEvent msg) {
	}

	
	@Override
	public void onVideoDeviceListUpdatedEvent(SipVideo sipVideo, Video.VideoEvents.VideoDeviceListUpdatedEvent videoDeviceListUpdatedEvent) {
	}

	@Override
	public void onVideoCodecListUpdatedEvent(SipVideo sipVideo, Video.VideoEvents.VideoCodecListUpdatedEvent msg) {
		List<Video.VideoCodecInfo> codecInfoList = msg.getCodecInfoList();
		if(codecInfoList.isEmpty()){
			Log.i(LOG_TAG, "No video codec available");
		}else{
			for(Video.VideoCodecInfo info : codecInfoList){
				Log.i(LOG_TAG, "Codec : "+ info.getCodecName() + " : " + info.getPayloadType() + " enabled : " + info.getEnabled());
				ECodecType codecType = TypeMapping.mapCodecType(info);
				sdkCodecMap.put(codecType, info.getPayloadType());
			}
		}
	}

	public void startCallFailedRing() {
	}

	

	/**
	 * Configures audio and video media entries with direction 1 and the account's encryption
	 * choice, and turns on best-effort encryption for BestEffort accounts.
	 */
	private void setEncryptionMode(SipConversation conversation){
		com.lanvino.common.controller.accounts.Account userAccount = registrationManager.getAccount(conversation.getApi().getAccount());
		EEncryptAudio type = (EEncryptAudio)userAccount.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);
		Conversation.MediaInfo info = new Conversation.MediaInfo();
		info.setMediaDirection(1);
		info.setMediaType(1);
		applyEncryptionMode(userAccount, info);
		conversation.setBestEffortMediaEncryption(type == EEncryptAudio.BestEffort);
		conversation.configureMedia(info);
		
		Conversation.MediaInfo videoInfo = new Conversation.MediaInfo();
		videoInfo.setMediaDirection(1);
		videoInfo.setMediaType(2);
		applyEncryptionMode(userAccount, videoInfo);
		conversation.configureMedia(videoInfo);
	}

	
	public String getVQmonFinalReport(CallData callData) {
		String res = null;
		
		if (callData != null) {
			res = callData.getAnalyticsData().getVQmonReport();
			Log.d(LOG_TAG, "VQmon: " + res);
		}
		
		return res;		
	}

	public String getVoiceQualityMonitorReport() {
		return (mLastCallData != null) ? mLastCallData.getAnalyticsData().getVQmonReport() : "";
	}

	
	/**
	 * Marks the conference's video data as initialised and sending local video, then, when video
	 * is not active, sends a media change request for video with the account's encryption.
	 */
	public void startConfVideoStream(int confId, SipConversation firstConvRef, SipConversation root) {
		VideoData videoData = mController.getVideoCtrl().getEvents().getVideoData(confId);
		videoData.setState(VideoData.EVideoState.Inited);
		videoData.setSendLocalVideo(true);
		
		SipConversation conv = getConversation(confId);
		if (conv != null && getCall(confId).getVideoMediaStatus() != ICallStateObserver.EMediaStatus.ACTIVE) {
			setEncryptionMode(conv);
			conv.setMediaEnabled(2, true);
			conv.sendMediaChangeRequest(); // Need to set a new media type
		}
	}

	
	/**
	 * Codecs are reconfigured for the current network before the video offer is built; nothing is
	 * sent when video is already active.
	 */
	public void startVideoStream(int callId) {
		SipConversation conv = getConversation(callId);
		if (conv != null && getCall(callId).getVideoMediaStatus() != ICallStateObserver.EMediaStatus.ACTIVE) {
			configureCodecs(conv);
			setEncryptionMode(conv);
			conv.setMediaEnabled(2, true);
			conv.sendMediaChangeRequest(); // Need to set a new media type
		}
	}

	
	/**
	 * Disables video and sends a media change request only while video is ACTIVE.
	 */
	public void stopVideoStream(int callId) {
		SipConversation conv = getConversation(callId);
		if (conv != null && getCall(callId).getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE) {
			conv.setMediaEnabled(2, false);
			conv.sendMediaChangeRequest(); // Need to set a new media type
		}
	}

	private TelephonyFeature getFeatureInProgress() {
		return featureInProgress;
	}

	
	
	public boolean getConferenceSettingUp() {
		return mConferenceSettingUp;
	}

	/**
	 * Linear search of mConversations by handle; logs and returns null when none matches.
	 */
	@Nullable
	public SipConversation getConversation(int callId) {
		for (SipConversation conference : mConversations) {
			if (conference.handle() == callId){
				return conference;
			}
		}
		Log.w(LOG_TAG, "getConversation - Could not find conversation for callId: " + callId);
		return null;
	}

	
	public CallData getCall(int callId) {
		for (CallData call : mCalls) {
			if (call.getCallId() == callId){
				return call;
			}
		}
		return null;
	}

	/**
	 * Matches calls by conversation handle and logs when no call exists for it.
	 */
	private CallData getCall(SipConversation conversation) {
		for (CallData call : mCalls) {
			if (call.getCallId() == conversation.handle()){
				return call;
			}
		}
		Log.w(LOG_TAG, "getCall - Could not find call for conversation with handle: " + 
				(conversation == null ? "NULL" : conversation.handle()));
		return null;
	}

	/**
	 * Returns a copy, so callers can iterate while calls are added or removed.
	 */
	public List<CallData> getCalls() {
		return new ArrayList<CallData>(mCalls);
	}

	
	/**
	 * Appends to both lists together, notifies the call manager observers and reports the call
	 * start to analytics, counted as incoming when the direction is non-zero. The call id must
	 * equal the conversation handle for getCall and getConversation to pair them; a mismatch is
	 * only logged.
	 */
	public void addCall(CallData call, SipConversation conversation) {
		mCalls.add(call);
		mConversations.add(conversation);
		
		if (call.getCallId() != conversation.handle()) {
			Log.w(LOG_TAG, "addCall - call ID is not equal to conversation HANDLE!");
		}
		fireOnCallListChanged(call.getCallId(), ICallManagerObserver.ECallListChangeType.Add);
		
		// report call start to analytics
		BIAnalytics.get().reportCallStart(call.getDirection() != 0, call.getCallId());
	}

	/**
	 * Observers hear of the removal first, while the call is still listed; an answered call is
	 * kept in mLastCallData for statistics after it ends.
	 */
	public void removeCall(int callId) {
		fireOnCallListChanged(callId, ICallManagerObserver.ECallListChangeType.Remove);
		
		for (int i = 0; i < mCalls.size(); i++) {
			if (mCalls.get(i).getCallId() == callId) {
				if(mCalls.get(i).getCallAnswerTimestamp() > 0) {
					mLastCallData = mCalls.get(i);	
				}
				mCalls.remove(i);
				break;
			}
		}
		
		for (int i = 0; i < mConversations.size(); i++) {
			if (mConversations.get(i).handle() == callId) {
				mConversations.remove(i);
				break;
			}
		}
	}

	
	/**
	 * The fire methods here notify ICallManagerObserver instances, not the call-state observers.
	 */
	private void fireOnCallListChanged(final int callId, final ICallManagerObserver.ECallListChangeType changeType) {
		notifyObserver(observer -> observer.onCallListChanged(callId, changeType));
	}

	
	private void fireOnActiveRichConverastionChanged(final ActiveRichConversation arc) {
		notifyObserver(observer -> observer.onActiveRichConversationChanged(arc));
	}

	
	private void fireOnMediaStatusUpdated(final int callId, final ICallManagerObserver.EMediaType mediaType) {
		notifyObserver(observer -> observer.onMediaStatusUpdated(callId, mediaType));
	}

	
	private void fireOnCallStatisticsUpdated(final int callId, final Conversation.ConversationStatistics stats) {
		notifyObserver(observer -> observer.onCallStatisticsUpdated(callId, stats));
	}

	@Override
	public void attachObserver(ICallManagerObserver t) {
		callManagerObservers.attachObserver(t);
	}

	
	@Override
	public void detachObserver(ICallManagerObserver t) {
		callManagerObservers.detachObserver(t);
	}

	@Override
	public void notifyObserver(INotificationAction<ICallManagerObserver> notification) {
		callManagerObservers.notifyObserver(notification);
	}

	
	// Adds a conversation handler to the account's call listener, using the given filter.
	public void addConversationListener(SipAccount account, SipConversationHandler conversationHandler, SipCallEventFilter filter) {
		// The account must already have a listener from registration.
		SipCallListener listener = callListeners.get(account);
		listener.addConversationListener(conversationHandler, filter);
	}

	
	// Remove the conversation handler from the account's call listener.
	public void removeConversationListener(SipAccount account, SipConversationHandler conversationHandler) {
		SipCallListener listener = callListeners.get(account);
		listener.removeConversationListener(conversationHandler);
    }

    


    @Override
    public void onVpnConnectionFailed(int errorCode, String errorMessage) {
    }

	/**
	 * Formats one or two call ids for logs. Example: {4} gives "[4]" and {4, 9} gives "[4, 9]".
	 */
	public static String getCallRecLogStr(int[] aCallIds) {
  	  String s = aCallIds.length == 2 ? ", " + aCallIds[1] : ""; 	  
		  return "[" + aCallIds[0] + s +  "]";
	  }	

	

	public void applyEncryptionMode(final SipAccount sipAccount, Conversation.MediaInfo mediaDescIn) {
        com.lanvino.common.controller.accounts.Account acc = registrationManager.getAccount(sipAccount);
        applyEncryptionMode(acc, mediaDescIn);
    }

    /**
     * Always, Optionally and BestEffort ask for encryption mode 2, with secure media required only
     * for Always; every other value asks for mode 1 without the requirement.
     */
    public void applyEncryptionMode(final com.lanvino.common.controller.accounts.Account account, Conversation.MediaInfo mediaDescIn) {

        Conversation.MediaEncryptionOptions mediaEncryptionOptions = new Conversation.MediaEncryptionOptions();

        EEncryptAudio mode = account.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);

        switch(mode) {

            case Always:
            case Optionally:
            case BestEffort:
                // secured media
                mediaEncryptionOptions.setMediaEncryptionMode(2);
                mediaEncryptionOptions.setSecureMediaRequired( (mode == EEncryptAudio.Always) ? true : false );
                break;

            default:
                // unsecured media
                mediaEncryptionOptions.setMediaEncryptionMode(1);
                mediaEncryptionOptions.setSecureMediaRequired(false);
                break;
        }

        mediaDescIn.setMediaEncryptionOptions(mediaEncryptionOptions);

    }

    
	/**
	 * Same level tracking as the loopback conversation handler, fed by SDK audio events.
	 */
	@Override
	public void onAudioDeviceLevelChangeEvent(SipAudio logicalAudio,
			AudioDeviceLevelChangeEvent audioDeviceEvent) {
		mCurMicrophoneLevel = audioDeviceEvent.getInputDeviceLevel();
		mCurSpeakerLevel = audioDeviceEvent.getOutputDeviceLevel();

        if (mCurMicrophoneLevel>mMaxMicrophoneLevel){
            mMaxMicrophoneLevel = mCurMicrophoneLevel;
        }

        if (mCurSpeakerLevel>mMaxSpeakerLevel){
            mMaxSpeakerLevel = mCurSpeakerLevel;
        }
	}

    @Override
    public void onSystemAudioServiceErrorEvent(SipAudio logicalAudio, SystemAudioServiceErrorEvent sysDeviceEvent) {
	}

	/**
	 * Maps headset events to phone actions posted to the main handler. Any Talk press toggles
	 * mute, and a medium Talk press also holds or resumes the active call. Hook answers or, with a
	 * medium press, hangs up while ringing or in a call; a double Hook press while idle redials
	 * the last call. Wearing the headset answers a ringing call or moves audio to Bluetooth, and
	 * removing it hangs up a ringing call or moves audio to the headset.
	 */
	@Override
	public void onBTHeadsetStatusChangedEvent(SipAudio sipAudio, BTHeadsetStatusEvent btStatus) {
		Log.d(LOG_TAG, "onBTHeadsetStatusChangedEvent");

		if (btStatus.getBTEventType() == BTEventType.BTButtonEvent) {
			Log.d(LOG_TAG, "BT button pressed = " + btStatus.getPressedBTButton().mLogicalButton + " with press type = " + btStatus.getPressedBTButton().mPressType);

			IPhoneCtrlEvents phoneController = mController.getPhoneCtrl().getEvents();

			if(phoneController != null){
				if (btStatus.getPressedBTButton().mLogicalButton == BTLogicalButton.Talk) 	{
					Log.d(LOG_TAG, "Got mute event from bt");

					if(btStatus.getPressedBTButton().mPressType == BTButtonPressType.Medium){
						final CallData data = phoneController.getActiveCall();

						if (data != null) {
							if(data.getOnHold() == false){
								managerHandler.postDelayed(() -> phoneController.hold(data.getCallId()), 0);

							}else{
								managerHandler.postDelayed(() -> phoneController.resume(data.getCallId()), 0);

							}
						}
					}

					sipStackManager.getSoundManager().setMicrophoneMute( !sipStackManager.getSoundManager().isMicrophoneMuted() );
				}

				if (btStatus.getPressedBTButton().mLogicalButton == BTLogicalButton.Hook)   {
					if (phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eRinging || phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall){
						final CallData data = phoneController.getActiveCall();

						if (data != null) {
							if(btStatus.getPressedBTButton().mPressType == BTButtonPressType.Medium){
								managerHandler.postDelayed(() -> phoneController.hangup(data.getCallId()), 0);
							}

							else{
								managerHandler.postDelayed(() -> phoneController.incomingVoipCallAccepted(data.getCallId()), 0);
							}
						}
					}

					// In a call, a waiting incoming call is preferred over the active one.
					if (phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eInCall) {
						CallData incomingCall = phoneController.getIncomingCall();
						final CallData data = (incomingCall != null) ? incomingCall : phoneController.getActiveCall();

						if (data != null) {
							if(btStatus.getPressedBTButton().mPressType == BTButtonPressType.Medium){
								managerHandler.postDelayed(() -> phoneController.hangup(data.getCallId()), 0);
							}else{
								managerHandler.postDelayed(() -> phoneController.incomingVoipCallAccepted(data.getCallId()), 0);
							}
						}
					}
					//Call last number from BT
					if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIdle  && btStatus.getPressedBTButton().mPressType == BTButtonPressType.Double){
						final CallData data = phoneController.getLastCall();
						if(data != null)
							managerHandler.postDelayed(() -> phoneController.call(data.getRemoteUri(), data.getAccountNickname(), data.getContactDisplayName(), CallData.ECallType.Generic), 0);
					}

				}
			}
		} else if (btStatus.getBTEventType() == BTEventType.BTBatteryEvent) {
			BTBatteryLevel btBatt = btStatus.getBatteryLevel();
			Log.d(LOG_TAG, "BT battery level= " + btBatt.mLevel + " number of levels = " + btBatt.mNumberOfLevel);
		} else if(btStatus.getBTEventType() == BTEventType.BTUserAgentEvent) {
			Log.d(LOG_TAG, "BT user agent= " + btStatus.getUserAgent());
		} else if(btStatus.getBTEventType() == BTEventType.BTWearingEvent){
			IPhoneCtrlEvents phoneController = mController.getPhoneCtrl().getEvents();

			if(btStatus.getWearingState() == BTWearingState.BTWearingOn){

                CallData data = phoneController.getActiveCall();

                if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eRinging || phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall){

                    if(data != null){
                        managerHandler.postDelayed(() -> phoneController.incomingVoipCallAccepted(data.getCallId()), 0);
                    }
                }


				else if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eInCall){
					managerHandler.postDelayed(() -> phoneController.getCallsApi().setOutputDevice(MediaInfoChanges.STATE_BLUETOOTH), 0);
				}


            }
			else if(btStatus.getWearingState() == BTWearingState.BTWearingOff){

                if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eRinging || phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall){
                    CallData data = phoneController.getActiveCall();

                    if(data != null){
                        managerHandler.postDelayed(() -> phoneController.hangup(data.getCallId()), 0);
                    }
                }

				else if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eInCall){
					managerHandler.postDelayed(() -> phoneController.getCallsApi().setOutputDevice(MediaInfoChanges.STATE_HEADSET), 0);
				}

			}
		}
		else{
			Log.d(LOG_TAG, "BT unknown event type");
		}
	}

	

	/**
	 * Turning call forwarding off also clears MaxLogging; any logging change updates the SDK log
	 * levels. Any codec setting change reconfigures codecs with only the video license and global
	 * setting, since no account is involved here.
	 */
	@Override
	public void onSettingsChanged(Set<ESetting> aSet) {
		boolean needUpdate = false;
	
		if (aSet.contains(ESetting.ForwardCalls)) {
			boolean forwardCalls  = settings.getBool(ESetting.ForwardCalls);
			if (!forwardCalls && settings.getBool(ESetting.MaxLogging)) {
				Log.d(LOG_TAG, "Call Forward disabled, updating logging levels");
				settings.set(ESetting.MaxLogging, false);
				needUpdate = true;
			}
		}
		
		if (aSet.contains(ESetting.VerboseLogging) || aSet.contains(ESetting.MaxLogging)) {
			Log.d(LOG_TAG, "Verbose/Max Logging levels changed");
			needUpdate = true;
		}


		if( needUpdate ) {
			SipPhoneAndroidManager.updateLoggingLevels(sipStackManager.getSipPhone());
		}

        // check whether any codec setting changed
        boolean bCodecOverrided = false;
        for( ESetting setting : aSet ) {
            if( mCodecSettings.contains(setting) ) {
                bCodecOverrided = true;
                break;
            }
        }

		if (bCodecOverrided) {
            final boolean bHD = checkFeature(EFeature.Video) && settings.getBool(ESetting.VideoEnabled);
			final boolean bWifi = AndroidUtils.isWifiConnected(getContext());
			configureCodecs(bWifi,  bHD);
		}
	}

	
	@Override
	public void onOwnerChanged() {
	}


	private boolean checkFeature(EFeature efeature) {
        return ((ILicenseCtrlActions) sipStackManager.getController().getLicenseCtrl().getEvents()).checkFeature(efeature);
    }

	/**
	 * Joins the codec map as type=payload pairs separated by ", ". Example: entries G711u=0 and
	 * G722=9 give "G711u=0, G722=9"; HashMap order decides the sequence.
	 */
	public String getSdkCodecInfo() {
		Iterator<Map.Entry<ECodecType, Integer>> iter = sdkCodecMap.entrySet().iterator();
		StringBuilder sb = new StringBuilder(10 * 2 + 5);
		while (iter.hasNext()) {
            Map.Entry<ECodecType, Integer> me = iter.next();
            sb.append(String.valueOf(me.getKey())).append('=').append(me.getValue());
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }

        return sb.toString();
	}
}

package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.location.Location;
import android.os.FileObserver;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.telephony.features.ConferenceFeature;
import com.lanvino.common.sdkwrapper.telephony.features.DummyFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ServerConferenceFeature;
import com.lanvino.common.sdkwrapper.telephony.features.SplitFeature;
import com.lanvino.common.sdkwrapper.telephony.features.TelephonyFeature;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.internal.SetUtils;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAudio;
import com.rendator.sdk.SipConference;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.SipVideo;
import com.rendator.sdk.android.SipAudioAndroid;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.android.SipVideoAndroid;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Conversation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CallManager implements IObservable<ICallManagerObserver>, IRegistrationManagerObserver, SipAudioHandler, SipVideoHandler, ISettingsObserver {
	private final static String LOG_TAG = CallManager.class.getSimpleName();
	
	private static final int MSG_DISPLAY_MESSAGE = 101;
	private static final int MSG_FEATURE_EXECUTE_MESSAGE = 102;
	private static final int MSG_FEATURE_TERMINATE_MESSAGE = 103;
	private static final int MSG_START_RING_BACK = 104;
	private static final int MSG_STOP_RING_BACK = 105;
	//-----------------------------------------------------------------------------
	// Class types
	//-----------------------------------------------------------------------------

	public enum LicenseState
	{
		ELicenseChecking,
        ELicenseValid,
        ELicenseInvalid,
        ELicenseError
	}

	private static boolean gFeatureNativeCallInterruption = true;
	private static boolean gFeatureMusicOnHold = true;
	private static boolean gFeatureSendMusicOnHold = true;

	/**
	 * The range of dynamic RTP payload type numbers, from 96 to 127 inclusive.
	 */
	private static final int dynamicPlTypeStart = 96;
	private static final int dynamicPlTypeEnd = 127;

	static final int INVALID_CALL_ID = -1;

	// SIP Status codes
	public static final int STATUS_CODE_RINGING = 180;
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

	private enum RingbackStatus {NONE, STARTED, STOPPED};

	public static final int AUDIOGAIN_MIN_LEVEL = 0;
	public static final int AUDIOGAIN_MAX_LEVEL = 10;
	public static final EnumSet<ESetting> mCodecSettings = EnumSet.of(ESetting.G711uCell, ESetting.G711aCell, ESetting.GSMCell, ESetting.ILBCCell, ESetting.G729Cell, ESetting.G722Cell, ESetting.SILKNBCell, ESetting.SILKWBCell, ESetting.SILKHDCell, ESetting.AMRWBCell, ESetting.OPUSFBCell, ESetting.SPEEXNBCell, ESetting.SPEEXWBCell, ESetting.G711uWifi, ESetting.G711aWifi, ESetting.GSMWifi, ESetting.ILBCWifi, ESetting.G729Wifi, ESetting.G722Wifi, ESetting.SILKNBWifi, ESetting.SILKWBWifi, ESetting.SILKHDWifi, ESetting.AMRWBWifi, ESetting.OPUSFBWifi, ESetting.SPEEXNBWifi, ESetting.SPEEXWBWifi, ESetting.CodecPrioritiesCell, ESetting.CodecPrioritiesWifi, ESetting.H264, ESetting.VP8, ESetting.UseHardwareEncoding, ESetting.UseHardwareDecoding, ESetting.VideoCodecPriorities, ESetting.CodecPayloadType, ESetting.TelephonyCodecPayloadType);
	private CallRecordings mCallRecordings = new CallRecordings();

	private FileObserver mRecordFileObserver;

	private boolean mInConference = false;
	private boolean mConferenceSettingUp = false;
	private CallData mLastCallData;

	private int mBlfCallHandle;
	private String mBlfDialogId = null;
	private int mScaCallHandle;
	private String mScaCallMonitorLine = null;
	private int mScaBridgeInHandle;
	private int mScaJoinHandle;

	private SipConference mConference; // Reference to a conference object.

	/**
	 * Holds at most 5 pending telephony features, which are consumed one at a time by
	 * featureConsumer.
	 */
	private BlockingQueue<TelephonyFeature> featureQueue = new LinkedBlockingQueue<TelephonyFeature>(5);
	private FeatureConsumer featureConsumer;
	private TelephonyFeature featureInProgress;
	private FeatureMonitorTimerTask featureMonitorTimerTask;

	/**
	 * Guards featureInProgress and the monitor timer while featureRunning signals that the feature
	 * has completed.
	 */
	private final Lock lock = new ReentrantLock();
	private final Condition featureRunning = lock.newCondition();

	private Timer featureMonitorTimer;

	private Map<SipAccount, SipCallListener> callListeners = new HashMap<SipAccount, SipCallListener>();

	private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<ICallStateObserver>();

	private Conversation.ConversationStatistics currentConversationStats;
	private Conversation.ConversationStatistics conversationStatistics = new Conversation.ConversationStatistics();

	private String mLastAudioStatus = "";

	private Conversation.JitterBufferStatistics jitterBufferStatistics = new Conversation.JitterBufferStatistics();

	private RingbackStatus ringbackStatus = RingbackStatus.NONE;

	private int maxCalls = 2;

	private int ringbackHandle;
	private int ringbackCallId;

	private HashMap<Integer, ActiveRichConversation> mARCMap = new HashMap<Integer, ActiveRichConversation>();
	private ISettingsCtrlActions settings;
	private boolean stopped;

	private SipAudio sipAudio;
	private SipVideo sipVideo;

	private Location mLocation;
	private WeakReference<Context> mContextRef;
	private final SipPhoneAndroid mSipPhoneAndroid;
	private Map<ECodecType, Integer> sdkCodecMap = new HashMap<ECodecType, Integer>(10);
	private final ManagerHandler managerHandler;
	
	/**
	 * Observes every codec setting, plus the call forwarding and logging settings.
	 */
	private final Set<ESetting> mObservedSettings= SetUtils.union(mCodecSettings, EnumSet.of(ESetting.ForwardCalls, ESetting.VerboseLogging, ESetting.MaxLogging));

	// Controller for App
	private IController mController;
	private SipStackManager sipStackManager;
	private RegistrationManager registrationManager;

	private ArrayList<CallData> mCalls = new ArrayList<CallData>();
	private List<SipConversation> mConversations = new ArrayList<SipConversation>();
	private SyncObservableDelegate<ICallManagerObserver> callManagerObservers = new SyncObservableDelegate<ICallManagerObserver>();

	// Audio device levels reported by the loopback conversation
	private int mCurMicrophoneLevel;
	private int mCurSpeakerLevel;
	private int mMaxMicrophoneLevel;
	private int mMaxSpeakerLevel;
	private int mCurGainLevel = -1;

	private LicenseState mLoopbackAccountSdkLicenseState = LicenseState.ELicenseChecking;
	private SipAccount loopback_account;
	private SipConversation loopbackConversation;

	private boolean mLoopbackAccountSdkLicenseChecked = false;

	// Re-validates the SDK license whenever the loopback account status changes
	private SipAccountHandler loopbackAccHandler = new SipAccountHandler.SipAccountHandlerAdapter() {
		@Override
		public void onSipAccountStatusChangedEvent(SipAccount account, Account.AccountEvents.AccountStatusChangedEvent msg) {
			validateSdkLicenseForLoopbackAccount();
		}

		@Override
		public void onLicensingError(SipAccount account, Account.AccountEvents.LicensingErrorEvent msg) {
		}
	};

	// Accepts loopback conversations with audio only and tracks the audio device levels
	private SipConversationHandler loopbackConversationHandler = new SipConversationHandler.SipConversationHandlerAdapter() {
		@Override
		public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent evt) {
			// Only conversations of type 1200 are accepted. They are set up as audio-only by
			// enabling media 1 and disabling media 2.
			if (evt.getConversationType() == 1200) {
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

			mCurMicrophoneLevel = evt.getInputDeviceLevel();
			mCurSpeakerLevel = evt.getOutputDeviceLevel();

			// The maximum levels only ever grow here, and they keep the peak input and output
			// levels reported during the loopback conversation.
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
	 * Only a weak reference to the context is held, so getContext() may return null once the
	 * context has been collected. The instance is created stopped until start() is called.
	 */
	CallManager(@NonNull Context context, SipPhoneAndroid sipPhoneAndroid, RegistrationManager registrationManager, SipStackManager sipStackManager) {
		this.sipStackManager = sipStackManager;
		this.registrationManager = registrationManager;
		mController = sipStackManager.getController();
		mContextRef = new WeakReference<>(context);
		mSipPhoneAndroid = sipPhoneAndroid;
		setMusicOnHoldResource(context);

		ringbackHandle = -1;
		ringbackCallId = INVALID_CALL_ID;

		stopped = true;

		managerHandler = new ManagerHandler(this);
	}

	public void destroy() {
		SdkLog.logArgs();
		// sipAudio and sipVideo are assigned in start(), so destroy() must not run before start().
		sipAudio.removeHandler(this);
		sipVideo.removeHandler(this);
		callListeners.clear();
		_stopCallRecordingAll();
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

	public boolean isGPSHeaderEnabled() {
		return ((IPhoneCtrlEvents) sipStackManager.getController().getPhoneCtrl().getEvents()).isAddGpsHeaderEnabled();
	}

	/**
	 * settings must be assigned before attachObserver, and handlers added before stopped is
	 * cleared. stop() depends on everything start() sets up.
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

	private boolean addToQueue(TelephonyFeature feature) {
		// A feature is rejected when the feature in progress has the same class and either is a
		// conference, split or server conference feature or targets the same call id. DummyFeature
		// is never blocked by the one in progress.
		if (featureInProgress != null && (featureInProgress instanceof ConferenceFeature ||
				featureInProgress instanceof SplitFeature ||
				featureInProgress instanceof ServerConferenceFeature || featureInProgress.getCallId() == feature.getCallId()) &&
				!(feature instanceof DummyFeature) && featureInProgress.getClass().getName().equals(feature.getClass().getName())) {
			Log.e(LOG_TAG, "Feature type " + feature + " is currently being executed");
			return false;
		} else {
			// The same rule is applied to queued features. Conference, split and server conference
			// features are unique by class alone, while other features are unique per call id.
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
			// offer() returns false without blocking when the queue already holds its capacity of
			// 5 features.
			return featureQueue.offer(feature);
		}
	}

	@Override
	public void onAccountStatusChanged(com.lanvino.common.controller.accounts.Account account, SipAccount sipAccount, EAccountStatus newAccountStatus, int sdkStatus, int errorCode, String errorMessage) {
		if (newAccountStatus == EAccountStatus.Registered || newAccountStatus == EAccountStatus.RegisteredOutboundOnly )
		{
			int lastSdkStatus = account.getLastSdkAccountStatus();
			// A listener is only attached when neither the new nor the last SDK account status is
			// 7.
			if (sdkStatus != 7 && lastSdkStatus != 7 && sipAccount != null) {
				SipCallListener listener = callListeners.get(sipAccount);
				// Only one SipCallListener is kept per SipAccount, so a repeated Registered event
				// does not add a second conversation handler to the same account.
				if (listener == null) {
					listener = new SipCallListener();
					SipConversationApi.get(sipAccount).addHandler(listener);
					listener.addDefaultConversationListener(new DefaultCallConversationHandler(account));
					listener.addGlobalConversationListener(new GlobalCallConversationHandler());
					callListeners.put(sipAccount, listener);
					
					// Codecs are configured only when a listener is first created, using Wi-Fi or
					// cellular settings depending on the current connection.
					configureCodecs(AndroidUtils.isWifiConnected(getContext()), account);
				}
				
				// Calls on this account are hung up if it does not allow VoIP calls over mobile data
				boolean bAllow3gCallsAcc = account.getAllowVoipCallAcc(getContext());
		    	IConnectivityCtrlObserver.EDataConType eDataConType = ((INetworkCtrlEvents) mController.getNetworkCtrl().getEvents()).getConnectivityCtrl().getConnectionType();
				if (!bAllow3gCallsAcc && (eDataConType == IConnectivityCtrlObserver.EDataConType.eCell)) {
					Log.d(LOG_TAG, "Hanging up calls on account " + account.getStr(EAccountSetting.Nickname) + 
									" since voip calls are disabled on mobile data");
					
					hangupCall(account.getStr(EAccountSetting.Nickname));
				}
			}
		}
		else if (newAccountStatus == EAccountStatus.Unregistered || newAccountStatus == EAccountStatus.RegistrationFailed) {
			boolean clearListener = true;
			List<CallData> callList = getCalls();
			
			// The listener is kept while a call on this account exists, unless the account goes
			// through the Stretto tunnel. In that case the call is ended or rejected, and the
			// listener is then cleared.
			if (!callList.isEmpty()) {
				for (CallData call : callList) {
					if (call.getAccountNickname().equals(account.getStr(EAccountSetting.Nickname))) {
						if (!sipStackManager.getRegistrationManager().isStrettoTunnelEnabledForSipAccount(sipAccount)) {
							clearListener = false;
							break;
						}
						Log.d(LOG_TAG, "Stretto tunnel account disconnected, disconnecting the call");
						SipConversation conv = getConversation(call.getCallId());
						// The call is only torn down if its conversation belongs to this same SDK
						// account handle.
						if (conv != null && conv.getApi().getAccount().handle() == sipAccount.handle()) {
						// Direction 0 ends the conversation. Any other direction rejects it with
						// 503.
						if (call.getDirection() == 0) {
							conv.end();
						} else {
							conv.reject(503);
						}
						call.setPrevCallState(call.getCallState());
						call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
						observers.notifyObserver(observer -> observer.onCallStateChange(call.getCallId()));
						}
						// Only the first call matching the account nickname is handled.
						break;
					}
				}
			}
			
			if (clearListener && sipAccount != null) {
				clearCallListener(sipAccount);
			}
		}
	}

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
		
		// The count is read before hangupAllCalls() so the short wait happens only when calls were
		// actually hung up.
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

		// Handlers are removed and recordings stopped before the feature consumer thread is ended
		// and joined. Pending handler messages are dropped after that.
		destroy();
		featureConsumer.end();
		try {
			featureConsumer.join();
		} catch (InterruptedException e) {
			Log.e(LOG_TAG, e.toString());
		}
		featureConsumer = null;
		featureQueue.clear();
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
	 * Releases the feature consumer waiting on featureRunning. The monitor timer is cancelled
	 * first, so a late FeatureMonitorTimerTask does not terminate the next feature.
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
	 * Runs once after the feature timeout. If the feature in progress still has no response, a
	 * terminate message is posted to managerHandler, so termination runs on the handler's thread
	 * rather than the timer thread.
	 */
	private class FeatureMonitorTimerTask extends TimerTask {
		private boolean completed = false;

		/**
		 * Set only after run() has finished. A task that was cancelled before it fired never
		 * reports completed.
		 */
		boolean isTaskCompleted() {
			return completed;
		}
		@Override
		public void run() {
			Log.d(LOG_TAG, " FeatureMonitorTask triggered");
			Message msg;		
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
	
	private void fireDisplayMessage(final String message)
	{
		observers.notifyObserver(observer -> observer.displayMessage(message));
	}
}

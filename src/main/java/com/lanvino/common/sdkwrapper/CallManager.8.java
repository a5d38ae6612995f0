package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlEvents;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.telephony.features.TelephonyFeature;
import com.lanvino.common.sdkwrapper.telephony.filter.SipCallEventFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.rendator.sdk.CpLicensing;
import com.rendator.sdk.CpLicensingApi;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipAudio;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.SipVideo;
import com.rendator.sdk.android.SipAudioAndroid;
import com.rendator.sdk.handler.CpLicensingHandler;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Audio;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Licensing;
import com.rendator.sdk.pb.Video;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CallManager implements IObservable<ICallManagerObserver>,IRegistrationManagerObserver,
	SipAudioHandler, SipVideoHandler, ISettingsObserver 
{
	private static final String LOG_TAG = CallManager.class.getSimpleName();
	
	private Map<SipAccount, SipCallListener> callListeners = new HashMap<SipAccount, SipCallListener>();
	private Map<ECodecType,Integer> sdkCodecMap = new HashMap<ECodecType, Integer>(10); 
	
	private TelephonyFeature featureInProgress;
	
	private SipConversation loopbackConversation;
	private SipAccount loopback_account;
	private boolean mConferenceSettingUp;
	private CallData mLastCallData;
	private SipAudio sipAudio;
	private int mCurGainLevel = -1;
	private ArrayList<CallData> mCalls = new ArrayList<>();
	private List<SipConversation> mConversations = new ArrayList<>();
	private SipStackManager sipStackManager;
	private RegistrationManager registrationManager;
	
	private IController mController;
	
	private WeakReference<Context> mContextRef;
	private ISettingsCtrlActions settings;
	private boolean mLoopbackAccountSdkLicenseChecked;
	
	public enum LicenseState{
		ELicenseChecking,
		ELicenseValid,
		ELicenseInvalid,
		ELicenseError
	}
	private LicenseState mLoopbackAccountSdkLicenseState = LicenseState.ELicenseChecking;
	
	private void validateSdkLicenseForLoopbackAccount(){
		
		if(!mLoopbackAccountSdkLicenseChecked){
			Log.d(LOG_TAG, "validateSdkLicense");
			
			// Each call registers a new licensing object and a new handler. Only the checked flag
			// keeps this to a single validation.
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
				// A null entry ends validation as invalid without setting the checked flag, so the
				// next call starts the whole validation again.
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
			// If the directory cannot be created, this is only logged. The path is still passed to
			// the licensing settings.
			if (!file.exists()) {
				if (!file.mkdirs())
					Log.e(LOG_TAG, "Unable to create directory: " + file.getAbsolutePath());
			}
			lcSettings.setLicenseDocumentLocation(file.getAbsolutePath());
			
			// set the brand used by the application as well as the provisioning user, and os version
			lcSettings.setBrand(settings.getStr(ESetting.BaseLicenseBrand));
			String user = settings.getStr(ESetting.ProvisioningUsername);
			// A null or empty provisioning user name is always sent as an empty string, never
			// null.
			if (TextUtils.isEmpty(user)) {
				user = "";
			}
			lcSettings.setUser(user);
			lcSettings.setOsVersion("Android " + Utils.getDevice(getContext()).getFirmwareVersion() + " (API Level " + Build.VERSION.SDK_INT + ")");
			
			// apply the settings to the ICpLicensing object 
			licensing.ApplySettings(lcSettings);
			
			// call the ValidateLicenses API to get the license status
			licensing.ValidateLicenses();
			
			// The flag is set as soon as validation is requested, before any callback arrives.
			// Until a callback runs, the state stays ELicenseChecking while the flag already reads
			// true.
			mLoopbackAccountSdkLicenseChecked = true;
		}
	}
	
	/**
	 * This does nothing unless a loopback test is running. The monitoring is stopped and the
	 * conversation ended before the account is disabled.
	 */
	public void stopAudioTest(ICallManager.AudioCaptureDevice mActiveAudio) {
		SdkLog.logArgs(mActiveAudio);
		if(loopbackConversation != null) {
			loopbackConversation.stopMonitoringAudioDeviceLevels();
			loopbackConversation.end();
			loopbackConversation = null;
			loopback_account.disable();
			// This undoes the hardware echo cancellation that startAudioTest turned on under the
			// same setting.
			if(settings.getBool(ESetting.ForceSoftwareAEC)){
				SipAudioAndroid.get(getSdk()).setHardwareEchoCancellationEnabled(false);
			}
		}
	}

	/**
	 * Every codec is first disabled. Then only the first codec whose Wi-Fi setting maps to G711u
	 * is enabled, so the loopback test always runs on that one codec.
	 */
	private void setCodecToTest() {
		sipStackManager.getSoundManager().getCodecs(codecs -> {
        	for(Audio.AudioCodecInfo codec : codecs) {
        		ECodecType type = TypeMapping.mapCodecType(codec);
        		int plType = codec.getPayloadType();
				sipAudio.setCodecEnabled(codec.getId(), false);
				sipAudio.setCodecPriority(codec.getId(), getCodecPriority(type, false, true));
				// The payload type is written back unchanged, as read from the codec.
				sipAudio.setCodecPayloadType(codec.getId(), plType);
        	}
        	
        	// make sure at least one codec selected. 
        	for(Audio.AudioCodecInfo codec : codecs) {
        		ECodecType type = TypeMapping.mapCodecType(codec);
        		// Codecs with no known type are skipped, because their Wi-Fi setting cannot be
        		// read.
        		if (type == null) {
        			continue;
        		}
				ESetting setting = type.getWifiSetting();
        		if (ECodecType.getCodecType(setting) == ECodecType.G711u) {
        			Log.d(LOG_TAG,"Adding PCMU as the default codec, since no other codec is selected");
        			sipAudio.setCodecEnabled(codec.getId(), true);
        			sipAudio.setCodecPriority(codec.getId(), getCodecPriority(type, false, true));
        			// Stop after the first match so that only one codec is enabled.
        			break;
        		}
        	}
        });
	}
	
	public void startAudioTest(ICallManager.AudioCaptureDevice mActiveAudio) {
		Log.d(LOG_TAG, "startAudioTest, audio capture device : " + mActiveAudio.toString() );
		// A test already running is torn down first, so only one loopback conversation exists at a
		// time.
		if(loopbackConversation!=null){
			stopAudioTest(mActiveAudio);
		}
		
		setCodecToTest();
		
		// This must be paired with the reset in stopAudioTest, which turns hardware echo
		// cancellation back off under the same setting.
		if(settings.getBool(ESetting.ForceSoftwareAEC)){
			SipAudioAndroid.get(getSdk()).setHardwareEchoCancellationEnabled(true);
		}
		// The loopback account and its handlers are created once and reused by later tests. Only
		// enable and disable change between runs.
		if (loopback_account==null) {
			Account.AccountSettings settings = new Account.AccountSettings();
			
			settings.setUsername("loopback");
			settings.setDomain("127.0.0.1");
			settings.setUseRegistrar(false);
			// The account may bind SIP ports 5060 to 5061, which are the two targets used by
			// addParticipant below.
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
			// This blocks the calling thread for one second after enabling the account and before
			// the conversation is created. An interrupt is only logged and the test continues.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Log.e(LOG_TAG, e.getMessage());
		}
        SipConversationApi conversationApi = SipConversationApi.get(loopback_account);
		loopbackConversation = conversationApi.newConversation();
		
		// On API level 24 and above the participant is addressed on port 5061, and on lower levels
		// on port 5060.
		if (Build.VERSION.SDK_INT >= 24) {
			loopbackConversation.addParticipant("sip:loopback@127.0.0.1:5061");
		}
		else
			loopbackConversation.addParticipant("sip:loopback@127.0.0.1:5060");
		
		// 1 = audio, 2 = video
		loopbackConversation.setMediaEnabled(1, true);
		loopbackConversation.setMediaEnabled(2, false);
		Conversation.MediaInfo info = new Conversation.MediaInfo();
		// Media type 1 is audio, as the comment above setMediaEnabled states.
		info.setMediaDirection(1);
		info.setMediaType(1);
		loopbackConversation.configureMedia(info);
		// Level monitoring is started before start() and is stopped again in stopAudioTest.
		loopbackConversation.startMonitoringAudioDeviceLevels();
		loopbackConversation.start();
	}

	/**
	 * -1 means the level has not been read yet. The first call fetches it from the sound manager,
	 * and later calls return the cached value until setTxLevel replaces it.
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

	@Override
	public void onAudioCodecListUpdatedEvent(SipAudio audioApi, Audio.AudioEvents.AudioCodecListUpdatedEvent msg) {
		List<Audio.AudioCodecInfo> codecInfoList = msg.getCodecInfoList();
		if(codecInfoList.isEmpty()){
			Log.i(LOG_TAG, "No audio codec available");
		}else{
			for(Audio.AudioCodecInfo info : codecInfoList){
				Log.i(LOG_TAG, "Codec : "+ info.getCodecName() + " : " + info.getPayloadType() + " enabled : " + info.getEnabled());
				ECodecType codecType = TypeMapping.mapCodecType(info);
				// Entries are keyed by codec type, so a later codec of the same type overwrites
				// the payload type of an earlier one. A type that maps to null is stored under the
				// null key.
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
				// Video codecs share this map with audio codecs, so a matching type replaces the
				// audio entry.
				sdkCodecMap.put(codecType, info.getPayloadType());
			}
		}
	}

	public void startCallFailedRing() {
	}
	

	/**
	 * Both audio (type 1) and video (type 2) media are configured with the account's encryption
	 * mode. Best-effort encryption is set from the account setting before the audio media is
	 * applied.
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
		// This returns an empty string, not null, when no answered call has been kept.
		return (mLastCallData != null) ? mLastCallData.getAnalyticsData().getVQmonReport() : "";
	}
	
	/**
	 * Unlike startVideoStream, codecs are not reconfigured here. The video data for confId is
	 * marked Inited and set to send local video before the media change.
	 */
	public void startConfVideoStream(int confId, SipConversation firstConvRef, SipConversation root) {
		VideoData videoData = ((IVideoCtrlEvents)mController.getVideoCtrl().getEvents()).getVideoData(confId);
		videoData.setState(VideoData.EVideoState.Inited);
		videoData.setSendLocalVideo(true);
		
		SipConversation conv = getConversation(confId);
		// Video is only requested when the conversation exists and video is not already ACTIVE, so
		// repeated calls send no duplicate requests.
		if (conv != null && getCall(confId).getVideoMediaStatus() != ICallStateObserver.EMediaStatus.ACTIVE) {
			setEncryptionMode(conv);
			conv.setMediaEnabled(2, true);
			conv.sendMediaChangeRequest(); // Need to set a new media type
		}
	}
	
	public void startVideoStream(int callId) {
		SipConversation conv = getConversation(callId);
		if (conv != null && getCall(callId).getVideoMediaStatus() != ICallStateObserver.EMediaStatus.ACTIVE) {
			configureCodecs(conv);
			setEncryptionMode(conv);
			conv.setMediaEnabled(2, true);
			conv.sendMediaChangeRequest(); // Need to set a new media type
		}
	}
	
	public void stopVideoStream(int callId) {
		SipConversation conv = getConversation(callId);
		// A media change is sent only when video is currently ACTIVE.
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
	 * This is a linear search by SDK handle. It returns null and logs a warning when no
	 * conversation matches.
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

	public List<CallData> getCalls() {
		// This returns a copy, so callers can iterate while calls are added or removed.
		return new ArrayList<CallData>(mCalls);
	}
	
	/**
	 * mCalls and mConversations are kept side by side and matched by call ID equal to the
	 * conversation handle. A mismatch is only logged and both entries are still added.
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

	public void removeCall(int callId) {
		// Observers are notified before the call is removed, so during the callback
		// getCall(callId) still finds it.
		fireOnCallListChanged(callId, ICallManagerObserver.ECallListChangeType.Remove);
		
		for (int i = 0; i < mCalls.size(); i++) {
			if (mCalls.get(i).getCallId() == callId) {
				// Only a call with an answer timestamp above zero is kept as the last call, which
				// supplies getVoiceQualityMonitorReport.
				if(mCalls.get(i).getCallAnswerTimestamp() > 0) {
					mLastCallData = mCalls.get(i);	
				}
				mCalls.remove(i);
				// Only the first match is removed from each list.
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
	
	///IObservable<ICallManagerObserver> ///
	private SyncObservableDelegate<ICallManagerObserver> callManagerObservers = new SyncObservableDelegate<>();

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
		// The account must already have a listener in callListeners. An unknown account leaves
		// listener null and the next call throws.
		SipCallListener listener = callListeners.get(account);
		listener.addConversationListener(conversationHandler, filter);
	}
	
	// Remove the conversation handler from the account's call listener.
	public void removeConversationListener(SipAccount account, SipConversationHandler conversationHandler) {
		// The same rule applies here: the account must already have a registered call listener.
		SipCallListener listener = callListeners.get(account);
		listener.removeConversationListener(conversationHandler);
    }
}

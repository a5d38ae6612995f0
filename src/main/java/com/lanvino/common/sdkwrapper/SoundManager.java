/*
 * Wraps the SDK's SipAudio engine and Android's AudioManager for call audio. After start()
 * attaches an SDK event handler, each non-empty device list event picks a capture device: it keeps
 * the current one, prefers a newly seen Bluetooth or wired headset, or falls back to the speaker
 * or the first device. Every such pick re-applies echo, noise, VAD, AGC and gain settings read
 * from the settings controller, and observed setting changes re-apply them too. Public methods
 * cover sound playback, mute, volume, ringtone muting, speakerphone state and audio focus. stop()
 * detaches the handler and clears cached devices, codecs and mute state; destroy() detaches the
 * settings observer.
 */
package com.lanvino.common.sdkwrapper;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.MediaButtonReceiver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.rendator.sdk.MediaManager;
import com.rendator.sdk.SipAudio;
import com.rendator.sdk.android.SipAudioAndroid;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipAudioHandler.SipAudioHandlerAdapter;
import com.rendator.sdk.pb.Audio;
import com.rendator.sdk.pb.Audio.AudioCodecInfo;
import com.rendator.sdk.pb.Audio.AudioDeviceInfo;
import com.rendator.sdk.pb.Audio.AudioEvents.AudioCodecListUpdatedEvent;
import com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceListUpdatedEvent;
import com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceVolumeEvent;
import com.rendator.sdk.pb.Media;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import static com.rendator.sdk.pb.nano.Audio.AudioDeviceRole_Bluetooth;
import static com.rendator.sdk.pb.nano.Audio.AudioDeviceRole_Headset;
import static com.rendator.sdk.pb.nano.Audio.AudioDeviceRole_None;
import static com.rendator.sdk.pb.nano.Audio.AudioDeviceRole_Ringing;
import static com.rendator.sdk.pb.nano.Audio.AudioDeviceRole_SpeakerPhone;
import static com.rendator.sdk.pb.nano.Audio.EchoCancellationMode_None;
import static com.rendator.sdk.pb.nano.Audio.NoiseSuppressionMode_High;
import static com.rendator.sdk.pb.nano.Audio.NoiseSuppressionMode_Low;
import static com.rendator.sdk.pb.nano.Audio.NoiseSuppressionMode_Moderate;
import static com.rendator.sdk.pb.nano.Audio.NoiseSuppressionMode_None;
import static com.rendator.sdk.pb.nano.Audio.NoiseSuppressionMode_VeryHigh;
import static com.rendator.sdk.pb.nano.Audio.VadMode_Conventional;
import static com.rendator.sdk.pb.nano.Audio.VadMode_None;

public class SoundManager implements AudioManager.OnAudioFocusChangeListener, ISettingsObserver
{
	public static final int STREAM_BLUETOOTH_SCO = 6;
	/**
	 * Receives the codec list once, either at once from the cache or when the first codec list
	 * event arrives (see getCodecs).
	 */
	public interface AudioCodecCallback {
		void onCodecsLoaded(List<Audio.AudioCodecInfo> available);
	}
	private static final String LOG_TAG = "SoundManager";
	/**
	 * Callbacks waiting for the first codec list; emptied after delivery and in stop(), so each
	 * callback fires at most once.
	 */
	private final List<AudioCodecCallback> onCodecsReady = new ArrayList<AudioCodecCallback>();
	/**
	 * Handles SDK audio events, which arrive on the SDK's thread; mute changes are forwarded to
	 * listeners through the main-thread handler.
	 */
	private class AudioHandlerAdapter extends SipAudioHandlerAdapter
	{
		@Override
		public void onAudioDeviceListUpdatedEvent(final SipAudio api, final AudioDeviceListUpdatedEvent msg)
		{
			Log.i(LOG_TAG, "onAudioDeviceListUpdatedEvent");
			// The previous ID list is still intact here; the helper checks below compare this new
			// list against it, and it is only replaced at the end of the method.
			mAudioDevices = msg.getDeviceInfoList();
			if (mAudioDevices.isEmpty())
			{
				Log.e(LOG_TAG, "Unable to retrieve mAudio device");
			}
			else
			{
				// Remember the device active before this event, then clear the current one so the
				// fallback below runs if no rule picks a device.
				mPreviousActiveAudioDevice = mAudioDevice;
				mAudioDevice = null;

				AudioDeviceInfo wiredDevice = null;
				AudioDeviceInfo btDevice = null;
				AudioDeviceInfo speakerDevice = null;
				for(AudioDeviceInfo info : mAudioDevices)
				{
					// Only the last wired, Bluetooth and speaker devices in the list are kept, and
					// each device matches at most one kind.
					if(isWiredHeadset(info)) {
						wiredDevice = info;
					}
					else if(info.getRole() == AudioDeviceRole_Bluetooth) {
						btDevice = info;
					}
					else if(info.getRole() == AudioDeviceRole_SpeakerPhone) {
						speakerDevice = info;
					}
				}
				
				// Keeps the current device when no new Bluetooth or wired device appeared and the
				// old active ID is still listed. Example: old list [1 speaker, 2 earpiece], active
				// 2, new list [1, 2, 3 Bluetooth]: device 3 is new, so this branch is skipped and
				// the next one picks Bluetooth.
				if(isInactiveDeviceRemoved())
				{
					for(AudioDeviceInfo device : mAudioDevices)
					{
						// mPreviousActiveAudioDevice is non-null here because
						// isInactiveDeviceRemoved checked it.
						if (mPreviousActiveAudioDevice.getId() == device.getId())
						{
							mAudioDevice = device;
							break;
						}
					}
				}
				else if (btDevice != null && (mPreviousAudioDevicesList == null ||
						!mPreviousAudioDevicesList.contains(btDevice.getId()) || isActiveDeviceRemoved()))
				{
					mAudioDevice = btDevice;
				}
				else if ((wiredDevice != null && (mPreviousAudioDevicesList == null ||
						!mPreviousAudioDevicesList.contains(wiredDevice.getId()))|| isActiveDeviceRemoved()))
				{
					mAudioDevice = wiredDevice;
				}

				// mSpeakerOn still holds the state from the previous device, so a call that was on
				// speaker falls back to speaker.
				if (mAudioDevice == null)
				{
					// use first available device in the list, preference SPEAKER
					if (mSpeakerOn || mIsVideoCall) {
						mAudioDevice = speakerDevice != null ? speakerDevice : mAudioDevices.get(0);
					}
					else {
						mAudioDevice = mAudioDevices.get(0);
					}
				}

				// The engine's capture device is set before the local settings are re-applied for
				// it.
				api.setCaptureDevice(mAudioDevice);
				setAudioCaptureDevice(mAudioDevice);
				
				// Wired state uses isWiredHeadset, so an earpiece with the headset role does not
				// count as wired.
				mController.getPhoneCtrl().getEvents().setWiredHeadsetConnected(wiredDevice != null);
				mController.getPhoneCtrl().getEvents().setBluetoothConnected(btDevice != null ? true : false);
			}
			
			// Rebuilt even for an empty list, so the next event treats every listed Bluetooth or
			// wired device as new.
			mPreviousAudioDevicesList = new ArrayList<Integer>();
			for(AudioDeviceInfo info : mAudioDevices) {
				mPreviousAudioDevicesList.add(info.getId());
			}
		}

		@Override
		public void onAudioCodecListUpdatedEvent(final SipAudio api, final AudioCodecListUpdatedEvent msg)
		{
			// Cached so later getCodecs calls answer at once; pending callbacks fire once and are
			// then dropped.
			codecs = msg.getCodecInfoList();
			for (final AudioCodecCallback cb : onCodecsReady) {
				cb.onCodecsLoaded(codecs);
			}
			onCodecsReady.clear();
		}

		@Override
		public void onAudioDeviceVolumeEvent(final SipAudio api, final AudioDeviceVolumeEvent msg) {
			Log.i(LOG_TAG,
					"Old mute state is: " + mMicMuted + ", new state will be: "
							+ msg.getMicMuted());
			// Mute state reported by the engine always notifies listeners, unlike
			// setMicrophoneMute with fromUi false.
			mMicMuted = msg.getMicMuted();
			notifyMuteOnMainThread();
		}
	}

	/**
	 * Held weakly; start() and getInCallStream dereference it without a null check, so the stack
	 * manager must still be alive when they run.
	 */
	private WeakReference<SipStackManager> mStackManagerRef;
	private IController mController;
	private ISettingsCtrlActions mSettingsCtrl;
	private final SipPhoneAndroid mSipPhoneAndroid;
	private SipAudioAndroid mAudio;
	private SipAudioHandlerAdapter mAudioHandler;
	private Audio.GainSettings mGainSettings;

	private boolean mIsVideoCall;
	private WeakReference<Context> mContextRef;
	private final AudioManager mAudioManager;
	private final ComponentName mMediaButtonReceiver;
	/**
	 * Null until the first codec list event and again after stop().
	 */
	private List<AudioCodecInfo> codecs;
	/**
	 * Last list from the SDK; null before the first device event and after stop(), which makes
	 * setAudioOutput do nothing.
	 */
	private List<AudioDeviceInfo> mAudioDevices;
	private boolean mMicMuted = false;
	private boolean mSpeakerOn;
	private boolean mSpeakerphoneBackgroundState;
	/**
	 * Device now used for capture; setAudioCaptureDevice and the setting helpers read its role.
	 */
	private AudioDeviceInfo mAudioDevice;
	/**
	 * Null until hasEarpiece runs once, then the cached result.
	 */
	private Boolean mHasEarpiece;
	/**
	 * The four static flags are tri-state caches shared by all instances: -1 not checked yet, 0
	 * unavailable, 1 available.
	 */
	private static int mIsAcousticEchoCancelerAvailable;
	private static int mIsAutomaticGainControlAvailable;
	private static int mIsNoiseSuppressorAvailable;
	private static int mIsLowLatencyFeatureAvailable;
	/**
	 * IDs from the previous device list event; null until the first one, which makes
	 * isNewDeviceAdded report true.
	 */
	private List<Integer> mPreviousAudioDevicesList;
	private AudioDeviceInfo mPreviousActiveAudioDevice;
	
	static
	{
		mIsAcousticEchoCancelerAvailable = -1;
		mIsAutomaticGainControlAvailable = -1;
		mIsNoiseSuppressorAvailable = -1;
		mIsLowLatencyFeatureAvailable = -1;
	}

	/**
	 * Ring stream volume saved before muting the native ringtone; -1 means nothing is saved.
	 */
	private int mNativeRingVolume = -1;
	
	/**
	 * Observed settings
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(
		ESetting.MicrophoneGain,
		ESetting.SpeakerGain,
		ESetting.NoiseReduction,
		ESetting.AECMode,
		ESetting.AECModeHeadset, ESetting.AECModeSpeaker,
		ESetting.EchoCancellation,
 		ESetting.Qos,
 		ESetting.QosAudioDscpValue,
 		ESetting.QosRtpDscpValue
		);
	
	/**
	 * Posts work to the main looper; stop() removes anything still queued.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Context is held weakly while the AudioManager is fetched at once; the stack manager may be
	 * null here, but start() needs it.
	 */
	public SoundManager(@Nullable SipStackManager stackManager, SipPhoneAndroid sipPhoneAndroid, @NonNull Context context)
	{
		mSipPhoneAndroid = sipPhoneAndroid;
		mStackManagerRef = new WeakReference<SipStackManager>(stackManager);
		mContextRef = new WeakReference<Context>(context);
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mMediaButtonReceiver = new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName());
		mMicMuted = false;
		mSpeakerOn = false;
		mSpeakerphoneBackgroundState = false;
		mAudio = null;
		// Registers this instance in a static field, so a later SoundManager replaces it there.
		MediaButtonReceiver.mSoundManager = this;

		// Runs the four capability checks once here, filling the static caches and logging the
		// results.
		showHWAudioEffectsSupportedByDevice();
	}
	
	private @NonNull SipPhoneAndroid getSdk()
	{
		return mSipPhoneAndroid;
	}

	/**
	 * Must run before any method using mAudio, mController, mSettingsCtrl or mGainSettings. The
	 * gain settings are built before the handler is attached, as a device list event (on the SDK's
	 * thread) sets the gain mode; the handler is attached before the queries so their list events
	 * are not missed.
	 */
	public void start() {
		mController = mStackManagerRef.get().getController();
		mSettingsCtrl = mStackManagerRef.get().getSettingsCtrl();
		mAudio = SipAudioAndroid.get(getSdk());
		mGainSettings = new Audio.GainSettings();
		mGainSettings.setRxConfig(new Audio.GainSettings.GainConfig());
		mGainSettings.setTxConfig(new Audio.GainSettings.GainConfig());
		mGainSettings.setSpkConfig(new Audio.GainSettings.SpeakerGainConfig());
		mAudioHandler = new AudioHandlerAdapter();
		mAudio.addHandler(mAudioHandler);
		mAudio.queryCodecList();
		mAudio.queryDeviceList();
		setQosMediaAudioValue();
		mSettingsCtrl.attachObserver(this, mObservedSettings);
		setGainMode();
	}

	public void destroy() {
		mSettingsCtrl.detachObserver(this);
	}

	public void stop() {
		// The settings observer stays attached until destroy(); setQosMediaAudioValue and
		// setAudioDeviceParameters skip work while mAudio is null.
		mAudio.removeHandler(mAudioHandler);
		mAudio = null;
		mAudioDevices = null;
		codecs = null;
		onCodecsReady.clear();
		mMicMuted = false;
		mSpeakerOn = false;
		mHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Earpiece and wired headset share the headset role; eDefault and any unlisted value give
	 * AudioDeviceRole_None.
	 */
	private int convertAudioOutputToRole(EPhoneAudioOutput value)
	{
		int role = AudioDeviceRole_None;
		switch (value)
		{
		case eHandsetEarpiece:
		case eWiredHeadset:
			role = AudioDeviceRole_Headset;
			break;
		case eSpeakerPhone:
			role = AudioDeviceRole_SpeakerPhone;
			break;
		case eBluetooth:
			role = AudioDeviceRole_Bluetooth;
			break;
		case eRingtone:
			role = AudioDeviceRole_Ringing;
			break;
		case eDefault:
			break;
			
		}
		return role;
	}
	
	/**
	 * Returns the engine's handle for the sound, which stopSound takes; needs mAudio, so only
	 * valid between start() and stop().
	 */
	public int playSound(EPhoneAudioOutput output, String path, boolean loop)
	{
		Log.d(LOG_TAG, "playSound output: " + output);
		return mAudio.playSound(convertAudioOutputToRole(output), path, loop);
	}
	
	public void stopSound(int handle)
	{
		Log.d(LOG_TAG, "stopSound");
		mAudio.stopPlaySound(handle);
	}

	/**
	 * Earpiece and wired headset share AudioDeviceRole_Headset, so a friendly name starting with
	 * "Wired" is what marks a wired one.
	 */
	private boolean isWiredHeadset(AudioDeviceInfo info) {
		return info.getRole() == AudioDeviceRole_Headset && info.getFriendlyName().startsWith("Wired"); 
	}
	
	/**
	 * True only when there was an active device, no new Bluetooth or wired device appeared, and
	 * the active device's ID is missing from the new list.
	 */
	private boolean isActiveDeviceRemoved() {
		
		if (mPreviousActiveAudioDevice != null && isNewDeviceAdded() == false) {
			for(AudioDeviceInfo device : mAudioDevices) {
				if(mPreviousActiveAudioDevice.getId() == device.getId()) {
					return false;
				}
			}
			return true;
		}
	
		return false;
	}
	
	/**
	 * True only when no new Bluetooth or wired device appeared and the previous active device's ID
	 * is still in the list, meaning the active device survived this update.
	 */
	private boolean isInactiveDeviceRemoved() {
		
		if (isNewDeviceAdded() == false && mPreviousActiveAudioDevice != null) {
			for(AudioDeviceInfo device : mAudioDevices) {
				if(mPreviousActiveAudioDevice.getId() == device.getId()) {
					return true;
				}
			}
		}
	
		return false;
	}
	
	/**
	 * Only Bluetooth or wired headset IDs not seen in the previous event count; a new speaker or
	 * earpiece does not. With no previous list (first event) it reports true.
	 */
	private boolean isNewDeviceAdded()
	{
		boolean isNewDeviceAdded = false;
		if (mPreviousAudioDevicesList != null)
		{
			for (AudioDeviceInfo audiodevice : mAudioDevices)
			{
				if (!mPreviousAudioDevicesList.contains(audiodevice.getId()) && (audiodevice.getRole() == AudioDeviceRole_Bluetooth || isWiredHeadset(audiodevice)))
				{
					isNewDeviceAdded = true;
					break;
				}
			}
		}
		else
		{
			isNewDeviceAdded = true;
		}

		return isNewDeviceAdded;
	}

	public AudioManager getAudioManager()
	{
		return mAudioManager;
	}

	/**
	 * A null device is logged and ignored, leaving the current call state and effect settings
	 * unchanged.
	 */
	private void setAudioCaptureDevice(AudioDeviceInfo audioDevice)
	{
		if (audioDevice == null)
		{
			Log.e(LOG_TAG, "Missing Audio device");
			return;
		}
		
		// prepare callstate for new device/mode, so the settings below use its speaker state
		mapAudioStates(audioDevice);

		// Capability results are cached statically, so this only logs them again.
		showHWAudioEffectsSupportedByDevice();

		// apply current settings
		setNoiseSuppressionMode();
		// Echo, VAD and gain run after noise suppression; each helper reads mAudioDevice, not the
		// argument, and callers pass that same device.
		setEchoCancellationMode();
		setVad();
		setAutomaticGainControlMode();
		setGainMode();

		Log.i(LOG_TAG, "output device: " + audioDevice.getFriendlyName() + ", role: " + audioDevice.getRole());
		Log.i(LOG_TAG, "Audio capture device used is " + mAudioDevice + " role = " + mAudioDevice.getRole());
	}
	
	/**
	 * Resets mSpeakerOn and sets it again only for the speaker role; the resulting output is
	 * published through the phone events, and roles not handled here publish eDefault.
	 */
	private void mapAudioStates(AudioDeviceInfo audioDevice)
	{
		EPhoneAudioOutput value = EPhoneAudioOutput.eDefault;
		mSpeakerOn = false;
		
		switch (audioDevice.getRole())
		{
		case AudioDeviceRole_SpeakerPhone:
			value = EPhoneAudioOutput.eSpeakerPhone;
			mSpeakerOn = true;
			break;
		
		case AudioDeviceRole_Bluetooth:
			value = EPhoneAudioOutput.eBluetooth;
			break;
		case AudioDeviceRole_Headset:
			value = EPhoneAudioOutput.eHandsetEarpiece;
			if(audioDevice.getFriendlyName().startsWith("Wired")) {
				value = EPhoneAudioOutput.eWiredHeadset;
			}
			break;
		default:
			break;
		}
		mController.getPhoneCtrl().getEvents().setPhoneAudioOutputVariable(value);
	}

	private void setEchoCancellationMode()
	{
		// The disabled and software cases pass a role; enabling hardware switches the canceller
		// for the whole engine.
		if (mSettingsCtrl.getBool(ESetting.EchoCancellation))
		{
			if (mSettingsCtrl.getBool(ESetting.ForceSoftwareAEC))
			{
				mAudio.setHardwareEchoCancellationEnabled(false);
				// The speaker or headset AEC mode is chosen by mSpeakerOn, which mapAudioStates
				// has just updated for this device.
				int aec = mSettingsCtrl.getInt(mSpeakerOn ? ESetting.AECModeSpeaker : ESetting.AECModeHeadset);
				mAudio.setEchoCancellationMode(mAudioDevice.getRole(), aec);
				Log.i(LOG_TAG,
						"SW Echo Cancellation enabled for: " + mAudioDevice + " role = " + mAudioDevice.getRole());
			} else {
				mAudio.setHardwareEchoCancellationEnabled(true);
			}
		}
		else
		{
			mAudio.setEchoCancellationMode(mAudioDevice.getRole(), EchoCancellationMode_None);
		}
	}

	/**
	 * Software suppression runs when forced or when the platform NoiseSuppressor is unavailable,
	 * with the speaker or headset level chosen by mSpeakerOn; when NoiseReduction is off no call
	 * is made here.
	 */
	private void setNoiseSuppressionMode()
	{
		if (mSettingsCtrl.getBool(ESetting.NoiseReduction))
		{
			if (mSettingsCtrl.getBool(ESetting.ForceSoftwareNS) || !isNoiseSuppressorAvailable())
			{
				int ns;
				if(mSpeakerOn)
				{
					int nsSpk = mSettingsCtrl.getInt(ESetting.NSModeSpeaker);
					ns =  toNSMode(nsSpk);		
				}
				else
				{
					int nsHed = mSettingsCtrl.getInt(ESetting.NSModeHeadset);
					ns =  toNSMode(nsHed);
				}
												
				mAudio.setNoiseSuppressionMode(mAudioDevice.getRole(), ns);
				Log.i(LOG_TAG, "SW Noise suppression enabled for : " + mAudioDevice + " role = " + mAudioDevice.getRole() + " Mode is " + ns);
			}
			else {
				mAudio.setHardwareNoiseSuppressionEnabled(true);
				Log.i(LOG_TAG, "HW Noise suppression: is enabled ");
			}
		}
	}
	
	private void setAutomaticGainControlMode()
	{
		if (mSettingsCtrl.getBool(ESetting.AutoGainControl))
			mAudio.setHardwareAutomaticGainControlEnabled(true);
		else
			mAudio.setHardwareAutomaticGainControlEnabled(false);
	}
	
	private void setVad()
	{
		if(mSettingsCtrl.getBool(ESetting.Vad))
			mAudio.setVadMode(mAudioDevice.getRole(), VadMode_Conventional);
		else
			mAudio.setVadMode(mAudioDevice.getRole(), VadMode_None);
	}
	
	
	/**
	 * Maps a 0 to 4 setting to the SDK mode, for example 2 becomes NoiseSuppressionMode_Moderate;
	 * any other value gives NoiseSuppressionMode_None.
	 */
	private int toNSMode(int ns)
	{
		int mode = NoiseSuppressionMode_None;
		switch(ns)
		{ case 0:
			  mode = NoiseSuppressionMode_None;
			  break;
		  case 1:
			  mode = NoiseSuppressionMode_Low;
			  break;
		  case 2:
			  mode = NoiseSuppressionMode_Moderate;
			  break;
		  case 3:
			  mode = NoiseSuppressionMode_High;
			  break;
		  case 4:
			  mode = NoiseSuppressionMode_VeryHigh;
			  break;
		}
		return mode;
	}

	/**
	 * Called when echo or noise settings change; skipped while mAudio is null, before start() or
	 * after stop().
	 */
	private void setAudioDeviceParameters()
	{
		if (mAudio != null)
			setAudioCaptureDevice(mAudioDevice);
	}

	public boolean isWiredHeadsetOn() {
		return mAudioManager.isWiredHeadsetOn();
	}
	
	/**
	 * Stream type configured in the SDK's media stack settings; getInCallStream uses it for
	 * volume, mute and focus.
	 */
	public int getPlaybackStream()
	{
		Media.MediaStackSettings settings = MediaManager.get(getSdk()).getSettings();
		return settings.getNano().streamType;
	}

	/**
	 * Answers at once when codecs are cached, otherwise queues the callback until the codec list
	 * event delivers it.
	 */
	public void getCodecs(final AudioCodecCallback callback)
	{
		if (codecs != null)
			callback.onCodecsLoaded(codecs);
		else onCodecsReady.add(callback);
	}
	
	public boolean isSpeakerphoneOn()
	{
		return mAudioManager.isSpeakerphoneOn();
	}
	
	/**
	 * Checks via reflection whether the voice call stream can be routed to an earpiece; the result is cached.
	 */
	public boolean hasEarpiece()
	{
		// Cached after the first check; the check reads a hidden AudioManager method and field
		// through reflection.
		if (mHasEarpiece != null) {
			return mHasEarpiece;
		} else {
			Method getDevicesForStream;
			try {
				getDevicesForStream = AudioManager.class.getMethod("getDevicesForStream", int.class);
				int DEVICE_OUT_EARPIECE = AudioManager.class.getField("DEVICE_OUT_EARPIECE").getInt(null);
				int bitmaskResult = (int) getDevicesForStream.invoke(mAudioManager, AudioManager.STREAM_VOICE_CALL);
				// The earpiece counts as present only when its full bit pattern is set in the
				// stream's device mask.
				if ((bitmaskResult & DEVICE_OUT_EARPIECE) == DEVICE_OUT_EARPIECE) {
					mHasEarpiece = true;
				} else {
					mHasEarpiece = false;
				}

			} catch (Throwable e) {
				Log.e(LOG_TAG, "Error while checking earpiece! ", e);
				mHasEarpiece = false;
			}

			return mHasEarpiece;
		}
		
	}

    /**
     * Ignored while mAudio is null; with fromUi false listeners are not notified here.
     */
    public void setMicrophoneMute(boolean mute, boolean fromUi)
	{
		if(mAudio != null) {
			mAudio.setMicMute(mute);
			mMicMuted = mute;
			if(fromUi) notifyMuteOnMainThread();
		}
	}
	
	public void setMicrophoneMute(boolean mute)
	{
		setMicrophoneMute(mute, true);
	}
	
	public boolean isMicrophoneMuted()
	{
		return mMicMuted;
	}
	
	/**
	 * Null checks cover calls before start() has set mController.
	 */
	private void notifyMuteOnMainThread() {
		mHandler.post(() -> {
			if (mController != null && mController.getPhoneCtrl() != null &&
					mController.getPhoneCtrl().getEvents() != null)
				mController.getPhoneCtrl().getEvents().microphoneMuteChanged();
		});
	}
	
	private void showHWAudioEffectsSupportedByDevice() {
		Log.i(LOG_TAG, "HW AEC: " + (isAcousticEchoCancelerAvailable() ? "supported" : "unsupported"));
		Log.i(LOG_TAG, "HW NS: " + (isNoiseSuppressorAvailable() ? "supported" : "unsupported"));
		Log.i(LOG_TAG, "HW AGC: " + (isAutomaticGainControlAvailable() ? "supported" : "unsupported"));
		Log.i(LOG_TAG, "HW LowLatency: " + (isLowLatencyFeatureAvailable(mContextRef.get()) ? "supported" : "unsupported"));
	}
	
	/**
	 * Reflection keeps the class out of direct references; any exception leaves the cached flag at
	 * 0 (unavailable).
	 */
	static boolean isNoiseSuppressorAvailable() {
	    if (mIsNoiseSuppressorAvailable == -1) {
		    mIsNoiseSuppressorAvailable = 0;
		    try {
			    String className = "android.media.audiofx.NoiseSuppressor";
			    Class<?> classOfSuppressor = Class.forName(className);
			    Method isAvailable = classOfSuppressor.getMethod("isAvailable");
			    mIsNoiseSuppressorAvailable = ((boolean)isAvailable.invoke(null)) ? 1 : 0;
		    } catch (Exception e){}
	    }
	    return (mIsNoiseSuppressorAvailable == 1);
	    
	}

	static boolean isAutomaticGainControlAvailable() {
		if (mIsAutomaticGainControlAvailable == -1) {
			mIsAutomaticGainControlAvailable = 0;
			try {
				String className = "android.media.audiofx.AutomaticGainControl";
				Class<?> classOfAutomaticGainControl = Class.forName(className);
				Method isAvailable = classOfAutomaticGainControl.getMethod("isAvailable");
				mIsAutomaticGainControlAvailable = ((boolean) isAvailable.invoke(null)) ? 1 : 0;
			} catch (Exception e) { }
		}
		return (mIsAutomaticGainControlAvailable == 1);
	}

	
	static boolean isAcousticEchoCancelerAvailable() {
	    if (mIsAcousticEchoCancelerAvailable == -1) {
		    mIsAcousticEchoCancelerAvailable = 0;
		    try {
			    String className = "android.media.audiofx.AcousticEchoCanceler";
			    Class<?> classOfCanceler = Class.forName(className);
			    Method isAvailable = classOfCanceler.getMethod("isAvailable");
			    mIsAcousticEchoCancelerAvailable = ((boolean)isAvailable.invoke(null)) ? 1 : 0;
		    } catch (Exception e){}
	    }
	    return (mIsAcousticEchoCancelerAvailable == 1);    
	}
	
	/**
	 * Requires a live Context on first use; showHWAudioEffectsSupportedByDevice passes the weakly
	 * held one.
	 */
	static boolean isLowLatencyFeatureAvailable(@NonNull Context context) {
	    if (mIsLowLatencyFeatureAvailable == -1) {
		    mIsLowLatencyFeatureAvailable = 0;
		    boolean lowLatencyFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
		    if (lowLatencyFeature) {
			    mIsLowLatencyFeatureAvailable = 1;
		    }
	    }
	    return (mIsLowLatencyFeatureAvailable == 1);    
	}
	
	/**
	 * Restores the speakerphone state saved by saveSpkPhState unless a native call is in progress.
	 */
	public void restoreSpkPhState()
	{
		
		if(!mController.getPhoneCtrl().getEvents().isNativeCallInProgress())
		{
			mAudioManager.setSpeakerphoneOn(mSpeakerphoneBackgroundState);
		}
	}
	
	public void saveSpkPhState()
	{
		mSpeakerphoneBackgroundState = mAudioManager.isSpeakerphoneOn();
	}
	
	/**
	 * Asks the stack manager for its SoundManager's playback stream and falls back to
	 * STREAM_VOICE_CALL when it has none.
	 */
	@SuppressWarnings("deprecation")
	private int getInCallStream()
	{
		int stream = AudioManager.STREAM_VOICE_CALL;
		SoundManager mgr = mStackManagerRef.get().getSoundManager();
		if (mgr != null) {
			stream = mgr.getPlaybackStream();
		}
		return stream;    
	}
	
	/**
	 * From Android N on, volume changes only happen when Do Not Disturb policy access is granted;
	 * otherwise the call does nothing. Older versions always adjust.
	 */
	public void increaseVolume()
	{
		NotificationManager notificationManager = (NotificationManager)mContextRef.get().getSystemService(Context.NOTIFICATION_SERVICE);
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
		    // if we have the DND access
		    if (notificationManager.isNotificationPolicyAccessGranted()) {
		      mAudioManager.adjustStreamVolume (getInCallStream(),
							      AudioManager.ADJUST_RAISE,
							      AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		    }
		} else {
		    mAudioManager.adjustStreamVolume (getInCallStream(),
						      AudioManager.ADJUST_RAISE,
						      AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		}
	}
	
	public void decreaseVolume()
	{
		NotificationManager notificationManager = (NotificationManager)mContextRef.get().getSystemService(Context.NOTIFICATION_SERVICE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
		    // if we have the DND access
		    if (notificationManager.isNotificationPolicyAccessGranted()) {	
			mAudioManager.adjustStreamVolume (getInCallStream(),
							AudioManager.ADJUST_LOWER,
							AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		      }
		} else {
		    mAudioManager.adjustStreamVolume (getInCallStream(),
						      AudioManager.ADJUST_LOWER,
						      AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		}
	}
	
	/**
	 * From Android M on, muting uses adjustStreamVolume and needs Do Not Disturb policy access;
	 * earlier versions use the deprecated setStreamMute.
	 */
	@SuppressWarnings("deprecation")
	public void setStreamMute(boolean mute)
	{
		NotificationManager notificationManager = (NotificationManager)mContextRef.get().getSystemService(Context.NOTIFICATION_SERVICE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
		
		    if (notificationManager.isNotificationPolicyAccessGranted()) {
				mAudioManager.adjustStreamVolume(getInCallStream(), mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
		    }
		} else {
		     mAudioManager.setStreamMute(getInCallStream(), mute);
		} 
	}

	/**
	 * Saves and zeroes the ring volume only when a wired headset is plugged in, as seen by the
	 * phone events or AudioManager.
	 */
	public void muteNativeRingtoneForWiredHeadset() {
		Log.d(LOG_TAG, "muteNativeRingtoneForWiredHeadset vol = " + mNativeRingVolume);
		setStreamVolumeForWiredHeadset();
	}

	public void muteNativeRingtone() {
		final AudioManager am = (AudioManager) mContextRef.get().getSystemService(Context.AUDIO_SERVICE);
		// The volume is saved even when the DND check blocks muting, so unmuteNativeRingtone can
		// still restore it.
		mNativeRingVolume = am.getStreamVolume(AudioManager.STREAM_RING);
		Log.d(LOG_TAG, "muteNativeRingtone vol = " + mNativeRingVolume);
		if (AndroidUtils.canAlertInDndMode(mContextRef.get())) {
			try {
				Log.d(LOG_TAG, "setting ringer mode to silent");
				am.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
			} catch (final Throwable t) {
				Log.fail(LOG_TAG, "NON_FATAL", t);
			}
		}
		Log.d(LOG_TAG, "finishing with muteNativeRingtone");
	}

	/**
	 * Restores the saved ring volume and resets the sentinel to -1, but only when alerting in DND
	 * mode is allowed; otherwise the saved value is kept.
	 */
	public void unmuteNativeRingtone() {
		Log.d(LOG_TAG, "unmuteNativeRingtone vol = " + mNativeRingVolume);
		final AudioManager am = (AudioManager) mContextRef.get().getSystemService(Context.AUDIO_SERVICE);
		if (AndroidUtils.canAlertInDndMode(mContextRef.get())) {
			if (mNativeRingVolume != -1) {
				try {
					am.setStreamVolume(AudioManager.STREAM_RING, mNativeRingVolume, 0);
				} catch (final Throwable t) {
					Log.fail(LOG_TAG, "NON_FATAL", t);
				}
			}
			mNativeRingVolume = -1;
		}
	}

	private void setStreamVolumeForWiredHeadset() {
		if(mController.getPhoneCtrl().getEvents().getWiredHeadsetIsPlugged() || isWiredHeadsetOn()) {
			final AudioManager am = (AudioManager) mContextRef.get().getSystemService(Context.AUDIO_SERVICE);
			mNativeRingVolume = am.getStreamVolume(AudioManager.STREAM_RING);
			if (AndroidUtils.canAlertInDndMode(mContextRef.get()))
				try {
					am.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
				} catch (final Throwable t) {
					Log.fail(LOG_TAG, "NON_FATAL", t);
				}
			Log.d(LOG_TAG, "muteNativeRingtoneForWiredHeadset ringtone volume = " + mNativeRingVolume);
		}
	}

	
	/**
	 * Picks the first listed device whose role matches the output, whatever its friendly name, so
	 * eWiredHeadset may pick the earpiece. eRingtone has no case and keeps the headset role; with
	 * no matching device nothing changes.
	 */
	public void setAudioOutput(EPhoneAudioOutput phoneAudioOutput)
	{
		Log.i(LOG_TAG,"setAudioOutput - " + phoneAudioOutput.name() + " AudioManager mode = "+ mAudioManager.getMode());
		if (mAudioDevices != null)
		{
			int role = AudioDeviceRole_Headset;
			switch (phoneAudioOutput)
			{
			case eWiredHeadset:
				role = AudioDeviceRole_Headset;
				break;
			case eSpeakerPhone:
				role = AudioDeviceRole_SpeakerPhone;
				break;
			case eBluetooth:
				role = AudioDeviceRole_Bluetooth;
				break;
			case eHandsetEarpiece:
			case eDefault:
				role = AudioDeviceRole_Headset;
				break;

			}

			for (AudioDeviceInfo info : mAudioDevices)
			{
				if (info.getRole() == role)
				{
					mAudioDevice = info;
					mAudio.setCaptureDevice(mAudioDevice);
					setAudioCaptureDevice(info);
					break;
				}
			}
		}
	}
	
	@SuppressLint("InlinedApi")
	public void requestAudioFocus()
	{
		int rv;
		Log.v(LOG_TAG, "requestAudioFocus - " + getInCallStream());
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
		{
			// Exclusive transient focus from KITKAT on; a refusal is only logged, and the media
			// button receiver and stream notification still follow.
			rv = mAudioManager.requestAudioFocus(this, getInCallStream(), AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
		}
		else {
			rv = mAudioManager.requestAudioFocus(this, getInCallStream(), AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
		
		if (rv == AudioManager.AUDIOFOCUS_REQUEST_FAILED)
			Log.w(LOG_TAG, "Was not granted mAudio focus");
		try {
			mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiver);
		} catch (Exception e) {e.printStackTrace();}
		mController.getPhoneCtrl().getEvents().onAudioStreamChanged(getInCallStream());
	}

	public void releaseAudioFocus()
	{
		Log.d(LOG_TAG, "Releasing Audio Focus");
		try {
			mAudioManager.abandonAudioFocus(this);
			mAudioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiver);
		} catch (Exception e) {e.printStackTrace();}
		// Integer.MIN_VALUE is passed instead of a stream type once focus is released.
		mController.getPhoneCtrl().getEvents().onAudioStreamChanged(Integer.MIN_VALUE);
	}
	
	@Override
	public void onAudioFocusChange(int focusChange)
	{
		Log.d(LOG_TAG, "onAudioFocusChange " + focusChange);
		// With no calls left any focus change releases focus; during calls a loss re-requests it,
		// and other changes are ignored.
		if (mController.getPhoneCtrl().getEvents().getCallCount() < 1)
			releaseAudioFocus();
		else if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
				focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
		{
			requestAudioFocus();
		}
	}
	
	public void setIsVideoCall(boolean isVideoCall)
	{
		mIsVideoCall = isVideoCall;
	}

	/**
	 * Steps a linear gain into dB levels: 0.25 gives -31, 0.4 gives -15, 1.0 gives -3, and 1.5 or
	 * more gives 0.
	 */
	private int linear2dB(float v) {
		if (v <= 0.25)
			return -31;
		else if (v <= 0.5)
			return -3 * 5;
		else if (v > 0.5 && v < 1.5)
			return -3;
		else
			return 0;
	}

	/**
	 * Compression gain in dB from a linear gain: 1.0 gives 1, 1.7 gives 5, 2.0 or more gives 10.
	 */
	private int linear2Compression(float v) {
		if (v < 1.5) {
			return 1;
		} else if (v < 2.0) {
			return 5;
		} else {
			return 10;
		}
	}

	/**
	 * With QoS on, a positive audio DSCP value wins, else the RTP value is used; with QoS off 0 is
	 * sent. Example: audio 46, RTP 26 gives 46; audio 0, RTP 26 gives 26.
	 */
	private void setQosMediaAudioValue()
	{
		if (mAudio != null)
		{
			int qos = 0;
			if (mSettingsCtrl.getBool(ESetting.Qos))
			{
				if (mSettingsCtrl.getInt(ESetting.QosAudioDscpValue) > 0)
				{
					qos = mSettingsCtrl.getInt(ESetting.QosAudioDscpValue);
				}
				else
				{
					qos = mSettingsCtrl.getInt(ESetting.QosRtpDscpValue);
				}
			}
			mAudio.SetAudioDscp(qos);
		}
	}
	
	private void setGainMode() {
		android.util.Log.i("SoundManager", "setGainMode: ");
		android.util.Log.i("BRACE-10675", "setGainMode begins");
		// With AudioGainSet the level runs 3 dB per step up to 0 dB: level 10 (always used on
		// speaker) gives 0 dB and compression 10, level 4 gives -18 dB and compression 4.
		if (mSettingsCtrl.getBool(ESetting.AudioGainSet)) {
			IPhoneCtrlEvents phoneCtrl = mController.getPhoneCtrl().getEvents();

			int val;
			if (phoneCtrl.getPhoneAudioOutput() == EPhoneAudioOutput.eSpeakerPhone) {
				val = 10;
			} else val = mSettingsCtrl.getInt(ESetting.AudioGainMain);

			int dB = val * 3 - 30;
			android.util.Log.i("BRACE-10675", "before setTxConfig when AudioGainSet is true");
			mGainSettings
					.setTxConfig(new Audio.GainSettings.GainConfig().setMode(3).setTargetLeveldB(dB)
							.setCompressionGaindB(val));
			android.util.Log.i("BRACE-10675", "after setTxConfig when AudioGainSet is true");
		} else {
			// Without AudioGainSet the linear microphone gain is used, except on speaker where it
			// is forced to 1.0 at 0 dB, so compression becomes 1.
			float v = mSettingsCtrl.getFloat(ESetting.MicrophoneGain);
			int dB = linear2dB(v);
			IPhoneCtrlEvents phoneCtrl = mController.getPhoneCtrl().getEvents();
			if (phoneCtrl.getPhoneAudioOutput() == EPhoneAudioOutput.eSpeakerPhone) {
					v = 1.0f;
					dB = 0;
			}
			android.util.Log.i("BRACE-10675", "before setTxConfig when AudioGainSet is false");
			mGainSettings
					.setTxConfig(new Audio.GainSettings.GainConfig().setMode(3).setTargetLeveldB(dB)
							.setCompressionGaindB(linear2Compression(v)));
			android.util.Log.i("BRACE-10675", "after setTxConfig when AudioGainSet is false");
		}
		
		// Speaker gain above 1.0 enables Rx mode 3; otherwise mode 0 is sent with the derived
		// level, for example 1.0 gives mode 0, -3 dB, compression 1.
		float v = mSettingsCtrl.getFloat(ESetting.SpeakerGain);
		int dB = linear2dB(v);
		if(v > 1.0)
			mGainSettings
				.setRxConfig(new Audio.GainSettings.GainConfig().setMode(3).setTargetLeveldB(dB)
						.setCompressionGaindB(linear2Compression(v)));
		else
			mGainSettings
				.setRxConfig(new Audio.GainSettings.GainConfig().setMode(0).setTargetLeveldB(dB)
						.setCompressionGaindB(linear2Compression(v)));
		// Settings are always rebuilt but only pushed to the engine while mAudio is set.
		if (mAudio != null)
		{
			Log.i(LOG_TAG, "setGainMode() - mGainSettings= " + mGainSettings.getNano().toString());
			android.util.Log.i("BRACE-10675", "before mAudio.setGainSettings(mGainSettings)");
			mAudio.setGainSettings(mGainSettings);
			android.util.Log.i("BRACE-10675", "after mAudio.setGainSettings(mGainSettings)");
		}
	}
	
	/**
	 * Only replaces the Rx config in mGainSettings without calling the engine; setGainMode and
	 * setMicGainLevel both overwrite the Rx config they store.
	 */
	void setSpeakerGainLevel(int val)
	{
		Log.d(LOG_TAG, "setSpeakerGainLevel, level : " + val);
		int dB = val * 3 - 30;
		mGainSettings
		.setRxConfig(new Audio.GainSettings.GainConfig().setMode(3).setTargetLeveldB(dB)
				.setCompressionGaindB(val));	
	}
	
	/**
	 * Same level formula as setGainMode, for example level 7 gives -9 dB with compression 7.
	 */
	void setMicGainLevel(int val)
	{	
		Log.d(LOG_TAG, "setMicGainLevel, level : " + val);
		int dB = val * 3 - 30;
		mGainSettings.setTxConfig(new Audio.GainSettings.GainConfig().setMode(3).setTargetLeveldB(dB).setCompressionGaindB(val));
		// rx gain and speaker gain are disabled while the mic level is applied
		mGainSettings.setRxConfig(new Audio.GainSettings.GainConfig().setMode(0));
		mGainSettings.setSpkConfig(new Audio.GainSettings.SpeakerGainConfig().setEnabled(false));
		if (mAudio != null)
		{	
			Log.i(LOG_TAG, "setMicGainLevel() - mGainSettings= " + mGainSettings.getNano().toString());
			mAudio.setGainSettings(mGainSettings);
			
		}	
	}
	
	/**
	 * Picks the stored gain level for the current output: main for earpiece or default, headphone
	 * for wired or speaker, Bluetooth for Bluetooth.
	 */
	int getMicGainLevel()
	{
		int val = 0;
		IPhoneCtrlEvents phoneCtrl = mController.getPhoneCtrl().getEvents();
		switch (phoneCtrl.getPhoneAudioOutput()) {
			case eHandsetEarpiece:
			case eDefault:
				val = mSettingsCtrl.getInt(ESetting.AudioGainMain);
				break;
			case eWiredHeadset :
			case eSpeakerPhone:
				val = mSettingsCtrl.getInt(ESetting.AudioGainHeadphone);		
				break;
			case eBluetooth:
				val = mSettingsCtrl.getInt(ESetting.AudioGainBluetooth);
				break;
			default:
				val = mSettingsCtrl.getInt(ESetting.AudioGainMain);
				break;
			}
		return val;
	}

	//Start of interface ISettingsObserver

	@Override
	public void onOwnerChanged()
	{

	}

	/**
	 * Only gain, QoS, echo and noise keys start work here; the effect settings are re-applied only
	 * while mAudio is set.
	 */
	@Override
	public void onSettingsChanged(Set<ESetting> changedSettings)
	{
		if (changedSettings.contains(ESetting.MicrophoneGain)
			|| changedSettings.contains(ESetting.SpeakerGain))
		{
			setGainMode();
		}

		if (changedSettings.contains(ESetting.Qos)
				|| changedSettings.contains(ESetting.QosAudioDscpValue)
				|| changedSettings.contains(ESetting.QosRtpDscpValue))
		{
			setQosMediaAudioValue();
		}

		if (echoSettingsChanged(changedSettings) ||
				nrSettingsChanged(changedSettings))
		{
			setAudioDeviceParameters();
		}
	}

	/**
	 * True when any of the three AEC mode keys or the echo cancellation switch changed.
	 */
	private boolean echoSettingsChanged(Set<ESetting> changedSettings)
	{
		return changedSettings.contains(ESetting.AECMode)
				|| changedSettings.contains(ESetting.AECModeHeadset)
				|| changedSettings.contains(ESetting.AECModeSpeaker)
				|| changedSettings.contains(ESetting.EchoCancellation);
	}

	private boolean nrSettingsChanged(Set<ESetting> changedSettings)
	{
		return changedSettings.contains(ESetting.NoiseReduction);
	}

}

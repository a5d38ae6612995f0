package com.lanvino.common.controller.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.favorites.FavoriteDataItem;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.device.Device;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneController extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> implements
        IPhoneCtrlEvents, IPhoneCtrlCallStat, ICallManagerObserver, ICallStateObserver,
        ITAPISessionObserver, ILogObserver, ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver, LocationTracker.LocationCallback {
    private static final String LOG_TAG = PhoneController.class.getSimpleName();

    private static int mCurVol = -1;

    private EPhoneState mPhoneState;

    private MediaPlayer mMediaPlayer;
    private ToneGenerator mToneGeneratorDtmf;
    private int mToneGeneratorHandle = -1;
    private int mBluetoothRingtoneHandle = -1;
    protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());

    protected ISettingsCtrlActions mSettings;
    private IContactsCtrlEvents mContactsCtrl;
    private LocationTracker mLocationTracker;

    private EPhoneAudioOutput mPhoneAudioOutput = EPhoneAudioOutput.eHandsetEarpiece;

    private Vibrator mVibrator;
    private Thread mVibratorThread;
    private boolean mIsVibrating;

    private boolean mIsAboutToTransfer;
    private boolean mIsAboutToCallPark;
    private boolean mLowNetworkQualityFired;

    @Override
    public boolean isIncomingCallInProgress() {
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
        // Percentage of the music-stream volume, scaled to half: with current 8 of max 16 the
        // ratio of 50 gives 8*50/16 = 25, so the result lies in 0..50. The ToneGenerator below
        // takes this number as its volume.
        int curVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int ratio = 100 / 2;
        return (curVolume * ratio) / maxVolume;
    }

    private volatile boolean playing;

    synchronized private void playToneRelativeVolume(final int tone) {

        final SipStackManager sipStack = getStackManager();
        if (sipStack == null){
            return;
        }

        // The tone work runs off the caller's thread; the returned flag only records whether it
        // was handed off and is logged, nothing waits for the tone to finish.
        boolean offloaded = offloadLightWork(() -> {

                // A tone already being prepared or started causes this request to be dropped
                // rather than queued, so rapid key presses can lose tones.
                if (playing){
                    return;
                }

                playing = true;

                try {
                    // Any sound still held by the stack from a previous tone is stopped first, so
                    // at most one stack tone handle is kept in mHandleToneGenerator at a time.
                    if (mToneGeneratorHandle != -1) {
                        sipStack.getSoundManager().stopSound(mToneGeneratorHandle);
                        mToneGeneratorHandle = -1;
                    }

                    // The previous generator is released before a new one is made; the short pause
                    // afterwards lets the release settle before another generator is created.
                    if (mToneGeneratorDtmf != null) {
                        mToneGeneratorDtmf.stopTone();
                        mToneGeneratorDtmf.release();
                        mToneGeneratorDtmf = null;
                        Thread.sleep(100);
                    }

                    mCurVol = getRelativeToneVolume();

                    // During an active call the tone goes through the stack's sound manager on the
                    // current output, or Bluetooth when connected, and no local ToneGenerator is
                    // created, so the start step below does nothing.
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
                        // Plays the tone for 200 ms on whichever generator was built above; it
                        // stays allocated until the next call releases it.
                        mToneGeneratorDtmf.startTone(tone, 200);
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "playToneRelativeVolume: Unable to start tone generator " + e.toString());
                }

                // Reset even after a caught exception, since both blocks swallow their errors;
                // only an uncaught error would leave the flag stuck and block all later tones.
                playing = false;
        });

        Log.d(LOG_TAG, "playToneRelativeVolume: offloaded = " + offloaded);
    }

    /**
     * Reads the global "zen_mode" value directly instead of the notification policy; any failure,
     * including a null contacts controller, falls through to allowing the ringtone.
     */
    private boolean isRingtoneEnabledbyDnDWorkAround(String aExtension){
        try {
            boolean isRingToneEnabled = true;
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

    /**
     * Returns false when Do Not Disturb should silence the ring for this number. From API 23 the
     * interruption filter and the priority-caller policy are used; older releases use the
     * "zen_mode" fallback.
     */
    private boolean isRingtoneEnabledByDnD(String aExtension) {
        boolean isRingToneEnabled = true;

        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= 23) { //Build.VERSION_CODES.M
            if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_PRIORITY) {
                // When this setting is true the policy check is skipped and the call rings.
                boolean showPermissionRequest = Controllers.get().settings.getBool(ESetting.DoNotDisturbDialogShow);
                if(showPermissionRequest){
                    Log.d(LOG_TAG, "Do not show Disturb dialog permission request because user forbided");
                    return isRingToneEnabled;
                }
                if (!notificationManager.isNotificationPolicyAccessGranted()){
                    Log.d(LOG_TAG, "NotificationPolicyAccess not Granted  send request to user to grant permission");
                    // Asks observers to show the request for notification policy access, then
                    // decides with the fallback because the policy cannot be read without that
                    // access.
                    sendCoordinatedEvent(6, null);
                    return isRingtoneEnabledbyDnDWorkAround(aExtension); // fallback to old code to check is priority case.
                }
                NotificationManager.Policy metaPolicy = notificationManager.getNotificationPolicy();
                int contactType = metaPolicy.priorityCallSenders; // For checking sender is contact or starred contact
                ContactData contactData = mContactsCtrl.getContactByNumber(aExtension);
                // Sender classes other than contacts and starred contacts, such as any caller,
                // leave the ringtone enabled.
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
            // Total-silence mode always mutes, checked after the priority branch, which can only
            // return false or fall through.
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
        // Only calls that are not disconnected are counted; with more than one live call the
        // call-waiting tone is used instead of a full ringtone.
        int numCalls = 0;
        synchronized (mCalls) {
            for (CallData tCallData : mCalls) {
                if (ECallStates.STATE_DISCONNECTED != tCallData.getCallState()) {
                    numCalls++;
                }
            }
        }
        Log.i(LOG_TAG, "playRingtone: calls count = " + numCalls);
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
                // A previous ringtone player and vibration thread are stopped first so that only
                // one MediaPlayer exists at a time.
                stopRingtone();// STOP ocurring ringtone

                if (!isRingtoneEnabledByDnD(aExtension)) {
                    Log.d(LOG_TAG, "playRingtone: isRingtoneEnabledByDnD is 'false', return");
                    return;
                }

                // Vibration starts even when the ringtone setting is off, so a silent-ring setup
                // still vibrates; Do Not Disturb suppresses both.
                vibrate();

                if (!mSettings.getBool(ESetting.PlayRingtone)) {
                    Log.d(LOG_TAG, "playRingtone: PlayRingtone setting is 'false', return");
                    return;
                }

                // A per-contact ringtone takes precedence; an empty or missing one falls back to
                // the global ringtone setting.
                String ringtoneUriStr = mContactsCtrl.getRingTone(aExtension);
                if (TextUtils.isEmpty(ringtoneUriStr)) {
                    Log.d(LOG_TAG, "playRingtone: using default ringtone, no ringtone found for user = " + aExtension);
                    ringtoneUriStr = mSettings.getStr(ESetting.Ringtone);
                }
                Log.i(LOG_TAG, "playRingtone: ringtone uri = " + ringtoneUriStr);


                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.reset();
                //Below Lollipop the alarm stream is used, otherwise the ring stream
                mMediaPlayer.setAudioStreamType(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                        ? AudioManager.STREAM_ALARM : AudioManager.STREAM_RING);
                // Playback starts only once asynchronous preparation completes; stopRingtone may
                // release the player before then.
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
        boolean isIamager = stackManager != null;
        // Vibration is skipped with two or more calls, when a vibration thread is already running,
        // without a stack manager, or in silent ringer mode. The null check comes before the audio
        // manager access, so a missing stack short-circuits safely.
        boolean vibrateEnabled =
                mSettings.getBool(ESetting.Vibrate) && mCalls.size() < 2 && !mIsVibrating && isIamager && (stackManager.getSoundManager()
                        .getAudioManager().getRingerMode() != AudioManager.RINGER_MODE_SILENT);

        // On this model the system "vibrate when ringing" setting must also be on.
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
                mVibratorThread = new Thread("VibrateThread") {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void run() {
                        // The thread waits on its own monitor, so wait() gives an interruptible
                        // pause; interrupt() from stopRingtone ends the loop by throwing
                        // InterruptedException.
                        synchronized (this) {
                            try {
                                while (!isInterrupted()) {
                                    // Each cycle is 500 ms pause, 500 ms vibration and 500 ms
                                    // pause, about 1.5 s per buzz.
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
                            // Cleanup runs however the loop ended and clears mIsVibrating so that
                            // the next incoming call can vibrate again.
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
                // Set before start so a second vibrate() call made before the thread runs sees it
                // and does not start another thread.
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
        // While an incoming VoIP call is being shown, only the call-waiting tone is stopped; the
        // player, vibration and Bluetooth ring stay untouched.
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
                // Only signals the thread; the vibrator cancel and flag reset happen on that
                // thread, so isVibrating() may briefly stay true.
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

        // Transfer and park intent flags last only until the phone goes idle, so they cannot leak
        // into the next call.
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
        // Observers hear only changes between poor and good quality; repeated reports of the same
        // state are dropped.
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
        if (sipStack == null || isConferenceCall()) {
            return;
        }

        CallData callData;
        // Cleared first and set again only when video has started, so any other state ends
        // video-call mode.
        sipStack.getSoundManager().setIsVideoCall(false);
        callData = getCall(videoData.getCallId());

        if (videoState == VideoData.EVideoState.Started) {
            sipStack.getSoundManager().setIsVideoCall(true);
            // Starting video moves audio from the earpiece to the speaker if the video asks for
            // speakerphone; other outputs, such as headsets, are kept.
            if (mPhoneAudioOutput == EPhoneAudioOutput.eHandsetEarpiece && videoData.isVideoSpeakerphoneOn()) {
                setPhoneAudioOutput(EPhoneAudioOutput.eSpeakerPhone);
            }
        }

        // Audio returns to the earpiece only when the stopped video belongs to the active call
        // that is not on remote hold and the speaker was in use. callData must exist for that call
        // id, or the hold check throws.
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

    private void fireCallStartedEvent(final int callId) {
        notifyObserver(aObserver -> aObserver.onCallStarted(callId));
    }

    private void fireCallEndedEvent(final int callId) {
        notifyObserver(aObserver -> aObserver.onCallEnded(callId));
    }

    private void fireCallConnectedEvent(final int callId) {
        notifyObserver(aObserver -> aObserver.onCallConnected(callId));
    }

    private void fireFallbackCallToNativeEvent(final String number) {
        notifyObserver(aObserver -> aObserver.onFallbackCallToNative(number));
    }

    @Override
    public void handleNewLocation(Location location) {
        Log.d(LOG_TAG, "Recieved new location from GoogleApi: " + Double.toString(location.getLatitude()) + ", " + Double.toString(location.getLongitude())+";");
        // One location fix is enough; updates stop after the first one is handed to the call
        // manager.
        getStackManager().getCallManager().setLatestLocation(location);
        mLocationTracker.stopLocationUpdate();
    }

    @Override
    public void OnLogChange(int aCallId, int dir) {//suppress the call log of the call
        synchronized (mCalls) {
            try {
                for (CallData tCallData : mCalls) {
                    // Marks every tracked call that matches both id and direction, so that call
                    // leaves no call-log entry.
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
        // Compares against the stored rated version; no stored value means this is treated as not
        // rated.
        return lVersion.equals(lRatedVersion);
    }

    @Override
    public boolean showingPacketLossInfo() {
        return mSettings.getBool(ESetting.ShowPacketLoss);
    }
}

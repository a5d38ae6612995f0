/*
 * Tracks which audio routes are available (wired headset or earpiece, speakerphone and connected
 * Bluetooth headsets) and sets the platform audio mode, audio focus, speakerphone and Bluetooth
 * SCO to match the open audio instances. A lazily created singleton registers three broadcast
 * receivers. Their events (Bluetooth connection and adapter changes, SCO state, headset plug,
 * phone call state) either call updateDevices or set flags that the routing methods read.
 * updateDevices rebuilds two parallel name lists, for playout and recording, either at once or
 * after an asynchronous headset profile query guarded by retry and timeout runnables, and posts
 * every registered change callback when the lists differ. openAudioDevice and closeAudioDevice
 * register and remove audio instances and reapply mode, focus and routing; while a native phone
 * call is active, routing is held back and restored once the call goes idle.
 */
package com.rendator.sdk.android;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAssignedNumbers;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder.AudioSource;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.util.SparseIntArray;

import com.rendator.sdk.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Used for managing audio devices.
 * @hide
 */
class AudioDeviceState implements AudioManager.OnAudioFocusChangeListener
{
    private static final String LOG_TAG = "CPCAPI2 Audio Device";

    /**
     * Passed as the duration hint to requestAudioFocus; the value 0 (DISABLE_AUDIO_FOCUS_REQUEST)
     * skips both the focus request and the stream solo calls in activateStream and releaseStream.
     */
    public static int audioFocusMode = 0;
    public static final int DISABLE_AUDIO_FOCUS_REQUEST = 0;

    /**
     * Device names placed in the lists. A Bluetooth entry is BLUETOOTH followed by the device
     * name, or by "Default Device" when the real name is not yet known.
     */
    public static final String WIRED_HEADSET = "Wired Headset";
    public static final String SPEAKERPHONE = "SpeakerPhone";
    public static final String EARPIECE = "Earpiece";
    public static final String BLUETOOTH = "Bluetooth: ";

    /**
     * Audio types stored as values in mAudioInstances. Only CallAudioType and RingtoneAudioType
     * affect setCommunicationMode, and activateAudioDevice compares its stream argument with
     * DefaultAudioType before it routes to Bluetooth.
     */
    private static final int DefaultAudioType = 0;
    private static final int CallAudioType = 1;
    private static final int RingtoneAudioType = 2;
    private static final int NotificationAudioType = 3;
    private static final int DTMFAudioType = 4;

    /** List of Runnable to notify when audio devices have changed. */
    private static CopyOnWriteArrayList<Runnable> mAudioDevicesChanged = new CopyOnWriteArrayList<Runnable>();

    /**
     * Ignores a Runnable that is already registered, so each callback is posted at most once per
     * change.
     */
    public static void addAudioDeviceChangedCallback(Runnable r)
    {
        if (mAudioDevicesChanged.contains(r) == false) {
            mAudioDevicesChanged.add(r);
        }
    }

    /**
     * Does nothing when the Runnable was never added.
     */
    public static void removeAudioDeviceChangedCallback(Runnable r)
    {
        if (mAudioDevicesChanged.contains(r) == true) {
            mAudioDevicesChanged.remove(r);
        }
    }

    private static AudioDeviceState mInstance = null;
    /**
     * Creates the instance on the first call that passes a non-null context. A null context before
     * that returns null, and any context passed later is ignored.
     */
    public static AudioDeviceState Instance(Context context)
    {
        if ((null == mInstance) && (null != context)) {
            mInstance = new AudioDeviceState(context);
        }
        return mInstance;
    }

    /** Current context for this application. */
    private Context mContext;

    /** Instance of Android AudioManager. */
    private AudioManager mAudioManager;

    /**
     * True unless WebRtcAudioUtils blacklists the device. When true, closeAudioDevice with
     * shouldStore only drops the instance and keeps the current routing, focus and solo state.
     */
    private final boolean supportsFastDeviceSwitching;
    /**
     * Maps instance id to audio type (mAudioInstances) and instance id to stream type
     * (mAudioStreams). openAudioDevice and closeAudioDevice keep the two maps keyed by the same
     * instances.
     */
    private SparseIntArray mAudioInstances = new SparseIntArray();
    private SparseIntArray mAudioStreams = new SparseIntArray();

    /** Bluetooth #1 method for initating a SCO audio VoIP connection. */
    private Method startBluetoothScoVirtualCall = null;

    /** Set once ACTION_SCO_AUDIO_STATE_UPDATED has been received. */
    private boolean hasActionSCOAudioStateUpdated = false;

    /**
     * Written by WiredHeadsetReceiver and read when the lists are built: entry 0 is WIRED_HEADSET
     * when plugged, and for recording only when the headset also has a microphone.
     */
    private boolean mWiredHeadsetIsPlugged = false;
    private boolean mWiredHeadsetHasMic = false;
    private WiredHeadsetReceiver mWiredHeadsetReceiver;

    /**
     * Set while the phone state is neither idle nor ringing. activateAudioDevice,
     * releaseAudioDevice and setCommunicationMode then leave the routing alone.
     */
    private boolean nativeCallActive = false;
    private NativeCallReceiver mNativeCallReceiver;
    /**
     * Counts the polls in restoreAudioAfterNative. It is reset to 0 once the restore runs, which
     * caps each wait at 50 re-checks.
     */
    private int waitForNativeCounter = 0;

    /** Local instance of the Android BluetoothAdapter class. */
    private BluetoothAdapter bluetoothAdapter = null;
    /** Contains latest state of the SCO Bluetooth audio connection. */
    private boolean bluetoothSCOAudioConnected = false;
    /**
     * Set by activateAudioDevice before acquireBluetooth and cleared by releaseBluetooth.
     * acquireBluetooth returns early when it is false, which stops its own retry loop.
     */
    private boolean bluetoothSCOAudioRequested = false;
    /**
     * If device is known to be buggy then populate queues without
     * waiting for Bluetooth to contact us.
     */
    private boolean buggyBluetoothQuerying = false;

    /**
     * Both lists always use the same layout: index 0 is the wired headset or earpiece, index 1 is
     * the speakerphone, and any entries from index 2 on are Bluetooth. The monitor of
     * mPlayoutDevices guards both lists.
     */
    private ArrayList<String> mPlayoutDevices = new ArrayList<String>();
    private ArrayList<String> mRecordingDevices = new ArrayList<String>();
    private ArrayList<String> mPreviousPlayoutDevices = new ArrayList<String>();
    private ArrayList<String> mPreviousRecordingDevices = new ArrayList<String>();

    /**
     * Selected device in that list layout: 0 for the first entry, 1 for the speakerphone, greater
     * than 1 for Bluetooth. One index serves both playout and recording.
     */
    private int activeDeviceIndex = 0;

    /**
     * A single callback slot, posted each time a vendor headset event is queued in mBTEventsList.
     */
    private static Runnable mBTHeadsetStateCallback = null;
    private static Queue<BTXEventsParser.BTEvent> mBTEventsList = new LinkedList<BTXEventsParser.BTEvent>();

    /**
     * Construct the AudioDeviceState object. AudioDeviceState is a singleton so you should access it
     * via the AudioDeviceState.Instance method.
     * @hide
     * @param context The application context.
     */
    @SuppressLint({"InlinedApi","NewApi"}) @RequiresPermission(anyOf = { "android.permission.READ_PHONE_STATE", "android.permission.BLUETOOTH", "android.permission.BROADCAST_STICKY" })
    private AudioDeviceState(Context context){
        // The audio manager must be obtained first, because the headset state query just below and
        // every routing method use it.
        mContext = context;
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        supportsFastDeviceSwitching = !WebRtcAudioUtils.isFastDeviceSwitchingBlacklisted();
        try {
            startBluetoothScoVirtualCall = AudioManager.class.getMethod("startBluetoothScoVirtualCall");
        } catch (Exception ex) {
            // Not available on this platform; startBluetoothSco is used instead.
        }
        mWiredHeadsetIsPlugged = mAudioManager.isWiredHeadsetOn();
        mWiredHeadsetIsPlugged = mAudioManager.isWiredHeadsetOn();
        mWiredHeadsetReceiver = new WiredHeadsetReceiver();
        mWiredHeadsetReceiver.init(context);

        // Requests READ_PHONE_STATE but still registers the call receiver. onPermissionGranted
        // registers it again once the permission arrives.
        if (!WebRtcAudioUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE))
        {
            AndroidPermissions.requestPermissions(0,
                    new String[] { android.Manifest.permission.READ_PHONE_STATE } );
            Log.w(LOG_TAG, "READ_PHONE_STATE permission is missing");
        }
        mNativeCallReceiver = new NativeCallReceiver();
        mNativeCallReceiver.init(context);

        // The adapter is looked up and Bluetooth broadcasts are registered only with the Bluetooth
        // permissions. Without them bluetoothAdapter stays null, and updateDevices then never
        // lists Bluetooth entries.
        if(hasBluetoothPermissions())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            BluetoothBroadcastReceiver bluetoothReceiver = new BluetoothBroadcastReceiver();
            bluetoothReceiver.init(context);
        }
        // Runs last because it reads the headset flags and bluetoothAdapter set above. With no
        // connected headset it fills the lists synchronously.
        updateDevices(UpdateReason.Startup);
    }

    /**
     * Returns the per-model override from WebRtcAudioUtils when Build.MODEL has one, and
     * VOICE_COMMUNICATION otherwise.
     */
    private int getDefaultAudioSource()
    {
        if(WebRtcAudioUtils.DEFAULT_AUDIO_SOURCE.containsKey(Build.MODEL))
        {
            return WebRtcAudioUtils.DEFAULT_AUDIO_SOURCE.get(Build.MODEL);
        } else {
            return AudioSource.VOICE_COMMUNICATION;
        }
    }

    /**
     * Returns the per-model playback stream override for Build.MODEL, and STREAM_VOICE_CALL
     * otherwise.
     */
    private int getDefaultPlaybackStream()
    {
        if(WebRtcAudioUtils.DEFAULT_PLABACK_STREAM.containsKey(Build.MODEL))
        {
            return WebRtcAudioUtils.DEFAULT_PLABACK_STREAM.get(Build.MODEL);
        } else {
            return AudioManager.STREAM_VOICE_CALL;
        }
    }

    /**
     * Returns a fixed company identifier from BluetoothAssignedNumbers, which
     * BluetoothBroadcastReceiver adds to the vendor headset category of its filter.
     */
    private int getCurrentPairedBluetoothVendor()
    {
        return BluetoothAssignedNumbers.PLANTRONICS;
    }

    /**
     * Only a READ_PHONE_STATE grant acts; init then unregisters the earlier call receiver and
     * registers it again.
     */
    public void onPermissionGranted(int requestCode,
                                    String permission)
    {
        if(android.Manifest.permission.READ_PHONE_STATE.equals(permission))
        {
            mNativeCallReceiver.init(mContext);
        }
    }

    /**
     * Check if we have Bluetooth permissions.
     * @return A boolean indiciating if we have a bluetooth permission or not.
     */
    private boolean hasBluetoothPermissions() {
        // Requires BLUETOOTH. On ICE_CREAM_SANDWICH and JELLY_BEAN it also requires
        // BROADCAST_STICKY; on every other SDK level BLUETOOTH alone is enough.
        return mContext.getPackageManager().checkPermission("android.permission.BLUETOOTH",
                mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED &&
                ((Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                        Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN) ||
                        mContext.getPackageManager().checkPermission("android.permission.BROADCAST_STICKY",
                                mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Sets the audio mode according to the currently open audio instances.
     */
    @RequiresPermission(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
    public void setCommunicationMode()
    {
        // Picks the mode from the open instances. A call-type instance wins and ends the scan; a
        // ringtone-type instance only sets ringing. Example: types {Ringtone, Call} lead to
        // MODE_IN_COMMUNICATION.
        if(!nativeCallActive)
        {
            boolean siprohone_audio_in_use = false;
            boolean ringing = false;
            for (int i = 0; i < mAudioInstances.size(); i++) {
                if(CallAudioType == mAudioInstances.valueAt(i))
                {
                    siprohone_audio_in_use = true;
                    break;
                } else if(RingtoneAudioType == mAudioInstances.valueAt(i)) {
                    ringing = true;
                }
            }
            /*
             * Device is still in call mode; reset it and restore our audio setup.
             */
            if((mAudioManager.getMode() == AudioManager.MODE_IN_CALL) &&
                    !WebRtcAudioUtils.isModeInCommunicationBlacklisted())
            {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                Async.removeCallbacks(restoreAudioAfterNativeHandler);
                restoreAudioAfterNative();
            } else {
                // During a call, when a wired headset is plugged, a non-first device is selected
                // and WebRtcAudioUtils reports the wired-headset speakerphone quirk, both flags
                // are cleared so the mode falls through to MODE_NORMAL.
                if(siprohone_audio_in_use &&
                        mWiredHeadsetIsPlugged &&
                        (activeDeviceIndex != 0) &&
                        WebRtcAudioUtils.isWiredHeadsetSpeakerphone())
                {
                    Log.d(LOG_TAG, "MC40N0 has wired headset plugged in. Leaving MODE_IN_COMMUNICATION to switch to speakerphone.");
                    siprohone_audio_in_use = ringing = false;
                }
                // Returns early when the mode is already correct or when MODE_IN_COMMUNICATION is
                // blacklisted, so setMode is not called again.
                if (siprohone_audio_in_use) {
                    if (mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                        Log.d(LOG_TAG, "Device already in MODE_IN_COMMUNICATION");
                        return;
                    }
                    if (WebRtcAudioUtils.isModeInCommunicationBlacklisted()) {
                        Log.d(LOG_TAG, "Device is blacklisted from using MODE_IN_COMMUNICATION");
                        return;
                    }
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    Log.d(LOG_TAG, "Setting audio mode " + mAudioManager.getMode());
                } else if (ringing) {

                    mAudioManager.setMode(AudioManager.MODE_RINGTONE);
                    Log.d(LOG_TAG, "Setting audio mode " + mAudioManager.getMode());
                } else {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    Log.d(LOG_TAG, "Resetting audio mode " + mAudioManager.getMode());

                }
            }
        } else {
            Log.d(LOG_TAG, "setCommunicationMode: Native call in progress.");
        }
    }

    @SuppressLint("NewApi") @RequiresPermission(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
    public void activateStream(int stream)
    {
        Log.v(LOG_TAG, "Requesting audio focus - mode " + audioFocusMode);
        // Focus is requested only when exactly one stream is registered, that is, for the first
        // open instance. Later instances rely on the focus already held. A refused request is only
        // logged.
        if(mAudioStreams.size() == 1 &&
                (audioFocusMode != DISABLE_AUDIO_FOCUS_REQUEST)&&
                (mAudioManager.requestAudioFocus(this, stream,audioFocusMode) == AudioManager.AUDIOFOCUS_REQUEST_FAILED)) {
            Log.w(LOG_TAG, "Was not granted audio focus");
        }
        // Stream solo is used only when focus requests are enabled and on SDK levels up to
        // LOLLIPOP_MR1.
        if(audioFocusMode != DISABLE_AUDIO_FOCUS_REQUEST &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            mAudioManager.setStreamSolo(stream, true);
        }
    }

    /**
     * closeAudioDevice removes the instance's stream before it calls this method, so the scan sees
     * only other instances. Solo is cleared only when no remaining instance uses the same stream
     * type, and focus is abandoned once no streams remain.
     */
    @SuppressLint("NewApi") @RequiresPermission(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
    public void releaseStream(int stream)
    {
        boolean releasedStream = true;
        for (int i = 0; i < mAudioStreams.size(); i++) {
            if(mAudioStreams.valueAt(i) == stream)
            {
                releasedStream = false;
                break;
            }
        }
        if(releasedStream &&
                audioFocusMode != DISABLE_AUDIO_FOCUS_REQUEST &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            Log.v(LOG_TAG, "setStreamSolo false");
            mAudioManager.setStreamSolo(stream, false);
        }
        if(mAudioStreams.size() == 0)
        {
            mAudioManager.abandonAudioFocus(this);
        }
    }

    /** Waits for native call to stop before restoring audio settings. */
    private Runnable restoreAudioAfterNativeHandler = new Runnable(){
        @Override
        public void run()
        {
            restoreAudioAfterNative();
        }
    };

    /**
     * Polls while the platform remains in MODE_IN_CALL, at most 50 times, each poll posted with a
     * delay of 100. After that it reapplies the mode, reactivates every registered stream, and
     * routes to the device of the last stream in mAudioStreams, or releases the routing when no
     * streams are open.
     */
    private void restoreAudioAfterNative()
    {
        if((AudioManager.MODE_IN_CALL == mAudioManager.getMode()) && (waitForNativeCounter < 50)) {
            Log.d(LOG_TAG, "Waiting for native phone to clean up audio device after call ended.");
            waitForNativeCounter ++;
            Async.postDelayed(restoreAudioAfterNativeHandler, 100);
        } else {
            Log.d(LOG_TAG, "Restoring audio device after native call ended.");
            waitForNativeCounter = 0;
            setCommunicationMode();
            for (int i = 0; i < mAudioStreams.size(); i++) {
                activateStream(mAudioStreams.valueAt(i));
            }
            if(mAudioStreams.size() > 0)
            {
                activateAudioDevice(mAudioStreams.valueAt(mAudioStreams.size()-1));
            } else {
                releaseAudioDevice();
            }
        }
    }

    /**
     * With no open streams focus is dropped. A permanent loss is answered by asking for focus
     * again with the first registered stream type. Transient losses are only logged.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.w(LOG_TAG, "onAudioFocusChange " + focusChange);
        if(mAudioStreams.size() == 0)
        {
            mAudioManager.abandonAudioFocus(this);
        } else if(focusChange == AudioManager.AUDIOFOCUS_LOSS)
        {
            if(mAudioManager.requestAudioFocus(this, mAudioStreams.valueAt(0),audioFocusMode) == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                Log.i(LOG_TAG, "Lost audio focus");
            } else {
                Log.v(LOG_TAG, "Was able to regain audio focus");
            }
        } else {
            Log.v(LOG_TAG, "Transient loss of audio focus");
        }
    }

    /**
     * These are the list of event which would affect the list of available
     * audio devices.
     */
    private enum UpdateReason
    {
        Startup(1),
        BluetoothDeviceConnected(2),
        BluetoothDeviceDisconnected(4),
        BluetoothDeviceStateChanged(8),
        BluetoothAdapterOff(16),
        BluetoothAdapterOn(32),
        WiredHeadset(64),
        AudioDeviceNoisy(128),
        TimeoutCallback(256),
        QueryCallback(512),
        WaitingForChange(1024);

        public int bit;

        private UpdateReason(int b) {
            bit = b;
        }
    }
    /**
     * Bits of UpdateReason gathered since the last completed update. Opposite reasons clear each
     * other, and a completed or notified update resets the value to 0.
     */
    private int mReasons = 0;

    /**
     * These wrappers let acquireBluetooth and releaseBluetooth repost themselves and cancel each
     * other through Async.
     */
    private Runnable acquireBluetoothRunnable = new Runnable(){
        @Override
        public void run()
        {
            acquireBluetooth();
        }
    };

    private Runnable releaseBluetoothRunnable = new Runnable(){
        @Override
        public void run()
        {
            releaseBluetooth();
        }
    };

    /**
     * Rebuilds the playout and recording device lists and notifies listeners when they change.
     */
    private void updateDevices(UpdateReason reason)
    {
        // A new reason clears its opposite first, so only the most recent of a pair stays set.
        // Example: Off (16) then On (32) leaves bit 32 set and bit 16 clear.
        Log.d(LOG_TAG, "Called updateDevices with reason "+reason);
        if (UpdateReason.BluetoothAdapterOn == reason) {
            mReasons &= ~UpdateReason.BluetoothAdapterOff.bit;
        } else if (UpdateReason.BluetoothAdapterOff == reason) {
            mReasons &= ~UpdateReason.BluetoothAdapterOn.bit;
        } else if (UpdateReason.BluetoothDeviceConnected == reason) {
            mReasons &= ~UpdateReason.BluetoothDeviceDisconnected.bit;
        } else if (UpdateReason.BluetoothDeviceDisconnected == reason) {
            mReasons &= ~UpdateReason.BluetoothDeviceConnected.bit;
        }

        mReasons |= reason.bit;


        // Runs when the headset profile proxy requested below connects. It rebuilds the lists from
        // the devices that are actually connected and then decides whether to notify, query again
        // or stop.
        BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // Bluetooth information arrived; cancel pending queries.
                Async.removeCallbacks(queryBluetoothTimeoutRunnable);
                Async.removeCallbacks(queryBluetoothRunnable);
                buggyBluetoothQuerying = false;

                Log.d(LOG_TAG, "Entering Bluetooth service callback");
                boolean devicesChanged = false;
                synchronized (mPlayoutDevices) {
                    boolean devicesChangedDebug = false;
                    // Flags a change when fewer than two entries exist or the first entries do not
                    // match the current headset state. The old lists are copied first so each new
                    // Bluetooth entry can be compared with the same position.
                    devicesChanged = mPlayoutDevices.size() < 2 ||
                            mPlayoutDevices.get(0) != (mWiredHeadsetIsPlugged ? WIRED_HEADSET : EARPIECE) ||
                            mRecordingDevices.get(0) != ((mWiredHeadsetIsPlugged &&
                                    mWiredHeadsetHasMic) ? WIRED_HEADSET : EARPIECE);
                    ArrayList<String> backupPlayoutDevices = new ArrayList<String>(mPlayoutDevices);
                    ArrayList<String> backupRecordingDevices = new ArrayList<String>(mRecordingDevices);
                    mPlayoutDevices.clear();
                    mRecordingDevices.clear();


                    Log.d(LOG_TAG, "updateDevices: " + (mWiredHeadsetIsPlugged ? WIRED_HEADSET : EARPIECE));
                    mPlayoutDevices.add(mWiredHeadsetIsPlugged ? WIRED_HEADSET : EARPIECE);
                    mRecordingDevices.add((mWiredHeadsetIsPlugged && mWiredHeadsetHasMic) ? WIRED_HEADSET : EARPIECE);
                    Log.d(LOG_TAG, "updateDevices: SpeakerPhone");
                    mPlayoutDevices.add(SPEAKERPHONE);
                    mRecordingDevices.add(SPEAKERPHONE);
                    boolean bluetoothDeviceAddDebug = false;
                    if ((null != proxy) && (BluetoothProfile.HEADSET == profile)) {
                        BluetoothHeadset headsetManager = (BluetoothHeadset) proxy;
                        List<BluetoothDevice> devices = headsetManager.getConnectedDevices();
                        for (BluetoothDevice device : devices) {
                            if (null != device) {
                                Log.d(LOG_TAG, "updateDevices: " + BLUETOOTH + device.getName() + " " + device.getAddress());
                                mPlayoutDevices.add(BLUETOOTH + device.getName());
                                mRecordingDevices.add(BLUETOOTH + device.getName());
                                // Counts as unchanged only if the old list had the same name at
                                // the same index. Example: old [Earpiece, SpeakerPhone, Bluetooth:
                                // X] and X added at index 2 gives size 3 ≥ 3 and a match, so no
                                // change.
                                bluetoothDeviceAddDebug = backupPlayoutDevices.size() >= mPlayoutDevices.size() && backupPlayoutDevices.get(mPlayoutDevices.size() - 1).equals(BLUETOOTH + device.getName());
                                devicesChangedDebug |= !bluetoothDeviceAddDebug;
                            }
                        }
                    }
                    // bluetoothAdapter is non-null here because the proxy is requested only when
                    // it exists. The proxy is closed after every callback, and each update
                    // requests a new one.
                    bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
                    devicesChangedDebug |= !(backupPlayoutDevices.size() == mPlayoutDevices.size());
                    devicesChanged |= devicesChangedDebug;
                }

                // Figure out whether we're waiting for an update, have received an update,
                // or have reached the update timeout.
                // If the Bluetooth adapter is turning off but Bluetooth devices are still listed,
                // query again later so that listeners get notified once they are gone.
                if (((UpdateReason.BluetoothAdapterOff.bit & mReasons) > 0) && (mPlayoutDevices.size() > 2) && (0 == (UpdateReason.BluetoothAdapterOn.bit & mReasons))
                        ) {
                    // The adapter is turning off but Bluetooth entries are still listed, so the
                    // profile is queried again after 1000, and listeners are notified once the
                    // entries are gone.
                    Async.removeCallbacks(queryBluetoothRunnable);
                    Async.postDelayed(queryBluetoothRunnable, 1000);
                    Log.d(LOG_TAG, "Waiting for Bluetooth adapter to turn off...");
                } else if (devicesChanged) {
                    // A real change resets the reasons and posts every registered callback through
                    // Async, so they run after this callback returns.
                    mReasons = 0;
                    for (Runnable r : mAudioDevicesChanged) {
                        Async.post(r);
                    }
                } else if (((0 < (UpdateReason.BluetoothDeviceConnected.bit & mReasons)) ||
                        (0 < (UpdateReason.BluetoothDeviceDisconnected.bit & mReasons)) ||
                        (0 < (UpdateReason.BluetoothAdapterOn.bit & mReasons))) &&
                                0 == (UpdateReason.WaitingForChange.bit & mReasons)) {
                    // A connect, disconnect or adapter-on event produced no visible change, so the
                    // profile is queried once more after 2000. WaitingForChange makes sure this
                    // retry happens only once; if the next query is also unchanged, the final
                    // branch clears the reasons.
                    Async.removeCallbacks(queryBluetoothRunnable);
                    Async.postDelayed(queryBluetoothRunnable, 2000);
                    Log.d(LOG_TAG, "No change in Bluetooth devices detected when we expected a change.");
                    mReasons = mReasons | UpdateReason.WaitingForChange.bit;
                } else {
                    mReasons = 0;
                }
            }

            public void onServiceDisconnected(int profile) {
            }
        };
        // After a timeout buggyBluetoothQuerying stays true until a profile callback arrives.
        // Until then each update also fills the lists synchronously, even when a proxy request is
        // pending.
        boolean callUpdateRecordingDevices = buggyBluetoothQuerying;
        // A timeout cancels both pending queries, so no query loop keeps running, and fills the
        // lists without exact Bluetooth names.
        if (reason == UpdateReason.TimeoutCallback) {
            Async.removeCallbacks(queryBluetoothTimeoutRunnable);
            // Remove any queryBluetoothRunnable messages so there's only one thread running.
            Async.removeCallbacks(queryBluetoothRunnable);
            Log.d(LOG_TAG, "Bluetooth query timeout.");
            callUpdateRecordingDevices = true;
        } else if ((null != bluetoothAdapter) &&
                (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) &&
                bluetoothAdapter.getProfileProxy(mContext, mProfileListener, BluetoothProfile.HEADSET)) {
            if (reason == UpdateReason.QueryCallback) {
                Async.removeCallbacks(queryBluetoothRunnable);
                Async.postDelayed(queryBluetoothRunnable, 1000);
                Log.d(LOG_TAG, "Checking for updated Bluetooth device information...");
            } else {
                Async.removeCallbacks(queryBluetoothTimeoutRunnable);
                Async.postDelayed(queryBluetoothTimeoutRunnable, 20000);
                Log.d(LOG_TAG, "Waiting for Bluetooth device information...");
            }
        } else if (0 < ((UpdateReason.BluetoothAdapterOn.bit |
                UpdateReason.BluetoothDeviceConnected.bit) & mReasons)) {
            Async.removeCallbacks(queryBluetoothRunnable);
            Async.postDelayed(queryBluetoothRunnable, 1000);
            Log.d(LOG_TAG, "Waiting for Bluetooth adapter to turn on or a Bluetooth device to connect...");
            if (reason == UpdateReason.QueryCallback) {
                callUpdateRecordingDevices = false;
            } else {
                Async.removeCallbacks(queryBluetoothTimeoutRunnable);
                Async.postDelayed(queryBluetoothTimeoutRunnable, 20000);
                callUpdateRecordingDevices = false;
            }
        } else {
            callUpdateRecordingDevices = true;
        }

        // Synchronous fill. It uses the same layout as the profile callback but with a single
        // placeholder Bluetooth entry, because device names are not known without the proxy.
        if (callUpdateRecordingDevices) {
            Log.d(LOG_TAG, "Populating device list without waiting for Bluetooth devices.");
            boolean devicesChanged = false;
            synchronized (mPlayoutDevices) {
                int backupPlayoutDevices = mPlayoutDevices.size();
                int backupRecordingDevices = mPlayoutDevices.size();
                // Marks a change when a list is empty or its first entry no longer matches the
                // headset state. The size comparison below catches a Bluetooth entry that has been
                // added or removed.
                devicesChanged = 0 == mPlayoutDevices.size() ||
                        mPlayoutDevices.get(0) != (mWiredHeadsetIsPlugged ? WIRED_HEADSET : EARPIECE) ||
                        0 == mRecordingDevices.size() ||
                        mRecordingDevices.get(0) != ((mWiredHeadsetIsPlugged &&
                                mWiredHeadsetHasMic) ? WIRED_HEADSET : EARPIECE);
                mPlayoutDevices.clear();
                mRecordingDevices.clear();
                Log.d(LOG_TAG, "updateDevices: " + (mWiredHeadsetIsPlugged ? WIRED_HEADSET : EARPIECE));
                mPlayoutDevices.add((mWiredHeadsetIsPlugged ? WIRED_HEADSET : EARPIECE));
                mRecordingDevices.add((mWiredHeadsetIsPlugged && mWiredHeadsetHasMic) ? WIRED_HEADSET : EARPIECE);
                Log.d(LOG_TAG, "updateDevices: " + SPEAKERPHONE);
                mPlayoutDevices.add(SPEAKERPHONE);
                mRecordingDevices.add(SPEAKERPHONE);

                if ((null != bluetoothAdapter) &&
                        (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET))) {
                    Log.d(LOG_TAG, "updateDevices: " + BLUETOOTH + "Default Device");
                    mPlayoutDevices.add(BLUETOOTH + "Default Device");
                    mRecordingDevices.add(BLUETOOTH + "Default Device");
                } else {
                    Log.d(LOG_TAG, "updateDevices: Bluetooth headset not connected");
                }
                devicesChanged |= !(backupPlayoutDevices == mPlayoutDevices.size() && backupRecordingDevices == mRecordingDevices.size());
            }
            // Alert via callback that list of devices has changed.
            mReasons = 0;
            if (devicesChanged) {
                for (Runnable r : mAudioDevicesChanged) {
                    Async.post(r);
                }
            }
        }
    }

    /**
     * These getters lock mPlayoutDevices because it guards both lists. An index that is negative
     * or not below the size returns "Invalid".
     */
    private int getPlayoutDeviceCount()
    {
        synchronized (mPlayoutDevices) {
            return mPlayoutDevices.size();
        }
    }
    private int getRecordDeviceCount()
    {
        synchronized (mPlayoutDevices) {
            return mRecordingDevices.size();
        }
    }
    private String getPlayoutDeviceName(int index)
    {
        synchronized (mPlayoutDevices) {
            String ret = "Invalid";
            if ((index > -1) && (index < mPlayoutDevices.size())) {
                ret = mPlayoutDevices.get(index);
            }
            return ret;
        }
    }
    private String getRecordDeviceName(int index)
    {
        synchronized (mPlayoutDevices) {
            String ret = "Invalid";
            if ((index > -1) && (index < mRecordingDevices.size())) {
                ret = mRecordingDevices.get(index);
            }
            return ret;
        }
    }

    /**
     * Only stores the index; routing changes on the next activateAudioDevice call. Recording
     * shares the same index, so selecting one selects the other.
     */
    private void setPlayoutDevice(int index)
    {
        activeDeviceIndex = index;
    }
    private void setRecordDevice(int index)
    {
        setPlayoutDevice(index);
    }

    /**
     * Adds the instance to both maps (an id that already exists is overwritten), then sets the
     * mode, stream focus and solo, and the route, in that order, so the mode is in place before
     * focus and routing change.
     */
    private void openAudioDevice(int instance, int type, int stream)
    {
        Log.d(LOG_TAG, "openAudioDevice: " + instance);
        mAudioInstances.append(instance, type);
        mAudioStreams.append(instance, stream);
        setCommunicationMode();
        activateStream(stream);
        activateAudioDevice(stream);
    }

    private void closeAudioDevice(int instance, boolean shouldStore)
    {
        Log.d(LOG_TAG, "closeAudioDevice: " + instance);
        // The fast path only forgets the instance and leaves routing, solo and focus as they are
        // for the next instance. The full path releases the route when the last instance goes,
        // releases the stream, then recomputes the mode.
        if(shouldStore && supportsFastDeviceSwitching)
        {
            mAudioInstances.delete(instance);
            mAudioStreams.delete(instance);
        } else {
            mAudioInstances.delete(instance);
            if(mAudioInstances.size() == 0)
            {
                releaseAudioDevice();
            }
            // The stream is removed from the map before releaseStream runs, because releaseStream
            // treats any stream type still in the map as in use.
            int mAudioStream = mAudioStreams.get(instance, -1);
            if(-1 != mAudioStream)
            {
                mAudioStreams.delete(instance);
                releaseStream(mAudioStream);
            }
            setCommunicationMode();
        }
    }

    @RequiresPermission(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
    private void activateAudioDevice(int stream) {
        if(nativeCallActive)
        {
            Log.w(LOG_TAG, "Can't actiavte requested audio device since there is a native call in progress.");
            return;
        }
        int activate_device_index = activeDeviceIndex;
        // With a wired headset plugged and the swap quirk reported, a Bluetooth selection maps to
        // index 0 and index 0 maps to 2; speakerphone (1) is unchanged. Example: activeDeviceIndex
        // 3 routes as 0.
        if(mWiredHeadsetIsPlugged && WebRtcAudioUtils.isWiredHeadsetBluetoothSwap())
        {
            if(1 < activeDeviceIndex)
            {
                activate_device_index = 0;
            } else if (activeDeviceIndex == 0) {
                activate_device_index = 2;
            }
        }
        // Bluetooth is used only when a Bluetooth entry exists (size > 2) and the stream argument
        // equals DefaultAudioType. Otherwise an index above 1 falls to the last branch: speaker
        // off and Bluetooth released.
        if((1 < activate_device_index) && (mPlayoutDevices.size()>2) && stream == DefaultAudioType) {
            mAudioManager.setSpeakerphoneOn(false);
            bluetoothSCOAudioRequested = true;
            acquireBluetooth();
        } else if (1 == activate_device_index) {
            releaseBluetooth();
            mAudioManager.setSpeakerphoneOn(true);
            Log.d(LOG_TAG, "Activated speakerphone. Speakerphone is on: " + mAudioManager.isSpeakerphoneOn());
        } else {
            releaseBluetooth();
            mAudioManager.setSpeakerphoneOn(false);
            Log.d(LOG_TAG, "Disabled speakerphone. Speakerphone is on: " + mAudioManager.isSpeakerphoneOn());
        }
    }
    @RequiresPermission(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
    private void releaseAudioDevice()
    {
        if(nativeCallActive)
        {
            Log.w(LOG_TAG, "Postponing audio device reset until native call has ended");
            return;
        }
        mAudioManager.setSpeakerphoneOn(false);
        releaseBluetooth();
    }

    private boolean isActiveDeviceBluetooth()
    {
        // Uses the list layout in which indices from 2 on are Bluetooth entries.
        return activeDeviceIndex > 1;
    }

    @RequiresPermission(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
    private void acquireBluetooth()
    {
        Log.d(LOG_TAG, "Attempt to start Bluetooth.");
        if(bluetoothSCOAudioRequested == false){
            Log.d(LOG_TAG, "Bluetooth is connected " + bluetoothSCOAudioConnected + " Bluetooth requested " + bluetoothSCOAudioRequested);
            return;
        }
        Async.removeCallbacks(releaseBluetoothRunnable);
        Async.removeCallbacks(acquireBluetoothRunnable);

        mAudioManager.setBluetoothScoOn(true);
        // Determine which method to use to create VoIP connection
        if(null != startBluetoothScoVirtualCall)
        {
            try {
                Log.d(LOG_TAG, "Platform has startBluetoothScoVirtualCall.");
                startBluetoothScoVirtualCall.invoke(mAudioManager);
            } catch (Exception ex) {
                Log.d(LOG_TAG, "Error invoking startBluetoothScoVirtualCall. Falling back to startBluetoothSco.");
                mAudioManager.startBluetoothSco();
            }
        } else {
            Log.d(LOG_TAG, "Platform does not have startBluetoothScoVirtualCall. Using startBluetoothSco.");
            mAudioManager.startBluetoothSco();
        }

        if (bluetoothSCOAudioConnected == false) {
            Async.postDelayed(acquireBluetoothRunnable, 1000);
        }
    }

    @RequiresPermission(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
    private void releaseBluetooth()
    {
        Log.d(LOG_TAG, "Attempt to release Bluetooth.");
        bluetoothSCOAudioRequested = false;
        Async.removeCallbacks(releaseBluetoothRunnable);
        Async.removeCallbacks(acquireBluetoothRunnable);
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();

        if (bluetoothSCOAudioConnected == true) {
            Async.postDelayed(releaseBluetoothRunnable, 1000);
        }
    }

    /**
     * A single slot: adding replaces the previous Runnable, and removing clears the slot whatever
     * Runnable is passed.
     */
    public static void addBTHeadsetStateCallback(Runnable toBeCalled)
    {
        mBTHeadsetStateCallback = toBeCalled;
    }

    public static void removeBTHeadsetStateCallback(Runnable toBeCalled)
    {
        mBTHeadsetStateCallback = null;
    }

    /**
     * Returns the shared queue itself, so events taken from it by the caller are removed for every
     * reader.
     */
    public static Queue<BTXEventsParser.BTEvent> getBTHeadsetState()
    {
        return mBTEventsList;
    }
    /** Re-queries the Bluetooth devices. */
    private Runnable queryBluetoothRunnable = new Runnable(){
        @Override
        public void run(){
            updateDevices(UpdateReason.QueryCallback);
        }
    };

    /**
     * If no Bluetooth profile information has been received in time,
     * populate the device list without it.
     */
    private Runnable queryBluetoothTimeoutRunnable = new Runnable(){
        @Override
        public void run(){
            buggyBluetoothQuerying = true;
            updateDevices(UpdateReason.TimeoutCallback);
        }
    };

    /** Receives events related to Bluetooth. */
    private class BluetoothBroadcastReceiver extends BroadcastReceiver {
        /**
         * Listens for ACL, adapter, headset profile and SCO state changes, for audio becoming
         * noisy, and for vendor headset events. The category is built from
         * getCurrentPairedBluetoothVendor.
         */
        public void init(Context context) {
            IntentFilter callfilter = new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED");
            callfilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            callfilter.addAction("android.media.AUDIO_BECOMING_NOISY");
            callfilter.addAction("android.media.SCO_AUDIO_STATE_CHANGED");
            callfilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
            callfilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
            callfilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            callfilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            callfilter.addCategory("android.bluetooth.headset.intent.category.companyid." + getCurrentPairedBluetoothVendor());
            callfilter.addAction("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT");
            context.registerReceiver(this, callfilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACL connect and disconnect only trigger an update. The profile query in
            // updateDevices works out the actual headset list.
            if (action.equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d(LOG_TAG, "Received ACTION_ACL_CONNECTED " + device.getName() + " " + device.getAddress());
                updateDevices(UpdateReason.BluetoothDeviceConnected);
            } else if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d(LOG_TAG, "Received ACTION_ACL_DISCONNECTED " + device.getName() + " " + device.getAddress());
                updateDevices(UpdateReason.BluetoothDeviceDisconnected);
            } else if (action.equals("android.media.AUDIO_BECOMING_NOISY")) {
                Log.d(LOG_TAG, "Received ACTION_AUDIO_BECOMING_NOISY");
                updateDevices(UpdateReason.AudioDeviceNoisy);
            } else if (intent.getAction().equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                final int prevState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, -1);
                Log.d(LOG_TAG, "Received BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED with state " + state + " previous state " + prevState);
                // Only a move into CONNECTED or DISCONNECTED from one of the other listed states
                // counts as connect or disconnect; anything else, including a missing previous
                // state (-1), is reported as a plain state change.
                if ((BluetoothProfile.STATE_CONNECTED == state) && ((BluetoothProfile.STATE_CONNECTING == prevState) ||
                        (BluetoothProfile.STATE_DISCONNECTING == prevState) || (BluetoothProfile.STATE_DISCONNECTED == prevState ))) {
                    updateDevices(UpdateReason.BluetoothDeviceConnected);
                } else if ((BluetoothProfile.STATE_DISCONNECTED == state) && ((BluetoothProfile.STATE_DISCONNECTING == prevState) ||
                        (BluetoothProfile.STATE_CONNECTING == prevState) || (BluetoothProfile.STATE_CONNECTED == prevState))) {
                    updateDevices(UpdateReason.BluetoothDeviceDisconnected);
                } else {
                    updateDevices(UpdateReason.BluetoothDeviceStateChanged);
                }
            } else if (intent.getAction().equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
                final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                final int prevState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, -1);
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d(LOG_TAG, "Received BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED for " + device.getName() + " " + device.getAddress() + " with state " + state + " previous state " + prevState);
                if ((BluetoothProfile.STATE_CONNECTED == state) && ((BluetoothProfile.STATE_CONNECTING == prevState) ||
                    (BluetoothProfile.STATE_DISCONNECTING == prevState) || (BluetoothProfile.STATE_DISCONNECTED == prevState ))) {
                    updateDevices(UpdateReason.BluetoothDeviceConnected);
                } else if ((BluetoothProfile.STATE_DISCONNECTED == state) && ((BluetoothProfile.STATE_DISCONNECTING == prevState) ||
                        (BluetoothProfile.STATE_CONNECTING == prevState) || (BluetoothProfile.STATE_CONNECTED == prevState))) {
                        updateDevices(UpdateReason.BluetoothDeviceDisconnected);
                } else {
                    updateDevices(UpdateReason.BluetoothDeviceStateChanged);
                }
            } else if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                final int prevState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);
                Log.d(LOG_TAG, "Received BluetoothAdapter.ACTION_STATE_CHANGED with state " + state + " previous state " + prevState);
                // Only real transitions into OFF or ON are forwarded. Intermediate states such as
                // turning on or off are ignored.
                if ((BluetoothAdapter.STATE_OFF == state) && (BluetoothAdapter.STATE_OFF != prevState)) {
                    updateDevices(UpdateReason.BluetoothAdapterOff);
                } else if ((BluetoothAdapter.STATE_ON == state) && (BluetoothAdapter.STATE_ON != prevState)) {
                    updateDevices(UpdateReason.BluetoothAdapterOn);
                }
            } else if ((!hasActionSCOAudioStateUpdated && action.equals("android.media.SCO_AUDIO_STATE_CHANGED")) ||
                    (action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED"))) {
                if (!hasActionSCOAudioStateUpdated && action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")) {
                    hasActionSCOAudioStateUpdated = true;
                }
                final int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                if (intent.hasExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE)) {
                    Log.d(LOG_TAG, "Received " + action + " with state " + state + " and previous state " + intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1));
                } else {
                    Log.d(LOG_TAG, "Received " + action + " with state " + state);
                }
                // These flags drive the retry loops in acquireBluetooth and releaseBluetooth.
                // States other than connected and disconnected leave the flag unchanged.
                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    bluetoothSCOAudioConnected = true;
                } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    bluetoothSCOAudioConnected = false;
                }
            } else if (action.equals("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT")) {
                // Parsed events are queued for getBTHeadsetState and the single headset callback
                // is posted; intents that yield no event are only logged.
                BTXEventsParser parser = new BTXEventsParser(intent);
                parser.parse();
                BTXEventsParser.BTEvent event = parser.getEvent();
                if (event != null) {
                    mBTEventsList.add(event);
                    Async.post(mBTHeadsetStateCallback);
                } else {
                    Log.d(LOG_TAG, "Received unknow event");
                }
            }
        }
    }
    /**
     * Used to detect if a wired headset is plugged in and whether it has a microphone.
     */
    private class WiredHeadsetReceiver extends BroadcastReceiver {
        public void init(Context context) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            context.registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both flags are reset first, so a missing state extra counts as unplugged. A state
            // above 0 means plugged and a state of 2 also marks a microphone, and a microphone
            // extra overrides that.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG) || intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                mWiredHeadsetIsPlugged = false;
                mWiredHeadsetHasMic = false;
                Log.d(LOG_TAG, "Received ACTION_HEADSET_PLUG");
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    mWiredHeadsetIsPlugged = (state > 0);
                    mWiredHeadsetHasMic = (state == 2);
                    Log.d(LOG_TAG, "Headset state " + state);
                }
                if (intent.hasExtra("microphone")) {
                    mWiredHeadsetHasMic = (intent.getIntExtra("microphone", 0) > 0);
                    Log.d(LOG_TAG, "Headset microphone " + intent.getIntExtra("microphone", 0));
                }

                boolean devicesChanged = false;
                // Only entry 0 of each list is updated in place. If a list is empty, a full
                // rebuild runs instead; Java monitors are reentrant, so updateDevices taking the
                // same lock here does not block.
                synchronized (mPlayoutDevices) {
                    if (mPlayoutDevices.size() <= 0) {
                        updateDevices(UpdateReason.WiredHeadset);
                        return;
                    }
                    devicesChanged |= !mPlayoutDevices.get(0).equals(mWiredHeadsetIsPlugged ? WIRED_HEADSET : EARPIECE);
                    mPlayoutDevices.set(0, mWiredHeadsetIsPlugged ? WIRED_HEADSET : EARPIECE);
                    if (mRecordingDevices.size() <= 0) {
                        updateDevices(UpdateReason.WiredHeadset);
                        return;
                    }
                    devicesChanged |= !mRecordingDevices.get(0).equals((mWiredHeadsetIsPlugged && mWiredHeadsetHasMic) ? WIRED_HEADSET : EARPIECE);
                    mRecordingDevices.set(0, (mWiredHeadsetIsPlugged && mWiredHeadsetHasMic) ? WIRED_HEADSET : EARPIECE);
                }

                if (devicesChanged) {
                    // Alert via callback that list of devices has changed.
                    for (Runnable r : mAudioDevicesChanged) {
                        Async.post(r);
                    }
                }
            }
        }
    }

    /**
     * Used to detect if a native cellphone call is in progress.
     */
    private class NativeCallReceiver extends BroadcastReceiver {
        IntentFilter mFilter = null;
        public NativeCallReceiver()
        {
        }

        /**
         * Safe to call more than once: an earlier registration is removed before the new one,
         * which onPermissionGranted relies on.
         */
        public void init(Context context) {
            if(null != mFilter)
            {
                context.unregisterReceiver(this);
            }

            mFilter=new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            context.registerReceiver(this, mFilter);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            // Idle ends the call and schedules the audio restore. Ringing leaves our audio in
            // control. Any other state, such as off-hook, marks a native call as active.
            if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if(TelephonyManager.EXTRA_STATE_IDLE.equals(phone_state))
                {
                    Log.d(LOG_TAG, "Native call has ended.");
                    nativeCallActive = false;
                    Async.removeCallbacks(restoreAudioAfterNativeHandler);
                    Async.post(restoreAudioAfterNativeHandler);
                } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(phone_state)) {
                    Log.d(LOG_TAG, "Native call ringing.");
                    nativeCallActive = false;
                } else {
                    Log.d(LOG_TAG, "Native call in progress.");
                    nativeCallActive = true;
                }
            }
        }

    }
}

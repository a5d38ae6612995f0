/*
 * Builds and drives a set of sub-managers around one SDK phone instance. The constructor takes the
 * controller's settings and accounts handles, initializes analytics, and creates the sound,
 * registration, call, video and MWI managers on the same phone. It then initializes the media
 * stack and starts the managers. start and stop run the managers in a fixed order. reInitialize
 * stops only registration, re-applies media, audio and logging settings, and starts registration
 * again. Getters hand the phone, the controllers and each manager to other code.
 */
package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.util.Log;
import com.rendator.sdk.MediaManager;
import com.rendator.sdk.android.SipAudioAndroid;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.android.WebRtcAudioUtils;
import com.rendator.sdk.pb.Media;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class SipStackManager
{
    private static final String TAG = SipStackManager.class.getSimpleName();

    /**
     * Starts as an empty reference, so get() returns null rather than the field itself being null.
     */
    private WeakReference<Context> mContextRef = new WeakReference<Context>(null);

    @NonNull
    private SipPhoneAndroid mSipPhoneAndroid;

    private IController mController;

    private ISettingsCtrlActions mSettingsCtrl;

    private IAccountsCtrlActions mAccountsCtrl;

    private SoundManager mSoundManager;

    private RegistrationManager mRegistrationManager;

    private CallManager mCallManager;

    private VideoManager mVideoManager;

    private MwiManager mMwiManager;

    public static final int START_NONE = 0;

    public static final int START_REGISTRATION = 1;

    public static final int START_ALL = 2;

    @IntDef(value = {START_NONE, START_REGISTRATION, START_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartType {}

    public SipStackManager(@NonNull Context context,
                           @NonNull IController controller,
                           @NonNull SipPhoneAndroid sipPhoneAndroid)
    {
        ComponentLifecycle.INSTANCE.publishComponentState(2, 1);

        Context appContext = context.getApplicationContext();
        // Only the application context is kept. The sound and registration managers receive the
        // context that was passed in, while the call manager gets the application context through
        // this reference.
        mContextRef = new WeakReference<Context>(appContext);
        mSipPhoneAndroid = sipPhoneAndroid;

        mController = controller;
        mSettingsCtrl = controller.getSettingsCtrl().getEvents();
        mAccountsCtrl = controller.getAccountsCtrl().getEvents();

        Log.d(TAG, "Initializing the Sip Stack");

        BIAnalytics.initializeBIEvent(context, mSipPhoneAndroid, mSettingsCtrl);

        Log.d(TAG, "Initializing the Managers");
        if (mSoundManager == null)
        {
            mSoundManager = new SoundManager(this, mSipPhoneAndroid, context);
        }

        if (mRegistrationManager == null)
        {
            // The registration manager is built before the call and MWI managers because both take
            // it as a constructor argument.
            mRegistrationManager = new RegistrationManager(this, context, mSipPhoneAndroid);
        }

        if (mCallManager == null)
        {
            mCallManager = new CallManager(mContextRef.get(), mSipPhoneAndroid, mRegistrationManager, this);
        }

        if (mVideoManager == null)
        {
             mVideoManager = new VideoManager(mSipPhoneAndroid);
        }

        if (mMwiManager == null)
        {
            mMwiManager = new MwiManager(mRegistrationManager);
        }

        Log.d(TAG, "Initialized the Sip Stack");

        // A media-stack failure is only logged. Construction continues, and the managers are still
        // started.
        try
        {
            initMediaStack();
        } catch (StackInitException mediaException)
        {
            Log.e(TAG, "Failed to init media stack", mediaException);
        }
        int startWhat = START_ALL;

        switch (startWhat)
        {
            case START_ALL:
                Log.d(TAG, "Starting all sub-managers");
                start();
                break;
            case START_REGISTRATION:
                Log.d(TAG, "Starting only registration manager");
                SipPhoneAndroidManager.updateLoggingLevels(mSipPhoneAndroid);
                mRegistrationManager.start();
                Log.d(TAG, "Re-initialized");
                break;
            default:
                Log.d(TAG, "Not starting sub-managers");
        }

        ComponentLifecycle.INSTANCE.publishComponentState(2, 3);
    }

    @NonNull
    public SipPhoneAndroid getSipPhone()
    {
        return mSipPhoneAndroid;
    }

    public void start()
    {
        Log.d(TAG, "Starting the Managers");

        // Registration starts first. The MWI and call managers were built on the registration
        // manager.
        mRegistrationManager.start();
        mMwiManager.start();
        mVideoManager.start();
        // The sound manager's audio handler is attached first: the SDK hands a device list only to
        // the handlers it has when that list first arrives, and one arriving between the two
        // handlers would reach only the call manager, leaving the sound manager no output to set.
        mSoundManager.start();
        mCallManager.start();

        Log.d(TAG, "Started");
    }

    /**
     * The media stack is initialized only when the SDK reports no settings yet. A second call
     * therefore leaves an existing stream type untouched; reInitialize uses updateMediaSettings to
     * change it.
     */
    private void initMediaStack() throws StackInitException
    {
        Log.d(TAG, "Initializing the Media Stack");

        if (MediaManager.get(getSipPhone()).getSettings() == null)
        {
            Media.MediaStackSettings ms = new Media.MediaStackSettings();

            int stream = mSettingsCtrl.getInt(ESetting.PlaybackStream);
            ms.setStreamType(stream);
            
            MediaManager.get(getSipPhone()).initializeMediaStack(ms);
        }

        /*
         * If audio track api is forced or low latency feature isn't available, use audio track.
         * Otherwise use new open sl es api
         */
        boolean isLowLatencyFeatureAvailable = mSettingsCtrl.getBool(ESetting.ForceAudioTrackApi) || !SoundManager.isLowLatencyFeatureAvailable(mContextRef.get());

        // Example: with ForceAudioTrackApi off and the low-latency feature available, the flag is
        // false. Low-latency playout is then enabled, and the log says OpenSL ES. On a blacklisted
        // device, the setter is skipped entirely.
        if (!WebRtcAudioUtils.deviceIsBlacklistedForOpenSLESUsage())
        {
            SipAudioAndroid.get(getSipPhone()).setLowLatencyPlayoutEnabled(!isLowLatencyFeatureAvailable);
            Log.d(TAG, "Audio api used is " + (isLowLatencyFeatureAvailable?"Audio Track": "OpenSL ES"));
        }
        else
        {
            Log.d(TAG, "Device is blacklisted for OpenSL usage, defaulting to AudioTrack");
        }

        // G.729 Annex B mode is always turned off. The telephone-event payload type comes from the
        // TelephonyCodecPayloadType setting, which is read again for the log line.
        SipAudioAndroid.get(getSipPhone()).setG729AnnexBMode(false);
 
        SipAudioAndroid.get(getSipPhone()).setTelephoneEventPayloadType(mSettingsCtrl.getInt(ESetting.TelephonyCodecPayloadType));

        Log.d(TAG, "Telephony Event type is being set to" + mSettingsCtrl.getInt(ESetting.TelephonyCodecPayloadType));
        Log.d(TAG, "Initialized");

    }

    public ISettingsCtrlActions getSettingsCtrl()
    {
        return mSettingsCtrl;
    }

    public IAccountsCtrlActions getAccountsCtrl()
    {
        return mAccountsCtrl;
    }

    public IController getController()
    {
        return mController;
    }

    /**
     * Stop order is MWI, video, call, sound and registration last, after the managers built on it.
     * The analytics event is then closed.
     */
    public void stop()
    {
        ComponentLifecycle.INSTANCE.publishComponentState(2, 4);

        Log.d(TAG, "Stopping the managers");

        mMwiManager.stop();
        mVideoManager.stop();
        mCallManager.stop();
        mSoundManager.stop();
        mRegistrationManager.stop();

        BIAnalytics.get().closeBIEvent();

        try {
            // Blocks the calling thread for 200 ms before the final state is published. An
            // interruption is only logged, and stop still completes.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Log.w(TAG, "Exception", e);
        }
        Log.d(TAG, "Stopped");

        ComponentLifecycle.INSTANCE.publishComponentState(2, 6);
    }

    /**
     * Only registration is stopped and restarted. The media stream, the playout API, the payload
     * type and the logging levels are re-applied while it is stopped. The other managers keep
     * running throughout.
     */
    public void reInitialize()
    {
        Log.d(TAG, "Re-initializing...");

        mRegistrationManager.stop();

        /*
         * If audio track api is forced or low latency feature isn't available, use audio track.
         * Otherwise use new open sl es api
         */
        boolean isLowLatencyFeatureAvailable = mSettingsCtrl.getBool(ESetting.ForceAudioTrackApi) || !SoundManager.isLowLatencyFeatureAvailable(mContextRef.get());

        int stream = mSettingsCtrl.getInt(ESetting.PlaybackStream);

        Media.MediaStackSettings ms = new Media.MediaStackSettings();
        ms.setStreamType(stream);
        Log.d(TAG, "Updating the Media Stack settings");
        // Unlike initMediaStack, the settings are always pushed here, whether or not the SDK
        // already had some.
        MediaManager.get(getSipPhone()).updateMediaSettings(ms);

        if (!WebRtcAudioUtils.deviceIsBlacklistedForOpenSLESUsage())
        {
            SipAudioAndroid.get(getSipPhone()).setLowLatencyPlayoutEnabled(!isLowLatencyFeatureAvailable);
        }

        // This line runs even on blacklisted devices, where the setter above was skipped. It
        // reports the chosen API either way.
        Log.d(TAG, "Audio api used is " + (isLowLatencyFeatureAvailable?"Audio Track": "OpenSL ES"));

        SipAudioAndroid.get(getSipPhone()).setG729AnnexBMode(false);

        SipAudioAndroid.get(getSipPhone()).setTelephoneEventPayloadType(mSettingsCtrl.getInt(ESetting.TelephonyCodecPayloadType));

        Log.d(TAG, "Telephony Event type is being set to " + mSettingsCtrl.getInt(ESetting.TelephonyCodecPayloadType));

        SipPhoneAndroidManager.updateLoggingLevels(mSipPhoneAndroid);

        mRegistrationManager.start();

        Log.d(TAG, "Re-initialized");
    }

    public SoundManager getSoundManager()
    {
        return mSoundManager;
    }

    public CallManager getCallManager()
    {
        return mCallManager;
    }

    public RegistrationManager getRegistrationManager()
    {
        return mRegistrationManager;
    }

    public VideoManager getVideoManager()
    {
        return mVideoManager;
    }

    public MwiManager getMwiManager()
    {
        return mMwiManager;
    }
}

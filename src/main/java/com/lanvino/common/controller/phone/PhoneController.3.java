package com.lanvino.common.controller.phone;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.device.Device;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class PhoneController extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents>
        implements IPhoneCtrlEvents, IPhoneCtrlCallStat,
        ICallStateObserver, ITAPISessionObserver, ILogObserver, ICallManagerObserver, ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver, LocationTracker.LocationCallback {

    private static final String LOG_TAG = PhoneController.class.getSimpleName();
    protected IController mController;

    protected ISettingsCtrlActions mSettings;
    private EPhoneState mPhoneState;

    private boolean mRestoreDevice;

    private ActiveCallStats mCurrentCallStats;
    protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<>());

    private volatile boolean mNativeCallInProgress;
    private volatile boolean mNativeCallRinging;

    private Handler mNativeForceHoldHandler = new Handler(Looper.getMainLooper());

    private Thread mStartTimerForPriDialerThread;
    private boolean mDnDStateChanged;


    private void handleCallDisconnected(CallData callData, boolean rejected) {
        SipStackManager manager = getStackManager();
        if (manager == null) {
            return;
        }

        broadcastCallEndedIntent(callData);

        // The disconnect time is kept if it has already been set, so a repeated disconnect event
        // does not move it.
        if (callData.getCallDisconnectTimestamp() == 0) {
            callData.setCallDisconnectTimestamp(System.currentTimeMillis());
        }

        if (mCurrentCallStats != null && mCurrentCallStats.getID() == callData.getCallId()) {
            mCurrentCallStats.finish();
        }

        if (restoreDeviceOnCallDisconnect()) {
            // The device is restored later only when a native call took over while this call was
            // on hold.
            if(mNativeCallInProgress && callData.getPrevCallState() == ICallStateObserver.ECallStates.STATE_ON_HOLD){
                mRestoreDevice = true;
            }

            if(mCalls.size() == 1) {
                fireOnKeyguardEnable();
            }
        }

        CallData tCallData = null;
        if( rejected ) {
        	// The list is locked while it is searched and the call is removed, so a second thread
        	// cannot change it between finding and removing the entry.
        	synchronized( mCalls ) {
        	    for (CallData callDataIt : mCalls) {
                    if (callData.getCallId() != callDataIt.getCallId()) {
                        continue;
                    }

                    // Do not write rejected call logs if call has 408 status code on Genband
                    if(!mSettings.getBool(ESetting.FeatureGenband) || callData.getStatusCode() != 408) {
                        writeCallLog(callDataIt);
                    }

                    if (mCurrentCallStats != null && callData.getCallId() == mCurrentCallStats.getID()) {
                        Log.d(LOG_TAG, "collectAnalyticsData for rejected call");
                        collectAnalyticsData(callData);
                        sendVqMonReport(callData);
                        mCurrentCallStats = null;
                    }

                    tCallData = callDataIt;
                    break;
        	    }
        	    // Removal happens after the loop ends, never inside it, so the for-each iterator
        	    // does not fail with a concurrent modification.
        	    if (tCallData != null) {
                    removeCall(tCallData.getCallId());
                    Log.d(LOG_TAG, "Removed rejected call, mCalls size =" + mCalls.size());
                }
        	}
        }


        handleParkCallTermination(null);

        handleStrettoCallEnded(callData);

        String ringtone = null;
        // The last incoming, unanswered call found in the list decides which ringtone keeps
        // playing; with none left the ringtone stops.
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

        if( !rejected ) {

            mPhoneState = EPhoneState.eCallEnded;
            setAutoRefreshCallStatistics(callData.getCallId(), false);
        	copyLastCallData();


        	CallData mCall = getLastCall();

            if (mCall != null) {
                // For a busy response (486) on an incoming call that was not cancelled, the log is
                // written and the call is removed here, before idle runs.
                if (mCall.getStatusCode() == 486 && mCall.getDirection() == 1 && !mCall.getCallCancelled()) {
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
            idle(callData.getCallId());
        }
        // Audio focus is released only once no calls remain.
        if (mCalls.isEmpty()) {
            manager.getSoundManager().releaseAudioFocus();
            if(mDnDStateChanged){
                ShowDnDDialog();
            }
        }
    }

    private void handleCallConnected(CallData callData, boolean isOutgoingCallUpdated) {
        if (isAboutToCallPark() && mSettings.getInt(ESetting.CallParkMode) == 1 && mCalls.size() > 1) {
            Log.d(LOG_TAG, "CallPark: call added. Initiate attended transfer");
            // Which call is on hold is worked out from the first two list entries only, so this
            // rule holds only when the two calls being joined are in those positions.
            int onHoldCall = mCalls.get(0).getOnHold() ? mCalls.get(0).getCallId() : mCalls.get(1).getCallId();
            int intoCall = mCalls.get(0).getOnHold() ? mCalls.get(1).getCallId() : mCalls.get(0).getCallId();
            transferReplace(onHoldCall, intoCall);
        } else {
            setAboutToCallPark(false);
        }

        broadcastCallStartedIntent(callData);

        if (callData.isCallForwarded()) {
            updateCallDataAsync(callData.getRemoteUri(), callData);
        }

        // The answer timestamp is set only once, so the queued DTMF pauses run on the first
        // connect of a call and not again on later reconnects such as a resume.
        if(callData.getCallAnswerTimestamp() == 0) {
            callData.setCallAnswerTimestamp(System.currentTimeMillis());
            executePauses(callData.getCallId());
        }

        boolean forceWhileRinging = !mSettings.getBool(ESetting.FeatureHldCallOnlyWhenNativeCncted);

        if (forceWhileRinging && (mNativeCallRinging || mNativeCallInProgress)) {
            final CallData aCallData = callData;
            // The hold is checked again after a 2 second delay because the native call may have
            // ended in the meantime, or the call may already have been held by the user.
            mNativeForceHoldHandler.postDelayed(() -> {
                if ((mNativeCallRinging || mNativeCallInProgress) && !aCallData.getOnHold()) {
                    Log.d(LOG_TAG, "Force holding newly established call due to native call in progress");
                    // The call is marked as forced-held only when hold succeeds, so a failed hold
                    // never leaves the flag set.
                    if (hold(aCallData.getCallId())) {
                        aCallData.setForcedHoldByNativeCall(true);
                    }
                }
            }, 2000);
        }

        // Stats follow only one call at a time; a connect for a different call ends the old stats
        // before new ones start.
        if (mCurrentCallStats != null && mCurrentCallStats.getID() != callData.getCallId()) {
            mCurrentCallStats.finish();
            mCurrentCallStats = null;
        }
        if (mCurrentCallStats == null) {
            mCurrentCallStats = new ActiveCallStats(getStackManager(), callData.getCallId(), this);
        }

        if(canAutoRecordCall(callData)) {
            callData.setAutoRecordStarted(true);
            turnOnCallRecording(4);
        }

        mPhoneState = EPhoneState.eInCall;
        CallData callPending = getOutgoingCall();
        if (callPending != null) {
            Log.d(LOG_TAG, "At least one pending outbound call with callid " + callPending.getCallId());
            // A pending outbound call takes precedence, so the phone state reports ringing even
            // though this call is connected.
            mPhoneState = EPhoneState.eRinging;

            if(!isOutgoingCallUpdated) {
                fireOnCallDataUpdated(callData);
            }
        }

        fireOnPhoneStateChanged( mPhoneState );
        fireCallConnectedEvent(mCalls.size());

        if( Utils.getDevice(getContext()).getModel() == Device.EModel.ModelsNeedSpeakerToggle &&
                isOutgoingCallUpdated ) {
            Log.d(LOG_TAG, "Perform Speakerphone toggle to start sending audio");
            AudioManager lAudioManager = (AudioManager) getContext().getSystemService( Context.AUDIO_SERVICE );
            // Switching the route away and back forces the audio path to be set up again on these
            // models; the order of the two calls depends on which output is active now.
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
        return mSettings.getBool(ESetting.FeatureCallRecording) &&
                mSettings.getBool(ESetting.CallRecordingEnabled) &&
                mSettings.getBool(ESetting.AutoRecordOnOff) &&
                !callData.isAutoRecordStarted() &&
                !((IBroadworksCtrlActions) mController.getBroadworksCtrl().getEvents()).isBroadworksEnabled();
    }

    private void asyncPostToServer(String report){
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
                    HashMap<String, String> params2 = new HashMap<>(2);
                    params2.put("user", mSettings.getStr(ESetting.ProvisioningUsername));
                    params2.put("device", Utils.System.getHashedDeviceId(getContext()));
                    String query = HttpBasicUtility.getQuery(params2);
                    URL url = new URL(postUrl+"?"+query);
                    // The first request obtains the authorization challenge, the second one carries the credentials
                    while(true) {
                        // The connection from the first pass is closed before a new one is opened,
                        // so only one stays open at a time.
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
                        // The length is computed from the report field, but the body is written
                        // from params[0]; both hold the same string because execute receives
                        // report.
                        connection.setRequestProperty("Content-Length", String.valueOf(report.getBytes(Charset.defaultCharset()).length));
                        if (!TextUtils.isEmpty(authz)) {
                            connection.setRequestProperty("authorization", authz);
                        }

                        // With no parameters the request goes out without a body.
                        if (null != params && params.length > 0) {
                            Log.d(LOG_TAG, "VQMon: Adding report to POST request");
                            connection.setDoOutput(true);
                            OutputStream os = connection.getOutputStream();
                            HttpBasicUtility.writeToOutputStream(os, params[0]);
                        }

                        connection.connect();
                        if (doAuth) {
                            doAuth = false;
                            authz = HttpBasicUtility.getAuthorizationRequest(connection, username, password);
                        } else {
                            break;
                        }
                    }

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

            private void logMalfunction(CpcHttpConnection connection, int status) throws IOException {
                // Any status other than 200 counts as a failure and only the error body is logged;
                // the task still returns true because the post itself completed.
                if (status != HttpURLConnection.HTTP_OK) {
                    InputStream ein = new BufferedInputStream(connection.getErrorStream());
                    // The "\A" delimiter makes the Scanner return the whole stream as one token;
                    // an empty stream gives "".
                    Scanner s = new Scanner(ein).useDelimiter("\\A");
                    String result = s.hasNext() ? s.next() : "";
                    Log.w(LOG_TAG, String.format(Locale.getDefault(), "VQMon sending malfunctioned with status %d and message \"%s\".\nError stream output:\n%s", status, connection.getResponseMessage(), result));
                }
            }

            @Override
            protected void onPostExecute(Pair<Boolean, Exception> result) {
                super.onPostExecute(result);
                // This runs on the main thread after the background work, so observers are told
                // the result there.
                fireOnVQmonServerPostFinished(result.first, result.second);
            }
        };

        reporter.execute(report);
    }


    @Override
    public boolean call(String contact, String nickname,
                        String contactDisplayName, CallData.ECallType callType) {
        // The intercom type is always Generic here, and the given call type goes into the second
        // type slot.
        return call(contact, nickname, contactDisplayName, false, false, CallData.ECallType.Generic, callType, false, -1);
    }

    @Override
    public boolean call7Params(String contact, String nickname,
                               String contactDisplayName, boolean offerVideo, boolean forGrab, boolean isPrefixCall, int callingMode) {
        return call(contact, nickname, contactDisplayName, offerVideo, forGrab, CallData.ECallType.Generic, CallData.ECallType.Generic, isPrefixCall, callingMode);
    }

    @Override
    public boolean callIntercom(String aContact, String aNickname, CallData.ECallType intercomCallType) {
        return call(aContact, aNickname, null, false, false, intercomCallType, false);
    }

    @Override
    public boolean grabCall(String aContact, String aNickname) {
        return false;
    }

    @Override
    public boolean callVideo(String aContact, String aNickname)
    {
        return call(aContact, aNickname, null, true, false, CallData.ECallType.Generic, false);
    }

    @Override
    public boolean callVideo(String aContact, String aNickname, String aContactDisplayName)
    {
        return call(aContact, aNickname, aContactDisplayName, true, false, CallData.ECallType.Generic, false);
    }

    @Override
    public boolean prefixCall(String aContact, String aNickname, String aContactDisplayName) {
        return call(aContact, aNickname, aContactDisplayName, false, false, CallData.ECallType.Generic, true);
    }

    @Override
    public void startTimerForPriDialer() {
        Log.d(LOG_TAG, "startTimerForPriDialer");

        // Only one timer thread is kept. A running one is interrupted and joined for 3
        // milliseconds, and its reference is dropped even if it has not finished.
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
                int timerSecs = mSettings.getInt(ESetting.EmergencyBriaDisableTimer);
                // An interrupt during this sleep is caught below, so the main activity component
                // is not re-enabled.
                Thread.sleep(timerSecs * 1000L);
                Log.d(LOG_TAG, "startTimerForPriDialer resumed after " + timerSecs + "s");
                PackageManager pm = getContext().getPackageManager();
                // Resetting the component to its default state re-enables the main activity, and
                // DONT_KILL_APP keeps the process running.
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

    private List<DialingPauseBean> dialingPauseBeans;
    protected String pausesString = "";

    // Splits the dial string at commas; every empty part adds one second of pause before the next DTMF digits
    protected String arrangePauses(String callingString) {
        // pausesString keeps everything from the first comma on, including the comma itself, and
        // is empty when the string has none.
        int indexOfFirstPause = callingString.indexOf(",");
        if ( indexOfFirstPause < 0 ) {
        	pausesString = "";
        } else {
        	pausesString = callingString.substring(indexOfFirstPause);
        }
        // Each call rebuilds the pause list, so a dial string without commas clears any pauses
        // left from an earlier call and executePauses then does nothing.
        dialingPauseBeans = new ArrayList<DialingPauseBean>();
        // A pause always lasts at least one second; the empty parts between consecutive commas
        // each add one more. Example: "100,,,23,4" gives "23" after 3 seconds and then "4" after 1
        // second.
        int timeCounter = 1;
        String[] callingStringParts = callingString.split(",");

        // Index 0 is the number itself and never becomes a pause entry; commas at the end add time
        // but create no entry, because split drops trailing empty strings.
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

        // split on a string made only of commas returns an empty array, so the number falls back
        // to the empty string.
        return callingStringParts.length == 0 ? "" : callingStringParts[0];
    }

    private void executePauses(final int callId) {
        if(dialingPauseBeans == null || dialingPauseBeans.isEmpty()) {
            return;
        }
        // The sleeps run on a separate thread so the caller is never blocked for the total length
        // of the pauses.
        final Runnable sendPausesRunnable = () -> {
            for (DialingPauseBean dialingPauseBean : dialingPauseBeans) {
                try {
                    // Each pause is measured from the previous send, not from when the call
                    // connected; an interrupt only skips the current wait and the loop goes on to
                    // send the next digits.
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
    protected static String mCleanNumberToBeCalledWithNativeDialer;

    public static void directCallToNativeDialer(Context context, String contact, boolean emergency) {
        // A null contact falls back to the number stored earlier through
        // setmNumberToBeCalledWithNativeDialer; if that is also null, toLowerCase throws.
        if (contact == null) {
            contact = mCleanNumberToBeCalledWithNativeDialer;
        }
        String mNumberToBeCalledWithNativeDialer = contact;
        // The string is lowercased first so that a single a-to-z range check removes every Latin
        // letter. Example: "Ext123b" becomes "123".
        mNumberToBeCalledWithNativeDialer = mNumberToBeCalledWithNativeDialer.toLowerCase(Locale.getDefault());
        String cleanNumberToBeCalled = "";
        for (int i = 0; i < mNumberToBeCalledWithNativeDialer.length(); i++) {
            if ((mNumberToBeCalledWithNativeDialer.charAt(i) < 'a') || (mNumberToBeCalledWithNativeDialer.charAt(i) > 'z')) {
                cleanNumberToBeCalled += mNumberToBeCalledWithNativeDialer.charAt(i);
            }
        }
        // Emergency numbers only open the dialer with the number filled in, while other numbers
        // are called directly with ACTION_CALL.
        Intent dialerIntent = new Intent(emergency ? Intent.ACTION_DIAL : Intent.ACTION_CALL);
        Uri callRealUri = Uri.parse("tel:" + cleanNumberToBeCalled);
        dialerIntent.setData(callRealUri);
        // NEW_TASK is needed because the context passed in may not be an activity.
        dialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialerIntent);
    }

    /**
     * Convenience overload that passes a Generic call type and -1 as the calling mode.
     */
    protected boolean call(String contact, String nickname, final String contactDisplayName, boolean withVideo, boolean streamIn, CallData.ECallType intercomCallType, boolean isPrefixCall) {
        return call(contact, nickname, contactDisplayName, withVideo, streamIn, intercomCallType, CallData.ECallType.Generic, isPrefixCall, -1);
    }

}

package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.support.annotation.StringRes;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.SyncObservableDelegate;
import com.rendator.sdk.CpRecording;
import com.rendator.sdk.CpRecordingApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Conversation;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Bridges SDK audio/video handlers, registration and settings events to call state; owns the map
 * of active call recordings keyed by one or two call ids.
 */
public class CallManager implements IObservable<ICallManagerObserver>, IRegistrationManagerObserver, SipAudioHandler, SipVideoHandler, ISettingsObserver {
    private static final String LOG_TAG = CallManager.class.getSimpleName();

    private static boolean gFeatureNativeCallInterruption = true;
    private static boolean gFeatureSendMusicOnHold = true;

    private int mCurMicrophoneLevel;
    private int mCurSpeakerLevel;
    private int mMaxMicrophoneLevel;
    private int mMaxSpeakerLevel;
    private CallRecordings mCallRecordings = new CallRecordings();

    private SipStackManager sipStackManager;
    private RegistrationManager registrationManager;
    private IController mController;
    private WeakReference<Context> mContextRef;
    private FileObserver mRecordFileObserver;

    private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<ICallStateObserver>();

    public void advisePlayerOnHoldStop(SipConversation conversation) {
        Log.i(LOG_TAG, "advisePlayerOnHoldStop ");
        // Stops any playing sound when either feature flag is on; both are true by default.
        if (gFeatureNativeCallInterruption || gFeatureSendMusicOnHold) {
            Log.i(LOG_TAG, "advisePlayerOnHoldStop: --> stop playing file");
            conversation.stopPlaySound();
        }
    }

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
        // A value of -1 marks an absent call id; the first slot must always hold a real call.
        if (aCallIds[0] == -1) {
            Log.e(LOG_TAG, "callRec: startOrResumeCallRecording() #1 unexpected case: aCallIds[0] is invalid");
        } else {
            String tempFilePath = "";
            CallRecordingDescr callRecDescr = mCallRecordings.getCallRecDescr(aCallIds);
            boolean bRecordingStarted = false;
            // Check whether this is an "add to conference" operation
            if (aCallIds.length > 1 && aCallIds[1] != -1) {
                // this is an "add to conference" recording
                if (callRecDescr == null) {
                    CpRecordingApi recApi = CpRecordingApi.get(getSdk());
                    // Looks up the recording by the first call alone to detect a single recording
                    // that can be widened into a conference one rather than starting a second
                    // file.
                    int[] callIdsOfTheSingleCallRec = new int[]{aCallIds[0]}; // only the first audio stream
                    // Check whether the first stream is recording as single audio stream
                    CallRecordingDescr singleAudioStreamCallRecDescr = mCallRecordings.getCallRecDescr(callIdsOfTheSingleCallRec);
                    if (singleAudioStreamCallRecDescr != null) {    // the first stream IS already recording as a single audiostream
                        CpRecording rec = recApi.getRecording(singleAudioStreamCallRecDescr.getCallRecordingHandle());
                        rec.recorderAddConversation(aCallIds[1]);   // Also record a second audiostream (conference from 2 audiostreams)
                        // The descriptor is updated after the SDK accepts the stream so later
                        // lookups by both ids find this same recording.
                        singleAudioStreamCallRecDescr.setCallId2(aCallIds[1]);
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
                        // The recording is stored under both ids; later lookups must pass the same
                        // pair to find it.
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
                    // Stores under a one-element copy even if a longer array with -1 was passed,
                    // so single lookups by {callId} match.
                    int[] arrCallIds = new int[1];
                    arrCallIds[0] = aCallIds[0];
                    mCallRecordings.put(arrCallIds, rec.handle());
                    bRecordingStarted = true;
                    Log.d(LOG_TAG, "callRec: startOrResumeCallRecording(): new single call recording created and started, callIds=" + getCallRecLogStr(aCallIds));
                    playRecordingStartedTone(aCallIds[0]);
                }
            }
            if(bRecordingStarted) {
                // Only a freshly created recording gets a deletion watcher; a resumed one or a
                // stream added to an existing recording keeps whatever watcher is already set, and
                // tempFilePath is empty on those paths.
                startObserveRecordFileDeletion(tempFilePath, aCallIds);
            } else {
                // Reached when a recording already exists for these ids, and also after a stream
                // is added to a single recording, so that recording is then resumed only if it was
                // paused; _resumeCallRecording logs and does nothing when it is running.
                _resumeCallRecording(callRecDescr, abResumedAutomatically);
            }
        }
    }

    private void _resumeCallRecording(CallRecordingDescr callRecDescr, boolean abResumedAutomatically) {
        if (!callRecDescr.isCallRecordingPaused()) {
            Log.e(LOG_TAG, "callRec: _resumeCallRecording2(): Unexpected case - recording is already resumed; callIds=" + callRecDescr.dumpCallIds());
        } else {
            boolean bAutoResumeIsPossible = callRecDescr.isAutomaticResumePossible();
            // Resuming must match how the recording was paused: an automatic resume cannot undo a
            // manual pause, and a manual resume does not undo an automatic pause.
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
                // Clearing the paused state also clears the auto resume flag.
                callRecDescr.setCallRecordingPaused(false, false);
                Log.d(LOG_TAG, "callRec: _resumeCallRecording(): " + "callRecording resumed, callIds=" + callRecDescr.dumpCallIds() + " resumedAutomatically=" + abResumedAutomatically);
                playRecordingStartedTone(callRecDescr.getCallId1());
                // For a single recording call id 2 is presumably -1, so playRecordingStartedTone
                // finds no conversation and only logs.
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
        // Any stop removes the single file watcher, even when the call id has no recording, so the
        // watcher of another recording is dropped too.
        stopObserveRecordFileDeletion();
        boolean bRecorderDestroyed = false;
        CallRecordingDescr doubleCallRecDescr = mCallRecordings.getCallRecDescrWithTwoAudioStreams(aCallId);
        if (doubleCallRecDescr != null) {    // two-audiostream call recording found for the specified aCallId
            // Removing the first call destroys the whole two-stream recording; removing the second
            // only detaches its stream.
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
                doubleCallRecDescr.setCallId2(-1);
                // the removed stream's recording is paused, not destroyed, so the remaining stream keeps its recording
                rec.recorderPause();
                doubleCallRecDescr.setCallRecordingPaused(true, false);
                bRecorderDestroyed = false;
                Log.d(LOG_TAG, "callRec: stopCallRecording(): aCallId=" + aCallId + "; audio stream for specified call is removed from double call recording, and recording is paused so auto resume is NOT possible");
            }
        }

        // Runs even after the double branch: once the second id is cleared, a recording still
        // keyed by this single id is found here and destroyed.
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

        // Return is true only when some recorder was destroyed; detaching a stream yields false.
        if ((doubleCallRecDescr == null) && (singleCallRecDescr == null)) {
            Log.e(LOG_TAG, "callRec: called stopCallRecording() for callId whose call recording is not active: callId=" + aCallId);
            bRecorderDestroyed = false;
        }

        return bRecorderDestroyed;
    }

    public void splitAndPauseConferenceCallRecording(int[] aCallIds) {
        CallRecordingDescr doubleCallRecDescr = mCallRecordings.getCallRecDescr(aCallIds);
        if (doubleCallRecDescr == null) {
            Log.e(LOG_TAG, "callRec: splitConferenceCallRecording(): call recording is not active for specified aCallIds=" + getCallRecLogStr(aCallIds));
        } else {
            CpRecordingApi recApi = CpRecordingApi.get(getSdk());
            CpRecording rec = recApi.getRecording(doubleCallRecDescr.getCallRecordingHandle());
            // Drops the second stream and pauses without auto resume; the descriptor stays keyed
            // as before, so later lookups by the original pair depend on CallRecordings matching.
            rec.recorderRemoveConversation(doubleCallRecDescr.getCallId2());
            doubleCallRecDescr.setCallId2(-1);
            rec.recorderPause();
            doubleCallRecDescr.setCallRecordingPaused(true, false);
        }
    }

    /**
     * Stops all active call recordings - simply destroys their resources
     */
    private void _stopCallRecordingAll() {
        Log.d(LOG_TAG, "callRec: stopCallRecordingAll() called: callRecordings cnt=" + mCallRecordings.size());
        CpRecordingApi recApi = CpRecordingApi.get(getSdk());
        // All recorders are destroyed first, then the map is cleared in one step, so indices stay
        // valid during the loop.
        for (int i = 0; i < mCallRecordings.size(); i++) {
            CallRecordingDescr callRecDescr = mCallRecordings.getAtIndex(i);
            CpRecording rec = recApi.getRecording(callRecDescr.getCallRecordingHandle());
            rec.recorderDestroy();
        }
        mCallRecordings.removeAllCallRecDescr();
    }

    private void startObserveRecordFileDeletion(final String filePath, final int[] callIds) {
        Log.d(LOG_TAG, "startObserveRecordFileDeletion: filePath " + filePath);

        final File file = new File(filePath);
        // A watcher is only set up for a file that already exists; if recorderStart has not
        // created it yet, no deletion is ever reported for this recording.
        if (!file.exists()) {
            Log.w(LOG_TAG, "startObserveRecordFileDeletion: file do not exists, do nothing");
            return;
        }


        // Handler binds to the looper of the thread that starts the recording; that thread must
        // have a looper or construction throws.
        final Handler handler = new Handler();
        mRecordFileObserver = new FileObserver(filePath, FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, String path) {
                // Masks off flag bits outside ALL_EVENTS so only real file events reach the
                // existence check; a zero result carries nothing to act on.
                event &= FileObserver.ALL_EVENTS;
                if (event != 0) {
                    if (!file.exists()) {
                        Log.d("RecordFileDeletionObserver", String.format("file [%s] deleted!!! last event 0x%08X", filePath, event));
                        // Watching stops before the post so later events for the same missing file
                        // cannot queue a second stop for the same recording.
                        stopWatching();
                        // onEvent runs on the FileObserver thread, so the stop is handed to the
                        // Handler created in startObserveRecordFileDeletion, whose looper is the
                        // calling thread's.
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

    private void handleRecordFileDeleted(int[] callIds) {
        Log.d(LOG_TAG, "handleRecordFileDeleted: stop recording");
        // Each id is stopped in turn; for a conference array the first id destroys the whole
        // recording and the second then finds nothing and only logs.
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
        // conversation is dereferenced without a null check, so aCallId must belong to a known
        // conversation.
        com.lanvino.common.controller.accounts.Account userAccount = registrationManager.getAccount(conversation.getApi().getAccount());
        configureCodecs(AndroidUtils.isWifiConnected(getContext()), userAccount);
        if (cd != null && cd.getRemoteMediaInfo() != null) {
            for (Conversation.MediaInfo tuple : cd.getRemoteMediaInfo()) {
                // Media type 2 with direction 1 is taken as an incoming video offer.
                if (tuple.getMediaType() == 2
                        && tuple.getMediaDirection() == 1) {
                    incomingCallHasVideo = true;
                }
                // Only the last remote media entry decides the secure flag, because each entry
                // overwrites it.
                if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {
                    isRemoteSecureCall = true;
                } else {
                    isRemoteSecureCall = false;
                }
            }
        }
        EEncryptAudio type = userAccount.getEnum(EAccountSetting.EncryptAudio,
                EEncryptAudio.class);
        boolean handleSecureCall = type == EEncryptAudio.Always
                || type == EEncryptAudio.Optionally
                || type == EEncryptAudio.BestEffort;

        // When the remote side sent no media info the call is answered with encryption whenever
        // the account allows it; cd must be non-null here or this throws.
        if (handleSecureCall && (isRemoteSecureCall
                || cd.getRemoteMediaInfo() == null || cd.getRemoteMediaInfo().isEmpty())) {
            Conversation.MediaInfo info = new Conversation.MediaInfo();
            Conversation.MediaEncryptionOptions mode = new Conversation.MediaEncryptionOptions();
            mode.setMediaEncryptionMode(2);
            // Secure media is required only for the Always setting; Optionally and BestEffort
            // allow plain media.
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
        // The video stream is touched only when video was offered or always offered; videoCall
        // then decides whether it is on.
        if (incomingCallHasVideo || alwaysOfferVideo)
            conversation.setMediaEnabled(2, videoCall);

        if (toMute) {
            // Mute is set before accept so no microphone audio is sent once the call connects.
            sipStackManager.getSoundManager().setMicrophoneMute(true);
        }
        conversation.accept();

        Log.d(LOG_TAG, "Current state = " + cd.getCallState().name());

        // The previous state is kept only when it differs, so a repeated answer does not overwrite
        // it with CONNECTING.
        if (cd.getCallState() != ICallStateObserver.ECallStates.STATE_CONNECTING) {
            cd.setPrevCallState(cd.getCallState());
        }
        cd.setCallState(ICallStateObserver.ECallStates.STATE_CONNECTING);
    }

    private String getGoodNumber(long val) {
        // Formats counts compactly, truncating digits: 999 -> "999", 12345 -> "12.3K", 2345678 ->
        // "2.34M".
        return val < 1000 ? String.format("%d", val) : val < 1000 * 1000 ? String.format("%d.%dK",
                val / 1000, (val % 1000) / 100) : String.format("%d.%02dM", val / 1000 / 1000,
                (val % (1000 * 1000)) / 10000);
    }

    private String getString(@StringRes int stringId) {
        // Returns an empty string once the Context has been collected.
        return mContextRef.get() == null ? "" : mContextRef.get().getString(stringId);
    }

}

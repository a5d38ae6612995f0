/*
 * Parses and runs the remote-debug "call" subcommands: dialling an audio or video call, answering,
 * ending a call, toggling recording, and reporting call statistics or a voice-quality report.
 * providePattern sets mPattern to the accepted command forms. execute reads the subcommand word
 * from mCommandToExecute[1], plus the number from index 2 for audio and video, and hands off to
 * one handler. Handlers act on the phone control events reached through mController and reply
 * through mRemoteDebugController. Statistics and voice-quality text come from the CallManager of
 * the weakly held SipStackManager.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.remotedebug.EHdaConnectionStatus;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugStatusMessage;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class CallCommand extends RemoteDebugCommand {
    private static final String AUDIO_COMMAND = "audio";
    private static final String VIDEO_COMMAND = "video";
    private static final String ANSWER_COMMAND = "answer";
    private static final String TERMINATE_COMMAND = "terminate";
    private static final String RECORD_COMMAND = "record";
    private static final String STATS_COMMAND = "stats";
    private static final String VQMON_COMMAND = "vqmon";

    /**
     * Held weakly, so this command does not by itself keep the SIP stack reachable. The two text
     * builders call get() each time they need the CallManager.
     */
    private WeakReference<SipStackManager> mSipStackManagerWeakReference;

    public CallCommand(SipStackManager sipStackManager, IController controller, Context context, IRemoteDebugCtrlActions remoteDebugController) {
        super(controller, context, remoteDebugController);
        mSipStackManagerWeakReference = new WeakReference<>(sipStackManager);
    }

    @Override
    protected void providePattern() {
        // "call" and whitespace must come first, followed by one alternative. Audio and video also
        // need whitespace and a non-whitespace token, which is the number. For example, "call
        // video alice" and "call stats" match, but "call audio" with no number does not.
        mPattern = "call\\s+"//ignore 'call' word
                   + "(" + AUDIO_COMMAND + "\\s+\\S+|"
                   + VIDEO_COMMAND + "\\s+\\S+|"
                   + ANSWER_COMMAND + "|"
                   + TERMINATE_COMMAND + "|"
                   + RECORD_COMMAND + "|"
                   + STATS_COMMAND + "|"
                   + VQMON_COMMAND + ")";
    }

    @Override
    public void execute() throws RemoteDebugException {
        // Index 1 is the subcommand word after "call".
        switch (mCommandToExecute[1]) {
            // Index 2 is read only for audio and video, the two forms whose pattern requires a
            // number token.
            case AUDIO_COMMAND:
                handleAudioCall(mContextRef.get(), mCommandToExecute[2]);
                break;
            case VIDEO_COMMAND:
                handleVideoCall(mContextRef.get(), mCommandToExecute[2]);
                break;
            case ANSWER_COMMAND:
                handleCallAnswering();
                break;
            case TERMINATE_COMMAND:
                handleCallTermination(mContextRef.get());
                break;
            case RECORD_COMMAND:
                handleCallRecording();
                break;
            case STATS_COMMAND:
                handleStats(mContextRef.get());
                break;
            case VQMON_COMMAND:
                handleVoiceQualityMonReport(mContextRef.get());
                break;
            default:
                // Reached only for a word that matches no case; it is logged and no response is
                // sent back.
                Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[1]);
        }
    }

    private void handleAudioCall(@NonNull Context context, String number) throws RemoteDebugException {
        handleCall(context, number, false);
    }

    private void handleVideoCall(@NonNull Context context, String number) throws RemoteDebugException {
        handleCall(context, number, true);
    }

    /**
     * An invalid target gets a canned "Dialing… started… Finished" response and a warning status,
     * and nothing is dialled. A valid one is dialled as video or generic audio. Only a failed
     * start produces a reply here; a successful start sends nothing from this method.
     */
    private void handleCall(@NonNull Context context, String number, boolean isVideoCall) {
        if (!Validator.isValidUserName(number) && !Validator.isValidPhoneNumber(number) ) {
            try {
                // The send runs on a new thread. A send failure is only logged, so the warning
                // status below is still posted.
                mRemoteDebugController.sendResponseNewThread(String.format("Call status Dialing\n%s started\n"
                        + "Call Finished\n", isVideoCall ? "Video call" : "Call"));
            } catch (RemoteDebugException se) {
                Log.d(LOG_TAG, "Send response error: ", se);
            }
            String warning = context.getString(R.string.tDialNumberIncorrect1);
            // The string resource may hold HTML markup, and fromHtml reduces it to plain text for
            // the status message.
            warning = Html.fromHtml(warning).toString();
            mRemoteDebugController.statusChanged(new RemoteDebugStatusMessage(mContextRef.get(), warning,
                    RemoteDebugStatusMessage.ECategory.PHONE, RemoteDebugStatusMessage.EType.WARNING), EHdaConnectionStatus.UNDEFINED);
        } else {
            IPhoneCtrlEvents phoneCtrlEvents = mController.getPhoneCtrl().getEvents();
            boolean isCallFailedToStart;
            if (isVideoCall) {
                isCallFailedToStart = !phoneCtrlEvents.callVideo(number, "");
            } else {
                isCallFailedToStart = !phoneCtrlEvents.call(number, "", "", CallData.ECallType.Generic);
            }
            if (isCallFailedToStart) {
                // If the control reports no last error, only the fixed line is sent. With an error
                // described as "Busy", the reply is "Busy\nCall failed to start\n".
                String additionalInformation = (phoneCtrlEvents.getLastError()) == null ? ""
                                                                                        : (phoneCtrlEvents.getLastError().getDescription() + "\n");
                additionalInformation += "Call failed to start\n";
                try {
                    mRemoteDebugController.sendResponseNewThread(additionalInformation);
                } catch (RemoteDebugException se) {
                    Log.d(LOG_TAG, "Send response error: ", se);
                }
            }
        }
    }

    /**
     * Answers only when exactly one call exists and that call is incoming, or is early with
     * direction 1. An empty list, two or more calls, or any other state all reply "No incoming
     * call".
     */
    private void handleCallAnswering() throws RemoteDebugException {
        IPhoneCtrlEvents phoneCtrlEvents = mController.getPhoneCtrl().getEvents();
        ArrayList<CallData> copyOfCallList = phoneCtrlEvents.getCallListCopy();
        if (!copyOfCallList.isEmpty()) {
            if (copyOfCallList.size() == 1) {
                CallData call = copyOfCallList.get(0);
                // direction 1 is the incoming direction
                boolean callOnEarlyWithIncomingDirection = call != null
                                                           && (call.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY
                                                               && call.getDirection() == 1);
                if (call != null && (call.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING
                                     || (callOnEarlyWithIncomingDirection))) {
                    try {
                        // Any Throwable from accepting is logged and swallowed, and "Call
                        // answered" is still sent afterwards.
                        phoneCtrlEvents.incomingVoipCallAccepted(call.getCallId());
                    } catch (final Throwable e) {
                        Log.e(LOG_TAG, "Unable to handle user action: " + e.getMessage());
                    }
                    mRemoteDebugController.sendResponse("Call answered\n");
                } else {
                    Log.e(LOG_TAG, "The call is null, or it's not in STATE_INCOMING/STATE_EARLY.");
                    mRemoteDebugController.sendResponse("No incoming call\n");
                }
            } else {
                Log.w(LOG_TAG, "Other types of calls are not supported.");
                mRemoteDebugController.sendResponse("No incoming call\n");
            }
        } else {
            mRemoteDebugController.sendResponse("No incoming call\n");
        }
    }

    /**
     * Prefers the incoming call when one is in progress and can be fetched; otherwise it takes the
     * active call. A decline that throws, a hangup that returns false, or a null call posts an
     * error status. "Call terminated" is sent whenever the call count is positive, whatever the
     * outcome.
     */
    private void handleCallTermination(@NonNull Context context) throws RemoteDebugException {
        IPhoneCtrlEvents phoneCtrlEvents = mController.getPhoneCtrl().getEvents();
        if (phoneCtrlEvents.getCallCount() > 0) {
            boolean isIncomingCallInProgress = phoneCtrlEvents.isIncomingCallInProgress()
                                               && phoneCtrlEvents.getIncomingCall() != null;
            CallData call = isIncomingCallInProgress ? phoneCtrlEvents.getIncomingCall()
                                                     : phoneCtrlEvents.getActiveCall();
            boolean doNotAnswer = false;
            if (call != null) {
                if (isIncomingCallInProgress) {
                    try {
                        phoneCtrlEvents.incomingVoipCallDeclined(call.getCallId());
                        // The call is marked cancelled only after the decline returns normally, so
                        // a throwing decline leaves the flag untouched.
                        call.setCallCancelled(true);
                        // In this method doNotAnswer true means the decline or hangup succeeded,
                        // which suppresses the error status.
                        doNotAnswer = true;
                    } catch (final Throwable e) {
                        doNotAnswer = false;
                        Log.e(LOG_TAG, "Incoming call decline error - ", e);
                    }
                } else {
                    doNotAnswer = phoneCtrlEvents.hangup(call.getCallId());
                }
            }
            if (!doNotAnswer) {
                String warning = context.getString(R.string.tPhoneTabCallError);
                mRemoteDebugController.statusChanged(new RemoteDebugStatusMessage(mContextRef.get(), warning,
                        RemoteDebugStatusMessage.ECategory.PHONE, RemoteDebugStatusMessage.EType.ERROR), EHdaConnectionStatus.UNDEFINED);
            }
            mRemoteDebugController.sendResponse("Call terminated\n");
        } else {
            mRemoteDebugController.sendResponse("No active calls\n");
        }
    }

    private void handleCallRecording() throws RemoteDebugException {
        // When the feature setting is off, the handler only reports that recording is unsupported
        // and does not touch the phone control.
        if (!mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureCallRecording)) {
            Log.d(LOG_TAG, "Recording is not supported in current build");
            mRemoteDebugController.sendResponse("Recording is not supported in current build\n");
        } else {
            IPhoneCtrlEvents phoneCtrlEvents = mController.getPhoneCtrl().getEvents();
            // Turning on is tried before turning off, so repeated "call record" commands alternate
            // the state when both moves are possible. A successful toggle sends no response from
            // here.
            if (phoneCtrlEvents.isTurnOnRecordingPossible()) {
                phoneCtrlEvents.turnOnCallRecording(GlobalConstants.CALL_RECORDING_FROM_CALL_COMMAND);
            } else if (phoneCtrlEvents.isTurnOffRecordingPossible()) {
                phoneCtrlEvents.turnOffCallRecording();
            } else {
                Log.d(LOG_TAG, "Turning on/off call recording is not possible. Call(s) are on local or remote hold.");
                // Neither toggle is possible, so the reply goes out through sendError rather than
                // sendResponse.
                mRemoteDebugController.sendError("The call is already being recorded, or there are no active calls\n");
            }
        }
    }

    private void handleStats(@NonNull Context context) throws RemoteDebugException {
        mRemoteDebugController.sendResponse(getCallStatsString(context));
    }

    private void handleVoiceQualityMonReport(@NonNull Context context) throws RemoteDebugException {
        mRemoteDebugController.sendResponse(getVoiceQualityMonitorReport(context));
    }

    /**
     * Builds a fixed heading followed by the CallManager's report text. When that text is empty,
     * the localized error string takes its place.
     */
    private String getVoiceQualityMonitorReport(@NonNull Context context) {
        final StringBuilder voiceQualityMonitorReport = new StringBuilder();
        CallManager callManager = mSipStackManagerWeakReference.get().getCallManager();
        voiceQualityMonitorReport.append("\nVoice quality monitor report\n\n");
        final String voiceQualityReport = callManager.getVoiceQualityMonitorReport();
        if (voiceQualityReport.isEmpty()) {
            voiceQualityMonitorReport.append(context.getString(R.string.tHdaVoiceQualityReportError));
        } else {
            voiceQualityMonitorReport.append(voiceQualityReport);
        }
        return voiceQualityMonitorReport.toString();
    }

    /**
     * With current calls, output is the per-call statistics. With no calls, general statistics are
     * requested. If those are null or empty, output falls back to the localized error string, so
     * the method does not return null on that path.
     */
    private String getCallStatsString(@NonNull Context context) {
        String output = null;
        CallManager callManager = mSipStackManagerWeakReference.get().getCallManager();
        ArrayList<CallData> copyOfCallList = mController.getPhoneCtrl().getEvents().getCallListCopy();
        if (!copyOfCallList.isEmpty()) {
            output = extractCallStatsFromCurrentCalls(callManager, copyOfCallList);
        } else {
            // -1 requests statistics without a specific call
            String callStatistics = callManager.getCallStatistics(-1);
            if (!TextUtils.isEmpty(callStatistics)) {
                output = "\nCall statistics\n\n" + callStatistics;
            }
            if (TextUtils.isEmpty(output)) {
                output = context.getString(R.string.tHdaCallStatsError);
            }
        }
        return output;
    }

    /**
     * Numbers calls from 1 in list order and puts a blank-line heading before each entry. A null
     * entry gets a note instead of statistics. For example, with two calls where the first is
     * null, the output is "\n\nCall 1 is null. No stats to retrieve", then "\n\nCall 2
     * statistics:\n" and that call's text.
     */
    private String extractCallStatsFromCurrentCalls(CallManager callManager, Iterable<CallData> copyOfCallList) {
        StringBuilder output = new StringBuilder();
        int callItemNumber = 0;
        for (CallData call : copyOfCallList) {
            callItemNumber++;
            if (call == null) {
                output.append(String.format(Locale.getDefault(), "\n\nCall %d is null. No stats to retrieve", callItemNumber));
            } else {
                output.append(String.format(Locale.getDefault(), "\n\nCall %d statistics:\n", callItemNumber));
                // Statistics are looked up by call id, the same id used for accepting, declining
                // and hanging up above.
                output.append(callManager.getCallStatistics(call.getCallId()));
            }
        }
        return output.toString();
    }
}

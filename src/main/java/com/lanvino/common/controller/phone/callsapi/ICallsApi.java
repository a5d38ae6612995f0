/*
 * Declares the call-control surface offered to UI code. It covers listener registration, lookups
 * that return CallInfo snapshots for all calls or for the active, outgoing, incoming or most
 * important call, and commands for dialing, answering, swapping, holding, transferring,
 * conferencing, DTMF, audio routing, microphone mute, video and recording. Lookups that may find
 * nothing are marked nullable, while getCalls and getAvailableOutputDevices are declared non-null.
 * Video and recording each pair a can-start or can-stop query with the matching command, so
 * callers can check before acting.
 */
package com.lanvino.common.controller.phone.callsapi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.view.SurfaceView;

import com.lanvino.common.controller.video.VideoData;

import java.util.List;

public interface ICallsApi {
    void addListener(@NonNull ICallsApiListener listener);
    void removeListener(@NonNull ICallsApiListener listener);

    boolean isUsingOneAccount();
    
    @NonNull
    List<CallInfo> getCalls();

    @Nullable
    CallInfo getActiveCall();

    @Nullable
    CallInfo getOutgoingCall();

    @Nullable
    CallInfo getIncomingCall();

    /** Basic call control */
    void call(@NonNull String number);
    void call(@NonNull String number, int accountId);
    void answer();
    void swap();
    void hangup(int connId);
    void hold();
    void resume();
    void transferTo(@NonNull String number);
    void attendedTransfer();

    /** Conference call control */
    boolean isConference();
    void merge();
    void split();

    void sendDtmf(@NonNull @Size(value = 1) String tone);

    /** Audio control */
    void toggleSpeaker();

    void silenceRingtone();

    void setOutputDevice(int device);
    /**
     * The other overload of setOutputDevice takes no user-action flag.
     */
    void setOutputDevice(int device, boolean userAction);

    int getOutputDevice();
    int getMicMuteState();
    void setMicMuteState(int muteState);

    @NonNull
    int[] getAvailableOutputDevices();

    /** Video control */
    boolean isVideoEnabled();
    VideoData.EOrientation getDeviceOrientation();
    SurfaceView getLocalVideoSurface();
    SurfaceView getRemoteVideoSurface();

    void swapCamera();
    void startCapture();
    void stopCapture();
    boolean canStartVideo();
    void startVideo();
    boolean canStopVideo();
    void stopVideo();

    /** Fitness functions */
    @Nullable
    CallInfo getMostImportantCall();

    /** Record function */
    boolean canStartRecording();
    public void startRecording();
    boolean canStopRecording();
    public void stopRecording();

}

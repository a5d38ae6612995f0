package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Recording;

/**
 * A call recorder writing to one file; conversations added to it are recorded together.
 */
public class CpRecording {

    private final SipPhone phone;
    private final int handle;

    CpRecording(SipPhone phone, String filePath) {
        this.phone = phone;
        Recording.RecordingApi api = new Recording.RecordingApi();
        api.audioRecorderCreate = new Recording.RecordingApi.AudioRecorderCreate();
        api.audioRecorderCreate.filePath = filePath;
        this.handle = send(api).handle;
    }

    private Message.Result send(Recording.RecordingApi recording) {
        Message.Api api = new Message.Api();
        api.recording = recording;
        api.recording.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    public int handle() {
        return handle;
    }

    public void recorderAddConversation(int conversationHandle) {
        Recording.RecordingApi api = new Recording.RecordingApi();
        api.recorderAddConversation = new Recording.RecordingApi.RecorderAddConversation();
        api.recorderAddConversation.recorderHandle = handle;
        api.recorderAddConversation.conversationHandle = conversationHandle;
        send(api);
    }

    public void recorderRemoveConversation(int conversationHandle) {
        Recording.RecordingApi api = new Recording.RecordingApi();
        api.recorderRemoveConversation = new Recording.RecordingApi.RecorderRemoveConversation();
        api.recorderRemoveConversation.recorderHandle = handle;
        api.recorderRemoveConversation.conversationHandle = conversationHandle;
        send(api);
    }

    public void recorderStart() {
        Recording.RecordingApi api = new Recording.RecordingApi();
        api.recorderStart = new Recording.RecordingApi.RecorderStart();
        api.recorderStart.recorderHandle = handle;
        send(api);
    }

    public void recorderPause() {
        Recording.RecordingApi api = new Recording.RecordingApi();
        api.recorderPause = new Recording.RecordingApi.RecorderPause();
        api.recorderPause.recorderHandle = handle;
        send(api);
    }

    public void recorderDestroy() {
        Recording.RecordingApi api = new Recording.RecordingApi();
        api.recorderDestroy = new Recording.RecordingApi.RecorderDestroy();
        api.recorderDestroy.recorderHandle = handle;
        send(api);
    }
}

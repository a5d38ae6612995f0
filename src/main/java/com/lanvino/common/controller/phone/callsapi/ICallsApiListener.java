package com.lanvino.common.controller.phone.callsapi;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.video.VideoData;

/**
 * Callbacks for call and media changes. The call argument is never null; onNewCall's first flag
 * tells whether it is the only call, and onCallEnded's last flag whether no calls are left.
 */
public interface ICallsApiListener {
    void onNewCall(@NonNull CallInfo call, boolean first);
    void onCallUpdated(@NonNull CallInfo call);
    void onActiveCallChanged(@NonNull CallInfo call);
    void onCallEnded(@NonNull CallInfo call, boolean last);
    void onMediaInfoChanged(@NonNull MediaInfoChanges changes);
    void onDeviceOrientationChanged(VideoData.EOrientation newOrientation);
    void onCaptureDevicesListUpdated();

    void onCallQualityChanged(int quality);
    void onCallRecordingStatusChanged();
    void onCallRecordingStartRequested();
}

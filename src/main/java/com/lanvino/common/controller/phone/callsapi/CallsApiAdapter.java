/*
 * Gives a do-nothing ICallsApiListener: each of its callbacks has an empty body, so a listener can
 * extend this class and override only the new-call, update, active-call, end, media, orientation,
 * capture-device, quality or recording events it handles, and ignore the rest.
 */
package com.lanvino.common.controller.phone.callsapi;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.video.VideoData;

public class CallsApiAdapter implements ICallsApiListener {
    @Override
    public void onActiveCallChanged(@NonNull CallInfo call) {

    }

    @Override
    public void onCallUpdated(@NonNull CallInfo call) {

    }

    @Override
    public void onNewCall(@NonNull CallInfo call, boolean first) {

    }

    @Override
    public void onCallEnded(@NonNull CallInfo call, boolean last) {

    }

    @Override
    public void onMediaInfoChanged(@NonNull MediaInfoChanges changes) {

    }


    @Override
    public void onDeviceOrientationChanged(VideoData.EOrientation newOrientation) {
        
    }

    @Override
    public void onCaptureDevicesListUpdated() {

    }

    @Override
    public void onCallQualityChanged(int quality) {
        
    }

    @Override
    public void onCallRecordingStatusChanged() {
        
    }

    @Override
    public void onCallRecordingStartRequested() {

    }
}

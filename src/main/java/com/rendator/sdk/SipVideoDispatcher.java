package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * Routes video events to the handlers on the video module of the phone named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class SipVideoDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.video == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Video.VideoEvents e = events.video;
        SipVideo video = SipVideo.get(SipPhone.find(e.phoneHandle));
        if (e.videoDeviceListUpdated != null) {
            for (com.rendator.sdk.handler.SipVideoHandler handler : video.getHandlers()) {
                handler.onVideoDeviceListUpdatedEvent(video, new com.rendator.sdk.pb.Video.VideoEvents.VideoDeviceListUpdatedEvent(e.videoDeviceListUpdated));
            }
        }
        if (e.videoCodecListUpdated != null) {
            for (com.rendator.sdk.handler.SipVideoHandler handler : video.getHandlers()) {
                handler.onVideoCodecListUpdatedEvent(video, new com.rendator.sdk.pb.Video.VideoEvents.VideoCodecListUpdatedEvent(e.videoCodecListUpdated));
            }
        }
    }
}

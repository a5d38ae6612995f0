package com.rendator.sdk.handler;

import com.rendator.sdk.SipVideo;
import com.rendator.sdk.pb.Video;

/**
 * Callbacks for video device and codec list changes, each with the SipVideo that raised the event.
 */
public interface SipVideoHandler {
    /**
     * Called when the video device's list is updated.
     */
    void onVideoDeviceListUpdatedEvent(SipVideo instance, Video.VideoEvents.VideoDeviceListUpdatedEvent event);

    /**
     * Called when the video codec's list is updated.
     */
    void onVideoCodecListUpdatedEvent(SipVideo instance, Video.VideoEvents.VideoCodecListUpdatedEvent event);

    /**
     * Adapter class for use with the SipVideoHandler interface.
     * This allows users to create a SipVideoHandler including only the events they're interested in.
     */
    class SipVideoHandlerAdapter implements SipVideoHandler {
        /**
         * Both methods are empty, so device and codec list changes are ignored unless a subclass
         * overrides them.
         */
        @Override
        public void onVideoDeviceListUpdatedEvent(SipVideo instance, Video.VideoEvents.VideoDeviceListUpdatedEvent event) {
        }

        @Override
        public void onVideoCodecListUpdatedEvent(SipVideo instance, Video.VideoEvents.VideoCodecListUpdatedEvent event) {
        }
    }
}

package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the video module's messages.
 */
public interface Video {

    public static class VideoCodecInfo {
        private com.rendator.sdk.pb.nano.Video.VideoCodecInfo nano;

        public VideoCodecInfo(com.rendator.sdk.pb.nano.Video.VideoCodecInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Video.VideoCodecInfo getNano() {
            return nano;
        }

        public int getPayloadType() {
            return nano.payloadType;
        }

        public boolean getEnabled() {
            return nano.enabled;
        }

        public int getId() {
            return nano.id;
        }

        public String getCodecName() {
            return nano.codecName;
        }
    }

    public static class VideoDeviceInfo {
        private com.rendator.sdk.pb.nano.Video.VideoDeviceInfo nano;

        public VideoDeviceInfo(com.rendator.sdk.pb.nano.Video.VideoDeviceInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Video.VideoDeviceInfo getNano() {
            return nano;
        }

        public int getOrientation() {
            return nano.orientation;
        }

        public String getFriendlyName() {
            return nano.friendlyName;
        }

        public int getId() {
            return nano.id;
        }
    }

    public interface VideoEvents {

        public static class VideoCodecListUpdatedEvent {
            private com.rendator.sdk.pb.nano.Video.VideoEvents.VideoCodecListUpdatedEvent nano;

            public VideoCodecListUpdatedEvent(com.rendator.sdk.pb.nano.Video.VideoEvents.VideoCodecListUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Video.VideoEvents.VideoCodecListUpdatedEvent getNano() {
                return nano;
            }

            public List<VideoCodecInfo> getCodecInfoList() {
                List<VideoCodecInfo> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Video.VideoCodecInfo element : nano.codecInfo) {
                    list.add(new VideoCodecInfo(element));
                }
                return list;
            }
        }

        public static class VideoDeviceListUpdatedEvent {
            private com.rendator.sdk.pb.nano.Video.VideoEvents.VideoDeviceListUpdatedEvent nano;

            public VideoDeviceListUpdatedEvent(com.rendator.sdk.pb.nano.Video.VideoEvents.VideoDeviceListUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Video.VideoEvents.VideoDeviceListUpdatedEvent getNano() {
                return nano;
            }

            public List<VideoDeviceInfo> getDeviceInfoList() {
                List<VideoDeviceInfo> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Video.VideoDeviceInfo element : nano.deviceInfo) {
                    list.add(new VideoDeviceInfo(element));
                }
                return list;
            }
        }
    }
}

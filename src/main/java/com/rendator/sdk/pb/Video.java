package com.rendator.sdk.pb;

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
    }

    public static class VideoDeviceInfo {
        private com.rendator.sdk.pb.nano.Video.VideoDeviceInfo nano;

        public VideoDeviceInfo(com.rendator.sdk.pb.nano.Video.VideoDeviceInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Video.VideoDeviceInfo getNano() {
            return nano;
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
        }

        public static class VideoDeviceListUpdatedEvent {
            private com.rendator.sdk.pb.nano.Video.VideoEvents.VideoDeviceListUpdatedEvent nano;

            public VideoDeviceListUpdatedEvent(com.rendator.sdk.pb.nano.Video.VideoEvents.VideoDeviceListUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Video.VideoEvents.VideoDeviceListUpdatedEvent getNano() {
                return nano;
            }
        }
    }
}

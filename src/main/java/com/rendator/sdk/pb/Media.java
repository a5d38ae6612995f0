package com.rendator.sdk.pb;

/**
 * Wrappers of the media module's messages.
 */
public interface Media {

    public static class MediaStackSettings {
        private com.rendator.sdk.pb.nano.Media.MediaStackSettings nano;

        public MediaStackSettings() {
            nano = new com.rendator.sdk.pb.nano.Media.MediaStackSettings();
        }

        public MediaStackSettings(com.rendator.sdk.pb.nano.Media.MediaStackSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Media.MediaStackSettings getNano() {
            return nano;
        }

        public MediaStackSettings setStreamType(int streamType) {
            nano.streamType = streamType;
            return this;
        }
    }
}

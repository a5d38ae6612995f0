package com.rendator.sdk.pb;

/**
 * Wrappers of the peer connection module's messages.
 */
public interface Peerconnection {

    public static class PeerConnectionSettings {
        private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionSettings nano;

        public PeerConnectionSettings(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionSettings getNano() {
            return nano;
        }
    }

    public static class SessionDescription {
        private com.rendator.sdk.pb.nano.Peerconnection.SessionDescription nano;

        public SessionDescription(com.rendator.sdk.pb.nano.Peerconnection.SessionDescription nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Peerconnection.SessionDescription getNano() {
            return nano;
        }
    }

    public static class MediaInfo {
        private com.rendator.sdk.pb.nano.Peerconnection.PCMediaInfo nano;

        public MediaInfo(com.rendator.sdk.pb.nano.Peerconnection.PCMediaInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Peerconnection.PCMediaInfo getNano() {
            return nano;
        }
    }

    public interface PeerConnectionEvents {

        public static class CreateOfferResult {
            private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateOfferResult nano;

            public CreateOfferResult(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateOfferResult nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateOfferResult getNano() {
                return nano;
            }
        }

        public static class CreateAnswerResult {
            private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateAnswerResult nano;

            public CreateAnswerResult(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateAnswerResult nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateAnswerResult getNano() {
                return nano;
            }
        }

        public static class OnErrorEvent {
            private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnErrorEvent nano;

            public OnErrorEvent(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnErrorEvent getNano() {
                return nano;
            }
        }

        public static class SetLocalSessionDescriptionResult {
            private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SetLocalSessionDescriptionResult nano;

            public SetLocalSessionDescriptionResult(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SetLocalSessionDescriptionResult nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SetLocalSessionDescriptionResult getNano() {
                return nano;
            }
        }

        public static class OnSetRemoteSessionDescriptionResult {
            private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnSetRemoteSessionDescriptionResult nano;

            public OnSetRemoteSessionDescriptionResult(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnSetRemoteSessionDescriptionResult nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnSetRemoteSessionDescriptionResult getNano() {
                return nano;
            }
        }

        public static class SignalingStateChange {
            private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SignalingStateChange nano;

            public SignalingStateChange(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SignalingStateChange nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SignalingStateChange getNano() {
                return nano;
            }
        }
    }
}

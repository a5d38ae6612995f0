package com.rendator.sdk.pb;

/**
 * Wrappers of the instant message module's events.
 */
public interface Im {

    public interface ImEvents {

        public static class IncomingInstantMessageEvent {
            private com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent nano;

            public IncomingInstantMessageEvent(com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent getNano() {
                return nano;
            }

            public String getMimeType() {
                return nano.mimeType;
            }

            public String getMessageType() {
                return nano.messageType;
            }

            public Phone.NameAddress getFrom() {
                if (nano.from == null) {
                    nano.from = new com.rendator.sdk.pb.nano.Phone.NameAddress();
                }
                return new Phone.NameAddress(nano.from);
            }

            public String getContent() {
                return nano.content;
            }
        }

        public static class IsComposingMessageEvent {
            private com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageEvent nano;

            public IsComposingMessageEvent(com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageEvent getNano() {
                return nano;
            }

            public Phone.NameAddress getFrom() {
                if (nano.from == null) {
                    nano.from = new com.rendator.sdk.pb.nano.Phone.NameAddress();
                }
                return new Phone.NameAddress(nano.from);
            }

            public int getIsComposingMessageState() {
                return nano.isComposingMessageState;
            }
        }

        public static class IsComposingMessageFailureEvent {
            private com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageFailureEvent nano;

            public IsComposingMessageFailureEvent(com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageFailureEvent getNano() {
                return nano;
            }
        }

        public static class IsComposingMessageSuccessEvent {
            private com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageSuccessEvent nano;

            public IsComposingMessageSuccessEvent(com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageSuccessEvent getNano() {
                return nano;
            }
        }

        public static class OutgoingInstantMessageFailureEvent {
            private com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageFailureEvent nano;

            public OutgoingInstantMessageFailureEvent(com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageFailureEvent getNano() {
                return nano;
            }

            public int getSignalingStatusCode() {
                return nano.signalingStatusCode;
            }

            public String getSignalingResponseText() {
                return nano.signalingResponseText;
            }
        }

        public static class OutgoingInstantMessageSuccessEvent {
            private com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageSuccessEvent nano;

            public OutgoingInstantMessageSuccessEvent(com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageSuccessEvent getNano() {
                return nano;
            }

            public String getSignalingResponseText() {
                return nano.signalingResponseText;
            }
        }
    }
}

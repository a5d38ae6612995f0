package com.rendator.sdk.pb;

/**
 * Wrappers of the business-intelligence events module's messages.
 */
public interface Bievents {

    public static class BIEventsSettings {
        private com.rendator.sdk.pb.nano.Bievents.BIEventsSettings nano;

        public BIEventsSettings() {
            nano = new com.rendator.sdk.pb.nano.Bievents.BIEventsSettings();
        }

        public BIEventsSettings(com.rendator.sdk.pb.nano.Bievents.BIEventsSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventsSettings getNano() {
            return nano;
        }
    }

    public static class BIEventHeader {
        private com.rendator.sdk.pb.nano.Bievents.BIEventHeader nano;

        public BIEventHeader() {
            nano = new com.rendator.sdk.pb.nano.Bievents.BIEventHeader();
        }

        public BIEventHeader(com.rendator.sdk.pb.nano.Bievents.BIEventHeader nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventHeader getNano() {
            return nano;
        }
    }

    public static class BIEventBody {
        private com.rendator.sdk.pb.nano.Bievents.BIEventBody nano;

        public BIEventBody() {
            nano = new com.rendator.sdk.pb.nano.Bievents.BIEventBody();
        }

        public BIEventBody(com.rendator.sdk.pb.nano.Bievents.BIEventBody nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventBody getNano() {
            return nano;
        }
    }

    public static class BIPair {
        private com.rendator.sdk.pb.nano.Bievents.BIPair nano;

        public BIPair() {
            nano = new com.rendator.sdk.pb.nano.Bievents.BIPair();
        }

        public BIPair(com.rendator.sdk.pb.nano.Bievents.BIPair nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIPair getNano() {
            return nano;
        }
    }

    public static class BIValue {
        private com.rendator.sdk.pb.nano.Bievents.BIValue nano;

        public BIValue() {
            nano = new com.rendator.sdk.pb.nano.Bievents.BIValue();
        }

        public BIValue(com.rendator.sdk.pb.nano.Bievents.BIValue nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIValue getNano() {
            return nano;
        }
    }

    public static class onErrorEvent {
        private com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onErrorEvent nano;

        public onErrorEvent(com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onErrorEvent nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onErrorEvent getNano() {
            return nano;
        }
    }

    public static class onPostSuccessEvent {
        private com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onPostSuccessEvent nano;

        public onPostSuccessEvent(com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onPostSuccessEvent nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onPostSuccessEvent getNano() {
            return nano;
        }
    }

    public static class onPostFailureEvent {
        private com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onPostFailureEvent nano;

        public onPostFailureEvent(com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onPostFailureEvent nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onPostFailureEvent getNano() {
            return nano;
        }
    }

    public static class onServerInfoEvent {
        private com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onServerInfoEvent nano;

        public onServerInfoEvent(com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onServerInfoEvent nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventsEvents.onServerInfoEvent getNano() {
            return nano;
        }
    }
}

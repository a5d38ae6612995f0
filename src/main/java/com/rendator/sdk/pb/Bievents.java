package com.rendator.sdk.pb;

/**
 * Wrappers of the business-intelligence events module's messages.
 */
public interface Bievents extends com.rendator.sdk.pb.nano.Bievents {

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

        public BIEventsSettings setStrettoUserNameOrID(String strettoUserNameOrID) {
            nano.strettoUserNameOrID = strettoUserNameOrID == null ? "" : strettoUserNameOrID;
            return this;
        }

        public BIEventsSettings setServerLocationURL(String serverLocationURL) {
            nano.serverLocationURL = serverLocationURL == null ? "" : serverLocationURL;
            return this;
        }

        public BIEventsSettings setHttpAuthUser(String httpAuthUser) {
            nano.httpAuthUser = httpAuthUser == null ? "" : httpAuthUser;
            return this;
        }

        public BIEventsSettings setHttpAuthPasswd(String httpAuthPasswd) {
            nano.httpAuthPasswd = httpAuthPasswd == null ? "" : httpAuthPasswd;
            return this;
        }

        public BIEventsSettings setCacheDirectory(String cacheDirectory) {
            nano.cacheDirectory = cacheDirectory == null ? "" : cacheDirectory;
            return this;
        }

        public BIEventsSettings setAuthUser(String authUser) {
            nano.authUser = authUser == null ? "" : authUser;
            return this;
        }

        public BIEventsSettings setAuthPass(String authPass) {
            nano.authPass = authPass == null ? "" : authPass;
            return this;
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

        public BIEventHeader setType(String type) {
            nano.type = type == null ? "" : type;
            return this;
        }

        public BIEventHeader setSummary(String summary) {
            nano.summary = summary == null ? "" : summary;
            return this;
        }

        public BIEventHeader setSource(String source) {
            nano.source = source == null ? "" : source;
            return this;
        }

        public BIEventHeader setMillisSinceEpoch(long millisSinceEpoch) {
            nano.millisSinceEpoch = millisSinceEpoch;
            return this;
        }

        public BIEventHeader setLabels(String[] labels) {
            nano.labels = labels;
            return this;
        }

        public BIEventHeader setGroup(int group) {
            nano.group = group;
            return this;
        }

        public BIEventHeader setContext(int context) {
            nano.context = context;
            return this;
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

        public BIEventBody setBody(com.rendator.sdk.pb.nano.Bievents.BIPair[] body) {
            nano.body = body;
            return this;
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

        public String getDruId() {
            return nano.druId;
        }
    }
}

/*
 * Wraps nano protobuf messages for a notification channel. ChannelSettings fills a settings
 * message that getNano hands on, and the event classes expose fields of received messages. Setters
 * write straight into the shared message, turn null strings into empty strings and return this for
 * chaining. The event getters pass fields through unconverted, so channel states and error numbers
 * stay plain ints.
 */
package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Notificationservice;

/**
 * Namespace only; its nested classes are implicitly public and static.
 */
public interface NotificationService {
    
    public class ChannelSettings {

        // Created up front: the method below is not a constructor and never runs on instantiation
        private Notificationservice.ChannelSettings nano = new Notificationservice.ChannelSettings();

        public void ChannelSettings() {
            nano = new Notificationservice.ChannelSettings();
        }

        public Notificationservice.ChannelSettings getNano() {
            return nano;
        }

        /**
         * Fills all three fields of the nested authInfo message in one call. Each null becomes an
         * empty string independently, so setAuthInfo(g, null, p) keeps g and p and leaves userName
         * empty.
         */
        public ChannelSettings setAuthInfo(String groupName, String userName, String password) {
            if (groupName == null) {
                nano.authInfo.groupName = new String("");
            } else {
                nano.authInfo.groupName = groupName;
            }
            if (userName == null) {
                nano.authInfo.userName = new String("");
            } else {
                nano.authInfo.userName = userName;
            }
            if (password == null) {
                nano.authInfo.password = new String("");
            } else {
                nano.authInfo.password = password;
            }

            return this;
        }

        /**
         * Same pattern for the four buildInfo fields, each handled on its own.
         */
        public ChannelSettings setBuildInfo(String productCode, String licenseKey, String locale, String applicationID) {
            if (productCode == null) {
                nano.buildInfo.productCode = new String("");
            } else {
                nano.buildInfo.productCode = productCode;
            }
            if (licenseKey == null) {
                nano.buildInfo.licenseKey = new String("");
            } else {
                nano.buildInfo.licenseKey = licenseKey;
            }
            if (locale == null) {
                nano.buildInfo.locale = new String("");
            } else {
                nano.buildInfo.locale = locale;
            }
            if (applicationID == null) {
                nano.buildInfo.applicationID = new String("");
            } else {
                nano.buildInfo.applicationID = applicationID;
            }
            return this;
        }

        public ChannelSettings setDeviceUUID(String uuid) {
            if (uuid == null) {
                nano.deviceUUID = new String("");
            } else {
                nano.deviceUUID = uuid;
            }

            return this;
        }

        /**
         * A null argument stores the message of a newly built default WebSocketSettings; otherwise
         * it stores whatever the given wrapper's getNano returns.
         */
        public ChannelSettings setWebSocketSettings(WebSocketSettings wsSettings) {
            if (wsSettings == null) {
                WebSocketSettings defaultWsSettings = new WebSocketSettings();
                nano.wsSettings = defaultWsSettings.getNano();
            } else {
                nano.wsSettings = wsSettings.getNano();
            }

            return this;
        }

        /**
         * Wraps the stored message in a new WebSocketSettings on every call.
         */
        public WebSocketSettings getWebSocketSettings() {               
            return new WebSocketSettings(nano.wsSettings);
        }
    }

    /**
     * The old and new states come back as raw ints, with no enum mapping.
     */
    public class OnChannelStateChangedEvent {

        private Notificationservice.NotificationHandlerEvents.OnChannelStateChangedEvent nano;

        /**
         * The no-argument form starts from a new, empty event message.
         */
        public OnChannelStateChangedEvent() {
            nano = new Notificationservice.NotificationHandlerEvents.OnChannelStateChangedEvent();
        }

        public OnChannelStateChangedEvent(Notificationservice.NotificationHandlerEvents.OnChannelStateChangedEvent nano) {
            this.nano = nano;
        }

        public int getOldState() {
            return nano.oldState;
        }

        public int getNewState() {
            return nano.newState;
        }
    }

    /**
     * Pass-through view of a notification: type and data strings plus a long timestamp field, each
     * read straight from the message.
     */
    public class OnNotificationEvent {

        private Notificationservice.NotificationHandlerEvents.OnNotificationEvent nano;

        public OnNotificationEvent(Notificationservice.NotificationHandlerEvents.OnNotificationEvent nano) {
            this.nano = nano;
        }

        public String getEventType() {
            return nano.eventType;
        }

        public String getEventData() {
            return nano.eventData;
        }

        public long getEventDateMillis() {
            return nano.eventDateMillis;
        }

    }
    
    /**
     * Error number and text as received; unlike the LDAP error event, the number is not decoded
     * into an enum.
     */
    public class onErrorEvent {

        private Notificationservice.NotificationHandlerEvents.OnErrorEvent nano;

        public onErrorEvent(Notificationservice.NotificationHandlerEvents.OnErrorEvent nano) {
            this.nano = nano;
        }

        public int getErrNo() {
            return nano.errNum;
        }

        public String getErrorText() {
            return nano.errorText;
        }

    }

    

}

package com.lanvino.common.controller.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Map;

/**
 * Push message that has been deserialized from server representation.
 * Actual message contents may come either in the "structured" or "flattened" state
 * depending on the active push notification service.
 */
public final class ParsedPushMessage implements Parcelable {
    /**
     * This is used only at compile time to mark int values that must be one of the TYPE_
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushMessageType {
    }

    /**
     * Legacy invite, event "gcmInvite".
     */
    public static final int TYPE_LEGACY_INVITE = 0;
    /**
     * Invite from the public push server (Tunnel), event "tunnelInvite".
     */
    public static final int TYPE_PUBLIC_PUSH_INVITE = 1;
    /**
     * "gcmNotify" is a same as "tunnelNotify"(Tunnel == public push server).
     */
    public static final int TYPE_NOTIFY = 2;
    /**
     * "gcmMessage" is a same as "tunnelMessage"(Tunnel == public push server).
     */
    public static final int TYPE_MESSAGE = 3;
    /**
     * "gcmMissed" is a same as "tunnelMissed"(Tunnel == public push server).
     */
    public static final int TYPE_MISSED = 4;

    public static final int TYPE_SERVICE_ERROR = 5;

    public static final int TYPE_KEEP_ALIVE = 6;

    /**
     * Special type of push message that is used when nothing else provides an insight about the message type.
     */
    public static final int TYPE_UNKNOWN = -1;

    /**
     * This is the structured "data" part of a push message. Every field defaults to "" rather than
     * null.
     */
    public static final class PushMessageData implements Parcelable {
        public String newMessageCount = "";
        public String oldMessageCount = "";
        /**
         * In JSON this field appears as "id", so the name differs from the field name.
         */
        @JsonProperty("id")
        public String sessionId = "";
        public String caller = "";
        public String callee = "";
        public String contentType = "";
        public String contents = "";
        public String sendTime = "";
        public String errorCode = "";
        public String errorText = "";
        public String servingClusterUrl = "";

        @NonNull
        public static PushMessageData create() {
            return new PushMessageData();
        }

        @Override
        public String toString() {
            return "PushMessageData{" +
                    "newMessageCount='" + newMessageCount + '\'' +
                    ", oldMessageCount='" + oldMessageCount + '\'' +
                    ", sessionId='" + sessionId + '\'' +
                    ", caller='" + caller + '\'' +
                    ", callee='" + callee + '\'' +
                    ", contentType='" + contentType + '\'' +
                    ", contents='" + contents + '\'' +
                    ", sendTime='" + sendTime + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", errorText='" + errorText + '\'' +
                    ", servingClusterUrl='" + servingClusterUrl + '\'' +
                    '}';
        }

        /**
         * Returns 0 when the count is empty or not a number. For example, "" gives 0 and "5" gives
         * 5.
         */
        public int getNewMessages() {
            int result = 0;
            try {
                result = Integer.parseInt(newMessageCount);
            } catch (NumberFormatException ignored) {
            }
            return result;
        }

        public int getOldMessages() {
            int result = 0;
            try {
                result = Integer.parseInt(oldMessageCount);
            } catch (NumberFormatException ignored) {
            }
            return result;
        }

        public static final Parcelable.Creator<PushMessageData> CREATOR = new Parcelable.Creator<PushMessageData>() {
            @Override
            public PushMessageData createFromParcel(@NonNull Parcel source) {
                return new PushMessageData(source);
            }

            @Override
            public PushMessageData[] newArray(int size) {
                return new PushMessageData[size];
            }
        };

        public PushMessageData() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them, so the two methods must
         * change together.
         */
        public PushMessageData(@NonNull Parcel in) {
            newMessageCount = in.readString();
            oldMessageCount = in.readString();
            sessionId = in.readString();
            caller = in.readString();
            callee = in.readString();
            contentType = in.readString();
            contents = in.readString();
            sendTime = in.readString();
            errorCode = in.readString();
            errorText = in.readString();
            servingClusterUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(newMessageCount);
            dest.writeString(oldMessageCount);
            dest.writeString(sessionId);
            dest.writeString(caller);
            dest.writeString(callee);
            dest.writeString(contentType);
            dest.writeString(contents);
            dest.writeString(sendTime);
            dest.writeString(errorCode);
            dest.writeString(errorText);
            dest.writeString(servingClusterUrl);
        }
    }

    /**
     * This is null until parsed or created, so readers such as toBundle and getCaller substitute
     * defaults.
     */
    public PushMessageData data;
    public String event = "";
    public String accountUUID = "";
    public String priority = "";
    public @JsonProperty("registration_ids") String[] registrationIds;
    public @JsonProperty("time_to_live") int timeToLive;
    public String tunnelURL = "";
    public String cpcData = "";

    @NonNull
    public static ParsedPushMessage create() {
        return new ParsedPushMessage();
    }

    /**
     * Static factory helper for constructing ParsedPushMessage from Bundle (that is received from FCM).
     *
     * @param bundleMessage Bundle that was received from FCM (can be null).
     * @return Parsed push message, this method always returns non-null value.
     */
    @NonNull
    public static ParsedPushMessage parseFromBundle(@Nullable Bundle bundleMessage) {
        // A null bundle yields an empty message, never null.
        final ParsedPushMessage result;
        if (bundleMessage != null) {
            result = new ParsedPushMessage();
            result.event = bundleMessage.getString("event", "");
            result.accountUUID = bundleMessage.getString("accountUUID", "");
            // Priority defaults to "high" when the key is missing, so isHighPriority() is true by
            // default.
            result.priority = bundleMessage.getString("priority", "high");
            result.registrationIds = bundleMessage.getStringArray("registration_ids");
            result.tunnelURL = bundleMessage.getString("tunnelURL", "");
            result.cpcData = bundleMessage.getString("cpc", "");
            // time_to_live may arrive as a string (from RemoteMessage data) or as an int. If the
            // string is absent, empty or not a number, the int value is tried.
            final String timeToLive = bundleMessage.getString("time_to_live", "");
            int timeToLiveInt = 0;
            try {
                timeToLiveInt = Integer.parseInt(timeToLive);
            } catch (final NumberFormatException ignored) {
            }
            // A parsed string of "0" also falls back to the int value.
            if (timeToLiveInt == 0) {
                timeToLiveInt = bundleMessage.getInt("time_to_live", 0);
            }
            result.timeToLive = timeToLiveInt;

            // Check if this is an old-style message
            // In this case, "event" key will not be defined, but one of the well-known keys is used
            // instead.
            final String[] gcmPayloadKeys = new String[]{"Incoming call", "Call", "Missed call", "Missed Call", "Notify", "Message", "IM"};
            // The first key in list order wins, so "Incoming call" takes precedence over "Call".
            String gcmFoundKey = "";
            for (String gcmDataKey : gcmPayloadKeys) {
                if (bundleMessage.containsKey(gcmDataKey)) {
                    gcmFoundKey = gcmDataKey;
                    break;
                }
            }

            // For legacy messages, the event, caller and contents come from the English text, and
            // no data fields are read from the bundle.
            if (!TextUtils.isEmpty(gcmFoundKey)) {
                // Ok, this is a legacy 'GCM' push message so we need some parsing weirdness
                final String englishPushMessage = String.valueOf(bundleMessage.getString(gcmFoundKey, "Unknown"));
                parseEnglishPushMessage(englishPushMessage, result);
                return result;
            }

            // Ok, no need in the extra processing, just modernize message format.

            Bundle messageData = bundleMessage.getBundle("data");
            // Nested "data" is used when present. Otherwise data fields are read from the
            // flattened top level, as produced by toBundle(true) or RemoteMessage.
            if (messageData == null) {
                messageData = bundleMessage;
            }

            final PushMessageData data = PushMessageData.create();

            // Message counts default to "0" so that the getters yield 0.
            data.newMessageCount = messageData.getString("newMessageCount", "0");
            data.oldMessageCount = messageData.getString("oldMessageCount", "0");
            // The session id is read from the key "id", or from "sessionId" as written by toBundle.
            data.sessionId = messageData.getString("id", messageData.getString("sessionId", ""));
            data.caller = messageData.getString("caller", "");
            data.callee = messageData.getString("callee", "");
            data.contentType = messageData.getString("contentType", "");
            data.contents = messageData.getString("contents", "");
            data.sendTime = messageData.getString("sendTime", "");
            data.errorCode = messageData.getString("errorCode", "");
            data.errorText = messageData.getString("errorText", "");
            data.servingClusterUrl = messageData.getString("servingClusterURL", "");

            result.data = data;
        } else {
            result = ParsedPushMessage.create();
        }
        return result;
    }

    /**
     * Static factory helper for constructing ParsedPushMessage from RemoteMessage (that is received from FCM).
     *
     * @param remoteMessage RemoteMessage that was received from FCM (can be null).
     * @return Parsed push message, this method always returns non-null value.
     */
    @NonNull
    public static ParsedPushMessage parseFromRemoteMessage(@Nullable RemoteMessage remoteMessage) {
        final ParsedPushMessage message;
        // Every data entry is copied as a string, so non-string values such as time_to_live go
        // through the string path in parseFromBundle.
        if (remoteMessage != null && remoteMessage.getData() != null) {
            final Map<String, String> keyValuePairs = remoteMessage.getData();
            final Bundle bundledData = new Bundle(keyValuePairs.size());
            for (Map.Entry<String, String> keyValuePair : keyValuePairs.entrySet()) {
                bundledData.putString(keyValuePair.getKey(), keyValuePair.getValue());
            }
            message = parseFromBundle(bundledData);
        } else {
            message = create();
        }
        return message;
    }

    /**
     * Heuristic parser of the old-style push message.
     *
     * @param englishPushMessage Push message is English, provided by GCM service.
     * @param parsedMessage      PushMessage instance, that will be updated with new values extracted
     *                           by this method whenever possible.
     */
    private static void parseEnglishPushMessage(@NonNull String englishPushMessage,
                                                @NonNull ParsedPushMessage parsedMessage) {
        // Each row holds two accepted prefixes and the event name to assign. When several rows
        // match, the last one wins.
        final String types[][] = new String[][]{
                {"Incoming call from", "Call from", "gcmInvite"},
                {"Incoming message from", "IM from", "gcmMessage"},
                {"Incoming notify from", "Notify from", "gcmNotify"},
                {"Missed call from", "Missed Call from", "gcmMissed"}
        };

        String type = "Unknown";
        String englishPayload = englishPushMessage;
        for (String[] match : types) {
            if (englishPushMessage.contains(match[0]) || englishPushMessage.contains(match[1])) {
                // A trailing space is appended so a ' ' delimiter is always found after the name.
                // For example, "IM from Ann (1001) hi" becomes "Ann (1001) hi ".
                englishPayload = englishPushMessage.replace(match[0], "").replace(match[1], "").trim() + " ";
                type = match[2];
            }
        }

        char nameDelimiter;
        // With parentheses, the name ends at ')'. Otherwise it ends at the first space.
        if (englishPayload.contains("(") && englishPayload.contains(")")) {
            nameDelimiter = ')';
        } else {
            nameDelimiter = ' ';
        }
        // No known prefix was stripped: the payload is left as is and no contents are extracted.
        final boolean isServerBug = englishPayload.equals(englishPushMessage);

        // Continuing the example, the text after ')' trimmed gives contents "hi", and removing it
        // leaves displayName "Ann (1001)".
        final String contents = (isServerBug) ? "" : englishPayload.substring(englishPayload.indexOf(nameDelimiter) + 1).trim();
        final String displayName = englishPayload.replace(contents, "").trim();

        PushMessageData pmd;
        // Existing data is updated in place, keeping fields it already holds.
        if (parsedMessage.data == null) {
            pmd = PushMessageData.create();
        } else {
            pmd = parsedMessage.data;
        }

        parsedMessage.data = pmd;
        parsedMessage.event = type;
        pmd.caller = displayName;

        // Only messages get contents. For calls and notifies, only the caller is set.
        if (type.equals("gcmMessage")) {
            pmd.contents = contents;
            pmd.contentType = "text/plain"; // Heuristic, unfortunately legacy push protocol didn't define Content-Type for instant messages,
            // so we always know that this is a text-message.
        }
    }

    /**
     * Converts the push message into a bundle, optionally flattening the structured data into it.
     *
     * @param flattenStructuredData True to flatten data object into the same bundle as event/accountUUID and other properties.
     * @return Bundle with the message properties.
     */
    @NonNull
    public Bundle toBundle(boolean flattenStructuredData) {
        // Keys mirror those read by parseFromBundle. "cpc" maps to cpcData.
        final Bundle result = new Bundle();
        result.putString("event", event);
        result.putString("accountUUID", accountUUID);
        result.putString("priority", priority);
        result.putStringArray("registration_ids", registrationIds);
        result.putInt("time_to_live", timeToLive);
        result.putString("tunnelURL", tunnelURL);
        result.putString("cpc", cpcData);

        final Bundle dataBundle = new Bundle();
        // A null data field still produces a full set of default data keys.
        final PushMessageData data = this.data == null ? PushMessageData.create() : this.data;
        dataBundle.putString("newMessageCount", data.newMessageCount);
        dataBundle.putString("oldMessageCount", data.oldMessageCount);
        dataBundle.putString("sessionId", data.sessionId);
        dataBundle.putString("caller", data.caller);
        dataBundle.putString("callee", data.callee);
        dataBundle.putString("contentType", data.contentType);
        dataBundle.putString("contents", data.contents);
        dataBundle.putString("sendTime", data.sendTime);
        dataBundle.putString("errorCode", data.errorCode);
        dataBundle.putString("errorText", data.errorText);
        dataBundle.putString("servingClusterURL", data.servingClusterUrl);

        // When flattened, a data key with the same name as a top-level key would overwrite it.
        if (flattenStructuredData) {
            result.putAll(dataBundle);
        } else {
            result.putBundle("data", dataBundle);
        }

        return result;
    }

    @NonNull
    public String getCaller() {
        // Returns "Unknown" when data is missing or the caller is empty.
        final String callerOrNull = data == null || TextUtils.isEmpty(data.caller) ? null : String.valueOf(data.caller);
        return callerOrNull == null ? "Unknown" : callerOrNull;
    }

    @NonNull
    public String getCallee() {
        return data == null || TextUtils.isEmpty(data.callee) ? "Unknown" : data.callee;
    }

    public boolean isHighPriority() {
        // The comparison ignores case, and a null priority gives false.
        return "high".equalsIgnoreCase(priority);
    }

    public @PushMessageType int getType() {
        @PushMessageType final int result;
        // String.valueOf turns a null event into "null", which falls to TYPE_UNKNOWN instead of
        // throwing.
        switch (String.valueOf(event)) {
            case "gcmInvite":
                result = TYPE_LEGACY_INVITE;
                break;
            case "tunnelInvite":
                result = TYPE_PUBLIC_PUSH_INVITE;
                break;
            case "gcmNotify":
            case "tunnelNotify":
                result = TYPE_NOTIFY;
                break;
            case "gcmMessage":
            case "tunnelMessage":
                result = TYPE_MESSAGE;
                break;
            case "gcmMissed":
            case "tunnelMissed":
                result = TYPE_MISSED;
                break;
            case "serviceError":
                result = TYPE_SERVICE_ERROR;
                break;
            case "pushKeepAlive":
                result = TYPE_KEEP_ALIVE;
                break;
            default:
                result = TYPE_UNKNOWN;
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        return "ParsedPushMessage{" +
                "data=" + data +
                ", event='" + event + '\'' +
                ", accountUUID='" + accountUUID + '\'' +
                ", priority='" + priority + '\'' +
                ", registrationIds=" + Arrays.toString(registrationIds) +
                ", timeToLive=" + timeToLive +
                ", tunnelURL='" + tunnelURL + '\'' +
                ", cpcData='" + cpcData + '\'' +
                '}';
    }

    public static final Parcelable.Creator<ParsedPushMessage> CREATOR = new Parcelable.Creator<ParsedPushMessage>() {
        @Override
        public ParsedPushMessage createFromParcel(@NonNull Parcel source) {
            return new ParsedPushMessage(source);
        }

        @Override
        public ParsedPushMessage[] newArray(int size) {
            return new ParsedPushMessage[size];
        }
    };

    public ParsedPushMessage() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them. A null data is written and read
     * back as null.
     */
    public ParsedPushMessage(@NonNull Parcel in) {
        this.data = in.readParcelable(PushMessageData.class.getClassLoader());
        this.event = in.readString();
        this.accountUUID = in.readString();
        this.priority = in.readString();
        // A null array written by writeStringArray is read back as null.
        this.registrationIds =in.createStringArray();
        this.timeToLive = in.readInt();
        this.tunnelURL = in.readString();
        this.cpcData = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.event);
        dest.writeString(this.accountUUID);
        dest.writeString(this.priority);
        dest.writeStringArray(this.registrationIds);
        dest.writeInt(this.timeToLive);
        dest.writeString(this.tunnelURL);
        dest.writeString(this.cpcData);
    }
}

/*
 * JSON envelope for remote debug traffic, holding a type, content, source, reference id, user and
 * key. deserialize parses a JSON string and matches "type" and "source" case-insensitively onto
 * the enums. A missing or unrecognised type or source throws RemoteDebugException, while the four
 * other fields come back as null when absent. serialize writes the enum names in lower case, and
 * the case-insensitive parse reads them back. For example,
 * {"type":"request","source":"mobile_client"} gives REQUEST and MOBILE_CLIENT with a null content.
 */
package com.lanvino.common.controller.remotedebug;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDebugMessage {
    /**
     * JSON key names shared by deserialize and serialize, so both directions use the same field
     * names.
     */
    private static final String TYPE = "type";
    private static final String CONTENT = "content";
    private static final String REFID = "refId";
    private static final String SOURCE = "source";
    private static final String USER = "user";
    private static final String KEY = "key";

    private Type type;
    private String user;
    private String content;
    private Source source;
    private String refId;
    private String key;

    public RemoteDebugMessage(Type type, String content, Source source, String refId, String user, String key) {
        this.type = type;
        this.content = content;
        this.source = source;
        this.refId = refId;
        this.user = user;
        this.key = key;
    }

    public Type getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Source getSource() {
        return source;
    }

    /**
     * True only for MOBILE_CLIENT or DESKTOP_CLIENT; dashboard, server and a null source all give
     * false.
     */
    public boolean isClient() {
        return source == Source.MOBILE_CLIENT
                || source == Source.DESKTOP_CLIENT;
    }

    public String getRefId() {
        return refId;
    }

    public String getUser() {
        return user;
    }

    public String getKey() {
        return key;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Deserializes an HDA Message given its JSON string.
     *
     * @param messageStr the message as a JSON string.
     * @return the deserialized {@link RemoteDebugMessage}.
     * @throws RemoteDebugException if failed to deserialize the message.
     */
    public static RemoteDebugMessage deserialize(String messageStr) throws RemoteDebugException {
        try {
            // Malformed JSON throws JSONException here, which the catch at the end wraps in a
            // RemoteDebugException.
            JSONObject jsonObject = new JSONObject(messageStr);
            Type type;
            Source source;

            String typeString = jsonObjectGet(TYPE, jsonObject);
            // Null covers both a missing "type" key and a non-string value such as the number 1;
            // both are rejected.
            if (typeString == null)
                throw new RemoteDebugException("Undefined Remote Debug message type.");

            // equalsIgnoreCase lets "request", "Request" and "REQUEST" all map to REQUEST.
            if (typeString.equalsIgnoreCase(Type.REQUEST.name())) {
                type = Type.REQUEST;
            } else if (typeString.equalsIgnoreCase(Type.RESPONSE.name())) {
                type = Type.RESPONSE;
            } else if (typeString.equalsIgnoreCase(Type.ERROR.name())) {
                type = Type.ERROR;
            } else {
                throw new RemoteDebugException("Unknown " + typeString + " Remote Debug message type.");
            }

            String sourceString = jsonObjectGet(SOURCE, jsonObject);
            if (sourceString == null)
                throw new RemoteDebugException("Undefined Remote Debug message source.");

            if (sourceString.equalsIgnoreCase(Source.REMOTE_DEBUG_DASHBOARD.name())) {
                source = Source.REMOTE_DEBUG_DASHBOARD;
            } else if (sourceString.equalsIgnoreCase(Source.MOBILE_CLIENT.name())) {
                source = Source.MOBILE_CLIENT;
            } else if (sourceString.equalsIgnoreCase(Source.DESKTOP_CLIENT.name())) {
                source = Source.DESKTOP_CLIENT;
            } else if (sourceString.equalsIgnoreCase(Source.REMOTE_DEBUG_SERVER.name())) {
                source = Source.REMOTE_DEBUG_SERVER;
            } else {
                // An unrecognised source string gets the same message as a missing one.
                throw new RemoteDebugException("Undefined Remote Debug message source.");
            }

            // The optional fields are not checked, so any of content, refId, user or key may be
            // null in the result.
            return new RemoteDebugMessage(type,
                    jsonObjectGet(CONTENT, jsonObject),
                    source,
                    jsonObjectGet(REFID, jsonObject),
                    jsonObjectGet(USER, jsonObject),
                    jsonObjectGet(KEY, jsonObject));
        } catch (JSONException e) {
            throw new RemoteDebugException(e);
        }
    }

    /**
     * Returns null when the key is absent or its value is not a string (including an explicit
     * JSON null).
     */
    private static String jsonObjectGet(String jsonKey, JSONObject jsonObject) {
        String value = null;
        try {
            // get throws JSONException for a missing key, and the catch turns that into null. A
            // number or boolean also gives null here, because only String values are kept and
            // nothing is converted with toString.
            Object raw = jsonObject.get(jsonKey);
            if (raw instanceof String)
                value = (String) raw;
        } catch (JSONException ignored) {}
        return value;
    }

    /**
     * Serializes the one HDA Message.
     *
     * @return the serialized {@link RemoteDebugMessage}.
     * @throws RemoteDebugException if failed to serialize the message.
     */
    public String serialize() throws RemoteDebugException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(TYPE, type.name().toLowerCase());
            // In org.json, putting a null value removes the key, so null fields are left out of
            // the output and read back as null by deserialize.
            jsonObject.put(CONTENT, content);
            jsonObject.put(SOURCE, source.name().toLowerCase());
            jsonObject.put(REFID, refId);
            jsonObject.put(USER, user);
            jsonObject.put(KEY, key);
            return jsonObject.toString();
        } catch (JSONException e) {
            throw new RemoteDebugException(e);
        }
    }

    /**
     * Both enums are package-private, so only code in this package can name these constants.
     */
    enum Type {
        REQUEST, RESPONSE, ERROR
    }

    enum Source {
        REMOTE_DEBUG_DASHBOARD, REMOTE_DEBUG_SERVER, MOBILE_CLIENT, DESKTOP_CLIENT
    }
}

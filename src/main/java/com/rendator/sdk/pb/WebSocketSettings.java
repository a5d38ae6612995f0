package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Websocket;

/**
 * Settings of the WebSocket connection to a server (collaboration, notifications, remote sync).
 * Setters replace a null string with an empty one and return this.
 */
public class WebSocketSettings {

    private Websocket.WebSocketSettings nano;

    public WebSocketSettings() {
        nano = new Websocket.WebSocketSettings();
    }

    public WebSocketSettings(Websocket.WebSocketSettings nano) {
        this.nano = nano;
    }

    public Websocket.WebSocketSettings getNano() {
        return nano;
    }

    public WebSocketSettings setWebSocketURL(String webSocketURL) {
        nano.webSocketURL = webSocketURL == null ? "" : webSocketURL;
        return this;
    }

    public String getWebSocketURL() {
        return nano.webSocketURL;
    }

    public WebSocketSettings setPingIntervalSeconds(int pingIntervalSeconds) {
        nano.pingIntervalSeconds = pingIntervalSeconds;
        return this;
    }

    public int getPingIntervalSeconds() {
        return nano.pingIntervalSeconds;
    }

    public WebSocketSettings setInitialRetryIntervalSeconds(int initialRetryIntervalSeconds) {
        nano.initialRetryIntervalSeconds = initialRetryIntervalSeconds;
        return this;
    }

    public int getInitialRetryIntervalSeconds() {
        return nano.initialRetryIntervalSeconds;
    }

    public WebSocketSettings setMaxRetryIntervalSeconds(int maxRetryIntervalSeconds) {
        nano.maxRetryIntervalSeconds = maxRetryIntervalSeconds;
        return this;
    }

    public int getMaxRetryIntervalSeconds() {
        return nano.maxRetryIntervalSeconds;
    }

    public WebSocketSettings setCertVerificationMode(int certVerificationMode) {
        nano.certVerificationMode = certVerificationMode;
        return this;
    }

    public int getCertVerificationMode() {
        return nano.certVerificationMode;
    }

    public WebSocketSettings setLogJSONPayload(boolean logJSONPayload) {
        nano.logJSONPayload = logJSONPayload;
        return this;
    }

    public boolean getLogJSONPayload() {
        return nano.logJSONPayload;
    }
}

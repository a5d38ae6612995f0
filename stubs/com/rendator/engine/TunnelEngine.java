package com.rendator.engine;

import com.rendator.sdk.pb.nano.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the SDK's native engine (see Engine): the tunnel of a push account. An
 * account whose settings ask for a tunnel of type 1 (the push server's tunnel: its URL, the
 * session id of the call the push announced and the device's push token) does not register with
 * the registrar; when enabled, it connects to the tunnel server at the URL (an HTTP request on this
 * machine, off the engine's lock) with the session id and the token. The server answers with the
 * INVITE it holds for the session, which comes in on the account; a refused or failed connection
 * is a tunnel failure.
 */
final class TunnelEngine {

    private static final int TUNNEL_TYPE_PUSH = 1;

    private final Engine engine;

    TunnelEngine(Engine engine) {
        this.engine = engine;
    }

    /** Opens the account's tunnel when its settings ask for one; false when they don't. */
    boolean open(int accountHandle, Account.TunnelConfig config) {
        if (config == null || !config.useTunnel || config.tunnelType != TUNNEL_TYPE_PUSH) {
            return false;
        }
        String url = config.strettoTunnelURL;
        String session = config.strettoTunnelSessionID;
        String token = config.strettoTunnelToken;
        Thread connect = new Thread(() -> {
            String invite = connect(url, session, token);
            synchronized (engine) {
                engine.tunnelOpened(accountHandle, invite != null, invite);
            }
        }, "tunnel " + session);
        connect.setDaemon(true);
        connect.start();
        return true;
    }

    /** The INVITE the tunnel server relays for the session ("" for none), or null when refused. */
    private static String connect(String url, String session, String token) {
        HttpURLConnection connection = null;
        try {
            byte[] body = new JSONObject().put("sessionId", session).put("token", token)
                    .toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                return data.toString("UTF-8");
            }
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The engine's handle of the calling side named by an INVITE's Call-ID ("handle@host"), or -1. */
    static int callHandle(String invite) {
        for (String line : invite.split("\r\n")) {
            if (line.startsWith("Call-ID:")) {
                String id = line.substring("Call-ID:".length()).trim();
                int at = id.indexOf('@');
                try {
                    return Integer.parseInt(at >= 0 ? id.substring(0, at) : id);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }
}

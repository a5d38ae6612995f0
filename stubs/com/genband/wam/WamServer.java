package com.genband.wam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Genband WAM server's REST interface (which can't be had here): a small HTTP
 * server on this machine (loopback) that a run or a test starts at the URL of an account's
 * GenbandAccWamUrl setting. It answers the IMRN request of single stage dialling, a POST to
 * {@code /rest/version/1/user/<user@domain>/imrn} with the user's basic credentials and
 * {@code {"imrnRequest":{"realm":..,"sourceAddress":..,"destinationAddress":..}}}: it allocates the
 * next number of its IMRN range for the destination and answers
 * {@code {"imrnResponse":{"statusCode":0,"imrn":"tel:<number>"}}} (201). A call to the number is
 * routed to the destination it was given for ({@link #destinationOf}). Credentials missing: 401;
 * wrong, or for another user: 403; a request without destination: 400, status code 5.
 */
public final class WamServer {

    private static final String PATH = "/rest/version/1/user/";

    private final HttpServer mServer;
    private final Map<String, String> mPasswords = new ConcurrentHashMap<>();
    /** The numbers given out: IMRN (without "tel:") to destination. */
    private final Map<String, String> mImrns = new ConcurrentHashMap<>();
    private final long mFirstImrn;

    /** A server at the URL (http://, a loopback host and a port) giving out IMRNs from the first number on. */
    public WamServer(String url, long firstImrn) throws IOException {
        URI uri = URI.create(url);
        mFirstImrn = firstImrn;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        mServer.createContext(uri.getPath() + PATH, exchange -> {
            try {
                handle(exchange, exchange.getRequestURI().getPath().substring(uri.getPath().length() + PATH.length()));
            } finally {
                exchange.close();
            }
        });
    }

    public WamServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Adds a user, named user@domain. */
    public void addUser(String name, String password) {
        mPasswords.put(name, password);
    }

    /** The destination the IMRN (a tel: URI or the bare number) routes to, or null. */
    public String destinationOf(String imrn) {
        return mImrns.get(imrn.startsWith("tel:") ? imrn.substring(4) : imrn);
    }

    private void handle(HttpExchange exchange, String resource) throws IOException {
        if (!resource.endsWith("/imrn")) {
            respond(exchange, 404, "");
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "");
            return;
        }
        String user = URLDecoder.decode(resource.substring(0, resource.length() - "/imrn".length()), "UTF-8");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            respond(exchange, 401, status(27));
            return;
        }
        String credentials = new String(Base64.getMimeDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        if (!credentials.equals(user + ":" + mPasswords.get(user))) {
            respond(exchange, 403, status(27));
            return;
        }
        String destination;
        try {
            destination = new JSONObject(read(exchange.getRequestBody())).getJSONObject("imrnRequest").optString("destinationAddress");
        } catch (JSONException e) {
            respond(exchange, 400, status(7));
            return;
        }
        if (destination.isEmpty()) {
            respond(exchange, 400, status(5));
            return;
        }
        String imrn;
        synchronized (mImrns) {
            imrn = "+" + (mFirstImrn + mImrns.size());
            mImrns.put(imrn, destination);
        }
        try {
            respond(exchange, 201, new JSONObject().put("imrnResponse",
                    new JSONObject().put("statusCode", 0).put("imrn", "tel:" + imrn)).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String status(int code) {
        return "{\"imrnResponse\":{\"statusCode\":" + code + "}}";
    }

    private static String read(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}

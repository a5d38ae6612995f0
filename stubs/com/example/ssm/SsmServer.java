package com.example.ssm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the service announcements (SSM) server (which can't be had here): a small HTTP server
 * on this machine (loopback, an ephemeral port) that a run or a test starts, and points the app at
 * through the SsmQueryServerUrl and SsmBaseServerUrl settings. It keeps announcements, each an id
 * and an HTML page. The app's query, a GET of the query address with
 * {@code platform, last_read_id, locale, build_stamp, uuid, sip_hash}, is answered with the
 * announcements newer than last_read_id as {@code {"messages":[{"id":7,"content_url":"/7.html"}]}}
 * (a query without platform, uuid or a numeric last_read_id: 400). Each announcement's page is
 * served under the base address, at its content_url.
 */
public final class SsmServer {

    public static final String QUERY_PATH = "/ssm/query";
    public static final String BASE_PATH = "/ssm/messages/";

    private final HttpServer mServer;
    /** The announcements: id to page. */
    private final SortedMap<Integer, String> mMessages = new TreeMap<>();
    private final AtomicInteger mQueries = new AtomicInteger();
    private volatile Map<String, String> mLastQuery;

    public SsmServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext(QUERY_PATH, exchange -> {
            try {
                query(exchange);
            } finally {
                exchange.close();
            }
        });
        mServer.createContext(BASE_PATH, exchange -> {
            try {
                page(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    public SsmServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The address the app queries (SsmQueryServerUrl). */
    public String getQueryUrl() {
        return url(QUERY_PATH);
    }

    /** The address the content pages are under (SsmBaseServerUrl). */
    public String getBaseUrl() {
        return url(BASE_PATH);
    }

    /** The address of an announcement's page. */
    public String getPageUrl(int id) {
        return getBaseUrl() + id + ".html";
    }

    /** Publishes an announcement with the given title and text as its page. */
    public synchronized void addMessage(int id, String title, String text) {
        mMessages.put(id, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head>\n<body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>\n");
    }

    /** The number of queries answered. */
    public int getQueryCount() {
        return mQueries.get();
    }

    /** The parameters of the last query, or null before the first. */
    public Map<String, String> getLastQuery() {
        return mLastQuery;
    }

    private void query(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "text/plain", "");
            return;
        }
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
        int lastReadId;
        try {
            lastReadId = Integer.parseInt(query.get("last_read_id"));
        } catch (NumberFormatException e) {
            lastReadId = -1;
        }
        if (lastReadId < 0 || isEmpty(query.get("platform")) || isEmpty(query.get("uuid"))) {
            respond(exchange, 400, "text/plain", "platform, uuid and last_read_id are required");
            return;
        }
        mLastQuery = query;
        mQueries.incrementAndGet();
        JSONArray messages = new JSONArray();
        try {
            synchronized (this) {
                for (Integer id : mMessages.tailMap(lastReadId + 1).keySet()) {
                    messages.put(new JSONObject().put("id", id).put("content_url", "/" + id + ".html"));
                }
            }
            respond(exchange, 200, "application/json", new JSONObject().put("messages", messages).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        String page = null;
        if (name.matches("\\d{1,9}\\.html")) {
            synchronized (this) {
                page = mMessages.get(Integer.valueOf(name.substring(0, name.length() - ".html".length())));
            }
        }
        if (page == null) {
            respond(exchange, 404, "text/plain", "");
        } else {
            respond(exchange, 200, "text/html; charset=utf-8", page);
        }
    }

    private static Map<String, String> parameters(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                parameters.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return parameters;
    }

    private String url(String path) {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + path;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static void respond(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

package com.example.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.SipInstantMessage;
import com.rendator.sdk.SipInstantMessageApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.handler.SipInstantMessageHandler;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Im;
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
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the public push server (which can't be had here): a small HTTP server on this
 * machine (loopback, an ephemeral port) that a run or a test starts and points the app at through
 * the PushServerUrl setting; it takes requests authorised with its key and secret (HTTP Basic) and
 * refuses others. The app's JSON requests: "accountRequest" updateAccount (the SIP account the
 * server is to reach the user on: its credentials, by account UUID) and deleteAccount;
 * "publicPushRequest" subscribe (the device's push token and SIP instance) and unsubscribe. Each
 * accepted request is answered with the serving cluster's URL, where the account's later requests
 * may go too. While a device is subscribed, the server registers the user on the SIP network (a
 * SIP client of its own on the engine stand-in) and tells the device by push, through the
 * messaging service it is given (Firebase), of a call ("tunnelInvite": caller, session id and the
 * tunnel's URL), a call whose caller hung up first ("cancel") and an instant message
 * ("tunnelMessage"). The call is held, ringing, until the device opens the tunnel with the session
 * id and its token: the INVITE is then relayed into it, with the session id in its top Via branch.
 */
public final class PushServer {

    public static final String PUSH_PATH = "/push";
    public static final String CLUSTER_PATH = "/cluster/1";
    public static final String TUNNEL_PATH = "/tunnel";

    /** Where the server sends push messages: the device holding the token gets the data. */
    public interface Messaging {
        void send(String token, Map<String, String> data);
    }

    /** A user's account on the server: the SIP account to reach them on, and the device subscribed. */
    private static final class PushAccount {
        final String uuid;
        final JSONObject credentials;
        String token;
        String sipInstance;
        SipAccount sip;
        boolean registered;

        PushAccount(String uuid, JSONObject credentials) {
            this.uuid = uuid;
            this.credentials = credentials;
        }

        String aor() {
            return credentials.optString("username") + "@" + credentials.optString("domain");
        }
    }

    /** A call held for a device until it opens the tunnel. */
    private static final class Session {
        final String id;
        final PushAccount account;
        final SipConversation call;
        final String invite;
        final String caller;
        /** The token of the device the call was announced to. */
        final String token;

        Session(String id, PushAccount account, SipConversation call, String invite, String caller) {
            this.id = id;
            this.account = account;
            this.call = call;
            this.invite = invite;
            this.caller = caller;
            this.token = account.token;
        }
    }

    private final Context mContext;
    private final String mAuthorization;
    private final Messaging mMessaging;
    private final HttpServer mServer;
    private final Handler mSip = new Handler(Looper.getMainLooper());
    private final Map<String, PushAccount> mAccounts = new ConcurrentHashMap<>();
    private final Map<Integer, Session> mHeld = new ConcurrentHashMap<>();
    private final Map<String, Session> mSessions = new ConcurrentHashMap<>();
    private final AtomicInteger mNextSession = new AtomicInteger(1);
    private SipPhoneAndroid mPhone;

    public PushServer(Context context, String key, String secret, Messaging messaging) throws IOException {
        mContext = context;
        mAuthorization = "Basic " + Base64.encodeToString((key + ":" + secret).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        mMessaging = messaging;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext(PUSH_PATH, this::request);
        mServer.createContext(CLUSTER_PATH, this::request);
        mServer.createContext(TUNNEL_PATH, this::tunnel);
    }

    public PushServer start() {
        mPhone = new SipPhoneAndroid(mContext, "", false);
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The URL the app's PushServerUrl setting names. */
    public String getUrl() {
        return base() + PUSH_PATH;
    }

    /** The serving cluster's URL, which the server answers with. */
    public String getClusterUrl() {
        return base() + CLUSTER_PATH;
    }

    private String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The push token of the device subscribed for the user (user@domain), or null. */
    public String getToken(String aor) {
        for (PushAccount account : mAccounts.values()) {
            if (account.aor().equals(aor) && account.token != null) {
                return account.token;
            }
        }
        return null;
    }

    /** Whether the server is registered on the SIP network for the user (user@domain). */
    public boolean isRegistered(String aor) {
        for (PushAccount account : mAccounts.values()) {
            if (account.aor().equals(aor) && account.registered) {
                return true;
            }
        }
        return false;
    }

    /* ---------------------------------------------------------------- the app's requests */

    private void request(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(read(exchange));
            String root = body.has("accountRequest") ? "accountRequest" : "publicPushRequest";
            JSONObject request = body.getJSONObject(root);
            String method = request.optString("method");
            String uuid = request.optString("accountUUID");
            if (!mAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer(exchange, 401, error(root, "401", "Unauthorized", method));
                return;
            }
            PushAccount account = mAccounts.get(uuid);
            switch (method) {
                case "updateAccount":
                    PushAccount updated = new PushAccount(uuid, request);
                    if (account != null) {
                        updated.token = account.token;
                        updated.sipInstance = account.sipInstance;
                        unregister(account);
                    }
                    mAccounts.put(uuid, updated);
                    if (updated.token != null) {
                        register(updated);
                    }
                    break;
                case "deleteAccount":
                    if (account == null) {
                        answer(exchange, 404, error(root, "1005", "Account not found", method));
                        return;
                    }
                    mAccounts.remove(uuid);
                    unregister(account);
                    break;
                case "subscribe":
                case "unsubscribe":
                    if (account == null) {
                        answer(exchange, 404, error(root, "1005", "Account not found", method));
                        return;
                    }
                    if (method.equals("subscribe")) {
                        account.token = request.getString("token");
                        account.sipInstance = request.optString("sipInstance");
                        register(account);
                    } else {
                        account.token = null;
                        unregister(account);
                    }
                    break;
                default:
                    answer(exchange, 400, error(root, "400", "Unknown method", method));
                    return;
            }
            JSONObject result = new JSONObject().put("method", method).put("accountUUID", uuid)
                    .put("servingClusterURL", getClusterUrl());
            answer(exchange, 200, new JSONObject().put(root, result).toString());
        } catch (JSONException e) {
            answer(exchange, 400, "{}");
        }
    }

    private static String error(String root, String code, String text, String context) throws JSONException {
        return new JSONObject().put(root, new JSONObject().put("errorCode", code).put("errorText", text)
                .put("errorContext", context)).toString();
    }

    /**
     * The tunnel: a device connects with a session id and its push token and gets the INVITE held
     * for the session, relayed with the session id as its top Via branch.
     */
    private void tunnel(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(read(exchange));
            Session session = mSessions.get(body.optString("sessionId"));
            if (session == null || session.call.getState().getConversationState() == 0) {
                // unknown, or the caller has hung up (the cancel push tells the device)
                answer(exchange, 404, "");
            } else if (!body.optString("token").equals(session.token)) {
                answer(exchange, 403, "");
            } else if (mSessions.remove(session.id) == null) {
                answer(exchange, 404, "");
            } else {
                int line = session.invite.indexOf("\r\n") + 2;
                answer(exchange, 200, session.invite.substring(0, line)
                        + "Via: SIP/2.0/TLS 127.0.0.1:" + mServer.getAddress().getPort() + ";branch=z9hG4bK" + session.id + "\r\n"
                        + session.invite.substring(line));
            }
        } catch (JSONException e) {
            answer(exchange, 400, "");
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
        }
        return data.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /* ---------------------------------------------------------------- the SIP side (main looper, as the SDK's events) */

    private void register(PushAccount account) {
        mSip.post(() -> {
            if (account.sip == null) {
                com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
                settings.setUsername(account.credentials.optString("username"));
                settings.setDomain(account.credentials.optString("domain"));
                settings.setPassword(account.credentials.optString("password"));
                settings.setAuthUsername(account.credentials.optString("authUser"));
                settings.setOutboundProxy(account.credentials.optString("outboundProxy"));
                account.sip = SipAccountApi.get(mPhone).newAccount(settings);
                SipConversationApi.get(account.sip).addHandler(new Calls(account));
                SipInstantMessageApi.get(account.sip).addHandler(new Messages(account));
                SipInstantMessageApi.get(account.sip).acceptMimeType(1);
            }
            account.sip.enable();
            account.registered = true;
        });
    }

    private void unregister(PushAccount account) {
        mSip.post(() -> {
            if (account.sip != null) {
                account.sip.disable();
            }
            account.registered = false;
        });
    }

    /** Sends the data to the device holding the token (the one subscribed for the account, if null). */
    private void push(PushAccount account, String token, Map<String, String> data) {
        if (token == null) {
            token = account.token;
        }
        if (token != null) {
            data.put("accountUUID", account.uuid);
            data.put("servingClusterURL", getClusterUrl());
            mMessaging.send(token, data);
        }
    }

    /** The value of a header of a SIP message, or "". */
    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            if (line.startsWith(name + ":")) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return "";
    }

    /** Calls to a user: held ringing, announced to the device; a caller hanging up first is told too. */
    private final class Calls extends SipConversationHandler.SipConversationHandlerAdapter {
        private final PushAccount account;

        Calls(PushAccount account) {
            this.account = account;
        }

        @Override
        public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event) {
            if (event.getConversationType() != com.rendator.sdk.pb.nano.Conversation.ConversationType_Incoming) {
                return;
            }
            if (account.token == null) {
                conversation.reject(480);
                return;
            }
            conversation.sendRingingResponse();
            String invite = event.getSipMessage();
            Session session = new Session("s" + mNextSession.getAndIncrement() + "x" + conversation.handle(),
                    account, conversation, invite, header(invite, "From"));
            mHeld.put(conversation.handle(), session);
            mSessions.put(session.id, session);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("event", "tunnelInvite");
            data.put("id", session.id);
            data.put("caller", session.caller);
            data.put("callee", header(invite, "To"));
            data.put("tunnelURL", "http://127.0.0.1:" + mServer.getAddress().getPort() + TUNNEL_PATH);
            push(account, null, data);
        }

        @Override
        public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event) {
            Session session = mHeld.remove(conversation.handle());
            if (session != null && mSessions.remove(session.id) != null) {
                // the caller hung up before the call went down the tunnel
                Map<String, String> data = new LinkedHashMap<>();
                data.put("event", "cancel");
                data.put("id", session.id);
                data.put("caller", session.caller);
                push(account, session.token, data);
            }
        }
    }

    /** Instant messages to a user: taken, and sent on to the device. */
    private final class Messages extends SipInstantMessageHandler.SipInstantMessageHandlerAdapter {
        private final PushAccount account;

        Messages(PushAccount account) {
            this.account = account;
        }

        @Override
        public void onIncomingInstantMessageEvent(SipInstantMessage message, Im.ImEvents.IncomingInstantMessageEvent event) {
            message.acceptIncoming();
            Map<String, String> data = new LinkedHashMap<>();
            data.put("event", "tunnelMessage");
            data.put("id", "m" + message.handle());
            data.put("caller", "<" + event.getFrom().getAddress() + ">");
            data.put("contentType", event.getMimeType());
            data.put("contents", event.getContent());
            push(account, null, data);
        }
    }
}

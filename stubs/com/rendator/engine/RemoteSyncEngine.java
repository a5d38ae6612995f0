package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Remotesync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/**
 * Part of the stand-in for the SDK's native engine (see Engine): its remote sync connections. Like
 * SopiEngine this part talks to a real server: each connection opens a WebSocket to the remote
 * sync server its settings name (webSocketURL) and logs in there with the settings' password and
 * accounts; requests go as JSON text frames, each with a request id of its own (counted from 1),
 * and the server's answers come back as the events the SDK's handlers take (onSetAccounts,
 * onSyncItemsComplete, onUpdateItemComplete, onFetchConversationComplete, onFetchRangeComplete,
 * onMessageCount, onConversationUpdated). What the account's other clients change is told as
 * onNotificationUpdate (items) or onConversationUpdated with request id 0. The connection state
 * goes Connecting, then Connected (with onTimestampDelta, the server's clock less this one's) once
 * the login is taken; a refused login, a request the server refuses or one made while not
 * connected raises onError, and a refused or failed connection ends in Failed; a closed one in
 * Disconnected.
 */
final class RemoteSyncEngine {

    /* connection states, as RemoteSync reads them */
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int FAILED = 3;

    private final Engine engine;
    private final Map<Integer, Connection> connections = new HashMap<>();
    private HttpClient http;

    RemoteSyncEngine(Engine engine) {
        this.engine = engine;
    }

    /** One connection of the SDK to a sync server. */
    private static final class Connection {
        final int handle;
        final int phone;
        Remotesync.RemoteSyncSettings settings = new Remotesync.RemoteSyncSettings();
        int state = DISCONNECTED;
        long nextRequest = 1;
        /** The open socket's listener, and the frames sent on it so far, one after the other. */
        Link socket;
        CompletableFuture<WebSocket> sending;

        Connection(int handle, int phone) {
            this.handle = handle;
            this.phone = phone;
        }
    }

    /** The listener of a connection's socket, on the WebSocket client's threads; that of a closed one is ignored. */
    private final class Link implements WebSocket.Listener {
        final Connection connection;
        final StringBuilder text = new StringBuilder();

        Link(Connection connection) {
            this.connection = connection;
        }

        @Override
        public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
            text.append(data);
            if (last) {
                synchronized (engine) {
                    if (connection.socket == this) {
                        answer(connection, text.toString());
                    }
                }
                text.setLength(0);
            }
            webSocket.request(1);
            return null;
        }

        @Override
        public CompletionStage<?> onClose(WebSocket webSocket, int statusCode, String reason) {
            onError(webSocket, null);
            return null;
        }

        @Override
        public void onError(WebSocket webSocket, Throwable error) {
            synchronized (engine) {
                if (connection.socket == this) {
                    closed(connection, connection.state == CONNECTING ? FAILED : DISCONNECTED);
                }
            }
        }
    }

    /** Answers a remote sync request; false when the request is for another module. */
    boolean handle(Message.Api api, Message.Result result) {
        if (api.remoteSync == null) {
            return false;
        }
        Remotesync.RemoteSyncApi request = api.remoteSync;
        if (request.create != null) {
            Connection connection = new Connection(engine.newHandle(), request.phoneHandle);
            connections.put(connection.handle, connection);
            result.handle = connection.handle;
        } else if (request.configureSettings != null) {
            Connection connection = connections.get(request.configureSettings.remoteSyncHandle);
            if (connection != null && request.configureSettings.settings != null) {
                connection.settings = request.configureSettings.settings;
            }
        } else if (request.connect != null) {
            Connection connection = connections.get(request.connect.remoteSyncHandle);
            if (connection != null && connection.socket == null) {
                connect(connection);
            }
        } else if (request.disconnect != null) {
            Connection connection = connections.get(request.disconnect.remoteSyncHandle);
            if (connection != null && connection.socket != null) {
                connection.sending.thenCompose(ws -> ws.sendClose(WebSocket.NORMAL_CLOSURE, ""));
                closed(connection, DISCONNECTED);
            }
        } else if (request.setAccounts != null) {
            send(connections.get(request.setAccounts.remoteSyncHandle), "setAccounts",
                    "accounts", new JSONArray(Arrays.asList(request.setAccounts.accounts)));
        } else if (request.syncItem != null && request.syncItem.item != null) {
            send(connections.get(request.syncItem.remoteSyncHandle), "syncItem", "item", json(request.syncItem.item));
        } else if (request.fetchConversations != null) {
            Remotesync.RemoteSyncApi.FetchConversations fetch = request.fetchConversations;
            send(connections.get(fetch.remoteSyncHandle), "fetchConversations",
                    "lowestClientCreatedTime", fetch.lowestClientCreatedTime, "highestClientCreatedTime", fetch.highestClientCreatedTime,
                    "count", fetch.count, "offset", fetch.offset,
                    "conversationIds", new JSONArray(Arrays.asList(fetch.conversationIds)));
        } else if (request.fetchRangeRevision != null) {
            Remotesync.RemoteSyncApi.FetchRangeRevision fetch = request.fetchRangeRevision;
            send(connections.get(fetch.remoteSyncHandle), "fetchRange",
                    "lowestRevision", fetch.lowestRevision, "highestRevision", fetch.highestRevision,
                    "itemTypes", ints(fetch.itemTypes), "conversationID", fetch.conversationID, "account", fetch.account,
                    "includeDeleted", fetch.includeDeleted, "count", fetch.count, "offset", fetch.offset, "ascending", fetch.ascending);
        } else if (request.getMessageCount != null) {
            send(connections.get(request.getMessageCount.remoteSyncHandle), "messageCount",
                    "account", request.getMessageCount.account, "itemTypes", ints(request.getMessageCount.itemTypes));
        } else if (request.updateItem != null) {
            Remotesync.RemoteSyncApi.UpdateItem update = request.updateItem;
            send(connections.get(update.remoteSyncHandle), "updateItem", "serverID", update.serverID, "clientID", update.clientID,
                    "itemRead", update.itemRead, "itemDeleted", update.itemDeleted, "state", update.state);
        } else if (request.updateConversation != null) {
            Remotesync.RemoteSyncApi.UpdateConversation update = request.updateConversation;
            send(connections.get(update.remoteSyncHandle), "updateConversation", "account", update.account,
                    "conversationID", update.conversationID, "highestClientCreatedTime", update.highestClientCreatedTime,
                    "setItemsRead", update.setItemsRead, "setItemsDeleted", update.setItemsDeleted);
        }
        return true;
    }

    /** Opens the WebSocket to the server the settings name; once open, logs in. */
    private void connect(Connection connection) {
        state(connection, CONNECTING);
        String url = connection.settings.webSocketSettings != null ? connection.settings.webSocketSettings.webSocketURL : "";
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            uri = null;
        }
        if (uri == null || uri.getHost() == null) {
            error(connection, 0, 0, "No remote sync server at \"" + url + "\"");
            state(connection, FAILED);
            return;
        }
        if (http == null) {
            http = HttpClient.newHttpClient();
        }
        Link socket = new Link(connection);
        connection.socket = socket;
        connection.sending = http.newWebSocketBuilder().buildAsync(uri, socket);
        connection.sending.whenComplete((ws, failure) -> {
            synchronized (engine) {
                if (failure != null && connection.socket == socket) {
                    error(connection, 0, 0, "Can't reach the remote sync server: " + failure.getMessage());
                    closed(connection, FAILED);
                }
            }
        });
        send(connection, "login", "password", connection.settings.password,
                "accounts", new JSONArray(Arrays.asList(connection.settings.account)));
    }

    /**
     * Sends a request (its name, then names and values) after the frames sent before it; a
     * connection that isn't open (or logged in, but for the login) answers with onError.
     * @return the request's id
     */
    private long send(Connection connection, String type, Object... namesAndValues) {
        if (connection == null) {
            return 0;
        }
        long id = connection.nextRequest++;
        if (connection.socket == null || (connection.state != CONNECTED && !type.equals("login"))) {
            error(connection, id, 0, "Not connected to the remote sync server");
            return id;
        }
        try {
            JSONObject request = new JSONObject().put("request", type).put("requestID", id);
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                request.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            String frame = request.toString();
            connection.sending = connection.sending.thenCompose(ws -> ws.sendText(frame, true));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    /** The server's answer to a request, or its notification of another client's change, as events. */
    private void answer(Connection connection, String frame) {
        try {
            JSONObject answer = new JSONObject(frame);
            long id = answer.optLong("requestID");
            String type = answer.optString("response");
            Message.Events events = events(connection);
            Remotesync.RemoteSyncEvents e = events.remoteSync;
            if (answer.has("errorCode")) {
                error(connection, id, answer.getInt("errorCode"), answer.optString("errorMessage"));
                return;
            } else if (answer.optString("notification").equals("items")) {
                e.notificationUpdate = new Remotesync.RemoteSyncEvents.NotificationUpdateEvent();
                e.notificationUpdate.revision = answer.optLong("revision");
                e.notificationUpdate.items = items(answer.getJSONArray("items"));
            } else if (type.equals("login")) {
                e.timestampDelta = new Remotesync.RemoteSyncEvents.TimestampDeltaEvent();
                e.timestampDelta.timestampDelta = answer.optLong("time") - System.currentTimeMillis();
                engine.queue(connection.phone, events, false);
                state(connection, CONNECTED);
                return;
            } else if (type.equals("setAccounts")) {
                e.setAccounts = new Remotesync.RemoteSyncEvents.SetAccountsEvent();
                e.setAccounts.requestID = id;
            } else if (type.equals("syncItem")) {
                e.syncItemsComplete = new Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent();
                e.syncItemsComplete.revision = answer.optLong("revision");
                JSONArray updates = answer.getJSONArray("items");
                e.syncItemsComplete.items = new Remotesync.RemoteSyncItemUpdate[updates.length()];
                for (int i = 0; i < updates.length(); i++) {
                    e.syncItemsComplete.items[i] = update(updates.getJSONObject(i));
                }
            } else if (type.equals("updateItem")) {
                e.updateItemComplete = new Remotesync.RemoteSyncEvents.UpdateItemCompleteEvent();
                e.updateItemComplete.revision = answer.optLong("revision");
                e.updateItemComplete.delta = update(answer.getJSONObject("delta"));
            } else if (type.equals("updateConversation")) {
                e.conversationUpdated = new Remotesync.RemoteSyncEvents.ConversationUpdatedEvent();
                e.conversationUpdated.requestID = id;
                e.conversationUpdated.conversationID = answer.optString("conversationID");
                e.conversationUpdated.setItemsRead = answer.optBoolean("setItemsRead");
                e.conversationUpdated.setItemsDeleted = answer.optBoolean("setItemsDeleted");
            } else if (type.equals("fetchConversations")) {
                JSONArray threads = answer.getJSONArray("items");
                e.fetchConversationsComplete = new Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent();
                e.fetchConversationsComplete.items = new Remotesync.RemoteSyncConversationThreadItem[threads.length()];
                for (int i = 0; i < threads.length(); i++) {
                    Remotesync.RemoteSyncConversationThreadItem thread = new Remotesync.RemoteSyncConversationThreadItem();
                    thread.latestMessage = item(threads.getJSONObject(i).getJSONObject("latestMessage"));
                    thread.totalMessages = threads.getJSONObject(i).optInt("totalMessages");
                    thread.unreadMessages = threads.getJSONObject(i).optInt("unreadMessages");
                    e.fetchConversationsComplete.items[i] = thread;
                }
            } else if (type.equals("fetchRange")) {
                e.fetchRangeComplete = new Remotesync.RemoteSyncEvents.FetchRangeCompleteEvent();
                e.fetchRangeComplete.items = items(answer.getJSONArray("items"));
            } else if (type.equals("messageCount")) {
                e.messageCount = new Remotesync.RemoteSyncEvents.MessageCountEvent();
            } else {
                return;
            }
            engine.queue(connection.phone, events, false);
        } catch (JSONException e) {
            error(connection, 0, 0, "Unreadable answer from the remote sync server");
        }
    }

    /** The connection's end: the socket is let go and the state told (once). */
    private void closed(Connection connection, int state) {
        connection.socket = null;
        connection.sending = null;
        if (connection.state != DISCONNECTED && connection.state != FAILED) {
            state(connection, state);
        }
    }

    private void state(Connection connection, int state) {
        Message.Events events = events(connection);
        events.remoteSync.connectionState = new Remotesync.RemoteSyncEvents.ConnectionStateEvent();
        events.remoteSync.connectionState.previousState = connection.state;
        events.remoteSync.connectionState.currentState = state;
        connection.state = state;
        engine.queue(connection.phone, events, false);
    }

    private void error(Connection connection, long requestId, int code, String message) {
        Message.Events events = events(connection);
        events.remoteSync.onError = new Remotesync.RemoteSyncEvents.OnErrorEvent();
        events.remoteSync.onError.requestID = requestId;
        events.remoteSync.onError.errorCode = code;
        events.remoteSync.onError.errorMessage = message;
        engine.queue(connection.phone, events, false);
    }

    private static Message.Events events(Connection connection) {
        Message.Events events = new Message.Events();
        events.remoteSync = new Remotesync.RemoteSyncEvents();
        events.remoteSync.phoneHandle = connection.phone;
        events.remoteSync.remoteSyncHandle = connection.handle;
        return events;
    }

    private static JSONArray ints(int[] values) {
        JSONArray array = new JSONArray();
        for (int value : values) {
            array.put(value);
        }
        return array;
    }

    private static JSONObject json(Remotesync.RemoteSyncItem item) {
        try {
            return new JSONObject().put("serverID", item.serverID).put("clientID", item.clientID).put("account", item.account)
                    .put("source", item.source).put("itemType", item.itemType).put("itemRead", item.itemRead)
                    .put("itemDeleted", item.itemDeleted).put("state", item.state).put("clientTimestamp", item.clientTimestamp)
                    .put("from", item.from).put("to", item.to).put("contentType", item.contentType).put("content", item.content)
                    .put("uniqueID", item.uniqueID).put("conversationID", item.conversationID);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Remotesync.RemoteSyncItem item(JSONObject json) {
        Remotesync.RemoteSyncItem item = new Remotesync.RemoteSyncItem();
        item.serverID = json.optLong("serverID");
        item.clientID = json.optString("clientID");
        item.account = json.optString("account");
        item.source = json.optInt("source");
        item.itemType = json.optInt("itemType");
        item.itemRead = json.optBoolean("itemRead");
        item.itemDeleted = json.optBoolean("itemDeleted");
        item.state = json.optInt("state");
        item.clientTimestamp = json.optLong("clientTimestamp");
        item.from = json.optString("from");
        item.to = json.optString("to");
        item.contentType = json.optString("contentType");
        item.content = json.optString("content");
        item.uniqueID = json.optString("uniqueID");
        item.conversationID = json.optString("conversationID");
        return item;
    }

    private static Remotesync.RemoteSyncItem[] items(JSONArray array) throws JSONException {
        Remotesync.RemoteSyncItem[] items = new Remotesync.RemoteSyncItem[array.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = item(array.getJSONObject(i));
        }
        return items;
    }

    private static Remotesync.RemoteSyncItemUpdate update(JSONObject json) {
        Remotesync.RemoteSyncItemUpdate update = new Remotesync.RemoteSyncItemUpdate();
        update.serverID = json.optLong("serverID");
        update.clientID = json.optString("clientID");
        update.itemRead = json.optBoolean("itemRead");
        update.itemDeleted = json.optBoolean("itemDeleted");
        update.preexists = json.optBoolean("preexists");
        return update;
    }
}

package com.example.remotesync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the remote sync server that keeps the IM history of a user's devices (which can't
 * be had here): a small WebSocket server on this machine (loopback, an ephemeral port) that a run
 * or a test starts, and points the app at through the account's RemoteSyncServer setting. It keeps
 * its accounts ("xmpp:user@domain"), each with a password, the items its clients synced (server
 * id, client id, addresses, content, read and deleted marks, the revision of the last change) and
 * the account's revision. Its clients send JSON requests as text frames ({"request": .., "requestID":
 * ..}); a client logs in with the password and its accounts, and is refused (an error, then the
 * connection closed) when an account is unknown or the password wrong. Each change a client makes
 * (an item synced or updated, a conversation marked read or deleted) is answered to it and told to
 * every other logged-in client of the same account as a notification.
 */
public final class RemoteSyncServer {

    public static final int UNAUTHORIZED = 401;

    private static final class Store {
        final String password;
        final List<JSONObject> items = new ArrayList<>();
        long revision;

        Store(String password) {
            this.password = password;
        }
    }

    private final class Client {
        final Socket socket;
        final OutputStream out;
        final Set<String> accounts = new LinkedHashSet<>();
        String password;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }
    }

    private final ServerSocket mSocket;
    private final Map<String, Store> mStores = new LinkedHashMap<>();
    private final List<Client> mClients = new CopyOnWriteArrayList<>();
    private long mNextServerId = 1;

    public RemoteSyncServer() throws IOException {
        mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public RemoteSyncServer start() {
        Thread accept = new Thread(this::acceptClients, "RemoteSyncServer");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        try {
            mSocket.close();
            for (Client client : mClients) {
                client.socket.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** The address the account's RemoteSyncServer setting takes. */
    public String getUrl() {
        return "ws://127.0.0.1:" + mSocket.getLocalPort() + "/sync";
    }

    /** Adds an account ("xmpp:user@domain") whose clients log in with the password. */
    public synchronized void addAccount(String account, String password) {
        mStores.put(account, new Store(password));
    }

    /** Copies of the account's stored items, in the order they were first synced. */
    public synchronized List<JSONObject> items(String account) {
        List<JSONObject> copies = new ArrayList<>();
        Store store = mStores.get(account);
        for (JSONObject item : store != null ? store.items : new ArrayList<JSONObject>()) {
            try {
                copies.add(new JSONObject(item.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return copies;
    }

    /* ---------------------------------------------------------------- WebSocket */

    private void acceptClients() {
        while (!mSocket.isClosed()) {
            try {
                Socket socket = mSocket.accept();
                Thread serve = new Thread(() -> serve(socket), "RemoteSyncClient");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The opening handshake, then the client's frames until it closes. */
    private void serve(Socket socket) {
        Client client = null;
        try {
            InputStream in = socket.getInputStream();
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(18).trim();
                }
            }
            client = new Client(socket);
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            client.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            client.out.flush();
            mClients.add(client);
            DataInputStream frames = new DataInputStream(in);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            while (true) {
                int first = frames.readUnsignedByte();
                int second = frames.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) {
                    length = frames.readUnsignedShort();
                } else if (length == 127) {
                    length = frames.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    frames.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = first & 0x0F;
                if (opcode == 8) {
                    send(client, 8, payload);
                    break;
                } else if (opcode == 9) {
                    send(client, 10, payload);
                } else if (opcode == 1 || opcode == 0) {
                    text.write(payload);
                    if ((first & 0x80) != 0) {
                        request(client, new JSONObject(text.toString("UTF-8")));
                        text.reset();
                    }
                }
            }
        } catch (IOException | JSONException | NoSuchAlgorithmException e) {
            // the client went or sent what isn't a request: the connection ends
        } finally {
            if (client != null) {
                mClients.remove(client);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static void send(Client client, int opcode, byte[] payload) throws IOException {
        synchronized (client.out) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xFF);
            } else {
                frame.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    frame.write((int) ((long) payload.length >> shift) & 0xFF);
                }
            }
            frame.write(payload);
            client.out.write(frame.toByteArray());
            client.out.flush();
        }
    }

    private static void send(Client client, JSONObject message) {
        try {
            send(client, 1, message.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the client is gone; its reader ends the connection
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /* ---------------------------------------------------------------- requests */

    private synchronized void request(Client client, JSONObject request) throws IOException, JSONException {
        String type = request.getString("request");
        JSONObject answer = new JSONObject().put("response", type).put("requestID", request.optLong("requestID"));
        if (type.equals("login")) {
            client.password = request.optString("password");
        } else if (client.password == null) {
            send(client, error(answer, UNAUTHORIZED, "Not logged in"));
            return;
        }
        switch (type) {
            case "login":
            case "setAccounts":
                JSONArray accounts = request.getJSONArray("accounts");
                Set<String> names = new LinkedHashSet<>();
                for (int i = 0; i < accounts.length(); i++) {
                    Store store = mStores.get(accounts.getString(i));
                    if (store == null || !store.password.equals(client.password)) {
                        send(client, error(answer, UNAUTHORIZED, "Wrong account or password: " + accounts.getString(i)));
                        client.socket.close();
                        return;
                    }
                    names.add(accounts.getString(i));
                }
                client.accounts.clear();
                client.accounts.addAll(names);
                answer.put("time", System.currentTimeMillis());
                break;
            case "syncItem":
                syncItem(client, request.getJSONObject("item"), answer);
                break;
            case "updateItem":
                updateItem(client, request, answer);
                break;
            case "updateConversation":
                updateConversation(client, request, answer);
                break;
            case "fetchConversations":
                answer.put("items", conversations(client, request));
                break;
            case "fetchRange":
                answer.put("items", range(client, request));
                break;
            case "messageCount":
                Store store = store(client, request.optString("account"));
                int total = 0;
                int unread = 0;
                for (JSONObject item : store != null ? store.items : new ArrayList<JSONObject>()) {
                    if (!item.optBoolean("itemDeleted") && ofTypes(item, request.optJSONArray("itemTypes"))) {
                        total++;
                        unread += unread(item) ? 1 : 0;
                    }
                }
                answer.put("total", total).put("unread", unread);
                break;
            default:
                error(answer, 400, "Unknown request " + type);
        }
        send(client, answer);
    }

    private static JSONObject error(JSONObject answer, int code, String message) throws JSONException {
        return answer.put("errorCode", code).put("errorMessage", message);
    }

    /** The store of an account the client logged in with, or null. */
    private Store store(Client client, String account) {
        return client.accounts.contains(account) ? mStores.get(account) : null;
    }

    /** Stores a new item (or the client's item again, by its client id) under a new revision. */
    private void syncItem(Client client, JSONObject item, JSONObject answer) throws JSONException {
        String account = item.optString("account");
        Store store = store(client, account);
        if (store == null) {
            error(answer, UNAUTHORIZED, "Not logged in to " + account);
            return;
        }
        JSONObject stored = null;
        for (JSONObject known : store.items) {
            if (!item.optString("clientID").isEmpty() && item.optString("clientID").equals(known.optString("clientID"))) {
                stored = known;
            }
        }
        boolean preexists = stored != null;
        if (stored == null) {
            stored = new JSONObject(item.toString()).put("serverID", mNextServerId++);
            store.items.add(stored);
        } else {
            stored.put("itemRead", stored.optBoolean("itemRead") || item.optBoolean("itemRead"));
            stored.put("itemDeleted", item.optBoolean("itemDeleted"));
        }
        stored.put("revision", ++store.revision);
        answer.put("revision", store.revision).put("items", new JSONArray().put(delta(stored, preexists)));
        notifyItems(client, account, stored, store.revision);
    }

    /** Marks an item (by server id, else client id) read or deleted under a new revision. */
    private void updateItem(Client client, JSONObject request, JSONObject answer) throws JSONException {
        for (String account : client.accounts) {
            Store store = mStores.get(account);
            for (JSONObject item : store.items) {
                if (item.optLong("serverID") == request.optLong("serverID")
                        || (request.optLong("serverID") <= 0 && item.optString("clientID").equals(request.optString("clientID")))) {
                    item.put("itemRead", request.optBoolean("itemRead")).put("itemDeleted", request.optBoolean("itemDeleted"));
                    item.put("revision", ++store.revision);
                    answer.put("revision", store.revision).put("delta", delta(item, true));
                    notifyItems(client, account, item, store.revision);
                    return;
                }
            }
        }
        error(answer, 404, "No item " + request.optLong("serverID"));
    }

    /** Marks the conversation's items up to the time given (all for 0) read and/or deleted. */
    private void updateConversation(Client client, JSONObject request, JSONObject answer) throws JSONException {
        String account = request.optString("account");
        Store store = store(client, account);
        if (store == null) {
            error(answer, UNAUTHORIZED, "Not logged in to " + account);
            return;
        }
        String conversation = request.optString("conversationID");
        long highest = request.optLong("highestClientCreatedTime");
        boolean read = request.optBoolean("setItemsRead");
        boolean deleted = request.optBoolean("setItemsDeleted");
        store.revision++;
        for (JSONObject item : store.items) {
            if (item.optString("conversationID").equals(conversation) && (highest == 0 || item.optLong("clientTimestamp") <= highest)) {
                item.put("itemRead", item.optBoolean("itemRead") || read).put("itemDeleted", item.optBoolean("itemDeleted") || deleted);
                item.put("revision", store.revision);
            }
        }
        answer.put("conversationID", conversation).put("setItemsRead", read).put("setItemsDeleted", deleted);
        JSONObject notification = new JSONObject(answer.toString()).put("requestID", 0);
        for (Client other : mClients) {
            if (other != client && other.accounts.contains(account)) {
                send(other, notification);
            }
        }
    }

    private void notifyItems(Client client, String account, JSONObject item, long revision) throws JSONException {
        JSONObject notification = new JSONObject().put("notification", "items").put("revision", revision)
                .put("items", new JSONArray().put(new JSONObject(item.toString())));
        for (Client other : mClients) {
            if (other != client && other.accounts.contains(account)) {
                send(other, notification);
            }
        }
    }

    private static JSONObject delta(JSONObject item, boolean preexists) throws JSONException {
        return new JSONObject().put("serverID", item.optLong("serverID")).put("clientID", item.optString("clientID"))
                .put("itemRead", item.optBoolean("itemRead")).put("itemDeleted", item.optBoolean("itemDeleted"))
                .put("preexists", preexists);
    }

    /** An incoming item (state 1) not yet read. */
    private static boolean unread(JSONObject item) {
        return item.optInt("state") == 1 && !item.optBoolean("itemRead");
    }

    private static boolean ofTypes(JSONObject item, JSONArray types) {
        for (int i = 0; types != null && i < types.length(); i++) {
            if (types.optInt(i) == item.optInt("itemType")) {
                return true;
            }
        }
        return types == null || types.length() == 0;
    }

    /**
     * The client's conversations with an item not deleted (those named, or a page of all of them,
     * the newest first): the latest item, the count of items and of unread ones.
     */
    private JSONArray conversations(Client client, JSONObject request) throws JSONException {
        JSONArray ids = request.optJSONArray("conversationIds");
        Map<String, List<JSONObject>> byConversation = new HashMap<>();
        for (String account : client.accounts) {
            for (JSONObject item : mStores.get(account).items) {
                String id = item.optString("conversationID");
                boolean named = false;
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    named |= ids.getString(i).equals(id);
                }
                if (!item.optBoolean("itemDeleted") && (ids == null || ids.length() == 0 || named)) {
                    byConversation.computeIfAbsent(id, k -> new ArrayList<>()).add(item);
                }
            }
        }
        List<JSONObject> threads = new ArrayList<>();
        for (List<JSONObject> items : byConversation.values()) {
            JSONObject latest = items.get(0);
            int unread = 0;
            for (JSONObject item : items) {
                if (item.optLong("clientTimestamp") >= latest.optLong("clientTimestamp")) {
                    latest = item;
                }
                unread += unread(item) ? 1 : 0;
            }
            threads.add(new JSONObject().put("latestMessage", latest).put("totalMessages", items.size())
                    .put("unreadMessages", unread));
        }
        threads.sort((a, b) -> Long.compare(b.optJSONObject("latestMessage").optLong("clientTimestamp"),
                a.optJSONObject("latestMessage").optLong("clientTimestamp")));
        return page(threads, request.optInt("offset"), request.optInt("count"));
    }

    /** A page of the items of a conversation (or account) within the revisions, by revision. */
    private JSONArray range(Client client, JSONObject request) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        long lowest = request.optLong("lowestRevision");
        long highest = request.optLong("highestRevision");
        String conversation = request.optString("conversationID");
        String only = request.optString("account");
        for (String account : client.accounts) {
            for (JSONObject item : only.isEmpty() || only.equals(account) ? mStores.get(account).items : new ArrayList<JSONObject>()) {
                long revision = item.optLong("revision");
                if ((conversation.isEmpty() || conversation.equals(item.optString("conversationID")))
                        && ofTypes(item, request.optJSONArray("itemTypes"))
                        && (request.optBoolean("includeDeleted") || !item.optBoolean("itemDeleted"))
                        && revision >= lowest && (highest == 0 || revision <= highest)) {
                    found.add(item);
                }
            }
        }
        boolean ascending = request.optBoolean("ascending");
        found.sort((a, b) -> ascending ? Long.compare(a.optLong("revision"), b.optLong("revision"))
                : Long.compare(b.optLong("revision"), a.optLong("revision")));
        return page(found, request.optInt("offset"), request.optInt("count"));
    }

    private static JSONArray page(List<JSONObject> list, int offset, int count) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(offset, 0); i < list.size() && (count <= 0 || page.length() < count); i++) {
            page.put(list.get(i));
        }
        return page;
    }
}

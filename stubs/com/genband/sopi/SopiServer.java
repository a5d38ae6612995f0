package com.genband.sopi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the Genband SOPI web services server (which can't be had here): a small HTTP
 * server on this machine (loopback) that a run or a test starts at the URL of an account's
 * GenbandAccSopiServer setting. It answers SOAP 1.1 requests POSTed to that URL followed by the
 * service name, from its users (HTTP basic authentication, user@domain and password; others get
 * 401):
 * <ul>
 * <li>ClickToCallUserService: subscriberClickToCall (ClickToCallInputDO: ctcFromParty, ctcToParty),
 * kept in the user's list of click-to-call requests;</li>
 * <li>PresenceAuthorizationUserService: addAuthorizedUser, addBannedUser, addPoliteBlockedUser
 * (PresenceAuthorizationUserDO: mUri), which put the watcher in the user's authorised, banned or
 * politely blocked list (and out of the other two);</li>
 * <li>AddressBookUserService, which the engine stand-in's SOPI clients use: the user's personal
 * address book (getAddressBook; addAddressBookEntry, updateAddressBookEntry and
 * deleteAddressBookEntry, entries named by their nickName) and searchGlobalDirectory over the
 * server's directory (entries whose nick, first or last name contains the search string).</li>
 * </ul>
 * An address book entry is an element per field (nickName, firstName, lastName, buddy,
 * primaryContact, email, home, business, mobile, pager, fax, photoURL, group). A request the
 * service can't carry out is answered with a SOAP fault (HTTP 500).
 */
public final class SopiServer {

    public static final String CLICK_TO_CALL = "ClickToCallUserService";
    public static final String PRESENCE_AUTHORIZATION = "PresenceAuthorizationUserService";
    public static final String ADDRESS_BOOK = "AddressBookUserService";

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** A user of the server: password, personal address book and what the user asked for. */
    public static final class User {
        private final String mPassword;
        private final Map<String, Map<String, String>> mAddressBook = new LinkedHashMap<>();
        private final List<String[]> mClickToCalls = new CopyOnWriteArrayList<>();
        private final Map<String, List<String>> mAuthorization = new LinkedHashMap<>();

        private User(String password) {
            mPassword = password;
            for (String list : new String[] {"addAuthorizedUser", "addBannedUser", "addPoliteBlockedUser"}) {
                mAuthorization.put(list, new CopyOnWriteArrayList<>());
            }
        }

        /** Puts an entry in the personal address book from field / value pairs, e.g. "nickName", "Bob". */
        public synchronized User addEntry(String... fieldsAndValues) {
            Map<String, String> entry = entry(fieldsAndValues);
            mAddressBook.put(entry.get("nickName"), entry);
            return this;
        }

        /** The personal address book: a copy of each entry, in the order they were added. */
        public synchronized List<Map<String, String>> getAddressBook() {
            List<Map<String, String>> book = new ArrayList<>();
            for (Map<String, String> entry : mAddressBook.values()) {
                book.add(new LinkedHashMap<>(entry));
            }
            return book;
        }

        /** The click-to-call requests: {from party, to party} each. */
        public List<String[]> getClickToCalls() {
            return Collections.unmodifiableList(mClickToCalls);
        }

        /** The watchers the user authorised to see its presence. */
        public List<String> getAuthorizedUsers() {
            return Collections.unmodifiableList(mAuthorization.get("addAuthorizedUser"));
        }

        public List<String> getBannedUsers() {
            return Collections.unmodifiableList(mAuthorization.get("addBannedUser"));
        }

        public List<String> getPoliteBlockedUsers() {
            return Collections.unmodifiableList(mAuthorization.get("addPoliteBlockedUser"));
        }
    }

    /** A request the service refuses: answered with a SOAP fault. */
    private static final class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    private final HttpServer mServer;
    private final String mPath;
    private final Map<String, User> mUsers = new ConcurrentHashMap<>();
    private final List<Map<String, String>> mDirectory = new CopyOnWriteArrayList<>();

    /** A server at the URL (http://, a loopback host and a port; its path ends with "/"). */
    public SopiServer(String url) throws IOException {
        URI uri = URI.create(url);
        mPath = uri.getPath().isEmpty() ? "/" : uri.getPath();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        mServer.createContext(mPath, this::handle);
    }

    public SopiServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Adds (or replaces) a user, named user@domain as its clients log in. */
    public User addUser(String name, String password) {
        User user = new User(password);
        mUsers.put(name, user);
        return user;
    }

    /** Puts an entry in the global directory from field / value pairs. */
    public void addDirectoryEntry(String... fieldsAndValues) {
        mDirectory.add(entry(fieldsAndValues));
    }

    private static Map<String, String> entry(String... fieldsAndValues) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
            entry.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return entry;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            User user = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
            if (!"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, "");
                return;
            }
            if (user == null) {
                respond(exchange, 401, "");
                return;
            }
            String service = exchange.getRequestURI().getPath().substring(mPath.length());
            Element request;
            try {
                request = request(exchange.getRequestBody());
            } catch (Exception e) {
                respond(exchange, 400, "");
                return;
            }
            String method = request == null ? "" : request.getLocalName();
            try {
                String result;
                synchronized (user) {
                    result = answer(user, service, method, request);
                }
                respond(exchange, 200, envelope("<ns:" + method + "Response xmlns:ns=\"" + escape(request.getNamespaceURI())
                        + "\">" + result + "</ns:" + method + "Response>"));
            } catch (Fault fault) {
                respond(exchange, 500, envelope("<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>"
                        + escape(fault.getMessage()) + "</faultstring></soapenv:Fault>"));
            }
        } finally {
            exchange.close();
        }
    }

    /** The user the basic credentials name, if the password is right. */
    private User authenticate(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        User user = colon < 0 ? null : mUsers.get(credentials.substring(0, colon));
        return user != null && user.mPassword.equals(credentials.substring(colon + 1)) ? user : null;
    }

    /** Carries out one request; the result is the content of the response element. */
    private String answer(User user, String service, String method, Element request) throws Fault {
        if (service.equals(CLICK_TO_CALL) && method.equals("subscriberClickToCall")) {
            Element input = child(request, "ClickToCallInputDO");
            String from = text(input, "ctcFromParty");
            String to = text(input, "ctcToParty");
            if (from.isEmpty() || to.isEmpty()) {
                throw new Fault("Click to call needs the calling and the called party");
            }
            user.mClickToCalls.add(new String[] {from, to});
            return "";
        } else if (service.equals(PRESENCE_AUTHORIZATION) && user.mAuthorization.containsKey(method)) {
            String watcher = text(child(request, "PresenceAuthorizationUserDO"), "mUri");
            if (watcher.isEmpty()) {
                throw new Fault("No user given");
            }
            for (List<String> list : user.mAuthorization.values()) {
                list.remove(watcher);
            }
            user.mAuthorization.get(method).add(watcher);
            return "";
        } else if (service.equals(ADDRESS_BOOK)) {
            return addressBook(user, method, request);
        }
        throw new Fault("No operation " + method + " in " + service);
    }

    private String addressBook(User user, String method, Element request) throws Fault {
        String nickName = text(request, "nickName");
        Map<String, String> entry = fields(child(request, "entry"));
        switch (method) {
            case "getAddressBook":
                break;
            case "addAddressBookEntry":
                if (entry.getOrDefault("nickName", "").isEmpty()) {
                    throw new Fault("An entry needs a nick name");
                } else if (user.mAddressBook.containsKey(entry.get("nickName"))) {
                    throw new Fault("The address book already has an entry named " + entry.get("nickName"));
                }
                user.mAddressBook.put(entry.get("nickName"), entry);
                break;
            case "updateAddressBookEntry":
                String renamed = entry.getOrDefault("nickName", "");
                if (!user.mAddressBook.containsKey(nickName)) {
                    throw new Fault("No entry named " + nickName);
                } else if (renamed.isEmpty() || (!renamed.equals(nickName) && user.mAddressBook.containsKey(renamed))) {
                    throw new Fault("Can't name the entry " + renamed);
                }
                Map<String, Map<String, String>> book = new LinkedHashMap<>();
                for (Map.Entry<String, Map<String, String>> old : user.mAddressBook.entrySet()) {
                    book.put(old.getKey().equals(nickName) ? renamed : old.getKey(), old.getKey().equals(nickName) ? entry : old.getValue());
                }
                user.mAddressBook.clear();
                user.mAddressBook.putAll(book);
                break;
            case "deleteAddressBookEntry":
                if (user.mAddressBook.remove(nickName) == null) {
                    throw new Fault("No entry named " + nickName);
                }
                break;
            case "searchGlobalDirectory":
                return entries(search(text(request, "searchString"), text(request, "maxResults")));
            default:
                throw new Fault("No operation " + method + " in " + ADDRESS_BOOK);
        }
        return entries(user.mAddressBook.values());
    }

    /** The directory entries whose nick, first or last name contains the text (any case). */
    private List<Map<String, String>> search(String text, String maxResults) throws Fault {
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        if (wanted.isEmpty()) {
            throw new Fault("No search string");
        }
        int max = maxResults.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(maxResults);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> entry : mDirectory) {
            for (String field : new String[] {"nickName", "firstName", "lastName"}) {
                if (found.size() < max && entry.getOrDefault(field, "").toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(entry);
                    break;
                }
            }
        }
        return found;
    }

    private static String entries(Iterable<Map<String, String>> entries) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> entry : entries) {
            sb.append("<entry>");
            for (Map.Entry<String, String> field : entry.entrySet()) {
                sb.append('<').append(field.getKey()).append('>').append(escape(field.getValue()))
                        .append("</").append(field.getKey()).append('>');
            }
            sb.append("</entry>");
        }
        return sb.toString();
    }

    /** The first element of the SOAP body of a request. */
    private static Element request(InputStream body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        NodeList bodies = factory.newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(bytes.toByteArray()))
                .getElementsByTagNameNS(ENV, "Body");
        return bodies.getLength() == 0 ? null : child((Element) bodies.item(0), null);
    }

    /** The first child element with the local name (any, for null), or null. */
    private static Element child(Element parent, String name) {
        NodeList children = parent == null ? null : parent.getChildNodes();
        for (int i = 0; children != null && i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element child = child(parent, name);
        return child == null ? "" : child.getTextContent().trim();
    }

    /** The fields of an entry element: each child element's name and text. */
    private static Map<String, String> fields(Element entry) {
        Map<String, String> fields = new LinkedHashMap<>();
        NodeList children = entry == null ? null : entry.getChildNodes();
        for (int i = 0; children != null && i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                fields.put(children.item(i).getLocalName(), children.item(i).getTextContent());
            }
        }
        return fields;
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"" + ENV
                + "\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

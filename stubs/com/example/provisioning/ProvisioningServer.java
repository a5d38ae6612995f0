package com.example.provisioning;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the provisioning server (which can't be had here): a small HTTP server on this
 * machine (loopback, an ephemeral port) that a run or a test starts, and points the app at through
 * the ProvisioningServerUrl setting (DeviceRegistrationUrl for onboarding). It keeps its users, each
 * with a password, settings, accounts and GUI views. The app's login request (a POSTed
 * {@code <cpc_mobile><login user=".." password=".." .../></cpc_mobile>}) is answered with the user's
 * configuration as a CCS document (login_response status, core_data_list, app_data_list,
 * account_list, gui_view), or refused with {@code <status success="false" error_text=".."/>} for an unknown
 * user or a wrong password. A device registration ({@code <register activationCode=".."/>}) is
 * answered with the credentials of the user the code was issued to, or refused.
 */
public final class ProvisioningServer {

    public static final String LOGIN_PATH = "/login";
    public static final String REGISTER_PATH = "/register";
    public static final String REFUSAL = "Invalid username or password";

    /** A user: password, settings (core data: name to value) and accounts. */
    public static final class User {
        private final String mPassword;
        private final Map<String, String> mSettings = new LinkedHashMap<>();
        private final Map<String, String> mAppData = new LinkedHashMap<>();
        private final List<String> mAccountProtocols = new ArrayList<>();
        private final List<Map<String, String>> mAccounts = new ArrayList<>();
        private final Map<String, Map<String, String>> mGuiViews = new LinkedHashMap<>();

        private User(String password) {
            mPassword = password;
        }

        /** Adds a setting of the core data list, e.g. ("vibrate", "false"). */
        public synchronized User setting(String name, String value) {
            mSettings.put(name, value);
            return this;
        }

        /** Adds an entry of the app data list, e.g. ("SopiClient_mobileDN", "+15550100"). */
        public synchronized User appData(String name, String value) {
            mAppData.put(name, value);
            return this;
        }

        /** Adds an account ("sip" or "xmpp") from name / value pairs, e.g. "username", "alice". */
        public synchronized User account(String protocol, String... namesAndValues) {
            Map<String, String> data = new LinkedHashMap<>();
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                data.put(namesAndValues[i], namesAndValues[i + 1]);
            }
            mAccountProtocols.add(protocol);
            mAccounts.add(data);
            return this;
        }

        /** Adds a GUI view, shown (hide="false"), from its elements' names and hide values, e.g. "username", "true". */
        public synchronized User guiView(String name, String... elementsAndHides) {
            Map<String, String> elements = new LinkedHashMap<>();
            for (int i = 0; i + 1 < elementsAndHides.length; i += 2) {
                elements.put(elementsAndHides[i], elementsAndHides[i + 1]);
            }
            mGuiViews.put(name, elements);
            return this;
        }

        private synchronized String configuration() {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cpc_mobile version=\"1.0\">\n");
            sb.append(" <login_response>\n  <status success=\"true\"/>\n </login_response>\n");
            sb.append(" <core_data_list>\n");
            appendData(sb, mSettings, "  ");
            sb.append(" </core_data_list>\n <app_data_list>\n");
            appendData(sb, mAppData, "  ");
            sb.append(" </app_data_list>\n <account_list>\n");
            for (int i = 0; i < mAccounts.size(); i++) {
                sb.append("  <account protocol=\"").append(escape(mAccountProtocols.get(i))).append("\">\n");
                appendData(sb, mAccounts.get(i), "   ");
                sb.append("  </account>\n");
            }
            sb.append(" </account_list>\n");
            for (Map.Entry<String, Map<String, String>> view : mGuiViews.entrySet()) {
                sb.append(" <gui_view name=\"").append(escape(view.getKey())).append("\" hide=\"false\">\n");
                for (Map.Entry<String, String> element : view.getValue().entrySet()) {
                    sb.append("  <elem name=\"").append(escape(element.getKey())).append("\" hide=\"")
                            .append(escape(element.getValue())).append("\"/>\n");
                }
                sb.append(" </gui_view>\n");
            }
            sb.append("</cpc_mobile>\n");
            return sb.toString();
        }

        private static void appendData(StringBuilder sb, Map<String, String> data, String indent) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                sb.append(indent).append("<data name=\"").append(escape(entry.getKey()))
                        .append("\" value=\"").append(escape(entry.getValue())).append("\"/>\n");
            }
        }
    }

    private final HttpServer mServer;
    private final Map<String, User> mUsers = new ConcurrentHashMap<>();
    private final Map<String, String> mActivationCodes = new ConcurrentHashMap<>();
    private final AtomicInteger mRequests = new AtomicInteger();

    public ProvisioningServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext(LOGIN_PATH, exchange -> handle(exchange, true));
        mServer.createContext(REGISTER_PATH, exchange -> handle(exchange, false));
    }

    public ProvisioningServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    public String getLoginUrl() {
        return url(LOGIN_PATH);
    }

    public String getRegistrationUrl() {
        return url(REGISTER_PATH);
    }

    /** Adds (or replaces) a user; fill in the returned user's settings and accounts. */
    public User addUser(String name, String password) {
        User user = new User(password);
        mUsers.put(name, user);
        return user;
    }

    /** Issues an activation code that registers a device for the given user. */
    public void addActivationCode(String code, String userName) {
        mActivationCodes.put(code, userName);
    }

    /** The number of requests received (logins and registrations). */
    public int getRequestCount() {
        return mRequests.get();
    }

    private String url(String path) {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange, boolean login) throws IOException {
        mRequests.incrementAndGet();
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, "");
                return;
            }
            Element request;
            try {
                request = parse(exchange.getRequestBody(), login ? "login" : "register");
            } catch (Exception e) {
                respond(exchange, 400, "");
                return;
            }
            respond(exchange, 200, login ? login(request) : register(request));
        } finally {
            exchange.close();
        }
    }

    private String login(Element request) {
        User user = request == null ? null : mUsers.get(request.getAttribute("user"));
        if (user == null || !user.mPassword.equals(request.getAttribute("password"))) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cpc_mobile version=\"1.0\">\n <login_response>\n"
                    + "  <status success=\"false\" error_text=\"" + REFUSAL + "\"/>\n </login_response>\n</cpc_mobile>\n";
        }
        return user.configuration();
    }

    private String register(Element request) {
        String userName = request == null ? null : mActivationCodes.get(request.getAttribute("activationCode"));
        User user = userName == null ? null : mUsers.get(userName);
        String result = user == null ? "success=\"false\""
                : "success=\"true\" user=\"" + escape(userName) + "\" password=\"" + escape(user.mPassword) + "\"";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cpc_mobile version=\"1.0\"><result " + result
                + " wipe=\"false\"/></cpc_mobile>\n";
    }

    /** The named element of a cpc_mobile request, or null. */
    private static Element parse(InputStream body, String element) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        NodeList found = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(bytes.toByteArray()))
                .getElementsByTagName(element);
        return found.getLength() == 0 ? null : (Element) found.item(0);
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
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

/*
 * Stand-in for a BroadWorks XSI (Xtended Services Interface) server, which can't be had here: a
 * small HTTP server on this machine that tests start. It keeps one user's service documents and
 * directories as the XML the client PUTs and GETs under /com.broadsoft.xsi-actions/v2.0/user/<user>/,
 * asks for HTTP Basic credentials, lists the services it holds under services/, adds and removes
 * BroadWorks Anywhere locations, and records the calls started through calls/new. Errors come back
 * as ErrorInfo documents.
 */
package com.broadsoft.xsi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XsiServer {

    private static final String NS = "http://schema.broadsoft.com/xsi";

    private final String mUser;
    private final String mAuthorization;
    private final HttpServer mServer;
    /** Resource path under the user (services/DoNotDisturb, directories/Enterprise ...) to XML. */
    private final Map<String, String> mDocuments = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<>());

    public XsiServer(String user, String password) throws IOException {
        mUser = user;
        mAuthorization = "Basic " + Base64.getEncoder().encodeToString(
                (user + ":" + password).getBytes(StandardCharsets.UTF_8));
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/com.broadsoft.xsi-actions/v2.0/user/", this::handle);
        mServer.start();
    }

    /** The address to give the app as its XSI server. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Assigns a service (or fills a directory) with its document, e.g. ("services/DoNotDisturb", xml). */
    public void put(String resource, String xml) {
        mDocuments.put(resource, xml);
    }

    /** The document the server now holds for the resource, or null. */
    public String get(String resource) {
        return mDocuments.get(resource);
    }

    /** The numbers of the calls started through calls/new, in order. */
    public List<String> getCalls() {
        return new ArrayList<>(mCalls);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!mAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"BroadWorks\"");
                error(exchange, 401, "Unauthorized");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String prefix = "/com.broadsoft.xsi-actions/v2.0/user/" + mUser + "/";
            if (!path.startsWith(prefix)) {
                error(exchange, 404, "User not found");
                return;
            }
            String resource = path.substring(prefix.length());
            String method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody());
            if (resource.equals("calls/new") && method.equals("POST")) {
                String query = exchange.getRequestURI().getRawQuery();
                mCalls.add(query != null && query.startsWith("address=") ? query.substring("address=".length()) : "");
                respond(exchange, 201, "");
            } else if (resource.equals("services/") || resource.equals("services")) {
                respond(exchange, 200, services());
            } else if (method.equals("GET")) {
                String document = mDocuments.get(resource);
                if (document == null) {
                    error(exchange, 404, "Resource not found: " + resource);
                } else {
                    respond(exchange, 200, document);
                }
            } else if (method.equals("PUT") && mDocuments.containsKey(resource)) {
                mDocuments.put(resource, body);
                respond(exchange, 200, "");
            } else if (method.equals("POST") && resource.equals("services/BroadWorksAnywhere/Location")) {
                addLocation(body);
                respond(exchange, 201, "");
            } else if (method.equals("DELETE") && resource.startsWith("services/BroadWorksAnywhere/Location/")) {
                removeLocation(resource.substring("services/BroadWorksAnywhere/Location/".length()));
                respond(exchange, 200, "");
            } else {
                error(exchange, 400, method + " not allowed on " + resource);
            }
        } finally {
            exchange.close();
        }
    }

    /** The Services document: one entry per service document held. */
    private String services() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Services xmlns=\"" + NS + "\">");
        synchronized (mDocuments) {
            for (String resource : mDocuments.keySet()) {
                if (resource.startsWith("services/") && resource.indexOf('/', "services/".length()) < 0) {
                    String id = resource.substring("services/".length());
                    sb.append("<service><name>").append(serviceName(id)).append("</name><uri>/v2.0/user/")
                            .append(mUser).append("/services/").append(id).append("</uri></service>");
                }
            }
        }
        return sb.append("</Services>").toString();
    }

    /** "CallForwardingNoAnswer" is listed as "Call Forwarding No Answer", "BroadWorksAnywhere" as "BroadWorks Anywhere". */
    private static String serviceName(String id) {
        return id.replaceAll("([a-z])([A-Z])", "$1 $2").replace("Broad Works", "BroadWorks");
    }

    /** Adds the posted location to the BroadWorksAnywhere document's locations. */
    private void addLocation(String locationXml) {
        String number = element(locationXml, "phoneNumber");
        String location = "<location><phoneNumber>" + number + "</phoneNumber><description>"
                + element(locationXml, "description") + "</description><active>" + element(locationXml, "active")
                + "</active><locationUri>/v2.0/user/" + mUser + "/services/BroadWorksAnywhere/Location/" + number
                + "</locationUri></location>";
        String anywhere = mDocuments.get("services/BroadWorksAnywhere");
        if (anywhere == null) {
            return;
        }
        if (anywhere.contains("</locations>")) {
            anywhere = anywhere.replace("</locations>", location + "</locations>");
        } else {
            anywhere = anywhere.replace("</BroadWorksAnywhere>", "<locations>" + location + "</locations></BroadWorksAnywhere>");
        }
        mDocuments.put("services/BroadWorksAnywhere", anywhere);
    }

    private void removeLocation(String number) {
        String anywhere = mDocuments.get("services/BroadWorksAnywhere");
        if (anywhere != null) {
            mDocuments.put("services/BroadWorksAnywhere", anywhere.replaceAll(
                    "<location><phoneNumber>" + Pattern.quote(number) + "</phoneNumber>.*?</location>", ""));
        }
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static void error(HttpExchange exchange, int status, String summary) throws IOException {
        respond(exchange, status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ErrorInfo xmlns=\"" + NS + "\"><summary>"
                + summary + "</summary><summaryEnglish>" + summary + "</summaryEnglish><errorCode>" + status
                + "</errorCode></ErrorInfo>");
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!body.isEmpty()) {
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}

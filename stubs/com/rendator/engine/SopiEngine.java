package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Genbandsopi;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Part of the stand-in for the SDK's native engine (see Engine): its Genband SOPI clients. Like
 * LdapEngine this part talks to a real server: each client sends SOAP requests to the
 * AddressBookUserService of the SOPI server its settings name (server URL, user@domain and
 * password, as HTTP basic authentication). A subscribed client gets the account's personal address
 * book (PersonalAddressBookUpdated) when it subscribes, and again after each entry it adds,
 * updates or deletes; a directory search answers with the entries found (GlobalAddressBookSearchResult).
 * A request the server refuses, or can't be sent, raises onError.
 */
final class SopiEngine {

    private static final String SERVICE = "AddressBookUserService";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final Engine engine;
    private final Map<Integer, Client> clients = new HashMap<>();

    private static class Client {
        final int handle;
        final int phone;
        final Genbandsopi.GenbandSopiClientSettings settings;
        boolean subscribed;

        Client(int handle, int phone, Genbandsopi.GenbandSopiClientSettings settings) {
            this.handle = handle;
            this.phone = phone;
            this.settings = settings != null ? settings : new Genbandsopi.GenbandSopiClientSettings();
        }
    }

    SopiEngine(Engine engine) {
        this.engine = engine;
    }

    /** Answers a Genband SOPI request; false when the request is for another module. */
    boolean handle(Message.Api api, Message.Result result) {
        if (api.genbandSopi == null) {
            return false;
        }
        Genbandsopi.GenbandSopiApi request = api.genbandSopi;
        if (request.createClient != null) {
            Client client = new Client(engine.newHandle(), request.phoneHandle, request.createClient.settings);
            clients.put(client.handle, client);
            result.handle = client.handle;
        } else if (request.destroy != null) {
            clients.remove(request.destroy.clientHandle);
        } else if (request.subscribe != null) {
            Client client = clients.get(request.subscribe.clientHandle);
            if (client != null && engine.sipAor(request.subscribe.accountHandle) == null) {
                error(client);
            } else if (client != null) {
                client.subscribed = true;
                addressBook(client, "getAddressBook", "", true);
            }
        } else if (request.unsubscribe != null) {
            Client client = clients.get(request.unsubscribe.clientHandle);
            if (client != null) {
                client.subscribed = false;
            }
        } else if (request.requestAddressBook != null) {
            Client client = clients.get(request.requestAddressBook.clientHandle);
            if (client != null) {
                addressBook(client, "getAddressBook", "", true);
            }
        } else if (request.addAddressBookEntry != null) {
            Client client = clients.get(request.addAddressBookEntry.clientHandle);
            if (client != null) {
                addressBook(client, "addAddressBookEntry", entry(request.addAddressBookEntry.entry), client.subscribed);
            }
        } else if (request.updateAddressBookEntry != null) {
            Client client = clients.get(request.updateAddressBookEntry.clientHandle);
            if (client != null) {
                addressBook(client, "updateAddressBookEntry", element("nickName", request.updateAddressBookEntry.nickName)
                        + entry(request.updateAddressBookEntry.entry), client.subscribed);
            }
        } else if (request.deleteAddressBookEntry != null) {
            Client client = clients.get(request.deleteAddressBookEntry.clientHandle);
            if (client != null) {
                addressBook(client, "deleteAddressBookEntry", element("nickName", request.deleteAddressBookEntry.nickName), client.subscribed);
            }
        } else if (request.searchGlobalDirectory != null) {
            Client client = clients.get(request.searchGlobalDirectory.clientHandle);
            if (client != null) {
                search(client, request.searchGlobalDirectory);
            }
        }
        return true;
    }

    /** Sends an address book request; the server answers with the book as it is after it. */
    private void addressBook(Client client, String method, String content, boolean tell) {
        List<Genbandsopi.AddressBookEntry> book;
        try {
            book = call(client, method, content);
        } catch (IOException e) {
            error(client);
            return;
        }
        if (tell) {
            Message.Events events = events(client);
            events.genbandSopi.personalAddressBookUpdated = new Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated();
            events.genbandSopi.personalAddressBookUpdated.addressBookUpdatedEvent = new Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent();
            events.genbandSopi.personalAddressBookUpdated.addressBookUpdatedEvent.addressEntries = book.toArray(new Genbandsopi.AddressBookEntry[0]);
            engine.queue(client.phone, events, false);
        }
    }

    private void search(Client client, Genbandsopi.GenbandSopiApi.SearchGlobalDirectory request) {
        List<Genbandsopi.AddressBookEntry> found;
        try {
            found = call(client, "searchGlobalDirectory", element("searchString", request.searchString)
                    + (request.maxResults > 0 ? element("maxResults", String.valueOf(request.maxResults)) : ""));
        } catch (IOException e) {
            error(client);
            return;
        }
        Message.Events events = events(client);
        events.genbandSopi.globalAddressBookSearchResult = new Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult();
        events.genbandSopi.globalAddressBookSearchResult.searchGlobalAddressBookResultEvent = new Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent();
        events.genbandSopi.globalAddressBookSearchResult.searchGlobalAddressBookResultEvent.addressBookEntry = found.toArray(new Genbandsopi.AddressBookEntry[0]);
        engine.queue(client.phone, events, false);
    }

    private void error(Client client) {
        Message.Events events = events(client);
        events.genbandSopi.onError = new Genbandsopi.GenbandSopiEvents.onErrorEvent();
        engine.queue(client.phone, events, false);
    }

    private static Message.Events events(Client client) {
        Message.Events events = new Message.Events();
        events.genbandSopi = new Genbandsopi.GenbandSopiEvents();
        events.genbandSopi.phoneHandle = client.phone;
        events.genbandSopi.clientHandle = client.handle;
        return events;
    }

    /**
     * POSTs a SOAP request to the client's server and reads the entries of its answer.
     *
     * @throws IOException when the server can't be reached, refuses the credentials or answers with
     *                     a fault
     */
    private static List<Genbandsopi.AddressBookEntry> call(Client client, String method, String content) throws IOException {
        String request = "<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Body><m:" + method
                + " xmlns:m=\"" + escape(client.settings.serverUrl) + "\">" + content + "</m:" + method + "></v:Body></v:Envelope>";
        byte[] bytes = request.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(client.settings.serverUrl + SERVICE).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + client.settings.serverUrl + SERVICE + "\"");
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                    (client.settings.username + ":" + client.settings.password).getBytes(StandardCharsets.UTF_8)));
            if (!client.settings.userAgent.isEmpty()) {
                connection.setRequestProperty("User-Agent", client.settings.userAgent);
            }
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            Element answer = in == null ? null : body(in);
            if (answer == null || !answer.getLocalName().equals(method + "Response")) {
                throw new IOException("HTTP status " + status);
            }
            List<Genbandsopi.AddressBookEntry> entries = new ArrayList<>();
            NodeList children = answer.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeType() == Node.ELEMENT_NODE && "entry".equals(children.item(i).getLocalName())) {
                    entries.add(entry((Element) children.item(i)));
                }
            }
            return entries;
        } finally {
            connection.disconnect();
        }
    }

    /** The first element of a response's SOAP body, or null. */
    private static Element body(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList bodies = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(bytes.toByteArray()))
                    .getElementsByTagNameNS(ENV, "Body");
            NodeList children = bodies.getLength() == 0 ? null : bodies.item(0).getChildNodes();
            for (int i = 0; children != null && i < children.getLength(); i++) {
                if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    return (Element) children.item(i);
                }
            }
            return null;
        } catch (Exception e) {
            throw new IOException("The answer is not a SOAP envelope: " + e.getMessage(), e);
        }
    }

    private static String entry(Genbandsopi.AddressBookEntry entry) {
        if (entry == null) {
            return "<entry/>";
        }
        return "<entry>" + element("nickName", entry.nickName) + element("firstName", entry.firstName)
                + element("lastName", entry.lastName) + element("buddy", String.valueOf(entry.buddy))
                + element("primaryContact", entry.primaryContact) + element("email", entry.email)
                + element("home", entry.home) + element("business", entry.business) + element("mobile", entry.mobile)
                + element("pager", entry.pager) + element("fax", entry.fax) + element("photoURL", entry.photoURL)
                + element("group", entry.group) + "</entry>";
    }

    private static Genbandsopi.AddressBookEntry entry(Element element) {
        Map<String, String> fields = new HashMap<>();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                fields.put(children.item(i).getLocalName(), children.item(i).getTextContent());
            }
        }
        Genbandsopi.AddressBookEntry entry = new Genbandsopi.AddressBookEntry();
        entry.nickName = fields.getOrDefault("nickName", "");
        entry.firstName = fields.getOrDefault("firstName", "");
        entry.lastName = fields.getOrDefault("lastName", "");
        entry.buddy = Boolean.parseBoolean(fields.get("buddy"));
        entry.primaryContact = fields.getOrDefault("primaryContact", "");
        entry.email = fields.getOrDefault("email", "");
        entry.home = fields.getOrDefault("home", "");
        entry.business = fields.getOrDefault("business", "");
        entry.mobile = fields.getOrDefault("mobile", "");
        entry.pager = fields.getOrDefault("pager", "");
        entry.fax = fields.getOrDefault("fax", "");
        entry.photoURL = fields.getOrDefault("photoURL", "");
        entry.group = fields.getOrDefault("group", "");
        return entry;
    }

    private static String element(String name, String value) {
        return value == null || value.isEmpty() ? "" : "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

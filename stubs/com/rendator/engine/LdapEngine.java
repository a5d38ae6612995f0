package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Ldap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Part of the stand-in for the SDK's native engine (see Engine): its LDAP directory clients. Unlike
 * the rest of the stand-in this one talks to a real server: each client connects, with the JDK's
 * LDAP provider (JNDI), to the server URL and credentials its settings give, and searches it with
 * the filter, base and scope the app sends. Entries come back mapped through the client's data map
 * (which LDAP attribute holds the display name, the first name, ...).
 */
final class LdapEngine {

    private static final int DISCONNECTED = Ldap.LdapState_Disconnected;
    private static final int CONNECTING = Ldap.LdapState_Connecting;
    private static final int CONNECTED = Ldap.LdapState_Connected;

    private static final int CONNECTION_ERROR = Ldap.LdapError_ConnectionError;
    private static final int SEARCH_ERROR = Ldap.LdapError_SearchError;
    private static final int NO_RESULTS = Ldap.LdapError_NoResults;

    private final Engine engine;
    private final Map<Integer, Client> clients = new HashMap<>();

    private static class Client {
        final int handle;
        final int phone;
        Ldap.LdapClientSettings settings = new Ldap.LdapClientSettings();
        Ldap.LdapDataMap dataMap = new Ldap.LdapDataMap();
        DirContext context;

        Client(int handle, int phone) {
            this.handle = handle;
            this.phone = phone;
        }
    }

    LdapEngine(Engine engine) {
        this.engine = engine;
    }

    /** Answers an LDAP request; false when the request is for another module. */
    boolean handle(Message.Api api, Message.Result result) {
        if (api.ldap == null) {
            return false;
        }
        Ldap.LdapApi request = api.ldap;
        if (request.createClient != null) {
            Client client = new Client(engine.newHandle(), request.phoneHandle);
            clients.put(client.handle, client);
            result.handle = client.handle;
        } else if (request.applySettings != null) {
            Client client = clients.get(request.applySettings.ldapClientHandle);
            if (client != null && request.applySettings.settings != null) {
                client.settings = request.applySettings.settings;
            }
        } else if (request.setDataMap != null) {
            Client client = clients.get(request.setDataMap.ldapClientHandle);
            if (client != null && request.setDataMap.ldapDataMap != null) {
                client.dataMap = request.setDataMap.ldapDataMap;
            }
        } else if (request.connect != null) {
            Client client = clients.get(request.connect.ldapClientHandle);
            if (client != null) {
                connect(client);
            }
        } else if (request.disconnect != null) {
            Client client = clients.get(request.disconnect.ldapClientHandle);
            if (client != null) {
                close(client);
                engine.queue(client.phone, state(client, DISCONNECTED), false);
            }
        } else if (request.search != null) {
            Client client = clients.get(request.search.ldapClientHandle);
            if (client != null) {
                search(client, request.search);
            }
        }
        return true;
    }

    /** Connecting, then Connected once the server accepted the bind, or an error and Disconnected. */
    private void connect(Client client) {
        close(client);
        engine.queue(client.phone, state(client, CONNECTING), false);
        Hashtable<String, Object> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, client.settings.serverUrl);
        if (!client.settings.username.isEmpty()) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, client.settings.username);
            env.put(Context.SECURITY_CREDENTIALS, client.settings.password);
        } else {
            env.put(Context.SECURITY_AUTHENTICATION, "none");
        }
        if (client.settings.connectionTimeout > 0) {
            env.put("com.sun.jndi.ldap.connect.timeout", String.valueOf(client.settings.connectionTimeout * 1000));
        }
        try {
            client.context = new InitialDirContext(env);
            engine.queue(client.phone, state(client, CONNECTED), true);
        } catch (NamingException | RuntimeException e) {
            engine.queue(client.phone, error(client, CONNECTION_ERROR, describe(e)), true);
            engine.queue(client.phone, state(client, DISCONNECTED), true);
        }
    }

    private void search(Client client, Ldap.LdapApi.Search request) {
        if (client.context == null) {
            engine.queue(client.phone, error(client, SEARCH_ERROR, "Not connected"), false);
            return;
        }
        String[][] fields = fields(client.dataMap);
        Set<String> attributes = new LinkedHashSet<>();
        for (String[] field : fields) {
            if (!field[1].isEmpty()) {
                attributes.add(field[1]);
            }
        }
        SearchControls controls = new SearchControls();
        controls.setSearchScope(request.scopeSetting == Ldap.LdapSearchScope_Base ? SearchControls.OBJECT_SCOPE
                : request.scopeSetting == Ldap.LdapSearchScope_OneLevel ? SearchControls.ONELEVEL_SCOPE : SearchControls.SUBTREE_SCOPE);
        controls.setCountLimit(request.maxsize > 0 ? request.maxsize : 0);
        controls.setTimeLimit(request.timeout > 0 ? request.timeout * 1000 : 0);
        controls.setReturningAttributes(attributes.toArray(new String[0]));
        List<Ldap.LdapDataEntry> entries = new ArrayList<>();
        try {
            NamingEnumeration<SearchResult> results = client.context.search(request.rootDn, request.searchPattern, controls);
            try {
                while (results.hasMore()) {
                    SearchResult found = results.next();
                    // Scope "children": the subtree below the base, without the base itself.
                    if (request.scopeSetting == Ldap.LdapSearchScope_Children && found.getNameInNamespace().equalsIgnoreCase(request.rootDn)) {
                        continue;
                    }
                    entries.add(entry(found.getAttributes(), fields));
                }
            } catch (SizeLimitExceededException e) {
                // as many entries as the client asked for
            } finally {
                results.close();
            }
        } catch (NamingException | RuntimeException e) {
            engine.queue(client.phone, error(client, SEARCH_ERROR, describe(e)), false);
            return;
        }
        if (entries.isEmpty()) {
            engine.queue(client.phone, error(client, NO_RESULTS, "No results"), false);
            return;
        }
        Message.Events events = events(client);
        events.ldap.ldapData = new Ldap.LdapEvents.OnLdapDataEvent();
        events.ldap.ldapData.ldapClientHandle = client.handle;
        events.ldap.ldapData.dataEntry = entries.toArray(new Ldap.LdapDataEntry[0]);
        engine.queue(client.phone, events, false);
    }

    /** Each entry field with the attribute the data map names for it. */
    private static String[][] fields(Ldap.LdapDataMap map) {
        return new String[][]{
                {"displayName", map.displayName}, {"firstName", map.firstName}, {"lastName", map.lastName},
                {"softphone", map.softphone}, {"jobTitle", map.jobTitle}, {"department", map.department},
                {"city", map.city}, {"workPhone", map.workPhone}, {"officePhone", map.officePhone},
                {"homePhone", map.homePhone}, {"mobilePhone", map.mobilePhone}, {"email", map.email},
                {"jabber", map.jabber}};
    }

    private static Ldap.LdapDataEntry entry(Attributes attributes, String[][] fields) throws NamingException {
        Map<String, String> values = new HashMap<>();
        for (String[] field : fields) {
            Attribute attribute = field[1].isEmpty() ? null : attributes.get(field[1]);
            Object value = attribute != null ? attribute.get() : null;
            values.put(field[0], value != null ? value.toString() : "");
        }
        Ldap.LdapDataEntry entry = new Ldap.LdapDataEntry();
        entry.displayName = values.get("displayName");
        entry.firstName = values.get("firstName");
        entry.lastName = values.get("lastName");
        entry.softphone = values.get("softphone");
        entry.jobTitle = values.get("jobTitle");
        entry.department = values.get("department");
        entry.city = values.get("city");
        entry.workPhone = values.get("workPhone");
        entry.officePhone = values.get("officePhone");
        entry.homePhone = values.get("homePhone");
        entry.mobilePhone = values.get("mobilePhone");
        entry.email = values.get("email");
        entry.jabber = values.get("jabber");
        return entry;
    }

    private static void close(Client client) {
        if (client.context != null) {
            try {
                client.context.close();
            } catch (NamingException e) {
                // closing anyway
            }
            client.context = null;
        }
    }

    private static String describe(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    private static Message.Events events(Client client) {
        Message.Events events = new Message.Events();
        events.ldap = new Ldap.LdapEvents();
        events.ldap.phoneHandle = client.phone;
        return events;
    }

    private static Message.Events state(Client client, int state) {
        Message.Events events = events(client);
        events.ldap.onStateChanged = new Ldap.LdapEvents.OnStateChangedEvent();
        events.ldap.onStateChanged.ldapClientHandle = client.handle;
        events.ldap.onStateChanged.state = state;
        return events;
    }

    private static Message.Events error(Client client, int type, String text) {
        Message.Events events = events(client);
        events.ldap.onError = new Ldap.LdapEvents.OnErrorEvent();
        events.ldap.onError.ldapClientHandle = client.handle;
        events.ldap.onError.errorType = type;
        events.ldap.onError.errorText = text;
        return events;
    }
}

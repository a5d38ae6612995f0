package com.lanvino.common.util.broadworks;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.CallLogs;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogs;
import com.lanvino.common.util.broadworks.object.Enterprise;
import com.lanvino.common.util.broadworks.object.ErrorInfo;
import com.lanvino.common.util.broadworks.object.Personal;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.Service;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;
import com.lanvino.common.util.broadworks.xml.XsiParser;
import com.lanvino.common.util.broadworks.xml.XsiSerializer;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * This class serves as an API to communicate with a BroadWorks server through
 * XSI actions.
 * <p>
 * Currently, this class supports these groups of services:
 * <p>
 * Available Services
 * <p>
 * Do Not Disturb (DND)
 * <p>
 * Anywhere
 * <p>
 * Call Forwarding Always
 * <p>
 * Call Forwarding Busy
 * <p>
 * Call Forwarding No Answer
 * <p>
 * Remote Office
 * <p>
 * Simultaneous Ring Personal
 * <p>
 * Call logs and personal/enterprise directories
 */
public class BroadWorksConnectionManager {
    private static final String TAG = BroadWorksConnectionManager.class
            .getSimpleName();

    /**
     * Loads list of services.
     *
     * @param username
     * @param domain
     * @param password
     * @param xsiServer
     * @return list of services
     * @throws BroadWorksException
     */
    public static List<Service> loadAvailableServices(String username,
            String domain, String password, String xsiServer)
            throws BroadWorksException {
        // An empty resource asks the services root, whose reply lists every service the user has.
        String responseStr = getFromServer("", username, domain, password, xsiServer);
        List<Service> services;
        try {
            // Parser failures of any type become a BroadWorksException that keeps only the
            // message, not the cause.
            services = XsiParser.parseAvailableServices(responseStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        return services;
    }

    /**
     * <p>
     * Loads the user's BroadWorks Anywhere Service settings.
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static BroadWorksAnywhere loadBroadWorksAnywhere(String username,
            String domain, String password, String xsiServer)
            throws BroadWorksException {
        String responseStr = getFromServer("BroadWorksAnywhere", username, domain,
                password, xsiServer);
        try {
            return XsiParser.parseBroadWorksAnywhere(responseStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Modifies the user's BroadWorks Anywhere Service settings.
     * </p>
     *
     * @param broadWorksAnywhere
     * @throws BroadWorksException
     */
    public static void setBroadWorksAnywhere(
            BroadWorksAnywhere broadWorksAnywhere, String username,
            String domain, String password, String xsiServer) throws BroadWorksException {
        String xsi;
        try {
            xsi = XsiSerializer.serialize(broadWorksAnywhere);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        setToServer("BroadWorksAnywhere", xsi, username, domain, password, xsiServer);
    }

    /**
     * <p>
     * Loads the user's BroadWorks Anywhere alerting location identified by
     * "id".
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static BroadWorksAnywhereLocation loadBroadWorksAnywhereLocation(
            String username, String domain, String password, String xsiServer,
            String id) throws BroadWorksException {
        // The id is joined into the path as is, so it must not contain characters that change the
        // path.
        String responseStr = getFromServer("BroadWorksAnywhere/Location/"
                + id, username, domain, password, xsiServer);
        try {
            return XsiParser.parseBroadWorksAnywhereLocation(responseStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Modifies the BroadWorks Anywhere alerting location for the specified user.
     * The element "id" is the location identity.
     * </p>
     *
     * @param broadWorksAnywhereLocation
     * @throws BroadWorksException
     */
    public static void setBroadWorksAnywhereLocation(
            BroadWorksAnywhereLocation broadWorksAnywhereLocation,
            String username, String domain, String password, String xsiServer,
            String id) throws BroadWorksException {
        String xsi;
        try {
            xsi = XsiSerializer.serialize(broadWorksAnywhereLocation);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        setToServer("BroadWorksAnywhere/Location/" + id, xsi, username,
                domain, password, xsiServer);
    }

    /**
     * <p>
     * This command removes the BroadWorks Anywhere alerting location for the
     * specified user. The element "id" is the location identity.
     * </p>
     *
     * @throws BroadWorksException
     */
    public static void deleteBroadWorksAnywhereLocation(String username,
            String domain, String password, String xsiServer,
            String id) throws BroadWorksException {
        // Deletion goes to the same location path used to load and modify it, under services
        // rather than directories.
        String xsiURL = createXsiUrl("BroadWorksAnywhere/Location/" + id,
                username, domain, xsiServer);
        xsiDELETEConnection(xsiURL, username, domain, password);

    }

    /**
     * <p>
     * This command creates a new BroadWorks Anywhere alerting location for the
     * specified user.
     * </p>
     *
     * @throws BroadWorksException
     */
    public static void createBroadWorksAnywhereLocation(
            BroadWorksAnywhereLocation broadWorksAnywhereLocation,
            String username, String domain, String password, String xsiServer) throws BroadWorksException {
        String xsi;
        try {
            xsi = XsiSerializer.serialize(broadWorksAnywhereLocation);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        // Creation posts to the collection path without an id; the server assigns it.
        xsiPOSTConnection(createXsiUrl("BroadWorksAnywhere/Location", username,
                domain, xsiServer), xsi, username, domain, password);
    }

    /**
     * <p>
     * Returns the Call Forwarding Always settings.
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static CallForwardingAlways loadCallForwardingAlways(String userName,
            String domain, String password, String xsiServer)
            throws BroadWorksException {
        String resStr = getFromServer("CallForwardingAlways", userName, domain, password, xsiServer);
        try {
            CallForwardingAlways cfba = XsiParser
                    .parseCallForwardingAlways(resStr);
            return cfba;
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Used to modify the Call Forwarding Always settings.
     * </p>
     *
     * @param config
     * @throws BroadWorksException
     */
    public static void setCallForwardingAlways(CallForwardingAlways config,
            String userName, String domain, String password, String xsiServer)
            throws BroadWorksException {
        String xml;
        try {
            xml = XsiSerializer.serialize(config);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        setToServer("CallForwardingAlways", xml, userName, domain, password,
                xsiServer);
    }

    /**
     * <p>
     * Returns the Call Forwarding Busy settings.
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static CallForwardingBusy loadCallForwardingBusy(String username,
            String domain, String password, String xsiServer)
            throws BroadWorksException {
        String responseStr = getFromServer("CallForwardingBusy", username, domain,
                password, xsiServer);
        try {
            return XsiParser.parseCallForwardingBusy(responseStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Used to modify the Call Forwarding Busy settings.
     * </p>
     *
     * @param config
     * @throws BroadWorksException
     */
    public static void setCallForwardingBusy(CallForwardingBusy config,
            String username, String domain, String password, String xsiServer)
            throws BroadWorksException {
        String xml;
        try {
            xml = XsiSerializer.serialize(config);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        setToServer("CallForwardingBusy", xml, username, domain, password, xsiServer);
    }

    /**
     * <p>
     * Returns the Call Forwarding No Answer settings.
     * </p>
     *
     * @param username
     * @param domain
     * @param password
     * @param xsiServer
     * @return
     * @throws BroadWorksException
     */
    public static CallForwardingNoAnswer loadCallForwardingNoAnswer(
            String username, String domain, String password, String xsiServer)
            throws BroadWorksException {
        String responseStr = getFromServer("CallForwardingNoAnswer", username,
                domain, password, xsiServer);
        try {
            return XsiParser.parseCallForwardingNoAnswer(responseStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Used to modify the Call Forwarding No Answer settings.
     * </p>
     *
     * @param callForwardingNoAnswer
     * @throws BroadWorksException
     */
    public static void setCallForwardingNoAnswer(
            CallForwardingNoAnswer callForwardingNoAnswer, String username,
            String domain, String password, String xsiServer) throws BroadWorksException {
        String xsi;
        try {
            xsi = XsiSerializer.serialize(callForwardingNoAnswer);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        setToServer("CallForwardingNoAnswer", xsi, username, domain, password,
                xsiServer);
    }

    /**
     * <p>
     * Returns the Do Not Disturb settings.
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static DoNotDisturb loadDoNotDisturb(String username, String domain,
            String password, String xsiServer) throws BroadWorksException {
        String responseStr = getFromServer("DoNotDisturb", username, domain,
                password, xsiServer);
        try {
            return XsiParser.parseDoNotDisturb(responseStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Used to modify the Do Not Disturb settings.
     * </p>
     *
     * @param config
     * @throws BroadWorksException
     */
    public static void setDoNotDisturb(DoNotDisturb config, String username,
            String domain, String password, String xsiServer) throws BroadWorksException {
        String xsi;
        try {
            xsi = XsiSerializer.serialize(config);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        setToServer("DoNotDisturb", xsi, username, domain, password, xsiServer);
    }

    /**
     * <p>
     * Loads status of RemoteOfficeService
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static RemoteOffice loadRemoteOffice(String username, String domain,
            String password, String xsiServer) throws BroadWorksException {
        String responseStr = getFromServer("RemoteOffice", username, domain,
                password, xsiServer);
        try {
            return XsiParser.parseRemoteOffice(responseStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Modifies settings of RemoteOfficeService
     * </p>
     *
     * @param remoteOffice - {@link RemoteOffice} object
     * @param username
     * @param domain
     * @param password
     * @param xsiServer
     * @throws BroadWorksException
     */
    public static void setRemoteOffice(RemoteOffice remoteOffice,
            String username, String domain, String password, String xsiServer) throws BroadWorksException {
        String str;
        try {
            str = XsiSerializer.serialize(remoteOffice);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        setToServer("RemoteOffice", str, username, domain, password, xsiServer);
    }

    /**
     * <p>
     * Returns the Simultaneous Ring Personal settings.
     * </p>
     *
     * @param username
     * @param domain
     * @param password
     * @param xsiServer
     * @return
     * @throws BroadWorksException
     */
    public static SimultaneousRingPersonal loadSimultaneousRingPersonal(
            String username, String domain, String password, String xsiServer)
            throws BroadWorksException {
        String responseStr = getFromServer("SimultaneousRingPersonal",
                username, domain, password, xsiServer);
        try {
            return XsiParser.parseSimultaneousRingPersonal(responseStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Used to modify the Simultaneous Ring Personal settings.
     * </p>
     *
     * @param simultaneousRingSelective
     * @throws BroadWorksException
     */
    public static void setSimultaneousRingPersonal(
            SimultaneousRingPersonal simultaneousRingSelective,
            String username, String domain, String password, String xsiServer)
            throws BroadWorksException {
        String xsi;
        try {
            xsi = XsiSerializer.serialize(simultaneousRingSelective);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
        setToServer("SimultaneousRingPersonal", xsi, username, domain, password,
                xsiServer);
    }

    /**
     * <p>
     * Returns call log information.
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static CallLogs loadBasicCallLogs(String userName, String domain,
            String password, String xsiServer) throws BroadWorksException {
        String resStr = getFromDirectoryServer("CallLogs", userName, domain, password, xsiServer);
        try {
            return XsiParser.parseBasicCallLogs(resStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }

    }

    /**
     * <p>
     * Returns enhanced call log information.
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static EnhancedCallLogs loadEnhancedCallLogs(String userName,
            String domain, String password, String xsiServer)
            throws BroadWorksException {
        // Both are -1 so the paged overload sends no start or results query.
        int start = -1;
        int result = -1;
        return loadEnhancedCallLogs(start, result, userName, domain, password,
                xsiServer);
    }

    /**
     * <p>
     * Returns enhanced call log information. Paging is applied only when both
     * start and result are non-negative.
     * </p>
     *
     * @param start
     * @param result
     * @return
     * @throws BroadWorksException
     */
    private static EnhancedCallLogs loadEnhancedCallLogs(int start,
            int result, String userName, String domain, String password,
            String xsiServer) throws BroadWorksException {
        String xsiURL = "EnhancedCallLogs";
        // Both values must be zero or more; if either is -1 the whole log is requested without
        // paging. For example start 0 and result 20 gives "EnhancedCallLogs?start=0&results=20".
        if (start > -1 && result > -1) {
            xsiURL += "?start=" + start + "&results=" + result;
        }
        String resStr = getFromDirectoryServer(xsiURL, userName, domain, password, xsiServer);
        try {
            return XsiParser.parseEnhancedCallLogs(resStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Deletes basic call logs which belong to the given call state
     * (-1 all, 0 received, 1 placed, 2 missed).
     * </p>
     *
     * @param callState
     * @param username
     * @param domain
     * @param password
     * @param xsiServer
     * @throws BroadWorksException
     */
    public static void deleteBasicCallLogs(int callState, String username,
            String domain, String password, String xsiServer)
            throws BroadWorksException {
        deleteCallLog("CallLogs", callState, "", username, domain,
                password, xsiServer);
    }

    /**
     * <p>
     * Deletes Enhanced call logs which belong to the given call state
     * (-1 all, 0 received, 1 placed, 2 missed).
     * </p>
     *
     * @param callState
     * @param username
     * @param domain
     * @param password
     * @param xsiServer
     * @throws BroadWorksException
     */
    public static void deleteEnhancedCallLogs(int callState, String username,
            String domain, String password, String xsiServer)
            throws BroadWorksException {
        deleteCallLog("EnhancedCallLogs", callState, "", username, domain,
                password, xsiServer);
    }

    /**
     * <p>
     * Deletes basic call log with defined ID
     * </p>
     * 
     * @param callState
     * @param id
     * @param username
     * @param domain
     * @param password
     * @param xsiServer
     * @throws BroadWorksException
     */
    public static void deleteBasicCallLog(int callState, String id,
            String username, String domain, String password, String xsiServer)
            throws BroadWorksException {
        deleteCallLog("CallLogs", callState, id, username, domain, password, xsiServer);
    }

    /**
     * <p>
     * Deletes Enhanced call log with defined ID
     * </p>
     * 
     * @param callState
     * @param id
     * @param username
     * @param domain
     * @param password
     * @param xsiServer
     * @throws BroadWorksException
     */
    public static void deleteEnhancedCallLog(int callState, String id,
            String username, String domain, String password, String xsiServer)
            throws BroadWorksException {
        deleteCallLog("EnhancedCallLogs", callState, id, username, domain,
                password, xsiServer);
    }

    // The id is only appended when a specific call state is given.
    private static void deleteCallLog(String directory, int callState,
            String id, String username, String domain, String password,
            String xsiServer) throws BroadWorksException {
        String resource = directory;
        String callStateStr = callStateToString(callState);
        // For call state -1 the string is empty, so neither the state nor the id is appended and
        // the whole directory is deleted; an id passed with -1 is silently dropped.
        if (!TextUtils.isEmpty(callStateStr)) {
            resource += "/" + callStateStr;
            // With a state but no id, every log of that state is removed, e.g. "CallLogs/missed".
            if (!TextUtils.isEmpty(id)) {
                resource += "/" + id;
            }
        }
        deleteFromDirectoryServer(resource, username, domain, password, xsiServer);
    }

    /**
     * Maps -1, 0, 1 and 2 to the XSI path segments used for call logs; any other value throws
     * before a request is made.
     */
    private static String callStateToString(int callState)
            throws BroadWorksException {
        String str;
        switch (callState) {
            case -1:
                str = "";
                break;
            case 0:
                str = "received";
                break;
            case 1:
                str = "placed";
                break;
            case 2:
                str = "missed";
                break;
            default:
                throw new BroadWorksException("Unknown call status!");
        }
        return str;
    }

    /**
     * <p>
     * Returns personal directory information.
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static Personal loadPersonal(String userName, String domain,
            String password, String xsiServer) throws BroadWorksException {
        // The empty name and number filters are sent with the request, so no entries are filtered
        // out.
        String xsiURL = createDirectoriesXsiUrl("Personal", userName, domain,
                xsiServer) + "?name=&number=";
        String respStr = xsiGETConnection(xsiURL, userName, domain, password);
        try {
            return XsiParser.parsePersonal(respStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Returns enterprise directory information.
     * </p>
     *
     * @return
     * @throws BroadWorksException
     */
    public static Enterprise loadEnterprise(String userName, String domain,
            String password, String xsiServer) throws BroadWorksException {
        String responseStr = getFromDirectoryServer("Enterprise", userName, domain,
                password, xsiServer);
        try {
            return XsiParser.parseEnterprise(responseStr);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        }
    }

    /**
     * <p>
     * Sends POST request to start a new call
     * </p>
     *
     * @throws BroadWorksException
     */
    public static void callEnterpriseNumber(String number, String userName,
            String domain, String password, String xsiServer)
            throws BroadWorksException {
        String xsiURL = createCallXsiUrl(number, userName, domain, xsiServer);
        xsiPOSTConnection(xsiURL, createXsiCallNumber(), userName, domain, password);
    }

    /**
     * Body for starting a call. The tracking id is a fixed literal, so every call started here
     * sends the same value.
     */
    private static String createXsiCallNumber() {
        String body = "<?xml version='1.0' encoding='UTF-8'?>";
        body += "<CallStartInfo xmlns='http://schema.broadsoft.com/xsi'>";
        body += "<externalTrackingId>70:1</externalTrackingId>";
        body += "</CallStartInfo>";
        return body;
    }

    private static String getXsiServerName(String xsiServer) {
        if (!URLUtil.isNetworkUrl(xsiServer))
            return "https://" + xsiServer;
        return xsiServer;
    }

    private static String createCallXsiUrl(String number,
            String username, String domain, String xsiServer) {
        // The number is appended to the query without encoding, so it must already be safe to
        // place in a URL.
        return getXsiServerName(xsiServer) + "/com.broadsoft.xsi-actions/v2.0/user/" + username + "/calls/new?address="
                + number;
    }

    /**
     * The domain argument is accepted but not used in the path; only the user name selects the
     * user. An empty resource yields the "services/" root, which is what loadAvailableServices
     * reads.
     */
    private static String createXsiUrl(String resource, String username,
            String domain, String xsiServer) {
        return getXsiServerName(xsiServer) + "/com.broadsoft.xsi-actions/v2.0/user/" + username + "/services/"
                + resource;
    }

    /**
     * Same layout as the services URL but under "directories/", used for call logs, Personal and
     * Enterprise.
     */
    private static String createDirectoriesXsiUrl(String resource,
            String username, String domain, String xsiServer) {
        return getXsiServerName(xsiServer) + "/com.broadsoft.xsi-actions/v2.0/user/" + username + "/directories/"
                + resource;
    }

    private static String getFromServer(String resource, String userName,
            String domain, String password, String xsiServer)
            throws BroadWorksException {
        String xsiURL = createXsiUrl(resource, userName, domain, xsiServer);
        return xsiGETConnection(xsiURL, userName, domain, password);
    }

    private static String getFromDirectoryServer(String resource,
            String userName, String domain, String password, String xsiServer)
            throws BroadWorksException {
        String xsiURL = createDirectoriesXsiUrl(resource, userName, domain,
                xsiServer);
        return xsiGETConnection(xsiURL, userName, domain, password);
    }

    private static void deleteFromDirectoryServer(String resource,
            String userName, String domain, String password, String xsiServer)
            throws BroadWorksException {
        String xsiURL = createDirectoriesXsiUrl(resource, userName, domain,
                xsiServer);
        xsiDELETEConnection(xsiURL, userName, domain, password);
    }

    private static void setToServer(String resource, String xsi,
            String username, String domain, String password, String xsiServer)
            throws BroadWorksException {
        String xsiURL = createXsiUrl(resource, username, domain, xsiServer);
        xsiPUTConnection(xsiURL, xsi, username, domain, password);
    }

    /**
     * Every request opens its own connection and always disconnects it in finally, even on
     * failure. Any error, including a malformed URL, reaches the caller as a BroadWorksException
     * with only its message.
     */
    private static String xsiGETConnection(String xsiURL, String username,
            String domain, String password) throws BroadWorksException {
        CpcHttpConnection connection = null;
        try {
            URL url = new URL(xsiURL);
            connection = Factories.getHttpClientFactory().newHttpConnection(url);
            Log.d(TAG, "Sent to Broadsoft server: ");
            Log.d(TAG, "xsiURL = " + xsiURL);
            // GET sends no body and passes true for the first flag, as POST does; PUT and DELETE
            // pass false.
            connection = HttpBasicUtility.handleHttpAuthentication(connection,
                    username, password, "GET", 0, null, true, false, null);
            return handleHttpResponse(connection);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void xsiPUTConnection(String xsiURL, String xsi,
            String username, String domain, String password) throws BroadWorksException {
        CpcHttpConnection connection = null;
        try {
            URL url = new URL(xsiURL);
            connection = Factories.getHttpClientFactory().newHttpConnection(url);

            Log.d(TAG, ">>>>>>>>>>>> Sent to Broadsoft server:");
            Log.d(TAG, "xsiURL = " + xsiURL);
            Log.d(TAG, "Content = " + xsi);

            // The serialized XSI text is both logged above and sent as the PUT body.
            connection = HttpBasicUtility.handleHttpAuthentication(connection,
                    username, password, "PUT", 0, null, false, true, xsi);

            handleHttpResponse(connection);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void xsiPOSTConnection(String xsiURL, String xsi,
            String username, String domain, String password) throws BroadWorksException {
        CpcHttpConnection connection = null;
        try {
            URL url = new URL(xsiURL);
            connection = Factories.getHttpClientFactory().newHttpConnection(url);

            Log.d(TAG, ">>>>>>>>>>>> Sent to Broadsoft server:");
            Log.d(TAG, "xsiURL = " + xsiURL);
            Log.d(TAG, "Content = " + xsi);

            // POST carries a body like PUT but sets the first flag to true, as GET does.
            connection = HttpBasicUtility.handleHttpAuthentication(connection,
                    username, password, "POST", 0, null, true, true, xsi);

            handleHttpResponse(connection);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void xsiDELETEConnection(String xsiURL, String username,
            String domain, String password) throws BroadWorksException {
        CpcHttpConnection connection = null;
        try {
            URL url = new URL(xsiURL);
            connection = Factories.getHttpClientFactory().newHttpConnection(url);
            Log.d(TAG, "Sent to Broadsoft server: ");
            Log.d(TAG, "xsiURL = " + xsiURL);
            // DELETE sends neither a body nor the first flag.
            connection = HttpBasicUtility.handleHttpAuthentication(connection,
                    username, password, "DELETE", 0, null, false, false, null);
            handleHttpResponse(connection);
        } catch (Exception e) {
            throw new BroadWorksException(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Builds the reply from one connection; both 200 and 201 count as success so a POST that
     * creates a resource passes. Any other status throws, even when a body was read. Callers that
     * need no body (PUT, POST, DELETE) simply ignore the returned string.
     */
    private static String handleHttpResponse(CpcHttpConnection connection)
            throws Exception {
        try {
            int status = connection.getResponseCode();
            Log.d(TAG, "Http response code: " + status + "; message: "
                    + connection.getResponseMessage());
            String response = "";
            try {
                // A non-null error stream means the server sent an error body; it is parsed as XSI
                // ErrorInfo and its summary becomes the exception message, so the status check
                // below is never reached for that reply.
                InputStream input = connection.getErrorStream();
                if (input != null) {
                    String errorMessage = HttpBasicUtility
                            .readFromInputStream(input);
                    ErrorInfo errorInfo = XsiParser.parseErrorInfo(errorMessage);
                    Log.e(TAG, "Http response error: [" + errorInfo + "]");
                    throw new Exception(errorInfo.getSummary());
                }
                response = HttpBasicUtility
                        .readFromInputStream(connection.getInputStream());
                Log.d(TAG, "Http response body: [" + response + "]");
            } catch (IOException ex) {
                // The response does not contain any error or response body
            }
            // An empty body with status 200 is returned as an empty string, so parsers downstream
            // must cope with empty input.
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                return response;
            }
            throw new Exception(
                    "Http response status is not OK. The status is: " + status);
        } catch (IOException e) {
            throw new Exception(e.getMessage());
        }
    }

}

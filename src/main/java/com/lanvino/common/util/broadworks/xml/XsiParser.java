package com.lanvino.common.util.broadworks.xml;

import android.util.Xml;

import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.CallLogs;
import com.lanvino.common.util.broadworks.object.CallLogsEntry;
import com.lanvino.common.util.broadworks.object.CriteriaActivation;
import com.lanvino.common.util.broadworks.object.DirectoryDetails;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogs;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogsEntry;
import com.lanvino.common.util.broadworks.object.Enterprise;
import com.lanvino.common.util.broadworks.object.Entry;
import com.lanvino.common.util.broadworks.object.ErrorInfo;
import com.lanvino.common.util.broadworks.object.Location;
import com.lanvino.common.util.broadworks.object.Personal;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.Service;
import com.lanvino.common.util.broadworks.object.SimRingLocation;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import static com.lanvino.common.util.broadworks.xml.XsiNames.*;

/**
 * Reads the XSI documents the BroadWorks server answers with (the same elements XsiSerializer
 * writes) into the broadworks objects. Each parse method expects its document's root element and
 * throws an Exception naming what it found otherwise; an element that is absent leaves the
 * object's default (null, false or 0).
 */
public class XsiParser {

    /** One element of the document: its local name, its text and its child elements in order. */
    private static class Node {
        final String name;
        final StringBuilder text = new StringBuilder();
        final List<Node> children = new ArrayList<Node>();

        Node(String name) {
            this.name = name;
        }

        Node child(String childName) {
            for (Node child : children) {
                if (child.name.equals(childName)) {
                    return child;
                }
            }
            return null;
        }

        List<Node> all(String childName) {
            List<Node> result = new ArrayList<Node>();
            for (Node child : children) {
                if (child.name.equals(childName)) {
                    result.add(child);
                }
            }
            return result;
        }

        String str(String childName) {
            Node child = child(childName);
            return child == null ? null : child.text.toString().trim();
        }

        boolean bool(String childName) {
            return Boolean.parseBoolean(str(childName));
        }

        int integer(String childName) {
            String value = str(childName);
            return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
        }
    }

    private static Node parse(String xml, String rootName) throws Exception {
        if (xml == null || xml.trim().length() == 0) {
            throw new Exception("Empty XSI response, expected " + rootName);
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));

        List<Node> stack = new ArrayList<Node>();
        Node root = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                Node node = new Node(parser.getName());
                if (stack.isEmpty()) {
                    root = node;
                } else {
                    stack.get(stack.size() - 1).children.add(node);
                }
                stack.add(node);
            } else if (event == XmlPullParser.TEXT && !stack.isEmpty()) {
                stack.get(stack.size() - 1).text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                stack.remove(stack.size() - 1);
            }
        }
        if (root == null || !root.name.equals(rootName)) {
            throw new Exception("Unexpected XSI response: expected " + rootName + ", got "
                    + (root == null ? "nothing" : root.name));
        }
        return root;
    }

    public static ErrorInfo parseErrorInfo(String xml) throws Exception {
        Node root = parse(xml, ERROR_INFO);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setSummary(root.str(SUMMARY));
        errorInfo.setSummaryEnglish(root.str(SUMMARY_ENGLISH));
        errorInfo.setErrorCode(root.str(ERROR_CODE));
        return errorInfo;
    }

    public static List<Service> parseAvailableServices(String xml) throws Exception {
        Node root = parse(xml, SERVICES);
        List<Service> services = new ArrayList<Service>();
        for (Node node : root.all(SERVICE)) {
            services.add(new Service(node.str(SERVICE_NAME), node.str(SERVICE_URI)));
        }
        return services;
    }

    public static BroadWorksAnywhere parseBroadWorksAnywhere(String xml) throws Exception {
        Node root = parse(xml, BROADWORKS_ANYWHERE);
        BroadWorksAnywhere anywhere = new BroadWorksAnywhere();
        anywhere.setAlertAllLocationsForClickToDialCalls(root.bool(ALERT_ALL_LOCATIONS_FOR_CLICK_TO_DIAL_CALLS));
        Node locations = root.child(LOCATIONS);
        if (locations != null) {
            for (Node node : locations.all(LOCATION)) {
                anywhere.getLocations().addLocation(new Location(node.str(PHONE_NUMBER),
                        node.str(DESCRIPTION), node.bool(ACTIVE), node.str(LOCATION_URI)));
            }
        }
        return anywhere;
    }

    public static BroadWorksAnywhereLocation parseBroadWorksAnywhereLocation(String xml) throws Exception {
        Node root = parse(xml, BROADWORKS_ANYWHERE_LOCATION);
        CriteriaActivation criteriaActivation = null;
        Node criteria = root.child(CRITERIA_ACTIVATION);
        if (criteria != null) {
            criteriaActivation = new CriteriaActivation(criteria.str(CRITERIA_NAME), criteria.bool(ACTIVE),
                    criteria.str(URI));
        }
        return new BroadWorksAnywhereLocation(root.str(PHONE_NUMBER), root.str(DESCRIPTION), root.bool(ACTIVE),
                root.str(OUTBOUND_ALTERNATE_NUMBER), root.bool(BROADWORKS_CALL_CONTROL),
                root.bool(USE_DIVERSION_INHIBITOR), root.bool(ANSWER_CONFIRMATION_REQUIRED), criteriaActivation);
    }

    public static CallForwardingAlways parseCallForwardingAlways(String xml) throws Exception {
        Node root = parse(xml, CALL_FORWARDING_ALWAYS);
        return new CallForwardingAlways(root.bool(ACTIVE), root.str(FORWARD_TO_PHONE_NUMBER), root.bool(RING_SPLASH));
    }

    public static CallForwardingBusy parseCallForwardingBusy(String xml) throws Exception {
        Node root = parse(xml, CALL_FORWARDING_BUSY);
        return new CallForwardingBusy(root.bool(ACTIVE), root.str(FORWARD_TO_PHONE_NUMBER));
    }

    public static CallForwardingNoAnswer parseCallForwardingNoAnswer(String xml) throws Exception {
        Node root = parse(xml, CALL_FORWARDING_NO_ANSWER);
        return new CallForwardingNoAnswer(root.bool(ACTIVE), root.str(FORWARD_TO_PHONE_NUMBER),
                root.str(NUMBER_OF_RINGS));
    }

    public static DoNotDisturb parseDoNotDisturb(String xml) throws Exception {
        Node root = parse(xml, DO_NOT_DISTURB);
        return new DoNotDisturb(root.bool(ACTIVE), root.bool(RING_SPLASH));
    }

    public static RemoteOffice parseRemoteOffice(String xml) throws Exception {
        Node root = parse(xml, REMOTE_OFFICE);
        return new RemoteOffice(root.bool(ACTIVE), root.str(REMOTE_OFFICE_NUMBER));
    }

    public static SimultaneousRingPersonal parseSimultaneousRingPersonal(String xml) throws Exception {
        Node root = parse(xml, SIMULTANEOUS_RING);
        SimultaneousRingPersonal simRing = new SimultaneousRingPersonal();
        simRing.setActive(root.bool(ACTIVE));
        simRing.setIncomingCalls(root.str(INCOMING_CALLS));
        Node locations = root.child(SIM_RING_LOCATIONS);
        if (locations != null) {
            for (Node node : locations.all(SIM_RING_LOCATION)) {
                simRing.getSimRingLocations().addSimRingLocation(
                        new SimRingLocation(node.str(ADDRESS), node.bool(ANSWER_CONFIRMATION_REQUIRED)));
            }
        }
        return simRing;
    }

    public static CallLogs parseBasicCallLogs(String xml) throws Exception {
        Node root = parse(xml, CALL_LOGS);
        CallLogs callLogs = new CallLogs();
        readBasicSection(root.child(PLACED), callLogs.getPlaced());
        readBasicSection(root.child(RECEIVED), callLogs.getReceived());
        readBasicSection(root.child(MISSED), callLogs.getMissed());
        return callLogs;
    }

    private static void readBasicSection(Node section, List<CallLogsEntry> entries) {
        if (section == null) {
            return;
        }
        for (Node node : section.children) {
            CallLogsEntry entry = new CallLogsEntry();
            entry.setCountryCode(node.str(COUNTRY_CODE));
            entry.setPhoneNumber(node.str(PHONE_NUMBER));
            entry.setName(node.str(NAME));
            entry.setTime(node.str(TIME));
            entry.setCallLogId(node.str(CALL_LOG_ID));
            entries.add(entry);
        }
    }

    public static EnhancedCallLogs parseEnhancedCallLogs(String xml) throws Exception {
        Node root = parse(xml, ENHANCED_CALL_LOGS);
        EnhancedCallLogs callLogs = new EnhancedCallLogs();
        if (root.child(START_INDEX) != null) {
            callLogs.setStartIndex(root.integer(START_INDEX));
        }
        callLogs.setNumberOfRecords(root.integer(NUMBER_OF_RECORDS));
        readEnhancedSection(root.child(PLACED), callLogs.getPlaced());
        readEnhancedSection(root.child(RECEIVED), callLogs.getReceived());
        readEnhancedSection(root.child(MISSED), callLogs.getMissed());
        return callLogs;
    }

    /** Each child of a section is one entry (callLogsEntry or enhancedCallLogsExtendedEntry). */
    private static void readEnhancedSection(Node section, List<EnhancedCallLogsEntry> entries) {
        if (section == null) {
            return;
        }
        for (Node node : section.children) {
            EnhancedCallLogsEntry entry = new EnhancedCallLogsEntry();
            entry.setCountryCode(node.str(COUNTRY_CODE));
            entry.setCallLogId(node.str(CALL_LOG_ID));
            entry.setCallId(node.str(CALL_ID));
            entry.setSubscriberType(node.str(SUBSCRIBER_TYPE));
            entry.setDialedNumber(node.str(DIALED_NUMBER));
            entry.setCalledNumber(node.str(CALLED_NUMBER));
            entry.setCallingAssertedNumber(node.str(CALLING_ASSERTED_NUMBER));
            entry.setCallingPresentationNumber(node.str(CALLING_PRESENTATION_NUMBER));
            entry.setCallingPresentationNumberSource(node.str(CALLING_PRESENTATION_NUMBER_SOURCE));
            entry.setCallingPresentationName(node.str(CALLING_PRESENTATION_NAME));
            entry.setCallingPresentationIndicator(node.str(CALLING_PRESENTATION_INDICATOR));
            entry.setCalledGroupId(node.str(CALLED_GROUP_ID));
            entry.setConnectedNumber(node.str(CONNECTED_NUMBER));
            entry.setConnectedName(node.str(CONNECTED_NAME));
            entry.setConnectedPresentationIndicator(node.str(CONNECTED_PRESENTATION_INDICATOR));
            entry.setTypeOfNetwork(node.str(TYPE_OF_NETWORK));
            entry.setCallCategory(node.str(CALL_CATEGORY));
            entry.setBasicCallType(node.str(BASIC_CALL_TYPE));
            entry.setTime(node.str(TIME));
            entry.setStartTime(node.str(START_TIME));
            entry.setAnswerTime(node.str(ANSWER_TIME));
            entry.setReleaseTime(node.str(RELEASE_TIME));
            entry.setDetachedTime(node.str(DETACHED_TIME));
            entry.setServiceInvocationDisposition(node.str(SERVICE_INVOCATION_DISPOSITION));
            entry.setServiceInvocationDialedNumber(node.str(SERVICE_INVOCATION_DIALED_NUMBER));
            entry.setServiceInvocationCalledNumber(node.str(SERVICE_INVOCATION_CALLED_NUMBER));
            entry.setServiceInvocationBasicCallType(node.str(SERVICE_INVOCATION_BASIC_CALL_TYPE));
            entry.setServiceInvocationCalledDirectoryName(node.str(SERVICE_INVOCATION_CALLED_DIRECTORY_NAME));
            entry.setServiceInvocationCalledGroupId(node.str(SERVICE_INVOCATION_CALLED_GROUP_ID));
            entry.setCallAuthorizationCode(node.str(CALL_AUTHORIZATION_CODE));
            entries.add(entry);
        }
    }

    public static Personal parsePersonal(String xml) throws Exception {
        Node root = parse(xml, PERSONAL);
        Personal personal = new Personal();
        personal.setStartIndex(root.integer(START_INDEX));
        personal.setNumberOfRecords(root.integer(NUMBER_OF_RECORDS));
        personal.setTotalAvailableRecords(root.integer(TOTAL_AVAILABLE_RECORDS));
        for (Node node : root.all(ENTRY)) {
            personal.addEntry(new Entry(node.str(NAME), node.str(NUMBER)));
        }
        return personal;
    }

    public static Enterprise parseEnterprise(String xml) throws Exception {
        Node root = parse(xml, ENTERPRISE);
        Enterprise enterprise = new Enterprise();
        enterprise.setStartIndex(root.integer(START_INDEX));
        enterprise.setNumberOfRecords(root.integer(NUMBER_OF_RECORDS));
        enterprise.setTotalAvailableRecords(root.integer(TOTAL_AVAILABLE_RECORDS));
        Node directory = root.child(ENTERPRISE_DIRECTORY);
        if (directory != null) {
            for (Node node : directory.all(DIRECTORY_DETAILS)) {
                enterprise.getEnterpriseDirectory().addDirectoryDetails(new DirectoryDetails(node.str(USER_ID),
                        node.str(FIRST_NAME), node.str(LAST_NAME), node.str(GROUP_ID), node.str(NUMBER),
                        node.str(EXTENSION)));
            }
        }
        return enterprise;
    }
}

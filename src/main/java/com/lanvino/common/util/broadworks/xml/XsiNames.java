/*
 * Holds the constant strings this program uses for XSI XML element names, service identifiers and
 * their readable service names, plus the XML encoding, namespace and host. The class has no
 * methods and no instance state, so callers only read these values. Because each field is a
 * compile-time constant String, the Java compiler copies its value into every class that uses it,
 * so changing a value here needs those classes recompiled too.
 */
package com.lanvino.common.util.broadworks.xml;

import android.util.Xml;

public class XsiNames {

	// General
	public static final Xml.Encoding XML_ENCODING = Xml.Encoding.ISO_8859_1;
	/**
	 * XML_NAMESPACE_NAME is the attribute name and XML_NAMESPACE_VALUE its value, so the two are
	 * meant to be set together on a root element.
	 */
	public static final String XML_NAMESPACE_NAME = "xmlns";
	public static final String XML_NAMESPACE_VALUE = "http://schema.broadsoft.com/xsi";
	/**
	 * SUMMARY and SUMMARY_ENGLISH are separate tags with different values; matching is exact, so
	 * one does not match the other.
	 */
	public static final String SUMMARY = "summary";
	public static final String URI = "uri";

	public static final String BASIC_CALL_TYPE = "basicCallType";
	public static final String CALLED_GROUP_ID = "calledGroupId";
	public static final String CALLED_NUMBER = "calledNumber";
	public static final String CALL_CATEGORY = "callCategory";
	public static final String CALL_ID = "callId";
	public static final String CALLING_ASSERTED_NUMBER = "callingAssertedNumber";
	public static final String CALLING_PRESENTATION_NUMBER = "callingPresentationNumber";
	public static final String CALLING_PRESENTATION_NAME = "callingPresentationName";
	public static final String CALLING_PRESENTATION_NUMBER_SOURCE = "callingPresentationNumberSource";
	public static final String CALL_AUTHORIZATION_CODE = "callAuthorizationCode";

	/**
	 * NAME and SERVICE_NAME hold the same value "name", so a comparison against either gives the
	 * same result; changing one alone makes them differ.
	 */
	public static final String NAME = "name";
	/**
	 * Capitalised as "ErrorInfo", unlike the lower-case "errorCode" at the end of the class, since
	 * string matching is case-sensitive.
	 */
	public static final String ERROR_INFO = "ErrorInfo";
	public static final String SERVICE_NAME = "name";

	// common
	public static final String BW_ANYWHERE_LOCATION = "Location";
	/**
	 * A fixed host name held as a compile-time constant, so pointing at a different server means
	 * editing and recompiling.
	 */
	public static final String BS_HOST = "xsp1.xdp.broadsoft.com";

	// services
	public static final String CALL_FORWARDING_BUSY = "CallForwardingBusy";
	/**
	 * Most services come in pairs: an identifier without spaces, such as "CallForwardingNoAnswer",
	 * and a readable name with spaces, such as "Call Forwarding No Answer"; keep both values of a
	 * pair in step when editing.
	 */
	public static final String CALL_FORWARDING_NO_ANSWER = "CallForwardingNoAnswer";
	public static final String CALL_FORWARDING_NO_ANSWER_SERVICE_NAME = "Call Forwarding No Answer";
	public static final String CALL_FORWARDING_BUSY_SERVICE_NAME = "Call Forwarding Busy";
	public static final String DO_NOT_DISTURB = "DoNotDisturb";
	public static final String DO_NOT_DISTURB_SERVICE_NAME = "Do Not Disturb";
	public static final String BROADWORKS_ANYWHERE = "BroadWorksAnywhere";
	public static final String BROADWORKS_ANYWHERE_SERVICE_NAME = "BroadWorks Anywhere";
	public static final String BROADWORKS_CALL_CONTROL = "broadworksCallControl";
	/**
	 * The value is "SimultaneousRingPersonal", not the shorter constant name, and
	 * SIMULTANEOUS_RING_PERSONAL_SERVICE_NAME further down is its readable pair.
	 */
	public static final String SIMULTANEOUS_RING = "SimultaneousRingPersonal";
	/**
	 * Plural and singular forms differ only by the trailing "s", so a check with startsWith
	 * instead of equals would match both.
	 */
	public static final String SIM_RING_LOCATIONS = "simRingLocations";
	public static final String SIM_RING_LOCATION = "simRingLocation";
	public static final String CALL_FORWARDING_ALWAYS = "CallForwardingAlways";
	public static final String CALL_FORWARDING_ALWAYS_SERVICE_NAME = "Call Forwarding Always";
	public static final String SIMULTANEOUS_RING_PERSONAL_SERVICE_NAME = "Simultaneous Ring Personal";
	public static final String BROADWORKS_ANYWHERE_LOCATION = "BroadWorksAnywhereLocation";

	public static final String BASIC_CALL_LOGS_SERVICE_NAME = "Basic Call Logs";
	public static final String ENHANCED_CALL_LOGS_SERVICE_NAME = "Enhanced Call Logs";
	public static final String REMOTE_OFFICE = "RemoteOffice";
	public static final String REMOTE_OFFICE_SERVICE_NAME = "Remote Office";

	// enterprise & personal directories
	public static final String ENTERPRISE_DIRECTORY = "enterpriseDirectory";
	/**
	 * These values start with a capital letter, whereas ENTERPRISE_DIRECTORY is
	 * "enterpriseDirectory"; exact comparisons keep the two apart.
	 */
	public static final String ENTERPRISE = "Enterprise";
	public static final String PERSONAL = "Personal";
	public static final String FIRST_NAME = "firstName";
	public static final String NUMBER = "number";
	public static final String LAST_NAME = "lastName";
	public static final String SUBSCRIBER_TYPE = "subscriberType";
	public static final String COUNTRY_CODE = "countryCode";
	public static final String USER_ID = "userId";
	public static final String USER_LIST = "userList";
	public static final String DIALED_NUMBER = "dialedNumber";
	public static final String GROUP_ID = "groupId";
	public static final String ENTRY = "entry";

	// call logs
	public static final String INCOMING_CALLS = "incomingCalls";
	public static final String MISSED = "missed";
	public static final String PLACED = "placed";
	public static final String RECEIVED = "received";
	public static final String ENHANCED_CALL_LOGS = "EnhancedCallLogs";
	public static final String CALL_LOGS = "CallLogs";
	public static final String ENHANCED_CALL_LOGS_EXTENDED_ENTRY = "enhancedCallLogsExtendedEntry";
	public static final String CALL_LOGS_ENTRY = "callLogsEntry";
	public static final String CALL_LOG_ID = "callLogId";
	public static final String TYPE_OF_NETWORK = "typeOfNetwork";
	/**
	 * These three tags are separate strings, and each must be matched on its own.
	 */
	public static final String TOTAL_AVAILABLE_RECORDS = "totalAvailableRecords";
	public static final String START_INDEX = "startIndex";
	public static final String NUMBER_OF_RECORDS = "numberOfRecords";
	public static final String ALERT_ALL_LOCATIONS_FOR_CLICK_TO_DIAL_CALLS = "alertAllLocationsForClickToDialCalls";

	// records attributes
	public static final String LOCATIONS = "locations";
	/**
	 * LOCATION is lower-case "location" while BW_ANYWHERE_LOCATION is "Location"; equals treats
	 * them as different, equalsIgnoreCase would not.
	 */
	public static final String LOCATION = "location";
	public static final String NUMBER_OF_RINGS = "numberOfRings";
	public static final String DESCRIPTION = "description";
	public static final String RING_SPLASH = "ringSplash";
	public static final String ANSWER_CONFIRMATION_REQUIRED = "answerConfirmationRequired";

	public static final String ACTIVE = "active";
	public static final String ADDRESS = "address";

	// enhanced call logs
	public static final String SERVICE_INVOCATION_DIALED_NUMBER = "serviceInvocationDialedNumber";
	public static final String START_TIME = "startTime";
	public static final String ANSWER_TIME = "answerTime";
	public static final String RELEASE_TIME = "releaseTime";
	/**
	 * SERVICE_URI has the same value "uri" as URI in the general section, so both match the same
	 * tag.
	 */
	public static final String SERVICE_URI = "uri";
	public static final String OUTBOUND_ALTERNATE_NUMBER = "outboundAlternateNumber";
	public static final String SERVICE_INVOCATION_CALLED_NUMBER = "serviceInvocationCalledNumber";
	public static final String SERVICE_INVOCATION_BASIC_CALL_TYPE = "serviceInvocationBasicCallType";
	public static final String SERVICE_INVOCATION_CALLED_GROUP_ID = "serviceInvocationCalledGroupId";
	public static final String SERVICE_INVOCATION_CALLED_DIRECTORY_NAME = "serviceInvocationCalledDirectoryName";
	public static final String SERVICE_INVOCATION_DISPOSITION = "serviceInvocationDisposition";
	/**
	 * "Services" is capitalised and plural, while SERVICE further down is lower-case "service";
	 * they are distinct values and are not interchangeable.
	 */
	public static final String SERVICES = "Services";
	public static final String CALLING_PRESENTATION_INDICATOR = "callingPresentationIndicator";
	public static final String CONNECTED_NUMBER = "connectedNumber";
	public static final String CONNECTED_NAME = "connectedName";
	public static final String CONNECTED_PRESENTATION_INDICATOR = "connectedPresentationIndicator";
	public static final String SUMMARY_ENGLISH = "summaryEnglish";

	public static final String USE_DIVERSION_INHIBITOR = "useDiversionInhibitor";
	public static final String FORWARD_TO_PHONE_NUMBER = "forwardToPhoneNumber";
	public static final String REMOTE_OFFICE_NUMBER = "remoteOfficeNumber";

	public static final String TIME = "time";
	public static final String EXTENSION = "extension";
	public static final String PHONE_NUMBER = "phoneNumber";

	public static final String CRITERIA_ACTIVATION = "criteriaActivation";
	public static final String CRITERIA_NAME = "criteriaName";

	/**
	 * LOCATION_URI is its own tag "locationUri" and does not match URI or SERVICE_URI.
	 */
	public static final String LOCATION_URI = "locationUri";
	public static final String DETACHED_TIME = "detachedTime";
	public static final String SERVICE = "service";

	public static final String USER_DETAILS = "userDetails";
	public static final String DIRECTORY_DETAILS = "directoryDetails";

	// server error codes
	public static final String ERROR_CODE = "errorCode";

}

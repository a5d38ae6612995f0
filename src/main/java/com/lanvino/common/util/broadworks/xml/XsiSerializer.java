/*
 * Builds XML request bodies as plain strings from BroadWorks settings objects, one public
 * serialize overload per object type. Each overload creates its own StringBuffer, opens a root
 * element carrying the xsi default namespace, writes child elements through the private
 * startTag/text/endTag helpers, closes the root and returns the buffer's contents. The helpers add
 * only the text they are given, so well-formed output depends on each caller pairing every
 * startTag with an endTag of the same name in nested order. No state is kept between calls; the
 * two call-log helpers share the caller's buffer while that call runs.
 */
package com.lanvino.common.util.broadworks.xml;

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
import com.lanvino.common.util.broadworks.object.Personal;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.SimRingLocation;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stateless utility made only of static methods, so any number of callers can use it at once
 * without sharing buffers.
 */
public class XsiSerializer {
    /**
     * Start tag
     */
    private static void startTag(final StringBuffer sb, final String name) {
        // Passing a null map makes the three-argument overload skip the attribute loop and write a
        // bare tag such as "<active>".
        startTag(sb, name, null);
    }

    /**
     * Start tag with attributes
     */
    private static void startTag(final StringBuffer sb, final String name, final LinkedHashMap<String, String> mapOfAttributes) {
        // Writes "<", the name, any attributes, then ">", and adds nothing else to the buffer.
        sb.append("<");
        sb.append(name);

        // A null map and an empty map are handled the same way: no attributes are written.
        if (mapOfAttributes != null && mapOfAttributes.size() > 0) {
            for (String key : mapOfAttributes.keySet()) {
                // Space
                sb.append(" ");
                
                // Key
                sb.append(key);
                
                // Equals
                sb.append("=\"");
                
                // Value
                sb.append(mapOfAttributes.get(key));

                // Close equals
                sb.append("\"");
            }
        }
        
        // The tag is always closed with ">" and is never self-closing. An element with no content
        // therefore appears as a start and end pair, for example <name></name>.
        sb.append(">");
    }

    /**
     * End tag
     */
    private static void endTag(final StringBuffer sb, final String name) {
        // Does not check that the name matches the last opened tag; each caller must keep the
        // nesting correct itself.
        sb.append("</");
        sb.append(name);
        sb.append(">");
    }

    /**
     * Add text
     * 
     * @param sb
     * @param text - value of the xml inner text
     */
    private static void text(final StringBuffer sb, final String text) {
        // A null value adds nothing, so the surrounding element comes out empty. "&" is replaced
        // first so that the "&" inside the later "&lt;" and "&gt;" is not escaped twice. For
        // example "a<b&c" becomes "a&lt;b&amp;c"; if "<" were replaced first, it would turn into
        // "&amp;lt;".
        if (text != null) {
            // Escape markup characters so values cannot break the document structure
            sb.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
    }

    /**
     * Shorthand for one complete child element with escaped text; a null value gives
     * <name></name>, never a missing element.
     */
    private static void setField(final StringBuffer sb, final String name, final String value) {
        startTag(sb, name);
        text(sb, value);
        endTag(sb, name);
    }

    /** BroadWorksAnywhere **/

    public static String serialize(final BroadWorksAnywhere objBroadWorksAnywhere) throws Exception {
        // Only the root element gets the xmlns attribute. Under the XML namespace rules, the child
        // elements written after it inherit that default namespace.
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        startTag(sb,"BroadWorksAnywhere", mapOfAttributes);

        startTag(sb,"alertAllLocationsForClickToDialCalls");
        // String.valueOf on a boolean gives the literal "true" or "false", which is written as the
        // element text.
        text(sb, String.valueOf(objBroadWorksAnywhere.isAlertAllLocationsForClickToDialCalls()));
        endTag(sb,"alertAllLocationsForClickToDialCalls");

        endTag(sb, "BroadWorksAnywhere");

        return sb.toString();
    }

    /** BroadWorksAnywhereLocation **/

    public static String serialize(final BroadWorksAnywhereLocation objBroadWorksAnywhereLocation) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        // Child elements are written in a fixed order. optional ones are placed between required
        // ones, so changing their order changes the document the receiver gets.
        startTag(sb, "BroadWorksAnywhereLocation", mapOfAttributes);

        startTag(sb, "phoneNumber");
        // phoneNumber is always written; a null number gives an empty <phoneNumber></phoneNumber>
        // element rather than leaving it out.
        text(sb, objBroadWorksAnywhereLocation.getPhoneNumber());
        endTag(sb, "phoneNumber");


        // Unlike phoneNumber, description is left out entirely when it is null or the empty
        // string, so "" never produces an empty element.
        if (objBroadWorksAnywhereLocation.getDescription() != null && !objBroadWorksAnywhereLocation.getDescription().equals("")) {
            startTag(sb, "description");
            text(sb, objBroadWorksAnywhereLocation.getDescription());
            endTag(sb, "description");
        }

        startTag(sb, "active");
        text(sb, String.valueOf(objBroadWorksAnywhereLocation.isActive()));
        endTag(sb, "active");

        // Same rule as description: outboundAlternateNumber appears only when it has a non-empty
        // value.
        if (objBroadWorksAnywhereLocation.getOutboundAlternateNumber() != null && !objBroadWorksAnywhereLocation.getOutboundAlternateNumber().equals("")) {
            startTag(sb, "outboundAlternateNumber");
            text(sb, objBroadWorksAnywhereLocation.getOutboundAlternateNumber());
            endTag(sb, "outboundAlternateNumber");
        }

        startTag(sb, "broadworksCallControl");
        text(sb, String.valueOf(objBroadWorksAnywhereLocation.isBroadworksCallControl()));
        endTag(sb, "broadworksCallControl");

        startTag(sb, "useDiversionInhibitor");
        text(sb, String.valueOf(objBroadWorksAnywhereLocation.isUseDiversionInhibitor()));
        endTag(sb, "useDiversionInhibitor");

        startTag(sb, "answerConfirmationRequired");
        text(sb, String.valueOf(objBroadWorksAnywhereLocation.isAnswerConfirmationRequired()));
        endTag(sb, "answerConfirmationRequired");

        // The criteriaActivation block is written only when the object is present. It sits inside
        // the location element, after answerConfirmationRequired and before the root is closed.
        if (objBroadWorksAnywhereLocation.getCriteriaActivation() != null) {

            CriteriaActivation objCriteriaActivation = objBroadWorksAnywhereLocation.getCriteriaActivation();

            startTag(sb, "criteriaActivation");

            startTag(sb, "criteriaName");
            text(sb, objCriteriaActivation.getCriteriaName());
            endTag(sb, "criteriaName");

            startTag(sb, "active");
            text(sb, String.valueOf(objCriteriaActivation.isActive()));
            endTag(sb, "active");

            // A null uri still produces an empty <uri></uri> element, because text() appends
            // nothing for null.
            startTag(sb, "uri");
            text(sb, objCriteriaActivation.getUri());
            endTag(sb, "uri");

            endTag(sb, "criteriaActivation");
        }

        // Closes the root that was opened with the namespace attribute; each serialize method must
        // end this way to return a balanced document.
        endTag(sb, "BroadWorksAnywhereLocation");

        return sb.toString();
    }

    /** CallForwardingAlways **/

    public static String serialize(final CallForwardingAlways objCallForwardingAlways) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        // Writes three children in order: active, forwardToPhoneNumber and ringSplash. The two
        // flags always have a value; the number may be empty.
        startTag(sb,"CallForwardingAlways", mapOfAttributes);

        startTag(sb,"active");
        text(sb, String.valueOf(objCallForwardingAlways.isActive()));
        endTag(sb,"active");

        startTag(sb,"forwardToPhoneNumber");
        text(sb, objCallForwardingAlways.getForwardToPhoneNumber());
        endTag(sb,"forwardToPhoneNumber");

        startTag(sb,"ringSplash");
        text(sb, String.valueOf(objCallForwardingAlways.isRingSplash()));
        endTag(sb,"ringSplash");

        endTag(sb, "CallForwardingAlways");

        return sb.toString();
    }

    /** CallForwardingBusy **/

    public static String serialize(final CallForwardingBusy objCallForwardingBusy) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        // Busy forwarding writes only active and forwardToPhoneNumber; it has no ringSplash child.
        startTag(sb,"CallForwardingBusy", mapOfAttributes);
        
        startTag(sb,"active");
        text(sb, String.valueOf(objCallForwardingBusy.isActive()));
        endTag(sb,"active");

        startTag(sb, "forwardToPhoneNumber");
        text(sb, objCallForwardingBusy.getForwardToPhoneNumber());
        endTag(sb, "forwardToPhoneNumber");

        endTag(sb, "CallForwardingBusy");

        return sb.toString();
    }

    /** CallForwardingNoAnswer **/

    public static String serialize(final CallForwardingNoAnswer objCallForwardingNoAnswer) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        startTag(sb,"CallForwardingNoAnswer", mapOfAttributes);

        startTag(sb, "active");
        text(sb, String.valueOf(objCallForwardingNoAnswer.isActive()));
        endTag(sb, "active");

        startTag(sb, "forwardToPhoneNumber");
        text(sb, objCallForwardingNoAnswer.getForwardToPhoneNumber());
        endTag(sb, "forwardToPhoneNumber");

        startTag(sb, "numberOfRings");
        // The value is passed to text() without String.valueOf, so it is already a String. A null
        // value leaves <numberOfRings></numberOfRings> empty.
        text(sb, objCallForwardingNoAnswer.getNumberOfRings());
        endTag(sb, "numberOfRings");

        endTag(sb, "CallForwardingNoAnswer");

        return sb.toString();
    }

    /** DoNotDisturb **/

    public static String serialize(final DoNotDisturb objDoNotDisturb) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        // Both children are booleans, so this body always has the same two elements, filled with
        // "true" or "false".
        startTag(sb, "DoNotDisturb", mapOfAttributes);

        startTag(sb, "active");
        text(sb, String.valueOf(objDoNotDisturb.isActive()));
        endTag(sb, "active");

        startTag(sb, "ringSplash");
        text(sb, String.valueOf(objDoNotDisturb.isRingSplash()));
        endTag(sb, "ringSplash");

        endTag(sb, "DoNotDisturb");

        return sb.toString();
    }

    /** RemoteOffice **/

    public static String serialize(final RemoteOffice objRemoteOffice) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        startTag(sb, "RemoteOffice", mapOfAttributes);

        startTag(sb, "active");
        text(sb, String.valueOf(objRemoteOffice.isActive()));
        endTag(sb, "active");

        // A null remote office number yields an empty element but keeps the element in place.
        startTag(sb, "remoteOfficeNumber");
        text(sb, objRemoteOffice.getRemoteOfficeNumber());
        endTag(sb, "remoteOfficeNumber");

        endTag(sb, "RemoteOffice");

        return sb.toString();
    }

    /** SimultaneousRingPersonal **/

    public static String serialize(final SimultaneousRingPersonal objSimultaneousRingPersonal) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        startTag(sb, "SimultaneousRingPersonal", mapOfAttributes);

        startTag(sb, "active");
        text(sb, String.valueOf(objSimultaneousRingPersonal.isActive()));
        endTag(sb, "active");

        startTag(sb, "incomingCalls");
        text(sb, objSimultaneousRingPersonal.getIncomingCalls());
        endTag(sb, "incomingCalls");

        // The simRingLocations wrapper is written only when the holder exists and reports at least
        // one location. A count of zero leaves out the wrapper entirely instead of writing an
        // empty one.
        if (objSimultaneousRingPersonal.getSimRingLocations() != null && objSimultaneousRingPersonal.getSimRingLocations().getSimRingLocationCount() > 0) {
            startTag(sb, "simRingLocations");

            // Each location becomes one simRingLocation element with address and
            // answerConfirmationRequired, in the order the iterator returns them.
            Iterator<SimRingLocation> iterSimRingLocation = objSimultaneousRingPersonal.getSimRingLocations().iterateSimRingLocation();

            while (iterSimRingLocation.hasNext()) {
                SimRingLocation objSimRingLocation = iterSimRingLocation.next();

                startTag(sb, "simRingLocation");

                startTag(sb, "address");
                text(sb, objSimRingLocation.getAddress());
                endTag(sb, "address");

                startTag(sb, "answerConfirmationRequired");
                text(sb, String.valueOf(objSimRingLocation.isAnswerConfirmationRequired()));
                endTag(sb, "answerConfirmationRequired");

                endTag(sb, "simRingLocation");
            }

            endTag(sb, "simRingLocations");
        }

        endTag(sb, "SimultaneousRingPersonal");

        return sb.toString();
    }

    /** CallLogs **/

    public static String serialize(final CallLogs objCallLogs) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        startTag(sb, "CallLogs", mapOfAttributes);

        // The three sections are always written in the order placed, received, missed. Each gets a
        // wrapper element even when its list is empty.
        serializeBasicCallLogsSection(sb, objCallLogs.getPlaced(), "placed");
        serializeBasicCallLogsSection(sb, objCallLogs.getReceived(), "received");
        serializeBasicCallLogsSection(sb, objCallLogs.getMissed(), "missed");
        
        endTag(sb, "CallLogs");

        return sb.toString();
    }

    private static void serializeBasicCallLogsSection(final StringBuffer sb, final List<CallLogsEntry> listOfCallLogsEntry, final String name) {
        // The wrapper name comes from the caller, so the same loop serves all three sections. The
        // for-each needs a non-null list. An empty list writes just the wrapper, for example
        // <missed></missed>.
        startTag(sb, name);

        // Each entry gets exactly four children; fields that are null still appear as empty
        // elements because setField always writes both tags.
        for (CallLogsEntry objCallLogsEntry : listOfCallLogsEntry) {
            startTag(sb, "callLogsEntry");

            setField(sb, "countryCode", objCallLogsEntry.getCountryCode());
            setField(sb, "phoneNumber", objCallLogsEntry.getPhoneNumber());
            setField(sb, "name", objCallLogsEntry.getName());
            setField(sb, "time", objCallLogsEntry.getTime());

            endTag(sb, "callLogsEntry");
        }

        endTag(sb, name);
    }

    /** EnhancedCallLogs **/

    public static String serialize(final EnhancedCallLogs objEnhancedCallLogs) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        startTag(sb, "EnhancedCallLogs", mapOfAttributes);

        // Paging values go through String.valueOf before escaping. For example a start index of 1
        // is written as <startIndex>1</startIndex>, ahead of the three sections.
        setField(sb, "startIndex", String.valueOf(objEnhancedCallLogs.getStartIndex()));
        setField(sb, "numberOfRecords", String.valueOf(objEnhancedCallLogs.getNumberOfRecords()));

        serializeEnhancedCallLogsSection(sb, objEnhancedCallLogs.getPlaced(), "placed");
        serializeEnhancedCallLogsSection(sb, objEnhancedCallLogs.getReceived(), "received");
        serializeEnhancedCallLogsSection(sb, objEnhancedCallLogs.getMissed(), "missed");

        endTag(sb, "EnhancedCallLogs");

        return sb.toString();
    }

    
    private static void serializeEnhancedCallLogsSection(final StringBuffer sb, final List<EnhancedCallLogsEntry> listOfEnhancedCallLogsEntry, final String name) {
        // Same wrapper-and-loop layout as the basic section, and the entries also use the element
        // name callLogsEntry. The list must be non-null here as well; an empty one gives only the
        // wrapper tags.
        startTag(sb, name);

        for (EnhancedCallLogsEntry objEnhancedCallLogsEntry : listOfEnhancedCallLogsEntry) {
            startTag(sb, "callLogsEntry");

            // Writes 28 child elements per entry in a fixed order; null values show up as empty
            // elements, not as missing ones.
            setField(sb, "countryCode", objEnhancedCallLogsEntry.getCountryCode());
            setField(sb, "callLogId", objEnhancedCallLogsEntry.getCallLogId());
            setField(sb, "callId", objEnhancedCallLogsEntry.getCallId());
            setField(sb, "subscriberType", objEnhancedCallLogsEntry.getSubscriberType());
            setField(sb, "dialedNumber", objEnhancedCallLogsEntry.getDialedNumber());
            setField(sb, "calledNumber", objEnhancedCallLogsEntry.getCalledNumber());
            setField(sb, "callingAssertedNumber", objEnhancedCallLogsEntry.getCallingAssertedNumber());
            setField(sb, "callingPresentationNumber", objEnhancedCallLogsEntry.getCallingPresentationNumber());
            setField(sb, "callingPresentationNumberSource", objEnhancedCallLogsEntry.getCallingPresentationNumberSource());
            setField(sb, "callingPresentationName", objEnhancedCallLogsEntry.getCallingPresentationName());
            setField(sb, "callingPresentationIndicator", objEnhancedCallLogsEntry.getCallingPresentationIndicator());
            setField(sb, "calledGroupId", objEnhancedCallLogsEntry.getCalledGroupId());
            setField(sb, "connectedNumber", objEnhancedCallLogsEntry.getConnectedNumber());
            setField(sb, "connectedPresentationIndicator", objEnhancedCallLogsEntry.getConnectedPresentationIndicator());
            setField(sb, "typeOfNetwork", objEnhancedCallLogsEntry.getTypeOfNetwork());
            setField(sb, "callCategory", objEnhancedCallLogsEntry.getCallCategory());
            setField(sb, "basicCallType", objEnhancedCallLogsEntry.getBasicCallType());
            setField(sb, "startTime", objEnhancedCallLogsEntry.getStartTime());
            setField(sb, "answerTime", objEnhancedCallLogsEntry.getAnswerTime());
            setField(sb, "releaseTime", objEnhancedCallLogsEntry.getReleaseTime());
            setField(sb, "detachedTime", objEnhancedCallLogsEntry.getDetachedTime());
            setField(sb, "serviceInvocationDisposition", objEnhancedCallLogsEntry.getServiceInvocationDisposition());
            setField(sb, "serviceInvocationDialedNumber", objEnhancedCallLogsEntry.getServiceInvocationDialedNumber());
            setField(sb, "serviceInvocationCalledNumber", objEnhancedCallLogsEntry.getServiceInvocationCalledNumber());
            setField(sb, "serviceInvocationBasicCallType", objEnhancedCallLogsEntry.getServiceInvocationBasicCallType());
            setField(sb, "serviceInvocationCalledDirectoryName", objEnhancedCallLogsEntry.getServiceInvocationCalledDirectoryName());
            setField(sb, "serviceInvocationCalledGroupId", objEnhancedCallLogsEntry.getServiceInvocationCalledGroupId());
            setField(sb, "callAuthorizationCode", objEnhancedCallLogsEntry.getCallAuthorizationCode());

            endTag(sb, "callLogsEntry");
        }

        endTag(sb, name);
    }

    /** Personal **/

    public static String serialize(final Personal objPersonal) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        startTag(sb, "Personal", mapOfAttributes);

        // Paging counters come first, each converted with String.valueOf, followed by the entries.
        startTag(sb, "startIndex");
        text(sb, String.valueOf(objPersonal.getStartIndex()));
        endTag(sb, "startIndex");

        startTag(sb, "numberOfRecords");
        text(sb, String.valueOf(objPersonal.getNumberOfRecords()));
        endTag(sb, "numberOfRecords");

        startTag(sb, "totalAvailableRecords");
        text(sb, String.valueOf(objPersonal.getTotalAvailableRecords()));
        endTag(sb, "totalAvailableRecords");

        // Entries are written directly under Personal with no wrapper element. If the iterator
        // returns nothing, the document holds only the three counters.
        Iterator<Entry> iterEntry = objPersonal.iterateEntry();

        while (iterEntry.hasNext()) {
            Entry objEntry = iterEntry.next();

            startTag(sb, "entry");

            startTag(sb, "name");
            text(sb, objEntry.getName());
            endTag(sb, "name");

            startTag(sb, "number");
            text(sb, objEntry.getNumber());
            endTag(sb, "number");

            // Each entry holds only name and number; a null in either gives an empty child
            // element.
            endTag(sb, "entry");
        }


        endTag(sb, "Personal");

        return sb.toString();
    }

    /** Enterprise **/

    public static String serialize(final Enterprise objEnterprise) throws Exception {
        StringBuffer sb = new StringBuffer();
        LinkedHashMap<String, String> mapOfAttributes = new LinkedHashMap<String, String>();
        mapOfAttributes.put("xmlns", "http://schema.broadsoft.com/xsi");

        startTag(sb, "Enterprise", mapOfAttributes);

        startTag(sb, "startIndex");
        text(sb, String.valueOf(objEnterprise.getStartIndex()));
        endTag(sb, "startIndex");

        startTag(sb, "numberOfRecords");
        text(sb, String.valueOf(objEnterprise.getNumberOfRecords()));
        endTag(sb, "numberOfRecords");

        startTag(sb, "totalAvailableRecords");
        text(sb, String.valueOf(objEnterprise.getTotalAvailableRecords()));
        endTag(sb, "totalAvailableRecords");

        // The enterpriseDirectory wrapper is always written, so a directory with no details still
        // appears as an empty start and end pair.
        startTag(sb, "enterpriseDirectory");

        // getEnterpriseDirectory() is dereferenced with no null check here, so the Enterprise
        // object must carry a directory before this is called.
        Iterator<DirectoryDetails> iterEnterpriseDirectory_DirectoryDetails = objEnterprise.getEnterpriseDirectory().iterateDirectoryDetails();

        while (iterEnterpriseDirectory_DirectoryDetails.hasNext()) {
            DirectoryDetails objDirectoryDetails = iterEnterpriseDirectory_DirectoryDetails.next();

            // Each directory entry writes six children in a fixed order, from userId to extension.
            startTag(sb, "directoryDetails");

            startTag(sb, "userId");
            text(sb, objDirectoryDetails.getUserId());
            endTag(sb, "userId");

            startTag(sb, "firstName");
            text(sb, objDirectoryDetails.getFirstName());
            endTag(sb, "firstName");

            startTag(sb, "lastName");
            text(sb, objDirectoryDetails.getLastName());
            endTag(sb, "lastName");

            startTag(sb, "groupId");
            text(sb, objDirectoryDetails.getGroupId());
            endTag(sb, "groupId");

            startTag(sb, "number");
            text(sb, objDirectoryDetails.getNumber());
            endTag(sb, "number");

            startTag(sb, "extension");
            text(sb, objDirectoryDetails.getExtension());
            endTag(sb, "extension");

            endTag(sb, "directoryDetails");
        }

        endTag(sb, "enterpriseDirectory");

        // The root is closed after the directory wrapper, which keeps the nesting balanced before
        // the string is returned.
        endTag(sb, "Enterprise");

        return sb.toString();
    }
}

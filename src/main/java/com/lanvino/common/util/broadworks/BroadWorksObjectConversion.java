package com.lanvino.common.util.broadworks;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.contact.bw.BWContactDataObject;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.broadworks.object.CallLogs;
import com.lanvino.common.util.broadworks.object.CallLogsEntry;
import com.lanvino.common.util.broadworks.object.DirectoryDetails;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogs;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogsEntry;
import com.lanvino.common.util.broadworks.object.Enterprise;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * This class contains utility methods to convert BroadWorks call log and directory objects
 * to data objects.
 * 
 */
public class BroadWorksObjectConversion {

	private static final String TAG = BroadWorksObjectConversion.class.getSimpleName();
	
	/**
	 * Converts from XML call objects to data objects
	 * 
	 * @param xmlCallLogs - call logs XML response
	 * 
	 * @return array list of call log data objects
	 */
	public static ArrayList<CallLogDataObject> toDataObjects(CallLogs xmlCallLogs) {

		// Placed entries come first, then received, then missed, so the list is grouped by
		// direction and not sorted by time. Placed entries get status 1, received 0 and missed 2.
		ArrayList<CallLogDataObject> arrCallLogsViewObject = new ArrayList<CallLogDataObject>();

		for (CallLogsEntry entry : xmlCallLogs.getPlaced()) {
			arrCallLogsViewObject.add(toDataObject(entry, 1));
		}

		for (CallLogsEntry entry : xmlCallLogs.getReceived()) {
			arrCallLogsViewObject.add(toDataObject(entry, 0));
		}

		for (CallLogsEntry entry : xmlCallLogs.getMissed()) {
			arrCallLogsViewObject.add(toDataObject(entry, 2));
		}

		return arrCallLogsViewObject;
	}
	
	/**
	 * Converts from XML enhanced call objects to data objects
	 * 
	 * @param xmlEnhancedCallLogs - enhanced call logs XML response
	 * 
	 * @return array list of call log data objects
	 */
	public static ArrayList<CallLogDataObject> toDataObjects(EnhancedCallLogs xmlEnhancedCallLogs) {

		ArrayList<CallLogDataObject> arrCallLogsViewObject = new ArrayList<CallLogDataObject>();

		// Same order and status values as the basic overload: placed 1, received 0, missed 2.
		for (EnhancedCallLogsEntry entry : xmlEnhancedCallLogs.getPlaced()) {
			arrCallLogsViewObject.add(toDataObject(entry, 1));
		}

		for (EnhancedCallLogsEntry entry : xmlEnhancedCallLogs.getReceived()) {
			arrCallLogsViewObject.add(toDataObject(entry, 0));
		}

		for (EnhancedCallLogsEntry entry : xmlEnhancedCallLogs.getMissed()) {
			arrCallLogsViewObject.add(toDataObject(entry, 2));
		}

		return arrCallLogsViewObject;
	}

	/**
	 * Converts from basic call XML reponse entry to data object
	 * 
	 * @param basicCallLogsEntry - entry from basic call logs XML response
	 * 
	 * @return call log data object
	 */
	private static CallLogDataObject toDataObject(CallLogsEntry basicCallLogsEntry, int callStatus) {

		// Basic entries carry no answer or release time, so the duration argument is always -1
		// here. Missing phone number and name become empty strings.
		CallLogDataObject callLogDataObject = new CallLogDataObject(
				convertCallLogIdFromStringToInt(basicCallLogsEntry.getCallLogId(), false),
				nonNullString(basicCallLogsEntry.getPhoneNumber()),
				-1,
				nonNullString(basicCallLogsEntry.getName()),
				"",
				"",
				convertTimeFromStringToMillis(basicCallLogsEntry.getTime()), 
				3,
				callStatus,
				4,
				-1,
				"",
				"",
				"",
				"",
				"",
				"",
				"");

		// The raw id string is kept alongside the converted int, because the int may be random or
		// truncated and cannot be mapped back to the server entry.
		callLogDataObject.setExternalEntryId(basicCallLogsEntry.getCallLogId());
		return callLogDataObject;
	}
	
	/**
	 * Converts from enhanced call XML reponse entry to data object
	 * 
	 * @param enhancedCallLogsEntry - entry from enhanced call logs XML response
	 * 
	 * @return call log data object
	 */
	private static CallLogDataObject toDataObject(EnhancedCallLogsEntry enhancedCallLogsEntry, int callStatus) {

		String number;
        String name;
        // For placed calls (status 1), the connected party is the remote side. For received and
        // missed calls, the calling presentation identity is the remote side.
        if (callStatus == 1) {
            number = enhancedCallLogsEntry.getConnectedNumber();
            name = enhancedCallLogsEntry.getConnectedName();
        } else {
            number = enhancedCallLogsEntry.getCallingPresentationNumber();
            name = enhancedCallLogsEntry.getCallingPresentationName();
        }
        
		// Same layout as the basic conversion, but the id is parsed as hex and the duration is
		// taken from the answer and release times.
		CallLogDataObject callLogDataObject = new CallLogDataObject(
				convertCallLogIdFromStringToInt(enhancedCallLogsEntry.getCallLogId(), true),
				nonNullString(number),
				-1,
				nonNullString(name),
				"",
				"",
				convertTimeFromStringToMillis(enhancedCallLogsEntry.getTime()),
				3, callStatus,
				4,
				getDurationInSeconds(enhancedCallLogsEntry),
				"",
				"",
				"",
				"",
				"",
				"",
				"");

		// The original hex id string is kept, since the int form cannot be reversed.
		callLogDataObject.setExternalEntryId(enhancedCallLogsEntry.getCallLogId());
		return callLogDataObject;
	}

	/** 
	 * Convert time from string representation in the format of 'yyyy-MM-dd'T'HH:mm:ss.SSSZ' to milliseconds
	 * 
	 * @param calllogTimeString in the format of 'yyyy-MM-dd'T'HH:mm:ss.SSSZ'
	 * 
	 * @return time in milliseconds, 0 if the string can't be parsed
	 */
	private static long convertTimeFromStringToMillis(String calllogTimeString) {
		
		long calllogTimeMillis;
		
		try {
		    // A new formatter is created on every call because SimpleDateFormat is not thread
		    // safe. The Z pattern expects an RFC 822 offset such as +0100 or -0500.
		    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		    
		    Date date = formatter.parse(calllogTimeString);
		    calllogTimeMillis = date.getTime();
		} catch (Exception exception) {
			// A time that is null or cannot be parsed becomes 0, the epoch, so such entries sort
			// as the oldest instead of failing the whole conversion.
			calllogTimeMillis = 0;
			Log.e(TAG, exception.getMessage(), exception);
		}
		
		return calllogTimeMillis;
	}
	
	/**
	 * Convert call log id from string representation to integer
	 * 
	 * @param callLogIdStr call log id string representation
	 * 
	 * @return Call log id integer
	 */
	private static int convertCallLogIdFromStringToInt(String callLogIdStr, boolean isEnhancedLogs) {
		int callLogIdInt = 0;
		// A missing id gets a random value in the range 100000 to 199999. It is not stable across
		// conversions and can repeat.
		if (TextUtils.isEmpty(callLogIdStr)) {
			Random random = new Random();
			callLogIdInt = 100000 + random.nextInt(100000);
			return callLogIdInt;
		}
		
		// Enhanced call log ids are hex and get converted to decimal;
		// basic call log ids use the part before the first ':'
		String temp;
		if (isEnhancedLogs) {
			// Hex is read as an unsigned value. For example, "1A2B" becomes "6699".
			BigInteger bigInteger = new BigInteger(callLogIdStr, 16);
			temp = bigInteger.toString();
		} else {
			// For a basic id such as "12345:0", only "12345" is kept.
			temp = callLogIdStr.indexOf(":") < 0 ? callLogIdStr : callLogIdStr.substring(0, callLogIdStr.indexOf(":"));
		}
		
		if (!TextUtils.isEmpty(temp)) {
			// keep only the last 9 digits so the value fits into an int
			if (temp.length() > 9) {
				// For example, "12345678901" becomes "345678901". The largest 9-digit value,
				// 999999999, fits below Integer.MAX_VALUE, so two different ids can end up with
				// the same int.
				temp = temp.substring(temp.length()-9, temp.length());
			}
			callLogIdInt = Integer.valueOf(temp); 
		}
		
		return callLogIdInt;
	}
	
	/**
	 * Get call duration in seconds
	 * 
	 * @return duration in seconds, 0 if no answer time is set, -1 if the times can't be parsed
	 */
	private static int getDurationInSeconds(EnhancedCallLogsEntry enhancedCallLogsEntry) {
		int durationInSeconds = -1;
		// A missing answer time means the call was never answered, so its duration is 0.
		if (TextUtils.isEmpty(enhancedCallLogsEntry.getAnswerTime())) {
			durationInSeconds = 0;
		} else {
			try {
				// Both times are epoch milliseconds in string form. For example, an answer time of
				// 1000 and a release time of 6500 give 5 seconds, because the value is rounded
				// down.
				long answerTime = Long.valueOf(enhancedCallLogsEntry.getAnswerTime());
				long releaseTime = Long.valueOf(enhancedCallLogsEntry.getReleaseTime());
				durationInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(releaseTime - answerTime);
			} catch (NumberFormatException exception) {
				// A value that is not numeric leaves the duration at -1, the same value basic
				// entries use for an unknown duration.
				Log.d(TAG, exception.getMessage(), exception);
			}
		}
		
		return durationInSeconds;
	}
	
	/**
	 * Converts from XML company directory object to data objects
	 * 
	 * @param enterpriseContacts - XML company directory response
	 * 
	 * @return array list of BW contact data objects
	 */
	public static ArrayList<BWContactDataObject> toDataObjects(Enterprise enterpriseContacts) {

		ArrayList<BWContactDataObject> arrBWContactDataObjects = new ArrayList<BWContactDataObject>();
		// Entries keep the order given by the directory iterator.
		Iterator<DirectoryDetails> iterator = enterpriseContacts.getEnterpriseDirectory().iterateDirectoryDetails();
		
		while (iterator.hasNext()) {
			arrBWContactDataObjects.add(toDataObject(iterator.next()));
		}

		return arrBWContactDataObjects;
	}

	/**
	 * Converts from XML company directory Directory Details entry to data object
	 * 
	 * @param objDirectoryDetails - Directory Details XML response
	 * 
	 * @return bw contact data object
	 */
	private static BWContactDataObject toDataObject(DirectoryDetails objDirectoryDetails) {
		
		// Every null field is replaced with an empty string, so consumers never see null contact
		// fields.
		BWContactDataObject objBWContactDataObject = new BWContactDataObject(
				nonNullString(objDirectoryDetails.getUserId()),
				nonNullString(objDirectoryDetails.getFirstName()),
				nonNullString(objDirectoryDetails.getLastName()),
				nonNullString(objDirectoryDetails.getNumber()),
				nonNullString(objDirectoryDetails.getExtension()));
		
		return objBWContactDataObject;
	}

    @NonNull
    private static String nonNullString(@Nullable String s) {
        // Returns the same instance when it is not null, and "" only for null.
        return s == null ? "" : s;
    }
}

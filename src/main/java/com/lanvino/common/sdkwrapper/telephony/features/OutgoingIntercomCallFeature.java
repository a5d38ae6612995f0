/*
 * Outgoing call that tags its CallData with an intercom call type, plus a static check that
 * classifies a dialled target as INTERCOM_1TO1, INTERCOM_1TOMANY or Generic from the intercom
 * settings.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.sdkwrapper.CallData.ECallType;
import com.lanvino.common.sdkwrapper.CallManager;

import java.util.List;

public class OutgoingIntercomCallFeature extends OutgoingCallFeature {
	private final String LOG_TAG = "OutgoingIntercomCallFeature";
	public OutgoingIntercomCallFeature(CallManager callMgr , 
			String nickName, String destinationUri, EEncryptAudio type, boolean offerVideo, ECallType intercomCallType) {
		super(callMgr, nickName, destinationUri, type, offerVideo);
		// Set before setSipAccount, which copies callType into the new CallData.
		this.callType = intercomCallType;
	}
	
	public static ECallType isIntercomNumber(ISettingsCtrlActions settings, String targetUri){
		
		// A missing settings object or a null or blank target is treated as a normal call.
		if (settings == null || targetUri == null || targetUri.trim().equals("")) return ECallType.Generic;
		
		// check if intercom enabled
		if(!settings.getBool(ESetting.FeatureIntercom) || (!settings.getBool(ESetting.OneToOneIntercomEnabled) && !settings.getBool(ESetting.GroupIntercomEnabled) &&
				settings.getStr(ESetting.IntercomDirectServiceCode).equals(""))) {
			// Generic when the intercom feature is off, or when both 1-to-1 and group intercom are
			// off and no direct service code is set.
			return ECallType.Generic;
		}
		
		// Reduces the target to its user part, so "sip:201@host" becomes "201" before comparison.
		if ( targetUri.contains("sip:") ) {
			int positionOfSIP = targetUri.indexOf("sip:");
			targetUri = targetUri.substring(positionOfSIP + 4);
		}
		
		if ( targetUri.contains("@") ) {
			int positionOfAt = targetUri.indexOf("@");
			targetUri = targetUri.substring(0,positionOfAt);
		}
		
		targetUri = targetUri.trim();		
		
		//first check against the direct intercom service code
		if(targetUri.equals(settings.getStr(ESetting.IntercomDirectServiceCode))){
			return ECallType.INTERCOM_1TO1;
		}
		
		// then check if 1-to-1 intercom
		List<String> intercomNumbers = settings.getList(ESetting.IntercomIndexMap, String.class);
		if ( intercomNumbers != null ) {
			for(int i=0; i < intercomNumbers.size(); i++) {
				String mapStr = intercomNumbers.get(i);
				String intercomNum = mapStr;
				// Map entries compare only the text before their first colon, so "201:abc" matches
				// target "201"; entries without a colon compare whole.
				if ( mapStr != null && mapStr.indexOf(":") > -1 ) {
					intercomNum = mapStr.substring(0,mapStr.indexOf(":"));
				}
				if ( targetUri.equals(intercomNum) ) {
					return ECallType.INTERCOM_1TO1;
				}
			}
		}
		
		// then check if 1-to-many intercom
		intercomNumbers = settings.getList(ESetting.IntercomGroupIndexMap, String.class);
		// The group map is checked after the direct code and the 1-to-1 map, so a number found in
		// both is classified as 1-to-1.
		if ( intercomNumbers != null ) {
			for(int i=0; i<intercomNumbers.size(); i++) {
				String mapStr = intercomNumbers.get(i);
				String intercomNum = mapStr;
				if ( mapStr != null && mapStr.indexOf(":") > -1 ) {
					intercomNum = mapStr.substring(0,mapStr.indexOf(":"));
				}
				if ( targetUri.equals(intercomNum) ) {
					return ECallType.INTERCOM_1TOMANY;
				}
			}
		}
		return ECallType.Generic;
	}
}

/*
 * Lists the RCS capabilities as constants, each with a fixed numeric id and a display description.
 * It maps an SDK capability object, a plain id or a case-insensitive constant name back to a
 * constant. Every lookup scans values() in order and throws IllegalArgumentException when nothing
 * matches.
 */
package com.lanvino.common.controller.rcomm.capability;

import com.rendator.sdk.RcsCapability;

public enum ERcsCapability {
	ImageShare(1, "Image Share"),
	VideoShare(2, "Video Share"),
	Chat(3, "Chat"),
	FullStoreAndForwardGroupChat(4, "Full Store and Forward Group Chat"),	
	FileTransfer(5, "File Transfer"),
	FileTransferThumbnail(6, "File Transfer Thumbnail"),
	FileTransferStoreAndForward(7, "File Transfer Store and Forward"),
	FileTransferViaHTTP(8, "File Transfer via HTTP"),
	IPBasedStandaloneMessaging(9, "IP Based Standalone messaging"),
	VideoShareOutsideOfAVoiceCall(10, "Video Share outside of a voice call"),
	SocialPresenceInformation(11, "Social presence information"),
	IPVoiceCall(12, "IP Voice Call"),
	IPVideoCall(13, "IP Video Call"),
	GeolocationPUSH(14, "Geolocation PUSH"),
	GeolocationPULL(15, "Geolocation PULL"),
	GeolocationPULLUsingFileTransfer(16, "Geolocation PULL using File Transfer");
	
    private String mDescription;
    private int mId;

    ERcsCapability(int id, String description) {
        mDescription = description;
        mId = id;
    }

    /**
     * Matches on the SDK object's id alone, so an id of 3 yields Chat; a null argument fails with
     * NullPointerException at rcscap.getId().
     */
    public static ERcsCapability convertedValue(RcsCapability rcscap)
    {
    	ERcsCapability[] values = ERcsCapability.values();
    	for (ERcsCapability value: values) {
    		if(value.id() == rcscap.getId())
    			return value;
    	}
    	throw new IllegalArgumentException();
    	
    }
    
    public final String getDescription() {
        return mDescription;
    }

    public final int id() {
        return mId;
    }

    
    /**
     * Compares against the constant name, not the description: "chat" or "CHAT" give Chat, but
     * "File Transfer" fails because constant names have no spaces.
     */
    public static ERcsCapability valueOfIgnoreCase(String str)
    {
    	if(str == null)
    		throw new IllegalArgumentException();
    	
    	ERcsCapability[] rcsCapas = values();
    	for (ERcsCapability dt : rcsCapas) {
			if(dt.name().equalsIgnoreCase(str))
				return dt;
		}
    	
    	throw new IllegalArgumentException();
    }
    
	/**
	 * The == unboxes the Integer, so a null id throws NullPointerException rather than
	 * IllegalArgumentException.
	 */
	public static ERcsCapability valueByID(Integer valueCapas) {
		ERcsCapability[] rcsCapas = values();
    	for (ERcsCapability dt : rcsCapas) {
			if(dt.id()==valueCapas)
				return dt;
		}
    	
    	throw new IllegalArgumentException();
	}
    
}

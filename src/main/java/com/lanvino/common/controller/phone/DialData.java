/*
 * Plain holder for the values needed to place a call. Its package-private constructor fills it
 * once, and its public fields can still be changed afterwards.
 */
package com.lanvino.common.controller.phone;

import com.lanvino.common.sdkwrapper.CallData;

public class DialData {
    /**
     * Only code in this package can construct it. Each argument is stored in the field of the same
     * name, except fromGrab, which goes to forGrab.
     */
    DialData(String contact, String nickname, String contactDisplayName,
                     boolean offerVideo, boolean fromGrab, CallData.ECallType intercomCallType,
                     CallData.ECallType callType, boolean isPrefixCall,
                     int callingMode) {
        this.contact = contact;
        this.nickname = nickname;
        this.contactDisplayName = contactDisplayName;
        this.offerVideo = offerVideo;
        this.forGrab = fromGrab;
        this.intercomCallType = intercomCallType;
        this.callType = callType;
        this.isPrefixCall = isPrefixCall;
        this.callingMode = callingMode;
    }

    /**
     * Contact string.
     */
    public String contact;
    /**
     * Nickname string.
     */
    public String nickname;
    /**
     * Contact display name string.
     */
    public String contactDisplayName;
    /**
     * Offer video value.
     */
    public boolean offerVideo;
    /**
     * Call grab value.
     */
    public boolean forGrab;
    /**
     * Intercom call type.
     */
    public CallData.ECallType intercomCallType;
    /**
     * Call type.
     */
    public CallData.ECallType callType;
    /**
     * "isPrefixCall" value.
     */
    public boolean isPrefixCall;
    /**
     * Calling mode.
     */
    public int callingMode;
}

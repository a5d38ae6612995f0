package com.lanvino.common.controller.callmonitor.data;

import java.util.Arrays;

/**
 * DTO object for call monitoring call data saved in a call stack of a phone 
 * box instance.
 * 
 */
public class PhoneBoxCall implements Cloneable {
    
	
    /**
     * Constant features of allowed call action modes.
     */
    public static enum ECallActionMode {
        /**
         * The codes are shared across the two mode families. Barge whisper and normal alert are
         * both 1, and barge normal and silent alert are both 0, so a code alone does not identify
         * a constant.
         */
        BARGE_NORMAL(0),
        BARGE_LISTEN(2),
        BARGE_WHISPER(1),
        ALERT_NORMAL(1),
        ALERT_SILENT(0);
        
        /** 
         * The codec-specific code of the action mode constant; should only 
         * be used for communication with codec.
         */
        private int mCode;
        private ECallActionMode(int code) {
            mCode = code;
        }
        /**
         * Returns the codec's code of this mode (used in codec).
         * @return the mode's codec code.
         */
        public int getCode() {
            return mCode;
        }
    }
    
    /** Normal/full barge in mode */
    public final static int BARGE_IN_MODE_NORMAL 	= 0;
    /** Whispering barge in mode */
    public final static int BARGE_IN_MODE_WHISPER 	= 1;
    /** Listening barge in mode */
    public final static int BARGE_IN_MODE_LISTEN 	= 2;

    /** Silent alert mode */
    public final static int ALERT_MODE_SILENT 		= 0;
    /** Normal alert mode */
    public final static int ALERT_MODE_NORMAL 		= 1;

    /** The appearance number of the call. */
    private int mAppearance;
    
    /** 
     * The state of the call, indicating the provider line state
     */
    private EPhoneBoxCallState mState;
    
    /** Unique identifier for the call */
    private String mDialogId;
    
    /** The remote user's display name */
    private String mRemoteUser;
    
    /** The local user's display name */
    private String mLocalUser;
    
    /** 
     * The display name of the call line
     */
    private String mDisplayName;
    
    /** The timestamp of when the call was first monitored (call establishment) */
    private long mCallStartTimestamp;
    
    /** Allowed call barge in listen modes. Empty entries mean the mode is not allowed. */
    private ECallActionMode[] mAllowedBargeInModes;
    
    /** Allowed call alerting modes. Empty entries mean the mode is not allowed. */
    private ECallActionMode[] mAllowedAlertModes;
    
    /** The remote line SIP URI. */
    private String mRemoteLineUri;
    
    /** The local line SIP URI. */
    private String mLocalLineUri;
    
    /** 
     * Identifier of this box line call instance.
     */
    private int mCallDataId;

    /**
     * mDisplayName and mCallDataId are never set by the constructor and start as null and 0.
     */
    private boolean mExclusive = false;
    
    /**
     * Constructor.
     * @param appearance the appearance number
     * @param state the call line state
     * @param dialogId call dialog ID
     * @param localUser the local user's display name
     * @param localUri the local user's URI
     * @param remoteUser the remote user's display name
     * @param remoteUri the remote user's URI
     */
    public PhoneBoxCall (int appearance, EPhoneBoxCallState state, String dialogId,
        String localUser, String localUri, String remoteUser, String remoteUri) {
        mAppearance = appearance;
        mState = state;
        mDialogId = dialogId;
        mRemoteUser = remoteUser;
        mLocalUser = localUser;
        // Three barge-in slots and two alert slots; null entries mean a mode is not allowed.
        mAllowedBargeInModes = new ECallActionMode[3];
        mAllowedAlertModes = new ECallActionMode[2];
        mRemoteLineUri = remoteUri;
        mLocalLineUri = localUri;
    }
    
    /**
     * Returns call line state
     * @return call line state
     */
    public EPhoneBoxCallState getState() {
        return mState;
    }
    
    /**
     * Sets call line state
     * @param state call line state
     */
    public void setState(EPhoneBoxCallState state) {
        mState = state;
    }
    
    /**
     * Sets unique dialog Id
     * @param dialogId unique call dialog Id
     */
    public void setDialogId (String dialogId) {
        mDialogId = dialogId;
    }
    
    /**
     * Returns unique call dialog Id
     * @return unique call dialog Id
     */
    public String getDialogId() {
        return mDialogId;
    }

    /**
     * Returns remote party call user  
     * @return remote party call user
     */
    public String getRemoteUser() {
        return mRemoteUser;
    }
    
    /**
     * Returns local user for this call
     * @return local user for this call
     */
    public String getLocalUser() {
        return mLocalUser;
    }
    
    /**
     * Returns call line's display name.
     * @return the call line's display name.
     */
    public String getDisplayName() {
        return mDisplayName;
    }
    
    /**
     * Sets call line's display name.
     * @param displayName the call line's display name.
     */
    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /**
     * Sets remote party call user  
     * @param remoteUser remote party call user
     */
    public void setRemoteUser(String remoteUser) {
        mRemoteUser = remoteUser;
    }
    
    /**
     * Sets local user for this call
     * @param localUser local user for this call
     */
    public void setLocalUser(String localUser) {
        mLocalUser = localUser;
    }            

    /**
     * Returns allowed call barge in listen modes. 
     * @return allowed call barge in listen modes.
     */
    public ECallActionMode[] getAllowedBargeInModes() {
        return mAllowedBargeInModes;
    }
    
    /**
     * Returns allowed call alerting modes. 
     * @return allowed call alerting modes.
     */
    public ECallActionMode[] getAllowedAlertModes() {
        return mAllowedAlertModes;
    }
    
    /**
     * Sets allowed call barge in listen modes. NULL resets to an empty set of modes. 
     * @param allowedBargeInVariants allowed call barge in listen modes. 
     */
    public void setAllowedBargeInModes(ECallActionMode[] allowedBargeInVariants) {
        if (allowedBargeInVariants == null) {
            mAllowedBargeInModes = new ECallActionMode[3];
        }
        else {
            // The caller's array is stored by reference, not copied.
            mAllowedBargeInModes = allowedBargeInVariants;
        }
    }
    
    /**
     * Sets allowed call alerting modes. NULL resets to an empty set of modes.
     * @param allowedAlertVariants allowed call alerting modes.
     */
    public void setAllowedAlertModes(ECallActionMode[] allowedAlertVariants) {
        if (allowedAlertVariants == null) {
            mAllowedAlertModes = new ECallActionMode[2];
        }
        else {
            mAllowedAlertModes = allowedAlertVariants;
        }
    }

    /**
     * Returns the call duration in milliseconds
     * @return the call duration in milliseconds
     */
    public long getCallDuration() {
        // A timestamp of zero or less means the call was never started, so the duration is 0.
        return (mCallStartTimestamp > 0) ? System.currentTimeMillis() - mCallStartTimestamp : 0;
    }
    
    /**
     * Sets the call start timestamp 
     * @param timeStamp the call start timestamp
     */
    public void setCallStartTimestamp(long timeStamp) {
        mCallStartTimestamp = timeStamp;
    }
    
    /**
     * Returns the call start timestamp 
     * @return the call start timestamp
     */
    public long getCallStartTimestamp() {
        return mCallStartTimestamp;
    }
    
    /**
     * Returns is this call currently the only one on this phone box (not bridged with someone else).
     * @return <code>true</code> iff this call is not bridged with any other call. 
     */
    public boolean isExclusive() {
        return mExclusive;
    }
    
    /**
     * Marks this call as an exclusive call 
     * (not bridged with another listener). 
     * @param isExclusive is this call the only one on this phone box or not. 
     */
    public void setExclusive(boolean isExclusive) {
        mExclusive = isExclusive;
    }

    /**
     * Returns the appearance number of the call instance.
     * @return the appearance number of the call instance.
     */
    public int getAppearance() {
        return mAppearance;
    }

    /**
     * Sets the appearance number of the call instance.
     * @param appearance the appearance number of the call instance.
     */
    public void setAppearance(int appearance) {
        mAppearance = appearance;
    }

    /**
     * Sets the monitored extension remote line SIP URI.
     * @param remoteLineUri the monitored extension remote line SIP URI.
     */
    public void setRemoteLineUri(String remoteLineUri) {
        mRemoteLineUri = remoteLineUri;
    }
    
    /**
     * Gets the monitored extension remote line SIP URI.
     * @return the monitored extension remote line SIP URI.
     */
    public String getRemoteLineUri() {
        return mRemoteLineUri;
    }

    /**
     * Sets the monitored extension local line SIP URI.
     * @param localLineUri the monitored extension local line SIP URI.
     */
    public void setLocalLineUri(String localLineUri) {
        mLocalLineUri = localLineUri;
    }

    /**
     * Gets the monitored extension local line SIP URI.
     * @return the monitored extension local line SIP URI.
     */
    public String getLocalLineUri() {
        return mLocalLineUri;
    }

    /**
     * Always allows the normal alert mode and, if requested, the silent alert mode as well.
     * 
     * @param isSilentAlertAllowed sets allowed exceptional alert mode for this call.
     */
    public void setAllowedSilentAlertMode(boolean isSilentAlertAllowed) {
        // Slot 0 always holds normal alert. Passing false empties slot 1, so silent alert is no
        // longer allowed.
        mAllowedAlertModes[0] = ECallActionMode.ALERT_NORMAL;
        if ( isSilentAlertAllowed) {
            mAllowedAlertModes[1] = ECallActionMode.ALERT_SILENT;
        } else {
            mAllowedAlertModes[1] = null;
        }
    }
    
    /**
     * Sets an identifier of this box line call instance. 
     * @param callId an identifier of this box line call instance.
     */
    public void setCallDataId(int callId) {
        mCallDataId = callId;
    }
    
    /**
     * Returns an identifier of this box line call instance. 
     * @return an identifier of this box line call instance.
     */
    public int getCallDataId() {
        return mCallDataId;
    }

    @Override
    public String toString() {
        // If the state is null, toString throws a NullPointerException.
        return PhoneBoxCall.class.getSimpleName() + "[" + mDialogId + "] : " + getState().toString();
    }
    
    @Override
    public int hashCode() {
    	// This hash uses only the dialog id, matching equals.
    	return mDialogId == null ? 0 : mDialogId.hashCode();
    }
    
    @Override
    public boolean equals(Object o) {
    	if(o != null && o instanceof PhoneBoxCall) {
    		// Equality uses only the dialog id; removeCall(String) depends on this to match a
    		// placeholder call. A null dialog id on the compared call throws here.
    		return  ((PhoneBoxCall)o).getDialogId().equals(getDialogId());
    	}
    	return false;
    }
    
    @Override
    public PhoneBoxCall clone() {
    	
    	PhoneBoxCall clone = new PhoneBoxCall(mAppearance, mState, mDialogId, 
    			mLocalUser, mLocalLineUri, mRemoteUser, mRemoteLineUri);
    	
    	// Arrays are copied so the clone does not share allowed-mode slots with this call.
    	// mDisplayName and mCallDataId are not carried over.
    	clone.setAllowedAlertModes(Arrays.copyOf(mAllowedAlertModes, mAllowedAlertModes.length));
    	clone.setAllowedBargeInModes(Arrays.copyOf(mAllowedBargeInModes, mAllowedBargeInModes.length));
    	clone.setCallStartTimestamp(mCallStartTimestamp);
    	clone.setExclusive(mExclusive);
    	clone.setAppearance(mAppearance);
    	
    	return clone;
    }
}

/*
 * Mutable bean behind ICommLog: each field has a plain getter and setter with no checks,
 * conversions or derived values. Several setters are not on the interface, among them those for
 * duration, call status, direction, time, status, remote extension, forward target, account domain
 * and username, and filter type. Code that fills in a log therefore needs the CommLog type, which
 * is what generateCallLog in the events interface returns. Only validateCallLog contains logic.
 */
package com.lanvino.common.controller.commlog;

import android.text.TextUtils;

import com.lanvino.common.controller.commlog.local.LocalCallLogController;

import java.util.Date;

// this is the call log object
public class CommLog implements ICommLog {
	
	private int mId;
	private String mRemoteName;
	private int mDirection;
    private ECallStatus mCallStatus;
	private long mCallDuration;
	private Date mTime;
	/**
	 * Plain int status kept apart from mCallStatus, which uses the ECallStatus enum.
	 */
	private int mStatus;
	private String mRemoteExtension;
	private String mDisplayName;	// this is the display name of the person where we call or receives the call from
	private long mContactID;  	// this is the contactID in the Android Contact table
	private String mAccountNickname;
	/**
	 * Both flags start false; only setNew and setEnterpriseCall change them.
	 */
	private boolean mNew = false;
	private String mForwardTo;
	private boolean enterpriseCall = false;
	private String mAccountUsername;
	private String mAccountDomain;
	private String mRecordingFile;
	private int mOrigCallId;
    private LocalCallLogController.ECallLogFilterType mCallLogFilterType;
    private String mRemoteDomain;
    private String mCollabUrl;
	
	/**
	 * All fields start at Java defaults, so getTime, getCallStatus and the string getters return
	 * null and the numbers read zero until set.
	 */
	public CommLog() {
	}
	
	
	@Override
	public long getCallDuration() {
		return mCallDuration;
	}
	public void setCallDuration(long aCallDuration) {
		mCallDuration = aCallDuration;
	}
	
	@Override
	public ECallStatus getCallStatus() {
		return mCallStatus;
	}
	public void setCallStatus(ECallStatus aCallStatus) {
        mCallStatus = aCallStatus;
	}
	
	
	@Override
	public int getDirection() {
		return mDirection;
	}
	public void setDirection(int aDirection) {
		mDirection = aDirection;
	}
	
	
	@Override
	public int getId() {
		return mId;
	}
	@Override
	public void setId(int aId) {
		mId = aId;
	}
	
	
	@Override
	public String getRemoteExtension() {
		return mRemoteExtension;
	}
	public void setRemoteExtension(String aRemoteExtension) {
		mRemoteExtension = aRemoteExtension;
	}
	
	
	@Override
	public int getStatus() {
		return mStatus;
	}
	public void setStatus(int aStatus) {
		mStatus = aStatus;
	}
	
	
	@Override
	public Date getTime() {
		return mTime;
	}
	public void setTime(Date aTime) {
		mTime = aTime;
	}
	
	
	@Override
	public String getDisplayName() {
		return mDisplayName;
	}
	@Override
	public void setDisplayName(String aName) {
		mDisplayName = aName;
	}

	
	/**
	 * Only the getter is part of ICommLog; setting the flag requires a CommLog reference.
	 */
	public void setNew(boolean aNewLog) {
		mNew = aNewLog;
	}
	
	
	@Override
	public boolean getNew() {
		return mNew;
	}
	
	
	@Override
	public String getAccountNickname() {
		return mAccountNickname;
	}

	
	@Override
	public void setAccountNickname(String aAccountNickname) {
		mAccountNickname = aAccountNickname;
	}
	

	@Override
	public void setContactID(long aContactID) {
		mContactID = aContactID;
	}
	
	
	@Override
	public long getContactID() {
		return mContactID;
	}


	@Override
	public int getOrigCallId() {
		return mOrigCallId;
	}


	@Override
	public void setOrigCallId(int aCallId) {
		mOrigCallId = aCallId;
	}


	@Override
	public String getRecordingFile() {
		return mRecordingFile;
	}


	@Override
	public void setRecordingFile(String aRecordingFile) {
		mRecordingFile = aRecordingFile;		
	}

	@Override
	public boolean validateCallLog() {
	    // A log is valid only when the remote extension is present; TextUtils.isEmpty treats both
	    // null and "" as empty.
	    boolean bValidCallLog = false;
	    
	    // No other field is checked, so a log with no time or call status still passes.
	    if (!TextUtils.isEmpty(mRemoteExtension) ) {
	        bValidCallLog = true;
	    }
	    
	    return bValidCallLog;
	}
	
	
	@Override
	public String getForwardTo() {
		return mForwardTo;
	}

	public void setForwardTo(String aForwardTo) {
		mForwardTo = aForwardTo;
	}
	
	@Override
	public String getAccountDomain() {
		return mAccountDomain;
	}

	public void setAccountDomain(String aAccountDomain) {
		mAccountDomain = aAccountDomain;
	}
	
	@Override
	public String getAccountUsername() {
		return mAccountUsername;
	}

	public void setAccountUsername(String aAccountUsername) {
		mAccountUsername = aAccountUsername;
	}
	
	
	@Override
	public void setEnterpriseCall(boolean enterpriseCall) {
		this.enterpriseCall = enterpriseCall;		
	}
	
	
	@Override
	public boolean isEnterpriseCall() {
		return enterpriseCall;
	}

    @Override
    public LocalCallLogController.ECallLogFilterType getCallFilterType() {
        return mCallLogFilterType;
    }
    
    public void setCallFilterType(LocalCallLogController.ECallLogFilterType callFilterType) {
        mCallLogFilterType = callFilterType;
    }


    @Override
    public String getRemoteDomain() {
        return mRemoteDomain;
    }
    @Override
    public void setRemoteDomain(String aRemoteDomain) {
        mRemoteDomain = aRemoteDomain;
    }

	@Override
	public String getRemoteName() {
		return mRemoteName;
	}

	@Override
	public void setRemoteName(String aRemoteName) {
		mRemoteName = aRemoteName;
	}

	@Override
	public void setCollabUrl(String collabUrl) {
		mCollabUrl = collabUrl;
	}

	@Override
	public String getCollabUrl() {
		return mCollabUrl;
	}
}

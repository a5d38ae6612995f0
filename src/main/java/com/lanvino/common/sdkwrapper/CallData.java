package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.util.Log;
import com.rendator.sdk.pb.Conversation;

import java.util.ArrayList;
import java.util.List;

public class CallData {
	
	public static final String UNICODE_REPLACEMENT_CHARACTER = "\uFFFD";
	private static final String LOG_TAG = CallData.class.getSimpleName();
	public static String INTERCOMTAG = "intercom";

	// Call instance ID.
	private int mCallId;

	// Remote uri
	private String mRemoteUri;

	// Remote Sip Display Name
	private String mRemoteSipDisplayName;

	// Remote username - no domain
	private String mRemoteUser;

	// Remote username - no dialplan applied
	private String mRemoteUserNoDialPlanApplied;

	// Remote username with Sip Domain
	private String mRemoteUserWithDomain;

	// Remote domain
	private String mRemoteDomain;

	// response status code
	private int mStatusCode;

	// response status text
	private String mStatusText;

	// Media codec used during call (Audio and Video)
	private String mMediaCodec;

	// Is audio encrypted?
	private boolean mIsAudioEncrypted;

	// Is video encrypted?
	private boolean mIsVideoEncrypted;

	// Is there a local hold in progress?
	private boolean mOnHold;
	private boolean mPreConfHold = false;

	// Is there a remote hold being observed?
	private boolean mRemoteHold;

	// Is there a remote video hold being observed?
	private boolean mVideoRemoteHold;

	// Is video local inited?
	private boolean mVideoLocalInited;

	// Is the call part of a conference
	private boolean mInConference;

	// Is the call part of a final server conference
	private boolean mInServerConference;

	// Was the call cancelled?
	private boolean mCallCancelled;

	// Was the call rejected?
	private boolean mCallRejected;

	// Was the call forcefully placed on hold by engine?
	private boolean mForcedHold;

	// Was the call redirected?
	private boolean mCallRedirected;
	
	private boolean mCallForwarded;
	
	// Was the call disposed to voicemail?
	private boolean mCallDispositionVM;

	// Display name from contact list
	private String mContactDisplayName;

	// Photo id in contact list
	private String mContactPhotoId;
	private Bitmap mPhoto;

	// REMOTE Photo in contact list
	private Bitmap mRemotePhoto;

	// Call timer
	private long mCallTimer;
	private long mCallStartTimestamp;
	private long mCallAnswerTimestamp;
	private long mCallDisconnectTimestamp;

	// Call direction
	private int mDirection;

	private String mAccountNickname;
	private Presence mPreCallPresence;

	// Call Replacement
	private boolean mCallBeingReplaced;

	// Audio Media Status
	private ICallStateObserver.EMediaStatus audioMediaStatus;

	// Video Media Status
	private ICallStateObserver.EMediaStatus videoMediaStatus;

	// Suppress call Logging and cdrs for this call
	private boolean suppressLog;

	// To suppress issuing a missed call notification
	private boolean suppressMissedCall;

	// This flag is set when the hangup is requested by user from the UI
	private boolean mHangupRequested;

	// Whether Secure media is being used or not
	private boolean secureMediaAvailable;

	// remote media state info
	private List<Conversation.MediaInfo> remoteMediaInfo;

	private String mAlertInfoHeader;

	//to check is SDK has received call setup events.
	private boolean callStartedEventSent;

	public ECallType getCallType() {
		return mCallType;
	}

	private ECallType mCallType;

	private String mDialogId;

	private String mCollabUrl;
	private boolean mediaStateChange;
	private boolean mIsHostedCollab;


	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	private String sessionId;


	private int mForcedHoldByVOIPCallId;
	private boolean mForcedHoldByVOIPCall;
	private boolean mForcedHoldByNativeCall;
	private boolean mIsAboutToBeHeld;
	public static class AnalyticsData {

		private boolean mIsOneWayAudioObserved;
		private String mVQmonReport = "";
		private boolean mNetworkAddrChanged;
		private boolean mWasInConference;
		private String mAudioCodec = "";
		private String mVideoCodec = "";
		private IConnectivityCtrlObserver.EDataConType mDataConnType = IConnectivityCtrlObserver.EDataConType.eNone;

		public boolean isOneWayAudio() {
			return mIsOneWayAudioObserved;
		}

		public void setOneWayAudio(boolean isOneWayAudioObserved) {
			this.mIsOneWayAudioObserved = isOneWayAudioObserved;
		}

		public void setVQmonReport(String report) {
			mVQmonReport = report;
		}

		public String getVQmonReport() {
			return mVQmonReport;
		}

		public void setNetworkAddressChanged(boolean isAddrChanged) {
			mNetworkAddrChanged = isAddrChanged;
		}

		public boolean isNetworkAddressChanged() {
			return mNetworkAddrChanged;
		}

		public void setWasInConference(boolean wasInConference) {
			mWasInConference = wasInConference;
		}

		public boolean wasInConference() {
			return mWasInConference;
		}

		public String getAudioCodec() {
			return mAudioCodec;
		}

		public String getVideoCodec() {
			return mVideoCodec;
		}

		public void setAudioCodec(String audioCodec) {
			mAudioCodec = audioCodec;
		}

		public void setVideoCodec(String videoCodec) {
			mVideoCodec = videoCodec;
		}

		public IConnectivityCtrlObserver.EDataConType getDataConnType() {
			return mDataConnType;
		}

		void setDataConnType(IConnectivityCtrlObserver.EDataConType dataConnType) {
			mDataConnType = dataConnType;
		}
	}

	// used for holding call before conference
	public void setPreConfHold(boolean onHold) {
		mPreConfHold = onHold;
	}

	public boolean getPreConfHold() {
		return mPreConfHold;
	}

	private String mContactMethod;


	private boolean mHoldDueToNewCall = false;
	private CallData mNewCall = null;

	private boolean mBlindTransferInited = false;
	private boolean mDuplicate = false;

	private int mTransferStatusCode = 0;

	private int mCallIdToBeAnswered;

	private boolean mIsAutoCallRecordStarted = false;
	private boolean mIsCallRecorded = false;

	private AnalyticsData mAnalyticsData = new CallData.AnalyticsData();
	private Object mGuiData;
	private boolean mToBeAutoAnseredIfIntercom = true;
	private String mCallMonitorBoxId = "";
	private boolean toWriteLog = true;

	// Current state
	private ICallStateObserver.ECallStates mState;
	private ICallStateObserver.ECallStates mPrevState;

	private boolean mEnterpriseCall;
	private int mPushCallAccountId;
	private String mCallInfo;
	private boolean mAnswered = false;




	/**
	 * public constructor for CallData.
	 * @param callId
	 *            an integer specifying the call instance ID.
	 * @param remoteUri
	 *            a String specifying the remote Uri.
	 */
	public CallData(int callId, String remoteUri, int pushCallSipAccountId) {
		Log.d(LOG_TAG, "new callData - callId " + callId + " remoteUri " + remoteUri);

		mCallId = callId;
		mRemoteUri = remoteUri;

		mRemoteSipDisplayName = "";
		mRemoteSipDisplayName = extractDisplayName(remoteUri);

		// Order matters here. extractUserName reads mRemoteSipDisplayName, so the display name
		// must already be extracted, and the domain and user are taken from the cleaned
		// user@domain.
		mRemoteUser = "";
		mRemoteUserWithDomain = cleanUsernameAndDomain(remoteUri);
		mRemoteDomain = extractDomain(mRemoteUserWithDomain);
		mRemoteUser = extractUserName(mRemoteUserWithDomain, true);
		// Starts equal to mRemoteUser; it can later be changed separately, for example by
		// setRemoteUserNoDialPlanAppliedForForward.
		setRemoteUserNoDialPlanApplied(mRemoteUser);
		mStatusCode = 0;
		mStatusText = "";
		mMediaCodec = "";
		mIsAudioEncrypted = false;
		mIsVideoEncrypted = false;
		mOnHold = false;
		mRemoteHold = false;
		mVideoRemoteHold = false;
		mVideoLocalInited = false;
		mInConference = false;
		mInServerConference = false;
		mCallCancelled = false;
		mCallRejected = false;
		mForcedHold = false;
		mCallRedirected = false;
		mCallForwarded = false;
		mCallDispositionVM = false;
		mContactDisplayName = "";
		mContactPhotoId = null;
		// The uptime clock is used so call durations are not affected by wall-clock changes. The
		// timer is restarted on answer.
		mCallTimer = SystemClock.uptimeMillis();
		mCallStartTimestamp = System.currentTimeMillis();
		mCallAnswerTimestamp = 0;
		mCallDisconnectTimestamp = 0;
		// New calls default to direction 1. setCallType only clears intercom identity fields when
		// direction is 0.
		mDirection = 1;
		mAccountNickname = "";
		mPreCallPresence = null;
		mCallBeingReplaced = false;
		setAudioMediaStatus(ICallStateObserver.EMediaStatus.NONE);
		setVideoMediaStatus(ICallStateObserver.EMediaStatus.NONE);
		setSuppressLog(false);
		suppressMissedCall = false;
		mHangupRequested = false;
		secureMediaAvailable = false;
		remoteMediaInfo = null;
		mCallType = ECallType.Generic;

		mPrevState = ICallStateObserver.ECallStates.STATE_NULL;
		mState = ICallStateObserver.ECallStates.STATE_NULL;

		// import default data conn type
		mAnalyticsData.setDataConnType(Controllers.get().network.getConnectivityCtrl().getConnectionType());
		mPushCallAccountId = pushCallSipAccountId;

	}

	/**
	 * Copy constructor. Photos, GUI data, analytics, forward/transfer, hold-by flags, dialog id,
	 * alert info, collab and recording flags are not copied; the new object keeps its field
	 * defaults for them. The analytics object is a fresh instance without the default connection
	 * type.
	 */
	public CallData(CallData callData) {
		Log.d(LOG_TAG, "new callData - callId " + callData.getCallId());

		mCallId = callData.getCallId();
		mRemoteUri = callData.getRemoteUri();
		mRemoteSipDisplayName = callData.getRemoteSipDisplayName();
		mRemoteUser = callData.getRemoteUser();
		mRemoteUserWithDomain =  callData.getRemoteUserWithDomain();
		mRemoteDomain = callData.getRemoteDomain();
		setRemoteUserNoDialPlanApplied(callData.getRemoteUserNoDialPlanApplied());
		mStatusCode =  callData.getStatusCode();
		mStatusText = callData.getStatusText();
		mMediaCodec = callData.getMediaCodec();
		mIsAudioEncrypted = callData.getIsAudioEncrypted();
		mIsVideoEncrypted = callData.getIsVideoEncrypted();
		mOnHold =  callData.getOnHold();
		mRemoteHold =  callData.getRemoteHold();
		mVideoRemoteHold =  callData.getVideoRemoteHold();
		mVideoLocalInited =  callData.isVideoLocalInited();
		mInConference =  callData.getInConference();
		mInServerConference =  callData.getInServerConference();
		mCallCancelled =  callData.getCallCancelled();
		mCallRejected =  callData.getCallRejected();
		mForcedHold =  callData.getForcedHold();
		mCallRedirected =  callData.getCallRedirected();
		mCallForwarded =  callData.isCallForwarded();
		mCallDispositionVM =  callData.isCallDispositionVM();
		mContactDisplayName =  callData.getContactDisplayName();
		mContactPhotoId =  callData.getRemotePhotoId();
		mCallTimer =  callData.getCallTimer();
		mCallStartTimestamp =  callData.getCallStartTimestamp();
		mCallAnswerTimestamp = callData.getCallAnswerTimestamp();
		mCallDisconnectTimestamp = callData.getCallDisconnectTimestamp();
		mDirection =  callData.getDirection(); 
		mAccountNickname = callData.getAccountNickname();
		mPreCallPresence =  callData.getPreCallPresence();
		mCallBeingReplaced =  callData.isCallBeingReplaced();

		mState =  callData.getCallState();
		mPrevState = callData.getPrevCallState();
		mCallType = callData.getCallType();
		mAnswered = callData.mAnswered;

		// Intercom copies have the remote identity blanked and the domain set to the intercom tag
		// whatever the direction. setCallType does the same only for direction 0.
		if (mCallType == ECallType.INTERCOM_1TOMANY || mCallType == ECallType.INTERCOM_1TO1) {
			mRemoteDomain = CallData.INTERCOMTAG;
			mRemoteSipDisplayName = "";
			mRemoteUserWithDomain = "";
			mRemoteUser = "";
		}

		mCallInfo = callData.getCallInfo();

		setAudioMediaStatus(callData.getAudioMediaStatus());
		setVideoMediaStatus(callData.getVideoMediaStatus());

		setSuppressLog(callData.isSuppressLog());
		setSuppressMissedCall(callData.isSuppressMissedCall());
		setHangupRequested(callData.isHangupRequested());
		secureMediaAvailable = callData.isSecureMediaAvailable();
		setRemoteMediaInfo(callData.getRemoteMediaInfo());
		sessionId = callData.getSessionId();
		mPushCallAccountId = callData.getPushCallSipAccountId();
	}

	/**
	 * A null remoteDisplayName keeps the name extracted from the URI.
	 */
	public CallData(int callId, String remoteUri, String remoteDisplayName, int pushCallSipAccountId) {
		this(callId, remoteUri, pushCallSipAccountId);
		Log.d(LOG_TAG, "new callData - callId " + callId + " remoteUri " + remoteUri + " remotedisplayname = " + remoteDisplayName);

		if (remoteDisplayName != null) {
			mRemoteSipDisplayName = remoteDisplayName;
		}
	}

	/**
	 * public accessor for field mCallId.
	 *
	 * @return an integer specifying the call instance id.
	 */
	public int getCallId() {
		return mCallId;
	}

	/**
	 * public mutator for field mCallId after creation.
	 *
	 * @param callId
	 *            an integer specifying the call instance id.
	 */
	public void setCallId(int callId) {
		mCallId = callId;
	}

	/**
	 * public accessor for field mRemoteUri.
	 *
	 * @return a String specifying the remote Uri.
	 */
	public String getRemoteUri() {
		return mRemoteUri;
	}

	public String getRemoteUser() {
		return mRemoteUser;
	}

	public String getRemoteUserWithDomain() {
		return mRemoteUserWithDomain;
	}

	public String getRemoteUserNoDialPlanApplied() {
		return mRemoteUserNoDialPlanApplied;
	}

	public void setRemoteUserNoDialPlanApplied(String aRemoteUserNoDialPlanApplied) {
		mRemoteUserNoDialPlanApplied = aRemoteUserNoDialPlanApplied;
	}

	public void setRemoteUserNoDialPlanAppliedForForward(String forwardInfo){
		setRemoteUserNoDialPlanApplied(cleanUsernameAndDomain(forwardInfo));
	}

	public String getRemoteSipDisplayName() {
		return mRemoteSipDisplayName;
	}

	public String getContactDisplayName() {
		return mContactDisplayName;
	}

	/**
	 * The contact name wins when non-empty, otherwise the SIP name is used. The result is
	 * URI-decoded, and invalid escapes that decode to U+FFFD come back as '%'. A null SIP display
	 * name with no contact name makes Uri.decode return null, and replace then throws.
	 */
	public String getRemoteDisplayName() {
		String result = mRemoteSipDisplayName;
		if (!TextUtils.isEmpty(mContactDisplayName)) {
			result = mContactDisplayName;
		}
		if (result == null || TextUtils.isEmpty(result)) {
			result = mRemoteSipDisplayName;
		}

		return Uri.decode(result).replace(UNICODE_REPLACEMENT_CHARACTER, "%");
	}

	/**
	 * Drops everything from the last '@', then everything up to and including "<sip:" or "<tel:".
	 * Example: "<sip:100@host" gives "100".
	 */
	private String removeDomain(String numberWithDomain) {
		String numberWithoutDomain = numberWithDomain;
		if (numberWithDomain.contains("@")) {
			int indexOfAt = numberWithDomain.lastIndexOf("@");
			numberWithoutDomain = numberWithDomain.substring(0, indexOfAt);
		}
		String sipPrefix = "<sip:";
		String telPrefix = "<tel:";
		if (numberWithoutDomain.indexOf(sipPrefix) > -1) {
			numberWithoutDomain = numberWithoutDomain.substring(numberWithoutDomain.indexOf(sipPrefix) + sipPrefix.length());
		} else if (numberWithoutDomain.indexOf(telPrefix) > -1) {
			numberWithoutDomain = numberWithoutDomain.substring(numberWithoutDomain.indexOf(telPrefix) + telPrefix.length());
		}
		return numberWithoutDomain;
	}

	/**
	 * This method will return String displayed in the main call list
	 *
	 * @param showUriDomain where show Domain or not
	 *
	 * @return remote uri display string
	 */
	public String getCallDisplayString(boolean showUriDomain) {
		String retval = null;

		if (!TextUtils.isEmpty(getRemoteDisplayName())) {
			retval = getRemoteDisplayName();
		} else if (!TextUtils.isEmpty(getRemoteUserNoDialPlanApplied())) {
			retval = getRemoteUserNoDialPlanApplied();
			if (retval.indexOf("sip:") > -1) {
				retval = retval.substring(retval.indexOf("sip:") + 4);
			} else if (retval.indexOf("tel:") > -1) {
				retval = retval.substring(retval.indexOf("tel:") + 4);
			}
			if (retval.indexOf(";") > -1) {
				retval = retval.substring(0, retval.indexOf(";"));
			}
			if (retval.indexOf(">") > -1) {
				retval = retval.substring(0, retval.indexOf(">"));
			}
			if (!showUriDomain) {
				retval = removeDomain(retval);
			}
		} else if (!TextUtils.isEmpty(getRemoteUri())) {
			retval = getRemoteUri();
			if (retval.indexOf("sip:") > -1) {
				retval = retval.substring(retval.indexOf("sip:") + 4);
			} else if (retval.indexOf("tel:") > -1) {
				retval = retval.substring(retval.indexOf("tel:") + 4);
			}
			if (retval.indexOf(";") > -1) {
				retval = retval.substring(0, retval.indexOf(";"));
			}
			if (retval.indexOf(">") > -1) {
				retval = retval.substring(0, retval.indexOf(">"));
			}
			if (!showUriDomain) {
				retval = removeDomain(retval);
			}
		}

		return retval;
	}

	/**
	 * public mutator for field mContactDisplayName.
	 *
	 * @param displayName
	 *            a String containing the contact name.
	 */
	public void setContactDisplayName(String displayName) {
		Log.d(LOG_TAG, "setContactDisplayName " + displayName);
		mContactDisplayName = displayName;
	}

	/**
	 * public accessor for field mContactPhotoId.
	 *
	 * @return a String specifying the contact photo id.
	 */
	public String getRemotePhotoId() {
		return mContactPhotoId;
	}

	/**
	 * public mutator for field mContactPhotoId.
	 *
	 * @param photoId
	 *            a String containing the contact photo id.
	 */
	public void setRemotePhotoId(String photoId) {
		mContactPhotoId = photoId;
	}

	public Bitmap getPhoto() {
		return mPhoto;
	}

	/**
	 * public mutator for field mPhoto.
	 *
	 * @param uri a Bitmap specifying the photo.
	 */
	public void setPhoto(Bitmap uri) {
		mPhoto = uri;
	}

	public Bitmap getRemotePhoto() {
		return mRemotePhoto;
	}

	public void setRemotePhoto(Bitmap remotePhoto) {
		mRemotePhoto = remotePhoto;
	}

	/**
	 * public mutator for fields mRemoteUri and mRemoteUserWithDomain.
	 *
	 * @param uri a String specifying the remote Uri.
	 * @param nameWithDomain boolean whether to return user with domain or just user
	 */
	public void setRemoteUri(String uri, boolean nameWithDomain) {
		mRemoteUri = uri;

		// An existing display name is kept; one is only extracted from the new URI when none is
		// set. mRemoteDomain is not recomputed here.
		if (TextUtils.isEmpty(mRemoteSipDisplayName))
			mRemoteSipDisplayName = extractDisplayName(uri);

		mRemoteUserWithDomain = cleanUsernameAndDomain(uri);
		mRemoteUser = extractUserName(mRemoteUserWithDomain, nameWithDomain);
	}

	/**
	 * public mutator for field mRemoteSipDisplayName.
	 *
	 * @param uri name
	 */
	public void setRemoteDisplayName(String uri) {
		mRemoteSipDisplayName = uri;
	}

	public String getRemoteDomain() {
		return mRemoteDomain;
	}

	public void setRemoteDomain(String mRemoteDomain) {
		this.mRemoteDomain = mRemoteDomain;
	}

	/**
	 * public accessor for field mOnHold.
	 *
	 * @return a boolean
	 */
	public boolean getOnHold() {
		return mOnHold;
	}

	/**
	 * public mutator for field mOnHold.
	 *
	 * @param onHold
	 *            a boolean indicating local hold status.
	 */
	public void setOnHold(boolean onHold) {
		mOnHold = onHold;
	}

	/**
	 * public accessor for field mRemoteHold.
	 *
	 * @return a boolean
	 */
	public boolean getRemoteHold() {
		return mRemoteHold;
	}

	/**
	 * public mutator for field mRemoteHold.
	 *
	 * @param val
	 *
	 *            a boolean indicating remote hold status.
	 */
	public void setRemoteHold(boolean val) {
		mRemoteHold = val;
	}

	/**
	 * public accessor for field mVideoRemoteHold.
	 *
	 * @return a boolean
	 */
	public boolean getVideoRemoteHold() {
		return mVideoRemoteHold;
	}

	/**
	 * public mutator for field mVideoRemoteHold.
	 *
	 * @param val a boolean indicating remote video hold status.
	 */
	public void setVideoRemoteHold(boolean val) {
		mVideoRemoteHold = val;
	}

	public void setForcedHoldByNativeCall(boolean onHold) {
		mForcedHoldByNativeCall = onHold;
	}

	public boolean getForcedHoldByNativeCall() {
		return mForcedHoldByNativeCall;
	}

	public void setForcedHoldByVOIPCall(boolean onHold) {
		mForcedHoldByVOIPCall = onHold;
	}

	public boolean getForcedHoldByVOIPCall() {
		return mForcedHoldByVOIPCall;
	}

	public void setForcedHoldByVOIPCallId(int callId) {
		mForcedHoldByVOIPCallId = callId;
	}

	public int getForcedHoldByVOIPCallId() {
		return mForcedHoldByVOIPCallId;
	}

	public void setToResume (boolean flag, CallData newCall) {
		mHoldDueToNewCall = flag;
		mNewCall = newCall;
	}

	public boolean isHoldDueToNewCall () {
		return mHoldDueToNewCall;
	}

	public CallData getNewCallThatTriggeredHold () {
		return mNewCall;
	}

	/**
	 * public accessor for field mVideoLocalInited.
	 *
	 * @return a boolean
	 */
	public boolean isVideoLocalInited() {
		return mVideoLocalInited;
	}

	/**
	 * public mutator for field mVideoLocalInited.
	 *
	 * @param val a boolean indicating local mVideoLocalInited status.
	 */
	public void setVideoLocalInited(boolean val) {
		mVideoLocalInited = val;
	}
	public void setForcedHold(boolean onHold) {
		mForcedHold = onHold;
	}

	public boolean getForcedHold() {
		return mForcedHold;
	}
	/**
	 * public accessor for field mInConference.
	 *
	 * @return a boolean
	 */
	public boolean getInConference() {
		return mInConference;
	}

	/**
	 * public mutator for field mInConference.
	 *
	 * @param inConference a boolean indicating conference status.
	 */
	public void setInConference(boolean inConference) {
		mInConference = inConference;
		// Only a true value is recorded, so the analytics flag stays set after the call leaves the
		// conference.
		if (inConference) {
			mAnalyticsData.setWasInConference(inConference);
		}
	}

	/**
	 * public accessor for field mInServerConference.
	 *
	 * @return a boolean
	 */
	public boolean getInServerConference() {
		return mInServerConference;
	}

	/**
	 * public mutator for field mInServerConference.
	 *
	 * @param inConference a boolean indicating server conference status.
	 */
	public void setInServerConference(boolean inConference) {
		mInServerConference = inConference;
	}

	/**
	 * public accessor for field mCallCancelled.
	 *
	 * @return a boolean
	 */
	public boolean getCallCancelled() {
		return mCallCancelled;
	}

	/**
	 * public mutator for field mCallCancelled.
	 *
	 * @param callCancelled a boolean indicating call canceled status.
	 */
	public void setCallCancelled(boolean callCancelled) {
		mCallCancelled = callCancelled;
	}

	/**
	 * public accessor for field mCallRejected.
	 *
	 * @return a boolean
	 */
	public boolean getCallRejected() {
		return mCallRejected;
	}

	/**
	 * public mutator for field mCallRejected.
	 *
	 * @param callRejected a boolean indicating call rejected status.
	 */
	public void setCallRejected(boolean callRejected) {
		mCallRejected = callRejected;
	}

	/**
	 * public accessor for field mStatusCode.
	 *
	 * @return an integer specifying the transaction response status code.
	 */
	public int getStatusCode() {
		return mStatusCode;
	}

	/**
	 * public mutator for field mStatusCode.
	 *
	 * @param statusCode
	 *            an integer specifying the transaction response status code.
	 */
	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	}

	/**
	 * public accessor for field mStatusText.
	 *
	 * @return a String specifying the transaction response status text.
	 */
	public String getStatusText() {
		return mStatusText;
	}

	/**
	 * public mutator for field mStatusText.
	 *
	 * @param statusText
	 *            a String specifying the transaction response status text.
	 */
	public void setStatusText(String statusText) {
		mStatusText = statusText;
	}

	/**
	 * public accessor for field mMediaCodec.
	 *
	 * @return a String specifying the current media codec.
	 */
	public String getMediaCodec() {
		return mMediaCodec;
	}

	/**
	 * public mutator for field mMediaCodec.
	 *
	 * @param mediaCodec
	 *            a String specifying the current media codec.
	 */
	public void setMediaCodec(String mediaCodec) {
		mMediaCodec = mediaCodec;
	}

	/**
	 * public accessor for field mIsAudioEncrypted.
	 *
	 * @return a Boolean specifying whether audio is encrypted or not.
	 */
	public Boolean getIsAudioEncrypted() {
		return mIsAudioEncrypted;
	}

	/**
	 * public mutator for field mIsAudioEncrypted.
	 *
	 * @param value
	 *            a Boolean specifying the encryption status of audio
	 */
	public void setIsAudioEncrypted(Boolean value) {
		mIsAudioEncrypted = value;
	}

	/**
	 * public accessor for field mIsVideoEncrypted.
	 *
	 * @return a Boolean specifying whether video is encrypted or not.
	 */
	public Boolean getIsVideoEncrypted() {
		return mIsVideoEncrypted;
	}

	/**
	 * public mutator for field mIsVideoEncrypted.
	 *
	 * @param value
	 *            a Boolean specifying the encryption status of Video
	 */
	public void setIsVideoEncrypted(Boolean value) {
		mIsVideoEncrypted = value;
	}


	/**
	 * public accessor for current state.
	 *
	 * @return an ECallState indicating current state of the call.
	 */
	public ICallStateObserver.ECallStates getCallState() {
		return mState;
	}

	/**
	 * public mutator for current state.
	 *
	 * @param state
	 *            an ECallState indicating current state of the call.
	 */
	public void setCallState(ICallStateObserver.ECallStates state) {
		mState = state;
	}

	/**
	 * public accessor for previous state.
	 *
	 * @return an ECallState indicating previous state of the call.
	 */
	public ICallStateObserver.ECallStates getPrevCallState() {
		return mPrevState;
	}

	/**
	 * public mutator for previous state.
	 *
	 * @param state
	 *            an ECallState indicating previous state of the call.
	 */
	public void setPrevCallState(ICallStateObserver.ECallStates state) {
		mPrevState = state;
	}

	public void setDuplicate (boolean flag) {
		mDuplicate = flag;
	}

	public boolean getDuplicate () {
		return mDuplicate;
	}

	/**
	 * public accessor for field mCallTimer.
	 *
	 * @return a long specifying the system uptime when the call was initiated or answered.
	 */
	public long getCallTimer() {
		return mCallTimer;
	}

	/**
	 * set time stamp when the call is received or initiated by user
	 */
	public void setCallStartTimestamp(long ts)
	{
		mCallStartTimestamp = ts;
	}

	public long getCallStartTimestamp()
	{
		return mCallStartTimestamp;
	}

	/**
	 * set time stamp when the call is answered by local party
	 */
	public void setCallAnswerTimestamp(long ts)
	{
		mCallAnswerTimestamp = ts;
		// Answering restarts the uptime timer, so getCallTimer measures from answer rather than
		// from creation once this is called.
		mCallTimer = SystemClock.uptimeMillis();
	}

	public long getCallAnswerTimestamp()
	{
		return mCallAnswerTimestamp;
	}

	/**
	 * set time stamp when the call is disconnected
	 */
	public void setCallDisconnectTimestamp(long ts)
	{
		mCallDisconnectTimestamp = ts;
	}

	public long getCallDisconnectTimestamp()
	{
		return mCallDisconnectTimestamp;
	}


	/**
	 * public mutator for the direction.
	 *
	 * @param dir an int specifying the call direction.
	 */
	public void setDirection(int dir)
	{
		mDirection = dir;
	}

	/**
	 * public accessor for direction.
	 *
	 * @return an int specifying the call direction.
	 */
	public int getDirection()
	{
		return mDirection;
	}

	public void setContactMethod (String contactMethod) {
		mContactMethod = contactMethod;
	}

	public String getContactMethod () {
		return mContactMethod;
	}

	public String getCollabUrl() {
		return mCollabUrl;
	}

	public void setCollabUrl(String collabUrl) {
		mCollabUrl = collabUrl;
	}

	public boolean isHostedCollab() {
		return mIsHostedCollab;
	}

	public void setHostedCollab(boolean mIsHostedCollab) {
		this.mIsHostedCollab = mIsHostedCollab;
	}

	/**
	 * Returns the text before "sip:" or "tel:" and before any '<', trimmed, with the opening quote
	 * and any closing quote dropped when it starts with a quote. Example: "\"Bob\" <sip:bob@host>" gives
	 * "Bob". Returns "" when the uri has no '@'.
	 */
	private String extractDisplayName(String uri) {
		String displayName = "";
		String temp = uri.trim();

		if (temp.contains("@")) {
			int pos = temp.indexOf("sip:");
			if (pos >= 0) {
				temp = temp.substring(0, pos);
				int ltPos = temp.indexOf("<");
				if (ltPos >= 0) {
					temp = temp.substring(0, ltPos);
				}
			} else {
				pos = temp.indexOf("tel:");
				if (pos >= 0) {
					temp = temp.substring(0, pos);
					int ltPos = temp.indexOf("<");
					if (ltPos >= 0) {
						temp = temp.substring(0, ltPos);
					}
				}
			}
			displayName = temp.trim();

			if (!displayName.isEmpty() && displayName.charAt(0) == '"') {
				// A closing quote at the end is dropped only when present.
				displayName = displayName.substring(1);
				if (displayName.endsWith("\"")) {
					displayName = displayName.substring(0, displayName.length() - 1);
				}
			}
			Log.d(LOG_TAG, "extractDisplayName displayName " + displayName);
		}

		return displayName;
	}

	/**
	 * With nameWithDomain true, the input is used as already cleaned. With false, it is cleaned
	 * again. The part before the last '@' is kept. When there is no '@' (or it is at index 0) and
	 * nameWithDomain is true, the SIP display name, if set, is used instead.
	 */
	private String extractUserName(String uri, boolean nameWithDomain) {
		String userName;
		if (nameWithDomain) {
			userName = uri;
		} else {
			userName = cleanUsernameAndDomain(uri);
		}
		int atPos = userName.lastIndexOf("@");
		// "> 0" rather than ">= 0" keeps an input that starts with '@' whole.
		if (atPos > 0) {
			userName = userName.substring(0, atPos);
		} else if (nameWithDomain && !TextUtils.isEmpty(mRemoteSipDisplayName)) {
			userName = mRemoteSipDisplayName;
		}
		Log.d(LOG_TAG, "extractUserName: userName = " + userName);
		return userName;
	}

	/**
	 * Returns null, not "", when there is no '@' or it is the first character. Callers of
	 * getRemoteDomain must allow for null.
	 */
	private String extractDomain(String nameWithDoman) {
		String domain = null;
		int atPos = nameWithDoman.indexOf("@");
		if (atPos > 0) {
			domain = nameWithDoman.substring(atPos + 1);
		}
		return domain;
	}

	/**
	 * Reduces a raw remote URI to "user@domain": drops everything before "sip:" or "tel:" and from
	 * the first '>' after it, decodes %XX escapes, then removes a ";" parameter block that sits
	 * before the '@'. A URI with neither scheme keeps its text and is only unescaped and trimmed
	 * of parameters. A null uri throws.
	 */
	private String cleanUsernameAndDomain(String uri) {
		String cleanUsernameWithDomain = uri;
		int pos = uri.indexOf("sip:");
		int i;
		if (pos >= 0) {
			// The '>' search starts after the scheme so a '<' or '>' in the display name before
			// "sip:" is not taken as the end of the address.
			int start = pos + 4; // "sip:" = 4 chars
			i = uri.indexOf('>', start);
			if (i != -1) {
				// Cut at '>' first, then at start. Doing it the other way round would shift the
				// index found by the search.
				cleanUsernameWithDomain = uri.substring(0, i);
			}
			cleanUsernameWithDomain = cleanUsernameWithDomain.substring(start);
		} else {
			pos = uri.indexOf("tel:");
			if (pos >= 0) {
				int start = pos + 4; // "tel:" = 4 chars
				i = uri.indexOf('>', start);
				if (i != -1) {
					cleanUsernameWithDomain = uri.substring(0, i);
				}
				cleanUsernameWithDomain = cleanUsernameWithDomain.substring(start);
			}
		}

		cleanUsernameWithDomain = replaceEscapedCharSequence(cleanUsernameWithDomain);

		// Parameters are removed only when an '@' is present. A plain "tel:" number such as
		// "5551234;phone-context=x" keeps its ";" suffix.
		if (cleanUsernameWithDomain.contains(";")) {
			int j;
			i = cleanUsernameWithDomain.indexOf(";");
			if (cleanUsernameWithDomain.contains("@")) {
				j = cleanUsernameWithDomain.indexOf("@");
				String tmpString;
				// Example: "alice;tag=1@host" has ';' at 5 and '@' at 10, giving "alice@host".
				if (i < j) {
					tmpString = cleanUsernameWithDomain.substring(0, i) + cleanUsernameWithDomain.substring(j);
				}
				else {
					// When ';' comes after '@', the result is the text up to the ';'. Example:
					// "alice@host;transport=tcp" becomes "alice@host".
					tmpString = cleanUsernameWithDomain.substring(0, j) + cleanUsernameWithDomain.substring(j,i);
				}
				cleanUsernameWithDomain = tmpString; 
			}
		}
		return cleanUsernameWithDomain;
	}

	/**
	 * Decodes each "%XX" in turn. The loop ends when no '%' is left, or when the first '%' has
	 * fewer than three characters after it. That means a trailing "%41" at the very end is not
	 * decoded.
	 */
	private String replaceEscapedCharSequence(String origString) {
		boolean more = true;

		while (more) {
			int index = origString.indexOf('%');
			// The "length - 4" limit requires at least three characters after the '%'. This is
			// stricter than the two hex digits the token needs.
			if ((index == -1) || (index > (origString.length() - 4))) {
				more = false;
			} else {
				// The three-character token is replaced as literal text, so every identical
				// escape in the string is replaced in one pass.
				String hex = origString.substring(index, index + 3);
				String unescaped = decodeEscapedText(hex);
				// If the pair after '%' is not hex, the token becomes "". It is then removed
				// everywhere, so the loop still makes progress instead of spinning on it.
				origString = origString.replace(hex, unescaped);
			}
		}
		return origString;
	}

	/**
	 * Turns "%XX" into one character made from the single byte XX in the platform default charset.
	 * Multi-byte UTF-8 sequences are decoded one byte at a time, not as one character. Returns ""
	 * if XX does not parse as hex.
	 */
	private String decodeEscapedText(String escapedText) {
		String unEscapedText = "";

		String s = escapedText.substring(1, escapedText.length());
		try {
			byte[] rawByte = new byte[1];
			rawByte[0] = (byte) (Integer.parseInt(s, 16) & 0xFF);
			unEscapedText = new String(rawByte);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error trying to parse escaped value in the SIP username");
		}
		return unEscapedText;
	}

	public void setMediaStateChange(boolean mediaStateChange) {
		this.mediaStateChange = mediaStateChange;
	}

	public boolean isMediaStateChange() {
		return mediaStateChange;
	}

	public void setCallStartedEventSent(boolean callStartedEventSent) {
		this.callStartedEventSent = callStartedEventSent;
	}

	public boolean isCallStartedEventSent() {
		return callStartedEventSent;
	}


	public void setAccountNickname(String nickname) {
		mAccountNickname = nickname;
	}

	public String getAccountNickname() {
		return mAccountNickname;
	}

	public void setPreCallPresence(Presence val) {
		mPreCallPresence = val;
	}

	public Presence getPreCallPresence() {
		return mPreCallPresence;
	}

	public String getCallInfo() {
		return mCallInfo;
	}

	public void setCallInfo(String mCallInfo) {
		this.mCallInfo = mCallInfo;
	}

	public void setCallRedirected(boolean sentToVM) {
		mCallRedirected = sentToVM;
	}

	public boolean getCallRedirected() {
		return mCallRedirected;
	}
	public void setCallDispositionVM(boolean sentToVM) {
		mCallDispositionVM = sentToVM;
	}

	public boolean isVoiceMail(@NonNull Context context) {
		final String voiceMail = context.getString(R.string.tVoiceMail);
		return TextUtils.equals(getContactDisplayName(), voiceMail);
	}

	public boolean isCallDispositionVM() {
		return mCallDispositionVM;
	}

	public void setHangupRequested(boolean requested) {
		mHangupRequested = requested;
	}

	public boolean isHangupRequested() {
		return mHangupRequested;
	}

	public boolean isSuppressLog() {
		return suppressLog;
	}

	public void setSuppressLog(boolean suppressLog) {
		this.suppressLog = suppressLog;
	}

	public boolean isSuppressMissedCall() {
		return suppressMissedCall;
	}

	public void setSuppressMissedCall(boolean suppressMissedCall) {
		this.suppressMissedCall = suppressMissedCall;
	}

	private String mForwardTo;

	public String getForwardTo() {
		return mForwardTo;
	}

	public void setForwardTo(String forwardTo) {
		mForwardTo = forwardTo;
	}

	public void setBlindTransferInited(boolean inited) {
		mBlindTransferInited = inited;
	}

	public boolean isBlindTransferInited() {
		return mBlindTransferInited;
	}

	public void setTransferStatus(int aStatusCode) {
		mTransferStatusCode = aStatusCode;
	}

	public int getTransferStatus() {
		return mTransferStatusCode;
	}

	/**
	 * True when no transfer status has been recorded yet (0), or the last status is 404, 486, 487
	 * or 500. Any other code, including success codes, blocks another transfer.
	 */
	public boolean isTransferPossible() {
		return ((mTransferStatusCode == 0)
			|| (mTransferStatusCode == CallManager.STATUS_CODE_NOT_FOUND)
			|| (mTransferStatusCode == CallManager.STATUS_CODE_BUSY_HERE)
			|| (mTransferStatusCode == CallManager.STATUS_CODE_REQUEST_TERMINATED)
			|| (mTransferStatusCode == 500));
	}

	public ICallStateObserver.EMediaStatus getAudioMediaStatus() {
		return audioMediaStatus;
	}

	public void setAudioMediaStatus(ICallStateObserver.EMediaStatus audioMediaStatus) {
		this.audioMediaStatus = audioMediaStatus;
	}

	public ICallStateObserver.EMediaStatus getVideoMediaStatus() {
		return videoMediaStatus;
	}

	public void setVideoMediaStatus(ICallStateObserver.EMediaStatus videoMediaStatus) {
		this.videoMediaStatus = videoMediaStatus;
	}

	public void setEnterpriseCall(boolean mEnterpriseCall) {
		this.mEnterpriseCall = mEnterpriseCall;
	}

	public boolean isEnterpriseCall() {
		return mEnterpriseCall;
	}

	public int getCallIdToBeAnswered() {
		return mCallIdToBeAnswered;
	}

	public void setCallIdToBeAnswered(int mCallIdWaiting) {
		this.mCallIdToBeAnswered = mCallIdWaiting;
	}

	public boolean isCallBeingReplaced() {
		return mCallBeingReplaced;
	}

	public void setCallBeingReplaced(boolean callBeingReplaced) {
		this.mCallBeingReplaced = callBeingReplaced;
	}

	public boolean isSecureMediaAvailable() {
		return secureMediaAvailable;
	}

	public void setSecureMediaAvailable(boolean secureMediaAvailable) {
		this.secureMediaAvailable = secureMediaAvailable;
	}

	public List<Conversation.MediaInfo> getRemoteMediaInfo() {
		return remoteMediaInfo;
	}

	/**
	 * Stores a shallow copy, so later changes to the caller's list do not affect this call. An
	 * empty list is stored as null, not as an empty list.
	 */
	public void setRemoteMediaInfo(List<Conversation.MediaInfo> info) {
		if (info != null && info.size() > 0) {
			remoteMediaInfo = new ArrayList<Conversation.MediaInfo>(info.size());
			for(Conversation.MediaInfo item: info) {
				remoteMediaInfo.add(item);
			}
		} else {
			remoteMediaInfo = null;
		}
	}

	public boolean isAboutToBeHeld() {
		return mIsAboutToBeHeld;
	}

	public void setIsAboutToBeHeld(boolean isAboutToBeHeld) {
		mIsAboutToBeHeld = isAboutToBeHeld;
	}

	public Object getGuiData() {
		return mGuiData;
	}

	public void setGuiData(Object guiData) {
		mGuiData = guiData;
	}

	public void setCallRecorded(boolean isCallRecorded) {
		mIsCallRecorded = isCallRecorded;
	}

	public boolean isCallRecorded() {
		return mIsCallRecorded;
	}

	public void setAutoRecordStarted(boolean isAutoRecordStarted) {
		mIsAutoCallRecordStarted = isAutoRecordStarted;
	}

	public boolean isAutoRecordStarted() {
		return mIsAutoCallRecordStarted;
	}

	public AnalyticsData getAnalyticsData() {
		return mAnalyticsData;
	}

	public boolean isToBeAutoAnswered() {
		return mToBeAutoAnseredIfIntercom;
	}

	public void setIsToBeAutoAnswered (boolean flag) {
		mToBeAutoAnseredIfIntercom = flag;
	}

	public String getCallMonitorBoxId() {
		return mCallMonitorBoxId;
	}

	public void setCallMonitorBoxId(String callMonitorBoxId) {
		// Null is stored as "", so the getter never returns null.
		mCallMonitorBoxId = callMonitorBoxId == null ? "" : callMonitorBoxId;
	}

	public enum ECallType {
		Generic,
		INTERCOM_1TO1,
		INTERCOM_1TOMANY,
		Blf,
		Sca,
		PullCall
	}

	public void setAlertInfoHeader(String alertInfoHeader) {
		mAlertInfoHeader = alertInfoHeader;
	}

	public String getAlertInfoHeader() {
		return mAlertInfoHeader;
	}

	public void setToWriteLog(boolean flag) {
		this.toWriteLog = flag;
	}

	public boolean getToWriteLog() {
		return this.toWriteLog;
	}

	public void setCallType(ECallType callType) {
		mCallType = callType;

		// Only when direction is 0 are the remote identity fields replaced by the intercom tag.
		// Other directions keep the parsed URI data.
		if ((mCallType == ECallType.INTERCOM_1TOMANY || mCallType == ECallType.INTERCOM_1TO1) && mDirection == 0) {
			mRemoteDomain = CallData.INTERCOMTAG;
			mRemoteSipDisplayName = "";
			mRemoteUserWithDomain = "";
			mRemoteUser = "";
		}
	}

	public int getPushCallSipAccountId() {
		return mPushCallAccountId;
	}
	public boolean isActive() {
		return this.getAudioMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE;
	}

	public void setDialogId(String dialogId) {
		this.mDialogId = dialogId;
	}

	public String getDialogId() {
		return this.mDialogId;
	}

	@Override
	public String toString() {
		// Never returns null. A missing display string or call state is replaced by placeholder
		// text.
		String sCallName = getCallDisplayString(true);
		String sCallStateName = getCallState() == null
						? "Unknown state"
						: getCallState().name();

		if (sCallName == null) {
			sCallName = "Unknown call";
		} else {
			sCallName = sCallName.trim();
		}

		return sCallName + "\n" + sCallStateName;
	}

	public boolean isCallForwarded() {
		return mCallForwarded;
	}

	public void setCallForwarded(boolean mCallForwarded) {
		this.mCallForwarded = mCallForwarded;
	}
	public void setAnswered() {
		mAnswered = true;
	}

	public boolean getAnswered() {
		return mAnswered;
	}

	/**
	 * Identity is the call id only. hashCode is not overridden, so hash-based collections will not
	 * treat equal calls as the same key. Two objects with the same call id are equal even when
	 * other fields differ.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof CallData && ((CallData) o).getCallId() == getCallId());
	}
}

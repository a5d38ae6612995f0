package com.lanvino.common.controller.phone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.connectivity.IConnectivityEvents;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants;
import com.lanvino.common.controller.analytics.AnalyticsData;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlActions;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlEvents;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.suainterface.jni.PhoneNumberData;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.rendator.sdk.pb.Conversation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class PhoneController
	extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents>
	implements	IPhoneCtrlEvents, IPhoneCtrlCallStat, ICallStateObserver, ITAPISessionObserver, ILogObserver, ICallManagerObserver, ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver, LocationTracker.LocationCallback {

	private static final String LOG_TAG = PhoneController.class.getSimpleName();
	
	private int mRequestedCallId;
	
	protected ISettingsCtrlActions mSettings;
	protected IAccountsCtrlActions mAccounts;
	protected IController mController;
	private boolean mFeaturePhoneNumberFormatting;
	private boolean mShowUriDomain;
	private final PhoneNumberUtils mPhoneNumberUtilsInstance = PhoneNumberUtils.getInstance();

	// This list contains the data for all set-up calls from engine, including conference and held calls.
	// Conference call list and held calls are derived from this list.
	protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());

	private String sendVqMonReport(CallData aCall) {
		SipStackManager stackMgr = getStackManager();
		if (stackMgr == null) {
			return "";
		} else {
			String lVqmonReport = null;
			boolean lSendingFeatureEnabled = mSettings.getBool(ESetting.FeatureProvisioning);
			boolean lVqMonFbStatsEnabled = mSettings.getBool(ESetting.FeatureVQmon);
			boolean lAnalyticsFbStatsEnabled = ((IAnalyticsCtrlActions) mController.getAnalyticsCtrl().getEvents()).isCallAnalyticsEnabled();
			if (lSendingFeatureEnabled && (lVqMonFbStatsEnabled || lAnalyticsFbStatsEnabled)) {
				lVqmonReport = stackMgr.getCallManager().getVQmonFinalReport(aCall);
				if (lVqmonReport == null) {
					Log.e(LOG_TAG, "sendVqMonReport: null report for callId " + aCall.getCallId());
				} else if (lVqmonReport.trim().isEmpty()) {
					Log.e(LOG_TAG, "sendVqMonReport: empty report for callId " + aCall.getCallId());
				} else {
					// Send to VQmon only in case Analytics is disabled.
					if (lVqMonFbStatsEnabled && !lAnalyticsFbStatsEnabled) {
						Log.d(LOG_TAG, "sendVqMonReport: " + lVqmonReport);
						Log.printlnSimplified(getContext(), 4, LOG_TAG, lVqmonReport);
						asyncPostToServer(lVqmonReport);
					}
				}
			} else {
				Log.d(LOG_TAG, "VQmon not sending. Reason:");
				Log.d(LOG_TAG, "\tProvisioning: " + lSendingFeatureEnabled);
				Log.d(LOG_TAG, "\tVQmon: " + lVqMonFbStatsEnabled);
				Log.d(LOG_TAG, "\tAnalytics: " + lAnalyticsFbStatsEnabled);
			}
			// Returns null when the provisioning or stats settings block fetching, and "" only
			// when there is no stack manager.
			return lVqmonReport;
		}
	}

	@Override
	public @Nullable
	CallData getActiveCall() {
		CallData activeCall = null;
		// A conference has no single active call, so this always returns null while any call is in
		// conference.
		if(isConferenceCall()){
			activeCall = null;
		}else if (mCalls.size() == 1 && mCalls.get(0).getCallState() != ECallStates.STATE_DISCONNECTED) { // no held calls
			activeCall = mCalls.get(0);
		} else for (CallData callData : mCalls) {
			// With several calls, the first one in list order that is not held locally, about to
			// be held or remotely held, and not disconnected, wins.
			if (!callData.getOnHold() && !callData.isAboutToBeHeld() && !callData.getRemoteHold() && callData.getCallState() != ECallStates.STATE_DISCONNECTED) {
				activeCall = callData;
				break;
			}
		}
		return activeCall;
	}

	@Override
	public @Nullable
	CallData getOutgoingCall() {
		CallData outgoingCall = null;
		if(isConferenceCall()){
			outgoingCall = null;
		}else if (mCalls.size() == 1 
				&& (mCalls.get(0).getCallState() == ECallStates.STATE_CALLING 
						|| (mCalls.get(0).getCallState() == ECallStates.STATE_EARLY && mCalls.get(0).getDirection() == 0))) { 
			outgoingCall = mCalls.get(0);
		} else for (CallData callData : mCalls) {
			if ((callData.getCallState() == ECallStates.STATE_CALLING
					|| (callData.getCallState() == ECallStates.STATE_EARLY && callData.getDirection() == 0))) {
				outgoingCall = callData;
				break;
			}
		}
		return outgoingCall;
	}

	@Override
	public @Nullable
	CallData getIncomingCall() {
		CallData incomingCall = null;
		if(isConferenceCall()){
			incomingCall = null;
		}else if (mCalls.size() == 1
				&& (mCalls.get(0).getCallState() == ECallStates.STATE_INCOMING 
				|| (mCalls.get(0).getCallState() == ECallStates.STATE_EARLY && mCalls.get(0).getDirection() == 1))) {
			incomingCall = mCalls.get(0);
		} else for (CallData callData : mCalls) {
			if ((callData.getCallState() == ECallStates.STATE_INCOMING
					|| (callData.getCallState() == ECallStates.STATE_EARLY && callData.getDirection() == 1))) {
				incomingCall = callData;
				break;
			}
		}
		return incomingCall;	
	}

	@Override
	public boolean hasActiveCall() {
		return getActiveCall() != null;
	}

	@Override
	public @NonNull
	List<CallData> getHeldCalls() {
		List<CallData> heldCalls;
		if (mCalls == null) {
			heldCalls = new ArrayList<>();
		} else {
			heldCalls = new ArrayList<>();
			CallData activeCall = getActiveCall();
			for (CallData callData : mCalls) {
				// Add all held calls, except the active call.
				if (callData != null &&			
					(callData.getRemoteHold() || callData.getOnHold() || callData.isAboutToBeHeld()) &&
					(activeCall == null || (callData.getCallId() != activeCall.getCallId()))) {
					heldCalls.add(callData);
				}
			}

			// If held calls could not be found, return empty list rather than post an error
			if(heldCalls.isEmpty()){
				heldCalls = new ArrayList<>();
			}
		}

		return heldCalls;
	}
	
	@Override
	public @NonNull
	List<CallData> getCallsInConference() {
		List<CallData> callsInConference;
		
		if (mCalls == null) {
			callsInConference = new ArrayList<>();
		} else {
			callsInConference = new ArrayList<>();

			// Find all calls which are in conference.
			for (CallData callData : mCalls) {
				if (callData != null && callData.getInConference()) {
					callsInConference.add(callData);
				}
			}

			// If calls not found, return empty array.
			if(callsInConference.isEmpty()){
				callsInConference = new ArrayList<>();
			}
		}

		return callsInConference;
	}
	
	@Override
	public void setRequestedCallId(int aRequestedCallId) {
		mRequestedCallId = aRequestedCallId;
	}
	
	@Override
	public int getRequestedCallId() {
		return mRequestedCallId;
	}
	
	private void sendAnalyticsReport(AnalyticsControllerConstants.EAnalyticsEvents aEvent){
		if (((IAnalyticsCtrlActions) mController.getAnalyticsCtrl().getEvents()).isCallAnalyticsEnabled()) {
			IAnalyticsCtrlActions analyticsCtrlAction = (IAnalyticsCtrlActions) mController.getAnalyticsCtrl().getEvents();
			analyticsCtrlAction.collectAnalyticsData(aEvent);
		}
	}
	
	private void collectAnalyticsData(CallData aCallData) {
		// Check are analytics enabled. If "No" - return.
		if (((IAnalyticsCtrlActions) mController.getAnalyticsCtrl().getEvents()).isCallAnalyticsEnabled()) {
			SipStackManager stackMgr = getStackManager();
			if (stackMgr == null) {
				return;
			}

			// Create analyticsData event container
			AnalyticsData aData = new AnalyticsData(AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_CallEnd);
			// Set terminated callData to container
			VideoData videoData = ((IVideoCtrlEvents) mController.getVideoCtrl().getEvents()).getVideoData(aCallData.getCallId());
			Conversation.ConversationStatistics conversationStats = stackMgr.getCallManager().getConversationStatistics();
			aData.setParam("callData", aCallData);
			aData.setParam("videoData", videoData);
			aData.setParam("conversationStatistics", conversationStats);
			((IAnalyticsCtrlActions)mController.getAnalyticsCtrl().getEvents()).collectAnalyticsData(aData);

			Bundle bundleCallData = new Bundle();
			// This is dereferenced without a null check, so the call's account nickname must still
			// resolve to an account.
			Account account = mAccounts.getAccount(aCallData.getAccountNickname());
			bundleCallData.putString("userName", account.getStr(EAccountSetting.UserName));
			bundleCallData.putString("accountId", aCallData.getAccountNickname());
			// Timestamps are divided by 1000, so they are taken as milliseconds and reported in
			// whole seconds.
			bundleCallData.putString("callStart", String.valueOf(aCallData.getCallStartTimestamp() / 1000L));
			// Call duration is measured in seconds
			long callDuration = 0;
			// An unanswered call has a zero answer timestamp and keeps duration 0, so no
			// disconnect-to-zero span is reported. For example, answer 10000 and disconnect 75500
			// give (75500 - 10000) / 1000 = 65 seconds.
			if (aCallData.getCallAnswerTimestamp() > 0) {
				callDuration = (aCallData.getCallDisconnectTimestamp() - aCallData.getCallAnswerTimestamp()) / 1000L;
			}
			bundleCallData.putString("callDuration", String.valueOf(callDuration));
			bundleCallData.putString("incoming", (aCallData.getDirection() == 1) ? "true" : "false");
			String callSucceed = "false";
			// Treat the calls with "0" status code as a completed call only if it has some duration.
			if ((aCallData.getStatusCode() == 200) || (aCallData.getStatusCode() == 0 && callDuration > 0)) {
				callSucceed = "true";
			}

			bundleCallData.putString("callSuccessful", callSucceed);
			// Status codes below 300, including 0 and 200, give an empty reason; anything from 300
			// up is reported as its number.
			bundleCallData.putString("failedDialedCallReason", (aCallData.getStatusCode() < 300) ? "" : String.valueOf(aCallData.getStatusCode()));
			// Count the digits of the dialed number for outgoing calls
			String remoteUserName = aCallData.getRemoteUser();
			int numDigitsDialed = 0;
			// Only outgoing calls count digits, so remote user names on incoming calls are never
			// read here. For example, "+1 (555) 010-2030" gives 11 digits.
			if (aCallData.getDirection() == 0){
					int remoteUserNameLength = remoteUserName.length();
				for(int i = 0; i < remoteUserNameLength; ++i){
					if (Character.isDigit(remoteUserName.charAt(i))){
						++numDigitsDialed;
					}
				}
			}
			bundleCallData.putString("numDigitsDialed", String.valueOf(numDigitsDialed));
			String audioCodec = aCallData.getAnalyticsData().getAudioCodec();
			bundleCallData.putString("audioInCodec", audioCodec);
			bundleCallData.putString("audioOutCodec", audioCodec);
			bundleCallData.putString("callTransfer", (aCallData.getTransferStatus() == 0) ? "false" : "true");
			bundleCallData.putString("localConference", aCallData.getAnalyticsData().wasInConference() ? "True" : "False");
			// The participant count is the fixed value 3 whenever the call was ever in a
			// conference, not a measured count.
			bundleCallData.putString("maxConferenceParticipants", aCallData.getAnalyticsData().wasInConference() ? "3" : "0");
			bundleCallData.putString("videoConference", "false");
			bundleCallData.putString("mediaEncryption", aCallData.getIsAudioEncrypted() ? "SRTP" : "None");
			bundleCallData.putString("recordedCall", aCallData.isCallRecorded() ? "true" : "false");
			if (getPhoneAudioOutput() == EPhoneAudioOutput.eBluetooth) {
				bundleCallData.putString("bluetoothDevice", "headset");
			}

			String videoCodec = aCallData.getAnalyticsData().getVideoCodec();
			// This reads back the same statistics object stored under "conversationStatistics"
			// above, so it is null exactly when the stack returned null.
			Conversation.ConversationStatistics convStats = (Conversation.ConversationStatistics) aData.getParam("conversationStatistics");
			if(convStats != null){
				// Video fields are added only when both video data and at least one video channel
				// exist; only channel 0 is read.
				if (!(videoData == null || convStats.getVideoChannelsCount() <= 0)) {
					Conversation.ConversationStatistics.VideoStatistics video = convStats.getVideoChannels(0);
					bundleCallData.putString("videoOutCodec", videoCodec);
					bundleCallData.putString("videoInCodec", videoCodec);
					bundleCallData.putString("videoOutDevice", (videoData.getCameraFacing() == VideoData.ECameraFacing.Front) ? "front camera" : "rear camera");

					int w = video.getEncoder().getWidth();
					int h = video.getEncoder().getHeight();
					bundleCallData.putString("videoOutWidth", String.valueOf(w));
					bundleCallData.putString("videoOutHeight", String.valueOf(h));
					// Equal width and height report "portrait", because only a strictly wider
					// frame counts as landscape.
					bundleCallData.putString("videoOutLayout", (w > h) ? "landscape" : "portrait");

					w = video.getDecoder().getWidth();
					h = video.getDecoder().getHeight();
					bundleCallData.putString("videoInWidth", String.valueOf(w));
					bundleCallData.putString("videoInHeight", String.valueOf(h));
					bundleCallData.putString("videoInLayout", (w > h) ? "landscape" : "portrait");
				}
				// callQuality is 3 for POOR Network Quality
				bundleCallData.putString("poorNetworkQualityIndicated", convStats.getNano().callQuality == 3 ? "true" : "false");
			}
			bundleCallData.putString("oneWayAudio", aCallData.getAnalyticsData().isOneWayAudio() ? "true" : "false");

			// Get connection type
			IConnectivityCtrlObserver.EDataConType dataConType = ((INetworkCtrlEvents) mController.getNetworkCtrl().getEvents()).getConnectivityCtrl().getConnectionType();
			// If the live connectivity type is unknown, the type recorded on the call is used,
			// then eNone, so the switch below never gets null.
			if (dataConType == null) {
				dataConType = aCallData.getAnalyticsData().getDataConnType();
				if(dataConType == null){
					dataConType = IConnectivityCtrlObserver.EDataConType.eNone;
				}
			}

			switch (dataConType) {
				case eWiFi:
					bundleCallData.putString("dataNetworkType", "WIFI");
					break;
				case eCell:
					IConnectivityEvents.ECellType cellType = ((INetworkCtrlEvents) mController.getNetworkCtrl().getEvents()).getConnectivityCtrl().getCellModeType();
					// This default is written before the cell type is checked, so "3G" is kept for
					// any cell type other than e4G.
					bundleCallData.putString("dataNetworkType", "3G");

					switch (cellType) {
						case eEvDoA:
						case eEvDo0:
						case e3G:
						case e3_5G:
						case e3_75G:
							bundleCallData.putString("dataNetworkType", "3G");
							break;
						case e4G:
							bundleCallData.putString("dataNetworkType", "4G");
							break;
						default:
							bundleCallData.putString("dataNetworkType", "3G");
							break;
					}
					break;
				case eVPN:
					bundleCallData.putString("dataNetworkType", "VPN");
					break;
				default:
					bundleCallData.putString("dataNetworkType", "NONE");
					break;
			}

			bundleCallData.putString("networkIpChange", aCallData.getAnalyticsData().isNetworkAddressChanged() ? "true" : "false");

			// Reason codes: 2 for a cancelled call, checked first so it wins over direction, 1 for
			// an incoming call, and 0 for anything else.
			int reason = 0;
			if (aCallData.getCallCancelled()) {
				reason = 2;
			} else if (aCallData.getDirection() == 1) {
				reason = 1;
			}
			BIAnalytics.get().reportCallEnd(aCallData.getCallId(), reason);
		}
	}

	protected void updateCallDataAsync(final String contactMethod, final CallData callData) {
		updateCallDataAsync(contactMethod, callData, null);
	}
	
	private void updateCallDataAsync(final String contactMethod, final CallData callData, String contactDisplayName) {
		Log.d(LOG_TAG, "updateCallDataAsync called");
		// The lookup runs on the io scheduler and the callback on the main thread, so the later
		// write into mCalls happens on the main thread.
		Controllers.get().contacts.getContactsApi().findContactForNumber(contactMethod, new int[] {20, 20}, true)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(contact -> {
							callData.setContactDisplayName(contact.getDisplayName());
							callData.setPhoto(contact.getPhoto());
							handleCallDataUpdated(callData);
						},
						throwable -> {
							Log.e(LOG_TAG, "An error has occurred while fetching the contact", throwable);
						});
	}

	private void handleCallDataUpdated(CallData result) {
		CallData cd = null;
		for (CallData existing : mCalls) {
			// Calls are matched by remote URI, not call id, so only the first call in the list
			// with that URI is updated.
			if (existing.getRemoteUri().equals(result.getRemoteUri())) {
				cd = existing;
				cd.setContactMethod(result.getContactMethod());

				cd.setContactDisplayName(result.getContactDisplayName());

				cd.setRemotePhotoId(result.getRemotePhotoId());

				// The photo is copied only when a remote photo id is present, so a missing id
				// keeps the photo already stored.
				if(result.getRemotePhotoId() != null){
					cd.setPhoto(result.getPhoto());
				}

				break;
			}
		}

		if (cd != null) {
			boolean callRejected = cd.getCallRejected();
			// Rejected calls are updated in place but observers are not told.
			if(!callRejected){
				fireOnCallDataUpdated(cd);
			}
		}
	}

	@Override
	public void onCallListChanged(final int aCallId, final ECallListChangeType eChangeType) {
		if(eChangeType == ECallListChangeType.Add){
			SipStackManager stackMgr = getStackManager();
			if (stackMgr != null) {
				// An Add for a call id already in the list replaces that entry, so repeated Add
				// events never create duplicates.
				CallData call = stackMgr.getCallManager().getCall(aCallId);
				// Update call's data
				int existingIndex = -1;
				for (int i = 0; i < mCalls.size(); i++) {
					if (mCalls.get(i).getCallId() == aCallId) {
						existingIndex = i;
						break;
					}
				}
				if(existingIndex >= 0){
					mCalls.set(existingIndex, call);
				}else{
					mCalls.add(call);
				}
			}
		}
		else{
			// Every change type other than Add is treated as the call ending.
			idle(aCallId);
		}
	}

	@Override
	public void onMediaStatusUpdated(int aCallId, EMediaType aEMediaType) {
		//no-op 
	}

	private void removeCall(int aCallId) {
		SipStackManager stackMgr = getStackManager();

		if (stackMgr != null) {
			// Iteration of the synchronized list must hold its lock, or another thread changing
			// mCalls could break the index walk.
			synchronized (mCalls) {
				for (int i = 0; i < mCalls.size(); i++) {
					if (mCalls.get(i).getCallId() == aCallId) {
						// The observer is detached while the stack removes the call so the removal
						// does not call back into this controller and re-enter the mCalls update
						// under this lock.
						stackMgr.getCallManager().detachObserver(this);
						stackMgr.getCallManager().removeCall(aCallId);
						stackMgr.getCallManager().attachObserver(this);
						mCalls.remove(i);
						break;
					}
				}
			}

			Log.d(LOG_TAG, "Removed call, mCalls size =" + mCalls.size());
		}
	}

	@Override
	public PhoneNumberData getPhoneNumber(String aNumber) {
		// The shared PhoneNumberUtils instance is locked so parsing and formatting calls from
		// different threads do not overlap.
		synchronized (mPhoneNumberUtilsInstance) {
			// The domain after "@" is stripped only when the ShowUriDomain setting is off.
			if (!mShowUriDomain && aNumber != null && aNumber.contains("@")) {
				aNumber = PhoneNumberUtils.getPartBeforeAtSign(aNumber);
			}
			return mPhoneNumberUtilsInstance.getPhoneNumber(aNumber);
		}
	}

	@Override
	public String getFormattedNumber(String aNumber, boolean alwaysFormat) {
		String newNumber = aNumber;
		if (aNumber != null) {
			synchronized (mPhoneNumberUtilsInstance) {
				if (!mShowUriDomain && aNumber.contains("@")) {
					newNumber = PhoneNumberUtils.getPartBeforeAtSign(aNumber);
				}

				// Formatting is applied when the phone-number-formatting flag is on or the caller
				// forces it; otherwise the number is returned as stripped.
				if (mFeaturePhoneNumberFormatting || alwaysFormat) {
					newNumber = mPhoneNumberUtilsInstance.getFormattedNumber(newNumber);
				}
			}
		}

		return newNumber;
	}
	
	@Override
	public void onSettingsChanged(Set<ESetting> aChanges) {
		// Only ShowUriDomain is re-read here, whichever settings changed.
		mShowUriDomain = mSettings.getBool(ESetting.ShowUriDomain);
	}

	@Override
	public void onOwnerChanged() {}

	@Override
	public void onIncomingDtmf(int aCallId, int aKey) {
		Log.i(LOG_TAG, "OnIncomingDtmf: " + aKey);
		playDtmfLocally(aKey, true);
	}

	@Override
	public void onRecordFileDeleted() {
		notifyObserver(observer -> observer.onRecordFileDeleted());
	}

}

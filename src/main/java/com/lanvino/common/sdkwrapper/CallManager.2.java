package com.lanvino.common.sdkwrapper;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.ECallDispositionMode;
import com.lanvino.common.controller.settings.branding.ERingbackToneType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlEvents;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.features.ConferenceFeature;
import com.lanvino.common.sdkwrapper.telephony.features.OutgoingCallFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ServerConferenceFeature;
import com.lanvino.common.sdkwrapper.telephony.features.TelephonyFeature;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipConference;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Video;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * Responsible for SIP Calls.
 */
public class CallManager implements IObservable<ICallManagerObserver>, IRegistrationManagerObserver, SipAudioHandler, SipVideoHandler, ISettingsObserver {

	private static final String LOG_TAG = CallManager.class.getSimpleName();
	private ISettingsCtrlActions settings;

	private RegistrationManager registrationManager;

	private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<>();
	private TelephonyFeature featureInProgress;
	private boolean mInConference;
	private SipConference mConference;
	private boolean mConferenceSettingUp;

	private IController mController;
	private ArrayList<CallData> mCalls = new ArrayList<CallData>();
	private RingbackStatus ringbackStatus = RingbackStatus.NONE;
	private int ringbackHandle;
	private int ringbackCallId;
	private SipStackManager sipStackManager;

	private enum RingbackStatus {
		NONE, STARTED, STOPPED;
	}

	private Map<SipAccount, SipCallListener> callListeners = new HashMap<>();

	/**
	 * Before dropping the listener for an account, any feature still running on a call of that
	 * account is cancelled and terminated, so it does not outlive its handlers.
	 */
	private void clearCallListener(SipAccount act) {
		Log.i(LOG_TAG, "Clear Call Listener");
		SipCallListener listener = callListeners.get(act);
		if (null != listener) {
			if (featureInProgress != null) {
				Log.d(LOG_TAG, "Currently executing feature " + featureInProgress.toString());
				CallData call = getCall(featureInProgress.getCallId());
				com.lanvino.common.controller.accounts.Account account = registrationManager.getAccount(act);
				if (call != null) {
					SipConversation conversation = getConversation(call.getCallId());
					// Only a feature whose call belongs to this SIP account is stopped; features
					// on other accounts are left running.
					if (conversation.getApi().getAccount().handle() == act.handle()) {
						Log.d(LOG_TAG, "Terminating active feature for the SIP account being cleared");
						// A null account means the registration record is already gone, so the
						// feature is terminated without checking the nickname.
						if (null == account || call.getAccountNickname().equals(account.getStr(EAccountSetting.Nickname))) {
							try {
								Log.d(LOG_TAG, "Terminating feature " + featureInProgress.toString());
								// Outgoing calls are cancelled first so the pending call is
								// dropped before the feature is torn down.
								if (featureInProgress instanceof OutgoingCallFeature) {
									OutgoingCallFeature outgoingFeatureInProgress = (OutgoingCallFeature) featureInProgress;
									outgoingFeatureInProgress.cancel();
								}
								featureInProgress.terminate();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						Log.d(LOG_TAG, "Active feature corresponds to a different sip account");
					}
				}
			}
			// The handler is removed from the SDK before the map entry and inner listeners, so no
			// further SDK callbacks reach a half-cleared listener.
			SipConversationApi.get(act).removeHandler(listener);
			callListeners.remove(act);
			listener.removeDefaultConversationListener();
			listener.removeGlobalConversationListener();
		}
	}

	public void removeRemoteRenderingSurface() {
		IVideoCtrlEvents videoCtrlEvent = (IVideoCtrlEvents) mController.getVideoCtrl().getEvents();
		videoCtrlEvent.destroyRemoteVideoSurface();
	}

	/**
	 * Ends every call that still has a conversation; always returns true, even when no call was
	 * ended.
	 */
	public boolean hangupAllCalls() {
		for (CallData call : mCalls) {
			SipConversation conversation = getConversation(call.getCallId());
			if (conversation != null) {
				conversation.end();
			}
		}

		return true;
	}

	public void attachObserver(ICallStateObserver a_observer) {
		SdkLog.logArgs(a_observer);
		observers.attachObserver(a_observer);
	}

	public void detachObserver(ICallStateObserver a_observer) {
		observers.detachObserver(a_observer);
	}

	public int getPushCallAccountId(int callId) {
		SipConversation conversation = getConversation(callId);
		return getPushCallAccountId(conversation);
	}

	public int getPushCallAccountId(SipConversation conversation) {
		if (conversation != null) {
			SipAccount sipAccount = conversation.getApi().getAccount();
			// Only accounts that have a Stretto tunnel SIP account return their handle; every
			// other case, including a null conversation, gives -1.
			if (sipAccount != null && registrationManager.getStrettoTunnelSipAccount(sipAccount.handle()) != null) {
				return sipAccount.handle();
			}
		}
		return -1;
	}

	public boolean callDisposition(int callId, int callDispositionMode, String uriToPush) {
		boolean success = false;
		SipConversation conversation = getConversation(callId);
		if (conversation == null) {
			return success;
		}
		// Success only means a conversation exists; a mode other than sendVM, callForward or
		// pushCell still returns true without acting on the call.
		success = true;
		// Modes are compared by enum ordinal, so reordering ECallDispositionMode changes which
		// integer selects which action.
		if (callDispositionMode == ECallDispositionMode.sendVM.ordinal()) {
			conversation.reject(600);
		} else if (callDispositionMode == ECallDispositionMode.callForward.ordinal()
				|| callDispositionMode == ECallDispositionMode.pushCell.ordinal()) {
			conversation.redirect(uriToPush, "Redirection;cause=5;text=\"Forward immediate\"");
		}

		return success;
	}

	public void hangupCallBusy(int callId) {
		SipConversation conversation = getConversation(callId);
		if (conversation != null) {
			conversation.reject();
		}
	}

	public void hangupCallByCode(int callId, int reasonCode) {
		SipConversation conversation = getConversation(callId);
		if (conversation != null) {
			conversation.reject(reasonCode);
		}
	}

	public void hangupCall(String accountNickName) {
		for (CallData call : mCalls) {
			if (call.getAccountNickname().equals(accountNickName)) {

				SipConversation conversation = getConversation(call.getCallId());
				if (conversation != null) {
					conversation.end();
				}
			}
		}
	}

	public void startRingback(int callId) {
		Log.d(LOG_TAG, "startRingback");
		// Only one ringback plays at a time; while one is STARTED, a request for another call is
		// ignored and ringbackCallId keeps the first call.
		if (ringbackStatus != RingbackStatus.STARTED) {
			ERingbackToneType toneType = (ERingbackToneType) settings.getEnum(ESetting.RingbackTone, ERingbackToneType.class);
			int tone;
			// Maps the ringback setting to a tone number for the "tone:" sound URI; anything other
			// than UK or EU falls back to the default tone.
			switch (toneType) {
				case UK:
					tone = 37;
					break;
				case EU:
					tone = 38;
					break;
				default:
					tone = 36;
			}
			ringbackHandle = sipStackManager.getSoundManager().playSound(Controllers.get().phone.getPhoneAudioOutput(), "tone:"
					+ Integer.toString(tone), true);
			ringbackCallId = callId;
			Log.d(LOG_TAG, "startRingback: Ring-back handle - " + ringbackHandle + " for call-Id = " + callId);
			ringbackStatus = RingbackStatus.STARTED;
		}
	}

	public void stopRingback(int callId) {
		Log.d(LOG_TAG, "stopRingback");
		// Ringback is stopped only for the call that started it; a stop request for any other call
		// id leaves the tone playing.
		if (ringbackStatus == RingbackStatus.STARTED && ringbackCallId == callId) {
			// A handle of -1 means no sound is held, so there is nothing to pass to stopSound; the
			// state is still reset so a later startRingback can play again.
			if (ringbackHandle != -1) {	
				Log.d(LOG_TAG, "stopRingback: Stop sound handle - " + ringbackHandle);
				sipStackManager.getSoundManager().stopSound(ringbackHandle);	
				ringbackStatus = RingbackStatus.STOPPED;
				ringbackHandle = -1;
				ringbackCallId = -1;
			} else {
				Log.d(LOG_TAG, "stopRingback: Invalid handle, current handle = " + ringbackHandle + " call-id = " + ringbackCallId);
				Log.d(LOG_TAG, "stopRingback: Clearing the ring-back call-id");
				ringbackCallId = -1;
				ringbackStatus = RingbackStatus.STOPPED;
			}
		} else if (ringbackCallId == callId || ringbackCallId == -1) {
			Log.d(LOG_TAG, "stopRingback: Incorrect ring-back status");
		} else {
			Log.d(LOG_TAG, "stopRingback: Incorrect call-id");
		}
	}

	public boolean connectCallMedia(final CallFeatureListener listener) {
		Log.i(LOG_TAG, "Initiating Conference");
		boolean featureInitiated = false;
		ConferenceFeature conferenceFeature = new ConferenceFeature(this);
		// A local conference needs at least two calls; with fewer, no feature is queued and false
		// is returned.
		if (conferenceFeature.canExecute() && mCalls.size() >= 2) {
			conferenceFeature.addListener(new TelephonyFeatureListener() {
				@Override
				public void executionSuccess(TelephonyFeatureEvent event) {
					Log.i(LOG_TAG, "Conference successful");
					signalFeatureComplete();
					// mCalls is copied so the observer callbacks and media updates work on a fixed
					// list even if calls change meanwhile.
					final ArrayList<CallData> tempCalls = new ArrayList<>();
					tempCalls.addAll(mCalls);
					observers.notifyObserver(obs -> {
						for (CallData callData : tempCalls) {
							obs.onCallStateChange(callData.getCallId());
						}
					});
					listener.featureCompleted(null);
					for (CallData callData : tempCalls) {
						fireOnMediaStatusUpdated(callData.getCallId(), ICallManagerObserver.EMediaType.Video);
					}
				}

				@Override
				public void executionFailure(TelephonyFeatureEvent event) {
					signalFeatureComplete();
					final ArrayList<CallData> tempCalls = new ArrayList<>();
					tempCalls.addAll(mCalls);
					observers.notifyObserver(obs -> {
						for (CallData callData : tempCalls) {
							obs.onCallStateChange(callData.getCallId());
						}
					});
					listener.featureCompleted(null);
					for (CallData callData : tempCalls) {
						fireOnMediaStatusUpdated(callData.getCallId(), ICallManagerObserver.EMediaType.Video);
					}
				}

				@Override
				public void executionProgress(TelephonyFeatureEvent event) {
					observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));	
				}
			});
			featureInitiated = addToQueue(conferenceFeature);
		}
		return featureInitiated;
	}

	public boolean connectServerConference(final int callId, final int otherConfCallId, final CallFeatureListener listener) {
		return connectServerConference(callId, otherConfCallId, listener, -1);
	}

	public boolean connectServerConference(final int callId, final int otherConfCallId, final CallFeatureListener listener, int confHandle) {
		Log.i(LOG_TAG, "Conferencing calls " + callId + " " + otherConfCallId);
		boolean featureInitiated = false;
		// Marked as setting up before any check, and cleared on every exit path below: rejected,
		// success or failure.
		mConferenceSettingUp = true;
		SipConversation conversation1 = getConversation(callId);
		SipConversation conversation2 = getConversation(otherConfCallId);
		ServerConferenceFeature conferenceFeature;
		// While a conference already exists, the call is added to it instead of creating a new one
		// against the server URI.
		if (mInConference) {
			Log.d(LOG_TAG, "ServerConferenceFeature in progress, add call to existing conference");
			conferenceFeature = new ServerConferenceFeature(this, registrationManager, mConference, conversation1, conversation2);
		} else {
			// A confHandle of -1 means no existing conference handle was supplied, so a new one is
			// created from the URI alone.
			if(confHandle == -1)
			{
				conferenceFeature = new ServerConferenceFeature(this, registrationManager, settings.getStr(ESetting.ServerConfURI),
						conversation1, conversation2);
			}
			else
			{
				conferenceFeature = new ServerConferenceFeature(this, registrationManager, settings.getStr(ESetting.ServerConfURI),
						confHandle, conversation1, conversation2);
			}
		}

		// Stored before canExecute, so mConference holds the new conference even when the feature
		// then cannot run.
		mConference = conferenceFeature.getConference();
		if (conferenceFeature.canExecute()) {
			// Set before queuing so a second request made while this one is pending joins the same
			// conference.
			mInConference = true;
			conferenceFeature.addListener(new TelephonyFeatureListener() {
				@Override
				public void executionSuccess(TelephonyFeatureEvent event) {
					Log.i(LOG_TAG, "Calls " + callId + ", " + otherConfCallId + " conferenced successfully");
					signalFeatureComplete();
					observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
					listener.featureCompleted(null);
					mConferenceSettingUp = false;
				}

				@Override
				public void executionFailure(TelephonyFeatureEvent event) {
					signalFeatureComplete();
					observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
					listener.featureCompleted(null);
					mConferenceSettingUp = false;
					// Only failure clears the conference flag; on success the conference stays
					// open for more calls.
					mInConference = false;
				}

				@Override
				public void executionProgress(TelephonyFeatureEvent event) {
					observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
				}
			});

			featureInitiated = addToQueue(conferenceFeature);
		} else {
			mConferenceSettingUp = false;
		}

		return featureInitiated;
	}

	/**
	 * 
	 * @return CallData for active Call.
	 */
	public CallData getActiveCall() {
		for (CallData call : mCalls) {
			if (call.getAudioMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE) {
				return call;
			}
		}
		return null;
	}

	/**
	 * The SIP header value for a Via header includes an ID which identifies the transaction used in that Via header. The branch parameter starts with
	 * z9hG4bK; the identifier follows it and ends at the next ';' or at the end of the line.
	 * 
	 * @return SIP Transaction ID.
	 */
	private String getTopViaBranchParameter(String message) {
		Scanner sc = new Scanner(message);
		String sessionID = "";
		while (sc.hasNextLine()) {
			String line = sc.nextLine();
			if (line.startsWith("Via:")) {
				// grab the branch parameter from the Via line
				int idx = line.indexOf("branch=z9hG4bK");
				if (idx == -1) {
					continue;
				}
				// Skip past the magic cookie so only the identifier after it is kept, e.g.
				// "branch=z9hG4bKabc;rport" yields "abc".
				idx += "branch=z9hG4bK".length();
				int nextSemicolon = line.indexOf(";", idx);
				// A branch parameter that is the last one on the line has no closing ';', so the
				// identifier runs to the end of the line.
				if (nextSemicolon == -1) {
					nextSemicolon = line.length();
				}

				sessionID = line.substring(idx, nextSemicolon);
				Log.d(LOG_TAG, "Session Id = " + sessionID);
				break;
			}
		}
		return sessionID;
	}
}

/*
 * Puts one call on hold. canExecute accepts only a confirmed call that is not already held.
 * execute marks the call as about to be held, registers a listener filtered to its handle and asks
 * the conversation to hold. The listener copies each media-change result into the call's state,
 * clears the pending flag and unregisters itself; it treats a remote hang-up as completion too.
 * Both paths fire a success event.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.filter.HoldFeatureFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

/**
 * Executes a hold command in the call manager. The result is reported
 * through a success event once the media change is received.
 */
public class HoldFeature extends BaseTelephonyFeature {
	
	private final String LOG_TAG = "HoldFeature";
	
	private SipConversation conversation;

	private CallConversationHandler handler;
	
	/**
	 * The conversation handle also serves as the id passed to the base class.
	 */
	public HoldFeature(CallManager callMgr, SipConversation conversation) {
		super(callMgr, conversation.handle());
		this.conversation = conversation;
	}

	@Override
	public boolean canExecute() {
		CallData call = callMgr.getCall(conversation.handle());
		if (call == null) {
			return false;
		}
		if (!call.getOnHold()) {
			if (call.getCallState() == ICallStateObserver.ECallStates.STATE_CONFIRMED) {
				return true;
			}
		}
		return false;
	}

	@Override
    public void execute() throws Exception {
		Log.d(LOG_TAG, "execute()");
        // Flag raised before hold() and cleared by the media-change handler once the result
        // arrives.
        callMgr.getCall(conversation.handle()).setIsAboutToBeHeld(true);
        handler = new CallConversationHandler();
        // Registering before hold() means a listener is already in place for the resulting event.
        callMgr.addConversationListener(conversation.getApi().getAccount(), handler, new HoldFeatureFilter(conversation.handle()));
        conversation.hold();
        Log.d(LOG_TAG, "execute(), holding call" + conversation.handle());

    }
	
	private class CallConversationHandler extends SipCallListener {
		
		@Override
		public void onConversationEndedEvent(SipConversation conv, Conversation.ConversationEvents.ConversationEndedEvent event) {
			// A hang-up during the hold still completes the feature, reported as success with the
			// disconnected call.
			responseReceived = true;
            CallData call = callMgr.getCall(conv.handle());
			if (call != null) {
				call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
				call.setStatusCode(CallManager.STATUS_CODE_OK);
				call.setStatusText(event.getSignallingEndReason());
			}
			clean();
			Log.d(LOG_TAG, "Success, call hung up by remote end");
			fireSuccessEvent(call);
		}

		@Override
		public void onConversationMediaChangedEvent(SipConversation conv, Conversation.ConversationEvents.ConversationMediaChangedEvent event) {
			responseReceived = true;
			CallData call = callMgr.getCall(conv.handle());
			call.setPrevCallState(call.getCallState());
			boolean audioTypeFound = false, videoTypeFound = false;
			for (Conversation.MediaInfo tuple : event.getLocalMediaInfoList()) {
				if (!videoTypeFound && tuple.getMediaType() == 2) {
					updateMediaStatus(call, tuple.getMediaType(), tuple.getMediaDirection());
					// Video reported inactive while either side holds is recorded as ACTIVE_HOLD
					// instead; for example, direction 0 with a local hold gives ACTIVE_HOLD.
					if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.INACTIVE && event.getLocalHold()) {
						call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE_HOLD);
					}
					if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.INACTIVE && event.getRemoteHold()) {
						call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE_HOLD);
					}
					videoTypeFound = true;
				} else if (!audioTypeFound && tuple.getMediaType() == 1) {
					updateMediaStatus(call, tuple.getMediaType(), tuple.getMediaDirection());
					audioTypeFound = true;
				}
			}
			if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE && !videoTypeFound) {
				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
			}
			// Only the local hold flag chooses between ON_HOLD and CONFIRMED; the remote hold is
			// stored separately.
			call.setCallState(event.getLocalHold() ? ICallStateObserver.ECallStates.STATE_ON_HOLD: ICallStateObserver.ECallStates.STATE_CONFIRMED);
			call.setOnHold(event.getLocalHold());
			call.setRemoteHold(event.getRemoteHold());
			// The listener is removed only when the event's call matches this conversation, but
			// success fires on every media change.
			if (conversation.handle() == call.getCallId()) {
		        call.setIsAboutToBeHeld(false);
				clean();
				Log.d(LOG_TAG, "Success");
			}
			//advise the player that the call is on hold
			if (event.getLocalHold()) {
				callMgr.advisePlayerOnHoldStart(conversation);
			}
			fireSuccessEvent(call);
		}
	}
	
	/**
	 * Direction 1 gives ACTIVE, 0, 2, 3 and 4 give INACTIVE, and other values change nothing.
	 */
	private void updateMediaStatus(CallData call, int mediaType, int direction) {
		switch (direction) {
		case 1:
			if (mediaType == 1) {
				call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
			} else if (mediaType == 2) {
				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
			}
			break;
		case 0:
		case 2:
		case 3:
		case 4:
			if (mediaType == 1) {
				call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
			} else if (mediaType == 2) {
				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	void clean() {
		// Removes the handler registered in execute from the conversation's account.
		callMgr.removeConversationListener(conversation.getApi().getAccount(), handler);
	}
}

/*
 * Transfers a call either to a URI (blind) or onto a second existing conversation (attended), and
 * reports the result through the base class's progress, success and failure events. execute
 * registers one listener per conversation. If the call has active video, it first turns video off
 * and defers the transfer until the media-changed event shows video inactive. Transfer-progress
 * and conversation-ended callbacks then drive completion. Blind transfer succeeds when the current
 * call ends; attended succeeds when both conversations have ended, in either order.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.filter.TransferFeatureFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

public class TransferFeature extends BaseTelephonyFeature
{
	private static final String LOG_TAG = "TransferFeature";

	private CallData currentCall;
	private SipConversation currentConversation;
	/**
	 * Set only by the attended constructor; null means a blind transfer to transferUri.
	 */
	private SipConversation transferConversation;
	private CallConversationHandler handler1;
	private CallConversationHandler handler2;
	private String transferUri;
	/**
	 * True while video is being turned off before the transfer; the media-changed handler sends
	 * the transfer and clears it.
	 */
	private boolean currentCallWithVideo;
	/**
	 * Whichever attended conversation ends first sets its flag; the end of the other one then
	 * fires success.
	 */
	private boolean currentConversationEnded;
	private boolean transferConversationEnded;

	/**
	 * Blind transfer to a URI; currentCall stays null if the manager has no call for the handle,
	 * and canExecute then rejects it.
	 */
	public TransferFeature(CallManager callMgr, SipConversation currentConversation, String transferUri)
	{
		super(callMgr, currentConversation.handle());
		this.transferUri = transferUri;
		this.currentConversation = currentConversation;
		this.currentCall = callMgr.getCall(currentConversation.handle());
	}

	public TransferFeature(CallManager callMgr, SipConversation currentConversation,
			SipConversation transferConversation)
	{
		super(callMgr, currentConversation.handle());
		this.transferConversation = transferConversation;
		this.currentConversation = currentConversation;
		this.currentCall = callMgr.getCall(currentConversation.handle());
		callMgr.getCall(transferConversation.handle());
	}

	@Override
	public boolean canExecute()
	{
		// Only a known call that is confirmed or on hold can be transferred.
		if (currentCall == null)
		{
			return false;
		}
		else if (currentCall.getCallState() == ICallStateObserver.ECallStates.STATE_CONFIRMED
				|| currentCall.getCallState() == ICallStateObserver.ECallStates.STATE_ON_HOLD)
		{
			return true;
		}
		return false;
	}

	@Override
	public void execute() throws Exception
	{
		Log.d(LOG_TAG, "execute()");
		// Only attended transfers reach this check; a mismatch reports failure with code 500
		// before any listener is registered.
		if (currentConversation != null &&
				transferConversation != null &&
				currentConversation.getApi().getAccount().handle() != transferConversation.getApi().getAccount().handle())
		{
			// Both conversations must belong to the same account
			fireFailureEvent(currentCall, 500);
			return;
		}
		else
		{
			handler1 = new CallConversationHandler();
			// handler1 stays registered for the current conversation until one of the clean
			// methods removes it.
			callMgr.addConversationListener(currentConversation.getApi().getAccount(), handler1,
					new TransferFeatureFilter(currentConversation.handle()));

			if (transferUri != null)
			{
				// With active video, media type 2 is disabled and a change request is sent;
				// transfer(transferUri) then runs from onConversationMediaChangedEvent once video
				// is inactive.
				if (currentCall.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE)
				{
					currentCallWithVideo = true;
					currentConversation.setMediaEnabled(2, false);
					currentConversation.sendMediaChangeRequest();
				}
				else
				{
					currentConversation.transfer(transferUri);
				}
				return;
			}
			if (transferConversation != null)
			{
				handler2 = new CallConversationHandler();
				callMgr.addConversationListener(transferConversation.getApi().getAccount(), handler2,
						new TransferFeatureFilter(transferConversation.handle()));

				if (currentCall.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE)
				{
					// Transfer of a video call continues in onConversationMediaChangedEvent
					currentConversation.setMediaEnabled(2, false);
					currentConversation.sendMediaChangeRequest();
					currentCallWithVideo = true;
				}
				// Without video the attended transfer starts at once; with video the media-changed
				// handler sends it later.
				if(!currentCallWithVideo)
				{
					currentConversation.transfer(transferConversation);
				}
				return;
			}

			// With neither a URI nor a second conversation, the listener just added is removed
			// before throwing.
			clean(currentConversation);
			throw new Exception("Invalid transfer parameters, missing transfer Uri or invalid conversation");
		}
	}

	@Override
	public void cancel() throws Exception
	{
		Log.d(LOG_TAG, "cancel()");
		// The call is read before clean ends the conversations, so success reports the current
		// call.
		CallData call = callMgr.getCall(currentConversation.handle());
		clean();
		fireSuccessEvent(call);
	}

	/**
	 * Maps one media entry onto the call. Type 1 sets audio and type 2 sets video. Direction 1
	 * gives ACTIVE, and 0, 2, 3 or 4 give INACTIVE. Any other type or direction leaves the call
	 * unchanged, e.g. (2, 3) makes video INACTIVE.
	 */
	private void updateMediaStatus(CallData call, int mediaType, int mediaDirection)
	{
		switch (mediaDirection)
		{
			case 1:
			{
				if(mediaType == 1)
				{
					call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
				}
				else if(mediaType == 2)
				{
					call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
				}
				break;
			}
			case 0:
			case 2:
			case 3:
			case 4:
			{
				if(mediaType == 1)
				{
					call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
				}
				else if(mediaType == 2)
				{
					call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
				}
				break;
			}
		}
	}

	/**
	 * Removes only the listener of the conversation whose handle matches; a conversation that is
	 * neither side leaves both listeners in place.
	 */
	private void clean(SipConversation conversation)
	{
		if (conversation.handle() == currentConversation.handle())
		{
			callMgr.removeConversationListener(conversation.getApi().getAccount(), handler1);
		}
		else if (transferConversation != null && transferConversation.handle() == conversation.handle())
		{
			callMgr.removeConversationListener(conversation.getApi().getAccount(), handler2);
		}
	}

	@Override
	void clean()
	{
		// Ends each conversation that exists, then drops its listener.
		if (transferConversation != null)
		{
			transferConversation.end();
			clean(transferConversation);
		}
		if (currentConversation != null)
		{
			currentConversation.end();
			clean(currentConversation);
		}
	}

	private class CallConversationHandler extends SipCallListener
	{
		@Override
		public void onTransferProgressEvent(SipConversation conversation,
				Conversation.ConversationEvents.TransferProgressEvent params)
		{
			// Stores the SIP response code as transfer status, then branches on the event type.
			// Two types are reported as progress and one ends the reporting conversation. Two
			// others drop both listeners and report failure; any other type only updates the
			// status.
			responseReceived = true;
			CallData call = callMgr.getCall(conversation.handle());
			call.setTransferStatus(params.getSipResponseCode());

			if (params.getProgressEventType() == 1300
					|| params.getProgressEventType() == 1310)
			{
				fireProgressEvent(call, params.getSipResponseCode());
			}
			else if (params.getProgressEventType() == 1320)
			{
				Log.d(LOG_TAG, "Hanging up " + conversation.handle());
				conversation.end();
			}
			else if (params.getProgressEventType() == 1340
					|| params.getProgressEventType() == 1330)
			{
				// The transfer was unsuccessful
				Log.d(LOG_TAG, "Failure");
				clean(currentConversation);
				if (transferConversation != null)
				{
					clean(transferConversation);
				}
				fireFailureEvent(call, params.getSipResponseCode());
			}
		}

		@Override
		public void onConversationEndedEvent(SipConversation conversation,
				Conversation.ConversationEvents.ConversationEndedEvent params)
		{
			responseReceived = true;
			CallData call = callMgr.getCall(conversation.handle());

			// Conversations the manager has no call for are ignored.
			if (call == null)
			{
				return;
			}

			// A zero SIP code is stored as STATUS_CODE_OK.
			if (params.getSipResponseCode() != 0)
			{
				call.setStatusCode(params.getSipResponseCode());
			}
			else
			{
				call.setStatusCode(CallManager.STATUS_CODE_OK);
			}
			call.setStatusText(params.getSignallingEndReason());
			call.setPrevCallState(call.getCallState());
			call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);

			if (conversation.handle() == currentConversation.handle()
					&& transferConversation == null)
			{
				// Blind Transfer ended
				Log.d(LOG_TAG, "Success Blind Xfer");
				clean(conversation);
				fireSuccessEvent(call);
				return;
			}
			else if (conversation.handle() == currentConversation.handle()
					&& transferConversation != null)
			{
				// Attended transfer - transfer from call 1
				clean(conversation);
				// Progress tells observers that call 1 is gone while the other conversation may
				// still be up.
				fireProgressEvent(call, CallManager.STATUS_CODE_OK);
				currentConversationEnded = true;
				if (transferConversationEnded)
				{
					// attended: transfer from call 2 already ended
					Log.d(LOG_TAG, "Success Attended Xfer");
					// Success reports the second call, looked up again by its handle.
					CallData otherCall = callMgr.getCall(transferConversation.handle());
					fireSuccessEvent(otherCall);
					return;
				}
				// attended: wait for transfer from call 2 to ended
				Log.d(LOG_TAG, "Waiting for Xfer connect");
				return;
			}
			else if (transferConversation != null
					&& conversation.handle() == transferConversation.handle())
			{
				if (currentConversationEnded)
				{
					// attended: first transfer from call 1 already ended
					Log.d(LOG_TAG, "Success Attended Xfer");
					clean(conversation);
					fireSuccessEvent(call);
				}
				else
				{
					// attended: now transfer from call 2 ended
					transferConversationEnded = true;
					clean(conversation);
					return;
				}
			}
		}

		@Override
		public void onConversationMediaChangeRequestEvent(SipConversation conversation,
				Conversation.ConversationEvents.ConversationMediaChangeRequestEvent params)
		{
			responseReceived = true;
			// Accepts any media change request on either conversation without inspecting it.
			conversation.accept();
		}

		@Override
		public void onConversationMediaChangedEvent(SipConversation conversation,
				Conversation.ConversationEvents.ConversationMediaChangedEvent params)
		{
			responseReceived = true;
			// This check runs only when a transfer conversation exists; then events for a
			// conversation that is neither side are dropped.
			if (conversation.handle() != currentConversation.handle()
					&& transferConversation != null
					&& conversation.handle() != transferConversation.handle())
			{
				Log.e(LOG_TAG, "Invalid conversation handle");
				return;
			}

			CallData call = callMgr.getCall(conversation.handle());
			call.setPrevCallState(call.getCallState());
			boolean audio = false;
			boolean video = false;
			// Uses only the first video entry and the first audio entry; later duplicates are
			// skipped. E.g. (audio, 1), (video, 0), (video, 1) give audio ACTIVE and video
			// INACTIVE, and the second video entry is ignored.
			for (Conversation.MediaInfo tuple : params.getLocalMediaInfoList())
			{
				if (!video && tuple.getMediaType() == 2)
				{
					video = true;
				}
				else if (!audio && tuple.getMediaType() == 1)
				{
					audio = true;
				}
				else
				{
					continue;
				}

				updateMediaStatus(call, tuple.getMediaType(), tuple.getMediaDirection());
			}

			// Video that was active but has no entry in this event is marked inactive.
			if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE
					&& !video)
			{
				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
			}
			call.setCallState(params.getLocalHold() ? ICallStateObserver.ECallStates.STATE_ON_HOLD : ICallStateObserver.ECallStates.STATE_CONFIRMED);
			call.setOnHold(params.getLocalHold());
			call.setRemoteHold(params.getRemoteHold());

			boolean sendTransfer = false;
			// Only the current conversation's event can finish the video step; if video is still
			// active the flag stays set and no transfer is sent.
			if (currentCallWithVideo
					&& (currentConversation.handle() == conversation.handle()))
			{
				if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE)
				{
					Log.e(LOG_TAG, "Video still enabled, transfer failure");
				}
				else
				{
					Log.d(LOG_TAG, "Video disabled for current call " + conversation.handle());
					// Clearing the flag keeps later media changes from sending the transfer again.
					currentCallWithVideo = false;
					sendTransfer = true;
				}
			}

			// This sends the transfer only on the media change that turns video off.
			if (sendTransfer)
			{
				if (transferUri != null)
				{
					currentConversation.transfer(transferUri);
				}
				else if (transferConversation != null)
				{
					currentConversation.transfer(transferConversation);
				}
			}
		}
	}
}

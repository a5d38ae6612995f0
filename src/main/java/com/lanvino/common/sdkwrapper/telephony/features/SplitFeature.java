/*
 * Takes calls apart after a conference. Each call flagged as held before the conference and not on
 * hold now is put back on hold. execute walks a cached call list with a shared cursor. When a call
 * needs a hold it sends the hold and stops. The listener then continues the walk from that hold's
 * media-changed or ended event, so the work is split between the caller and SDK callbacks. Success
 * fires once the cursor passes the last call.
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

import java.util.List;

public class SplitFeature extends BaseTelephonyFeature
{
	private final String LOG_TAG = SplitFeature.class.getSimpleName();

	/**
	 * Index of the next call that getCurrentCall will hand out; execute and the listener callbacks
	 * share it.
	 */
	private int currentPosition;
	/**
	 * Call last handed out by getCurrentCall, with its conversation below; splitFromConference and
	 * the listener act on this pair.
	 */
	private CallData currentCall;
	private CallConversationHandler handler;
	private SipConversation currentConversation;
	/**
	 * Snapshot of the manager's calls taken in canExecute and again in execute; the walk uses this
	 * snapshot, not the live list.
	 */
	private List<CallData> cachedList;

	public SplitFeature(CallManager callMgr)
	{
		// -1 goes where TransferFeature passes a conversation handle, since this feature spans
		// every call.
		super(callMgr, -1);
	}

	@Override
	public boolean canExecute()
	{
		// Needs at least two calls, each confirmed or on hold; e.g. three confirmed calls pass,
		// while two confirmed calls plus one in any other state fail.
		cachedList = callMgr.getCalls();
		if (cachedList.size() >= 2)
		{
			// Every call has to be either confirmed or on hold
			for (CallData call : cachedList)
			{
				if (call.getCallState() != ICallStateObserver.ECallStates.STATE_CONFIRMED
						&& call.getCallState() != ICallStateObserver.ECallStates.STATE_ON_HOLD)
				{
					return false;
				}
			}
			currentPosition = 0;
			return true;
		}
		return false;
	}

	@Override
	public void execute() throws Exception
	{
		Log.d(LOG_TAG, "execute()");
		cachedList = callMgr.getCalls();
		// Re-reads the list and restarts the cursor, because canExecute may have run against an
		// older list.
		currentPosition = 0;
		if (cachedList.size() < 2)
		{
			throw new Exception("Not enough calls to initiate Split");
		}

		// This first call also moves the cursor to the first call that has a conversation; null
		// means no call has one.
		if (getCurrentCall() == null)
		{
			throw new Exception("Invalid call state for Split");
		}
		// The handler must exist before the first splitFromConference, which registers it when it
		// sends a hold.
		handler = new CallConversationHandler();

		// A true result means a hold was sent and the listener takes over, so the loop ends. On
		// false the next call is fetched; if the list is used up, success fires with no call.
		while (!splitFromConference())
		{
			if (getCurrentCall() == null)
			{
				fireSuccessEvent(null);
				Log.d(LOG_TAG, "execute() Split success");
				break;
			}
		}
	}

	/**
	 * Returns the call at the cursor and moves the cursor past it, recursing past calls whose
	 * conversation the manager can't find; returns null at the end. E.g. for [A, B] where A has no
	 * conversation: cursor 0 yields A and becomes 1, A's conversation is null, so it recurses and
	 * returns B with the cursor at 2.
	 */
	private CallData getCurrentCall()
	{
		CallData ret;

		if (currentPosition == cachedList.size())
		{
			ret = null;
		}
		else
		{
			currentCall = cachedList.get(currentPosition);
			currentConversation = callMgr.getConversation(currentCall.getCallId());
			currentPosition++;
			ret = currentCall;
			if (currentConversation == null)
			{
				if (currentPosition != cachedList.size())
				{
					ret = getCurrentCall();
				}
				else
				{
					// The last call had no conversation, so currentCall is cleared and callers see
					// the end of the list.
					currentCall = null;
					ret = currentCall;
				}
			}
		}
		return ret;
	}

	/**
	 * Returns true only if a hold was sent and a listener event is now awaited; false means this
	 * call needs no action.
	 */
	private boolean splitFromConference()
	{
		Log.d(LOG_TAG, "splitFromConference()");
		boolean splitHold = false;

		// Every visited call leaves conference state, even when no hold is sent.
		currentCall.setInConference(false);

		if (!currentCall.getOnHold())
		{
			if (currentCall.getPreConfHold())
			{
				callMgr.advisePlayerOnHoldPrepStart();
				// The listener is registered before hold() is sent; its filter is tied to this
				// conversation's handle.
				callMgr.addConversationListener(currentConversation.getApi().getAccount(), handler,
						new HoldFeatureFilter(currentConversation.handle()));
				currentConversation.hold();
				// Clearing the flag keeps a later walk from holding this call again.
				currentCall.setPreConfHold(false);
				callMgr.advisePlayerOnHoldStart(currentConversation);
				Log.d(LOG_TAG, "splitFromConference(), holding call" + currentConversation.handle());
				splitHold = true;
			}
			else
			{
				Log.d(LOG_TAG, "splitFromConference(), call was held earlier " + currentConversation.handle());
			}
		}
		else
		{
			Log.d(LOG_TAG, "splitFromConference(), call held already " + currentConversation.handle());
		}
		return splitHold;
	}

	/**
	 * When the awaited conversation's event arrives, it removes itself, advances to the next call
	 * and splits it, returning as soon as another hold is sent.
	 */
	private class CallConversationHandler extends SipCallListener
	{
		@Override
		public void onConversationEndedEvent(SipConversation conv,
				Conversation.ConversationEvents.ConversationEndedEvent params)
		{
			responseReceived = true;

			CallData call = callMgr.getCall(conv.handle());
			if (call != null)
			{
				call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
				call.setStatusCode(CallManager.STATUS_CODE_OK);
				call.setStatusText(params.getSignallingEndReason());
			}
			// Only the awaited conversation moves the walk on; events for other calls just update
			// their state.
			if (currentConversation.handle() == conv.handle())
			{
				clean();
				// The test itself advances the cursor, so splitFromConference then acts on the
				// newly fetched call.
				if (getCurrentCall() != null) // check if there are further calls to be splitted
				{
					fireProgressEvent(call, 0); // Fire progress event after completing the existing call and send for next call.
					do
					{
						if (splitFromConference())
						{
							return;
						}
					} while (getCurrentCall() != null);

					// Reached end of list, fire success event
					Log.d(LOG_TAG, "Success");
					// None of the remaining calls needed a hold, so success carries no call.
					fireSuccessEvent(null);
				}
				else
				{
					Log.d(LOG_TAG, "Success");
					fireSuccessEvent(call);
				}
			}
		}

		@Override
		public void onConversationMediaChangedEvent(SipConversation conv,
				Conversation.ConversationEvents.ConversationMediaChangedEvent params)
		{
			responseReceived = true;

			CallData call = callMgr.getCall(conv.handle());
			// Local hold marks the call on hold with both media inactive. Otherwise the call is
			// confirmed, with media inactive only while the remote side holds.
			if (params.getLocalHold())
			{
				call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
				call.setPrevCallState(call.getCallState());
				call.setCallState(ICallStateObserver.ECallStates.STATE_ON_HOLD);
			}
			else
			{
				if (params.getRemoteHold())
				{
					call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
					call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
				}
				else
				{
					call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
					call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
				}
				call.setPrevCallState(call.getCallState());
				call.setCallState(ICallStateObserver.ECallStates.STATE_CONFIRMED);
			}

			call.setOnHold(params.getLocalHold());
			call.setRemoteHold(params.getRemoteHold());

			if (currentConversation.handle() == conv.handle())
			{
				clean();
				if (getCurrentCall() != null) // check if there are further calls to be checked
				{
					fireProgressEvent(call, 0); // Fire progress event after completing the existing call and send for next call.
					do
					{
						if (splitFromConference())
						{
							return;
						}
					} while (getCurrentCall() != null);

					// Reached end of list, fire success event
					Log.d(LOG_TAG, "Success");
					fireSuccessEvent(null);
				}
				else
				{
					Log.d(LOG_TAG, "Success");
					fireSuccessEvent(call);
				}
			}
		}
	}

	@Override
	void clean()
	{
		// Uses the current conversation's account, which is where splitFromConference registered
		// the handler.
		callMgr.removeConversationListener(currentConversation.getApi().getAccount(), handler);
	}
}

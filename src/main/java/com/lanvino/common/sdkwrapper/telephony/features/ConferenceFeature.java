/*
 * Merges the manager's calls into a conference one at a time: canExecute checks the calls and
 * resets the cursor, execute picks a first call, and each call is either resumed from hold or has
 * its video turned off. One handler, registered per call with a filter on that call's
 * conversation, waits for the matching media-change or ended event and then moves the cursor to
 * the next call in cachedList. Calls that need neither step are skipped. Once the list is used up
 * a success event fires, or a failure event if the last call ended and only two calls existed at
 * the start.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.filter.ConfFeatureFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

import java.util.List;

/**
 * Executes a conference command in the call manager. Calls are added one
 * after another; the result is reported through success, progress and
 * failure events.
 */
public class ConferenceFeature extends BaseTelephonyFeature {

	private final String LOG_TAG = ConferenceFeature.class.getSimpleName();

	/**
	 * The conversation and call being joined right now; handler events are matched against
	 * currentConversation's handle.
	 */
	private SipConversation currentConversation;

    private CallData currentCall;
	
	/**
	 * True when the current call was taken off hold; copied into the call's pre-conference hold
	 * flag when its media change arrives.
	 */
	private boolean resumeCall = false;

	private CallConversationHandler handler;
	
	/**
	 * Call count seen by canExecute; a value of 2 turns an ended final call into a failure.
	 */
	private int initialSize;

    /**
     * Index of the next cachedList entry for getCurrentCall; only canExecute resets it to 0.
     */
    private int currentPosition;

    private List<CallData> cachedList;
    
    private List<CallData> initialList;
    
	public ConferenceFeature(CallManager callMgr) {
		super(callMgr, -1);
	}
	
	@Override
	public boolean canExecute() {
        // Two separate getCalls results: cachedList is walked and trimmed later, while initialList
        // keeps every call so a failure can clear their conference flags.
        cachedList = callMgr.getCalls();
        initialList = callMgr.getCalls();
        initialSize = initialList.size();

		if (cachedList.size() >= MIN_CALLS_FOR_CONFERENCE) {
			for (CallData call : cachedList) {
				// every call must be either on hold or confirmed
				if (!call.getOnHold() && call.getCallState() != ICallStateObserver.ECallStates.STATE_CONFIRMED) {
					return false;
				}
			}
		} else {
			return false;
		}
        currentPosition = 0;
		return true;
	}

	@Override
	public void execute() throws Exception {
        Log.d(LOG_TAG, "execute()");
        // Read again at execute time; the active call is removed below so the walk visits only the
        // other calls.
        cachedList = callMgr.getCalls();
        if (cachedList.size() < MIN_CALLS_FOR_CONFERENCE) {
            throw new Exception("Not enough calls to initiate Conference");
        }
        currentCall = callMgr.getActiveCall();
        if (currentCall == null) {
            // With no active call, the first call that has a conversation becomes the starting
            // point.
            if (getCurrentCall() == null) {
                throw new Exception("Invalid call state for Conference");
            }
        } else {
            currentConversation = callMgr.getConversation(currentCall.getCallId());
            cachedList.remove(currentCall);
        }
        handler = new CallConversationHandler();
        // False means the first call was neither held nor sending video, so the next call with a
        // conversation is tried once.
        if (!addToConference()) {
            if (getCurrentCall() == null) {
                throw new Exception("Invalid call state for Conference");
            } else {
                addToConference();
            }
        }
	}

    /**
     * Advances the cursor and sets currentCall and currentConversation, skipping calls without a
     * conversation by recursion. For example, with [A, B] at position 0 and A lacking a
     * conversation, it returns B and leaves the position at 2. Null means the list is used up.
     */
    private CallData getCurrentCall() {
        if (currentPosition == cachedList.size()) {
            return null;
        } else {
            currentCall = cachedList.get(currentPosition);
            currentConversation = callMgr.getConversation(currentCall.getCallId());
            currentPosition++;
            if (currentConversation == null) {
                if (currentPosition != cachedList.size()) {
                    return getCurrentCall();
                } else {
                    currentCall = null;
                }
            }
        }
        return currentCall;
    }

    /**
     * Marks the call as in the conference and starts a step that will produce an event: resume if
     * held, otherwise disable video (media type 2) and send the change. Returns false, with the
     * listener removed again, when neither applies.
     */
    private boolean addToConference() {
        currentCall.setInConference(true);
        callMgr.addConversationListener(currentConversation.getApi().getAccount(), handler, new ConfFeatureFilter(currentConversation.handle()));
        if (currentCall.getOnHold()) {
            Log.d(LOG_TAG, "Resuming call " + currentCall.getCallId());
            currentConversation.unhold();
            resumeCall = true;
            callMgr.advisePlayerOnHoldStop(currentConversation);
        } else {
            if (currentCall.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE) {
                currentConversation.setMediaEnabled(2, false);
                currentConversation.sendMediaChangeRequest();
                resumeCall = false;
                Log.d(LOG_TAG, "Disabling video for call " + currentConversation.handle());
            } else {
                callMgr.removeConversationListener(currentConversation.getApi().getAccount(), handler);
                return false;
            }
        }
        return true;
    }
	
	private class CallConversationHandler extends SipCallListener {
		
		@Override
		public void onConversationEndedEvent(SipConversation conv, Conversation.ConversationEvents.ConversationEndedEvent event) {
			responseReceived = true;
            CallData call = callMgr.getCall(conv.handle());
			if (call != null) {
				call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
				call.setStatusCode(CallManager.STATUS_CODE_OK);  
				call.setStatusText(event.getSignallingEndReason());
			}
			// Only an event for the call being joined advances the walk.
			if (currentConversation.handle() == conv.handle()) {
				clean();
                if (getCurrentCall() != null) {
                    fireProgressEvent(call, 0);
                    // Tries the following calls until one starts an action and we wait for its
                    // event, or none are left and the whole conference is done.
                    do {
                        if (addToConference()) {
                            return;
                        }
                    } while (getCurrentCall() != null);
                    Log.d(LOG_TAG, "Success");
                    fireSuccessEvent(null);
				} else {
					// No call remains: with exactly two calls at the start no conference is left,
					// so every call's conference flag is reset.
					if (initialSize == 2) {
						Log.d(LOG_TAG, "Failure");
                        for (CallData calls : initialList) {
                            calls.setInConference(false);
                        }
						fireFailureEvent(call, 200);
					} else {
						Log.d(LOG_TAG, "Success");
						fireSuccessEvent(call);
					}
				}
			}
		}

		@Override
		public void onConversationMediaChangedEvent(SipConversation conv, Conversation.ConversationEvents.ConversationMediaChangedEvent event) {
			responseReceived = true;
			CallData call = callMgr.getCall(conv.handle());
			call.setPrevCallState(call.getCallState());
			callMgr.updateCodecInfo(call, event.getLocalMediaInfoList());
			boolean audioTypeFound = false, videoTypeFound = false;
			for (Conversation.MediaInfo tuple : event.getLocalMediaInfoList()) {
				if (!videoTypeFound && tuple.getMediaType() == 2) {
					updateMediaStatus(call, tuple.getMediaType(), tuple.getMediaDirection());
					videoTypeFound = true;
				} else if (!audioTypeFound && tuple.getMediaType() == 1) {
					updateMediaStatus(call, tuple.getMediaType(), tuple.getMediaDirection());
					audioTypeFound = true;
				}
			}
			// Video still marked active but absent from this event is set to inactive.
			if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE && !videoTypeFound) {
				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
			}
			call.setCallState(event.getLocalHold() ? ICallStateObserver.ECallStates.STATE_ON_HOLD: ICallStateObserver.ECallStates.STATE_CONFIRMED);
			call.setOnHold(event.getLocalHold());
			call.setRemoteHold(event.getRemoteHold());
			if (currentConversation.handle() == conv.handle()) {
				call.setPreConfHold(resumeCall);
				// A resumed call may still carry video; disabling it produces another media
				// change, which comes back through this same branch.
				if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE) {
					Log.d(LOG_TAG, "Disabling video for call " + call.getCallId());
					conv.setMediaEnabled(2, false);
					conv.sendMediaChangeRequest();
				} else {
					clean();
                    if (getCurrentCall() != null) {
                        fireProgressEvent(call, 0);
                        do {
                            if (addToConference()) {
                                return;
                            }
                        } while (getCurrentCall() != null);
                        Log.d(LOG_TAG, "Success");
                        fireSuccessEvent(null);
					} else {
						Log.d(LOG_TAG, "Success");
						fireSuccessEvent(call);
					}
				}
			}
		}
	}
	
	/**
	 * Direction 1 gives ACTIVE, 0, 2, 3 and 4 give INACTIVE, and any other value leaves the status
	 * unchanged; type 1 sets audio, type 2 video.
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
	public void cancel() throws Exception {
		Log.d(LOG_TAG, "cancel()");
        // Ends each call still in cachedList that has a conversation, then reports failure code
        // 400.
        for (CallData callData : cachedList) {
            SipConversation conversation = callMgr.getConversation(callData.getCallId());
            if (conversation == null) {
                continue;
            }
            callMgr.removeConversationListener(conversation.getApi().getAccount(), handler);
            conversation.end();
        }
		fireFailureEvent(null, 400);
	}

	@Override
	void clean() {
		// Unregisters the handler from the current conversation's account; it runs before the
		// cursor moves to another call.
		callMgr.removeConversationListener(currentConversation.getApi().getAccount(), handler);
	}
}

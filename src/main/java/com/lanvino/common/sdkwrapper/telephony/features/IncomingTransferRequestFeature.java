/*
 * Accepts an incoming SIP transfer request on a new conversation and makes the resulting call take
 * the place of an existing call. execute() configures media, accepts the request, copies hold and
 * conference state from the replaced call, and attaches one listener to each of the two
 * conversations. The listeners share the flags transferCallCompleted and replacedCallHungup. The
 * feature finishes only once both are true: it then detaches the listeners and fires success or
 * failure, depending on which conversation ended last. cancel() ends the new call and reports
 * failure, and setBlindTransfer must be called before execute() for its first progress event to
 * fire.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.filter.OutgoingCallFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

import java.util.List;

import static com.rendator.sdk.pb.nano.Conversation.ConversationState_Connected;
import static com.rendator.sdk.pb.nano.Conversation.ConversationState_RemoteRinging;

/**
 * Replace current incoming call with an
 * incoming outgoing transfer request that
 * will be accepted
 *
 */
public class IncomingTransferRequestFeature extends BaseTelephonyFeature
{
	private final String LOG_TAG = IncomingTransferRequestFeature.class.getSimpleName();

	/**
	 * Conversation carrying the transfer request; handlers compare its handle with an event's
	 * conversation to tell which side the event belongs to.
	 */
	SipConversation transferConversation;
	/**
	 * Looked up from replacedCallId in the constructor, so the replaced call must already be known
	 * to callMgr when this feature is built.
	 */
	SipConversation conversationBeingReplaced;
	EEncryptAudio type;
	/**
	 * callData describes the new call, and callBeingReplaced describes the old one whose id was
	 * passed to super.
	 */
	CallData callData, callBeingReplaced;

	/**
	 * Each conversation gets its own listener instance, so either side can be detached on its own
	 * when it finishes.
	 */
	private CallConversationHandler transferHandler;
	private CallConversationHandler replacedCallHandler;
	
	/**
	 * Set when the transfer conversation connects or ends.
	 */
	private boolean transferCallCompleted;
	/**
	 * Set when the replaced conversation ends, or when the transfer conversation ends with a code
	 * above STATUS_CODE_OK.
	 */
	private boolean replacedCallHungup;
	/**
	 * When true, the replaced call ending first produces progress events instead of cancel().
	 */
	private boolean blindTransfer;
	/**
	 * Guards cancel() so the call is ended and failure reported at most once; nothing in this
	 * class sets it back to false.
	 */
	private boolean cancelInProgress;
	/**
	 * Once any redirect is seen, later state events stop overwriting the remote URI and display
	 * name.
	 */
	private boolean isRedirected;
	
	public IncomingTransferRequestFeature(CallManager callMgr, int replacedCallId, 
			SipConversation transferConversation, EEncryptAudio type, CallData callData)
	{
		super(callMgr, replacedCallId);
		this.transferConversation = transferConversation;
		this.type = type;
		this.callData = callData;
		this.conversationBeingReplaced = callMgr.getConversation(replacedCallId);
		this.callBeingReplaced = callMgr.getCall(replacedCallId);
		this.transferCallCompleted = false;
		this.replacedCallHungup = false;
		this.isRedirected = false;
	}
	
	@Override
	public boolean canExecute()
	{
		return true;
	}	

	/**
	 * Detaches both handlers from the call manager and from the SDK API. Handlers may already have
	 * been removed individually in the event callbacks, so removal can be repeated here. Relies on
	 * execute() having created both handlers.
	 */
	@Override
	void clean()
	{
		callMgr.removeConversationListener(transferConversation.getApi().getAccount(), transferHandler);
		transferConversation.getApi().removeHandler(transferHandler);

		callMgr.removeConversationListener(conversationBeingReplaced.getApi().getAccount(), replacedCallHandler);
		conversationBeingReplaced.getApi().removeHandler(replacedCallHandler);
	}

	@Override
	public void execute() throws Exception
	{
		Log.d(LOG_TAG, "execute");
		
		// Media settings and the encryption mode for the account are applied before
		// acceptIncomingTransferRequest is called. Media type 1 is what the media-changed handler
		// treats as audio.
		final Conversation.MediaInfo media = new Conversation.MediaInfo();
		media.setMediaDirection(1);
		media.setMediaType(1);
		callMgr.applyEncryptionMode(transferConversation.getApi().getAccount(), media);
        transferConversation.setBestEffortMediaEncryption(type == EEncryptAudio.BestEffort);

        transferConversation.configureMedia(media);
        transferConversation.setMediaEnabled(2, false);

        transferConversation.acceptIncomingTransferRequest();
        Log.d(LOG_TAG, "execute: acceptIncomingTransferRequest for conversation " + transferConversation.handle());

        
		// The new call starts as outgoing-style calling with no previous state, and it inherits
		// every forced-hold flag and id from the call it replaces.
		callData.setCallState(ICallStateObserver.ECallStates.STATE_CALLING);
		callData.setPrevCallState(ICallStateObserver.ECallStates.STATE_NULL);
		callData.setDirection(0);
		callData.setForcedHold(callBeingReplaced.getForcedHold());
		callData.setForcedHoldByVOIPCall(callBeingReplaced.getForcedHoldByVOIPCall());
		callData.setForcedHoldByVOIPCallId(callBeingReplaced.getForcedHoldByVOIPCallId());
		callData.setForcedHoldByNativeCall(callBeingReplaced.getForcedHoldByNativeCall());
		
		callBeingReplaced.setCallBeingReplaced(true);
		List<CallData> list = callMgr.getCalls();
		if (callBeingReplaced.getInConference() && callBeingReplaced.getOnHold() == true) {
			for (CallData call: list){
				call.setInConference(false);
			}
		}
		Log.i(LOG_TAG, "execute(): Call " + callBeingReplaced.getCallId() + " being replaced by call " + callData.getCallId());
		
		callData.setInConference(callBeingReplaced.getInConference());

		// Handlers are registered after the request is accepted, each with a filter built from its
		// own conversation handle.
		transferHandler = new CallConversationHandler();
		callMgr.addConversationListener(transferConversation.getApi().getAccount(), transferHandler, new OutgoingCallFilter(transferConversation.handle()));
		
		replacedCallHandler = new CallConversationHandler();
		callMgr.addConversationListener(conversationBeingReplaced.getApi().getAccount(), replacedCallHandler, new OutgoingCallFilter(conversationBeingReplaced.handle()));
		
		// Reads blindTransfer as it is at this moment, so setBlindTransfer must already have been
		// called.
		if (blindTransfer) {
			fireProgressEvent(callData, 100);
		}
	}
	
	/**
	 * Moves forced-hold references from the replaced call to the new one. For example, with
	 * replaced id 3 and new id 7, another call whose forcedHoldByVOIPCallId is 3 is changed to 7,
	 * while calls pointing elsewhere are left unchanged.
	 */
	private void updateReplacedCallIdForOtherCallsOnHold() {
		List<CallData> list = callMgr.getCalls();
		if (list.isEmpty()) {
			return;
		}
		for (CallData call: list){
			if (call.getCallId() != callBeingReplaced.getCallId()) {
				if (call.getForcedHoldByVOIPCallId() == callBeingReplaced.getCallId()) {
					call.setForcedHoldByVOIPCallId(callData.getCallId());
				}
			}
		}
	}
	
	/**
	 * One class serves both conversations. It distinguishes them by handle and writes the
	 * enclosing feature's shared flags.
	 */
	private class CallConversationHandler extends SipCallListener
	{
		@Override
		public void onRedirectRequestEvent(SipConversation conversation, Conversation.ConversationEvents.RedirectRequestEvent evt)
		{
			// Marks the call forwarded and sets the feature-wide isRedirected flag. With a
			// non-empty target, the URI is replaced, a non-null display name is reset to the
			// remote user read after that update, and a non-null contact name is blanked.
			CallData call = callMgr.getCall(conversation.handle());
			if (null != call) {
				call.setCallForwarded(true);	
		    	isRedirected = true;
				if (!TextUtils.isEmpty(evt.getTargetAddress())) {
			        call.setRemoteUri(evt.getTargetAddress(), true);
			        call.setRemoteUserNoDialPlanAppliedForForward(evt.getTargetAddress());
			        final String sipName = call.getRemoteUser();
			        
			        // get/set remote name only (assumes only the number is changed)
			        if(call.getRemoteDisplayName() != null){
			        	call.setRemoteDisplayName(sipName);
			        }
			
			        // get/set contact name only (assumes only the number is changed)
			        if(call.getContactDisplayName() != null){
			        	call.setContactDisplayName("");
			        }
				}
			}
		}
		
		@Override
		public void onConversationStateChangedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStateChangedEvent event)
		{
			responseReceived = true;
			
			// 1040: connected
			if (event.getConversationState() == ConversationState_Connected) {
				Log.d(LOG_TAG, "ConversationState_Connected transferConversation = " +
						transferConversation.handle() +
						" conversation = " +
						conversation.handle());
				// The call moves to confirmed, with its prior state kept as the previous state.
				CallData call = callMgr.getCall(conversation.handle());
				call.setPrevCallState(call.getCallState());
				call.setCallState(ICallStateObserver.ECallStates.STATE_CONFIRMED);
				conversation.refreshConversationStatistics();
				
		    	if (!isRedirected) {
		    		if (!TextUtils.isEmpty(event.getRemoteAddress()))
						call.setRemoteUri(event.getRemoteAddress(), true);
					if (!TextUtils.isEmpty(event.getRemoteDisplayName())) {
		                call.setRemoteDisplayName(event.getRemoteDisplayName());
		                Log.d(LOG_TAG, "Updating Remote name to " + call.getRemoteDisplayName());
					}
		    	}
				
				// The transfer side is done once connected, so its handler is detached and no
				// further transfer events reach this class.
				if (transferConversation.handle() == conversation.handle()) {
					Log.d(LOG_TAG, "transferConversation connected");
					transferCallCompleted = true;
					callMgr.removeConversationListener(transferConversation.getApi().getAccount(), transferHandler);
					transferConversation.getApi().removeHandler(transferHandler);
				}
				
				// Success needs the replaced call to have ended already; otherwise the replaced
				// call's ended event finishes the feature later. The success event carries the
				// record of the conversation that connected.
				if (transferCallCompleted && replacedCallHungup) {
					clean();
					updateReplacedCallIdForOtherCallsOnHold();
					Log.d(LOG_TAG, "Success");
					fireSuccessEvent(call);
				}
			} else if (event.getConversationState() == 1050 || 
					event.getConversationState() == ConversationState_RemoteRinging) {
				// early (ringing) states
				CallData call = callMgr.getCall(conversation.handle());
				// Any early state marks the call as ringing-stage (STATE_EARLY), keeping the prior
				// state as previous.
				call.setPrevCallState(call.getCallState());
				call.setCallState(ICallStateObserver.ECallStates.STATE_EARLY);

		    	if (!isRedirected) {
		    		if (!TextUtils.isEmpty(event.getRemoteAddress()))
						call.setRemoteUri(event.getRemoteAddress(), true);
					if (!TextUtils.isEmpty(event.getRemoteDisplayName())) {
		                call.setRemoteDisplayName(event.getRemoteDisplayName());
		                Log.d(LOG_TAG, "Updating Remote name to " + call.getRemoteDisplayName());
					}
		    	}
		    	
		    	// Only blind transfers report ringing progress, and always against callData.
		    	if (blindTransfer) {
		    		fireProgressEvent(callData, CallManager.STATUS_CODE_RINGING);
		    	}
			}
		}
		
		@Override
		public void onConversationStateChangeRequestEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStateChangeRequestEvent event)
		{
			responseReceived = true;
		}
		
		@Override
		public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event)
		{
			Log.d(LOG_TAG, "onConversationEndedEvent conv = " + conversation.handle());
			responseReceived = true;
			// Whichever conversation ended, its record gets disconnected state, the SIP response
			// code and the end reason.
			CallData call = callMgr.getCall(conversation.handle());
			call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
			call.setStatusCode(event.getSipResponseCode());
			call.setStatusText(event.getSignallingEndReason());
			
			// Only the first end of the replaced conversation counts; its handler is detached
			// right away.
			if (!replacedCallHungup && conversationBeingReplaced.handle() == conversation.handle()) {
				Log.d(LOG_TAG, "replacedCallHungup true");
				replacedCallHungup = true;
				callMgr.removeConversationListener(conversationBeingReplaced.getApi().getAccount(), replacedCallHandler);
				conversationBeingReplaced.getApi().removeHandler(replacedCallHandler);
			}

			// A transfer ending above STATUS_CODE_OK also sets replacedCallHungup, so the block
			// below fails at once with that code. A code at or below STATUS_CODE_OK leaves the
			// outcome to the replaced call's end.
			if (transferConversation.handle() == conversation.handle()) {
					transferCallCompleted = true;
				
				if (event.getSipResponseCode() > CallManager.STATUS_CODE_OK) {
					replacedCallHungup = true;
				}	
			}
			
			// With both flags set, the conversation that ended decides the outcome: replaced ended
			// last means success, transfer ended last means failure. If only the replaced call
			// ended, a non-blind transfer cancels and a blind one reports ringing progress on the
			// replaced call's record. Exceptions from cancel() are logged and not rethrown.
			if (replacedCallHungup) {
				if (transferCallCompleted) {
					clean();
					if (transferConversation.handle() != conversation.handle()) {
						// update only when transfer is successful
						updateReplacedCallIdForOtherCallsOnHold();
						Log.d(LOG_TAG, "Success");
						fireSuccessEvent(callData);
					} else {
						Log.d(LOG_TAG, "Failure");
	    				fireFailureEvent(callData, event.getSipResponseCode());
					}
				} else if (!blindTransfer){
					Log.d(LOG_TAG, "Failure");
					try {
						cancel();
					} catch (Exception e) {
						Log.e(LOG_TAG, e.toString());
					}
				} else {
					fireProgressEvent(call, CallManager.STATUS_CODE_RINGING);
				}
			}
		}
		
		@Override
	    public void onHangupRequestEvent(SipConversation conv, Conversation.ConversationEvents.HangupRequestEvent event) 
	    {
			responseReceived = true;
			
			Log.e(LOG_TAG, "Failure");
			// A hangup request on either conversation ends the feature with failure code 400 for
			// that conversation's call record.
			CallData call = callMgr.getCall(conv.handle());
			
			clean();
  			fireFailureEvent(call, 400);  			
	    }	
		
        @Override
        public void onConversationMediaChangedEvent(SipConversation conv, Conversation.ConversationEvents.ConversationMediaChangedEvent event)
        {
            responseReceived = true;
        	CallData call = callMgr.getCall(conv.handle());
        	
        	// Only the first local video and first local audio entry with direction 1 set the
        	// found and encrypted flags. Remote entries can only clear an encrypted flag: for
        	// example, local audio encrypted with a remote audio entry of mode 1 leaves audio
        	// unencrypted. Remote audio entries are checked in any direction.
        	boolean local_video_found = false;
        	boolean local_video_encrypted = false;
        	boolean local_audio_found = false; 
        	boolean local_audio_encrypted = false;
        	// media type 2 = video, 1 = audio; encryption mode 1 = encryption disabled
        	for(Conversation.MediaInfo tuple : event.getLocalMediaInfoList()) {    
        	    if (!local_video_found && tuple.getMediaType()
        	            == 2) {
        	    	if (tuple.getMediaDirection() == 1) {
        	            local_video_found = true;
        	            if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode()
        	                    != 1) {
        	                local_video_encrypted = true;
        	            }
        	    	}
        	        
        	    } else if (!local_audio_found && tuple.getMediaType()
        	            == 1 && tuple.getMediaDirection() == 1) {
        	        local_audio_found = true;
        	        if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode()
        	                != 1) {
        	            local_audio_encrypted = true;
        	            Log.i(LOG_TAG, "onConversationMediaChangedEvent  local ENCRYPTED ");
        	        }
        	    }
        	}   
        	
        	for(Conversation.MediaInfo remote_tuple : event.getRemoteMediaInfoList()) {    
        	    if (remote_tuple.getMediaType()
        	            == 2) {
        	    	if (remote_tuple.getMediaDirection()
        	                == 1) {
        	    		if (remote_tuple.getMediaEncryptionOptions().getMediaEncryptionMode()
        	                != 1) {
        	    			// just a confirmation - already set
        	    			Log.i(LOG_TAG, "Remote video encrypted - confirmed ");
        	    		} else {
        	    			local_video_encrypted = false;
        	    			Log.i(LOG_TAG, "Remote video not encrypted");
        	    		}
        	    	}
        	        
        	    } else if (remote_tuple.getMediaType()
        	            == 1) {
        	        	if (remote_tuple.getMediaEncryptionOptions().getMediaEncryptionMode()
        	                != 1) {
        	        		// just a confirmation - already set
    	    				Log.i(LOG_TAG, "Remote audio encrypted - confirmed ");
        	        	} else {
        	        		local_audio_encrypted = false;
        	        		Log.i(LOG_TAG, "Remote audio not encrypted");
        	        	}
        	    }
        	}        	
        	
        	// Hold on either side makes both media inactive; otherwise each medium is active only
        	// if a local entry was found.
        	if (event.getLocalHold() || event.getRemoteHold()) {
				call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
        	} else {
    			if (local_audio_found) {
    				call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
    			} else {
    				call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
    			}
    			if (local_video_found) {
    				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
    			} else {
    				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
    			}
        	}
        	
        	call.setOnHold(event.getLocalHold());
        	call.setRemoteHold(event.getRemoteHold());
        	
        	// Encryption flags change only for streams found locally, so previous values stay
        	// otherwise.
        	if (local_audio_found)
        		call.setIsAudioEncrypted(local_audio_encrypted);
        	if (local_video_found)
        		call.setIsVideoEncrypted(local_video_encrypted);

			Log.d(LOG_TAG , "Media updated");
        }
	}

	/**
	 * Must be called before execute() for the initial progress event of 100 to fire.
	 */
	public void setBlindTransfer(boolean blindTransfer) {
		this.blindTransfer = blindTransfer;
	}
	
	/**
	 * Returns the new call's id, not the replaced id given to the base class.
	 */
	@Override
	public int getCallId()
	{
		return callData.getCallId();
	}
	
	public int getCallBeingReplacedId()
	{
		return callBeingReplaced.getCallId();
	}

	/**
	 * The first call ends the conversation registered under the new call's id, detaches both
	 * handlers, and fires failure code 400 against the replaced call. Later calls only log.
	 */
	@Override
	public void cancel() throws Exception
	{
		Log.d(LOG_TAG, "cancel()");
		
		if (!cancelInProgress) {
			Log.d(LOG_TAG, "cancel() ending call " + callData.getCallId());
	    	cancelInProgress = true;
	    	callMgr.getConversation(callData.getCallId()).end();
			clean();
			fireFailureEvent(callBeingReplaced, 400);
		}
	}
}

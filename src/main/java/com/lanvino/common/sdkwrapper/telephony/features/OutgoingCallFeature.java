/*
 * Places one outgoing SIP call through the rendator SDK and turns that conversation's events into
 * CallData updates and progress, success or failure events for the feature's caller. setSipAccount
 * must run first: it creates the conversation and registers a CallData for it with CallManager.
 * execute then attaches a handler filtered to that conversation, configures audio and video media,
 * adds the destination and starts the call. The inner handler and cancel share the
 * responseReceived, cancelInProgress and isRedirected flags. clean() detaches the handler on
 * connect, end or hangup, and ends the conversation itself only if no response flag was set.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.observers.ICallStateObserver.EMediaStatus;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallData.ECallType;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.CallManager.DialData;
import com.lanvino.common.sdkwrapper.telephony.filter.OutgoingCallFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.pb.Account.SipHeader;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationAdornmentEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.HangupRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.RedirectRequestEvent;
import com.rendator.sdk.pb.Conversation.MediaInfo;

import java.util.ArrayList;
import java.util.Collection;

import static com.rendator.sdk.pb.nano.Conversation.ConversationState_Connected;
import static com.rendator.sdk.pb.nano.Conversation.ConversationState_RemoteRinging;
import static com.rendator.sdk.pb.nano.Conversation.EndReason_UserTerminatedLocally;

public class OutgoingCallFeature extends BaseTelephonyFeature {
	private final String LOG_TAG = OutgoingCallFeature.class.getSimpleName();
	private final String CALL_GRABBER = "Call Grabber";
	protected ECallType callType = ECallType.Generic;
	private String destinationUri;
	private String nickName;
	private EEncryptAudio type;
	private boolean offerVideo;

	private SipAccount sipAccount;
	private CallConversationHandler handler;
	protected CallData callData;
	private SipConversation conversation;
	/**
	 * Set once by cancel so a second cancel does not end the conversation again;
	 * onConversationEndedEvent also reads it to report an early cancel as REQUEST_TERMINATED.
	 */
	private boolean cancelInProgress;
	/**
	 * Set by a redirect request; from then on state-change events no longer overwrite the remote
	 * URI and display name taken from the redirect target.
	 */
	private boolean isRedirected;
	
	public OutgoingCallFeature(CallManager callMgr) {
		// The -1 passed here is the call id until a conversation exists; getCallId also returns -1
		// while conversation is null.
		super(callMgr, -1);
		
	}
	
	public OutgoingCallFeature(CallManager callMgr, 
				 				String nickName,
								String destinationUri,
								EEncryptAudio type,
								boolean offerVideo) {
		super(callMgr, -1);
		this.destinationUri = destinationUri;
		this.nickName = nickName;
		this.type = type;
		this.offerVideo = offerVideo;
		this.cancelInProgress = false;	
		this.isRedirected = false;
	}
	

	/**
	 * Set the sip account for this call and create its conversation.
	 * */
	public void setSipAccount(SipAccount aSipAccount, DialData dialData) {
	    ECallType specialCallType = dialData.callType;
		this.sipAccount = aSipAccount;
	
		
		// A new conversation is created on every call, and execute, cancel, clean and getNewCallId
		// all need it, so none of them can run before this method.
		SipConversationApi convApi = SipConversationApi.get(aSipAccount);
		conversation = convApi.newConversation();
				
		// The inherited callId and the CallData key are both the conversation handle, which is how
		// the handler later finds this call through callMgr.getCall.
		callId = conversation.handle();
		callData = new CallData(conversation.handle(), destinationUri, callMgr.getPushCallAccountId(conversation));
		callData.setDirection(0);
		
		if(specialCallType == ECallType.PullCall) {
		    // pulled call, not written to the call log
		    callData.setToWriteLog(false);
		}
		
		// callType stays Generic unless a subclass sets it in its constructor, as the intercom
		// feature does, so it is already fixed by the time it is copied here.
		callData.setCallType(callType);
		
		callData.setAccountNickname(nickName);
		
		callData.setCallState(ECallStates.STATE_NULL);
		callData.setPrevCallState(ECallStates.STATE_NULL);
		
		// Set the contact displayname if the call is to be grabbed by agent
		String grabCallSipUri = Controllers.get().accounts.getAccounts().get(0).getStr(EAccountSetting.GenbandAccGrabCallSipUri);
		// Only the first account's grab URI is consulted, and the match is a substring test, so
		// any destination containing that URI is shown as a grabbed call.
		if (!TextUtils.isEmpty(grabCallSipUri) &&
				!TextUtils.isEmpty(destinationUri) &&
				destinationUri.contains(grabCallSipUri)){
			callData.setContactDisplayName(CALL_GRABBER);
		}
		
		callData.setVideoLocalInited(offerVideo);

		callData.setCollabUrl(dialData.collabUrl);
		callData.setHostedCollab(dialData.isHostedCollab);

		// Registering the CallData here lets execute and every handler callback look it up by
		// handle.
		callMgr.addCall(callData, conversation);
	}
	
	@Override
	public boolean canExecute()
	{
		return true;
	}
	
	@Override
	public void execute() throws Exception{
		Log.d(LOG_TAG, "execute()");

		// A fresh handler per execute; clean removes exactly this instance from both CallManager
		// and the conversation API.
		handler = new CallConversationHandler();
		
		// The filter keyed on this conversation's handle keeps events of other calls on the same
		// account away from this handler.
		callMgr.addConversationListener(this.sipAccount, handler, new OutgoingCallFilter(conversation.handle()));
		
		// send/receive audio
		MediaInfo info = new MediaInfo();
        info.setMediaDirection(1);
        info.setMediaType(1);
        // The account's encryption mode is applied to each MediaInfo before it is passed to
        // configureMedia, so audio and video get the same mode.
        callMgr.applyEncryptionMode(this.sipAccount, info);
		
		conversation.setBestEffortMediaEncryption(type == EEncryptAudio.BestEffort);
		conversation.configureMedia(info);

		// send/receive video
		MediaInfo info3 = new MediaInfo();
        info3.setMediaDirection(1);
        info3.setMediaType(2);
        callMgr.applyEncryptionMode(this.sipAccount, info3);
		
		// Video media is always configured but only enabled when video was offered, so a call
		// without video still carries a video description that is switched off.
		conversation.configureMedia(info3);
		conversation.setMediaEnabled(2, offerVideo);
		
		conversation.addParticipant(destinationUri);
	
		// start comes after media setup and addParticipant, so the outgoing call uses that
		// configuration.
		conversation.start();
		
		Log.d(LOG_TAG, "execute(), starting call " + conversation.handle());
		
		CallData call = callMgr.getCall(conversation.handle());
		// The previous state is saved before each state change here and in the handler, so
		// CallData always holds the last transition.
		call.setPrevCallState(call.getCallState());
		call.setCallState(ECallStates.STATE_CALLING);
		
		fireProgressEvent(call, 100);
	}
	
	@Override
	public void cancel() throws Exception{
		Log.d(LOG_TAG, "cancel()");
		if (!cancelInProgress){
			Log.d(LOG_TAG, "cancel() ending call!");
			this.cancelInProgress = true;
			// Clearing the flag means a later event must set it again; until one does, clean
			// treats the call as having had no response.
			this.responseReceived = false;
			conversation.end();
		}
	}
	
	/**
	 * Unlike getCallId this does not check for null, so it needs setSipAccount to have run.
	 */
	public int getNewCallId() {
		return conversation.handle();
	}
	
	private class CallConversationHandler extends SipCallListener
	{

		@Override
		public void onRedirectRequestEvent(SipConversation conversation,RedirectRequestEvent evt) {
			CallData call = callMgr.getCall(conversation.handle());
			if (call != null) {
				call.setCallForwarded(true);
				isRedirected = true;
				if(!TextUtils.isEmpty(evt.getTargetAddress())){
					call.setRemoteUri(evt.getTargetAddress() ,true);
					call.setRemoteUserNoDialPlanAppliedForForward(evt.getTargetAddress());
					String name = call.getRemoteUser();
					if (call.getRemoteDisplayName() != null) {
						call.setRemoteDisplayName(name);
					}
					if (call.getContactDisplayName() != null) {
						call.setContactDisplayName("");
					}
				}
			}
		}
		
		@Override
		public void onConversationStateChangedEvent(SipConversation conversation, ConversationStateChangedEvent event) 
		{
			// Every callback that sets this flag stops clean from ending the conversation.
			responseReceived = true;
	        // Only the connected state finishes the feature: the call becomes CONFIRMED, the
	        // handler is detached and success is fired.
	        if (event.getConversationState() == ConversationState_Connected) 
	        {
	            CallData call = callMgr.getCall(conversation.handle());
	            call.setPrevCallState(call.getCallState());
	            call.setCallState(ECallStates.STATE_CONFIRMED);
	            call.setCallInfo(event.getAlertInfoHeader());
	            conversation.refreshConversationStatistics();
	            
	            if (!isRedirected){ // If redirected, keep the per-call info set on redirect

	            	if( !TextUtils.isEmpty(event.getRemoteAddress()))
	            	{
	            		call.setRemoteUri(event.getRemoteAddress(), true);
	            	}
	            	
	            	if(!TextUtils.isEmpty(event.getRemoteDisplayName()))
	            	{
	            		call.setRemoteDisplayName(event.getRemoteDisplayName());
	            		Log.d(LOG_TAG, "Updating Remote name to " + call.getRemoteDisplayName());
	            	}
	            }
	            
	            // clean runs before fireSuccessEvent, so once connected this feature receives no
	            // further conversation events.
	            clean();
	            Log.d(LOG_TAG, "Success");
	    		fireSuccessEvent(call);
	        } 
	        else if(event.getConversationState() == 1050 || event.getConversationState() == ConversationState_RemoteRinging)
	        {
	        	// Ringing states move the call to EARLY and fire RINGING progress without calling
	        	// clean, so the handler keeps listening for connect or end.
	        	CallData call = callMgr.getCall(conversation.handle());
	            call.setPrevCallState(call.getCallState());
	            call.setCallState(ECallStates.STATE_EARLY);
	            call.setCallInfo(event.getAlertInfoHeader());
	            if (!isRedirected){
	            	if( !TextUtils.isEmpty(event.getRemoteAddress()))
	            	{
	            		call.setRemoteUri(event.getRemoteAddress(), true);
	            	}
	            	
	            	if(!TextUtils.isEmpty(event.getRemoteDisplayName()))
	            	{
	            		call.setRemoteDisplayName(event.getRemoteDisplayName());
	            		Log.d(LOG_TAG, "Updating Remote name to " + call.getRemoteDisplayName());
	            	}
	            }
	        	fireProgressEvent(call,CallManager.STATUS_CODE_RINGING);
	        }
		}

	    @Override
	    public void onConversationStateChangeRequestEvent(SipConversation conversation, ConversationStateChangeRequestEvent event ) 
	    {
			responseReceived = true;
	    }

	    @Override
	    public void onConversationEndedEvent(SipConversation conversation,ConversationEndedEvent event) 
	    {
	    	Log.d(LOG_TAG,"onConversationEndedEvent conv = " + conversation.handle() + " response code = " + event.getSipResponseCode());
	    	
			responseReceived = true;
	    	CallData call = callMgr.getCall(conversation.handle());
	    	
	    	// A 0 response code while we were cancelling and the call was still in a
	    	// progress state means it was a successful cancel.
	    	if (cancelInProgress &&
	    			event.getSipResponseCode() == 0 &&
	    			(call.getCallState() == ECallStates.STATE_NULL ||
	    			 call.getCallState() == ECallStates.STATE_EARLY || 
	    			 call.getCallState() == ECallStates.STATE_CALLING)){
	    		// For example, cancelling while the call is CALLING gives code 0, which is
	    		// reported as REQUEST_TERMINATED; any other case, such as a remote 486 with the
	    		// call in EARLY, keeps the SDK code.
	    		call.setStatusCode(CallManager.STATUS_CODE_REQUEST_TERMINATED);
	    	}
	    	else{
	    		call.setStatusCode(event.getSipResponseCode());
	    	}
	    	
	    	// Unlike the other transitions, the previous state is not saved before DISCONNECTED.
	    	call.setCallState(ECallStates.STATE_DISCONNECTED);
	    	
	    	call.setStatusText(event.getSignallingEndReason());
	    	clean();
	        
    		// A locally terminated end, such as after cancel, counts as success; any other end
    		// reason fires failure with the SIP response code.
    		if(event.getEndReason() == EndReason_UserTerminatedLocally) 
    		{
    			Log.d(LOG_TAG, "Success");
    		    fireSuccessEvent(call);
    	    } 
    		else 
    		{
    			Log.d(LOG_TAG, "Failure");
    		    fireFailureEvent(call, event.getSipResponseCode()); // onConversationEndedEvent
    	    }
	    }

	    @Override
	    public void onHangupRequestEvent(SipConversation conv, HangupRequestEvent event) 
	    {
	    	responseReceived = true;
	    	Log.e(LOG_TAG, "Failure");
	    	
	    	CallData call = callMgr.getCall(conv.handle());
	    	clean();
	    	// The failure code is always 400 here, whatever the hangup request carried.
	    	fireFailureEvent(call, 400); // onHangupRequestEvent
	    }
	    
	    @Override
	    public void onConversationMediaChangedEvent(SipConversation conv, ConversationMediaChangedEvent ev ) 
	    {
	    	responseReceived = true;
	    	CallData call = callMgr.getCall(conv.handle());
	    	
	    	boolean audioTypeFound = false;
	    	boolean audioEncrypted = false;
	    	boolean videoTypeFound = false;
	    	boolean videoEncrypted = false;
	    	
			// check local
	    	for (MediaInfo tuple : ev.getLocalMediaInfoList()) 
	    	{
	    		// Only the first local audio and first local video entry with send/receive
	    		// direction count; an encryption mode other than 1 marks that media encrypted.
	    		if (!videoTypeFound && (tuple.getMediaType() == 2 )) {
	    			if (tuple.getMediaDirection() == 1) {
	    				videoTypeFound = true;
	    				if(tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {
	    					videoEncrypted = true;
	    				}
	    			}
	    		} else if (!audioTypeFound && (tuple.getMediaType() == 1 )) {
	    			if (tuple.getMediaDirection() == 1) {
	    				audioTypeFound = true;
	    				if(tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {
	    					audioEncrypted = true;
	    					Log.i(LOG_TAG, "onConversationMediaChangedEvent  local ENCRYPTED ");
	    				}
	    			}
	    		}
	    	}
	    	// check remote
	    	for (MediaInfo remote_tuple : ev.getRemoteMediaInfoList()) 
	    	{
	    		// Remote entries can only clear the encryption flags: remote video with
	    		// send/receive direction and mode 1 clears video, and any remote audio entry with
	    		// mode 1 clears audio.
	    		if (remote_tuple.getMediaType() == 2 ) {
	    			if( remote_tuple.getMediaDirection() == 1) {
	    				if(remote_tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {
	    					Log.i(LOG_TAG, "Remote video encrypted - confirmed ");
	    				}else {
	    					videoEncrypted = false;
	    					Log.i(LOG_TAG, "Remote video not encrypted");
	    				}
	    			}
	    		} else if (remote_tuple.getMediaType() == 1 ) {
	    			if(remote_tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {
	    				Log.i(LOG_TAG, "Remote audio encrypted - confirmed ");
	    			}else {
	    				audioEncrypted = false;
	    				Log.i(LOG_TAG, "Remote audio not encrypted");
	    			}
	    		}
	    	}
	    	// A hold on either side forces both media INACTIVE, whatever the local entries held.
	    	if(ev.getLocalHold() || ev.getRemoteHold())
	    	{
	    		call.setAudioMediaStatus(EMediaStatus.INACTIVE);
	    		call.setVideoMediaStatus(EMediaStatus.INACTIVE);
	    	}else{
	    		call.setAudioMediaStatus(audioTypeFound?EMediaStatus.ACTIVE:EMediaStatus.INACTIVE);
	    		call.setVideoMediaStatus(videoTypeFound?EMediaStatus.ACTIVE:EMediaStatus.INACTIVE);
	    	}
	    	
	    	call.setOnHold(ev.getLocalHold());
	    	call.setRemoteHold(ev.getRemoteHold());

	    	// Encryption is written only for media found locally, so an update without that media
	    	// keeps the earlier value.
	    	if(audioTypeFound)
	    		call.setIsAudioEncrypted(audioEncrypted);
	    	if(videoTypeFound)
	    		call.setIsVideoEncrypted(videoEncrypted);
	    	
	    	Log.d(LOG_TAG, "Media updated");

	    	// Active audio is reported as 200 OK progress; otherwise 183 is reported.
	    	if (call.getAudioMediaStatus() ==  EMediaStatus.ACTIVE) {
	    		fireProgressEvent(call,CallManager.STATUS_CODE_OK);
	    	}
	    	else {
	    		fireProgressEvent(call,183);
	    	}
	    }
	    
	    @Override
		public void onConversationAdornmentEvent(SipConversation conversation, ConversationAdornmentEvent evt){
			// The ACK ends local ringback for this conversation.
			if ("ACK".equals(evt.getMethod())) {
				callMgr.stopRingback(conversation.handle());
				
			} else if ("INVITE".equals(evt.getMethod())) {
				
				// Only use a location fix from the last two minutes
				final long TWO_Min = (long) 120000;
				// The header is added only with GPS headers enabled and a fix newer than 120000
				// ms; a fix taken three minutes ago is skipped.
				if (callMgr.isGPSHeaderEnabled() &&
					callMgr.getLatestLocation() != null &&
					callMgr.getLatestLocation().getTime() > System.currentTimeMillis() - TWO_Min){
				
					Collection<SipHeader> customHeaders = new ArrayList<SipHeader>();
					SipHeader locationHeader = new SipHeader();
					locationHeader.setHeader(callMgr.getLocationHeader());
					// The value is latitude, comma, space, longitude and a closing semicolon, for
					// example "45.5, -73.6;".
					String locationValue = Double.toString(callMgr.getLatestLocation().getLatitude()) + ", " + Double.toString(callMgr.getLatestLocation().getLongitude()) + ";";
					locationHeader.setValue(locationValue);
					customHeaders.add(locationHeader);
					// The header is attached to the message the event names, by its adornment
					// message id.
					conversation.adornMessage(evt.getAdornmentMessageId(), customHeaders);
					
					Log.d(LOG_TAG, "Added Location SIP Header, current location: " + locationValue);
				}
			}
		}
	};

	@Override
	void clean()
	{
		// The handler is removed from both CallManager and the conversation API so no later events
		// reach this feature.
		callMgr.removeConversationListener(sipAccount, handler);
		conversation.getApi().removeHandler(handler);
		
		// Without any response flag, clean ends the conversation itself.
		if( !this.responseReceived() )
		{
			conversation.end();
		}
	}

	public boolean isCancelInProgress() {
		return cancelInProgress;
	}

	@Override
	public int getCallId() {
		int callId = -1;
		if ( conversation != null ) {
			callId = conversation.handle();
		}
		
		return callId;
	}
}

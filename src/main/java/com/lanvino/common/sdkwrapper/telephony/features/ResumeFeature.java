/*
 * Resumes one held SIP conversation and reports the outcome through the base feature's success and
 * failure events. canExecute allows it only for a locally held call that is not under forced hold
 * and not disconnected. execute either reports failure at once because another call is active, or
 * re-enables media, registers a CallConversationHandler filtered to this conversation's handle,
 * and calls unhold(). The handler finishes the feature on the first ended or media-changed event:
 * it updates the CallData, unregisters itself through clean(), and fires success. The handler
 * field links execute to clean.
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

public class ResumeFeature  extends BaseTelephonyFeature{
    private final String LOG_TAG = "ResumeFeature";
    private SipConversation conversation;
    /**
     * Assigned only in the resume branch of execute and read by clean(), so clean() removes
     * whichever listener the most recent execute registered.
     */
    private CallConversationHandler handler;
    
    public ResumeFeature( CallManager callMgr, SipConversation conversation )
    {
        super( callMgr, conversation.handle() );
        this.conversation = conversation;
    }
    
    @Override
    public boolean canExecute()
    {
        // An unknown handle gives false. Example: onHold true, forcedHold false, state CONFIRMED
        // gives true; the same call with forcedHold true gives false.
        CallData call = callMgr.getCall( conversation.handle() );
        boolean can = false;
        if( call != null )
        {
            can = call.getOnHold() && !call.getForcedHold() && call.getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED;
        }
        return can;
    }
    
    @Override
    public void execute() throws Exception
    {
        Log.d( LOG_TAG, "execute()" );
        CallData activeCall = callMgr.getActiveCall();
        CallData call = callMgr.getCall( conversation.handle() );
        // Calls in a conference skip this check, and resuming the call that is itself the active
        // one goes ahead. Example: the active call has id 7 and call 9 is not in a conference, so
        // failure is reported against call 7 with status 599 and nothing is unheld.
        if( !call.getInConference() && activeCall != null && activeCall.getCallId() != call.getCallId() ) {
            Log.d( LOG_TAG, "Resume failure since there is already an active call " + activeCall.getCallId());
            fireFailureEvent(activeCall, 599);
        } else {
            // Media type 2 is switched on or off to match the manager's video setting for this
            // conversation, so a resumed call regains video only when that setting allows it.
            boolean videoEnabled = callMgr.isVideoEnabled( conversation );
            conversation.setMediaEnabled( 2, videoEnabled );
            callMgr.configureCodecs( conversation); //need to be configured after enable media
            handler = new CallConversationHandler();
            // The listener is registered before unhold(), so any event the unhold raises already
            // has a handler, and the filter limits it to this conversation's handle.
            callMgr.addConversationListener(conversation.getApi().getAccount(), handler, new HoldFeatureFilter( conversation.handle() ));
            conversation.unhold();
            callMgr.advisePlayerOnHoldStop(conversation);
            Log.d( LOG_TAG, "execute(), resuming call" + conversation.handle() );
        }
    } 

    
    //TODO: This function could be static in CallData or made a member function.
    private void updateMediaStatus( CallData call, int type, int direction )
    {
        // type 1 is audio, type 2 is video; only direction 1 counts as active
        switch(direction )
        {
            // Direction 0 and directions 2 to 4 all give INACTIVE. Any other direction, or a type
            // other than 1 or 2, leaves the call unchanged. Example: type 2 with direction 3 sets
            // the video status to INACTIVE.
            case 0:
                if( type == 1 )
                {
                    call.setAudioMediaStatus( ICallStateObserver.EMediaStatus.INACTIVE );
                }
                else if( type == 2 )
                {
                    call.setVideoMediaStatus( ICallStateObserver.EMediaStatus.INACTIVE );
                }
                break;
            case 1:
                if( type == 1 )
                {
                    call.setAudioMediaStatus( ICallStateObserver.EMediaStatus.ACTIVE );
                }
                else if( type == 2 )
                {
                    call.setVideoMediaStatus( ICallStateObserver.EMediaStatus.ACTIVE );
                }
                break;
            case 2:
            case 3:
            case 4:
                if( type == 1 )
                {
                    call.setAudioMediaStatus( ICallStateObserver.EMediaStatus.INACTIVE );
                }
                else if( type == 2 )
                {
                    call.setVideoMediaStatus( ICallStateObserver.EMediaStatus.INACTIVE );
                }
                break;
        }
    }
    
    @Override
    void clean()
    {
        // Unregisters the listener on the conversation's account. Both handler callbacks call this
        // before firing success, so only the first event that arrives completes the feature.
        callMgr.removeConversationListener( conversation.getApi().getAccount(), handler);
    }
    
    /**
     * Completes the resume on whichever arrives first: the remote end hanging up, or a media
     * change.
     */
    private class CallConversationHandler extends SipCallListener
    {
        @Override
        public void onConversationEndedEvent(SipConversation conv, Conversation.ConversationEvents.ConversationEndedEvent event)
        {
            responseReceived = true;
            
            // The call can be missing here. Its state is then left alone, and success is still
            // fired with the null lookup result.
            CallData call = callMgr.getCall( conv.handle() );
            if( call != null )
            {
                call.setCallState( ICallStateObserver.ECallStates.STATE_DISCONNECTED );
                call.setStatusCode( CallManager.STATUS_CODE_OK );
                call.setStatusText( event.getSignallingEndReason() );
            }
            clean();
            Log.d( LOG_TAG, "Success, call hung up by remote end" );    
            fireSuccessEvent( call );
        }
        
        @Override
        public void onConversationMediaChangedEvent(SipConversation conv, Conversation.ConversationEvents.ConversationMediaChangedEvent event)
        {
            responseReceived = true;
            
            boolean audioTypeFound = false;
            boolean videoTypeFound = false;
            
            
            CallData call = callMgr.getCall( conv.handle() );
            
            // The current state is saved as the previous state before the hold result overwrites
            // it further down.
            call.setPrevCallState(call.getCallState());
            
            // Only the first video entry and the first audio entry in the list count, and later
            // duplicates are ignored. Example: [audio dir 1, video dir 0, video dir 1] gives audio
            // ACTIVE and video INACTIVE.
            for(Conversation.MediaInfo tuple : event.getLocalMediaInfoList())
            {
                if( videoTypeFound == false && tuple.getMediaType() == 2 )
                {
                    updateMediaStatus( call, tuple.getMediaType(), tuple.getMediaDirection() );
                    videoTypeFound = true;
                }
                else if( audioTypeFound == false && tuple.getMediaType() == 1 )
                {
                    updateMediaStatus( call, tuple.getMediaType(), tuple.getMediaDirection() );
                    audioTypeFound = true;
                }
            }
            
            // When the list has no video entry, a leftover ACTIVE video status is cleared. Other
            // statuses such as ACTIVE_HOLD are left as they are.
            if(call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE &&
                    videoTypeFound == false)
            {
                call.setVideoMediaStatus( ICallStateObserver.EMediaStatus.INACTIVE );
            }

            // The local hold flag decides both the state and onHold, so a resume the far end did
            // not take leaves the call in STATE_ON_HOLD while success is still reported.
            call.setCallState( event.getLocalHold() ? ICallStateObserver.ECallStates.STATE_ON_HOLD : ICallStateObserver.ECallStates.STATE_CONFIRMED );
            call.setRemoteHold( event.getRemoteHold() );
            call.setOnHold( event.getLocalHold() );
            
            clean();
            Log.d( LOG_TAG, "Success" );
            fireSuccessEvent( call );
        }
    }
}

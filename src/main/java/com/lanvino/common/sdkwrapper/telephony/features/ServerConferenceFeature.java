/*
 * Merges SIP conversations into a server-side conference and reports the result through the base
 * feature's events. The constructors either look up a conference by handle, create a new one, or
 * take an existing conference object to add a single leg (addSingleCall). canExecute records each
 * leg's hold state, and execute reads it, so canExecute must run first. execute turns off video on
 * the legs, registers a ConferenceConversationHandler filtered to the conference handle, and then
 * either starts the conference or adds the one leg. After that, events drive the rest: the new
 * conference conversation gets a CallData and media, its connection adds conversation1, the first
 * transfer-progress 1320 adds conversation2, and completion or 1340 unregisters the handler and
 * fires success or failure.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.RegistrationManager;
import com.lanvino.common.sdkwrapper.telephony.filter.ConferenceFeatureFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConference;
import com.rendator.sdk.SipConferenceApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

import static com.rendator.sdk.pb.nano.Conversation.ConversationState_Connected;

public class ServerConferenceFeature  extends BaseTelephonyFeature
{
    private final String LOG_TAG = ServerConferenceFeature.class.getSimpleName();
    private SipConference conf;
    /**
     * Set by the first 1320 transfer-progress event. Together with addedSecondConv it marks when
     * both legs have been added.
     */
    private boolean addedFirstConv;
    private boolean addedSecondConv;
    private SipConversation conversation1;
    private SipConversation conversation2;
    
    /**
     * True only for the constructor that takes a SipConference. In that mode execute adds one leg
     * and does not start the conference.
     */
    private boolean addSingleCall; 
    
    private CallManager callMgr;
    private String factoryAddress;
    private String nickName;
    /**
     * Written by canExecute and read by execute to choose which leg gets a media change request.
     * call2Held is false when there is no second call.
     */
    private boolean call1Held;
    private boolean call2Held;
    private ConferenceConversationHandler handler;
    /**
     * Set by execute when both legs had video. It makes completion start the conference video
     * stream.
     */
    private boolean bothHaveVideo;
    /**
     * The conference's own conversation, stored when its new-conversation event arrives. cancel
     * does nothing until it is set.
     */
    private SipConversation confConversation;
    private RegistrationManager regMgr;
    
    /**
     * Once set by cancel it stays true, which stops end() from being called a second time.
     */
    private boolean cancelInProgress;
    
    public ServerConferenceFeature(CallManager callMgr, RegistrationManager regManager, String factoryAddress, int confHandle, 
            SipConversation conversation1, SipConversation conversation2)
    {   
        // callId starts at -1 and becomes the conference handle only if the conference API is
        // found. Otherwise conf stays null and canExecute returns false.
        super( callMgr, -1 );
        this.conversation1 = conversation1;
        this.conversation2 = conversation2;
        this.callMgr = callMgr;
        this.regMgr = regManager;
        this.factoryAddress = factoryAddress;
        
        Log.d(LOG_TAG, "account: " + conversation1.getApi().getAccount());
        SipConferenceApi confApi = SipConferenceApi.get( conversation1.getApi().getAccount());
        if(confApi != null)
        {
            // Binds to an existing conference by handle. nickName is not set in this constructor.
            conf = confApi.getConference( confHandle );
            conf.setConferenceFactoryAddress( factoryAddress );
            callId = conf.handle();
        }
        else
        {
            Log.d(LOG_TAG, "confApi was null");
        }
        
    }
    
    public ServerConferenceFeature(CallManager callMgr, RegistrationManager regManager, String factoryAddress,
            SipConversation conversation1, SipConversation conversation2)
    {    
        super(callMgr, -1);
        this.conversation1 = conversation1;
        this.conversation2 = conversation2;
        this.callMgr = callMgr;
        this.regMgr = regManager;
        this.factoryAddress = factoryAddress;
        
        Log.d(LOG_TAG, "account: " + conversation1.getApi().getAccount());
        SipConferenceApi confApi = SipConferenceApi.get( conversation1.getApi().getAccount());
        if( confApi != null)
        {
            // Creates a fresh conference on conversation1's account, and its handle becomes this
            // feature's callId.
            conf = confApi.newConference();
            conf.setConferenceFactoryAddress(factoryAddress);
            callId = conf.handle();
            
            // the first conversation's call may already be gone, fall back to the second one
            CallData call = callMgr.getCall(conversation1.handle());
            // The nickname comes from whichever leg still has a CallData. With neither, it is the
            // empty string.
            if( call == null)
            {
                call = callMgr.getCall(conversation2.handle());
            }
            if( call != null)
            {
                nickName =  call.getAccountNickname();
            }
            else
            {
                nickName = "";
            }
        }
        else
        {
            Log.e( LOG_TAG, "Unable to retrieve confApi" );
        }
    }
    
    public ServerConferenceFeature( CallManager callMgr, RegistrationManager regManager, SipConference conf, SipConversation conversation1, SipConversation conversation2)
    {    
        super( callMgr, -1 );
        this.conversation1 = conversation1;
        this.conversation2 = conversation2;
        this.callMgr = callMgr;
        this.regMgr = regManager;
        this.conf = conf;
        
        // The conference already exists, so callId is taken from it directly and no conference API
        // lookup is needed.
        this.callId = conf.handle();
        this.addSingleCall = true;
        
        // the first conversation's call may already be gone, fall back to the second one
        CallData call = callMgr.getCall( conversation1.handle() );
        if( call == null)
        {
            call = callMgr.getCall(conversation2.handle());
        }
        if( call != null)
        {
            nickName = call.getAccountNickname();
        }
        else
        {
            nickName = "";
        }
    }
    
    @Override
    public boolean canExecute()
    {
        boolean result = false;
        // Each leg must be held or CONFIRMED, and with no conversation2 only call1 is checked.
        // Example: call1 held and call2 CONFIRMED gives true with call1Held true and call2Held
        // false. When conf or call1 is missing, the held flags keep their old values.
        CallData call1 = callMgr.getCall(conversation1.handle());
        if( conf != null && call1 != null )
        {
            call1Held = call1.getOnHold();
            if( call1Held || call1.getCallState() ==  ICallStateObserver.ECallStates.STATE_CONFIRMED )
            {
                if( conversation2 != null )
                {
                    CallData call2 = callMgr.getCall(conversation2.handle());
                    call2Held = call2 != null && call2.getOnHold();
                    if( call2 != null && (call2Held ||  call2.getCallState() ==  ICallStateObserver.ECallStates.STATE_CONFIRMED) )
                    {
                        result = true;
                    }
                }
                else 
                {
                    result=true;
                }
            }
        }
        return result; 
    }
    
    @Override
    public void execute() throws Exception
    {
        Log.d(LOG_TAG, "execute()");

        
        CallData call1 = callMgr.getCall(conversation1.handle());
        // conversation2 can be null, as in the single-leg case, and then call2 and vdata2 are
        // null.
        CallData call2 = conversation2 != null ? callMgr.getCall(conversation2.handle()) : null;
        
        VideoData vdata1 = Controllers.get().video.getVideoData(call1.getCallId());
        VideoData vdata2 = call2 != null ? Controllers.get().video.getVideoData(call2.getCallId()) : null;
        
        if (vdata1 != null)
            Log.d(LOG_TAG, "execute()1 - " + call1.getVideoMediaStatus() + " " + vdata1.getState() );
        if (vdata2 != null)
            Log.d(LOG_TAG, "execute()2 - " + call2.getVideoMediaStatus() + " " + vdata2.getState() );
        
        // Video status counts if it is ACTIVE or ACTIVE_HOLD. Example: call1 ACTIVE_HOLD and call2
        // ACTIVE sets bothHaveVideo, while call1 ACTIVE and call2 INACTIVE does not.
        if( (call1.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE || call1.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE_HOLD) && 
                call2 != null && (call2.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE || call2.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE_HOLD) )
        {
            bothHaveVideo = true;
        }
        // Media type 2 is switched off on every leg before the merge. A leg is renegotiated below
        // only when its video status is exactly ACTIVE.
        if( conversation2 != null )
            conversation2.setMediaEnabled( 2, false );
        conversation1.setMediaEnabled( 2, false );
        
        handler = new ConferenceConversationHandler();
        callMgr.addConversationListener( conf.getApi().getAccount(), handler , new ConferenceFeatureFilter(conf.handle()));
        
        // The held flag decides which other leg sends a media change request to carry out the
        // video disable. When both legs are held, only the first branch is checked.
        if( call1Held )
        {
            if( call2 != null && call2.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE)
            {
                conversation2.sendMediaChangeRequest();
                Log.d( LOG_TAG, "execute(), disabling video for call" + conversation2.handle() );
            }
        }
        else if( call2Held )
        {
            if( call1.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE)
            {
                conversation1.sendMediaChangeRequest();
                Log.d( LOG_TAG, "execute(), disabling video for call" + conversation1.handle() );
            }
        }
        
        // Starting the conference leads to the new-conversation event, and the rest of the
        // sequence runs from the handler's events.
        if( addSingleCall == false )
        {
            Log.d(LOG_TAG,"Start conference");
            conf.start();
            Log.d(LOG_TAG,"Conference started");
        }
        else
        {
            // Adds whichever leg is not the conference's own conversation. Example: conf handle 12
            // with conversation1 handle 12 adds conversation2.
            if( conversation1.handle() == conf.handle() )
            {
                conf.addToServerConference( conversation2.handle() );
            }
            else
            {
                conf.addToServerConference( conversation1.handle() );
            }
        }
        
    }
    
    /**
     * Cancelling is possible only once the conference conversation exists. The flag stops a second
     * end() call, and success is reported with the conference leg's call.
     */
    @Override
    public void cancel() throws Exception
    {
        Log.d(LOG_TAG, "cancel()");
        // Cancelling ends the conference conversation.
        if(!cancelInProgress && confConversation != null)
        {
            Log.d(LOG_TAG, "cancel() ending call!");
            cancelInProgress = true;
            // The call is looked up before end(), so the conference leg's CallData is captured for
            // the success event.
            CallData call = callMgr.getCall( confConversation.handle() );
            confConversation.end();
            clean();
            fireSuccessEvent(call);
        }
    }
    
    //TODO: This function could be static in CallData or made a member function.
    private void updateMediaStatus( CallData call, int type, int direction )
    {
        // type 1 is audio, type 2 is video; only direction 1 counts as active
        switch(direction )
        {
            // Directions 0, 2, 3 and 4 give INACTIVE and 1 gives ACTIVE. Unlisted directions and
            // types other than 1 or 2 change nothing. Example: type 1 with direction 1 sets the
            // audio status to ACTIVE.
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
    
    /**
     * Stays true after the first cancel, because no code here clears it.
     */
    public boolean isCancelInProgress()
    {
        return cancelInProgress;
    }
    
    @Override
    void clean()
    {
        // Unregisters the handler from the conference account. It is called on completion, on
        // failure and on cancel.
        callMgr.removeConversationListener(conf.getApi().getAccount(), handler);
    }
    
    public SipConference getConference()
    {
        return conf;
    }
    
    /**
     * Listens only for events that pass the conference-handle filter, and moves the conference
     * through its steps.
     */
    private class ConferenceConversationHandler extends SipCallListener
    {
        @Override
        public void onTransferProgressEvent(SipConversation conversation, Conversation.ConversationEvents.TransferProgressEvent event)
        {
            // Exceptions are caught and logged in this method, so a failing step does not leave
            // the listener callback.
            responseReceived = true;
            try
            {
                Log.d(LOG_TAG, "onTransferProgressEvent");
                Log.d(LOG_TAG, "ResponseCode: " + event.getSipResponseCode());
                Log.d(LOG_TAG, "ProgressEventType: " + event.getProgressEventType());
                Log.d(LOG_TAG, "conversation.handle(): " + conversation.handle());
                if(event.getProgressEventType() == 1320)
                {
                    // The first 1320 marks conversation1 as added, and in full-conference mode
                    // chains the addition of conversation2. The second 1320 marks conversation2 as
                    // added.
                    if(addedFirstConv == false)
                    {
                        addedFirstConv = true;
                        if(addSingleCall == false)
                        {
                            Log.d(LOG_TAG, "Adding call " + conversation2.handle() + " to the conference");
                            conf.addToServerConference( conversation2.handle() );
                        }
                        
                    }
                    else
                    {
                        addedSecondConv = true;
                    }
                }
                else if( event.getProgressEventType() == 1340)
                {   
                    CallData call = callMgr.getCall( conversation.handle() ); 
                    
                    // In full-conference mode, a 1340 before the first add also ends the
                    // conversation in the event. Otherwise the handler is only removed. Both paths
                    // fire failure with the event's SIP response code.
                    if(addSingleCall == false && addedFirstConv == false)
                    {
                        clean();
                        conversation.end();
                        fireFailureEvent( call, event.getSipResponseCode()  );
                    }
                    else
                    {
                        clean();
                        fireFailureEvent( call, event.getSipResponseCode() );
                    }
                }
    
                // Completes when both adds are marked, or in single-leg mode when the response
                // code equals STATUS_CODE_OK. Example: a 1320 followed by a second 1320 sets both
                // flags and fires success for the event's conversation.
                if((addedFirstConv ==true && addedSecondConv == true) || (addSingleCall == true && event.getSipResponseCode() == CallManager.STATUS_CODE_OK) )
                {
                    if(bothHaveVideo)
                    {
                        callMgr.startConfVideoStream( conf.handle(),
                                conversation1,
                                conversation2);
                    }
                    CallData call = callMgr.getCall( conversation.handle() );
                    clean();
                    fireSuccessEvent( call );
                }
            }
            catch(Exception e)
            {
                Log.e(LOG_TAG, "exception: " + e.toString());
                e.printStackTrace();
            }
            
        }
        
        @Override
        public void onNewConversationEvent(SipConversation conv, Conversation.ConversationEvents.NewConversationEvent event)
        {
            responseReceived = true;
            Log.d(LOG_TAG, "onNewConversation");
            Log.d(LOG_TAG, "event.getConversationType(): " + event.getConversationType());

            // Storing the conference conversation here is what lets cancel end it.
            confConversation = conv;
            

            // The conference leg gets its own CallData keyed by its handle, with the factory
            // address as the remote address, state CALLING, and direction 0.
            CallData callData = new CallData(conv.handle(),factoryAddress , callMgr.getPushCallAccountId(conv));
            callData.setCallState( ICallStateObserver.ECallStates.STATE_CALLING );
            callData.setPrevCallState( ICallStateObserver.ECallStates.STATE_NULL );
            callData.setDirection( 0 ); 
            callData.setCallId( conv.handle() );
            
            // This nickname, read from the account settings, is replaced by nickName further down
            // before the call is added.
            callData.setAccountNickname( regMgr.getAccount(confConversation.getApi().getAccount()).getStr( EAccountSetting.Nickname ) );
            callData.setInServerConference(true);
            
            {
                //enable both audio and video media
                conv.setMediaEnabled( 2, true );
                

                Conversation.MediaInfo info = new Conversation.MediaInfo();
                Conversation.MediaEncryptionOptions mode = new Conversation.MediaEncryptionOptions();
                // Audio and video share this one encryption options object with mode 2, and both
                // use direction 1, which updateMediaStatus treats as active.
                mode.setMediaEncryptionMode( 2 );
                info.setMediaEncryptionOptions( mode );
                info.setMediaDirection( 1 );
                info.setMediaType( 1 );
                conv.configureMedia( info );
                
                Conversation.MediaInfo videoInfo = new Conversation.MediaInfo();
                videoInfo.setMediaEncryptionOptions( mode );
                videoInfo.setMediaDirection( 1 );
                videoInfo.setMediaType( 2 );
                conv.configureMedia( videoInfo );
                
                // The media request is sent only after both audio and video are configured, so one
                // renegotiation carries both streams.
                conv.sendMediaChangeRequest();

            }
            callData.setAccountNickname(nickName);
            // Once added, later getCall lookups for this handle, such as in the state-changed
            // handler, find this CallData.
            callMgr.addCall( callData,conv );
        }
        
        @Override
        public void onConversationStateChangedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStateChangedEvent event )
        {
            responseReceived = true;
            switch(event.getConversationState())
            {
                // When the conference conversation connects, it is marked CONFIRMED and
                // conversation1 is added. That add starts the transfer-progress sequence, and
                // other states are ignored.
                case ConversationState_Connected:
                    CallData callData = callMgr.getCall(conversation.handle());
                    callData.setPrevCallState(callData.getCallState());
                    callData.setCallState(ICallStateObserver.ECallStates.STATE_CONFIRMED);
                    Log.d(LOG_TAG, "Adding call " + conversation1.handle() + " to the conference");
                    conf.addToServerConference( conversation1.handle() );
                    break;
                default:
                    break;
            }
        }
        
        @Override
        public void onConversationMediaChangedEvent(SipConversation conv, Conversation.ConversationEvents.ConversationMediaChangedEvent event )
        {
            responseReceived = true;
            Log.d(LOG_TAG, "onConversationMediaChangedEvent");
            Log.d(LOG_TAG, "conv.handle(): " + conv.handle());
            
            // This mirrors the resume handler's media handling, but it only updates the CallData:
            // it neither unregisters the handler nor fires an event.
            CallData call = callMgr.getCall( conv.handle() );
            call.setPrevCallState(call.getCallState());
            
            boolean audioTypeFound = false;
            boolean videoTypeFound = false;
            
            // Only the first video entry and the first audio entry are applied. Example: [video
            // dir 1, video dir 0] sets video ACTIVE and ignores the second entry.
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
            
            // With no video entry in the list, a leftover ACTIVE video status becomes INACTIVE.
            if(call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE &&
                    videoTypeFound == false)
            {
                call.setVideoMediaStatus( ICallStateObserver.EMediaStatus.INACTIVE );
            }

            // Local hold sets both the state and onHold, and remote hold is copied separately, so
            // either side's hold can be told apart.
            call.setCallState( event.getLocalHold() ? ICallStateObserver.ECallStates.STATE_ON_HOLD : ICallStateObserver.ECallStates.STATE_CONFIRMED );
            call.setOnHold( event.getLocalHold() );
            call.setRemoteHold( event.getRemoteHold() );
        }
    }
}

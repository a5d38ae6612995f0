/*
 * Watches the SIP conversations that match a handle and mirrors them into the call manager as Blf
 * calls. execute registers a handler filtered on the handle. On most conversation events the
 * handler looks up the call by the conversation handle, creates and registers a confirmed Blf call
 * if there is none, and remembers the conversation. Media changes and conversation ends are passed
 * to listeners as success events, while the other events only update call data. cancel ends the
 * remembered conversation, if there is one, and then removes the handler.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.RegistrationManager;
import com.lanvino.common.sdkwrapper.telephony.filter.BlfFeatureFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

public class BusyLampFieldFeature extends BaseTelephonyFeature
{
    private static final String LOG_TAG = BusyLampFieldFeature.class.getSimpleName();

    private RegistrationManager mRegistrationManager;

    /**
     * Used as the feature's call id and as the filter key, and passed as the first argument to
     * every CallData built here.
     */
    private int mHandle;
    private String mRemoteLine;
    private SipAccount mActiveSipAccount;
    private CallConversationHandler mHandler;

    // last conversation seen by the handler, ended on cancel()
    private SipConversation mBlfConversation;

    public BusyLampFieldFeature(RegistrationManager regManager, CallManager callManager, SipAccount activeSipAcc, String remoteLine,
            int handle)
    {
        super(callManager, handle);
        mRegistrationManager = regManager;

        Log.d(LOG_TAG, "BusyLampFieldFeature:konstruktor, handle: " + handle + "remote line: " + remoteLine);

        mHandle = handle;
        mRemoteLine = remoteLine;
        mActiveSipAccount = activeSipAcc;
    }

    @Override
    public void addListener(TelephonyFeatureListener listener)
    {
        super.addListener(listener);
    }

    @Override
    public boolean canExecute()
    {
        // A handle of 0 or below makes the feature report that it cannot run.
        return mHandle > 0;
    }

    @Override
    public void execute() throws Exception
    {
        Log.d(LOG_TAG, "execute, mHandle: " + mHandle);

        // register conversation listener -------------------------------------
        mHandler = new CallConversationHandler();
        // The BlfFeatureFilter keyed on mHandle decides which conversations reach the handler;
        // clean later removes this same handler instance.
        callMgr.addConversationListener(mActiveSipAccount, mHandler, new BlfFeatureFilter(mHandle));
    }

    @Override
    public void cancel() throws Exception
    {
        Log.d(LOG_TAG, "cancel()");
        
        // Null when no handler event has arrived since execute; in that case nothing is ended and
        // no event is fired.
        if (mBlfConversation != null)
        {
            Log.d(LOG_TAG, "cancel() ending call!");
            mBlfConversation.end();
            // This success event carries no call data, so listeners must accept a null call here.
            fireSuccessEvent(null);
        }
      
        // Unregisters the handler; terminate in the base class also reaches this method through
        // clean.
        clean();
        
        super.cancel();
    }

    @Override
    void clean()
    {
        Log.d(LOG_TAG, "clean, handle: " + mHandle);
        // Uses the same account and handler instance that execute registered.
        callMgr.removeConversationListener(mActiveSipAccount, mHandler);
    }

    private class CallConversationHandler extends SipCallListener
    {
        /**
         * Shared by every event except the conversation end: it records the conversation for
         * cancel and returns the call for its handle, creating the call the first time the handle
         * is seen.
         */
        private CallData createCallData(SipConversation conversation)
        {
            mBlfConversation = conversation;

            // Calls are keyed by the conversation handle, which is also set as the new call's id
            // below, so later events find this entry.
            CallData callData = callMgr.getCall(conversation.handle());
            if (callData == null)
            {
                //new call arrived
                callData = new CallData(mHandle, mRemoteLine, callMgr.getPushCallAccountId(mHandle));
                callData.setCallType(CallData.ECallType.Blf);
                // A newly seen conversation is recorded directly as confirmed with a null previous
                // state, with no intermediate states.
                callData.setCallState(ICallStateObserver.ECallStates.STATE_CONFIRMED);
                callData.setPrevCallState(ICallStateObserver.ECallStates.STATE_NULL);
                callData.setDirection(1);
                callData.setCallId(conversation.handle());
                // Requires the registration manager to return an account for the active SIP
                // account, otherwise this line throws.
                callData.setAccountNickname(mRegistrationManager.getAccount(mActiveSipAccount).getStr(
                        EAccountSetting.Nickname));
                callMgr.addCall(callData, conversation);

            }
            else
            {
                //update call data
                callData.setCallType(CallData.ECallType.Blf);
            }
            return callData;
        }

        @Override
        public void onConversationMediaChangedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationMediaChangedEvent event)
        {
            Log.d(LOG_TAG, "onConversationMediaChangedEvent, handle: " + mHandle);

            CallData callData = createCallData(conversation);
            
            // Media change is the only event besides the conversation end that reaches listeners.
            fireSuccessEvent(callData);
        }

        @Override
        public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event)
        {
            Log.d(LOG_TAG, "onNewConversationEvent, handle: " + mHandle);
            createCallData(conversation);
        }

        @Override
        public void onConversationStateChangedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStateChangedEvent event)
        {
            Log.d(LOG_TAG, "onConversationStateChangedEvent, handle: " + mHandle);

            createCallData(conversation);
        }

        @Override
        public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event)
        {
            Log.d(LOG_TAG, "onConversationEndedEvent, handle: " + mHandle);
            
            // Unlike the other events, this path does not update mBlfConversation and builds any
            // missing call as disconnected rather than confirmed.
            CallData callData = callMgr.getCall(conversation.handle());
            if (callData == null)
            {
                //new call arrived
                callData = new CallData(mHandle, mRemoteLine, callMgr.getPushCallAccountId(mHandle));
                callData.setCallType(CallData.ECallType.Blf);
                callData.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
                callData.setCallId(conversation.handle());
                callData.setAccountNickname(mRegistrationManager.getAccount(mActiveSipAccount).getStr(
                        EAccountSetting.Nickname));
                callMgr.addCall(callData, conversation);

            }
            else
            {
                //update call data
                callData.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
            }
            

            // Success is also fired for a conversation that ended, so listeners tell the cases
            // apart by the call state.
            fireSuccessEvent(callData);
        }

        @Override
        public void onConversationMediaChangeRequestEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationMediaChangeRequestEvent event)
        {
            Log.d(LOG_TAG, "onConversationMediaChangeRequestEvent, handle: " + mHandle);

            createCallData(conversation);
        }

        @Override
        public void onConversationStateChangeRequestEvent(SipConversation conversation,
                Conversation.ConversationEvents.ConversationStateChangeRequestEvent event)
        {
            Log.d(LOG_TAG, "onConversationStateChangeRequestEvent, handle: " + mHandle);

            createCallData(conversation);
        }
    }
}

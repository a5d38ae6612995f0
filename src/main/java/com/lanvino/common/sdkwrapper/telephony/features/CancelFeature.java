/*
 * Ends one SIP conversation and records the outcome on its CallData. execute checks that the call
 * is still listed, registers a handler filtered to the conversation handle, and then ends the
 * conversation. The handler's ended or hangup-request callback unregisters the handler, sets a
 * status code, marks the call disconnected and fires a success event. canExecute must be true
 * before execute is called, because execute uses the active call without a null check.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.filter.CancelFeatureFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

import static com.rendator.sdk.pb.nano.Conversation.EndReason_UserTerminatedLocally;
import static com.rendator.sdk.pb.nano.Conversation.EndReason_UserTerminatedRemotely;

public class CancelFeature extends BaseTelephonyFeature
{
    private final String LOG_TAG = "CancelFeature";

    private CallData activeCall;
    private SipConversation conversation;
    private CallConversationHandler handler;

    /**
     * Constructor
     * 
     * @param callMgr
     * @param conv
     *            - conversation that should be used
     */
    public CancelFeature(CallManager callMgr, SipConversation conv)
    {
        // A null conversation gives call id -1 and leaves activeCall null, so canExecute returns
        // false.
        super(callMgr, ((conv == null) ? -1 : conv.handle()));
        if (conv != null)
        {
            this.conversation = conv;
            activeCall = callMgr.getCall(conv.handle());
        }
    }

    @Override
    public boolean canExecute()
    {
        // False for a missing call or for one already disconnected, so an ended call is not
        // cancelled twice.
        return (activeCall != null && activeCall.getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED);
    }

    @Override
    public void execute() throws Exception
    {
        Log.d(LOG_TAG, "execute()");

        // check if call id is correctly set
        if (callMgr.getCall(activeCall.getCallId()) == null)
        {
            // Throws before any listener is registered, so this path needs no clean-up.
            throw new Exception("Call id " + activeCall.getCallId() + " not available in the call list");
        }

        // set the feature call id
        if (callId == -1)
        {
            // Replaces the -1 placeholder with the id of the call being ended.
            callId = activeCall.getCallId();
        }

        // register conversation listener
        handler = new CallConversationHandler();
        // Registered before end() so the ended event for this conversation can reach the handler.
        callMgr.addConversationListener(conversation.getApi().getAccount(), handler, new CancelFeatureFilter(conversation.handle()));

        if (callMgr.getCalls().size() > 1)
        {
            callMgr.removeRemoteRenderingSurface();
        }
        // execute feature
        conversation.end();

        Log.d(LOG_TAG, "execute(), ending call" + conversation.handle());
    }

    /*
     * clean feature when ends or is terminated by calling feature
     * terminate()
     */
    @Override
    void clean()
    {
        callMgr.removeConversationListener(conversation.getApi().getAccount(), handler);
    }

    /**
     * Class to handle sip events related to cancel feature
     */
    private class CallConversationHandler extends SipCallListener
    {
        @Override
        public void onConversationEndedEvent(SipConversation conv, Conversation.ConversationEvents.ConversationEndedEvent evt)
        {
            // Marks that the stack answered; callers read this through responseReceived().
            responseReceived = true;
            // stop handling events
            clean();

            // The checks run in order, so a nonzero SIP code takes priority over the end reason;
            // if the code is 0 and the reason is neither remote nor local termination, the status
            // code is left unchanged.
            if (evt.getSipResponseCode() != 0)
            {
                // call was not canceled because there was already final
                // response
                activeCall.setStatusCode(evt.getSipResponseCode());
            }
            else if (evt.getEndReason() == EndReason_UserTerminatedRemotely)
            {
                // A remote end while the call is still incoming or early is reported as
                // request-terminated, and in any later state as OK.
                if (activeCall.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING || activeCall.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY)
                {
                    // simulate rejected
                    activeCall.setStatusCode(CallManager.STATUS_CODE_REQUEST_TERMINATED);
                }
                else
                {
                    activeCall.setStatusCode(CallManager.STATUS_CODE_OK);
                }
            }
            else if (evt.getEndReason() == EndReason_UserTerminatedLocally)
            {
                activeCall.setStatusCode(CallManager.STATUS_CODE_OK);
            }

            activeCall.setStatusText(evt.getSignallingEndReason());

            // set the prev and current call state for the active call in callData object
            activeCall.setPrevCallState(activeCall.getCallState());
            activeCall.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
            
            // The quality report is stored only when the event carries one.
            if (evt.getCallQualityReport() != null) {
                Log.i(LOG_TAG, "CancelFeature::onConversationEndedEvent has quality report");
                activeCall.getAnalyticsData().setVQmonReport(evt.getCallQualityReport()); 
            }            

            Log.d(LOG_TAG, "Success  callid = " + activeCall.getCallId());
            fireSuccessEvent(activeCall);
        }

        @Override
        public void onHangupRequestEvent(SipConversation conv, Conversation.ConversationEvents.HangupRequestEvent evt)
        {
            responseReceived = true;
            // The hangup request is accepted before the handler is removed, and the call is then
            // reported as an OK disconnect whatever its earlier state.
            conv.accept();
            // stop handling events
            clean();

            activeCall.setStatusCode(CallManager.STATUS_CODE_OK);
            // set the prev and current call state for the active call in callData object
            activeCall.setPrevCallState(activeCall.getCallState());
            activeCall.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);

            Log.d(LOG_TAG, "Success");
            fireSuccessEvent(activeCall);
        }
    }
}

/*
 * Base for call features: subclasses override canExecute, execute, cancel and clean, while this
 * class holds the call manager, the feature's call id and a list of listeners. Subclasses report
 * results through the fire methods, each of which builds a TelephonyFeatureEvent and delivers it
 * to every registered listener while holding the list's lock. terminate is final and gives every
 * feature the same forced ending: it runs the subclass clean, marks the call disconnected with a
 * request-timeout status and sends a failure event with code 500.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTelephonyFeature implements TelephonyFeature
{
    private String LOG_TAG = BaseTelephonyFeature.class.getSimpleName();
    
    public static final int MIN_CALLS_FOR_CONFERENCE = 2;
    
    protected CallManager callMgr;
    protected int callId;
    /**
     * Set to true by subclass event handlers once the SIP stack answers; it starts false and
     * nothing here resets it.
     */
    protected boolean responseReceived;
    
    private List<TelephonyFeatureListener> listeners = new ArrayList<TelephonyFeatureListener>();
    
    /**
     * Constructor
     */
    protected BaseTelephonyFeature(CallManager callMgr, int callId)
    {
        this.callMgr = callMgr;
        this.callId  = callId;
        this.responseReceived = false;

    }
    
    // feature state
    
    @Override
    public boolean canExecute()
    {
        // Defaults to false, so a subclass must override this to report that it can run.
        return false;
    }
    
    @Override
    public void execute() throws Exception
    {
        
    }
    @Override
    public void cancel() throws Exception
    {
        
    }
    
    void clean()
    {
        
    }
    
    @Override
    public int getCallId()
    {
        return callId;
    }
    
    @Override
    public boolean responseReceived()
    {
        return responseReceived;
    }
    
    @Override
    public final void terminate() throws Exception
    {
        Log.d(LOG_TAG, "terminate()");
        clean();
        // Requires the call manager to still hold a call for callId, otherwise the next line
        // throws a NullPointerException.
        CallData call = callMgr.getCall(callId);
        call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
        call.setStatusCode(CallManager.STATUS_CODE_REQUEST_TIMEOUT);
        // Listeners receive 500 in the event while the call itself carries the request-timeout
        // status code.
        fireFailureEvent(call, 500);
    }
    
    // listener
    @Override
    public void  addListener(TelephonyFeatureListener listener)
    {
        synchronized (listeners) 
        {
            listeners.add(listener);
        }
    }
    
    @Override
    public void removeListener(TelephonyFeatureListener listener)
    {
        synchronized (listeners) 
        {
            listeners.remove(listener);
        }
    }
    
    protected void fireSuccessEvent(CallData call)
    {
        synchronized (listeners) 
        {
            // Each listener gets its own event with status 200; because the lock is held, other
            // threads calling addListener or removeListener wait until every listener has been
            // notified.
            for(TelephonyFeatureListener listener : listeners)
            {
                listener.executionSuccess(new TelephonyFeatureEvent(this, call, 200));
            }
        }
    }
    
    protected void fireFailureEvent(CallData call, Integer statusCode)
    {
        synchronized (listeners) 
        {
            for(TelephonyFeatureListener listener : listeners)
            {
                listener.executionFailure(new TelephonyFeatureEvent(this, call, statusCode));
            }
        }
    }
    
    protected void fireProgressEvent(CallData call, Integer statusCode)
    {
        synchronized (listeners) 
        {
            for(TelephonyFeatureListener listener : listeners)
            {
                listener.executionProgress(new TelephonyFeatureEvent(this, call, statusCode));
            }
        }
    }

}

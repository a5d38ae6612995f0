/*
 * Event reporting how a telephony feature went, with the affected call and a status code that is
 * null unless the three-argument constructor supplies one.
 */
package com.lanvino.common.sdkwrapper.telephony.event;

import com.lanvino.common.sdkwrapper.CallData;

import java.util.EventObject;

public class TelephonyFeatureEvent extends EventObject
{
    private CallData call;
    private Integer statusCode;
    
    /**
     * Constructor without a status code
     */
    public TelephonyFeatureEvent(Object source, CallData call)
    {
        // Delegates so that both constructors share one initialisation path, passing null as the
        // status code.
        this(source, call, null);
    }
    
    public TelephonyFeatureEvent(Object source, CallData call, Integer statusCode)
    {
        super(source);
        this.call = call;
        this.statusCode = statusCode;
    }
    
    public CallData getCall()
    {
        return call;
    }
    
    public Integer getStatusCode()
    {
        return statusCode;
    }
}

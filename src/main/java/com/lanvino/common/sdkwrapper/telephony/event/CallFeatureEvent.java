/*
 * Event whose int status code is set after construction through the setter, and reads 0 until that
 * happens.
 */
package com.lanvino.common.sdkwrapper.telephony.event;

import java.util.EventObject;

public class CallFeatureEvent extends EventObject
{
    // constructors
    public CallFeatureEvent(Object source)
    {
        super(source);
    }
    int statusCode;

    public void setStatusCode(int code)
    {
        statusCode = code;
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}

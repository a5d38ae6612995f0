/*
 * Event carrying an optional status code, held as a nullable Integer, together with the object
 * that raised it.
 */
package com.lanvino.common.sdkwrapper.telephony.event;

import java.util.EventObject;

public class CallConnectorEvent extends EventObject
{
    private Integer statusCode;

    public CallConnectorEvent(Object source, Integer statusCode)
    {
        super(source);
        this.statusCode = statusCode;
    }

    public Integer getStatusCode()
    {
        return statusCode;
    }
}

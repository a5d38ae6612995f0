/*
 * Base state-chart event that carries an SDK account status along with the handle, status code,
 * reason and response text that came with it. Subclasses only supply constructors. Matching in
 * equals(Event, ...) compares status values alone, so two status events with the same status are
 * treated as the same trigger whatever their class or other fields.
 */
package com.lanvino.common.controller.accounts.registration.events;

import com.lanvino.common.util.statecharts.Event;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class BaseAccountStatusEvent extends Event {
    private int sdkAccountStatus;
    private int accountHandle;
    private int statusCode;
    private int reason;
    private String response;

    /**
     * Local event codes that share the status field with SDK status values.
     */
    public static final int START_EVENT_CODE = 200;
    public static final int LOGIN_EVENT_CODE = 201;
    public static final int LOGOUT_EVENT_CODE = 202;
    public static final int DELETE_EVENT_CODE = 203;

    public BaseAccountStatusEvent(int sdkEvent, int accountHandle, int statusCode, int reason,
            String response) {
        sdkAccountStatus = sdkEvent;
        this.accountHandle = accountHandle;
        this.statusCode = statusCode;
        this.reason = reason;
        this.response = response;
    }

    /**
     * Status-only events leave the int fields at 0 and the response null.
     */
    public BaseAccountStatusEvent(int sdkEvent) {
        sdkAccountStatus = sdkEvent;
    }

    public int getSdkAccountStatus() {
        return sdkAccountStatus;
    }
    
    public int getSdkAccountReason() {
        return reason;
    }
    
    public int getSdkStatusCode() {
        return statusCode;
    }
    
    public String getSdkResponseReason() {
        return response;
    }
    
    public int getSdkAccountHandle() {
        return accountHandle;
    }

    @Override
    public boolean equals(Event event, StateChartContext data, Parameter param) {
        boolean result = false;
        if (event != null) {
            if (event instanceof BaseAccountStatusEvent) {
                BaseAccountStatusEvent other = (BaseAccountStatusEvent)event;
                // Only the status is compared, so a Failed and a Registered event holding equal
                // status values would match.
                if (this.sdkAccountStatus == other.getSdkAccountStatus()) {
                    result = true;
                }
            } else {
                // Events that are not account events fall back to the base Event comparison; a
                // null event never matches.
                result = super.equals(event, data, param);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + Integer.toString(sdkAccountStatus);
    }
}

/*
 * Carries the details of one account registration event as a statechart Parameter: the account
 * status and reason, the signaling status code with its response text, and, when known, the
 * connection type. Each field is set once by a constructor and is only read afterwards through the
 * getters.
 */
package com.lanvino.common.controller.accounts.registration.param;

import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.util.statecharts.Parameter;

public class EventWrapperParam extends Parameter {
    private int status;
    private int reason;
    private int statusCode;
    private String response;
    private INetworkCtrlObserver.EConnType connection;

    public EventWrapperParam(INetworkCtrlObserver.EConnType connType, int status, int reason, int statusCode, String response) {
        this.connection = connType;
        this.status = status;
        this.reason = reason;
        this.statusCode = statusCode;
        this.response = response;
    }

    /**
     * The connection type is left null here, so getConnectionType returns null for events built
     * with this constructor.
     */
    public EventWrapperParam(int status, int reason, int statusCode, String response) {
        this.status = status;
        this.reason = reason;
        this.statusCode = statusCode;
        this.response = response;
    }

    public INetworkCtrlObserver.EConnType getConnectionType() {
        return connection;
    }

    public int getAccountStatus() {
        return status;
    }

    public int getAccountReason() {
        return reason;
    }

    public int getSignalingStatusCode() {
        return statusCode;
    }

    public String getSignalingResponseText() {
        return response;
    }
}

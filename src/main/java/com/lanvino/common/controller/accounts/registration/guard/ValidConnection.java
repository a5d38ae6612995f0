/*
 * Transition guard that passes only when the connection type in the event parameter is usable.
 * Wifi always passes, None and Initial never do, and any other type passes only when cellular use
 * was allowed at construction.
 */
package com.lanvino.common.controller.accounts.registration.guard;

import com.lanvino.common.controller.accounts.registration.param.EventWrapperParam;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IGuard;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class ValidConnection implements IGuard {
    boolean allowCell;
    
    public ValidConnection(boolean allowCell) {
        this.allowCell = allowCell;
    }
    
    @Override
    public boolean check(StateChartContext data, Parameter param) {
        // The parameter must be an EventWrapperParam; any other type throws ClassCastException.
        EventWrapperParam ewp = (EventWrapperParam)param;
        Log.d("ValidConnection", "checking for connection type " + ewp.getConnectionType() + " allowCell = " + allowCell);
        
        if (ewp.getConnectionType() == INetworkCtrlObserver.EConnType.None)
            return false;
        if (ewp.getConnectionType() == INetworkCtrlObserver.EConnType.Initial)
            return false;
        if (ewp.getConnectionType() == INetworkCtrlObserver.EConnType.Wifi)
            return true;
        
        return allowCell;
    }

}

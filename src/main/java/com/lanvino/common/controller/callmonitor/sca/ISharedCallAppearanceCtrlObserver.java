/*
 * Declares callbacks that report phone boxes and their calls being added, updated or removed, each
 * keyed by a remote address. It also reports make-exclusive results and changes to the selected
 * monitored line.
 */
package com.lanvino.common.controller.callmonitor.sca;

import com.lanvino.common.controller.IRealCtrlObserver;
import com.lanvino.common.controller.callmonitor.data.PhoneBox;
import com.lanvino.common.controller.callmonitor.data.PhoneBoxCall;

public interface ISharedCallAppearanceCtrlObserver extends IRealCtrlObserver {

    void onPhoneBoxAdded(String remoteAddr, PhoneBox phoneBox);

    void onPhoneBoxRemoved(String remoteAddr);

    void onPhoneBoxCallAdded(String remoteAddr, PhoneBoxCall pbCall);

    void onPhoneBoxUpdated(String remoteAddr, PhoneBox phoneBox);

    void onPhoneBoxCallUpdated(String remoteAddr, PhoneBoxCall pbCall);

    void onPhoneBoxCallRemoved(String remoteAddr, String callID);

    /**
     * Success and failure of a make-exclusive request arrive as two separate callbacks, each
     * carrying the phone box concerned.
     */
    void onScaMakeExclusiveSuccess(String remoteAddr, PhoneBox phoneBox);

    void onScaMakeExclusiveFailure(String remoteAddr, PhoneBox phoneBox);

    void onSelectedMonitoredLineChanged(String uri);

}

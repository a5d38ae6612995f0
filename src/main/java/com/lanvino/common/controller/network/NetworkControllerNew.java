/*
 * Controller on the shared base class that adds no behaviour of its own and serves as its own
 * INetworkActions by returning itself from getEvents.
 */
package com.lanvino.common.controller.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.RCtrlBase;

public class NetworkControllerNew
    extends     RCtrlBase<INetworkObserver, INetworkActions>
    implements  INetworkActions
{

    public NetworkControllerNew(@NonNull Context aContext) {
        super(aContext);
    }

    @Override
    public INetworkActions getEvents() {
        return this;
    }

}

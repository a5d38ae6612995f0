/*
 * Wraps RemoteSync as a controller. It forwards stack manager initialization to the RemoteSync
 * obtained from the stack manager, calls destroyInstance on it when the controller is destroyed,
 * and serves as its own actions interface. In both lifecycle callbacks the base class handling
 * runs first.
 */
package com.lanvino.common.controller.remotesync;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.sdkwrapper.SipStackManager;

public class RemoteSyncController extends RCtrlBase<IRemoteSyncCtrlObserver, IRemoteSyncCtrlActions> implements IRemoteSyncCtrlActions {

    public RemoteSyncController(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
        super.onStackManagerInitialized(stackManager);
        getRemoteSync().onStackManagerInitialized(stackManager);
    }


    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();
        getRemoteSync().destroyInstance();
    }

    @Override
    public IRemoteSyncCtrlActions getEvents() {
        return this;
    }

    @Override
    public RemoteSync getRemoteSync() {
        return RemoteSync.getInstance(getStackManager());
    }
}

package com.lanvino.common.controller.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.IObservable;

/**
 * Chooses the push controller once: a build with a GCM API key (PushGcmApiKey) registers with the
 * older push service (PushController), which needs that key; any other uses the public push server
 * (PublicPushController). Lifecycle calls are forwarded to it.
 */
public class PushControllerProxy extends RCtrlBase<IPushCtrlObserver, IPushCtrlActions> {

    private RCtrlBase<IPushCtrlObserver, IPushCtrlActions> mInstance;

    public PushControllerProxy(@NonNull Context context) {
        super(context);
        if (!TextUtils.isEmpty(Settings.get(context).getStr(ESetting.PushGcmApiKey))) {
            mInstance = new PushController(context);
        } else {
            mInstance = new PublicPushController(context);
        }
    }

    @Override public void onStartCtrl(IController controller) {
        super.onStartCtrl(controller);
        mInstance.onStartCtrl(controller);
    }

    @Override public void onReadyCtrl() {
        super.onReadyCtrl();
        mInstance.onReadyCtrl();
    }

    @Override public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
        super.onStackManagerInitialized(stackManager);
        mInstance.onStackManagerInitialized(stackManager);
    }

    @Override public void onAppInBackground() {
        super.onAppInBackground();
        mInstance.onAppInBackground();
    }

    @Override public void onAppInForeground() {
        super.onAppInForeground();
        mInstance.onAppInForeground();
    }

    @Override public void onDestroyCtrl() {
        super.onDestroyCtrl();
        mInstance.onDestroyCtrl();
    }

    @Override public boolean isControllerStarted() {
        return mInstance.isControllerStarted();
    }

    @Override public boolean isControllerReady() {
        return mInstance.isControllerReady();
    }

    @Override public void switchStorage(boolean unlocked) {
        super.switchStorage(unlocked);
        mInstance.switchStorage(unlocked);
    }

    @Override public void attachObserver(IPushCtrlObserver observer) {
        mInstance.attachObserver(observer);
    }

    @Override public void detachObserver(IPushCtrlObserver observer) {
        mInstance.detachObserver(observer);
    }

    @Override public IObservable<IPushCtrlObserver> getObservable() {
        return mInstance.getObservable();
    }

    @Override public IPushCtrlActions getEvents() {
        return mInstance.getEvents();
    }
}

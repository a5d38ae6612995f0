/*
 * Picks at construction, from the FeatureGenband setting, either a GenbandPhoneController or a
 * PhoneController, and routes lifecycle calls, observer registration and the events interface to
 * that one instance. Each lifecycle method runs the proxy's own base handling first, then the
 * instance's. Started and ready queries and observer methods are answered by the instance alone,
 * so observers attached through the proxy end up on the real controller.
 */
package com.lanvino.common.controller.phone;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.phone.genband.GenbandPhoneController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.IObservable;

public class PhoneControllerProxy extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> {

    /**
     * Fixed for the proxy's lifetime, since the feature flag is read only once in the constructor.
     */
    private RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> mInstance;

    public PhoneControllerProxy(@NonNull Context context) {
        super(context);
        if (Settings.get(context).getBool(ESetting.FeatureGenband)) {
            mInstance = new GenbandPhoneController(context);
        } else {
            mInstance = new PhoneController(context);
        }
    }

    /**
     * The listener is handed over before the instance's own onStartCtrl, so it is already in place
     * when that start runs.
     */
    @Override public void onStartCtrl(IController aContr) {
        super.onStartCtrl(aContr);
        // The instance fires the coordinated events (call mode prompt, toasts): the listener the
        // controller gave the proxy is handed on to it.
        mInstance.setCoordinatedEventListener(getCoordinatedEventListener());
        mInstance.onStartCtrl(aContr);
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

    /**
     * Answered by the instance's state, not by the proxy's base class.
     */
    @Override public boolean isControllerStarted() {
        return mInstance.isControllerStarted();
    }

    @Override public boolean isControllerReady() {
        return mInstance.isControllerReady();
    }

    @Override public void switchStorage(boolean secure) {
        super.switchStorage(secure);
        mInstance.switchStorage(secure);
    }

    /**
     * Goes only to the instance and never reaches the base class; getObservable likewise returns
     * the instance's observable.
     */
    @Override public void attachObserver(IPhoneCtrlObserver aObserver) {
        mInstance.attachObserver(aObserver);
    }

    @Override public void detachObserver(IPhoneCtrlObserver aObserver) {
        mInstance.detachObserver(aObserver);
    }

    @Override public IObservable<IPhoneCtrlObserver> getObservable() {
        return mInstance.getObservable();
    }

    @Override public IPhoneCtrlEvents getEvents() {
        return mInstance.getEvents();
    }
}

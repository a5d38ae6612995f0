/*
 * The contract that each sub-controller returned by IController meets: lifecycle hooks, a context
 * setter, an observable typed on T, and getEvents() returning the K interface that Controllers
 * caches.
 */
package com.lanvino.common.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.IObservable;

public interface IRealCtrlBase<T extends IRealCtrlObserver, K> {
	void onStackManagerInitialized(@NonNull SipStackManager sipStackManager);
	void onReadyCtrl();
	void onAppInBackground();
	void onAppInForeground();
	void onStartCtrl(IController cc);
	void onDestroyCtrl();
	
	void setContext(@NonNull Context context);
	
	IObservable<T> getObservable();
	K getEvents();
}

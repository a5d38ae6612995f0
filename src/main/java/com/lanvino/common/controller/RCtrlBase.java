package com.lanvino.common.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.modules.PushMessageDispatcher;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.presenters.CoordinatedEventListener;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.ThreadExecutors;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Base controller, having implementations of common methods.
 *
 * Based on observer pattern so
 * you have to override of base methods for callback methods and call the base.
 */
public abstract class RCtrlBase<T extends IRealCtrlObserver, K> implements IRealCtrlBase<T, K>, IObservable<T> {

    /**
     * All observer bookkeeping is delegated here. The IObservable methods below only forward to
     * it.
     */
    protected SyncObservableDelegate<T> mObservableDelegate = new SyncObservableDelegate<>();

    private IController mController;
    /**
     * Held weakly so this controller does not keep the stack manager alive once it has been torn
     * down elsewhere.
     */
    private WeakReference<SipStackManager> mStackManagerRef;
    /**
     * Held weakly. getContext() prefers the service context and falls back to this reference only
     * when that is unavailable.
     */
    private WeakReference<Context> mContextRef;
    private boolean mIsControllerStarted;
    private boolean mIsControllerReady;
    private CoordinatedEventListener mCoordinatedEventListener;

    public RCtrlBase(@NonNull final Context context) {
        setContext(context);
    }

    @Override
    public final void setContext(@NonNull final Context context) {
        mContextRef = new WeakReference<>(context);
    }

    /**
     * The controller acts as its own observable, so attach and detach calls go straight to the
     * delegate.
     */
    @Override
    public IObservable<T> getObservable() {
        return this;
    }

    //IObservable Impl
    @Override
    public void attachObserver(T aObserver) {
        mObservableDelegate.attachObserver(aObserver);
    }

    //IObservable Impl
    @Override
    public void detachObserver(T aObserver) {
        mObservableDelegate.detachObserver(aObserver);
    }

    //bridge for anon actions.
    @Override
    public void notifyObserver(INotificationAction<T> aAction) {
        mObservableDelegate.notifyObserver(aAction);
    }

    /**
     * Runs task on UI Thread
     */
    protected boolean post(@NonNull final Runnable task) {
        return ThreadExecutors.scheduleForegroundWork(task);
    }

    /**
     * Runs task on UI Thread using a Delay
     */
    protected boolean post(@NonNull final Runnable task, int delayInMillis) {
        return ThreadExecutors.scheduleForegroundWork(task, delayInMillis);
    }

    /**
     * Runs task on a thread pool that will take care of the task in time
     * Use care as to not send out two Work Items that are dependent on each other completing
     * in the appropriate order, you might be disappointed.
     *
     * @param task Task you wish to run on another thread
     */
    @CheckResult
    protected boolean offloadLightWork(@NonNull final Runnable task) {
        return ThreadExecutors.scheduleLightWork(task);
    }

    /**
     * Runs task on a queued thread
     * Use care as to not send out two Work Items that are dependent on each other completing
     * in the appropriate order, you might be disappointed.
     *
     * @param task Task you wish to run on another thread
     */
    @CheckResult
    protected boolean offloadHeavyWork(@NonNull final Runnable task) {
        return ThreadExecutors.scheduleHeavyWork(task);
    }

    /**
     * Subclasses overriding this must call super, or getController() stays null and
     * isControllerStarted() stays false.
     */
    @CallSuper
    @Override
    public void onStartCtrl(IController controller) {
        mController = controller;
        mIsControllerStarted = true;
    }

    @CallSuper
    @Override
    public void onReadyCtrl() {
        mIsControllerReady = true;
    }

    protected final IController getController() {
        return mController;
    }

    /**
     * Keeps the first live stack manager. A later call replaces it only after the earlier one has
     * been cleared or collected.
     */
    @CallSuper
    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager stackManager){
        if ( mStackManagerRef == null || mStackManagerRef.get() == null) {
            mStackManagerRef = new WeakReference<>(stackManager);
        }
    }

    @Override
    public void onAppInBackground() {}

    @Override
    public void onAppInForeground() {}

    public void switchStorage(boolean unlocked) {}

    /**
     * Clears the referent but keeps the reference object, so getStackManager() then returns null
     * without logging an error. The error is logged only when the reference was never set.
     */
    @CallSuper
    @Override
    public void onDestroyCtrl() {
        if (mStackManagerRef != null) {
            mStackManagerRef.clear();
        }
    }
    public boolean isControllerStarted() {
        return mIsControllerStarted;
    }

    public boolean isControllerReady() {
        return mIsControllerReady;
    }

    /**
     * Null either before onStackManagerInitialized(), or after onDestroyCtrl() or collection of
     * the stack manager. Callers must check the result.
     */
    protected final @Nullable
    SipStackManager getStackManager() {
        if ( mStackManagerRef != null) {
            return mStackManagerRef.get();
        } else {
            String eMsg = "getStackManager: method invocation after the app is destroyed, check your callbacks on " + Thread.currentThread().getName();
            Log.e(getClass().getSimpleName(), eMsg);
            return null;
        }
    }

    /**
     * Disposes the given disposable if it is not null and not disposed already.
     */
    protected final synchronized void dispose(@Nullable final Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns the service context, falling back to the context given at construction.
     * To be used in Singletons
     */
    protected final @NonNull Context getContext(){
        Context appContext = ControllersService.get();
        if(appContext==null){
            if ( mContextRef != null && mContextRef.get() != null) {
                appContext = mContextRef.get();
            } else
                throw new IllegalStateException("Context not found! Are you using context from a delayed callback after shut down?");
        }
        return appContext;
    }

    /**
     * Looks the dispatcher up through a custom service name on the application context. The lint
     * suppression is needed because that name isn't a platform constant.
     */
    @SuppressLint("WrongConstant")
    protected final @NonNull PushMessageDispatcher getPushMessageDispatcher(){
        return (PushMessageDispatcher) getContext().getApplicationContext().getSystemService(BriaApplication.DISPATCHER_PUSH);
    }

    protected final void sendCoordinatedEvent(int eventType, Bundle data) {
        // Copied to a local so a concurrent remove between the null check and the call cannot
        // cause a null dereference.
        CoordinatedEventListener listener = this.mCoordinatedEventListener;
        if (listener != null) {
            listener.onCoordinatedEvent(eventType, data);
        }
    }

    public final CoordinatedEventListener getCoordinatedEventListener() {
        return mCoordinatedEventListener;
    }

    public final void setCoordinatedEventListener(CoordinatedEventListener listener) {
        mCoordinatedEventListener = listener;
    }

    /**
     * Clears the listener only when it is the one registered, so a stale listener cannot remove
     * its replacement.
     */
    public final void removeCoordinatedEventListener(CoordinatedEventListener listener) {
        if (mCoordinatedEventListener == listener) mCoordinatedEventListener = null;
    }

    /**
     * Treated as being in the background when Orion is unavailable.
     */
    protected final boolean isAppInBackground() {
        return Orion.isUnavailable() || Orion.get().isAppInBackground();
    }

}

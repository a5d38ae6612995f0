/*
 * Base class that presenters extend to share app-wide services, per-class cached state, observer
 * delivery and permission requests. onCreate fetches the shared singletons and registers for color
 * settings, so persist, restore, clear and getToolbarColor need it to have run first. onDestroy
 * detaches that listener. Setting changes reach one color observer, and fired events reach one
 * presenter observer. Both are delivered as tasks posted to the foreground executor, so the
 * receiver gets them later, never inside the firing call. Permission requests go through the
 * focused activity, and PresenterManager fans lifecycle and permission callbacks out to every
 * cached presenter.
 */
package com.lanvino.common.uiframework.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.app.LoaderManager;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IRealCtrlObserver;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.permission.IPermissionCallback;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.helpers.UiStorage;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.ThreadExecutors;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Base class for UI presenters.
 *
 * An object that implements {@link IPresenterObserver} can subscribe for receiving events from the presenter,
 * and the presenter fires them when something interesting happens.
 * In particular, when some list is updated by the presenter, it can be sent as one of events to observer.
 */
public abstract class AbstractPresenter implements IPresenterActions, IRealCtrlObserver, IPermissionCallback, CoordinatedEventListener {

    /**
     * These shared singletons are assigned only in onCreate. Before that they are null, so any
     * method that uses them throws a NullPointerException.
     */
    protected UiStorage mCache;
    protected Controllers mControllers;
    protected Observables mObservables;
    /**
     * Cleared in onAppShuttingDown, so it is null after shutdown even if the presenter is still
     * referenced.
     */
    protected PresenterManager mPresenterManager;
    /**
     * Pushed in by setLoaderManager. PresenterManager.setLoaderManager sets it on every cached
     * presenter, and it may be null.
     */
    protected LoaderManager mLoaderManager;

    /**
     * Holds at most one observer. subscribe replaces any previous one, and firePresenterEvent
     * delivers only to the observer present when the posted task runs.
     */
    protected IPresenterObserver mObserver;
    protected IColorChangedObserver mColorObserver;
    /**
     * This is the runtime subclass's simple name, used as the log tag; for a CannedImPresenter,
     * for example, it is "CannedImPresenter".
     */
    private String mName = getClass().getSimpleName();
    /**
     * Lists the settings whose changes are forwarded to the color observer. Besides the color
     * entries it also includes UseRawLogoImages, so a change to that setting triggers
     * onColorsChanged too.
     */
    public static final Set<ESetting> ColorSettings = EnumSet.of(
            ESetting.ColorBrandDefault,
            ESetting.ColorBrandTint, ESetting.ColorSelection,
            ESetting.ColorTabBar, ESetting.ColorTabBarSelection,
            ESetting.ColorNavBar, ESetting.ColorCallNavBar, ESetting.ColorAuxNavBar,
            ESetting.ColorSearchBar, ESetting.ColorSegControl,
            ESetting.ColorTabNormal, ESetting.ColorTabSelected,
            ESetting.ColorPhoneCall, ESetting.ColorPhoneNumberBackground,
            ESetting.ColorPhoneNumberText,
            ESetting.ColorPhoneBackground, ESetting.ColorPhoneBackgroundExt,
            ESetting.ColorPhoneBackgroundDividers, ESetting.ColorPhoneText, ESetting.ColorPhoneSelection,
            ESetting.ColorCallKeypadBackground, ESetting.ColorCallText, ESetting.ColorCallBackground,
            ESetting.ColorAboutText, ESetting.ColorCallSelection, ESetting.ColorTabIcon, ESetting.ColorFilterIcon, ESetting.ColorBlack, ESetting.ColorWhite,
            ESetting.ColorTransparent, ESetting.ColorHangup, ESetting.UseRawLogoImages);
    /**
     * Points to the same set instance as ColorSettings, so onCreate registers for exactly those
     * settings.
     */
    private final Set<ESetting> mObservedSettings = ColorSettings;

    /**
     * Registered in onCreate and detached in onDestroy. onSettingsChanged does not call the color
     * observer directly; it posts a task that reads mColorObserver when it runs, so an observer
     * removed in between is skipped. Owner changes are ignored.
     */
    private ISettingsObserver mControllerColorChangeObserver = new ISettingsObserver() {
        @Override
        public void onOwnerChanged() {
        }

        @Override
        public void onSettingsChanged(final Set<ESetting> changedSettings) {
            post(() -> {
                if (mColorObserver != null) {
                    mColorObserver.onColorsChanged(changedSettings);
                }
            });
        }
    };

    /**
     * PresenterManager.getPresenter creates presenters with Class.newInstance, so every subclass
     * needs an accessible no-argument constructor.
     */
    protected AbstractPresenter() {
        mName = getClass().getSimpleName();
    }

    /**
     * PresenterManager.destroy calls this before onDestroy for each cached presenter. If an
     * observer is subscribed, unsubscribe drops it and runs onUnsubscribe.
     */
    @Override
    @CallSuper
    @MainThread
    public void onAppShuttingDown() {
        debug("onAppShuttingDown() called");
        unsubscribe();
        mPresenterManager = null;
    }

    /**
     * PresenterManager calls this right after creating the instance and before caching it.
     * Subclasses must call super first, or the shared fields stay null.
     */
    @Override
    @CallSuper
    @MainThread
    public void onCreate() {
        debug("onCreate() called");
        mCache = UiStorage.get();
        mControllers = Controllers.get();
        mObservables = Observables.get();
        mPresenterManager = PresenterManager.get();
        mControllers.settings.attachObserver(mControllerColorChangeObserver, mObservedSettings);
    }

    /**
     * After this the listener field is null and settings changes no longer reach this presenter.
     * PresenterManager calls it from destroyPresenter and destroy.
     */
    @Override
    @CallSuper
    @MainThread
    public void onDestroy() {
        debug("onDestroy() called");
        mControllers.settings.detachObserver(mControllerColorChangeObserver);
        mControllerColorChangeObserver = null;
    }

    @Override
    @CallSuper
    public void persist(String keyPart, Object value) {
        // Builds a key scoped to the class. For example, a CannedImPresenter persisting "draft"
        // stores under "CannedImPresenter_draft", and restore and clear rebuild the same string.
        // Classes with equal simple names in different packages share keys.
        final String cacheKey = getClass().getSimpleName() + "_" + keyPart;
        mCache.save(cacheKey, value);
    }

    @Override
    @CallSuper
    public void persist(int keyPart, Object value) {
        // The int form hashes a different string. For example, key 5 becomes
        // "CannedImPresenter_#5".hashCode(), so distinct strings can collide on the same int.
        // restore(int) and clear(int) must rebuild it identically.
        int cacheKey = (getClass().getSimpleName() + "_#" + keyPart).hashCode();
        mCache.save(cacheKey, value);
    }

    @Override
    @CallSuper
    public Object restore(String keyPart) {
        final String cacheKey = getClass().getSimpleName() + "_" + keyPart;
        return mCache.restore(cacheKey);
    }

    @Override
    @CallSuper
    public Object restore(int keyPart) {
        int cacheKey = (getClass().getSimpleName() + "_#" + keyPart).hashCode();
        return mCache.restore(cacheKey);
    }

    @Override
    @CallSuper
    public void clear(String keyPart) {
        final String cacheKey = getClass().getSimpleName() + "_" + keyPart;
        mCache.clear(cacheKey);
    }

    @Override
    @CallSuper
    public void clear(int keyPart) {
        int cacheKey = (getClass().getSimpleName() + "_#" + keyPart).hashCode();
        mCache.clear(cacheKey);
    }

    protected void debug(String message) {
        // Logged only when debug mode is enabled
        if (ClientConfig.get().isDebugMode()) {
            Log.d(mName, message);
        }
    }

    /**
     * @param message   Logged message
     * @param important Prints a message even when debug mode is not enabled
     */
    protected void debug(String message, boolean important) {
        // Setting important to true logs even outside debug mode; the permission callbacks use
        // this.
        if(ClientConfig.get().isDebugMode() || important) {
            Log.d(mName, message);
        }
    }

    @NonNull
    protected Resources getResources() {
        // Goes through getContext, so it returns the focused activity's resources when there is
        // one and the application-level ones otherwise.
        return getContext().getResources();
    }

    @NonNull
    public String getString(int resId) {
        return getContext().getString(resId);
    }

    @NonNull
    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /*
        ======================================================================================
       -------------------- From interface IPresenterActions
       ======================================================================================
    */

    @CallSuper
    @MainThread
    public void onActivityResult(Activity parent, int reqCode, int resCode, Intent data) {
        // Only logs. PresenterManager forwards each activity result that billing does not handle
        // to every cached presenter.
        debug(String.format("Activity result! Activity = %s, requestCode = %s, resultCode = %s, data = %s",
                parent, reqCode, resCode, data));
    }

    /**
     * These are empty hooks for subclasses. PresenterManager calls them on every cached presenter.
     */
    @MainThread
    public void onAppInForeground() {

    }

    @MainThread
    public void onAppInBackground() {

    }

    @MainThread
    public void onLowMemory() {

    }

    protected boolean isAppInBackground() {
        // Reads the process-wide state from Orion; nothing in this presenter tracks it.
        return Orion.get().isAppInBackground();
    }

    /*
     ======================================================================================
    -------------------- Other methods
    ======================================================================================
    */

    public void setLoaderManager(@Nullable LoaderManager loaderManager) {
        mLoaderManager = loaderManager;
    }

    /**
     * Replaces any previous color observer. Unlike subscribe, this is not synchronized and runs no
     * hook.
     */
    public void subscribeColorObserver(@NonNull IColorChangedObserver observer) {
        if (mColorObserver != null) {
            unsubscribeColorObserver();
        }

        debug("Subscribing color change observer " + observer.getClass().getSimpleName());
        mColorObserver = observer;
    }

    public void unsubscribeColorObserver() {
        if (mColorObserver == null) {
            debug("Cannot unsubscribe a 'null' color change observer");
            return;
        }

        debug("Unsubscribing color change observer " + mColorObserver.getClass().getSimpleName());
        mColorObserver = null;
    }

    /**
     * Replacing an observer first runs unsubscribe, so onUnsubscribe runs for the old observer
     * before onSubscribe runs for the new one. Both run on the calling thread while holding this
     * presenter's lock.
     */
    @CallSuper
    public final synchronized void subscribe(@NonNull IPresenterObserver observer) {
        if (mObserver != null) {
            unsubscribe();
        }
        debug("Subscribing observer " + observer.getClass().getSimpleName());
        mObserver = observer;

        // calling onSubscribe() right away
        onSubscribe();
    }

    @CallSuper
    @MainThread
    protected void onSubscribe() {
        debug("Screen subscribed");
    }

    @CallSuper
    public final synchronized void unsubscribe() {
        // Calling this with no observer only logs; it does not run onUnsubscribe.
        if (mObserver == null) {
            debug("Cannot unsubscribe a 'null' observer");
            return;
        }
        debug("Unsubscribing observer " + mObserver.getClass().getSimpleName());
        // The observer is cleared before onUnsubscribe runs, so any event fired from that hook
        // finds no observer and is dropped.
        mObserver = null;

        // calling onUnsubscribe() method after unsubscribing has finished
        onUnsubscribe();
    }

    @CallSuper
    @MainThread
    protected void onUnsubscribe() {
        debug("Screen unsubscribed");
    }

    // -- CoordinatedEventListener

    @CallSuper
    public void onCoordinatedEvent(int eventType, @Nullable Bundle data) {
        debug("Coordinated event caught, type: " + eventType);
    }

    // -- IPresenterEventPipe

    @CallSuper
    public void firePresenterEvent(@NonNull IPresenterEventTypeEnum eventType) {
        // Each shorter overload forwards to the three-argument form, with null data and a delay of
        // 0 where omitted.
        firePresenterEvent(eventType, null, 0);
    }

    @CallSuper
    public <EventType extends IPresenterEventTypeEnum> void firePresenterEvent(@NonNull final EventType eventType, final int delay) {
        firePresenterEvent(eventType, null, delay);
    }

    @CallSuper
    public void firePresenterEvent(@NonNull IPresenterEventTypeEnum eventType, @Nullable Object data) {
        firePresenterEvent(eventType, data, 0);
    }

    @CallSuper
    public <EventType extends IPresenterEventTypeEnum, EventData> void firePresenterEvent(@NonNull final EventType eventType,
                                                                                          @Nullable final EventData data,
                                                                                          final int delay) {
        // This anonymous event captures the final type and data, so the observer sees the values
        // from fire time even when delivery is delayed.
        IPresenterEvent<IPresenterEventTypeEnum, Object> event = new IPresenterEvent<IPresenterEventTypeEnum, Object>() {

            @Override
            public IPresenterEventTypeEnum getType() {
                return eventType;
            }

            @Override
            public Object getData() {
                return data;
            }
        };

        // If no observer is present at fire time, the event is discarded, not queued; a later
        // subscribe will not receive it.
        if (mObserver == null) {
            debug("No observer found for " + eventType.toString());
            return;
        }

        Runnable runEventReceiving = () -> {
            // Rechecked when the task runs. The observer may have been replaced or removed in the
            // meantime, and delivery is skipped once Controllers or Observables is destroyed or
            // Orion is unavailable.
            boolean orionAlive = !Controllers.isDestroyed() && !Observables.isDestroyed() && !Orion.isUnavailable();
            if (mObserver != null && orionAlive) {
                mObserver.onPresenterEvent(event);
            }
        };

        // Only exactly 0 uses the immediate post; any other value, including a negative one, goes
        // to the delayed overload.
        if (delay == 0) {
            post(runEventReceiving);
        } else {
            post(runEventReceiving, delay);
        }
    }

    @NonNull
    public Context getContext() {
        // Prefers the focused activity, so activity-bound calls such as permission checks and
        // themed strings use it. It falls back to Orion's context when no activity is focused or
        // its screen manager holds none.
        IActivityEnum activityEnum = Orion.get().getFocusedActivity();

        Context context = Orion.get().getContext();
        if (activityEnum != null) {
            Activity activity = Orion.get().getScreenManager(activityEnum).getActivity();
            if (activity != null) {
                context = activity;
            }
        }
        return context;
    }

    @Deprecated
    @Nullable
    public Activity getCurrentActivity() {
        IActivityEnum activityEnum = Orion.get().getFocusedActivity();
        Activity activity = null;
        if (activityEnum != null) {
            // Returns null both when nothing is focused and when the focused screen manager has no
            // activity.
            activity = Orion.get().getScreenManager(activityEnum).getActivity();
        }
        return activity;
    }

    // -- Tasks execution

    protected final boolean offloadLightWork(@NonNull Runnable task) {
        // Returns the scheduler's boolean result unchanged.
        return ThreadExecutors.scheduleLightWork(task);
    }

    protected final boolean offloadHeavyWork(@NonNull Runnable task) {
        return ThreadExecutors.scheduleHeavyWork(task);
    }

    protected boolean post(@NonNull Runnable task) {
        // Event delivery and color-change delivery both go through this method, so overriding it
        // changes the thread they arrive on.
        return ThreadExecutors.scheduleForegroundWork(task);
    }

    protected boolean post(@NonNull Runnable task, int delay) {
        return ThreadExecutors.scheduleForegroundWork(task, delay);
    }

    /*
        ======================================================================================
       -------------------- Permissions
       ======================================================================================
    */

    @CallSuper
    @Override
    public boolean checkPermission(@NonNull String permission) {
        return PermissionHandler.checkPermission(getContext(), permission);
    }

    @CallSuper
    @Override
    public List<String> checkMultiplePermissions(@Size(min = 2) String[] permissions) {
        return PermissionHandler.checkMultiplePermissions(getContext(), permissions);
    }

    @CallSuper
    @Override
    public void requestPermission(@NonNull String permission, int requestCode, String explanationText) {
        // With no activity, no system request is made; PermissionHandler.notify is called instead,
        // so waiting observers still get an answer.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            Log.w(mName, "No activity running! Notifying observers...");
            PermissionHandler.notify(permission, requestCode, explanationText, true);
            return;
        }
        // Passes this presenter as the IPermissionCallback for the request.
        PermissionHandler.requestPermission(currentActivity, permission, requestCode, explanationText, this);
    }

    public void requestMultiplePermissions(@Size(min = 2) String[] permissions,
                                           @IntRange(from = 0L, to = 255L) int requestCode, String explanationText) {
        Activity currentActivity = getCurrentActivity();
        // Unlike requestPermission, this does nothing at all when no activity is available: it
        // neither requests nor notifies.
        if (currentActivity != null) {
            PermissionHandler.requestMultiplePermissions(currentActivity, permissions, requestCode, explanationText, this);
        }
    }

    /**
     * Should be called when 'Allow' / 'Deny' has been pressed on explanation dialog
     *
     * @param requestCode A custom identification for caller, specified at {@link #requestPermission}
     * @param allowed     1 (true) for 'Allow' was pressed; 0 (false) for 'Deny' was pressed
     * @see #requestPermission(String, int, String)
     */
    @Override
    @CallSuper
    public void onExplanationDialogResult(int requestCode, boolean allowed) {
        // This is logged even outside debug mode. PresenterManager sends each result to every
        // cached presenter, so subclasses should match requestCode against their own request.
        debug("Explanation dialog [" + requestCode + "] result is " + (allowed ? "ACCEPTED" : "NOT ACCEPTED"), true);
    }

    /**
     * Should be called when the permission has been either granted or not
     *
     * @param requestCode  A custom identification for caller, specified at {@link #requestPermission}
     * @param permissions  N length array of requested permissions, where N >= 1
     * @param grantResults N length array of resulted permission grant request, where N >= 1; A
     *                     permission is granted when grantResults[N] == {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     * @see #requestPermission(String, int, String)
     */
    @Override
    @CallSuper
    @MainThread
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Like the explanation result, this goes to every cached presenter, so filter on
        // requestCode before acting.
        debug(String.format("Permission result ready!" +
                " RequestCode = %s, permissions = %s, grantResults = %s",
                requestCode, Arrays.toString(permissions), Arrays.toString(grantResults)), true);
    }

    public String getToolbarColor() {
        // Reads the current ColorNavBar setting string, which requires onCreate to have run.
        return mControllers.settings.getStr(ESetting.ColorNavBar);
    }

    protected void dispose(@Nullable Disposable disposable) {
        if (disposable != null) {
            // A null-safe helper, so subclasses can dispose fields that were never assigned.
            disposable.dispose();
        }
    }

    protected void clear(@Nullable CompositeDisposable disposable) {
        if (disposable != null) {
            // CompositeDisposable.clear disposes the contained disposables but leaves the
            // container usable for new additions, unlike dispose.
            disposable.clear();
        }
    }
}

package com.lanvino.common.uiframework.presenters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.billing.BillingUtils;
import com.lanvino.common.uiframework.helpers.ProximityManager;
import com.lanvino.common.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Process-wide owner of presenter instances, one per presenter name, fanning app-level callbacks
 * out to all of them.
 */
public final class PresenterManager {

    private static final String TAG = PresenterManager.class.getSimpleName();

    private static final Object mInitializerLock = new Object();

    private static PresenterManager mInstance;

    private LoaderManager mLoaderManager;
    private ProximityManager mProximityManager;

    /**
     * Map holding pairs: Presenter name (string) / Abstract presenter instance (object)
     */
    private Map<String, AbstractPresenter> mPresenterCache;

    public static void destroy() {
        Log.d(TAG, "Destroying " + TAG);
        if (mInstance != null) {
            if (mInstance.mPresenterCache != null) {
                for (Entry<String, AbstractPresenter> presenter : mInstance.mPresenterCache.entrySet()) {
                    // Each callback is wrapped separately so one failing presenter does not stop
                    // shutdown of the rest or skip its own onDestroy.
                    if (presenter.getValue() == null) continue;
                    try {
                        presenter.getValue().onAppShuttingDown();
                    } catch (Exception e) {
                        Log.e(TAG, "Error while dispatching 'shut down' callback " + presenter.getValue().getClass().getSimpleName());
                    }
                    try {
                        presenter.getValue().onDestroy();
                    } catch (Exception e) {
                        Log.e(TAG, "Error while destroying " + presenter.getValue().getClass().getSimpleName());
                    }
                }
                // The cache is nulled, so the old instance is unusable; get() afterwards builds a
                // new empty manager.
                mInstance.mPresenterCache.clear();
                mInstance.mPresenterCache = null;
            }

            if (mInstance.mProximityManager != null) {
                mInstance.mProximityManager.destroy();
                mInstance.mProximityManager = null;
            }
        }
        mInstance = null;
    }

    public static PresenterManager get() {
        // Double-checked lazy init; mInstance is not volatile, so the outer check relies on the
        // lock for publication.
        if (mInstance == null) {
            synchronized (mInitializerLock) {
                if (mInstance == null) {
                    mInstance = new PresenterManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Constructs new instance of presenter manager
     * This is a singleton; use {@link #get()} to get all references to the PresenterManager;
     */
    private PresenterManager() {
        Log.d(TAG, "Constructing " + TAG);
        mPresenterCache = new HashMap<>();
        Log.d(TAG, "Constructed " + TAG);
    }

    /**
     * Dispatches a ready permission result to all cached presenters
     *
     * @param requestCode  A custom identification, specified at {@link AbstractPresenter#requestPermission}
     * @param permissions  N length array of requested permissions, where N >= 1
     * @param grantResults N length array of resulted permission grant request, where N >= 1 and
     *                     eq to 'permissions.length'; A permission is granted when grantResults[N] == {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     * @see AbstractPresenter#onRequestPermissionsResult(int, String[], int[])
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every cached presenter gets every result; each must filter by its own requestCode.
        Set<Entry<String, AbstractPresenter>> presenters = mPresenterCache.entrySet();
        for (Entry<String, AbstractPresenter> entry : presenters) {
            // Callbacks must not create or destroy presenters, which would change the map during
            // iteration.
            entry.getValue().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Should be called when 'Allow' / 'Deny' has been pressed on explanation dialog
     *
     * @param requestCode A custom identification for caller, specified at {@link AbstractPresenter#requestPermission}
     * @param allowed     1 (true) for 'Allow' was pressed; 0 (false) for 'Deny' was pressed
     * @see AbstractPresenter#onExplanationDialogResult(int, boolean)
     */
    public void onExplanationDialogResult(int requestCode, boolean allowed) {
        Set<Entry<String, AbstractPresenter>> presenters = mPresenterCache.entrySet();
        for (Entry<String, AbstractPresenter> entry : presenters) {
            entry.getValue().onExplanationDialogResult(requestCode, allowed);
        }
    }

    public void onLowMemory() {
        Set<Entry<String, AbstractPresenter>> presenters = mPresenterCache.entrySet();
        for (Entry<String, AbstractPresenter> entry : presenters) {
            entry.getValue().onLowMemory();
        }
    }

    public void onActivityResult(Activity parent, int reqCode, int resCode, Intent data) {
        boolean handledByBilling = false;
        // Billing gets first refusal; if it consumes the result, no presenter sees it.
        if (BillingUtils.isBillingAvailable()) {
            handledByBilling = Controllers.get().billing.handleActivityResult(reqCode, resCode, data);
        }

        if (!handledByBilling) {
            Set<Entry<String, AbstractPresenter>> presenters = mPresenterCache.entrySet();
            for (Entry<String, AbstractPresenter> entry : presenters) {
                entry.getValue().onActivityResult(parent, reqCode, resCode, data);
            }
        }
    }

    public void onAppInForeground() {
        Set<Entry<String, AbstractPresenter>> presenters = mPresenterCache.entrySet();
        for (Entry<String, AbstractPresenter> entry : presenters) {
            entry.getValue().onAppInForeground();
        }
    }

    public void onAppInBackground() {
        Set<Entry<String, AbstractPresenter>> presenters = mPresenterCache.entrySet();
        for (Entry<String, AbstractPresenter> entry : presenters) {
            entry.getValue().onAppInBackground();
        }
    }

    public boolean destroyPresenter(@NonNull IPresenterObserver observer) {
        String presenterName = observer.getPresenterName();
        boolean destroyed = false;

        // A name with no presenter is a no-op and returns false; onDestroy runs before removal.
        if (mPresenterCache.containsKey(presenterName) && mPresenterCache.get(presenterName) != null) {
            AbstractPresenter presenter = mPresenterCache.get(presenterName);
            presenter.onDestroy();
            mPresenterCache.remove(presenterName);
            destroyed = true;
        }

        return destroyed;
    }

    /**
     * Returns the cached presenter for the given observer's presenter name, or creates, initializes
     * and caches a new instance of the observer's presenter class if none is cached yet.
     *
     * @param observer An instance of presenter observer
     * @return An instance of the presenter requested by the observer.
     */
    @SuppressWarnings("unchecked")
    public <Presenter extends AbstractPresenter> Presenter getPresenter(@NonNull IPresenterObserver observer) {
        Class<? extends Presenter> presenterClass = observer.getPresenterClass();
        String presenterName = observer.getPresenterName();

        AbstractPresenter presenter;

        // A null cached value is treated like a missing one and replaced by a new instance.
        if (mPresenterCache.isEmpty() || !mPresenterCache.containsKey(presenterName) || mPresenterCache.get(presenterName) == null) { // First creating:
            try {
                // Needs an accessible no-argument constructor; onCreate runs before caching, so a
                // failing onCreate leaves nothing cached.
                Presenter newPresenter = presenterClass.newInstance();
                newPresenter.onCreate();
                mPresenterCache.put(presenterName, newPresenter);
                presenter = newPresenter;
            } catch (Exception exception) {
                Log.e(TAG, "Could not create presenter " + presenterName, exception);
                // The original exception is logged above but not chained into this one.
                throw new RuntimeException("Check class declaration or scroll up for more information about the error");
            }
        } else { // Reuse an existing presenter instance
            presenter = mPresenterCache.get(presenterName);
        }

        // Unchecked: if two observers share a name but expect different classes, this cast fails
        // at the caller.
        return (Presenter) presenter;
    }

    public LoaderManager getLoaderManager() {
        return mLoaderManager;
    }

    public void setLoaderManager(@Nullable LoaderManager manager) {
        // Only a changed manager is pushed; presenters created later do not receive the current
        // one here.
        if (mLoaderManager != manager) {
            mLoaderManager = manager;

            for (Entry<String, AbstractPresenter> entry : mPresenterCache.entrySet()) {
                entry.getValue().setLoaderManager(mLoaderManager);
            }
        }
    }

    public void createProximityManager() {
        // Created once; repeated calls keep the existing instance until destroy().
        if (mProximityManager == null) {
            mProximityManager = new ProximityManager(Controllers.get());
        }
    }

    /**
     * Null until createProximityManager has been called, and again after destroy().
     */
    public ProximityManager getProximityManager() {
        return mProximityManager;

    }
}

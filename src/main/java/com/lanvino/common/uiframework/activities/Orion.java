/*
 * Acts as a process-wide registry for the activity layer. It holds a weak reference to a context,
 * one ScreenManager per activity descriptor, and the descriptor of the currently focused activity.
 * create must run before get, because get throws while no live context is held; destroy tears down
 * every ScreenManager and clears the context, so get throws again until the next create.
 * showActivity launches from the focused activity when its ScreenManager reports it alive, and
 * otherwise from the stored context as a new task. ActivityResolver reads isUnavailable to send
 * launches to splash while no instance exists.
 */
package com.lanvino.common.uiframework.activities;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.R;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.modules.meta.ComponentIds;
import com.lanvino.common.uiframework.presenters.PresenterManager;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class Orion {

    private static final String TAG = Orion.class.getSimpleName();
    private static final Object mInitializerLock = new Object();

    /**
     * Cleared by destroy; isUnavailable reports exactly whether this is null.
     */
    private static Orion mInstance;
    /**
     * Held weakly so this singleton does not keep the context alive; once it is collected, get
     * throws.
     */
    private static WeakReference<Context> mContextRef;

    /**
     * Set by callers through setFocusedActivity; showActivity and getRevealActivityBundle use it
     * to find the activity to launch from or anchor on.
     */
    private IActivityEnum mFocusedActivity;

    private final Map<IActivityEnum, ScreenManager> mScreenManagers = new HashMap<>();

    /**
     * Creates the instance of this class, keeping a weak reference to the given context.
     */
    public static void create(@NonNull Context context) {
        // The publishComponentState calls bracket creation for the ORION component; the same pair
        // of calls wraps destroy().
        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.ORION, ComponentLifecycle.STATE_CREATING);
        // The reference is stored before Orion.get, because get throws while it is missing.
        mContextRef = new WeakReference<>(context);
        Orion.get();
        Log.i(TAG, "Created " + TAG);
        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.ORION, ComponentLifecycle.STATE_CREATED);
    }

    public static Orion get() {
        // Checked on every call, so code still running after destroy fails here with an
        // explanatory message instead of using stale state.
        if (mContextRef == null || mContextRef.get() == null) {
            throw new RuntimeException("Nothing to do with Orion: UI was recently destroyed, but this callback was still running on a scheduler. See stack trace for more info.");
        }

        if (mInstance == null) {
            synchronized (mInitializerLock) {
                if (mInstance == null) {
                    mInstance = new Orion();
                }
            }
        }

        return mInstance;
    }

    /**
     * Destroys created instance if any.
     */
    public static void destroy() {
        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.ORION, ComponentLifecycle.STATE_DESTROYING);

        if (mInstance != null) {
            // Each ScreenManager is destroyed before the map is cleared and the instance is
            // dropped, so a later create starts with no managers.
            for (ScreenManager screenManager : mInstance.mScreenManagers.values()) {
                screenManager.destroy();
            }
            mInstance.mScreenManagers.clear();
            mInstance = null;
        }

        if (mContextRef != null) {
            mContextRef.clear();
            mContextRef = null;
        }
        Log.i(TAG, "Destroyed " + TAG);
        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.ORION, ComponentLifecycle.STATE_DESTROYED);
    }

    public static boolean isUnavailable() {
        return mInstance == null;
    }

    public Context getContext() {
        return mContextRef.get();
    }

    public boolean isAppInBackground() {
        // Casts the stored context to the application class, so create must have been given that
        // application context.
        return ((BriaApplication)mContextRef.get()).isInBackground();
    }

    public void onAppInForeground() {
        PresenterManager.get().onAppInForeground();
        // Presenters are notified before each screen manager.
        for(ScreenManager screenManager : mInstance.mScreenManagers.values()){
            screenManager.onAppInForeground();
        }
    }

    public void onAppInBackground() {
        PresenterManager.get().onAppInBackground();
        for(ScreenManager screenManager : mInstance.mScreenManagers.values()){
            screenManager.onAppInBackground();
        }
    }

    @NonNull
    public ScreenManager getScreenManager(@NonNull IActivityEnum activity) {
        // Creates one ScreenManager per descriptor on first request and returns the same one
        // afterwards; the check is repeated inside the lock so two concurrent first calls create
        // only one.
        if (!mScreenManagers.containsKey(activity)) {
            synchronized (mInitializerLock) {
                if (!mScreenManagers.containsKey(activity)) {
                    ScreenManager screenManager = new ScreenManager(activity);
                    mScreenManagers.put(activity, screenManager);
                }
            }
        }

        return mScreenManagers.get(activity);
    }

    public void setFocusedActivity(@NonNull IActivityEnum activity) {
        mFocusedActivity = activity;
    }

    @Nullable
    public IActivityEnum getFocusedActivity() {
        return mFocusedActivity;
    }

    public void showActivity(@NonNull IActivityEnum destinationActivity, boolean finishCurrent) {
        showActivity(destinationActivity, null, finishCurrent);
    }

    public void showActivity(@NonNull IActivityEnum destActivity, @Nullable Bundle extras, boolean finishCurrent) {
        AbstractActivity currentActivity = null;
        ScreenManager smCurrentActivity = mFocusedActivity == null ? null : getScreenManager(mFocusedActivity);

        if (smCurrentActivity != null) {
            currentActivity = smCurrentActivity.getActivity();
        }

        // A focused activity counts as alive only if its manager holds an activity whose state is
        // neither NONE nor DESTROYED; otherwise the launch falls through to the stored context.
        boolean isCurrentActivityAlive = currentActivity != null
                && smCurrentActivity.getActivityState() != EActivityState.NONE
                && smCurrentActivity.getActivityState() != EActivityState.DESTROYED;

        if (isCurrentActivityAlive) {
            Intent intent = new Intent(currentActivity, destActivity.getActivityClass());
            if (extras != null) {
                intent.putExtras(extras);
            }
            currentActivity.startActivity(intent);
            // finishCurrent only acts here; in the other branch there is no current activity to
            // finish.
            if (finishCurrent) {
                currentActivity.finish();
            }
        } else {
            Intent intent = new Intent(mContextRef.get(), destActivity.getActivityClass());
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContextRef.get().startActivity(intent);
        }
    }

    public void showActivity(@NonNull IActivityEnum destActivity, String action,
                             @Nullable Bundle extras,
                             boolean finishCurrent) {
        AbstractActivity currentActivity = null;
        ScreenManager smCurrentActivity = mFocusedActivity == null ? null : getScreenManager(mFocusedActivity);

        if (smCurrentActivity != null) {
            currentActivity = smCurrentActivity.getActivity();
        }

        boolean isCurrentActivityAlive = currentActivity != null
                && smCurrentActivity.getActivityState() != EActivityState.NONE
                && smCurrentActivity.getActivityState() != EActivityState.DESTROYED;

        if (isCurrentActivityAlive) {
            Intent intent = new Intent(currentActivity, destActivity.getActivityClass());
            intent.setAction(action);
            if (extras != null) {
                intent.putExtras(extras);
            }
            currentActivity.startActivity(intent);
            if (finishCurrent) {
                currentActivity.finish();
            }
        } else {
            // Unlike the overload above, this branch skips the launch silently if the context has
            // already been collected.
            if (mContextRef.get() != null) {
                Intent intent = new Intent(mContextRef.get(), destActivity.getActivityClass());
                intent.setAction(action);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (extras != null) {
                    intent.putExtras(extras);
                }
                mContextRef.get().startActivity(intent);
            }
        }
    }

    /**
     * Builds activity launch animation options, anchored to the focused activity's
     * content view when no container is given.
     *
     * @return Options bundle or NULL (if no view or animation is available)
     */
    public Bundle getRevealActivityBundle(@Nullable View container, boolean disableReveal) {
        Bundle bundle = null;

        // With no container, the focused activity's content view is used; if the focused
        // descriptor, its activity or that view is missing, null is returned and no animation is
        // applied.
        if (container == null) {
            final IActivityEnum focusedActivity = getFocusedActivity();
            if (focusedActivity == null) {
                return bundle;
            }

            Activity activity = getScreenManager(focusedActivity).getActivity();
            if (activity == null) {
                return bundle;
            }

            final View view = activity.findViewById(android.R.id.content);
            if (view == null) {
                return bundle;
            }

            container = view;
        }

        ActivityOptions options = null;
        // Branch order matters: a fade always wins when reveal is disabled; otherwise API 23 and
        // above get clip reveal, below 21 scale-up, and 22 the custom animation. On API 21 no
        // branch matches, so null is returned.
        if (disableReveal) {
            options = ActivityOptions.makeCustomAnimation(
                    getContext(),
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The reveal starts at the container's top-left corner and covers its full measured
            // size; for a 1080x1920 container the arguments are 0, 0, 1080, 1920.
            options = ActivityOptions.makeClipRevealAnimation(
                    container,
                    0,
                    0,
                    container.getMeasuredWidth(),
                    container.getMeasuredHeight());
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            options = ActivityOptions.makeScaleUpAnimation(
                    container,
                    0,
                    0,
                    container.getMeasuredWidth(),
                    container.getMeasuredHeight());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            options = ActivityOptions.makeCustomAnimation(
                    getContext(),
                    R.anim.task_open_enter,
                    R.anim.no_anim);
        }

        if (options != null) {
            bundle = options.toBundle();
        }

        return bundle;
    }
}

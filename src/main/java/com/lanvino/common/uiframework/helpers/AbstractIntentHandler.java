/*
 * Gives subclasses access to an activity, a screen manager, an optional coordinator and an
 * optional event pipe, then leaves the handling of an Intent to their handle() method. All four
 * are held only through weak references, so each getter may return null once its referent has been
 * garbage collected, even where it is annotated @NonNull.
 */
package com.lanvino.common.uiframework.helpers;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.presenters.IPresenterEventPipe;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.ScreenManager;

import java.lang.ref.WeakReference;

public abstract class AbstractIntentHandler {

    private WeakReference<Activity> mActivity;
    private WeakReference<ScreenManager> mManager;
    private WeakReference<ICoordinator> mCoordinator;
    private WeakReference<IPresenterEventPipe> mEventPipe;

    /**
     * Any use of the no-argument constructor throws, so the public four-argument constructor is
     * the only working way to build an instance.
     */
    @Deprecated
    private AbstractIntentHandler() {
        // Instances must be created through the public constructor
        throw new RuntimeException("Cannot create " + this.getClass().getSimpleName() + " using the default constructor.");
    }

    /**
     * A null coordinator or pipe is still wrapped, so the matching getter returns null rather than
     * failing.
     */
    public AbstractIntentHandler(@NonNull Activity act, @NonNull ScreenManager man, @Nullable ICoordinator coord, @Nullable IPresenterEventPipe pipe) {
        mActivity = new WeakReference<Activity>(act);
        mManager = new WeakReference<ScreenManager>(man);
        mCoordinator = new WeakReference<ICoordinator>(coord);
        mEventPipe = new WeakReference<IPresenterEventPipe>(pipe);
    }

    @NonNull
    public Activity getActivity() {
        return mActivity.get();
    }

    @NonNull
    public ScreenManager getManager() {
        return mManager.get();
    }

    @Nullable
    public ICoordinator getCoordinator() {
        return mCoordinator.get();
    }

    @Nullable
    public IPresenterEventPipe getEventPipe() {
        return mEventPipe.get();
    }

    @CheckResult
    public abstract boolean handle(@NonNull Intent intent);
}

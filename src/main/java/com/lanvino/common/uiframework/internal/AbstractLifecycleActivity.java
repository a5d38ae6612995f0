/*
 * Makes sure each activity's stop and destroy work, supplied by the subclass through
 * doOnStopOperation and doOnDestroyOperation, runs at most once per start cycle. It also runs that
 * work for an older instance of the same class when a new one is created. A static lastInstance,
 * shared by every subclass, records the most recently created activity. The stopInvoked and
 * destroyInvoked flags keep onStop and onDestroy from repeating work already done, and onRestart
 * rearms them. Activities declared singleTop skip the handover entirely.
 */
package com.lanvino.common.uiframework.internal;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;

import com.lanvino.common.mdm.gd.GoodLibraryWrapper;

public abstract class AbstractLifecycleActivity extends AppCompatActivity {
    protected static AbstractLifecycleActivity lastInstance;
    public boolean stopInvoked, destroyInvoked;

    private void invokeLifecycleOperations() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // Single-top activities neither finish a previous instance's work nor become
            // lastInstance.
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the activity info cannot be read, the activity is treated as not single-top and
            // the handover still runs.
            e.printStackTrace();
        }
        // Finish the stop/destroy work of a previous instance of the same activity class
        if (lastInstance != null && lastInstance != this
                && lastInstance.getClass().getName().equals(this.getClass().getName())) {
            if (!lastInstance.stopInvoked) {
                lastInstance.doOnStopOperation();
                lastInstance.stopInvoked = true;
            }
            if (!lastInstance.destroyInvoked) {
                lastInstance.doOnDestroyOperation();
                lastInstance.destroyInvoked = true;
            }
        }
        // Only the latest activity of any subclass is kept. After A1, then B, then A2,
        // lastInstance is B when A2 is created, so A1's pending work is not run here.
        lastInstance = this;

    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // If the call then reaches the single-argument onCreate, the second pass sees lastInstance
        // == this and skips the handover.
        invokeLifecycleOperations();
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        // Every activity comes here, the persistable ones through Activity's onCreate above.
        invokeLifecycleOperations();
        super.onCreate(savedInstanceState);
        GoodLibraryWrapper.startGdFragment(this);
    }

    @Override
    @CallSuper
    protected void onRestart() {
        // Clearing both flags lets the next onStop, and a later onDestroy, run the subclass work
        // again.
        stopInvoked = false;
        destroyInvoked = false;
        super.onRestart();
    }

    @Override
    @CallSuper
    protected void onStop() {
        if (!stopInvoked) {
            doOnStopOperation();
            stopInvoked = true;
        }
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        if (!destroyInvoked) {
            doOnDestroyOperation();
            destroyInvoked = true;
        }
        super.onDestroy();
    }

    public abstract void doOnDestroyOperation();

    public abstract void doOnStopOperation();
}

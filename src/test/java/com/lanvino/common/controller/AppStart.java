package com.lanvino.common.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.modules.meta.ComponentIds;
import com.lanvino.common.sdkwrapper.SipStackManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/** The core the application builds at its start (BriaApplication's async services), for the tests. */
public final class AppStart {

    private AppStart() {
    }

    /**
     * Waits until the application's SipStackManager exists and the Controller has handed it to its
     * controllers and made them ready (component 8388616, the Controller's ready pass, CREATED).
     */
    public static SipStackManager awaitStack() {
        AtomicReference<SipStackManager> stack = new AtomicReference<>();
        @SuppressWarnings("unchecked")
        Observable<SipStackManager> async = (Observable<SipStackManager>)
                RuntimeEnvironment.getApplication().getSystemService(BriaApplication.STACK_MANAGER_ASYNC);
        async.subscribe(stack::set);
        waitFor("the app's start", () -> stack.get() != null && !Controllers.isDestroyed()
                && ComponentLifecycle.INSTANCE.getLastState(ComponentIds.CONTROLLER_INIT) == ComponentLifecycle.STATE_CREATED);
        return stack.get();
    }

    /**
     * Runs the main looper (its clock drives the engine's processing every 250 ms) until the
     * condition holds; the controllers also work on other threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}

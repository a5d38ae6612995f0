package com.lanvino.common.controller.contact;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.sdkwrapper.SipStackManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/** The contacts tests' view of the app's start: the manifest's application, its controllers and SDK. */
public final class ContactsTestApp {

    private ContactsTestApp() {
    }

    /**
     * Waits until the application Robolectric created has built its Controller, the SDK and the
     * SipStackManager (which hands the SDK to every controller), running the main looper meanwhile.
     */
    @SuppressWarnings("unchecked")
    public static SipStackManager started() {
        Observable<SipStackManager> async = (Observable<SipStackManager>) RuntimeEnvironment.getApplication()
                .getSystemService(BriaApplication.STACK_MANAGER_ASYNC);
        AtomicReference<SipStackManager> stack = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        async.subscribe(stack::set, failure::set);
        long deadline = System.currentTimeMillis() + 60_000;
        while (stack.get() == null) {
            if (failure.get() != null) {
                throw new AssertionError("the app did not start", failure.get());
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app did not start within a minute");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
        run(Duration.ofSeconds(1));
        return stack.get();
    }

    /**
     * Lets the app run for a while: the main looper's clock moves on (the SDK's phone processes and
     * raises its events every 250 ms) while worker threads get real time.
     */
    public static void run(Duration duration) {
        for (long ms = 0; ms < duration.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run until the condition holds; fails after 60 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("waited in vain for " + what);
            }
            run(Duration.ofMillis(200));
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

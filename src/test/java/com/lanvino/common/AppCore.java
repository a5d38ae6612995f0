package com.lanvino.common;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvino.common.controller.Controller;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;

/** The app's core as its start builds it (BriaApplication's CONTROLLER_ASYNC), for the tests. */
public final class AppCore {

    private AppCore() {
    }

    /** Runs the main looper until the Controller the application starts with is there. */
    public static Controller awaitController() throws InterruptedException {
        @SuppressWarnings("unchecked")
        Observable<Controller> async = (Observable<Controller>) RuntimeEnvironment.getApplication()
                .getSystemService("CONTROLLER_ASYNC");
        Controller[] controller = new Controller[1];
        async.subscribe(c -> controller[0] = c);
        for (int i = 0; i < 1500 && controller[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the controller did not start", controller[0]);
        return controller[0];
    }
}

package com.lanvino.common.controller.settings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvino.common.controller.Controller;
import com.lanvino.common.controller.Controllers;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;

/** The settings controller as the app's start builds it (BriaApplication's CONTROLLER_ASYNC). */
public final class StartedApp {

    private StartedApp() {
    }

    /** Runs the main looper until the application's Controller is there; returns its SettingsCtrl. */
    public static ISettingsCtrlActions settingsCtrl() throws InterruptedException {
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
        return Controllers.get().settings;
    }
}

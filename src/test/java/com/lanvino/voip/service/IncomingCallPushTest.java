package com.lanvino.voip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lanvino.common.controller.push.ParsedPushMessage;
import com.lanvino.common.controller.push.PushMessageHelper;
import com.lanvino.common.modules.PushMessageDispatcher;
import com.lanvino.voip.ui.call.PushCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * An incoming call announced by push: the GCM message reaches the call path, which starts the
 * service that keeps the app's core up, shows the push call screen with the caller and hands the
 * message to the push handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallPushTest {

    @Test
    public void anIncomingCallPushReachesTheCallPath() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.clearStartedServices();
        List<Bundle> handled = new ArrayList<>();
        Disposable subscription = PushMessageDispatcher.INSTANCE.getObservable().subscribe(handled::add);

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "push-server")
                .putExtra("event", "tunnelInvite")
                .putExtra("caller", "Alice <sip:alice@example.org>")
                .putExtra("callee", "sip:bob@example.org")
                .putExtra("id", "session-1")
                .putExtra("tunnelURL", "https://127.0.0.1:1/tunnel");
        Robolectric.buildService(GcmIntentService_new.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowApp.getNextStartedService();
        assertNotNull("the service was not started", service);
        assertEquals(BriaVoipService.class.getName(), service.getComponent().getClassName());

        Intent callScreen = shadowApp.getNextStartedActivity();
        assertNotNull("the push call screen was not shown", callScreen);
        assertEquals(PushCallActivity.class.getName(), callScreen.getComponent().getClassName());
        ParsedPushMessage message = callScreen.getParcelableExtra(PushMessageHelper.EXTRA_PUSH_MESSAGE);
        assertEquals(ParsedPushMessage.TYPE_PUBLIC_PUSH_INVITE, message.getType());
        assertEquals("Alice <sip:alice@example.org>", message.getCaller());

        subscription.dispose();
        assertEquals(1, handled.size());
        assertEquals("tunnelInvite", handled.get(0).getString("event"));
        assertEquals("session-1", handled.get(0).getString("sessionId"));
    }
}

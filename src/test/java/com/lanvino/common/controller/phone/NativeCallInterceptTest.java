package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EInterceptType;
import com.lanvino.common.controller.settings.core.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * Native call intercept set to Always: a number dialled in the phone's own dialer is taken over, the
 * native call cancelled and the number called over VoIP; an emergency number is left to the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeCallInterceptTest {

    /** Sends the phone's outgoing-call broadcast; returns the number the native call goes on with (null: cancelled). */
    private static String dialNatively(String number) {
        String[] result = {"(no result)"};
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(
                new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = getResultData();
                    }
                }, null, 0, number, null);
        CallTestBed.run(500);
        return result[0];
    }

    @Test
    public void alwaysInterceptCallsOverVoipButNotEmergencyNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        Controllers controllers = CallTestBed.start();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.answer = false;
        remote.account("1234");
        Settings.Transaction transaction = controllers.settings.startTransaction();
        transaction.set(ESetting.CallIntercept, EInterceptType.Always);
        transaction.set(ESetting.EmergencyNumbersFiltering, true);
        transaction.commitUpdates();
        CallTestBed.run(500);
        shadowOf(app).clearStartedServices();

        assertEquals("911", dialNatively("911"));
        CallTestBed.deliverServiceStarts();
        assertEquals(0, controllers.phone.getCallCount());

        assertNull(dialNatively("1234"));
        CallTestBed.deliverServiceStarts();
        CallTestBed.waitFor("1234 ringing", () -> remote.callers.size() == 1);
        assertEquals(Collections.singletonList("sip:alice@example.com"), remote.callers);
        assertEquals(1, controllers.phone.getCallCount());
    }
}

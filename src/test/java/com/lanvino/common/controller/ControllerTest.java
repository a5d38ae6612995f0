package com.lanvino.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    @Test
    public void appStartBuildsAndStartsEveryControllerAndControllersHandsThemOut() throws Exception {
        AppStart.awaitStack();
        Controller controller = (Controller) Controllers.get().base;

        Map<Object, String> started = new IdentityHashMap<>();
        for (Method getter : IController.class.getMethods()) {
            if (getter.getReturnType() == IRealCtrlBase.class && getter.getParameterTypes().length == 0) {
                RCtrlBase<?, ?> ctrl = (RCtrlBase<?, ?>) getter.invoke(controller);
                assertNotNull(getter.getName(), ctrl);
                assertTrue(getter.getName(), ctrl.isControllerStarted());
                started.put(ctrl, getter.getName());
            }
        }
        assertEquals(started.values().toString(), 41, started.size());
        assertTrue(controller.isControllerStarted());

        Controllers handedOut = Controllers.get();
        for (Field field : Controllers.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                assertNotNull(field.getName(), field.get(handedOut));
            }
        }
        assertSame(controller.getAccountsCtrl().getEvents(), handedOut.accounts);
        assertSame(controller.getPhoneCtrl().getEvents(), handedOut.phone);
        assertSame(controller.getAccountsCtrl().getObservable(), Observables.get().accounts);
    }
}

package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.license.features.EFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** Video calls are a purchase: without it, a video call goes out offering audio only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoGateTest {

    @Test
    public void videoCallWithoutThePurchaseOffersAudioOnly() {
        Controllers controllers = CallTestBed.start();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.account("bob");
        CallTestBed.run(1000);
        assertFalse(controllers.license.checkFeature(EFeature.Video));

        assertTrue(controllers.phone.callVideo("bob", null));
        CallTestBed.waitFor("bob's phone rings", () -> remote.offers.size() == 1);
        assertEquals(Collections.singletonList(1), remote.offers.get(0));
    }
}

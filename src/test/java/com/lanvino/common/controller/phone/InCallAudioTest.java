package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** In-call audio: on a phone (earpiece and speaker) the call screen mutes the microphone and switches to the speaker and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InCallAudioTest {

    @Test
    public void muteAndSpeakerButtonsRouteTheCallsAudio() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM, true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        Controllers controllers = CallTestBed.start();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.account("bob");
        CallTestBed.run(1000);
        assertTrue(controllers.phone.call("bob", null, null, CallData.ECallType.Generic));
        CallTestBed.waitFor("call connected", () -> controllers.phone.getCallCount() == 1
                && controllers.phone.getCallListCopy().get(0).getCallState() == ECallStates.STATE_CONFIRMED);
        Activity shown = new AppLauncher().settle();
        assertFalse(audio.isSpeakerphoneOn());

        CallTestBed.tap(shown, R.id.button_mute);
        CallTestBed.waitFor("microphone muted", () -> controllers.phone.getCallsApi().getMicMuteState() == 2);
        CallTestBed.tap(shown, R.id.output_button);
        CallTestBed.waitFor("speaker on", audio::isSpeakerphoneOn);
        assertEquals(EPhoneAudioOutput.eSpeakerPhone, controllers.phone.getPhoneAudioOutput());
        CallTestBed.tap(shown, R.id.output_button);
        CallTestBed.waitFor("speaker off", () -> !audio.isSpeakerphoneOn());
        assertEquals(EPhoneAudioOutput.eHandsetEarpiece, controllers.phone.getPhoneAudioOutput());
    }
}

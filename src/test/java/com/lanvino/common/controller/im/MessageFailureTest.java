package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.addBuddy;
import static com.lanvino.common.controller.im.ChatApp.send;
import static com.lanvino.common.controller.im.ChatApp.startConversation;
import static com.lanvino.common.controller.im.ChatApp.texts;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * An instant message typed to a buddy whose address nobody registered: the conversation tells the
 * user the SIP error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageFailureTest {

    @Test
    public void messageToAnUnknownAddressFailsWithTheSipError() {
        AppLauncher launcher = ChatApp.start();
        addBuddy(addAccount(EAccountType.Sip, "alice"), "nobody", "Nobody", "");

        startConversation(launcher, "Nobody");
        send(launcher, "Anyone there?");

        // the conversation tells the user the SIP error
        String failure = RuntimeEnvironment.getApplication().getString(R.string.tMessageDeliveryFailed) + ": 404 - Not Found";
        waitFor(failure, () -> failure.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts().contains("Anyone there?"));
    }
}

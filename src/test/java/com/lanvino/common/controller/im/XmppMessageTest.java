package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.addBuddy;
import static com.lanvino.common.controller.im.ChatApp.menu;
import static com.lanvino.common.controller.im.ChatApp.send;
import static com.lanvino.common.controller.im.ChatApp.startConversation;
import static com.lanvino.common.controller.im.ChatApp.tap;
import static com.lanvino.common.controller.im.ChatApp.texts;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.MediaStoreStandIn;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * An XMPP conversation started from the Chats tab: a message typed in it reaches the other
 * party's client, and a picture sent from the conversation menu (Send picture, then the gallery)
 * arrives there whole.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XmppMessageTest {

    @Test
    public void messageAndPictureReachTheOtherParty() throws Exception {
        MediaStoreStandIn.register();
        File picture = takePicture("beach.png");
        AppLauncher launcher = ChatApp.start();
        Account alice = addAccount(EAccountType.Xmpp, "alice");
        OtherDevice bob = OtherDevice.xmpp("bob");
        waitFor("bob connected", () -> bob.connected);
        addBuddy(alice, "bob", "Bob", "Ray");

        startConversation(launcher, "Ray");
        send(launcher, "Hello Bob");
        waitFor("the message at bob's", () -> bob.received.contains("Hello Bob"));

        menu(launcher, "Send picture");
        tap(launcher, "Camera");
        RecyclerView pictures = launcher.top().findViewById(R.id.gallery_screen_list);
        tap(launcher, pictures.getChildAt(0));
        tap(launcher, "Send (1)");
        waitFor("the picture at bob's", () -> !bob.files.isEmpty());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(bob.files.get(0).toPath()));
        assertTrue(texts().contains("beach.png"));
    }

    /** A picture the user took: a file in the camera folder, which the media scan lists. */
    private static File takePicture(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_ID, folder.getPath().hashCode());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }
}

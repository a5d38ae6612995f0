package com.lanvino.voip.ui.main.settings.sendlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;
import com.lanvino.voip.ui.main.settings.advanced.AdvancedSettingsScreen;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipInputStream;

/**
 * Send log packs the app's logs into an archive and uploads it to the log server the LogServerUrl
 * setting names (Settings -> Advanced -> Send log). Here that is a WebDAV server on this machine
 * that asks for credentials and holds only /androidlogs: the app creates its folders with MKCOL
 * and puts the archive there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendLogTest {

    @Test
    public void sendLogCreatesTheMissingFolderAndUploadsTheArchive() throws Exception {
        // path -> content; a folder's is this one array
        Map<String, byte[]> store = new ConcurrentHashMap<>();
        byte[] folder = new byte[0];
        store.put("/androidlogs", folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath().replaceAll("/$", "");
            boolean parentIsFolder = store.get(path.substring(0, path.lastIndexOf('/'))) == folder;
            int status;
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"logs\"");
                status = 401;
            } else if ("HEAD".equals(exchange.getRequestMethod())) {
                status = store.containsKey(path) ? 200 : 404;
            } else if ("MKCOL".equals(exchange.getRequestMethod())) {
                status = store.containsKey(path) ? 405 : parentIsFolder ? 201 : 409;
                if (status == 201) {
                    store.put(path, folder);
                }
            } else if ("PUT".equals(exchange.getRequestMethod()) && parentIsFolder) {
                store.put(path, body);
                status = 201;
            } else {
                status = 409;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        try {
            AppLauncher launcher = ScreensApp.launchToMain();
            Settings.get(RuntimeEnvironment.getApplication()).set(ESetting.LogServerUrl,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/androidlogs");

            // Settings -> Advanced -> Send log -> Yes
            ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.Advanced);
            AdvancedSettingsScreen advanced = ScreensApp.screen(EScreenList.ADVANCED);
            assertNotNull("the advanced settings did not open", advanced);
            ScreensApp.tap(advanced, "SendLog");
            launcher.settle();
            SendLogScreen sendLog = ScreensApp.screen(EScreenList.SEND_LOG);
            assertNotNull("send log did not open", sendLog);
            assertTrue(sendLog.getLayout().findViewById(R.id.send_log_buttons_yes).performClick());
            View ok = sendLog.getLayout().findViewById(R.id.send_log_buttons_ok);
            for (int i = 0; i < 100 && ok.getVisibility() != View.VISIBLE; i++) {
                ScreensApp.idle(100);
            }
            launcher.settle();

            assertEquals(text(sendLog, R.id.send_log_message), RuntimeEnvironment.getApplication().getString(
                    R.string.tSendingLogSuccessTitle), text(sendLog, R.id.send_log_title));
            String refId = text(sendLog, R.id.send_log_ref_id);
            byte[] archive = null;
            for (Map.Entry<String, byte[]> file : store.entrySet()) {
                if (file.getKey().endsWith("_" + refId + ".zip")) {
                    // the archive lies in the folders the app created: /androidlogs/<app>/<domain>
                    assertEquals(file.getKey(), 4, file.getKey().split("/").length - 1);
                    assertTrue(file.getKey(), store.get(file.getKey().substring(0, file.getKey().lastIndexOf('/'))) == folder);
                    archive = file.getValue();
                }
            }
            assertNotNull(refId + " is not among " + store.keySet(), archive);
            assertNotNull("the upload is no zip archive", new ZipInputStream(new ByteArrayInputStream(archive)).getNextEntry());
        } finally {
            server.stop(0);
        }
    }

    private static String text(SendLogScreen screen, int id) {
        return ((TextView) screen.getLayout().findViewById(id)).getText().toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

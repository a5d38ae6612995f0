package com.lanvino.voip.ui.main.settings.sendlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Send log packs the app's logs into an archive and uploads it to the log server the LogServerUrl
 * setting names: here an HTTP server the test runs on this machine (Settings -> Advanced -> Send log).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendLogTest {

    @Test
    public void sendLogUploadsTheArchiveToTheLogServer() throws Exception {
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        byte[][] archive = new byte[1][];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            if ("PUT".equals(exchange.getRequestMethod()) && body.length > 0) {
                archive[0] = body;
            }
            // the log directory is there (HEAD 200); a PUT creates the file
            exchange.sendResponseHeaders("PUT".equals(exchange.getRequestMethod()) ? 201 : 200, -1);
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
            SendLogPresenter presenter = sendLog.getPresenter();
            for (int i = 0; i < 100 && presenter.getState() == SendLogPresenter.ESendLogState.Progress; i++) {
                ScreensApp.idle(100);
            }
            launcher.settle();

            assertEquals(presenter.getMessage(), SendLogPresenter.ESendLogState.Success, presenter.getState());
            assertTrue(requests.toString(), requests.get(0).startsWith("HEAD /androidlogs/"));
            assertNotNull(requests.toString(), archive[0]);
            assertTrue(requests.toString(), requests.get(requests.size() - 1).endsWith("_" + presenter.getRefId() + ".zip"));
            assertTrue(AppLauncher.textsOnScreen(launcher.top()).toString() + sendLogTexts(sendLog), sendLogTexts(sendLog).contains(presenter.getRefId()));
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive[0]));
            ZipEntry entry = zip.getNextEntry();
            assertNotNull("the upload is no zip archive", entry);
        } finally {
            server.stop(0);
        }
    }

    private static String sendLogTexts(SendLogScreen screen) {
        return ((android.widget.TextView) screen.getLayout().findViewById(R.id.send_log_ref_id)).getText().toString();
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

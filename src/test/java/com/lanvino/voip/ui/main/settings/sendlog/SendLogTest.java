package com.lanvino.voip.ui.main.settings.sendlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.voip.ui.main.settings.ScreensApp;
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
 * setting names: here an HTTP server the test runs on this machine.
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
            ScreensApp.awaitStack();
            Settings.get(RuntimeEnvironment.getApplication()).set(ESetting.LogServerUrl,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/androidlogs");

            SendLogPresenter presenter = new SendLogPresenter();
            presenter.onCreate();
            new ScreensApp.Screen<>(presenter);
            presenter.sendLog();
            for (int i = 0; i < 100 && presenter.getState() == SendLogPresenter.ESendLogState.Progress; i++) {
                ScreensApp.idle(100);
            }

            assertEquals(presenter.getMessage(), SendLogPresenter.ESendLogState.Success, presenter.getState());
            assertTrue(requests.toString(), requests.get(0).startsWith("HEAD /androidlogs/"));
            assertNotNull(requests.toString(), archive[0]);
            assertTrue(requests.toString(), requests.get(requests.size() - 1).endsWith("_" + presenter.getRefId() + ".zip"));
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive[0]));
            ZipEntry entry = zip.getNextEntry();
            assertNotNull("the upload is no zip archive", entry);
        } finally {
            server.stop(0);
        }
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

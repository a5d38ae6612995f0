package com.lanvino.common.controller.remotedebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;
import android.widget.Button;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;
import com.lanvino.voip.ui.main.settings.helpdesk.HelpDeskScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;


/**
 * A help desk session from Settings -> Support service -> Connect: the app logs in to the test's
 * console server on this machine over HTTP, opens the web socket with the session cookie and
 * announces itself; the console's session start shows its reference number (the button now offers
 * Disconnect), and its ping gets the answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteDebugSessionTest {

    @Test
    public void aCommandFromTheConsoleGetsItsAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsoleServer server = new ConsoleServer();
        try {
            // the brand's support service, its console being this machine's
            Settings settings = Settings.get(app);
            settings.set(ESetting.RemoteDebugAuthUrl, server.url("http") + "/auth");
            settings.set(ESetting.RemoteDebugUrl, server.url("ws") + "/console");
            settings.set(ESetting.RemoteDebugAuthTimeout, 5);
            settings.set(ESetting.FeatureRemoteDebug, true);
            AppLauncher launcher = ScreensApp.launchToMain();
            // back from the account list to the settings list, then Support service -> Connect
            launcher.top().onBackPressed();
            launcher.settle();
            ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.HelpDesk);
            HelpDeskScreen helpDesk = ScreensApp.screen(EScreenList.HELP_DESK);
            assertNotNull("the support service did not open", helpDesk);
            Button connect = helpDesk.getLayout().findViewById(R.id.more_hda_screen_connection_button);
            assertEquals(app.getString(R.string.tConnect), connect.getText().toString());
            assertTrue(connect.performClick());

            JSONObject init = new JSONObject(server.next());
            assertEquals("request", init.getString("type"));
            assertEquals("init", init.getString("content"));
            assertEquals("JSESSIONID=s1", server.cookie);
            // the console opens the session: the screen shows its reference number
            server.send("{\"type\":\"request\",\"content\":\"init start\",\"refId\":\"R42\",\"source\":\"remote_debug_server\"}");
            for (int i = 0; i < 100 && !connect.getText().toString().equals(app.getString(R.string.tDisconnect)); i++) {
                ScreensApp.idle(100);
            }
            assertEquals(app.getString(R.string.tDisconnect), connect.getText().toString());
            assertEquals(app.getString(R.string.tRemoteDebugReferenceNumber, "R42"), ((TextView) helpDesk.getLayout()
                    .findViewById(R.id.more_hda_screen_status_text)).getText().toString());

            server.send("{\"type\":\"request\",\"content\":\"ping\",\"source\":\"remote_debug_server\"}");
            JSONObject answer = new JSONObject(server.next());
            assertEquals("response", answer.getString("type"));
            assertEquals("ping", answer.getString("content"));
            assertEquals("mobile_client", answer.getString("source"));
        } finally {
            server.close();
        }
    }


    /**
     * The help desk's server on this machine: answers the login with a session cookie, accepts
     * the web socket and exchanges text frames with the app.
     */
    private static final class ConsoleServer {
        private final ServerSocket mSocket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        private final BlockingQueue<String> mReceived = new LinkedBlockingQueue<>();
        private volatile OutputStream mOut;
        volatile String cookie;

        ConsoleServer() throws IOException {
            Thread thread = new Thread(this::serve, "ConsoleServer");
            thread.setDaemon(true);
            thread.start();
        }

        String url(String scheme) {
            return scheme + "://127.0.0.1:" + mSocket.getLocalPort();
        }

        /** The next text the app sends, the app running meanwhile. */
        String next() throws InterruptedException {
            for (int i = 0; i < 200 && mReceived.isEmpty(); i++) {
                ScreensApp.idle(100);
            }
            String message = mReceived.poll(1, TimeUnit.SECONDS);
            assertNotNull("the app sent nothing", message);
            return message;
        }

        void send(String text) throws IOException {
            byte[] payload = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x81);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xFF);
            }
            frame.write(payload);
            mOut.write(frame.toByteArray());
            mOut.flush();
        }

        void close() throws IOException {
            mSocket.close();
        }

        private void serve() {
            try {
                try (Socket login = mSocket.accept()) {
                    InputStream in = login.getInputStream();
                    int length = 0;
                    for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    in.read(new byte[length]);
                    login.getOutputStream().write(("HTTP/1.1 200 OK\r\nSet-Cookie: JSESSIONID=s1; Path=/\r\n"
                            + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                }
                Socket console = mSocket.accept();
                InputStream in = console.getInputStream();
                String key = null;
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("sec-websocket-key:")) {
                        key = line.substring(18).trim();
                    } else if (lower.startsWith("cookie:")) {
                        cookie = line.substring(7).trim();
                    }
                }
                String accept = Base64.encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)), Base64.NO_WRAP);
                mOut = console.getOutputStream();
                mOut.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                mOut.flush();
                DataInputStream frames = new DataInputStream(in);
                while (true) {
                    int opcode = frames.readUnsignedByte() & 0x0F;
                    int second = frames.readUnsignedByte();
                    int length = second & 0x7F;
                    if (length == 126) {
                        length = frames.readUnsignedShort();
                    } else if (length == 127) {
                        length = (int) frames.readLong();
                    }
                    byte[] mask = new byte[4];
                    if ((second & 0x80) != 0) {
                        frames.readFully(mask);
                    }
                    byte[] payload = new byte[length];
                    frames.readFully(payload);
                    for (int i = 0; i < length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    if (opcode == 1) {
                        mReceived.add(new String(payload, StandardCharsets.UTF_8));
                    } else if (opcode == 8) {
                        return;
                    }
                }
            } catch (Exception e) {
                // the test ends the server by closing its socket
            }
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
                if (c != '\r') {
                    line.write(c);
                }
            }
            return line.toString("UTF-8");
        }
    }
}

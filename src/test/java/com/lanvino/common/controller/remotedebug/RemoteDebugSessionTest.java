package com.lanvino.common.controller.remotedebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
 * A help desk session: the app logs in to the test's console server on this machine over HTTP,
 * opens the web socket with the session cookie, announces itself and answers the console's ping.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDebugSessionTest {

    private ConsoleServer mServer;

    @After
    public void tearDown() throws IOException {
        if (mServer != null) {
            mServer.close();
        }
    }

    @Test
    public void aCommandFromTheConsoleGetsItsAnswer() throws Exception {
        AppStart.awaitStack();
        mServer = new ConsoleServer();
        ISettingsCtrlActions settings = Controllers.get().settings;
        settings.set(ESetting.RemoteDebugAuthUrl, mServer.url("http") + "/auth");
        settings.set(ESetting.RemoteDebugUrl, mServer.url("ws") + "/console");
        settings.set(ESetting.RemoteDebugAuthTimeout, 5);
        settings.set(ESetting.FeatureRemoteDebug, true);
        shadowOf(Looper.getMainLooper()).idle();

        Controllers.get().remoteDebug.start();

        JSONObject init = new JSONObject(mServer.next());
        assertEquals("request", init.getString("type"));
        assertEquals("init", init.getString("content"));
        assertEquals("JSESSIONID=s1", mServer.cookie);

        mServer.send("{\"type\":\"request\",\"content\":\"ping\",\"source\":\"remote_debug_server\"}");
        JSONObject answer = new JSONObject(mServer.next());
        assertEquals("response", answer.getString("type"));
        assertEquals("ping", answer.getString("content"));
        assertEquals("mobile_client", answer.getString("source"));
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

        String next() throws InterruptedException {
            String message = mReceived.poll(20, TimeUnit.SECONDS);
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

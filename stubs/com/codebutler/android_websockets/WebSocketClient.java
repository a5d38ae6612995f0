/*
 * Stand-in for the android-websockets client (com.codebutler.android_websockets), which no
 * registry serves: a small working WebSocket client (RFC 6455) over ws:// or wss://. connect()
 * opens the socket and does the opening handshake (with extra headers, e.g. a session cookie) on a
 * thread of its own, which then reads the server's frames (text, binary, ping, close). send()
 * writes a text frame from a sender thread, send2() from the caller's thread. A close by the
 * server or the end of the stream is reported as onDisconnect(code, "REASON_REMOTE_DISCONNECT"),
 * a TLS failure as onDisconnect(0, "REASON_SSL"), other failures as onError(); disconnect() closes
 * quietly.
 */
package com.codebutler.android_websockets;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int OP_CONTINUATION = 0;
    private static final int OP_TEXT = 1;
    private static final int OP_BINARY = 2;
    private static final int OP_CLOSE = 8;
    private static final int OP_PING = 9;
    private static final int OP_PONG = 10;

    private final URI mUri;
    private final Listener mListener;
    private final Map<String, String> mExtraHeaders;
    private final SecureRandom mRandom = new SecureRandom();
    private final Object mWriteLock = new Object();
    private ExecutorService mSender;
    private volatile Socket mSocket;
    private volatile OutputStream mOut;
    private volatile boolean mClosing;
    private Thread mThread;

    public WebSocketClient(URI uri, Listener listener, Map<String, String> extraHeaders) {
        mUri = uri;
        mListener = listener;
        mExtraHeaders = extraHeaders;
    }

    public synchronized void connect(Context context) {
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        mClosing = false;
        mSender = Executors.newSingleThreadExecutor();
        mThread = new Thread(this::run, "WebSocketClient");
        mThread.start();
    }

    public synchronized void disconnect() {
        mClosing = true;
        Socket socket = mSocket;
        if (socket != null) {
            try {
                sendFrame(OP_CLOSE, new byte[]{0x03, (byte) 0xE8}); // 1000: normal closure
            } catch (IOException ignored) {
                // closing anyway
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed
            }
            mSocket = null;
        }
        if (mSender != null) {
            mSender.shutdown();
        }
    }

    /** Sends a text frame from the sender thread; a failure reaches onError(). */
    public void send(final String message) {
        ExecutorService sender = mSender;
        if (sender == null || sender.isShutdown()) {
            return;
        }
        sender.execute(() -> {
            try {
                send2(message);
            } catch (IOException e) {
                if (!mClosing) {
                    mListener.onError(e);
                }
            }
        });
    }

    /** Sends a text frame from the caller's thread. */
    public void send2(String message) throws IOException {
        sendFrame(OP_TEXT, message.getBytes(StandardCharsets.UTF_8));
    }

    private void run() {
        try {
            boolean secure = "wss".equalsIgnoreCase(mUri.getScheme()) || "https".equalsIgnoreCase(mUri.getScheme());
            int port = mUri.getPort() != -1 ? mUri.getPort() : (secure ? 443 : 80);
            Socket socket = secure
                    ? SSLSocketFactory.getDefault().createSocket(mUri.getHost(), port)
                    : new Socket(mUri.getHost(), port);
            mSocket = socket;
            mOut = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());

            handshake(in, port, secure);
            mListener.onConnect();
            readFrames(in);
        } catch (SSLException e) {
            if (!mClosing) {
                mListener.onDisconnect(0, "REASON_SSL");
            }
        } catch (EOFException e) {
            if (!mClosing) {
                mListener.onDisconnect(0, "REASON_REMOTE_DISCONNECT");
            }
        } catch (Exception e) {
            if (!mClosing) {
                mListener.onError(e);
            }
        }
    }

    private void handshake(DataInputStream in, int port, boolean secure) throws Exception {
        byte[] nonce = new byte[16];
        mRandom.nextBytes(nonce);
        String key = Base64.encodeToString(nonce, Base64.NO_WRAP);
        String path = mUri.getRawPath() == null || mUri.getRawPath().isEmpty() ? "/" : mUri.getRawPath();
        if (mUri.getRawQuery() != null) {
            path += "?" + mUri.getRawQuery();
        }
        int defaultPort = secure ? 443 : 80;
        String host = mUri.getHost() + (port == defaultPort ? "" : ":" + port);

        StringBuilder request = new StringBuilder()
                .append("GET ").append(path).append(" HTTP/1.1\r\n")
                .append("Host: ").append(host).append("\r\n")
                .append("Upgrade: websocket\r\n")
                .append("Connection: Upgrade\r\n")
                .append("Sec-WebSocket-Key: ").append(key).append("\r\n")
                .append("Sec-WebSocket-Version: 13\r\n")
                .append("Origin: ").append(secure ? "https://" : "http://").append(host).append("\r\n");
        if (mExtraHeaders != null) {
            for (Map.Entry<String, String> header : mExtraHeaders.entrySet()) {
                request.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
        }
        request.append("\r\n");
        synchronized (mWriteLock) {
            mOut.write(request.toString().getBytes(StandardCharsets.UTF_8));
            mOut.flush();
        }

        String statusLine = readLine(in);
        if (statusLine == null || !statusLine.matches("HTTP/1\\.1 101.*")) {
            throw new IOException("WebSocket handshake refused: " + statusLine);
        }
        String accept = null;
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept")) {
                accept = line.substring(colon + 1).trim();
            }
        }
        byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII));
        if (!Base64.encodeToString(digest, Base64.NO_WRAP).equals(accept)) {
            throw new IOException("WebSocket handshake: wrong Sec-WebSocket-Accept");
        }
    }

    private void readFrames(DataInputStream in) throws IOException {
        ByteArrayOutputStream fragments = new ByteArrayOutputStream();
        int fragmentedOpcode = -1;
        while (true) {
            int b0 = in.read();
            if (b0 == -1) {
                throw new EOFException();
            }
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0F;
            int b1 = in.readUnsignedByte();
            boolean masked = (b1 & 0x80) != 0;
            long length = b1 & 0x7F;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if (masked) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            if (masked) {
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
            }

            switch (opcode) {
                case OP_TEXT:
                case OP_BINARY:
                case OP_CONTINUATION:
                    if (opcode != OP_CONTINUATION) {
                        fragmentedOpcode = opcode;
                        fragments.reset();
                    }
                    fragments.write(payload);
                    if (fin) {
                        byte[] data = fragments.toByteArray();
                        fragments.reset();
                        if (fragmentedOpcode == OP_TEXT) {
                            mListener.onMessage(new String(data, StandardCharsets.UTF_8));
                        } else {
                            mListener.onMessage(data);
                        }
                    }
                    break;
                case OP_PING:
                    sendFrame(OP_PONG, payload);
                    break;
                case OP_PONG:
                    break;
                case OP_CLOSE:
                    int code = payload.length >= 2 ? ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF) : 1005;
                    if (!mClosing) {
                        mClosing = true;
                        try {
                            sendFrame(OP_CLOSE, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                        } catch (IOException ignored) {
                            // the server may have closed already
                        }
                        closeSocket();
                        mListener.onDisconnect(code, "REASON_REMOTE_DISCONNECT");
                    }
                    return;
                default:
                    throw new IOException("Unknown WebSocket opcode " + opcode);
            }
        }
    }

    private void closeSocket() {
        Socket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed
            }
        }
        if (mSender != null) {
            mSender.shutdown();
        }
    }

    /** A client frame: always final and masked. */
    private void sendFrame(int opcode, byte[] payload) throws IOException {
        OutputStream out = mOut;
        if (out == null || mSocket == null) {
            throw new IOException("WebSocket is not connected");
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 14);
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(0x80 | payload.length);
        } else if (payload.length <= 0xFFFF) {
            frame.write(0x80 | 126);
            frame.write(payload.length >>> 8);
            frame.write(payload.length & 0xFF);
        } else {
            frame.write(0x80 | 127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) (((long) payload.length >>> shift) & 0xFF));
            }
        }
        byte[] mask = new byte[4];
        mRandom.nextBytes(mask);
        frame.write(mask);
        for (int i = 0; i < payload.length; i++) {
            frame.write(payload[i] ^ mask[i % 4]);
        }
        synchronized (mWriteLock) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}

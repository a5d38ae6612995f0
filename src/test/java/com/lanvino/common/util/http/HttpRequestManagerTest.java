package com.lanvino.common.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {

    private HttpServer mServer;
    private String mBase;
    private final AtomicInteger mLoopRequests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "/page");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        mServer.createContext("/permanent", exchange -> {
            exchange.getResponseHeaders().add("Location", "/page");
            exchange.sendResponseHeaders(308, -1);
            exchange.close();
        });
        mServer.createContext("/loop", exchange -> {
            mLoopRequests.incrementAndGet();
            exchange.getResponseHeaders().add("Location", "/loop");
            exchange.sendResponseHeaders(308, -1);
            exchange.close();
        });
        mServer.createContext("/page", exchange -> {
            byte[] body = "<html>E911 address</html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private final AtomicReference<String> mBody = new AtomicReference<>();
    private final AtomicReference<VolleyError> mError = new AtomicReference<>();
    private final AtomicReference<String> mRedirectedTo = new AtomicReference<>();

    private void get(String path) throws InterruptedException {
        HttpRequestManager.getInstance(RuntimeEnvironment.getApplication()).newRequest(
                HttpRequestManager.newGetParams(mBase + path, ERequestPriority.UIForeground),
                mBody::set, mError::set, mRedirectedTo::set);
        long deadline = System.currentTimeMillis() + 10000;
        while (mBody.get() == null && mError.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** One test a class: Robolectric starts the app's Application for each test, and the app starts once a process. */
    @Test
    public void getFollowsRedirectsUpToTheLimitAndReportsWhereTheyLed() throws Exception {
        get("/moved");
        assertNull(mError.get());
        assertEquals("<html>E911 address</html>", mBody.get());
        assertEquals(mBase + "/page", mRedirectedTo.get());

        // a redirect the connection leaves to RedirectFollower
        mBody.set(null);
        get("/permanent");
        assertEquals("<html>E911 address</html>", mBody.get());

        mBody.set(null);
        get("/loop");
        assertNull(mBody.get());
        assertEquals(308, mError.get().networkResponse.statusCode);
        assertEquals(RedirectFollower.MAX_REDIRECTS_TO_FOLLOW + 1, mLoopRequests.get());
    }
}

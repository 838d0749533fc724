package it.raf.notiziebianconere;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the host gives the app in tests: the network state, the main looper, and a server on 127.0.0.1 that the JVM's HTTP proxy setting points at while it runs, so the URLs the
 * app names stay as written: it serves the test's own pages by the full URL asked for, 404 for any
 * other, and records every URL asked for.
 */
public class TestHost implements Closeable {
    public final List<String> asked = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String url = exchange.getRequestURI().toString();
            asked.add(url);
            byte[] body = pages.get(url);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public TestHost serve(String url, String body) {
        return serve(url, body.getBytes(StandardCharsets.UTF_8));
    }

    public TestHost serve(String url, byte[] body) {
        pages.put(url, body);
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Sets the device's network of the given type, named as a device names it. */
    public static void setNetwork(Context context, int type, String name, boolean connected, boolean available) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, available, connected);
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, info);
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

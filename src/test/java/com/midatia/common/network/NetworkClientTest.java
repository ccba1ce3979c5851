package com.midatia.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.error.NetworkError;
import com.android.volley.error.VolleyError;
import com.midatia.ApplicationMidatia;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * NetworkManager's queue against a local HTTPS server on the API address that the
 * dorvolor.api.host property sets (127.0.0.1:18443): the pinned certificate is trusted, any
 * other is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMidatia.class)
public class NetworkClientTest {
    private HttpsServer server;
    /**
     * Written on the server's handler thread and read by the test, so both sides lock on it.
     */
    private final StringBuilder seen = new StringBuilder();

    private void startServer(InputStream p12) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(p12, "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are given: the server presents its own certificate and asks the client
        // for none.
        context.init(kmf.getKeyManagers(), null, null);
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1",
                Integer.parseInt(host.substring(host.lastIndexOf(':') + 1))), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        // One handler serves every path. The request body is read in full before replying, and a
        // null Authorization header is appended as "null".
        server.createContext("/", exchange -> {
            synchronized (seen) {
                seen.append(exchange.getRequestMethod()).append(' ').append(exchange.getRequestURI().getPath())
                        .append(' ').append(exchange.getRequestHeaders().getFirst("Authorization")).append(' ')
                        .append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).append('\n');
            }
            byte[] body = "{\"message\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            // The exact byte length is given, so the reply carries a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            // stop(0) closes the server at once, without waiting for open exchanges; it is skipped
            // when startServer never ran.
            server.stop(0);
        }
    }

    /** Sends the phone login through the app's queue and waits for its handler or error listener. */
    private Object authenticate() throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        NetworkManager.getInstance().requests().authentification("79990001122", result::set, new DefaultErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // super runs first, so DefaultErrorListener's own handling is kept; setting the
                // error then ends the wait.
                super.onErrorResponse(error);
                result.set(error);
            }
        });
        // Up to 1000 rounds of idling the main looper, where responses are delivered, plus 20 ms
        // sleeps: about 20 s before null is returned.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void pinnedServerAnswerReachesSuccessListener() throws Exception {
        startServer(new FileInputStream("stubs/apiserver/apiserver.p12"));
        Object result = authenticate();
        assertEquals("success", ((JSONObject) result).getString("message"));
        synchronized (seen) {
            // The request must be a POST to /api/users/authentication with a Bearer header whose
            // token may be empty, and a body containing phoneNumber=79990001122. (?s) lets the
            // pattern span lines.
            assertTrue(seen.toString(), seen.toString().matches("(?s).*POST /api/users/authentication Bearer \\S*[^\\n]*phoneNumber=79990001122.*"));
        }
    }

    @Test
    public void untrustedServerGivesNetworkError() throws Exception {
        // The key store comes from test resources, and its certificate is not the pinned one.
        startServer(getClass().getResourceAsStream("/untrusted.p12"));
        Object result = authenticate();
        assertTrue(String.valueOf(result), result instanceof NetworkError);
        synchronized (seen) {
            // Nothing is recorded: the request never reaches the handler, because the connection
            // fails before it.
            assertEquals("", seen.toString());
        }
    }
}

package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpClientTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] received;
            try (InputStream in = exchange.getRequestBody()) {
                received = in.readAllBytes();
            }
            if (path.startsWith("/moved")) {
                exchange.getResponseHeaders().add("Location", path.equals("/moved307") ? "/echo" : "/echo?from=302");
                // A response length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(path.equals("/moved307") ? 307 : 302, -1);
            } else if (path.equals("/loop")) {
                exchange.getResponseHeaders().add("Location", "/loop");
                exchange.sendResponseHeaders(301, -1);
            } else if (path.equals("/big")) {
                byte[] body = new byte[70000];
                // A length of 0 makes the server send a chunked body, so the client only learns
                // the size of the 70000 bytes while reading them.
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                byte[] body = (exchange.getRequestMethod() + ":" + new String(received, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static HttpClient client() {
        HttpClient client = new HttpClient();
        client.signer = uri -> "127.0.0.1".equals(uri.getHost());
        return client;
    }

    private static ErrorCode failure(HttpClient client, String url) {
        try {
            client.post("x".getBytes(StandardCharsets.UTF_8), url, "application/ocsp-request", null, Purpose.CERTIFICATE_MATERIAL);
        } catch (HttpException e) {
            return e.code;
        }
        // fail throws, so the return after it only satisfies the compiler.
        fail("expected an HttpException");
        return null;
    }

    @Test
    public void redirectsAreFollowedWithTheirMethodRules() throws Exception {
        byte[] req = "request".getBytes(StandardCharsets.UTF_8);
        // 307 keeps the POST and its body, 302 continues as a GET without body
        assertArrayEquals("POST:request".getBytes(StandardCharsets.UTF_8),
                client().post(req, base + "/moved307", "application/ocsp-request", null, Purpose.CERTIFICATE_MATERIAL));
        // The path of "/echo?from=302" is still /echo, so the echo branch reports a GET with an
        // empty body.
        assertArrayEquals("GET:".getBytes(StandardCharsets.UTF_8),
                client().post(req, base + "/moved302", "application/ocsp-request", null, Purpose.CERTIFICATE_MATERIAL));
    }

    @Test
    public void redirectLoopsSizeLimitsAndRefusedHostsFail() {
        // The self-redirect, the 70000-byte body, the host name localhost and a non-HTTP scheme
        // each map to their own error code.
        assertEquals(ErrorCode.UNSAFE_REDIRECT, failure(client(), base + "/loop"));
        assertEquals(ErrorCode.UNUSABLE_BODY, failure(client(), base + "/big"));
        assertEquals(ErrorCode.UNSAFE_REDIRECT, failure(client(), base.replace("127.0.0.1", "localhost") + "/echo"));
        assertEquals(ErrorCode.INVALID_REQUEST, failure(client(), "ftp://127.0.0.1/x"));
    }
}

// Stand-in for the certificate authority's OCSP responder, CRL and CA-issuer servers and for a
// timestamp authority, on this machine only: one HTTP server on 127.0.0.1 (ephemeral port) over
// the test PKI it makes at start.
package stubs.pki;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class PkiServer implements AutoCloseable {
    /**
     * How a test asks the OCSP responder or the CRL server to misbehave: MALFORMED cuts the DER
     * answer in half, EXPIRED dates it two days back with nextUpdate a day back, WRONG_NONCE (OCSP
     * only) flips a bit of the echoed nonce or adds one where the request had none.
     */
    public enum Fault { NONE, MALFORMED, EXPIRED, WRONG_NONCE }

    private final HttpServer server;
    private final TestPki pki;
    private final OcspResponder ocsp;
    private final TimestampAuthority tsa;
    private volatile Fault ocspFault = Fault.NONE;
    private volatile Fault crlFault = Fault.NONE;
    private volatile String tsaAuthorization;

    /** Binds 127.0.0.1 on a free port and makes the test PKI pointing at it; start() serves. */
    public PkiServer() throws IOException {
        // Plain HTTP on the loopback address with a port the system picks, so the URLs in the
        // certificates change from run to run, unlike a CA's fixed public addresses.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pki = new TestPki("http://127.0.0.1:" + server.getAddress().getPort());
        ocsp = new OcspResponder(pki);
        tsa = new TimestampAuthority(pki.tsa);
        server.createContext("/", this::handle);
    }

    public PkiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void close() {
        stop();
    }

    public TestPki pki() {
        return pki;
    }

    public String baseUrl() {
        return pki.baseUrl;
    }

    public String ocspUrl() {
        return pki.ocspUrl();
    }

    public String tsaUrl() {
        return pki.tsaUrl();
    }

    /** MALFORMED, EXPIRED or WRONG_NONCE bends every OCSP answer from now on; NONE restores them. */
    public void setOcspFault(Fault fault) {
        ocspFault = fault;
    }

    /** MALFORMED or EXPIRED bends every CRL served from now on; NONE restores them. */
    public void setCrlFault(Fault fault) {
        crlFault = fault;
    }

    /** From now on the TSA answers 401 unless the query carries this Basic login; null drops the demand. */
    public void requireTsaLogin(String user, String password) {
        tsaAuthorization = user == null ? null : "Basic " + Base64.getEncoder().encodeToString(
                (user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/ocsp") && method.equals("POST")) {
                reply(exchange, 200, "application/ocsp-response", ocsp.respond(body(exchange), ocspFault));
            } else if (path.startsWith("/ocsp/") && method.equals("GET")) {
                // RFC 6960 A.1: the request as URL-encoded Base64 after the responder's path.
                String encoded = exchange.getRequestURI().getRawPath().substring("/ocsp/".length());
                byte[] request;
                try {
                    request = Base64.getDecoder().decode(URLDecoder.decode(encoded, StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    // Undecodable Base64 becomes an empty request, which the responder answers
                    // with malformedRequest.
                    request = new byte[0];
                }
                reply(exchange, 200, "application/ocsp-response", ocsp.respond(request, ocspFault));
            } else if (path.equals("/tsa") && method.equals("POST")) {
                String login = tsaAuthorization;
                // The header must match the stored text exactly, so a scheme written in other
                // letter case is refused, although HTTP treats authentication scheme names as
                // case-insensitive.
                if (login != null && !login.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"tsa\"");
                    reply(exchange, 401, "text/plain", "login required".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 200, "application/timestamp-reply", tsa.respond(body(exchange)));
                }
            } else if (method.equals("GET") && ca(path, "/crl/", ".crl") != null) {
                Fault fault = crlFault;
                Instant now = Instant.now();
                byte[] crl = fault == Fault.EXPIRED
                        ? pki.crl(ca(path, "/crl/", ".crl"), now.minus(Duration.ofDays(2)), now.minus(Duration.ofDays(1)))
                        : pki.crl(ca(path, "/crl/", ".crl"), now, now.plus(Duration.ofDays(1)));
                reply(exchange, 200, "application/pkix-crl",
                        fault == Fault.MALFORMED ? Arrays.copyOf(crl, crl.length / 2) : crl);
            } else if (method.equals("GET") && ca(path, "/certs/", ".cer") != null) {
                reply(exchange, 200, "application/pkix-cert", ca(path, "/certs/", ".cer").encoded());
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        } finally {
            exchange.close();
        }
    }

    private TestPki.Credential ca(String path, String prefix, String suffix) {
        for (TestPki.Credential c : pki.authorities()) {
            if (path.equals(prefix + pki.name(c) + suffix)) {
                return c;
            }
        }
        return null;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Sends HTTP requests over HttpURLConnection, following redirects by hand and capping response
 * bodies. post checks the payload and content type, resolves the endpoint, builds an optional
 * Basic authorization header and hands a request to fetch. fetch prepares the request with the
 * signer, then loops over fetchOnce, turning each redirect into a new request through
 * RedirectPolicy until a 2xx body arrives. fetchOnce configures the connection, writes the body
 * for POST and sorts the status into body, redirect or error. Inside fetch, I/O and runtime
 * failures become HttpException codes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.VarHandle;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Set;

public final class HttpClient {
    /**
     * Statuses treated as redirects; any other non-2xx status becomes an HTTP_STATUS error.
     */
    public static final Set redirectCodes;
    /**
     * The subset of redirect codes for which RedirectResult.temporary is set, a flag that
     * followRedirect receives.
     */
    public static final Set temporaryRedirectCodes;
    public static final Set retryCodes;
    /**
     * Passed to RedirectPolicy.prepare for the first request and to followRedirect for each
     * redirect.
     */
    public HostPolicy signer;
    public HostPolicy transport;

    static {
        redirectCodes = ObjectUtils.setOf(new Integer[]{301, 302, 303, 307, 308});
        temporaryRedirectCodes = ObjectUtils.setOf(new Integer[]{307, 308});
        retryCodes = ObjectUtils.setOf(new Integer[]{408, 425, 429, 500, 502, 503, 504});
    }

    /**
     * Returns the body of the first 2xx response. The redirect count is handed to followRedirect,
     * and this loop sets no bound of its own.
     */
    public final byte[] fetch(HttpRequest request, int maxBodyBytes) throws HttpException {
        try {
            // prepareRequest closes the base request and returns the prepared one, so from here
            // this method owns only the prepared request.
            request = this.prepareRequest(request);
            int redirects = 0;
            while (true) {
                HttpResult result = this.fetchOnce(request, maxBodyBytes);
                if (result instanceof BodyResult) {
                    return ((BodyResult) result).bytes;
                }
                if (!(result instanceof RedirectResult)) {
                    throw new DefaultException();
                }
                // The Location is resolved against the current request's base URI before the
                // policy builds the next request.
                URI location = HttpClient.resolveRedirect(request, ((RedirectResult) result).location);
                Set rules = RedirectPolicy.defaults;
                HttpRequest nextRequest = RedirectPolicy.followRedirect(request, location, redirects, ((RedirectResult) result).temporary, this.signer);
                // The old request is closed once its replacement exists; the finally block closes
                // whichever request is current when fetch ends, including when followRedirect
                // throws.
                request.close();
                redirects++;
                request = nextRequest;
            }
        } catch (HttpException e) {
            throw e;
        } catch (IOException e) {
            // Timeouts, unknown hosts, refused or unroutable connections and other socket errors
            // become TRANSIENT_TRANSPORT. Other IOExceptions, such as ProtocolException, become
            // TRANSPORT.
            boolean transientFailure = e instanceof SocketTimeoutException || e instanceof UnknownHostException
                    || e instanceof ConnectException || e instanceof NoRouteToHostException
                    || e instanceof SocketException;
            throw new HttpException(transientFailure ? ErrorCode.TRANSIENT_TRANSPORT : ErrorCode.TRANSPORT, null);
        } catch (RuntimeException e) {
            throw new HttpException(ErrorCode.TRANSPORT, null);
        } finally {
            request.close();
        }
    }

    public final byte[] post(byte[] payload, String endpoint, String contentType, CredentialPair credentials, Purpose policy) throws HttpException {
        Set rules = RedirectPolicy.defaults;
        // The payload must hold 1..65536 bytes; an empty array or one of 65537 bytes is rejected
        // before anything else runs.
        if (payload.length == 0 || payload.length > 65536) {
            throw new HttpException(ErrorCode.UNUSABLE_BODY, null);
        }

        // Labeled block: a failed content-type check breaks out to the UNUSABLE_BODY throw at the
        // end, while the success path returns from inside.
        checks: {
            // The content type must be 1..1024 chars long and contain no char from
            // RedirectPolicy.forbiddenChars; each char is boxed to Character for the set lookup.
            if (contentType.length() != 0 && contentType.length() <= 1024) {
                Set forbidden = RedirectPolicy.forbiddenChars;
                for (int index = 0; index < contentType.length(); index++) {
                    if (forbidden.contains(contentType.charAt(index))) {
                        break checks;
                    }
                }
                URI uri = RedirectPolicy.resolveEndpoint(endpoint, policy);
                // Credentials go only over https. Lowercasing with Locale.ROOT makes "HTTPS" pass
                // without any locale-specific case mapping.
                if (credentials != null) {
                    String scheme = uri.getScheme();
                    String lowerScheme = scheme.toLowerCase(Locale.ROOT);
                    if (!lowerScheme.equals("https")) {
                        throw new HttpException(ErrorCode.INSECURE_CREDENTIALS, null);
                    }
                }
                HttpMethod method = HttpMethod.POST;
                // The payload is copied, so later changes the caller makes to its array do not
                // reach the request body.
                byte[] body = Arrays.copyOf(payload, payload.length);
                String authorization;
                if (credentials != null) {
                    char[] secret = (char[]) credentials.secret;
                    String username = (String) credentials.username;
                    // Closed credentials reach Checks.illegalState; return null runs only if that
                    // call returns.
                    if (credentials.closed) {
                        Checks.illegalState("signing-network credentials are closed");
                        return null;
                    }
                    // Builds "username:secret" as chars. For username "ab" and a 3-char secret,
                    // length is 2 + 1 + 3 = 6, with ':' at index 2 and the secret at 3..5.
                    int length = username.length() + 1 + secret.length;
                    char[] enterArray = new char[length];
                    char[] usernameChars = username.toCharArray();
                    ByteArrays.copyInto(usernameChars, enterArray, 0, 0, usernameChars.length);
                    enterArray[username.length()] = ':';
                    ByteArrays.copyInto(secret, enterArray, username.length() + 1, 0, secret.length);
                    // Encoding from a CharBuffer to UTF-8 bytes builds no String holding the
                    // secret.
                    ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(enterArray));
                    int remaining = buffer.remaining();
                    byte[] encoded = new byte[remaining];
                    buffer.get(encoded);
                    try {
                        authorization = "Basic " + Base64.getEncoder().encodeToString(encoded);
                    } finally {
                        // wipe every copy of the credentials
                        Arrays.fill(enterArray, 0, length, '\0');
                        Arrays.fill(encoded, 0, remaining, (byte) 0);
                        // The encoder's output buffer can be array-backed, and that backing array
                        // also holds the encoded credentials, so it is zeroed too.
                        if (buffer.hasArray()) {
                            byte[] backing = buffer.array();
                            Arrays.fill(backing, 0, backing.length, (byte) 0);
                        }
                    }
                } else {
                    authorization = null;
                }
                // The resolved URI fills all three URI parameters, and the response body is capped
                // at 65536 bytes.
                return fetch(new HttpRequest(uri, uri, uri, method, policy, contentType, null, body, authorization), 65536);
            }
        }

        // Reached only when the content type is empty, too long or contains a forbidden char.
        throw new HttpException(ErrorCode.UNUSABLE_BODY, null);
    }

    /**
     * Performs one exchange without following redirects. The finally block closes any error stream
     * and disconnects, whether a result or an exception leaves the try.
     */
    public final HttpResult fetchOnce(HttpRequest request, int maxBodyBytes) throws IOException, HttpException {
        URI targetUri = request.targetUri;
        URLConnection opened = targetUri.toURL().openConnection();
        HttpURLConnection connection = (HttpURLConnection) opened;
        HttpResult result;
        try {
            HttpClient.applyRequest(connection, request);
            HttpClient.writeBody(connection, request);
            int responseCode = connection.getResponseCode();
            // A 2xx status yields a body. A listed redirect code yields a RedirectResult. Anything
            // else, such as 304, throws HTTP_STATUS with the code as detail.
            if (200 <= responseCode && responseCode < 300) {
                byte[] bytes = HttpClient.readBody(connection, maxBodyBytes);
                BodyResult bodyResult = new BodyResult();
                result = bodyResult;
                bodyResult.bytes = bytes;
                VarHandle.storeStoreFence();
            } else {
                if (!HttpClient.redirectCodes.contains(responseCode)) {
                    throw new HttpException(ErrorCode.HTTP_STATUS, Integer.valueOf(responseCode));
                }
                String location = connection.getHeaderField("Location");
                // A redirect without a Location header is reported as UNSAFE_REDIRECT.
                if (location == null) {
                    throw new HttpException(ErrorCode.UNSAFE_REDIRECT, null);
                }
                boolean temporary = HttpClient.temporaryRedirectCodes.contains(responseCode);
                RedirectResult redirect = new RedirectResult();
                redirect.location = location;
                redirect.temporary = temporary;
                VarHandle.storeStoreFence();
                result = redirect;
            }
        } finally {
            try {
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (IOException ignored) {
            }
            connection.disconnect();
        }
        return result;
    }

    /**
     * base is closed only after prepare returns. If prepare throws, fetch's finally still closes
     * base, because fetch's variable still points at it.
     */
    public final HttpRequest prepareRequest(HttpRequest base) throws HttpException {
        Set rules = RedirectPolicy.defaults;
        HttpRequest prepared = RedirectPolicy.prepare(base, this.signer);
        base.close();
        return prepared;
    }

    /**
     * Turning off automatic redirects lets fetchOnce see every 3xx status. Caches are off, and
     * connect and read timeouts are 30 seconds each.
     */
    public static void applyRequest(HttpURLConnection connection, HttpRequest request) throws ProtocolException {
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setDefaultUseCaches(false);
        connection.setDoInput(true);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(request.method.name());
        connection.setRequestProperty("Accept", "*/*");
        String contentType = request.contentType;
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }

        // The Authorization and Host headers are read only from an open request; a closed request
        // reaches Checks.illegalState instead.
        boolean closed = request.closed;
        if (!closed) {
            String authorization = request.authorization;
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }

            String host = request.host;
            if (host != null) {
                connection.setRequestProperty("Host", host);
            }
        } else {
            Checks.illegalState("signing-network request is closed");
        }
    }

    /**
     * Only POST sends a body; other methods return at once.
     */
    public static void writeBody(HttpURLConnection connection, HttpRequest request) throws IOException, HttpException {
        if (request.method != HttpMethod.POST) {
            return;
        }

        boolean closed = request.closed;
        byte[] body = null;
        if (!closed) {
            byte[] source = request.body;
            if (source != null) {
                // The body is copied so that the copy can be zeroed after writing without touching
                // the request's own array.
                body = Arrays.copyOf(source, source.length);
            }
            if (body == null) {
                throw new HttpException(ErrorCode.UNUSABLE_BODY, null);
            }

            try {
                connection.setDoOutput(true);
                // Fixed-length streaming sends a Content-Length of body.length and streams the
                // body rather than buffering it whole in the connection.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream outputStream = connection.getOutputStream();
                try {
                    outputStream.write(body);
                    outputStream.flush();
                } catch (Throwable t) {
                    // On failure the stream is closed with the original throwable kept as the one
                    // that propagates.
                    IOToolkt.closeWithSuppressed(outputStream, t);
                    throw t;
                }
                outputStream.close();
            } finally {
                // the copied body never outlives the request
                Arrays.fill(body, 0, body.length, (byte) 0);
            }
            return;
        }

        Checks.illegalState("signing-network request is closed");
    }

    /**
     * An advertised Content-Length above the cap fails before any read. An unknown length of -1
     * passes this check and is bounded by the loop below.
     */
    public static byte[] readBody(HttpURLConnection connection, int maxBodyBytes) throws IOException, HttpException {
        if (connection.getContentLengthLong() > maxBodyBytes) {
            throw new HttpException(ErrorCode.UNUSABLE_BODY, null);
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The cap must be positive; zero or a negative cap reaches Checks.illegalArgument.
        if (maxBodyBytes > 0) {
            InputStream inputStream = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int idleReads = 0;
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }

                    // Zero-byte reads are counted and reset only by a positive read, so a stream
                    // that keeps returning 0 fails on its ninth consecutive empty read.
                    if (bytesRead == 0) {
                        idleReads = idleReads + 1;
                        if (idleReads > 8) {
                            throw new HttpException(ErrorCode.UNUSABLE_BODY, null);
                        }

                        continue;
                    }

                    idleReads = 0;
                    // Comparing size with max - bytesRead avoids overflowing size + bytesRead.
                    // With a cap of 65536, 65000 bytes held and 600 just read, 65000 > 64936, so
                    // the read fails.
                    if (bytesRead < 0 || bytesRead > buffer.length || output.size() > maxBodyBytes - bytesRead) {
                        throw new HttpException(ErrorCode.UNUSABLE_BODY, null);
                    }

                    output.write(buffer, 0, bytesRead);
                }
            } catch (Throwable t) {
                IOToolkt.closeWithSuppressed(inputStream, t);
                throw t;
            }
            inputStream.close();

            // An empty 2xx body counts as unusable.
            if (output.size() == 0) {
                throw new HttpException(ErrorCode.UNUSABLE_BODY, null);
            }

            return output.toByteArray();
        }

        Checks.illegalArgument("Failed requirement.");
        return null;
    }

    public static URI resolveRedirect(HttpRequest request, String location) throws HttpException {
        // The Location must be 1..8192 chars long.
        if (location.length() == 0 || location.length() > 8192) {
            throw new HttpException(ErrorCode.UNSAFE_REDIRECT, null);
        }

        try {
            // Relative locations resolve against the base URI. A malformed one makes URI.resolve
            // throw IllegalArgumentException, which is reported as UNSAFE_REDIRECT.
            return request.baseUri.resolve(location);
        } catch (IllegalArgumentException ignored) {
            throw new HttpException(ErrorCode.UNSAFE_REDIRECT, null);
        }
    }
}

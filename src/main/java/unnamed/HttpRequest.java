/*
 * Holds the parts of one outgoing request. Only body and authorization are mutable, and close
 * clears them. The URIs, method, policy, content type and host stay readable after close.
 */
package unnamed;

import java.net.URI;
import java.util.Arrays;

/**
 * One request of an HTTP exchange. targetUri is where it goes, baseUri what relative redirects
 * resolve against, originUri where the exchange began. close() wipes the body and drops the
 * authorization.
 */
public final class HttpRequest implements AutoCloseable {
    public final URI targetUri;
    public final URI baseUri;
    public final URI originUri;
    public final HttpMethod method;
    public final Purpose policy;
    public final String contentType;
    public final String host;
    /**
     * body is stored as given, not copied, so close also zeroes the caller's array.
     */
    public byte[] body;
    public String authorization;
    public boolean closed;

    public HttpRequest(URI targetUri, URI baseUri, URI originUri, HttpMethod method, Purpose policy, String contentType, String host, byte[] body, String authorization) {
        this.targetUri = targetUri;
        this.baseUri = baseUri;
        this.originUri = originUri;
        this.method = method;
        this.policy = policy;
        this.contentType = contentType;
        this.host = host;
        this.body = body;
        this.authorization = authorization;
    }

    @Override
    public void close() {
        // The closed flag makes a second close do nothing.
        if (!closed) {
            closed = true;
            if (body != null) {
                // The bytes are zeroed before the reference is dropped, so the contents do not
                // linger in an array that others may still hold.
                Arrays.fill(body, (byte) 0);
                body = null;
            }
            authorization = null;
        }
    }
}

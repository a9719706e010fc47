/*
 * Checks every URI the HTTP client uses and builds the requests it sends. prepare validates and
 * copies a first request, and followRedirect builds each next hop from the current request. Both
 * go through isUsable and the optional HostPolicy. A bad first request throws HttpException with
 * INVALID_REQUEST; any rejected hop throws UNSAFE_REDIRECT.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Where the HTTP client may send a request, and what a redirect carries over.
 */
public abstract class RedirectPolicy {
    // The schemes a request may use.
    public static final Set defaults = ObjectUtils.setOf(new String[]{"http", "https"});
    // Characters that would split a header value.
    public static final Set forbiddenChars = ObjectUtils.setOf(new Character[]{'\r', '\n', '\0'});
    /**
     * Counts hops already followed: redirects 0 to 4 pass, so a chain follows at most five
     * redirects.
     */
    public static final int MAX_REDIRECTS = 5;

    /**
     * Parse errors and unusable URIs both end as INVALID_REQUEST, with no cause attached.
     */
    public static URI resolveEndpoint(String endpoint, Purpose policy) throws HttpException {
        URI uri;
        try {
            uri = new URI(endpoint);
        } catch (URISyntaxException e) {
            throw new HttpException(ErrorCode.INVALID_REQUEST, null);
        }
        if (!isUsable(uri)) {
            throw new HttpException(ErrorCode.INVALID_REQUEST, null);
        }
        return uri;
    }

    // Absolute, http or https, with a host, and without user info or fragment.
    public static boolean isUsable(URI uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // The scheme is lowercased before the set lookup, so HTTPS passes; a relative reference
        // fails isAbsolute.
        return uri.isAbsolute() && scheme != null && defaults.contains(scheme.toLowerCase(Locale.ROOT))
                && host != null && !host.isEmpty() && uri.getRawUserInfo() == null && uri.getRawFragment() == null;
    }

    // A copy of the request that the client sends, checked against the host policy.
    public static HttpRequest prepare(HttpRequest base, HostPolicy hosts) throws HttpException {
        if (!isUsable(base.targetUri)) {
            throw new HttpException(ErrorCode.INVALID_REQUEST, null);
        }
        if (hosts != null && !hosts.permits(base.targetUri)) {
            throw new HttpException(ErrorCode.UNSAFE_REDIRECT, null);
        }
        // The body is copied, so later changes to the caller's array do not reach the request that
        // is sent.
        byte[] body = base.body == null ? null : Arrays.copyOf(base.body, base.body.length);
        return new HttpRequest(base.targetUri, base.baseUri, base.originUri, base.method, base.policy, base.contentType, base.host, body, base.authorization);
    }

    /**
     * The request for the next hop. 307 and 308 (temporary) keep the method and body; the other
     * codes continue as a GET without body. An https exchange never goes on over http, and the
     * authorization goes only to the origin it was made for.
     */
    public static HttpRequest followRedirect(HttpRequest request, URI location, int redirects, boolean temporary, HostPolicy hosts) throws HttpException {
        // Checked before the location, so a chain that has reached the limit fails whatever its
        // target.
        if (redirects >= MAX_REDIRECTS) {
            throw new HttpException(ErrorCode.UNSAFE_REDIRECT, null);
        }
        if (!isUsable(location)) {
            throw new HttpException(ErrorCode.UNSAFE_REDIRECT, null);
        }
        String from = request.targetUri.getScheme().toLowerCase(Locale.ROOT);
        String to = location.getScheme().toLowerCase(Locale.ROOT);
        // After isUsable, to is http or https, so this refuses exactly https to http; http to
        // https passes.
        if (from.equals("https") && !to.equals("https")) {
            throw new HttpException(ErrorCode.UNSAFE_REDIRECT, null);
        }
        if (hosts != null && !hosts.permits(location)) {
            throw new HttpException(ErrorCode.UNSAFE_REDIRECT, null);
        }
        // Example: a 302 after a POST becomes a GET and loses its body, while a 307 keeps the POST
        // and its body.
        HttpMethod method = temporary ? request.method : HttpMethod.GET;
        byte[] body = null;
        String contentType = null;
        // A body and its content type are copied only for POST; any other method goes on without
        // them.
        if (method == HttpMethod.POST && request.body != null) {
            body = Arrays.copyOf(request.body, request.body.length);
            contentType = request.contentType;
        }
        String authorization = sameOrigin(request.originUri, location) ? request.authorization : null;
        // The hop uses location as both target and base, keeps the origin and policy, and carries
        // no explicit host.
        return new HttpRequest(location, location, request.originUri, method, request.policy, contentType, null, body, authorization);
    }

    public static boolean sameOrigin(URI a, URI b) {
        return a.getScheme().equalsIgnoreCase(b.getScheme()) && a.getHost().equalsIgnoreCase(b.getHost()) && port(a) == port(b);
    }

    public static int port(URI uri) {
        int port = uri.getPort();
        if (port != -1) {
            return port;
        }
        // An https URI without a port counts as 443 and any other as 80, so an explicit 443 on
        // https still matches.
        return Objects.equals(uri.getScheme().toLowerCase(Locale.ROOT), "https") ? 443 : 80;
    }
}

/*
 * Fetches certificate material over HTTP: fetch resolves the given URI through RedirectPolicy for
 * the certificate-material purpose, then sends a GET for it through the client, with the body
 * capped at the byte limit of the request kind.
 */
package unnamed;

import java.net.URI;

/**
 * The HTTP client the validation-material collector fetches and posts through.
 */
public final class HttpRequester {
    public HttpClient client;

    /** GETs the resource at uri, with the body limit of its kind. */
    public byte[] fetch(String uri, RequestKind kind) throws HttpException {
        URI target = RedirectPolicy.resolveEndpoint(uri, Purpose.CERTIFICATE_MATERIAL);
        return client.fetch(new HttpRequest(target, target, target, HttpMethod.GET, Purpose.CERTIFICATE_MATERIAL, null, null, null, null), kind.maxBytes);
    }
}

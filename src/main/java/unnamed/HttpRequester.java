package unnamed;

/**
 * The HTTP client the validation-material collector fetches and posts through.
 */
public final class HttpRequester {
    public HttpClient client;
}

/*
 * request posts the query bytes with the timestamp-query content type, the credentials and the
 * certificate-material purpose, and returns the response bytes. Once the client is closed, request
 * calls Checks.illegalState instead and returns null if that call returns.
 */
package unnamed;

/**
 * An open connection to one timestamp authority: posts RFC 3161 queries to its endpoint, with
 * basic authentication when it has credentials. close() wipes the credentials.
 */
public final class TsaClient implements AutoCloseable {
    public String endpoint;
    public CredentialPair credentials;
    public HttpClient http;
    public boolean closed;

    public byte[] request(byte[] query) throws HttpException {
        if (closed) {
            Checks.illegalState("timestamp-authority client is closed");
            return null;
        }
        return http.post(query, endpoint, "application/timestamp-query", credentials, Purpose.CERTIFICATE_MATERIAL);
    }

    @Override
    public void close() {
        if (!closed) {
            // closed is set before the credentials are wiped, so a second close does nothing and
            // later requests are refused.
            closed = true;
            if (credentials != null) {
                credentials.close();
            }
        }
    }
}

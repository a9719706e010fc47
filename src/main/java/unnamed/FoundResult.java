/*
 * Carries the bytes of a verified answer as the successful outcome of a query.
 */
package unnamed;

/**
 * A responder gave a verified answer; response holds its bytes.
 */
public final class FoundResult extends QueryResult {
    public ByteArrayWiper response;
}

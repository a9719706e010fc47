package unnamed;

/**
 * The answer of one OCSP responder: found, not asked (no nonce), or unknown.
 */
public abstract class QueryResult {
}

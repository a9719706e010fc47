/*
 * A single mutable state field; the class has no behaviour of its own.
 */
package unnamed;

/** Gets timestamps for a timestamp authority; state holds its HTTP client (host) and nonce source (storage). */
public final class TimestampSigner {
    public CoroutineScope2 state;
}

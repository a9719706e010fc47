/*
 * A stateless query result shared through its one INSTANCE, so callers never create new ones.
 */
package unnamed;

/**
 * No request was sent, for lack of a nonce.
 */
public final class NotFoundResult extends QueryResult {
    public static final NotFoundResult INSTANCE = new NotFoundResult();
}

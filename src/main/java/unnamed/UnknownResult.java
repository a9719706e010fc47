/*
 * Gives the unknown query result as one shared instance with no state.
 */
package unnamed;

/**
 * The responder could not be reached or its answer did not verify; the next one may be tried.
 */
public final class UnknownResult extends QueryResult {
    public static final UnknownResult INSTANCE = new UnknownResult();
}

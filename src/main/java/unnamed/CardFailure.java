/*
 * Holds an error code and a session failure reason, both public and set after construction.
 */
package unnamed;

/** A native answer with a failure status. */
public final class CardFailure implements CardResult {
    public ErrorCode code;
    public SessionFailure reason;
}

/*
 * A single failure reason: a transport error.
 */
package unnamed;

public enum FailureReason {
    TRANSPORT_ERROR
}

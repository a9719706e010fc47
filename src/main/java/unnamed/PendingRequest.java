/*
 * A single mutable holder; continuation is null until it is set.
 */
package unnamed;

/** A request waiting in a request vector, resumed or cancelled through its continuation. */
public final class PendingRequest {
    public Handle continuation;
}

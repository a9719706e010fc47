/*
 * Stores the Flow.Subscription handed over, which offers request and cancel.
 */
package unnamed;

import java.util.concurrent.Flow;

/** A subscriber that holds the subscription it was given. */
public class ReadyHandler {
    public Flow.Subscription subscription;
}

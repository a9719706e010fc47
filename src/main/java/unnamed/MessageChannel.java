/*
 * A channel of elements with suspending send and receive, non-suspending try variants, an iterator
 * and cancellation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface MessageChannel {
    Object send(Continuation continuation, Object element);

    Object receive(Continuation continuation);

    Object trySend(Object element);

    Object tryReceive();

    MessageIterator iterator();

    void cancel(CancellationException cause);
}

/*
 * Lock-based channel backed by three queues: buffered elements, parked senders paired with their
 * elements, and parked receivers. Every queue change happens under the object's monitor, and
 * continuations are resumed only after the lock is released, so resumed code can use the channel
 * again. A receiver that takes a buffered element moves the oldest parked sender's element into
 * the buffer, which keeps the order first in, first out. close marks the channel and wakes
 * receivers with the close cause; cancel also discards buffered and parked elements.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;

// A channel holding up to capacity elements; senders suspend when it is full and receivers
// when it is empty. Capacity 0 hands each element straight from a sender to a receiver.
public class ChannelBuffer implements MessageChannel {
    public final int capacity;
    private final ArrayDeque<Object> buffer = new ArrayDeque<>();
    /**
     * Each entry is {continuation, element}. The sender stays here until a receiver takes its
     * element or a cancel fails it.
     */
    private final ArrayDeque<Object[]> senders = new ArrayDeque<>();
    /**
     * Receivers are queued only while both the buffer and the sender queue are empty.
     */
    private final ArrayDeque<Continuation> receivers = new ArrayDeque<>();
    private boolean closed;
    /**
     * The failure used for both sends and receives after a close; when it is null, default
     * exceptions are built instead.
     */
    private Throwable closeCause;

    public ChannelBuffer(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public Object send(Continuation continuation, Object element) {
        Continuation receiver;
        synchronized (this) {
            if (this.closed) {
                // A send on a closed channel fails with the close cause, or with
                // IllegalStateException when no cause was given.
                UtilityFunctions.throwCause(ResultKt.createFailure(sendException()));
            }
            receiver = this.receivers.poll();
            if (receiver == null) {
                if (this.buffer.size() < this.capacity) {
                    this.buffer.add(element);
                    return Unit.INSTANCE;
                }
                // With capacity 0 nothing is ever buffered, so there is nothing to evict and the
                // sender parks instead.
                if (this.dropOldest && this.capacity > 0) {
                    this.buffer.poll();
                    this.buffer.add(element);
                    return Unit.INSTANCE;
                }
                this.senders.add(new Object[]{continuation, element});
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        // The receiver is resumed outside the lock, so its continuation never runs while the
        // monitor is held.
        receiver.resumeWith(element);
        return Unit.INSTANCE;
    }

    @Override
    public Object trySend(Object element) {
        Continuation receiver;
        synchronized (this) {
            if (this.closed) {
                FailedResult result = new FailedResult();
                result.cause = sendException();
                return result;
            }
            receiver = this.receivers.poll();
            if (receiver == null) {
                if (this.buffer.size() < this.capacity) {
                    this.buffer.add(element);
                    return Unit.INSTANCE;
                }
                if (this.dropOldest && this.capacity > 0) {
                    this.buffer.poll();
                    this.buffer.add(element);
                    return Unit.INSTANCE;
                }
                return new FailedResult();
            }
        }
        receiver.resumeWith(element);
        return Unit.INSTANCE;
    }

    @Override
    public Object tryReceive() {
        Object[] sender;
        Object element;
        synchronized (this) {
            sender = this.senders.poll();
            if (!this.buffer.isEmpty()) {
                element = this.buffer.poll();
                if (sender != null) {
                    this.buffer.add(sender[1]);
                }
            } else if (sender != null) {
                element = sender[1];
            } else {
                FailedResult result = new FailedResult();
                // cause stays null while the channel is open, so callers can tell "empty for now"
                // from "closed".
                result.cause = this.closed ? receiveException() : null;
                return result;
            }
        }
        // The sender whose element was taken is resumed outside the lock.
        if (sender != null) {
            ((Continuation) sender[0]).resumeWith(Unit.INSTANCE);
        }
        return element;
    }

    @Override
    public Object receive(Continuation continuation) {
        while (true) {
            synchronized (this) {
                // Parks only when nothing is buffered or waiting. A closed channel that has been
                // drained fails with the close cause or NoSuchElementException.
                if (this.buffer.isEmpty() && this.senders.isEmpty()) {
                    if (this.closed) {
                        UtilityFunctions.throwCause(ResultKt.createFailure(receiveException()));
                    }
                    this.receivers.add(continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
            Object element = tryReceive();
            if (!(element instanceof FailedResult)) {
                return element;
            }
        }
    }

    // Closing keeps buffered and waiting elements for receivers; cancelling drops them and fails
    // the waiting senders. Waiting receivers are resumed with the close exception.
    public boolean close(Throwable cause, boolean cancel) {
        Continuation[] waitingReceivers;
        Object[][] waitingSenders;
        synchronized (this) {
            // Only the first close takes effect and returns true; later calls return false and
            // keep the first cause.
            if (this.closed) {
                return false;
            }
            this.closed = true;
            this.closeCause = cause;
            if (cancel) {
                this.buffer.clear();
            }
            waitingReceivers = this.receivers.toArray(new Continuation[0]);
            this.receivers.clear();
            // Without cancel, parked senders stay queued so that receivers can still drain their
            // elements after the close.
            waitingSenders = cancel ? this.senders.toArray(new Object[0][]) : new Object[0][];
            if (waitingSenders.length > 0) {
                this.senders.clear();
            }
        }
        for (Continuation receiver : waitingReceivers) {
            receiver.resumeWith(ResultKt.createFailure(receiveException()));
        }
        for (Object[] sender : waitingSenders) {
            ((Continuation) sender[0]).resumeWith(ResultKt.createFailure(sendException()));
        }
        return true;
    }

    // Cancelling drops what is buffered; without a cause a default cancellation is used.
    @Override
    public void cancel(CancellationException cause) {
        close(cause != null ? cause : new CancellationException("Channel was cancelled"), true);
    }

    /**
     * True only once the channel is closed and drained: no buffered elements and no parked senders
     * whose elements are still waiting.
     */
    public synchronized boolean isClosedForReceive() {
        return this.closed && this.buffer.isEmpty() && this.senders.isEmpty();
    }

    /**
     * Send failures use the close cause when one was given, otherwise IllegalStateException;
     * receive failures fall back to NoSuchElementException instead.
     */
    private Throwable sendException() {
        return this.closeCause != null ? this.closeCause : new IllegalStateException("Channel was closed");
    }

    private Throwable receiveException() {
        return this.closeCause != null ? this.closeCause : new java.util.NoSuchElementException("Channel was closed");
    }

    @Override
    public MessageIterator iterator() {
        return new MessageIterator() {
            private Object next;

            // Returns TRUE or FALSE at once, or suspends until an element or the close arrives.
            @Override
            public Object hasNext(Continuation continuation) {
                // Fast path: an element is available right now.
                Object received = tryReceive();
                if (!(received instanceof FailedResult)) {
                    this.next = received;
                    return Boolean.TRUE;
                }
                // A failure on a closed, drained channel ends the iteration with FALSE.
                if (isClosedForReceive()) {
                    return Boolean.FALSE;
                }
                // The wrapper turns a close failure into FALSE, and an element into TRUE after
                // storing it, so the caller's continuation always receives a Boolean.
                Continuation waiter = new Continuation() {
                    @Override
                    public CoroutineContext getContext() {
                        return continuation.getContext();
                    }

                    @Override
                    public void resumeWith(Object result) {
                        if (result instanceof kotlin.Result.Failure) {
                            continuation.resumeWith(Boolean.FALSE);
                        } else {
                            next = result;
                            continuation.resumeWith(Boolean.TRUE);
                        }
                    }
                };
                // If an element arrived after tryReceive, receive returns it at once and the
                // method answers TRUE without parking.
                Object outcome = receive(waiter);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                this.next = outcome;
                return Boolean.TRUE;
            }

            @Override
            public Object next() {
                Object element = this.next;
                this.next = null;
                return element;
            }
        };
    }

    // when full, a new element replaces the oldest buffered one instead of waiting
    public boolean dropOldest;
}

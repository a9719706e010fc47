/*
 * Holds the state of a finishing job: its handler list, whether completion has begun, and a root
 * cause whose presence means the job is cancelling.
 */
package unnamed;

public final class FinishingState implements IncompleteState {
    public final HandlerList status;
    /**
     * Both mutable fields are volatile, so a write on one thread is seen by readers on other
     * threads.
     */
    public volatile boolean completing;
    public volatile Throwable rootCause;

    public FinishingState(HandlerList status, boolean completing, Throwable rootCause) {
        this.status = status;
        this.completing = completing;
        this.rootCause = rootCause;
    }

    /**
     * isCancelling and isActive are always opposites, since both depend only on whether rootCause
     * is set.
     */
    public final boolean isCancelling() {
        return this.rootCause != null;
    }

    @Override
    public final boolean isActive() {
        return this.rootCause == null;
    }

    @Override
    public final HandlerList getExceptionOrNull() {
        return this.status;
    }

    @Override
    public final String toString() {
        return "Finishing[cancelling=" + isCancelling() + ", completing=" + this.completing + ", rootCause=" + this.rootCause + ", list=" + this.status + "]";
    }
}

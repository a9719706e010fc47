/*
 * Coordinates one waiter with a show signal under the object's lock. await parks a cancellable
 * Handle unless the request is already active. activate sets active and resumes the parked handle
 * with true. close clears active. Only one waiter is kept, so a second await before activate
 * replaces the first handle.
 */
package unnamed;

/**
 * The text toolbar's showing request: activate() shows it and resumes the call waiting for it
 * (handle), if any.
 */
public final class ToolbarRequest {
    public Handle handle;
    public boolean active;

    public void activate() {
        Handle waiting;
        synchronized (this) {
            this.active = true;
            waiting = this.handle;
            this.handle = null;
        }
        // The handle is resumed outside the lock, and a handle that is no longer active is
        // skipped.
        if (waiting != null && waiting.isActive()) {
            waiting.resumeWith(Boolean.TRUE);
        }
    }

    public void close() {
        synchronized (this) {
            this.active = false;
        }
    }

    /**
     * Suspends until activate() is called; returns true at once when the toolbar is shown.
     */
    public Object await(Continuation continuation) {
        Handle waiting = new Handle(1, continuation);
        waiting.initCancellability();
        synchronized (this) {
            if (!this.active) {
                this.handle = waiting;
                return waiting.getResult();
            }
        }
        // Already active: the handle resumes at once, so getResult returns true without
        // suspending.
        waiting.resumeWith(Boolean.TRUE);
        return waiting.getResult();
    }
}

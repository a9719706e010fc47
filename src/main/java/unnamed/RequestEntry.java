/*
 * An immutable pair. rectProvider is an action, so the rectangle can be read when needed instead
 * of being fixed when the request is made.
 */
package unnamed;

/**
 * A pending bring-into-view request: where the wanted part is now, and the completion that resumes
 * the requester once it is in view.
 */
public final class RequestEntry {
    public final Action rectProvider;
    public final HashKey continuation;

    public RequestEntry(Action rectProvider, HashKey continuation) {
        this.rectProvider = rectProvider;
        this.continuation = continuation;
    }
}

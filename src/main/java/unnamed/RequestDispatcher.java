/*
 * A single-method contract used to route requests to listeners by name.
 */
package unnamed;

/**
 * Hands a request to its listener under a name, with the block to run once it is dispatched.
 */
public interface RequestDispatcher {
    void dispatch(Action block, Listener listener, String name, Request request);
}

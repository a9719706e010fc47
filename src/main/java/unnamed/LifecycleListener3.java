/*
 * Receives start, stop, resume, pause and destroy callbacks from a LifecycleOwner, plus a
 * consumeEvent query that answers with a boolean.
 */
package unnamed;

public interface LifecycleListener3 {
    void onStart(LifecycleOwner listener);

    void onStop(LifecycleOwner listener);

    void onResume(LifecycleOwner listener);

    void onPause(LifecycleOwner listener);

    void onDestroy(LifecycleOwner listener);

    boolean consumeEvent(LifecycleOwner listener);
}

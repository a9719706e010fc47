/*
 * A static helper that finds the nearest ThreadContextSaver in a continuation's completion chain.
 */
package unnamed;

public final class SharedOps {
    /**
     * Walks the completion chain of frame to a ThreadContextSaver and hands it the old thread
     * state; null when the chain holds none.
     */
    public static ThreadContextSaver updateUndispatchedCompletion(Continuation frame, CoroutineContext context, Object oldState) {
        Continuation current = frame;
        // Only Continuation2 frames expose a completion, so the walk stops, and returns null, at
        // the first frame of any other type. Only the first saver found is updated.
        while (current instanceof Continuation2) {
            Continuation next = ((Continuation2) current).completion;
            if (next instanceof ThreadContextSaver) {
                ThreadContextSaver saver = (ThreadContextSaver) next;
                saver.saveThreadContext(context, oldState);
                return saver;
            }
            current = next;
        }
        return null;
    }
}

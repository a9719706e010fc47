/*
 * Phantom reference that carries a cleanup action and runs that action at most once, through the
 * cleaner's remove check.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

/**
 * A reference registered with the JNA cleaner: its action runs once, when the referent is
 * collected or when clean() is called first.
 */
public final class CleanableReference extends PhantomReference<Object> {
    public final JnaCleaner cleaner;
    public Runnable action;
    public CleanableReference next;
    public CleanableReference previous;

    public CleanableReference(Object referent, ReferenceQueue<Object> queue, JnaCleaner cleaner, Runnable action) {
        super(referent, queue);
        this.cleaner = cleaner;
        this.action = action;
    }

    public void clean() {
        // The action runs only when the cleaner reports that it removed this reference. It is
        // cleared before it runs, so this reference no longer holds it afterwards.
        if (cleaner.remove(this)) {
            Runnable task = action;
            action = null;
            task.run();
        }
    }
}

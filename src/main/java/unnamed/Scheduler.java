/*
 * A mutable observer record paired with the object that guards it as a lock.
 */
package unnamed;

/** Holds the current observer record and the lock it is read under. */
public final class Scheduler {
    public final Object lock = new Object();
    public ObserverRecord record;
}

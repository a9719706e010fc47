/*
 * Holds one owner's lifecycle state and the listeners watching it. handleEvent maps an event to
 * its target state and rejects illegal moves. It then stores the new state and calls each
 * listener's method for that event with the owner. Reaching DESTROYED drops every listener. The
 * state is volatile and the listener list copy-on-write, so reads and registrations need no lock.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

// The lifecycle of one owner: its current state, moved by the events dispatched to it, and the
// listeners told of each move.
public final class LifecycleTracker {
    public final LifecycleOwner owner;
    /**
     * Starts at INITIALIZED, so a tracker that never got an event cannot go straight to DESTROYED.
     */
    public volatile LifecycleState currentState = LifecycleState.INITIALIZED;
    private final CopyOnWriteArrayList<LifecycleListener3> listeners = new CopyOnWriteArrayList<>();

    public LifecycleTracker(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void addObserver(LifecycleListener3 listener) {
        this.listeners.add(listener);
    }

    public void removeObserver(LifecycleListener3 listener) {
        this.listeners.remove(listener);
    }

    public void handleEvent(LifecycleEvent event) {
        LifecycleState next = event.getTargetState();
        LifecycleState current = this.currentState;
        // A repeated event for the current state changes nothing and notifies no one.
        if (current == next) {
            return;
        }
        if (current == LifecycleState.INITIALIZED && next == LifecycleState.DESTROYED) {
            throw new IllegalStateException("State must be at least CREATED to move to DESTROYED, but was " + current + " in component " + this.owner);
        }
        if (current == LifecycleState.DESTROYED) {
            throw new IllegalStateException("State is DESTROYED and cannot move to another state in component " + this.owner);
        }
        // Stored before notifying, so a listener reading currentState sees the state it is being
        // told of.
        this.currentState = next;
        // Iterates a snapshot: a listener removed during dispatch still gets this event, and one
        // added during dispatch does not.
        for (LifecycleListener3 listener : this.listeners) {
            switch (event) {
                case ON_CREATE:
                    listener.consumeEvent(this.owner);
                    break;
                case ON_START:
                    listener.onStart(this.owner);
                    break;
                case ON_RESUME:
                    listener.onResume(this.owner);
                    break;
                case ON_PAUSE:
                    listener.onPause(this.owner);
                    break;
                case ON_STOP:
                    listener.onStop(this.owner);
                    break;
                // ON_DESTROY and any event not listed above end up here.
                default:
                    listener.onDestroy(this.owner);
                    break;
            }
        }
        // No event is accepted after DESTROYED, so the listeners are released.
        if (next == LifecycleState.DESTROYED) {
            this.listeners.clear();
        }
    }
}

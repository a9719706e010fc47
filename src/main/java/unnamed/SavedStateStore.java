/*
 * Per-owner saved-state store. performAttach must be called while the owner's lifecycle is still
 * INITIALIZED. It registers an observer that sets savedStateAllowed to true on start and false on
 * stop, then sets attached. Providers are kept by key, and the state restored for them is held in
 * restoredState alongside the restored flag.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved state of one owner: the providers asked for state when it is saved, and the state
 * restored for them. Saving is allowed between the owner's start and stop.
 */
public final class SavedStateStore {
    public final LifecycleOwner owner;
    public final Object lock = new Object();
    /**
     * Insertion-ordered, so providers are visited in the order they were registered.
     */
    public final Map<String, SavedStateProvider> providers = new LinkedHashMap<>();
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;
    /**
     * Written only by the lifecycle observer: true from onStart until onStop.
     */
    public boolean savedStateAllowed;

    public SavedStateStore(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** Follows the owner's lifecycle; allowed only while the owner is still being initialized. */
    public void performAttach() {
        // Any state other than INITIALIZED throws, so attaching after the owner has moved on,
        // including a second call, is refused.
        if (owner.getLifecycle().currentState != LifecycleState.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        owner.getLifecycle().addObserver(new LifecycleListener3() {
            @Override
            public void onStart(LifecycleOwner source) {
                savedStateAllowed = true;
            }

            @Override
            public void onStop(LifecycleOwner source) {
                savedStateAllowed = false;
            }

            @Override
            public void onResume(LifecycleOwner source) {
            }

            @Override
            public void onPause(LifecycleOwner source) {
            }

            @Override
            public void onDestroy(LifecycleOwner source) {
            }

            @Override
            public boolean consumeEvent(LifecycleOwner source) {
                return false;
            }
        });
        // Set only after the observer is in place, so a true value means the saving flag follows
        // the lifecycle.
        attached = true;
    }
}

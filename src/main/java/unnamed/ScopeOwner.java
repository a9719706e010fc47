/*
 * Keeps the current session in an atomic reference, so any thread can replace it in a single step.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the input session that is current; a new session replaces the old one.
 */
public final class ScopeOwner {
    public final AtomicReference observerRef = new AtomicReference();
}

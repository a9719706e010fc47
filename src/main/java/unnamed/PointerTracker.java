/*
 * Holds the pointer input scope that a press gesture's callbacks run in; the scope is set once,
 * when the object is built.
 */
package unnamed;

/**
 * The scope a press gesture's callbacks run in: the pointer input scope the press came through.
 */
public final class PointerTracker {
    public final ContextRef scope;

    public PointerTracker(ContextRef scope) {
        this.scope = scope;
    }
}

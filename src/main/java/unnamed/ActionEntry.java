/*
 * Holds one semantics action as a plain object, kept as given.
 */
package unnamed;

/** A semantics action: the function an accessibility service or test calls on the node. */
public final class ActionEntry {
    public final Object action;

    public ActionEntry(Object action) {
        this.action = action;
    }
}

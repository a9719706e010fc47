/*
 * Holds only depth, an open counter with no checks on its range.
 */
package unnamed;

/**
 * A scope of state observation; depth counts the derived-state calculations running in it, whose
 * reads are not the scope's own.
 */
public final class NestedScope {
    public int depth;
}

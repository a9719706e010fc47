/*
 * Holds only a closed flag, which callers set and check themselves.
 */
package unnamed;

/**
 * A scope that values are applied in until it is closed.
 */
public final class ArenaConstraintsScope {
    public boolean closed;
}

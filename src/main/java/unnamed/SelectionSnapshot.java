package unnamed;

/**
 * The selection a layout was computed from.
 */
public final class SelectionSnapshot {
}

/*
 * Immutable holder of a key, a start and a length, compared by identity because it defines no
 * equals.
 */
package unnamed;

/**
 * One group found in the slot table where a composition restarts: its key, its location, and how
 * many nodes it holds.
 */
public final class SpanItem {
    public final Object key;
    public final int start;
    public final int length;

    public SpanItem(Object key, int start, int length) {
        this.key = key;
        this.start = start;
        this.length = length;
    }
}

/*
 * Wraps the multimap of ranges per key in one mutable field.
 */
package unnamed;

/**
 * The ranges of a text grouped by key: each entry holds one SpanEntry or a GrowableArray of them.
 */
public final class RangeIndex {
    public MultiMap entries;
}

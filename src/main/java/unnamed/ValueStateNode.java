/*
 * A modifier node that reports each distinct measured size once and skips any measure that repeats
 * the last size.
 */
package unnamed;

/**
 * Calls value with the layout's new size whenever a measure gives a size other than the last one;
 * packedState holds the last size (width high, height low).
 */
public final class ValueStateNode extends ModifierNode {
    public Transformer value;
    public long packedState;

    public void onRemeasured(long size) {
        // packedState starts at 0, so a first measure of size 0 does not call value.
        if (packedState != size) {
            value.apply(new IntSize(size));
            packedState = size;
        }
    }
}

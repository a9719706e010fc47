/*
 * A closed range of longs with a flag, where merge builds the smallest range that covers both
 * inputs.
 */
package unnamed;

public final class Extent {
    public final boolean any;
    public final long maxValue;
    public final long minValue;

    public Extent(long minValue, long maxValue, boolean any) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.any = any;
    }

    public final Extent merge(Extent that) {
        // For example, [2, 5] merged with [4, 9] gives [2, 9], and any is true if either side had
        // it.
        return new Extent(Math.min(this.minValue, that.minValue), Math.max(this.maxValue, that.maxValue), this.any || that.any);
    }
}

/*
 * Both sides are fixed when the object is built and neither is checked, so either may be null.
 */
package unnamed;

/**
 * The outcome of a two-sided request: what came back for the primary and for the secondary side.
 */
public final class ResultData {
    public final Object primary;
    public final Object secondary;

    public ResultData(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}

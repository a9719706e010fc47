/*
 * Factory for box measure policies; every call returns a new BoxMeasurePolicy.
 */
package unnamed;

public final class BoxPolicies {

    /** The measure policy of a box whose children are placed by alignment. */
    public static MeasurePolicy measurePolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        return new BoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}

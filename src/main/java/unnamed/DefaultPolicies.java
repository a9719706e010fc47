/*
 * Shared measure policies; the class cannot be instantiated.
 */
package unnamed;

public final class DefaultPolicies {
    /** For a layout without children: it takes the smallest size its constraints allow. */
    public static final MeasurePolicy emptyMeasure = (scope, measurables, constraints) ->
            scope.layout(Constraints.minWidth(constraints), Constraints.minHeight(constraints), Alignments.EMPTY, placement -> kotlin.Unit.INSTANCE);

    private DefaultPolicies() {
    }
}

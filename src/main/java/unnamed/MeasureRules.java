/*
 * Sizes a box to the constraints' minimum width and height, reports no alignment lines, and places
 * nothing.
 */
package unnamed;

import java.util.List;

/**
 * The measure policy of a box without content: it takes the smallest size the constraints allow.
 */
public final class MeasureRules implements MeasurePolicy {
    public static final MeasureRules DEFAULT = new MeasureRules();

    @Override
    public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        // The measurables are never measured: min width 10 and min height 20 give a 10 by 20
        // result whatever the maxima are.
        return scope.layout(Constraints.minWidth(constraints), Constraints.minHeight(constraints), Alignments.EMPTY,
                placement -> kotlin.Unit.INSTANCE);
    }
}

/*
 * Describes a layout's measuring strategy: implementers supply measure, and the four intrinsic
 * queries default to one measure pass over wrapped children. Each query bounds the other axis by
 * the given size, leaves its own axis unbounded from 0, and reads back the matching side of the
 * result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures a layout's children (ViewContract measurables) within constraints and returns the
 * layout's size and placement. By default an intrinsic is found by measuring once with children
 * that report their own intrinsic size, bounded on the other axis.
 */
public interface MeasurePolicy {
    MeasureResult measure(MeasureScope scope, List measurables, long constraints);

    default int minIntrinsicWidth(LayoutScope scope, List measurables, int height) {
        return measureIntrinsics(scope, measurables, IntrinsicKind.Min, IntrinsicDimension.Width, Constraints.create(0, Constraints.INFINITY, 0, height)).getWidth();
    }

    default int maxIntrinsicWidth(LayoutScope scope, List measurables, int height) {
        return measureIntrinsics(scope, measurables, IntrinsicKind.Max, IntrinsicDimension.Width, Constraints.create(0, Constraints.INFINITY, 0, height)).getWidth();
    }

    default int minIntrinsicHeight(LayoutScope scope, List measurables, int width) {
        return measureIntrinsics(scope, measurables, IntrinsicKind.Min, IntrinsicDimension.Height, Constraints.create(0, width, 0, Constraints.INFINITY)).getHeight();
    }

    default int maxIntrinsicHeight(LayoutScope scope, List measurables, int width) {
        return measureIntrinsics(scope, measurables, IntrinsicKind.Max, IntrinsicDimension.Height, Constraints.create(0, width, 0, Constraints.INFINITY)).getHeight();
    }

    private MeasureResult measureIntrinsics(LayoutScope scope, List measurables, IntrinsicKind kind, IntrinsicDimension dimension, long constraints) {
        ArrayList requests = new ArrayList(measurables.size());
        for (Object measurable : measurables) {
            // Each child is wrapped so it reports the requested kind and dimension of intrinsic
            // size; every measurable must be a ViewContract or the cast throws.
            requests.add(new IntrinsicSizeModifier((ViewContract) measurable, kind, dimension, (byte) 2));
        }
        // The scope is wrapped together with its own layout direction so that measure receives a
        // MeasureScope.
        return measure(new LayoutDirectionScope(scope, scope.getLayoutDirection()), requests, constraints);
    }
}

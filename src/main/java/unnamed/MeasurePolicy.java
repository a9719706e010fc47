package unnamed;

import java.util.List;

/**
 * Measures a layout's children (ViewContract measurables) within constraints and returns the
 * layout's size and placement.
 */
public interface MeasurePolicy {
    MeasureResult measure(MeasureScope scope, List measurables, long constraints);

    int minIntrinsicWidth(LayoutScope scope, List measurables, int height);

    int maxIntrinsicWidth(LayoutScope scope, List measurables, int height);

    int minIntrinsicHeight(LayoutScope scope, List measurables, int width);

    int maxIntrinsicHeight(LayoutScope scope, List measurables, int width);
}

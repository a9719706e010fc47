/*
 * Measures the box's children in order and grows the box to the size of its largest child. It then
 * places each child through ComposeCache.applyTypefaceTo, using the box size and the alignment.
 * Placement runs later, inside the layout lambda, which reads the placeables list filled during
 * measure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures a box: every child inside the box's constraints (their minimums kept only when
 * propagateMinConstraints), the box as large as its largest child, each child placed by alignment.
 */
public final class BoxMeasurePolicy implements MeasurePolicy {
    public final BoxAlignment alignment;
    public final boolean propagateMinConstraints;

    public BoxMeasurePolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        this.alignment = alignment;
        this.propagateMinConstraints = propagateMinConstraints;
    }

    @Override
    public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        int minWidth = Constraints.minWidth(constraints);
        int minHeight = Constraints.minHeight(constraints);
        // With no children the box takes its minimum size and places nothing.
        if (measurables.isEmpty()) {
            return scope.layout(minWidth, minHeight, Alignments.EMPTY, placement -> kotlin.Unit.INSTANCE);
        }
        // Without propagation, children get zero minimums but the same maximums, so a child can
        // come out smaller than the box.
        long childConstraints = propagateMinConstraints ? constraints
                : Constraints.create(0, Constraints.maxWidth(constraints), 0, Constraints.maxHeight(constraints));
        ArrayList<Placeable> placeables = new ArrayList<>(measurables.size());
        // Starting from the minimums keeps the box at least as large as its constraints: children
        // 30 and 50 wide under a minWidth of 40 give a box 50 wide.
        int width = minWidth;
        int height = minHeight;
        for (Object measurable : measurables) {
            Placeable placeable = ((ViewContract) measurable).measure(childConstraints);
            placeables.add(placeable);
            width = Math.max(width, placeable.width);
            height = Math.max(height, placeable.height);
        }
        int boxWidth = width;
        int boxHeight = height;
        return scope.layout(boxWidth, boxHeight, Alignments.EMPTY, placement -> {
            DisplayCallback display = (DisplayCallback) placement;
            // Placeables and measurables share an index, so each placeable is placed with its own
            // measurable.
            for (int i = 0; i < placeables.size(); i++) {
                ComposeCache.applyTypefaceTo(display, placeables.get(i), (ViewContract) measurables.get(i), display.layoutDirection,
                        boxWidth, boxHeight, alignment);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}

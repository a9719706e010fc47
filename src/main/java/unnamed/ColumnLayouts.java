/*
 * Measures children top to bottom for a column. Each child is measured with the full width and
 * whatever height is left, and the column takes the widest child's width and the summed heights
 * plus gaps. The arrangement then assigns each child's y, and the alignment picks each child's x
 * at placement time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Column measure policies: children one below the other, each placed across by an alignment. */
public final class ColumnLayouts {
    private ColumnLayouts() {
    }

    /**
     * Creates a new policy on each call; composer and changed are not used.
     */
    public static MeasurePolicy policy(SpacedArrangement arrangement, HorizontalBias alignment, Scope composer, int changed) {
        return new ColumnPolicy(arrangement, alignment);
    }

    public static final class ColumnPolicy implements MeasurePolicy {
        public final SpacedArrangement arrangement;
        public final HorizontalBias alignment;

        public ColumnPolicy(SpacedArrangement arrangement, HorizontalBias alignment) {
            this.arrangement = arrangement;
            this.alignment = alignment;
        }

        @Override
        public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
            // Read once and used between every pair of children.
            int gap = arrangement.spacing(scope);
            int maxHeight = Constraints.maxHeight(constraints);
            int used = 0;
            // Starts from the minimum width so the column is never narrower than allowed.
            int width = Constraints.minWidth(constraints);
            ArrayList<Placeable> placeables = new ArrayList<>(measurables.size());
            for (Object measurable : measurables) {
                // Each child is offered only the height the earlier ones left, and 0 once it runs
                // out. Example: max 100, gap 8, first child 60 tall: the second is offered 100 -
                // 68 = 32.
                int remaining = maxHeight == Constraints.INFINITY ? Constraints.INFINITY : Math.max(0, maxHeight - used);
                Placeable placeable = ((ViewContract) measurable).measure(
                        Constraints.create(0, Constraints.maxWidth(constraints), 0, remaining));
                placeables.add(placeable);
                used += placeable.height + gap;
                width = Math.max(width, placeable.width);
            }
            if (!placeables.isEmpty()) {
                // The loop added a gap after every child; removing one leaves gaps only between
                // children. Example: heights 20 and 30 with gap 8 give 58.
                used -= gap;
            }
            // When bounded, the content height is clamped to the maximum, then raised to the
            // minimum.
            int height = Math.max(Constraints.minHeight(constraints), maxHeight == Constraints.INFINITY ? used : Math.min(used, maxHeight));
            int[] sizes = new int[placeables.size()];
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = placeables.get(i).height;
            }
            int[] positions = new int[sizes.length];
            // Fills positions with each child's y within the final height.
            arrangement.arrange(height, scope, sizes, positions);
            int columnWidth = width;
            return scope.layout(columnWidth, height, Alignments.EMPTY, placement -> {
                DisplayCallback display = (DisplayCallback) placement;
                for (int i = 0; i < positions.length; i++) {
                    Placeable placeable = placeables.get(i);
                    // Computed during placement using the layout direction, not during measuring.
                    int x = alignment.align(placeable.width, columnWidth, display.layoutDirection);
                    DisplayCallback.place(display, placeable, x, positions[i]);
                }
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}

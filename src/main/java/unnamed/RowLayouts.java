/*
 * Measures and places a row's children from left to right. Unweighted children are measured first
 * against the width still free, the remainder is split between weighted children by weight, and
 * the arrangement positions them all while the alignment bias sets each vertical offset.
 */
package unnamed;

import java.util.List;

/** Row measure policies: children side by side, weighted ones sharing the width left over. */
public final class RowLayouts {
    private RowLayouts() {
    }

    public static MeasurePolicy policy(SpacedArrangement arrangement, HorizontalBias2 alignment, Scope composer, int changed) {
        return new RowPolicy(arrangement, alignment);
    }

    /** A row arranged by any arrangement; only a spaced one keeps a gap while measuring. */
    public static MeasurePolicy policy(Arrangeable arrangement, HorizontalBias2 alignment, Scope composer, int changed) {
        return new RowPolicy(arrangement, alignment);
    }

    public static final class RowPolicy implements MeasurePolicy {
        public final Arrangeable arrangement;
        public final HorizontalBias2 alignment;

        public RowPolicy(Arrangeable arrangement, HorizontalBias2 alignment) {
            this.arrangement = arrangement;
            this.alignment = alignment;
        }

        @Override
        public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
            int count = measurables.size();
            // Only a SpacedArrangement reserves gaps while measuring; with other arrangements
            // children are measured as if they touched.
            int gap = arrangement instanceof SpacedArrangement ? ((SpacedArrangement) arrangement).spacing(scope) : 0;
            int maxWidth = Constraints.maxWidth(constraints);
            int maxHeight = Constraints.maxHeight(constraints);
            Placeable[] placeables = new Placeable[count];
            float totalWeight = 0.0F;
            int used = count > 0 ? gap * (count - 1) : 0;
            for (int i = 0; i < count; i++) {
                ViewContract child = (ViewContract) measurables.get(i);
                if (child.getValue() instanceof RowModifiers.WeightNode) {
                    totalWeight += ((RowModifiers.WeightNode) child.getValue()).weight;
                    continue;
                }
                // Gaps are reserved up front, so 3 children with gap 8 start with used at 16. Each
                // unweighted child may use what is left, never below 0, and an unbounded row stays
                // unbounded.
                int remaining = maxWidth == Constraints.INFINITY ? Constraints.INFINITY : Math.max(0, maxWidth - used);
                placeables[i] = child.measure(Constraints.create(0, remaining, 0, maxHeight));
                used += placeables[i].width;
            }
            if (totalWeight > 0.0F) {
                // In an unbounded row nothing is left over, so weighted children get share 0. With
                // maxWidth 300, gap 8 and unweighted children of 100 and 50 beside one weighted
                // child, left is 300 − 166 = 134.
                int left = maxWidth == Constraints.INFINITY ? 0 : Math.max(0, maxWidth - used);
                for (int i = 0; i < count; i++) {
                    ViewContract child = (ViewContract) measurables.get(i);
                    if (!(child.getValue() instanceof RowModifiers.WeightNode)) {
                        continue;
                    }
                    RowModifiers.WeightNode data = (RowModifiers.WeightNode) child.getValue();
                    // Shares are rounded one by one, so they may not add up to left: 10 split by
                    // weights 1, 1, 1 gives 3 each, 9 in all. fill makes the share a minimum as
                    // well as a maximum.
                    int share = Math.round(left * data.weight / totalWeight);
                    placeables[i] = child.measure(Constraints.create(data.fill ? share : 0, share, 0, maxHeight));
                    used += placeables[i].width;
                }
            }
            // Width is used clamped to maxWidth when the row is bounded, then raised to minWidth;
            // height is the tallest child or minHeight.
            int width = Math.max(Constraints.minWidth(constraints), maxWidth == Constraints.INFINITY ? used : Math.min(used, maxWidth));
            int height = Constraints.minHeight(constraints);
            int[] sizes = new int[count];
            for (int i = 0; i < count; i++) {
                sizes[i] = placeables[i].width;
                height = Math.max(height, placeables[i].height);
            }
            int[] positions = new int[count];
            arrangement.arrange(width, scope, sizes, positions);
            int rowHeight = height;
            return scope.layout(width, rowHeight, Alignments.EMPTY, placement -> {
                DisplayCallback display = (DisplayCallback) placement;
                for (int i = 0; i < count; i++) {
                    // Bias −1 places the child at the top, 0 centres it and 1 places it at the
                    // bottom: a child 20 high in a row 48 high gets y 14 at bias 0 and y 28 at
                    // bias 1.
                    int y = Math.round((rowHeight - placeables[i].height) / 2.0F * (1.0F + alignment.bias));
                    DisplayCallback.placeRelative(display, placeables[i], positions[i], y);
                }
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}

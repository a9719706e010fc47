/*
 * A shared, stateless element whose node raises the incoming minimum width and height to 48 dp,
 * capped by the incoming maximum. The node then places the child at the origin at the child's
 * measured size.
 */
package unnamed;

/** The minimum touch size of an icon beside a text field: at least 48 by 48 dp where the constraints allow. */
public final class SizeIconModifier extends ModifierNodeElement {
    public static final SizeIconModifier INSTANCE = new SizeIconModifier();

    @Override
    public ModifierNode create() {
        return new MinSizeNode();
    }

    @Override
    public void update(ModifierNode node) {
    }

    public static final class MinSizeNode extends ModifierNode implements IntrinsicMeasurable {
        @Override
        public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
            int size = scope.roundToPx(48.0f);
            int maxWidth = Constraints.maxWidth(constraints);
            int maxHeight = Constraints.maxHeight(constraints);
            // For example, at 2 px per dp the size is 96. With an incoming width of 0..200 the
            // minimum becomes 96, with 0..60 it becomes 60, and a larger incoming minimum such as
            // 120 is kept.
            int minWidth = Math.max(Constraints.minWidth(constraints), Math.min(size, maxWidth));
            int minHeight = Math.max(Constraints.minHeight(constraints), Math.min(size, maxHeight));
            Placeable placeable = measurable.measure(Constraints.create(minWidth, maxWidth, minHeight, maxHeight));
            return scope.layout(placeable.width, placeable.height, Alignments.EMPTY, placement -> {
                DisplayCallback.placeRelative((DisplayCallback) placement, placeable, 0, 0);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}

package unnamed;

import kotlin.Unit;

/**
 * Places first at the start, last at the end, and middle between them, each centered vertically in
 * spacing.
 */
public final class AnchoredPlacer implements Transformer {

    public PlacedChild first;
    public int spacing;
    public PlacedChild middle;
    public PlacedChild last;
    public long containerSize;
    public LayoutMeasureScope measureScope;

    @Override
    public final Object apply(final Object argument) {
        final PlacedChild first = this.first;
        final int spacing = this.spacing;
        final PlacedChild middle = this.middle;
        final PlacedChild last = this.last;
        final long containerSize = this.containerSize;
        final DensityScope density = this.measureScope;
        final DisplayCallback scope = (DisplayCallback) argument;
        DisplayCallback.place(scope, first, 0, (spacing - first.height) / 2);
        // Middle must start at least at the side inset or the first child's width, whichever is
        // larger.
        final int minStart = Math.max(density.roundToPx(BarMetrics.SIDE_INSET), first.width);
        final int lastWidth = last.width;
        final int middleWidth = middle.width;
        final int maxWidth = ConstraintBits.maxWidth(containerSize);
        final LayoutDir layoutDirection = LayoutDir.Ltr;
        final LayoutDir resolvedDirection = LayoutDir.Ltr;
        // The factor sums to zero, so the offset starts at 0 before the clamp.
        int offset = Math.round((1.0f + (-1.0f)) * ((maxWidth - middleWidth) / 2.0f));
        int adjustment;
        // Keeps the middle child clear of the first and last children.
        if (offset < minStart) {
            adjustment = minStart - offset;
            offset += adjustment;
        } else if (middle.width + offset > ConstraintBits.maxWidth(containerSize) - lastWidth) {
            adjustment = ConstraintBits.maxWidth(containerSize) - lastWidth - (middle.width + offset);
            offset += adjustment;
        }
        DisplayCallback.place(scope, middle, offset, (spacing - middle.height) / 2);
        DisplayCallback.place(scope, last, ConstraintBits.maxWidth(containerSize) - last.width, (spacing - last.height) / 2);
        return Unit.INSTANCE;
    }
}

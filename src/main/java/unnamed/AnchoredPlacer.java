/*
 * Places three measured children in one row when applied to a placement scope. The first goes at
 * the left edge and the last sits flush with the right edge of the container's maximum width. The
 * middle goes between them, and each child is centred vertically within the height held in
 * spacing.
 */
package unnamed;

import kotlin.Unit;

public final class AnchoredPlacer implements Transformer {

    public Placeable first;
    public int spacing;
    public Placeable middle;
    public Placeable last;
    public long containerSize;
    public MeasureScope measureScope;

    @Override
    public final Object apply(final Object argument) {
        final Placeable first = this.first;
        final int spacing = this.spacing;
        final Placeable middle = this.middle;
        final Placeable last = this.last;
        final long containerSize = this.containerSize;
        final DensityScope density = this.measureScope;
        final DisplayCallback scope = (DisplayCallback) argument;
        // Centres the child vertically; e.g. spacing 56 and height 24 give a y of 16.
        DisplayCallback.place(scope, first, 0, (spacing - first.height) / 2);
        final int minStart = Math.max(density.roundToPx(BarMetrics.SIDE_INSET), first.width);
        final int lastWidth = last.width;
        final int middleWidth = middle.width;
        final int maxWidth = Constraints.maxWidth(containerSize);
        final LayoutDirection layoutDirection = LayoutDirection.Ltr;
        final LayoutDirection resolvedDirection = LayoutDirection.Ltr;
        // The factor 1.0f + -1.0f is zero, so the starting offset is 0 whatever the widths; e.g.
        // max width 400 and middle width 100 still give round(0 * 150) = 0.
        int offset = Math.round((1.0f + (-1.0f)) * ((maxWidth - middleWidth) / 2.0f));
        int adjustment;
        // Keeps the middle child clear of the first and last children.
        if (offset < minStart) {
            // E.g. an inset of 16 px and a first width of 48 give minStart 48, so the middle child
            // starts at x 48.
            adjustment = minStart - offset;
            offset += adjustment;
        } else if (middle.width + offset > Constraints.maxWidth(containerSize) - lastWidth) {
            // The adjustment is negative and pulls the middle child left until its right edge
            // meets the last child; e.g. max width 300, last width 60 and a middle of 100 at 180
            // ending at 280 move back by 40 to 140.
            adjustment = Constraints.maxWidth(containerSize) - lastWidth - (middle.width + offset);
            offset += adjustment;
        }
        DisplayCallback.place(scope, middle, offset, (spacing - middle.height) / 2);
        DisplayCallback.place(scope, last, Constraints.maxWidth(containerSize) - last.width, (spacing - last.height) / 2);
        return Unit.INSTANCE;
    }
}

/*
 * Immutable four-sided padding with value equality. leftPadding and rightPadding map start and end
 * to physical sides: with Ltr start is left, and with any other direction start is right.
 */
package unnamed;

/** Padding in dp on each side; start and end follow the layout direction. */
public final class ContentPadding {
    public final float startPadding;
    public final float topPadding;
    public final float endPadding;
    public final float bottomPadding;

    public ContentPadding(float startPadding, float topPadding, float endPadding, float bottomPadding) {
        this.startPadding = startPadding;
        this.topPadding = topPadding;
        this.endPadding = endPadding;
        this.bottomPadding = bottomPadding;
    }

    public float leftPadding(LayoutDirection direction) {
        return direction == LayoutDirection.Ltr ? startPadding : endPadding;
    }

    public float rightPadding(LayoutDirection direction) {
        return direction == LayoutDirection.Ltr ? endPadding : startPadding;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ContentPadding)) {
            return false;
        }
        ContentPadding padding = (ContentPadding) other;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Float.hashCode below, so equal paddings hash alike.
        return Float.compare(padding.startPadding, startPadding) == 0 && Float.compare(padding.topPadding, topPadding) == 0
                && Float.compare(padding.endPadding, endPadding) == 0 && Float.compare(padding.bottomPadding, bottomPadding) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the four hashes with multiplier 31 in field order, so swapping start and end
        // normally changes the hash.
        return ((Float.hashCode(startPadding) * 31 + Float.hashCode(topPadding)) * 31 + Float.hashCode(endPadding)) * 31 + Float.hashCode(bottomPadding);
    }
}

/*
 * A node whose consumed insets combine its own style with the insets passed down from its parent,
 * using the Union class below. After style is reassigned, onStyleChanged must be called so the
 * node hands on a new combination.
 */
package unnamed;

/**
 * Consumes style on top of what its ancestors consumed: on each side the larger of the two.
 */
public final class StyleNode extends ConsumedInsetsProviderNode {
    public Insets2 style;

    public StyleNode(Insets2 style) {
        this.style = style;
    }

    @Override
    public Insets2 computeConsumedInsets(Insets2 parentInsets) {
        // A Union holds references rather than numbers, so each side is worked out when asked, for
        // the given density and direction. For example, left 8 here and 16 from the parent give
        // 16.
        return new Union(style, parentInsets);
    }

    /**
     * Recomputes and passes on the consumed insets after style changed.
     */
    public void onStyleChanged() {
        updateConsumedInsets();
    }

    /**
     * The union of two insets: each side is the larger of the two.
     */
    public static final class Union implements Insets2 {
        public final Insets2 first;
        public final Insets2 second;

        public Union(Insets2 first, Insets2 second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public int getLeft(DensityScope density, LayoutDirection layoutDirection) {
            return Math.max(first.getLeft(density, layoutDirection), second.getLeft(density, layoutDirection));
        }

        @Override
        public int getTop(DensityScope density) {
            return Math.max(first.getTop(density), second.getTop(density));
        }

        @Override
        public int getRight(DensityScope density, LayoutDirection layoutDirection) {
            return Math.max(first.getRight(density, layoutDirection), second.getRight(density, layoutDirection));
        }

        @Override
        public int getBottom(DensityScope density) {
            return Math.max(first.getBottom(density), second.getBottom(density));
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Union with equal members in the same order. Union(a, b) and
            // Union(b, a) differ even though their sides match.
            return other instanceof Union that && ObjectUtils.equal(first, that.first) && ObjectUtils.equal(second, that.second);
        }

        @Override
        public int hashCode() {
            // Order matters here as it does in equals: swapping the members changes the value.
            return first.hashCode() * 31 + second.hashCode();
        }
    }
}

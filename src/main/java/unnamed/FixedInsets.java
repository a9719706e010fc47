/*
 * Implements Insets2 with four stored pixel values. Every getter ignores its density and
 * layout-direction arguments, so left stays left in right-to-left layouts. equals, hashCode and
 * toString all follow the four values.
 */
package unnamed;

/**
 * Insets of fixed pixel sizes, the same for every density and layout direction.
 */
public final class FixedInsets implements Insets2 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public FixedInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public int getLeft(DensityScope density, LayoutDirection layoutDirection) {
        return left;
    }

    @Override
    public int getTop(DensityScope density) {
        return top;
    }

    @Override
    public int getRight(DensityScope density, LayoutDirection layoutDirection) {
        return right;
    }

    @Override
    public int getBottom(DensityScope density) {
        return bottom;
    }

    @Override
    public boolean equals(Object other) {
        // The binding pattern casts other to that in the same test, so the fields are compared
        // only when the type matches.
        return other instanceof FixedInsets that && left == that.left && top == that.top && right == that.right
                && bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Folds the four values with a multiplier of 31; for example, (1, 2, 3, 4) gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "Insets(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}

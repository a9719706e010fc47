/*
 * Immutable int insets for the four sides that convert to and from android.graphics.Insets, with
 * value equality; the factory returns one shared EMPTY instance for all-zero input.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {
    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * All four zero returns EMPTY instead of a new object; equals still compares values, so
     * callers need not rely on identity.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toPlatform() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EdgeInsets.class != o.getClass()) {
            return false;
        }
        EdgeInsets edgeInsets = (EdgeInsets) o;
        return this.bottom == edgeInsets.bottom && this.left == edgeInsets.left && this.right == edgeInsets.right && this.top == edgeInsets.top;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example: left 1, top 2, right 3, bottom 4 gives ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override // java.lang.Object
    public String toString() {
        // The text starts with Insets rather than the class name.
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
    }
}

/*
 * Implements Insets2 by reading the InsetsSnapshot held in value on every getter call, so edges
 * follow the state as it changes. The density and layout direction passed in are not used, and
 * name is carried but not read here.
 */
package unnamed;

/**
 * Named insets whose edges (an InsetsSnapshot) are held in observable state.
 */
public final class InsetsState implements Insets2 {
    public String name;
    public DeferredValue value;

    public final InsetsSnapshot getInsets() {
        // The cast expects value to hold an InsetsSnapshot, so any other object throws
        // ClassCastException; value must be set before any getter runs.
        return (InsetsSnapshot) this.value.getValue();
    }

    @Override
    public final int getLeft(DensityScope density, LayoutDirection layoutDirection) {
        return getInsets().left;
    }

    @Override
    public final int getTop(DensityScope density) {
        return getInsets().top;
    }

    @Override
    public final int getRight(DensityScope density, LayoutDirection layoutDirection) {
        return getInsets().right;
    }

    @Override
    public final int getBottom(DensityScope density) {
        return getInsets().bottom;
    }
}

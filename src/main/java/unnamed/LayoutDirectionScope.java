/*
 * A MeasureScope that replaces only the layout direction. It forwards orientation, density and
 * font scale to the wrapped LayoutScope, reading them on every call rather than copying them.
 */
package unnamed;

/**
 * The measure scope of an intrinsic measurement: the density of the given scope with the given
 * layout direction.
 */
public final class LayoutDirectionScope implements MeasureScope {
    public final LayoutScope scope;
    public final LayoutDirection layoutDirection;

    public LayoutDirectionScope(LayoutScope scope, LayoutDirection layoutDirection) {
        this.scope = scope;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        // The direction given at construction, not the wrapped scope's, so intrinsics can be
        // measured as if in another direction.
        return layoutDirection;
    }

    @Override
    public boolean isVertical() {
        return scope.isVertical();
    }

    @Override
    public float getDensity() {
        return scope.getDensity();
    }

    @Override
    public float getFontScale() {
        return scope.getFontScale();
    }
}

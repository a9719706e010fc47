/*
 * Derives the four intrinsic sizes from measure, so an implementer needs to supply only measure.
 * Each default wraps the scope in a LayoutDirectionScope that carries the scope's layout
 * direction. It wraps the measurable in an IntrinsicSizeModifier tagged Min or Max and Width or
 * Height, and runs measure with constraints built from the given extent. It then reads back the
 * result's height or width.
 */
package unnamed;

public interface IntrinsicMeasurable extends Listener {
    MeasureResult measure(MeasureScope measureScope, ViewContract measurable, long constraints);

    default int minIntrinsicHeight(LayoutScope scope, ViewContract measurable, int extendedWidth) {
        return this.measure(new LayoutDirectionScope(scope, scope.getLayoutDirection()), new IntrinsicSizeModifier(measurable, IntrinsicKind.Min, IntrinsicDimension.Height, (byte) 2), Constraints.create(0, extendedWidth, 0, 0, 13)).getHeight();
    }

    default int minIntrinsicWidth(LayoutScope scope, ViewContract measurable, int extendedHeight) {
        return this.measure(new LayoutDirectionScope(scope, scope.getLayoutDirection()), new IntrinsicSizeModifier(measurable, IntrinsicKind.Min, IntrinsicDimension.Width, (byte) 2), Constraints.create(0, 0, 0, extendedHeight, 7)).getWidth();
    }

    default int maxIntrinsicWidth(LayoutScope scope, ViewContract measurable, int extendedHeight) {
        return this.measure(new LayoutDirectionScope(scope, scope.getLayoutDirection()), new IntrinsicSizeModifier(measurable, IntrinsicKind.Max, IntrinsicDimension.Width, (byte) 2), Constraints.create(0, 0, 0, extendedHeight, 7)).getWidth();
    }

    default int maxIntrinsicHeight(LayoutScope scope, ViewContract measurable, int extendedWidth) {
        return this.measure(new LayoutDirectionScope(scope, scope.getLayoutDirection()), new IntrinsicSizeModifier(measurable, IntrinsicKind.Max, IntrinsicDimension.Height, (byte) 2), Constraints.create(0, extendedWidth, 0, 0, 13)).getHeight();
    }
}

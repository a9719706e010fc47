/*
 * Measure policy that sizes and places an Android ViewGroup for a layout node. measure converts
 * the incoming constraints into view measure specs using the view's layout params, measures the
 * view, and returns a layout whose placement action holds both the view and the node. Each
 * intrinsic query measures the view with the given size on one axis and UNSPECIFIED on the other,
 * then reports the measured size.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.lang.invoke.VarHandle;
import java.util.List;

public final class ViewMeasurePolicy implements MeasurePolicy {
    public LayoutNode density;
    public ViewGroup view;

    @Override
    public final int minIntrinsicHeight(final LayoutScope intrinsicMeasureScope, final List list, final int i) {
        final ViewGroup view = this.view;
        // Width is limited by i, and height uses mode 0, UNSPECIFIED, so the result is the view's
        // natural height for that width.
        view.measure(MeasureSpecs.makeSpec(0, i, view.getLayoutParams().width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    @Override
    public final int minIntrinsicWidth(final LayoutScope intrinsicMeasureScope, final List list, final int i) {
        final ViewGroup view = this.view;
        final int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(makeMeasureSpec, MeasureSpecs.makeSpec(0, i, view.getLayoutParams().height));
        return view.getMeasuredWidth();
    }

    @Override
    public final MeasureResult measure(final MeasureScope measureScope, final List list, long n) {
        final ViewGroup view = this.view;
        // With no children, the layout takes exactly the minimum width and height of the
        // constraints.
        if (view.getChildCount() == 0) {
            return measureScope.layout(Constraints.minWidth(n), Constraints.minHeight(n), Alignments.EMPTY, new EmptyLayoutBlock((byte) 15));
        }
        // Only nonzero minimums are applied to the first child. A zero minimum leaves the child's
        // existing minimum unchanged.
        if (Constraints.minWidth(n) != 0) {
            view.getChildAt(0).setMinimumWidth(Constraints.minWidth(n));
        }
        if (Constraints.minHeight(n) != 0) {
            view.getChildAt(0).setMinimumHeight(Constraints.minHeight(n));
        }
        // Each axis spec combines the min and max constraint with the layout param for that axis.
        final int makeSpec = MeasureSpecs.makeSpec(Constraints.minWidth(n), Constraints.maxWidth(n), view.getLayoutParams().width);
        final int makeSpec2 = MeasureSpecs.makeSpec(Constraints.minHeight(n), Constraints.maxHeight(n), view.getLayoutParams().height);
        view.measure(makeSpec, makeSpec2);
        final int measuredWidth = view.getMeasuredWidth();
        final int measuredHeight = view.getMeasuredHeight();
        // The placement action gets the view and the node, and the fence publishes both fields
        // before measureScope.layout receives the action.
        final ViewLayoutAction layoutAction = new ViewLayoutAction((byte) 2);
        layoutAction.view = view;
        layoutAction.layoutNode = this.density;
        VarHandle.storeStoreFence();
        return measureScope.layout(measuredWidth, measuredHeight, Alignments.EMPTY, layoutAction);
    }

    @Override
    public final int maxIntrinsicHeight(final LayoutScope intrinsicMeasureScope, final List list, final int i) {
        final ViewGroup view = this.view;
        // Measures exactly as minIntrinsicHeight does, so the min and max intrinsic heights are
        // always equal here.
        view.measure(MeasureSpecs.makeSpec(0, i, view.getLayoutParams().width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    @Override
    public final int maxIntrinsicWidth(final LayoutScope intrinsicMeasureScope, final List list, final int i) {
        final ViewGroup view = this.view;
        final int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        // Measures exactly as minIntrinsicWidth does, so the min and max intrinsic widths are
        // always equal here.
        view.measure(makeMeasureSpec, MeasureSpecs.makeSpec(0, i, view.getLayoutParams().height));
        return view.getMeasuredWidth();
    }
}

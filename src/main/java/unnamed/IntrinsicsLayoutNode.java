/*
 * Layout node delegate that measures through the node's measure policy, places itself, answers
 * intrinsic size queries, routes hit tests to children and resolves alignment lines. measure
 * resets child usage, runs the policy and records the result. The four intrinsic methods all ask
 * the measurer held by the node's session, passing the session host's layout owner. An intrinsics
 * delegate is created lazily by ensureDelegate and, once present, takes over alignment line
 * lookups. A shared paint with a fixed colour, stroke width 1 and stroke style is set up once for
 * the class.
 */
package unnamed;

public final class IntrinsicsLayoutNode extends LayoutNodeDelegate {

    public static final PaintWrapper defaultPaint = Launcher.createPaint();
    static {
        int defaultWidth = StateValue.defaultWidth;
        defaultPaint.setColor(StateValue.defaultColor);
        defaultPaint.setStrokeWidth(1.0F);
        // stroke style
        defaultPaint.setStyle(1);
    }

    /**
     * Null until ensureDelegate runs; calculateAlignmentLine checks it first.
     */
    public IntrinsicMeasureNode intrinsicsDelegate;
    public CoordinatesOwner lookaheadDelegate;

    public IntrinsicsLayoutNode(LayoutNode layoutNode) {
        super(layoutNode);
    }

    @Override
    public final Delegate getDelegate() {
        return this.intrinsicsDelegate;
    }

    @Override
    public final ModifierNode getSourceCoordinates() {
        return this.lookaheadDelegate;
    }

    @Override
    public final Placeable measure(long j) {
        setMeasurementConstraints(j);
        LayoutNode layoutNode = this.node;
        MutableVector childrenNodes = layoutNode.getChildrenNodes();
        Object[] content = childrenNodes.content;
        int length = childrenNodes.size;
        // Every child's usage by parent is set to NotUsed before the policy runs, so no usage
        // recorded in an earlier pass is still in place when the policy measures the children.
        for (int i = 0; i < length; i++) {
            ((LayoutNode) content[i]).layoutState.measurePass.usageByParent = UsageState.NotUsed;
        }
        setMeasureResult(layoutNode.measurePolicy.measure(this, layoutNode.getMeasureContext(), j));
        onMeasured();
        return this;
    }

    @Override
    public final void placeSelf(final long position, final float zIndex, final Transformer block) {
        placeAtInternal(position, zIndex, block);

        // A node that is placed after placeAtInternal is done; otherwise its measure pass is
        // flagged as needing layout.
        if (isPlaced) {
            return;
        }

        node.layoutState.measurePass.markLayoutPending();

    }

    @Override
    public final void ensureDelegate() {
        if (this.intrinsicsDelegate == null) {
            this.intrinsicsDelegate = new IntrinsicMeasureNode(this);
        }
    }

    @Override
    public final int minIntrinsicWidth(int i) {
        // Intrinsic queries are answered by the session's current measurer against the host node's
        // layout owner, not against this delegate; the other three intrinsic methods follow the
        // same steps.
        CoroutineScope2 session = node.getSession();
        IntrinsicMeasurer intrinsicMeasurer = session.getCurrentValue();
        LayoutNode layoutNode = (LayoutNode) session.host;
        return intrinsicMeasurer.minWidth((LayoutNodeDelegate) layoutNode.layout.owner, layoutNode.getMeasureContext(), i);
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        CoroutineScope2 session = node.getSession();
        IntrinsicMeasurer intrinsicMeasurer = session.getCurrentValue();
        LayoutNode layoutNode = (LayoutNode) session.host;
        return intrinsicMeasurer.minHeight((LayoutNodeDelegate) layoutNode.layout.owner, layoutNode.getMeasureContext(), i);
    }

    @Override
    public final void hitTestChildren(SelectionHandler hitTest, long j, HitTestResult hitTestResult, int i, boolean z) {
        // z2 decides whether children are tested at all: true for a visible node with the pointer
        // inside or for the outside touch-target case, false for a hidden node.
        boolean z2;
        boolean z3;
        LayoutNode layoutNode = this.node;
        if (hitTest.isVisible(layoutNode)) {
            if (!isPointerInside(j)) {
                // outside the bounds only type 1 with a finite distance to the touch target goes on
                if (i != 1 || (Float.floatToRawIntBits(getDistanceFromEdge(j, getMinimumTouchTargetSize())) & 0x7fffffff) >= 2139095040) {
                    z3 = false;
                } else {
                    z3 = true;
                }
                // The mask clears the sign bit, so any value at or above the infinity bit pattern,
                // that is infinity or NaN, sets z3 false and ends the test; a finite distance lets
                // the children run with the last flag forced to false.
                if (z3) {
                    z2 = true;
                    z = false;
                } else {
                    return;
                }
            } else {
                z2 = true;
            }
        } else {
            z2 = false;
        }
        if (z2) {
            // The hit depth is saved so that each child is tested as a sibling at the same depth;
            // the entries the children add stay.
            int i2 = hitTestResult.hitDepth;
            MutableVector hitTestChildren = layoutNode.getHitTestChildren();
            Object[] content = hitTestChildren.content;
            // children are visited from last to first
            for (int index = hitTestChildren.size - 1; index >= 0; index--) {
                LayoutNode child = (LayoutNode) content[index];
                if (child.isHitTestable()) {
                    hitTest.hitTestChild(child, j, hitTestResult, i, z);
                    long packed = hitTestResult.getPackedValue();
                    // Stops at the first child whose packed result has a negative distance, is in
                    // a layer, is not expanded and shares no pointer input with it; siblings with
                    // lower indices are then skipped.
                    if (DistanceAndFlags.getDistance(packed) < 0.0F && DistanceAndFlags.isInLayer(packed) && !DistanceAndFlags.isExpanded(packed) && !hitTest.sharesPointerInput(hitTestResult, child)) {
                        break;
                    }
                }
            }
            hitTestResult.hitDepth = i2;
        }
    }

    @Override
    public final int maxIntrinsicWidth(int i) {
        CoroutineScope2 session = node.getSession();
        IntrinsicMeasurer intrinsicMeasurer = session.getCurrentValue();
        LayoutNode layoutNode = (LayoutNode) session.host;
        return intrinsicMeasurer.maxWidth((LayoutNodeDelegate) layoutNode.layout.owner, layoutNode.getMeasureContext(), i);
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        CoroutineScope2 session = node.getSession();
        IntrinsicMeasurer intrinsicMeasurer = session.getCurrentValue();
        LayoutNode layoutNode = (LayoutNode) session.host;
        return intrinsicMeasurer.maxHeight((LayoutNodeDelegate) layoutNode.layout.owner, layoutNode.getMeasureContext(), i);
    }

    @Override
    public final int calculateAlignmentLine(AlignmentLine alignmentLine) {
        IntrinsicMeasureNode intrinsicMeasureNode = this.intrinsicsDelegate;
        if (intrinsicMeasureNode != null) {
            return intrinsicMeasureNode.calculateAlignmentLine(alignmentLine);
        }
        // Without an intrinsics delegate the node's own measure pass supplies the line. Outside
        // measuring, alignment lines are marked dirty during the Measuring state, with lookahead
        // measure and layout also requested when the lines are required, and marked pending in any
        // other state.
        MeasurePass measurePass = this.node.layoutState.measurePass;
        AlignmentLines alignmentLines = measurePass.alignmentLines;
        boolean z = measurePass.isMeasuring;
        if (!z) {
            if (measurePass.measureState.state == NodeState.Measuring) {
                alignmentLines.dirty = true;
                if (alignmentLines.required) {
                    measurePass.lookaheadMeasurePending = true;
                    measurePass.lookaheadLayoutPending = true;
                }
            } else {
                alignmentLines.pending = true;
            }
        }
        // The result's isMeasuring flag is held true while measureAgain runs and then put back to
        // its old value, so the caller's flag state is unchanged.
        AlignmentPlaceable measureResult = measurePass.getMeasureResult();
        boolean isMeasuring = measureResult.isMeasuring;
        measureResult.isMeasuring = true;
        measurePass.measureAgain();
        measureResult.isMeasuring = isMeasuring;
        Integer position = (Integer) alignmentLines.lines.get(alignmentLine);
        if (position != null) {
            return position;
        }
        // the line is not defined
        return Integer.MIN_VALUE;
    }
}

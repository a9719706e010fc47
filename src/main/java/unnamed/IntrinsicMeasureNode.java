/*
 * A layout node that passes intrinsic size queries to the intrinsics solver of its layout node and
 * measures by running that node's measure policy. Before the policy runs, measuring marks every
 * node in the owner's node stack as not used. An alignment-line query first marks a pending
 * measure or lookahead state on the measure delegate. It then forces a remeasure with the
 * placeable flag briefly set to true, and finally reads the line from the alignment tracker.
 */
package unnamed;

public final class IntrinsicMeasureNode extends NodeBase {
    public IntrinsicMeasureNode(NodeOwner owner) {
        super(owner);
    }

    /**
     * Drops the stored measurement through the owner's measure delegate. getClass() throws
     * NullPointerException first if the delegate is null.
     */
    @Override  // unnamed.NodeBase
    public final void resetMeasurements() {
        MeasureDelegate measureDelegate = this.owner.layoutNode.delegates.measureDelegate;
        measureDelegate.getClass();
        measureDelegate.invalidateMeasurement();
    }

    /**
     * All four intrinsic queries follow this path: take the solver from the layout node's
     * intrinsics scope, then pass it the outer entry of the scope node's chain (cast to
     * NodeOwner), that node's measure scope, and the given height or width. None of them keeps a
     * result.
     */
    @Override  // unnamed.NodeBase
    public final int minIntrinsicWidth(int height) {
        IntrinsicsScope scope = this.owner.layoutNode.getScope();
        IntrinsicSolver solver = scope.getSolver();
        LayoutNode node = (LayoutNode) scope.node;
        return solver.minIntrinsicWidth((NodeOwner) node.chain.outer, node.getMeasureScope(), height);
    }

    @Override  // unnamed.NodeBase
    public final int maxIntrinsicWidth(int height) {
        IntrinsicsScope scope = this.owner.layoutNode.getScope();
        IntrinsicSolver solver = scope.getSolver();
        LayoutNode node = (LayoutNode) scope.node;
        return solver.maxIntrinsicWidth((NodeOwner) node.chain.outer, node.getMeasureScope(), height);
    }

    @Override  // unnamed.NodeBase
    public final int minIntrinsicHeight(int width) {
        IntrinsicsScope scope = this.owner.layoutNode.getScope();
        IntrinsicSolver solver = scope.getSolver();
        LayoutNode node = (LayoutNode) scope.node;
        return solver.minIntrinsicHeight((NodeOwner) node.chain.outer, node.getMeasureScope(), width);
    }

    @Override  // unnamed.NodeBase
    public final MeasuredNode measureWithConstraints(long constraints) {
        // The constraints are recorded before any node is touched.
        updateConstraints(constraints);
        NodeOwner owner = this.owner;
        NodeStack nodes = owner.layoutNode.getNodeStack();
        Object[] items = nodes.items;
        int len = nodes.size;
        // Loops up to the stack's size rather than the array length, setting usage to NotUsed on
        // each node's measure delegate before the policy runs.
        for (int v = 0; v < len; ++v) {
            MeasureDelegate measureDelegate = ((LayoutNode) items[v]).delegates.measureDelegate;
            measureDelegate.getClass();
            measureDelegate.usage = UsageState.NotUsed;
        }

        LayoutNode ownerNode = owner.layoutNode;
        // The policy gets this node, the owner's measure scope and the same constraints. Its
        // result is stored here, and this node itself is the returned MeasuredNode.
        setMeasureResult(ownerNode.measurePolicy.measure(this, ownerNode.getMeasureScope(), constraints));
        return this;
    }

    @Override  // unnamed.NodeBase
    public final int maxIntrinsicHeight(int width) {
        IntrinsicsScope scope = this.owner.layoutNode.getScope();
        IntrinsicSolver solver = scope.getSolver();
        LayoutNode node = (LayoutNode) scope.node;
        return solver.maxIntrinsicHeight((NodeOwner) node.chain.outer, node.getMeasureScope(), width);
    }

    @Override  // unnamed.NodeBase
    public final int getAlignmentLine(AlignmentLine line) {
        MeasureDelegate owner = this.owner.layoutNode.delegates.measureDelegate;
        owner.getClass();
        AlignmentTracker v0 = owner.alignments;
        boolean v1 = owner.isLookahead;
        // Only a delegate that is not itself lookahead records a pending state. During
        // LookaheadMeasuring it marks lookahead pending and, if lookahead lines were already seen,
        // forces both remeasure and relayout. In any other state it marks measure pending.
        if (!v1) {
            LookaheadState lookahead = owner.lookahead;
            if (lookahead.state == LayoutState.LookaheadMeasuring) {
                v0.lookaheadPending = true;
                if (v0.lookaheadSeen) {
                    lookahead.forceRemeasure = true;
                    lookahead.forceRelayout = true;
                }
            } else {
                v0.measurePending = true;
            }
        }

        // The placeable flag is saved here, set to true for the remeasure, and put back
        // afterwards. Since the saved value is null when there was no placeable, it is restored as
        // false.
        Boolean v1_1 = null;
        PlaceableState placeable = owner.getNode().placeable;
        if (placeable != null) {
            v1_1 = placeable.flag;
        }

        placeable = owner.getNode().placeable;
        if (placeable != null) {
            placeable.flag = true;
        }

        owner.remeasure();

        placeable = owner.getNode().placeable;
        if (placeable != null) {
            boolean flag = v1_1 == null ? false : v1_1.booleanValue();
            placeable.flag = flag;
        }

        Integer v0_1 = (Integer) v0.alignmentLines.get(line);
        // A line with no value in the tracker gives Integer.MIN_VALUE, which still passes through
        // AlignmentChecks.verify before being returned.
        int v0_2 = v0_1 == null ? Integer.MIN_VALUE : v0_1.intValue();
        AlignmentChecks.verify(v0_2, line);
        return v0_2;
    }
}

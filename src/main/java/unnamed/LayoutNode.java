/*
 * A node of the layout tree that owns its children, a modifier chain, and a stack of Coordinator
 * layers. setModifier turns the modifier into ModifierNodes and rebuilds the layer stack, with the
 * measure policy innermost; measuring and placing enter through outer and work inwards. insertAt,
 * removeAt and move keep parent links and child order, and invalidateNode reaches the owner view
 * once attached. positionInRoot walks up the parent chain, summing node and layer offsets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the layout tree: its children are measured by its measure policy and placed by the
 * policy's placement block when the node itself is placed.
 */
public final class LayoutNode extends Placeable implements ViewContract, MeasureScope {
    /**
     * The policy in place until one is assigned.
     */
    public static final MeasurePolicy ERROR_MEASURE_POLICY = new UndefinedIntrinsicsError("Undefined intrinsics block and it is required", (byte) 1);
    /**
     * Lets code that needs a zero-argument Action create nodes.
     */
    public static final Action CONSTRUCTOR = LayoutNode::new;

    public LayoutNode parent;
    public final ArrayList<LayoutNode> children = new ArrayList<>();
    public MeasurePolicy measurePolicy = ERROR_MEASURE_POLICY;
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    public float density = 1.0f;
    public float fontScale = 1.0f;
    public Object parentData;
    public ChainableModifier modifier = EmptyModifier.INSTANCE;
    public final ArrayList<ModifierNodeElement> elements = new ArrayList<>();
    public final NodeChain nodes = new NodeChain();
    /**
     * The outermost layer; every setModifier call replaces it with a newly built stack.
     */
    public Coordinator outer = new Coordinator(this);
    public int x;
    public int y;
    public boolean placed;
    /**
     * Each node takes the next value of the shared counter, so ids differ within one run.
     */
    public int id = IdGenerator.counter.addAndGet(1);
    public OwnerView ownerView;
    public InteropViewHolder interopViewHolder;
    public NodeController controller;
    public boolean deactivated;
    public LayoutNode lookahead;
    public SemanticsConfig semantics;

    public LayoutNode getParent() {
        return parent;
    }

    public List<LayoutNode> getChildren() {
        return children;
    }

    public void insertAt(int index, LayoutNode child) {
        // A child has at most one parent, so it must be removed from the old parent before it is
        // inserted.
        if (child.parent != null) {
            throw new IllegalStateException("Cannot insert " + child + " because it already has a parent " + child.parent);
        }
        child.parent = this;
        children.add(index, child);
    }

    public void removeAt(int index, int count) {
        // Works from the highest index down so the indexes still to be removed do not shift;
        // removeAt(1, 2) removes index 2, then index 1, and each removed child loses its parent.
        for (int i = index + count - 1; i >= index; i--) {
            children.remove(i).parent = null;
        }
    }

    public boolean isAttached() {
        return ownerView != null;
    }

    /** How many attached nodes of the node's modifier chain watch its global position. */
    public int count;
    /** Set while the node waits in its owner's queue, so that it is queued once. */
    public boolean needsRemoval;
    /** Set when a node of its modifier chain asks for the layout node to be updated. */
    public boolean needsUpdate;
    public boolean layoutPending;
    public final ModifierState modifierState = new ModifierState();

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDetached() {
        return !isAttached();
    }

    /** True once the node is out of its tree and its owner. */
    public boolean isDeleted() {
        // A root that was never attached is also reported deleted, since both links are null.
        return parent == null && ownerView == null;
    }

    /** Asks the owner to measure the node again. */
    public void requestRemeasure() {
        invalidateNode(this);
    }

    public void setLayoutPending(boolean pending) {
        layoutPending = pending;
        // Only setting the flag invalidates; clearing it does not.
        if (pending) {
            invalidateNode(this);
        }
    }

    public int depth() {
        // The root is depth 0; the depth is recomputed by recursion on every call.
        return parent == null ? 0 : parent.depth() + 1;
    }

    public SemanticsConfig getSemantics() {
        return semantics;
    }

    public void onSemanticsChanged() {
        if (ownerView != null) {
            ownerView.onSemanticsChange();
        }
    }

    /** Asks the owner to measure, lay out and draw the node again. */
    public static void invalidateNode(LayoutNode node) {
        // placed is cleared even when the node is detached, so the next placement pass must set it
        // again.
        node.placed = false;
        if (node.ownerView != null) {
            node.ownerView.invalidate(node);
        }
    }

    public void removeAll() {
        removeAt(0, children.size());
    }

    /**
     * Moves count children from index from to index to, as the composer's move counts them.
     */
    public void move(int from, int to, int count) {
        // from equal to to is a no-op whatever count is.
        if (from == to) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // to counts positions before removal. Moving forward, each child is taken from from
            // and put before the old index to: [A,B,C,D] with move(0, 3, 2) gives [C,A,B,D].
            // Moving back, children land at to, to+1 and so on, in order.
            LayoutNode child = children.remove(from > to ? from + i : from);
            children.add(from > to ? to + i : to - 1, child);
        }
    }

    /**
     * Sets the modifier: its node elements, outermost first, become the node chain. A node whose
     * element has the same class at the same place is kept and updated; the others are detached
     * and new ones created and attached. Layout modifier nodes wrap the measurement of the nodes
     * inside them.
     */
    public void setModifier(ChainableModifier modifier) {
        this.modifier = modifier;
        ArrayList<ModifierNodeElement> newElements = new ArrayList<>();
        // Folds the chain, collecting node elements in fold order; each LayoutModifier is wrapped
        // in an Element, and other elements are ignored.
        modifier.runOn((acc, element) -> {
            if (element instanceof ModifierNodeElement) {
                newElements.add((ModifierNodeElement) element);
            } else if (element instanceof LayoutModifier) {
                newElements.add(new LayoutModifier.Element((LayoutModifier) element));
            }
            return acc;
        }, null);
        ArrayList<ModifierNode> newNodes = new ArrayList<>();
        for (int i = 0; i < newElements.size(); i++) {
            ModifierNodeElement element = newElements.get(i);
            ModifierNode node;
            // Reuse is by position and class: an element of the same class at the same index keeps
            // its node, and update runs only when the elements are not equal. Inserting an element
            // at the front shifts every later one and can recreate their nodes.
            if (i < elements.size() && elements.get(i).getClass() == element.getClass()) {
                node = nodes.get(i);
                if (!elements.get(i).equals(element)) {
                    element.update(node);
                }
            } else {
                node = element.create();
            }
            newNodes.add(node);
        }
        // Old nodes that were not reused are detached before the new ones attach: runDetach first,
        // then markDetached.
        for (ModifierNode old : nodes) {
            if (!newNodes.contains(old) && old.attached) {
                old.runDetach();
                old.markDetached();
            }
        }
        ModifierNode previous = null;
        for (ModifierNode node : newNodes) {
            // Relinks parent and child pointers in chain order, so the first node has no parent
            // and the last has no child.
            node.parent = previous;
            node.child = null;
            if (previous != null) {
                previous.child = node;
            }
            previous = node;
        }
        for (ModifierNode node : newNodes) {
            node.layoutNode = this;
            if (!node.attached) {
                // markAttached comes before runAttach, the reverse of the detach order above, and
                // nodes kept from the old chain are not attached again.
                node.markAttached();
                node.runAttach();
            }
        }
        elements.clear();
        elements.addAll(newElements);
        nodes.clear();
        nodes.addAll(newNodes);
        // head and tail are null for an empty chain.
        nodes.head = newNodes.isEmpty() ? null : newNodes.get(0);
        nodes.tail = newNodes.isEmpty() ? null : newNodes.get(newNodes.size() - 1);
        // Built from the innermost node outwards: each IntrinsicMeasurable node gets a
        // LayoutRegion around the layers built so far, so the first such node in the chain ends up
        // as outer. With none, outer is a bare Coordinator.
        Coordinator wrapped = new Coordinator(this);
        for (int i = newNodes.size() - 1; i >= 0; i--) {
            if (newNodes.get(i) instanceof IntrinsicMeasurable) {
                LayoutRegion region = new LayoutRegion(this, (IntrinsicMeasurable) newNodes.get(i));
                region.layoutModifier = region.measurable;
                region.wrapped = wrapped;
                wrapped = region;
            }
        }
        outer = wrapped;
        Object data = null;
        // Folded from the inside out, each ParentDataNode receiving the value from the nodes
        // inside it; the result is null when no node sets any.
        for (int i = newNodes.size() - 1; i >= 0; i--) {
            if (newNodes.get(i) instanceof ParentDataNode) {
                data = ((ParentDataNode) newNodes.get(i)).modifyParentData(data);
            }
        }
        parentData = data;
    }

    @Override
    public Placeable measure(long constraints) {
        // Measuring goes through the outermost layer, and the node takes that layer's size.
        outer.measure(constraints);
        width = outer.width;
        height = outer.height;
        // Width is packed in the high bits and height in the low bits; the mask keeps a negative
        // height from overwriting the width bits.
        long size = ((long) width << 32) | (height & 0xFFFFFFFFL);
        // Every ValueStateNode hears the packed size after each measure, even when the size did
        // not change.
        for (ModifierNode node : nodes) {
            if (node instanceof ValueStateNode) {
                ((ValueStateNode) node).onRemeasured(size);
            }
        }
        return this;
    }

    @Override
    public void placeAt(int x, int y) {
        this.x = x;
        this.y = y;
        placed = true;
        // placeOrder is this node's position in the parent's current placement pass; the parent's
        // counter resets when the parent itself is placed.
        if (parent != null) {
            placeOrder = parent.nextChildPlaceOrder++;
        }
        // Resets the counter so this node's children are numbered from 0 in this pass.
        nextChildPlaceOrder = 0;
        // Children this placement does not place again are no longer placed.
        for (LayoutNode child : children) {
            child.placed = false;
        }
        // outer sits at 0, 0 relative to the node, whose own x and y are kept separately.
        outer.placeAt(0, 0);
    }

    /** The order in which the parent placed this node in its last placement pass. */
    public int placeOrder;
    /** The z-index this node is drawn at among its siblings. */
    public float zIndex;
    private int nextChildPlaceOrder;

    public float zIndex() {
        return zIndex;
    }

    public int placeOrder() {
        return placeOrder;
    }

    @Override
    public Object getValue() {
        return parentData;
    }

    /** The innermost layer: the one whose measure policy measures the children. */
    public Coordinator innerLayer() {
        // Follows wrapped until it is null; that last layer runs the measure policy.
        Coordinator layer = outer;
        while (layer.wrapped != null) {
            layer = layer.wrapped;
        }
        return layer;
    }

    /**
     * As Coordinator maps them, mapLow is the min intrinsic width, mapHigh the max width, mapMid
     * the min height and mapScaled the max height.
     */
    @Override
    public int mapLow(int height) {
        return outer.mapLow(height);
    }

    @Override
    public int mapScaled(int width) {
        return outer.mapScaled(width);
    }

    @Override
    public int mapMid(int width) {
        return outer.mapMid(width);
    }

    @Override
    public int mapHigh(int height) {
        return outer.mapHigh(height);
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }

    @Override
    public boolean isVertical() {
        return false;
    }

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public float getFontScale() {
        return fontScale;
    }

    /**
     * One layer of the node: a layout modifier around the layer it wraps (LayoutRegion), or,
     * innermost, the measure policy over the children. It is measured and placed by the layer
     * around it; its position (x in the high 32 bits, y in the low 32) is relative to that layer.
     */
    public static class Coordinator extends PlaceableNode implements ViewContract, MeasureScope {
        public final LayoutNode layoutNode;
        public IntrinsicMeasurable layoutModifier;
        public Coordinator wrapped;
        public MeasureResult measureResult;
        /**
         * The last constraints given; endMeasure clamps the result to them.
         */
        public long constraints;
        public long measuredSize;
        /**
         * x in the high 32 bits and y in the low 32, also unpacked into x and y below.
         */
        public long position;
        public int x;
        public int y;
        public float zIndex;
        public Transformer layerBlock;
        /** Placing this layer places only itself, not the layers and children inside it. */
        public boolean isShallow;
        /**
         * Set by beginPlacement on a placement that is not shallow; nothing here clears it.
         */
        public boolean isPlaced;

        public Coordinator(LayoutNode layoutNode) {
            this.layoutNode = layoutNode;
        }

        public final LayerState layerState = new LayerState();

        /** Redraws the layer's layout node. */
        public void invalidateLayer() {
            LayoutNode.invalidateNode(layoutNode);
        }

        /** Sets the block that configures the layer and redraws it. */
        public void updateLayer(Transformer block) {
            layerBlock = block;
            invalidateLayer();
        }

        @Override
        public final Placeable measure(long constraints) {
            return seekTo(constraints);
        }

        /** Measures the layer; innermost, the measure policy measures the children. */
        public Placeable seekTo(long constraints) {
            prepareMeasure(constraints);
            // The policy gets the layout node itself as its measure scope and the node's children
            // as the measurables.
            setMeasuredResult(layoutNode.measurePolicy.measure(layoutNode, layoutNode.children, constraints));
            endMeasure();
            return this;
        }

        public void prepareMeasure(long constraints) {
            this.constraints = constraints;
        }

        public void setMeasuredResult(MeasureResult result) {
            this.measureResult = result;
        }

        /** The measured size: the result's size within the constraints. */
        public void endMeasure() {
            // A result 500 wide under a max width of 300 gives width 300.
            width = Constraints.constrainWidth(measureResult.getWidth(), constraints);
            height = Constraints.constrainHeight(measureResult.getHeight(), constraints);
            measuredSize = ((long) width << 32) | (height & 0xFFFFFFFFL);
        }

        @Override
        public final void placeAt(int x, int y) {
            // Plain placement: z-index 0 and no layer block, so a block set by updateLayer is
            // dropped here.
            renderFrame(((long) x << 32) | (y & 0xFFFFFFFFL), 0.0f, null);
        }

        /** Places the layer at offset, then, unless shallow, what it holds. */
        public void renderFrame(long offset, float zIndex, Transformer layerBlock) {
            drawLayer(offset, zIndex, layerBlock);
            if (!isShallow) {
                // isPlaced is set before what the layer holds is placed, and only when the layer
                // is not shallow.
                beginPlacement();
                getPlacer().place();
            }
        }

        /** Takes the layer's place: its offset, z-index and layer block. */
        public void drawLayer(long offset, float zIndex, Transformer layerBlock) {
            this.position = offset;
            this.x = (int) (offset >> 32);
            this.y = (int) offset;
            this.zIndex = zIndex;
            this.layerBlock = layerBlock;
        }

        public void beginPlacement() {
            isPlaced = true;
        }

        /** Places the layers and children inside this one, as the measure result says. */
        public Placer getPlacer() {
            // The method reference binds the measureResult current when getPlacer is called.
            return measureResult::placeChildren;
        }

        /** The scope the layers and children inside this one are placed in. */
        public DisplayCallback placementScope() {
            return new DisplayCallback(width, getLayoutDirection(), this);
        }

        public interface Placer {
            void place();
        }

        @Override
        public final int mapLow(int height) {
            return computeMinWidth(height);
        }

        @Override
        public final int mapHigh(int height) {
            return computePrefWidth(height);
        }

        @Override
        public final int mapMid(int width) {
            return computeMinHeight(width);
        }

        @Override
        public final int mapScaled(int width) {
            return computeBaseline(width);
        }

        /** The min intrinsic width. */
        public int computeMinWidth(int height) {
            return layoutNode.measurePolicy.minIntrinsicWidth(layoutNode, layoutNode.children, height);
        }

        /** The max intrinsic width. */
        public int computePrefWidth(int height) {
            return layoutNode.measurePolicy.maxIntrinsicWidth(layoutNode, layoutNode.children, height);
        }

        /** The min intrinsic height. */
        public int computeMinHeight(int width) {
            return layoutNode.measurePolicy.minIntrinsicHeight(layoutNode, layoutNode.children, width);
        }

        /** The max intrinsic height. */
        public int computeBaseline(int width) {
            return layoutNode.measurePolicy.maxIntrinsicHeight(layoutNode, layoutNode.children, width);
        }

        /** Where line lies in this layer, from the measure result; Integer.MIN_VALUE when it has none. */
        public int lookupOffset(LineKey line) {
            Object value = measureResult == null ? null : measureResult.alignmentLines().get(line);
            // Integer.MIN_VALUE stands both for no measure result yet and for a line the result
            // lacks.
            return value == null ? Integer.MIN_VALUE : (Integer) value;
        }

        /** The modifier node at the end of this layer: the layout modifier's, innermost the chain's tail. */
        public ModifierNode getNodeInfo() {
            return layoutModifier == null ? layoutNode.nodes.innerCoordinator.getNodeInfo() : ((ModifierNode) layoutModifier).node;
        }

        /** The layer's lookahead delegate; the policy layer measures its children without one. */
        public Skin getSkin() {
            return null;
        }

        public void initSkin() {
        }

        /** Draws this layer: its draw modifiers around what it wraps. */
        public void drawContent(DrawingCanvas canvas, DrawParams params) {
            new ContentDrawScope(((AndroidDrawingCanvas) canvas).canvas).drawLayerOf(layoutNode, this);
        }

        /** Draws what this layer holds. */
        public void drawLayoutBounds(DrawingCanvas canvas, DrawParams params) {
            drawContent(canvas, params);
        }

        @Override
        public final PlaceableNode child() {
            return wrapped;
        }

        @Override
        public final MeasureResult measureResult() {
            return measureResult;
        }

        @Override
        public final int lineValue(LineKey line) {
            return lookupOffset(line);
        }

        @Override
        public final void replace() {
            // Places again with the stored offset, z-index and block, repeating the last
            // placement.
            renderFrame(position, zIndex, layerBlock);
        }

        @Override
        public final long position() {
            return position;
        }

        @Override
        public Object getValue() {
            return layoutNode.parentData;
        }

        @Override
        public LayoutDirection getLayoutDirection() {
            return layoutNode.layoutDirection;
        }

        @Override
        public boolean isVertical() {
            return false;
        }

        @Override
        public float getDensity() {
            return layoutNode.density;
        }

        @Override
        public float getFontScale() {
            return layoutNode.fontScale;
        }
    }

    public LocalMap localMap = LocalMap.EMPTY;
    public int compositeKeyHash;


    /** Layout state; -4 once the node was released from its owner. */
    public int layoutState;

    public SemanticsConfig semanticsConfig() {
        return semantics;
    }

    public ChildList children() {
        // ArrayList.toArray copies the children, so later inserts and removals do not show in the
        // returned list.
        return new ChildList(new NodeList(children.size(), children.toArray()));
    }

    public OwnerView owner() {
        return ownerView;
    }

    /** How many nodes of this subtree want to hear when they have been placed. */
    public int pendingFlags;
    /** Whether this node's placed callbacks are still to be sent. */
    public boolean needsRefresh;
    /** The states kept per item key of this node, made on first use. */
    public MultiMap states;

    {
        // An instance initializer, run before any constructor body, that gives every node its own
        // InnerCoordinator.
        nodes.innerCoordinator = new InnerCoordinator(this);
    }

    /**
     * Where the content of this node sits in the root, in px: its own and every ancestor's
     * position plus the offsets of their layout modifier layers. x is packed in the high 32 bits
     * and y in the low 32, as float bits.
     */
    public long positionInRoot() {
        float x = 0;
        float y = 0;
        // Sums each node's x and y and the x and y of every layer in its stack, up to the root.
        // For example, a node at 10, 5 with a layer at 4, 4, under a parent at 100, 0, gives 114,
        // 9.
        for (LayoutNode node = this; node != null; node = node.parent) {
            x += node.x;
            y += node.y;
            for (Coordinator layer = node.outer; layer != null; layer = layer.wrapped) {
                x += layer.x;
                y += layer.y;
            }
        }
        // Both floats are packed as raw bits, x high and y low; the mask keeps y out of the high
        // half.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }
}

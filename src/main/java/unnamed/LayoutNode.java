package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the layout tree: its children are measured by its measure policy and placed by the
 * policy's placement block when the node itself is placed.
 */
public final class LayoutNode extends Placeable implements ViewContract, MeasureScope {
    public static final MeasurePolicy ERROR_MEASURE_POLICY = new UndefinedIntrinsicsError("Undefined intrinsics block and it is required", (byte) 1);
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
    public Coordinator outer = new Coordinator(null, null);
    public int x;
    public int y;
    public boolean placed;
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
        if (child.parent != null) {
            throw new IllegalStateException("Cannot insert " + child + " because it already has a parent " + child.parent);
        }
        child.parent = this;
        children.add(index, child);
    }

    public void removeAt(int index, int count) {
        for (int i = index + count - 1; i >= index; i--) {
            children.remove(i).parent = null;
        }
    }

    public boolean isAttached() {
        return ownerView != null;
    }

    public int depth() {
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
        if (from == to) {
            return;
        }
        for (int i = 0; i < count; i++) {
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
        modifier.runOn((acc, element) -> {
            if (element instanceof ModifierNodeElement) {
                newElements.add((ModifierNodeElement) element);
            }
            return acc;
        }, null);
        ArrayList<ModifierNode> newNodes = new ArrayList<>();
        for (int i = 0; i < newElements.size(); i++) {
            ModifierNodeElement element = newElements.get(i);
            ModifierNode node;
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
        for (ModifierNode old : nodes) {
            if (!newNodes.contains(old) && old.attached) {
                old.runDetach();
                old.markDetached();
            }
        }
        ModifierNode previous = null;
        for (ModifierNode node : newNodes) {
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
                node.markAttached();
                node.runAttach();
            }
        }
        elements.clear();
        elements.addAll(newElements);
        nodes.clear();
        nodes.addAll(newNodes);
        nodes.head = newNodes.isEmpty() ? null : newNodes.get(0);
        nodes.tail = newNodes.isEmpty() ? null : newNodes.get(newNodes.size() - 1);
        Coordinator wrapped = new Coordinator(null, null);
        for (int i = newNodes.size() - 1; i >= 0; i--) {
            if (newNodes.get(i) instanceof IntrinsicMeasurable) {
                wrapped = new Coordinator((IntrinsicMeasurable) newNodes.get(i), wrapped);
            }
        }
        outer = wrapped;
        Object data = null;
        for (int i = newNodes.size() - 1; i >= 0; i--) {
            if (newNodes.get(i) instanceof ParentDataNode) {
                data = ((ParentDataNode) newNodes.get(i)).modifyParentData(data);
            }
        }
        parentData = data;
    }

    @Override
    public Placeable measure(long constraints) {
        outer.measure(constraints);
        width = outer.width;
        height = outer.height;
        long size = ((long) width << 32) | (height & 0xFFFFFFFFL);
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
        if (parent != null) {
            placeOrder = parent.nextChildPlaceOrder++;
        }
        nextChildPlaceOrder = 0;
        // Children this placement does not place again are no longer placed.
        for (LayoutNode child : children) {
            child.placed = false;
        }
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
     * Measures and places one layer of the node: a layout modifier node around the layer it wraps,
     * or, innermost, the measure policy over the children. Its position is relative to the layer
     * around it.
     */
    public final class Coordinator extends Placeable implements ViewContract {
        public final IntrinsicMeasurable layoutModifier;
        public final Coordinator wrapped;
        public MeasureResult measureResult;
        public int x;
        public int y;

        public Coordinator(IntrinsicMeasurable layoutModifier, Coordinator wrapped) {
            this.layoutModifier = layoutModifier;
            this.wrapped = wrapped;
        }

        @Override
        public Placeable measure(long constraints) {
            MeasureResult result = layoutModifier == null
                    ? measurePolicy.measure(LayoutNode.this, children, constraints)
                    : layoutModifier.measure(LayoutNode.this, wrapped, constraints);
            measureResult = result;
            width = Constraints.constrainWidth(result.getWidth(), constraints);
            height = Constraints.constrainHeight(result.getHeight(), constraints);
            return this;
        }

        @Override
        public void placeAt(int x, int y) {
            this.x = x;
            this.y = y;
            measureResult.placeChildren();
        }

        @Override
        public Object getValue() {
            return parentData;
        }

        @Override
        public int mapLow(int height) {
            return layoutModifier == null ? measurePolicy.minIntrinsicWidth(LayoutNode.this, children, height)
                    : layoutModifier.minIntrinsicWidth(LayoutNode.this, wrapped, height);
        }

        @Override
        public int mapScaled(int width) {
            return layoutModifier == null ? measurePolicy.maxIntrinsicHeight(LayoutNode.this, children, width)
                    : layoutModifier.maxIntrinsicHeight(LayoutNode.this, wrapped, width);
        }

        @Override
        public int mapMid(int width) {
            return layoutModifier == null ? measurePolicy.minIntrinsicHeight(LayoutNode.this, children, width)
                    : layoutModifier.minIntrinsicHeight(LayoutNode.this, wrapped, width);
        }

        @Override
        public int mapHigh(int height) {
            return layoutModifier == null ? measurePolicy.maxIntrinsicWidth(LayoutNode.this, children, height)
                    : layoutModifier.maxIntrinsicWidth(LayoutNode.this, wrapped, height);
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
        for (LayoutNode node = this; node != null; node = node.parent) {
            x += node.x;
            y += node.y;
            for (Coordinator layer = node.outer; layer != null; layer = layer.wrapped) {
                x += layer.x;
                y += layer.y;
            }
        }
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }
}

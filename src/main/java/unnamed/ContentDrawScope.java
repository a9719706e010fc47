/*
 * Draws a layout node tree onto an Android Canvas through one mutable scope. draw positions a node
 * and swaps in its layout direction, while drawLayer offsets a coordinator and sets size to its
 * packed width and height. drawFrom walks the node's modifier chain from an index: each draw node
 * wraps the rest through drawContent, owned layout modifiers recurse into the wrapped layer, and
 * the children come last. size, layoutDirection and content are shared state, and each step saves
 * and restores them so a nested draw leaves its caller's values intact.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * Draws a tree of layout nodes onto an Android canvas. Each node is drawn at its place; within it,
 * each layer (a layout modifier around the layers it wraps, innermost the children) at its offset and
 * size, its draw modifier nodes (InputListener.onEvent) in chain order, each around the rest as
 * drawContent draws it. Children are drawn by z-index, then in the order they were placed; those not
 * placed in their parent's last placement are not drawn. Draw blocks get this scope as their DrawScope
 * or DrawTarget: the canvas and the layer's size.
 */
public final class ContentDrawScope implements DrawScope, DrawTarget {
    public final AndroidDrawingCanvas canvas = new AndroidDrawingCanvas();
    public long size;
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    /**
     * The rest of the chain as drawContent runs it. The default draws nothing and applies when
     * drawContent is called outside any draw node.
     */
    private Action content = () -> null;

    public ContentDrawScope(Canvas canvas) {
        this.canvas.canvas = canvas;
    }

    public void draw(LayoutNode node) {
        canvas.save();
        canvas.translate(node.x, node.y);
        LayoutDirection direction = layoutDirection;
        layoutDirection = node.layoutDirection;
        drawLayer(node, node.outer, 0);
        layoutDirection = direction;
        canvas.restore();
    }

    /** Draws one layer of node at its offset: the draw nodes and layers inside it, then the children. */
    public void drawLayerOf(LayoutNode node, LayoutNode.Coordinator layer) {
        int from = 0;
        // Skips chain entries that belong to the layers outside the given layer: each outer
        // layer's layout modifier ends its part, so drawing resumes right after the last one
        // before layer. When layer is node.outer, from stays 0.
        for (LayoutNode.Coordinator outer = node.outer; outer != null && outer != layer; outer = outer.wrapped) {
            from = node.nodes.indexOf((ModifierNode) outer.layoutModifier) + 1;
        }
        drawLayer(node, layer, from);
    }

    private void drawLayer(LayoutNode node, LayoutNode.Coordinator layer, int from) {
        long outerSize = size;
        canvas.save();
        canvas.translate(layer.x, layer.y);
        // Packs width into the upper 32 bits and height into the lower 32 bits as raw float bits.
        // The mask keeps the height's sign bit from spreading into the upper half.
        size = (long) Float.floatToRawIntBits(layer.width) << 32 | Float.floatToRawIntBits(layer.height) & 0xffffffffL;
        drawFrom(node, layer, from);
        canvas.restore();
        size = outerSize;
    }

    /** Draws the node's chain from index from on, in layer, then what the layer wraps. */
    private void drawFrom(LayoutNode node, LayoutNode.Coordinator layer, int from) {
        for (int i = from; i < node.nodes.size(); i++) {
            ModifierNode modifierNode = node.nodes.get(i);
            // When the entry is the layer's own layout modifier, this layer's part of the chain
            // ends and the rest is drawn in the wrapped layer.
            boolean ownsLayer = modifierNode == layer.layoutModifier;
            int next = i + 1;
            if (modifierNode instanceof InputListener) {
                Action outerContent = content;
                // Captures what drawContent will do for this draw node: draw the remaining chain,
                // switching to the wrapped layer when this entry also owns the layer, and put size
                // back afterwards.
                content = () -> {
                    long drawnSize = size;
                    if (ownsLayer) {
                        drawLayer(node, layer.wrapped, next);
                    } else {
                        drawFrom(node, layer, next);
                    }
                    size = drawnSize;
                    return null;
                };
                ((InputListener) modifierNode).onEvent(this);
                // Only the draw node goes on with the chain, through drawContent, so the loop
                // returns here. If the node never calls drawContent, nothing after it is drawn.
                // Restoring content keeps an outer draw node's drawContent pointing at its own
                // rest.
                content = outerContent;
                return;
            }
            if (ownsLayer) {
                drawLayer(node, layer.wrapped, next);
                return;
            }
        }
        // Reached only when no draw node or owned layout modifier remains in the chain from this
        // index on.
        drawChildren(node);
    }

    private void drawChildren(LayoutNode node) {
        java.util.ArrayList<LayoutNode> placed = new java.util.ArrayList<>();
        for (LayoutNode child : node.getChildren()) {
            if (child.placed) {
                placed.add(child);
            }
        }
        // Equal zIndex keeps placement order. For example, zIndex 1 draws before 2, and two
        // children at zIndex 0 draw in the order they were placed.
        placed.sort((a, b) -> a.zIndex != b.zIndex ? Float.compare(a.zIndex, b.zIndex) : Integer.compare(a.placeOrder, b.placeOrder));
        for (LayoutNode child : placed) {
            draw(child);
        }
    }

    @Override
    public void drawContent() {
        content.invoke();
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public DrawTarget getDrawContext() {
        return this;
    }

    @Override
    public DrawingCanvas canvas() {
        return canvas;
    }

    @Override
    public long size() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }
}

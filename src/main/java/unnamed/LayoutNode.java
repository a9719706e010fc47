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
    public MeasureResult measureResult;
    public int x;
    public int y;
    public boolean placed;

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

    @Override
    public Placeable measure(long constraints) {
        MeasureResult result = measurePolicy.measure(this, children, constraints);
        measureResult = result;
        width = Constraints.constrainWidth(result.getWidth(), constraints);
        height = Constraints.constrainHeight(result.getHeight(), constraints);
        return this;
    }

    @Override
    public void placeAt(int x, int y) {
        this.x = x;
        this.y = y;
        placed = true;
        measureResult.placeChildren();
    }

    @Override
    public Object getValue() {
        return parentData;
    }

    @Override
    public int mapLow(int height) {
        return measurePolicy.minIntrinsicWidth(this, children, height);
    }

    @Override
    public int mapScaled(int height) {
        return measurePolicy.maxIntrinsicWidth(this, children, height);
    }

    @Override
    public int mapMid(int width) {
        return measurePolicy.minIntrinsicHeight(this, children, width);
    }

    @Override
    public int mapHigh(int width) {
        return measurePolicy.maxIntrinsicHeight(this, children, width);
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
}

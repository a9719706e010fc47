/*
 * Keeps the lookahead measure and placement of one layer apart from the layer's main pass. The
 * constraints are recorded first, the measure result then sizes the layer within them, and
 * placement stores a packed position and places the children through that result. Child lookup,
 * density, font scale and direction all come from the coordinator, and the four intrinsic-size
 * hooks of the view contract forward to the abstract intrinsic methods.
 */
package unnamed;

/**
 * The lookahead delegate of a layer: it measures and places the layer in the lookahead pass, in
 * its own measure result and position, and keeps the alignment lines found there in lookup. Its
 * child is the delegate of the layer the layer wraps.
 */
public abstract class Skin extends PlaceableNode implements ViewContract, MeasureScope {
    public final LayoutNode.Coordinator coordinator;
    public final LookupTable lookup = new LookupTable();
    public MeasureResult measureResult;
    public long constraints;
    public long position;

    protected Skin(LayoutNode.Coordinator coordinator) {
        this.coordinator = coordinator;
    }

    public abstract int minIntrinsicWidth(int height);

    public abstract int maxIntrinsicWidth(int height);

    public abstract int minIntrinsicHeight(int width);

    public abstract int maxIntrinsicHeight(int width);

    public abstract int getAlignmentLine(LineKey line);

    /** Records the constraints of this measure. */
    public void checkMeasureConstraints(long constraints) {
        this.constraints = constraints;
    }

    /** Keeps the lookahead result; the size is the result's within the constraints. */
    public void setMeasureResult(MeasureResult result) {
        this.measureResult = result;
        // Uses the constraints recorded by checkMeasureConstraints, so that call must come first;
        // otherwise the size is clamped to whatever constraints were left from an earlier measure.
        width = Constraints.constrainWidth(result.getWidth(), constraints);
        height = Constraints.constrainHeight(result.getHeight(), constraints);
    }

    @Override
    public void placeAt(int x, int y) {
        // x goes in the high half and y in the low half; the mask stops a negative y from
        // sign-extending over x, so x=3, y=-1 gives 0x00000003FFFFFFFF.
        position = ((long) x << 32) | (y & 0xFFFFFFFFL);
        // Unless placing shallowly, measureResult must already be set, so placement must follow
        // setMeasureResult.
        if (!isShallowPlacing) {
            measureResult.placeChildren();
        }
    }

    @Override
    public PlaceableNode child() {
        return coordinator.wrapped == null ? null : coordinator.wrapped.getSkin();
    }

    @Override
    public MeasureResult measureResult() {
        return measureResult;
    }

    @Override
    public int lineValue(LineKey line) {
        return getAlignmentLine(line);
    }

    @Override
    public void replace() {
        // Splits the packed position back into x and y and places again at the same spot, which
        // also reruns child placement.
        placeAt((int) (position >> 32), (int) position);
    }

    @Override
    public long position() {
        return position;
    }

    @Override
    public Object getValue() {
        return coordinator.layoutNode.parentData;
    }

    @Override
    public int mapLow(int height) {
        return minIntrinsicWidth(height);
    }

    @Override
    public int mapHigh(int height) {
        return maxIntrinsicWidth(height);
    }

    @Override
    public int mapMid(int width) {
        return minIntrinsicHeight(width);
    }

    @Override
    public int mapScaled(int width) {
        return maxIntrinsicHeight(width);
    }

    public DisplayCallback placementScope() {
        return new DisplayCallback(width, getLayoutDirection(), this);
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return coordinator.getLayoutDirection();
    }

    @Override
    public boolean isVertical() {
        return false;
    }

    @Override
    public float getDensity() {
        return coordinator.getDensity();
    }

    @Override
    public float getFontScale() {
        return coordinator.getFontScale();
    }
}

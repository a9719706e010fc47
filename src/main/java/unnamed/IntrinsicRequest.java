package unnamed;

/**
 * A measurable that answers measure with the intrinsic size of the measurable it wraps: the
 * asked dimension from the min or max intrinsic, the other one from the constraints.
 */
public final class IntrinsicRequest implements ViewContract {
    public static final int NOT_CONSTRAINED = Integer.MIN_VALUE;

    public final ViewContract measurable;
    public final IntrinsicKind kind;
    public final IntrinsicDimension dimension;
    public final byte variant;

    public IntrinsicRequest(ViewContract measurable, IntrinsicKind kind, IntrinsicDimension dimension, byte variant) {
        this.measurable = measurable;
        this.kind = kind;
        this.dimension = dimension;
        this.variant = variant;
    }

    @Override
    public Placeable measure(long constraints) {
        SizedPlaceable placeable = new SizedPlaceable();
        if (dimension == IntrinsicDimension.Width) {
            int height = Constraints.maxHeight(constraints);
            placeable.width = kind == IntrinsicKind.Max ? measurable.mapScaled(height) : measurable.mapLow(height);
            placeable.height = Constraints.hasMaxHeight(constraints) ? height : NOT_CONSTRAINED;
        } else {
            int width = Constraints.maxWidth(constraints);
            placeable.height = kind == IntrinsicKind.Max ? measurable.mapHigh(width) : measurable.mapMid(width);
            placeable.width = Constraints.hasMaxWidth(constraints) ? width : NOT_CONSTRAINED;
        }
        return placeable;
    }

    @Override
    public Object getValue() {
        return measurable.getValue();
    }

    @Override
    public int mapLow(int height) {
        return measurable.mapLow(height);
    }

    @Override
    public int mapScaled(int height) {
        return measurable.mapScaled(height);
    }

    @Override
    public int mapMid(int width) {
        return measurable.mapMid(width);
    }

    @Override
    public int mapHigh(int width) {
        return measurable.mapHigh(width);
    }

    /** Only its size is read: an intrinsic measurement is never placed. */
    static final class SizedPlaceable extends Placeable {
        public int x;
        public int y;

        @Override
        public void placeAt(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}

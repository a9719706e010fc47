/*
 * Wraps a ViewContract and forwards getValue and the four int mappings to it unchanged, whatever
 * the kind. measure asks the delegate for an intrinsic size on the chosen axis and pairs it with
 * that axis's constraint limit in a SizeSpec. kind decides which enum types sizeMode and axis are
 * cast to, and the tag given to SizeSpec: 0 for kind 0, 1 for kind 1 and 2 for any other value.
 */
package unnamed;

public final class IntrinsicSizeModifier implements ViewContract {
    /**
     * Must match the enums passed in or the casts in measure throw ClassCastException: 0 expects
     * AxisKind and IntrinsicMode, 1 expects AxisKindV1 and IntrinsicModeV1, and any other value
     * expects IntrinsicDimension and IntrinsicKind.
     */
    public final byte kind;
    public final ViewContract delegate;
    /**
     * Only a value equal to Max picks mapHigh or mapScaled in measure; any other mode picks mapLow
     * or mapMid.
     */
    public final Enum sizeMode;
    /**
     * Only Width selects the width branch in measure; every other value is treated as the height
     * axis.
     */
    public final Enum axis;

    // kind selects which pair of mode/axis enums sizeMode and axis belong to
    public IntrinsicSizeModifier(final ViewContract delegate, final Enum sizeMode, final Enum axis, final byte b) {
        this.kind = b;
        this.delegate = delegate;
        this.sizeMode = sizeMode;
        this.axis = axis;
    }

    @Override
    public final Object getValue() {
        final byte kind = this.kind;
        final Object value;
        switch (kind) {
            default: {
                value = this.delegate.getValue();
                break;
            }
            case (byte)1: {
                value = this.delegate.getValue();
                break;
            }
            case (byte)0: {
                value = this.delegate.getValue();
                break;
            }
        }
        return value;
    }

    @Override
    public final int mapLow(final int n) {
        final byte kind = this.kind;
        final int low;
        switch (kind) {
            default: {
                low = this.delegate.mapLow(n);
                break;
            }
            case (byte)1: {
                low = this.delegate.mapLow(n);
                break;
            }
            case (byte)0: {
                low = this.delegate.mapLow(n);
                break;
            }
        }
        return low;
    }

    @Override
    public final int mapScaled(final int n) {
        final byte kind = this.kind;
        final int scaled;
        switch (kind) {
            default: {
                scaled = this.delegate.mapScaled(n);
                break;
            }
            case (byte)1: {
                scaled = this.delegate.mapScaled(n);
                break;
            }
            case (byte)0: {
                scaled = this.delegate.mapScaled(n);
                break;
            }
        }
        return scaled;
    }

    @Override
    public final int mapMid(final int n) {
        final byte kind = this.kind;
        final int unbounded;
         switch (kind) {
             default: {
                 unbounded = this.delegate.mapMid(n);
                 break;
             }
             case (byte)1: {
                 unbounded = this.delegate.mapMid(n);
                 break;
             }
             case (byte)0: {
                 unbounded = this.delegate.mapMid(n);
                 break;
             }
         }
        return unbounded;
    }

    @Override
    public final int mapHigh(final int n) {
        final byte kind = this.kind;
        final int high;
        switch (kind) {
            default: {
                high = this.delegate.mapHigh(n);
                break;
            }
            case (byte)1: {
                high = this.delegate.mapHigh(n);
                break;
            }
            case (byte)0: {
                high = this.delegate.mapHigh(n);
                break;
            }
        }
        return high;
    }

    @Override
    public final Placeable measure(final long constraints) {
        final byte kind = this.kind;
        final Enum sizeMode = this.sizeMode;
        final Enum axis = this.axis;
        final ViewContract delegate = this.delegate;
        // size used on an axis without a bound
        final int noBound = 32767;
        switch (kind) {
            default: {
                // In this branch the width intrinsic is queried at the maximum height and the
                // height intrinsic at the maximum width, and the SizeSpec tag is 2.
                final IntrinsicDimension axisKind = (IntrinsicDimension) axis;
                final IntrinsicKind mode = (IntrinsicKind) sizeMode;
                final SizeSpec spec;
                if (axisKind == IntrinsicDimension.Width) {
                    // The limit is the axis maximum, or 32767 when that axis is unbounded. For
                    // example, Max mode with no width bound gives SizeSpec(mapHigh(maxHeight),
                    // 32767, 2).
                    final int intrinsic = mode == IntrinsicKind.Max ? delegate.mapHigh(Constraints.maxHeight(constraints)) : delegate.mapLow(Constraints.maxHeight(constraints));
                    final int limit = Constraints.hasMaxWidth(constraints) ? Constraints.maxWidth(constraints) : noBound;
                    spec = new SizeSpec(intrinsic, limit, (byte) 2);
                } else {
                    final int intrinsic = mode == IntrinsicKind.Max ? delegate.mapScaled(Constraints.maxWidth(constraints)) : delegate.mapMid(Constraints.maxWidth(constraints));
                    final int limit = Constraints.hasMaxHeight(constraints) ? Constraints.maxHeight(constraints) : noBound;
                    // On the height axis the limit is passed first and the intrinsic second, the
                    // reverse order of the width branch.
                    spec = new SizeSpec(limit, intrinsic, (byte) 2);
                }
                return spec;
            }
            case (byte)1: {
                // Same layout as kind 0; only the enum types and the tag 1 differ.
                final AxisKindV1 axisKind = (AxisKindV1) axis;
                final IntrinsicModeV1 mode = (IntrinsicModeV1) sizeMode;
                final SizeSpec spec;
                if (axisKind == AxisKindV1.Width) {
                    final int intrinsic = mode == IntrinsicModeV1.Max ? delegate.mapHigh(Constraints.maxWidth(constraints)) : delegate.mapLow(Constraints.maxWidth(constraints));
                    final int limit = Constraints.hasMaxWidth(constraints) ? Constraints.maxWidth(constraints) : noBound;
                    spec = new SizeSpec(intrinsic, limit, (byte) 1);
                } else {
                    final int intrinsic = mode == IntrinsicModeV1.Max ? delegate.mapScaled(Constraints.maxHeight(constraints)) : delegate.mapMid(Constraints.maxHeight(constraints));
                    final int limit = Constraints.hasMaxHeight(constraints) ? Constraints.maxHeight(constraints) : noBound;
                    spec = new SizeSpec(limit, intrinsic, (byte) 1);
                }
                return spec;
            }
            case (byte)0: {
                final AxisKind axisKind = (AxisKind) axis;
                final IntrinsicMode mode = (IntrinsicMode) sizeMode;
                final SizeSpec spec;
                if (axisKind == AxisKind.Width) {
                    final int intrinsic = mode == IntrinsicMode.Max ? delegate.mapHigh(Constraints.maxWidth(constraints)) : delegate.mapLow(Constraints.maxWidth(constraints));
                    // When the width has no bound, the limit falls back to 32767 instead of a
                    // constraint maximum.
                    final int limit = Constraints.hasMaxWidth(constraints) ? Constraints.maxWidth(constraints) : noBound;
                    spec = new SizeSpec(intrinsic, limit, (byte) 0);
                } else {
                    final int intrinsic = mode == IntrinsicMode.Max ? delegate.mapScaled(Constraints.maxHeight(constraints)) : delegate.mapMid(Constraints.maxHeight(constraints));
                    final int limit = Constraints.hasMaxHeight(constraints) ? Constraints.maxHeight(constraints) : noBound;
                    // For example, kind 0 on the height axis in a mode other than Max, with a
                    // bounded maxHeight of 500 and a delegate whose mapMid(500) is 120, gives
                    // SizeSpec(500, 120, 0); with no height bound it gives SizeSpec(32767, 120,
                    // 0).
                    spec = new SizeSpec(limit, intrinsic, (byte) 0);
                }
                return spec;
            }
        }
    }
}

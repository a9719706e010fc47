package unnamed;

public final class PaddingValues implements PaddingProvider {
    public final float start, top, end, bottom;

    public PaddingValues(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        // Fields are assigned before the check. Because NaN fails every >= test, NaN is rejected
        // along with negative values.
        if (!(start >= 0f & top >= 0f & end >= 0f & bottom >= 0f))
            Preconditions.check("Padding must be non-negative");
    }

    @Override
    public final float calculateLeftPadding(LayoutDirection layoutDirection) {
        // start and end map to left and right by direction. Any direction other than Ltr is
        // treated as right-to-left.
        return (layoutDirection == LayoutDirection.Ltr) ? start : end;
    }

    @Override
    public final float calculateRightPadding(LayoutDirection layoutDirection) {
        return (layoutDirection == LayoutDirection.Ltr) ? end : start;
    }

    @Override
    public final float calculateBottomPadding() {
        return bottom;
    }

    @Override
    public final float calculateTopPadding() {
        return top;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PaddingValues) {
            PaddingValues o = (PaddingValues) other;
            return Dp.equalsValue(start, o.start)
                    && Dp.equalsValue(top, o.top)
                    && Dp.equalsValue(end, o.end)
                    && Dp.equalsValue(bottom, o.bottom);
        } else return false;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes of start, top, end and bottom in that order with multiplier 31.
        int h = Float.hashCode(start) * 31;
        h = StringBuilderUtils.hashFloat(top, h, 31);
        h = StringBuilderUtils.hashFloat(end, h, 31);
        h = Float.hashCode(bottom) + h;
        return h;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.concat(
                "PaddingValues(start=", Dp.format(start),
                ", top=", Dp.format(top),
                ", end="
        ).append(Dp.format(end)).append(", bottom=").append(Dp.format(bottom)).append(")").toString();
    }
}

package unnamed;

public final class MinTracker {
    public Float minimum;
    public MinHandler handler;

    /**
     * The minimum is narrowed to the source size only while the handler runs, then restored to its
     * previous value.
     */
    public final void applyMinimum(LayoutScope source, SizeSource sizeSource) {
        Float dp = sizeSource.getSize();
        Float dp2 = this.minimum;
        this.minimum = dp.compareTo(dp2) < 0 ? dp : dp2;
        this.handler.handle(source, sizeSource);
        this.minimum = dp2;
    }
}

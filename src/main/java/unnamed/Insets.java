package unnamed;

public final class Insets {

    public float spacing;

    /**
     * Only spacing distinguishes instances. Every other term compares or hashes constant zeros, so
     * equal objects hash equally.
     */
    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj != null && obj instanceof Insets && Dp.isEqual(0.0F, 0.0F) && Dp.isEqual(0.0F, 0.0F) && Dp.isEqual(0.0F, 0.0F) && Dp.isEqual(spacing, ((Insets) obj).spacing) && Dp.isEqual(0.0F, 0.0F);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.0F) + StringBuilderUtils.hashFloat(this.spacing, StringBuilderUtils.hashFloat(0.0F, StringBuilderUtils.hashFloat(0.0F, Float.hashCode(0.0F) * 31, 31), 31), 31);
    }
}

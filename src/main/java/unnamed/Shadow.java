/*
 * An immutable value type for a text shadow, with equality and hashing over all three fields.
 */
package unnamed;

/**
 * A text shadow: packed colour, offset (two packed floats) and blur radius.
 */
public final class Shadow {
    public final long color;
    public final long offset;
    public final float blurRadius;

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Shadow)) {
            return false;
        }
        Shadow that = (Shadow) other;
        // Equality is field by field, so two shadows built from the same three values are
        // interchangeable as map keys.
        return this.color == that.color && this.offset == that.offset && this.blurRadius == that.blurRadius;
    }

    @Override
    public int hashCode() {
        // Chains the three field hashes with the multiplier 31, in the same order that equals
        // compares them.
        return (Long.hashCode(this.color) * 31 + Long.hashCode(this.offset)) * 31 + Float.hashCode(this.blurRadius);
    }

    @Override
    public String toString() {
        return "Shadow(color=" + StateValue.format(this.color) + ", offset=" + this.offset + ", blurRadius=" + this.blurRadius + ")";
    }

    /**
     * The colour value 0xff000000 placed in the upper 32 bits, with zero offset and zero blur.
     */
    public static final Shadow NONE = new Shadow(0xff000000L << 32, 0L, 0.0f);
}

/*
 * Mutable holder for one element's layout values. equals and hashCode are value-based over the
 * label, offsets, size, shape, packed size, line count and enabled flag. index is left out of
 * both, so layouts that differ only in index compare equal. The static counter and EMPTY_SPEC are
 * not compared.
 */
package unnamed;

public final class ElementLayout {
    public static int counter;
    public static final ApduOptions EMPTY_SPEC;
    public String label;
    public float offsetX;
    public float offsetY;
    public float width;
    public float height;
    public GroupNode shape;
    public long packedSize;
    public int lineCount;
    public boolean enabled;
    /**
     * index is not part of equals or hashCode.
     */
    public int index;

    static {
        EMPTY_SPEC = new ApduOptions((byte) 12);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ElementLayout other2)) return false;
        if (!ObjectUtils.equal(this.label, other2.label))
            return false;
        // The offsets are compared through Dp.isEqual, whereas width and height use plain float
        // !=.
        if (!Dp.isEqual(this.offsetX, other2.offsetX))
            return false;
        if (!Dp.isEqual(this.offsetY, other2.offsetY))
            return false;
        if (this.width != other2.width) return false;
        if (this.height != other2.height) return false;
        // shape must be non-null here; equals tolerates label being compared through
        // ObjectUtils.equal.
        if (!this.shape.equals(other2.shape))
            return false;
        int marker = PackedDefaults.marker;
        if (!FloatUtils.sameValue(this.packedSize, other2.packedSize))
            return false;
        if (this.lineCount != other2.lineCount)
            return false;
        return this.enabled == other2.enabled;
    }

    @Override
    public final int hashCode() {
        // Fields are hashed in the same order equals checks them, and a null label throws here.
        int h = this.label.hashCode() * 31;
        h = StringBuilderUtils.hashFloat(this.offsetX, h, 31);
        h = StringBuilderUtils.hashFloat(this.offsetY, h, 31);
        h = StringBuilderUtils.hashFloat(this.width, h, 31);
        h = StringBuilderUtils.hashFloat(this.height, h, 31);
        h = (h + this.shape.hashCode()) * 31;
        int marker = PackedDefaults.marker;
        h = StringBuilderUtils.hashLong(this.packedSize, h, 31);
        h = StringBuilderUtils.hashInt(this.lineCount, h, 31);
        return Boolean.hashCode(this.enabled) + h;
    }
}

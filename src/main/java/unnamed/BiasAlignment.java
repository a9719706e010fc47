package unnamed;

/**
 * The default 2D alignment. Represented as a percentage offset of the aligned child from the
 * alignment point at the starting point.
 *
 * <table>
 * <tr><td>(-1f, -1f)</td><td>Top Start (TopLeft in LTR contexts)</td></tr>
 * <tr><td>( 0f, -1f)</td><td>Top Center</td></tr>
 * <tr><td>( 1f, -1f)</td><td>Top End (TopRight in LTR contexts)</td></tr>
 * <tr><td>(-1f,  0f)</td><td>Center Start (CenterLeft in LTR contexts)</td></tr>
 * <tr><td>( 0f,  0f)</td><td>Center</td></tr>
 * <tr><td>( 1f,  0f)</td><td>Center End (CenterRight in LTR contexts)</td></tr>
 * <tr><td>(-1f,  1f)</td><td>Bottom Start (BottomLeft in LTR contexts)</td></tr>
 * <tr><td>( 0f,  1f)</td><td>Bottom Center</td></tr>
 * <tr><td>( 1f,  1f)</td><td>Bottom End (BottomRight in LTR contexts)</td></tr>
 * </table>
 */
public final class BiasAlignment implements BoxAlignment {
    public final float horizontalBias;

    public final float verticalBias;

    public BiasAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    /**
     * Aligns a box of the given size inside the given space.
     *
     * @param size packed size of the box
     * @param space packed size of the available space
     * @return the packed offset of the box within the space
     */
    @Override
    public final long align(long size, long space, LayoutDirection layoutDirection) {
        // The low 32 bits hold the height and the high bits the width. Half the leftover space is
        // the centre offset: space height 100 and box height 40 give 30.
        float centerY = ((int) (space & 0xFFFFFFFFL) - (int) (size & 0xFFFFFFFFL)) / 2.0F;
        float centerX = ((int) (space >> 32) - (int) (size >> 32)) / 2.0F;

        // Use a different bias in RTL layout
        LayoutDirection direction = LayoutDirection.Ltr;
        // Mirrors the horizontal bias for any direction other than Ltr.
        float biasX =
                layoutDirection != direction ?
                        horizontalBias * -1.0F :
                        horizontalBias;

        // Bias -1 gives offset 0, bias 0 gives the centre and bias 1 gives the full leftover, so
        // with centreX 30 and bias 1 x is 60.
        float x = (biasX + 1.0F) * centerX;
        float y = (1.0F + verticalBias) * centerY;

        int roundedX = Math.round(x);
        // Packs the results back the same way, with x in the high bits and y in the low bits.
        return Math.round(y) & 0xFFFFFFFFL | (long) roundedX << 32;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof BiasAlignment)) return false;
        BiasAlignment other = (BiasAlignment) object;
        // Float.compare keeps equals consistent with Float.hashCode, including NaN and signed
        // zero.
        if (Float.compare(horizontalBias, other.horizontalBias) != 0) return false;
        return Float.compare(verticalBias, other.verticalBias) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(horizontalBias);
        result = 31 * result + Float.hashCode(verticalBias);
        return result;
    }

    @Override
    public String toString() {
        return "BiasAlignment(horizontalBias=" + horizontalBias + ", verticalBias=" + verticalBias + ')';
    }
}

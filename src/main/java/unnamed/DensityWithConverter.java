/*
 * Implements DensityScope with a fixed density and font scale plus a FloatConverter that maps
 * between the two number scales. toSp runs the converter forward and packs the result with the Sp
 * unit type into a long; toPx unpacks such a long and runs the converter backward. Equality and
 * hashing cover all three fields.
 */
package unnamed;

public final class DensityWithConverter implements DensityScope {
    public float density;

    public float fontScale;

    public FloatConverter converter;

    // 4294967296L is the Sp unit type
    @Override
    public final long toSp(float dp) {
        float fromDp = this.converter.forward(dp);
        long spx = CryptoLayoutUtils.packFloatPair(fromDp, 4294967296L);

        return spx;
    }

    public final float toPx(long sp) {
        // The unit type is read from the packed long; any unit other than Sp is reported as an
        // illegal state, and 0 is returned if the reporter returns.
        long longVal = LongBits.unitTypeOf(sp);

        if ((!LongBitsCompare.isSame(longVal, 4294967296L))) {
            ErrorReporter.illegalState("Only Sp can convert to Px");
            return 0.0F;
        }

        float floatVal = LongBits.floatValueOf(sp);
        float result = this.converter.backward(floatVal);

        return result;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DensityWithConverter)) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which keeps equals
        // consistent with Float.hashCode.
        if (Float.compare(this.density, ((DensityWithConverter) other).density) != 0) {
            return false;
        }
        if (Float.compare(this.fontScale, ((DensityWithConverter) other).fontScale) != 0) {
            return false;
        }
        if (!this.converter.equals(((DensityWithConverter) other).converter)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The density hash times 31 is mixed with fontScale by mixHash, and the converter hash is
        // then added.
        int densityHash = Float.hashCode(this.density) * 31;
        int fontScaleHash = StringBuilderUtils.mixHash(this.fontScale, densityHash, 31);

        return fontScaleHash + this.converter.hashCode();
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final String toString() {
        float density = this.density;
        float fontScale = this.fontScale;
        FloatConverter converter = this.converter;
        StringBuilder builder = StringBuilderUtils.builderOf("DensityWithConverter(density=", density, ", fontScale=", fontScale, ", converter=");
        return builder.append(converter).append(")").toString();
    }
}

/*
 * Maps values between two paired lookup tables by interpolation in both directions, with equality,
 * hashing and toString all based on the table contents.
 */
package unnamed;

import java.util.Arrays;

public final class FontScaleConverter implements FloatConverter {

    public final float[] fromSpValues;
    public final float[] toDpValues;

    public FontScaleConverter(float[] fromSpValues, float[] toDpValues) {
        // Both tables must be non-empty and equally long so that each entry in one has a partner
        // at the same index. The arrays are stored as given, not copied, so later changes by the
        // caller show through.
        if (fromSpValues.length != toDpValues.length || fromSpValues.length == 0) {
            ErrorReporter.throwIllegalArgument("Array lengths must match and be nonzero");
            throw null;
        }
        this.fromSpValues = fromSpValues;
        this.toDpValues = toDpValues;
    }

    @Override
    public final float forward(float dpValue) {
        return MiscUtils.interpolateDasangle(dpValue, toDpValues, fromSpValues);
    }

    @Override
    public final float backward(float spValue) {
        return MiscUtils.interpolateDasangle(spValue, fromSpValues, toDpValues);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof FontScaleConverter)) {
            return false;
        }
        FontScaleConverter that = (FontScaleConverter) object;
        // Compares contents, so two converters built from separate but equal arrays are equal and
        // hash alike.
        return Arrays.equals(this.fromSpValues, that.fromSpValues)
                && Arrays.equals(this.toDpValues, that.toDpValues);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(fromSpValues);
        return 31 * result + Arrays.hashCode(toDpValues);
    }

    @Override
    public String toString() {
        return "FontScaleConverter{fromSpValues="
                + Arrays.toString(fromSpValues)
                + ", toDpValues="
                + Arrays.toString(toDpValues)
                + "}";
    }
}

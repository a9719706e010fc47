/*
 * A brush of a single packed colour value, compared and hashed by that value alone.
 */
package unnamed;

/**
 * A brush of one colour (packed colour value).
 */
public final class SolidFill extends Brush {
    public final long value;

    public SolidFill(long value) {
        this.value = value;
    }

    /**
     * Two fills are equal only when their packed values match, which keeps equals in line with
     * hashCode.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof SolidFill && ((SolidFill) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return "SolidColor(value=" + StateValue.format(value) + ")";
    }
}

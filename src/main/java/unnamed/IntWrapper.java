/*
 * Boxes a mutable int; equality and hash follow the value, e.g. 3 hashes to 93.
 */
package unnamed;

public final class IntWrapper {
    public int value;

    public IntWrapper() {
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof IntWrapper && ((IntWrapper) other).value == this.value;
    }

    @Override
    public final int hashCode() {
        return value * 31;
    }
}

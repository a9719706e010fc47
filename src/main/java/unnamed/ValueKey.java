/*
 * A key compared by identity of its Transformer, with no value in its hash or equality when the
 * flag's 0x2 bit is set.
 */
package unnamed;

public final class ValueKey {
    /**
     * 0x3F has bit 0x2 set, so DEFAULT holds a null value.
     */
    public static final ValueKey DEFAULT = new ValueKey(null, 0x3F);
    public final Transformer value;

    public ValueKey(Transformer value, int flag) {
        this.value = (flag & 0x2) == 0 ? value : null;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        // Uses ==, so two keys with equal but distinct Transformers are unequal.
        return (that instanceof ValueKey) && this.value == ((ValueKey) that).value;
    }

    @Override
    public int hashCode() {
        return 923521 * (this.value != null ? this.value.hashCode() : 0);
    }
}

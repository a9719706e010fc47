/*
 * A value type of two flags, pin1 and pin2. check is true only when both are false, and equals,
 * hashCode and toString all cover both flags.
 */
package unnamed;

/**
 * Which PINs still have to be set before the card can be used.
 */
public final class ActivationNeeds {
    public final boolean pin1;
    public final boolean pin2;

    public ActivationNeeds(boolean pin1, boolean pin2) {
        this.pin1 = pin1;
        this.pin2 = pin2;
    }

    /** True when nothing is left to set. */
    public boolean check() {
        return !pin1 && !pin2;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ActivationNeeds && pin1 == ((ActivationNeeds) other).pin1
                && pin2 == ((ActivationNeeds) other).pin2);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with factor 31: (false, false) gives 1237 * 31 + 1237 = 39584.
        return Boolean.hashCode(pin1) * 31 + Boolean.hashCode(pin2);
    }

    @Override
    public String toString() {
        return "ActivationNeeds(pin1=" + pin1 + ", pin2=" + pin2 + ")";
    }
}

/*
 * Wraps a bit mask in an int. Objects with equal masks are equal, and of always builds a new
 * instance.
 */
package unnamed;

/**
 * Which missing faces may be faked: bit 1 weight, bit 2 style (0 none, 3 all).
 */
public final class FontSynthesis {
    public final int value;

    public FontSynthesis(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontSynthesis && ((FontSynthesis) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public String toString() {
        // Names only the masks 0 to 3; for example, 3 has both bits set and prints All, while 4 or
        // -1 print Invalid.
        switch (this.value) {
            case 0:
                return "None";
            case 1:
                return "Weight";
            case 2:
                return "Style";
            case 3:
                return "All";
            default:
                return "Invalid";
        }
    }

    public static FontSynthesis of(int value) {
        return new FontSynthesis(value);
    }
}

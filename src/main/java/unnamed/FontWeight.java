/*
 * The constructor checks the range before storing the weight, and equality and hash come straight
 * from weight. REGULAR is the same object as NORMAL, so either name compares equal.
 */
package unnamed;

/**
 * A font weight from 1 to 1000 (400 normal, 700 bold).
 */
public final class FontWeight {
    public static final FontWeight NORMAL = new FontWeight(400);
    public static final FontWeight REGULAR = NORMAL;
    public static final FontWeight MEDIUM = new FontWeight(500);
    public static final FontWeight BOLD = new FontWeight(700);

    public final int weight;

    public FontWeight(int weight) {
        // Both bounds are inclusive: 1 and 1000 pass, while 0 and 1001 are passed to
        // ErrorReporter.illegalArgument.
        if (weight < 1 || weight > 1000) {
            ErrorReporter.illegalArgument("Font weight can be in range [1, 1000]. Current value: " + weight);
        }
        this.weight = weight;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontWeight && ((FontWeight) other).weight == this.weight;
    }

    @Override
    public int hashCode() {
        // The weight itself is the hash, so equal weights always give equal hashes.
        return this.weight;
    }

    @Override
    public String toString() {
        return "FontWeight(weight=" + this.weight + ")";
    }
}

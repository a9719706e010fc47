/*
 * Encodes layout bounds into one long. Values are clamped to 16 bits on the way in.
 * Integer.MAX_VALUE is stored as the all-ones field and read back as INFINITY; any other value
 * above 65534 is cut to 65534. create validates its input, and offset and copy decode, adjust and
 * re-encode through create. The constrain methods clamp a size into a decoded range.
 */
package unnamed;

/**
 * Packs min/max width and height into one long, 16 bits each: min width, max width, min height,
 * max height from the low bits up. 0xFFFF in a max field means unbounded.
 */
public final class Constraints {
    public static final int INFINITY = Integer.MAX_VALUE;

    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        if (minWidth < 0 || minHeight < 0 || maxWidth < minWidth || maxHeight < minHeight) {
            throw new IllegalArgumentException("Invalid constraints: " + minWidth + ".." + maxWidth + " x " + minHeight + ".." + maxHeight);
        }
        // field returns a non-negative value below 0x10000, so the shifted parts never overlap,
        // e.g. create(0, 100, 0, INFINITY) is 100 << 16 | 0xFFFF << 48.
        return field(minWidth) | field(maxWidth) << 16 | field(minHeight) << 32 | field(maxHeight) << 48;
    }

    /**
     * Like create, but each bit of defaults (1 min width, 2 max width, 4 min height, 8 max height)
     * takes that bound's default instead: 0 for a minimum, unbounded for a maximum.
     */
    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight, int defaults) {
        // Example: create(5, 0, 5, 0, 10) has bits 2 and 8 set, giving widths 5 to unbounded and
        // heights 5 to unbounded.
        return create((defaults & 1) != 0 ? 0 : minWidth, (defaults & 2) != 0 ? INFINITY : maxWidth,
                (defaults & 4) != 0 ? 0 : minHeight, (defaults & 8) != 0 ? INFINITY : maxHeight);
    }

    /**
     * Grows (or with negative values shrinks) the bounds by horizontal and vertical, never below 0;
     * unbounded maximums stay unbounded.
     */
    public static long offset(long constraints, int horizontal, int vertical) {
        // Minimums move first and are floored at 0. Each bounded maximum is then kept at or above
        // its new minimum, so create accepts the result, e.g. 10..20 offset by -15 gives 0..5.
        int minWidth = Math.max(0, minWidth(constraints) + horizontal);
        int minHeight = Math.max(0, minHeight(constraints) + vertical);
        int maxWidth = maxWidth(constraints);
        int maxHeight = maxHeight(constraints);
        maxWidth = maxWidth == INFINITY ? INFINITY : Math.max(minWidth, maxWidth + horizontal);
        maxHeight = maxHeight == INFINITY ? INFINITY : Math.max(minHeight, maxHeight + vertical);
        return create(minWidth, maxWidth, minHeight, maxHeight);
    }

    /**
     * A copy with the given bounds, except that each bit of keep (1 min width, 2 max width, 4 min
     * height, 8 max height) keeps that bound from constraints.
     */
    public static long copy(long constraints, int minWidth, int maxWidth, int minHeight, int maxHeight, int keep) {
        // Example: keep 5 takes min width and min height from constraints and uses the given
        // maximums. create still rejects a result whose kept minimum exceeds a new maximum.
        return create((keep & 1) != 0 ? minWidth(constraints) : minWidth, (keep & 2) != 0 ? maxWidth(constraints) : maxWidth,
                (keep & 4) != 0 ? minHeight(constraints) : minHeight, (keep & 8) != 0 ? maxHeight(constraints) : maxHeight);
    }

    public static long fixed(int width, int height) {
        return create(width, width, height, height);
    }

    private static long field(int value) {
        // Only exactly INFINITY maps to 0xFFFF; e.g. 70000 is stored as 65534, a bounded value.
        return value == INFINITY ? 0xFFFFL : Math.min(value, 0xFFFE);
    }

    private static int read(long constraints, int shift) {
        // Masking to 16 bits after the shift isolates one field, even when an all-ones max height
        // sets the long's sign bit.
        int value = (int) (constraints >>> shift) & 0xFFFF;
        return value == 0xFFFF ? INFINITY : value;
    }

    public static int minWidth(long constraints) {
        return read(constraints, 0);
    }

    public static int maxWidth(long constraints) {
        return read(constraints, 16);
    }

    public static int minHeight(long constraints) {
        return read(constraints, 32);
    }

    public static int maxHeight(long constraints) {
        return read(constraints, 48);
    }

    public static boolean hasMaxWidth(long constraints) {
        return maxWidth(constraints) != INFINITY;
    }

    public static boolean hasMaxHeight(long constraints) {
        return maxHeight(constraints) != INFINITY;
    }

    public static int constrainWidth(int width, long constraints) {
        // Caps at the maximum first, then raises to the minimum; with an unbounded maximum only
        // the minimum applies.
        return Math.max(minWidth(constraints), Math.min(width, maxWidth(constraints)));
    }

    public static int constrainHeight(int height, long constraints) {
        return Math.max(minHeight(constraints), Math.min(height, maxHeight(constraints)));
    }

    public static void invalidSize(int size) {
        throw new IllegalArgumentException("Can't represent a size of " + size + " in Constraints");
    }
}

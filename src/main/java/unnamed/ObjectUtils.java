package unnamed;

import java.util.Objects;

/**
 * Null-safe equality.
 */
public final class ObjectUtils {
    /** The D50 white point in XYZ. */
    public static final float[] DEFAULT_WHITE = {0.964212f, 1.0f, 0.825188f};

    private ObjectUtils() {
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

package unnamed;

/**
 * Comparison of packed values.
 */
public final class NodeUtils {
    private NodeUtils() {
    }

    public static boolean packedEquals(long a, long b) {
        return a == b;
    }
}

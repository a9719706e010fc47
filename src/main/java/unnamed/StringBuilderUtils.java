package unnamed;

public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static int hashString(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static void close(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder formatPair(int first, int second, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }
}

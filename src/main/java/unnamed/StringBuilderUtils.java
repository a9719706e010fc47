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
}

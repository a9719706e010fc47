package unnamed;

public abstract class StringBuilderUtils {
    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}

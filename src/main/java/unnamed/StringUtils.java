package unnamed;

public abstract class StringUtils {
    public static int lastDotIndex(String text) {
        return text.lastIndexOf('.');
    }
}

package unnamed;

public abstract class Helpers {
    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    // One step of a data-class hash: (value + hash) * multiplier.
    public static int combineIntHash(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}

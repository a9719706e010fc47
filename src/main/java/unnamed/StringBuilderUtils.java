/*
 * Static helpers for generated toString, hashCode and composition code: one multiply-accumulate
 * hash step per field type, builders preloaded with fixed parts, and a keyed-node update.
 */
package unnamed;

public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /**
     * Example: hash 0, multiplier 31 and "a" (hashCode 97) give 3007.
     */
    public static int hashString(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    /**
     * Any exception from close propagates unchanged.
     */
    public static void close(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    /** A builder holding the five parts one after another, for more to be appended. */
    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /** Sets an emitted node's compound key hash through setter and closes its setters. */
    public static void updateKeyedNode(int keyHash, Scope composer, LayoutNodeSetter setter, Scope scope) {
        // composer goes to Updaters.set while scope goes to applyKeyHash; the key hash is set
        // first.
        Updaters.set(setter, composer, Integer.valueOf(keyHash));
        OffsetPacker.applyKeyHash(scope);
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder formatPair(int first, int second, String prefix, String middle, String suffix) {
        // Example: (3, 4, "(", ", ", ")") builds "(3, 4)".
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }


    /** One step of a field-by-field hash: (hash + hash of value) * multiplier. */
    public static int hashFloat(float value, int hash, int multiplier) {
        // Float.hashCode works on the float's bits, so 0.0f and -0.0f hash differently.
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /**
     * Same result as hashFloat with the same argument order.
     */
    public static int mixHash(float value, int hash, int multiplier) {
        return hashFloat(value, hash, multiplier);
    }

    /**
     * Unlike the float overload, hash and multiplier come first and the value last.
     */
    public static int mixHash(int hash, int multiplier, boolean value) {
        return hashBoolean(hash, multiplier, value);
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int hashLong(long value, int hash, int multiplier) {
        // Long.hashCode XORs the high word into the low, so 1L << 32 hashes to 1.
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        // Boolean.hashCode is 1231 for true and 1237 for false; hash 0, multiplier 31 and true
        // give 38161.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static StringBuilder builderOf(String a, float b, String c, float d, String e) {
        StringBuilder builder = new StringBuilder(a);
        // Floats are appended in Float.toString form, so 1.0f prints as "1.0".
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    /**
     * Same text as the five-part concat, but a null first part throws NullPointerException here,
     * whereas concat appends "null".
     */
    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    public static String concat(String text, int value, String tail) {
        return text + value + tail;
    }

    public static String appendClosing(StringBuilder builder, boolean value, String suffix) {
        // Example: a builder holding "Flag(x=" with true and ")" returns "Flag(x=true)".
        return builder.append(value).append(suffix).toString();
    }


    /**
     * The builder itself is changed too, so it keeps the appended text after the call.
     */
    public static String finishString(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}

package unnamed;

/**
 * The one JNA cleaner, used for UniffiLib's objects when java.lang.ref.Cleaner is not available.
 */
public final class JnaCleaner {
    public static final JnaCleaner INSTANCE = new JnaCleaner();
}

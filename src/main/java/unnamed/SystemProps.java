/*
 * Holds one static int, computed once when the class is initialised.
 */
package unnamed;

/** Read by property lookups so this class is initialised first; holds the processor count. */
public final class SystemProps {
    public static final int LOADED = Runtime.getRuntime().availableProcessors();

    private SystemProps() {
    }
}

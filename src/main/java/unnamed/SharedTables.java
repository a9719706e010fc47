/*
 * Holds one static, mutable float table; the class cannot be instantiated.
 */
package unnamed;

/** Scratch tables shared by all callers on one thread. */
public final class SharedTables {
    /** Accumulated quarter-ellipse length per degree, entries 0 to 90. */
    public static final float[] ARC_TABLE = new float[91];

    private SharedTables() {
    }
}

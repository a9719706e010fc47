/*
 * marker is a compile-time constant, so Java copies the value 0 into the code that reads it.
 */
package unnamed;

public final class PackedDefaults {
    public static final int marker = 0;
}

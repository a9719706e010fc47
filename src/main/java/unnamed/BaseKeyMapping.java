/*
 * Holds one shared ApduOptions instance built from the byte 14; it has no instances.
 */
package unnamed;

/** The key mapping shared by all platforms; platform mappings fall back to it. */
public final class BaseKeyMapping {
    public static final ApduOptions INSTANCE = new ApduOptions((byte) 14);

    private BaseKeyMapping() {
    }
}

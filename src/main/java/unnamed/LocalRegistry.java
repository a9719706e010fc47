/*
 * Holds the one shared root LocalValue entry of the registry.
 */
package unnamed;

/**
 * The root of the composition local values: the registry's shared root entry.
 */
public final class LocalRegistry {
    public static final LocalValue root = new LocalValue();
}

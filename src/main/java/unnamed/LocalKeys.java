/*
 * Declares one composition local, the pointer icon service, whose default supplier returns null so
 * reads without a provider get null.
 */
package unnamed;

/**
 * Composition locals the host view provides to modifier nodes.
 */
public final class LocalKeys {
    private LocalKeys() {
    }

    /** The pointer icon service of the host view; null where none is provided. */
    public static final LocalKey ICON_SERVICE = Launcher.createLocal(() -> null);
}

/*
 * Three composition locals for resources. The resources local has no fallback and throws when it
 * is read without a provided value, while the two caches default to new instances made by their
 * constructors.
 */
package unnamed;

/** Composition locals for resources: the host's Resources, resolved resource values and parsed vectors. */
public final class ThemeKeyA {
    public static final LocalKey resources = Launcher.createLocal(() -> {
        throw new IllegalStateException("CompositionLocal LocalResources not present");
    });
    public static final LocalKey valueCache = Launcher.createLocal(ResourceCache::new);
    public static final LocalKey vectorCache = Launcher.createLocal(VectorCache::new);

    private ThemeKeyA() {
    }
}

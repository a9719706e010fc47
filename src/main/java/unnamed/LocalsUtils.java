/*
 * Helpers and composition locals that fail with an IllegalStateException when read with no
 * provided value.
 */
package unnamed;

public final class LocalsUtils {
    private LocalsUtils() {
    }

    // A local read where no value was provided and it has no default.
    public static void noLocalProvidedFor(String name) {
        throw new IllegalStateException("CompositionLocal " + name + " not present");
    }

    /** The InputModeSource of the composition; there is no default. */
    public static final LocalKey INPUT_MODE = Launcher.createLocal(() -> {
        // noLocalProvidedFor always throws, so the return below is never reached; the null exists
        // only to satisfy the supplier.
        noLocalProvidedFor("LocalInputModeManager");
        return null;
    });

    /** The view configuration (touch target sizes, stroke width) of the composition; there is no default. */
    public static final LocalKey KEY = Launcher.createLocal(() -> {
        noLocalProvidedFor("LocalViewConfiguration");
        return null;
    });
}

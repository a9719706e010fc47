/*
 * The context local's default throws, so reading it without a provider fails; layout direction
 * defaults to Ltr.
 */
package unnamed;

/** Composition locals of the Android host: its context and the layout direction. */
public final class Locals {
    public static final LocalKey CONTEXT = Launcher.createLocal(() -> {
        throw new IllegalStateException("CompositionLocal LocalContext not present");
    });
    public static final LocalKey layoutDirection = Launcher.createLocal(() -> LayoutDirection.Ltr);

    private Locals() {
    }
}

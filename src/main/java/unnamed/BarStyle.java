/*
 * Pairs a system bar's light and dark scrim colours with a resolver that decides from resources
 * which of them applies; auto builds the usual night-mode case.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * How one system bar is drawn edge to edge: its scrim colour in light and dark mode, and how dark
 * mode is told from the resources.
 */
public final class BarStyle {
    public final int lightScrim;
    public final int darkScrim;
    /**
     * Given the Resources, its result says whether the dark scrim applies.
     */
    public final Transformer resolver;

    public BarStyle(int lightScrim, int darkScrim, Transformer resolver) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.resolver = resolver;
    }

    // Dark when the configuration's night mode is on.
    public static BarStyle auto(int lightScrim, int darkScrim) {
        // Masking uiMode to its night bits keeps the other uiMode bits, such as the UI type, from
        // affecting the result.
        return new BarStyle(lightScrim, darkScrim, resources ->
                (((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES);
    }
}

package unnamed;

import android.content.res.Resources;

/** Strings of the app's resources, read through the resources the composition provides. */
public final class StringResources {
    private StringResources() {
    }

    public static String get(int id, Scope composer) {
        return ((Resources) composer.consume(ThemeKeyA.resources)).getString(id);
    }
}

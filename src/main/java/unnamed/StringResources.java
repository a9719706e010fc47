/*
 * Looks up string resources, plain or formatted, through the Resources object the composition
 * provides under ThemeKeyA.resources.
 */
package unnamed;

import android.content.res.Resources;

/** Strings of the app's resources, read through the resources the composition provides. */
public final class StringResources {
    private StringResources() {
    }

    public static String get(int id, Scope composer) {
        // Reads Resources through consume, so the lookup uses whatever the composition currently
        // provides.
        return ((Resources) composer.consume(ThemeKeyA.resources)).getString(id);
    }

    public static String stringResource(int id, Scope composer) {
        // Same lookup as get.
        return get(id, composer);
    }

    /** The string id, read inside a replaceable group with this key. */
    public static String groupedString(Scope composer, int key, int id, Scope scope, boolean isNode) {
        composer.startReplaceableGroup(key);
        // Reads through scope while composer opens and closes the group, so the read falls inside
        // the group keyed by key.
        String text = get(id, scope);
        composer.endGroup(isNode);
        return text;
    }

    /** The format string id filled with args. */
    public static String format(int id, Object[] args, Scope composer) {
        // args fill the format specifiers as in String.format; extra args are ignored.
        return ((Resources) composer.consume(ThemeKeyA.resources)).getString(id, args);
    }
}

/*
 * Static factory that returns a PathWrapper around a new, empty android Path; the private
 * constructor prevents instances.
 */
package unnamed;

import android.graphics.Path;

/**
 * Makes empty paths.
 */
public final class PathFactory {
    private PathFactory() {
    }

    public static PathWrapper create() {
        return new PathWrapper(new Path());
    }
}

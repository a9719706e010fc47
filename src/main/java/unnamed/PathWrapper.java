package unnamed;

import android.graphics.Path;

/**
 * A graphics path backed by an android Path.
 */
public final class PathWrapper {
    public final Path path;

    public PathWrapper(Path path) {
        this.path = path;
    }
}

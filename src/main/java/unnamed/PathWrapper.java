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

    /** Empties the path; its fill type stays. */
    public void reset() {
        path.rewind();
    }

    /** Adds the contours of source to target. */
    public static void addPath(PathWrapper target, PathWrapper source) {
        target.path.addPath(source.path);
    }
}

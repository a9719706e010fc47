package unnamed;

import android.graphics.PathMeasure;

public final class PathMeasureHolder {

    public PathMeasure measure;

    // Copies the span between start and stop into the given path.
    public final void extractSegment(float start, float stop, PathWrapper path) {
        PathMeasure pathMeasure = measure;
        // A null path is refused before the measure is touched.
        if (path == null) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        // True makes the segment start with a moveTo.
        pathMeasure.getSegment(start, stop, path.path, true);
    }
}

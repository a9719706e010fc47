/*
 * An immutable pair of a marker list and an untyped state object; the list is held as passed in.
 */
package unnamed;

import java.util.List;

/**
 * Markers joined from what was loaded and what was fetched, with the fetcher's state.
 */
public final class Page {
    public final List markers;
    public final Object state;

    public Page(List markers, Object state) {
        this.markers = markers;
        this.state = state;
    }
}

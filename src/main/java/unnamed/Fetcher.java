/*
 * A cursor-paged loader of markers, plus a way to read its state.
 */
package unnamed;

import java.util.List;

/**
 * Loads the markers that follow a cursor (null: from the start) and reports its load state.
 */
public interface Fetcher {
    List fetch(Integer cursor);

    Object state();
}

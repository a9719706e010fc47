/*
 * Mutable list item with an index, start and end values and markers, and two value sources; it
 * counts as attached while entries contains it.
 */
package unnamed;

import java.util.ArrayList;

public final class ListEntry implements ListItem {
    public ArrayList entries;
    public int index;
    public Float startValue;
    public Float endValue;
    public Marker startMarker;
    public Marker endMarker;

    @Override
    public final boolean isAttached() {
        return entries.contains(this);
    }

    public ValueSource horizontal;
    public ValueSource vertical;
}

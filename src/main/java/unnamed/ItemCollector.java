/*
 * Measure scope that can collect a List of items for content under a slot id.
 */
package unnamed;

import java.util.List;

public interface ItemCollector extends MeasureScope {
    List collectItems(BinaryAction content, Object slotId);
}

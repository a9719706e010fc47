package unnamed;

import java.util.List;

public interface ItemCollector extends CollectorBase {
    /**
     * Returns a raw List for content and slotId. Its element type is not fixed here.
     */
    List collectItems(Composable content, Object slotId);
}

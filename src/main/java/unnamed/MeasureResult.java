/*
 * A measured layout: its size, its alignment lines, and placeChildren, which runs the placement of
 * its children.
 */
package unnamed;

import java.util.Map;

public interface MeasureResult {
    int getWidth();

    int getHeight();

    Map getAlignmentLines();

    /**
     * The block that sets the layout's rulers, or null when it sets none.
     */
    Transformer getCallback();

    void placeChildren();

    default java.util.Map alignmentLines() {
        return getAlignmentLines();
    }
}

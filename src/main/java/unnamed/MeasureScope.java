/*
 * Builds the MeasureResult of a measure pass from a size, alignment lines and a placement block;
 * the block runs only when placeChildren is called.
 */
package unnamed;

import java.util.Map;

/**
 * Scope of a measure pass; layout gives the measured size and the block that places the children.
 */
public interface MeasureScope extends LayoutScope {
    default MeasureResult layout(int width, int height, Map alignmentLines, Transformer placementBlock) {
        // Captured so the anonymous result can still reach the scope when placeChildren runs.
        MeasureScope scope = this;
        return new MeasureResult() {
            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public Map getAlignmentLines() {
                return alignmentLines;
            }

            public Transformer getCallback() {
                return null;
            }

            public void placeChildren() {
                // Each call builds a new DisplayCallback and reads the layout direction at that
                // moment, not when layout was called.
                placementBlock.apply(new DisplayCallback(width, scope.getLayoutDirection(), scope));
            }
        };
    }
}

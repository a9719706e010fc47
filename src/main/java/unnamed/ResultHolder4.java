/*
 * Fixed measurement result whose getters return the fields exactly as the caller set them.
 */
package unnamed;

import java.util.Map;

/**
 * Plain holder returning the stored fields; placeChildren does nothing.
 */
public final class ResultHolder4 implements MeasureResult {
    public Map map;
    public int count;
    public int index;
    public Transformer value;

    @Override public final Map getAlignmentLines() { return map; }
    @Override public final void placeChildren() {}
    /**
     * Width comes from count and height from index, so callers must fill these fields in that
     * pairing.
     */
    @Override public final int getWidth() { return count; }
    @Override public final Transformer getCallback() { return value; }
    @Override public final int getHeight() { return index; }
}

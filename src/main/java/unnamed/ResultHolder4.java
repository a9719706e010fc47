package unnamed;

import java.util.Map;

/**
 * Plain holder returning the stored fields; clear does nothing.
 */
public final class ResultHolder4 implements ResultSource {
    public Map map;
    public int count;
    public int index;
    public Transformer value;

    @Override public final Map getMap() { return map; }
    @Override public final void clear() {}
    @Override public final int getCount() { return count; }
    @Override public final Transformer getValue() { return value; }
    @Override public final int getIndex() { return index; }
}

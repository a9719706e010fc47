/*
 * Groups the spans of the owner table by key. Each key maps to a list of its spans in their
 * original order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Deferred computations over an owner picked by kind. Kind 1 groups the spans of a SpanOffsetTable
 * by key, each key mapping to its spans in list order.
 */
public final class IndexedCallback implements Action {
    public final byte kind;
    public Object owner;

    public IndexedCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // The kind field is not consulted here, so owner must be a SpanOffsetTable or the cast
        // throws ClassCastException.
        SpanOffsetTable table = (SpanOffsetTable) this.owner;
        HashMap byKey = new HashMap();
        for (Object element : table.spans) {
            SpanItem item = (SpanItem) element;
            // For spans keyed A, B, A the result is {A: [first, third], B: [second]}. A null key
            // is allowed, because HashMap accepts one.
            ArrayList items = (ArrayList) byKey.get(item.key);
            if (items == null) {
                items = new ArrayList();
                byKey.put(item.key, items);
            }
            items.add(item);
        }
        return byKey;
    }
}

/*
 * A set of watched objects keyed by reference, so two equal but distinct objects are both kept.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** Watched objects, compared by identity. */
public final class SubscriptionSet {
    public final Set<Object> items = Collections.newSetFromMap(new IdentityHashMap<>());

    public boolean add(Object item) {
        return items.add(item);
    }
}

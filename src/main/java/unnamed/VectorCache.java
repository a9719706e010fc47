/*
 * Holds one untyped HashMap; callers decide which keys and values go into it.
 */
package unnamed;

import java.util.HashMap;

/** Parsed vector resources by theme and resource id, held through weak references to ImageVectorEntry. */
public final class VectorCache {
    public final HashMap entries = new HashMap();
}

/*
 * EMPTY is the shared, unmodifiable empty map from Collections.emptyMap.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class Alignments {
    public static final Map EMPTY = Collections.emptyMap();
}

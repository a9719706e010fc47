/*
 * Maps each read value, compared by identity rather than equals, to its generation; put replaces
 * the entry and returns the previous generation, or null.
 */
package unnamed;

import java.util.IdentityHashMap;

/** The values a scope read, each with the generation it was last read in. */
public final class ObservedValues {
    public final IdentityHashMap<Object, Integer> generations = new IdentityHashMap<>();

    public Integer put(Object value, int generation) {
        return generations.put(value, generation);
    }
}

/*
 * Wraps a HashSet of boxed Integers; add returns false when the value is already present.
 */
package unnamed;

import java.util.HashSet;

public final class IntSet {
    public final HashSet<Integer> elements = new HashSet<>();

    public boolean contains(int value) {
        return elements.contains(value);
    }

    public boolean add(int value) {
        return elements.add(value);
    }
}

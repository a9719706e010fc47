/*
 * A one-method policy deciding whether two state values count as equal.
 */
package unnamed;

/**
 * Mutation policy of a state value: equal values are not a change.
 */
public interface Keyed {
    boolean areEqual(Object a, Object b);
}

/*
 * Callers can subtract the returned consumed delta to learn what is left over.
 */
package unnamed;

/**
 * Takes a scroll delta (packed x and y) from a source (1 for user input, 2 for a fling) and gives
 * back the part consumed.
 */
public interface ScrollDispatcher {
    long dispatch(int source, long delta);
}

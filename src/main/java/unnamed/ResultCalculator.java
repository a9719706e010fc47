/*
 * One abstract method, so callers can supply a lambda that computes results over a window.
 */
package unnamed;

/**
 * Computes a result for a key over a time window (start time and timeout) with a parameter.
 */
public interface ResultCalculator {
    Object compute(Extent key, long startTime, Object parameter, long timeout);
}

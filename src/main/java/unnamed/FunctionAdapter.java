/*
 * Exposes the wrapped function through getFunction, so adapters can be compared by it.
 */
package unnamed;

/**
 * An adapter over a function reference; adapters over equal functions are equal.
 */
public interface FunctionAdapter {
    Object getFunction();
}

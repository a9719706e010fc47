/*
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * A float read each time it is asked for.
 */
public interface FloatSupplier {
    float get();
}

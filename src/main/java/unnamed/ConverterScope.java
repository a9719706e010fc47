/*
 * One-method callback, so it can be given as a lambda.
 */
package unnamed;

/**
 * What a converter saving a value may ask: whether a value can be kept in saved state.
 */
public interface ConverterScope {
    boolean canBeSaved(Object value);
}

/*
 * Adapts two function objects to Converter: convert forwards to valueFunction, convertWith
 * forwards to scopeFunction. Each result is returned unchanged.
 */
package unnamed;

public final class DelegatingFunction implements Converter {
    public Transformer valueFunction;
    public BinaryAction scopeFunction;

    @Override
    public final Object convert(Object value) {
        return valueFunction.apply(value);
    }

    @Override
    public final Object convertWith(ConverterScope scope, Object value) {
        return scopeFunction.apply(scope, value);
    }
}

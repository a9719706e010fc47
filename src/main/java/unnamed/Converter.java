/*
 * Declares conversion of a value, either alone or with a ConverterScope supplied.
 */
package unnamed;

public interface Converter {
    Object convert(Object value);

    Object convertWith(ConverterScope scope, Object value);
}

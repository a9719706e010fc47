/*
 * Compares two field values by their text strings with String.equals, shared as one instance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Two field values are equivalent when their texts hold the same characters; the selection and
 * the spans do not count.
 */
public final class ReaderEquivalence implements Function2<Object, Object, Boolean> {
    public static final ReaderEquivalence instance = new ReaderEquivalence();

    @Override
    public Boolean invoke(Object old, Object value) {
        if (old == null || value == null) {
            // Two nulls count as equivalent; a null against a value does not.
            return old == value;
        }
        return ((TextSelection) old).text.text.equals(((TextSelection) value).text.text);
    }
}

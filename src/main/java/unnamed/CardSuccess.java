/*
 * Mutable holder for the value of a successful native answer.
 */
package unnamed;

/** A native answer with status 1: value is what the answer was opened as. */
public final class CardSuccess {
    public Object value;
}

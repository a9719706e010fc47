/*
 * Implementations receive each text change through dispatch.
 */
package unnamed;

/** Receives the text changes of a text field. */
public interface SelectionEventSink {
    void dispatch(TextChange change);
}

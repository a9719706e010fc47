/*
 * isComplete reports completion, and accept takes a Transformer that appends.
 */
package unnamed;

/** Supplies signature timestamps; until complete it may still add to the unsigned properties. */
public interface TimestampSink {
    boolean isComplete();

    void accept(Transformer append);
}

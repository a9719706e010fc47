/*
 * Builds a GeneratedSequence from a single Action that produces every element.
 */
package unnamed;

public final class SequenceUtils {
    private SequenceUtils() {
    }

    /** The values next gives, one per call, up to the first null. */
    public static GeneratedSequence generate(Action next) {
        GeneratedSequence sequence = new GeneratedSequence((byte) 0);
        sequence.seedFunction = next;
        // The previous element is ignored; each step simply calls next again, the same as the
        // seed.
        sequence.nextFunction = previous -> next.invoke();
        return sequence;
    }
}

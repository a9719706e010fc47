/*
 * Hands every caller a fresh GeneratedIterator, so each pass starts again from seedFunction and
 * calls both functions anew.
 */
package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;

/**
 * The values seedFunction gives and then nextFunction gives from the previous one, up to the
 * first null.
 */
public final class GeneratedSequence implements Sequence {
    public final byte kind;
    public Action seedFunction;
    public Transformer nextFunction;

    public GeneratedSequence(byte kind) {
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        // Iterators share no state with one another.
        GeneratedIterator iterator = new GeneratedIterator();
        iterator.sequence = this;
        return iterator;
    }
}

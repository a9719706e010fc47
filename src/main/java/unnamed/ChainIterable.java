/*
 * Supplies a Kotlin Sequence whose iterator depends on kind. Kind 0 returns a RegexIterator that
 * points back at this object and starts in state -2. Any other kind wraps the iterator of source,
 * so source must then hold a Sequence.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class ChainIterable implements Sequence {

    public final byte kind;

    public Transformer function;

    public Object source;

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                RegexIterator generatorIterator = new RegexIterator((byte) 0);
                generatorIterator.owner = this;
                generatorIterator.state = -2;
                // The store-store fence keeps the iterator's field writes ordered before the
                // reference to it is handed out.
                VarHandle.storeStoreFence();
                return generatorIterator;
            default:
                ChainedIterator chainedIterator = new ChainedIterator();
                chainedIterator.sequence = this;
                chainedIterator.iterator = ((Sequence) this.source).iterator();
                VarHandle.storeStoreFence();
                return chainedIterator;
        }
    }

    public ChainIterable(byte b) {
        this.kind = b;
    }
}

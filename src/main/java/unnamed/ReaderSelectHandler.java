/*
 * Turns a reader entry into a no-argument action: invoking it passes the entry's device id to
 * onSelect.
 */
package unnamed;

/** Selects one attached reader: hands its device id to onSelect. */
public final class ReaderSelectHandler implements Action {
    public final Transformer onSelect;
    public final ReaderInfo reader;
    public final byte kind;

    public ReaderSelectHandler(Transformer onSelect, ReaderInfo reader, byte kind) {
        this.onSelect = onSelect;
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Whatever onSelect returns becomes the action's result.
        return onSelect.apply(reader.id);
    }
}

package unnamed;

import kotlin.Unit;

// Places the first item at the origin and the second one after it, shifted by firstLength + gap.
public final class PairedDrawBlock implements Transformer {
    public Placeable first;
    public Placeable second;
    public int firstLength;
    public int gap;

    /**
     * Places both items on the same row; for example firstLength 40 and gap 8 put the second item
     * at x 48.
     */
    @Override
    public final Object apply(Object argument) {
        DisplayCallback scope = (DisplayCallback) argument;
        DisplayCallback.place(scope, first, 0, 0);
        DisplayCallback.place(scope, second, firstLength + gap, 0);
        return Unit.INSTANCE;
    }
}

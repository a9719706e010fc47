/*
 * Supplies a ReaderScope observer with one value, chosen by kind, and reads it from owner afresh
 * on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * What a ReaderScope observer reads: kind 3 the field's current value, any other kind the
 * toolbar's bounds (null while it is hidden).
 */
public final class ReaderSelector implements Function0<Object> {
    public final int kind;
    public ReaderScope owner;

    public ReaderSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // owner has to be set before the first invoke.
        if (this.kind == 3) {
            return this.owner.currentText();
        }
        return this.owner.toolbarBounds();
    }
}
